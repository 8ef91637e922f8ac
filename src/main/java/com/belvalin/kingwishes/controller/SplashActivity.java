/*
 * Fades in the splash image, then asks the server for the latest app version and, from the result,
 * routes the user to login, to an update dialog, or through a user-info refresh into MainActivity.
 * The fade's end callback starts checkVersion once, guarded by versionCheckStarted, and onResume
 * restarts the fade only until then. Every checkVersion path ends in goNextActivity except where
 * an update is needed. goNextActivity sends a user with no cached account to LoginActivity and
 * otherwise calls updateUserInfo, which on success saves the refreshed login data to preferences
 * before opening MainActivity. A failed refresh shows a non-cancellable retry dialog, and
 * materialDialog holds the latest dialog so onDestroy can dismiss it.
 */
package com.belvalin.kingwishes.controller;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.TypeReference;
import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.AES;
import com.belvalin.kingwishes.constants.ConstantsInt;
import com.belvalin.kingwishes.constants.ConstantsStr;
import com.dalmeto.common.utils.ArrayUtils;
import com.dalmeto.common.utils.CommonUtil;
import com.dalmeto.common.utils.StartActivityUtil;
import com.dalmeto.common.utils.XmlPerference;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.belvalin.EmployeeBenefit.data.bean.CheckVersion;
import com.belvalin.EmployeeBenefit.data.bean.Login;
import com.belvalin.EmployeeBenefit.data.result.ResultObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.utils.MaterialDialogsHelper;
import com.belvalin.kingwishes.utils.Utils;

import cz.msebera.android.httpclient.Header;

public class SplashActivity extends BaseActivity {

    /**
     * Kept so the update dialog's button callback can read updateForce.
     */
    CheckVersion mCheckVersion;
    private View rootLayout;
    AlphaAnimation animation = null;
    /**
     * The most recently shown dialog, whether the retry or the update dialog.
     */
    MaterialDialog materialDialog;
    private boolean versionCheckStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is set before the content view is attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        rootLayout = findViewById(R.id.image);
        // Fades from 30% to full opacity over 1500 ms.
        animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(1500);
        // When the fade-in ends, the version check starts. The animation is restarted in onResume
        // only until the check has started, so the check runs once.
        animation.setAnimationListener(animtionListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the pause to JPush and is paired with the JPushInterface.onResume call in
        // onResume.
        JPushInterface.onPause(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        // Once the check has begun, returning to this screen, for example behind a dialog, does
        // not replay the fade.
        if (!versionCheckStarted) {
            rootLayout.startAnimation(animation);
        }
    }

    void goNextActivity() {
        // getUser_2 returning null means there is no cached user, so login is required.
        if (getUser_2() == null) {
            StartActivityUtil.startActivity(LoginActivity.class, this);
            exitFunction();
        } else {
            // Loads the cached user into the app first, then refreshes it from the server.
            getApp().initLoginInfoForApp(getUser_2(), getAccount());
            updateUserInfo();
        }
    }

    Animation.AnimationListener animtionListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (versionCheckStarted) {
                return;
            }
            // Setting the flag before the request means a fade that ends later cannot start a
            // second check.
            versionCheckStarted = true;
            checkVersion();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * 更新用户信息
     */
    void updateUserInfo() {
        MyApplication
                .getDataApi().updateUserInfo(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Deserialization may yield null, which checkUserInfo rejects.
                ResultObject<Login> resultObject = FastJSONHelper.deserializeAny(bytes, new TypeReference<ResultObject<Login>>() {
                });
                if (checkUserInfo(resultObject)) {
                    if (resultObject.response != null && resultObject.response.userInfo != null) {
                        // The saved userInfo keeps the cached user's userId and token in place of
                        // whatever the server returned for them.
                        resultObject.response.userInfo.userId = getUser_2().userId;
                        resultObject.response.userInfo.token = getUser_2().token;
                    }
                    saveLoginInfo(resultObject.response, account);
                    getApp().initLoginInfoForApp(resultObject.response.userInfo, account);
                    StartActivityUtil.startActivity(MainActivity.class, SplashActivity.this);
                    exitFunction();
                } else {
                    // A relogin status goes back to the login screen; any other rejected result
                    // offers a retry.
                    if (resultObject != null && resultObject.status == ConstantsInt.RESULT_RELOGIN) {
                        StartActivityUtil.startActivity(LoginActivity.class, SplashActivity.this);
                        exitFunction();
                    } else {
                        showUpdateUserErrDilog();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                showUpdateUserErrDilog();
            }
        });
    }

    void showUpdateUserErrDilog() {
        // Skips the dialog when the activity is already finishing.
        if (isFinishing()) {
            return;
        }
        materialDialog = new MaterialDialog.Builder(SplashActivity.this)
                .content("网络连接失败，请打开网络设置")
                .positiveText("重试")
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        // The only button is retry, so the refresh is repeated until it succeeds
                        // or the user leaves.
                        if (DialogAction.POSITIVE == which) {
                            updateUserInfo();
                        }
                    }
                })
                .cancelable(false)
                .show();
    }

    boolean checkUserInfo(ResultObject<Login> resultObject) {
        // The result counts as valid only when it is non-null, has status 1 and carries a
        // response.
        if (resultObject == null || resultObject.status != 1 || resultObject.response == null) {
            return false;
        }
        return true;
    }

    void saveLoginInfo(Login login, String account) {
        XmlPerference xmlHelp = getXmlPerference();
        try {
            // userInfo is serialized to JSON and AES-encrypted with ConstantsStr.AES_KEY; if this
            // throws, that key is not written but the remaining keys still are.
            xmlHelp.saveKey("LOGIN_INFO_CACHE", AES.encrypt(FastJSONHelper.serialize(login.userInfo), ConstantsStr.AES_KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        xmlHelp.saveKey("LOGIN_INFO_CACHE_account", account);

        xmlHelp.saveKey("LOGIN_APP_STYTLE_COLOR", login.style);
        xmlHelp.saveKey("LOGIN_MAIN_TABS", FastJSONHelper.serialize(login.bottomNavigation));
        xmlHelp.saveKey("LOGIN_APP_HOME_LOGO_URL", login.orgLogo);
        xmlHelp.saveKey("LOGIN_INFO_BALANCECONFIG", FastJSONHelper.serialize(login.newBalanceConfig));
    }

    void checkVersion() {
        MyApplication
                .getDataApi().checkVersion(2, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                ResultObject<CheckVersion> object = FastJSONHelper.deserializeAny(bytes, new TypeReference<ResultObject<CheckVersion>>() {
                });
                // A null or rejected result skips the comparison and goes straight on.
                if (object != null && Utils.checkResult(object, SplashActivity.this)) {
                    boolean isUpdate = false;
                    String appVersion = CommonUtil.getAppVersion(SplashActivity.this);
                    CheckVersion version = object.response;
                    if (version != null && !TextUtils.isEmpty(version.lastedVersion)) {
                        if (!TextUtils.isEmpty(appVersion)) {
                            // Both versions are split on literal dots and compared as numbers,
                            // segment by segment.
                            String[] str = version.lastedVersion.split("\\.");
                            String[] str1 = appVersion.split("\\.");
                            if (!ArrayUtils.isEmpty(str) && !ArrayUtils.isEmpty(str1)) {
                                // 版本号段数不同时视为需要更新
                                isUpdate = true;
                                // With equal segment counts, only three-part versions are
                                // compared; any other count means no update.
                                if (str.length == str1.length) {
                                    if (str.length == 3) {
                                        int[] data = new int[3];
                                        int[] data1 = new int[3];
                                        try {
                                            for (int j = 0; j < 3; j++
                                                    ) {
                                                // data holds the installed version and data1 the
                                                // server version.
                                                data[j] = Integer.parseInt(str1[j]);
                                                data1[j] = Integer.parseInt(str[j]);
                                            }
                                            // Example: server 1.2.10 and app 1.2.9 give {1,2,9}
                                            // against {1,2,10}; the first two segments match and 9
                                            // < 10, so an update is shown.
                                            if (data[0] < data1[0] || (data[0] == data1[0] && data[1] < data1[1]) || data[0] == data1[0] && data[1] == data1[1]
                                                    && data[2] < data1[2]) {
                                                isUpdate = true;
                                            } else {
                                                isUpdate = false;
                                            }
                                        } catch (NumberFormatException e) {
                                            // A non-numeric segment such as "3b" counts as no
                                            // update.
                                            isUpdate = false;
                                        }
                                    } else {
                                        isUpdate = false;
                                    }
                                }
                            }
                        }

                        if (isUpdate) {//需要更新
                            showVersionUpdate(version);
                        } else {
                            goNextActivity();
                        }
                    } else {
                        goNextActivity();
                    }
                } else {
                    goNextActivity();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                goNextActivity();
            }
        });
    }

    // 版本更新提示
    void showVersionUpdate(CheckVersion version) {
        if (isFinishing()) {
            return;
        }
        mCheckVersion = version;
        // The second button reads exit when the update is forced, otherwise a not-now label.
        materialDialog = MaterialDialogsHelper.showDialog(SplashActivity.this, "版本更新", "最新版本：" + version.lastedVersion + "\n\n" + version.updateDescription,
                "立即升级", version.updateForce ? "退出" : "暂不升级",
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        if (DialogAction.POSITIVE == which) {
                            Intent intent1 = new Intent();
                            // Opens androidUrl with a VIEW intent for whichever app handles it,
                            // then closes the splash.
                            intent1.setAction("android.intent.action.VIEW");
                            intent1.setData(Uri.parse(version.androidUrl));
                            startActivity(intent1);
                            exitFunction();
                        } else {
                            // Declining a forced update closes the app screen; otherwise startup
                            // continues.
                            if (mCheckVersion.updateForce) {
                                exitFunction();
                            } else {
                                goNextActivity();
                            }
                        }
                    }
                });
        // Not cancellable, so one of the two buttons must be chosen.
        materialDialog.setCancelable(false);
    }

    @Override
    protected void onDestroy() {
        // Dismisses whichever dialog is still showing before the activity is torn down.
        if (materialDialog != null) {
            materialDialog.dismiss();
        }
        super.onDestroy();
    }
}
