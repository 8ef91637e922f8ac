/*
 * Runs a self-service claim form in steps: the user picks an application type, then a date, then a
 * policy, and only then can continue. Picking a type or a policy starts a server query, and the
 * returned list opens a chooser activity. The choice comes back through onActivityResult, keyed by
 * TYPEREQUEST or PEOPLEREQUEST. The shown text views double as form state: validation reads them,
 * and changing the type or date clears the later choices. The next step asks the server whether
 * the chosen policy qualifies, then hands the selection to SelfHelpUploadCaseActivity.
 */
package com.belvalin.kingwishes.controller.claims;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.dalmeto.common.helper.FastJSONHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.belvalin.EmployeeBenefit.data.bean.claims.ApplicationPeopleModel;
import com.belvalin.EmployeeBenefit.data.bean.claims.ApplicationTypeModel;
import com.belvalin.EmployeeBenefit.data.bean.claims.userWhetherApplySelfClaimsModel;
import com.belvalin.EmployeeBenefit.data.result.ResultListObject;
import com.belvalin.EmployeeBenefit.data.result.ResultObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.drawable.Selectors;
import com.belvalin.kingwishes.utils.MaterialDialogsHelper;
import com.belvalin.kingwishes.utils.TextUntil;
import com.belvalin.kingwishes.utils.Utils;
import com.belvalin.kingwishes.view.date.MyAlertDialog;
import com.belvalin.kingwishes.view.date.ScreenInfo;
import com.belvalin.kingwishes.view.date.WheelMain;

import cz.msebera.android.httpclient.Header;

import java.util.Calendar;

/**
 * Implements View.OnClickListener so that the binder can route every bound click to the single
 * onClick below.
 */
public class SelfHelpClaimsFromActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These view fields stay package-private because SelfHelpClaimsFromActivity$$ViewBinder
     * assigns and clears them directly.
     */
    TextView insuranceApplayTypeTv;//申请类型
    RelativeLayout applyTypeRl;//申请类型选择
    TextView insuranceFristDoctorDataTv;//初次就诊时间
    TextView insurancePolicyTv;//保单号
    RelativeLayout policyRl;
    TextView nextStep;
    TextView specialInstructionsTextview;
    TextView tvTitle;
    Toolbar toolbar;


    TextView fristDataTv;

    /**
     * Read once from the launching intent, then sent with both the policy query and the
     * eligibility check.
     */
    private String mTpaPeopleMarkId;//当前登陆人的标识
    private String mSpecialInstructions;//特别说明

    /**
     * Set only from the type chooser's result, and forwarded unchanged to the upload screen.
     */
    private String mApplyTypeName;//申请类型名称
    private String mApplyTypeCode;//申请类型代码
    private String mApplyTypeId;//申请类型的id

    private String mClaimTypeId;//理赔类型的id

    /**
     * Holds the compact digits-only date computed when next step passes validation. It is copied
     * into the policy model once eligibility is confirmed.
     */
    private String firstjzdtString;

    private String mPolicyCount;//保单数量


    //最后初始化保单信息
    private ApplicationPeopleModel mApplicationPeoplesModel;


    /**
     * Request codes that pair each startActivityForResult call with its branch in
     * onActivityResult.
     */
    public static final int TYPEREQUEST = 1;
    public static final int PEOPLEREQUEST = 2;

    //时间选择器
    private WheelMain wheelMain;
    /**
     * Last date confirmed in the picker. It stays null until the first confirm.
     */
    private String date;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selfhelp_claims_from);
        // Binding must come before initView, which uses toolbar, tvTitle and nextStep. initParams
        // must also come first, because initView reads mSpecialInstructions.
        ButterKnife.bind(this);
        initParams();
        initView();
    }

    @Override
    public void initParams() {
        if (getIntent() != null) {
            mTpaPeopleMarkId = getIntent().getStringExtra("tpa_people_mark");
            mSpecialInstructions = getIntent().getStringExtra("special_instructions");

            mPolicyCount = getIntent().getStringExtra("policy_count");

        }
    }

    @Override
    public void initView() {
        super.initView();
        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));
        tvTitle.setText(R.string.self_financing_txt);
        nextStep.setBackgroundDrawable(Selectors.getBtOkSelector(mImplContext, getAppStytleColorInt()));

        // The special_instructions extra is rendered as HTML. When it is absent, the text view
        // keeps its layout text.
        if (!TextUtils.isEmpty(mSpecialInstructions)) {
            specialInstructionsTextview.setText(Html.fromHtml(mSpecialInstructions));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == TYPEREQUEST && resultCode == RESULT_OK) {
            mApplyTypeName = data.getStringExtra("apply_type_name");
            mApplyTypeCode = data.getStringExtra("apply_type_code");
            mApplyTypeId = data.getStringExtra("apply_type_id");
            System.out.println("code" + mApplyTypeCode);
            insuranceApplayTypeTv.setText(mApplyTypeName);
            // Any new type clears the date and the policy, since the policy list depends on both.
            // Type "S9" relabels the date row with the buy-date strings, and every other code gets
            // the first-visit strings.
            if ("S9".equals(mApplyTypeCode)) {
                fristDataTv.setText(R.string.buy_data);
                //清空
                insuranceFristDoctorDataTv.setText("");
                insurancePolicyTv.setText("");
                insurancePolicyTv.setHint(R.string.select_policy);
                insuranceFristDoctorDataTv.setHint(R.string.select_buy_data);
            } else {
                fristDataTv.setText(R.string.frist_doctor_data);
                //清空
                insuranceFristDoctorDataTv.setText("");
                insurancePolicyTv.setText("");
                insurancePolicyTv.setHint(R.string.select_policy);
                insuranceFristDoctorDataTv.setHint(R.string.select_frist_doctor_data);
            }
        }
        // Stores the chosen model itself, while the policy field shows only its name. Next step
        // later reads bxgsid from this stored model.
        if (requestCode == PEOPLEREQUEST && resultCode == RESULT_OK) {
            //选择后收到的数据信息
            mApplicationPeoplesModel = (ApplicationPeopleModel) data.getSerializableExtra("aplication_people_model");
            insurancePolicyTv.setText(mApplicationPeoplesModel.getName());
        }
        // Runs for every result, including a cancel, and re-enables the rows that were disabled
        // when a chooser was launched.
        applyTypeRl.setClickable(true);
        policyRl.setClickable(true);
    }

    /**
     * exit, exitFunction and destoryRes only delegate to BaseActivity.
     */
    @Override
    public void exit() {
        super.exit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_tite_back:
                exit();
                break;
            case R.id.applyType_rl://申请类型
                settlementApplicationType();
                break;
            case R.id.frist_doctor_data_rl://日期选择
                datePickerShow();

                break;
            case R.id.policy_rl://保单号
                // A date must be chosen before the policy query, because formateDate needs a
                // dash-separated date. The prompt names a buy date for "S9" and a first-visit date
                // otherwise.
                String data = insuranceFristDoctorDataTv.getText().toString();
                if ("S9".equals(mApplyTypeCode)) {
                    if (!TextUntil.isValidate(data)) {
                        MaterialDialogsHelper.showConfirmDialog(this, "请选择购买日期!");
                        return;
                    }
                } else {
                    if (!TextUntil.isValidate(data)) {
                        MaterialDialogsHelper.showConfirmDialog(this, "请选择初次就诊日期!");
                        return;
                    }
                }
                getInsuredInformation(mTpaPeopleMarkId, formateDate(insuranceFristDoctorDataTv.getText().toString()), mApplyTypeCode);

                break;
            case R.id.next_step://下一步
                // Checks run in form order (type, then date, then policy) and stop at the first
                // blank one with a dialog.
                if (!TextUntil.isValidate(insuranceApplayTypeTv.getText().toString())) {
                    MaterialDialogsHelper.showConfirmDialog(this, "请选择申请类型");
                    return;
                } else if ("S9".equals(mApplyTypeCode)) {//选择的购买日期是不是空
                    if (!TextUntil.isValidate(insuranceFristDoctorDataTv.getText().toString())) {
                        MaterialDialogsHelper.showConfirmDialog(this, "请选择购买日期");
                        return;
                    }
                } else {
                    if (!TextUntil.isValidate(insuranceFristDoctorDataTv.getText().toString())) {
                        MaterialDialogsHelper.showConfirmDialog(this, "请选择初次就诊日期");
                        return;
                    }
                }
                if (!TextUntil.isValidate(insurancePolicyTv.getText().toString())) {
                    MaterialDialogsHelper.showConfirmDialog(this, "请选择保单");
                    return;
                }
                // "2016-3-5" becomes "20160305", as the policy query sends it.
                firstjzdtString = formateDate(insuranceFristDoctorDataTv.getText().toString());
                // The policy text is filled only by the PEOPLEREQUEST result, which also sets
                // mApplicationPeoplesModel, so passing the checks above means the model is
                // present.
                getUserWhetherApplySelfClaims(mApplicationPeoplesModel.getBxgsid());
                break;
        }
    }

    //日期选择
    protected void datePickerShow() {
        // The progress dialog is only shown while the picker is being built, and is dismissed
        // right after show().
        showProgressDialog();
        View timepickerview = LayoutInflater.from(this).inflate(R.layout.timepicker, null);
        ScreenInfo screenInfo = new ScreenInfo(this);
        wheelMain = new WheelMain(timepickerview);
        wheelMain.screenheight = screenInfo.getHeight();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        // Starts the wheels at today. Calendar.MONTH is passed unchanged and is zero-based, so
        // January is 0.
        wheelMain.initDateTimePicker(year, month, day);
        final MyAlertDialog mMyAlertDialog = new MyAlertDialog(this).builder().setView(timepickerview).
                setNegativeButton("取消", new View.OnClickListener() {
                    public void onClick(View v) {
                    }
                });
        mMyAlertDialog.setPositiveButton("确定", new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A date different from the shown one clears the policy, because the policy list
                // was fetched for the old date. Re-confirming the same date keeps the policy.
                date = wheelMain.getTime();
                if (!date.equals(insuranceFristDoctorDataTv.getText().toString())) {
                    insuranceFristDoctorDataTv.setText(date);
                    insurancePolicyTv.setText("");
                } else {
                    insuranceFristDoctorDataTv.setText(date);
                }
            }
        });
        mMyAlertDialog.show();
        dismissProgressDialog();
        // Runs right after show(), before any button is pressed, so it compares the field with the
        // previously confirmed date. Before the first confirm, date is null, equals returns false,
        // and the policy text is cleared.
        if (!(insuranceFristDoctorDataTv.getText().toString()).equals(date)) {
            insurancePolicyTv.setText("");
        }
    }

    //日期格式改变
    private String formateDate(String data) {
        // Expects at least three dash-separated parts, or indexing s[1] or s[2] throws. A
        // one-digit month or day gets a leading zero, so "2016-12-1" gives "20161201".
        String[] s = data.split("-");
        if (s[1].length() == 1) {
            s[1] = "0" + s[1];
        }
        if (s[2].length() == 1) {
            s[2] = "0" + s[2];
        }
        return s[0] + s[1] + s[2];
    }


    //获取申请类型
    private void settlementApplicationType() {
        showProgressDialog();
        MyApplication.getDataApi().getSettlementApplicationType(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                dismissProgressDialog();
                ResultListObject resultObject = FastJSONHelper.deserializeAny(bytes,
                        new TypeReference<ResultListObject<ApplicationTypeModel>>() {
                        });
                // When the result is null or checkResult rejects it, nothing more happens here and
                // the row keeps its state.
                if (resultObject != null) {
                    if (Utils.checkResult(resultObject, SelfHelpClaimsFromActivity.this)) {
                        if (resultObject.getResponse() == null) {
                            MaterialDialogsHelper.showConfirmDialog(SelfHelpClaimsFromActivity.this, "没有保单!");
                            applyTypeRl.setClickable(true);
                            return;
                        }
                        // Opening the chooser disables the row until onActivityResult turns it
                        // back on, so a second tap can't open another chooser. A null list instead
                        // shows a dialog and leaves the row clickable.
                        Intent intent = new Intent(SelfHelpClaimsFromActivity.this, ApplicationTypeActivity.class);
                        intent.putExtra("application_type_model", resultObject.getResponse());
                        startActivityForResult(intent, TYPEREQUEST);
                        applyTypeRl.setClickable(false);
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Failure re-enables the row so the user can retry.
                dismissProgressDialog();
                applyTypeRl.setClickable(true);
                showCustomToast("获取失败！");
            }
        });
    }


    //根据申请类型和日期获取保单信息
    public void getInsuredInformation(String id, String frisjzTime, String type) {
        showProgressDialog();
        // The query is built from mTpaPeopleMarkId, the given date and mApplyTypeCode.
        MyApplication.getDataApi().getInsuredInformation(mTpaPeopleMarkId, frisjzTime, mApplyTypeCode, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                dismissProgressDialog();
                ResultListObject resultObject = FastJSONHelper.deserializeAny(bytes,
                        new TypeReference<ResultListObject<ApplicationPeopleModel>>() {
                        });
                if (resultObject != null) {
                    if (Utils.checkResult(resultObject, SelfHelpClaimsFromActivity.this)) {
                        // An empty answer also clears the policy text, so no stale policy can pass
                        // next-step validation.
                        if (resultObject.getResponse() == null) {
                            showCustomToast("没有数据！");
                            policyRl.setClickable(true);
                            insurancePolicyTv.setText("");
                            return;
                        }
                        Intent intent = new Intent(SelfHelpClaimsFromActivity.this, ChoosePeopleActivity.class);
                        intent.putExtra("aplication_people_model", resultObject.getResponse());
                        startActivityForResult(intent, PEOPLEREQUEST);
                        policyRl.setClickable(false);

                    } else {
                        // This toast is shown only when checkResult returns false.
                        showCustomToast("没有保单！");
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dismissProgressDialog();
                // Failure re-enables the policy row so the query can be retried.
                policyRl.setClickable(true);
                showCustomToast("获取失败！");
            }
        });

    }

    //获取是否符合自助理赔的条件
    public void getUserWhetherApplySelfClaims(String id) {
        showProgressDialog();
        // Asks the server whether the user with mTpaPeopleMarkId may file a self-service claim
        // under the chosen policy's bxgsid.
        MyApplication.getDataApi().userWhetherApplySelfClaims(mTpaPeopleMarkId, id, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                dismissProgressDialog();
                ResultObject<userWhetherApplySelfClaimsModel> resultObject = FastJSONHelper.deserializeAny(bytes,
                        new TypeReference<ResultObject<userWhetherApplySelfClaimsModel>>() {
                        });
                if (resultObject != null) {
                    if (Utils.checkResult(resultObject, SelfHelpClaimsFromActivity.this)) {
                        // On a match, the stored model is stamped with the compact date, from "1"
                        // and the user mark before it is sent on. caseId is sent empty, and
                        // MyApplication.mFrom is set to "1" as well.
                        if (resultObject.getResponse().getMatchCondition()) {
                            if (mApplicationPeoplesModel != null) {
                                mApplicationPeoplesModel.setFriseJzData(firstjzdtString);
                                mApplicationPeoplesModel.setFrom("1");
                                mApplicationPeoplesModel.setmTpaPeopleMarkId(mTpaPeopleMarkId);
                                Intent intent = new Intent(SelfHelpClaimsFromActivity.this, SelfHelpUploadCaseActivity.class);
                                intent.putExtra("caseId", "");
                                intent.putExtra("apply_type_name", mApplyTypeName);
                                intent.putExtra("apply_type_code", mApplyTypeCode);
                                intent.putExtra("apply_type_id", mApplyTypeId);
                                intent.putExtra("aplication_people_model", mApplicationPeoplesModel);
                                MyApplication.mFrom = "1";
                                startActivity(intent);
                            }
                        } else {
                            // When there is no match, the server's own message is shown in a
                            // dialog.
                            MaterialDialogsHelper.showConfirmDialog(SelfHelpClaimsFromActivity.this, resultObject.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dismissProgressDialog();
                // Unlike the other two queries, failure here changes no clickable state, since
                // next step is never disabled.
                showCustomToast("获取失败！");
            }
        });
    }

    @Override
    public void exitFunction() {
        super.exitFunction();
    }

    @Override
    public void destoryRes() {
        super.destoryRes();
    }
}
