/*
 * Builds a staff member for one test directly in the backend's store, so tests neither share nor
 * alter the seeded user 1001. create copies that user under new numbers and gives the copy one
 * address. cart and order then add cart lines and orders tied to those same user and address rows,
 * and orders and cartLines read them back. Every write holds the store's lock, so each drawn id
 * and the rows it goes into form one step against anything else locking the store.
 */
package com.belvalin.kingwishes.controller;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvalin.kingwishes.Backend;

import java.math.BigDecimal;


import stubserver.Store;

/**
 * A staff member made for one test on the stand-in backend (a copy of the seeded 10001: 500 points, a policy
 * quota of 3000 with 200 used, pay password 135790, one address), with the cart lines and orders it needs.
 */
final class Buyer {

    static final String PASSWORD = "123456";
    /**
     * The store keeps only Store.hash of this; tests type the plain text.
     */
    static final String PAY_PASSWORD = "135790";

    /**
     * These are the very objects added to the store's tables, so later changes the server makes to
     * those rows show here.
     */
    final JSONObject user;
    final JSONObject address;

    private Buyer(JSONObject user, JSONObject address) {
        this.user = user;
        this.address = address;
    }

    static Buyer create() {
        Store store = Backend.start().store;
        synchronized (store) {
            // Round-tripping through JSON text gives a separate copy, so changes to the new user
            // leave the seeded row untouched.
            JSONObject user = JSONObject.parseObject(store.find("users", "userId", "1001").toJSONString());
            String id = store.nextId();
            user.put("userId", "7" + id); // apart from the seeded 1001, 1002
            user.put("staffNo", "4" + id);
            // The id must be numeric for parseInt and is zero-padded to 8 digits: for example, id
            // 42 gives phone 13700000042 and userId 742.
            user.put("phoneNo", "137" + String.format("%08d", Integer.parseInt(id)));
            user.put("idNo", "3101011990" + String.format("%08d", Integer.parseInt(id)));
            user.put("payPassword", Store.hash(PAY_PASSWORD));
            store.table("users").add(user);
            JSONObject address = new JSONObject();
            address.put("id", store.nextId());
            address.put("userId", user.getString("userId"));
            address.put("consignee", "王五");
            address.put("phoneNo", user.getString("phoneNo"));
            address.put("zipCode", "上海市徐汇区");
            address.put("detailAddress", "漕溪北路8号");
            store.table("addresses").add(address);
            return new Buyer(user, address);
        }
    }

    String staffNo() {
        return user.getString("staffNo");
    }

    /** Puts these goods (id, count, ...) in the cart. */
    Buyer cart(Object... goodsAndCounts) {
        Store store = Backend.SERVER.store;
        synchronized (store) {
            for (int i = 0; i < goodsAndCounts.length; i += 2) {
                JSONObject line = new JSONObject();
                // cartId is stored as a number, unlike the string ids elsewhere. The arguments
                // must come in pairs, or goodsAndCounts[i + 1] runs past the end.
                line.put("cartId", Integer.parseInt(store.nextId()));
                line.put("userId", user.getString("userId"));
                line.put("productId", goodsAndCounts[i]);
                line.put("count", goodsAndCounts[i + 1]);
                store.table("cart").add(line);
            }
        }
        return this;
    }

    /** An order of the goods in that state, as the server keeps it (shipped ones by 顺丰速运). */
    JSONObject order(int status, String goodsId, int count) {
        Store store = Backend.SERVER.store;
        synchronized (store) {
            // The goods row must exist in the goods table; its fields are copied as strings into
            // the order's single product.
            JSONObject g = store.find("goods", "goodsId", goodsId);
            JSONObject product = new JSONObject();
            product.put("productId", goodsId);
            for (String key : new String[]{"goodsCode", "goodsSource", "agencyCode", "title", "currentPrice", "mailType"}) {
                product.put(key, g.getString(key));
            }
            product.put("productCount", String.valueOf(count));
            product.put("productIcon", g.getString("smallIconPath"));
            product.put("hasComment", "0");
            JSONObject order = new JSONObject();
            String id = store.nextId();
            order.put("userId", user.getString("userId"));
            order.put("orderId", id);
            order.put("orderNo", "DD20261201" + id);
            order.put("orderSerialNo", "DD20261201" + id);
            order.put("orderStatus", status);
            order.put("createTime", "2026-12-01 10:00:00");
            order.put("addressedId", address.getString("id"));
            order.put("consignee", address.getString("consignee"));
            order.put("phoneno", address.getString("phoneNo"));
            order.put("zipCode", address.getString("zipCode"));
            order.put("detailAddress", address.getString("detailAddress"));
            order.put("agencyId", g.getString("agencyId"));
            order.put("agencyName", g.getString("agencyName"));
            order.put("postFee", "0.00");
            // setScale(2) with no rounding mode needs a price with at most two decimals: 12.5 × 3
            // gives 37.50, while 0.125 would throw.
            order.put("orderPrice", new BigDecimal(g.getString("currentPrice")).multiply(BigDecimal.valueOf(count)).setScale(2).toPlainString());
            order.put("buyerMessage", "");
            order.put("invoiceState", 0);
            order.put("isPolicyPayment", "0");
            order.put("products", new JSONArray());
            order.getJSONArray("products").add(product);
            // Statuses 2, 6 and 8 get no logistics company or tracking number; every other status
            // gets both, the number being SF followed by the order id.
            if (status != 2 && status != 6 && status != 8) {
                order.put("logisticsCompanyTitle", "顺丰速运");
                order.put("logisticsNo", "SF" + id);
            }
            store.table("orders").add(order);
            return order;
        }
    }

    /** The buyer's orders on the server, oldest first. */
    JSONArray orders() {
        return Backend.SERVER.store.mine("orders", user);
    }

    JSONArray cartLines() {
        return Backend.SERVER.store.mine("cart", user);
    }
}
