// Stand-in for org.xutils.x (xUtils3), whose served versions lack getDefaultDb(): keeps the
// application context and the debug flag, and hands out the default database.
package org.xutils;

import android.app.Application;

public final class x {
    private static Application app;
    private static boolean debug;
    private static DbManager defaultDb;

    private x() {
    }

    public static boolean isDebug() {
        return debug;
    }

    /** 默认数据库 xUtils.db，第一次用到时打开。须先调用 Ext.init。 */
    public static synchronized DbManager getDefaultDb() {
        if (defaultDb == null) {
            defaultDb = new DbManager(app, "xUtils.db");
        }
        return defaultDb;
    }

    public static class Ext {
        private Ext() {
        }

        public static void init(Application application) {
            app = application;
        }

        public static void setDebug(boolean isDebug) {
            debug = isDebug;
        }
    }
}
