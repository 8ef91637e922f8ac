package com.belvalin.kingwishes.controller.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvalin.kingwishes.Backend;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.Screens;
import com.belvalin.kingwishes.controller.LoginActivity;
import com.belvalin.kingwishes.fragmetns.MyFragmentTest;
import com.dalmeto.common.utils.XmlPerference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.xiaopan.switchbutton.SwitchButton;
import stubserver.Store;

/** 设置 (My menu type 8): push on/off, the version check, logout; 意见反馈. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    static Activity settings(Activity main) {
        return Screens.start(MyFragmentTest.tap(main, MyFragmentTest.myMenu(main), 8));
    }

    static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void pushIsSwitchedOffTheVersionIsCurrentAndLogoutReturnsToLogin() {
        Activity main = Screens.login("10001", "123456");
        Activity setting = settings(main);
        SwitchButton push = (SwitchButton) setting.findViewById(R.id.new_message_notification_on);
        assertTrue(push.isChecked());
        Screens.click(push);
        assertFalse(XmlPerference.getInstance(setting).getKeyBooleanValue("push_enable", true));
        assertFalse(((SwitchButton) settings(main).findViewById(R.id.new_message_notification_on)).isChecked());

        assertEquals("V1.0.0", ((TextView) setting.findViewById(R.id.version_number_tv)).getText().toString());
        Screens.click(setting.findViewById(R.id.version_number_rl));
        Screens.await(() -> "您已是最新版本！".equals(Screens.toast()));

        String token = MyApplication.getmInstance().token;
        Screens.click(setting.findViewById(R.id.exit_account_tv));
        assertEquals("你确定要退出登录吗？", dialog().getContentView().getText().toString());
        Screens.click(dialog().getActionButton(DialogAction.POSITIVE));
        assertEquals(LoginActivity.class, Screens.next(main).getClass());
        assertNull(Backend.SERVER.store.session(token));
        assertNull(MyApplication.getmInstance().token);
    }

    @Test
    public void aNewerVersionOffersItsDownload() {
        Activity main = Screens.login("10001", "123456");
        JSONObject version = Backend.SERVER.store.settings("org").getJSONObject("version2");
        JSONObject seeded = (JSONObject) version.clone();
        version.put("lastedVersion", "1.0.1");
        version.put("updateDescription", "修复问题");
        version.put("androidUrl", "https://www.benefits.example/app.apk");
        try {
            Activity setting = settings(main);
            Screens.click(setting.findViewById(R.id.version_number_rl));
            Screens.await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && dialog().isShowing());
            assertEquals("最新版本：1.0.1\n\n修复问题", dialog().getContentView().getText().toString());
            Screens.click(dialog().getActionButton(DialogAction.POSITIVE));
            Intent download = shadowOf(setting).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertEquals("https://www.benefits.example/app.apk", download.getDataString());
        } finally {
            version.putAll(seeded);
        }
    }

    @Test
    public void feedbackIsSentWithThePhone() {
        Activity main = Screens.login("10001", "123456");
        Activity setting = settings(main);
        Screens.click(setting.findViewById(R.id.give_me_advice_rl));
        Activity suggest = Screens.next(setting);
        EditText phone = (EditText) suggest.findViewById(R.id.user_phonenum_et);
        assertEquals("13800000001", phone.getText().toString());

        EditText text = (EditText) suggest.findViewById(R.id.input_suggest_et);
        text.setText("太短");
        Screens.click(suggest.findViewById(R.id.submit_btn));
        assertEquals("请填写足够的反馈建议!", dialog().getContentView().getText().toString());

        Store store = Backend.SERVER.store;
        int before = store.table("feedback").size();
        text.setText("希望商城增加更多体检套餐的选择。");
        Screens.click(suggest.findViewById(R.id.submit_btn));
        Screens.await(() -> store.table("feedback").size() > before && dialog() != null && dialog().isShowing()
                && "感谢您的宝贵建议，我们将及时作出回复！".equals(dialog().getContentView().getText().toString()));
        JSONArray feedback = store.table("feedback");
        JSONObject sent = feedback.getJSONObject(feedback.size() - 1);
        assertEquals("希望商城增加更多体检套餐的选择。", sent.getString("comments"));
        assertEquals("13800000001", sent.getString("contact"));
        assertEquals("1001", sent.getString("userId"));
        Screens.click(dialog().getActionButton(DialogAction.POSITIVE));
        assertTrue(suggest.isFinishing());
    }
}
