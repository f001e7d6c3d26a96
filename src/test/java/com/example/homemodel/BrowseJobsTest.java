package com.example.homemodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.appdouyan.AppTestSupport;
import com.example.appdouyan.MainActivity;
import com.example.homefragment.R;
import com.example.homemodel.activity.CommodityDetailsActivity;
import com.example.homemodel.activity.SouSuoActivity;
import com.example.homemodel.activity.StorXqActivity;
import com.example.homemodel.activity.WebActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.ralravan.ming.base.AbnerApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import q.rorbin.verticaltablayout.VerticalTabLayout;
import stubserver.Store;

/** J9-J12, J17, J18: the home tab, categories, search, goods detail, store and carousel pages. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest extends AppTestSupport {
    private static final String TSHIRT = "M20200731130501991b5a9663f203e48d780248841f7cce280";

    /** The home tab of the main screen, after its first replies. */
    private View home() throws Exception {
        signIn("13900000009");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                home = f.getView();
            }
        }
        RecyclerView goods = home.findViewById(R.id.home_recylerone);
        waitFor(() -> goods.getAdapter().getItemCount() > 0);
        settle();
        return home;
    }

    /** Lays the screen out so that lists bind their rows. */
    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 20000);
    }

    /** The texts of one view id in the rows of a list, in order. */
    private static List<String> rows(RecyclerView list, int id) {
        layout(list.getRootView());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static View row(RecyclerView list, int position) {
        layout(list.getRootView());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger drag of dy pixels over the view. */
    private static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 500, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 500 + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 500 + dy, 0));
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeTabShowsBannersGoodsInTheirOrdersAndStoresAndAsksAgain() throws Exception {
        View home = home();
        RecyclerView goods = home.findViewById(R.id.home_recylerone);
        ViewPager carousel = (ViewPager) ((ViewGroup) home.findViewById(R.id.flybanner)).getChildAt(0);
        assertEquals(3, carousel.getAdapter().getCount());
        // 精选推荐: best sellers first.
        assertEquals(List.of("加绒连帽卫衣", "纯棉圆领T恤", "羊绒围巾", "工装夹克", "真丝通勤衬衫", "羊毛半身裙"),
                rows(goods, R.id.text_view_shop_name));

        // Twenty more goods that outsell the others: load more asks for page 2 of 精选推荐.
        Store store = server.store();
        synchronized (store) {
            for (int i = 0; i < 20; i++) {
                JsonObject g = store.goods.get(TSHIRT).deepCopy();
                g.addProperty("code", "X" + i);
                g.addProperty("name", "新品" + i);
                g.addProperty("goodsSale", 100 + i);
                store.goods.put("X" + i, g);
            }
        }
        View refresh = home.findViewById(R.id.smartRefreshLayout_home);
        ((ViewGroup) refresh).getChildAt(0).scrollTo(0, 100000);
        drag(refresh, -300);
        waitFor(() -> goods.getAdapter().getItemCount() == 6 && rows(goods, R.id.text_view_shop_name).get(0).equals("加绒连帽卫衣"));
        assertEquals(List.of("加绒连帽卫衣", "纯棉圆领T恤", "羊绒围巾", "工装夹克", "真丝通勤衬衫", "羊毛半身裙"),
                rows(goods, R.id.text_view_shop_name));
        // Pull to refresh asks for the first page again.
        ((ViewGroup) refresh).getChildAt(0).scrollTo(0, 0);
        drag(refresh, 300);
        waitFor(() -> goods.getAdapter().getItemCount() == 10);
        assertEquals("新品19", rows(goods, R.id.text_view_shop_name).get(0));

        TabLayout tabs = home.findViewById(R.id.tablayout);
        tabs.getTabAt(3).select();
        waitFor(() -> rows(goods, R.id.text_view_shop_name).get(0).equals("羊绒围巾"));
        assertEquals(List.of("羊绒围巾", "工装夹克", "加绒连帽卫衣", "羊毛半身裙", "真丝通勤衬衫"),
                rows(goods, R.id.text_view_shop_name).subList(0, 5));
        tabs.getTabAt(2).select();
        RecyclerView stores = home.findViewById(R.id.home_recylerfour);
        waitFor(() -> stores.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, stores.getVisibility());
        assertEquals(View.GONE, goods.getVisibility());
        assertEquals(List.of("素白旗舰店", "木石男装", "拾光配饰"), rows(stores, R.id.stort_name));
    }
}
