/*
 * Part of the stand-in backend (see StubServer): the web page, pharmacy gateway and sign-in endpoints.
 * The outside servers (the pharmacy service gateway and its pages' cart and orders, the citizen-cloud sign-in
 * server) answer in their own shapes, not in the {status, message, response} envelope. (The YFT pay server
 * is in OrderRoutes.)
 * Their settings and seeds are in data/web.json.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.UUID;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

final class WebRoutes {

    static void register(StubServer s) {
        Store store = s.store;

        // 体征测量、我的档案的H5页面：以地址中的 userId、token 认出用户
        for (String page : new String[]{"rest/h5/signMeasurement/index", "rest/h5/signMeasurement/archives_xuetang"}) {
            s.open(page, req -> {
                JSONObject user = store.session(req.p("token"));
                if (user == null || !user.getString("userId").equals(req.p("userId"))) {
                    return fail(999, "登录已失效");
                }
                JSONObject shown = new JSONObject();
                shown.put("name", user.get("name"));
                shown.put("skin", req.p("skin"));
                return ok(shown);
            });
        }

        // 医药购服务网关：渠道和应用key相符时，按服务id、接口id给出要加载的页面地址，否则只给提示
        s.open("webopenapi/toremotecustom", req -> {
            JSONObject gateway = store.settings("web").getJSONObject("gateway");
            JSONObject reply = new JSONObject();
            if (!gateway.getString("channelid").equals(req.p("octopus_channelid")) || !gateway.getString("appkey").equals(req.p("octopus_appkey"))) {
                reply.put("msg", "渠道或应用key无效");
                return reply;
            }
            for (Object o : gateway.getJSONArray("services")) {
                JSONObject service = (JSONObject) o;
                if (service.getString("sid").equals(req.p("octopus_sid")) && service.getString("apiid").equals(req.p("octopus_apiid"))) {
                    reply.put("url", root(s) + "webopenapi/h5/" + service.getString("page"));
                    return reply;
                }
            }
            reply.put("msg", "服务不存在");
            return reply;
        });
        // 医药购页面的购物车：给出 drugCode 时把该药品的数量设为 cartCount（0 为删除），答复用户（userid）的购物车
        s.open("webopenapi/h5/cart", req -> {
            String userid = req.p("userid");
            if (userid == null) {
                return answer("404", "缺少用户");
            }
            String drugCode = req.p("drugCode");
            if (drugCode != null) {
                JSONObject drug = drug(store, drugCode);
                if (drug == null) {
                    return answer("404", "药品不存在");
                }
                JSONArray cart = store.table("medicineCart");
                for (Iterator<Object> it = cart.iterator(); it.hasNext(); ) {
                    JSONObject row = (JSONObject) it.next();
                    if (userid.equals(row.getString("userid")) && drugCode.equals(row.getString("drugCode"))) {
                        it.remove();
                    }
                }
                int count = req.i("cartCount", 1);
                if (count > 0) {
                    JSONObject row = (JSONObject) drug.clone();
                    row.put("userid", userid);
                    row.put("cartCount", count);
                    cart.add(row);
                }
            }
            JSONArray mine = new JSONArray();
            int total = 0;
            for (Object o : store.table("medicineCart")) {
                if (userid.equals(((JSONObject) o).getString("userid"))) {
                    mine.add(o);
                    total += ((JSONObject) o).getIntValue("cartCount");
                }
            }
            JSONObject reply = answer("200", "success");
            reply.put("cart", mine);
            reply.put("total", total);
            return reply;
        });
        // 提交订单：用户购物车里的药品成一张待支付的订单，购物车清空；答复订单和统一收银台的支付参数（金额为分）
        s.open("webopenapi/h5/order", req -> {
            String userid = req.p("userid");
            JSONObject gateway = store.settings("web").getJSONObject("gateway");
            JSONArray goods = new JSONArray();
            BigDecimal amount = BigDecimal.ZERO;
            StringBuilder names = new StringBuilder();
            for (Iterator<Object> it = store.table("medicineCart").iterator(); it.hasNext(); ) {
                JSONObject row = (JSONObject) it.next();
                if (row.getString("userid").equals(userid)) {
                    goods.add(row);
                    amount = amount.add(row.getBigDecimal("price").multiply(BigDecimal.valueOf(row.getIntValue("cartCount"))));
                    names.append(names.length() > 0 ? "," : "").append(row.getString("name"));
                    it.remove();
                }
            }
            if (goods.isEmpty()) {
                return answer("404", "购物车为空");
            }
            JSONObject order = new JSONObject();
            order.put("orderno", "YY" + store.nextId());
            order.put("userid", userid);
            order.put("pharmacyCode", req.p("pharmacyCode"));
            order.put("goods", goods);
            order.put("amount", amount.movePointRight(2).intValue());
            order.put("status", "unpaid");
            store.table("medicineOrders").add(order);
            JSONObject pay = new JSONObject();
            pay.put("orderno", order.get("orderno"));
            pay.put("submerno", gateway.get("submerno"));
            pay.put("appid", gateway.get("payAppid"));
            pay.put("key", gateway.get("payKey"));
            pay.put("amount", String.valueOf(order.get("amount")));
            pay.put("channel", req.p("channel") == null ? "alipay" : req.p("channel"));
            pay.put("subject", "在线医药订单");
            pay.put("body", names.toString());
            pay.put("description", names.toString());
            JSONObject reply = answer("200", "success");
            reply.put("order", order);
            reply.put("pay", pay);
            return reply;
        });
        // 订单的支付状态：没有支付渠道通知过网关，订单一直待支付
        s.open("webopenapi/h5/pay", req -> {
            JSONObject order = store.find("medicineOrders", "orderno", req.p("orderno"));
            if (order == null) {
                return answer("404", "订单不存在");
            }
            JSONObject reply = answer("200", "success");
            reply.put("orderno", order.get("orderno"));
            reply.put("status", order.get("status"));
            return reply;
        });

        // 市民云授权页：应用及其回调地址相符、市民云账号密码正确时发授权码，答复回调地址（带 code，否则带 error）；没登录时要求登录
        s.open("api/oauth/authorize", req -> {
            JSONObject eshimin = store.settings("web").getJSONObject("eshimin");
            JSONObject client = client(eshimin, req.p("client_id"));
            JSONObject reply = new JSONObject();
            if (client == null || !client.getString("redirect_uri").equals(req.p("redirect_uri"))) {
                reply.put("error", "invalid_client");
                return reply;
            }
            if (req.p("username") == null) {
                reply.put("error", "login_required");
                return reply;
            }
            JSONObject citizen = null;
            for (Object o : eshimin.getJSONArray("citizens")) {
                JSONObject c = (JSONObject) o;
                if (c.getString("username").equals(req.p("username")) && c.getString("password").equals(req.p("password"))) {
                    citizen = c;
                }
            }
            if (citizen == null) {
                reply.put("redirect", req.p("redirect_uri") + "?error=access_denied");
                return reply;
            }
            JSONObject code = new JSONObject();
            code.put("code", UUID.randomUUID().toString().replace("-", ""));
            code.put("client_id", req.p("client_id"));
            code.put("username", citizen.get("username"));
            store.table("eshiminCodes").add(code);
            reply.put("redirect", req.p("redirect_uri") + "?code=" + code.getString("code"));
            return reply;
        });
        // 以授权码换令牌：应用密钥、回调地址相符，授权码是发给该应用且没用过的
        s.open("api/oauth/token", req -> {
            JSONObject client = client(store.settings("web").getJSONObject("eshimin"), req.p("client_id"));
            JSONObject code = store.find("eshiminCodes", "code", req.p("code"));
            JSONObject reply = new JSONObject();
            if (client == null || !client.getString("client_secret").equals(req.p("client_secret"))
                    || !client.getString("redirect_uri").equals(req.p("redirect_uri"))
                    || !"authorization_code".equals(req.p("grant_type"))
                    || code == null || !code.getString("client_id").equals(req.p("client_id"))) {
                reply.put("error", "invalid_grant");
                return reply;
            }
            store.table("eshiminCodes").remove(code);
            reply.put("access_token", UUID.randomUUID().toString().replace("-", ""));
            reply.put("user", code.get("username"));
            reply.put("expires_in", 7200);
            return reply;
        });
        // 保存用户的市民云账号和令牌
        s.on("rest/merge/sminfo", req -> {
            if (req.p("smUsername") == null || req.p("smUsertoken") == null) {
                return fail(2, "缺少市民云账号");
            }
            req.user.put("smUsername", req.p("smUsername"));
            req.user.put("smUserToken", req.p("smUsertoken"));
            req.user.put("issm", req.p("issm"));
            return ok(null);
        });
    }

    /** The stand-in's own address (without the backend's context path). */
    static String root(StubServer s) {
        return s.baseUrl().replace(StubServer.CONTEXT, "/");
    }

    static JSONObject answer(String code, String msg) {
        JSONObject reply = new JSONObject();
        reply.put("code", code);
        reply.put("msg", msg);
        return reply;
    }

    static JSONObject drug(Store store, String drugCode) {
        for (Object o : store.settings("web").getJSONObject("gateway").getJSONArray("drugs")) {
            if (((JSONObject) o).getString("drugCode").equals(drugCode)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    static JSONObject client(JSONObject eshimin, String clientId) {
        for (Object o : eshimin.getJSONArray("clients")) {
            if (((JSONObject) o).getString("client_id").equals(clientId)) {
                return (JSONObject) o;
            }
        }
        return null;
    }
}
