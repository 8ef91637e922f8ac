/* Part of the stand-in backend (see StubServer): start, login, session and account endpoints. */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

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
                if (((JSONObject) o).getIntValue("orderStatus") == 0) {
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
    }

    /** The Login the app keeps: the user without the server's own fields, and the organisation's settings. */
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
        login.put("bottomNavigation", org.get("bottomNavigation"));
        return login;
    }
}
