package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

import static stubserver.BackendServer.Fail;
import static stubserver.BackendServer.ok;

/** Replacement backend: accounts (SMS codes, register, login, profile, settings) and uploads. */
final class Accounts {
    private Accounts() {
    }

    static void register(BackendServer server) {
        Store st = server.store();
        server.open("POST", "/user/register/code", c -> {
            String phone = c.str("iphone");
            if (phone.isEmpty()) {
                throw new Fail("请输入手机号");
            }
            String code = String.format("%06d", st.random.nextInt(1_000_000));
            st.smsCodes.put(phone + "|" + c.str("type"), code);
            System.out.println("SMS code for " + phone + " (" + c.str("type") + "): " + code);
            return ok("验证码已发送", Json.obj("code", code));
        });
        server.open("POST", "/user/register", c -> {
            String phone = checkSms(st, c.str("iphone"), "register", c.str("checkCode"));
            if (st.userByPhone(phone) != null) {
                throw new Fail("该手机号已注册，请直接登录");
            }
            JsonObject user = Json.obj("code", st.newCode("U"), "iphone", phone,
                    "nickName", "用户" + phone.substring(Math.max(0, phone.length() - 4)),
                    "iconAddress", Json.str(st.seed, "defaultIcon"), "introduction", "", "sex", 0, "birthday", "",
                    "secondaryPassword", "");
            st.users.put(Json.str(user, "code"), user);
            return ok("注册成功", session(st, user));
        });
        server.open("POST", "/user/login", c -> {
            String phone = checkSms(st, c.str("iphone"), "login", c.str("checkCode"));
            JsonObject user = st.userByPhone(phone);
            if (user == null) {
                throw new Fail("该手机号未注册");
            }
            return ok("登录成功", session(st, user));
        });
        server.on("POST", "/user/setting/info/details", c -> ok(st.profile(c.user)));
        server.on("POST", "/user/setting/info/details/modify", c -> {
            for (String key : new String[]{"nickName", "iconAddress", "sex", "birthday", "introduction"}) {
                if (c.body.has(key)) {
                    c.user.add(key, c.body.get(key));
                }
            }
            return ok("修改成功", st.profile(c.user));
        });
        server.on("POST", "/user/setting/phone/modify", c -> {
            String phone = c.str("newPhone");
            JsonObject holder = st.userByPhone(phone);
            if (phone.isEmpty() || holder != null && holder != c.user) {
                throw new Fail(phone.isEmpty() ? "请输入新手机号" : "该手机号已被使用");
            }
            c.user.addProperty("iphone", phone);
            return ok("修改成功", new JsonObject());
        });
        server.on("POST", "/user/pwd/modifySecondaryPassword", c -> {
            checkSms(st, Json.str(c.user, "iphone"), "secondaryPassword", c.str("checkCode"));
            if (c.str("newSecondaryPassword").isEmpty()) {
                throw new Fail("请输入支付密码");
            }
            c.user.addProperty("secondaryPassword", c.str("newSecondaryPassword"));
            return ok("支付密码设置成功", new JsonObject());
        });
        server.on("POST", "/user/logout", c -> {
            st.tokens.remove(c.token);
            return ok("已退出登录", new JsonObject());
        });
        server.on("POST", "/user/problemFeedback/add", c -> {
            if (c.str("text").isEmpty()) {
                throw new Fail("请输入内容");
            }
            st.feedback.add(Json.obj("userCode", c.userCode(), "text", c.str("text"), "createDate", Json.now()));
            return ok("提交成功，待审核", new JsonObject());
        });
        server.open("POST", "/user/file/add", c -> upload(st, c));
    }

    /** Checks and uses up the SMS code last sent to the phone for the given purpose. */
    private static String checkSms(Store st, String phone, String type, String code) {
        String key = phone + "|" + type;
        if (code.isEmpty() || !code.equals(st.smsCodes.get(key))) {
            throw new Fail("验证码错误");
        }
        st.smsCodes.remove(key);
        return phone;
    }

    private static JsonObject session(Store st, JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        st.tokens.put(token, Json.str(user, "code"));
        JsonObject data = st.profile(user);
        data.addProperty("authorization", token);
        return data;
    }

    /**
     * Stores the uploaded file (the file part of a multipart body, or the whole body) and answers
     * the address this server serves it back at.
     */
    private static JsonObject upload(Store st, BackendServer.Call c) {
        byte[] data = c.raw;
        String type = "image/jpeg";
        String ext = "jpeg";
        int b = c.contentType.indexOf("boundary=");
        if (c.contentType.startsWith("multipart/") && b >= 0) {
            String boundary = "\r\n--" + c.contentType.substring(b + 9).split(";")[0].replace("\"", "").trim();
            // ISO-8859-1 keeps one char per byte, so text positions are byte positions.
            String text = "\r\n" + new String(c.raw, StandardCharsets.ISO_8859_1);
            data = new byte[0];
            for (int start = text.indexOf(boundary); start >= 0; start = text.indexOf(boundary, start + 1)) {
                int headEnd = text.indexOf("\r\n\r\n", start);
                int end = text.indexOf(boundary, start + 1);
                if (headEnd < 0 || end < 0) {
                    break;
                }
                String head = text.substring(start, headEnd).toLowerCase();
                if (head.contains("filename=")) {
                    data = Arrays.copyOfRange(c.raw, headEnd + 4 - 2, end - 2);
                    int t = head.indexOf("content-type: image/");
                    if (t >= 0) {
                        type = head.substring(t + 14).split("\r\n")[0].trim();
                        ext = type.substring(6);
                    }
                    break;
                }
            }
        }
        if (data.length == 0) {
            throw new Fail("没有收到文件");
        }
        String name = st.newCode("F") + "." + ext;
        st.files.put(name, data);
        st.fileTypes.put(name, type);
        return ok("上传成功", Json.obj("url", "http://" + c.host + BackendServer.FILES + name));
    }
}
