/*
 * Drives the order screens reached from the main activity's mine tab under Robolectric, checking
 * each against a server store that the tests seed and read back. Before each test a user signs in
 * and adds a receiving address, and order() submits an order over the HTTP API and then moves its
 * status in the store, so orders can be prepared in given states before any screen opens.
 * openOrders clicks through MainActivity into AllActivity, rows forces a RecyclerView layout so
 * its view holders exist, and texts flattens the visible text into a "|"-joined string that the
 * assertions search. A shadow of UnifyPayPlugin records each payment request and forwards it to
 * the real method.
 */
package com.example.appdouyan.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.example.appdouyan.AppTestSupport;
import com.example.appdouyan.MainActivity;
import com.example.appdouyan.R;
import com.example.appdouyan.mine.activity.ChaKanWuLiuActivity;
import com.example.appdouyan.mine.activity.DaiShouHuoXqActivity;
import com.example.appdouyan.mine.activity.OrderDetailsActivity;
import com.example.appdouyan.mine.activity.OrderDetailsActivity_daifahuo;
import com.example.homemodel.activity.RefundActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralravan.ming.base.MD5;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import stubserver.Store;

/** J20-J23: the order screens from the mine tab's entries, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OrderJobsTest.RecordingPayPlugin.class)
public class OrderJobsTest extends AppTestSupport {
    /**
     * Used as the sign-in account, as the address's phone and for the SMS code request, so the
     * detail screen is expected to show it next to the receiver name.
     */
    private static final String PHONE = "13900001111";
    /**
     * Token from signIn, passed to every authenticated send and post.
     */
    private String token;
    /**
     * Address code returned by the server, sent as receivingAddressCode with each submitted order.
     */
    private String address;
    /**
     * Built lazily by openOrders and reused for later entries in the same test. JUnit 4 creates a
     * new test instance per test, so it starts null in each test.
     */
    private MainActivity main;

    /** Notes what reaches the payment stand-in, which then answers as always (unpaid). */
    @Implements(UnifyPayPlugin.class)
    public static class RecordingPayPlugin {
        static final List<UnifyPayRequest> requests = new ArrayList<>();
        /**
         * The shadowed plugin instance, needed so the call can be forwarded to the real method.
         */
        @RealObject
        private UnifyPayPlugin real;

        /**
         * Under Robolectric this replaces the plugin's method: it records the request first, then
         * calls the real implementation, so the app carries on as it would without the shadow.
         */
        @Implementation
        protected void sendPayRequest(UnifyPayRequest request) {
            requests.add(request);
            reflector(PluginReflector.class, real).sendPayRequest(request);
        }
    }

    @ForType(UnifyPayPlugin.class)
    interface PluginReflector {
        @Direct
        void sendPayRequest(UnifyPayRequest request);
    }

    /**
     * Runs before each test: it signs in, adds one default address (defaultFlag 1) and keeps its
     * code from data.code.
     */
    @Before
    public void signInWithAddress() throws IOException {
        token = signIn(PHONE);
        address = send("POST", "/user/receivingAddress/add", "{\"takeOverName\":\"张三\",\"takeOverIphone\":\"" + PHONE
                + "\",\"takeOverProvince\":\"浙江省\",\"takeOverCity\":\"杭州市\",\"takeOverArea\":\"西湖区\","
                + "\"homeAddress\":\"文三路1号\",\"defaultFlag\":1}", token).getAsJsonObject("data").get("code").getAsString();
        // Empties the recorded requests so they do not carry over between tests.
        RecordingPayPlugin.requests.clear();
    }

    /** Submits one piece of the i-th seed goods as SubmitOrderActivity does, then sets the status as the payment platform or merchant would. */
    private String order(int i, int... statuses) throws IOException {
        // Indexes the seed goods in the store map's iteration order. goodsName uses the same
        // order, so order(i) and goodsName(i) refer to the same goods.
        JsonObject g = new ArrayList<>(server.store().goods.values()).get(i);
        // Only the first sku is used. Its promotionPrice fills every price field, so one piece
        // with deliveryPrice 0 makes the order's realPrice and goodsSumPrice equal that price.
        JsonObject sku = g.getAsJsonArray("skus").get(0).getAsJsonObject();
        String price = sku.get("promotionPrice").getAsString();
        // One goods line from one shop yields one order, so only the first entry of orderCodeList
        // is taken.
        String code = send("POST", "/order/submit", "{\"receivingAddressCode\":\"" + address + "\",\"goodsList\":[{\"goodsCode\":\""
                + g.get("code").getAsString() + "\",\"goodsSku\":\"" + sku.get("skuCode").getAsString() + "\",\"goodsNumber\":1,"
                + "\"goodsPrice\":\"" + price + "\",\"promotePrice\":\"" + price + "\",\"deliveryPrice\":\"0\",\"remark\":\"hahha\","
                + "\"shopNo\":\"" + g.get("shopCode").getAsString() + "\"}],\"realPrice\":\"" + price + "\",\"goodsSumPrice\":\""
                + price + "\",\"cartFlag\":0}", token).getAsJsonObject("data").getAsJsonArray("orderCodeList").get(0).getAsString();
        // Statuses are applied in the given order. For example, order(2, PAID, SHIPPED) walks the
        // order through paid to shipped, while an order given no statuses keeps the state it was
        // submitted in.
        for (int status : statuses) {
            server.store().setOrderStatus(code, status);
        }
        return code;
    }

    private String goodsName(int i) {
        return new ArrayList<>(server.store().goods.values()).get(i).get("name").getAsString();
    }

    /**
     * Reads the current store value, so it reflects changes the app's own requests made.
     */
    private int status(String order) {
        return server.store().order(order).get("status").getAsInt();
    }

    /** Opens the order screen from the mine tab's entry, with the extra MineFragment passes. */
    private AllActivity openOrders(int entry) {
        // Only the first call builds MainActivity and switches to the mine tab. Later calls click
        // entries on the same activity.
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.radio_btn_my).performClick();
        }
        // Clicking the entry starts AllActivity, and the started intent is handed to buildActivity
        // so the extras MineFragment put on it reach the screen.
        main.findViewById(entry).performClick();
        AllActivity all = Robolectric.buildActivity(AllActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settle();
        return all;
    }

    /** Lays the list out and gives its rows (RecyclerViews bind rows on layout). */
    private static List<View> rows(Activity activity, int list) {
        // A RecyclerView binds holders only during layout, so the list is measured and laid out at
        // 1080 by 6000 first. A row that falls outside that height would have no holder, and
        // findViewHolderForAdapterPosition would return null for it.
        RecyclerView rv = activity.findViewById(list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rows.add(rv.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    /** The texts of the visible TextViews under the view, joined by "|". */
    private static String texts(View view) {
        // A view that is not VISIBLE drops out together with its whole subtree. This is why a row
        // whose buttons are all hidden gives "" in buttons().
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        // Empty TextViews are skipped so no bare "|" appears. Buttons extend TextView, so their
        // labels count as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('|');
        }
        // Children are walked depth-first in child order, so a row with a status and a goods name
        // gives something like "待付款|name|…".
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Taps the first goods row nested in an order row and starts the screen it opens. */
    private <T extends Activity> T openGoods(View orderRow, Class<T> type) {
        // This nested list holds that order's goods. Its holders exist only after rows() has laid
        // out the outer list.
        RecyclerView goods = orderRow.findViewById(R.id.list_recylerview);
        goods.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Checks which screen the click started before building it, so a wrong target fails with
        // the class name rather than a later cast error.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, next).setup().get();
        settle();
        return screen;
    }

    private static View button(View row, int id) {
        return row.findViewById(id);
    }

    /** The labels of the shown buttons of an all-tab row. */
    private static String buttons(View row) {
        // The six ids are read in a fixed order, so expected strings such as "修改地址|去付款|取消订单|"
        // depend on this order.
        StringBuilder out = new StringBuilder();
        for (int id : new int[]{R.id.xiugaidizhi, R.id.qianwangfukuan, R.id.quxiaodingdan, R.id.chakanwuliu, R.id.querenshouhuo, R.id.shanchudingdan}) {
            out.append(texts(button(row, id)));
        }
        return out.toString();
    }

    // J20: every entry of the mine tab opens its page, which lists the server's orders of that status.
    @Test
    public void orderListsFromMineEntries() throws IOException {
        // The four orders end up unpaid, paid, shipped and received, using goods 0 to 3. On each
        // status page, the page index minus one is the goods index it should list.
        order(0);
        order(1, Store.PAID);
        order(2, Store.PAID, Store.SHIPPED);
        String received = order(3, Store.PAID, Store.SHIPPED, Store.RECEIVED);
        // Each triple holds the entry id, the ViewPager page it should select, and the list id on
        // that page.
        int[][] pages = {{R.id.quanbu, 0, R.id.all_recyler}, {R.id.daifukuan, 1, R.id.daifukuan_recyler},
                {R.id.daifahuo, 2, R.id.daifahuo_recyler}, {R.id.daishouhuo, 3, R.id.daishouhuo_recyler},
                {R.id.daipingjia, 4, R.id.daipingjia_recyler}};
        for (int[] page : pages) {
            AllActivity all = openOrders(page[0]);
            assertEquals(page[1], ((ViewPager) all.findViewById(R.id.view_pager)).getCurrentItem());
            List<View> rows = rows(all, page[2]);
            // The all tab lists all four orders, the last submitted first. Row 0 is the received
            // goods-3 order shown as finished, and row 3 is the unpaid goods-0 order.
            if (page[1] == 0) {
                assertEquals(4, rows.size());
                assertTrue(texts(rows.get(0)).contains("已完成|") && texts(rows.get(0)).contains(goodsName(3)));
                assertTrue(texts(rows.get(3)).contains("待付款|") && texts(rows.get(3)).contains(goodsName(0)));
            } else {
                assertEquals(1, rows.size());
                // Page p shows one order, the one made with goods p−1. For example, page 2 (to
                // ship) shows goods 1, which was set to PAID.
                assertTrue(texts(rows.get(0)), texts(rows.get(0)).contains(goodsName(page[1] - 1)));
            }
            // The evaluation page shows the line price taken from the store's goodsList, as
            // "￥price|".
            if (page[1] == 4) {
                String price = server.store().order(received).getAsJsonArray("goodsList").get(0).getAsJsonObject().get("goodsPrice").getAsString();
                assertTrue(texts(rows.get(0)), texts(rows.get(0)).contains("￥" + price + "|"));
            }
        }
    }

    // J21: the unpaid order's detail, pay (the stand-in answers unpaid, the order stays to pay), cancel.
    @Test
    public void unpaidOrderDetailPayAndCancel() throws IOException {
        // Read once and used for realPrice, goodsSumPrice and payNo in the checks below.
        String code = order(0);
        JsonObject stored = server.store().order(code);
        AllActivity all = openOrders(R.id.daifukuan);
        OrderDetailsActivity detail = openGoods(rows(all, R.id.daifukuan_recyler).get(0), OrderDetailsActivity.class);
        String shown = texts(detail.getWindow().getDecorView());
        // The address is shown as province, city, area and street joined without separators in a
        // single TextView.
        assertTrue(shown, shown.contains("张三|" + PHONE + "|浙江省杭州市西湖区文三路1号|") && shown.contains(goodsName(0))
                && shown.contains("￥" + stored.get("realPrice").getAsString() + "|") && shown.contains(code + "|"));
        assertTrue(rows(detail, R.id.daifukuan_xq_recylerview).size() > 0);

        // The pay sheet shows goodsSumPrice and a countdown. The regex wants one text of the form
        // 2d:dd, that is 20 to 29 minutes left, for example "29:59|" on a fresh order.
        detail.findViewById(R.id.button_fukuan).performClick();
        PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        String sheet = texts(pay.getContentView());
        assertTrue(sheet, sheet.contains("￥" + stored.get("goodsSumPrice").getAsString() + "|") && sheet.matches("(?s)(.*\\|)?2\\d:[0-5]\\d\\|.*"));
        // WeChat is chosen before confirming, and waitFor blocks until the shadow has recorded the
        // request.
        pay.getContentView().findViewById(R.id.weixin).performClick();
        pay.getContentView().findViewById(R.id.btn_qfkuan).performClick();
        waitFor(() -> !RecordingPayPlugin.requests.isEmpty());
        UnifyPayRequest request = RecordingPayPlugin.requests.get(0);
        assertEquals("01", request.payChannel);
        // The prepayid in payData is "wx" followed by the store's payNo, so payData is expected to
        // be built from the order's payNo.
        assertEquals("wx" + stored.get("payNo").getAsString(), JsonParser.parseString(request.payData).getAsJsonObject().get("prepayid").getAsString());
        // Nothing marks the order paid, so its status is unchanged.
        assertEquals(Store.AWAITING_PAYMENT, status(code));

        // Cancelling from the detail closes that screen, and the store and the toast both show the
        // cancellation.
        detail.findViewById(R.id.daizhifu_quxiaodingdan).performClick();
        waitFor(detail::isFinishing);
        assertEquals(Store.CANCELLED, status(code));
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        // Reopens the to-pay entry on the same MainActivity. With no unpaid orders left, that list
        // is hidden rather than empty.
        all = openOrders(R.id.daifukuan);
        assertEquals(View.GONE, all.findViewById(R.id.daifukuan_recyler).getVisibility());
    }

    // J22: the to-ship order's detail with its goods; a goods opens the refund request with its name.
    @Test
    public void toShipDetailOpensRefund() throws IOException {
        String code = order(1, Store.PAID);
        AllActivity all = openOrders(R.id.daifahuo);
        OrderDetailsActivity_daifahuo detail = openGoods(rows(all, R.id.daifahuo_recyler).get(0), OrderDetailsActivity_daifahuo.class);
        assertEquals(code, ((TextView) detail.findViewById(R.id.daifahuo_dingdanbianhao)).getText().toString());
        View goods = rows(detail, R.id.daifahuo_xq_recylerview).get(0);
        assertTrue(texts(goods).contains(goodsName(1)));
        goods.performClick();
        // The refund screen is started from the detail activity, so the intent is read from its
        // shadow.
        RefundActivity refund = Robolectric.buildActivity(RefundActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals(List.of("‹", "申请退款", goodsName(1)), visibleTexts(refund));
    }

    /** Sets the payment password as SecondaryPasswordActivity sends it. */
    private void setPayPassword(String password) throws IOException {
        // Requests an SMS code of type secondaryPassword and reads it from data.code in the reply.
        // The new password is then sent MD5-hashed.
        String sms = post("/user/register/code", "{\"iphone\":\"" + PHONE + "\",\"type\":\"secondaryPassword\"}")
                .getAsJsonObject("data").get("code").getAsString();
        send("POST", "/user/pwd/modifySecondaryPassword", "{\"checkCode\":\"" + sms + "\",\"newSecondaryPassword\":\""
                + MD5.md5(password) + "\"}", token);
    }

    /** Types the password into the confirm-receipt dialog and lets the reply arrive. */
    private static void typePassword(String password) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.BorderPWEditText)).setText(password);
        // Nothing is tapped after the text is set, so entering the text is expected to send the
        // confirm request. settle() lets the reply arrive before the asserts run.
        settle();
    }

    // J23: the to-receive order's detail and logistics; confirm receipt with the payment password;
    // then delete the finished order from the all tab.
    @Test
    public void toReceiveDetailLogisticsConfirmAndDelete() throws IOException {
        // The payment password must be set before confirm receipt is tried.
        String code = order(2, Store.PAID, Store.SHIPPED);
        setPayPassword("123456");
        AllActivity all = openOrders(R.id.daishouhuo);
        View row = rows(all, R.id.daishouhuo_recyler).get(0);
        DaiShouHuoXqActivity detail = openGoods(row, DaiShouHuoXqActivity.class);
        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains(code + "|") && shown.contains(goodsName(2)) && shown.contains("文三路1号|"));
        JsonObject line = server.store().order(code).getAsJsonArray("goodsList").get(0).getAsJsonObject();
        String goodsRow = texts(rows(detail, R.id.xq_recylerview).get(0));
        // The goods row shows the stored line price and the quantity "x1".
        assertTrue(goodsRow, goodsRow.contains("￥" + line.get("goodsPrice").getAsString() + "|") && goodsRow.contains("x1|"));

        // Logistics is opened from the list row, not from the detail screen, so the intent is read
        // from the list activity's shadow.
        button(row, R.id.chakanwuliu).performClick();
        ChaKanWuLiuActivity logistics = Robolectric.buildActivity(ChaKanWuLiuActivity.class, shadowOf(all).getNextStartedActivity()).setup().get();
        // The tracking number is filled in after the screen is built, so the test waits until the
        // field has text.
        waitFor(() -> ((TextView) logistics.findViewById(R.id.test_view_danhao)).length() > 0);
        assertEquals(server.store().order(code).get("logisticsNumber").getAsString(),
                ((TextView) logistics.findViewById(R.id.test_view_danhao)).getText().toString());
        assertTrue(texts(rows(logistics, R.id.wuliu_recylerview).get(0)).startsWith("商家已发货|"));

        // A correct password moves the order to RECEIVED. The password must never appear in a
        // toast, and the app then restarts AllActivity.
        button(row, R.id.querenshouhuo).performClick();
        typePassword("123456");
        assertFalse(ShadowToast.showedToast("123456"));
        assertEquals(Store.RECEIVED, status(code));
        assertEquals(AllActivity.class.getName(), shadowOf(all).getNextStartedActivity().getComponent().getClassName());

        // The received order is now the only one in the all tab. Deleting it empties the list and
        // sets deleteFlag to 1 in the store.
        AllActivity orders = openOrders(R.id.quanbu);
        button(rows(orders, R.id.all_recyler).get(0), R.id.shanchudingdan).performClick();
        waitFor(() -> rows(orders, R.id.all_recyler).isEmpty());
        assertEquals(1, server.store().order(code).get("deleteFlag").getAsInt());
    }

    // The all tab: which buttons each status shows, and that cancel and confirm receipt there do
    // what they name (a cancelled order then shows only delete).
    @Test
    public void allTabButtonsByStatus() throws IOException {
        // Rows come newest first, so index 0 is received, 1 shipped, 2 paid and 3 unpaid, which
        // matches the order of the expected array.
        String unpaid = order(0);
        order(1, Store.PAID);
        String shipped = order(2, Store.PAID, Store.SHIPPED);
        order(3, Store.PAID, Store.SHIPPED, Store.RECEIVED);
        setPayPassword("123456");
        AllActivity all = openOrders(R.id.quanbu);
        List<View> rows = rows(all, R.id.all_recyler);
        String[] expected = {"删除订单|", "查看物流|确认收货|", "", "修改地址|去付款|取消订单|"};
        for (int i = 0; i < 4; i++) {
            assertEquals(expected[i], buttons(rows.get(i)));
        }
        // 去付款 opens the unpaid order's details, where it is paid.
        button(rows.get(3), R.id.qianwangfukuan).performClick();
        // 去付款 starts OrderDetailsActivity with the order code in the "orderno" extra, rather than
        // opening a pay sheet here.
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(unpaid, pay.getStringExtra("orderno"));

        // Cancel updates the row in place. Rows are fetched again on every check, because
        // rebinding can replace the views.
        button(rows.get(3), R.id.quxiaodingdan).performClick();
        waitFor(() -> texts(rows(all, R.id.all_recyler).get(3)).contains("已取消|"));
        assertEquals(Store.CANCELLED, status(unpaid));
        assertEquals("删除订单|", buttons(rows(all, R.id.all_recyler).get(3)));

        // A wrong password shows the error toast and leaves the order shipped. The right one then
        // moves it to RECEIVED, and deleteFlag staying 0 shows that confirming does not delete.
        button(rows(all, R.id.all_recyler).get(1), R.id.querenshouhuo).performClick();
        typePassword("654321");
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(Store.SHIPPED, status(shipped));
        typePassword("123456");
        waitFor(() -> status(shipped) == Store.RECEIVED);
        assertFalse(ShadowToast.showedToast("123456"));
        assertEquals(0, server.store().order(shipped).get("deleteFlag").getAsInt());
    }

    // The pay sheet needs the order's details (none come for an unknown order); on the to-pay tab
    // it counts down from the tapped order's create time.
    @Test
    public void paySheetCountsDownForTheTappedOrder() throws IOException {
        // For the unknown order "none" no details arrive, so tapping pay shows no popup window.
        Intent unknown = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("orderno", "none");
        OrderDetailsActivity detail = Robolectric.buildActivity(OrderDetailsActivity.class, unknown).setup().get();
        settle();
        detail.findViewById(R.id.button_fukuan).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        String older = order(0);
        order(1);
        // The store is edited under its own lock, and createTime is moved ten minutes back in the
        // format "yyyy-MM-dd HH:mm:ss".
        synchronized (server.store()) {
            server.store().order(older).addProperty("createTime",
                    LocalDateTime.now().minusMinutes(10).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        }
        AllActivity all = openOrders(R.id.daifukuan);
        // Row 1 is the older order, because the newest comes first. Ten minutes taken off a fresh
        // 2d:dd countdown leaves 1d:dd, for example 29:59 becomes about 19:59.
        button(rows(all, R.id.daifukuan_recyler).get(1), R.id.qianwangfukuan).performClick();
        String left = texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        assertTrue(left, left.matches("(?s)(.*\\|)?1\\d:[0-5]\\d\\|.*"));
    }
}
