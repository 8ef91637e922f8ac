/*
 * Shows the signed-in user's account details: the masked phone number twice, the email or a
 * placeholder, and a pay-password entry labelled "set" or "modify" depending on whether a pay
 * password exists. onCreate binds the views, then initParams works out havePayPassword, then
 * initView colours the toolbar, picks the label and fills the text through loadData. onClick opens
 * the sub-screens. The phone-change and pay-password screens are started for a result, and
 * onActivityResult uses that result to refresh the text. The inherited mUser is cleared before
 * getUser_2 is read again.
 */
package com.belvalin.kingwishes.controller.set;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmeto.common.utils.StartActivityUtil;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.controller.ModifyPayPwdActivity;

/**
 * @desc 账户及安全界面
 */
public class AccountAndSecurityActivity extends BaseActivity {

    /**
     * True when the user's pay password is neither null nor empty. It picks both the label and the
     * "type" extra sent to the pay-password screen.
     */
    boolean havePayPassword;
    Toolbar toolbar;
    TextView tvTitle;
    TextView employeeAccountTv;
    TextView mailTv;
    TextView phoneNumberTv;
    /**
     * Result code that child screens return when account data changed. Here it triggers a reload
     * only for the phone-change request.
     */
    public static final int RESULT_VALUE_CHANGED = 50000;
    /**
     * The two request codes tell the returning screens apart in onActivityResult.
     */
    final int REQ_MODIFTYPHONEONEACTIVITY_CODE = 4000;
    final int REQ_MODIFTY_PAY_PW_ACTIVITY_CODE = 4001;
    TextView recoverPaymentPasswordTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);
        ButterKnife.bind(this);
        initParams();
        initView();
    }

    @Override
    public void initParams() {
        super.initParams();
        // The cached user is cleared before getUser_2() is read. onRestart re-runs this, so the
        // pay-password state is re-read after returning from other screens.
        mUser = null;
        if (getUser_2().getPayPassword() == null || getUser_2().getPayPassword().equals("")) {
            havePayPassword = false;
        } else {
            havePayPassword = true;
        }
    }

    @Override
    public void initView() {
        super.initView();
        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));

        tvTitle.setText(R.string.account_and_security);
        // onRestart updates havePayPassword but does not come back here, so this label changes
        // later only through onActivityResult.
        if (havePayPassword) {
            recoverPaymentPasswordTv.setText("修改在线支付密码");
        } else {
            recoverPaymentPasswordTv.setText("设置在线支付密码");
        }
        loadData();
    }


    private void loadData() {
        // The account line and the phone line both show the same masked number from getPhoneNo.
        employeeAccountTv.setText(getPhoneNo());
        phoneNumberTv.setText(getPhoneNo());
        // A null or empty email shows a fixed placeholder instead.
        mailTv.setText(TextUtils.isEmpty(getUser_2().getEmail()) ? "未填写" : getUser_2().getEmail());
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
            case R.id.modify_phone_number_rl:
                // Started for a result so that a changed phone number can be reloaded on return.
                StartActivityUtil.startActivityForResult(ModifyPhoneNumActivity.class, REQ_MODIFTYPHONEONEACTIVITY_CODE, this);
                break;
            case R.id.modify_login_password_rl:
                StartActivityUtil.startActivity(ModifyLoginPWDActivity.class, this);
                break;
            case R.id.recover_payment_password_rl:
                // Sends "type" "5" when a pay password already exists and "4" when it does not.
                Bundle bundle1 = new Bundle();
                if (havePayPassword) {
                    bundle1.putString("type", "5");
                } else {
                    bundle1.putString("type", "4");
                }
                StartActivityUtil.startActivityForResult(ModifyPayPwdActivity.class, REQ_MODIFTY_PAY_PW_ACTIVITY_CODE, bundle1, this);
                break;
            // Tapping the email text opens RecoverPayPasswordActivity and expects no result.
            case R.id.mail_tv:
                StartActivityUtil.startActivity(RecoverPayPasswordActivity.class, this);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_MODIFTYPHONEONEACTIVITY_CODE) {
            // Any other result code leaves the shown data as it is. Clearing mUser lets loadData
            // read the new phone number.
            if (RESULT_VALUE_CHANGED == resultCode) {
                mUser = null;
                loadData();
            }
        } else if (requestCode == REQ_MODIFTY_PAY_PW_ACTIVITY_CODE) {
            // On RESULT_OK, marks a pay password as set and switches to the "modify" label without
            // re-reading the user.
            if (Activity.RESULT_OK == resultCode) {
                recoverPaymentPasswordTv.setText("修改在线支付密码");
                havePayPassword = true;
            }
        }
    }

    /**
     * 处理后的手机号码
     */
    private String getPhoneNo() {
        // Keeps the first three characters, replaces indexes 3 to 6 with four asterisks and keeps
        // everything from index 7. For example, "13812345678" becomes "138****5678". The number
        // needs at least seven characters, or substring throws.
        return getUser_2().getPhoneNo().substring(0, 3) + "****" + getUser_2().getPhoneNo().substring(7, getUser_2().getPhoneNo().length());
    }

    @Override
    protected void onRestart() {
        // Runs only initParams, so the views keep their current text.
        super.onRestart();
        initParams();
    }
}
