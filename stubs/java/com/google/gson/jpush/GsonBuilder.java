// Stand-in for com.google.gson.jpush.GsonBuilder (the Gson copy inside the JPush SDK): hands on to
// Gson's GsonBuilder (com.google.code.gson). a() keeps only the fields marked with this package's
// @Expose; b() builds the Gson.
package com.google.gson.jpush;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.jpush.annotations.Expose;

public final class GsonBuilder {
    private final com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();

    public GsonBuilder a() {
        builder.setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes field) {
                return field.getAnnotation(Expose.class) == null;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        });
        return this;
    }

    public Gson b() {
        return new Gson(builder.create());
    }
}
