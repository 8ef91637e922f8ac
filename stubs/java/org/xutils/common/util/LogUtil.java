// Stand-in for org.xutils.common.util.LogUtil (xUtils3): error log, written only when x.Ext.setDebug(true).
package org.xutils.common.util;

import android.util.Log;

import org.xutils.x;

public class LogUtil {
    private LogUtil() {
    }

    public static void e(String msg) {
        if (x.isDebug()) {
            String caller = new Throwable().getStackTrace()[1].getClassName();
            Log.e(caller.substring(caller.lastIndexOf('.') + 1), msg);
        }
    }
}
