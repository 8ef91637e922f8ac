// Stand-in for com.baidu.mapapi.SDKInitializer (Baidu Map SDK): the map is not rendered by a map
// engine here, so there is nothing to initialise.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private SDKInitializer() {
    }

    public static void initialize(Context context) {
    }
}
