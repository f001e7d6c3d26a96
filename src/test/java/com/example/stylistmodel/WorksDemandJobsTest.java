/*
 * Robolectric tests that drive the stylist tab of the app's main screen against the test server
 * from AppTestSupport. They cover listing works by tab, liking and unliking, publishing a work
 * with a gallery picture, opening a work's details, posting a demand over three screens, and
 * sorting my demands by status. Each test first sets up data through the server's HTTP calls
 * (register, signIn, send, author), then clicks through the screens, and checks both the server's
 * in-memory store and the text of bound RecyclerView rows. The rows, texts and choices helpers
 * force a layout so every adapter position is bound, and next hands a captured intent to a freshly
 * built activity. Because requests run asynchronously, assertions come only after waitFor or
 * settle.
 */
package com.example.stylistmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.appdouyan.AppTestSupport;
import com.example.appdouyan.MainActivity;
import com.example.stylistmodel.activity.DraftsActivity;
import com.example.stylistmodel.activity.PostDemandActivity;
import com.example.stylistmodel.activity.PostDemandActivityFour;
import com.example.stylistmodel.activity.PostDemandActivityThree;
import com.example.stylistmodel.activity.PostDemandActivityTwo;
import com.example.stylistmodel.activity.PublishedWorksActivity;
import com.example.stylistmodel.activity.PublishedWorksActivityTwo;
import com.example.stylistmodel.activity.WorkDetailsActivity;
import com.example.stylistmodel.fragment.Post_FragmentFour;
import com.example.stylistmodel.fragment.Post_FragmentOne;
import com.example.stylistmodel.fragment.Post_FragmentThree;
import com.example.stylistmodel.fragment.Post_FragmentTwo;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.utils.SharedPreUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** J37-J40: works and likes, publishing works, work details, posting a demand and my demands. */
@RunWith(RobolectricTestRunner.class)
public class WorksDemandJobsTest extends AppTestSupport {

    /** Registers another user and publishes works of the given types as that user. */
    private JsonObject author(String phone, String... types) throws IOException {
        // The new user's own authorization token is sent with each publish, so the works belong to
        // this author and not to whoever signs in afterwards.
        JsonObject user = register(phone);
        for (String type : types) {
            // Each work is titled with its type plus a fixed suffix, so a tab's expected titles
            // follow from the types: type "潮流" gives the title "潮流作品".
            send("POST", "/user/opus/issus", "{\"title\":\"" + type + "作品\",\"type\":\"" + type
                    + "\",\"visible\":\"全部\",\"text\":\"t\",\"iconAddress\":\"http://photos.example/w.jpg\"}",
                    user.get("authorization").getAsString());
        }
        return user;
    }

    /** The app's main screen switched to the stylist tab. */
    private MainActivity stylistTab() {
        // setup() runs the activity through create, start and resume, so its views exist before
        // the click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switching to the stylist tab starts that tab's first load, and settle lets it finish.
        main.findViewById(com.example.appdouyan.R.id.radio_btn_shejishi).performClick();
        settle();
        return main;
    }

    /** The rows of the list, laid out so that they bind. */
    private static List<View> rows(Activity activity, int listId) {
        return rows(activity.getWindow().getDecorView(), listId);
    }

    /**
     * Measuring at exactly 1080 by 20000 and laying out gives the list room to bind every row at
     * once, so each adapter position has a view holder. Without this layout pass
     * findViewHolderForAdapterPosition returns null and the loop throws.
     */
    private static List<View> rows(View root, int listId) {
        RecyclerView list = root.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        // The count comes from the adapter rather than the child views, so the result holds the
        // whole data set in adapter order.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    private static List<String> texts(Activity activity, int listId, int textId) {
        return texts(activity.getWindow().getDecorView(), listId, textId);
    }

    /**
     * Reads one TextView per row, in row order; a row without textId fails with a
     * NullPointerException.
     */
    private static List<String> texts(View root, int listId, int textId) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(root, listId)) {
            texts.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** Waits until the screen starts an activity of the type, and starts it with that intent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // A one-element array lets the lambda keep a matching intent across polls, since it may
        // only capture effectively final locals.
        Intent[] intent = new Intent[1];
        waitFor(() -> {
            // getNextStartedActivity removes each intent it returns, so starts of other types are
            // dropped while polling. Once a match is found, later polls that return null or
            // another type keep the earlier match.
            Intent started = shadowOf(from).getNextStartedActivity();
            intent[0] = started != null && started.getComponent() != null
                    && started.getComponent().getClassName().equals(type.getName()) ? started : intent[0];
            return intent[0] != null;
        });
        // The activity is built with the captured intent so that its extras reach the new screen.
        return Robolectric.buildActivity(type, intent[0]).setup().get();
    }

    /** The choices of the latest pop-up list. */
    private static List<View> choices() {
        // Pop-ups use one of two list ids, and whichever the content view contains is read.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        return rows(popup, popup.findViewById(R.id.recycler_view_pop) != null ? R.id.recycler_view_pop : R.id.recycler_view_pops);
    }

    private static List<String> choiceTexts() {
        List<String> texts = new ArrayList<>();
        for (View row : choices()) {
            texts.add(((TextView) row.findViewById(R.id.text_view_currencys)).getText().toString());
        }
        return texts;
    }

    /** Taps the choice with the given text in the latest pop-up list. */
    private static void choose(String text) {
        // If no choice has the text, indexOf gives -1 and get throws, so a missing option fails
        // the test.
        choices().get(choiceTexts().indexOf(text)).performClick();
    }

    @Test
    public void j37_worksListedByTabAndLikedWithTheCount() throws IOException {
        // One other user publishes four works of four different types, so the default tab expects
        // four rows.
        author("13900000001", "简约", "艺术", "潮流", "原创");
        signIn("13900000002");
        MainActivity main = stylistTab();
        waitFor(() -> rows(main, R.id.sheji_recyler).size() == 4);

        ((TabLayout) main.findViewById(R.id.shejishi_tablayout)).getTabAt(2).select();
        // The third tab keeps two of the four works, and the assertion fixes their order with the
        // later-published "潮流" first.
        waitFor(() -> rows(main, R.id.sheji_recyler).size() == 2);
        assertEquals(List.of("潮流作品", "艺术作品"), texts(main, R.id.sheji_recyler, R.id.text_view_chuangda));

        // The first tap on the heart likes the work. The row's count and the server's store must
        // both reach 1.
        rows(main, R.id.sheji_recyler).get(0).findViewById(R.id.image_view_dianzan).performClick();
        waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", texts(main, R.id.sheji_recyler, R.id.text_view_dianzani_num).get(0));
        // Sums the sizes of the per-work praise collections, so one like on any work gives 1 and
        // an unlike gives 0.
        assertEquals(1, server.store().praises.values().stream().mapToInt(s -> s.size()).sum());

        // A second tap on the same row toggles the like off again.
        rows(main, R.id.sheji_recyler).get(0).findViewById(R.id.image_view_dianzan).performClick();
        waitFor(() -> "取消点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", texts(main, R.id.sheji_recyler, R.id.text_view_dianzani_num).get(0));
        assertEquals(0, server.store().praises.values().stream().mapToInt(s -> s.size()).sum());
    }

    @Test
    public void worksTabsSendTheirTypeAndFollowShowsFollowedAuthors() throws IOException {
        // The followed author has two works and the other author has one, so the default tab shows
        // three.
        JsonObject followed = author("13900000011", "简约", "原创");
        author("13900000012", "简约");
        String me = signIn("13900000013");
        // The follow is stored on the server before the main screen opens, so the follow tab has
        // data on its first load.
        send("POST", "/user/follow/user", "{\"followUserCode\":\"" + followed.get("code").getAsString() + "\"}", me);
        MainActivity main = stylistTab();
        TabLayout tabs = main.findViewById(R.id.shejishi_tablayout);
        waitFor(() -> rows(main, R.id.sheji_recyler).size() == 3);

        // The tab at index 3 lists only the original works, the tab at index 0 lists both "简约"
        // works from both authors, and the tab at index 4 lists the followed author's works.
        tabs.getTabAt(3).select();
        waitFor(() -> rows(main, R.id.sheji_recyler).size() == 1);
        assertEquals(List.of("原创作品"), texts(main, R.id.sheji_recyler, R.id.text_view_chuangda));
        tabs.getTabAt(0).select();
        waitFor(() -> rows(main, R.id.sheji_recyler).size() == 2);
        assertEquals(List.of("简约作品", "简约作品"), texts(main, R.id.sheji_recyler, R.id.text_view_chuangda));
        tabs.getTabAt(4).select();
        // The check also looks at the content, because the previous tab already showed two rows
        // and a size test alone could pass before the new list arrives.
        waitFor(() -> rows(main, R.id.sheji_recyler).size() == 2
                && texts(main, R.id.sheji_recyler, R.id.text_view_chuangda).contains("原创作品"));
        assertEquals(List.of("原创作品", "简约作品"), texts(main, R.id.sheji_recyler, R.id.text_view_chuangda));
    }

    @Test
    public void j38_publishAWorkWithAPictureThenItIsListed() throws Exception {
        signIn("13900000021");
        MainActivity main = stylistTab();
        main.findViewById(R.id.linear_layout_fabuzuopin).performClick();
        // The signed-in user has published nothing, so the list of published works starts empty.
        PublishedWorksActivity works = next(main, PublishedWorksActivity.class);
        settle();
        assertEquals(0, rows(works, R.id.recylerview_pul).size());

        // The drafts entry opens the drafts screen, which is checked only by its title.
        works.findViewById(R.id.liner_layout_caogaoxiang).performClick();
        DraftsActivity drafts = next(works, DraftsActivity.class);
        assertEquals("草稿箱", drafts.getTitle().toString());

        works.findViewById(R.id.linearlayout_fabuzuopin).performClick();
        PublishedWorksActivityTwo form = next(works, PublishedWorksActivityTwo.class);
        ((EditText) form.findViewById(R.id.shurubiaoti)).setText("夏日长裙");
        ((EditText) form.findViewById(R.id.shuruzhengwen)).setText("棉麻");
        // The visibility row opens a pop-up with exactly these three choices in this order; the
        // type row below opens another pop-up.
        form.findViewById(R.id.relativelayout).performClick();
        assertEquals(List.of("设计师", "商户", "全部"), choiceTexts());
        choose("全部");
        form.findViewById(R.id.relativelayoutywo).performClick();
        choose("潮流");

        // A gallery answer without a file path uploads nothing.
        Uri noPath = Uri.parse("content://com.example.gallery/images/8");
        shadowOf(form.getContentResolver()).setCursor(noPath, new BaseCursor() {
            @Override
            public int getColumnIndexOrThrow(String column) {
                return 0;
            }

            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public String getString(int column) {
                return null;
            }
        });
        // onActivityResult is not public, so it is called through reflection with an OK result and
        // the path-less URI.
        Method result = PublishedWorksActivityTwo.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(form, 99, Activity.RESULT_OK, new Intent().setData(noPath));
        settle();
        // The empty file store shows that the path-less answer sent nothing to the server before
        // the real picture is picked.
        assertTrue(server.store().files.isEmpty());
        pickPicture(form, R.id.relativelayout_tutu, R.id.update_tutu);

        // Publishing returns to the published-works list, and the stored work must carry every
        // chosen value along with the uploaded picture's address.
        form.findViewById(R.id.fabu).performClick();
        PublishedWorksActivity listed = next(form, PublishedWorksActivity.class);
        // This takes the first stored work, which is the only one, since this user publishes
        // exactly once.
        JsonObject stored = server.store().opus.values().iterator().next();
        assertEquals(uploaded(), stored.get("iconAddress").getAsString());
        assertEquals("潮流", stored.get("type").getAsString());
        assertEquals("全部", stored.get("visible").getAsString());
        assertEquals("棉麻", stored.get("text").getAsString());
        // The list reloads by itself after publishing and shows the new title.
        waitFor(() -> rows(listed, R.id.recylerview_pul).size() == 1);
        assertEquals(List.of("夏日长裙"), texts(listed, R.id.recylerview_pul, R.id.text_view_pub_title));
    }

    /**
     * Picks a picture in the gallery from the row's pop-up and waits until the image view shows
     * another picture than before.
     */
    private static void pickPicture(Activity form, int rowId, int imageId) throws IOException {
        // All three permissions are granted before the tap, so any permission check in the app
        // sees them as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        ImageView image = form.findViewById(imageId);
        // The old drawable is kept so that a change can be detected by object identity.
        Drawable before = image.getDrawable();
        form.findViewById(rowId).performClick();
        // Taps the photo entry in the pop-up that the row opened.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_photo).performClick();
        Intent[] pick = new Intent[1];
        // Polls for a started-for-result ACTION_PICK intent; other started intents are consumed
        // and ignored.
        waitFor(() -> {
            ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
            pick[0] = started != null && Intent.ACTION_PICK.equals(started.intent.getAction()) ? started.intent : pick[0];
            return pick[0] != null;
        });
        Uri picked = Uri.parse("content://com.example.gallery/images/7");
        // Writes the PNG bytes to a cache file. The cursor below maps the "_data" column to index
        // 0 and returns this file's path, so the picked URI resolves to this file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dress.png");
        Files.write(file.toPath(), PNG);
        shadowOf(form.getContentResolver()).setCursor(picked, new BaseCursor() {
            @Override
            public int getColumnIndexOrThrow(String column) {
                return column.equals("_data") ? 0 : -1;
            }

            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public String getString(int column) {
                return file.getPath();
            }
        });
        // The result is delivered against the captured request, so it reaches the same handler a
        // real gallery reply would.
        shadowOf(form).receiveResult(pick[0], Activity.RESULT_OK, new Intent().setData(picked));
        // Succeeds only once a new drawable object is set; redrawing the same drawable does not
        // count.
        waitFor(() -> image.getDrawable() != null && image.getDrawable() != before);
        assertTrue(image.getDrawable() != null && image.getDrawable() != before);
    }

    /** The address the server serves its only uploaded file at, checked to be the picture. */
    private String uploaded() {
        // Requires exactly one stored upload whose bytes equal PNG. Any extra upload, such as one
        // from the path-less answer, fails here.
        assertEquals(1, server.store().files.size());
        String name = server.store().files.keySet().iterator().next();
        assertTrue(java.util.Arrays.equals(PNG, server.store().files.get(name)));
        // The expected address is the base URL from the app.base.url property, then "/file/", then
        // the stored name.
        return System.getProperty("app.base.url") + "/file/" + name;
    }

    @Test
    public void j39_aWorkOpensItsDetails() throws IOException {
        author("13900000031", "原创");
        signIn("13900000032");
        MainActivity main = stylistTab();
        waitFor(() -> rows(main, R.id.sheji_recyler).size() == 1);
        // Tapping the row's image starts the details screen. The intent is read at once without
        // waiting, so the start must happen during the click.
        rows(main, R.id.sheji_recyler).get(0).findViewById(R.id.image_view_renwu).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The "pubcode" extra must equal the key of the only stored work.
        assertEquals(server.store().opus.keySet().iterator().next(), intent.getStringExtra("pubcode"));
        WorkDetailsActivity details = Robolectric.buildActivity(WorkDetailsActivity.class, intent).setup().get();
        // The details screen is checked only for building and showing its content view.
        assertTrue(details.findViewById(android.R.id.content).isShown());
    }

    @Test
    public void j40_postADemandInThreeStepsThenItIsUnderMyDemands() throws IOException {
        signIn("13900000041");
        MainActivity main = stylistTab();
        main.findViewById(R.id.linear_layout_fabuxuqiu).performClick();
        // The first step of posting a demand is a form of text fields plus two pop-up choices.
        PostDemandActivityTwo one = next(main, PostDemandActivityTwo.class);
        ((EditText) one.findViewById(R.id.edit_text_title)).setText("春季外套设计");
        ((EditText) one.findViewById(R.id.edit_text_brandName)).setText("斗燕");
        ((EditText) one.findViewById(R.id.style)).setText("简约");
        ((EditText) one.findViewById(R.id.edit_text_iphone)).setText("13800000000");
        ((EditText) one.findViewById(R.id.fabric)).setText("棉");
        ((EditText) one.findViewById(R.id.ratio)).setText("60");
        one.findViewById(R.id.designerGrade).performClick();
        choose("lv2");
        // Choosing "自定义" opens a dialog, which is cancelled; the color row is then opened again
        // and a fixed color is chosen.
        one.findViewById(R.id.yanse).performClick();
        choose("自定义");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.text_quxiao).performClick();
        one.findViewById(R.id.yanse).performClick();
        choose("紫色");
        // The next button finishes the first step, so that step is not left on the back stack.
        one.findViewById(R.id.two_next).performClick();
        assertTrue(one.isFinishing());

        PostDemandActivityThree two = next(one, PostDemandActivityThree.class);
        ((TabLayout) two.findViewById(R.id.xuqiu_tablayout)).getTabAt(2).select();
        two.findViewById(R.id.three_next).performClick();
        PostDemandActivityFour three = next(two, PostDemandActivityFour.class);
        ((EditText) three.findViewById(R.id.beizhu)).setText("要防水");
        // A reference picture is picked on the last step, and it must be the only file uploaded.
        pickPicture(three, R.id.relativelayout_image, R.id.image_view_caokaotu);
        three.findViewById(R.id.two_next).performClick();
        waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));

        JsonObject demand = server.store().demands.values().iterator().next();
        assertEquals("春季外套设计", demand.get("title").getAsString());
        assertEquals("lv2", demand.get("designerGrade").getAsString());
        assertEquals("斗燕", demand.get("brandName").getAsString());
        assertEquals("13800000000", demand.get("iphone").getAsString());
        assertEquals("要防水", demand.get("remark").getAsString());
        // The demand must carry the user code saved in preferences at sign-in, both in the store
        // and in the last request body logged under the tag "fabuxuqiu: ".
        String me = SharedPreUtils.getString(AbnerApplication.app, "usercode");
        assertEquals(me, demand.get("userCode").getAsString());
        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("fabuxuqiu: ");
        assertTrue(sent.get(sent.size() - 1).msg.contains("\"userCode\":\"" + me + "\""));
        assertEquals("紫色", demand.get("color").getAsString());
        // Comparing the serialized entry also fixes the key order, with ratio before fabric.
        assertEquals("{\"ratio\":\"60\",\"fabric\":\"棉\"}", demand.getAsJsonArray("fabricList").get(0).toString());
        assertEquals("3", demand.getAsJsonArray("requireDetailList").get(0).getAsJsonObject().get("type").getAsString());
        assertEquals(uploaded(), demand.getAsJsonArray("bannerList").get(0).getAsJsonObject().get("bannerAddress").getAsString());
        // After a successful post the app opens my demands, which lists the new demand with its
        // title and type text.
        PostDemandActivity mine = next(three, PostDemandActivity.class);
        waitFor(() -> rows(mine, R.id.post_recylerview).size() == 1);
        assertEquals(List.of("春季外套设计"), texts(mine, R.id.post_recylerview, R.id.post_fengge));
        assertEquals(List.of("需设计稿和实物"), texts(mine, R.id.post_recylerview, R.id.typeleixing));
    }

    /** The demand titles of each tab of my demands, in tab order. */
    private static List<List<String>> demandTabs(PostDemandActivity mine) {
        List<List<String>> tabs = new ArrayList<>();
        for (Class<?> tab : List.of(Post_FragmentOne.class, Post_FragmentTwo.class, Post_FragmentThree.class, Post_FragmentFour.class)) {
            // Each tab's fragment is found by class, whatever its position in the fragment
            // manager; get() throws if a tab's fragment was never created.
            View root = mine.getSupportFragmentManager().getFragments().stream().filter(tab::isInstance).findFirst().get().getView();
            tabs.add(texts(root, R.id.post_recylerview, R.id.post_fengge));
        }
        return tabs;
    }

    @Test
    public void myDemandsAreSortedByStatus() throws IOException {
        String me = signIn("13900000051");
        // A second user acts as the designer who applies for demands.
        String designer = register("13900000052").get("authorization").getAsString();
        List<String> codes = new ArrayList<>();
        for (String title : new String[]{"已发布的", "进行中的", "已完成的", "已取消的"}) {
            // Posts four demands one by one, each with one detail, keeping their codes in posting
            // order.
            codes.add(send("POST", "/user/demand/issus", "{\"title\":\"" + title
                    + "\",\"requireDetailList\":[{\"type\":\"1\",\"price\":\"100\"}]}", me)
                    .getAsJsonObject("data").get("code").getAsString());
        }
        // The designer applies for the second and third demands only.
        send("POST", "/user/demand/apply", "{\"demandCode\":\"" + codes.get(1) + "\"}", designer);
        send("POST", "/user/demand/apply", "{\"demandCode\":\"" + codes.get(2) + "\"}", designer);
        // The status of the third and fourth demands is written straight into the store. The
        // expected lists put these two on the third and fourth tabs.
        server.store().demands.get(codes.get(2)).addProperty("status", 4);
        server.store().demands.get(codes.get(3)).addProperty("status", 2);

        MainActivity main = stylistTab();
        main.findViewById(R.id.wodexuqiu).performClick();
        PostDemandActivity mine = next(main, PostDemandActivity.class);
        List<List<String>> expected = List.of(List.of("已发布的"), List.of("进行中的"), List.of("已完成的"), List.of("已取消的"));
        // Waits until all four tabs have loaded, each showing exactly its own demand.
        waitFor(() -> demandTabs(mine).equals(expected));
        assertEquals(expected, demandTabs(mine));
    }
}
