/*
 * Shows an authorization text and collects a handwritten signature image. It runs in one of two
 * modes, chosen by EXT_IN_FIRST_TIME_LOGIN. In first-login mode, the text comes from
 * EXT_IN_AUTHORIZED_INFO, and OK returns the signature file path to the caller under
 * EXT_OUT_PIC_PATH. Otherwise, the authorization state and text are fetched from the server, and
 * OK uploads the signature file. Tapping the signature area opens PrintActivity, and the file path
 * it returns is stored in authorizedSrc and previewed. The authorizeStatus field gates every
 * signing action: while it is 1, taps on OK and on the signature area are ignored.
 */
package com.belvalin.kingwishes.controller;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.DateUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.belvalin.EmployeeBenefit.data.StringUtils;
import com.belvalin.EmployeeBenefit.data.bean.Authority;
import com.belvalin.EmployeeBenefit.data.result.ResultObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.drawable.Shapes;
import com.belvalin.kingwishes.utils.ImageUtil;
import com.belvalin.kingwishes.utils.Utils;

import cz.msebera.android.httpclient.Header;

import java.io.File;

public class AuthorizedSignatureActivity extends BaseActivity {

    /**
     * These extras are the caller's inputs. EXT_OUT_PIC_PATH carries the signature path back when
     * the screen was opened in first-login mode.
     */
    public static final String EXT_IN_FIRST_TIME_LOGIN = "EXT_IN_FIRST_TIME_LOGIN";
    public static final String EXT_IN_AUTHORIZED_INFO = "EXT_IN_AUTHORIZED_INFO";
    public static final String EXT_OUT_PIC_PATH = "EXT_OUT_PIC_PATH";
    @Bind(R.id.btn_tite_back)
    Button btn_tite_back;

    @Bind(R.id.tv_title)
    TextView tv_title;

    @Bind(R.id.tv_tite_right)
    TextView tv_tite_right;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.tv_authorization_info)
    TextView tv_authorization_info;

    @Bind(R.id.tv_authorization_date)
    TextView tv_authorization_date;

    @Bind(R.id.tv_authorization_area)
    TextView tv_authorization_area;
    @Bind(R.id.iv_authorization_area)
    ImageView iv_authorization_area;
    @Bind(R.id.tv_ok)
    TextView tv_ok;

    @Bind(R.id.tv_authorization_status)
    TextView tv_authorization_status;

    final int REQ_PRINT_ACTIVITY = 1000;

    /**
     * Stays null until PrintActivity returns a path, and OK refuses to proceed while it is null.
     */
    private String authorizedSrc;
    private boolean firstTimeLogin;
    /**
     * Starts at 1, so outside first-login mode signing stays blocked until the server reports a
     * value other than 1. For example, a failed or rejected fetch leaves it at 1.
     */
    private int authorizeStatus =1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorized_signature);
        ButterKnife.bind(this);

        // initParams runs before initView because initView reads firstTimeLogin to choose the
        // status text and whether OK is shown.
        initParams();
        initView();
        initListener();
    }


    @Override
    public void initParams() {
        super.initParams();

        Intent intent = getIntent();
        if (intent != null) {
            firstTimeLogin = intent.getBooleanExtra(EXT_IN_FIRST_TIME_LOGIN, false);
            if (firstTimeLogin) {
                // In first-login mode no server status is fetched, so 0 is set here to unblock
                // signing and OK.
                authorizeStatus = 0;
               // The text from the intent is rendered as HTML. A missing extra is passed through
               // makeStringNotNull before Html.fromHtml.
               tv_authorization_info.setText(Html.fromHtml(StringUtils.makeStringNotNull(intent.getStringExtra(EXT_IN_AUTHORIZED_INFO))));
            }else {
                getUserAuthority();
            }

        }

    }

    @Override
    public void initView() {
        super.initView();

        // getBalanceConfig runs before balanceConfig is read. The title depends only on whether
        // that map holds the key "4".
        getBalanceConfig();
        if (balanceConfig.containsKey("4")) {
            tv_title.setText(R.string.yfy_money_authorization);
        }else {
            tv_title.setText(R.string.money_authorization);
        }

        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));

        if (firstTimeLogin) {
            tv_authorization_status.setText(R.string.authorization_status_false);
        }
        // The same shape instance is set as the background for both the text placeholder and the
        // image view, so the signature area looks the same before and after an image loads.
        Drawable drawable = Shapes.getSignatureAreaShape(this, Color.parseColor(getAppStytleColor()));
        tv_authorization_area.setBackgroundDrawable(drawable);
        tv_authorization_area.setTextColor(Color.parseColor(getAppStytleColor()));
        iv_authorization_area.setBackgroundDrawable(drawable);

        // OK starts hidden and is shown here only in first-login mode. In the other mode,
        // getUserAuthority reveals it when the status is not 1.
        tv_ok.setVisibility(View.GONE);
        tv_ok.setBackgroundColor(Color.parseColor(getAppStytleColor()));

        if (firstTimeLogin) {
            tv_ok.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // A single listener handles all four views and switches on the view id.
        btn_tite_back.setOnClickListener(onClickListener);
        tv_ok.setOnClickListener(onClickListener);
        iv_authorization_area.setOnClickListener(onClickListener);
        tv_authorization_area.setOnClickListener(onClickListener);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_tite_back:

                    exitFunction();
                    break;

                case R.id.tv_ok:
                    // A return at this point exits onClick early, skipping the break.
                    if (authorizeStatus == 1) return;

                    if (authorizedSrc == null) {
                        showCustomToast("请签字");
                        return;
                    }

                    // In first-login mode nothing is uploaded. The path goes back to the caller,
                    // which handles the signature itself.
                    if (firstTimeLogin) {
                        Intent data = new Intent();
                        data.putExtra(EXT_OUT_PIC_PATH, authorizedSrc);
                        setResult(RESULT_OK, data);
                        exitFunction();
                    }else {
                        submitUserAuthority();
                    }

                    break;

                case R.id.iv_authorization_area:
                case R.id.tv_authorization_area:
                    // Both the text placeholder and the image view open PrintActivity, so the user
                    // can re-sign after a preview is shown.
                    if (authorizeStatus == 1) return;

                    Intent intent = new Intent(AuthorizedSignatureActivity.this, PrintActivity.class);
                    startActivityForResult(intent, REQ_PRINT_ACTIVITY);

                    break;

            }
        }
    };

    /**
     * 获取授权信息及状态
     */
    private void getUserAuthority() {
        // The progress dialog opened in onStart is closed in onFinish, which runs after both
        // success and failure.
        MyApplication.getDataApi().getUserAuthority(new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ResultObject<Authority> resultObject  = FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultObject<Authority>>(){});
                // When checkResult rejects the reply, the method returns early, leaving
                // authorizeStatus at 1 and the screen read-only.
                if (!Utils.checkResult(resultObject, AuthorizedSignatureActivity.this, true, 0)) {

                    return;
                }

                authorizeStatus = resultObject.getResponse().gaveAuthority;

                // Status 1 shows the signed state: a check icon, the server's date, and the stored
                // signature image in place of the placeholder. Any other value shows today's date
                // and reveals OK.
                if (authorizeStatus == 1) {
                    //已授权
                    tv_authorization_status.setText(R.string.authorization_status_true);
                    Drawable topDrawable = getResources()
                            .getDrawable(R.drawable.ic_selected_green);
                    // setCompoundDrawables draws with the drawable's own bounds, so they are set
                    // to its minimum size first, or the icon would not appear.
                    topDrawable.setBounds(0, 0,
                            topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
                    tv_authorization_status.setCompoundDrawables(topDrawable, null, null, null);

                    tv_authorization_date.setText(resultObject.getResponse().authDate);

                    tv_authorization_area.setVisibility(View.GONE);
                    iv_authorization_area.setVisibility(View.VISIBLE);
                    Glide.with(AuthorizedSignatureActivity.this).load(ImageUtil.getRealUrl(resultObject.getResponse().authPic)).fitCenter().into(iv_authorization_area);
                }else {
                    //未授权
                    tv_authorization_status.setText(R.string.authorization_status_false);
                    tv_authorization_date.setText(DateUtil.getDateDayFormat());
                    tv_ok.setVisibility(View.VISIBLE);
                }

                // The authorization text is set for both branches, with a null value turned into a
                // non-null string before HTML parsing.
                tv_authorization_info.setText(Html.fromHtml(StringUtils.makeStringNotNull(resultObject.getResponse().appAuthDec)));

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Without the status this screen cannot work, so a failed fetch shows the status
                // code and closes the screen.
                showCustomToast("获取授权信息失败，请稍候再试" + statusCode);
                exitFunction();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });

    }


    /**
     * 提交授权信息
     */
    private void submitUserAuthority() {
        // The file is checked locally before upload, so a stale path stops with a toast and no
        // request.
        File file = new File(authorizedSrc);
        if (!file.exists()) {
            showCustomToast("图片不存在");
            return;
        }

        MyApplication.getDataApi().submitUserAuthority(file, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();

                showLoadingDialog("提交中");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ResultObject<String> resultObject = FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultObject<String>>(){});
                // The screen closes only when checkResult accepts the reply. Otherwise the user
                // stays on this screen and can submit again.
                if (!Utils.checkResult(resultObject, AuthorizedSignatureActivity.this)) {
                    return;
                }

                showCustomToast("授权成功");
                exitFunction();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // After a network failure the screen stays open, so OK can be tapped again to
                // retry.
                showCustomToast("网络错误" + statusCode);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                dismissProgressDialog();
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQ_PRINT_ACTIVITY:
                // A cancelled result, missing data or a missing "RESULT_FILE_PATH" extra all leave
                // the previous signature in place.
                if (resultCode == RESULT_OK && data != null) {
                    String path = data.getStringExtra("RESULT_FILE_PATH");
                    if (path == null) return;
                    authorizedSrc = path;
                    tv_authorization_area.setVisibility(View.GONE);
                    // The placeholder text is swapped for the image view so the new signature file
                    // can be previewed, scaled to fit the view.
                    iv_authorization_area.setVisibility(View.VISIBLE);
                    Glide.with(this).load(authorizedSrc).fitCenter().into(iv_authorization_area);
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
