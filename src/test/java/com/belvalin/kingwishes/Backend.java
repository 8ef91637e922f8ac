package com.belvalin.kingwishes;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import stubserver.Store;
import stubserver.StubServer;

/**
 * The stand-in backend for the whole test JVM: started once on a free loopback port, with the
 * property that MyApplication reads set before the app first builds DataApi (and those of the
 * outside servers the app's modules call).
 */
public final class Backend {

    public static final StubServer SERVER;

    static {
        try {
            SERVER = new StubServer(Store.load()).start(0);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private Backend() {
    }

    /**
     * A copy of the seeded staff member under new numbers, made for one test (the seeded ones keep
     * their passwords and phones): user id 9n and staff number 2n (apart from the seeded 1001, 1002),
     * its own id number, and a phone of its own in phoneField (phoneNo, or reservedMobile to bind).
     */
    public static JSONObject newStaff(String seededStaffNo, String phoneField) {
        Store store = start().store;
        synchronized (store) {
            JSONObject user = (JSONObject) store.find("users", "staffNo", seededStaffNo).clone();
            String id = store.nextId();
            user.put("userId", "9" + id);
            user.put("staffNo", "2" + id);
            user.put("idNo", user.getString("idNo").substring(0, 14) + id);
            user.put(phoneField, "139" + (10000000 + Integer.parseInt(id)));
            store.table("users").add(user);
            return user;
        }
    }

    /** The bytes that the server serves at the address (an upload, a page, an outside server's answer). */
    public static byte[] served(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream served = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                served.write(buf, 0, n);
            }
            return served.toByteArray();
        }
    }

    /**
     * Starts the server (once) and returns it. The settings are set at each call: a test class in
     * another Robolectric sandbox (another graphics mode) has its own server and sets them to it.
     */
    public static StubServer start() {
        System.setProperty("kingwishes.baseUrl", SERVER.baseUrl());
        // the outside servers the app names (pharmacy gateway, citizen-cloud sign-in, pay server): routes of the same stand-in
        String root = SERVER.baseUrl().replace(StubServer.CONTEXT, "/");
        System.setProperty("octopus.gatewayUrl", root + "webopenapi/toremotecustom");
        System.setProperty("eshimin.oauthUrl", root + "api/oauth/");
        System.setProperty("yftpay.serviceApiUrl", root + "api/pay/request");
        // LianPay's pay server: a route of the same stand-in, over HTTPS
        try {
            System.setProperty("lianpay.baseUrl", SERVER.secureBaseUrl() + "lianpay/");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return SERVER;
    }
}
