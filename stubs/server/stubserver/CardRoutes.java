/* Part of the stand-in backend (see StubServer): the coupon, card and medication-reminder endpoints. */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.Comparator;
import java.util.Random;
import java.util.UUID;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

final class CardRoutes {

    static void register(StubServer s) {
        Store store = s.store;
        Random random = new Random();

        // e-coupons (coupons.json: the user's e-coupon orders, in the shape of OrderDetail)
        s.on("rest/coupons/queryCouponsList", req -> {
            JSONArray rows = store.mine("coupons", req.user);
            // "0" by end time, "1" by the time the coupon was collected (newest first)
            rows.sort("1".equals(req.p("timeSort"))
                    ? Comparator.comparing((Object o) -> ((JSONObject) o).getString("createTime")).reversed()
                    : Comparator.comparing((Object o) -> ((JSONObject) o).getString("endTime")));
            JSONArray unused = new JSONArray();
            JSONArray used = new JSONArray();
            for (Object o : rows) {
                JSONObject c = (JSONObject) o;
                boolean usable = ("0000".equals(c.getString("couponsStatus")) || "0001".equals(c.getString("couponsStatus")))
                        && c.getIntValue("userdNo") < c.getIntValue("totalNo");
                JSONObject item = new JSONObject();
                item.put("orderId", c.get("orderId"));
                item.put("couponsCode", c.get("couponsCode"));
                item.put("couponsStatus", c.get("couponsStatus"));
                item.put("title", c.getJSONArray("products").getJSONObject(0).get("title"));
                item.put("picture", c.getJSONArray("products").getJSONObject(0).get("productIcon"));
                item.put("startTime", c.get("startTime"));
                item.put("endTime", c.get("endTime"));
                (usable ? unused : used).add(item);
            }
            // the usable ones come whole; the used ones page (the list screen appends them on pull-up)
            JSONObject lists = new JSONObject();
            lists.put("listUnUsed", unused);
            lists.put("listUsed", page(used, req));
            return ok(lists);
        });
        // the detail of an order (OrderRoutes' orders), else of an e-coupon order
        s.on("rest/wonders/orders/detail", req -> {
            JSONObject order = OrderRoutes.myOrder(store, req.user, req.p("orderId"));
            if (order != null) {
                return ok(OrderRoutes.detail(s, order));
            }
            order = store.find("coupons", "orderId", req.p("orderId"));
            if (order == null || !req.user.getString("userId").equals(order.getString("userId"))) {
                return fail(2, "订单不存在");
            }
            JSONObject detail = (JSONObject) order.clone();
            detail.remove("userId");
            return ok(detail);
        });

        // physical-exam cards (examCards.json, by the holder's ID number)
        s.on("rest/check/checkCard", req -> {
            if (!req.user.getString("idNo").equals(req.p("NO"))) {
                return fail(2, "身份证号与登录用户不符");
            }
            boolean expiredTab = req.i("flag", 0) == 1;
            JSONArray cards = new JSONArray();
            for (Object o : store.table("examCards")) {
                JSONObject c = (JSONObject) o;
                if (c.getString("idNo").equals(req.p("NO")) && expired(c) == expiredTab) {
                    cards.add(card(c));
                }
            }
            return ok(cards);
        });
        s.on("rest/check/getAccount", req -> {
            JSONObject c = store.find("examCards", "no", req.p("NO"));
            if (c == null || !c.getString("idNo").equals(req.user.getString("idNo"))) {
                return fail(2, "体检卡不存在");
            }
            if (expired(c)) {
                return fail(3, "体检卡已过期");
            }
            if (c.getString("cardNo") != null) {
                return fail(4, "该卡已获取账号");
            }
            c.put("cardNo", "TJ" + LocalDate.now().getYear() + store.nextId());
            c.put("cardPassword", String.format("%06d", random.nextInt(1000000)));
            JSONObject reply = ok(card(c));
            reply.put("message", "获取账号成功");
            return reply;
        });

        // the medicine-card web page: a token for the session and where the page is (medicineCard.json)
        s.on("rest/authority/getToken", req -> {
            JSONObject token = new JSONObject();
            token.put("userId", req.user.getString("userId"));
            token.put("authorityToken", UUID.randomUUID().toString().replace("-", ""));
            store.table("authorityTokens").add(token);
            JSONObject reply = new JSONObject();
            reply.put("authorityToken", token.get("authorityToken"));
            reply.put("projectUrl", store.settings("medicineCard").getString("projectUrl"));
            return ok(reply);
        });

        // medication reminders (alarms.json) and the drugs the user bought (purchasedDrugs.json)
        s.on("rest/wonders/alarm/query", req -> {
            JSONArray alarms = store.mine("alarms", req.user);
            JSONArray rows = new JSONArray();
            for (int i = alarms.size() - 1; i >= 0; i--) { // newest first
                JSONObject a = (JSONObject) alarms.getJSONObject(i).clone();
                a.remove("userId");
                rows.add(a);
            }
            return ok(page(rows, req));
        });
        s.on("rest/wonders/alarm/purchasedDrugsList", req -> {
            JSONArray rows = new JSONArray();
            for (Object o : store.mine("purchasedDrugs", req.user)) {
                JSONObject d = (JSONObject) ((JSONObject) o).clone();
                d.remove("userId");
                rows.add(d);
            }
            return ok(page(rows, req));
        });
        s.on("rest/wonders/alarm/create", req -> {
            if (empty(req.p("goodsTitle"))) {
                return fail(2, "请输入药品名称");
            }
            if (empty(req.p("medsTime"))) {
                return fail(2, "请选择服药时间");
            }
            JSONObject alarm;
            if (!empty(req.p("id"))) {
                alarm = store.find("alarms", "id", req.p("id"));
                if (alarm == null || !req.user.getString("userId").equals(alarm.getString("userId"))) {
                    return fail(3, "提醒不存在");
                }
            } else {
                alarm = new JSONObject();
                alarm.put("userId", req.user.getString("userId"));
                alarm.put("id", store.nextId());
                store.table("alarms").add(alarm);
            }
            String goodsId = req.p("goodsId");
            JSONObject drug = empty(goodsId) ? null : store.find("purchasedDrugs", "id", goodsId);
            alarm.put("goodsId", goodsId);
            alarm.put("goodsTitle", req.p("goodsTitle"));
            // a photo of the drug comes as the multipart file "file"
            alarm.put("goodsPicture", req.files.containsKey("file") ? s.baseUrl() + "files/" + store.saveFile("alarm", req.files.get("file"))
                    : !empty(req.p("goodsPicture")) ? req.p("goodsPicture")
                    : drug != null ? drug.getString("url") : alarm.getString("goodsPicture"));
            for (String key : new String[]{"medsTime", "medsDosage", "unit", "medsCycle", "medsCycleDetail", "remark"}) {
                alarm.put(key, req.p(key));
            }
            alarm.put("remider", req.i("remider", 1));
            alarm.put("status", req.i("status", 1));
            return ok(alarm.getString("id"));
        });
        s.on("rest/wonders/alarm/del", req -> {
            JSONObject alarm = store.find("alarms", "id", req.p("id"));
            if (alarm == null || !req.user.getString("userId").equals(alarm.getString("userId"))) {
                return fail(2, "提醒不存在");
            }
            store.table("alarms").remove(alarm);
            return ok(null);
        });
    }

    /** The rows of the page currentPageNo (from 1) of pageSize rows. */
    static JSONArray page(JSONArray rows, StubServer.Request req) {
        int size = req.i("pageSize", 10);
        int from = (req.i("currentPageNo", 1) - 1) * size;
        JSONArray page = new JSONArray();
        for (int i = Math.max(from, 0); i < rows.size() && i < from + size; i++) {
            page.add(rows.get(i));
        }
        return page;
    }

    static boolean expired(JSONObject card) {
        return LocalDate.parse(card.getString("endDate")).isBefore(LocalDate.now());
    }

    /** A card as PhysicalExaminiationCard: value 0/1 valid without/with account, 2/3 expired without/with. */
    static JSONObject card(JSONObject c) {
        JSONObject card = (JSONObject) c.clone();
        card.remove("idNo");
        card.put("value", (expired(c) ? 2 : 0) + (c.getString("cardNo") != null ? 1 : 0));
        return card;
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
