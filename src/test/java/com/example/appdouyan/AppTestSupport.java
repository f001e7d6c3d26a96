package com.example.appdouyan;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.net.HttpUtils;
import com.ralravan.ming.base.utils.SharedPreUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowLooper;

import stubserver.BackendServer;

/**
 * Runs each test against a fresh replacement server on 127.0.0.1, with the app's base-URL setting
 * pointed at it, as the host would.
 */
public abstract class AppTestSupport {
    /** A 1x1 PNG picture. */
    protected static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");
    protected BackendServer server;

    @Before
    public void startServer() throws IOException {
        server = BackendServer.start(0);
        System.setProperty("app.base.url", "http://127.0.0.1:" + server.port());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Registers the phone on the server through its own code and register requests. */
    protected JsonObject register(String phone) throws IOException {
        String code = post("/user/register/code", "{\"iphone\":\"" + phone + "\",\"type\":\"register\"}")
                .getAsJsonObject("data").get("code").getAsString();
        return post("/user/register", "{\"iphone\":\"" + phone + "\",\"checkCode\":\"" + code + "\"}")
                .getAsJsonObject("data");
    }

    /** Registers the phone and stores its session as the login screen does. */
    protected String signIn(String phone) throws IOException {
        JsonObject session = register(phone);
        SharedPreUtils.put(AbnerApplication.app, "token", session.get("authorization").getAsString());
        SharedPreUtils.put(AbnerApplication.app, "usercode", session.get("code").getAsString());
        SharedPreUtils.put(AbnerApplication.app, "phones", phone);
        return session.get("authorization").getAsString();
    }

    /** A request to the server as another client would send it. */
    protected JsonObject post(String path, String json) throws IOException {
        return send("POST", path, json, null);
    }

    protected JsonObject send(String method, String path, String json, String token) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        connection.setRequestMethod(method);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            connection.setRequestProperty("authorization", token);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * Runs the main looper until the condition holds (replies arrive on it), for up to 10 s, then
     * until the requests in flight are answered.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            sleep(20);
        }
        settle();
    }

    /**
     * Lets the requests in flight finish and their replies run: returns once no request of the app
     * has been running and the main looper has been idle for 200 ms (10 s at most).
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 10000;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 200 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            sleep(20);
            if (requests().runningCallsCount() > 0 || !ShadowLooper.shadowMainLooper().isIdle()) {
                quietSince = System.currentTimeMillis();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The dispatcher of the client that HttpUtils sends every request with. */
    private static Dispatcher requests() {
        try {
            Field client = HttpUtils.class.getDeclaredField("CLIENT");
            client.setAccessible(true);
            return ((OkHttpClient) client.get(null)).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the shown TextViews of the activity, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
