package com.belvalin.kingwishes.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.AlarmClock;
import android.widget.Toast;

import com.belvalin.EmployeeBenefit.data.bean.AlarmModel;

import java.util.ArrayList;

/**
 * 把用药提醒添加到系统闹钟（每个提醒时间一个闹钟），之后可在系统闹钟里查看、修改
 */
public class AlarmClockUtils {

    /**
     * @param alarmModel name 闹钟名称；time 提醒时间；repeating_days 星期(0 星期日 … 6 星期六)，为空时只响一次；
     *                   tone 提醒方式 1 响铃 2 振动 3 响铃时振动
     */
    public static void addAlarms(Activity activity, AlarmModel alarmModel) {
        if (activity == null || alarmModel == null || alarmModel.getTime() == null) {
            return;
        }
        ArrayList<Integer> days = new ArrayList<Integer>();
        Integer[] repeatingDays = alarmModel.getRepeating_days();
        if (repeatingDays != null) {
            for (Integer day : repeatingDays) {
                // Calendar.SUNDAY 为 1
                days.add(day + 1);
            }
        }
        for (AlarmModel.AlarmModelTime time : alarmModel.getTime()) {
            Intent intent = new Intent(AlarmClock.ACTION_SET_ALARM);
            intent.putExtra(AlarmClock.EXTRA_HOUR, time.hour);
            intent.putExtra(AlarmClock.EXTRA_MINUTES, time.minute);
            intent.putExtra(AlarmClock.EXTRA_MESSAGE, alarmModel.getName());
            intent.putExtra(AlarmClock.EXTRA_SKIP_UI, true);
            if (Build.VERSION.SDK_INT >= 19) {
                if (days.size() > 0) {
                    intent.putExtra(AlarmClock.EXTRA_DAYS, days);
                }
                intent.putExtra(AlarmClock.EXTRA_VIBRATE, alarmModel.getTone() != 1);
                if (alarmModel.getTone() == 2) {
                    intent.putExtra(AlarmClock.EXTRA_RINGTONE, AlarmClock.VALUE_RINGTONE_SILENT);
                }
            }
            if (intent.resolveActivity(activity.getPackageManager()) == null) {
                Toast.makeText(activity, "未找到系统闹钟，无法添加", Toast.LENGTH_SHORT).show();
                return;
            }
            activity.startActivity(intent);
        }
    }
}
