/*
 * Part of the stand-in backend (see StubServer): the claim endpoints. Seeded: claimTips (the notice),
 * claimTypes, documentGroups (the documents each claim type needs), insured (the people a staff
 * member's policies cover; the staff member's own row is the applicant mark), policies, claims.
 * Uploads are kept per batch (applyId) until a commit turns them into a claim or adds them to one.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

final class ClaimRoutes {

    static void register(StubServer s) {
        Store store = s.store;
        s.on("rest/settlement/infoExplain", req -> ok(store.settings("claimTips")));
        s.on("rest/bills/count", req -> {
            JSONObject applicant = applicant(store, req.p("name"), req.p("idType"), req.p("idNo"));
            int count = 0;
            if (applicant != null) {
                for (Object p : store.table("policies")) {
                    if (applicant.getString("id").equals(((JSONObject) p).getString("applicantId"))) {
                        count++;
                    }
                }
            }
            JSONObject bills = new JSONObject();
            bills.put("id", applicant == null ? "" : applicant.getString("id"));
            bills.put("count", String.valueOf(count));
            return ok(bills);
        });
        s.on("rest/bills/applyTypes", req -> ok(store.table("claimTypes")));
        s.on("rest/bills/policys", req -> {
            // the policies of the applicant's insured people that cover the claim type on that date
            String date = req.p("firstJzrq");
            JSONArray people = new JSONArray();
            for (Object o : store.table("policies")) {
                JSONObject p = (JSONObject) o;
                if (p.getString("applicantId").equals(req.p("bbrkhid")) && p.getJSONArray("applyTypes").contains(req.p("claimTypeid"))
                        && date != null && date.compareTo(p.getString("fdsxr").replace("-", "")) >= 0
                        && date.compareTo(p.getString("fdzzr").replace("-", "")) <= 0) {
                    JSONObject person = (JSONObject) store.find("insured", "id", p.getString("insuredId")).clone();
                    person.put("bbrkhid", person.remove("id"));
                    person.remove("applicantId");
                    for (String key : new String[]{"fdid", "khbdh", "bxgsid", "groupId", "fdsxr", "fdzzr"}) {
                        person.put(key, p.get(key));
                    }
                    people.add(person);
                }
            }
            return ok(people.isEmpty() ? null : people);
        });
        s.on("rest/bills/whetherMatchCondition", req -> {
            boolean match = false;
            for (Object o : store.table("policies")) {
                JSONObject p = (JSONObject) o;
                if (p.getString("applicantId").equals(req.p("khid")) && p.getString("bxgsid").equals(req.p("bxgsid"))) {
                    match |= p.getBooleanValue("selfClaim");
                }
            }
            JSONObject condition = new JSONObject();
            condition.put("matchCondition", match);
            JSONObject reply = ok(condition);
            if (!match) {
                reply.put("message", "该保险公司的保单暂不支持自助理赔，请联系客服办理");
            }
            return reply;
        });
        s.on("rest/bills/dataList", req -> {
            JSONArray groups = new JSONArray();
            for (Object o : store.table("documentGroups")) {
                JSONObject g = (JSONObject) o;
                if (g.getJSONArray("applyTypes").contains(req.p("applyType"))) {
                    JSONObject group = new JSONObject();
                    group.put("id", g.get("id"));
                    group.put("name", g.get("name"));
                    group.put("isNeed", g.get("isNeed"));
                    groups.add(group);
                }
            }
            return ok(groups);
        });
        s.on("rest/pic/upload", req -> {
            JSONObject group = store.find("documentGroups", "id", req.p("caseId"));
            if (group == null) {
                return fail(2, "资料类别不存在");
            }
            if (req.files.isEmpty()) {
                return fail(2, "请选择图片");
            }
            JSONObject batch;
            if (req.p("applyId") == null || req.p("applyId").isEmpty()) {
                batch = new JSONObject();
                batch.put("applyId", "B" + store.nextId());
                batch.put("userId", req.user.getString("userId"));
                batch.put("files", new JSONArray());
                store.table("claimBatches").add(batch);
            } else {
                batch = store.find("claimBatches", "applyId", req.p("applyId"));
                if (batch == null || !req.user.getString("userId").equals(batch.getString("userId"))) {
                    return fail(2, "上传批次不存在");
                }
            }
            // the parts' file names, in order: the app names each image by its file name on commit
            Matcher names = Pattern.compile("filename=\"([^\"]*)\"").matcher(new String(req.raw, StandardCharsets.UTF_8));
            for (int n = 0; names.find(); n++) {
                JSONObject file = new JSONObject();
                file.put("groupId", group.get("id"));
                file.put("group", group.get("name"));
                file.put("fileName", names.group(1));
                file.put("name", store.saveFile("claim", req.files.get(n == 0 ? "files" : "files#" + n)));
                batch.getJSONArray("files").add(file);
            }
            JSONObject reply = ok("上传成功");
            reply.put("applyId", batch.get("applyId"));
            return reply;
        });
        s.on("rest/bills/commit", req -> {
            JSONObject commit = req.json();
            JSONObject batch = store.find("claimBatches", "applyId", commit.getString("applyId"));
            if (batch == null || !req.user.getString("userId").equals(batch.getString("userId"))) {
                return fail(2, "请上传理赔资料");
            }
            // the uploads the app still lists (an image removed after its upload is left out), by group
            Set<String> kept = new HashSet<>();
            for (Object o : commit.getJSONArray("images")) {
                kept.add(((JSONObject) o).getString("imagetype") + "/" + ((JSONObject) o).getString("imagename"));
            }
            JSONObject groups = new JSONObject(true);
            for (Object o : batch.getJSONArray("files")) {
                JSONObject f = (JSONObject) o;
                if (kept.contains(f.getString("groupId") + "/" + f.getString("fileName"))) {
                    if (!groups.containsKey(f.getString("group"))) {
                        groups.put(f.getString("group"), new JSONArray());
                    }
                    groups.getJSONArray(f.getString("group")).add(f.getString("name"));
                }
            }
            String caseId = commit.getString("caseId");
            JSONObject claim;
            if (caseId == null || caseId.isEmpty()) {
                JSONObject policy = store.find("policies", "fdid", commit.getString("fdid"));
                if (policy == null || !policy.getString("insuredId").equals(commit.getString("inssureId"))) {
                    return fail(2, "保单不存在");
                }
                for (Object o : store.table("documentGroups")) {
                    JSONObject g = (JSONObject) o;
                    if (g.getIntValue("isNeed") == 1 && g.getJSONArray("applyTypes").contains(commit.getString("claimTypeCode"))
                            && !groups.containsKey(g.getString("name"))) {
                        return fail(2, "请在 '" + g.getString("name") + "' 项中添加图片！");
                    }
                }
                claim = new JSONObject(true);
                claim.put("caseCode", "LP" + store.nextId());
                claim.put("batchCode", batch.get("applyId"));
                claim.put("userId", req.user.getString("userId"));
                claim.put("caseStatus", 1);
                claim.put("source", "1");
                claim.put("fdid", commit.get("fdid"));
                claim.put("name", commit.get("name"));
                claim.put("applyTypeCode", commit.get("claimTypeCode"));
                claim.put("applyTypeName", commit.get("claimType"));
                claim.put("firstJzrq", commit.get("firstJzrq"));
                claim.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                claim.put("payeeName", commit.get("payeeName"));
                claim.put("bank", commit.get("bank"));
                claim.put("bankNo", commit.get("bankNo"));
                claim.put("imageGroups", groups);
                store.table("claims").add(claim);
            } else {
                // documents added to a case the reviewer found incomplete: the case goes back to review
                claim = mine(store, req.user, "caseCode", caseId);
                if (claim == null) {
                    return fail(2, "案件不存在");
                }
                if (claim.getIntValue("caseStatus") != 2 || "3".equals(claim.getString("caseStatusDesCode"))) {
                    return fail(3, "该案件无需补传资料");
                }
                if (groups.isEmpty()) {
                    return fail(2, "请上传图片！");
                }
                JSONObject all = claim.getJSONObject("imageGroups") == null ? new JSONObject(true) : claim.getJSONObject("imageGroups");
                for (Map.Entry<String, Object> g : groups.entrySet()) {
                    if (!all.containsKey(g.getKey())) {
                        all.put(g.getKey(), new JSONArray());
                    }
                    all.getJSONArray(g.getKey()).addAll((JSONArray) g.getValue());
                }
                claim.put("imageGroups", all);
                claim.put("caseStatusDesCode", "3");
                claim.remove("description");
            }
            store.table("claimBatches").remove(batch);
            return ok(caseId == null || caseId.isEmpty()
                    ? "您的理赔申请已提交成功！<br/>案件号：" + claim.getString("caseCode") + "，请在理赔记录中查看处理进度。"
                    : "补传资料已提交成功！<br/>案件号：" + caseId + "，我们将尽快重新审核。");
        });
        s.on("rest/settlement/claimsList", req -> {
            List<JSONObject> claims = new ArrayList<>();
            for (Object o : store.mine("claims", req.user)) {
                JSONObject c = (JSONObject) o;
                if (req.p("fdxxId") == null || req.p("fdxxId").equals(c.getString("fdid"))) {
                    claims.add(0, c); // newest first
                }
            }
            int size = req.i("pageSize", 10);
            int from = (req.i("currentPageNo", 1) - 1) * size;
            JSONArray page = new JSONArray();
            for (int i = from; i >= 0 && i < claims.size() && i < from + size; i++) {
                page.add(record(s, claims.get(i)));
            }
            return ok(page);
        });
        s.on("rest/bills/cancel", req -> {
            JSONObject claim = req.p("applyId") == null || req.p("applyId").isEmpty() ? null : mine(store, req.user, "batchCode", req.p("applyId"));
            if (claim == null) {
                return fail(2, "理赔申请不存在");
            }
            if (claim.getIntValue("caseStatus") != 1) {
                return fail(3, "案件已进入审核，不能取消");
            }
            claim.put("caseStatus", 5);
            return ok("取消成功");
        });
        s.on("rest/settlement/feedback", req -> {
            String content = req.p("content");
            if (content == null || content.trim().isEmpty()) {
                return fail(2, "请填写反馈内容");
            }
            if (req.p("caseCode") != null && mine(store, req.user, "caseCode", req.p("caseCode")) == null) {
                return fail(2, "案件不存在");
            }
            JSONObject feedback = new JSONObject();
            feedback.put("userId", req.user.getString("userId"));
            feedback.put("caseCode", req.p("caseCode"));
            feedback.put("content", content);
            feedback.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            store.table("claimFeedback").add(feedback);
            return ok("提交成功");
        });
    }

    /** The staff member's own row among the insured people: the mark the claim requests carry. */
    static JSONObject applicant(Store store, String name, String idType, String idNo) {
        JSONObject person = store.find("insured", "idNo", idNo);
        return person != null && person.getString("id").equals(person.getString("applicantId"))
                && person.getString("name").equals(name) && person.getString("idType").equals(idType) ? person : null;
    }

    static JSONObject mine(Store store, JSONObject user, String key, String value) {
        for (Object o : store.mine("claims", user)) {
            if (value.equals(((JSONObject) o).getString(key))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /**
     * A claim as the records list shows it (ClaimsListModel): its images as the JSON text
     * [{group: [url, ...]}, ...] of the files this server serves, and a closed case's notice as a
     * page served here too.
     */
    static JSONObject record(StubServer s, JSONObject claim) {
        JSONObject record = (JSONObject) claim.clone();
        record.remove("userId");
        record.remove("fdid");
        JSONObject groups = (JSONObject) record.remove("imageGroups");
        if (groups != null) {
            JSONArray images = new JSONArray();
            for (Map.Entry<String, Object> g : groups.entrySet()) {
                JSONArray urls = new JSONArray();
                for (Object name : (JSONArray) g.getValue()) {
                    urls.add(s.baseUrl() + "files/" + name);
                }
                JSONObject group = new JSONObject();
                group.put(g.getKey(), urls);
                images.add(group);
            }
            record.put("images", JSON.toJSONString(images));
        }
        int status = claim.getIntValue("caseStatus");
        if (status == 3 || status == 4) {
            String name = "notice" + claim.getString("caseCode");
            s.store.files.put(name, ("<html><head><meta charset=\"utf-8\"></head><body><h3>理赔通知书</h3>"
                    + "<p>案件号：" + claim.getString("caseCode") + "</p><p>被保险人：" + claim.getString("name") + "</p>"
                    + "<p>申请类型：" + claim.getString("applyTypeName") + "</p><p>理赔结论：" + claim.getString("result") + "</p>"
                    + "<p>赔付金额：￥" + claim.getString("paymoney") + "</p><p>结案日期：" + claim.getString("jarq") + "</p></body></html>")
                    .getBytes(StandardCharsets.UTF_8));
            record.put("pdfFile", s.baseUrl() + "files/" + name);
        }
        return record;
    }
}
