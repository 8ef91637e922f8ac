/*
 * Lets the user confirm the current phone number by a code before changing it. initView masks the
 * stored number for display and watches the code field. Tapping the get-code button requests a
 * code for that number, and the code in the response is kept in mVerificationCode. Tapping verify
 * hashes the typed code, compares it to that value and, on a match, opens ModiftyPhoneTwoActivity
 * for a result. When that screen returns, this one passes a changed-value result up to its own
 * caller and closes.
 */
package com.belvalin.kingwishes.controller.set;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.StartActivityUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.belvalin.EmployeeBenefit.data.MD5;
import com.belvalin.EmployeeBenefit.data.bean.PhoneVerificationCodeModel;
import com.belvalin.EmployeeBenefit.data.result.ResultObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.constants.ConstantsInt;
import com.belvalin.kingwishes.controller.ModiftyPhoneTwoActivity;
import com.belvalin.kingwishes.drawable.Selectors;
import com.belvalin.kingwishes.utils.MaterialDialogsHelper;
import com.belvalin.kingwishes.utils.TextUntil;
import com.belvalin.kingwishes.utils.TimeCountUtil;
import com.belvalin.kingwishes.utils.Utils;

import cz.msebera.android.httpclient.Header;

public class ModifyPhoneNumActivity extends BaseActivity {
    /**
     * Request code that ties the result in onActivityResult to the ModiftyPhoneTwoActivity launch.
     */
    final int REQ_MODIFTYPHONETWOACTIVITY_CODE = 40001;

    TextView tvTitle;
    Toolbar toolbar;
    TextView oldMobilePhoneTv;
    Button getVerificationCodeBtn;
    EditText verificationCodeEt;
    TextView verificationBtn;
    /**
     * Full number of the logged-in user; the masked form is only shown, while this value goes into
     * the code request.
     */
    private String mobile;

    /**
     * Code from the last usable response; it stays null until one arrives, so verifying before
     * that fails the equals check.
     */
    private String mVerificationCode;
    /**
     * Sent unchanged with every code request.
     */
    private String type = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phone_num);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));
        tvTitle.setText(R.string.modify_phone_number);
        verificationBtn.setBackgroundDrawable(Selectors.getBtOkSelector(mImplContext, getAppStytleColorInt()));
        mobile = getUser_2().getPhoneNo();
        // For an 11-character number such as 13812345678, keeping characters 0 to 2 and 7 onward
        // shows 138****5678.
        if (TextUntil.isValidate(mobile)) {
            // show the number masked, keep the full number for the request
            oldMobilePhoneTv.setText(mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length()));
        }
        verificationCodeListener();
    }

    /**
     * 验证码输入监听
     */
    private void verificationCodeListener() {
        verificationCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field's current text rather than s; the clear icon is hidden while the
                // field is empty and shown otherwise, so it appears only when there is something
                // to clear.
                if (TextUtils.isEmpty(verificationCodeEt.getText().toString())) {
                    findViewById(R.id.verification_code_clear).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.verification_code_clear).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The handler's callbacks run after the request completes, so mVerificationCode is set later,
     * not by the time this method returns.
     */
    private void getPhoneVerificationCode(String phone, final Button button) {
        showProgressDialog();
        MyApplication.getDataApi().getConfirmCodeFromLocal(phone, type, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dismissProgressDialog();
                ResultObject<PhoneVerificationCodeModel> res = FastJSONHelper.deserializeAny(responseBody,
                        new TypeReference<ResultObject<PhoneVerificationCodeModel>>() {
                        });
                // When checkResult returns false, the countdown is not started and the stored code
                // keeps its previous value.
                if (!Utils.checkResult(res, ModifyPhoneNumActivity.this))
                    return;

                // Countdown of 60000 ms in 1000 ms steps tied to the button, started only after a
                // response has passed the check.
                new TimeCountUtil(ModifyPhoneNumActivity.this, 60000L, 1000L, button).start();
                showCustomToast(res.getMessage());
                mVerificationCode = res.response.getCode();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showCustomToast("发送验证失败");
            }

            @Override
            public void onFinish() {
                // onFinish runs after success and after failure, so the progress dialog is also
                // dismissed on the failure path.
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void exit() {
        super.exit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The child's result is passed on only when it equals RESULT_VALUE_CHANGED; for any other
        // result this screen still finishes, without setting one.
        if (requestCode == REQ_MODIFTYPHONETWOACTIVITY_CODE) {
            if (ConstantsInt.RESULT_VALUE_CHANGED == resultCode)
                setResult(resultCode);
            finish();
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_tite_back:
                exit();
                break;
            case R.id.get_verification_code_btn:
                getPhoneVerificationCode(mobile, getVerificationCodeBtn);
                break;
            case R.id.verification_btn:// 验证码校验
                if (!TextUntil.isValidate(verificationCodeEt.getText().toString())) {
                    MaterialDialogsHelper.showConfirmDialog(ModifyPhoneNumActivity.this, "请输入获取的验证码");
                    return;
                }
                // The typed code is hashed and lowercased before the compare, so the stored code
                // must have that same lowercase hashed form to match; calling equals on this side
                // also handles a null mVerificationCode without throwing.
                String verificationCode = MD5.MD55(verificationCodeEt.getText().toString()).toLowerCase();
                if (!verificationCode.equals(mVerificationCode)) {
                    MaterialDialogsHelper.showConfirmDialog(ModifyPhoneNumActivity.this, "验证码不正确");
                    return;
                }
                StartActivityUtil.startActivityForResult(ModiftyPhoneTwoActivity.class, REQ_MODIFTYPHONETWOACTIVITY_CODE, this);
                break;
            // Clearing the text fires the TextWatcher, which hides the clear icon again.
            case R.id.verification_code_clear:
                ((EditText) findViewById(R.id.verification_code_et)).setText("");
                break;
            default:
                break;
        }
    }
}
