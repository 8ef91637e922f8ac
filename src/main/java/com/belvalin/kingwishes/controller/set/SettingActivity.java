package com.belvalin.kingwishes.controller.set;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.TypeReference;
import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.ArrayUtils;
import com.dalmeto.common.utils.CommonUtil;
import com.dalmeto.common.utils.StartActivityUtil;
import com.dalmeto.common.utils.log.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.belvalin.EmployeeBenefit.data.bean.CheckVersion;
import com.belvalin.EmployeeBenefit.data.result.ResultObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.events.EventLogout;
import com.belvalin.kingwishes.utils.MaterialDialogsHelper;
import com.belvalin.kingwishes.utils.TextUntil;
import com.belvalin.kingwishes.utils.Utils;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import me.xiaopan.switchbutton.SwitchButton;

public class SettingActivity extends BaseActivity {
    TextView tvTitle;
    TextView versionNumberTv;
    TextView copyright;
    Toolbar toolbar;
    SwitchButton newMessageNotificationOn;
    private CheckVersion mCheckVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        // initView must run before initListener. Otherwise the setChecked call in initView would
        // fire the switch listener, calling JPush and rewriting the preference on every screen
        // open.
        initView();
        initListener();
    }


    @Override
    public void initListener() {
        super.initListener();
        newMessageNotificationOn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Switching on resumes JPush delivery and switching off stops it. The choice is
                // saved under "push_enable" so that initView restores the same state next time.
                if (isChecked) {
                    JPushInterface.resumePush(getApplicationContext());
                } else {
                    JPushInterface.stopPush(getApplicationContext());
                }
                getXmlPerference().saveKey("push_enable", isChecked);
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));
        tvTitle.setText(R.string.setting);
        String co = getUser_2() != null ? getUser_2().getCopyRight() : null;
        if (TextUntil.isValidate(co)) {
            copyright.setText("版权信息：" + co);
        } else {
            copyright.setVisibility(View.GONE);
        }
        // Shows versionName prefixed with "V", for example "V2.1.0", or "V1.0.0" when the lookup
        // throws.
        versionNumberTv.setText("V" + getVersion());
        // Push counts as on when no value has been stored yet.
        boolean isPush = getXmlPerference().getKeyBooleanValue("push_enable", true);
        newMessageNotificationOn.setChecked(isPush);
    }

    @Override
    public void exit() {
        super.exit();
    }

    /**
     * Dispatches by view id for the five views wired in the view binder. Unknown ids fall to
     * default and do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_tite_back:
                exit();
                break;

            case R.id.account_and_security_rl:
                StartActivityUtil.startActivity(AccountAndSecurityActivity.class, this);
                break;
            case R.id.give_me_advice_rl: {
                StartActivityUtil.startActivity(SuggestActivity.class, this);
                break;
            }

            case R.id.exit_account_tv: { //登出
                exitLogin();
                break;
            }
            case R.id.version_number_rl: {
                checkVersion();
                break;
            }

            default:
                break;
        }
    }

    private void exitLogin() {
        // Only the positive button logs out. It posts EventLogout to the default EventBus, then
        // calls exitFunction; any other button just closes the dialog.
        MaterialDialogsHelper.showDialog(this, "你确定要退出登录吗？", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
                if (DialogAction.POSITIVE == which) {
                    EventBus.getDefault().post(new EventLogout());
                    exitFunction();
                }
            }
        });
    }

    private String getVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            // A lookup error is logged and replaced by "1.0.0", so it never reaches the caller.
            LogUtils.e(e.getMessage(), e);
            return "1.0.0";
        }
    }

    /**
     * 检查最新版本
     */
    void checkVersion() {
        MyApplication.getDataApi().checkVersion(2, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                ResultObject<CheckVersion> ret = FastJSONHelper.deserializeAny(bytes,
                        new TypeReference<ResultObject<CheckVersion>>() {
                        });
                // Stops silently when the body cannot be deserialized or Utils.checkResult rejects
                // the result.
                if (ret == null || !Utils.checkResult(ret, SettingActivity.this))
                    return;
                String current_version = CommonUtil.getAppVersion(SettingActivity.this);
                CheckVersion checkVersion = ret.response;
                if (TextUtils.isEmpty(checkVersion.lastedVersion) || TextUtils.isEmpty(current_version))
                    return;

                // Splits on literal dots, so "1.10.2" gives {"1","10","2"}. The escape is needed
                // because split takes a regex, and a bare "." would match every character.
                String[] serverVersion = checkVersion.lastedVersion.split("\\.");
                String[] localVersion = current_version.split("\\.");
                if (ArrayUtils.isEmpty(serverVersion) || ArrayUtils.isEmpty(localVersion))
                    return;

                // versions of differing length always count as an update
                boolean isNeed = true;
                // Versions are compared numerically only when both have exactly three parts.
                // Equal-length versions with any other number of parts count as current.
                if (serverVersion.length == localVersion.length) {
                    if (serverVersion.length == 3) {
                        int[] local = new int[3];
                        int[] server = new int[3];
                        try {
                            for (int index = 0; index < 3; index++) {
                                local[index] = Integer.parseInt(localVersion[index]);
                                server[index] = Integer.parseInt(serverVersion[index]);
                            }
                        } catch (NumberFormatException e) {
                            LogUtils.e(e.getMessage(), e);
                            return;
                        }

                        // Compares part by part as integers, so 1.10.0 beats 1.9.5. For local
                        // 1.2.3 against server 1.3.0, the majors are equal and 2 < 3, so no clause
                        // holds and the update dialog appears. For local 1.2.3 against server
                        // 1.2.3, the last clause holds through >=, and the up-to-date toast is
                        // shown.
                        if (local[0] > server[0]
                                || (local[0] == server[0]
                                && local[1] > server[1])
                                || (local[0] == server[0]
                                && local[1] == server[1]
                                && local[2] >= server[2])) {
                            isNeed = false;
                        }

                    } else {
                        isNeed = false;
                    }
                }

                if (isNeed) {//有新版本
                    showVersionUpdate(checkVersion);
                } else {
                    showCustomToast("您已是最新版本！");
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                showCustomToast("检查版本失败");
            }
        });

    }

    void showVersionUpdate(final CheckVersion checkVersion) {
        mCheckVersion = checkVersion;
        // The message puts the latest version and the update description on either side of a blank
        // line, and the negative label depends on updateForce. setCancelable(false) blocks
        // dismissal by back press or outside tap, so the dialog closes only through a button.
        MaterialDialogsHelper.showDialog(
                this,
                "版本更新",
                "最新版本：" + checkVersion.lastedVersion + "\n\n" + checkVersion.updateDescription,
                "立即升级",
                checkVersion.updateForce ? "取消" : "暂不升级",
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        // The positive button opens androidUrl with ACTION_VIEW in whichever app
                        // handles that URI, then calls exitFunction.
                        if (DialogAction.POSITIVE == which) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(checkVersion.androidUrl));
                            startActivity(intent);
                            exitFunction();
                        } else {
                            if (mCheckVersion.updateForce) {
                            }
                        }
                    }
                }).setCancelable(false);
    }
}
