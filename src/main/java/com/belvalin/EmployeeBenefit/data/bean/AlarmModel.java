/*
 * Models one alarm: an id, a name, repeat days, a tone number, an on/off flag, an image and a list
 * of times of day stored as AlarmModelTime entries. The time list starts empty, and setTime puts
 * the caller's list in its place. The static sortTime orders any such list in place by hour, then
 * by minute. AlarmModelTime can be sent through an Android Parcel and compared by value.
 */
package com.belvalin.EmployeeBenefit.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * 一个闹钟
 */

public class AlarmModel {
    private long Alarmid;
    private String name;
    /**
     * 重复
     */
    private Integer[] repeating_days;
    private int tone;
    private boolean enable;
    /**
     * Starts as an empty list, so getTime returns null only after setTime(null).
     */
    private LinkedList<AlarmModelTime> time = new LinkedList<AlarmModelTime>();
    private String alarmImg;


    public String getAlarmImg() {
        return alarmImg;
    }

    public void setAlarmImg(String alarmImg) {
        this.alarmImg = alarmImg;
    }

    /**
     * Keeps the caller's list itself, so later changes the caller makes to it show through
     * getTime.
     */
    public void setTime(LinkedList<AlarmModelTime> time) {
        this.time = time;
    }


    public long getAlarmid() {
        return Alarmid;
    }

    public void setAlarmid(long alarmid) {
        Alarmid = alarmid;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer[] getRepeating_days() {
        return repeating_days;
    }

    public void setRepeating_days(Integer[] repeating_days) {
        this.repeating_days = repeating_days;
    }

    public int getTone() {
        return tone;
    }

    public void setTone(int tone) {
        this.tone = tone;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public LinkedList<AlarmModelTime> getTime() {
        return time;
    }

    /**
     * Sorts in place by hour, then by minute, and ignores a null list. Example: 9:30, 8:45, 9:05
     * becomes 8:45, 9:05, 9:30. Collections.sort is stable, so equal times keep their relative
     * order.
     */
    public static void sortTime(List<AlarmModelTime> times) {
        if (times == null)
            return;
        Collections.sort(times, new Comparator<AlarmModelTime>() {
            @Override
            public int compare(AlarmModelTime lhs, AlarmModelTime rhs) {
                if (lhs.hour > rhs.hour) {
                    return 1;
                } else if (lhs.hour < rhs.hour) {
                    return -1;
                } else {
                    if (lhs.minute > rhs.minute) {
                        return 1;
                    } else if (lhs.minute < rhs.minute) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            }
        });
    }

    /**
     * Writes hour then minute to the Parcel, and the Parcel constructor reads them back in that
     * order.
     */
    public static class AlarmModelTime implements Parcelable {

        /**
         * 时
         */
        public int hour;
        /**
         * 分
         */
        public int minute;


        public static final Parcelable.Creator<AlarmModelTime> CREATOR = new Parcelable.Creator<AlarmModelTime>() {
            @Override
            public AlarmModelTime createFromParcel(Parcel source) {
                return new AlarmModelTime(source);
            }

            @Override
            public AlarmModelTime[] newArray(int size) {
                return new AlarmModelTime[size];
            }
        };

        public AlarmModelTime() {
        }

        protected AlarmModelTime(Parcel in) {
            this.hour = in.readInt();
            this.minute = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.hour);
            dest.writeInt(this.minute);
        }

        /**
         * Two times are equal when both hour and minute match, so two separate 7:00 instances are
         * equal. Any other object falls back to identity comparison.
         */
        @Override
        public boolean equals(Object o) {
            if (o instanceof AlarmModelTime) {
                return hour == ((AlarmModelTime) o).hour && minute == ((AlarmModelTime) o).minute;
            }
            return super.equals(o);
        }
    }


}
