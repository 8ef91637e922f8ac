/*
 * Lets the user pick an alarm hour and minute and returns the choice to the caller through
 * setResult. An EXT_TIME parcel means an existing time is being edited, and it preloads the
 * picker; without it, a new time object is filled. EXT_INDEX is echoed back so the caller knows
 * which entry changed. Confirming returns RESULT_OK with the time, and deleting returns
 * RESULT_DELETE with only the index.
 */
package com.belvalin.kingwishes.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.ButterKnife;

import com.belvalin.EmployeeBenefit.data.bean.AlarmModel;
import com.belvalin.kingwishes.R;

public class AddAlarmTimeActivity extends Activity {

    public static final String EXT_TIME = "EXT_TIME";
    public static final String EXT_INDEX = "EXT_INDEX";

    /**
     * Custom result code that the caller has to check alongside RESULT_OK and RESULT_CANCELED.
     */
    public static final int RESULT_DELETE = 500;

    TextView deleteAlarmTime;
    TimePicker timePicker;
    TextView ensureAlarmTime;

    private AlarmModel.AlarmModelTime time;
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spiner_window_layout);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            time = getIntent().getParcelableExtra(EXT_TIME);
            index = getIntent().getIntExtra(EXT_INDEX, -1);
        }
        if (time != null) {
            //如果传递过来不为null,表示是修改
            timePicker.setCurrentHour(time.hour);
            timePicker.setCurrentMinute(time.minute);
        } else {
            //否则，传递过来是为null，表示新增时间
            time = new AlarmModel.AlarmModelTime();
        }
        // An index of -1 is the default when no EXT_INDEX extra is given. It marks a new entry,
        // which has nothing to delete.
        if (index == -1) {
            //表示删除按钮隐藏
            deleteAlarmTime.setVisibility(View.GONE);
        }
    }


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_background:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.ensure_alarm_time:
                save();
                break;
            case R.id.delete_alarm_time:
                Intent intent = new Intent();
                intent.putExtra(EXT_INDEX, index);
                setResult(RESULT_DELETE, intent);
                finish();
                break;
        }
    }

    private void save() {
        // Writes the picker values into the object that was received, or into the new one made in
        // onCreate, before that object is returned.
        time.hour = timePicker.getCurrentHour();
        time.minute = timePicker.getCurrentMinute();
        //保存数据并回调数据
        Intent intent = new Intent();
        intent.putExtra(EXT_TIME, time);
        intent.putExtra(EXT_INDEX, index);
        setResult(RESULT_OK, intent);
        finish();
    }
}
