/*
 * Handles two push-notification actions. On arrival it sends an in-process local broadcast whose
 * action is the package name plus ACTION_NEW_MSG. On a tap it opens MessageCenterActivity with
 * from=1. All other actions are ignored.
 */
package com.belvalin.kingwishes.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.jpush.android.api.JPushInterface;

import com.belvalin.kingwishes.constants.ConstantsStr;
import com.belvalin.kingwishes.controller.MessageCenterActivity;

/**
 * 极光推送的自定义接收器：收到推送通知时发出本地广播（包名+newmsg），由首页显示新消息提示；
 * 点击通知时打开消息中心（from=1）。
 */
public class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(new Intent(context.getPackageName() + ConstantsStr.ACTION_NEW_MSG));
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
            Intent msgCenter = new Intent(context, MessageCenterActivity.class);
            msgCenter.putExtra("from", 1);
            // NEW_TASK is required to start an activity from a receiver's context; SINGLE_TOP
            // reuses the message centre if it is already on top instead of stacking a second copy.
            msgCenter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(msgCenter);
        }
    }
}
