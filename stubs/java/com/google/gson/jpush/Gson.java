// Stand-in for com.google.gson.jpush.Gson (the Gson copy inside the JPush SDK): hands on to Gson
// (com.google.code.gson).
package com.google.gson.jpush;

public final class Gson {
    private final com.google.gson.Gson gson;

    Gson(com.google.gson.Gson gson) {
        this.gson = gson;
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
}
