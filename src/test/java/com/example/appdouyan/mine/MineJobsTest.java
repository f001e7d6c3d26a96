/*
 * Exercises the mine tab and the screens it leads to, all against the replacement server. These
 * cover profile editing, collections, footprints, follows, coupons, feedback, and the merchant and
 * after-sale pages. Each test signs in its own phone through signInAs, then seeds data in one of
 * two ways: HTTP requests sent as other users, or direct edits of server.store() made while
 * holding the store's lock. It then builds screens and clicks their views. Replies land on the
 * main looper, so checks go through waitFor, settle and waitForRow; waitForRow measures and lays
 * out a list again on each poll so its rows get bound. Results are checked both on screen and in
 * the store.
 */
package com.example.appdouyan.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.appdouyan.AppTestSupport;
import com.example.appdouyan.Login_Activity;
import com.example.appdouyan.MainActivity;
import com.example.appdouyan.ProblemActivity;
import com.example.appdouyan.R;
import com.example.appdouyan.mine.activity.AlterPersonalDataActivity;
import com.example.appdouyan.mine.activity.MerchantSettledActivity;
import com.example.appdouyan.mine.activity.PersonalDataActivity;
import com.example.appdouyan.mine.activity.SetupActivity;
import com.example.appdouyan.mine.activity.ShouHouActivity;
import com.example.appdouyan.mine.fragment.ShopFragment;
import com.example.appdouyan.mine.guanzhu.AttentionDynamicsFragment;
import com.example.appdouyan.mine.guanzhu.AttentionMineActivity;
import com.example.appdouyan.mine.guanzhu.UserIdFragment;
import com.example.appdouyan.mine.shoucang.CollectActivity;
import com.example.appdouyan.mine.shoucang.CollectionzuopinFragment;
import com.example.appdouyan.mine.shoucang.FindMineFragment;
import com.example.appdouyan.mine.youhuiquan.DiscountMineActivity;
import com.example.appdouyan.mine.zuji.FootprintActivity;
import com.example.findfragment.UserIdActivity;
import com.example.homemodel.GoodsCommodityActivity;
import com.example.homemodel.activity.AddShopActivity;
import com.example.homemodel.activity.CommodityDetailsActivity;
import com.example.minemodel.PrivacyActivity;
import com.example.stylistmodel.activity.PublishedWorksActivity;
import com.google.gson.JsonObject;
import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.utils.SharedPreUtils;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Jobs J24-J31: the mine tab and the screens it opens, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest extends AppTestSupport {
    /**
     * Goods codes the tests expect the server's goods data to hold. TEE is expected to show as
     * 纯棉圆领T恤 and SHIRT as 真丝通勤衬衫.
     */
    private static final String TEE = "M20200731130501991b5a9663f203e48d780248841f7cce280";
    private static final String SHIRT = "M202008010900003175b404268c3d42d64f16faf4f493395a0";

    /**
     * Both are set by signInAs. The token is sent as the authorization header, and userCode keys
     * the store's per-user maps.
     */
    private String token;
    private String userCode;

    private void signInAs(String phone) throws Exception {
        token = signIn(phone);
        // Read back from the preferences that signIn wrote, so this is the same code the app
        // itself uses.
        userCode = SharedPreUtils.getString(AbnerApplication.app, "usercode");
    }

    /** The main screen, agreement already accepted, switched to the mine tab. */
    private MineFragment openMineTab() {
        // commit writes synchronously, so the flag is stored before MainActivity is built on the
        // next line.
        AbnerApplication.app.getSharedPreferences("sfdyc", 0).edit().putBoolean("dyc", true).commit();
        // Built without an intent; this skips the launcher that StartTest goes through.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radio_btn_my).performClick();
        settle();
        return fragment(main, MineFragment.class);
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Returns the first match and fails the test when none exists, so callers can use the
        // result without a null check.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps the view and answers the activity the tap started. */
    private static Intent tap(View view) {
        view.performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so each tap sees only
        // the activity its own click started, or null if the click started none.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        // The view must exist and be a TextView, or the cast or the call throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lays the list out and answers its row at the position, or null before it is bound. */
    private static View row(View root, int listId, int position) {
        RecyclerView list = root.findViewById(listId);
        // A list that is not attached to a real screen is not laid out on its own. Measuring it at
        // exactly 1080x3000 and laying it out binds the rows that fit, and only positions bound
        // this way have a view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** Waits for the list's row at the position to show the text in the view. */
    private static View waitForRow(View root, int listId, int position, int id, String shown) {
        // The list is laid out again on every poll because rows can be rebound between polls. The
        // text is compared too, since a row can exist before it shows the expected data.
        waitFor(() -> row(root, listId, position) != null && shown.equals(text(row(root, listId, position), id)));
        View row = row(root, listId, position);
        // Repeated because waitFor returns after 10 s even when the row never appeared.
        assertNotNull(row);
        assertEquals(shown, text(row, id));
        return row;
    }

    /** Another user publishes a dynamic; answers its code. */
    private String publishDynamic(String authorToken, String text) throws Exception {
        // Posted with the author's token, so the dynamic belongs to a user other than the
        // signed-in one. The returned data.code is what the collection requests refer to.
        return send("POST", "/user/dynamic/issus", "{\"type\":\"穿搭\",\"city\":\"杭州\",\"text\":\"" + text
                + "\",\"hideAddress\":\"0\",\"pics\":\"\"}", authorToken).getAsJsonObject("data").get("code").getAsString();
    }

    private String publishWork(String authorToken, String title) throws Exception {
        // Same as publishDynamic but for a work. Its code is what praise requests and the pubcode
        // extra carry.
        return send("POST", "/user/opus/issus", "{\"title\":\"" + title + "\",\"type\":\"1\",\"visible\":\"1\","
                + "\"iconAddress\":\"\",\"text\":\"新作\"}", authorToken).getAsJsonObject("data").get("code").getAsString();
    }

    private Set<String> setOf(java.util.Map<String, Set<String>> sets) {
        // Copied while holding the store's lock, so a request being handled cannot change the set
        // mid-copy. A user without an entry gives the empty set. The copy is immutable and is
        // compared with equals.
        synchronized (server.store()) {
            return Set.copyOf(sets.getOrDefault(userCode, Set.of()));
        }
    }

    @Test
    public void j24MineTabShowsTheProfileAndOpensEachEntry() throws Exception {
        signInAs("13800000024");
        // The file is placed in the store directly, so the /file/me.png address used below serves
        // the PNG.
        synchronized (server.store()) {
            server.store().files.put("me.png", PNG);
            server.store().fileTypes.put("me.png", "image/png");
        }
        // The avatar address is built from the base-URL setting, so the app loads the picture from
        // the replacement server.
        send("POST", "/user/setting/info/details/modify", "{\"nickName\":\"小燕\",\"introduction\":\"爱穿搭\","
                + "\"iconAddress\":\"" + System.getProperty("app.base.url") + "/file/me.png\"}", token);
        View root = openMineTab().getView();
        // Two waits are needed because the nickname comes with the profile reply, and the drawable
        // only after the picture itself has downloaded.
        waitFor(() -> "小燕".equals(text(root, R.id.username)));
        waitFor(() -> ((ImageView) root.findViewById(R.id.image_user)).getDrawable() != null);
        assertNotNull(((ImageView) root.findViewById(R.id.image_user)).getDrawable());
        assertEquals("爱穿搭", text(root, R.id.grades));
        // With a session the login button is hidden; mineTabWithoutSessionOffersLogin covers the
        // opposite case.
        assertEquals(View.GONE, root.findViewById(R.id.button_login_register).getVisibility());

        // Each pair is a clickable view of the tab and the activity class its click must start.
        Object[][] entries = {
                {R.id.linear_shoucang, CollectActivity.class}, {R.id.linear_guanzhu, AttentionMineActivity.class},
                {R.id.linear_zuji, FootprintActivity.class}, {R.id.shouhou, ShouHouActivity.class},
                {R.id.fabu, PublishedWorksActivity.class}, {R.id.sjrz, MerchantSettledActivity.class},
                {R.id.image_user, PersonalDataActivity.class}, {R.id.linear_layout_yingsi, PrivacyActivity.class},
                {R.id.weitifankui, ProblemActivity.class}, {R.id.shezhi, SetupActivity.class},
                {R.id.gwc, AddShopActivity.class}};
        for (Object[] entry : entries) {
            assertEquals(((Class<?>) entry[1]).getName(), tap(root.findViewById((int) entry[0])).getComponent().getClassName());
        }
        // Pairs of view id name and label. Every order entry starts AllActivity, and only the
        // label in its "daifukuan" extra tells the entries apart.
        String[][] orders = {{"daifukuan", "待付款"}, {"daifahuo", "待发货"}, {"daishouhuo", "待收货"},
                {"daipingjia", "待评价"}, {"quanbu", "全部"}};
        for (String[] order : orders) {
            // The ids are looked up by resource name in the app's package.
            Intent all = tap(root.findViewById(root.getResources().getIdentifier(order[0], "id", "com.example.appdouyan")));
            assertEquals(AllActivity.class.getName(), all.getComponent().getClassName());
            assertEquals(order[1], all.getStringExtra("daifukuan"));
        }
        // 我的主页 opens the user page on the signed-in user.
        Intent home = tap(root.findViewById(R.id.linear_zhuye));
        // The page is opened with the signed-in user's own code, so the nickname set above shows
        // there.
        assertEquals(userCode, home.getStringExtra("code"));
        UserIdActivity page = Robolectric.buildActivity(UserIdActivity.class, home).setup().get();
        waitFor(() -> "小燕".equals(text(page, R.id.text_yonghunicheng)));
        assertEquals("小燕", text(page, R.id.text_yonghunicheng));
    }

    @Test
    public void mineTabWithoutSessionOffersLogin() {
        // No signInAs ran, so there is no stored session.
        MineFragment mine = openMineTab();
        View root = mine.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.button_login_register).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.username).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.image_user).getVisibility());
        assertEquals(Login_Activity.class.getName(), tap(root.findViewById(R.id.button_login_register)).getComponent().getClassName());
        // The login tap also finishes the activity that hosts the tab.
        assertTrue(mine.getActivity().isFinishing());
    }

    @Test
    public void j25PersonalDataIsEditedWithANewAvatar() throws Exception {
        signInAs("13800000025");
        // The controller is kept so this activity can later be cycled through its lifecycle and
        // show the saved profile.
        ActivityController<PersonalDataActivity> shown = Robolectric.buildActivity(PersonalDataActivity.class).setup();
        PersonalDataActivity personal = shown.get();
        // The default nickname follows the phone's last four digits, here 0025.
        waitFor(() -> "用户0025".equals(text(personal, R.id.info_name)));
        assertEquals("用户0025", text(personal, R.id.info_name));
        AlterPersonalDataActivity alter = Robolectric.buildActivity(AlterPersonalDataActivity.class,
                tap(personal.findViewById(R.id.base_bar_right))).setup().get();
        waitFor(() -> "用户0025".equals(text(alter, R.id.info_name)));

        // A picture picked in the gallery is uploaded and shown.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Permissions are granted first so the avatar click can reach the popup whose gallery
        // entry is clicked next.
        alter.findViewById(R.id.info_alter_imageview).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_photos).performClick();
        settle();
        // The picker is started for a result; receiveResult below delivers the answers to the
        // activity as if the gallery had replied.
        Intent pick = shadowOf(alter).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // An item the media store no longer lists (an empty cursor) uploads nothing.
        shadowOf(alter).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 9999)));
        // Lets any work from the empty pick finish before the real picture is picked.
        settle();
        ContentValues media = new ContentValues();
        media.put(MediaStore.Images.Media.DISPLAY_NAME, "avatar.png");
        media.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // Adds a row to Robolectric's media store. Its DATA column gives a file path, and the test
        // writes the PNG to that path itself, creating the directories first.
        Uri picked = alter.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, media);
        File picture;
        try (Cursor row = alter.getContentResolver().query(picked, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            picture = new File(row.getString(0));
        }
        picture.getParentFile().mkdirs();
        Files.write(picture.toPath(), PNG);
        // The same pick intent is answered so the result matches the request the activity made.
        shadowOf(alter).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        waitFor(() -> ((ImageView) alter.findViewById(R.id.info_imagview)).getDrawable() != null);
        assertNotNull(((ImageView) alter.findViewById(R.id.info_imagview)).getDrawable());

        ((TextView) alter.findViewById(R.id.info_name)).setText("燕子");
        ((TextView) alter.findViewById(R.id.info_jianjie)).setText("喜欢复古风");
        alter.findViewById(R.id.relative_layout_date).performClick();
        AlertDialog dates = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) dates.findViewById(R.id.date_picker)).updateDate(2001, 2, 5);
        // The dialog's confirm button applies the picked date to the screen.
        dates.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the UI work the dialog's click posted before the text is read.
        ShadowLooper.idleMainLooper();
        // DatePicker months count from zero, so updateDate(2001, 2, 5) shows as 2001年3月5日.
        assertEquals("2001年3月5日", text(alter, R.id.info_shengri));
        // Both sexes are picked in turn; the last pick, R.id.sex_nv, is the one that is saved.
        for (int sex : new int[]{R.id.sex_nan, R.id.sex_nv}) {
            alter.findViewById(R.id.relative_layout_sex).performClick();
            AlertDialog sexes = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            sexes.findViewById(sex).performClick();
            sexes.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(sex == R.id.sex_nan ? "男" : "女", text(alter, R.id.info_sex));
        }
        alter.findViewById(R.id.button_confirm).performClick();
        // The screen finishes only after the save reply arrives.
        waitFor(alter::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved;
        synchronized (server.store()) {
            // deepCopy takes a snapshot under the lock, so the asserts further down read values
            // that cannot change.
            saved = server.store().users.get(userCode).deepCopy();
            // Exactly one stored file shows that the pick missing from the media store uploaded
            // nothing.
            assertEquals(1, server.store().files.size());
            String name = server.store().files.keySet().iterator().next();
            // The profile's icon address ends in /file/ plus the stored file's name, which ties
            // the profile to the upload.
            assertTrue(saved.get("iconAddress").getAsString().endsWith("/file/" + name));
            assertTrue(java.util.Arrays.equals(PNG, server.store().files.get(name)));
        }
        assertEquals("燕子", saved.get("nickName").getAsString());
        assertEquals("喜欢复古风", saved.get("introduction").getAsString());
        assertEquals("2001年3月5日", saved.get("birthday").getAsString());
        // 2 is the stored value after 女 was picked last.
        assertEquals(2, saved.get("sex").getAsInt());

        // Cycling the kept screen through pause, stop, restart and resume is expected to make it
        // load the profile again.
        shown.pause().stop().restart().resume();
        waitFor(() -> "燕子".equals(text(personal, R.id.info_name)));
        assertEquals("燕子", text(personal, R.id.info_name));
        assertEquals("喜欢复古风", text(personal, R.id.info_jianjie));
        assertEquals("2001年3月5日", text(personal, R.id.info_shengri));
        assertEquals("女", text(personal, R.id.info_sex));
    }

    @Test
    public void personalDataNeedsANicknameAndAnIntroduction() throws Exception {
        signInAs("13800000026");
        AlterPersonalDataActivity alter = Robolectric.buildActivity(AlterPersonalDataActivity.class).setup().get();
        // The wait lets the loaded name arrive first, so it cannot overwrite the empty text set
        // next.
        waitFor(() -> "用户0026".equals(text(alter, R.id.info_name)));
        ((TextView) alter.findViewById(R.id.info_name)).setText("");
        alter.findViewById(R.id.button_confirm).performClick();
        // The nickname is checked before the introduction.
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        ((TextView) alter.findViewById(R.id.info_name)).setText("燕子");
        alter.findViewById(R.id.button_confirm).performClick();
        // A fresh user's introduction is expected to be empty, so the second rule stops the save.
        assertEquals("请输入个人简介", ShadowToast.getTextOfLatestToast());
        // settle lets any request finish, so the unchanged nickname in the store shows that
        // nothing was saved.
        settle();
        assertFalse(alter.isFinishing());
        synchronized (server.store()) {
            assertEquals("用户0026", server.store().users.get(userCode).get("nickName").getAsString());
        }
    }

    @Test
    public void j26CollectedDynamicsToggleShareAndReport() throws Exception {
        // The author is only registered, not signed in, so signInAs next stores the reader's
        // session.
        String author = register("13900000026").get("authorization").getAsString();
        signInAs("13800000126");
        String dynamic = publishDynamic(author, "今日通勤穿搭");
        // The reader collects the dynamic before the screen opens, so the first load already lists
        // it.
        send("POST", "/user/collection/dynamic", "{\"dynamicCode\":\"" + dynamic + "\"}", token);
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
        View tab = fragment(collect, FindMineFragment.class).getView();
        View row = waitForRow(tab, R.id.recyclerview_collect_found, 0, R.id.txet_view_neirong, "今日通勤穿搭");
        // The count shows 1 because the reader's collection is the dynamic's only one.
        assertEquals("1", text(row, R.id.text_view_dianzani_num));

        // The heart toggles the collection. This first click removes it, and the count drops from
        // 1 to 0 on the row.
        row.findViewById(R.id.image_view_dianzan).performClick();
        waitFor(() -> setOf(server.store().dynamicCollections).isEmpty());
        assertEquals(Set.of(), setOf(server.store().dynamicCollections));
        assertEquals("0", text(row, R.id.text_view_dianzani_num));
        // The second click collects it again and shows the 收藏成功 toast.
        row.findViewById(R.id.image_view_dianzan).performClick();
        waitFor(() -> !setOf(server.store().dynamicCollections).isEmpty());
        assertEquals(Set.of(dynamic), setOf(server.store().dynamicCollections));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        // The three-dot button opens a popup; its share entry starts a chooser.
        row.findViewById(R.id.image_view_sandian).performClick();
        Intent share = tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.fenxiang));
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the share intent in EXTRA_INTENT, and that intent's text is 暂无分享链接.
        assertEquals("暂无分享链接", share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        // A report takes two popups: jubao opens the list of reasons, and ds sends the report with
        // the reason 低俗色情.
        row.findViewById(R.id.image_view_sandian).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.jubao).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ds).performClick();
        // The toast appears only after the report reply, so the store is read after the wait.
        waitFor(() -> "举报成功,待审核".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server.store()) {
            assertEquals(1, server.store().reports.size());
            assertEquals(dynamic, server.store().reports.get(0).get("dynamicCode").getAsString());
            assertEquals("低俗色情", server.store().reports.get(0).get("text").getAsString());
        }
    }

    @Test
    public void anUncollectedDynamicStaysUncollectedWhenTheListReloads() throws Exception {
        String author = register("13900000126").get("authorization").getAsString();
        signInAs("13800000226");
        // The second dynamic collected shows at row 0 and the first at row 1.
        String first = publishDynamic(author, "第一条");
        String second = publishDynamic(author, "第二条");
        send("POST", "/user/collection/dynamic", "{\"dynamicCode\":\"" + first + "\"}", token);
        send("POST", "/user/collection/dynamic", "{\"dynamicCode\":\"" + second + "\"}", token);
        ActivityController<CollectActivity> shown = Robolectric.buildActivity(CollectActivity.class).setup();
        View tab = fragment(shown.get(), FindMineFragment.class).getView();
        waitForRow(tab, R.id.recyclerview_collect_found, 1, R.id.txet_view_neirong, "第一条");
        // Un-collects row 0, which holds 第二条.
        row(tab, R.id.recyclerview_collect_found, 0).findViewById(R.id.image_view_dianzan).performClick();
        waitFor(() -> setOf(server.store().dynamicCollections).size() == 1);
        // pause and resume make the list load again. 第一条 then moves to row 0, and the store must
        // still hold only it.
        shown.pause().resume();
        waitForRow(tab, R.id.recyclerview_collect_found, 0, R.id.txet_view_neirong, "第一条");
        settle();
        assertEquals(Set.of(first), setOf(server.store().dynamicCollections));
    }

    @Test
    public void j26CollectedGoodsOpenTheirDetailAndCollectedWorksAreLikedAndUnliked() throws Exception {
        String author = register("13900000027").get("authorization").getAsString();
        signInAs("13800000027");
        String work = publishWork(author, "秋季新作");
        // The reader's praise is what puts the work in the collected-works tab.
        send("POST", "/user/opusPraise/issus", "{\"opusCode\":\"" + work + "\"}", token);
        send("POST", "/user/collection/goods", "{\"goodsCode\":\"" + TEE + "\"}", token);
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();

        View goods = waitForRow(fragment(collect, ShopFragment.class).getView(), R.id.recylerview_conllectiongoods, 0,
                R.id.text_view_goods_name, "纯棉圆领T恤");
        // The whole row is tapped, so its item view must start the detail screen.
        Intent detail = tap(goods);
        assertEquals(GoodsCommodityActivity.class.getName(), detail.getComponent().getClassName());
        // The extra is named "goodscode" in lower case.
        assertEquals(TEE, detail.getStringExtra("goodscode"));
        GoodsCommodityActivity page = Robolectric.buildActivity(GoodsCommodityActivity.class, detail).setup().get();
        waitFor(() -> visibleTexts(page).contains("纯棉圆领T恤"));
        assertTrue(visibleTexts(page).contains("纯棉圆领T恤"));

        View works = fragment(collect, CollectionzuopinFragment.class).getView();
        waitForRow(works, R.id.recylerview_conllectionproduction, 0, R.id.text_view_chuangda, "秋季新作");
        assertEquals("1", text(row(works, R.id.recylerview_conllectionproduction, 0), R.id.text_view_dianzani_num));
        // Tapping the row's picture starts a screen with the work's code in the "pubcode" extra.
        assertEquals(work, tap(row(works, R.id.recylerview_conllectionproduction, 0).findViewById(R.id.image_view_renwu)).getStringExtra("pubcode"));
        // The first click removes the praise, taking the count from 1 to 0. The second click below
        // adds it back.
        row(works, R.id.recylerview_conllectionproduction, 0).findViewById(R.id.image_view_dianzan).performClick();
        waitFor(() -> "取消点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // The toast shows only after the reply, so the praise set has already changed when it is
        // read.
        assertEquals(Set.of(), setOf(server.store().praises));
        assertEquals("0", text(row(works, R.id.recylerview_conllectionproduction, 0), R.id.text_view_dianzani_num));
        row(works, R.id.recylerview_conllectionproduction, 0).findViewById(R.id.image_view_dianzan).performClick();
        waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Set.of(work), setOf(server.store().praises));
    }

    @Test
    public void collectionsWithNothingCollectedShowTheirPlaceholders() throws Exception {
        signInAs("13800000028");
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
        settle();
        // Each tab is waited for on its own because their loads finish independently of one
        // another.
        for (Class<? extends Fragment> tab : List.of(FindMineFragment.class, ShopFragment.class, CollectionzuopinFragment.class)) {
            View root = fragment(collect, tab).getView();
            waitFor(() -> root.findViewById(R.id.relative_layout_none).getVisibility() == View.VISIBLE);
            assertEquals(tab.getSimpleName(), View.VISIBLE, root.findViewById(R.id.relative_layout_none).getVisibility());
        }
    }

    @Test
    public void j27FootprintsListTheOpenedGoodsByDay() throws Exception {
        signInAs("13800000029");
        // Opening a goods detail records a footprint for the signed-in user on the server. The
        // screen is not kept.
        Robolectric.buildActivity(CommodityDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommodityDetailsActivity.class).putExtra("goodscode", TEE)).setup();
        waitFor(() -> {
            // The condition reads the store directly, so it takes the lock itself.
            synchronized (server.store()) {
                return !server.store().footprints.getOrDefault(userCode, List.of()).isEmpty();
            }
        });
        // An older footprint for SHIRT is added straight into the store, giving the list a second
        // day.
        JsonObject earlier = new JsonObject();
        earlier.addProperty("goodsCode", SHIRT);
        earlier.addProperty("time", "2020-08-01 10:00:00");
        synchronized (server.store()) {
            server.store().footprints.get(userCode).add(earlier);
        }
        FootprintActivity footprint = Robolectric.buildActivity(FootprintActivity.class).setup().get();
        View root = footprint.getWindow().getDecorView();
        // Footprints are grouped by day, newest first. Row 0 carries today's date in the
        // yyyy-MM-dd form of LocalDate.toString, and each day row holds its own nested list of
        // goods.
        View today = waitForRow(root, R.id.recylerview_zuji, 0, R.id.text_view_time_foot, LocalDate.now().toString());
        assertEquals("纯棉圆领T恤", text(row(today, R.id.foot_recylerview, 0), R.id.text_view_name_foot));
        View before = waitForRow(root, R.id.recylerview_zuji, 1, R.id.text_view_time_foot, "2020-08-01");
        assertEquals("真丝通勤衬衫", text(row(before, R.id.foot_recylerview, 0), R.id.text_view_name_foot));
        // Ticking a goods' box collects it.
        row(before, R.id.foot_recylerview, 0).findViewById(R.id.checkbox_foot).performClick();
        // Clicking the checkbox sends a collection request for SHIRT.
        waitFor(() -> setOf(server.store().goodsCollections).contains(SHIRT));
        assertEquals(Set.of(SHIRT), setOf(server.store().goodsCollections));
    }

    @Test
    public void j28FollowsListDynamicsWorksAndUsers() throws Exception {
        // The author's code is kept because the follow request needs it.
        JsonObject author = register("13900000030");
        signInAs("13800000030");
        publishDynamic(author.get("authorization").getAsString(), "关注的人的动态");
        String work = publishWork(author.get("authorization").getAsString(), "关注的作品");
        // Following the author and praising the work feed the tabs checked below.
        send("POST", "/user/follow/user", "{\"followUserCode\":\"" + author.get("code").getAsString() + "\"}", token);
        send("POST", "/user/opusPraise/issus", "{\"opusCode\":\"" + work + "\"}", token);
        AttentionMineActivity follows = Robolectric.buildActivity(AttentionMineActivity.class).setup().get();
        waitForRow(fragment(follows, AttentionDynamicsFragment.class).getView(), R.id.guanzhu_recylerview, 0,
                R.id.txet_view_neirong, "关注的人的动态");
        waitForRow(fragment(follows, CollectionzuopinFragment.class).getView(), R.id.recylerview_conllectionproduction, 0,
                R.id.text_view_chuangda, "关注的作品");
        // The users tab lists the followed author, whose default nickname comes from the phone's
        // last digits 0030.
        waitForRow(fragment(follows, UserIdFragment.class).getView(), R.id.recyclerview_userid, 0,
                R.id.text_view_username, "用户0030");
    }

    @Test
    public void j29CouponsOpenFromTheGoodsDetail() throws Exception {
        signInAs("13800000031");
        // The detail screen is built directly with TEE's code, without opening the mine tab.
        CommodityDetailsActivity detail = Robolectric.buildActivity(CommodityDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommodityDetailsActivity.class).putExtra("goodscode", TEE)).setup().get();
        settle();
        // The coupon entry on the goods detail starts the coupon screen.
        Intent coupons = tap(detail.findViewById(R.id.textview_youhuiquan));
        assertEquals(DiscountMineActivity.class.getName(), coupons.getComponent().getClassName());
        DiscountMineActivity screen = Robolectric.buildActivity(DiscountMineActivity.class, coupons).setup().get();
        assertEquals("优惠券", text(screen, R.id.base_bar_title));
    }

    @Test
    public void j30ProblemFeedbackIsSentAndKept() throws Exception {
        signInAs("13800000032");
        ProblemActivity problem = Robolectric.buildActivity(ProblemActivity.class).setup().get();
        // An empty text is refused with a toast. settle then shows that the screen stays open and
        // nothing else happens.
        problem.findViewById(R.id.tijiao).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        settle();
        assertFalse(problem.isFinishing());
        ((TextView) problem.findViewById(R.id.ed_Text)).setText("商品图片加载慢");
        problem.findViewById(R.id.tijiao).performClick();
        // The screen finishes only after the submit reply.
        waitFor(problem::isFinishing);
        assertTrue(problem.isFinishing());
        assertEquals("提交成功，待审核", ShadowToast.getTextOfLatestToast());
        synchronized (server.store()) {
            assertEquals(1, server.store().feedback.size());
            assertEquals("商品图片加载慢", server.store().feedback.get(0).get("text").getAsString());
            // The server records the sender's code from the token, so it must equal the signed-in
            // user's code.
            assertEquals(userCode, server.store().feedback.get(0).get("userCode").getAsString());
        }
    }

    @Test
    public void j31MerchantSettledAndAfterSaleOpenFromTheirEntries() throws Exception {
        signInAs("13800000033");
        View root = openMineTab().getView();
        // Each entry's tap intent is used to build its screen, so the intent's extras reach it.
        MerchantSettledActivity merchant = Robolectric.buildActivity(MerchantSettledActivity.class,
                tap(root.findViewById(R.id.sjrz))).setup().get();
        assertEquals("商家入驻", text(merchant, R.id.base_bar_title));
        ShouHouActivity afterSale = Robolectric.buildActivity(ShouHouActivity.class, tap(root.findViewById(R.id.shouhou))).setup().get();
        assertEquals("退款售后", text(afterSale, R.id.base_bar_title));
    }

    /** Lays the list out in full and drags its refresh layout up, as a user asks for more. */
    private static int loadMore(View tab, int list) {
        RecyclerView rv = tab.findViewById(list);
        // A height of 100000 lets every row of the first page be laid out, with none left below
        // the visible area.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 100000);
        int before = rv.getAdapter().getItemCount();
        View refresh = tab.findViewById(R.id.smart_refresh_layout);
        long t = SystemClock.uptimeMillis();
        // The press at y 500 and the release at y 200 form a 300 px upward drag, with no move
        // events in between.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 500, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 200, 0));
        // Returns after 10 s even if nothing loaded; the caller's second assertion then catches
        // it.
        waitFor(() -> rv.getAdapter().getItemCount() != before);
        return before;
    }

    // Collections and follows show a first page of 10; load more adds the next page after it.
    @Test
    public void loadMoreAddsTheNextPageOfCollectionsAndFollows() throws Exception {
        JsonObject author = register("13900000035");
        String by = author.get("authorization").getAsString();
        signInAs("13800000035");
        send("POST", "/user/follow/user", "{\"followUserCode\":\"" + author.get("code").getAsString() + "\"}", token);
        // Eleven rounds give 11 collected dynamics, 11 praised works and 11 more followed users.
        // Their phones run from 13900001100 to 13900001110. With the author they make 12 follows.
        for (int i = 0; i < 11; i++) {
            send("POST", "/user/collection/dynamic", "{\"dynamicCode\":\"" + publishDynamic(by, "动态" + i) + "\"}", token);
            send("POST", "/user/opusPraise/issus", "{\"opusCode\":\"" + publishWork(by, "作品" + i) + "\"}", token);
            send("POST", "/user/follow/user", "{\"followUserCode\":\"" + register(String.format("139000011%02d", i)).get("code").getAsString() + "\"}", token);
        }
        synchronized (server.store()) {
            // The values are copied first so the map can be changed while looping. Each goods
            // gains a twin whose code ends in "b", so the expected 12 collected goods are twice
            // the number held before.
            for (JsonObject g : List.copyOf(server.store().goods.values())) {
                JsonObject copy = g.deepCopy();
                copy.addProperty("code", g.get("code").getAsString() + "b");
                server.store().goods.put(copy.get("code").getAsString(), copy);
            }
            server.store().goodsCollections.put(userCode, new java.util.HashSet<>(server.store().goods.keySet()));
        }
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
        AttentionMineActivity follows = Robolectric.buildActivity(AttentionMineActivity.class).setup().get();
        settle();
        // Each entry is a tab's fragment, its list id and the total expected after one load more.
        // Every first page holds 10.
        Object[][] tabs = {{fragment(collect, FindMineFragment.class), R.id.recyclerview_collect_found, 11},
                {fragment(collect, ShopFragment.class), R.id.recylerview_conllectiongoods, 12},
                {fragment(collect, CollectionzuopinFragment.class), R.id.recylerview_conllectionproduction, 11},
                {fragment(follows, AttentionDynamicsFragment.class), R.id.guanzhu_recylerview, 11},
                {fragment(follows, UserIdFragment.class), R.id.recyclerview_userid, 12}};
        for (Object[] tab : tabs) {
            View root = ((Fragment) tab[0]).getView();
            // loadMore answers the count before loading, which is the first page's size.
            assertEquals(tab[0].getClass().getSimpleName(), 10, loadMore(root, (int) tab[1]));
            assertEquals(tab[2], ((RecyclerView) root.findViewById((int) tab[1])).getAdapter().getItemCount());
        }
    }
}
