/*
 * Shows one claim record handed in through the launching intent and lets the user act on it.
 * onCreate inflates the layout, binds the views, reads the record in initParams and then fills
 * every view in initView. initView first sets the progress strip and buttons from the case status,
 * then lets the claim source override them, then fills the text fields with a placeholder for
 * missing values. onClick dispatches on view id to cancel the claim over the network, open the
 * submitted images or the claim notice, dial the hotline, resubmit problem documents or open
 * feedback. Resubmission fills the shared mApplicationPeopleModel and a global flag in
 * MyApplication before it starts SelfHelpUploadCaseActivity.
 */
package com.belvalin.kingwishes.controller.claims;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.dalmeto.common.helper.FastJSONHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.belvalin.EmployeeBenefit.data.bean.claims.ApplicationPeopleModel;
import com.belvalin.EmployeeBenefit.data.bean.claims.ClaimsListModel;
import com.belvalin.EmployeeBenefit.data.result.ResultObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.controller.HtmlViewActivity;
import com.belvalin.kingwishes.utils.TextUntil;
import com.belvalin.kingwishes.utils.Utils;
import com.belvalin.kingwishes.view.GifView;

import cz.msebera.android.httpclient.Header;

/**
 * One onClick method serves both the clicks routed through the view binder and the listeners that
 * initView sets with this.
 */
public class ClaimRecordsDetailActivity extends BaseActivity implements View.OnClickListener {
    TextView claimState;
    ImageView acceptanceImg;
    GifView acceptancingGifview;
    ImageView acceptancingImg;
    ImageView examineImg;
    GifView examiningGifview;
    ImageView examiningImg;
    ImageView completeImg;
    TextView acceptanceTxt;
    TextView examineTxt;
    TextView completeTxt;
    TextView claimSourceTv;
    TextView claimNumTv;
    TextView peopleTv;
    TextView claimTypeTv;
    TextView firstSeeDoctorDataTv;
    TextView claimConclusionTv;
    TextView claimMoneyTv;
    TextView payeeTv;
    TextView bankAccountTv;
    TextView payTv;
    TextView bankCardNumTv;
    LinearLayout applicationInformationLayout;

    LinearLayout claimNoticeLayout;
    TextView phoneNumberTv;
    Button uploadProblemDataBtn;

    TextView tvTitle;
    Toolbar toolbar;

    TextView problemCaseHintTv;
    /**
     * Intent extra key. Callers must put a Serializable ClaimsListModel under it, because initView
     * dereferences the record without a null check.
     */
    public static final String CLAIMS_LIST_MODEL = "claims_list_model";
    /**
     * Source of every displayed value and every extra passed on; nothing in this class modifies
     * it.
     */
    private ClaimsListModel mClaimsListModel;
    Button cancelBtn;
    TextView firstDataTv;

    ImageView nameRight;
    ScrollView llContent;
    ImageView tvTiteRight;
    TextView closeCaseData;
    TextView closeCaseDataTv;
    /**
     * Carrier reused by both resubmission paths. Its fields are overwritten from mClaimsListModel
     * on each click before it is put into the intent.
     */
    private ApplicationPeopleModel mApplicationPeopleModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, because binding looks the view ids up
        // in the inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_claim_records_detail);
        ButterKnife.bind(this);

        // initParams must run before initView, since initView reads mClaimsListModel on its first
        // status check.
        initParams();
        initView();
        initListener();
    }

    @Override
    public void initParams() {
        super.initParams();
        // getSerializableExtra returns null when the extra is absent, which would make the first
        // getter call in initView throw.
        mClaimsListModel = (ClaimsListModel) getIntent().getSerializableExtra(CLAIMS_LIST_MODEL);

        // The field starts null, so the first call always creates the model; a repeated call keeps
        // the existing instance.
        if (mApplicationPeopleModel == null) {
            mApplicationPeopleModel = new ApplicationPeopleModel();
        }

    }

    @Override
    public void initView() {
        super.initView();
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // style color from BaseActivity must be a valid color string.
        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));
        tvTitle.setText(R.string.claim_detail);
        cancelBtn.setBackgroundColor(Color.parseColor(getAppStytleColor()));
        uploadProblemDataBtn.setBackgroundColor(Color.parseColor(getAppStytleColor()));


        /*
            1：    “理赔受理”
            2：    “理赔审核”
            3：    “结案，理赔通过”
            4：    “结案，支付完成”
            5：    “结案，解除委托”
        * ***/

        Integer caseStatus = mClaimsListModel.getCaseStatus();
        // The sub-code is only consulted inside the status 2 branch.
        String caseStatusDesCode = mClaimsListModel.getCaseStatusDesCode();


        // caseStatus is unboxed for each comparison, so a null status throws here. A value outside
        // 1 to 5 matches no branch and leaves the progress views as the layout defines them.
        if (1 == caseStatus) {
            //受理GifView
            cancelBtn.setVisibility(View.VISIBLE);
            tvTiteRight.setVisibility(View.GONE);
            uploadProblemDataBtn.setVisibility(View.GONE);

            // At status 1 only the acceptance animation runs and the review animation is hidden.
            acceptancingGifview.setVisibility(View.VISIBLE);
            examiningGifview.setVisibility(View.GONE);

            /*进度*/
            claimState.setText(R.string.acceptance);
            acceptanceImg.setBackgroundResource(R.drawable.shouli_down_icon);
            acceptancingImg.setVisibility(View.GONE);
            examineImg.setBackgroundResource(R.drawable.shouli_up_icon);
            examiningImg.setVisibility(View.VISIBLE);
            completeImg.setBackgroundResource(R.drawable.shouli_up_icon);

            examineTxt.setTextColor(getResources().getColor(R.color.color_text_assist));
            acceptanceTxt.setTextColor(getResources().getColor(R.color.new_blue));
            completeTxt.setTextColor(getResources().getColor(R.color.color_text_assist));
            /*右侧*/
            claimState.setTextColor(getResources().getColor(R.color.new_blue));
        } else if (2 == caseStatus) {
            /*理赔审核*/
            if ("1".equals(caseStatusDesCode)) {
                /*1 审核，问题件1 */
                claimState.setText(R.string.auditing_problem1);
                // Sub-codes 1 and 2 both show the orange review state with the upload button and
                // hide cancel. Only sub-code 1 also shows the problem hint.
                tvTiteRight.setVisibility(View.VISIBLE);
                cancelBtn.setVisibility(View.GONE);
                uploadProblemDataBtn.setVisibility(View.VISIBLE);

                /*进度*/
                examineTxt.setTextColor(getResources().getColor(R.color.new_orange));
                acceptanceTxt.setTextColor(getResources().getColor(R.color.color_text_assist));
                completeTxt.setTextColor(getResources().getColor(R.color.color_text_assist));
                /*右侧*/
                claimState.setTextColor(getResources().getColor(R.color.new_orange));
                examineImg.setBackgroundResource((R.drawable.shouli_yellow_bg));

                problemCaseHintTv.setVisibility(View.VISIBLE);
                problemCaseHintTv.setTextColor(Color.parseColor(getAppStytleColor()));
                // A null description becomes an empty string rather than being passed to setText.
                problemCaseHintTv.setText(mClaimsListModel.getDescription() == null ? "" : mClaimsListModel.getDescription());

            } else if ("2".equals(caseStatusDesCode)) {
                /*2 审核，问题件2 */
                claimState.setText(R.string.audited_problem2);
                tvTiteRight.setVisibility(View.VISIBLE);
                cancelBtn.setVisibility(View.GONE);
                uploadProblemDataBtn.setVisibility(View.VISIBLE);

                /*进度*/
                examineTxt.setTextColor(getResources().getColor(R.color.new_orange));
                acceptanceTxt.setTextColor(getResources().getColor(R.color.color_text_assist));
                completeTxt.setTextColor(getResources().getColor(R.color.color_text_assist));
                /*右侧*/
                claimState.setTextColor(getResources().getColor(R.color.new_orange));
                examineImg.setBackgroundResource(R.drawable.shouli_yellow_bg);
            } else if ("3".equals(caseStatusDesCode)) {
                /*3、审核 */
                claimState.setText(R.string.exaine);
                tvTiteRight.setVisibility(View.VISIBLE);
                cancelBtn.setVisibility(View.GONE);
                // Sub-code 3 is a plain review, so the upload button stays hidden.
                uploadProblemDataBtn.setVisibility(View.GONE);

                /*进度*/
                examineImg.setBackgroundResource((R.drawable.shouli_down_icon));
                examineTxt.setTextColor(getResources().getColor(R.color.new_blue));
                acceptanceTxt.setTextColor(getResources().getColor(R.color.color_text_assist));
                completeTxt.setTextColor(getResources().getColor(R.color.color_text_assist));
                /*右侧*/
                claimState.setTextColor(getResources().getColor(R.color.new_blue));
            }
            /*进度*/
            examiningGifview.setVisibility(View.VISIBLE);
            // This shared part runs for every status 2 record, even one with an unknown sub-code.
            // In that case claimState and the buttons keep their layout defaults.
            acceptancingGifview.setVisibility(View.GONE);

            acceptanceImg.setBackgroundResource(R.drawable.qh_shouli_up);
            acceptancingImg.setVisibility(View.VISIBLE);
            acceptancingGifview.setVisibility(View.GONE);
            completeImg.setBackgroundResource(R.drawable.shouli_up_icon);
            examiningImg.setVisibility(View.GONE);

        } else if (3 == caseStatus) {
            /*完成***/
            /*右侧*/
            claimState.setText(R.string.complete);
            // Status 3 shows both document layouts. The source check below can still hide them.
            tvTiteRight.setVisibility(View.VISIBLE);
            /*进度*/
            acceptanceImg.setBackgroundResource(R.drawable.qh_shouli_up);
            acceptancingImg.setVisibility(View.VISIBLE);
            acceptancingGifview.setVisibility(View.GONE);
            examineImg.setBackgroundResource(R.drawable.qh_shouli_up);
            examiningImg.setVisibility(View.VISIBLE);
            examiningGifview.setVisibility(View.GONE);
            completeImg.setBackgroundResource(R.drawable.shouli_down_icon);

            examineTxt.setTextColor(getResources().getColor(R.color.color_text_assist));
            acceptanceTxt.setTextColor(getResources().getColor(R.color.color_text_assist));
            completeTxt.setTextColor(getResources().getColor(R.color.color_text_assist));
            claimState.setTextColor(getResources().getColor(R.color.new_blue));
            applicationInformationLayout.setVisibility(View.VISIBLE);
            claimNoticeLayout.setVisibility(View.VISIBLE);
        } else if (4 == caseStatus) {
            /*完成支付***/
             /*右侧*/
            claimState.setText(R.string.completion_payment);
            // Status 4 sets only the label and the right icon. The progress images and stage
            // colors keep their layout defaults.
            tvTiteRight.setVisibility(View.VISIBLE);
        } else if (5 == caseStatus) {
            /*取消***/
            claimState.setText(R.string.cancel);
            // Status 5 hides the right icon, the cancel button and the application layout, and
            // marks acceptance in orange.
            tvTiteRight.setVisibility(View.GONE);
            acceptanceImg.setBackgroundResource(R.drawable.shouli_yellow_bg);
            examineImg.setBackgroundResource(R.drawable.shouli_up_icon);
            completeImg.setBackgroundResource(R.drawable.shouli_up_icon);
            acceptancingImg.setVisibility(View.VISIBLE);
            acceptancingImg.setVisibility(View.VISIBLE);
            examiningGifview.setVisibility(View.GONE);
            acceptancingGifview.setVisibility(View.GONE);
            applicationInformationLayout.setVisibility(View.GONE);

            examineTxt.setTextColor(getResources().getColor(R.color.color_text_assist));
            acceptanceTxt.setTextColor(getResources().getColor(R.color.new_orange));
            completeTxt.setTextColor(getResources().getColor(R.color.color_text_assist));
            cancelBtn.setVisibility(View.GONE);
            claimState.setTextColor(getResources().getColor(R.color.new_orange));
        }

        /*理赔案件来源 1:自助理赔 0:线下理赔 2:直付理赔*/
        String source = mClaimsListModel.getSource();
        // This block runs after the status block, so it overrides visibility. For example, status
        // 1 with source "0" first shows the cancel button and then hides it. Source "2" hides both
        // document layouts even at status 3. An unknown source leaves claimSourceTv and
        // firstDataTv unchanged.
        if ("1".equals(source)) {
            claimSourceTv.setText("自助");
            firstDataTv.setText("初次就诊日期");
        } else if ("0".equals(source)) {
            claimSourceTv.setText("线下");
            firstDataTv.setText("初次就诊日期");
            applicationInformationLayout.setVisibility(View.GONE);
            claimNoticeLayout.setVisibility(View.GONE);
            cancelBtn.setVisibility(View.GONE);
            uploadProblemDataBtn.setVisibility(View.GONE);
        } else if ("2".equals(source)) {
            claimSourceTv.setText("直付");
            firstDataTv.setText("购买日期");
            applicationInformationLayout.setVisibility(View.GONE);
            claimNoticeLayout.setVisibility(View.GONE);
        }

        // Each field below shows the record's value when TextUntil.isValidate accepts it,
        // otherwise the placeholder 暂无.
        if (TextUntil.isValidate(mClaimsListModel.getCaseCode())) {
            claimNumTv.setText(mClaimsListModel.getCaseCode());
        } else {
            claimNumTv.setText("暂无");
        }

        if (TextUntil.isValidate(mClaimsListModel.getName())) {
            peopleTv.setText(mClaimsListModel.getName());
        } else {
            peopleTv.setText("暂无");
        }


        if (TextUntil.isValidate(mClaimsListModel.getApplyTypeName())) {
            claimTypeTv.setText(mClaimsListModel.getApplyTypeName());
        } else {
            claimTypeTv.setText("暂无");
        }

        if (TextUntil.isValidate(mClaimsListModel.getJarq())) {
            closeCaseDataTv.setText(mClaimsListModel.getJarq());
        } else {
            closeCaseDataTv.setText("暂无");
        }

        if (TextUntil.isValidate(mClaimsListModel.getFirstJzrq())) {
            firstSeeDoctorDataTv.setText(mClaimsListModel.getFirstJzrq());
        } else {
            firstSeeDoctorDataTv.setText("暂无");
        }

        if (TextUntil.isValidate(mClaimsListModel.getResult())) {
            claimConclusionTv.setText(mClaimsListModel.getResult());
        } else {
            claimConclusionTv.setText("暂无");
        }

        if (TextUntil.isValidate(mClaimsListModel.getPaymoney())) {
            // The amount is trimmed and prefixed with the currency sign, so " 120.00 " becomes
            // "￥120.00".
            claimMoneyTv.setText("￥" + mClaimsListModel.getPaymoney().trim());
        } else {
            claimMoneyTv.setText("暂无");
        }
        String payeeName = mClaimsListModel.getPayeeName();
        if (TextUntil.isValidate(payeeName)) {
            payeeTv.setText(payeeName);
        } else {
            payeeTv.setText("暂无");
        }
         /*-------------------------------------银行账户信息----------------------------------------------------------------*/

        /*直付理赔*/
        if ("2".equals(source)) {

            // Direct payment overwrites the payee just set above with the claimant's name and
            // shows fixed bank values instead of the record's.
            payeeTv.setText(mClaimsListModel.getName());
            bankAccountTv.setText("暂无");
            payTv.setText("直付");
            bankCardNumTv.setText("暂无");
        } else {
            if (TextUntil.isValidate(mClaimsListModel.getBank())) {
                bankAccountTv.setText(mClaimsListModel.getBank());
            } else {
                bankAccountTv.setText("暂无");
            }
            if (TextUntil.isValidate(mClaimsListModel.getPayType())) {
                payTv.setText(mClaimsListModel.getPayType());
            } else {
                payTv.setText("暂无");
            }
            String bankNo = mClaimsListModel.getBankNo();
            // Only the last four characters are kept behind a fixed twelve-asterisk prefix, so
            // "1234567890" shows as "************7890". A number of four or fewer characters shows
            // the placeholder.
            if (TextUntil.isValidate(bankNo) && bankNo.length() > 4) {
                String substring = bankNo.substring(bankNo.length() - 4);
                bankCardNumTv.setText("************" + substring);
            } else {
                bankCardNumTv.setText("暂无");
            }
        }

        // These calls replace the debouncing listeners that the view binder attached to the same
        // views, so clicks on these views go straight to onClick.
        applicationInformationLayout.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        uploadProblemDataBtn.setOnClickListener(this);
        claimNoticeLayout.setOnClickListener(this);
        // Stored in a field because the dial case in onClick builds its tel: URI from it.
        servicePhone_text = getUser_2().getServicePhone();
        if (TextUntil.isValidate(servicePhone_text)) {
            phoneNumberTv.setText("如有疑问，请拨打热线：" + servicePhone_text);
        } else {
            // The hotline view is hidden when there is no number, so its dial click cannot be
            // reached with an unusable value.
            phoneNumberTv.setVisibility(View.GONE);
        }
        phoneNumberTv.setOnClickListener(this);
    }

    @Override
    public void initListener() {
        // Adds no listeners of its own; all clicks are wired in the view binder and initView.
        super.initListener();
    }

    @Override
    public void exit() {
        // The back button case in onClick calls this, and it only delegates to BaseActivity.
        super.exit();
    }

    /**
     * Written in initView, read only by the dial case.
     */
    private String servicePhone_text;

    @Override
    public void onClick(View v) {

        // Each case matches a view id wired either by the view binder or in initView; any other id
        // is ignored.
        switch (v.getId()) {

            case R.id.cancel_btn:
                // The record's batch code is what the cancel request receives as batchNo.
                cancelClaimRecords(mClaimsListModel.getBatchCode());
                break;
            case R.id.application_information_layout:
                /*申请资料*/
                String images = mClaimsListModel.getImages();
                // The images string must be valid and longer than ten characters; otherwise a
                // toast replaces navigation. The string is passed on unchanged, with isEdit set to
                // false.
                if (TextUntil.isValidate(images) && images.length() > 10) {
                    Intent intent = new Intent(this, CommittedImagesActivity.class);
                    intent.putExtra("images", images);
                    intent.putExtra("isEdit", false);
                    startActivity(intent);
                } else {
                    showCustomToast("资料内容为空");
                }
                break;
            case R.id.btn_tite_back:
                exit();
                break;
            case R.id.claim_notice_layout:
                /*理赔通知书*/
                String pdfFile = mClaimsListModel.getPdfFile();
                // The notice opens only when the record carries a valid pdfFile value, which is
                // passed on unchanged.
                if (TextUntil.isValidate(pdfFile)) {
                    Intent intent = new Intent(this, HtmlViewActivity.class);
                    intent.putExtra("pdfFile", pdfFile);
                    startActivity(intent);
                } else {
                    showCustomToast("资料内容为空");
                }

                break;
            case R.id.phone_number_tv:
                /*拨打电话热线*/
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + servicePhone_text));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.upload_problem_data_btn:
                // The upload button passes the case's type, images and case code as extras, plus
                // the people model refilled from the record.
                Intent mIntent = new Intent(this, SelfHelpUploadCaseActivity.class);
                mIntent.putExtra("apply_type_name", mClaimsListModel.getApplyTypeName());
                mIntent.putExtra("apply_type_code", mClaimsListModel.getApplyTypeCode());
                mIntent.putExtra("image", mClaimsListModel.getImages());
                mIntent.putExtra("caseId", mClaimsListModel.getCaseCode());
                mApplicationPeopleModel.setFriseJzData(mClaimsListModel.getFirstJzrq());
                mApplicationPeopleModel.setName(mClaimsListModel.getName());
                mApplicationPeopleModel.setPayeeName(mClaimsListModel.getPayeeName());
                mApplicationPeopleModel.setBank(mClaimsListModel.getBank());
                mApplicationPeopleModel.setBankNo(mClaimsListModel.getBankNo());
                // Sets a static field on MyApplication to "2", shared with every other reader of
                // it, alongside the model's own applyType and from values.
                MyApplication.mFrom = "2";
                mApplicationPeopleModel.setApplyType("2");
                mApplicationPeopleModel.setFrom("2");
                mIntent.putExtra("aplication_people_model", mApplicationPeopleModel);
                // CLEAR_TOP with SINGLE_TOP means that if SelfHelpUploadCaseActivity is already in
                // the task, the activities above it are closed and the existing instance receives
                // this intent instead of a new one being created.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                ClaimRecordsDetailActivity.this.startActivity(mIntent);
                break;
            case R.id.problem_case_hint_tv:
                /*工单描述*/
                showProblemCaseDecribtion();
                break;
            case R.id.tv_tite_right:
                // The right title icon opens the feedback screen for this case number.
                Intent mSelfClaimsFeedBackActivityIntent = new Intent(this, SelfClaimsFeedBackActivity.class);
                mSelfClaimsFeedBackActivityIntent.putExtra("caseNum", mClaimsListModel.getCaseCode());
                startActivity(mSelfClaimsFeedBackActivityIntent);
                break;
        }
    }

    /**
     * Created on first use and then reused for the activity's lifetime.
     */
    Dialog mProblemCaseDecribtionDialog = null;

    void showProblemCaseDecribtion() {
        if (mProblemCaseDecribtionDialog == null) {
            // Built only on the first call, so the description text is captured once. Later calls
            // just show the cached dialog again.
            mProblemCaseDecribtionDialog = new Dialog(mImplContext, R.style.AlertDialogStyle);
            mProblemCaseDecribtionDialog.setContentView(R.layout.alert_dialog_problem_case_describtion);
            int colorInt = Color.parseColor(getAppStytleColor());
            Button cancelBtn = (Button) mProblemCaseDecribtionDialog.findViewById(R.id.cancel);
            Button commitBtn = (Button) mProblemCaseDecribtionDialog.findViewById(R.id.commit);
            cancelBtn.setTextColor(colorInt);
            commitBtn.setTextColor(colorInt);
            TextView contentTV = (TextView) mProblemCaseDecribtionDialog.findViewById(R.id.tv_describtion);
            /*问题件描述为空的默认显示文字描述*/
            contentTV.setText(mClaimsListModel.getDescription() == null ? "" : mClaimsListModel.getDescription());

            // Both dialog buttons share one listener, which tells them apart by id.
            cancelBtn.setOnClickListener(diaglogClick);
            commitBtn.setOnClickListener(diaglogClick);

        }
        mProblemCaseDecribtionDialog.show();
    }

    /**
     * A field initializer. It runs when the activity is constructed, but it is attached only after
     * the dialog exists, so mProblemCaseDecribtionDialog is non-null on any click.
     */
    View.OnClickListener diaglogClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Either button closes the dialog first; only the commit button continues to
            // resubmission.
            mProblemCaseDecribtionDialog.dismiss();
            int viewId = v.getId();
            if (viewId == R.id.commit) {
                /*resubmittal*/
                Intent intent = new Intent(ClaimRecordsDetailActivity.this, SelfHelpUploadCaseActivity.class);
                intent.putExtra("apply_type_name", mClaimsListModel.getApplyTypeName());
                intent.putExtra("apply_type_code", mClaimsListModel.getApplyTypeCode());
                intent.putExtra("image", mClaimsListModel.getImages());
                intent.putExtra("caseId", mClaimsListModel.getCaseCode());
                mApplicationPeopleModel.setFriseJzData(mClaimsListModel.getFirstJzrq());
                mApplicationPeopleModel.setName(mClaimsListModel.getName());
                mApplicationPeopleModel.setPayeeName(mClaimsListModel.getPayeeName());
                mApplicationPeopleModel.setBank(mClaimsListModel.getBank());
                mApplicationPeopleModel.setBankNo(mClaimsListModel.getBankNo());
                MyApplication.mFrom = "2";
                mApplicationPeopleModel.setApplyType("2");
                mApplicationPeopleModel.setFrom("2");
                intent.putExtra("aplication_people_model", mApplicationPeopleModel);
                ClaimRecordsDetailActivity.this.startActivity(intent);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy, since Android reports a leaked window
        // when an activity is destroyed while its dialog is still showing.
        if (null != mProblemCaseDecribtionDialog) {
            mProblemCaseDecribtionDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Sends the cancel request for one batch code. The progress dialog and the disabled button
     * cover the time until the response arrives.
     */
    private void cancelClaimRecords(String batchNo) {
        MyApplication.getDataApi().cancleClaims(batchNo, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
                // Disabling the button blocks a second cancel request while the first is pending.
                cancelBtn.setEnabled(false);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                cancelBtn.setEnabled(true);
                dismissProgressDialog();
                // The body is parsed as a ResultObject of String. When Utils.checkResult rejects
                // it, the screen stays open with the button already re-enabled.
                ResultObject<String> result = FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultObject<String>>() {
                });
                if (!Utils.checkResult(result, ClaimRecordsDetailActivity.this)) {
                    return;
                }
                showCustomToast("取消理赔成功！");
                cancelBtn.setVisibility(View.GONE);
                // Finishing returns to the previous screen once the cancellation succeeds.
                ClaimRecordsDetailActivity.this.finish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure the user gets a toast and the button is re-enabled, so the cancel can
                // be tried again.
                showCustomToast("取消理赔失败");
                dismissProgressDialog();
                cancelBtn.setEnabled(true);
            }
        });
    }

}
