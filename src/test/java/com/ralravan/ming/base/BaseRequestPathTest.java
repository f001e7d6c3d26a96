/*
 * Tests the base request path by logging in through the real login screen against a JDK HttpServer
 * on a free loopback port, which answers every request with one fixed JSON body. Each test sets
 * that body, types a phone number and code, taps login, and waits for the single request. It then
 * checks the saved token, the latest toast and the String events posted on EventBus. Before each
 * test the app.base.url system property points the app at the server and this test subscribes to
 * events; after each test both are undone.
 */
package com.ralravan.ming.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.example.appdouyan.AppTestSupport;
import com.example.appdouyan.Login_Activity;
import com.example.appdouyan.R;
import com.ralravan.ming.base.utils.SharedPreUtils;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The base request path as a screen uses it: net(..).postraw from the login screen to a local server. */
@RunWith(RobolectricTestRunner.class)
public class BaseRequestPathTest {
    private HttpServer server;
    /**
     * Volatile because the server's handler thread and the test thread both use these fields.
     */
    private volatile String reply;
    private volatile int requests;
    private final List<String> events = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and backlog 0 keeps the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            // The count goes up only after the response is written and closed, so once the test
            // sees 1 the reply is complete.
            requests++;
        });
        server.start();
        // Set before any activity is built, so the app's requests go to this server.
        System.setProperty("app.base.url", "http://127.0.0.1:" + server.getAddress().getPort());
        // Registering lets onEvent collect every String event posted during the test.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopServer() {
        EventBus.getDefault().unregister(this);
        server.stop(0);
    }

    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    private Login_Activity loginWith(String json) {
        // The reply is set before the screen exists, so the first request already gets it.
        reply = json;
        Login_Activity activity = Robolectric.buildActivity(Login_Activity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edittext_input_login_phone)).setText("13812345678");
        ((EditText) activity.findViewById(R.id.edittext_input_login_code)).setText("123456");
        activity.findViewById(R.id.button_login).performClick();
        // After the reply arrives, settle runs the callbacks it queued on the main looper before
        // anything is asserted.
        AppTestSupport.waitFor(() -> requests == 1);
        AppTestSupport.settle();
        return activity;
    }

    @Test
    public void codeZeroReachesTheScreensSuccess() {
        // Code 0 reaches the screen's success path, which stores the authorization as the token.
        loginWith("{\"code\":0,\"des\":\"\",\"data\":{\"authorization\":\"tok-1\",\"code\":\"U1\",\"nickName\":\"n\"}}");
        assertEquals("tok-1", SharedPreUtils.getString(AbnerApplication.app, "token"));
    }

    @Test
    public void nonZeroCodeShowsItsDes() {
        // A nonzero code shows its des as a toast, and stores no token and posts no event.
        loginWith("{\"code\":1,\"des\":\"验证码错误\",\"data\":{}}");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", SharedPreUtils.getString(AbnerApplication.app, "token"));
        assertTrue(events.isEmpty());
    }

    @Test
    public void reLoginCodePostsTheEventOnceAndSwallowsTheReply() {
        // Code -1003 posts the re-login event exactly once and stores no token, even though the
        // reply carries an authorization.
        loginWith("{\"code\":-1003,\"des\":\"登录已过期\",\"data\":{\"authorization\":\"tok-2\"}}");
        assertEquals(List.of("重新登录"), events);
        assertEquals("", SharedPreUtils.getString(AbnerApplication.app, "token"));
    }
}
