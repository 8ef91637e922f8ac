/*
 * Shows InterrogationCenterFragment as the whole screen content.
 */
package com.belvalin.kingwishes.controller.onlineInquiry;

import android.os.Bundle;

import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.fragmetns.InterrogationCenterFragment;

/**
 * 在线咨询中心（单独界面，内容同问诊中心标签页）
 */
public class InquiryCenterActivity extends BaseActivity {
    /**
     * Static, so one value is shared by every instance in the process and outlives any single
     * screen.
     */
    public static boolean isUpdateMyQusetion;//标识我的提问是否需要刷新

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the existing fragment, and adding another
        // here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new InterrogationCenterFragment())
                    .commit();
        }
    }
}
