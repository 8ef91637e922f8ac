/*
 * Shows a claim notice web page in a WebView, building the URL from a "pdfFile" intent extra plus
 * the current user id and a hash of the session token. onCreate binds the views and calls
 * initView, which colours the toolbar, sets the title and then calls setBodyView to configure the
 * WebView and start the load. Links with http or https stay inside the WebView; other schemes are
 * handed to the system, and pages with SSL errors are not loaded.
 */
package com.belvalin.kingwishes.controller;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmeto.common.utils.log.LogUtils;
import com.belvalin.EmployeeBenefit.data.MD5;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.base.BaseActivity;

public class HtmlViewActivity extends BaseActivity {
    public static boolean isHavePhoneNo;
    WebView webView;
    Button btnTiteBack;
    TextView tvTitle;
    Toolbar toolbar;

    private String pdfFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.html_view);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        super.initView();

        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));
        tvTitle.setText(R.string.claim_detail);

        if(!isHavePhoneNo){
            tvTitle.setText("理赔通知书");
        }else {
            tvTitle.setText("理赔通知书");
        }
        setBodyView();

    }

    @Override
    public void exit() {
        super.exit();
    }

    private void setBodyView() {

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//设置支持js脚本语言
        webSettings.setDomStorageEnabled(true);
        // The page address is taken from the launching intent; the activity needs a "pdfFile"
        // extra for the load below.
        pdfFile = getIntent().getStringExtra("pdfFile");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web links are loaded into this same WebView. Any other scheme, such as tel: or
                // mailto:, is sent out as an ACTION_VIEW intent.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    webView.loadUrl(url);
                } else {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        LogUtils.e(e.getMessage(), e);
                        // When no app handles the scheme, returning false lets the WebView attempt
                        // the URL itself instead of silently dropping it.
                        return false;
                    }
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // Cancelling stops the page load whenever its certificate check fails.
                handler.cancel();
            }
        });
        // Starts the page at 100% scale; zoom controls are enabled next so the user can still
        // change it.
        webView.setInitialScale(100);

        webSettings.setBuiltInZoomControls(true);
        // Pages that do not declare their own charset are decoded as GBK.
        webSettings.setDefaultTextEncodingName("gbk");

        // Query parameters are appended with a leading "?", so pdfFile is expected to have no
        // query string of its own; the token is sent as its lower-cased MD5 form, not as plain
        // text.
        webView.loadUrl(pdfFile + "?userId=" + MyApplication.getmInstance().userId + "&token=" + MD5.MD55(
                MyApplication.getmInstance().token).toLowerCase());


    }

    /**
     * Called by the binder when the back button is tapped.
     */
    public void onClick() {
        exit();
    }

}
