/*
 * Lets the user send written feedback on a self-service claim, optionally tied to a case number
 * received in the intent. Tapping submit checks the text, then sends it through the data API while
 * a progress dialog is shown. If the server returns status 1, a thank-you dialog appears, and its
 * positive button closes the screen. The back button exits without sending.
 */
package com.belvalin.kingwishes.controller.claims;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.belvalin.kingwishes.utils.TextUntil;
import com.belvalin.kingwishes.utils.Utils;

import cz.msebera.android.httpclient.Header;

public class SelfClaimsFeedBackActivity extends BaseActivity {

    /**
     * Intent extra key under which callers pass the case number.
     */
    public static final String CASENUM = "caseNum";
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.feed_back_content)
    EditText feedBackContent;
    @Bind(R.id.submit_btn)
    TextView submitBtn;
    private String mCaseNum;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_claims_feedback);
        ButterKnife.bind(this);
        // `initView` runs before `initParams` here; that is fine because `initView` does not read
        // `mCaseNum`.
        initView();
        initParams();
    }

    @Override
    public void initParams() {
        super.initParams();
        // Null when the extra is absent; that null reaches the request unchanged.
        mCaseNum = getIntent().getStringExtra(CASENUM);
    }

    @Override
    public void exit() {
        super.exit();
    }

    @Override
    public void initView() {
        super.initView();
        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));
        tvTitle.setText(R.string.self_claims_feedback);
        // The submit button's background selector is tinted with the app's theme colour.
        submitBtn.setBackgroundDrawable(
                Selectors.getBtOkSelector(mImplContext, getAppStytleColorInt()));
    }

    @OnClick({R.id.btn_tite_back, R.id.submit_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_tite_back:
                exit();
                break;
            case R.id.submit_btn:
                // Submission goes ahead when `TextUntil.isValidate` returns true or the text has
                // at least 10 characters. For example, a 12-character text always passes, while a
                // 5-character text passes only if `isValidate` accepts it.
                if (TextUntil.isValidate(feedBackContent.getText().toString()) || feedBackContent.getText().length() >= 10) {
                    // An empty case number is normalised to null, so the request never receives
                    // "".
                    if (TextUtils.isEmpty(mCaseNum)) {
                        mCaseNum = null;
                    }
                    getSelfClaimsFeedBack(mCaseNum, feedBackContent.getText().toString());
                } else {
                    MaterialDialogsHelper.showConfirmDialog(this, "请填写足够的反馈建议!");
                }
                break;
        }
    }

    private void getSelfClaimsFeedBack(String caseNum, String content) {
        // The dialog is dismissed in `onSuccess` and again in `onFinish`, so it also closes after
        // a failure.
        showProgressDialog();
        MyApplication.getDataApi().selfClaimsFeedBack(caseNum, content, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                dismissProgressDialog();
                ResultObject<String> object = FastJSONHelper.deserializeAny(bytes, new TypeReference<ResultObject<String>>() {
                });
                // `Utils.checkResult` decides whether the response is usable; when it returns
                // false, the handler stops here.
                if (!Utils.checkResult(object, SelfClaimsFeedBackActivity.this)) {
                    return;
                }
                // Only status 1 shows the thank-you dialog; the screen stays open until its
                // positive button is pressed.
                if (object.getStatus() == 1) {
                    MaterialDialogsHelper.showTrueDialog(SelfClaimsFeedBackActivity.this, "温馨提示", "感谢您的宝贵建议，我们将及时作出回复！", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                            materialDialog.dismiss();
                            if (DialogAction.POSITIVE == dialogAction) {
                                finish();
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // No progress handling is needed here because `onFinish` runs afterwards and
                // dismisses the dialog.
                showCustomToast("提交失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }
}
