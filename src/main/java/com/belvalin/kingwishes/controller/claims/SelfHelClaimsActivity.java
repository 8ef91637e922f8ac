/*
 * Entry screen for a self-service claim. On creation it copies the current user's name, ID type
 * and ID number, styles the toolbar and buttons, and requests the application tips. The tips
 * response fills the tips text and stores the declaration HTML and the special instructions. The
 * confirm button works only when the declaration checkbox is ticked. It then asks for the user's
 * policy count, and any count other than "0" opens the claim form with the person mark, count and
 * special instructions. Tapping the declaration text shows the stored declaration HTML in a
 * dialog.
 */
package com.belvalin.kingwishes.controller.claims;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.dalmeto.common.helper.FastJSONHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.belvalin.EmployeeBenefit.data.bean.claims.ApplicationTipsModel;
import com.belvalin.EmployeeBenefit.data.bean.claims.BillsCountModel;
import com.belvalin.EmployeeBenefit.data.result.ResultObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.drawable.Selectors;
import com.belvalin.kingwishes.utils.MaterialDialogsHelper;
import com.belvalin.kingwishes.utils.Utils;

import cz.msebera.android.httpclient.Header;

/**
 * `onClick` is reached through the ButterKnife binding; the `OnClickListener` interface supplies
 * its signature.
 */
public class SelfHelClaimsActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.warning_checkbox)
    CheckBox warningCheckbox; // 授权与声明

    @Bind(R.id.client_and_declaration_tv)
    TextView clientAndDeclarationTv; // 授权声明

    @Bind(R.id.tv_ok)
    TextView tvOk; // 确定按钮

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.application_tips_info_tv)
    TextView applicationTipsInfoTv;
    /**
     * All three stay null when no user is available, and they are sent as-is in the policy-count
     * request.
     */
    private String mName;
    private String mIdType;
    private String mIdNo;
    /**
     * Extra keys read by the claim form screen that is opened after a non-zero policy count.
     */
    public static final String POLICY_COUNT = "policy_count";
    public static final String TPA_PEOPLE_MARK = "tpa_people_mark";
    public static final String SPECIAL_INSTRUCTIONS = "special_instructions";
    /**
     * Declaration HTML taken from the tips response; it remains null until that response arrives.
     */
    private String mWebviewDialog;
    private String mSpecialInstructions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_help_claims);
        ButterKnife.bind(this);
        initParams();
        initView();
        initListener();
    }

    @Override
    public void exit() {
        super.exit();
    }

    @Override
    public void initParams() {
        super.initParams();
        // `getUser_2()` is called again for each field rather than held in a local.
        if (null != getUser_2()) {
            mName = getUser_2().getName();
            mIdType = getUser_2().getIdType();
            mIdNo = getUser_2().getIdNo();
        }

    }

    @Override
    public void initView() {
        super.initView();
        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));
        tvTitle.setText(R.string.self_financing_txt);
        tvOk.setBackgroundDrawable(Selectors.getBtOkSelector(mImplContext, getAppStytleColorInt()));
        // Underlines the declaration text so that it reads as a link.
        clientAndDeclarationTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Started from `initView`, so `initParams` has already filled the user fields before any
        // request goes out.
        claimsApplicationTips();
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    private void showWarningText() {
        // If the tips request has not yet succeeded, the dialog is shown with a null body.
        MaterialDialogsHelper.showConfirmHtmlDialog(this, "授权与声明", mWebviewDialog);
    }

    /**
     * 获取应用须知
     */

    private void claimsApplicationTips() {
        showProgressDialog();
        MyApplication.getDataApi().claimsApplicationTips(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                dismissProgressDialog();
                ResultObject<ApplicationTipsModel> object = FastJSONHelper.deserializeAny(bytes, new TypeReference<ResultObject<ApplicationTipsModel>>() {
                });
                // The tips text and the two stored strings are updated only when `checkResult`
                // accepts the response.
                if (Utils.checkResult(object, SelfHelClaimsActivity.this)) {
                    applicationTipsInfo(object.getResponse());
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dismissProgressDialog();
                showCustomToast("获取失败！");
            }
        });
    }

    private void applicationTipsInfo(ApplicationTipsModel applicationTipsInfo) {
        // The tips are rendered from HTML, so server markup such as line breaks is displayed as
        // formatting.
        applicationTipsInfoTv.setText(Html.fromHtml(applicationTipsInfo.getApplicationTips()));
        mWebviewDialog = applicationTipsInfo.getAuthorAndDecs();
        mSpecialInstructions = applicationTipsInfo.getSpecialInstructions();
    }

    /**
     * 查询保单数量，有保单时进入理赔申请
     */
    private void addAddressByVolley() {
        showProgressDialog();
        MyApplication.getDataApi().getPolicyCount(mName, mIdType, mIdNo, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                dismissProgressDialog();
                ResultObject<BillsCountModel> object = FastJSONHelper.deserializeAny(bytes, new TypeReference<ResultObject<BillsCountModel>>() { // 保单数量返回
                });

                // A null result returns silently; the progress dialog has already been dismissed
                // above.
                if (null == object) {
                    return;
                } else if (Utils.checkResult(object, SelfHelClaimsActivity.this)) {
                    // The count is compared as a string. "0" shows a no-policy toast, while a
                    // value such as "3" opens the form.
                    if ("0".equals(object.getResponse().getCount())) {
                        showCustomToast("您还没有保单！");
                    } else {
                        Intent intent = new Intent(SelfHelClaimsActivity.this, SelfHelpClaimsFromActivity.class);
                        // `mSpecialInstructions` is null here if the tips request did not succeed.
                        intent.putExtra(TPA_PEOPLE_MARK, object.getResponse().getId());
                        intent.putExtra(POLICY_COUNT, object.getResponse().getCount());
                        intent.putExtra(SPECIAL_INSTRUCTIONS, mSpecialInstructions);
                        startActivity(intent);
                    }
                } else {
                    // A rejected result shows the server's message only when it is non-empty;
                    // otherwise nothing is shown.
                    if (!TextUtils.isEmpty(object.getMessage())) {
                        showCustomToast(object.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dismissProgressDialog();
                showCustomToast("获取失败！");
            }
        });
    }

    @OnClick({R.id.client_and_declaration_tv, R.id.tv_ok, R.id.btn_tite_back})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                // The checkbox gates the request; without it the user gets a prompt to read the
                // authorisation and declaration.
                if (warningCheckbox.isChecked()) {
                    addAddressByVolley();
                } else {
                    MaterialDialogsHelper.showConfirmDialog(SelfHelClaimsActivity.this, "请选择并阅读客户授权和声明!");
                }
                break;
            case R.id.btn_tite_back:
                exit();
                break;
            case R.id.client_and_declaration_tv:
                showWarningText();
                break;
            // Only the three bound ids reach this method, so this branch is never taken.
            default:
                break;
        }
    }
}
