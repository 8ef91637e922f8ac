/*
 * Lets a user reset a forgotten login password using a phone number, an ID-card number and an SMS
 * code. onCreate inflates the layout, binds views and styles them in initView; after that all
 * input arrives through onClick, keyed by view id. The code button validates the phone and ID
 * fields, remembers the phone in mobile and asks the data API for a code, whose reply fills
 * yzNumber and starts a countdown on the button. The confirm button runs a fixed chain of checks
 * against those two fields before commitPwd sends the reset and, on success, hands the phone back
 * to the caller as "account".
 */
package com.belvalin.kingwishes.controller;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.BasicUiUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.belvalin.EmployeeBenefit.data.MD5;
import com.belvalin.EmployeeBenefit.data.bean.ConfirmCodeFromLocal;
import com.belvalin.EmployeeBenefit.data.bean.Login;
import com.belvalin.EmployeeBenefit.data.request.ReqForgetLoginPW;
import com.belvalin.EmployeeBenefit.data.result.ResultObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.constants.ConstantsInt;
import com.belvalin.kingwishes.drawable.Selectors;
import com.belvalin.kingwishes.utils.MaterialDialogsHelper;
import com.belvalin.kingwishes.utils.TextUntil;
import com.belvalin.kingwishes.utils.TimeCountUtil;
import com.belvalin.kingwishes.utils.Utils;
import com.belvalin.kingwishes.view.StartCustomTextView;

import cz.msebera.android.httpclient.Header;

/**
 * 找回密码
 */
public class ForgetPasswordActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_tite_right)
    TextView tvTiteRight;
    @Bind(R.id.btn_tite_back)
    Button btnTiteBack;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.phone_number)
    EditText phoneNumber;
    @Bind(R.id.new_yanzheng)
    TextView newYanzheng;
    @Bind(R.id.new_confirm)
    EditText newConfirm;
    @Bind(R.id.new_mabutton)
    Button newMabutton;
    @Bind(R.id.new_pwd)
    EditText newPwd;
    @Bind(R.id.confirm_new_pwd)
    EditText confirmNewPwd;
    @Bind(R.id.tv_ok)
    TextView tvOk;
    @Bind(R.id.tishi)
    StartCustomTextView tishi;
    @Bind(R.id.et_id_number)
    EditText et_id_number;
    /**
     * Null until a code request succeeds; while null the hashed-code comparison in onClick fails,
     * so the user sees "验证码不正确" even after typing a code.
     */
    protected String yzNumber;
    /**
     * Phone number for which the last code was requested; set before the request is sent, so it
     * changes even if that request fails. Null means no code was ever requested, and the equals
     * check then reports the phone as changed.
     */
    private String mobile;

    /**
     * Sent as the type with both the code request and the reset request, so the two calls always
     * carry the same value.
     */
    private final String type="3";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        // The toolbar and the OK button selector both take the app's style color, one as a parsed
        // string and one as an int.
        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));
        tvTitle.setText("找回密码");
        tvOk.setBackgroundDrawable(Selectors.getBtOkSelector(mImplContext, getAppStytleColorInt()));
        // Hint listing the character classes a new password may use; the rules themselves are
        // enforced by TextUntil.checkPassword.
        tishi.setMText("英文大写字母(A 到 Z)，英文小写字母(a 到 z)，10 个阿拉伯数字(0 到 9)，特殊符号(例如 !、$、#、%)");
        tishi.setTextSize(13);
        tishi.setTextColor(Color.parseColor("#8d97a6"));
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_tite_back:
                exitFunction();
                break;
            case R.id.new_mabutton:
                // The code button checks phone before ID card, while the OK button checks ID card
                // first, so the first message shown differs between them.
                if (!TextUntil.isValidate(phoneNumber.getText().toString())) {
                    showCustomToast("请输入正确的手机号码");
                    return;
                }
                if (!TextUntil.isValidate(et_id_number.getText().toString())) {
                    showCustomToast("请输入身份证号码");
                    return;
                }
                mobile=phoneNumber.getText().toString();
                getMsgCheckCode(mobile,newMabutton);
                break;
            case R.id.tv_ok:

                // Each check returns after showing one message, so only the first failing
                // condition is reported; order matters to the user.
                if (!TextUntil.isValidate(et_id_number.getText().toString())) {
                    showCustomToast("请输入身份证号码");
                    return;
                }


                if (!TextUntil.isValidate(phoneNumber.getText().toString())) {
                    showCustomToast("请输入正确的手机号码");
                    return;
                }else if(!phoneNumber.getText().toString().equals(mobile)){
                    showCustomToast("手机号已变更，请重新获取验证码");
                    return;
                }
                if (!TextUntil.isValidate(newConfirm.getText().toString())) {
                    MaterialDialogsHelper.showConfirmDialog(this, "请输入验证码");
                    return;
                }
                if (!TextUntil.isValidate(newPwd.getText().toString())) {
                    showCustomToast("请输入新密码");
                    return;
                }
                if (!TextUntil.isValidate(confirmNewPwd.getText().toString())) {
                    showCustomToast("确认新密码不能为空");
                    return;
                }

                // Character-content rules are delegated to TextUntil; the length limit is checked
                // separately below.
                if (!TextUntil.checkPassword(newPwd.getText().toString().toCharArray())){
                    showCustomToast("新密码格式不正确，请重新输入");
                    return;
                }
                // The entered code is hashed with MD5.MD55 and lowercased before comparing, so it
                // must match yzNumber exactly in that form.
                if (!MD5.MD55(newConfirm.getText().toString()).toLowerCase().equals(yzNumber)) {
                    MaterialDialogsHelper.showConfirmDialog(this, "验证码不正确");
                    return;
                }

                // Accepts lengths 6 to 16 inclusive: 5 or 17 characters are rejected, 6 and 16
                // pass.
                if (newPwd.getText().toString().length() < 6 | newPwd.getText().toString().length() > 16) {
                    showCustomToast("新密码格式不正确，请重新输入");
                    return;
                }

                // Runs last, so a mismatch is only reported once the new password itself is valid.
                if (!newPwd.getText().toString().equals(confirmNewPwd.getText().toString())) {
                    showCustomToast("两次密码不一致");
                    return;
                }

                commitPwd();
                break;
        }
    }

    /**
     * 获取验证码
     * @param mobileNo  手机号
     * @param sendButton    发送验证码
     */
    private void getMsgCheckCode(final String mobileNo, final Button sendButton) {
        // onStart shows the progress dialog, and both onSuccess and onFailure dismiss it.
        MyApplication.getDataApi().getMsgCheckCode(mobileNo, type, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dismissProgressDialog();
                ResultObject result = FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultObject<ConfirmCodeFromLocal>>() {
                });
                // Utils.checkResult decides whether the reply counts as success; on rejection no
                // countdown starts and yzNumber keeps its previous value.
                if (Utils.checkResult(result, ForgetPasswordActivity.this)) {
                    // Countdown of 60000 ms ticking every 1000 ms, i.e. 60 one-second steps,
                    // driven on the button that was tapped.
                    TimeCountUtil time = new TimeCountUtil(ForgetPasswordActivity.this, 60000, 1000, sendButton);
                    time.start();
                    showCustomToast("发送验证码成功!");
                    // A later successful request replaces this code, so only the most recent one
                    // is accepted by the OK button.
                    yzNumber = ((ConfirmCodeFromLocal) result.response).code;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissProgressDialog();
                // A failed request leaves yzNumber and the button untouched, so the user can tap
                // again at once.
                showCustomToast("发送验证码失败");
            }
        });
    }


    /**
     * 重置登录密码
     */
    void commitPwd() {
        // The SMS code and password are hashed with MD5.MD55 and lowercased like in the check; the
        // phone comes from mobile, which onClick already confirmed equals the field.
        ReqForgetLoginPW reqForgetLoginPW = new ReqForgetLoginPW();
        reqForgetLoginPW.setCardNo(et_id_number.getText().toString());
        reqForgetLoginPW.setType(type);
        reqForgetLoginPW.setMsgCode(MD5.MD55(BasicUiUtils.getTextViewStr(newConfirm)).toLowerCase());
        reqForgetLoginPW.setPassword(MD5.MD55(BasicUiUtils.getTextViewStr(newPwd)).toLowerCase());
        reqForgetLoginPW.setPhoneNo(mobile);
        MyApplication.getDataApi().resetPwd(reqForgetLoginPW, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dismissProgressDialog();
                // The reply is read as ResultObject<Login>, but only its message is used here.
                ResultObject result = FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultObject<Login>>() {
                });
                if (Utils.checkResult(result, ForgetPasswordActivity.this)) {
                    //成功
                    if (TextUtils.isEmpty(result.message))
                        showCustomToast("修改密码成功");
                    else showCustomToast(result.message);
                    Intent intent = new Intent();

                    // The caller receives the reset phone number under "account" with
                    // RESULT_VALUE_CHANGED, then the screen leaves through exitFunction, the same
                    // path as the back button.
                    intent.putExtra("account",ForgetPasswordActivity.this.mobile);
                    setResult(ConstantsInt.RESULT_VALUE_CHANGED, intent);
                    exitFunction();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissProgressDialog();
                // On failure the screen stays open with all inputs kept, so the user can retry
                // without a new code.
                showCustomToast("修改密码失败");
            }
        });
    }
}
