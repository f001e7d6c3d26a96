package stubserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static stubserver.BackendServer.Fail;
import static stubserver.BackendServer.ok;

/**
 * Replacement backend: the catalogue (carousel, categories, brands, shops, goods, colours and
 * SKUs), the cart, addresses, footprints and goods collections.
 */
final class Shopping {
    private static final String[] SEASONS = {"冬", "春", "春", "春", "夏", "夏", "夏", "秋", "秋", "秋", "冬", "冬"};

    private Shopping() {
    }

    static void register(BackendServer server) {
        Store st = server.store();
        server.open("POST", "/user/activity/homePageQuery", c -> ok(Json.obj(
                "rows", st.seed.get("carousel"), "h5Activity", st.seed.get("h5Activity"))));
        server.open("POST", "/user/activity/query", c -> ok(st.seed.get("h5Activity")));
        server.open("POST", "/goods/goodsType/query", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject type : children(st, c.str("parentCode"))) {
                JsonObject row = type.deepCopy();
                row.add("goodsTypeList", Json.arr(children(st, Json.str(type, "code"))));
                rows.add(row);
            }
            return ok(Json.obj("rows", rows));
        });
        server.open("POST", "/goods/brand/query", c -> ok(Json.obj("rows", st.seed.get("brands"))));
        server.open("POST", "/goods/shop/query", c -> ok(Json.obj("rows", st.shops.values().stream().map(shop -> {
            JsonObject row = shop.deepCopy();
            row.add("pics", Json.arr(goodsOf(st, Json.str(shop, "shopCode")).stream()
                    .map(g -> Json.obj("address", Json.str(g, "goodIcon"))).collect(Collectors.toList())));
            return row;
        }).collect(Collectors.toList()))));
        server.open("POST", "/user/shop/home/info", c -> {
            JsonObject shop = st.shops.get(c.str("shopCode"));
            if (shop == null) {
                throw new Fail("店铺不存在");
            }
            return ok(Json.obj("shopCode", Json.str(shop, "shopCode"), "shopName", Json.str(shop, "name"),
                    "shopIcon", Json.str(shop, "shopIcon"), "radio", Json.str(shop, "radio"),
                    "goodsList", goodsOf(st, Json.str(shop, "shopCode")).stream().map(g -> Json.obj(
                            "goodsCode", Json.str(g, "code"), "goodsName", Json.str(g, "name"),
                            "goodsPrice", Json.str(g, "goodsPrice"), "goodsIcon", Json.str(g, "goodIcon")))
                            .collect(Collectors.toList())));
        });
        server.open("POST", "/goods/query/homepageOrder", c -> {
            List<JsonObject> list = new ArrayList<>(st.goods.values());
            int orderType = Json.num(c.body, "orderType", -1);
            if (orderType == 1) {
                list.sort(Comparator.comparingInt((JsonObject g) -> Json.num(g, "goodsSale", 0)).reversed());
            } else if (orderType == 2) {
                String season = SEASONS[LocalDateTime.now().getMonthValue() - 1];
                list.removeIf(g -> !Json.str(g, "season").equals(season));
            } else if (orderType == 4) {
                list.sort(Comparator.comparing((JsonObject g) -> Json.str(g, "inputTime")).reversed());
            }
            int size = Json.num(c.body, "pageSize", list.size());
            int from = Math.min(list.size(), Math.max(0, Json.num(c.body, "startPage", 1) - 1) * size);
            return ok(Json.obj("rowList", rows(list.subList(from, Math.min(list.size(), from + size)))));
        });
        server.open("POST", "/goods/query", c -> {
            List<JsonObject> list = search(st, c.body);
            JsonObject data = Json.obj("rows", rows(list), "rowList", rows(list));
            return ok(data);
        });
        server.open("POST", "/goods/detail", c -> {
            JsonObject g = goods(st, c.str("code"));
            if (c.user != null) {
                List<JsonObject> trail = st.listOf(st.footprints, c.userCode());
                String today = Json.now().substring(0, 10);
                trail.removeIf(f -> Json.str(f, "goodsCode").equals(Json.str(g, "code"))
                        && Json.str(f, "time").startsWith(today));
                trail.add(0, Json.obj("goodsCode", Json.str(g, "code"), "time", Json.now()));
            }
            return ok(detail(st, g, c.userCode()));
        });
        server.open("POST", "/goods/color", c -> ok(Json.obj("array", List.of(Json.obj("value",
                colours(goods(st, c.str("goodsCode"))).stream().map(colour -> Json.obj("skuColor", colour))
                        .collect(Collectors.toList()))))));
        server.open("POST", "/goods/sku/queryByColor", c -> {
            JsonObject g = goods(st, c.str("goodsCode"));
            String colour = c.str("color").isEmpty() ? colours(g).get(0) : c.str("color");
            return ok(Json.obj("skuList", Json.list(g, "skus").stream()
                    .filter(s -> Json.str(s, "skuColor").equals(colour)).collect(Collectors.toList())));
        });
        cart(server, st);
        addresses(server, st);
        server.on("POST", "/user/footPrint/query", c -> {
            Map<String, List<JsonObject>> days = new LinkedHashMap<>();
            for (JsonObject f : st.listOf(st.footprints, c.userCode())) {
                JsonObject g = st.goods.get(Json.str(f, "goodsCode"));
                days.computeIfAbsent(Json.str(f, "time").substring(0, 10), d -> new ArrayList<>()).add(Json.obj(
                        "goodsCode", Json.str(g, "code"), "texture", Json.str(g, "texture"),
                        "subTitle", Json.str(g, "name"), "goodsPrice", Json.str(g, "goodsPrice"),
                        "firstPicture", Json.str(g, "goodIcon"),
                        "isCollection", st.setOf(st.goodsCollections, c.userCode()).contains(Json.str(g, "code")),
                        "lastFootprintTime", Json.str(f, "time")));
            }
            return ok(Json.obj("footPrintDayList", days.entrySet().stream()
                    .map(d -> Json.obj("date", d.getKey(), "footPrintVOList", d.getValue())).collect(Collectors.toList())));
        });
        server.on("POST", "/user/collection/goods", c -> {
            JsonObject g = goods(st, c.str("goodsCode"));
            boolean in = st.toggle(st.setOf(st.goodsCollections, c.userCode()), Json.str(g, "code"));
            return ok(in ? "收藏成功" : "已取消收藏", Json.obj("isCollection", in));
        });
        server.on("POST", "/user/collection/goods/query", c -> ok(Json.obj("rows", Orders.page(c.body,
                rows(st.setOf(st.goodsCollections, c.userCode()).stream().map(st.goods::get).collect(Collectors.toList()))))));
    }

    private static void cart(BackendServer server, Store st) {
        server.on("POST", "/user/cart/add", c -> {
            JsonObject g = goods(st, c.str("goodsCode"));
            JsonObject sku = st.sku(g, c.str("goodsSkuCode"));
            int n = Json.num(c.body, "goodsNumber", 1);
            if (sku == null || n < 1) {
                throw new Fail(sku == null ? "请选择商品规格" : "数量不正确");
            }
            List<JsonObject> cart = st.listOf(st.carts, c.userCode());
            JsonObject line = cart.stream().filter(l -> Json.str(l, "goodsSkuId").equals(Json.str(sku, "skuCode")))
                    .findFirst().orElse(null);
            int total = n + (line == null ? 0 : Json.num(line, "goodsNumber", 0));
            if (total > Json.num(sku, "skuStock", 0)) {
                throw new Fail("库存不足");
            }
            if (line == null) {
                cart.add(Json.obj("goodsCode", Json.str(g, "code"), "goodsSkuId", Json.str(sku, "skuCode"), "goodsNumber", total));
            } else {
                line.addProperty("goodsNumber", total);
            }
            return ok("添加成功", new JsonObject());
        });
        server.on("POST", "/user/cart/goodsCount", c -> ok(Json.obj("cartGoodsCount",
                st.listOf(st.carts, c.userCode()).stream().mapToInt(l -> Json.num(l, "goodsNumber", 0)).sum())));
        server.on("POST", "/user/cart/query", c -> {
            Map<String, List<JsonObject>> byShop = new LinkedHashMap<>();
            for (JsonObject line : st.listOf(st.carts, c.userCode())) {
                JsonObject g = st.goods.get(Json.str(line, "goodsCode"));
                JsonObject sku = st.sku(g, Json.str(line, "goodsSkuId"));
                byShop.computeIfAbsent(Json.str(g, "shopCode"), k -> new ArrayList<>()).add(Json.obj(
                        "goodsCode", Json.str(g, "code"), "goodsSkuId", Json.str(sku, "skuCode"),
                        "goodsName", Json.str(g, "name"), "goodsIcon", Json.str(sku, "skuPicture"),
                        "goodsSku", Json.str(sku, "skuColor") + " " + Json.str(sku, "skuSize"),
                        "goodsNumber", Json.str(line, "goodsNumber"), "promotePrice", Json.str(sku, "promotionPrice"),
                        "goodsPrice", Json.str(sku, "goodsPrice")));
            }
            return ok(Json.obj("rows", byShop.entrySet().stream().map(e -> Json.obj("shopCode", e.getKey(),
                    "shopName", Json.str(st.shops.get(e.getKey()), "name"), "rows", e.getValue())).collect(Collectors.toList())));
        });
    }

    private static void addresses(BackendServer server, Store st) {
        server.on("POST", "/user/receivingAddress/add", c -> {
            List<JsonObject> list = st.listOf(st.addresses, c.userCode());
            JsonObject address = Json.obj("code", st.newCode("A"), "userCode", c.userCode());
            list.add(address);
            fillAddress(list, address, c.body);
            return ok("添加成功", address);
        });
        server.on("PUT", "/user/receivingAddress/update", c -> {
            List<JsonObject> list = st.listOf(st.addresses, c.userCode());
            JsonObject address = list.stream().filter(a -> Json.str(a, "code").equals(c.str("code"))).findFirst()
                    .orElseThrow(() -> new Fail("地址不存在"));
            fillAddress(list, address, c.body);
            return ok("修改成功", address);
        });
        server.on("POST", "/user/receivingAddress/query", c -> {
            List<JsonObject> list = new ArrayList<>(st.listOf(st.addresses, c.userCode()));
            list.sort(Comparator.comparingInt(a -> Json.num(a, "defaultFlag", 2)));
            return ok(Json.obj("rowList", list));
        });
    }

    /** Copies the address fields sent; defaultFlag 1 makes it the only default (the first one always is). */
    private static void fillAddress(List<JsonObject> list, JsonObject address, JsonObject body) {
        for (String key : new String[]{"takeOverName", "takeOverIphone", "takeOverProvince", "takeOverCity",
                "takeOverArea", "homeAddress"}) {
            if (body.has(key)) {
                address.addProperty(key, Json.str(body, key));
            }
        }
        boolean isDefault = list.size() == 1 || Json.num(body, "defaultFlag", 2) == 1;
        if (isDefault) {
            list.forEach(a -> a.addProperty("defaultFlag", 2));
        }
        address.addProperty("defaultFlag", isDefault ? 1 : 2);
    }

    static JsonObject goods(Store st, String code) {
        JsonObject g = st.goods.get(code);
        if (g == null) {
            throw new Fail("商品不存在");
        }
        return g;
    }

    private static List<JsonObject> children(Store st, String parentCode) {
        return st.categories.values().stream().filter(t -> Json.str(t, "parentCode").equals(parentCode))
                .collect(Collectors.toList());
    }

    private static List<JsonObject> goodsOf(Store st, String shopCode) {
        return st.goods.values().stream().filter(g -> Json.str(g, "shopCode").equals(shopCode)).collect(Collectors.toList());
    }

    static List<String> colours(JsonObject g) {
        return Json.list(g, "skus").stream().map(s -> Json.str(s, "skuColor")).distinct().collect(Collectors.toList());
    }

    /** A goods row as the lists read it. */
    private static List<JsonObject> rows(List<JsonObject> goods) {
        return goods.stream().map(g -> Json.obj("code", Json.str(g, "code"), "name", Json.str(g, "name"),
                "texture", Json.str(g, "texture"), "goodsPrice", Json.str(g, "goodsPrice"),
                "goodsSale", Json.num(g, "goodsSale", 0), "goodsSort", Json.num(g, "goodsSale", 0),
                "city", Json.str(g, "city"), "goodIcon", Json.str(g, "goodIcon"))).collect(Collectors.toList());
    }

    /**
     * Goods search: name (searchInfo), brand, category (goodsTypeCode), price range and season;
     * sortIndex 2 orders by sales, 3 by price (sortOrder "desc" for highest first).
     */
    private static List<JsonObject> search(Store st, JsonObject q) {
        String name = Json.filter(q, "searchInfo");
        String brand = Json.filter(q, "brandCode");
        String type = Json.filter(q, "goodsTypeCode");
        String season = Json.filter(q, "season");
        String min = Json.filter(q, "minPrice");
        String max = Json.filter(q, "maxPrice");
        List<JsonObject> list = st.goods.values().stream().filter(g -> {
            BigDecimal price = Json.money(g, "goodsPrice");
            List<String> types = Json.texts(g, "goodsTypeCodes").stream().flatMap(t -> st.lineage(t).stream())
                    .collect(Collectors.toList());
            return Json.str(g, "name").contains(name)
                    && (brand.isEmpty() || brand.equals(Json.str(g, "brandCode")))
                    && (type.isEmpty() || types.contains(type))
                    && (season.isEmpty() || season.startsWith(Json.str(g, "season")))
                    && (!min.matches("\\d+(\\.\\d+)?") || price.compareTo(new BigDecimal(min)) >= 0)
                    && (!max.matches("\\d+(\\.\\d+)?") || price.compareTo(new BigDecimal(max)) <= 0);
        }).collect(Collectors.toList());
        Comparator<JsonObject> order = null;
        if ("2".equals(Json.str(q, "sortIndex"))) {
            order = Comparator.comparingInt((JsonObject g) -> Json.num(g, "goodsSale", 0)).reversed();
        } else if ("3".equals(Json.str(q, "sortIndex"))) {
            order = Comparator.comparing((JsonObject g) -> Json.money(g, "goodsPrice"));
            if ("desc".equals(Json.str(q, "sortOrder"))) {
                order = order.reversed();
            }
        }
        if (order != null) {
            list.sort(order);
        }
        return list;
    }

    private static JsonObject detail(Store st, JsonObject g, String userCode) {
        JsonObject shop = st.shops.get(Json.str(g, "shopCode"));
        List<JsonObject> comments = Json.list(g, "comments");
        long good = comments.stream().filter(m -> Json.num(m, "isGoods", 0) == 1).count();
        JsonObject first = comments.isEmpty() ? Json.obj("userIcon", "", "userName", "", "text", "", "size", "",
                "color", "", "isGoods", "") : comments.get(0);
        return Json.obj("code", Json.str(g, "code"), "name", Json.str(g, "name"), "texture", Json.str(g, "texture"),
                "goodsPrice", Json.str(g, "goodsPrice"), "goodsSale", Json.num(g, "goodsSale", 0),
                "province", Json.str(g, "province"), "city", Json.str(g, "city"),
                "shopCode", Json.str(shop, "shopCode"), "shopName", Json.str(shop, "name"), "shopIcon", Json.str(shop, "shopIcon"),
                "bannerList", g.get("bannerList"), "detailDesc", Json.str(g, "detailDesc"),
                "serviceItemArr", g.get("serviceItemArr"), "commentNum", comments.size(),
                "rate", comments.isEmpty() ? "100" : String.valueOf(Math.round(100.0 * good / comments.size())),
                "commentDO", first,
                "isCollection", st.setOf(st.goodsCollections, userCode).contains(Json.str(g, "code")));
    }
}
