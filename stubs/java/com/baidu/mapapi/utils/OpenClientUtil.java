// Stand-in for com.baidu.mapapi.utils.OpenClientUtil (Baidu Map SDK): the SDK would send the user
// to download the Baidu Map app; this stand-in does nothing.
package com.baidu.mapapi.utils;

import android.content.Context;

public class OpenClientUtil {
    private OpenClientUtil() {
    }

    public static void getLatestBaiduMapApp(Context context) {
    }
}
