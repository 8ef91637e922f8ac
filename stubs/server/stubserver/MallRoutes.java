/*
 * Part of the stand-in backend (see StubServer): the home, mall, goods, search, comments and cart endpoints.
 *
 * Data (stubs/server/data):
 * - goodsTypes.json: [{typeId, title, remark, children: [{childId, childTitle}]}], as GoodType.
 * - goods.json: one row per goods, the GoodsBean fields the app reads plus the server's own: goodsId (= productId,
 *   the app asks for the detail and adds to the cart with either), goodsCode, goodsSource (1 medicine, 2 normal,
 *   3 payable by policy quota), typeId/childId (category), agencyId/agencyCode/agencyName (supplier), hotline,
 *   title, subtitle, content, describe (HTML), img, smallIconPath, bigIconPaths, beforePrice, currentPrice
 *   (text, 2 decimals), postFee, freePostSum (free shipping from this supplier total; absent = none),
 *   mailType (2 express, the only kind a cart takes; 3 e-coupon), goodsNum (stock), saledNum (sold).
 *   sayNice and evaluate are computed from the comments.
 *   The packages (packages.json) and the famous doctors' cards (famousDoctors.json) are goods here too, by their ids.
 * - comments.json: [{commentId, goodsId, userId, name, headIcon, content, imgUrl ("a,b"), createTime, goodDescPoint}].
 * - hotWords.json: [{word, count}]; every keyword search counts up its word.
 * - home.json: the home modules; goods modules name goodsIds, tiles of type 1/6 a goodsId, a web page tile (type 4)
 *   a targetUrl (page/... is a page in data/page), the health news module takes the first newsCount rows of the news table.
 * - cart (no file, filled by the app): [{cartId (int), userId, productId, count}], counted by rest/shoppingCartNum.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

final class MallRoutes {

    /** A cart line holds at most this many of one goods (ListMyCartAdapter's limit). */
    static final int MAX_IN_CART = 99;

    static void register(StubServer s) {
        Store store = s.store;
        s.on("rest/merge/home", req -> ok(home(s, store)));
        s.on("rest/wonders/goods/typeList", req -> ok(store.table("goodsTypes")));
        s.on("rest/wonders/goods/hotSearch", req -> {
            List<JSONObject> words = rows(store.table("hotWords"));
            words.sort(Comparator.comparingInt((JSONObject w) -> w.getIntValue("count")).reversed());
            JSONArray hot = new JSONArray();
            for (JSONObject w : words.subList(0, Math.min(8, words.size()))) {
                hot.add(w.getString("word"));
            }
            JSONObject hotKeyWord = new JSONObject();
            hotKeyWord.put("hotSearch", hot);
            return ok(hotKeyWord);
        });
        s.on("rest/wonders/goods/search", req -> {
            String keyword = req.p("keyword");
            String typeId = req.p("typeId");
            int typeLevel = req.i("typeLevel", 3);
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject g : rows(store.table("goods"))) {
                boolean inType = typeId == null || typeId.isEmpty()
                        || typeId.equals(g.getString(typeLevel == 1 ? "typeId" : "childId"));
                if (inType && (keyword == null || g.getString("title").contains(keyword)
                        || g.getString("subtitle").contains(keyword) || g.getString("content").contains(keyword))) {
                    found.add(g);
                }
            }
            if (keyword != null && req.i("currentPageNo", 1) == 1) {
                countSearch(store, keyword);
            }
            found.sort(order(req.i("sort", 1)));
            return ok(page(s, store, found, req));
        });
        s.on("rest/wonders/goods/detail", req -> {
            JSONObject g = store.find("goods", "goodsId", req.p("goodsId"));
            if (g == null) {
                return fail(2, "商品不存在或已下架");
            }
            JSONObject bean = goods(s, store, g);
            List<JSONObject> comments = comments(store, g.getString("goodsId"));
            JSONObject evaluate = new JSONObject();
            evaluate.put("num", comments.size());
            evaluate.put("topThree", new JSONArray(new ArrayList<Object>(comments.subList(0, Math.min(3, comments.size())))));
            evaluate.put("first", comments.isEmpty() ? null : comments.get(0));
            bean.put("evaluate", evaluate);
            return ok(bean);
        });
        s.on("rest/admin/product/comments", req -> {
            JSONObject g = store.find("goods", "goodsId", req.p("id"));
            if (g == null) {
                return fail(2, "商品不存在或已下架");
            }
            int size = req.i("pageSize", 10);
            List<JSONObject> all = comments(store, g.getString("goodsId"));
            int from = Math.min(all.size(), (req.i("currentPageNo", 1) - 1) * size);
            return ok(new JSONArray(new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + size)))));
        });
        s.on("rest/wonders/goods/orderMakingUpGoods", req -> {
            // goods of the same supplier and source that ship free together (type 1), in stock
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject g : rows(store.table("goods"))) {
                if (g.getString("agencyId").equals(req.p("agencyId")) && g.getIntValue("goodsSource") == req.i("goodsSource", -1)
                        && req.i("type", 0) == 1 && g.get("freePostSum") != null && g.getIntValue("goodsNum") > 0) {
                    found.add(g);
                }
            }
            found.sort(order(2));
            return ok(page(s, store, found, req));
        });

        s.on("rest/shoppingCart", req -> {
            JSONArray items = new JSONArray();
            for (Object o : store.mine("cart", req.user)) {
                JSONObject line = (JSONObject) o;
                items.add(cartItem(s, store, line, store.find("goods", "goodsId", line.getString("productId"))));
            }
            return ok(items);
        });
        s.on("rest/shoppingCart/add", req -> {
            JSONObject g = store.find("goods", "goodsId", req.p("productId"));
            int count = req.i("productCount", 0);
            if (g == null) {
                return fail(2, "商品不存在或已下架");
            }
            if (g.getIntValue("mailType") != 2) {
                return fail(3, "该商品不能加入购物车");
            }
            if (count < 1) {
                return fail(4, "请选择购买数量");
            }
            JSONObject line = null;
            for (Object o : store.mine("cart", req.user)) {
                if (g.getString("goodsId").equals(((JSONObject) o).getString("productId"))) {
                    line = (JSONObject) o;
                }
            }
            int total = count + (line == null ? 0 : line.getIntValue("count"));
            String refused = overLimit(g, total);
            if (refused != null) {
                return fail(5, refused);
            }
            if (line == null) {
                line = new JSONObject();
                line.put("cartId", Integer.parseInt(store.nextId()));
                line.put("userId", req.user.getString("userId"));
                line.put("productId", g.getString("goodsId"));
                store.table("cart").add(line);
            }
            line.put("count", total);
            JSONObject reply = ok(null);
            reply.put("message", "已加入购物车");
            return reply;
        });
        s.on("rest/shoppingCart/update", req -> {
            JSONObject line = myLine(store, req.user, req.p("cartId"));
            if (line == null) {
                return fail(2, "购物车中没有该商品");
            }
            int count = req.i("productCount", 0);
            if (count < 1) {
                return fail(4, "购买数量至少为1");
            }
            String refused = overLimit(store.find("goods", "goodsId", line.getString("productId")), count);
            if (refused != null) {
                return fail(5, refused);
            }
            line.put("count", count);
            return ok(null);
        });
        s.on("rest/wonders/shoppingCart/deleteGoods", req -> {
            JSONArray ids = req.json().getJSONArray("cardIdArray");
            if (ids == null || ids.isEmpty()) {
                return fail(2, "请选择要删除的商品");
            }
            for (Object id : ids) {
                JSONObject line = myLine(store, req.user, String.valueOf(id));
                if (line == null) {
                    return fail(3, "购物车中没有该商品");
                }
            }
            for (Iterator<Object> it = store.table("cart").iterator(); it.hasNext(); ) {
                JSONObject line = (JSONObject) it.next();
                if (line.getString("userId").equals(req.user.getString("userId")) && ids.contains(line.getIntValue("cartId"))) {
                    it.remove();
                }
            }
            return ok(null);
        });
    }

    /** HomeInfo: the modules of home.json with their goods and news filled in; empty modules are left out. */
    static JSONObject home(StubServer s, Store store) {
        JSONObject config = store.settings("home");
        JSONObject home = new JSONObject();
        JSONObject banner = (JSONObject) config.getJSONObject("banner").clone();
        JSONArray banners = new JSONArray();
        for (Object o : banner.getJSONArray("items")) {
            JSONObject item = (JSONObject) ((JSONObject) o).clone();
            item.put("homeUrl", url(s, item.getString("homeUrl")));
            if (item.getIntValue("type") == 1) {
                JSONObject g = store.find("goods", "goodsId", item.getString("param"));
                item.put("itemParamMap", g == null ? null : goods(s, store, g));
            }
            banners.add(item);
        }
        banner.put("items", banners);
        home.put("banner", banner);
        home.put("navigation", tiles(s, store, config.getJSONObject("navigation")));
        JSONArray custom = new JSONArray();
        for (Object o : config.getJSONArray("customModule")) {
            custom.add(tiles(s, store, (JSONObject) o));
        }
        home.put("customModule", custom);
        home.put("explosionGoodsModule", goodsModule(s, store, config.getJSONObject("explosionGoodsModule")));
        home.put("specialGoodsModule", goodsModule(s, store, config.getJSONObject("specialGoodsModule")));
        JSONObject healthConfig = config.getJSONObject("healthInformation");
        JSONArray news = store.table("news");
        if (!news.isEmpty()) {
            JSONObject health = new JSONObject();
            health.put("sort", healthConfig.getIntValue("sort"));
            health.put("items", new JSONArray(new ArrayList<Object>(news.subList(0, Math.min(healthConfig.getIntValue("newsCount"), news.size())))));
            home.put("healthInformation", health);
        }
        return home;
    }

    /** A navigation or custom module: its tiles (Navigation), a goods tile (type 1 or 6) with its goods. */
    static JSONObject tiles(StubServer s, Store store, JSONObject module) {
        JSONObject copy = (JSONObject) module.clone();
        JSONArray items = new JSONArray();
        for (Object o : module.getJSONArray("items")) {
            JSONObject tile = (JSONObject) ((JSONObject) o).clone();
            tile.put("img", url(s, tile.getString("img")));
            tile.put("targetUrl", url(s, tile.getString("targetUrl")));
            String goodsId = (String) tile.remove("goodsId");
            if (goodsId != null) {
                tile.put("goods", goods(s, store, store.find("goods", "goodsId", goodsId)));
            }
            items.add(tile);
        }
        copy.put("items", items);
        return copy;
    }

    static JSONObject goodsModule(StubServer s, Store store, JSONObject module) {
        JSONObject copy = new JSONObject();
        copy.put("sort", module.getIntValue("sort"));
        JSONArray items = new JSONArray();
        for (Object id : module.getJSONArray("goodsIds")) {
            items.add(goods(s, store, store.find("goods", "goodsId", id)));
        }
        copy.put("items", items);
        return copy;
    }

    /** A goods row as GoodsBean: image paths made absolute, sayNice from its comments. */
    static JSONObject goods(StubServer s, Store store, JSONObject row) {
        JSONObject bean = (JSONObject) row.clone();
        bean.put("img", url(s, row.getString("img")));
        bean.put("smallIconPath", url(s, row.getString("smallIconPath")));
        JSONArray big = new JSONArray();
        for (Object path : row.getJSONArray("bigIconPaths")) {
            big.add(url(s, (String) path));
        }
        bean.put("bigIconPaths", big);
        List<JSONObject> comments = comments(store, row.getString("goodsId"));
        if (!comments.isEmpty()) {
            int good = 0;
            for (JSONObject c : comments) {
                good += c.getIntValue("goodDescPoint") >= 4 ? 1 : 0;
            }
            bean.put("sayNice", String.format("%.1f", good * 100.0 / comments.size()));
        }
        return bean;
    }

    /** A cart line as CartItem (counts and stock as text, as the app parses them). */
    static JSONObject cartItem(StubServer s, Store store, JSONObject line, JSONObject g) {
        JSONObject item = new JSONObject();
        item.put("cartId", line.getIntValue("cartId"));
        item.put("productId", g.getString("goodsId"));
        item.put("productCount", String.valueOf(line.getIntValue("count")));
        item.put("goodsRemain", String.valueOf(g.getIntValue("goodsNum")));
        item.put("productIcon", url(s, g.getString("smallIconPath")));
        item.put("postFee", new BigDecimal(g.getString("postFee")).setScale(2).toPlainString());
        for (String key : new String[]{"goodsCode", "goodsSource", "title", "currentPrice", "agencyId", "agencyCode", "agencyName"}) {
            item.put(key, g.get(key));
        }
        JSONArray benefit = new JSONArray();
        if (g.get("freePostSum") != null) {
            JSONObject freePost = new JSONObject();
            freePost.put("type", 1);
            freePost.put("sum", g.getDoubleValue("freePostSum"));
            benefit.add(freePost);
        }
        item.put("benefit", benefit);
        return item;
    }

    /** Why a cart may not hold count of the goods, or null. */
    static String overLimit(JSONObject g, int count) {
        if (count > MAX_IN_CART) {
            return "该商品限购数" + MAX_IN_CART + "个";
        }
        return count > g.getIntValue("goodsNum") ? "库存不足" : null;
    }

    static JSONObject myLine(Store store, JSONObject user, String cartId) {
        for (Object o : store.mine("cart", user)) {
            if (((JSONObject) o).getString("cartId").equals(cartId)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The goods' comments, newest first; appraiseContent is what the list shows. */
    static List<JSONObject> comments(Store store, String goodsId) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject c : rows(store.table("comments"))) {
            if (goodsId.equals(c.getString("goodsId"))) {
                JSONObject comment = (JSONObject) c.clone();
                comment.put("appraiseContent", c.getString("content"));
                found.add(comment);
            }
        }
        found.sort(Comparator.comparing((JSONObject c) -> c.getString("createTime")).reversed());
        return found;
    }

    static void countSearch(Store store, String keyword) {
        JSONObject word = store.find("hotWords", "word", keyword);
        if (word == null) {
            word = new JSONObject();
            word.put("word", keyword);
            store.table("hotWords").add(word);
        }
        word.put("count", word.getIntValue("count") + 1);
    }

    /** ReqGoodsList.sort: 1 default (catalogue order), 2 best selling, 3 smart (in stock first, then best selling), 4 price up, 5 price down. */
    static Comparator<JSONObject> order(int sort) {
        Comparator<JSONObject> price = Comparator.comparing((JSONObject g) -> new BigDecimal(g.getString("currentPrice")));
        switch (sort) {
            case 2:
                return Comparator.comparingInt((JSONObject g) -> g.getIntValue("saledNum")).reversed();
            case 3:
                return Comparator.comparing((JSONObject g) -> g.getIntValue("goodsNum") <= 0).thenComparing(order(2));
            case 4:
                return price;
            case 5:
                return price.reversed();
            default:
                return Comparator.comparing((JSONObject g) -> g.getString("goodsId"));
        }
    }

    /** One page (currentPageNo from 1, pageSize) of the goods, as GoodsBean. */
    static JSONArray page(StubServer s, Store store, List<JSONObject> goods, StubServer.Request req) {
        int size = req.i("pageSize", 10);
        int from = Math.min(goods.size(), (req.i("currentPageNo", 1) - 1) * size);
        JSONArray page = new JSONArray();
        for (JSONObject g : goods.subList(from, Math.min(goods.size(), from + size))) {
            page.add(goods(s, store, g));
        }
        return page;
    }

    static List<JSONObject> rows(JSONArray table) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : table) {
            rows.add((JSONObject) o);
        }
        return rows;
    }

    /** Image paths in the data are relative to the server. */
    static String url(StubServer s, String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : s.baseUrl() + path;
    }
}
