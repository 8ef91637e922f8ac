/* Part of the stand-in backend (see StubServer): the inquiry and health-service endpoints. */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

final class InquiryRoutes {

    static void register(StubServer s) {
        Store store = s.store;
        // 问诊中心: every question, newest first
        s.on("rest/wonders/queryAllRecords", req -> ok(page(rows(store.table("questions"), null), req.i("pageNum", 1), req.i("pageSize", 10))));
        s.on("rest/wonders/queryMyRecords", req -> ok(page(rows(store.table("questions"), req.user), req.i("pageNum", 1), req.i("pageSize", 10))));
        s.on("rest/wonders/queryNotReadNum", req -> {
            int unRead = 0;
            for (Object q : store.mine("questions", req.user)) {
                if ("1".equals(((JSONObject) q).getString("hasNotReadMsg"))) {
                    unRead++;
                }
            }
            JSONObject num = new JSONObject();
            num.put("unRead", unRead);
            return ok(num);
        });
        s.on("rest/wonders/queryRecordDetail", req -> {
            JSONObject q = store.find("questions", "id", req.p("id"));
            return q == null ? fail(2, "提问不存在") : ok(detail(q));
        });
        s.on("rest/wonders/queryMyRecordDetail", req -> {
            JSONObject q = store.find("questions", "id", req.p("id"));
            if (q == null || !req.user.getString("userId").equals(q.getString("userId"))) {
                return fail(2, "提问不存在");
            }
            // the asker has now read the replies
            q.put("hasNotReadMsg", "0");
            return ok(detail(q));
        });
        s.on("rest/wonders/queryDoctors", req -> ok(store.table("doctors")));
        s.on("rest/wonders/sendQuestion", req -> {
            String msg = req.p("msg");
            if (msg == null || msg.trim().isEmpty()) {
                return fail(2, "咨询内容不能为空");
            }
            String target = req.p("target");
            if (target == null || target.isEmpty()) {
                return fail(3, "请选择医生");
            }
            for (String doctorId : target.split(",")) {
                if (store.find("doctors", "doctorId", doctorId) == null) {
                    return fail(3, "医生不存在");
                }
            }
            // the photos come as multipart files, each under the name files (see Multipart)
            List<String> pics = new ArrayList<>();
            for (int n = 0; req.files.containsKey(n == 0 ? "files" : "files#" + n); n++) {
                pics.add(s.baseUrl() + "files/" + store.saveFile("question", req.files.get(n == 0 ? "files" : "files#" + n)));
            }
            JSONObject user = req.user;
            JSONObject q = new JSONObject();
            q.put("id", Integer.parseInt(store.nextId()));
            q.put("userId", user.getString("userId"));
            q.put("askTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            q.put("memberIcon", user.getString("headIcon"));
            q.put("sex", sex(user.getString("idNo")));
            q.put("age", age(user.getString("idNo")));
            q.put("content", msg);
            q.put("target", target);
            q.put("from", req.p("from"));
            q.put("picNum", pics.size());
            q.put("pic", String.join(",", pics));
            q.put("hasNotReadMsg", "0");
            q.put("replays", new JSONArray());
            store.table("questions").add(q);
            JSONObject sent = new JSONObject();
            sent.put("id", q.get("id"));
            JSONObject reply = ok(sent);
            reply.put("message", "提问已提交，医生回复后会通知您");
            return reply;
        });

        // 名医集中营
        s.on("rest/wonders/doctor/queryWhere", req -> ok(store.settings("doctorConditions")));
        s.on("rest/wonders/doctor/assemble", req -> {
            JSONArray found = new JSONArray();
            for (Object o : store.table("famousDoctors")) {
                JSONObject d = (JSONObject) o;
                if (matches(d, "area", req.p("area")) && matches(d, "departmentCode", req.p("department"))
                        && matches(d, "title", req.p("title"))) {
                    found.add(d);
                }
            }
            return ok(page(found, req.i("currentPageNo", 1), req.i("pageSize", 10)));
        });
        s.on("rest/wonders/doctor/assembledetail", req -> {
            JSONObject d = store.find("famousDoctors", "doctorId", req.p("code"));
            return d == null ? fail(2, "医生不存在") : ok(d);
        });

        // 专科诊所、体检服务、中医理疗套餐
        packages(s, "rest/treatment/clinicList", "clinic");
        packages(s, "rest/treatment/medCardList", "medCard");
        packages(s, "rest/treatment/physiotherapy", "physiotherapy");
    }

    static void packages(StubServer s, String path, String category) {
        s.on(path, req -> {
            JSONArray found = new JSONArray();
            for (Object o : s.store.table("packages")) {
                if (category.equals(((JSONObject) o).getString("category"))) {
                    found.add(o);
                }
            }
            return ok(page(found, req.i("currentPageNo", 1), req.i("pageSize", 10)));
        });
    }

    static boolean matches(JSONObject row, String key, String wanted) {
        return wanted == null || wanted.isEmpty() || wanted.equals(row.getString(key));
    }

    static JSONArray page(List<Object> rows, int pageNo, int pageSize) {
        JSONArray page = new JSONArray();
        for (int i = (pageNo - 1) * pageSize; i >= 0 && i < rows.size() && i < pageNo * pageSize; i++) {
            page.add(rows.get(i));
        }
        return page;
    }

    /** The questions (of the user, or all) as the lists show them, newest first, with their latest reply. */
    static JSONArray rows(JSONArray questions, JSONObject user) {
        JSONArray rows = new JSONArray();
        for (Object o : questions) {
            JSONObject q = (JSONObject) o;
            if (user != null && !user.getString("userId").equals(q.getString("userId"))) {
                continue;
            }
            JSONObject row = summary(q);
            JSONArray replays = q.getJSONArray("replays");
            row.put("replayNum", String.valueOf(replays.size()));
            if (!replays.isEmpty()) {
                JSONObject last = replays.getJSONObject(replays.size() - 1);
                for (String key : new String[]{"doctorName", "doctorIcon", "department", "replayContent", "replayTime"}) {
                    row.put(key, last.get(key));
                }
            }
            rows.add(row);
        }
        rows.sort((a, b) -> ((JSONObject) b).getIntValue("id") - ((JSONObject) a).getIntValue("id"));
        return rows;
    }

    static JSONObject summary(JSONObject q) {
        JSONObject row = new JSONObject();
        for (String key : new String[]{"id", "askTime", "memberIcon", "sex", "age", "content", "pic", "hasNotReadMsg"}) {
            row.put(key, q.get(key));
        }
        row.put("attachment", q.get("pic"));
        return row;
    }

    static JSONObject detail(JSONObject q) {
        JSONObject detail = summary(q);
        detail.put("replays", q.getJSONArray("replays"));
        return detail;
    }

    /** 身份证号第17位：奇数男(1)，偶数女(2). */
    static String sex(String idNo) {
        return idNo == null || idNo.length() < 17 ? "1" : (idNo.charAt(16) - '0') % 2 == 1 ? "1" : "2";
    }

    static String age(String idNo) {
        if (idNo == null || idNo.length() < 14) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - Integer.parseInt(idNo.substring(6, 10));
        if (now.get(Calendar.MONTH) + 1 < Integer.parseInt(idNo.substring(10, 12))
                || now.get(Calendar.MONTH) + 1 == Integer.parseInt(idNo.substring(10, 12))
                && now.get(Calendar.DAY_OF_MONTH) < Integer.parseInt(idNo.substring(12, 14))) {
            age--;
        }
        return String.valueOf(age);
    }
}
