package stubserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.function.ToIntFunction;
import java.util.stream.Collectors;

import static stubserver.BackendServer.Fail;
import static stubserver.BackendServer.ok;

/**
 * Replacement backend: the Stylist area (works and likes, demands and applications, rankings)
 * and the shortcut settings.
 */
final class Stylist {
    /**
     * Work styles by the type code of the works list ("4" lists the works of followed users); its
     * 艺术 and 潮流 tabs both send "2".
     */
    private static final List<List<String>> STYLES = List.of(List.of("简约"), List.of("艺术", "潮流"), List.of("原创"));
    /** Demand kinds by the type of its first detail. */
    private static final List<String> KINDS = List.of("只需设计稿", "只需实物", "需设计稿和实物");
    /** Demand statuses. */
    private static final int OPEN = 1, CANCELLED = 2, IN_PROGRESS = 3, DONE = 4;

    private Stylist() {
    }

    static void register(BackendServer server) {
        Store st = server.store();
        works(server, st);
        demands(server, st);
        server.on("POST", "/user/ranking/queryByComplete", c -> ranking(st, r -> Json.num(r, "completeNum", 0)));
        server.on("POST", "/user/ranking/queryByCollection", c -> ranking(st, r -> Json.num(r, "coverCollectedNum", 0)));
        server.on("POST", "/user/ranking/queryByIssue", c -> ranking(st, r -> Json.num(r, "issusOpusNum", 0)));
        server.on("POST", "/user/shortcutSetting/query", c -> ok(Json.obj("shortcutSettingVOList", shortcuts(st, c.userCode()))));
        server.on("POST", "/user/shortcutSetting/modify", c -> {
            List<JsonObject> list = shortcuts(st, c.userCode());
            for (JsonObject change : Json.list(c.body, "changePosition")) {
                list.stream().filter(s -> Json.str(s, "typeCode").equals(Json.str(change, "code")))
                        .forEach(s -> s.addProperty("index", Json.num(change, "index", 0)));
            }
            list.sort(Comparator.comparingInt(s -> Json.num(s, "index", 0)));
            return ok("修改成功", Json.obj("shortcutSettingVOList", list));
        });
    }

    private static void works(BackendServer server, Store st) {
        server.on("POST", "/user/opus/issus", c -> {
            if (c.str("title").isEmpty()) {
                throw new Fail("请输入标题");
            }
            String code = st.newCode("W");
            st.opus.put(code, Json.obj("code", code, "userCode", c.userCode(), "title", c.str("title"),
                    "visible", c.str("visible"), "type", c.str("type"), "iconAddress", c.str("iconAddress"),
                    "text", c.str("text"), "inputTime", Json.now()));
            return ok("发布成功", Json.obj("code", code));
        });
        server.on("POST", "/user/opus/query", c -> {
            String type = c.str("type");
            Set<String> followed = st.setOf(st.follows, c.userCode());
            List<JsonObject> list = st.opus.values().stream().filter(o -> type.isEmpty()
                    || type.equals("4") && followed.contains(Json.str(o, "userCode"))
                    || !type.equals("4") && styles(type).contains(Json.str(o, "type"))).collect(Collectors.toList());
            Collections.reverse(list);
            return ok(Json.obj("opusList", list.stream().map(o -> opusRow(st, o, c.userCode())).collect(Collectors.toList())));
        });
        server.on("POST", "/user/opusPraise/issus", c -> {
            JsonObject work = st.opus.get(c.str("opusCode"));
            if (work == null) {
                throw new Fail("作品不存在");
            }
            boolean in = st.toggle(st.setOf(st.praises, c.userCode()), Json.str(work, "code"));
            return ok(in ? "点赞成功" : "取消点赞成功", opusRow(st, work, c.userCode()));
        });
        server.on("POST", "/user/collection/artwork/query", c -> {
            List<JsonObject> rows = st.setOf(st.praises, c.userCode()).stream()
                    .map(code -> opusRow(st, st.opus.get(code), c.userCode())).collect(Collectors.toList());
            Collections.reverse(rows);
            return ok(Json.obj("rows", Orders.page(c.body, rows)));
        });
    }

    private static List<String> styles(String typeCode) {
        return typeCode.matches("[1-3]") ? STYLES.get(Integer.parseInt(typeCode) - 1) : List.of(typeCode);
    }

    /** A work as the lists read it; whetherGreat is 1 when the caller likes it, else 2. */
    static JsonObject opusRow(Store st, JsonObject work, String userCode) {
        JsonObject author = st.users.get(Json.str(work, "userCode"));
        JsonObject row = work.deepCopy();
        row.addProperty("userId", Json.str(author, "code"));
        row.addProperty("userName", Json.str(author, "nickName"));
        row.addProperty("praiseNumber", praises(st, work));
        row.addProperty("commentNumber", "0");
        row.addProperty("whetherGreat", st.setOf(st.praises, userCode).contains(Json.str(work, "code")) ? 1 : 2);
        return row;
    }

    private static int praises(Store st, JsonObject work) {
        return (int) st.praises.values().stream().filter(s -> s.contains(Json.str(work, "code"))).count();
    }

    private static void demands(BackendServer server, Store st) {
        server.on("POST", "/user/demand/issus", c -> {
            if (c.str("title").isEmpty()) {
                throw new Fail("请输入需求标题");
            }
            String code = st.newCode("R");
            JsonObject demand = c.body.deepCopy();
            demand.addProperty("code", code);
            demand.addProperty("userCode", c.userCode());
            demand.addProperty("status", OPEN);
            demand.addProperty("inputTime", Json.now());
            demand.addProperty("applicant", "");
            demand.addProperty("appleTime", "");
            st.demands.put(code, demand);
            return ok("发布成功", Json.obj("code", code));
        });
        server.on("POST", "/user/demand/query", c -> {
            String me = c.userCode();
            int status = Json.num(c.body, "status", 0);
            List<JsonObject> list = st.demands.values().stream().filter(d -> {
                int s = Json.num(d, "status", 0);
                boolean mine = Json.str(d, "userCode").equals(me);
                boolean applied = Json.str(d, "applicant").equals(me);
                return switch (status) {
                    case OPEN -> s == OPEN;
                    case CANCELLED -> s == CANCELLED && mine;
                    case IN_PROGRESS, DONE -> s == status && (mine || applied);
                    case 5 -> s == CANCELLED && applied;
                    default -> false;
                };
            }).collect(Collectors.toList());
            Collections.reverse(list);
            return ok(Json.obj("demandList", list.stream().map(d -> demandRow(st, d)).collect(Collectors.toList())));
        });
        server.on("POST", "/user/demand/orderDetailQuery", c -> {
            JsonObject d = demand(st, c.str("requireCode"));
            return ok(Json.obj("code", Json.str(d, "code"), "title", Json.str(d, "title"), "type", kind(d),
                    "appleTime", Json.str(d, "appleTime"), "status", Json.num(d, "status", 0)));
        });
        server.on("POST", "/user/demand/workQuery", c -> {
            JsonObject d = demand(st, c.str("requireCode"));
            return ok(Json.obj("stageFlag", c.str("stageFlag"), "brandName", Json.str(d, "brandName"),
                    "color", Json.str(d, "color"), "style", Json.str(d, "style"), "fabricList", Json.list(d, "fabricList")));
        });
        server.on("POST", "/user/demand/queryDetail", c -> ok(detail(demand(st, c.str("code")))));
        server.on("POST", "/user/demand/queryIphone", c -> {
            JsonObject d = demand(st, c.str("code"));
            String phone = Json.str(d, "iphone");
            return ok(Json.obj("iphone", phone.isEmpty() ? Json.str(st.users.get(Json.str(d, "userCode")), "iphone") : phone));
        });
        server.on("POST", "/user/demand/apply", c -> {
            JsonObject d = demand(st, c.str("demandCode"));
            if (Json.str(d, "userCode").equals(c.userCode())) {
                throw new Fail("不能接自己发布的需求");
            }
            if (Json.num(d, "status", 0) != OPEN) {
                throw new Fail("该需求已被接单");
            }
            d.addProperty("applicant", c.userCode());
            d.addProperty("appleTime", Json.now());
            d.addProperty("status", IN_PROGRESS);
            return ok("接单成功", new JsonObject());
        });
    }

    private static JsonObject demand(Store st, String code) {
        JsonObject d = st.demands.get(code);
        if (d == null) {
            throw new Fail("需求不存在");
        }
        return d;
    }

    private static String kind(JsonObject d) {
        List<JsonObject> details = Json.list(d, "requireDetailList");
        String type = details.isEmpty() ? "" : Json.str(details.get(0), "type");
        return type.matches("[1-3]") ? KINDS.get(Integer.parseInt(type) - 1) : "";
    }

    private static JsonObject demandRow(Store st, JsonObject d) {
        List<JsonObject> details = Json.list(d, "requireDetailList");
        List<JsonObject> banners = Json.list(d, "bannerList");
        return Json.obj("code", Json.str(d, "code"), "title", Json.str(d, "title"), "type", kind(d),
                "demandIcon", banners.isEmpty() ? Json.str(d, "logoAddress") : Json.str(banners.get(0), "bannerAddress"),
                "logoAddress", Json.str(d, "logoAddress"), "brandName", Json.str(d, "brandName"),
                "price", details.isEmpty() ? "" : Json.str(details.get(0), "price"),
                "userName", Json.str(st.users.get(Json.str(d, "userCode")), "nickName"),
                "dateNum", ChronoUnit.DAYS.between(LocalDate.parse(Json.str(d, "inputTime").substring(0, 10)), LocalDate.now()),
                "applyNum", Json.str(d, "applicant").isEmpty() ? 0 : 1, "status", Json.num(d, "status", 0));
    }

    /**
     * A demand's details, with its price details flattened: a detail of type 1 (design) fills
     * the design* fields, type 2 (goods) the object* fields and materialPrice, type 3 both.
     */
    private static JsonObject detail(JsonObject d) {
        JsonObject out = Json.obj("code", Json.str(d, "code"), "title", Json.str(d, "title"),
                "brandName", Json.str(d, "brandName"), "designerGrade", Json.str(d, "designerGrade"),
                "logoAddress", Json.str(d, "logoAddress"), "color", Json.str(d, "color"), "style", Json.str(d, "style"),
                "remark", Json.str(d, "remark"), "fabricList", Json.list(d, "fabricList"),
                "bannerList", Json.list(d, "bannerList"), "materialPrice", "0");
        for (String part : new String[]{"design", "object"}) {
            for (String key : new String[]{"Price", "FristRatio", "FristPrice", "SecondRatio", "SecondPrice"}) {
                out.addProperty(part + key, "0");
            }
            out.addProperty(part + "FristTerm", 0);
            out.addProperty(part + "SecondTerm", 0);
        }
        for (JsonObject detail : Json.list(d, "requireDetailList")) {
            int type = Json.num(detail, "type", 0);
            for (String part : type == 3 ? new String[]{"design", "object"} : type == 1 ? new String[]{"design"}
                    : type == 2 ? new String[]{"object"} : new String[0]) {
                BigDecimal price = Json.money(detail, "price");
                out.addProperty(part + "Price", Json.str(detail, "price"));
                for (String stage : new String[]{"Frist", "Second"}) {
                    String s = stage.toLowerCase();
                    out.addProperty(part + stage + "Term", Json.num(detail, s + "Term", 0));
                    out.addProperty(part + stage + "Ratio", Json.str(detail, s + "Ratio"));
                    out.addProperty(part + stage + "Price", Json.money(price.multiply(Json.money(detail, s + "Ratio")).movePointLeft(2)));
                }
                if (part.equals("object")) {
                    out.addProperty("materialPrice", Json.str(detail, "materialPrice"));
                }
            }
        }
        return out;
    }

    /** Users with works or completed demands, with their counts, ordered by the given count. */
    private static JsonObject ranking(Store st, ToIntFunction<JsonObject> by) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject user : st.users.values()) {
            String code = Json.str(user, "code");
            List<JsonObject> works = st.opus.values().stream().filter(o -> Json.str(o, "userCode").equals(code)).collect(Collectors.toList());
            long done = st.demands.values().stream().filter(d -> Json.str(d, "applicant").equals(code)
                    && Json.num(d, "status", 0) == DONE).count();
            if (works.isEmpty() && done == 0) {
                continue;
            }
            rows.add(Json.obj("userCode", code, "nickName", Json.str(user, "nickName"), "userIcon", Json.str(user, "iconAddress"),
                    "grade", "lv" + Math.min(4, 1 + done), "issusOpusNum", works.size(),
                    "coverCollectedNum", works.stream().mapToInt(w -> praises(st, w)).sum(), "completeNum", done));
        }
        rows.sort(Comparator.comparingInt(by).reversed());
        return ok(Json.obj("rows", rows));
    }

    /** The user's shortcuts, first copied from the seed's defaults. */
    private static List<JsonObject> shortcuts(Store st, String userCode) {
        List<JsonObject> list = st.listOf(st.shortcuts, userCode);
        if (list.isEmpty()) {
            List<JsonObject> defaults = Json.list(st.seed, "shortcuts");
            for (int i = 0; i < defaults.size(); i++) {
                JsonObject s = defaults.get(i).deepCopy();
                s.addProperty("index", i);
                list.add(s);
            }
        }
        return list;
    }
}
