/* Part of the stand-in backend (see StubServer): start, login, session and account endpoints. */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

final class AccountRoutes {

    static void register(StubServer s) {
        Store store = s.store;
        s.open("rest/wonders/version/check", req -> ok(store.settings("org").getJSONObject("version" + req.p("appType"))));
        s.open("rest/users/login", req -> {
            String account = req.p("userName");
            JSONObject user = null;
            for (Object o : store.table("users")) {
                JSONObject u = (JSONObject) o;
                if (account != null && (account.equals(u.getString("staffNo")) || account.equals(u.getString("idNo"))
                        || account.equals(u.getString("phoneNo")))) {
                    user = u;
                }
            }
            if (user == null) {
                return fail(2, "账号不存在");
            }
            if (!Store.passwordHash(user).equals(req.p("password"))) {
                return fail(3, "密码错误");
            }
            user.put("token", store.login(user));
            return ok(login(store, user));
        });
        s.on("rest/users/info", req -> ok(login(store, req.user)));
        s.on("rest/users/logout", req -> {
            store.logout(req.user.getString("token"));
            return ok(null);
        });
        s.on("rest/shoppingCartNum", req -> {
            int count = 0;
            for (Object item : store.mine("cart", req.user)) {
                count += ((JSONObject) item).getIntValue("count");
            }
            JSONObject num = new JSONObject();
            num.put("cartNum", count);
            return ok(num);
        });
        s.on("rest/merge/showAD", req -> ok(store.settings("org").getJSONObject("ad")));
        s.on("rest/merge/mine", req -> {
            JSONArray orders = store.mine("orders", req.user);
            int unpaid = 0;
            for (Object o : orders) {
                if (((JSONObject) o).getIntValue("orderStatus") == 2) { // 待付款
                    unpaid++;
                }
            }
            JSONArray menu = new JSONArray();
            for (Object o : store.settings("org").getJSONArray("mine")) {
                JSONObject item = (JSONObject) ((JSONObject) o).clone();
                item.put("orders", orders.size());
                item.put("unpaidOrders", unpaid);
                item.put("registeredActivities", store.mine("joinedActivities", req.user).size());
                menu.add(item);
            }
            return ok(menu);
        });
        s.on("rest/users/cashes", req -> {
            JSONObject u = req.user;
            JSONObject cash = new JSONObject();
            cash.put("balance", u.get("balance"));
            cash.put("integral", u.get("totalCent"));
            cash.put("policyTotal", u.get("policyTotal"));
            cash.put("policyUsed", u.get("policyUsed"));
            cash.put("policyBalance", u.getBigDecimal("policyTotal").subtract(u.getBigDecimal("policyUsed")));
            cash.put("policyStatus", u.get("policyStatus"));
            cash.put("bdedList", u.get("bdedList"));
            return ok(cash);
        });
        // 找回密码: the code goes to the phone of a registered user; the commit needs it, the phone's ID number and a new password
        s.open("rest/wonders/users/forget/confirm", req -> {
            String phone = req.p("phoneNo");
            if (phone == null || phone.isEmpty() || store.find("users", "phoneNo", phone) == null) {
                return fail(2, "该手机号未注册");
            }
            JSONObject code = new JSONObject();
            code.put("code", Store.hash(ProfileRoutes.sendCode(store, phone)));
            return ok(code);
        });
        s.open("rest/wonders/users/forget/commit", req -> {
            String phone = req.p("phoneNo");
            JSONObject user = phone == null || phone.isEmpty() ? null : store.find("users", "phoneNo", phone);
            if (user == null) {
                return fail(2, "该手机号未注册");
            }
            if (!user.getString("idNo").equalsIgnoreCase(String.valueOf(req.p("cardNo")))) {
                return fail(3, "身份证号与手机号不匹配");
            }
            String sent = store.settings("smsCodes").getString(phone); // the app sends the code hashed
            if (sent == null || !Store.hash(sent).equals(req.p("phoneCode"))) {
                return fail(4, "验证码错误");
            }
            store.settings("smsCodes").remove(phone);
            if (req.p("password") == null || req.p("password").isEmpty()) {
                return fail(5, "请输入新密码");
            }
            user.put("passwordHash", req.p("password"));
            JSONObject reply = ok(login(store, user));
            reply.put("message", "修改密码成功");
            return reply;
        });
        // 绑定手机号: the code sent to the new phone (rest/wonders/users/phone/cloudModify) is typed in as it came
        s.on("rest/wonders/users/phone/validate", req -> {
            String phone = req.p("phoneNo");
            JSONObject owner = phone == null ? null : store.find("users", "phoneNo", phone);
            if (owner != null && !owner.getString("userId").equals(req.user.getString("userId"))) {
                return fail(2, "该手机号已被绑定");
            }
            if (!ProfileRoutes.takeCode(store, phone, req.p("code"))) {
                return fail(3, "验证码错误");
            }
            return ok(ProfileRoutes.userInfo(req.user));
        });
        // 享信授权书: the organisation's text and whether this user has signed it (the user's authPic, set here
        // or by the first login's rest/users/updatePassword)
        s.on("rest/authority/getAuthority", req -> {
            JSONObject org = store.settings("authority");
            JSONObject authority = new JSONObject();
            authority.put("orgAuth", org.getIntValue("orgAuth"));
            authority.put("appAuthDec", org.getString("appAuthDec"));
            authority.put("gaveAuthority", req.user.containsKey("authPic") ? 1 : 0);
            authority.put("authDate", req.user.getString("authDate"));
            authority.put("authPic", req.user.getString("authPic"));
            return ok(authority);
        });
        s.on("rest/authority/submitAuthority", req -> {
            // the signature comes as the multipart file authPic
            if (!req.files.containsKey("authPic")) {
                return fail(2, "请签名");
            }
            req.user.put("authDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            req.user.put("authPic", s.baseUrl() + "files/" + store.saveFile("auth", req.files.get("authPic")));
            return ok(null);
        });
        s.on("rest/feedback", req -> {
            String comments = req.p("comments");
            if (comments == null || comments.trim().isEmpty()) {
                return fail(2, "请填写反馈内容");
            }
            JSONObject row = new JSONObject();
            row.put("id", store.nextId());
            row.put("userId", req.user.getString("userId"));
            row.put("comments", comments);
            row.put("contact", req.p("contact"));
            row.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            store.table("feedback").add(row);
            return ok(null);
        });
    }

    /** The Login the app keeps: the user without the server's own fields, and the settings, with the tabs of the user's organisation. */
    static JSONObject login(Store store, JSONObject user) {
        JSONObject userInfo = (JSONObject) user.clone();
        userInfo.remove("password");
        userInfo.remove("passwordHash");
        userInfo.remove("staffNo");
        JSONObject org = store.settings("org");
        JSONObject login = new JSONObject();
        login.put("userInfo", userInfo);
        login.put("newBalanceConfig", org.get("newBalanceConfig"));
        login.put("orgLogo", org.get("orgLogo"));
        login.put("style", org.get("style"));
        login.put("bottomNavigation", org.getJSONObject("bottomNavigation").get(user.getString("orgCode")));
        return login;
    }
}
