/*
 * Runs the feedback screen. initView tints the toolbar and submit button with the app style color
 * and pre-fills the phone field from the user object. onClick validates both inputs before
 * submitSuggest posts them through the data API. A progress dialog covers the request, and a
 * successful status shows a thank-you dialog whose positive button closes the screen.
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
import com.belvalin.EmployeeBenefit.data.result.ResultObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.drawable.Selectors;
import com.belvalin.kingwishes.utils.MaterialDialogsHelper;
import com.belvalin.kingwishes.utils.StringUtils;
import com.belvalin.kingwishes.utils.TextUntil;
import com.belvalin.kingwishes.utils.Utils;

import cz.msebera.android.httpclient.Header;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SuggestActivity extends BaseActivity {


    TextView tvTitle;
    Toolbar toolbar;
    EditText inputSuggestEt;
    EditText userPhonenumEt;
    TextView submitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_suggest);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));
        tvTitle.setText(R.string.give_advice);
        submitBtn.setBackgroundDrawable(Selectors.getBtOkSelector(mImplContext, getAppStytleColorInt()));
        String phoneNum=getUser_2().getPhoneNo();
        // Shows the user's stored number, or empty text when it is null.
        userPhonenumEt.setText(phoneNum==null?"":phoneNum);
    }


    /**
     * 提交建议
     * @param advice
     * @param phoneNum
     */
    private void submitSuggest(String advice,String phoneNum) {
        // This progress dialog is dismissed in onSuccess and again in onFinish. The handler runs
        // onFinish after both success and failure, so a failed request also clears the dialog.
        showProgressDialog();
        MyApplication.getDataApi().feedBack(advice,phoneNum, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                dismissProgressDialog();
                ResultObject<String> ret = FastJSONHelper.deserializeAny(bytes, new TypeReference<ResultObject<String>>() {
                });
                if (!Utils.checkResult(ret, SuggestActivity.this)) return;
                // Only status 1 shows the thank-you dialog. A result that passes checkResult with
                // any other status leaves the screen unchanged.
                if (ret.getStatus() == 1) {
                    MaterialDialogsHelper.showTrueDialog(SuggestActivity.this, "温馨提示", "感谢您的宝贵建议，我们将及时作出回复！", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                            if (DialogAction.POSITIVE == which) {
                                finish();
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                showCustomToast("提交失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void exit() {
        super.exit();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_tite_back:
                exit();
                break;
            case R.id.submit_btn: {
                // Advice is rejected when it is blank after trimming or shorter than 10 characters
                // as typed. For example, a 9-character entry brings up the "not enough feedback"
                // prompt.
                if (StringUtils.isEmpty(inputSuggestEt.getText().toString().trim())
                        || inputSuggestEt.getText().length() < 10) {
                    MaterialDialogsHelper.showConfirmDialog(this, "请填写足够的反馈建议!");
                    return;
                }

                // An empty phone field gets its own prompt here, before the format check runs.
                if (!TextUntil.isValidate(userPhonenumEt.getText().toString())) {
                    MaterialDialogsHelper.showConfirmDialog(this, "请输入您的手机号!");
                    return;
                }

                // The anchors make find require the whole text to be exactly 11 ASCII digits.
                // "12345678901" passes, while 10 digits, inner spaces or a leading "+" are
                // rejected.
                Pattern p = Pattern.compile("^[0-9]{11}$");
                Matcher m = p.matcher(userPhonenumEt.getText().toString());
                if (!m.find()) {
                    MaterialDialogsHelper.showConfirmDialog(this, "请输入正确的手机号!");
                    return;
                }
                // Sends both texts untrimmed, so the advice is submitted exactly as typed.
                submitSuggest(inputSuggestEt.getText().toString(),userPhonenumEt.getText().toString());
                break;
            }
            default:
                break;
        }
    }


}
