/*
 * Robolectric tests that build account screens, type into EditTexts and click views. Each then
 * checks the next started activity, the latest toast, the config preferences and the server store.
 * The store is read under its own lock because replies are handled off the test thread. Every
 * MainActivity built here is kept in mains and destroyed after the test. next skips
 * permission-request screens, so assertions see the real target.
 */
package com.example.appdouyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.example.appdouyan.mine.activity.ChangePhoneActivity;
import com.example.appdouyan.mine.activity.Register_Activity;
import com.example.appdouyan.mine.activity.SecondaryPasswordActivity;
import com.example.appdouyan.mine.activity.SetupActivity;
import com.example.minemodel.PrivacyActivity;
import com.google.gson.JsonObject;
import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.mvp.model.BaseModel;
import com.ralravan.ming.base.mvp.model.BaseModelIml;
import com.ralravan.ming.base.model.Api;
import com.ralravan.ming.base.utils.SharedPreUtils;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Account jobs: the agreement, login, register, forced re-login, settings, phone and payment password. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppTestSupport {

    @Test
    public void agreementLinkOpensPolicyDisagreeClosesAgreeIsRemembered() throws Exception {
        signIn("13800000011");
        MainActivity main = main();
        // The first ClickableSpan in text2 is the policy link; clicking it must start
        // PrivacyActivity.
        TextView text = agreement(main).requireView().findViewById(R.id.text2);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        assertStarted(PrivacyActivity.class, main);
        // bty is the disagree button; it must finish the activity.
        agreement(main).requireView().findViewById(R.id.bty).performClick();
        assertTrue(main.isFinishing());

        // A fresh MainActivity shows the dialog again because nothing was agreed; ty is the agree
        // button.
        MainActivity again = main();
        DialogFragment dialog = agreement(again);
        dialog.requireView().findViewById(R.id.ty).performClick();
        // Runs pending main-looper work so the dialog's removal completes before isAdded is
        // checked.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isAdded());
        assertFalse(again.isFinishing());
        // A third MainActivity must show no dialog, because the agreement was stored.
        MainActivity third = main();
        assertNull(third.getSupportFragmentManager().findFragmentByTag("protoDialog"));
    }

    @Test
    public void loginBySmsCodeStoresSessionAndOpensMain() throws Exception {
        String phone = "13800000012";
        JsonObject user = register(phone);
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        type(login, R.id.edittext_input_login_phone, phone);
        login.findViewById(R.id.login_coded).performClick();
        // smsCode blocks until the server holds the code for phone|login.
        String code = smsCode(phone, "login");
        // One second of countdown passes, so the label must read 59s.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("59s", text(login, R.id.login_coded));

        // The typed code always differs from the real one: when the real code is 000000 the typed
        // one is 111111, otherwise 000000.
        type(login, R.id.edittext_input_login_code, code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.button_login).performClick();
        settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        type(login, R.id.edittext_input_login_code, code);
        // The user allows the phone permission that login asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        login.findViewById(R.id.button_login).performClick();
        waitFor(login::isFinishing);
        assertStarted(MainActivity.class, login);
        // The saved token must map on the server to this user's code, which ties the saved session
        // to the server's.
        String token = pref("token");
        assertEquals(user.get("code").getAsString(), server.store().tokens.get(token));
        assertEquals(user.get("code").getAsString(), pref("usercode"));
        // The expected nickname ends in the phone's last four digits, 0012.
        assertEquals("用户0012", pref("nickName"));
        assertEquals(phone, pref("phones"));
    }

    @Test
    public void phoneAndCodeAreCheckedBeforeAnyRequest() {
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        // Each row pairs a phone entry with its expected toast: empty, too short, and 12800000000,
        // which fails the mobile pattern because its second digit is 2.
        String[][] cases = {{"", "请输入手机号"}, {"1380000", "请输入正确手机号"}, {"12800000000", "手机号不合法"}};
        for (String[] c : cases) {
            type(login, R.id.edittext_input_login_phone, c[0]);
            login.findViewById(R.id.login_coded).performClick();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // A rejected entry must start no countdown, so after a second the label still shows its
        // initial text.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("获取验证码", text(login, R.id.login_coded));

        // Login adds the code checks, an empty code and a five-digit code; the phone checks win on
        // the rows with a bad phone.
        String[][] logins = {{"", "123456", "请输入手机号"}, {"13800000013", "", "请输入验证码"}, {"1380000", "123456", "请输入正确手机号"},
                {"13800000013", "12345", "请输入正确验证码"}, {"12800000000", "123456", "手机号不合法"}};
        for (String[] c : logins) {
            type(login, R.id.edittext_input_login_phone, c[0]);
            type(login, R.id.edittext_input_login_code, c[1]);
            login.findViewById(R.id.button_login).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // After settling, the server must have received no code request, and no later toast may
        // have replaced the last one.
        settle();
        assertTrue(server.store().smsCodes.isEmpty());
        assertEquals("手机号不合法", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerFromTheLoginScreen() {
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        // text_register starts Register_Activity, and that intent is then used to build the real
        // activity.
        login.findViewById(R.id.text_register).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        Register_Activity reg = Robolectric.buildActivity(Register_Activity.class, next).setup().get();
        String phone = "13800000014";
        type(reg, R.id.edittext_input_login_phone, phone);
        reg.findViewById(R.id.login_coded).performClick();
        type(reg, R.id.edittext_input_login_code, smsCode(phone, "register"));
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        reg.findViewById(R.id.button_login).performClick();
        waitFor(reg::isFinishing);
        assertStarted(MainActivity.class, reg);
        // The new server user is found by phone; its code must equal both the saved usercode and
        // the owner of the saved token.
        JsonObject user = user(phone);
        assertEquals(user.get("code").getAsString(), pref("usercode"));
        assertEquals(user.get("code").getAsString(), server.store().tokens.get(pref("token")));
        assertEquals(phone, pref("phones"));
    }

    @Test
    public void anExpiredTokenSendsTheUserBackToLogin() throws Exception {
        signIn("13800000015");
        // Clearing every token under the store's lock invalidates the session while the client
        // keeps its saved token.
        synchronized (server.store()) {
            server.store().tokens.clear();
        }
        // With a token saved, Login_Activity is expected to forward straight to MainActivity.
        assertStarted(MainActivity.class, Robolectric.buildActivity(Login_Activity.class).setup().get());
        MainActivity main = main();
        // MainActivity's request is refused, so it is expected to finish, empty the saved token
        // and start Login_Activity.
        waitFor(main::isFinishing);
        assertEquals("", pref("token"));
        assertStarted(Login_Activity.class, main);
        // With no token saved, a new login screen stays open.
        Login_Activity again = Robolectric.buildActivity(Login_Activity.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
        // Back at login, the code request's reply (code 0) re-arms the re-login latch.
        type(again, R.id.edittext_input_login_phone, "13800000015");
        again.findViewById(R.id.login_coded).performClick();
        // Waiting for the code makes sure the code-0 reply arrived before the test ends.
        smsCode("13800000015", "login");
    }

    /** Only the first re-login reply of the app posts the event (and is swallowed); code 0 re-arms it. */
    @Test
    public void reLoginLatch() throws Exception {
        String token = signIn("13800000016");
        List<String> replies = new ArrayList<>();
        // Each reply body is classed as ok when it contains a code 0 field, otherwise refused.
        BaseModel.CallBackListener listener = new BaseModel.CallBackListener() {
            public void success(int requestCode, String result) {
                replies.add(result.contains("\"code\":0") ? "ok" : "refused");
            }
            public void successBean(int requestCode, Object result) {
            }
            public void fail(int requestCode, String message) {
            }
        };
        // ReLogin counts the re-login messages posted on the default EventBus.
        ReLogin events = new ReLogin();
        EventBus.getDefault().register(events);
        // Trace: the valid token gives ok; the first expired posts the event and adds no reply;
        // the second expired gives refused; the valid token gives ok and re-arms; the next expired
        // posts again; the last gives ok. Result: 2 events, and replies ok, refused, ok, ok.
        String[] tokens = {token, "expired", "expired", token, "expired", token};
        for (String t : tokens) {
            // A new model per request, with the application context and t as the authorization
            // header.
            BaseModelIml model = new BaseModelIml(null);
            model.setContext(AbnerApplication.app);
            model.setHead(Map.of("Content-Type", "application/json", "authorization", t));
            // Progress is counted as replies plus events, because a swallowed reply adds only an
            // event.
            int before = replies.size() + events.seen;
            model.postraw(0, Api.info, RequestBody.create(MediaType.parse("application/json"), "{}"), listener);
            waitFor(() -> replies.size() + events.seen > before);
        }
        // Unregistering stops this counter from seeing events from later tests.
        EventBus.getDefault().unregister(events);
        assertEquals(2, events.seen);
        assertEquals(List.of("ok", "refused", "ok", "ok"), replies);
    }

    public static class ReLogin {
        /**
         * Count of messages equal to the re-login text; any other string adds zero.
         */
        int seen;

        @Subscribe
        public void on(String message) {
            seen += "重新登录".equals(message) ? 1 : 0;
        }
    }

    @Test
    public void settingsShowTheProfileAndLogOutReturnsToLogin() throws Exception {
        signIn("13800000017");
        // Profile values written straight into preferences, so the settings screen must show them
        // from there.
        SharedPreUtils.put(AbnerApplication.app, "nickName", "小燕");
        SharedPreUtils.put(AbnerApplication.app, "introduction", "爱穿搭");
        SetupActivity setup = openSettings();
        // The phone is shown with its middle four digits masked.
        assertEquals("138****0017", text(setup, R.id.text_view_phone));
        assertEquals("小燕", text(setup, R.id.text_view_name));
        assertEquals("爱穿搭", text(setup, R.id.text_view_jianjie));

        // Logout ends the process (System.exit) after starting the login screen; the exit is trapped here.
        SecurityManager previous = System.getSecurityManager();
        // Allowing every permission but exit lets the test go on while System.exit throws.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission perm) {
            }
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            setup.findViewById(R.id.button_quit).performClick();
        } catch (SecurityException exit) {
            // When the click does reach exit, its status must be 0.
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Restoring the previous manager in finally leaves later tests with the normal exit
            // behaviour.
            System.setSecurityManager(previous);
        }
        assertEquals("", pref("token"));
        assertStarted(Login_Activity.class, setup);
        // With the token cleared, a new login screen no longer forwards to MainActivity.
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void changePhoneIsKeptAndTheNextLoginUsesIt() throws Exception {
        signIn("13800000018");
        SetupActivity setup = openSettings();
        setup.findViewById(R.id.relativelavout_phone).performClick();
        ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class, next(setup, ChangePhoneActivity.class)).setup().get();
        type(change, R.id.edittext_phone, "13900000018");
        change.findViewById(R.id.button_confirm_phone).performClick();
        waitFor(change::isFinishing);
        assertTrue(change.isFinishing());
        // The same server user now carries the new phone, and the phones preference follows it.
        assertEquals(pref("usercode"), user("13900000018").get("code").getAsString());
        assertEquals("13900000018", pref("phones"));

        // Logging in straight against the server with the new phone must return the same user
        // code.
        String code = post("/user/register/code", "{\"iphone\":\"13900000018\",\"type\":\"login\"}")
                .getAsJsonObject("data").get("code").getAsString();
        JsonObject reply = post("/user/login", "{\"iphone\":\"13900000018\",\"checkCode\":\"" + code + "\",\"type\":\"app\"}");
        assertEquals(pref("usercode"), reply.getAsJsonObject("data").get("code").getAsString());
        // No server user keeps the old phone.
        assertNull(user("13800000018"));
    }

    @Test
    public void paymentPasswordIsSetWithTheSmsCode() throws Exception {
        signIn("13800000019");
        SetupActivity setup = openSettings();
        setup.findViewById(R.id.relativelavout_pwd).performClick();
        SecondaryPasswordActivity pwd = Robolectric.buildActivity(SecondaryPasswordActivity.class, next(setup, SecondaryPasswordActivity.class)).setup().get();
        // Each row holds password, repeat, code and the expected toast: a mismatch, an empty
        // password, then a missing code.
        String[][] cases = {{"123456", "654321", "", "俩次密码输入不一致"}, {"", "", "", "请输入密码"}, {"123456", "123456", "", "请输入验证码"}};
        for (String[] c : cases) {
            type(pwd, R.id.edittext_pwd, c[0]);
            type(pwd, R.id.edittext_pwds, c[1]);
            type(pwd, R.id.edittext_code, c[2]);
            pwd.findViewById(R.id.button_confirm_amend).performClick();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // Tapping the code row requests a secondaryPassword code for the signed-in phone.
        pwd.findViewById(R.id.relative_layout_code_secondary).performClick();
        type(pwd, R.id.edittext_code, smsCode("13800000019", "secondaryPassword"));
        pwd.findViewById(R.id.button_confirm_amend).performClick();
        waitFor(pwd::isFinishing);
        assertTrue(pwd.isFinishing());
        // MD5 of "123456", as the confirm-receipt request sends it.
        assertEquals("e10adc3949ba59abbe56e057f20f883e",
                server.store().users.get(pref("usercode")).get("secondaryPassword").getAsString());
    }

    /** The mine tab's settings row, as the user reaches it. */
    private SetupActivity openSettings() {
        // radio_btn_my switches to the mine tab, where shezhi opens settings.
        MainActivity main = main();
        main.findViewById(R.id.radio_btn_my).performClick();
        main.findViewById(R.id.shezhi).performClick();
        return Robolectric.buildActivity(SetupActivity.class, next(main, SetupActivity.class)).setup().get();
    }

    /**
     * Controllers of every MainActivity built by main(), destroyed in destroyMains.
     */
    private final List<ActivityController<MainActivity>> mains = new ArrayList<>();

    /** MainActivity as the launcher opens it; destroyed after the test so it leaves EventBus. */
    private MainActivity main() {
        mains.add(Robolectric.buildActivity(MainActivity.class).setup());
        return mains.get(mains.size() - 1).get();
    }

    @After
    public void destroyMains() {
        mains.forEach(ActivityController::destroy);
    }

    /** The next screen started, past AndPermission's own request screen. */
    private static Intent next(Activity from, Class<?> expected) {
        // Permission screens are skipped, so at least one other start must follow; that start must
        // be of expected.
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent.getComponent().getClassName().startsWith("com.yanzhenjie.permission")) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void assertStarted(Class<?> expected, Activity from) {
        next(from, expected);
    }

    private static DialogFragment agreement(MainActivity main) {
        // Null when this MainActivity did not show the agreement dialog.
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("protoDialog");
    }

    /** The SMS code the server sent for the phone and purpose, once the request has arrived. */
    private String smsCode(String phone, String type) {
        // Codes are keyed phone|type in the server store, for example 13800000012|login.
        String key = phone + "|" + type;
        waitFor(() -> {
            synchronized (server.store()) {
                return server.store().smsCodes.containsKey(key);
            }
        });
        // Lets the app handle the send reply before the code is returned.
        settle();
        synchronized (server.store()) {
            return server.store().smsCodes.get(key);
        }
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private JsonObject user(String phone) {
        synchronized (server.store()) {
            // The first server user whose iphone equals phone, or null when none does, which the
            // old-phone check depends on.
            return server.store().users.values().stream().filter(u -> phone.equals(u.get("iphone").getAsString())).findFirst().orElse(null);
        }
    }

    private static String pref(String key) {
        // Reads the config preferences; a key never stored reads as empty, which the token checks
        // depend on.
        return SharedPreUtils.getString(AbnerApplication.app, key);
    }

    /** A second tap on the send-code label during the countdown sends no code and starts no second countdown. */
    @Test
    public void sendCodeTappedAgainDuringTheCountdown() {
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        type(login, R.id.edittext_input_login_phone, "13800000020");
        login.findViewById(R.id.login_coded).performClick();
        String code = smsCode("13800000020", "login");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The second tap comes one second in. One more second then brings the label to 58s, which
        // shows the countdown kept running, and the stored code must stay the same.
        login.findViewById(R.id.login_coded).performClick();
        settle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("58s", text(login, R.id.login_coded));
        assertEquals(code, smsCode("13800000020", "login"));
    }

    /** Until the phone-permission request has answered, login stays open for its settings dialog. */
    @Test
    public void loginWaitsForThePermissionAnswer() throws Exception {
        register("13800000021");
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        type(login, R.id.edittext_input_login_phone, "13800000021");
        login.findViewById(R.id.login_coded).performClick();
        type(login, R.id.edittext_input_login_code, smsCode("13800000021", "login"));
        login.findViewById(R.id.button_login).performClick();
        // The token is saved before the permission is answered. Login must still be open, with the
        // permission request as the next screen.
        waitFor(() -> !pref("token").isEmpty());
        assertFalse(login.isFinishing());
        assertTrue(shadowOf(login).getNextStartedActivity().getComponent().getClassName().startsWith("com.yanzhenjie.permission"));
    }

    // A second tap on send-code while the countdown runs sends no code and starts no second countdown.
    @Test
    public void sendCodeTapsDuringTheCountdownAreIgnored() throws Exception {
        signIn("13800000020");
        Register_Activity reg = Robolectric.buildActivity(Register_Activity.class).setup().get();
        type(reg, R.id.edittext_input_login_phone, "13800000021");
        SecondaryPasswordActivity pwd = Robolectric.buildActivity(SecondaryPasswordActivity.class).setup().get();
        // Both taps land before any second passes, so a second tap must not start another
        // countdown.
        for (int i = 0; i < 2; i++) {
            reg.findViewById(R.id.login_coded).performClick();
            pwd.findViewById(R.id.relative_layout_code_secondary).performClick();
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("59s", text(reg, R.id.login_coded));
        assertEquals("59s", text(pwd, R.id.login_coded));
        // Lets the sent requests finish before the test ends.
        settle();
    }
}
