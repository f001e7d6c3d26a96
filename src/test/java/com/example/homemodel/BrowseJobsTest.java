/*
 * Robolectric tests that drive the home tab of MainActivity and the category, search,
 * goods-detail, store and web screens it leads to, against a stub server whose Store they seed and
 * inspect. Each test signs in through the inherited helpers, builds screens with Robolectric,
 * waits with waitFor until replies reach the views, then compares bound row texts in adapter
 * order. Robolectric only records the Intent of a screen started by a click, so next() takes that
 * Intent, checks its target class and builds the activity from it. Every edit of the shared Store
 * here is made while holding the Store's lock.
 */
package com.example.homemodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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
import com.ralravan.ming.base.utils.SharedPreUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import q.rorbin.verticaltablayout.VerticalTabLayout;
import stubserver.Store;

/** J9-J12, J17, J18: the home tab, categories, search, goods detail, store and carousel pages. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest extends AppTestSupport {
    /**
     * Key of a goods entry in store.goods; the paging test deep-copies that entry as the template
     * for twenty extra goods.
     */
    private static final String TSHIRT = "M20200731130501991b5a9663f203e48d780248841f7cce280";

    /** The home tab of the main screen, after its first replies. */
    private View home() throws Exception {
        signIn("13900000009");
        // setup() takes the activity through create, start and resume, so its fragments are
        // attached and have views before the loop reads them.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = null;
        // The home view is taken from whichever attached fragment is a HomeFragment; the goods
        // list lookup below depends on it.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                home = f.getView();
            }
        }
        RecyclerView goods = home.findViewById(R.id.home_recylerone);
        // The goods list has no items until the first reply is bound; waiting on a non-zero count
        // keeps callers from reading an empty list.
        waitFor(() -> goods.getAdapter().getItemCount() > 0);
        settle();
        return home;
    }

    /** Lays the screen out so that lists bind their rows. */
    private static void layout(View root) {
        // An exact 1080 by 20000 pixel size gives a RecyclerView room to create a view holder for
        // every item of these short lists; at a phone-sized height,
        // findViewHolderForAdapterPosition returns null for rows off screen and the text lookups
        // would fail.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 20000);
    }

    /** The texts of one view id in the rows of a list, in order. */
    private static List<String> rows(RecyclerView list, int id) {
        // The whole root is laid out, not just the list, because a list can sit inside other
        // views, such as a row of another list, that have to be measured with it.
        layout(list.getRootView());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row is looked up by adapter position, so the returned texts follow adapter
            // order, not the order of child views.
            texts.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static View row(RecyclerView list, int position) {
        // Same layout as rows(), so the holder for the position exists; a position past the end
        // gives a null holder and a NullPointerException.
        layout(list.getRootView());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger drag of dy pixels over the view. */
    private static void drag(View view, float dy) {
        // The three events share the down time t and are 10 ms apart; the finger starts at y 500
        // and ends at 500 + dy, so dy -300 moves 500, 350, 200 (an upward swipe, used for load
        // more) and dy 300 moves 500, 650, 800 (a pull down, used for refresh).
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 500, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 500 + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 500 + dy, 0));
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the Intent it returns, so each call consumes one recorded
        // start; with none recorded it gives null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the recorded Intent hands the new activity the same extras a real start
        // would.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static View withText(View root, String text) {
        // Depth-first, children in index order; the first TextView whose whole text matches is
        // returned, or null when none does. contentEquals compares characters with any
        // CharSequence, styled text included.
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
        // The banner address of the carousel reply's activity entry is pointed at a PNG served by
        // the stub server under app.base.url, so the home image view gets a real picture to
        // decode.
        synchronized (server.store()) {
            server.store().files.put("h5.png", PNG);
            server.store().fileTypes.put("h5.png", "image/png");
            server.store().seed.getAsJsonObject("h5Activity").addProperty("bannerAddress", System.getProperty("app.base.url") + "/file/h5.png");
        }
        View home = home();
        RecyclerView goods = home.findViewById(R.id.home_recylerone);
        // The carousel's ViewPager is the first child of the flybanner container; its adapter
        // holds three pages.
        ViewPager carousel = (ViewPager) ((ViewGroup) home.findViewById(R.id.flybanner)).getChildAt(0);
        assertEquals(3, carousel.getAdapter().getCount());
        // The activity picture comes with the carousel's reply.
        waitFor(() -> ((ImageView) home.findViewById(R.id.home_image_view)).getDrawable() != null);
        assertNotNull(((ImageView) home.findViewById(R.id.home_image_view)).getDrawable());
        // 精选推荐: best sellers first.
        assertEquals(List.of("加绒连帽卫衣", "纯棉圆领T恤", "羊绒围巾", "工装夹克", "真丝通勤衬衫", "羊毛半身裙"),
                rows(goods, R.id.text_view_shop_name));

        // Twenty more goods that outsell the others: load more shows the first twenty rows of 精选推荐.
        Store store = server.store();
        // Twenty copies of the T-shirt get codes X0 to X19, names 新品0 to 新品19 and goodsSale 100 to
        // 119; with the six seeded goods 26 are ranked, and by sales the first twenty run from
        // 新品19 down to 新品0, as the checks below expect.
        synchronized (store) {
            for (int i = 0; i < 20; i++) {
                JsonObject g = store.goods.get(TSHIRT).deepCopy();
                g.addProperty("code", "X" + i);
                g.addProperty("name", "新品" + i);
                g.addProperty("goodsSale", 100 + i);
                store.goods.put("X" + i, g);
            }
        }
        // The refresh layout's content is scrolled to its bottom before the upward drag so the
        // drag reaches the footer and counts as load more; further down it is scrolled back to the
        // top so a downward drag counts as refresh.
        View refresh = home.findViewById(R.id.smartRefreshLayout_home);
        ((ViewGroup) refresh).getChildAt(0).scrollTo(0, 100000);
        drag(refresh, -300);
        // Load more leaves 20 rows: 新品19 first (sale 119) and 新品0 last (sale 100).
        waitFor(() -> goods.getAdapter().getItemCount() == 20);
        assertEquals("新品19", rows(goods, R.id.text_view_shop_name).get(0));
        assertEquals("新品0", rows(goods, R.id.text_view_shop_name).get(19));
        // Pull to refresh asks for the first page again.
        ((ViewGroup) refresh).getChildAt(0).scrollTo(0, 0);
        drag(refresh, 300);
        // After refresh only one page of ten rows is left, still led by 新品19.
        waitFor(() -> goods.getAdapter().getItemCount() == 10);
        assertEquals("新品19", rows(goods, R.id.text_view_shop_name).get(0));

        TabLayout tabs = home.findViewById(R.id.tablayout);
        tabs.getTabAt(3).select();
        // The tab's reply is awaited through the first row's text, not the count, because both
        // tabs can show the same number of rows.
        waitFor(() -> rows(goods, R.id.text_view_shop_name).get(0).equals("羊绒围巾"));
        assertEquals(List.of("羊绒围巾", "工装夹克", "加绒连帽卫衣", "羊毛半身裙", "真丝通勤衬衫"),
                rows(goods, R.id.text_view_shop_name).subList(0, 5));
        // Pull to refresh reloads the tab that is showing.
        drag(refresh, 300);
        // settle() rather than waitFor, since the first row is 羊绒围巾 both before and after this
        // refresh.
        settle();
        assertEquals("羊绒围巾", rows(goods, R.id.text_view_shop_name).get(0));
        tabs.getTabAt(2).select();
        // Tab 2 swaps the goods list for the store list: the stores are shown and the goods list
        // is gone.
        RecyclerView stores = home.findViewById(R.id.home_recylerfour);
        waitFor(() -> stores.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, stores.getVisibility());
        assertEquals(View.GONE, goods.getVisibility());
        assertEquals(List.of("素白旗舰店", "木石男装", "拾光配饰"), rows(stores, R.id.stort_name));

        // Back on 精选推荐, load more goes on until a reply is short; another tab starts from page one.
        tabs.getTabAt(0).select();
        // Back on tab 0 the first row is 新品19 again; each load more below grows the list, first to
        // 20, then to 26, the twenty added goods plus the six seeded ones.
        waitFor(() -> rows(goods, R.id.text_view_shop_name).get(0).equals("新品19"));
        for (int count : new int[]{20, 26}) {
            ((ViewGroup) refresh).getChildAt(0).scrollTo(0, 100000);
            drag(refresh, -300);
            waitFor(() -> goods.getAdapter().getItemCount() == count);
            assertEquals(count, goods.getAdapter().getItemCount());
        }
        tabs.getTabAt(3).select();
        // Picking tab 3 drops the extra pages: it shows ten rows, one page.
        waitFor(() -> goods.getAdapter().getItemCount() == 10);
        assertEquals(10, goods.getAdapter().getItemCount());
    }

    @Test
    public void categoryTabsShowTheirSubTypesAndASubTypeListsItsGoods() throws Exception {
        View home = home();
        // image_fenlei opens ClassifyActivity, whose first tab fills the grid with four sub-types.
        home.findViewById(R.id.image_fenlei).performClick();
        ClassifyActivity classify = next((Activity) home.getContext(), ClassifyActivity.class);
        RecyclerView grid = classify.findViewById(R.id.right_recyler_two);
        waitFor(() -> grid.getAdapter().getItemCount() == 4);
        assertEquals(List.of("上衣", "裤装", "连衣裙", "外套"), rows(grid, R.id.text_view_top));

        ((VerticalTabLayout) classify.findViewById(R.id.tab_layout)).setTabSelected(1);
        // Tab 1's list holds one category row, and that row carries its own nested list of
        // sub-types.
        RecyclerView list = classify.findViewById(R.id.right_recyler);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(List.of("男装"), rows(list, R.id.titlename));
        // row() lays out the whole root, so the nested sub-type list inside row 0 binds its rows
        // too.
        RecyclerView subTypes = row(list, 0).findViewById(R.id.top_recylerview);
        assertEquals(List.of("卫衣", "夹克", "休闲裤"), rows(subTypes, R.id.pinpai));
        // Sub-type row 0 opens SouSuoActivity, which lists one goods.
        row(subTypes, 0).performClick();
        SouSuoActivity results = next(classify, SouSuoActivity.class);
        RecyclerView goods = results.findViewById(R.id.goods_recylerviews);
        waitFor(() -> goods.getAdapter().getItemCount() > 0);
        settle();
        assertEquals(List.of("加绒连帽卫衣"), rows(goods, R.id.text_view_shop_name));

        // A grid tile lists the goods of its type and of the types under it.
        row(grid, 0).performClick();
        // The grid tile lists three goods where the single sub-type above listed one.
        SouSuoActivity tops = next(classify, SouSuoActivity.class);
        RecyclerView topGoods = tops.findViewById(R.id.goods_recylerviews);
        waitFor(() -> topGoods.getAdapter().getItemCount() > 0);
        settle();
        assertEquals(List.of("纯棉圆领T恤", "真丝通勤衬衫", "加绒连帽卫衣"), rows(topGoods, R.id.text_view_shop_name));

        // A tab whose category has no rows shows none, not the rows of the tab before it.
        synchronized (server.store()) {
            // S41 is removed before tab 3 is picked; waiting for a count of zero shows the list
            // was emptied, not left showing the earlier tab's row.
            server.store().categories.remove("S41");
        }
        ((VerticalTabLayout) classify.findViewById(R.id.tab_layout)).setTabSelected(3);
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void searchListsMatchesKeepsHistoryAndTheBrandFilterNarrows() throws Exception {
        View home = home();
        home.findViewById(R.id.sousuo).performClick();
        Activity main = (Activity) home.getContext();
        SouSuoActivity search = next(main, SouSuoActivity.class);
        EditText box = search.findViewById(R.id.ed_Text);
        // The keyword is submitted through the editor action, the way the keyboard's search key
        // sends it.
        box.setText("绒");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        layout(box.getRootView()); // the results page, shown now, makes its goods tab
        RecyclerView goods = search.findViewById(R.id.goods_recylerviews);
        waitFor(() -> goods.getAdapter().getItemCount() == 2);
        assertEquals(List.of("加绒连帽卫衣", "羊绒围巾"), rows(goods, R.id.text_view_shop_name));

        // The filter button is found by its text, 筛选, anywhere in the decor view.
        withText(search.getWindow().getDecorView(), "筛选").performClick();
        RecyclerView brands = search.findViewById(R.id.brand_recylerview);
        // Three brands load into the filter panel; picking one and committing cuts the two matches
        // to one.
        waitFor(() -> brands.getAdapter().getItemCount() == 3);
        row(brands, 1).performClick(); // 木石
        search.findViewById(R.id.button_commit_screen).performClick();
        waitFor(() -> goods.getAdapter().getItemCount() == 1);
        assertEquals(List.of("加绒连帽卫衣"), rows(goods, R.id.text_view_shop_name));

        // The next open shows the keyword in the history, which can be cleared.
        home.findViewById(R.id.sousuo).performClick();
        // A second search screen opened from the same main activity shows one history entry, the
        // keyword of the first search.
        SouSuoActivity again = next(main, SouSuoActivity.class);
        ViewGroup history = again.findViewById(R.id.flowlayout);
        assertEquals(1, history.getChildCount());
        assertEquals("绒", ((TextView) history.getChildAt(0)).getText().toString());
        // Delete shows a popup; its yes button empties both the history layout and the table
        // behind AbnerApplication.getDao().
        again.findViewById(R.id.delete).performClick();
        shadowOf(again.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.yes).performClick();
        assertEquals(0, history.getChildCount());
        assertTrue(AbnerApplication.getDao().loadAll().isEmpty());
    }

    /** Clicks the carousel image at the position (0 or 1: the shown page and the one after it). */
    private static void clickCarousel(View home, int position) {
        ViewPager carousel = (ViewPager) ((ViewGroup) home.findViewById(R.id.flybanner)).getChildAt(0);
        // Layout makes the ViewPager create its page views as children, which are then clicked by
        // child index, not by adapter position.
        layout(home.getRootView());
        carousel.getChildAt(position).performClick();
    }

    @Test
    public void goodsDetailScreensShowTheGoodsFromTheListsThatOpenThem() throws Exception {
        View home = home();
        Activity main = (Activity) home.getContext();
        // The first goods row, the best seller 加绒连帽卫衣, opens GoodsCommodityActivity.
        row(home.findViewById(R.id.home_recylerone), 0).performClick();
        GoodsCommodityActivity detail = next(main, GoodsCommodityActivity.class);
        // A non-empty title shows the detail reply has been bound; settle() then lets the rest of
        // the screen fill before its fields are read.
        waitFor(() -> text(detail, R.id.text_view_goods_title).length() > 0);
        settle();
        assertEquals("加绒连帽卫衣", text(detail, R.id.text_view_goods_title));
        assertEquals("￥219.00", text(detail, R.id.text_view_goodsprice));
        assertEquals("木石男装", text(detail, R.id.text_view_store));
        assertEquals("1/3", text(detail, R.id.img_num));
        assertEquals(6, ((RecyclerView) detail.findViewById(R.id.recyclerview_tuijian)).getAdapter().getItemCount());
        anotherColourAsksForTheSizeAgain(detail);

        // Carousel page 0 opens GoodsCommodityActivityTwo for the T-shirt, which also shows a
        // comment count, a rate and the first comment.
        clickCarousel(home, 0);
        GoodsCommodityActivityTwo first = next(main, GoodsCommodityActivityTwo.class);
        waitFor(() -> text(first, R.id.text_view_goods_title).length() > 0);
        assertEquals("纯棉圆领T恤", text(first, R.id.text_view_goods_title));
        assertEquals("2  条", text(first, R.id.text_view_commentnumber));
        assertEquals("好评率50%", text(first, R.id.text_view_favorablerate));
        assertEquals("面料很舒服，版型好看", text(first, R.id.text_view_text));
        anotherColourAsksForTheSizeAgain(first);
    }

    /** In the add-to-cart popup, a size and then another colour: the size is asked for again. */
    private static void anotherColourAsksForTheSizeAgain(Activity detail) {
        settle();
        // Earlier toasts are cleared, so the final check can only see a toast shown after this
        // popup opened.
        ShadowToast.reset();
        detail.findViewById(R.id.text_view_addshopcart).performClick();
        // The popup is the app's latest PopupWindow, not a view of the activity, so it is reached
        // through the application shadow.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView sizes = popup.findViewById(R.id.recylerview_chima);
        // Sizes arrive after the popup is shown, so a row is awaited before size 0 and then colour
        // row 1 are tapped.
        waitFor(() -> sizes.getAdapter().getItemCount() > 0);
        row(sizes, 0).findViewById(R.id.size_item).performClick();
        row(popup.findViewById(R.id.recylerview_color), 1).performClick();
        settle();
        popup.findViewById(R.id.button_gwc).performClick();
        assertEquals("请选择尺码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storePageFromABrandStoreRowOpensItsGoodsWhichCanBeCollected() throws Exception {
        View home = home();
        ((TabLayout) home.findViewById(R.id.tablayout)).getTabAt(2).select();
        // Tab 2 shows the stores; row 1 opens that store's StorXqActivity page.
        RecyclerView stores = home.findViewById(R.id.home_recylerfour);
        waitFor(() -> stores.getAdapter().getItemCount() == 3);
        row(stores, 1).performClick();
        StorXqActivity store = next((Activity) home.getContext(), StorXqActivity.class);
        // stor_goods is a plain ViewGroup, not a list, so its goods are read by child index once
        // both children have been added.
        ViewGroup goods = store.findViewById(R.id.stor_goods);
        waitFor(() -> goods.getChildCount() == 2);
        assertEquals("木石男装", text(store, R.id.stor_name));
        assertEquals("工装夹克", ((TextView) goods.getChildAt(1).findViewById(R.id.stor_goods_name)).getText().toString());

        goods.getChildAt(1).performClick();
        CommodityDetailsActivity detail = next(store, CommodityDetailsActivity.class);
        waitFor(() -> text(detail, R.id.text_view_xq_name).length() > 0);
        settle();
        assertEquals("工装夹克", text(detail, R.id.text_view_xq_name));
        assertEquals("￥459.00", text(detail, R.id.text_view_xq_price));
        assertEquals(6, ((RecyclerView) detail.findViewById(R.id.recylerview_xq)).getAdapter().getItemCount());
        // Collecting stores the goods code under the signed-in user's code, which the app keeps in
        // shared preferences under usercode.
        View collect = detail.findViewById(R.id.checkbox_commodity);
        collect.performClick();
        String user = SharedPreUtils.getString(AbnerApplication.app, "usercode");
        // getOrDefault with an empty set keeps the wait from failing while the user has no
        // collection entry yet.
        waitFor(() -> !server.store().goodsCollections.getOrDefault(user, Set.of()).isEmpty());
        assertEquals(Set.of("M20200804120000317ce6409b35ccb489729e92e261c3fbefa"), server.store().goodsCollections.get(user));

        // The detail's store link opens the same store page.
        detail.findViewById(R.id.dianpu).performClick();
        // The store link passes the store code in the storcode extra; SH02 is the store whose row
        // opened this detail.
        assertEquals("SH02", next(detail, StorXqActivity.class).getIntent().getStringExtra("storcode"));
    }

    @Test
    public void carouselImagesAfterTheFirstOpenTheActivityPage() throws Exception {
        View home = home();
        // Carousel page 1, the one after the shown page, opens WebActivity; the check reads the
        // URL the shadow WebView last loaded.
        clickCarousel(home, 1);
        WebActivity page = next((Activity) home.getContext(), WebActivity.class);
        WebView web = page.findViewById(R.id.web_view);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("http://photos.example/activity/new.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void categoryResultsSortAndFilterByPriceAndSeasonWithinTheCategory() throws Exception {
        signIn("13900000019");
        // Results are opened straight from an Intent with a goodstypecode extra, without the home
        // screen, and list three goods.
        Intent intent = new Intent(AbnerApplication.app, SouSuoActivity.class).putExtra("goodstypecode", "T01");
        SouSuoActivity results = Robolectric.buildActivity(SouSuoActivity.class, intent).setup().get();
        RecyclerView goods = results.findViewById(R.id.goods_recylerviews);
        waitFor(() -> goods.getAdapter().getItemCount() == 3);
        // Each sort leaves the count at three, so each wait watches the first row: goodsjiage puts
        // the T-shirt first, goods_xiaoliang the hoodie.
        results.findViewById(R.id.goodsjiage).performClick();
        waitFor(() -> rows(goods, R.id.text_view_shop_name).get(0).equals("纯棉圆领T恤"));
        assertEquals(List.of("纯棉圆领T恤", "加绒连帽卫衣", "真丝通勤衬衫"), rows(goods, R.id.text_view_shop_name));
        results.findViewById(R.id.goods_xiaoliang).performClick();
        waitFor(() -> rows(goods, R.id.text_view_shop_name).get(0).equals("加绒连帽卫衣"));
        assertEquals(List.of("加绒连帽卫衣", "纯棉圆领T恤", "真丝通勤衬衫"), rows(goods, R.id.text_view_shop_name));

        ((TextView) results.findViewById(R.id.text_view_price_min)).setText("200");
        ((TextView) results.findViewById(R.id.text_view_price_max)).setText("400");
        // A 200 to 400 price range keeps two of the three goods; qiu then adds a second condition
        // and the next commit leaves one.
        results.findViewById(R.id.button_commit_screen).performClick();
        waitFor(() -> goods.getAdapter().getItemCount() == 2);
        assertEquals(List.of("真丝通勤衬衫", "加绒连帽卫衣"), rows(goods, R.id.text_view_shop_name));
        results.findViewById(R.id.qiu).performClick();
        results.findViewById(R.id.button_commit_screen).performClick();
        waitFor(() -> goods.getAdapter().getItemCount() == 1);
        assertEquals(List.of("加绒连帽卫衣"), rows(goods, R.id.text_view_shop_name));

        // An empty search keeps no history.
        ((EditText) results.findViewById(R.id.ed_Text)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The box is still empty because this screen was opened with a type code, not a keyword,
        // so the search stores nothing.
        assertTrue(AbnerApplication.getDao().loadAll().isEmpty());
    }
}
