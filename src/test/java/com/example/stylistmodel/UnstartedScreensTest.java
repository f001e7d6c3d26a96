/*
 * Starts, one by one, activities that no other screen launches, and checks that each sets exactly
 * one content view and shows its expected texts. It then checks that their lists fill from the
 * test server, that their buttons start `MainActivity` or switch pages, and that the filter drawer
 * opens. A final test drags a shortcut and polls the server until the saved order changes. Every
 * test signs in first, because the screens and their queries depend on the stored login.
 */
package com.example.stylistmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.appdouyan.AppTestSupport;
import com.example.appdouyan.MainActivity;
import com.example.appdouyan.mine.activity.DaiPingJiaXqActivity;
import com.example.appdouyan.mine.activity.RefundAfterActivity;
import com.example.homefragment.R;
import com.example.homemodel.SignInActivity;
import com.example.homemodel.StylistActivity;
import com.example.homemodel.activity.CustomActivity;
import com.example.homemodel.activity.ImageActivity;
import com.example.homemodel.activity.ListActivity;
import com.example.homemodel.activity.OrderDetailsActivity;
import com.example.homemodel.activity.PayActivityTwos;
import com.example.homemodel.activity.StroActivity;
import com.example.messagemodel.MessafeActivity;
import com.example.stylistmodel.activity.YiXiangRenActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 13: the screens that nothing in the app starts, started directly. */
@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensTest extends AppTestSupport {

    /**
     * Returns 0 while no adapter is set, so it can be polled inside `waitFor` before data arrives.
     */
    private static int count(Activity a, int id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(id)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Test
    public void eachOpensWithItsLayoutAndTitle() throws IOException {
        signIn("13900000002");
        // Maps each screen to the texts it must show. An empty list only checks that the layout
        // was set. `Map.ofEntries` gives no fixed iteration order, so the screens may start in any
        // order.
        Map<Class<? extends Activity>, List<String>> screens = Map.ofEntries(
                Map.entry(SignInActivity.class, List.of("抽奖")),
                Map.entry(StylistActivity.class, List.of()),
                Map.entry(StroActivity.class, List.of()),
                Map.entry(ImageActivity.class, List.of()),
                Map.entry(OrderDetailsActivity.class, List.of("订单详情", "回到首页")),
                Map.entry(CustomActivity.class, List.of("自定义")),
                Map.entry(PayActivityTwos.class, List.of("回到首页", "查看订单")),
                Map.entry(ListActivity.class, List.of("商品", "店铺", "筛选")),
                Map.entry(DaiPingJiaXqActivity.class, List.of("待评价订单详情")),
                Map.entry(RefundAfterActivity.class, List.of("申请退款", "退款/售后申请")),
                Map.entry(YiXiangRenActivity.class, List.of("意向人", "编辑")),
                Map.entry(MessafeActivity.class, List.of("消息")));
        for (Map.Entry<Class<? extends Activity>, List<String>> screen : screens.entrySet()) {
            Activity a = Robolectric.buildActivity(screen.getKey()).setup().get();
            settle();
            // One child under the content frame means the screen inflated its layout exactly once.
            assertEquals(screen.getKey().getName(), 1, ((ViewGroup) a.findViewById(android.R.id.content)).getChildCount());
            // The failure message includes the visible texts, so a mismatch shows what the screen
            // actually displayed.
            assertTrue(screen.getKey().getName() + " " + visibleTexts(a), visibleTexts(a).containsAll(screen.getValue()));
        }
    }

    @Test
    public void theirListsLoadAndTheirActionsRun() throws IOException {
        signIn("13900000002");
        // Queries the goods directly, so the expected row count comes from the same data the
        // screen loads.
        JsonObject goods = post("/goods/query", "{}").getAsJsonObject("data");
        PayActivityTwos pay = Robolectric.buildActivity(PayActivityTwos.class).setup().get();
        waitFor(() -> count(pay, R.id.recylerview_zhifuchenggong) > 0);
        assertEquals(goods.getAsJsonArray("rowList").size(), count(pay, R.id.recylerview_zhifuchenggong));
        pay.findViewById(R.id.huidaoshouye).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());

        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class).setup().get();
        details.findViewById(R.id.base_bar_right).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());

        ListActivity list = Robolectric.buildActivity(ListActivity.class).setup().get();
        waitFor(() -> count(list, R.id.brand_recylerview) == 3);
        // Tapping the shop tab moves the pager to page index 1.
        list.findViewById(R.id.dianpu).performClick();
        assertEquals(1, ((ViewPager) list.findViewById(R.id.view_pager)).getCurrentItem());
        ((ViewGroup) list.findViewById(R.id.linear_layout_shanxuan)).getChildAt(0).performClick();
        DrawerLayout drawer = list.findViewById(R.id.drawer_layout);
        View left = list.findViewById(R.id.main_left_drawer_layout);
        // Caps the wait at 40 x 50 ms = 2 s. `computeScroll` advances the drawer's drag animation
        // between idles.
        for (int i = 0; i < 40 && !drawer.isDrawerOpen(left); i++) { // the slide runs frame by frame
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(left));
    }

    @Test
    public void movingAShortcutStoresTheNewOrder() throws IOException {
        String token = signIn("13900000002");
        CustomActivity custom = Robolectric.buildActivity(CustomActivity.class).setup().get();
        waitFor(() -> count(custom, R.id.dragGridView) == 6);
        assertTrue(visibleTexts(custom).containsAll(List.of("我的订单", "购物车", "收藏")));
        // `onMove(0, 2)` moves the first shortcut to index 2, so "我的订单", "购物车", "收藏" becomes
        // "购物车", "收藏", "我的订单".
        assertTrue(custom.onMove(0, 2));
        List<String> order = new ArrayList<>();
        // The new order is saved asynchronously, so the query is repeated until the first name
        // changes. An `IOException` is rethrown as `AssertionError` because the condition lambda
        // cannot throw checked exceptions.
        waitFor(() -> {
            order.clear();
            try {
                for (JsonElement s : send("POST", "/user/shortcutSetting/query", "{}", token).getAsJsonObject("data").getAsJsonArray("shortcutSettingVOList")) {
                    order.add(s.getAsJsonObject().get("name").getAsString());
                }
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            return order.get(0).equals("购物车");
        });
        // Only the first three entries move, and the last three keep their places.
        assertEquals(List.of("购物车", "收藏", "我的订单", "足迹", "关注", "收货地址"), order);
    }
}
