package com.example.homemodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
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
import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.utils.SharedPreUtils;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Jobs J13-J16 and J19 of issue 9: the goods popup, the cart, the two order screens, addresses, payment success. */
@RunWith(RobolectricTestRunner.class)
public class CartOrderJobsTest extends AppTestSupport {
    private static final String TSHIRT = "M20200731130501991b5a9663f203e48d780248841f7cce280";
    private static final String HOODIE = "M20200803110000317dbb7a459fae77eed4ee8b4f78bcba3a1";

    // ---- helpers ----

    private String token;

    private String userCode() {
        return SharedPreUtils.getString(AbnerApplication.app, "usercode");
    }

    private void signInWithAddress() throws Exception {
        token = signIn("13800000001");
        send("POST", "/user/receivingAddress/add", "{\"takeOverName\":\"张三\",\"takeOverIphone\":\"13900000000\","
                + "\"takeOverProvince\":\"浙江省\",\"takeOverCity\":\"杭州市\",\"takeOverArea\":\"西湖区\","
                + "\"homeAddress\":\"文三路1号\",\"defaultFlag\":1}", token);
    }

    private void addToCart(String goods, String sku, int n) throws Exception {
        send("POST", "/user/cart/add", "{\"goodsCode\":\"" + goods + "\",\"goodsSkuCode\":\"" + sku
                + "\",\"goodsNumber\":\"" + n + "\"}", token);
    }

    private static View content() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Lays the list out so its rows bind, and gives row i. */
    private static View row(RecyclerView list, int i) {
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
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.text_view_xq_name).length() > 0);
        settle();
        click(detail.getWindow().getDecorView(), button);
        RecyclerView sizes = content().findViewById(R.id.recylerview_chima);
        waitFor(() -> sizes.getAdapter().getItemCount() > 0);
        return detail;
    }

    /** Taps the size at position i of the open popup. */
    private static void tapSize(int i) {
        row(content().findViewById(R.id.recylerview_chima), i).findViewById(R.id.size_item).performClick();
    }

    private static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private JsonObject order(String code) {
        synchronized (server.store()) {
            return server.store().order(code).deepCopy();
        }
    }

    private List<JsonObject> myOrders() {
        synchronized (server.store()) {
            return server.store().orders.values().stream().map(JsonObject::deepCopy).collect(Collectors.toList());
        }
    }

    /** Submits on an order screen, picks the pay channel and pays through the stand-in. */
    private void submitAndPay(Activity screen, int channel) {
        int before = myOrders().size();
        click(screen.getWindow().getDecorView(), R.id.button_tijiaodingdan);
        waitFor(() -> myOrders().size() > before && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        settle();
        View pay = content();
        ((RadioButton) pay.findViewById(channel)).setChecked(true);
        click(pay, R.id.btn_qfkuan);
        waitFor(() -> "未支付".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- jobs ----

    /** J13: colour, size and quantity in the popup, add to cart; the cart count shows it. */
    @Test
    public void popupAddsTheChosenSkuAndQuantityToTheCart() throws Exception {
        token = signIn("13800000001");
        CommodityDetailsActivity detail = openPopup(TSHIRT, R.id.relative_layout_addshop);
        row(content().findViewById(R.id.recylerview_color), 1).performClick();
        waitFor(() -> text(content(), R.id.text_view_pop_yc).contains("黑色"));
        tapSize(1);
        click(content(), R.id.add);
        click(content(), R.id.add);
        click(content(), R.id.jian);
        assertEquals("2", text(content(), R.id.nub));
        click(content(), R.id.button_gwc);
        waitFor(detail::isFinishing);
        assertEquals("添加成功,请点击购物车查看", ShadowToast.getTextOfLatestToast());
        synchronized (server.store()) {
            List<JsonObject> cart = server.store().carts.get(userCode());
            assertEquals(1, cart.size());
            assertEquals("cce280-05", cart.get(0).get("goodsSkuId").getAsString());
            assertEquals(2, cart.get(0).get("goodsNumber").getAsInt());
        }
        CommodityDetailsActivity again = Robolectric.buildActivity(CommodityDetailsActivity.class,
                new Intent().putExtra("goodscode", TSHIRT)).setup().get();
        waitFor(() -> text(again.getWindow().getDecorView(), R.id.goodsnum).equals("2"));
        assertEquals("2", text(again.getWindow().getDecorView(), R.id.goodsnum));
    }
}
