/*
 * Hosts a WebView whose content is chosen by the integer "mode" extra. onCreate binds views, then
 * initParams picks the title and page for the mode and starts loading. initView then sets the
 * WebView client and settings, and initListener wires the back button, the right title text and
 * the WebView's back key. Most modes build their address through openUrlAuto, which appends the
 * signed-in user's ID and token and optionally the theme colour. An unknown or missing mode shows
 * a toast and leaves.
 */
package com.belvalin.kingwishes.controller;

import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmeto.common.utils.log.LogUtils;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.base.BaseActivity;

public class SimpleWebActivity extends BaseActivity {
    Toolbar toolbar;
    Button btn_tite_back;
    TextView tv_title;
    WebView wv_webView;
    TextView tv_tite_right;

    /**
     * Mode values read from the "mode" extra. 0, the default when the extra is absent, matches
     * none of them and falls to the default branch.
     */
    public static final int MODE_SIGN_ARCHIVES = 1;//个人档案
    public static final int MODE_SIGN_MEASUREMENT = 2;//体征检测
    public static final int MODE_SIGN_RECORD = 3;//体征记录
    public static final int MODE_SAN_JING = 4;//三金查询
    public static final int MODE_INPUT = 5;//填写
    public static final int MODE_INPUT_TEXT = 6;//填写
    public static final int MODE_LOAD_URL = 7;//加载固定地址的网页


    /**
     * Set once in initParams and read again by titleRightListener to decide whether the right
     * title text does anything.
     */
    private int mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_web);
        ButterKnife.bind(this);
        initParams();
        initView();
        initListener();
    }

    @Override
    public void initParams() {
        super.initParams();

        if (getIntent() != null) {
            mode = getIntent().getIntExtra("mode", 0);
        }

        switch (mode) {
            case MODE_SIGN_ARCHIVES:
                ///////////////////个人档案///////////////////////////////////////////////////////////
                tv_title.setText("我的档案");
                getApp();
                // Modes 1 and 3 load the same archive page; only the title differs.
                openUrlAuto(MyApplication.getDataApi().getUrl("rest/h5/signMeasurement/archives_xuetang"), true);
                break;
            case MODE_SIGN_MEASUREMENT:
                /////////////////体征检测/////////////////////////////////////////////////////////////
                tv_title.setText("体征测量");
                getApp();
                openUrlAuto(MyApplication.getDataApi().getUrl("rest/h5/signMeasurement/index"), true);

                // Only this mode shows the right title text, which opens the record screen through
                // titleRightListener.
                tv_tite_right.setVisibility(View.VISIBLE);
                tv_tite_right.setText("记录");
                tv_tite_right.setOnClickListener(listener);
                break;
            case MODE_SIGN_RECORD:
                ////////////////体征记录////////////////////////////////////////////////////////////
                tv_title.setText("记录");
                getApp();
                openUrlAuto(MyApplication.getDataApi().getUrl("rest/h5/signMeasurement/archives_xuetang"), true);
                break;
            case MODE_SAN_JING:
                //////////////三金查询//////////////////////////////////////////////////////////////
                tv_title.setText("三金查询");
                // Without a stored token the query cannot be made, so the screen toasts, exits and
                // returns before any URL is built.
                if (getUser_2().getSmUserToken() == null || getUser_2().getSmUserToken().equals("")) {
                    showCustomToast("请先进行市民云授权");
                    exitFunction();
                    return;
                }

                // Built by hand, with the username in the path and the token as the only query
                // parameter. It does not go through openUrlAuto, so no user ID or skin is added.
                String url = "http://api.eshimin.com/api/v2/person/ss/" + getUser_2().getSmUsername();

                String requestUrl = url + "?access_token=" + getUser_2().getSmUserToken();
                openUrl(requestUrl);
                break;
            case MODE_INPUT:
                ///////////////////填写///////////////////////////////////////////////////////////
                tv_title.setText(getIntent().getStringExtra("title"));
                // The caller supplies both the title and the page address; no theme colour is
                // appended.
                openUrlAuto(getIntent().getStringExtra("url"), false);
                break;
            case MODE_INPUT_TEXT:
                ///////////////////填写///////////////////////////////////////////////////////////
                tv_title.setText(getIntent().getStringExtra("title"));
                // Here the "url" extra carries HTML markup rather than an address, and it is
                // rendered as UTF-8 with no base URL.
                wv_webView.loadDataWithBaseURL(null, getIntent().getStringExtra("url"), "text/html", "UTF-8", null);
                break;
            case MODE_LOAD_URL:
                ///////////////////填写///////////////////////////////////////////////////////////
                tv_title.setText(getIntent().getStringExtra("title"));
                // The address is loaded unchanged, without the user ID and token that openUrlAuto
                // adds.
                wv_webView.loadUrl(getIntent().getStringExtra("url"));
                break;
            default:
                showCustomToast("mode入参错误");
                exitFunction();
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));
        WebViewClient client = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.e(url);
                view.loadUrl(url);// 根据传入的参数再去加载新的网页
                return true;// 表示当前WebView可以处理打开新网页的请求，不用借助系统浏览器
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                handler.cancel(); // 证书无效时终止加载
            }
        };
        wv_webView.setWebViewClient(client);
        WebSettings mSettings = wv_webView.getSettings();
        mSettings.setJavaScriptEnabled(true); // 支持js
        // 设置允许JS弹窗
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mSettings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        mSettings.setAllowFileAccess(true); // 是否可访问本地文件，默认值 true
        /*** -- enable flash --- */
        mSettings.setPluginState(WebSettings.PluginState.ON);

        // 设置是否启用了DOM 本地存储
        mSettings.setDomStorageEnabled(true);

        /** -- load 顺序 -- ***/
        mSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // -- 不使用宽视窗
        mSettings.setUseWideViewPort(false);
        // 默认缓存模式
        mSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }


    @Override
    public void initListener() {
        super.initListener();
        btn_tite_back.setOnClickListener(listener);
        tv_tite_right.setOnClickListener(listener);
        wv_webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down events are handled. Back with web history goes one page back and
                // consumes the key; otherwise false lets the activity handle back as usual.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && wv_webView.canGoBack()) {
                        wv_webView.goBack();

                        return true;
                    }
                }

                return false;
            }
        });
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_tite_back:
                    exitFunction();
                    break;
                case R.id.tv_tite_right:
                    titleRightListener();
                    break;
            }
        }
    };


    public void titleRightListener() {
        // Only sign-measurement mode reacts, by opening a second instance of this activity in
        // record mode; in other modes the tap does nothing.
        if (mode == MODE_SIGN_MEASUREMENT) {
            startActivity(new Intent(mImplContext, SimpleWebActivity.class).putExtra("mode", MODE_SIGN_RECORD));
        }
    }

    public void openUrlAuto(String url, boolean needTheme) {
        // Assumes url has no query string yet, since the parameters start with "?". Example: a
        // base ending in "/index" becomes "/index?userId=U&token=T&skin=C".
        url += "?userId=" + MyApplication.getmInstance().userId;
        url += "&token=" + MyApplication.getmInstance().token;
        if (needTheme) {
            // getAppStytleColor is passed to Color.parseColor elsewhere, so it starts with '#'.
            // substring(1) drops that character, turning "#FF6600" into "FF6600".
            url += "&skin=" + getAppStytleColor().substring(1);
        }
        openUrl(url);
    }

    public void openUrl(String url) {
        // Logs the final address at debug level before loading it.
        LogUtils.d(url);
        wv_webView.loadUrl(url);
    }
}
