/*
 * Robolectric tests for the goods popup, the cart, both order screens, the address screens and the
 * payment success screen. State is seeded over HTTP: signIn keeps the token, and send() posts
 * addresses and cart lines with it; screens are built straight from Intents, often ones an earlier
 * screen recorded, and checks read view texts, toasts, the latest popup window or dialog, and the
 * stub server's Store. Each read of the Store holds its lock, and order reads return deep copies.
 * The cart totals come from two seeded lines: one piece at 116.10 from the first shop and two
 * pieces worth 394.20 from the second, 510.30 in all.
 */
package com.example.homemodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.appdouyan.AppTestSupport;
import com.example.appdouyan.MainActivity;
import com.example.appdouyan.SubmitOrderActivity;
import com.example.appdouyan.SubmitOrderActivityTwo;
import com.example.appdouyan.mine.AllActivity;
import com.example.homefragment.R;
import com.example.homemodel.activity.AddAdressActivity;
import com.example.homemodel.activity.AddShopActivity;
import com.example.homemodel.activity.CommodityDetailsActivity;
import com.example.homemodel.activity.ManagementAddressActivity;
import com.example.homemodel.activity.PaymentSuccessActivity;
import com.example.homemodel.activity.XiuGaiActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.utils.SharedPreUtils;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Jobs J13-J16 and J19 of issue 9: the goods popup, the cart, the two order screens, addresses, payment success. */
@RunWith(RobolectricTestRunner.class)
public class CartOrderJobsTest extends AppTestSupport {
    /**
     * Goods codes: TSHIRT is sold by the first shop of the two-shop cart, HOODIE by the second.
     */
    private static final String TSHIRT = "M20200731130501991b5a9663f203e48d780248841f7cce280";
    private static final String HOODIE = "M20200803110000317dbb7a459fae77eed4ee8b4f78bcba3a1";

    // ---- helpers ----

    private String token;

    /**
     * The signed-in user's code as the app keeps it in shared preferences; the Store keys carts,
     * addresses and collections by this code.
     */
    private String userCode() {
        return SharedPreUtils.getString(AbnerApplication.app, "usercode");
    }

    private void signInWithAddress() throws Exception {
        // The one address is posted with defaultFlag 1, so the order screens have a default
        // address to show.
        token = signIn("13800000001");
        send("POST", "/user/receivingAddress/add", "{\"takeOverName\":\"张三\",\"takeOverIphone\":\"13900000000\","
                + "\"takeOverProvince\":\"浙江省\",\"takeOverCity\":\"杭州市\",\"takeOverArea\":\"西湖区\","
                + "\"homeAddress\":\"文三路1号\",\"defaultFlag\":1}", token);
    }

    private void addToCart(String goods, String sku, int n) throws Exception {
        // One cart line of n pieces of the given sku, posted with the token signIn stored.
        send("POST", "/user/cart/add", "{\"goodsCode\":\"" + goods + "\",\"goodsSkuCode\":\"" + sku
                + "\",\"goodsNumber\":\"" + n + "\"}", token);
    }

    private static View content() {
        // A newer popup replaces the latest one, so this gives whichever popup opened last, such
        // as the size picker or the pay panel.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Lays the list out so its rows bind, and gives row i. */
    private static View row(RecyclerView list, int i) {
        // Only the list is measured, 1080 wide and at most 4000 high, then laid out at its
        // measured height, which is enough for the few rows used here. Nested lists are reached by
        // calling row() on the inner RecyclerView found inside an outer row, since findViewById
        // from that row finds the inner list that shares the id recyclerView.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    /** Opens the goods detail and, once it has loaded, one of its popups. */
    private CommodityDetailsActivity openPopup(String goods, int button) {
        CommodityDetailsActivity detail = Robolectric.buildActivity(CommodityDetailsActivity.class,
                new Intent().putExtra("goodscode", goods)).setup().get();
        // The button is clicked only after the goods name has appeared and settle() has run, and
        // the size list is then awaited so tapSize has rows to tap.
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.text_view_xq_name).length() > 0);
        settle();
        click(detail.getWindow().getDecorView(), button);
        RecyclerView sizes = content().findViewById(R.id.recylerview_chima);
        waitFor(() -> sizes.getAdapter().getItemCount() > 0);
        return detail;
    }

    /** Taps the size at position i of the open popup. */
    private static void tapSize(int i) {
        // The tap goes to the size_item child of the row, not to the row view.
        row(content().findViewById(R.id.recylerview_chima), i).findViewById(R.id.size_item).performClick();
    }

    private static String nextStarted(Activity activity) {
        // Consumes the recorded Intent and gives null when nothing was started, so a check can see
        // that no screen was opened.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private JsonObject order(String code) {
        synchronized (server.store()) {
            // A deep copy taken under the lock gives a snapshot the test can read while the server
            // keeps running.
            return server.store().order(code).deepCopy();
        }
    }

    private List<JsonObject> myOrders() {
        synchronized (server.store()) {
            // Every order in the Store, each deep-copied under the lock.
            return server.store().orders.values().stream().map(JsonObject::deepCopy).collect(Collectors.toList());
        }
    }

    /** Submits on an order screen, picks the pay channel and pays through the stand-in. */
    private void submitAndPay(Activity screen, int channel) {
        // The count before submitting lets the wait tell a new order from existing ones; the wait
        // also needs a popup to exist before the pay panel is read.
        int before = myOrders().size();
        click(screen.getWindow().getDecorView(), R.id.button_tijiaodingdan);
        waitFor(() -> myOrders().size() > before && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        settle();
        // The checked channel decides the pay type recorded on the order: weixin gives
        // wx.unifiedOrder and zhifubao trade.precreate in these tests.
        View pay = content();
        ((RadioButton) pay.findViewById(channel)).setChecked(true);
        click(pay, R.id.btn_qfkuan);
        // The flow ends when the 未支付 toast shows: the payment came back unpaid.
        waitFor(() -> "未支付".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- jobs ----

    /** J13: colour, size and quantity in the popup, add to cart; the cart count shows it. */
    @Test
    public void popupAddsTheChosenSkuAndQuantityToTheCart() throws Exception {
        token = signIn("13800000001");
        CommodityDetailsActivity detail = openPopup(TSHIRT, R.id.relative_layout_addshop);
        // Size 1 is chosen, then colour row 1; the colour label has to show 黑色 before the popup is
        // read again.
        tapSize(1);
        // Another colour clears the size chosen for the first one.
        row(content().findViewById(R.id.recylerview_color), 1).performClick();
        // By now the size chosen before the colour change is gone, so adding to the cart is
        // refused with 请选择尺码.
        waitFor(() -> text(content(), R.id.text_view_pop_yc).contains("黑色"));
        click(content(), R.id.button_gwc);
        assertEquals("请选择尺码", ShadowToast.getTextOfLatestToast());
        tapSize(1);
        // From 1, two adds and one jian give 1 + 1 + 1 - 1 = 2 pieces.
        click(content(), R.id.add);
        click(content(), R.id.add);
        click(content(), R.id.jian);
        assertEquals("2", text(content(), R.id.nub));
        click(content(), R.id.button_gwc);
        // Adding closes the detail screen; the cart then holds one line, sku cce280-05, with 2
        // pieces.
        waitFor(detail::isFinishing);
        assertEquals("添加成功,请点击购物车查看", ShadowToast.getTextOfLatestToast());
        synchronized (server.store()) {
            List<JsonObject> cart = server.store().carts.get(userCode());
            assertEquals(1, cart.size());
            assertEquals("cce280-05", cart.get(0).get("goodsSkuId").getAsString());
            assertEquals(2, cart.get(0).get("goodsNumber").getAsInt());
        }
        // A fresh detail screen shows the cart's piece count in goodsnum, here 2.
        CommodityDetailsActivity again = Robolectric.buildActivity(CommodityDetailsActivity.class,
                new Intent().putExtra("goodscode", TSHIRT)).setup().get();
        waitFor(() -> text(again.getWindow().getDecorView(), R.id.goodsnum).equals("2"));
        assertEquals("2", text(again.getWindow().getDecorView(), R.id.goodsnum));
    }

    /** J14: the cart by shop; select a line, raise its quantity, the total follows; check out. */
    @Test
    public void cartSelectsChangesQuantityAndChecksOut() throws Exception {
        AddShopActivity cart = openCartWithTwoShops();
        View root = cart.getWindow().getDecorView();
        RecyclerView shops = root.findViewById(R.id.recyclerView);
        // Two shops and (3): one T-shirt plus two pieces from the second shop.
        waitFor(() -> shops.getAdapter().getItemCount() == 2 && "(3)".equals(text(root, R.id.shopnum)));
        assertEquals("素白旗舰店", text(row(shops, 0), R.id.name));
        assertEquals("木石男装", text(row(shops, 1), R.id.name));
        // The first line of the first shop is checked, then raised to 2 pieces: 2 × 116.10 =
        // 232.20, and 全部(2) counts checked pieces, not lines.
        click(row(row(shops, 0).findViewById(R.id.recyclerView), 0), R.id.checkbox1);
        click(row(row(shops, 0).findViewById(R.id.recyclerView), 0), R.id.add);
        assertEquals("2", text(row(row(shops, 0).findViewById(R.id.recyclerView), 0), R.id.nub));
        assertEquals("全部(2)", text(root, R.id.checked_num));
        assertTrue(text(root, R.id.hj).endsWith("￥232.20"));
        // Checkout sends the cart as JSON in the json extra; the raised quantity and the checked
        // flag travel with the line, and the cart screen finishes.
        click(root, R.id.button_jiesuan);
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(SubmitOrderActivityTwo.class.getName(), next.getComponent().getClassName());
        JsonObject sent = com.google.gson.JsonParser.parseString(next.getStringExtra("json")).getAsJsonObject();
        JsonObject line = sent.getAsJsonArray("rows").get(0).getAsJsonObject().getAsJsonArray("rows").get(0).getAsJsonObject();
        assertEquals("2", line.get("goodsNumber").getAsString());
        assertTrue(line.get("checked").getAsBoolean());
        assertTrue(cart.isFinishing());
    }

    /** J15: buy now from the popup; the order screen shows the address, submit orders, pay stays unpaid. */
    @Test
    public void buyNowOrdersAndThePaymentStandInLeavesItUnpaid() throws Exception {
        signInWithAddress();
        CommodityDetailsActivity detail = openPopup(TSHIRT, R.id.relative_layout_lijigoumai);
        // Size 2 plus one add makes 2 pieces, shown below as 共 2 件 and ￥232.20.
        tapSize(2);
        click(content(), R.id.add);
        click(content(), R.id.button_commit);
        // The controller is kept so the screen can be paused and resumed after paying.
        ActivityController<SubmitOrderActivity> screen = Robolectric.buildActivity(SubmitOrderActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup();
        View root = screen.get().getWindow().getDecorView();
        // The default address from signInWithAddress fills the header once its reply arrives.
        waitFor(() -> "张三".equals(text(root, R.id.text_view_name_diangdan)));
        assertEquals("13900000000", text(root, R.id.text_view_name_shoujihao));
        assertEquals("浙江省杭州市西湖区文三路1号", text(root, R.id.text_view_dizhi_diangdan));
        assertEquals("共 2 件", text(root, R.id.text_view_nums));
        assertEquals("￥232.20", text(root, R.id.jiage));
        assertEquals("￥232.20", text(root, R.id.jiages));
        // After paying, the pay panel shows the sum, and the new order stays AWAITING_PAYMENT with
        // realPrice 232.20.
        submitAndPay(screen.get(), R.id.weixin);
        assertEquals("￥232.20", text(content(), R.id.text_view_price_sum));
        JsonObject order = myOrders().get(0);
        assertEquals(Store.AWAITING_PAYMENT, order.get("status").getAsInt());
        assertEquals("232.20", order.get("realPrice").getAsString());
        assertEquals("wx.unifiedOrder", order.get("payType").getAsString());
        // Pause and resume make the screen finish and start AllActivity, while the order stays
        // unpaid in the Store.
        screen.pause().resume();
        waitFor(screen.get()::isFinishing);
        assertEquals(AllActivity.class.getName(), nextStarted(screen.get()));
        assertEquals(Store.AWAITING_PAYMENT, order(order.get("orderNo").getAsString()).get("status").getAsInt());
    }

    /** J15: cart checkout of everything; one order per shop sent with the total, the cart is emptied, pay stays unpaid. */
    @Test
    public void cartCheckoutOrdersEachShopAndPayLeavesThemUnpaid() throws Exception {
        AddShopActivity cart = openCartWithTwoShops();
        View root = cart.getWindow().getDecorView();
        waitFor(() -> ((RecyclerView) root.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 2);
        // checkboxx checks every line of both shops before checkout.
        click(root, R.id.checkboxx);
        click(root, R.id.button_jiesuan);
        SubmitOrderActivityTwo screen = Robolectric.buildActivity(SubmitOrderActivityTwo.class,
                shadowOf(cart).getNextStartedActivity()).setup().get();
        View page = screen.getWindow().getDecorView();
        waitFor(() -> "张三".equals(text(page, R.id.text_view_name_diangdan)));
        assertEquals("￥510.30", text(page, R.id.jiages));
        // The piece count is matched among the texts visibleTexts gathers from the screen, not
        // read by id.
        assertTrue(visibleTexts(screen).contains("共计  3   件"));
        assertEquals("浙江省杭州市西湖区文三路1号", text(page, R.id.text_view_dizhi_diangdan));
        // Row 1 of the order list is the second shop: 2 pieces, 394.20.
        assertEquals("合计￥394.20", text(row(page.findViewById(R.id.gwc_recyclerView), 1), R.id.jiage));
        submitAndPay(screen, R.id.zhifubao);
        assertEquals("￥510.30", text(content(), R.id.text_view_price_sum));
        // The submit request body is read from the app's log under tag hhhhw; realPrice and
        // goodsSumPrice both carry the full 510.30.
        JsonObject sent = JsonParser.parseString(ShadowLog.getLogsForTag("hhhhw").get(0).msg).getAsJsonObject();
        assertEquals("510.30", sent.get("realPrice").getAsString());
        assertEquals("510.30", sent.get("goodsSumPrice").getAsString());
        List<JsonObject> orders = myOrders();
        // One order per shop, two in all, each awaiting payment with the zhifubao pay type;
        // ordering also empties the user's cart.
        assertEquals(2, orders.size());
        for (JsonObject order : orders) {
            assertEquals(Store.AWAITING_PAYMENT, order.get("status").getAsInt());
            assertEquals("trade.precreate", order.get("payType").getAsString());
        }
        synchronized (server.store()) {
            assertTrue(server.store().carts.get(userCode()).isEmpty());
        }
    }

    /** J16: add two addresses (one with the region picker and the default switch), list them, edit one. */
    @Test
    public void addTwoAddressesListThemAndEditOne() throws Exception {
        token = signIn("13800000001");
        ActivityController<ManagementAddressActivity> list = Robolectric.buildActivity(ManagementAddressActivity.class).setup();
        View root = list.get().getWindow().getDecorView();
        // Two addresses go through the add form; only the second is marked default.
        fillAddress(list.get(), "张三", "13900000000", "文三路1号", false);
        fillAddress(list.get(), "李四", "13700000000", "南京路2号", true);
        // Pause and resume make the list load again after the adds.
        list.pause().resume();
        RecyclerView rows = root.findViewById(R.id.cha_recylervierw);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // The default address is listed first, its region being the picker's first entries, 北京市,
        // 北京市 and 东城区, before the street.
        assertEquals("李四", text(row(rows, 0), R.id.dizhi_mingzi));
        assertEquals("北京市北京市东城区南京路2号", text(row(rows, 0), R.id.dizhi_xiangxidizhi));
        assertEquals("张三", text(row(rows, 1), R.id.dizhi_mingzi));
        // Row 1, the first address added, opens XiuGaiActivity already filled in; only its street
        // is changed.
        row(rows, 1).performClick();
        XiuGaiActivity edit = Robolectric.buildActivity(XiuGaiActivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup().get();
        View form = edit.getWindow().getDecorView();
        assertEquals("张三", text(form, R.id.qingshurushouhuoren));
        ((EditText) form.findViewById(R.id.qingshuruxiangxidizhi)).setText("文三路9号");
        click(form, R.id.wancheng);
        waitFor(edit::isFinishing);
        // The Store keeps addresses in the order they were added: index 0 is the edited one, its
        // region kept, and index 1 is the default.
        synchronized (server.store()) {
            List<JsonObject> saved = server.store().addresses.get(userCode());
            assertEquals("文三路9号", saved.get(0).get("homeAddress").getAsString());
            assertEquals(List.of("北京市", "北京市", "东城区"), List.of(saved.get(0).get("takeOverProvince").getAsString(),
                    saved.get(0).get("takeOverCity").getAsString(), saved.get(0).get("takeOverArea").getAsString()));
            assertEquals("南京路2号", saved.get(1).get("homeAddress").getAsString());
            assertEquals(1, saved.get(1).get("defaultFlag").getAsInt());
        }
    }

    private void fillAddress(ManagementAddressActivity list, String name, String phone, String street, boolean isDefault) {
        // base_title_right opens the add form; the recorded Intent is used to build that form.
        click(list.getWindow().getDecorView(), R.id.base_title_right);
        AddAdressActivity add = Robolectric.buildActivity(AddAdressActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        View form = add.getWindow().getDecorView();
        ((EditText) form.findViewById(R.id.qingshurushouhuoren)).setText(name);
        ((EditText) form.findViewById(R.id.qingshurushoujihaop)).setText(phone);
        ((EditText) form.findViewById(R.id.qingshuruxiangxidizhi)).setText(street);
        pickRegion(form);
        if (isDefault) {
            click(form, R.id.switch1);
        }
        click(form, R.id.wanchengs);
        // The form finishes after a successful save and shows 添加成功.
        waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the region picker once the region data has loaded and confirms its first entries. */
    private static void pickRegion(View form) {
        // The dialog that was latest before is remembered so a newly shown one can be told apart.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        waitFor(() -> {
            if (ShadowDialog.getLatestDialog() == before) {
                // The click is repeated on each check until a new dialog appears, since the picker
                // opens only once the region data has loaded.
                click(form, R.id.shengshiqv);
            }
            return ShadowDialog.getLatestDialog() != before;
        });
        // 确定 is found by its text and confirms the entries the picker starts on.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
    }

    private static View withText(View view, String text) {
        // Depth-first, children in index order, matching the whole text as a String; null when
        // nothing matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** J19: a paid order opens the success screen: its goods grid, view orders, back home. */
    @Test
    public void paidOrderOpensThePaymentSuccessScreen() throws Exception {
        signInWithAddress();
        // The buy-now Intent is built by hand: one T-shirt, sku cce280-01 at 116.10, from shop
        // SH01.
        Intent buy = new Intent().putExtra("shapname", "素白旗舰店").putExtra("goodsName", "纯棉圆领T恤")
                .putExtra("shuxing", "白色   S").putExtra("code", TSHIRT).putExtra("skuId", "cce280-01")
                .putExtra("goodsPrice", "116.10").putExtra("shopcode", "SH01").putExtra("num", "1");
        ActivityController<SubmitOrderActivity> screen = Robolectric.buildActivity(SubmitOrderActivity.class, buy).setup();
        waitFor(() -> "张三".equals(text(screen.get().getWindow().getDecorView(), R.id.text_view_name_diangdan)));
        submitAndPay(screen.get(), R.id.weixin);
        // Marking the order PAID before pause and resume sends the screen to
        // PaymentSuccessActivity instead of the AllActivity that follows an unpaid order.
        synchronized (server.store()) {
            server.store().setOrderStatus(myOrders().get(0).get("orderNo").getAsString(), Store.PAID);
        }
        screen.pause().resume();
        waitFor(screen.get()::isFinishing);
        Intent next = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(PaymentSuccessActivity.class.getName(), next.getComponent().getClassName());
        PaymentSuccessActivity done = Robolectric.buildActivity(PaymentSuccessActivity.class, next).setup().get();
        View root = done.getWindow().getDecorView();
        RecyclerView grid = root.findViewById(R.id.recylerview_zhifuchenggong);
        // The success screen's grid holds six goods; row 0 opens the detail with its code in the
        // goodscode extra.
        waitFor(() -> grid.getAdapter().getItemCount() == 6);
        assertEquals("纯棉圆领T恤", text(row(grid, 0), R.id.text_view_shop_name));
        row(grid, 0).performClick();
        Intent goods = shadowOf(done).getNextStartedActivity();
        assertEquals(CommodityDetailsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(TSHIRT, goods.getStringExtra("goodscode"));
        // nextStarted consumes each Intent, so every check sees only the start caused by the click
        // just before it.
        click(root, R.id.chakandingdan);
        assertEquals(AllActivity.class.getName(), nextStarted(done));
        click(root, R.id.huidaoshouye);
        assertEquals(MainActivity.class.getName(), nextStarted(done));
    }

    // ---- rules ----

    /** Quantities: popup 1..999, cart lines not below 1; a size must be chosen first. */
    @Test
    public void quantitiesStayInTheirBoundsAndASizeMustBeChosen() throws Exception {
        token = signIn("13800000001");
        openPopup(TSHIRT, R.id.relative_layout_addshop);
        // No size has been chosen yet, so adding gives 请选择尺码.
        click(content(), R.id.button_gwc);
        assertEquals("请选择尺码", ShadowToast.getTextOfLatestToast());
        // jian at 1 keeps 1, and a thousand adds from 1 stop at 999.
        click(content(), R.id.jian);
        assertEquals("1", text(content(), R.id.nub));
        for (int i = 0; i < 1000; i++) {
            click(content(), R.id.add);
        }
        assertEquals("999", text(content(), R.id.nub));

        // A one-piece cart line is posted and a cart screen opened; jian on that line leaves it at
        // 1.
        addToCart(TSHIRT, "cce280-01", 1);
        AddShopActivity cart = Robolectric.buildActivity(AddShopActivity.class).setup().get();
        RecyclerView shops = cart.findViewById(R.id.recyclerView);
        waitFor(() -> shops.getAdapter().getItemCount() == 1);
        click(row(row(shops, 0).findViewById(R.id.recyclerView), 0), R.id.jian);
        assertEquals("1", text(row(row(shops, 0).findViewById(R.id.recyclerView), 0), R.id.nub));
    }

    /** Totals: only checked lines count, each price times its quantity, in the cart and at checkout. */
    @Test
    public void totalsCountOnlyCheckedLinesTimesTheirQuantities() throws Exception {
        AddShopActivity cart = openCartWithTwoShops();
        View root = cart.getWindow().getDecorView();
        RecyclerView shops = root.findViewById(R.id.recyclerView);
        waitFor(() -> shops.getAdapter().getItemCount() == 2);
        // Select all counts 3 pieces and 116.10 + 394.20 = 510.30; a second click clears this to 0
        // and ￥0.00.
        click(root, R.id.checkboxx);
        assertEquals("全部(3)", text(root, R.id.checked_num));
        assertTrue(text(root, R.id.hj).endsWith("￥510.30"));
        click(root, R.id.checkboxx);
        assertEquals("全部(0)", text(root, R.id.checked_num));
        assertTrue(text(root, R.id.hj).endsWith("￥0.00"));
        // The second shop's own checkbox checks just its two pieces: 全部(2) and ￥394.20, and
        // checkout then carries one shop group.
        click(row(shops, 1), R.id.checkbox);
        assertEquals("全部(2)", text(root, R.id.checked_num));
        assertTrue(text(root, R.id.hj).endsWith("￥394.20"));
        click(root, R.id.button_jiesuan);
        SubmitOrderActivityTwo screen = Robolectric.buildActivity(SubmitOrderActivityTwo.class,
                shadowOf(cart).getNextStartedActivity()).setup().get();
        assertEquals("￥394.20", text(screen.getWindow().getDecorView(), R.id.jiages));
        assertTrue(visibleTexts(screen).contains("共计  2   件"));
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.gwc_recyclerView)).getAdapter().getItemCount());
    }

    /** Address checks, in their order, on the new-address and the edit screens; nothing is saved. */
    @Test
    public void addressFormsCheckPhoneNameRegionAndStreet() throws Exception {
        token = signIn("13800000001");
        AddAdressActivity add = Robolectric.buildActivity(AddAdressActivity.class).setup().get();
        View form = add.getWindow().getDecorView();
        ((EditText) form.findViewById(R.id.qingshurushoujihaop)).setText("1380000");
        // A seven-digit number fails first, with 手机号不合法.
        click(form, R.id.wanchengs);
        assertEquals("手机号不合法", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.qingshurushoujihaop)).setText("13800000000");
        // Then come the empty name, the missing region and the empty street, each reached only
        // once the check before it passes.
        click(form, R.id.wanchengs);
        assertEquals("收货人不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.qingshurushouhuoren)).setText("王五");
        click(form, R.id.wanchengs);
        assertEquals("请选择省市区", ShadowToast.getTextOfLatestToast());
        pickRegion(form);
        click(form, R.id.wanchengs);
        assertEquals("详细地址不能为空", ShadowToast.getTextOfLatestToast());

        // The edit screen starts with an empty name and a number the add form accepted, so the
        // name check fails first; a number starting with 2 then fails the phone check.
        XiuGaiActivity edit = Robolectric.buildActivity(XiuGaiActivity.class, new Intent().putExtra("code", "A1")
                .putExtra("name", "").putExtra("phone", "13800000000").putExtra("city", "北京市").putExtra("dizhi", "x")).setup().get();
        click(edit.getWindow().getDecorView(), R.id.wancheng);
        assertEquals("收货人不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.qingshurushoujihaop)).setText("23800000000");
        click(edit.getWindow().getDecorView(), R.id.wancheng);
        assertEquals("手机号不合法", ShadowToast.getTextOfLatestToast());
        // settle() lets pending work run before the Store is read, so an empty list shows nothing
        // was saved.
        settle();
        synchronized (server.store()) {
            assertTrue(server.store().addresses.getOrDefault(userCode(), List.of()).isEmpty());
        }
    }

    /** Signs in with an address, puts goods of two shops (1 + 2 pieces) in the cart and opens it. */
    private AddShopActivity openCartWithTwoShops() throws Exception {
        // One piece from the first shop and two from the second: 3 pieces across two shops.
        signInWithAddress();
        addToCart(TSHIRT, "cce280-01", 1);
        addToCart(HOODIE, "cba3a1-01", 2);
        return Robolectric.buildActivity(AddShopActivity.class).setup().get();
    }

    /** Select-all and checkout when the cart could not be loaded: nothing to select, an empty cart. */
    @Test
    public void cartButtonsWithoutALoadedCart() throws Exception {
        token = signIn("13800000001");
        // The stub server is stopped before the cart opens, so the cart never loads and the two
        // buttons act on no lines.
        server.stop();
        AddShopActivity cart = Robolectric.buildActivity(AddShopActivity.class).setup().get();
        View root = cart.getWindow().getDecorView();
        click(root, R.id.checkboxx);
        click(root, R.id.button_jiesuan);
        assertEquals("购物车当前无商品", ShadowToast.getTextOfLatestToast());
    }

    /** A cart request that fails, or whose reply is not the app's JSON, reaches the screen, which shows it. */
    @Test
    public void aFailedCartRequestIsShown() throws Exception {
        token = signIn("13800000001");
        // With the base URL on port 1 of the local host the cart request cannot reach the stub
        // server; the error toast carries that address.
        System.setProperty("app.base.url", "http://127.0.0.1:1");
        Robolectric.buildActivity(AddShopActivity.class).setup();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("127.0.0.1:1"));

        // A JDK HttpServer on a free port (0) answers every path with 200 and an HTML body; a
        // response length of 0 means the body is sent chunked, with no length set.
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        page.createContext("/", x -> {
            x.sendResponseHeaders(200, 0);
            x.getResponseBody().write("<html>维护中</html>".getBytes(StandardCharsets.UTF_8));
            x.close();
        });
        page.start();
        try {
            // With the app pointed at this page, the toast shows the raw reply, which contains
            // <html>.
            System.setProperty("app.base.url", "http://127.0.0.1:" + page.getAddress().getPort());
            ShadowToast.reset();
            Robolectric.buildActivity(AddShopActivity.class).setup();
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertTrue(ShadowToast.getTextOfLatestToast().contains("<html>"));
        } finally {
            // stop(0) in finally shuts the page server down at once, even when an assertion above
            // fails.
            page.stop(0);
        }
    }
}
