/*
 * Login screen that collects an account and password, hashes the password to lowercase MD5 hex and
 * sends both through MyApplication's data API. A login starts either from the commit button via
 * onClick or from the send/Enter key on the password field, and both paths run the same
 * empty-field checks first. On success the response is cached in preferences and the app's login
 * state is initialised. The user then goes to MainActivity or, when there is no valid phone
 * number, to the phone-binding screen, whose result onActivityResult handles. Text and focus
 * listeners show a clear icon beside each field only while it has text.
 */
package com.belvalin.kingwishes.controller;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.TypeReference;
import com.dalmeto.common.drawable.ShapeFactory;
import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.AES;
import com.belvalin.kingwishes.constants.ConstantsInt;
import com.belvalin.kingwishes.constants.ConstantsStr;
import com.dalmeto.common.utils.BasicUiUtils;
import com.dalmeto.common.utils.DensityUtils;
import com.dalmeto.common.utils.StartActivityUtil;
import com.dalmeto.common.utils.XmlPerference;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.belvalin.EmployeeBenefit.data.MD5;
import com.belvalin.EmployeeBenefit.data.bean.Login;
import com.belvalin.EmployeeBenefit.data.result.ResultObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.utils.MaterialDialogsHelper;
import com.belvalin.kingwishes.utils.TextUntil;
import com.belvalin.kingwishes.utils.Utils;

import cz.msebera.android.httpclient.Header;

public class LoginActivity  extends BaseActivity implements View.OnClickListener {


    /**
     * These fields are package-visible because LoginActivity$$ViewBinder assigns them directly in
     * bind and nulls them in unbind; they stay null until ButterKnife.bind runs.
     */
    EditText mLoginNoInput;
    EditText mLoginPasswordInput;
    Button mLoginCommitBtn;
    ImageView loginNumClear;
    ImageView loginPwdClear;

    /**
     * onActivityResult uses these request codes to tell the phone-binding result from the
     * forgot-password result.
     */
    final int REQ_BIND_PHONE_CODE = 4000;
    final int REQ_FORGET_PWD_CODE = 4001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);// 设置全屏

        setContentView(R.layout.activity_login);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout, and before initView, which dereferences the bound fields.
        ButterKnife.bind(this);
        initParams();
        initView();
    }


    @Override
    public void initParams() {
    }

    @Override
    public void initView() {
        ShapeFactory shapeFactory = new ShapeFactory();
        // 6 dp converted for the device density, e.g. 12 px at density 2.0, passed as the last
        // shape argument of the button's outlined background.
        int paddingPixel = DensityUtils.dp2px(this, 6);
        BasicUiUtils.setBackgroudDrawable(mLoginCommitBtn, shapeFactory.getStokeRoundRectangle(getResources().getColor(R.color.transparent), 1, getResources().getColor(R.color.new_blue), paddingPixel));

        // Prefills the account from getAccount when it is non-empty and puts the cursor at its end
        // so typing continues after it.
        String account = getAccount();
        if(!TextUtils.isEmpty(account)) {
            mLoginNoInput.setText(account);
            mLoginNoInput.setSelection(account.length());
        }

        mLoginPasswordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either the IME send action or a hardware Enter key. Only ACTION_DOWN
                // counts, so one key press, which delivers both down and up events, starts only
                // one login. event can be null for IME actions, hence the null check.
                if(actionId == EditorInfo.IME_ACTION_SEND || (event!=null && event.getKeyCode()==KeyEvent.KEYCODE_ENTER && event.getAction()==KeyEvent.ACTION_DOWN)) {


                    String account = BasicUiUtils.getTextViewStr(mLoginNoInput);
                    if(TextUtils.isEmpty(account)) {
                        MaterialDialogsHelper.showConfirmDialog(LoginActivity.this, "请输入工号！");
                        return false;
                    }
                    String pwd = BasicUiUtils.getTextViewStr(mLoginPasswordInput);
                    if(TextUtils.isEmpty(pwd)) {
                        MaterialDialogsHelper.showConfirmDialog(LoginActivity.this, "请输入密码！");
                        return false;
                    }
                    // The server receives the lowercase hex MD5 of the password rather than the
                    // typed text, the same as the button path.
                    pwd = MD5.MD5(pwd).toLowerCase();
                    login(account, pwd);
                    return false;
                }
                return false;
            }
        });
        LoginNumListener();
        LoginOnFocusChangeListener();
        LoginPwdListener();
    }

    /**
     * 为焦点状态设置监听
     */

    private void LoginOnFocusChangeListener() {
        // Losing focus always hides the account clear icon, even when the field has text. On
        // gaining focus the icon shows only if text is already present.
        mLoginNoInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus && !TextUtils.isEmpty(mLoginNoInput.getText())) {
                    loginNumClear.setVisibility(View.VISIBLE);
                } else {
                    loginNumClear.setVisibility(View.GONE);
                }


            }

        });
    }

    /**
     * 为输入账号监听
     */

    private void LoginNumListener() {
        // The watcher reads the field rather than s. The icon tracks emptiness after every change,
        // including prefilling and setText("") from the clear button.
        mLoginNoInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(mLoginNoInput.getText())) {
                    loginNumClear.setVisibility(View.GONE);
                } else {
                    loginNumClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * 为输入密码设置监听
     */

    private void LoginPwdListener() {
        // Mirrors the account watcher for the password field and its clear icon.
        mLoginPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (TextUtils.isEmpty(mLoginPasswordInput.getText())) {
                    loginPwdClear.setVisibility(View.GONE);
                } else {
                    loginPwdClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Writes the login response to preferences under fixed keys. The user info is serialized to
     * JSON and AES-encrypted with ConstantsStr.AES_KEY; if that step throws, only that key is
     * skipped and the other keys are still written. Tabs and balance config are stored as JSON,
     * while the account, style and logo URL are stored as plain strings.
     */
    void saveLoginInfo(Login result, String account) {


        XmlPerference xmlPerference = getXmlPerference();

        try {
            xmlPerference.saveKey("LOGIN_INFO_CACHE", AES.encrypt(FastJSONHelper.serialize(result.userInfo), ConstantsStr.AES_KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        xmlPerference.saveKey("LOGIN_INFO_CACHE_account", account);
        xmlPerference.saveKey("LOGIN_APP_STYTLE_COLOR",result.style);
        xmlPerference.saveKey("LOGIN_MAIN_TABS",FastJSONHelper.serialize(result.bottomNavigation));
        xmlPerference.saveKey("LOGIN_APP_HOME_LOGO_URL",result.orgLogo);
        //用户自己的额度
        xmlPerference.saveKey("LOGIN_INFO_BALANCECONFIG",FastJSONHelper.serialize(result.newBalanceConfig));
    }

    private void login(final String username, final String password) {
        // The progress dialog shows before the request, and both onSuccess and onFailure dismiss
        // it first so it does not remain on screen.
        showProgressDialog();
        MyApplication.getDataApi().login(username, password, 2, new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseString) {
                        dismissProgressDialog();

                        // Parses the raw response bytes into a ResultObject wrapping Login;
                        // Utils.checkResult, given this activity, decides whether processing
                        // continues.
                        ResultObject<Login> result = FastJSONHelper.deserializeAny(responseString, new TypeReference<ResultObject<Login>>() {});
                        if(Utils.checkResult(result, LoginActivity.this)) {
                            //保存登录信息
                            if (result.response == null || result.response.userInfo == null) {
                                showCustomToast("数据异常");
                                return;
                            }
                            // Caches first, then initialises app-wide login state from the same
                            // userInfo and account, and only then navigates.
                            saveLoginInfo((Login) result.response, username);
                            getApp().initLoginInfoForApp(((Login) result.response).userInfo, username);

                            //判断是否绑定手机号
                            if (TextUntil.isValidate(result.response.userInfo.getPhoneNo())) {
                                StartActivityUtil.startActivity(MainActivity.class, LoginActivity.this);
                                exit();
                            } else {
                                //绑定手机号
                                Bundle bd = new Bundle();
                                bd.putBoolean("isBindPhone", true);
                                StartActivityUtil.startActivityForResult(ModiftyPhoneTwoActivity.class, REQ_BIND_PHONE_CODE, bd,LoginActivity.this);
                            }

                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable throwable) {
                        dismissProgressDialog();
                        // Transport-level failures only show a toast, and the fields keep their
                        // contents so the user can retry.
                        showCustomToast("登录失败！");
                    }
                }

        );
    }

    private void showNetWarning() {
        MaterialDialogsHelper.showDialog(LoginActivity.this, "提示", "网络不可用", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (DialogAction.POSITIVE == which) {
                            if (Build.VERSION.SDK_INT > 13) {
                                startActivityForResult(new Intent(android.provider.Settings.ACTION_SETTINGS), 0);
                            } else {
                                startActivityForResult(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS), 0);
                            }
                        }

                        dialog.dismiss();
                    }
                }
        );
    }

    /**
     * Time in milliseconds of the last back press that showed the exit hint; the starting value 0
     * makes the first press always show the hint.
     */
    private long exitTime = 0;

    @Override
    public void exitFunction() {
        // Exiting takes two presses within 2000 ms. Presses at t=10000 and t=11500 exit. Presses
        // at t=10000 and t=12500 only show the hint again and reset exitTime to 12500.
        if (System.currentTimeMillis() - exitTime > 2000) {
            showCustomToast("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            LoginActivity.this.exit();
        }
    }

    @Override
    public void destoryRes() {
        super.destoryRes();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mLoginCommitBtn:
                // Runs the same checks and hashing as the editor-action path, but with its own
                // empty-account message.
                String account = BasicUiUtils.getTextViewStr(mLoginNoInput);
                if(TextUtils.isEmpty(account)) {
                    MaterialDialogsHelper.showConfirmDialog(LoginActivity.this, "请输入您的身份证号或手机号！");
                    return;
                }
                String pwd = BasicUiUtils.getTextViewStr(mLoginPasswordInput);
                if(TextUtils.isEmpty(pwd)) {
                    MaterialDialogsHelper.showConfirmDialog(LoginActivity.this, "请输入密码！");
                    return;
                }
                pwd = MD5.MD5(pwd).toLowerCase();
                login(account, pwd);
                break;

            case R.id.mLoginForgetPass:
                // Opens the forgot-password screen for a result, so a returned account can refill
                // the account field in onActivityResult.
                StartActivityUtil.startActivityForResult(ForgetPasswordActivity.class, REQ_FORGET_PWD_CODE, LoginActivity.this);

                break;

            /**
             * 清除【账号】输入框
             */
            case R.id.login_num_clear:
                // Clearing the text also fires the watcher, which hides the icon; setting GONE
                // explicitly keeps it hidden regardless of the watcher.
                mLoginNoInput.setText("");
                loginNumClear.setVisibility(View.GONE);

                break;
            /**
             * 清除【密码】输入框
             */
            case R.id.login_pwd_clear:
                mLoginPasswordInput.setText("");
                loginPwdClear.setVisibility(View.GONE);

                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode) {
            case REQ_BIND_PHONE_CODE: {
                // RESULT_VALUE_CHANGED means binding finished, so the flow continues to
                // MainActivity just as a login with a phone number would. Any other result clears
                // the password so it must be typed again, while the data cached by saveLoginInfo
                // stays.
                if(ConstantsInt.RESULT_VALUE_CHANGED == resultCode) {
                    StartActivityUtil.startActivity(MainActivity.class, LoginActivity.this);
                    exit();
                } else {
                    mLoginPasswordInput.setText("");
                }
                break;
            }
            case REQ_FORGET_PWD_CODE: {
                // Fills the account field only when a non-empty account comes back, and leaves the
                // password untouched.
                if(ConstantsInt.RESULT_VALUE_CHANGED == resultCode && data != null) {
                    String account = data.getStringExtra("account");
                    if (!TextUtils.isEmpty(account)) {
                        mLoginNoInput.setText(account);
                    }
                }
                break;
            }
            default: {
                // Request codes not handled here go to the superclass.
                super.onActivityResult(requestCode, resultCode, data);
                break;
            }
        }
    }
}
