/*
 * Screen for setting (type "4") or changing (type "5") the online payment password, guarded by an
 * SMS verification code and, for a change, the user's ID number. onCreate binds the views,
 * initParams reads the stored user and the "type" extra, initView shapes the layout for that type,
 * and initListener wires one shared click listener. Tapping the code button calls
 * getConfirmCodeFromLocal, which keeps the server's code in yzNumber. Tapping OK validates the
 * fields against that value, then calls setPayPassword or changePayPassword. The type, mobile and
 * yzNumber fields carry state between these steps, so a code must be requested before OK can pass.
 */
package com.belvalin.kingwishes.controller;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.AES;
import com.belvalin.kingwishes.constants.ConstantsStr;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.belvalin.EmployeeBenefit.data.MD5;
import com.belvalin.EmployeeBenefit.data.bean.ConfirmCodeFromLocal;
import com.belvalin.EmployeeBenefit.data.bean.User;
import com.belvalin.EmployeeBenefit.data.request.ReqChangePayPW;
import com.belvalin.EmployeeBenefit.data.request.ReqSetPayPW;
import com.belvalin.EmployeeBenefit.data.result.ResultObject;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.drawable.Selectors;
import com.belvalin.kingwishes.utils.TextUntil;
import com.belvalin.kingwishes.utils.TimeCountUtil;
import com.belvalin.kingwishes.utils.Utils;

import cz.msebera.android.httpclient.Header;

public class ModifyPayPwdActivity extends BaseActivity {
    @Bind(R.id.btn_tite_back)
    Button btn_tite_back;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.new_confirm)
    EditText new_confirm;
    @Bind(R.id.new_mabutton)
    Button new_mabutton;
    @Bind(R.id.new_pwd)
    EditText new_pwd;
    @Bind(R.id.confirm_new_pwd)
    EditText confirm_new_pwd;
    @Bind(R.id.tv_ok)
    TextView tv_ok;
    @Bind(R.id.phone_number)
    TextView phone_number;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.v_id_number_divider)
    View v_id_number_divider;
    @Bind(R.id.et_id_number)
    EditText et_id_number;
    @Bind(R.id.ll_id_number)
    LinearLayout ll_id_number;
    @Bind(R.id.phone_number_ly)
    LinearLayout phoneNumberLy;
    /**
     * Outer-activity reference used wherever the anonymous handlers need a context, for example
     * Selectors and Utils.checkResult.
     */
    BaseActivity context = ModifyPayPwdActivity.this;
    /**
     * Phone number of the stored user; it is sent with the code request and with both password
     * requests.
     */
    private String mobile;
    /**
     * Code value returned by the last successful code request. It stays null until then, so the OK
     * check against it fails before any code is fetched.
     */
    private String yzNumber;
    /**
     * The "type" intent extra; "4" selects the set path and "5" the change path throughout the
     * screen.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pay_pwd);
        // Binding must happen before initParams, which writes to phone_number and tv_ok. initView
        // relies on type having been read by initParams.
        ButterKnife.bind(this);
        initParams();
        initView();
        initListener();
    }

    @Override
    public void initParams() {
        super.initParams();
        if (getUser_2() != null) {
            mobile = getUser_2().getPhoneNo();
            // Masks the middle of the number by keeping the first three characters and everything
            // from index 7, so "12345678901" shows as "123****8901". A number shorter than seven
            // characters makes substring throw.
            String phone2 = mobile.substring(0, 3);
            String phone3 = phone2 + "****" + mobile.substring(7, mobile.length());
            phone_number.setText(phone3);
        }
        // Builds the OK button's background selector from the app's style color.
        tv_ok.setBackgroundDrawable(Selectors.getBtOkSelector(context, getAppStytleColorInt()));
        type = getIntent().getStringExtra("type");
        //设置或者修改支付密码
        if ("4".equals(type) || "5".equals(type)) {
        } else {
            // Any type other than "4" or "5" shows an error toast and leaves the screen.
            showCustomToast("传入值错误");
            exitFunction();
        }

    }

    @Override
    public void initView() {
        super.initView();
        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));
        btn_tite_back.setVisibility(View.VISIBLE);
        // Type "4" hides the ID-number row and shows the masked phone row; type "5" does the
        // reverse, because a change is checked against the ID number.
        switch (type) {
            case "4":
                tv_title.setText("设置在线支付密码");

                ll_id_number.setVisibility(View.GONE);
                phoneNumberLy.setVisibility(View.VISIBLE);
                break;
            case "5":
                tv_title.setText("修改在线支付密码");
                ll_id_number.setVisibility(View.VISIBLE);
                phoneNumberLy.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // All three buttons share the single listener below, which dispatches on the view id.
        btn_tite_back.setOnClickListener(listener);
        new_mabutton.setOnClickListener(listener);
        tv_ok.setOnClickListener(listener);
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_tite_back:
                    exitFunction();
                    break;
                // For a change, the typed ID number must equal the stored user's ID before a code
                // is even requested. On a mismatch the toast and early return leave the button and
                // its countdown untouched.
                case R.id.new_mabutton:
                    if ("5".equals(type)
                            && !et_id_number.getText().toString().equals(getUser_2().getIdNo())) {
                        showCustomToast("身份证号错误");
                        return;
                    }
                    getConfirmCodeFromLocal(mobile, new_mabutton);
                    break;
                // Checks run in a fixed order and stop at the first failure. Both password fields
                // must be non-empty and equal and at least six characters long; then the code must
                // be non-empty and match; then, for type "5", the ID number is checked. For
                // example, "12345" typed twice passes the equality check but stops at the length
                // check.
                case R.id.tv_ok:
                    if (!TextUntil.isValidate(new_pwd.getText().toString())) {
                        showCustomToast("新密码不能为空");
                        return;
                    }

                    if (!TextUntil.isValidate(confirm_new_pwd.getText().toString())) {
                        showCustomToast("确认新密码不能为空");
                        return;
                    }
                    if (!new_pwd.getText().toString().equals(
                            confirm_new_pwd.getText().toString())) {
                        showCustomToast("新密码与确认新密码不一样");
                        return;
                    }
                    if (new_pwd.getText().toString().length() < 6) {
                        showCustomToast("新密码长度不能小于6位");
                        return;
                    }
                    if (!TextUntil.isValidate(new_confirm.getText().toString())) {
                        showCustomToast("验证码不能为空！");
                        return;
                    }
                    // The entered code is compared by its lowercase MD5 against yzNumber, so it
                    // can only match after getConfirmCodeFromLocal has succeeded and stored a
                    // value.
                    if (!MD5.MD55(new_confirm.getText().toString())
                            .toLowerCase().equals(yzNumber)) {
                        showCustomToast("验证码不正确");
                        return;
                    }
                    if ("5".equals(type)
                            && et_id_number.getText().toString().equals("")) {
                        showCustomToast("身份证不能为空");
                        return;
                    }
                    if ("5".equals(type)
                            && !et_id_number.getText().toString().equals(getUser_2().getIdNo())
                            ) {
                        showCustomToast("身份证号错误");
                        return;
                    }

                    // Sends the request that matches the screen's type. Both request builders read
                    // the input fields again.
                    switch (type) {
                        case "4":
                            setPayPassword();
                            break;
                        case "5":
                            changePayPassword();
                            break;
                        default:
                            showCustomToast("参数错误");
                            exitFunction();
                    }
                    break;
            }
        }
    };

    //设置支付密码
    private void setPayPassword() {
        ReqSetPayPW reqSetPayPW = new ReqSetPayPW();
        // The new password and the code go out as lowercase MD5 hex. The old password is sent
        // empty on this set path.
        reqSetPayPW.setNewPassword(MD5.MD55(new_pwd.getText().toString()).toLowerCase());
        reqSetPayPW.setOldPassword("");
        reqSetPayPW.setPhoneCode(MD5.MD55(new_confirm.getText().toString()).toLowerCase());
        reqSetPayPW.setPhoneNo(mobile);
        reqSetPayPW.setType(type);

        // The progress dialog shown in onStart is dismissed in onFinish, which runs after either
        // onSuccess or onFailure.
        getApp().getDataApi().setPayPassword(reqSetPayPW, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ResultObject<String> result = FastJSONHelper.deserializeAny(responseBody,
                        new TypeReference<ResultObject<String>>() {
                        });
                // When checkResult rejects the parsed result, the handler returns without updating
                // the cache or closing the screen.
                if (!Utils.checkResult(result, context))
                    return;
                User user = getUser_2();
                // Marks the cached user with a non-empty pay password value. The encrypted login
                // cache under "LOGIN_INFO_CACHE" is then rewritten with the AES key from
                // ConstantsStr, so the saved user carries the change.
                user.setPayPassword("123");
                // A failure to serialize, encrypt or save is only printed; the success toast and
                // exit still follow.
                try {
                    String userJson = FastJSONHelper.serialize(user);
                    getXmlPerference().saveKey("LOGIN_INFO_CACHE", AES.encrypt(userJson, ConstantsStr.AES_KEY));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showCustomToast("支付密码设置成功！");
                // Only this set path reports RESULT_OK to the caller; the change path exits
                // without setting a result.
                setResult(RESULT_OK);
                exitFunction();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showCustomToast("支付密码设置失败！");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }

    private void changePayPassword() {
        ReqChangePayPW reqChangePayPW = new ReqChangePayPW();
        reqChangePayPW.setPayPassword(MD5.MD55(new_pwd.getText().toString()).toLowerCase());
        reqChangePayPW.setPhoneCode(MD5.MD55(new_confirm.getText().toString()).toLowerCase());
        // Unlike the password and the code, the ID number is sent as typed, not hashed.
        reqChangePayPW.setCardNo(et_id_number.getText().toString());
        reqChangePayPW.setPhoneNo(mobile);
        reqChangePayPW.setType(type);

        getApp().getDataApi().changePayPassword(reqChangePayPW, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ResultObject<String> result = FastJSONHelper.deserializeAny(responseBody,
                        new TypeReference<ResultObject<String>>() {
                        });
                //判断请求是否成功
                if (!Utils.checkResult(result, context))
                    return;
                showCustomToast("支付密码修改成功！");
                exitFunction();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Any transport failure shows a generic network-error toast. Rejections that
                // arrive as a parsed result are handled by checkResult in onSuccess instead.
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
     * 验证码获取
     */
    private void getConfirmCodeFromLocal(String phone, final Button button) {
        // The request carries the screen's type alongside the phone number.
        getApp().getDataApi().getConfirmCodeFromLocal(phone, type, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ResultObject<ConfirmCodeFromLocal> result = FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultObject<ConfirmCodeFromLocal>>() {
                });
                //判断请求是否成功
                if (!Utils.checkResult(result, context))
                    return;
                // The 60-second countdown with one-second ticks starts on the code button only
                // after a result passes checkResult.
                new TimeCountUtil(ModifyPayPwdActivity.this, 60000L, 1000L, button).start();
                showCustomToast("发送验证码成功!");
                // Keeps the server's code value for the OK check; a later successful request
                // replaces it.
                yzNumber = result.response.code;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showCustomToast("发送验证码失败！");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }
}
