/* Part of the stand-in backend (see StubServer): the profile endpoints (phone, passwords, pay password, avatar, addresses, real name, points). */
package stubserver;

import com.alibaba.fastjson.JSONObject;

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
