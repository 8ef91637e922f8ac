/*
 * Schedules medication reminders and shows them. addAlarms expands a model into one weekly alarm
 * per reminder time and selected weekday, or one one-shot alarm per time when no weekday is given.
 * setAlarm turns each alarm into a broadcast PendingIntent aimed at AlarmReceiver. AlarmReceiver
 * then posts a notification whose sound and vibration follow the model's tone. The EXTRA_* keys
 * are the contract between the scheduling side and the receiver.
 */
package com.belvalin.kingwishes.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.belvalin.EmployeeBenefit.data.bean.AlarmModel;
import com.belvalin.kingwishes.R;

import java.util.Calendar;

/**
 * 用药提醒闹钟：每个提醒时间用AlarmManager设一个闹钟，按所选星期每周重复（没选星期时只响一次），
 * 到时由AlarmReceiver发出带药品名称的提醒通知
 */
public class AlarmClockUtils {

    static final String EXTRA_NAME = "alarm_name";
    static final String EXTRA_TONE = "alarm_tone";
    static final String EXTRA_ID = "alarm_id";
    /**
     * Prefix for the per-tone channel ids, giving medication_reminders_1 to
     * medication_reminders_3.
     */
    static final String CHANNEL_ID = "medication_reminders";
    /** 提醒方式 1、2、3 */
    static final String[] MODES = {"响铃", "振动", "响铃时振动"};

    /**
     * @param alarmModel name 闹钟名称；time 提醒时间；repeating_days 星期(0 星期日 … 6 星期六)，为空时只响一次；
     *                   tone 提醒方式 1 响铃 2 振动 3 响铃时振动
     */
    public static void addAlarms(Activity activity, AlarmModel alarmModel) {
        // Without a time list nothing is scheduled at all.
        if (activity == null || alarmModel == null || alarmModel.getTime() == null) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        Integer[] days = alarmModel.getRepeating_days();
        for (AlarmModel.AlarmModelTime time : alarmModel.getTime()) {
            // Example: times 8:00 and 20:00 with days {1, 3} create four weekly alarms; the same
            // times with no days create two one-shot alarms.
            if (days == null || days.length == 0) {
                setAlarm(activity, alarmManager, alarmModel, time, -1);
            } else {
                for (Integer day : days) {
                    setAlarm(activity, alarmManager, alarmModel, time, day);
                }
            }
        }
    }

    /**
     * day为-1时只响一次，否则每周这一天响；同名同时间的闹钟再次设置时替换原来的
     */
    private static void setAlarm(Context context, AlarmManager alarmManager, AlarmModel alarmModel,
                                 AlarmModel.AlarmModelTime time, int day) {
        // Example: name "A", day 1, 8:30 gives the key "A_1_8:30". The same key always yields the
        // same request code, so scheduling it again replaces the earlier alarm. AlarmReceiver
        // reuses the id as the notification id.
        int id = (alarmModel.getName() + "_" + day + "_" + time.hour + ":" + time.minute).hashCode();
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra(EXTRA_NAME, alarmModel.getName());
        intent.putExtra(EXTRA_TONE, alarmModel.getTone());
        intent.putExtra(EXTRA_ID, id);
        // FLAG_UPDATE_CURRENT makes an existing PendingIntent with this id carry the new extras,
        // such as a changed tone.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();
        calendar.set(Calendar.HOUR_OF_DAY, time.hour);
        calendar.set(Calendar.MINUTE, time.minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (day < 0) {
            // A time already passed today, e.g. 8:30 when it is 9:00, moves to 8:30 tomorrow; a
            // time equal to now also counts as passed.
            if (calendar.getTimeInMillis() <= now) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        } else {
            // Calendar.SUNDAY 为 1
            calendar.set(Calendar.DAY_OF_WEEK, day + 1);
            // Setting DAY_OF_WEEK stays inside the calendar's current week and can land in the
            // past. Pushing it one week ahead keeps the first trigger in the future, e.g. day 1
            // (Monday) set on a Wednesday fires next Monday.
            if (calendar.getTimeInMillis() <= now) {
                calendar.add(Calendar.WEEK_OF_YEAR, 1);
            }
            // After the first trigger the alarm repeats every 7 days.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY * 7, pendingIntent);
        }
    }

    /**
     * 闹钟到时：按提醒方式（响铃、振动、响铃时振动）发出用药提醒通知
     */
    public static class AlarmReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String name = intent.getStringExtra(EXTRA_NAME);
            // A missing tone defaults to 1, sound only.
            int tone = intent.getIntExtra(EXTRA_TONE, 1);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // 8.0起声音和振动以通知渠道为准：每种提醒方式一个渠道
            String channelId = CHANNEL_ID + "_" + tone;
            // Creating a channel that already exists does not change its sound or vibration, which
            // is why each tone gets its own channel id.
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationChannel channel = new NotificationChannel(channelId,
                        context.getString(R.string.drug_remind) + "(" + MODES[tone - 1] + ")", NotificationManager.IMPORTANCE_HIGH);
                // Tone 2 silences the channel; tones 2 and 3 turn vibration on, tone 1 leaves it
                // off.
                if (tone == 2) {
                    channel.setSound(null, null);
                }
                channel.enableVibration(tone != 1);
                manager.createNotificationChannel(channel);
            }
            // Below API 26 the same mapping goes through defaults: 1 gives sound, 2 vibration, 3
            // both.
            int defaults = tone == 2 ? Notification.DEFAULT_VIBRATE
                    : tone == 3 ? Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE : Notification.DEFAULT_SOUND;
            Notification notification = new NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(context.getString(R.string.drug_remind))
                    .setContentText("该服用" + name + "了")
                    .setDefaults(defaults)
                    .setAutoCancel(true)
                    .build();
            // Uses the alarm's own id, so a repeat of the same alarm replaces its earlier
            // notification instead of adding another.
            manager.notify(intent.getIntExtra(EXTRA_ID, 0), notification);
        }
    }
}
