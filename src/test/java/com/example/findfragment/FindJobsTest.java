/*
 * Robolectric tests drive the app's find tab, its publish form, detail page and user page against
 * a test server reached through inherited helpers (signIn, register, send, waitFor, settle,
 * server). Each test seeds users, dynamics, follows and collections over the server API, opens
 * screens with Robolectric.buildActivity, clicks views, and polls with waitFor because server
 * answers arrive off the main thread. The private helpers at the end bind RecyclerView rows, read
 * their texts, fetch the latest popup, simulate refresh drags, and write PNG files wrapped as
 * picker results. Toasts, popups and dialogs are read as Robolectric's latest ones, so the order
 * of clicks in a test decides which popup a lookup finds.
 */
package com.example.findfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.appdouyan.AppTestSupport;
import com.example.appdouyan.MainActivity;
import com.example.appdouyan.mine.guanzhu.AttentionMineActivity;
import com.example.appdouyan.mine.shoucang.CollectActivity;
import com.example.findfragment.fragment.FindFragment;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J32-J36: the find tab's feeds, publishing, detail and comments, collect/share/report, user page. */
@RunWith(RobolectricTestRunner.class)
public class FindJobsTest extends AppTestSupport {

    /** J32: the four pages show the server's dynamics; the type rows filter them; refresh and load more. */
    @Test
    public void feedsShowTheServersDynamicsFilteredByType() throws Exception {
        // signIn yields the token that later send and publish calls pass as the authorization;
        // code(token) maps it back to a user code.
        String me = signIn("13800000001");
        // register returns the new user's session JSON, whose authorization and code fields are
        // read below.
        JsonObject other = register("13800000002");
        String them = other.get("authorization").getAsString();
        // Two dynamics are by the other user (types 穿搭 and 潮流) and one is by me (潮流); the first
        // one's code is kept for collecting.
        String first = publish(them, "穿搭一", "穿搭");
        publish(them, "潮流一", "潮流");
        publish(me, "我的潮流", "潮流");
        // The other user collects 穿搭一, giving it one collection more than the rest, which decides
        // its place on the 推荐 page.
        send("POST", "/user/collection/dynamic", "{\"dynamicCode\":\"" + first + "\"}", them);
        // Following the other user fills the 关注 page with their two dynamics.
        send("POST", "/user/follow/user", "{\"followUserCode\":\"" + code(other) + "\"}", me);

        MainActivity main = openFind().get();
        // All four pages load separately, so this waits for every expected count: 我的 1, 关注 2, 最新
        // 3, 推荐 3.
        waitFor(() -> texts(main, R.id.wode_recylerview).size() == 1 && texts(main, R.id.guanzhu_recylerview).size() == 2
                && texts(main, R.id.zuixin_recylerview).size() == 3 && texts(main, R.id.tuijie_recylerview).size() == 3);
        // The newest dynamic comes first: 我的潮流 was published last.
        assertEquals(Arrays.asList("我的潮流", "潮流一", "穿搭一"), texts(main, R.id.zuixin_recylerview));
        assertEquals(3, texts(main, R.id.tuijie_recylerview).size());
        assertEquals(Arrays.asList("潮流一", "穿搭一"), texts(main, R.id.guanzhu_recylerview));
        assertEquals(Collections.singletonList("我的潮流"), texts(main, R.id.wode_recylerview));

        // text_view_bianji reveals the type rows held in the gone view.
        main.findViewById(R.id.text_view_bianji).performClick();
        assertTrue(main.findViewById(R.id.gone).isShown());
        // Filtering by 穿搭 leaves one row on three pages and empties 我的, whose only dynamic is 潮流.
        main.findViewById(R.id.linear_layout_chuanda).performClick();
        waitFor(() -> texts(main, R.id.zuixin_recylerview).size() == 1 && texts(main, R.id.wode_recylerview).isEmpty()
                && texts(main, R.id.tuijie_recylerview).size() == 1 && texts(main, R.id.guanzhu_recylerview).size() == 1);
        assertEquals(Collections.singletonList("穿搭一"), texts(main, R.id.zuixin_recylerview));
        assertEquals(Collections.singletonList("穿搭一"), texts(main, R.id.tuijie_recylerview));
        assertEquals(Collections.singletonList("穿搭一"), texts(main, R.id.guanzhu_recylerview));
        // The linear_layout_richang row brings the counts back to the unfiltered 3, 2 and 3.
        main.findViewById(R.id.linear_layout_richang).performClick();
        waitFor(() -> texts(main, R.id.zuixin_recylerview).size() == 3 && texts(main, R.id.guanzhu_recylerview).size() == 2
                && texts(main, R.id.tuijie_recylerview).size() == 3);
        assertEquals(2, texts(main, R.id.guanzhu_recylerview).size());
        // 推荐 keeps its order (most collected first) under a filter.
        assertEquals("穿搭一", texts(main, R.id.tuijie_recylerview).get(0));

        // Pull to refresh picks up a new dynamic; load more keeps the same rows; with no follows the
        // attention page shows its empty view.
        publish(them, "新穿搭", "穿搭");
        // A drag of +400 starts near the top and pulls down to refresh; -400 starts near the
        // bottom and pushes up to load more.
        View refresh = main.findViewById(R.id.smart_refresh_layout);
        pull(refresh, 400);
        // After the refresh the new dynamic makes three rows on 关注, and it sits on top as the
        // newest.
        waitFor(() -> texts(main, R.id.guanzhu_recylerview).size() == 3);
        assertEquals("新穿搭", texts(main, R.id.guanzhu_recylerview).get(0));
        // Loading more with nothing left must not append duplicates, so the three rows stay as
        // they were.
        pull(refresh, -400);
        settle();
        assertEquals(Arrays.asList("新穿搭", "潮流一", "穿搭一"), texts(main, R.id.guanzhu_recylerview));
        // The same follow request sent again undoes the follow, so the next refresh finds no
        // followed users and shows relative_layout_none.
        send("POST", "/user/follow/user", "{\"followUserCode\":\"" + code(other) + "\"}", me);
        pull(refresh, 400);
        waitFor(() -> main.findViewById(R.id.relative_layout_none).isShown());
        assertFalse(main.findViewById(R.id.guanzhu_recylerview).isShown());
    }

    /**
     * The attention page: ten rows a page, load more appends the next page, a resume asks page 1
     * again; the pages' views rebuilt stay subscribed.
     */
    @Test
    public void attentionPagesAppendAndAResumeStartsOver() throws Exception {
        String me = signIn("13800000001");
        JsonObject other = register("13800000002");
        // Eleven dynamics are one more than a page of ten, so load more has exactly one row to
        // add.
        for (int i = 0; i < 11; i++) {
            publish(other.get("authorization").getAsString(), "动态" + i, "穿搭");
        }
        send("POST", "/user/follow/user", "{\"followUserCode\":\"" + code(other) + "\"}", me);
        ActivityController<MainActivity> controller = openFind();
        MainActivity main = controller.get();
        // The feed pages are child fragments of FindFragment, so their manager is reached through
        // it.
        FragmentManager pages = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FindFragment).findFirst().get().getChildFragmentManager();
        // Detaching and attaching each page tears down and rebuilds its view; commitNow applies
        // both at once, so the rebuilt views exist before waitFor starts polling.
        for (Fragment page : pages.getFragments()) {
            pages.beginTransaction().detach(page).commitNow();
            pages.beginTransaction().attach(page).commitNow();
        }
        waitFor(() -> texts(main, R.id.guanzhu_recylerview).size() == 10);
        assertEquals(10, texts(main, R.id.guanzhu_recylerview).size());
        // Load more appends page two; with newest first, 动态10 stays at index 0 and the oldest,
        // 动态0, lands at index 10.
        pull(main.findViewById(R.id.smart_refresh_layout), -400);
        waitFor(() -> texts(main, R.id.guanzhu_recylerview).size() == 11);
        assertEquals("动态10", texts(main, R.id.guanzhu_recylerview).get(0));
        assertEquals("动态0", texts(main, R.id.guanzhu_recylerview).get(10));

        // The second follow request undoes the follow, so the page 1 request made on resume comes
        // back empty.
        send("POST", "/user/follow/user", "{\"followUserCode\":\"" + code(other) + "\"}", me);
        controller.pause().resume();
        waitFor(() -> main.findViewById(R.id.relative_layout_none).isShown());
        assertFalse(main.findViewById(R.id.guanzhu_recylerview).isShown());
    }

    /** J33: publish with text, type, city and two pictures picked through PictureSelector. */
    @Test
    public void publishUploadsEachPictureAndTheDynamicShowsInTheFeeds() throws Exception {
        signIn("13800000001");
        ActivityController<MainActivity> controller = openFind();
        MainActivity main = controller.get();
        // faxian_fabu starts FaBuActivity; its intent is taken from the shadow and used to build
        // the form.
        main.findViewById(R.id.faxian_fabu).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        FaBuActivity fabu = Robolectric.buildActivity(FaBuActivity.class, next).setup().get();

        // With every field empty the first check to fail is the text one.
        fabu.findViewById(R.id.text_view_fabu).performClick();
        assertEquals("请输入正文", ShadowToast.getTextOfLatestToast());
        ((EditText) fabu.findViewById(R.id.edit_text_text)).setText("周末穿搭分享");
        fabu.findViewById(R.id.edit_text_zhuti).performClick();
        // The first option of the theme popup writes 穿搭 into edit_text_zhuti.
        popupView().findViewById(R.id.text_view_one_pop).performClick();
        assertEquals("穿搭", ((TextView) fabu.findViewById(R.id.edit_text_zhuti)).getText().toString());
        ((EditText) fabu.findViewById(R.id.edit_text_city)).setText("杭州");

        // Granting storage and camera permissions lets the picker start without a permission
        // prompt.
        shadowOf(fabu.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        // Row 0 of imagerecycler is the add tile; the list holds one item before any pick, so two
        // picked pictures make three.
        row(fabu, R.id.imagerecycler, 0).findViewById(R.id.imageview2).performClick();
        // tv_photos starts PictureSelectorActivity for a result; settle lets that start happen
        // before it is read.
        popupView().findViewById(R.id.tv_photos).performClick();
        settle();
        Intent picker = shadowOf(fabu).getNextStartedActivityForResult().intent;
        assertEquals(PictureSelectorActivity.class.getName(), picker.getComponent().getClassName());
        // Two colours give the files different bytes, so each upload can be matched to its file.
        File red = picture("a.png", 0xffff0000);
        File blue = picture("b.png", 0xff0000ff);
        List<LocalMedia> picked = new ArrayList<>(Arrays.asList(media(red), media(blue)));
        // receiveResult delivers the picker's OK result to the form as if the picker had returned.
        shadowOf(fabu).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        waitFor(() -> ((RecyclerView) fabu.findViewById(R.id.imagerecycler)).getAdapter().getItemCount() == 3);
        assertEquals(3, ((RecyclerView) fabu.findViewById(R.id.imagerecycler)).getAdapter().getItemCount());

        fabu.findViewById(R.id.text_view_fabu).performClick();
        // The form finishes itself after a successful publish; waitFor covers the uploads and the
        // publish call.
        waitFor(fabu::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // Only one dynamic exists in the store, so its first value is the one just published.
        JsonObject stored = server.store().dynamics.values().iterator().next();
        assertEquals("周末穿搭分享", stored.get("text").getAsString());
        assertEquals("穿搭", stored.get("type").getAsString());
        assertEquals("杭州", stored.get("city").getAsString());
        String[] pics = stored.get("pics").getAsString().split(";");
        assertEquals(2, pics.length);
        // The uploads run side by side, so the pictures may come back in either order.
        List<String> uploaded = new ArrayList<>();
        for (String pic : pics) {
            // Each pic URL ends in the name the server filed the upload under; byte arrays compare
            // by identity, so they are Base64-encoded to compare contents.
            uploaded.add(Base64.getEncoder().encodeToString(server.store().files.get(pic.substring(pic.lastIndexOf('/') + 1))));
        }
        assertTrue(uploaded.contains(Base64.getEncoder().encodeToString(Files.readAllBytes(red.toPath()))));
        assertTrue(uploaded.contains(Base64.getEncoder().encodeToString(Files.readAllBytes(blue.toPath()))));

        // Pausing and resuming MainActivity reloads the feeds so the new dynamic appears.
        controller.pause().resume();
        waitFor(() -> texts(main, R.id.tuijie_recylerview).size() == 1);
        View feedRow = row(main, R.id.tuijie_recylerview, 0);
        assertEquals("#穿搭", ((TextView) feedRow.findViewById(R.id.text_view_chuangda)).getText().toString());
        // The row's nested picture list shows both uploaded pictures.
        assertEquals(2, ((RecyclerView) feedRow.findViewById(R.id.recylerview_attention)).getAdapter().getItemCount());
    }

    /**
     * Pictures picked without compression are each saved to a file of their own (or left out when
     * that cannot be written); the uploading dialog stays until the last upload has answered.
     */
    @Test
    public void pickedPicturesAreEachSavedAndTheDialogWaitsForTheLastUpload() throws Exception {
        signIn("13800000001");
        // Built without an intent, the form is used only through onActivityResult here.
        FaBuActivity fabu = Robolectric.buildActivity(FaBuActivity.class).setup().get();
        // The Pictures folder is not created yet, so saving the first picked picture fails.
        File pictures = new File(Environment.getExternalStorageDirectory(), "Pictures");
        // Without a Pictures folder a picked gallery picture cannot be saved, so it is left out.
        LocalMedia content = media(picture("d.png", 0xff000000));
        content.setPath("content://media" + content.getPath());
        content.setCompressed(false);
        // The picker's result is handed straight to onActivityResult; with nothing saved, no
        // upload dialog shows and the list keeps only its add tile.
        fabu.onActivityResult(99, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(content))));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, adapterSize(fabu, R.id.imagerecycler));

        // With the folder in place each uncompressed picture is saved to its own file there and
        // then uploaded.
        pictures.mkdirs();
        List<LocalMedia> picked = new ArrayList<>(Arrays.asList(media(picture("a.png", 0xffff0000)),
                media(picture("b.png", 0xff0000ff))));
        for (LocalMedia media : picked) {
            media.setCompressed(false);
        }
        fabu.onActivityResult(99, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        waitFor(() -> adapterSize(fabu, R.id.imagerecycler) == 3);
        // Two files in Pictures and two stored uploads show one saved file and one upload per
        // picture.
        assertEquals(2, pictures.list().length);
        assertEquals(2, server.store().files.size());

        // A picture whose file is gone fails at once, while the other's upload is held back.
        picked = new ArrayList<>(Arrays.asList(media(new File(pictures, "gone.png")), media(picture("c.png", 0xff00ff00))));
        // While this block holds the store's monitor, the c.png upload stays unanswered; 25 rounds
        // of idling the main looper with 20 ms sleeps (about 500 ms) give the failure time to be
        // handled while the dialog must still be showing.
        synchronized (server.store()) {
            fabu.onActivityResult(99, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
            for (int i = 0; i < 25; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        }
        // Once the monitor is released the held upload answers and the dialog closes.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Four items are the add tile, a.png, b.png and c.png; gone.png is left out.
        assertEquals(4, adapterSize(fabu, R.id.imagerecycler));
    }

    /** J34: the detail from a feed row shows the dynamic; a comment and replies show after sending. */
    @Test
    public void detailShowsTheDynamicAndItsCommentsAndReplies() throws Exception {
        String me = signIn("13800000001");
        publish(me, "今日穿搭", "穿搭");
        MainActivity main = openFind().get();
        waitFor(() -> texts(main, R.id.tuijie_recylerview).size() == 1);
        // Tapping a feed row starts DynamicContentActivity with the intent read on the next line.
        row(main, R.id.tuijie_recylerview, 0).performClick();
        DynamicContentActivity detail = Robolectric.buildActivity(DynamicContentActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> text(detail, R.id.text_view_neirong_mm).equals("今日穿搭"));
        assertEquals("#穿搭", text(detail, R.id.text_view_type_mm));
        // commrnt_numtwo shows the comment count: none yet, so 0条.
        assertEquals("0条", text(detail, R.id.commrnt_numtwo));
        // publish always sends one picture URL, so the detail lists one picture.
        assertEquals(1, adapterSize(detail, R.id.find_imageview_recylerview));

        // text_view_xiepinglun opens the comment popup with et_discuss and btn_confirm.
        detail.findViewById(R.id.text_view_xiepinglun).performClick();
        View popup = popupView();
        ((EditText) popup.findViewById(R.id.et_discuss)).setText("好看");
        submitAfterKeyboard(popup, R.id.btn_confirm);
        // The count rising to 1条 shows the comment was sent and the list reloaded.
        waitFor(() -> text(detail, R.id.commrnt_numtwo).equals("1条"));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        View comment = row(detail, R.id.recyler_view_comment, 0);
        assertEquals("好看", ((TextView) comment.findViewById(R.id.text_view_neirong_pl)).getText().toString());

        // text_view_huifu_pl on a comment opens the reply popup, which uses et_discusss and
        // btn_confirms.
        comment.findViewById(R.id.text_view_huifu_pl).performClick();
        popup = popupView();
        ((EditText) popup.findViewById(R.id.et_discusss)).setText("谢谢");
        submitAfterKeyboard(popup, R.id.btn_confirms);
        waitFor(() -> replies(detail).equals(Collections.singletonList("谢谢")));
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());

        // The reply button of a reply answers in the same comment's thread.
        RecyclerView nested = row(detail, R.id.recyler_view_comment, 0).findViewById(R.id.huifu_recylerview);
        // Row 0 of the nested list is the first reply; its text_view_huifu opens the same reply
        // popup.
        row(nested, 0).findViewById(R.id.text_view_huifu).performClick();
        popup = popupView();
        ((EditText) popup.findViewById(R.id.et_discusss)).setText("不客气");
        submitAfterKeyboard(popup, R.id.btn_confirms);
        waitFor(() -> replies(detail).size() == 2);
        // The second reply is appended after the first in the same comment's nested list.
        assertEquals(Arrays.asList("谢谢", "不客气"), replies(detail));
    }

    /** J35: collect with its count, share through the chooser and report, from a feed row and from the detail. */
    @Test
    public void collectShareAndReportADynamic() throws Exception {
        String me = signIn("13800000001");
        String dynamic = publish(me, "今日穿搭", "穿搭");
        ActivityController<MainActivity> controller = openFind();
        MainActivity main = controller.get();
        waitFor(() -> texts(main, R.id.tuijie_recylerview).size() == 1);

        View feedRow = row(main, R.id.tuijie_recylerview, 0);
        CheckBox collect = feedRow.findViewById(R.id.image_view_dianzan);
        collect.performClick();
        // The server's collections for my user code become non-empty once the collect call is
        // answered.
        waitFor(() -> !server.store().dynamicCollections.get(code(me)).isEmpty());
        assertTrue(collect.isChecked());
        // The count beside the box goes from 0 to 1 with the collect.
        assertEquals("1", ((TextView) feedRow.findViewById(R.id.text_view_dianzani_num)).getText().toString());
        assertEquals(Collections.singleton(dynamic), server.store().dynamicCollections.get(code(me)));
        // Reloaded, the row shows the server's state; a tap then uncollects.
        controller.pause().resume();
        waitFor(() -> ((CheckBox) row(main, R.id.tuijie_recylerview, 0).findViewById(R.id.image_view_dianzan)).isChecked());
        feedRow = row(main, R.id.tuijie_recylerview, 0);
        collect = feedRow.findViewById(R.id.image_view_dianzan);
        assertTrue(collect.isChecked());
        assertEquals("1", ((TextView) feedRow.findViewById(R.id.text_view_dianzani_num)).getText().toString());
        // A tap on a checked box uncollects; the server set empties and the count drops back to 0.
        collect.performClick();
        waitFor(() -> server.store().dynamicCollections.get(code(me)).isEmpty());
        assertFalse(collect.isChecked());
        assertEquals("0", ((TextView) feedRow.findViewById(R.id.text_view_dianzani_num)).getText().toString());

        // image_view_sandian opens the row's menu popup with fenxiang and jubao.
        feedRow.findViewById(R.id.image_view_sandian).performClick();
        popupView().findViewById(R.id.fenxiang).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share goes out as a chooser wrapping an ACTION_SEND intent.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        feedRow.findViewById(R.id.image_view_sandian).performClick();
        // jubao opens a second popup of reasons; the nr option sends the report with the text
        // 内容抄袭.
        popupView().findViewById(R.id.jubao).performClick();
        popupView().findViewById(R.id.nr).performClick();
        waitFor(() -> !server.store().reports.isEmpty());
        // settle lets the report's toast be shown after the server has stored it.
        settle();
        assertEquals("举报成功,待审核", ShadowToast.getTextOfLatestToast());
        assertEquals(dynamic, server.store().reports.get(0).get("dynamicCode").getAsString());
        assertEquals("内容抄袭", server.store().reports.get(0).get("text").getAsString());

        // The same row opens the detail page, where collect and share are tried again.
        feedRow.performClick();
        DynamicContentActivity detail = Robolectric.buildActivity(DynamicContentActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        settle();
        // The row's uncollect left the set empty, so a non-empty set shows the detail's collect
        // reached the server.
        detail.findViewById(R.id.text_view_shoucang).performClick();
        waitFor(() -> !server.store().dynamicCollections.get(code(me)).isEmpty());
        assertEquals(Collections.singleton(dynamic), server.store().dynamicCollections.get(code(me)));
        // Sharing from the detail opens a popup instead of starting a chooser.
        detail.findViewById(R.id.text_view_fengxiang).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    /** J36: the user page from a feed avatar (and from the collections list), follow and unfollow. */
    @Test
    public void userPageFromAnAvatarFollowsAndUnfollows() throws Exception {
        String me = signIn("13800000001");
        JsonObject other = register("13800000002");
        String dynamic = publish(other.get("authorization").getAsString(), "今日穿搭", "穿搭");
        MainActivity main = openFind().get();
        waitFor(() -> texts(main, R.id.tuijie_recylerview).size() == 1);
        // The avatar starts UserIdActivity with the author's user code in the code extra.
        row(main, R.id.tuijie_recylerview, 0).findViewById(R.id.image_view_touxiang).performClick();
        Intent userPage = shadowOf(main).getNextStartedActivity();
        assertEquals(code(other), userPage.getStringExtra("code"));
        UserIdActivity user = Robolectric.buildActivity(UserIdActivity.class, userPage).setup().get();
        // The nickname is empty until the user request is answered.
        waitFor(() -> !text(user, R.id.text_yonghunicheng).isEmpty());
        assertEquals(other.get("nickName").getAsString(), text(user, R.id.text_yonghunicheng));
        assertEquals("未关注", text(user, R.id.button_guanzhu));

        // button_guanzhu toggles: the first tap follows and shows 已关注, the second unfollows and
        // shows 未关注.
        user.findViewById(R.id.button_guanzhu).performClick();
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已关注", text(user, R.id.button_guanzhu));
        // The follows list, built after the follow, shows the one followed user.
        AttentionMineActivity follows = Robolectric.buildActivity(AttentionMineActivity.class).setup().get();
        waitFor(() -> adapterSize(follows, R.id.recyclerview_userid) == 1);
        assertEquals(1, adapterSize(follows, R.id.recyclerview_userid));

        user.findViewById(R.id.button_guanzhu).performClick();
        waitFor(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未关注", text(user, R.id.button_guanzhu));
        assertTrue(server.store().follows.get(code(me)).isEmpty());

        // The collections list opens the same page for the dynamic's author.
        send("POST", "/user/collection/dynamic", "{\"dynamicCode\":\"" + dynamic + "\"}", me);
        CollectActivity collections = Robolectric.buildActivity(CollectActivity.class).setup().get();
        waitFor(() -> adapterSize(collections, R.id.recyclerview_collect_found) == 1);
        row(collections, R.id.recyclerview_collect_found, 0).findViewById(R.id.image_view_touxiang).performClick();
        assertEquals(code(other), shadowOf(collections).getNextStartedActivity().getStringExtra("code"));
    }

    /** The publish form checks text, theme and city in that order; empty comments and replies are not sent. */
    @Test
    public void emptyFieldsAreRefusedBeforeSending() throws Exception {
        String me = signIn("13800000001");
        FaBuActivity fabu = Robolectric.buildActivity(FaBuActivity.class).setup().get();
        ((EditText) fabu.findViewById(R.id.edit_text_text)).setText("正文");
        fabu.findViewById(R.id.text_view_fabu).performClick();
        assertEquals("请输入主题", ShadowToast.getTextOfLatestToast());
        fabu.findViewById(R.id.edit_text_zhuti).performClick();
        // Picking the third theme option passes the theme check, leaving the empty city to be
        // refused.
        popupView().findViewById(R.id.text_view_three_pop).performClick();
        fabu.findViewById(R.id.text_view_fabu).performClick();
        assertEquals("请输入城市", ShadowToast.getTextOfLatestToast());
        settle();
        // Neither refused submit sent a dynamic to the server.
        assertTrue(server.store().dynamics.isEmpty());

        String dynamic = publish(me, "今日穿搭", "穿搭");
        // One comment is seeded over the API so the detail has a row with a reply button.
        send("POST", "/user/dynamicComment/issus", "{\"dynamicCode\":\"" + dynamic + "\",\"text\":\"好看\"}", me);
        DynamicContentActivity detail = Robolectric.buildActivity(DynamicContentActivity.class,
                new Intent().putExtra("code", dynamic)).setup().get();
        waitFor(() -> text(detail, R.id.commrnt_numtwo).equals("1条"));
        // Closed at once, before the keyboard is asked for.
        detail.findViewById(R.id.text_view_xiepinglun).performClick();
        // Tapping rl_input_container dismisses each popup, so the next one opened becomes the
        // latest popup.
        popupView().findViewById(R.id.rl_input_container).performClick();
        row(detail, R.id.recyler_view_comment, 0).findViewById(R.id.text_view_huifu_pl).performClick();
        popupView().findViewById(R.id.rl_input_container).performClick();
        detail.findViewById(R.id.text_view_xiepinglun).performClick();
        ((EditText) popupView().findViewById(R.id.et_discuss)).setText("  ");
        submitAfterKeyboard(popupView(), R.id.btn_confirm);
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        popupView().findViewById(R.id.rl_input_container).performClick();
        row(detail, R.id.recyler_view_comment, 0).findViewById(R.id.text_view_huifu_pl).performClick();
        // The reply popup is submitted with nothing typed, so the reply is refused.
        submitAfterKeyboard(popupView(), R.id.btn_confirms);
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        settle();
        // The single seeded comment stays alone and its rows array of replies is still empty.
        assertEquals(1, server.store().comments.size());
        assertEquals(0, server.store().comments.get(0).getAsJsonArray("rows").size());
    }

    // --- helpers -------------------------------------------------------------------------------

    private ActivityController<MainActivity> openFind() {
        // setup runs the activity through create, start and resume; tapping radio_btn_find then
        // switches to the find tab and settle lets its pages build.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.radio_btn_find).performClick();
        settle();
        return controller;
    }

    /**
     * Posts a dynamic with the given text and type, a fixed city, hideAddress 0 and one picture
     * URL, and returns the code the server gives it under data.
     */
    private String publish(String token, String text, String type) throws IOException {
        JsonObject reply = send("POST", "/user/dynamic/issus", "{\"text\":\"" + text + "\",\"type\":\"" + type
                + "\",\"city\":\"杭州\",\"hideAddress\":\"0\",\"pics\":\"http://photos.example/d.jpg\"}", token);
        return reply.getAsJsonObject("data").get("code").getAsString();
    }

    /**
     * Reads a user code from a register session JSON.
     */
    private String code(JsonObject session) {
        return session.get("code").getAsString();
    }

    /**
     * Maps a token to its user code through the server's token table.
     */
    private String code(String token) {
        return server.store().tokens.get(token);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View popupView() {
        // Asserting isShowing makes a test fail if the latest popup was already dismissed rather
        // than use its stale view.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /** The reply popup reads its keyboard manager 200 ms after it opens. */
    private static void submitAfterKeyboard(View popup, int button) {
        try {
            // 300 ms covers the 200 ms delay with 100 ms to spare; an interrupt becomes an
            // AssertionError so callers need no throws clause.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        popup.findViewById(button).performClick();
    }

    /**
     * Collects the reply texts under the first comment on the detail page, in the nested list's
     * order.
     */
    private static List<String> replies(DynamicContentActivity detail) {
        List<String> texts = new ArrayList<>();
        RecyclerView nested = row(detail, R.id.recyler_view_comment, 0).findViewById(R.id.huifu_recylerview);
        for (int i = 0; i < nested.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(nested, i).findViewById(R.id.text_view_neirong_huifu)).getText().toString());
        }
        return texts;
    }

    private static int adapterSize(Activity activity, int list) {
        RecyclerView view = activity.findViewById(list);
        // A list with no adapter yet counts as 0, so waitFor can poll before the screen has set
        // one.
        return view.getAdapter() == null ? 0 : view.getAdapter().getItemCount();
    }

    /** The content texts of the rows of a feed page. */
    private static List<String> texts(Activity activity, int list) {
        List<String> texts = new ArrayList<>();
        RecyclerView view = activity.findViewById(list);
        // Each row is bound through row before its txet_view_neirong text is read.
        for (int i = 0; i < view.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(view, i).findViewById(R.id.txet_view_neirong)).getText().toString());
        }
        return texts;
    }

    private static View row(Activity activity, int list, int position) {
        return row((RecyclerView) activity.findViewById(list), position);
    }

    private static View row(RecyclerView list, int position) {
        // Measuring and laying out a 1080 by 20000 area before the lookup binds rows far down the
        // list; findViewHolderForAdapterPosition returns null for a position that has no bound
        // view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A vertical drag on the refresh layout: down to pull to refresh, up to load more. */
    private static void pull(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        // A pull down starts at y 100 and a push up at y 900, so +400 moves 100 to 300 to 500 and
        // -400 moves 900 to 700 to 500.
        float y = dy > 0 ? 100 : 900;
        // Down, move and up events 10 ms apart form one drag; the move at half distance lets the
        // layout see it as a drag before the release.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, y + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, y + dy, 0));
    }

    private static File picture(String name, int color) throws IOException {
        // Writes an 8 by 8 PNG filled with one colour to the external storage root and returns
        // that file.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A picked image as the picker hands it back with compression on (PictureUtils asks for it). */
    private static LocalMedia media(File file) {
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        media.setMimeType("image/png");
        media.setCompressed(true);
        // The compress path is the file itself, so an upload of the compressed picture reads the
        // same bytes as the file written by picture.
        media.setCompressPath(file.getAbsolutePath());
        return media;
    }
}
