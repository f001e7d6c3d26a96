package stubserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static stubserver.BackendServer.Fail;
import static stubserver.BackendServer.ok;
import static stubserver.Store.AWAITING_PAYMENT;
import static stubserver.Store.CANCELLED;
import static stubserver.Store.PAID;
import static stubserver.Store.RECEIVED;
import static stubserver.Store.SHIPPED;

/**
 * Replacement backend: orders (submit, lists, detail, cancel, delete, confirm receipt, logistics)
 * and payment. An order becomes paid or shipped only through Store.setOrderStatus.
 */
final class Orders {
    private Orders() {
    }

    static void register(BackendServer server) {
        Store st = server.store();
        server.on("POST", "/order/submit", c -> submit(st, c));
        server.on("POST", "/order/query", c -> {
            String status = Json.str(c.body, "orderStatus");
            return ok(Json.obj("orderList", page(c.body, mine(st, c, o -> status.isEmpty() || status.equals(Json.str(o, "status"))))));
        });
        server.on("POST", "/order/query/orderByComment", c ->
                ok(Json.obj("orderList", page(c.body, mine(st, c, o -> Json.num(o, "status", 0) == RECEIVED)))));
        server.on("POST", "/order/get", c -> {
            JsonObject order = order(st, c, c.str("orderCode")).deepCopy();
            order.add("goodslist", order.get("goodsList"));
            return ok(order);
        });
        server.on("DELETE", "/order/del", c -> {
            JsonObject order = order(st, c, c.str("orderCode"));
            if (Json.num(order, "status", 0) != AWAITING_PAYMENT) {
                throw new Fail("只有待付款的订单可以取消");
            }
            for (JsonObject line : Json.list(order, "goodsList")) {
                JsonObject sku = st.sku(st.goods.get(Json.str(line, "goodsCode")), Json.str(line, "goodsSkuId"));
                sku.addProperty("skuStock", Json.num(sku, "skuStock", 0) + Json.num(line, "goodsNumber", 0));
            }
            st.setOrderStatus(Json.str(order, "orderNo"), CANCELLED);
            return ok("订单已取消", new JsonObject());
        });
        server.on("POST", "/order/deleteFlag", c -> {
            JsonObject order = order(st, c, c.str("orderCode"));
            int status = Json.num(order, "status", 0);
            if (status != RECEIVED && status != CANCELLED) {
                throw new Fail("只有已完成或已取消的订单可以删除");
            }
            order.addProperty("deleteFlag", 1);
            return ok("删除成功", new JsonObject());
        });
        server.on("POST", "/order/confirm", c -> {
            JsonObject order = order(st, c, c.str("orderCode"));
            String password = Json.str(c.user, "secondaryPassword");
            if (password.isEmpty()) {
                throw new Fail("请先设置支付密码");
            }
            if (!password.equalsIgnoreCase(c.str("secondaryPassword"))) {
                throw new Fail("支付密码错误");
            }
            if (Json.num(order, "status", 0) != SHIPPED) {
                throw new Fail("订单尚未发货");
            }
            st.setOrderStatus(Json.str(order, "orderNo"), RECEIVED);
            return ok("确认收货成功", new JsonObject());
        });
        server.on("POST", "/order/external/query", c -> {
            JsonObject order = order(st, c, c.str("orderCode"));
            List<JsonObject> rows = Json.list(order, "traces").stream().map(JsonObject::deepCopy).collect(Collectors.toList());
            Collections.reverse(rows);
            for (int i = 0; i < rows.size(); i++) {
                rows.get(i).addProperty("type", i == 0 ? 0 : 1);
            }
            return ok(Json.obj("name", Json.str(order, "logisticsName"), "number", Json.str(order, "logisticsNumber"), "rows", rows));
        });
        server.on("POST", "/order/pay/submit", c -> {
            String type = c.str("type");
            if (!type.equals("wx.unifiedOrder") && !type.equals("trade.precreate")) {
                throw new Fail("不支持的支付方式");
            }
            BigDecimal total = BigDecimal.ZERO;
            List<String> codes = Json.texts(c.body, "orderCodeList");
            for (String code : codes) {
                JsonObject order = order(st, c, code);
                if (Json.num(order, "status", 0) != AWAITING_PAYMENT) {
                    throw new Fail("订单不是待付款状态");
                }
                total = total.add(Json.money(order, "realPrice"));
            }
            if (codes.isEmpty()) {
                throw new Fail("请选择订单");
            }
            String payNo = st.newCode("P");
            String fen = total.movePointRight(2).setScale(0, RoundingMode.HALF_UP).toPlainString();
            for (String code : codes) {
                st.orders.get(code).addProperty("payNo", payNo);
                st.orders.get(code).addProperty("payType", type);
            }
            JsonObject data = Json.obj("merOrderId", payNo, "totalAmount", fen, "orderCodeList", codes);
            if (type.equals("wx.unifiedOrder")) {
                data.add("weChat", Json.obj("prepayid", "wx" + payNo, "package", "Sign=WXPay", "noncestr", payNo,
                        "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "totalAmount", fen));
            } else {
                data.add("aliPay", Json.obj("qrCode", "https://qr.alipay.com/" + payNo, "totalAmount", fen));
            }
            return ok(data);
        });
        server.on("POST", "/order/pay/query", c -> {
            List<String> codes = Json.texts(c.body, "orderCode");
            boolean paid = !codes.isEmpty();
            for (String code : codes) {
                int status = Json.num(order(st, c, code), "status", 0);
                paid &= status == PAID || status == SHIPPED || status == RECEIVED;
            }
            return ok(paid ? "已支付" : "未支付", paid);
        });
    }

    /**
     * Makes one order awaiting payment per shop from the goods list (SKU codes under goodsSku),
     * priced from the stored SKUs; takes the stock, and with cartFlag 1 the cart lines.
     */
    private static JsonObject submit(Store st, BackendServer.Call c) {
        JsonObject address = st.listOf(st.addresses, c.userCode()).stream()
                .filter(a -> Json.str(a, "code").equals(c.str("receivingAddressCode"))).findFirst()
                .orElseThrow(() -> new Fail("请选择收货地址"));
        List<JsonObject> items = Json.list(c.body, "goodsList");
        if (items.isEmpty()) {
            throw new Fail("请选择商品");
        }
        Map<JsonObject, Integer> wanted = new IdentityHashMap<>();
        Map<String, List<JsonObject>> byShop = new LinkedHashMap<>();
        for (JsonObject item : items) {
            JsonObject g = Shopping.goods(st, Json.str(item, "goodsCode"));
            JsonObject sku = st.sku(g, Json.str(item, "goodsSku"));
            int n = Json.num(item, "goodsNumber", 0);
            if (sku == null || n < 1) {
                throw new Fail(sku == null ? "商品规格不存在" : "数量不正确");
            }
            if (wanted.merge(sku, n, Integer::sum) > Json.num(sku, "skuStock", 0)) {
                throw new Fail(Json.str(g, "name") + " 库存不足");
            }
            byShop.computeIfAbsent(Json.str(g, "shopCode"), k -> new ArrayList<>()).add(Json.obj(
                    "goodsCode", Json.str(g, "code"), "goodsSkuId", Json.str(sku, "skuCode"),
                    "goodsSku", Json.str(sku, "skuColor") + " " + Json.str(sku, "skuSize"),
                    "skuColor", Json.str(sku, "skuColor"), "skuSize", Json.str(sku, "skuSize"),
                    "goodsName", Json.str(g, "name"), "goodsIcon", Json.str(sku, "skuPicture"),
                    "goodsNumber", String.valueOf(n), "goodsPrice", Json.str(sku, "promotionPrice")));
        }
        wanted.forEach((sku, n) -> sku.addProperty("skuStock", Json.num(sku, "skuStock", 0) - n));
        String time = Json.now();
        List<String> codes = new ArrayList<>();
        byShop.forEach((shopCode, lines) -> {
            BigDecimal sum = BigDecimal.ZERO;
            int count = 0;
            for (JsonObject line : lines) {
                sum = sum.add(Json.money(line, "goodsPrice").multiply(BigDecimal.valueOf(Json.num(line, "goodsNumber", 0))));
                count += Json.num(line, "goodsNumber", 0);
            }
            String code = st.newCode("O");
            JsonObject order = Json.obj("orderNo", code, "userCode", c.userCode(), "shopCode", shopCode,
                    "shopName", Json.str(st.shops.get(shopCode), "name"), "status", AWAITING_PAYMENT,
                    "createTime", time, "inputTime", time, "deliveryPrice", "0.00", "goodsSumPrice", Json.money(sum),
                    "realPrice", Json.money(sum), "sumNumber", count, "goodsList", lines,
                    "takeOverName", Json.str(address, "takeOverName"), "takeOverIphone", Json.str(address, "takeOverIphone"),
                    "takeOverProvince", Json.str(address, "takeOverProvince"), "takeOverCity", Json.str(address, "takeOverCity"),
                    "takeOverArea", Json.str(address, "takeOverArea"), "homeAddress", Json.str(address, "homeAddress"),
                    "deleteFlag", 0, "logisticsName", "", "logisticsNumber", "", "traces", new ArrayList<>());
            st.orders.put(code, order);
            st.setOrderStatus(code, AWAITING_PAYMENT);
            codes.add(code);
        });
        if (Json.num(c.body, "cartFlag", 0) == 1) {
            st.listOf(st.carts, c.userCode()).removeIf(line -> wanted.keySet().stream()
                    .anyMatch(sku -> Json.str(sku, "skuCode").equals(Json.str(line, "goodsSkuId"))));
        }
        return ok("下单成功", Json.obj("orderCodeList", codes, "createTime", time));
    }

    /** The caller's order, which must exist. */
    private static JsonObject order(Store st, BackendServer.Call c, String code) {
        JsonObject order = st.orders.get(code);
        if (order == null || !Json.str(order, "userCode").equals(c.userCode())) {
            throw new Fail("订单不存在");
        }
        return order;
    }

    /** The caller's orders that are not deleted and pass the filter, newest first. */
    private static List<JsonObject> mine(Store st, BackendServer.Call c, Predicate<JsonObject> filter) {
        List<JsonObject> list = st.orders.values().stream()
                .filter(o -> Json.str(o, "userCode").equals(c.userCode()) && Json.num(o, "deleteFlag", 0) == 0)
                .filter(filter).collect(Collectors.toList());
        Collections.reverse(list);
        return list;
    }

    /** The page given by pageNo and pageSize (all when they are missing). */
    static List<JsonObject> page(JsonObject body, List<JsonObject> list) {
        int size = Math.max(1, Json.num(body, "pageSize", Math.max(1, list.size())));
        int from = Math.min(list.size(), Math.max(0, Json.num(body, "pageNo", 1) - 1) * size);
        return list.subList(from, Math.min(list.size(), from + size));
    }
}
