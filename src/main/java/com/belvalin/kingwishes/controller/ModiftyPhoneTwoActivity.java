/*
 * Screen that either binds a phone number to the current user or changes the existing one, chosen
 * by the isBindPhone intent extra. onCreate binds views, reads the mode, lays out that mode's
 * fields and attaches the consent checkbox listener. The code button validates the number,
 * requests a verification code and starts a countdown on success. The submit button validates the
 * inputs and calls either checkPhoneNumber, which goes on to the password page, or
 * submitPhoneNumber, which updates and stores the user. Checking the consent box fetches authority
 * info and may open a signature page, whose result returns through onActivityResult.
 */
package com.belvalin.kingwishes.controller;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.AES;
import com.belvalin.kingwishes.constants.ConstantsInt;
import com.belvalin.kingwishes.constants.ConstantsStr;
import com.dalmeto.common.utils.BasicUiUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.belvalin.EmployeeBenefit.data.bean.Authority;
import com.belvalin.EmployeeBenefit.data.bean.User;
import com.belvalin.EmployeeBenefit.data.result.ResultObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.controller.set.ModifyLoginPWDActivity;
import com.belvalin.kingwishes.drawable.Selectors;
import com.belvalin.kingwishes.utils.MaterialDialogsHelper;
import com.belvalin.kingwishes.utils.TextUntil;
import com.belvalin.kingwishes.utils.TimeCountUtil;
import com.belvalin.kingwishes.utils.Utils;

import cz.msebera.android.httpclient.Header;

public class ModiftyPhoneTwoActivity extends BaseActivity {

    Button btnTiteBack;
    TextView tvTitle;
    TextView tvTiteRight;
    Toolbar toolbar;
    TextView tv_customer_service;  //客户服务热线电话号码
    TextView warningText2;
    LinearLayout ll_warning_2;
    EditText new_phone;  //手机号码
    EditText new_confirm;   //验证码
    Button new_mabutton; //获取验证码
    CheckBox cb_warning;       //选择警告
    TextView warningText;     //警告内容
    LinearLayout ll_warning; //警告栏
    Button ModiftyNewPhone; //修改手机号码
    EditText et_id_number;
    LinearLayout ll_id_number;
    View v_id_number_divider;

    /**
     * Chooses between the bind flow (true) and the change flow (false). It is set once in
     * initParams and read by initView and onClick.
     */
    boolean isBindPhone = false;

    /**
     * Request codes that let onActivityResult tell the password page's result from the signature
     * page's.
     */
    final int REQ_CHANGE_PASSWORD = 4000;
    final int REQ_SIGNATURE = 4001;

    /**
     * Path returned by the signature page. It stays null until a signature succeeds and is
     * forwarded to the password page only when set.
     */
    private String authorizedSrc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phone_two);
        // Binding must happen before initView, which uses the bound fields right away.
        ButterKnife.bind(this);
        initParams();
        initView();
        initListener();
    }

    @Override
    public void initParams() {
        if (getIntent() != null) {
            isBindPhone = getIntent().getBooleanExtra("isBindPhone", false);
        }
        if (isBindPhone) { //绑定手机号
            getUser_2();
            // In bind mode the LOGIN_INFO_CACHE entry is deleted before any input is taken.
            getXmlPerference().removeKey("LOGIN_INFO_CACHE");
        }
        // Without a user object nothing on this screen can be validated, so a missing-data toast
        // is shown and exitFunction is called. initView and initListener still run afterwards in
        // onCreate.
        if (getUser_2() == null) {
            showCustomToast("数据缺失");
            exitFunction();
        }
    }

    @Override
    public void initView() {
        // getBalanceConfig is called before the mode branch below, which reads balanceConfig.
        initSystemBarTint(Color.parseColor(getAppStytleColor()));
        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));
        getBalanceConfig();


        // Bind mode shows the consent row and hides the ID-number row. Change mode does the
        // reverse and requires an ID number that matches the stored one.
        if (isBindPhone) {
            tvTitle.setText("绑定手机号");
            ll_warning.setVisibility(View.VISIBLE);
            warningText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

            ll_id_number.setVisibility(View.GONE);
            v_id_number_divider.setVisibility(View.GONE);
            // Only the hint changes here; the reserved-number match for flag 1 is enforced in
            // onClick.
            if (getUser_2() != null && getUser_2().getReservedMobileFlag() == 1) {
                new_phone.setHint("请输入手机号");
            }


            // The second consent row appears only when the user has authorAndDecs text. Its label
            // depends on whether balanceConfig has key "4", the same test that picks the page
            // title when warningText2 is tapped.
            if (getUser_2() != null && !TextUtils.isEmpty(getUser_2().getAuthorAndDecs())) {
                if (balanceConfig.containsKey("4"))
                    warningText2.setText(R.string.yfy_money_authorization);
                else
                    warningText2.setText(R.string.money_authorization);
                ll_warning_2.setVisibility(View.VISIBLE);
                warningText2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            } else {
                ll_warning_2.setVisibility(View.GONE);
            }
        } else {
            tvTitle.setText("修改手机号");
            ll_warning.setVisibility(View.GONE);
            ll_warning_2.setVisibility(View.GONE);
            ll_id_number.setVisibility(View.VISIBLE);
            v_id_number_divider.setVisibility(View.VISIBLE);
        }
        // In both modes the submit button's background is a selector built from the theme colour.
        BasicUiUtils.setBackgroudDrawable(ModiftyNewPhone,
                Selectors.getBtOkSelector(mImplContext, getAppStytleColorInt()));

        tv_customer_service.setText(getServicePhone());
    }

    @Override
    public void initListener() {
        super.initListener();
        // Only the checkbox needs a listener here, because the click handlers are set by the view
        // binder.
        cb_warning.setOnCheckedChangeListener(onCheckedChangeListener);
    }


    /**
     * Only a change to checked calls authorized. Unchecking does nothing, including the
     * setChecked(false) calls made on failure or after a cancelled signature, so resetting the box
     * never starts another request.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.cb_warning:
                    if (isChecked)
                        authorized();
                    break;
            }
        }
    };

    /**
     * 获取验证码，成功后按钮开始倒计时
     */
    private void confirmPhoneByVolley(String new_phone, final Button new_mabutton) {
        // The progress dialog is dismissed in both onSuccess and onFailure rather than in
        // onFinish.
        MyApplication.getDataApi().getConfirmCodeFromCloud(new_phone, new AsyncHttpResponseHandler() {

            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dismissProgressDialog();
                ResultObject<String> resultObject = FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultObject<String>>() {
                });
                // A rejected result ends here, so the countdown never starts for a number the
                // server refused.
                if (!Utils.checkResult(resultObject, ModiftyPhoneTwoActivity.this)) {
                    return;
                }

                //发送请求，获取验证码成功以后，才显示获取验证码倒计时，防止前面提示手机号码为空，但是还显示强制倒计时
                timeCountUtil = new TimeCountUtil(ModiftyPhoneTwoActivity.this, 60000, 1000, new_mabutton);
                // The timer is kept in a field so destoryRes can cancel it. Each successful
                // request creates a new timer for the same button.
                timeCountUtil.start();
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissProgressDialog();
                showCustomToast("网络错误：" + statusCode);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }


    /**
     * 修改手机号
     */
    private void submitPhoneNumber() {
        // The three inputs are read at call time; onClick has already checked them, including that
        // the ID number equals the stored one.
        String new_phone = this.new_phone.getText().toString();
        String code = this.new_confirm.getText().toString();
        String idNo = this.et_id_number.getText().toString();

        MyApplication.getDataApi().submitPhoneNumber(new_phone, code, idNo, new AsyncHttpResponseHandler() {
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dismissProgressDialog();
                ResultObject<User> resultObject = FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultObject<User>>() {
                });
                // A null or rejected result leaves the local user untouched and the screen open.
                if (resultObject == null || !Utils.checkResult(resultObject, ModiftyPhoneTwoActivity.this)) {

                    return;
                }
                // Only phoneNo is copied from the response. The rest of the local user is kept and
                // then saved as AES-encrypted JSON under LOGIN_INFO_CACHE.
                getUser_2().phoneNo = resultObject.response.phoneNo; //更新保存的手机号码

                // A failure to serialize, encrypt or save is only printed. The success result,
                // toast and exit still follow even if the cache was not updated.
                try {
                    getXmlPerference().saveKey("LOGIN_INFO_CACHE",
                            AES.encrypt(FastJSONHelper.serialize(getUser_2()), ConstantsStr.AES_KEY));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // RESULT_VALUE_CHANGED tells the caller the number changed before this screen
                // closes.
                setResult(ConstantsInt.RESULT_VALUE_CHANGED);
                showCustomToast("手机号修改成功!");
                exitFunction();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissProgressDialog();
                showCustomToast("网络错误");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 新绑定手机号码校验
     */
    private void checkPhoneNumber() {
        String new_phone = this.new_phone.getText().toString();
        String code = this.new_confirm.getText().toString();

        // Unlike the code and submit requests, this one dismisses the progress dialog in onFinish,
        // so the early return on a rejected result still closes it.
        MyApplication.getDataApi().checkPhoneNumber(new_phone, code, new AsyncHttpResponseHandler() {
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ResultObject<User> resultObject = FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultObject<User>>() {
                });
                if (!Utils.checkResult(resultObject, ModiftyPhoneTwoActivity.this)) {
                    return;
                }

                // The returned wdid replaces the local one before refObject is called with the
                // updated user.
                getUser_2().setWdid(resultObject.getResponse().getWdid()); //更新用户id
                MyApplication.getmInstance().refObject(getUser_2(), null);

                // 手机号绑定后，直接到修改密码页
                Intent intent = new Intent(ModiftyPhoneTwoActivity.this, ModifyLoginPWDActivity.class);
                intent.putExtra("isNeed2Main", true);
                intent.putExtra("phone", ModiftyPhoneTwoActivity.this.new_phone.getText().toString());
                if (authorizedSrc != null)
                    intent.putExtra("EXT_AUTH_PIC", authorizedSrc);
                startActivityForResult(intent, REQ_CHANGE_PASSWORD);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showCustomToast("网络错误");
            }

            @Override
            public void onFinish() {
                super.onFinish();

                dismissProgressDialog();
            }
        });
    }

    /**
     * 获取授权信息，需要授权时进入签名页
     */
    private void authorized() {
        // Called each time the consent box becomes checked. The box is unchecked again when the
        // result check fails or the request fails.
        MyApplication.getDataApi().getUserAuthority(new AsyncHttpResponseHandler() {

            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ResultObject<Authority> resultObject = FastJSONHelper.deserializeAny(responseBody,
                        new TypeReference<ResultObject<Authority>>() {
                        });
                if (!Utils.checkResult(resultObject, ModiftyPhoneTwoActivity.this, false, 0)) {
                    cb_warning.setChecked(false);
                    return;
                }
                Authority authority = resultObject.getResponse();
                // Only orgAuth == 1 opens the signature page, which receives the appAuthDec text.
                // Any other value leaves the box checked with no signature, so authorizedSrc stays
                // null.
                if (authority.orgAuth == 1) {
                    Intent intent = new Intent(ModiftyPhoneTwoActivity.this, AuthorizedSignatureActivity.class);
                    intent.putExtra("EXT_IN_FIRST_TIME_LOGIN", true);
                    intent.putExtra("EXT_IN_AUTHORIZED_INFO", resultObject.getResponse().appAuthDec);
                    startActivityForResult(intent, REQ_SIGNATURE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showCustomToast("获取授权信息失败，请稍候再试");
                cb_warning.setChecked(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                dismissProgressDialog();
            }
        });
    }

    TimeCountUtil timeCountUtil = null;

    /**
     * One handler serves all five clickable views wired by the view binder, switched on the view
     * id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_tite_back:
                exitFunction();
                break;
            case R.id.new_mabutton:   //验证号码
                // A number passes only if TextUntil.isValidate accepts it and it is exactly 11
                // characters. For example, 12345678901 passes the length test and 1234567890 fails
                // it.
                if (!TextUntil.isValidate(this.new_phone.getText().toString())
                        || this.new_phone.getText().length() != 11) {
                    MaterialDialogsHelper.showConfirmDialog(this, "请输入正确的手机号码");
                    return;
                }
                if (this.isBindPhone) {
                    if (getUser_2() == null)
                        return;
                    // When the reserved-mobile flag is 1, a code is requested only for the
                    // reserved number. Any other entry is refused before a request goes out.
                    if (getUser_2().getReservedMobileFlag() == 1
                            && !this.new_phone.getText().toString().equals(getUser_2().getReservedMobile())) {
                        showCustomToast("您输入的手机号与预留手机号不一致,请重新输入");
                        return;
                    }
                }
                confirmPhoneByVolley(this.new_phone.getText().toString(), this.new_mabutton);
                break;
            case R.id.ModiftyNewPhone:
                // Checks run in a fixed order. Mode-specific checks come first: the consent box
                // and reserved number when binding, or the ID number being present and equal to
                // the stored one when changing. Then come the phone format and a non-empty code.
                // The first failure shows its message and stops.
                if (getUser_2() == null)
                    return;
                if (this.isBindPhone) {
                    if (!this.cb_warning.isChecked()) {
                        MaterialDialogsHelper.showConfirmDialog(this, "请选择并阅读“平台授权声明书”!");
                        return;
                    }
                    if (getUser_2().getReservedMobileFlag() == 1
                            && !this.new_phone.getText().toString().equals(getUser_2().getReservedMobile())) {
                        showCustomToast("您输入的手机号与预留手机号不一致,请重新输入");
                        return;
                    }
                } else {
                    if (!TextUntil.isValidate(this.et_id_number.getText().toString())) {
                        MaterialDialogsHelper.showConfirmDialog(this, "请输入身份证号");
                        return;
                    }
                    if (!this.et_id_number.getText().toString().equals(getUser_2().getIdNo())) {
                        MaterialDialogsHelper.showConfirmDialog(this, "身份证号错误");
                        return;
                    }
                }
                if (!TextUntil.isValidate(this.new_phone.getText().toString())
                        || this.new_phone.getText().length() != 11) {
                    MaterialDialogsHelper.showConfirmDialog(this, "请输入正确的手机号码");
                    return;
                }
                if (!TextUntil.isValidate(this.new_confirm.getText().toString())) {
                    MaterialDialogsHelper.showConfirmDialog(this, "请输入获取的验证码");
                    return;
                }
                // Binding verifies the number and continues to set a password, while changing
                // submits the new number together with the ID number.
                if (isBindPhone) {
                    checkPhoneNumber();
                } else {
                    submitPhoneNumber();
                }
                break;
            case R.id.warningText:
                if (getUser_2() == null)
                    return;
                // The statement page opens with the user's authStatement as its url extra.
                Intent intent = new Intent(this, SimpleWebActivity.class);
                intent.putExtra("mode", SimpleWebActivity.MODE_INPUT);
                intent.putExtra("title", "平台授权说明书");
                intent.putExtra("url", getUser_2().getAuthStatement());
                startActivity(intent);
                break;
            case R.id.warningText2:
                if (getUser_2() == null)
                    return;
                intent = new Intent(this, SimpleWebActivity.class);
                intent.putExtra("mode", SimpleWebActivity.MODE_INPUT_TEXT);
                intent.putExtra("url", getUser_2().getAuthorAndDecs());
                // The title follows the same key "4" test as initView, so the row label and the
                // page title match.
                if (balanceConfig.containsKey("4"))
                    intent.putExtra("title", getResources().getString(R.string.yfy_money_authorization));
                else
                    intent.putExtra("title", getResources().getString(R.string.money_authorization));
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For REQ_CHANGE_PASSWORD, a changed result is passed on and the screen always closes. For
        // REQ_SIGNATURE, the returned path is kept on success; otherwise the consent box is
        // unchecked, which blocks submitting in bind mode again.
        switch (requestCode) {
            case REQ_CHANGE_PASSWORD:
                if (resultCode == ConstantsInt.RESULT_VALUE_CHANGED) {
                    setResult(ConstantsInt.RESULT_VALUE_CHANGED);
                }
                exitFunction();
                break;
            case REQ_SIGNATURE:
                if (resultCode == Activity.RESULT_OK) {
                    authorizedSrc = data.getStringExtra("EXT_OUT_PIC_PATH");
                } else {
                    cb_warning.setChecked(false);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void destoryRes() {
        // Stops a running countdown so it does not keep updating the button after the screen is
        // torn down. timeCountUtil is null if no code was ever requested successfully.
        if (timeCountUtil != null) {
            timeCountUtil.cancel();
        }
        super.destoryRes();
    }
}
