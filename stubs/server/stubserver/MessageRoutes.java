/* Part of the stand-in backend (see StubServer): the message, news and activity endpoints. */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

final class MessageRoutes {

    static void register(StubServer s) {
        Store store = s.store;
        s.on("rest/wonders/messageTypes", req -> ok(store.table("messageTypes")));
        s.on("rest/wonders/messages", req -> {
            String type = req.p("type");
            JSONArray list = new JSONArray();
            for (Object o : store.mine("messages", req.user)) {
                JSONObject m = (JSONObject) o;
                if (type == null || type.equals(m.getString("type"))) {
                    JSONObject out = (JSONObject) m.clone();
                    out.remove("userId");
                    JSONObject t = store.find("messageTypes", "type", m.get("type"));
                    out.put("typeName", t == null ? null : t.getString("typeName"));
                    list.add(out);
                }
            }
            // 新消息在前
            list.sort(Comparator.comparing((Object m) -> ((JSONObject) m).getString("messageTime")).reversed());
            return ok(page(list, req));
        });
        s.on("rest/wonders/deleteMessage", req -> {
            JSONObject m = store.find("messages", "messageId", req.p("messageId"));
            if (m == null || !req.user.getString("userId").equals(m.getString("userId"))) {
                return fail(2, "消息不存在");
            }
            store.table("messages").remove(m);
            return ok(null);
        });
        s.on("rest/healthInfo/healthInfoList", req -> ok(page(store.table("news"), req)));
        s.on("rest/activities", req -> {
            String type = req.p("type");
            String status = req.p("activitystatus");
            String isJoin = req.p("isJoin");
            JSONArray list = new JSONArray();
            for (Object o : store.table("activities")) {
                JSONObject a = activity(store, (JSONObject) o, req.user);
                // 1 企业活动、2 商户活动；其他（我的活动用 3）不分类
                if (("1".equals(type) || "2".equals(type)) && !type.equals(a.getString("activityType"))) {
                    continue;
                }
                if (isJoin != null && !isJoin.equals(a.getString("isJoin"))) {
                    continue;
                }
                // 1 未结束（进行中）、2 已完成或已关闭
                boolean ended = a.getIntValue("status") == 3 || a.getIntValue("status") == 4;
                if (("1".equals(status) && ended) || ("2".equals(status) && !ended)) {
                    continue;
                }
                list.add(a);
            }
            list.sort(Comparator.comparing((Object a) -> ((JSONObject) a).getLongValue("releaseTime")).reversed());
            return ok(page(list, req));
        });
        s.on("rest/activities/join", req -> {
            JSONObject a = store.find("activities", "id", req.p("activityId"));
            if (a == null) {
                return fail(2, "活动不存在");
            }
            a = activity(store, a, req.user);
            if (a.getIntValue("isJoin") == 1) {
                return fail(3, "您已报名该活动");
            }
            if (a.getIntValue("status") != 1) {
                return fail(4, "该活动当前不能报名");
            }
            String allCount = a.getString("allCount");
            if (allCount != null && !allCount.isEmpty() && a.getIntValue("applyNum") >= Integer.parseInt(allCount)) {
                return fail(5, "报名人数已满");
            }
            JSONObject joined = new JSONObject();
            joined.put("userId", req.user.getString("userId"));
            joined.put("activityId", a.getString("id"));
            joined.put("joinTime", System.currentTimeMillis());
            store.table("joinedActivities").add(joined);
            JSONObject reply = ok(null);
            reply.put("message", "报名成功");
            return reply;
        });
    }

    /** An activity as the user sees it: the number signed up and whether the user is among them. */
    static JSONObject activity(Store store, JSONObject row, JSONObject user) {
        JSONObject a = (JSONObject) row.clone();
        int applyNum = 0;
        int isJoin = 0;
        for (Object o : store.table("joinedActivities")) {
            JSONObject j = (JSONObject) o;
            if (row.getString("id").equals(j.getString("activityId"))) {
                applyNum++;
                if (user.getString("userId").equals(j.getString("userId"))) {
                    isJoin = 1;
                }
            }
        }
        a.put("applyNum", String.valueOf(applyNum));
        a.put("isJoin", isJoin);
        return a;
    }

    /** The page currentPageNo (from 1) of pageSize rows. */
    static JSONArray page(JSONArray rows, StubServer.Request req) {
        int size = req.i("pageSize", 10);
        int from = Math.max(0, (req.i("currentPageNo", 1) - 1) * size);
        JSONArray page = new JSONArray();
        for (int i = from; i < rows.size() && i < from + size; i++) {
            page.add(rows.get(i));
        }
        return page;
    }
}
