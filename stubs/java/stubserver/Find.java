package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import static stubserver.BackendServer.Fail;
import static stubserver.BackendServer.ok;

/** Replacement backend: the Find area (dynamics, comments, collections, reports, users, follows). */
final class Find {
    private Find() {
    }

    static void register(BackendServer server) {
        Store st = server.store();
        server.on("POST", "/user/dynamic/issus", c -> {
            if (c.str("text").isEmpty()) {
                throw new Fail("请输入正文");
            }
            String code = st.newCode("D");
            st.dynamics.put(code, Json.obj("code", code, "userCode", c.userCode(), "type", c.str("type"),
                    "city", c.str("city"), "text", c.str("text"), "hideAddress", c.str("hideAddress"),
                    "pics", c.str("pics"), "createDate", Json.now()));
            return ok("发布成功", Json.obj("code", code));
        });
        server.on("POST", "/user/dynamic/query", c -> {
            String type = c.str("type");
            Set<String> followed = st.setOf(st.follows, c.userCode());
            List<JsonObject> list = new ArrayList<>(st.dynamics.values());
            Collections.reverse(list);
            list.removeIf(d -> !type.isEmpty() && !type.equals("全部") && !type.equals(Json.str(d, "type")));
            switch (c.str("orderType")) {
                case "1" -> list.removeIf(d -> !followed.contains(Json.str(d, "userCode")));
                case "2" -> list.sort(Comparator.comparingLong((JsonObject d) -> collectors(st, d)).reversed());
                case "4" -> list.removeIf(d -> !Json.str(d, "userCode").equals(c.userCode()));
                default -> { }
            }
            return ok(Json.obj("rows", Orders.page(c.body, list).stream().map(d -> row(st, d, c.userCode())).collect(Collectors.toList())));
        });
        server.on("POST", "/user/dynamic/queryByDynamicId", c -> ok(row(st, dynamic(st, c.str("dynamicCode")), c.userCode())));
        server.on("POST", "/user/dynamicComment/query", c -> {
            JsonObject d = dynamic(st, c.str("dynamicCode"));
            List<JsonObject> rows = comments(st, d).stream().map(m -> {
                JsonObject author = st.users.get(Json.str(m, "userCode"));
                return Json.obj("code", Json.str(m, "code"), "userCode", Json.str(author, "code"),
                        "nickName", Json.str(author, "nickName"), "userIcon", Json.str(author, "iconAddress"),
                        "text", Json.str(m, "text"), "createDate", Json.str(m, "createDate"),
                        "rows", Json.list(m, "rows").stream().map(r -> {
                            JsonObject replier = st.users.get(Json.str(r, "replyUserCode"));
                            return Json.obj("replyUserCode", Json.str(replier, "code"), "replyUserName", Json.str(replier, "nickName"),
                                    "userIcon", Json.str(replier, "iconAddress"), "replyText", Json.str(r, "replyText"),
                                    "createDate", Json.str(r, "createDate"));
                        }).collect(Collectors.toList()));
            }).collect(Collectors.toList());
            return ok(Json.obj("rowCount", rows.size(), "rows", rows));
        });
        server.on("POST", "/user/dynamicComment/issus", c -> {
            JsonObject d = dynamic(st, c.str("dynamicCode"));
            if (c.str("text").isEmpty()) {
                throw new Fail("请输入评论内容");
            }
            st.comments.add(Json.obj("code", st.newCode("C"), "dynamicCode", Json.str(d, "code"), "userCode", c.userCode(),
                    "text", c.str("text"), "createDate", Json.now(), "rows", new ArrayList<>()));
            return ok("评论成功", new JsonObject());
        });
        server.on("POST", "/user/dynamicComment/issusByComment", c -> {
            JsonObject comment = st.comments.stream().filter(m -> Json.str(m, "code").equals(c.str("commentCode")))
                    .findFirst().orElseThrow(() -> new Fail("评论不存在"));
            if (c.str("text").isEmpty()) {
                throw new Fail("请输入回复内容");
            }
            comment.getAsJsonArray("rows").add(Json.obj("replyUserCode", c.userCode(), "replyText", c.str("text"),
                    "createDate", Json.now()));
            return ok("回复成功", new JsonObject());
        });
        server.on("POST", "/user/collection/dynamic", c -> {
            JsonObject d = dynamic(st, c.str("dynamicCode"));
            boolean in = st.toggle(st.setOf(st.dynamicCollections, c.userCode()), Json.str(d, "code"));
            return ok(in ? "收藏成功" : "已取消收藏", Json.obj("isCollection", in ? 1 : 0));
        });
        server.on("POST", "/user/collection/dynamic/query", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (String code : st.setOf(st.dynamicCollections, c.userCode())) {
                JsonObject row = row(st, st.dynamics.get(code), c.userCode());
                row.addProperty("pics", Json.str(row, "pics").split(";")[0]);
                row.addProperty("isCollection", "1");
                rows.add(0, row);
            }
            return ok(Json.obj("rows", Orders.page(c.body, rows)));
        });
        server.on("POST", "/user/report/dynamic", c -> {
            JsonObject d = dynamic(st, c.str("dynamicCode"));
            st.reports.add(Json.obj("dynamicCode", Json.str(d, "code"), "userCode", c.userCode(), "text", c.str("text"),
                    "createDate", Json.now()));
            return ok("举报成功,待审核", new JsonObject());
        });
        server.on("POST", "/user/targetPersonalInfo", c -> {
            JsonObject target = target(st, c);
            boolean following = st.setOf(st.follows, c.userCode()).contains(Json.str(target, "code"));
            return ok(Json.obj("code", Json.str(target, "code"), "nickName", Json.str(target, "nickName"),
                    "iconAddress", Json.str(target, "iconAddress"), "introduction", Json.str(target, "introduction"),
                    // The user page shows "已关注" for 0.
                    "isFollow", following ? 0 : 1));
        });
        server.on("POST", "/user/follow/user", c -> {
            JsonObject target = st.users.get(c.str("followUserCode"));
            if (target == null || target == c.user) {
                throw new Fail(target == null ? "用户不存在" : "不能关注自己");
            }
            boolean in = st.toggle(st.setOf(st.follows, c.userCode()), Json.str(target, "code"));
            return ok(in ? "关注成功" : "已取消关注", Json.obj("isFollow", in ? 0 : 1));
        });
        server.on("POST", "/user/follow/user/query", c -> ok(Json.obj("followUserList", Orders.page(c.body,
                st.setOf(st.follows, Json.str(target(st, c), "code")).stream().map(st.users::get)
                        .map(u -> Json.obj("code", Json.str(u, "code"), "nickName", Json.str(u, "nickName"),
                                "iconAddress", Json.str(u, "iconAddress"))).collect(Collectors.toList())))));
    }

    private static JsonObject dynamic(Store st, String code) {
        JsonObject d = st.dynamics.get(code);
        if (d == null) {
            throw new Fail("动态不存在");
        }
        return d;
    }

    /** The user named by targetUserCode, or the caller when none is sent. */
    private static JsonObject target(Store st, BackendServer.Call c) {
        JsonObject target = c.str("targetUserCode").isEmpty() ? c.user : st.users.get(c.str("targetUserCode"));
        if (target == null) {
            throw new Fail("用户不存在");
        }
        return target;
    }

    private static long collectors(Store st, JsonObject d) {
        return st.dynamicCollections.values().stream().filter(s -> s.contains(Json.str(d, "code"))).count();
    }

    private static List<JsonObject> comments(Store st, JsonObject d) {
        return st.comments.stream().filter(m -> Json.str(m, "dynamicCode").equals(Json.str(d, "code"))).collect(Collectors.toList());
    }

    /** A dynamic as the lists and the detail read it. */
    private static JsonObject row(Store st, JsonObject d, String userCode) {
        JsonObject author = st.users.get(Json.str(d, "userCode"));
        JsonObject row = d.deepCopy();
        row.addProperty("nickName", Json.str(author, "nickName"));
        row.addProperty("userName", Json.str(author, "nickName"));
        row.addProperty("userIcon", Json.str(author, "iconAddress"));
        row.addProperty("commentNum", String.valueOf(comments(st, d).size()));
        row.addProperty("collectionNum", String.valueOf(collectors(st, d)));
        row.addProperty("isCollection", st.setOf(st.dynamicCollections, userCode).contains(Json.str(d, "code")) ? 1 : 0);
        return row;
    }
}
