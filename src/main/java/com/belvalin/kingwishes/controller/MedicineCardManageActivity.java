/*
 * Shows a card management web page whose address needs a fresh token. onCreate binds views and
 * sets up the toolbar and WebView; getToken then fetches a project URL and a token and loads the
 * index page built from them. The WebViewClient sends non-web schemes to other apps, turns a
 * redirect to the error page into a retry prompt, and shows the add button only on the index page.
 * Back presses step back through WebView history and leave only from its first entry, where the
 * add button is shown again.
 */
package com.belvalin.kingwishes.controller;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.TypeReference;
import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.DensityUtils;
import com.dalmeto.common.utils.log.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.belvalin.EmployeeBenefit.data.bean.MedicineCardToken;
import com.belvalin.EmployeeBenefit.data.result.ResultObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.utils.MaterialDialogsHelper;
import com.belvalin.kingwishes.utils.Utils;

import cz.msebera.android.httpclient.Header;

public class MedicineCardManageActivity extends BaseActivity{
    WebView webView;
    Button btnTiteBack;
    TextView tvTitle;
    Toolbar toolbar;
    TextView tvTiteRight;

    /**
     * INDEX_MAIN is appended to the project URL and followed by the token; a URL containing it is
     * the index page. A URL containing INDEX_ERR means the token was rejected.
     */
    final String INDEX_MAIN="cardManage/index?token=";
    final String INDEX_ERR="/wdZFB/error.jsp";

    /**
     * The prompt currently shown, kept so that a new prompt can replace it.
     */
    MaterialDialog dialog=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.html_view);
        ButterKnife.bind(this);
        initView();
        initListener();
        // The page loads only after getToken succeeds.
        getToken();
    }

    @Override
    public void initView() {
        super.initView();
        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));
        setBodyView();
        //页面右上角按钮
        int width = DensityUtils.dp2px(this,30);
        int height= DensityUtils.dp2px(this,30);
        Toolbar.LayoutParams lp=new Toolbar.LayoutParams(width,height);
        lp.gravity= Gravity.RIGHT;
        lp.rightMargin=DensityUtils.dp2px(this,10);
        tvTiteRight.setLayoutParams(lp);
        tvTiteRight.setBackgroundResource(R.drawable.btn_add_select);
        tvTiteRight.setVisibility(View.VISIBLE);
        tvTitle.setText("理赔卡管理");

    }

    @Override
    public void initListener() {
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(event.getAction()== KeyEvent.ACTION_DOWN &&
                        keyCode== KeyEvent.KEYCODE_BACK){
                    exitFunction();
                    return true;
                }
                return false;
            }
        });
    }

    private void setBodyView() {
        // JavaScript and DOM storage are enabled before the client is set and before any URL
        // loads.
        webView.getSettings().setJavaScriptEnabled(true);//javaScript
        webView.getSettings().setDomStorageEnabled(true);//HTML5需要
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.e(url);
                // Non-web schemes open in another app. CATEGORY_BROWSABLE with a null component
                // and selector limits the match to activities that accept browsable links for that
                // data. If no app matches, returning false hands the URL back to the WebView.
                if (!url.startsWith("http://") && ! url.startsWith("https://")) {
                    final Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(Uri.parse(url));
                    intent.setComponent(null);
                    intent.setSelector(null);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        LogUtils.e(e.getMessage(), e);
                        return false;
                    }
                } else {
                    // The error page is not loaded; instead the user is asked whether to fetch a
                    // new token.
                    if (url.indexOf(INDEX_ERR) != -1) {
                        showTokenErr("token失效，重新获取?");
                    } else {
                        // The add button is shown only on the index page.
                        if (url.contains(INDEX_MAIN)) {
                            tvTiteRight.setVisibility(View.VISIBLE);
                        } else {
                            tvTiteRight.setVisibility(View.GONE);
                        }
                        webView.loadUrl(url);
                    }
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

                // Any SSL error cancels the load.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Uses the fixed title when the page has none.
                tvTitle.setText(view.getTitle()==null?"理赔卡管理":view.getTitle());
            }
        });

        WebSettings seting = webView.getSettings();
        seting.setBuiltInZoomControls(false);
        // GBK is used for pages that declare no encoding.
        seting.setDefaultTextEncodingName("gbk");

    }

    public void getToken() {
        MyApplication.getDataApi().getAuthorityToken(new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog shown here is dismissed on both success and failure.
                showProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dismissProgressDialog();
                ResultObject<MedicineCardToken> result =
                        FastJSONHelper.deserializeAny(responseBody,
                        new TypeReference<ResultObject<MedicineCardToken>>(){} );
                if(Utils.checkResult(result,MedicineCardManageActivity.this)){
                    webView.loadUrl(result.response.projectUrl
                        +INDEX_MAIN+result.response.authorityToken);

                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissProgressDialog();
                // A failed request offers the same retry prompt as a rejected token.
                showTokenErr("加载失败，重新获取？");

            }
        });

    }

    /**
     * @param msg 提示框信息
     *
     * */
    void showTokenErr(final String msg){
        // Dismisses any open prompt first so only one is shown.
        if (dialog!= null && dialog.isShowing()) {
            dialog.dismiss();
        }

        dialog= MaterialDialogsHelper.showDialog(MedicineCardManageActivity.this,
                "提示", msg, "取消", "确定", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        // The negative action fetches a new token; any other action leaves through
                        // exitFunction.
                        if (DialogAction.NEGATIVE == which) {
                            getToken();
                        } else {
                            exitFunction();
                        }
                    }
                });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_tite_back:
                exitFunction();
                break;
            case R.id.tv_tite_right:
                // Calls the page's own add() function by loading a javascript: URL.
                webView.loadUrl("javascript:add()");
                break;

        }
    }

    @Override
    public void exitFunction() {
        if (webView != null) {

            //webView结束页面
            if (!TextUtils.isEmpty(webView.getUrl())) {
                // Index 0 is the first page loaded, so back leaves the activity from there.
                if (webView.copyBackForwardList().getCurrentIndex() == 0) {
                    super.exitFunction();
                } else {
                    // The target index is read before goBack changes the list. Example: history
                    // [index, detail] at index 1 gives targetIndex 0, so the add button is shown
                    // again.
                    int targetIndex = webView.copyBackForwardList().getCurrentIndex() - 1;
                    if (webView.canGoBack()) {
                        webView.goBack();
                    }
                    if (targetIndex == 0) {
                        tvTiteRight.setVisibility(View.VISIBLE);
                    } else {
                        tvTiteRight.setVisibility(View.GONE);
                    }
                }
            } else {
                super.exitFunction();
            }
        } else {
            super.exitFunction();
        }
    }
}
