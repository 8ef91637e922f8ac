/*
 * Removes the window title bar; requestWindowFeature is called before super.onCreate so the
 * feature is requested before any content is set.
 */
package com.belvalin.kingwishes.view.wheeldata;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * 滚轮选择页面的基类：无标题栏，窗口样式(底部弹出)由子类设置。
 */
public class WheelViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }
}
