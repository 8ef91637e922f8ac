// Stand-in for cn.jpush.android.api.JPushInterface (JPush SDK): there is no push server behind it;
// it keeps the alias and the push-stopped state the app gives it, and answers setAlias with success
// (0) on the main thread, as the SDK's callback does. deliverNotification plays the push service's
// side: a notification sent to an alias is shown and handed to the app as Android broadcasts.
package cn.jpush.android.api;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    private static boolean debugMode;
    private static BasicPushNotificationBuilder defaultBuilder;
    private static String alias;
    private static boolean pushStopped;
    private static int lastNotificationId;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
    }

    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
        defaultBuilder = builder;
    }

    /** 设置别名，空字符串表示清除 */
    public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
        alias = newAlias;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, newAlias, null);
                }
            });
        }
    }

    public static void stopPush(Context context) {
        pushStopped = true;
    }

    public static void resumePush(Context context) {
        pushStopped = false;
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    /**
     * The push service delivering a notification sent to an alias: it reaches the app only while that
     * alias is set and push is not stopped. It is shown in the status bar and ACTION_NOTIFICATION_RECEIVED
     * is broadcast to the app; tapping it broadcasts ACTION_NOTIFICATION_OPENED. Returns whether it was
     * delivered.
     */
    public static boolean deliverNotification(Context context, String toAlias, String title, String alert) {
        if (pushStopped || alias == null || alias.isEmpty() || !alias.equals(toAlias)) {
            return false;
        }
        int id = ++lastNotificationId;
        context.sendBroadcast(toApp(context, ACTION_NOTIFICATION_RECEIVED));
        PendingIntent opened = PendingIntent.getBroadcast(context, id, toApp(context, ACTION_NOTIFICATION_OPENED),
                PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(defaultBuilder != null ? defaultBuilder.statusBarDrawable : android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(alert)
                .setContentIntent(opened)
                .setAutoCancel(true)
                .build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
        return true;
    }

    private static Intent toApp(Context context, String action) {
        Intent intent = new Intent(action);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        return intent;
    }
}
