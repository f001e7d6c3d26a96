package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * The in-memory data of the replacement backend server. Records are JSON objects whose keys are
 * the ones the app reads back. Catalogue data (categories, brands, shops, goods with SKUs, the
 * carousel and the default shortcuts) comes from stubserver/seed.json on the class path.
 */
public final class Store {
    /** Order statuses as the app shows them. */
    public static final int AWAITING_PAYMENT = 10, PAID = 20, SHIPPED = 30, RECEIVED = 40, CANCELLED = 50;

    private static final Map<Integer, String> TRACE = Map.of(
            AWAITING_PAYMENT, "订单已提交，等待付款",
            PAID, "订单已付款，等待商家发货",
            SHIPPED, "商家已发货",
            RECEIVED, "已签收，感谢您的购买",
            CANCELLED, "订单已取消");

    public final JsonObject seed;
    /** By code: users, goods, shops, orders, dynamics, works (opus) and demands. */
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    public final Map<String, JsonObject> goods = new LinkedHashMap<>();
    public final Map<String, JsonObject> shops = new LinkedHashMap<>();
    public final Map<String, JsonObject> categories = new LinkedHashMap<>();
    public final Map<String, JsonObject> orders = new LinkedHashMap<>();
    public final Map<String, JsonObject> dynamics = new LinkedHashMap<>();
    public final Map<String, JsonObject> opus = new LinkedHashMap<>();
    public final Map<String, JsonObject> demands = new LinkedHashMap<>();
    /** token -> user code. */
    public final Map<String, String> tokens = new HashMap<>();
    /** phone + "|" + type of the code request -> the SMS code last sent. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** By user code. */
    public final Map<String, List<JsonObject>> carts = new HashMap<>();
    public final Map<String, List<JsonObject>> addresses = new HashMap<>();
    public final Map<String, List<JsonObject>> footprints = new HashMap<>();
    public final Map<String, List<JsonObject>> shortcuts = new HashMap<>();
    public final Map<String, Set<String>> goodsCollections = new HashMap<>();
    public final Map<String, Set<String>> dynamicCollections = new HashMap<>();
    public final Map<String, Set<String>> praises = new HashMap<>();
    public final Map<String, Set<String>> follows = new HashMap<>();
    public final List<JsonObject> comments = new ArrayList<>();
    public final List<JsonObject> reports = new ArrayList<>();
    public final List<JsonObject> feedback = new ArrayList<>();
    /** Uploaded files by name, served back under /file/. */
    public final Map<String, byte[]> files = new HashMap<>();
    public final Map<String, String> fileTypes = new HashMap<>();

    final Random random = new SecureRandom();
    private long sequence;

    Store() {
        try (InputStream in = Store.class.getResourceAsStream("/stubserver/seed.json")) {
            seed = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Json.list(seed, "categories").forEach(c -> categories.put(Json.str(c, "code"), c));
        Json.list(seed, "shops").forEach(s -> shops.put(Json.str(s, "shopCode"), s));
        Json.list(seed, "goods").forEach(g -> goods.put(Json.str(g, "code"), g));
    }

    /** A new unique code: the prefix, the time and a counter. */
    synchronized String newCode(String prefix) {
        sequence++;
        return prefix + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", sequence);
    }

    public synchronized JsonObject order(String orderNo) {
        return orders.get(orderNo);
    }

    /**
     * Moves an order to a status and adds the matching logistics trace. This is how an order
     * becomes paid (PAID) or shipped (SHIPPED): the payment notice is not rebuilt, so only test
     * code calls it for those.
     */
    public synchronized void setOrderStatus(String orderNo, int status) {
        JsonObject order = orders.get(orderNo);
        if (order == null) {
            throw new IllegalArgumentException("no order " + orderNo);
        }
        order.addProperty("status", status);
        if (status == PAID) {
            for (JsonObject line : Json.list(order, "goodsList")) {
                JsonObject g = goods.get(Json.str(line, "goodsCode"));
                g.addProperty("goodsSale", Json.num(g, "goodsSale", 0) + Json.num(line, "goodsNumber", 0));
            }
        }
        if (status == SHIPPED) {
            order.addProperty("logisticsName", Json.str(seed, "carrier"));
            order.addProperty("logisticsNumber", String.valueOf(1_000_000_000_000L + (long) (random.nextDouble() * 8_999_999_999_999L)));
        }
        order.getAsJsonArray("traces").add(Json.obj("text", TRACE.get(status), "time", Json.now()));
    }

    JsonObject sku(JsonObject g, String skuCode) {
        return Json.list(g, "skus").stream().filter(s -> Json.str(s, "skuCode").equals(skuCode)).findFirst().orElse(null);
    }

    JsonObject userByPhone(String phone) {
        return users.values().stream().filter(u -> Json.str(u, "iphone").equals(phone)).findFirst().orElse(null);
    }

    <T> List<T> listOf(Map<String, List<T>> map, String userCode) {
        return map.computeIfAbsent(userCode, k -> new ArrayList<>());
    }

    Set<String> setOf(Map<String, Set<String>> map, String userCode) {
        return map.computeIfAbsent(userCode, k -> new LinkedHashSet<>());
    }

    /** Adds the item to the set, or removes it when present; true when it is now in the set. */
    boolean toggle(Set<String> set, String item) {
        if (set.remove(item)) {
            return false;
        }
        set.add(item);
        return true;
    }

    /** The category code and those of its parents, for matching goods to a category. */
    List<String> lineage(String typeCode) {
        List<String> out = new ArrayList<>();
        for (String code = typeCode; categories.containsKey(code) && !out.contains(code);
             code = Json.str(categories.get(code), "parentCode")) {
            out.add(code);
        }
        return out;
    }

    /** The user's public profile, as login and profile details answer it. */
    JsonObject profile(JsonObject user) {
        JsonObject p = user.deepCopy();
        p.remove("secondaryPassword");
        return p;
    }
}
