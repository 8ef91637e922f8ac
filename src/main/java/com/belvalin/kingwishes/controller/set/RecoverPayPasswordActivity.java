/*
 * Sends a pay-password reset request carrying the password typed into the field. onClick checks
 * that the field has text, and retrievePassword then sends an MD5 hash of that text through
 * restPayPwd. A response that passes checkResult with status 1 shows a dialog with the server
 * message, and pressing its positive button closes the screen. A failed request shows a toast.
 */
package com.belvalin.kingwishes.controller.set;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.TypeReference;
import com.dalmeto.common.helper.FastJSONHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.belvalin.EmployeeBenefit.data.MD5;
import com.belvalin.EmployeeBenefit.data.result.ResultObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.drawable.Selectors;
import com.belvalin.kingwishes.utils.MaterialDialogsHelper;
import com.belvalin.kingwishes.utils.TextUntil;
import com.belvalin.kingwishes.utils.Utils;

import cz.msebera.android.httpclient.Header;

public class RecoverPayPasswordActivity extends BaseActivity {
    TextView tvTitle;
    Toolbar toolbar;
    EditText inputLoginPwdEt;
    TextView sendMailBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recover_pay_pwd);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));
        tvTitle.setText(R.string.mail_recover_pay_pwd);
        sendMailBtn.setBackgroundDrawable(Selectors.getBtOkSelector(mImplContext, getAppStytleColorInt()));
    }

    @Override
    public void exit() {
        super.exit();
    }

    /**
     * The argument handed to restPayPwd is the lowercased MD5.MD55 hash of pwd, not pwd itself.
     */
    private void retrievePassword(String pwd){
        showProgressDialog();
        MyApplication.getDataApi().restPayPwd(MD5.MD55(pwd).toLowerCase(), new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dismissProgressDialog();
                ResultObject<String> res = FastJSONHelper.deserializeAny(responseBody,new TypeReference<ResultObject<String>>() {
                });
                // After checkResult passes, a status other than 1 shows nothing and leaves the
                // screen open.
                if(!Utils.checkResult(res,RecoverPayPasswordActivity.this)) return;
                if (res.getStatus() == 1) {
                    MaterialDialogsHelper.showTrueDialog(RecoverPayPasswordActivity.this, "温馨提示", res.getMessage(), new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                            // The dialog closes for any button, but the screen finishes only on
                            // the positive one.
                            if(DialogAction.POSITIVE == which){
                                finish();
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showCustomToast("发送失败");
            }

            @Override
            public void onFinish() {
                // Runs after both success and failure, so the progress dialog is gone even when
                // onFailure only shows a toast.
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_tite_back:
                exit();
                break;
            case R.id.send_mail_btn:
                // Empty input stops here with a prompt dialog, so no request is sent for it.
                if (!TextUntil.isValidate(inputLoginPwdEt.getText().toString())) {
                    MaterialDialogsHelper.showConfirmDialog(RecoverPayPasswordActivity.this, "请输入登录密码");
                    return;
                }
                retrievePassword(inputLoginPwdEt.getText().toString());
                break;
            default:
                break;
        }
    }
}
