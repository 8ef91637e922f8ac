/*
 * Base activity shared by the app's screens. It registers itself with AppManager on create and
 * removes itself on destroy, and hides the soft keyboard when a touch lands outside the focused
 * EditText. The back key is routed through exitFunction so that subclasses can change exit
 * behaviour. It also gives lazy, cached access to login data held in XmlPerference, and owns one
 * reusable loading dialog and one custom toast, both released in destoryRes.
 */
package com.belvalin.kingwishes.base;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmeto.common.dialogs.LoadingDialog;
import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.AES;
import com.belvalin.kingwishes.constants.ConstantsStr;
import com.dalmeto.common.utils.XmlPerference;
import com.jaeger.library.StatusBarUtil;
import com.belvalin.EmployeeBenefit.data.bean.User;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.controller.Eshimin;
import com.belvalin.kingwishes.interfaces.PermissionOkInf;
import com.belvalin.kingwishes.utils.AppManager;

import java.util.HashMap;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionGen;

public class BaseActivity extends AppCompatActivity {
    /**
     * A single instance is reused, so repeated messages replace the text instead of queuing new
     * toasts.
     */
    Toast mToast;
    XmlPerference mXmlPerference;
    public User mUser;
    public String account;
    /**
     * A raw map parsed from stored JSON and loaded on first use by getBalanceConfig.
     */
    public Map balanceConfig;
    //政策类型
    public String policyType;
    /**
     * Theme color string, cached by getAppStytleColor and cleared in destoryRes.
     */
    public String appStyleColor;

    LoadingDialog mLoadingDialog;
    MyApplication application = null;

    protected Context mImplContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        // Hides the framework action bar only if this window has one.
        if (getActionBar() != null) getActionBar().hide();
        // 市民云授权（EshiminOAuth）带 data 回到调用方页面
        Eshimin.onOAuthResult(this);
    }

    /**
     * Tints the status bar with the stored theme color. Color.parseColor throws
     * IllegalArgumentException if the stored string is not a valid color.
     */
    public void initView() {
        if (!TextUtils.isEmpty(getAppStytleColor())) {
            initSystemBarTint(Color.parseColor(getAppStytleColor()));
        }
    }

    public void initParams() {

    }

    public void initListener() {

    }

    @Override
    protected void onDestroy() {
        // Releases the dialog and toast while the window still exists, then unregisters from
        // AppManager before the framework teardown.
        destoryRes();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Clears the cached user, account and color so that the getters would reload them.
     * balanceConfig and policyType are left as they are.
     */
    public void destoryRes() {
        mXmlPerference = null;
        mUser = null;
        account = null;
        appStyleColor = null;
        dismissProgressDialog();
        cancelCustomToast();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Action 0 is ACTION_DOWN, so one back press runs exitFunction once, and returning true
        // skips the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == 0) {
            exitFunction();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN. The event is always passed on to super, so the tap still
        // reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * bounds in window coordinates. For example, with an EditText at (100,200) sized 300×80, a
     * touch at (150,250) keeps the keyboard, while (50,250) hides it. Because the comparisons are
     * strict, a touch exactly on an edge such as x=100 counts as outside.
     */
    private boolean isShouldHideInput(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Back-key hook; by default it only finishes through exit, and subclasses may override either
     * method.
     */
    public void exitFunction() {
        exit();
    }

    public void exit() {
        finish();
    }

    public XmlPerference getXmlPerference() {
        if (mXmlPerference == null) {
            mXmlPerference = XmlPerference.getInstance(getApplicationContext());
        }
        return mXmlPerference;
    }

    /**
     * Loads the user on first use. If nothing is stored, mUser stays null and every later call
     * reads preferences again.
     */
    public User getUser_2() {
        if (mUser == null) {
            refreshUser();
        }
        return mUser;
    }

    /**
     * Decrypts and parses the stored login record into mUser. If the record is empty or decryption
     * throws, it returns early and leaves mUser unchanged, so calling it after login data changes
     * reloads the user.
     */
    public void refreshUser() {
        XmlPerference mXmlPerference = getXmlPerference();
        String s = mXmlPerference.getKeyStringValue("LOGIN_INFO_CACHE", null);
        if (TextUtils.isEmpty(s)) {
            return;
        }

        try {
            s = AES.decrypt(s, ConstantsStr.AES_KEY);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (!TextUtils.isEmpty(s)) {
            mUser = FastJSONHelper.deserialize(s, User.class);
        }
    }

    /**
     * Rereads the stored value while the cached account is empty, so a blank stored account is
     * looked up on every call.
     */
    public String getAccount() {
        if (TextUtils.isEmpty(account)) {
            XmlPerference mXmlPerference = getXmlPerference();
            account = mXmlPerference.getKeyStringValue("LOGIN_INFO_CACHE_account", null);
        }
        return account;
    }

    /**
     * Parses the stored JSON once; while the cached result is still null, the next call reads
     * preferences again.
     */
    public Map getBalanceConfig() {
        if (balanceConfig == null) {
            XmlPerference mXmlPerference = getXmlPerference();
            String s = mXmlPerference.getKeyStringValue("LOGIN_INFO_BALANCECONFIG", null);
            balanceConfig = FastJSONHelper.deserialize(s, HashMap.class);
        }
        return balanceConfig;
    }

    /**
     * Unlike getAccount, this checks only for null, so an empty stored string is cached and not
     * reread.
     */
    public String getPolicyType() {
        if (policyType == null) {
            XmlPerference mXmlPerference = getXmlPerference();
            policyType = mXmlPerference.getKeyStringValue("LOGIN_INFO_POLICY_TYPE", null);
        }
        return policyType;
    }

    /**
     * Falls back to the default_app_color resource when no color is stored. Because the check uses
     * isEmpty, an empty cached value is fetched again.
     */
    public String getAppStytleColor() {
        if (TextUtils.isEmpty(appStyleColor)) {
            XmlPerference mXmlPerference = getXmlPerference();
            appStyleColor = mXmlPerference.getKeyStringValue("LOGIN_APP_STYTLE_COLOR", getString(R.string.default_app_color));
        }
        return appStyleColor;
    }

    /**
     * Throws IllegalArgumentException from parseColor if the stored color string is malformed.
     */
    public int getAppStytleColorInt() {
        return Color.parseColor(getAppStytleColor());
    }

    public MyApplication getApp() {
        if (application == null) {
            application = (MyApplication) getApplication();
        }
        return application;
    }

    public void showLoadingDialog(String msg) {
        showProgressDialog(msg);
    }

    /**
     * Goes through showLoadingDialog(null) back into showProgressDialog(String), so the dialog is
     * updated with a null message.
     */
    public void showProgressDialog() {
        showLoadingDialog(null);
    }

    /**
     * Creates the dialog once, non-cancelable so the back key cannot close it, and reuses it; each
     * call replaces the message and shows it again.
     */
    public void showProgressDialog(String msg) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
            mLoadingDialog.setCancelable(false);
        }

        if (mLoadingDialog != null) {
            mLoadingDialog.updateMsg(msg);
            mLoadingDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Builds the toast once from custom_toast, placed at the bottom with a 50-pixel offset. Later
     * calls only reset the text of R.id.text and show it again.
     */
    public void showCustomToast(String msg) {
        TextView textView = null;
        if (mToast == null) {
            View layout = getLayoutInflater().inflate(R.layout.custom_toast, null);
            mToast = new Toast(getApplicationContext());
            mToast.setGravity(Gravity.BOTTOM, 0, 50);
            mToast.setView(layout);
        }
        if (mToast != null && mToast.getView() != null) {
            textView = (TextView) mToast.getView().findViewById(R.id.text);
        }
        if (textView != null) {
            textView.setText(msg);
        }
        if (mToast != null) {
            mToast.show();
        }
    }

    void cancelCustomToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

    public void initSystemBarTint(int color) {
        StatusBarUtil.setColorNoTranslucent(this, color);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands every permission result to PermissionGen, which matches it to the request code
        // passed in with().
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    /**
     * Request codes given to PermissionGen so that results can be told apart.
     */
    public final int CHECK_LOCATION_PERMISSION_CODE = 200002;
    public final int CHECK_READ_PHONE_STATE_CODE = 200001;
    public PermissionOkInf mReadPhoneStateOkInf;

    /**
     * Stores the callback in a public field for whatever handles the CHECK_READ_PHONE_STATE_CODE
     * result, then requests READ_PHONE_STATE.
     */
    public void checReadPhoneStatePermission(PermissionOkInf okInf) {
        mReadPhoneStateOkInf = okInf;
        PermissionGen.with(this)
                .addRequestCode(CHECK_READ_PHONE_STATE_CODE)
                .permissions(
                        Manifest.permission.READ_PHONE_STATE
                )
                .request();
    }

    /**
     * Returns an empty string when no user can be loaded; otherwise returns the user's service
     * phone.
     */
    public String getServicePhone() {
        User user = getUser_2();
        if (user == null) {
            return "";
        }
        return user.getServicePhoneJry();
    }
}
