/*
 * Part of the stand-in backend (see StubServer): the order and payment endpoints, and plain stand-ins for the
 * two payment modules' own pay servers (YFT, LianPay), which never take money.
 *
 * Data (stubs/server/data):
 * - invoiceContents.json: [{invoiceContentId, invoiceContent}], as InvoiceContent.
 * - orders.json: one row per order, in the shape of OrderDetail plus its userId and the server's own
 *   statusBeforeRefund, cancelReason/cancelRemark, refundReason/refundDes. One order per supplier of what was
 *   bought; orderStatus 2 待付款, 3 待收货, 4 待评价, 5 完成, 6 待发货, 7 退款中, 8 关闭, 9 拒绝退款.
 *   The e-coupon orders of coupons.json (CardRoutes) are listed with them.
 * - payments (no file): one per rest/wonders/pay/getOrdersPayNo: {payNo, key, userId, orderIds, score (points),
 *   insurancePayment, cash, state open/paid/cancelled}. Points and policy quota are taken when it is paid.
 * - yftApps.json: the merchant apps of the YFT pay server stand-in [{appid, key}]; its charges go to yftCharges.
 * - lianpay.json: the LianPay server stand-in: {accounts: [{loginName, mobileNo, email, nickName, loginPwd and
 *   payPwd (MD5 of the typed text, as PassGuardEdit gives it), realName, realNameLevel, userNo, cardInfos}],
 *   pays: false}; its pay requests go to lianpayPayments and are answered unpaid (a test may set pays).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

final class OrderRoutes {

    static final int UNPAID = 2, TO_RECEIVE = 3, TO_EVALUATE = 4, DONE = 5, TO_SHIP = 6, REFUNDING = 7, CLOSED = 8,
            REFUND_REFUSED = 9;

    static void register(StubServer s) {
        Store store = s.store;
        s.on("rest/wonders/invoiceContent/getAll", req -> ok(store.table("invoiceContents")));
        // 确认订单: one order per supplier, from the cart lines or a bought-now goods
        s.on("rest/wonders/orders/create", req -> {
            JSONObject order = req.json();
            JSONArray products = order.getJSONArray("products");
            if (products == null || products.isEmpty()) {
                return fail(2, "请选择商品");
            }
            JSONObject address = store.find("addresses", "id", order.getString("addressedId"));
            if (address == null || !address.getString("userId").equals(req.user.getString("userId"))) {
                return fail(3, "请填写收货信息");
            }
            Map<String, List<JSONObject>> bySupplier = new LinkedHashMap<>();
            for (Object o : products) {
                JSONObject p = (JSONObject) o;
                JSONObject g = store.find("goods", "goodsId", p.getString("productId"));
                if (g == null) {
                    return fail(4, "商品不存在或已下架");
                }
                int count = p.getIntValue("productCount");
                if (count < 1) {
                    return fail(5, "请选择购买数量");
                }
                if (count > g.getIntValue("goodsNum")) {
                    return fail(6, g.getString("title") + "库存不足");
                }
                bySupplier.computeIfAbsent(g.getString("agencyId"), k -> new ArrayList<>()).add(p);
            }
            JSONArray invoices = order.getJSONArray("invoices") == null ? new JSONArray() : order.getJSONArray("invoices");
            for (Object o : invoices) {
                JSONObject invoice = (JSONObject) o;
                if (store.find("invoiceContents", "invoiceContentId", invoice.getString("invoiceContentId")) == null) {
                    return fail(7, "请选择发票内容");
                }
                if (invoice.getIntValue("invoiceHead") == 1 && empty(invoice.getString("invoiceHeadTitle"))) {
                    return fail(8, "请输入公司的发票抬头");
                }
            }
            String now = now();
            JSONArray created = new JSONArray();
            for (Map.Entry<String, List<JSONObject>> supplier : bySupplier.entrySet()) {
                JSONObject row = new JSONObject();
                String id = store.nextId();
                row.put("userId", req.user.getString("userId"));
                row.put("orderId", id);
                row.put("orderNo", "DD" + now.substring(0, 10).replace("-", "") + id);
                row.put("orderSerialNo", row.getString("orderNo"));
                row.put("orderStatus", UNPAID);
                row.put("createTime", now);
                row.put("addressedId", address.getString("id"));
                row.put("consignee", address.getString("consignee"));
                row.put("phoneno", address.getString("phoneNo"));
                row.put("zipCode", address.getString("zipCode"));
                row.put("detailAddress", address.getString("detailAddress"));
                JSONArray lines = new JSONArray();
                BigDecimal sum = BigDecimal.ZERO;
                BigDecimal postFee = null;
                BigDecimal freePostSum = null;
                for (JSONObject p : supplier.getValue()) {
                    JSONObject g = store.find("goods", "goodsId", p.getString("productId"));
                    int count = p.getIntValue("productCount");
                    lines.add(product(g, count));
                    sum = sum.add(new BigDecimal(g.getString("currentPrice")).multiply(BigDecimal.valueOf(count)));
                    // the lowest post fee of the supplier's goods, once per order (as the app shows it)
                    BigDecimal fee = new BigDecimal(g.getString("postFee"));
                    postFee = postFee == null || fee.compareTo(postFee) < 0 ? fee : postFee;
                    freePostSum = g.get("freePostSum") == null ? freePostSum : g.getBigDecimal("freePostSum");
                    row.put("agencyId", g.getString("agencyId"));
                    row.put("agencyName", g.getString("agencyName"));
                    g.put("goodsNum", g.getIntValue("goodsNum") - count);
                    g.put("saledNum", g.getIntValue("saledNum") + count);
                    removeCartLine(store, req.user, p.getString("cartId"));
                }
                if (freePostSum != null && sum.compareTo(freePostSum) >= 0) { // 满X元包邮
                    postFee = BigDecimal.ZERO;
                }
                row.put("products", lines);
                row.put("postFee", money(postFee));
                row.put("orderPrice", money(sum.add(postFee)));
                row.put("buyerMessage", "");
                for (Object o : order.getJSONArray("buyerMessage") == null ? new JSONArray() : order.getJSONArray("buyerMessage")) {
                    if (supplier.getKey().equals(((JSONObject) o).getString("supplierId"))) {
                        row.put("buyerMessage", ((JSONObject) o).getString("message"));
                    }
                }
                row.put("isPolicyPayment", "0");
                row.put("invoiceState", 0);
                for (Object o : invoices) {
                    JSONObject invoice = (JSONObject) o;
                    if (supplier.getKey().equals(invoice.getString("supplierId"))) {
                        row.put("invoiceState", 1);
                        row.put("invoiceHead", invoice.getIntValue("invoiceHead"));
                        row.put("invoiceHeadTitle", invoice.getIntValue("invoiceHead") == 1 ? invoice.getString("invoiceHeadTitle") : "");
                        row.put("invoiceContentId", invoice.getIntValue("invoiceContentId"));
                    }
                }
                store.table("orders").add(row);
                JSONObject createdOrder = new JSONObject();
                createdOrder.put("orderId", id);
                createdOrder.put("orderPrice", row.getString("orderPrice"));
                createdOrder.put("invoiceState", row.getString("invoiceState"));
                created.add(createdOrder);
            }
            return ok(created);
        });
        // 我的订单 by tab (type 1 all, or an orderStatus; 7 售后: refunding or refused) and kind (isCoupons 2: e-coupons)
        s.on("rest/wonders/orders", req -> {
            int type = req.i("type", 1);
            boolean coupons = req.i("isCoupons", 1) == 2;
            List<JSONObject> rows = new ArrayList<>();
            List<JSONObject> all = MallRoutes.rows(store.mine("orders", req.user));
            all.addAll(MallRoutes.rows(store.mine("coupons", req.user)));
            int unpaid = 0;
            for (JSONObject o : all) {
                int status = o.getIntValue("orderStatus");
                unpaid += status == UNPAID ? 1 : 0;
                boolean inTab = type == 1 || status == type || type == REFUNDING && status == REFUND_REFUSED;
                boolean eCoupon = "3".equals(o.getJSONArray("products").getJSONObject(0).getString("mailType"));
                if (inTab && (!coupons || eCoupon)) {
                    rows.add(detail(s, o));
                }
            }
            rows.sort(Comparator.comparing((JSONObject o) -> o.getString("createTime")).reversed());
            JSONObject reply = ok(CardRoutes.page(new JSONArray(new ArrayList<Object>(rows)), req));
            reply.put("unpaidOrders", unpaid);
            return reply;
        });
        // rest/wonders/orders/detail is CardRoutes' (this table first, then the e-coupon orders)
        s.on("rest/wonders/orders/cancel", req -> {
            JSONObject cancel = req.json();
            if (empty(cancel.getString("cancelReason"))) {
                return fail(2, "请填写取消原因");
            }
            List<JSONObject> orders = myOrders(store, req.user, cancel.getJSONArray("orderIdArray"));
            if (orders == null) {
                return fail(3, "订单不存在");
            }
            for (JSONObject o : orders) {
                if (o.getIntValue("orderStatus") != UNPAID) {
                    return fail(4, "订单" + o.getString("orderNo") + "已支付或已关闭，不能取消");
                }
            }
            for (JSONObject o : orders) {
                o.put("orderStatus", CLOSED);
                o.put("cancelReason", cancel.getString("cancelReason"));
                o.put("cancelRemark", cancel.getString("cancelRemark"));
                for (Object p : o.getJSONArray("products")) { // the goods go back to the stock
                    JSONObject g = store.find("goods", "goodsId", ((JSONObject) p).getString("productId"));
                    int count = ((JSONObject) p).getIntValue("productCount");
                    g.put("goodsNum", g.getIntValue("goodsNum") + count);
                    g.put("saledNum", g.getIntValue("saledNum") - count);
                }
            }
            return ProfileRoutes.message(ok(null), "订单已取消");
        });
        s.on("rest/wonders/orders/confirmOrder", req -> {
            List<JSONObject> orders = myOrders(store, req.user, req.json().getJSONArray("orderIdArray"));
            if (orders == null) {
                return fail(2, "订单不存在");
            }
            for (JSONObject o : orders) {
                if (o.getIntValue("orderStatus") != TO_RECEIVE) {
                    return fail(3, "订单" + o.getString("orderNo") + "不在待收货状态");
                }
            }
            for (JSONObject o : orders) {
                o.put("orderStatus", TO_EVALUATE);
            }
            return ProfileRoutes.message(ok(null), "已确认收货");
        });
        // 申请退款: from 待发货 (refund only), 待收货 or 待评价, or again after a first refusal
        s.on("rest/wonders/pay/applyRefund", req -> {
            JSONObject o = myOrder(store, req.user, req.p("orderId"));
            if (o == null) {
                return fail(2, "订单不存在");
            }
            int status = o.getIntValue("orderStatus");
            boolean again = status == REFUND_REFUSED && o.getIntValue("refundNum") < 2;
            if (status != TO_SHIP && status != TO_RECEIVE && status != TO_EVALUATE && !again) {
                return fail(3, "该订单不能申请退款");
            }
            int refundType = req.i("refundType", 0);
            if (refundType != 1 && refundType != 2) {
                return fail(4, "请选择退款类型");
            }
            if (status == TO_SHIP && refundType == 2) {
                return fail(5, "待发货订单只能申请仅退款");
            }
            if (empty(req.p("refundReason"))) {
                return fail(6, "请选择退款原因");
            }
            if (!again) {
                o.put("statusBeforeRefund", status);
            }
            o.put("orderStatus", REFUNDING);
            o.put("refundType", refundType);
            o.put("refundNum", o.getIntValue("refundNum") + 1);
            o.put("refundReason", req.p("refundReason"));
            o.put("refundDes", req.p("refundDes"));
            return ProfileRoutes.message(ok(null), "退款申请已提交，请等待商家处理");
        });
        s.on("rest/wonders/pay/cancelApplyRefund", req -> {
            JSONObject o = myOrder(store, req.user, req.p("orderId"));
            if (o == null) {
                return fail(2, "订单不存在");
            }
            if (o.getIntValue("orderStatus") != REFUNDING && o.getIntValue("orderStatus") != REFUND_REFUSED) {
                return fail(3, "该订单没有退款申请");
            }
            o.put("orderStatus", o.getIntValue("statusBeforeRefund"));
            return ProfileRoutes.message(ok(null), "已取消退款申请");
        });

        // 支付: a payment number for the orders, with the points or the policy quota they use
        s.on("rest/wonders/pay/getOrdersPayNo", req -> {
            JSONObject pay = req.json();
            List<JSONObject> orders = myOrders(store, req.user, pay.getJSONArray("orderIdArray"));
            if (orders == null || orders.isEmpty()) {
                return fail(2, "订单不存在");
            }
            BigDecimal total = BigDecimal.ZERO;
            BigDecimal invoiced = BigDecimal.ZERO; // an order with an invoice is paid in cash
            for (JSONObject o : orders) {
                if (o.getIntValue("orderStatus") != UNPAID) {
                    return fail(3, "订单" + o.getString("orderNo") + "已支付或已关闭");
                }
                total = total.add(o.getBigDecimal("orderPrice"));
                invoiced = invoiced.add(o.getIntValue("invoiceState") == 1 ? o.getBigDecimal("orderPrice") : BigDecimal.ZERO);
            }
            BigDecimal score = BigDecimal.ZERO;
            BigDecimal insurance = BigDecimal.ZERO;
            if (pay.getIntValue("isPolicyPayment") == 1) {
                String refused = policyRefused(req.user);
                if (refused != null) {
                    return fail(4, refused);
                }
                for (JSONObject o : orders) {
                    insurance = insurance.add(policyPayable(o));
                }
                insurance = insurance.min(policyBalance(req.user)).setScale(2);
            } else {
                score = new BigDecimal(empty(pay.getString("score")) ? "0" : pay.getString("score"));
                if (score.compareTo(req.user.getBigDecimal("totalCent")) > 0) {
                    return fail(5, "积分不足");
                }
                if (score.compareTo(total.subtract(invoiced)) > 0) {
                    return fail(6, "开具发票的订单需现金支付");
                }
            }
            BigDecimal cash = total.subtract(score).subtract(insurance);
            if (cash.signum() > 0 && !"1".equals(pay.getString("threePay"))) {
                return fail(7, "请选择支付方式支付剩余金额");
            }
            JSONObject payment = new JSONObject();
            payment.put("payNo", "P" + store.nextId());
            payment.put("key", UUID.randomUUID().toString().replace("-", ""));
            payment.put("userId", req.user.getString("userId"));
            payment.put("orderIds", pay.getJSONArray("orderIdArray"));
            payment.put("score", score);
            payment.put("insurancePayment", insurance);
            payment.put("cash", cash);
            payment.put("state", "open");
            store.table("payments").add(payment);
            JSONObject before = new JSONObject();
            before.put("payNo", payment.getString("payNo"));
            before.put("key", payment.getString("key"));
            before.put("score", money(score));
            before.put("cash", money(cash));
            before.put("insurancePayment", insurance.doubleValue());
            before.put("singlePayment", cash.doubleValue());
            return ok(before);
        });
        // 积分支付 (all that is not paid in cash), with the pay password
        s.on("rest/wonders/pay/payOrder", req -> {
            JSONObject payment = openPayment(store, req.user, req.p("payNo"));
            if (payment == null) {
                return fail(2, "支付单不存在或已失效");
            }
            String refused = payPasswordRefused(req.user, req.p("payPassword"));
            if (refused != null) {
                return fail(3, refused);
            }
            if (payment.getBigDecimal("cash").signum() > 0 || payment.getBigDecimal("insurancePayment").signum() > 0) {
                return fail(4, "该支付单需先完成其他方式的支付");
            }
            return settle(store, req.user, payment);
        });
        // 保单支付: the policy quota that the trial offered, with the pay password
        s.on("rest/wonders/pay/policyPaymentTrial", req -> {
            JSONObject trial = req.json();
            JSONObject insured = trial.getJSONObject("policyPaymentLoginBean");
            if (insured == null || !req.user.getString("name").equals(insured.getString("name"))
                    || !req.user.getString("idNo").equals(insured.getString("no"))) {
                return fail(2, "被保险人信息不符");
            }
            String refused = policyRefused(req.user);
            if (refused != null) {
                return fail(3, refused);
            }
            JSONObject o = myOrder(store, req.user, trial.getString("orderNo"));
            if (o == null) {
                return fail(4, "订单不存在");
            }
            BigDecimal balance = policyBalance(req.user);
            BigDecimal payToHospital = policyPayable(o).min(balance).setScale(2);
            JSONObject result = new JSONObject();
            result.put("payToHospital", payToHospital.doubleValue());
            result.put("own", o.getBigDecimal("orderPrice").subtract(payToHospital).doubleValue());
            result.put("extraMessage", "保单余额" + money(balance) + "元");
            return ok(result);
        });
        s.on("rest/wonders/pay/payPolicyOrder", req -> {
            JSONObject payment = null;
            for (Object o : store.mine("payments", req.user)) { // the user's last open payment with the policy
                JSONObject p = (JSONObject) o;
                if ("open".equals(p.getString("state")) && p.getBigDecimal("insurancePayment").signum() > 0) {
                    payment = p;
                }
            }
            if (payment == null) {
                return fail(2, "支付单不存在或已失效");
            }
            String refused = payPasswordRefused(req.user, req.json().getString("payPassword"));
            if (refused != null) {
                return fail(3, refused);
            }
            if (payment.getBigDecimal("cash").signum() > 0) {
                return fail(4, "个人支付部分需先完成支付");
            }
            if (payment.getBigDecimal("insurancePayment").compareTo(policyBalance(req.user)) > 0) {
                return fail(5, "保单余额不足");
            }
            return settle(store, req.user, payment);
        });
        // the third-party channel (WD checkout) paid the cash part: the points part is taken too
        s.on("rest/wonders/pay/handing", req -> {
            JSONObject payment = openPayment(store, req.user, req.p("payNo"));
            if (payment == null) {
                return fail(2, "支付单不存在或已失效");
            }
            return settle(store, req.user, payment);
        });
        s.on("rest/wonders/pay/cancel", req -> {
            JSONObject payment = openPayment(store, req.user, req.p("payNo"));
            if (payment == null) {
                return fail(2, "支付单不存在或已失效");
            }
            payment.put("state", "cancelled");
            return ok(null);
        });

        // 评价: photos first (multipart, each named as the device names it), then the comments
        s.on("rest/wonders/comment/upload", req -> {
            if (store.find("goods", "goodsId", req.p("goodsId")) == null) {
                return fail(2, "商品不存在");
            }
            List<String> names = new ArrayList<>();
            Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(new String(req.raw, StandardCharsets.UTF_8));
            while (m.find()) {
                names.add(m.group(1));
            }
            if (names.isEmpty()) {
                return fail(3, "请选择图片");
            }
            JSONArray imageNames = new JSONArray();
            for (int i = 0; i < names.size(); i++) {
                JSONObject name = new JSONObject();
                name.put(names.get(i), store.saveFile("comment", req.files.get(i == 0 ? "files" : "files#" + i)));
                imageNames.add(name);
            }
            JSONObject upload = new JSONObject();
            upload.put("goodsId", req.p("goodsId"));
            upload.put("imageNames", imageNames);
            return ok(upload);
        });
        s.on("rest/wonders/comment/commentGoods", req -> {
            JSONObject evaluate = req.json();
            JSONObject o = myOrder(store, req.user, evaluate.getString("orderId"));
            if (o == null) {
                return fail(2, "订单不存在");
            }
            if (o.getIntValue("orderStatus") != TO_EVALUATE) {
                return fail(3, "该订单不能评价");
            }
            JSONArray comments = evaluate.getJSONArray("goodsComments");
            for (Object c : comments) {
                float point = ((JSONObject) c).getFloatValue("goodsDesPoint");
                if (point < 1 || point > 5) {
                    return fail(4, "请为商品评分");
                }
            }
            boolean anonymous = "1".equals(evaluate.getString("anonymous"));
            String name = req.user.getString("name");
            for (Object c : comments) {
                JSONObject detail = (JSONObject) c;
                JSONObject product = null;
                for (Object p : o.getJSONArray("products")) {
                    product = detail.getString("goodsId").equals(((JSONObject) p).getString("productId")) ? (JSONObject) p : product;
                }
                if (product == null) {
                    return fail(5, "商品不在该订单中");
                }
                List<String> images = new ArrayList<>();
                for (Object img : evaluate.getJSONArray("goodsImgName") == null ? new JSONArray() : evaluate.getJSONArray("goodsImgName")) {
                    String prefix = detail.getString("goodsId") + "_";
                    if (((String) img).startsWith(prefix) && store.files.containsKey(((String) img).substring(prefix.length()))) {
                        images.add("files/" + ((String) img).substring(prefix.length()));
                    }
                }
                JSONObject comment = new JSONObject();
                comment.put("commentId", "c" + store.nextId());
                comment.put("goodsId", detail.getString("goodsId"));
                comment.put("userId", req.user.getString("userId"));
                comment.put("orderId", o.getString("orderId"));
                comment.put("name", anonymous ? "匿名用户" : name.charAt(0) + "**");
                comment.put("headIcon", anonymous ? "" : req.user.getString("headIcon"));
                comment.put("content", detail.getString("content") == null ? "" : detail.getString("content"));
                comment.put("imgUrl", String.join(",", images));
                comment.put("createTime", now());
                comment.put("goodDescPoint", Math.round(detail.getFloatValue("goodsDesPoint")));
                store.table("comments").add(comment);
                product.put("hasComment", "1");
            }
            o.put("orderStatus", DONE);
            return ProfileRoutes.message(ok(null), "评价成功");
        });

        yftPayServer(s, store);
        lianPayServer(s, store);
    }

    /** The YFT pay server (YFTPayClient's service URL): checks the app's signature and answers the channel's credential. */
    static void yftPayServer(StubServer s, Store store) {
        s.open("api/pay/request", req -> {
            JSONObject reply = new JSONObject();
            JSONObject app = store.find("yftApps", "appid", req.p("appid"));
            String refused = null;
            if (app == null) {
                refused = "invalid_appid";
            } else if (!(req.p("appid") + req.p("nonce") + req.p("timestamp")).equals(yftDecrypt(app.getString("key"), req.p("sign")))) {
                refused = "invalid_sign";
            } else if (empty(req.p("order_no"))) {
                refused = "invalid_order_no";
            } else if (!String.valueOf(req.p("amount")).matches("[1-9][0-9]*")) {
                refused = "invalid_amount";
            } else if (!String.valueOf(req.p("channel")).matches("weixin|alipay|uppay|wdepay")) {
                refused = "invalid_channel";
            }
            if (refused != null) {
                reply.put("success", false);
                reply.put("error_code", refused);
                reply.put("error_msg", "支付请求被拒绝：" + refused);
                return reply;
            }
            JSONObject charge = new JSONObject();
            charge.put("chargeId", "ch" + store.nextId());
            for (String key : new String[]{"appid", "order_no", "channel", "amount", "subject", "body", "description", "open_id"}) {
                charge.put(key, req.p(key));
            }
            charge.put("paid", false); // no channel can take the money here
            store.table("yftCharges").add(charge);
            String id = charge.getString("chargeId");
            // The sign put into the alipay and weixin credentials is Store.hash of the charge id
            // and the amount. It is not a signature made with a channel's merchant key, as a real
            // pay server would give, so a channel SDK cannot check it.
            String sign = Store.hash(id + req.p("amount"));
            JSONObject credential = new JSONObject();
            switch (req.p("channel")) {
                case "alipay":
                    credential.put("partner", app.getString("appid"));
                    credential.put("seller_id", app.getString("appid"));
                    credential.put("out_trade_no", id);
                    credential.put("subject", req.p("subject"));
                    credential.put("body", req.p("body"));
                    credential.put("total_fee", new BigDecimal(req.p("amount")).movePointLeft(2).toPlainString());
                    credential.put("notify_url", s.baseUrl() + "api/pay/notify");
                    credential.put("service", "mobile.securitypay.pay");
                    credential.put("payment_type", "1");
                    credential.put("_input_charset", "utf-8");
                    credential.put("it_b_pay", "30m");
                    credential.put("return_url", "m.alipay.com");
                    credential.put("sign", sign);
                    credential.put("sign_type", "MD5");
                    break;
                case "weixin":
                    credential.put("appid", app.getString("appid"));
                    credential.put("partnerid", app.getString("appid"));
                    credential.put("prepayid", id);
                    credential.put("noncestr", req.p("nonce"));
                    credential.put("timestamp", req.p("timestamp").substring(0, 10));
                    credential.put("package", "Sign=WXPay");
                    credential.put("sign", sign);
                    break;
                case "uppay":
                    credential.put("tn", id);
                    break;
                default:
                    // For wdepay the code_url is a fixed loopback address built from the charge
                    // id. Unlike the real pay server's link, it leads to no checkout page.
                    credential.put("code_url", "https://127.0.0.1/wdepay/" + id);
            }
            JSONObject data = new JSONObject();
            data.put("channel", req.p("channel"));
            data.put("credential", credential);
            reply.put("success", true);
            reply.put("data", data);
            return reply;
        });
    }

    /** AesCipher's decryption (AES/ECB/PKCS5Padding, Base64, the key's UTF-8 bytes padded to 16), or null. */
    static String yftDecrypt(String key, String sign) {
        try {
            byte[] bytes = key.getBytes(StandardCharsets.UTF_8);
            if (bytes.length != 16 && bytes.length != 24 && bytes.length != 32) {
                bytes = java.util.Arrays.copyOf(bytes, 16);
            }
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(bytes, "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(sign)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** The LianPay server (ApiClient.BASE_URL): login with the account's cards, and quick pay, answered unpaid. */
    static void lianPayServer(StubServer s, Store store) {
        s.open("lianpay/user/login", req -> {
            String field = "1".equals(req.p("loginType")) ? "mobileNo" : "2".equals(req.p("loginType")) ? "email" : "nickName";
            JSONObject account = lianPayAccount(store, field, req.p("loginName"));
            if (account == null) {
                return lianPayReply("10000001", "用户不存在", null);
            }
            if (!account.getString("loginPwd").equals(req.p("loginPwd"))) {
                return lianPayReply("10000002", "登录密码错误", null);
            }
            JSONObject userInfo = new JSONObject();
            for (String key : new String[]{"mobileNo", "realName", "realNameLevel", "userNo"}) {
                userInfo.put(key, account.get(key));
            }
            JSONObject body = new JSONObject();
            body.put("userInfo", userInfo);
            body.put("cardInfos", account.getJSONArray("cardInfos"));
            return lianPayReply("99999999", "登录成功", body);
        });
        s.open("lianpay/pay/kpay", req -> {
            JSONObject account = lianPayAccount(store, "mobileNo", req.p("s_login_name"));
            if (account == null) {
                return lianPayReply("10000001", "用户不存在", null);
            }
            if (empty(req.p("s_gatewayjnl_no"))) {
                return lianPayReply("10000003", "交易流水号为空", null);
            }
            JSONObject card = null;
            for (Object c : account.getJSONArray("cardInfos")) {
                card = ((JSONObject) c).getString("protocolNo").equals(req.p("s_kpay_agrno")) ? (JSONObject) c : card;
            }
            if (card == null) {
                return lianPayReply("10000004", "请选择支付银行卡", null);
            }
            if (!account.getString("payPwd").equals(req.p("s_zpk_pin"))) {
                return lianPayReply("10000005", "支付密码错误", null);
            }
            // Unless a test sets pays, the kpay request is only recorded and answered 20000001
            // without charging the card, where the real LianPay quick pay would debit the chosen
            // card.
            boolean pays = store.settings("lianpay").getBooleanValue("pays");
            JSONObject payment = new JSONObject();
            payment.put("serialNumber", req.p("s_gatewayjnl_no"));
            payment.put("userNo", account.getString("userNo"));
            payment.put("protocolNo", card.getString("protocolNo"));
            payment.put("paid", pays);
            store.table("lianpayPayments").add(payment);
            return pays ? lianPayReply("99999999", "支付成功", new JSONObject())
                    : lianPayReply("20000001", "支付未完成，请稍后查询", null);
        });
    }

    static JSONObject lianPayAccount(Store store, String field, String value) {
        for (Object o : store.settings("lianpay").getJSONArray("accounts")) {
            if (value != null && value.equals(((JSONObject) o).getString(field))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** {head: {respCode, respCodeMemo}, body}, as ResponseParser reads it. */
    static JSONObject lianPayReply(String code, String memo, JSONObject body) {
        JSONObject head = new JSONObject();
        head.put("respCode", code);
        head.put("respCodeMemo", memo);
        JSONObject reply = new JSONObject();
        reply.put("head", head);
        reply.put("body", body);
        return reply;
    }

    /** Takes what the payment uses (points, policy quota) and marks its orders paid, to be shipped. */
    static JSONObject settle(Store store, JSONObject user, JSONObject payment) {
        List<JSONObject> orders = myOrders(store, user, payment.getJSONArray("orderIds"));
        for (JSONObject o : orders) {
            if (o.getIntValue("orderStatus") != UNPAID) {
                return fail(6, "订单" + o.getString("orderNo") + "已支付或已关闭");
            }
        }
        BigDecimal score = payment.getBigDecimal("score");
        if (score.compareTo(user.getBigDecimal("totalCent")) > 0) {
            return fail(7, "积分不足");
        }
        BigDecimal insurance = payment.getBigDecimal("insurancePayment");
        user.put("totalCent", user.getBigDecimal("totalCent").subtract(score));
        user.put("policyUsed", user.getBigDecimal("policyUsed").add(insurance));
        JSONArray bded = user.getJSONArray("bdedList");
        if (insurance.signum() > 0 && bded != null && !bded.isEmpty()) {
            JSONObject quota = bded.getJSONObject(0);
            quota.put("used", money(new BigDecimal(quota.getString("used")).add(insurance)));
            String month = now().substring(0, 7);
            JSONArray history = quota.getJSONArray("historyList");
            JSONObject latest = history.isEmpty() ? null : history.getJSONObject(0);
            if (latest == null || !month.equals(latest.getString("month"))) {
                latest = new JSONObject();
                latest.put("month", month);
                latest.put("used", "0");
                history.add(0, latest);
            }
            latest.put("used", money(new BigDecimal(latest.getString("used")).add(insurance)));
        }
        // the points and the quota go to the orders in turn, the rest was paid in cash
        for (JSONObject o : orders) {
            BigDecimal price = o.getBigDecimal("orderPrice");
            BigDecimal byPolicy = insurance.min(price);
            insurance = insurance.subtract(byPolicy);
            BigDecimal byPoints = score.min(price.subtract(byPolicy));
            score = score.subtract(byPoints);
            o.put("scoreNumTotal", money(byPoints));
            o.put("claimAmount", money(byPolicy));
            o.put("claimTitle", "保单支付");
            o.put("isPolicyPayment", byPolicy.signum() > 0 ? "1" : "0");
            o.put("payAmount", money(price.subtract(byPolicy).subtract(byPoints)));
            o.put("orderStatus", TO_SHIP);
        }
        payment.put("state", "paid");
        return ProfileRoutes.message(ok(null), "支付成功");
    }

    /** Why the pay password is refused: none set, or not the one set (both sides send lower(MD55(pwd))). */
    static String payPasswordRefused(JSONObject user, String payPassword) {
        if (empty(user.getString("payPassword"))) {
            return "未设置支付密码";
        }
        return user.getString("payPassword").equals(payPassword) ? null : "支付密码出错";
    }

    static String policyRefused(JSONObject user) {
        return user.getIntValue("policyStatus") == 1 ? null : "您的保单不可用于支付";
    }

    static BigDecimal policyBalance(JSONObject user) {
        return user.getBigDecimal("policyTotal").subtract(user.getBigDecimal("policyUsed"));
    }

    /** The part of an order the policy quota pays: its goods of source 3, not the post fee. */
    static BigDecimal policyPayable(JSONObject order) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Object p : order.getJSONArray("products")) {
            JSONObject product = (JSONObject) p;
            if (product.getIntValue("goodsSource") == 3) {
                sum = sum.add(new BigDecimal(product.getString("currentPrice")).multiply(product.getBigDecimal("productCount")));
            }
        }
        return sum;
    }

    static JSONObject openPayment(Store store, JSONObject user, String payNo) {
        JSONObject payment = store.find("payments", "payNo", payNo);
        return payment != null && payment.getString("userId").equals(user.getString("userId"))
                && "open".equals(payment.getString("state")) ? payment : null;
    }

    /** An order line as OrderProduct, from the goods. */
    static JSONObject product(JSONObject g, int count) {
        JSONObject p = new JSONObject();
        p.put("productId", g.getString("goodsId"));
        for (String key : new String[]{"goodsCode", "goodsSource", "agencyCode", "title", "currentPrice"}) {
            p.put(key, g.get(key));
        }
        p.put("productCount", String.valueOf(count));
        p.put("productIcon", g.getString("smallIconPath"));
        p.put("mailType", g.getString("mailType"));
        p.put("hasComment", "0");
        return p;
    }

    static void removeCartLine(Store store, JSONObject user, String cartId) {
        JSONObject line = cartId == null ? null : MallRoutes.myLine(store, user, cartId);
        if (line != null) {
            store.table("cart").remove(line);
        }
    }

    static JSONObject myOrder(Store store, JSONObject user, String orderId) {
        JSONObject o = orderId == null ? null : store.find("orders", "orderId", orderId);
        return o != null && o.getString("userId").equals(user.getString("userId")) ? o : null;
    }

    /** The user's orders of the ids, or null if one is not. */
    static List<JSONObject> myOrders(Store store, JSONObject user, JSONArray ids) {
        List<JSONObject> orders = new ArrayList<>();
        for (Object id : ids == null ? new JSONArray() : ids) {
            JSONObject o = myOrder(store, user, String.valueOf(id));
            if (o == null) {
                return null;
            }
            orders.add(o);
        }
        return orders;
    }

    /** An order row as OrderDetail (without the server's own fields), its goods' pictures made absolute. */
    static JSONObject detail(StubServer s, JSONObject row) {
        JSONObject detail = (JSONObject) row.clone();
        detail.remove("userId");
        detail.remove("statusBeforeRefund");
        JSONArray products = new JSONArray();
        for (Object p : row.getJSONArray("products")) {
            JSONObject product = (JSONObject) ((JSONObject) p).clone();
            product.put("productIcon", MallRoutes.url(s, product.getString("productIcon")));
            products.add(product);
        }
        detail.put("products", products);
        return detail;
    }

    static String money(BigDecimal amount) {
        return amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
