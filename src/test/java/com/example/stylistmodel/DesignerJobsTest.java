/*
 * Drives the designer-side job screens through Robolectric against the test server behind
 * `AppTestSupport`. The screens covered are finding and applying for a demand, the designer's
 * order tabs and draft screens, the three designer rankings, and the recommended-designers entry.
 * Each test seeds users, demands, works and praises over HTTP with `register`, `send` and
 * `postDemand`, or edits `server.store()` directly, and then signs in as the acting user. Screens
 * are started from the intents the previous screen fired, so the flow runs screen to screen.
 * Replies arrive asynchronously, so assertions wait on `waitFor` conditions. Store reads and
 * writes lock the store object, the same monitor the server's replies wait on.
 */
package com.example.stylistmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.appdouyan.AppTestSupport;
import com.example.stylistmodel.activity.ChaKanJiaGaoActivity;
import com.example.stylistmodel.activity.JiaoGaoActivity;
import com.example.stylistmodel.activity.OrderScheduleActivity;
import com.example.stylistmodel.activity.OrderScheduleActivityTwo;
import com.example.stylistmodel.activity.PostDemandActivity;
import com.example.stylistmodel.activity.RecommendedDesignerActivity;
import com.example.stylistmodel.activity.SheJiShiZhiWangActivity;
import com.example.stylistmodel.activity.WoDeJieDanActivity;
import com.example.stylistmodel.activity.XuQiuXqActivity;
import com.example.stylistmodel.activity.XunZhaoXuqiuActivity;
import com.google.gson.JsonObject;
import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.utils.SharedPreUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 13, J41-J44: find demands, designer orders, designer rankings, recommended designers. */
@RunWith(RobolectricTestRunner.class)
public class DesignerJobsTest extends AppTestSupport {

    /** A demand as PostDemandActivityFour sends it (kind "2": goods only). */
    private String postDemand(String token, String title) throws IOException {
        String body = "{\"logoAddress\":\"http://photos.example/logo.jpg\",\"designerGrade\":\"lv2\",\"brandName\":\"斗燕\","
                + "\"color\":\"蓝色\",\"style\":\"复古\",\"remark\":\"加急\",\"bannerList\":[{\"bannerAddress\":\"http://photos.example/b.jpg\"}],"
                + "\"fabricList\":[{\"ratio\":\"20\",\"fabric\":\"丝\"}],\"userCode\":\"1234\",\"title\":\"" + title + "\",\"iphone\":\"13800000001\","
                + "\"requireDetailList\":[{\"type\":\"2\",\"price\":\"9\",\"materialPrice\":\"23\",\"fristTerm\":\"8\",\"fristRatio\":\"50\","
                + "\"secondTerm\":\"4\",\"secondRatio\":\"30\"}]}";
        // The reply's `data.code` is the key the demand is stored under in
        // `server.store().demands`, so the other helpers look it up by this value.
        return send("POST", "/user/demand/issus", body, token).getAsJsonObject("data").get("code").getAsString();
    }

    /**
     * A detached `RecyclerView` creates no view holders until it is measured and laid out, and
     * `findViewHolderForAdapterPosition` would then return null. The fixed 1080x1920 size gives
     * the first rows room to bind.
     */
    private static RecyclerView list(View root, int id) {
        RecyclerView rv = root.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /**
     * Returns 0 while the adapter has not been set yet, so `waitFor` conditions can poll before
     * the list reply arrives without a null dereference.
     */
    private static int count(View root, int id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) root.findViewById(id)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /**
     * The position must already be laid out, via `list`, or the view holder is null and this
     * throws.
     */
    private static List<String> rowTexts(RecyclerView rv, int position) {
        List<String> texts = new ArrayList<>();
        collect(rv.findViewHolderForAdapterPosition(position).itemView, texts);
        return texts;
    }

    /**
     * Walks depth-first in child order and keeps only `TextView` text, including subclasses such
     * as buttons. The returned list therefore follows layout order, which is the order the
     * expected lists are written in.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the root view of each pager fragment in tab order, which is only non-null once the
     * fragments have been created by `setup()`.
     */
    private static View[] pages(Activity a) {
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) ((ViewPager) a.findViewById(R.id.viewpage)).getAdapter();
        View[] views = new View[adapter.getCount()];
        for (int i = 0; i < views.length; i++) {
            views[i] = adapter.getItem(i).getView();
        }
        return views;
    }

    /**
     * Copies under the store lock, so assertions read a snapshot that a concurrent server reply
     * cannot change halfway through.
     */
    private JsonObject demand(String code) {
        synchronized (server.store()) {
            return server.store().demands.get(code).deepCopy();
        }
    }

    /**
     * Puts a demand into a status directly in the store, skipping the HTTP API, under the same
     * lock the server uses.
     */
    private void setStatus(String code, int status) {
        synchronized (server.store()) {
            server.store().demands.get(code).addProperty("status", status);
        }
    }

    @Test
    public void j41_findOpenDemandSeeDetailAndContactThenApply() throws IOException {
        // The publisher registers first, and the app then signs in as a different number, so the
        // screens are seen by a user who is not the demand's owner.
        String publisher = register("13800000001").get("authorization").getAsString();
        String code = postDemand(publisher, "春季新款");
        signIn("13900000002");

        XunZhaoXuqiuActivity find = Robolectric.buildActivity(XunZhaoXuqiuActivity.class).setup().get();
        // Exactly one row is expected because only one demand exists in the store.
        waitFor(() -> count(find.getWindow().getDecorView(), R.id.xun_recylerview) == 1);
        RecyclerView rv = list(find.getWindow().getDecorView(), R.id.xun_recylerview);
        assertEquals(List.of("斗燕", "发布者用户0001", "只需实物", "报价9", "发布于0天前"), rowTexts(rv, 0));
        // The row click passes the demand's store key as the `code` extra, which `XuQiuXqActivity`
        // needs to load the detail.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(find).getNextStartedActivity();
        assertEquals(code, open.getStringExtra("code"));

        XuQiuXqActivity detail = Robolectric.buildActivity(XuQiuXqActivity.class, open).setup().get();
        // The price and the image list arrive independently, so both are awaited before checking
        // the other fields.
        waitFor(() -> text(detail, R.id.objectPrice).equals("9元") && count(detail.getWindow().getDecorView(), R.id.image_recylerview) == 1);
        settle();
        assertEquals("斗燕", text(detail, R.id.xq_pinpaimingchwng));
        // The first payment is the price times the first ratio: 9 x 50% = 4.5, shown with two
        // decimals as "4.50元".
        assertEquals("4.50元", text(detail, R.id.objectFristPrice));
        assertEquals("定价的30%", text(detail, R.id.objectSecondRatio));
        assertEquals("23元", text(detail, R.id.materialPrice));
        assertEquals(List.of("丝", "占比20%"), rowTexts(list(detail.getWindow().getDecorView(), R.id.mianliao_recylerview), 0));

        detail.findViewById(R.id.chakanlianxifangshi).performClick();
        AlertDialog contact = ShadowAlertDialog.getLatestAlertDialog();
        // The number shown is the `iphone` value sent in the demand body.
        assertEquals("手机号13800000001", ((TextView) contact.findViewById(R.id.text_view_version)).getText().toString());
        contact.findViewById(R.id.button_confirm).performClick();

        detail.findViewById(R.id.shengqingjiedan).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.button_yes).performClick();
        // Applying moves the demand to status 3 in the store, and the applicant recorded is the
        // signed-in user's `usercode` from shared preferences.
        waitFor(() -> demand(code).get("status").getAsInt() == 3);
        settle();
        assertEquals(SharedPreUtils.getString(AbnerApplication.app, "usercode"), demand(code).get("applicant").getAsString());
        assertEquals(WoDeJieDanActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void j41_applyingForATakenDemandIsRefusedAndTheContactTapBeforeItsReplyShowsNoNumber() throws IOException {
        String publisher = register("13800000001").get("authorization").getAsString();
        String code = postDemand(publisher, "春季新款");
        // A third user applies first, so the demand is already taken when the signed-in user
        // tries.
        send("POST", "/user/demand/apply", "{\"demandCode\":\"" + code + "\"}", register("13700000003").get("authorization").getAsString());
        signIn("13900000002");

        XuQiuXqActivity detail;
        synchronized (server.store()) { // holds the replies back until the tap is done
            detail = Robolectric.buildActivity(XuQiuXqActivity.class, new Intent().putExtra("code", code)).setup().get();
            detail.findViewById(R.id.chakanlianxifangshi).performClick();
            // The detail reply has not been written yet, so the label holds only its prefix with
            // no phone number.
            assertEquals("手机号", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.text_view_version)).getText().toString());
        }
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.button_confirm).performClick();

        detail.findViewById(R.id.shengqingjiedan).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.button_yes).performClick();
        // The refusal comes back asynchronously as a toast, and no screen is started after it.
        waitFor(() -> "该需求已被接单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该需求已被接单", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void j42_designerOrdersByStatusScheduleDraftAndThePublisherViewsIt() throws IOException {
        String publisher = register("13800000001").get("authorization").getAsString();
        // Four demands are posted but only three get an applicant, so the unapplied one must
        // appear in none of the tabs, each of which expects exactly one row.
        String going = postDemand(publisher, "进行中的单");
        String done = postDemand(publisher, "已完成的单");
        String cancelled = postDemand(publisher, "已取消的单");
        postDemand(publisher, "没人接的单");
        String designer = signIn("13900000002");
        for (String c : new String[]{going, done, cancelled}) {
            send("POST", "/user/demand/apply", "{\"demandCode\":\"" + c + "\"}", designer);
        }
        // The "done" demand is given status 4 and the "cancelled" one status 2. The expected
        // titles then place them in the second and third tabs, with the untouched applied demand
        // in the first.
        setStatus(done, 4);
        setStatus(cancelled, 2);

        WoDeJieDanActivity orders = Robolectric.buildActivity(WoDeJieDanActivity.class).setup().get();
        View[] tabs = pages(orders);
        waitFor(() -> count(tabs[0], R.id.jiedan_recylerview) == 1 && count(tabs[1], R.id.jiedan_recylerview) == 1
                && count(tabs[2], R.id.jiedan_recylerview) == 1);
        String[] titles = {"进行中的单", "已完成的单", "已取消的单"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], rowTexts(list(tabs[i], R.id.jiedan_recylerview), 0).get(0));
        }
        assertEquals(List.of("进行中的单", "只需实物", "9", "已接单0天前", "用户0001"), rowTexts(list(tabs[0], R.id.jiedan_recylerview), 0));
        list(tabs[0], R.id.jiedan_recylerview).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent schedule = shadowOf(orders).getNextStartedActivity();
        assertEquals(going, schedule.getStringExtra("code"));

        // The schedule screen forwards the same `code` to the detail screen. A fresh instance is
        // then built from the same intent before the draft button is tried.
        OrderScheduleActivityTwo two = Robolectric.buildActivity(OrderScheduleActivityTwo.class, schedule).setup().get();
        two.findViewById(R.id.button_chakanxiangqing).performClick();
        assertEquals(going, shadowOf(two).getNextStartedActivity().getStringExtra("code"));
        two = Robolectric.buildActivity(OrderScheduleActivityTwo.class, schedule).setup().get();
        two.findViewById(R.id.jiaogao).performClick();
        Intent draft = shadowOf(two).getNextStartedActivity();
        // Opening the draft screen finishes the schedule screen.
        assertTrue(two.isFinishing());
        JiaoGaoActivity deliver = Robolectric.buildActivity(JiaoGaoActivity.class, draft).setup().get();
        assertTrue(visibleTexts(deliver).contains("查看交稿"));

        // Switching the stored token to the publisher's makes the next screen load the order as
        // its owner sees it.
        SharedPreUtils.put(AbnerApplication.app, "token", publisher);
        OrderScheduleActivity progress = Robolectric.buildActivity(OrderScheduleActivity.class, new Intent().putExtra("code", going)).setup().get();
        waitFor(() -> text(progress, R.id.xuqiuxq_title).equals("进行中的单"));
        assertEquals("只需实物", text(progress, R.id.xuqiuxq_leixing));
        assertEquals(demand(going).get("appleTime").getAsString(), text(progress, R.id.xuqiuxq_shijian));
        progress.findViewById(R.id.chakanjiaogao).performClick();
        Intent view = shadowOf(progress).getNextStartedActivity();
        ChaKanJiaGaoActivity drafts = Robolectric.buildActivity(ChaKanJiaGaoActivity.class, view).setup().get();
        waitFor(() -> text(drafts, R.id.fg).equals("复古") && count(drafts.getWindow().getDecorView(), R.id.shuxing_recylerview) == 1);
        assertEquals("斗燕", text(drafts, R.id.ppmc));
        assertEquals("蓝色", text(drafts, R.id.ys));
        // Unlike the demand detail screen, this list shows the ratio without a percent sign.
        assertEquals(List.of("丝", "占比20"), rowTexts(list(drafts.getWindow().getDecorView(), R.id.shuxing_recylerview), 0));
    }

    @Test
    public void j43_theThreeRankingsComeEachFromItsOwnEndpoint() throws IOException {
        // One user posts two works, another posts one work that two users praise, and a fourth
        // completes one demand. Each ranking should then lead with a different user.
        String many = register("13800000001").get("authorization").getAsString();
        String liked = register("13800000002").get("authorization").getAsString();
        String publisher = register("13800000003").get("authorization").getAsString();
        String doer = register("13800000004").get("authorization").getAsString();
        for (String title : new String[]{"一", "二"}) {
            send("POST", "/user/opus/issus", "{\"title\":\"" + title + "\",\"type\":\"简约\"}", many);
        }
        String work = send("POST", "/user/opus/issus", "{\"title\":\"三\",\"type\":\"艺术\"}", liked).getAsJsonObject("data").get("code").getAsString();
        for (String fan : new String[]{many, publisher}) {
            send("POST", "/user/opusPraise/issus", "{\"opusCode\":\"" + work + "\"}", fan);
        }
        String demand = postDemand(publisher, "单");
        send("POST", "/user/demand/apply", "{\"demandCode\":\"" + demand + "\"}", doer);
        setStatus(demand, 4);
        // A fifth user who took part in none of the seeding views the rankings.
        signIn("13900000009");

        SheJiShiZhiWangActivity kings = Robolectric.buildActivity(SheJiShiZhiWangActivity.class).setup().get();
        View[] tabs = pages(kings);
        waitFor(() -> count(tabs[0], R.id.jiedanwang_recylerview) == 3 && count(tabs[1], R.id.jiedanwang_recylerview) == 3
                && count(tabs[2], R.id.jiedanwang_recylerview) == 3);
        // The first tab's top row reads lv2 with no works. The second tab leads with the user
        // whose single work has two praises, and the third with the user who posted two works.
        assertEquals(List.of("lv2", "发布作品：0   被收藏数：0"), rowTexts(list(tabs[0], R.id.jiedanwang_recylerview), 0));
        assertEquals(List.of("lv1", "发布作品：1   被收藏数：2"), rowTexts(list(tabs[1], R.id.jiedanwang_recylerview), 0));
        assertEquals(List.of("lv1", "发布作品：2   被收藏数：0"), rowTexts(list(tabs[2], R.id.jiedanwang_recylerview), 0));
    }

    @Test
    public void j44_recommendedDesignersOpensFromMyDemands() throws IOException {
        signIn("13900000002");
        PostDemandActivity mine = Robolectric.buildActivity(PostDemandActivity.class).setup().get();
        // Tapping the recommended-designers row on the own-demands screen starts
        // `RecommendedDesignerActivity`.
        mine.findViewById(R.id.relative_layout_tuijieshejishi).performClick();
        Intent open = shadowOf(mine).getNextStartedActivity();
        assertEquals(RecommendedDesignerActivity.class.getName(), open.getComponent().getClassName());
        RecommendedDesignerActivity designers = Robolectric.buildActivity(RecommendedDesignerActivity.class, open).setup().get();
        assertTrue(visibleTexts(designers).containsAll(List.of("设计师推荐", "换一批")));
        settle();
    }
}
