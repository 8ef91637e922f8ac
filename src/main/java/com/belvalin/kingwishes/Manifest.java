/*
 * Declares one permission-name string constant inside a nested permission holder class.
 */
package com.belvalin.kingwishes;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.belvalin.kingwishes.permission.JPUSH_MESSAGE";
    }
}
