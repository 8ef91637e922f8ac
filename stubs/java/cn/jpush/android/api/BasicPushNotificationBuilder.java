// Stand-in for cn.jpush.android.api.BasicPushNotificationBuilder (JPush SDK): the look of push
// notifications (only the status-bar icon is set by the app).
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
    public int statusBarDrawable;

    public BasicPushNotificationBuilder(Context context) {
    }
}
