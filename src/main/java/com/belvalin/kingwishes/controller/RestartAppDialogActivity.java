package com.belvalin.kingwishes.controller;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.internal.MDButton;
import com.belvalin.kingwishes.R;

/**
 * Full-screen prompt telling the user a repair has finished and the app must be restarted. Its one
 * button finishes the activity and kills the app's process. Back presses and outside touches are
 * ignored, so the button is the only way out.
 */
public class RestartAppDialogActivity extends Activity {

    MDButton buttonDefaultNegative;
    TextView content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_restart);
        content = (TextView) findViewById(R.id.content);
        content.setText("系统修复已成功，请重启应用");
        content.setTextColor(0xff888888);
        buttonDefaultNegative = (MDButton) findViewById(R.id.buttonDefaultNegative);
        buttonDefaultNegative.setText(R.string.confirm);

        buttonDefaultNegative.setTextColor(getResources().getColor(R.color.color_yfy_main));

        setFinishOnTouchOutside(false);

        buttonDefaultNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish runs first so the activity is closed before killProcess ends the process
                // with the current PID.
                finish();
                // 结束进程之前可以把你程序的注销或者退出代码放在这段代码之前
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键，只能通过按钮关闭
    }
}
