/*
 * Drives three WheelView instances, found in the given view, as a year/month/day picker covering
 * 1950 to 2100. initDateTimePicker fills and positions the wheels, and a shared listener rebuilds
 * the day list whenever the year or month changes. getTime reads the three positions back into a
 * date string. screenheight only affects the text size if it is set before initDateTimePicker
 * runs.
 */
package com.belvalin.kingwishes.view.date;

import android.view.View;

import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.view.wheeldata.OnWheelChangedListener;
import com.belvalin.kingwishes.view.wheeldata.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 年、月、日三个滚轮组成的日期选择，界面为 R.layout.timepicker。
 */
public class WheelMain {
    private static final int START_YEAR = 1950;
    private static final int END_YEAR = 2100;

    private final WheelView wv_year;
    private final WheelView wv_month;
    private final WheelView wv_day;
    /** 屏幕高度，用于计算滚轮文字大小 */
    public int screenheight;

    public WheelMain(View view) {
        wv_year = (WheelView) view.findViewById(R.id.year);
        wv_month = (WheelView) view.findViewById(R.id.month);
        wv_day = (WheelView) view.findViewById(R.id.day);
    }

    /**
     * 初始化日期，month 从0开始(同 Calendar.MONTH)
     */
    public void initDateTimePicker(int year, int month, int day) {
        wv_year.setItems(numbers(START_YEAR, END_YEAR, "年"));
        // Year positions are offsets from START_YEAR; for example, 2016 is item 66.
        wv_year.setCurrentItem(year - START_YEAR);
        wv_month.setItems(numbers(1, 12, "月"));
        wv_month.setCyclic(true);
        // month is already zero-based, so it maps directly to items 0 to 11.
        wv_month.setCurrentItem(month);
        wv_day.setItems(numbers(1, daysOfMonth(year, month), "日"));
        wv_day.setCyclic(true);
        wv_day.setCurrentItem(day - 1);

        // 年、月改变时更新当月天数
        OnWheelChangedListener listener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int days = daysOfMonth(START_YEAR + wv_year.getCurrentItem(), wv_month.getCurrentItem());
                // If the new month is shorter, WheelView.setItems clamps the chosen day. For
                // example, the 31st moved to February 2016 becomes item 28, the 29th.
                wv_day.setItems(numbers(1, days, "日"));
            }
        };
        wv_year.addChangingListener(listener);
        wv_month.addChangingListener(listener);

        if (screenheight > 0) {
            // The division is integer division, done first: a 1920-pixel screen gives 19 * 3 = 57
            // pixels.
            int textSize = (screenheight / 100) * 3;
            wv_year.setTextSize(textSize);
            wv_month.setTextSize(textSize);
            wv_day.setTextSize(textSize);
        }
    }

    /**
     * 选中的日期，格式 年-月-日，月日不补零，例如 2016-3-5
     */
    public String getTime() {
        return (START_YEAR + wv_year.getCurrentItem()) + "-" + (wv_month.getCurrentItem() + 1) + "-"
                + (wv_day.getCurrentItem() + 1);
    }

    private static int daysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() resets every field, so only the year, the zero-based month and day 1 decide the
        // result.
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static List<String> numbers(int from, int to, String label) {
        List<String> list = new ArrayList<String>();
        for (int i = from; i <= to; i++) {
            list.add(i + label);
        }
        return list;
    }
}
