/*
 * Changes the login password, either from settings or as a forced step marked by the "isNeed2Main"
 * intent extra. onCreate binds the views, initParams reads the flag, and initView styles the
 * screen and hides the back button in forced mode. onClick checks the inputs in a fixed order and
 * calls updateLoginPWD only when all checks pass. updateLoginPWD posts to the data API; in forced
 * mode it also sends the phone number, an optional picture file and a user type, and on success
 * writes the updated user to encrypted preferences. onKeyDown blocks the back key while in forced
 * mode.
 */
package com.belvalin.kingwishes.controller.set;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.AES;
import com.belvalin.kingwishes.constants.ConstantsStr;
import com.dalmeto.common.utils.BasicUiUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.belvalin.EmployeeBenefit.data.bean.User;
import com.belvalin.EmployeeBenefit.data.result.ResultObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.drawable.Selectors;
import com.belvalin.kingwishes.utils.TextUntil;
import com.belvalin.kingwishes.utils.Utils;
import com.belvalin.kingwishes.view.StartCustomTextView;

import cz.msebera.android.httpclient.Header;

import java.io.File;

/**
 * @desc 修改登录密码
 */
public class ModifyLoginPWDActivity extends BaseActivity {

    /**
     * Intent extra key for the phone number, read only in forced mode.
     */
    public static final String EXT_IN_PHONE = "phone";

    /**
     * Intent extra key holding a file path. A File is built only when this extra is present.
     */
    public static final String EXT_IN_AUTH_PIC = "EXT_AUTH_PIC";

    TextView tvTitle;
    Toolbar toolbar;
    EditText mOldPasswordEdit;
    EditText mNewPasswordEdit;
    EditText mNewPasswordConfirmEdit;
    TextView submitBtn;
    StartCustomTextView tishi;
    Button btn_tite_back;

    /**
     * Stays false unless the starting intent sets "isNeed2Main". It controls the back button, the
     * back key and the extra request fields.
     */
    boolean isNeed2Main = false ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_login_pwd);
        ButterKnife.bind(this);
        initParams();
        initView();
    }

    @Override
    public void initParams() {
        super.initParams();

        if (getIntent() != null) {
            isNeed2Main = getIntent().getBooleanExtra("isNeed2Main", false) ;
        }

        // In forced mode, mUser is replaced with the User returned by MyApplication's refObject
        // before any getUser_2 call.
        if ( isNeed2Main ){
            mUser = MyApplication.getmInstance().refObject(null, User.class);
        }

    }

    @Override
    public void initView() {
        super.initView();
        initSystemBarTint(Color.parseColor(getAppStytleColor()));
        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));
        tvTitle.setText(R.string.modify_login_password);
        // The submit button's background selector is built from the app's style colour.
        submitBtn.setBackgroundDrawable(Selectors.getBtOkSelector(mImplContext, getAppStytleColorInt()));
        tishi.setMText("英文大写字母(A 到 Z)，英文小写字母(a 到 z)，10 个阿拉伯数字(0 到 9)，特殊符号(例如 !、$、#、%)");
        tishi.setTextSize(13);
        tishi.setTextColor(Color.parseColor("#999999"));

        if ( isNeed2Main ){
            //首次登陆时不可以退出
            btn_tite_back.setVisibility(View.GONE);
        }else {
            btn_tite_back.setVisibility(View.VISIBLE);
        }

    }

    private void updateLoginPWD() {
        // Only the old and new passwords are sent; the confirmation is used only by onClick.
        String oldPwd = BasicUiUtils.getTextViewStr(mOldPasswordEdit);
        String newPwd = BasicUiUtils.getTextViewStr(mNewPasswordEdit);
        String wdid = getUser_2().getWdid();

        // Outside forced mode these four values stay null and are passed to the API as null.
        String phone = null ;
        File file = null ;
        String type = null;
        String isCommercialInsuranceUser = null ;

        if (isNeed2Main) {
            phone = getIntent().getStringExtra(EXT_IN_PHONE);
            File file1 = null;
            if (getIntent().getStringExtra(EXT_IN_AUTH_PIC) != null) {
                file1 = new File(getIntent().getStringExtra(EXT_IN_AUTH_PIC));
            }
            // A commercial-insurance flag of 1 sends type "1" and flag "1". Any other value sends
            // type "2" and leaves the flag null.
            if (getUser_2() != null && getUser_2().getIsCommercialInsuranceUser() == 1) {
                isCommercialInsuranceUser = "1" ;
                type =  "1";
            } else {
                type  = "2" ;
            }
            file = file1;
        }

        // Captured in a final local so the response handler can write it back into the user.
        final String finalPhone = phone ;
        MyApplication.getDataApi().updateLoginPWD(oldPwd, newPwd, type, phone, isCommercialInsuranceUser, wdid, file, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // A progress dialog shows while the request runs; both onSuccess and onFailure
                // dismiss it.
                showProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] arg2) {
                dismissProgressDialog();

                ResultObject<User> resultObject = FastJSONHelper.deserializeAny(arg2, new TypeReference<ResultObject<User>>() {
                });

                // Nothing further happens here when checkResult rejects the response, so the
                // screen stays open.
                if (Utils.checkResult(resultObject, ModifyLoginPWDActivity.this)) {
                    if (!TextUtils.isEmpty(resultObject.message)) {
                        showCustomToast(resultObject.message);
                    }

                    if (isNeed2Main) {
                        // Stores the phone number from the intent and, when present, the returned
                        // wdid on the user before caching it.
                        getUser_2().phoneNo = finalPhone;
                        if (resultObject.response != null) {
                            getUser_2().wdid = resultObject.response.wdid;
                        }

                        try {
                            // The user is serialized to JSON, AES-encrypted and saved under
                            // "LOGIN_INFO_CACHE". An exception is only printed, and the screen
                            // still closes.
                            getXmlPerference().saveKey("LOGIN_INFO_CACHE", AES.encrypt(FastJSONHelper.serialize(getUser_2()), ConstantsStr.AES_KEY));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // Sets the shared "value changed" result code before closing.
                    setResult(AccountAndSecurityActivity.RESULT_VALUE_CHANGED);
                    exitFunction();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] arg2, Throwable arg3) {
                dismissProgressDialog();
                // Any HTTP error or network failure shows the same toast and keeps the inputs.
                showCustomToast("请求失败");
            }
        });
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_tite_back:
                exitFunction();
                break;
            case R.id.submit_btn:
                // Checks run in order, and the first failure shows its toast and returns. For
                // example, new "abc123" with confirm "abc124" passes the earlier checks and stops
                // at the mismatch.
                if (!TextUntil.isValidate(mOldPasswordEdit.getText().toString())) {
                    showCustomToast("请输入旧密码(长度为6-16)");
                    return;
                }

                if (!TextUntil.isValidate(mNewPasswordEdit.getText().toString())) {
                    showCustomToast("请输入新密码");
                    return;
                }

                if (!TextUntil.checkPassword(mNewPasswordEdit.getText().toString().toCharArray())) {
                    showCustomToast("新密码格式不正确，请重新输入");

                    return;
                }
                if (!mNewPasswordEdit.getText().toString().equals(mNewPasswordConfirmEdit.getText().toString())) {
                    showCustomToast("两次密码不一致");

                    return;
                }

                // Accepts new passwords of 6 to 16 characters inclusive: 5 is rejected, 16
                // accepted and 17 rejected. Both sides of the non-short-circuit "|" are evaluated.
                boolean isLengthInvalid = (mNewPasswordEdit.getText().toString().length() < 6) | (mNewPasswordEdit.getText().toString().length() > 16);
                if (isLengthInvalid) {
                    showCustomToast("新密码格式不正确，请重新输入");

                    return;
                }

                // Checked last, so an unchanged password is reported only after the format checks
                // pass.
                if (mOldPasswordEdit.getText().toString().equals(mNewPasswordEdit.getText().toString())) {
                    showCustomToast("新密码不能与旧密码相同");

                    return;
                }

                updateLoginPWD();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In forced mode the key is not passed to super, so the default back handling does not
            // run and the screen stays open.
            if ( isNeed2Main ){
                showCustomToast("首次登录需修改原始密码");
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
