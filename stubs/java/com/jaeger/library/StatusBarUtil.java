// Stand-in for StatusBarUtil (com.jaeger.statusbarutil), not served by Maven Central: colours the
// status bar of an activity with an opaque colour.
package com.jaeger.library;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * 设置不透明的状态栏颜色（5.0 及以上；更低版本的状态栏颜色不能设置，保持不变）。
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setColorNoTranslucent(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }
}
