/* Part of the stand-in backend (see StubServer): the profile endpoints (phone, passwords, pay password, avatar, addresses, real name, points). */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

final class ProfileRoutes {

    static final Random RANDOM = new Random();

    static void register(StubServer s) {
        Store store = s.store;
        // a code "sent" to the user's own phone; the app checks the typed one against response.code
        s.on("rest/wonders/users/phone/modify", req -> {
            String phone = req.p("phoneNo");
            if (phone == null || !phone.equals(req.user.getString("phoneNo"))) {
                return fail(2, "手机号与账户绑定的手机号不一致");
            }
            JSONObject code = new JSONObject();
            code.put("code", Store.hash(sendCode(store, phone)));
            return message(ok(code), "验证码已发送");
        });
        // a code "sent" to a new phone; it comes back typed in phone/commit or phone/validate
        s.on("rest/wonders/users/phone/cloudModify", req -> {
            String mobile = req.p("mobile");
            if (mobile == null || mobile.length() != 11) {
                return fail(2, "手机号码不正确");
            }
            JSONObject owner = store.find("users", "phoneNo", mobile);
            if (owner != null && owner != req.user) {
                return fail(3, "该手机号已被使用");
            }
            sendCode(store, mobile);
            return message(ok(null), "验证码已发送");
        });
        s.on("rest/wonders/users/phone/commit", req -> {
            String phone = req.p("phoneNo");
            if (!req.user.getString("idNo").equals(req.p("idCard"))) {
                return fail(2, "身份证号错误");
            }
            if (!takeCode(store, phone, req.p("code"))) {
                return fail(3, "验证码错误");
            }
            req.user.put("phoneNo", phone);
            return message(ok(userInfo(req.user)), "手机号修改成功");
        });
        // plain form, or multipart with the signed authorisation (first login)
        s.on("rest/users/updatePassword", req -> {
            if (!Store.passwordHash(req.user).equals(req.p("oldPassword"))) {
                return fail(2, "原密码错误");
            }
            if (req.p("newPassword") == null || req.p("newPassword").isEmpty()) {
                return fail(3, "请输入新密码");
            }
            req.user.put("passwordHash", req.p("newPassword"));
            // the first login also binds the phone and records the authorisation
            if (req.p("phoneNo") != null) {
                req.user.put("phoneNo", req.p("phoneNo"));
            }
            if (req.p("gaveAuthority") != null) {
                req.user.put("gaveAuthority", req.p("gaveAuthority"));
            }
            if (req.files.containsKey("authPic")) {
                req.user.put("authPic", s.baseUrl() + "files/" + store.saveFile("auth", req.files.get("authPic")));
            }
            return message(ok(userInfo(req.user)), "密码修改成功");
        });
        // the pay password is kept as the app hashes it, lower(MD55(pwd)); empty means none set
        s.on("rest/wonders/users/pay/password", req -> {
            if (!req.user.getString("payPassword").isEmpty()) {
                return fail(2, "已设置过支付密码");
            }
            String refused = checkPhoneCode(store, req);
            if (refused != null) {
                return fail(3, refused);
            }
            if (req.p("newPassword") == null || req.p("newPassword").isEmpty()) {
                return fail(4, "请输入支付密码");
            }
            req.user.put("payPassword", req.p("newPassword"));
            return message(ok(null), "支付密码设置成功");
        });
        s.on("rest/wonders/users/changePayPassword", req -> {
            if (!req.user.getString("idNo").equals(req.p("cardNo"))) {
                return fail(2, "身份证号错误");
            }
            String refused = checkPhoneCode(store, req);
            if (refused != null) {
                return fail(3, refused);
            }
            if (req.p("payPassword") == null || req.p("payPassword").isEmpty()) {
                return fail(4, "请输入支付密码");
            }
            req.user.put("payPassword", req.p("payPassword"));
            return message(ok(null), "支付密码修改成功");
        });
        // 邮箱找回支付密码: a new pay password goes by mail (table mails) to the user's address
        s.on("rest/wonders/payPasswordReset", req -> {
            if (!Store.passwordHash(req.user).equals(req.p("password"))) {
                return fail(2, "登录密码错误");
            }
            String email = req.user.getString("email");
            if (email == null || email.isEmpty()) {
                return fail(3, "您还没有填写邮箱");
            }
            String payPassword = String.format("%06d", RANDOM.nextInt(1000000));
            req.user.put("payPassword", Store.hash(payPassword));
            JSONObject mail = new JSONObject();
            mail.put("userId", req.user.getString("userId"));
            mail.put("to", email);
            mail.put("subject", "支付密码重置");
            mail.put("content", "您的新支付密码为 " + payPassword + "，请尽快修改。");
            store.table("mails").add(mail);
            return message(ok(null), "新的支付密码已发送至邮箱 " + email);
        });
        // the avatar: the raw body is the image; it is served as files/<name>
        s.on("rest/users/headIcon", req -> {
            if (req.raw.length == 0) {
                return fail(2, "图片为空");
            }
            String url = s.baseUrl() + "files/" + store.saveFile("head", req.raw);
            req.user.put("headIcon", url);
            JSONObject model = new JSONObject();
            model.put("headIcon", url);
            return ok(model);
        });
        s.on("rest/addresses", req -> ok(store.mine("addresses", req.user)));
        s.on("rest/addresses/add", req -> {
            String missing = missingAddressField(req);
            if (missing != null) {
                return fail(2, missing);
            }
            JSONObject address = new JSONObject();
            address.put("id", store.nextId());
            address.put("userId", req.user.getString("userId"));
            putAddress(address, req);
            store.table("addresses").add(address);
            return message(ok(null), "添加成功");
        });
        s.on("rest/addresses/modify", req -> {
            JSONObject address = myAddress(store, req);
            if (address == null) {
                return fail(2, "收货地址不存在");
            }
            String missing = missingAddressField(req);
            if (missing != null) {
                return fail(3, missing);
            }
            putAddress(address, req);
            return message(ok(null), "修改成功");
        });
        s.on("rest/addresses/delete", req -> {
            JSONObject address = myAddress(store, req);
            if (address == null) {
                return fail(2, "收货地址不存在");
            }
            store.table("addresses").remove(address);
            return message(ok(null), "删除成功");
        });
        // the ID photo comes as the multipart file "file"
        s.on("rest/wonders/certificate", req -> {
            if (!req.user.getString("name").equals(req.p("name")) || !req.user.getString("idNo").equals(req.p("idCardNum"))) {
                return fail(2, "姓名与身份证号不一致");
            }
            for (Object o : store.mine("certificates", req.user)) {
                if ("0".equals(((JSONObject) o).getString("status"))) {
                    return fail(3, "实名认证审核中，请勿重复提交");
                }
            }
            JSONObject certificate = new JSONObject();
            certificate.put("id", store.nextId());
            certificate.put("userId", req.user.getString("userId"));
            certificate.put("name", req.p("name"));
            certificate.put("idCardNum", req.p("idCardNum"));
            certificate.put("mobile", req.p("mobile"));
            certificate.put("file", req.files.containsKey("file") ? store.saveFile("certificate", req.files.get("file")) : null);
            certificate.put("status", "0"); // 审核中
            store.table("certificates").add(certificate);
            return ok("提交成功");
        });
        // points by expiry date (integrals.json), the earliest first, those still valid
        s.on("rest/users/integralTime", req -> {
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : store.mine("integrals", req.user)) {
                JSONObject row = (JSONObject) o;
                if (row.getString("effectiveTime").compareTo(today) >= 0) {
                    rows.add(row);
                }
            }
            rows.sort((a, b) -> a.getString("effectiveTime").compareTo(b.getString("effectiveTime")));
            return ok(rows);
        });
    }

    /** The refusal of a wrong or missing code sent to the user's phone (phone/modify), or null; a right one is used up. */
    static String checkPhoneCode(Store store, StubServer.Request req) {
        String phone = req.p("phoneNo");
        String code = phone == null ? null : store.settings("smsCodes").getString(phone);
        if (!req.user.getString("phoneNo").equals(phone) || code == null || !Store.hash(code).equals(req.p("phoneCode"))) {
            return "验证码错误";
        }
        store.settings("smsCodes").remove(phone);
        return null;
    }

    static String missingAddressField(StubServer.Request req) {
        String[][] fields = {{"consignee", "请输入收货人"}, {"phoneNo", "请输入手机号码"}, {"zipCode", "请选择地区"}, {"detailAddress", "请输入详细地址"}};
        for (String[] field : fields) {
            if (req.p(field[0]) == null || req.p(field[0]).isEmpty()) {
                return field[1];
            }
        }
        return null;
    }

    static void putAddress(JSONObject address, StubServer.Request req) {
        for (String field : new String[]{"consignee", "phoneNo", "zipCode", "detailAddress"}) {
            address.put(field, req.p(field));
        }
    }

    static JSONObject myAddress(Store store, StubServer.Request req) {
        JSONObject address = store.find("addresses", "id", req.p("id"));
        return address != null && req.user.getString("userId").equals(address.getString("userId")) ? address : null;
    }

    /** Makes a six-digit code for the phone and keeps it (settings smsCodes: phone -> code), as the SMS would carry it. */
    static String sendCode(Store store, String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        store.settings("smsCodes").put(phone, code);
        return code;
    }

    /** Whether the typed code is the one last sent to the phone; a right one is used up. */
    static boolean takeCode(Store store, String phone, String typed) {
        JSONObject codes = store.settings("smsCodes");
        if (phone == null || typed == null || !typed.equals(codes.getString(phone))) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    /** The user as the app keeps it (no server-only fields). */
    static JSONObject userInfo(JSONObject user) {
        JSONObject userInfo = (JSONObject) user.clone();
        userInfo.remove("password");
        userInfo.remove("passwordHash");
        userInfo.remove("staffNo");
        return userInfo;
    }

    static JSONObject message(JSONObject reply, String message) {
        reply.put("message", message);
        return reply;
    }
}
