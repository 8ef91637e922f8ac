/*
 * Shows one health news item as a header image above an HTML body. The picture address and the
 * body arrive as the intent extras "healthInfoDetailPic" and "body". initParams reads them, and
 * initView then sizes the image, configures the WebView and loads both, so initParams must run
 * first. When the body fails TextUntil.isValidate, the WebView is hidden and only the image
 * remains.
 */
package com.belvalin.kingwishes.controller;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.utils.ImageUtil;
import com.belvalin.kingwishes.utils.TextUntil;

/**
 * 健康讯息详情
 */
public class NewsDetailActivity extends BaseActivity {


    Button btnTiteBack;
    TextView tvTitle;
    Toolbar toolbar;
    ImageView healthInfoImg;
    WebView webDetail;

    private String mBody;
    private String mPic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail_webview);
        ButterKnife.bind(this);

        initParams();
        initView();
        initListener();

    }

    @Override
    public void initParams() {
        super.initParams();
        mBody = getIntent().getStringExtra("body");
        mPic = getIntent().getStringExtra("healthInfoDetailPic");

    }

    @Override
    public void initView() {
        super.initView();
        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));
        tvTitle.setText(R.string.health_new_info);

        // The 10-pixel margins are set on a copy and carried into the RelativeLayout params, then
        // width and height are replaced. On a 1080-pixel-wide display the image becomes 1080 by
        // 810 (1080 * 3 / 4), a 4:3 ratio.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(healthInfoImg.getLayoutParams());
        layoutParams.setMargins(10, 10, 10, 10);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(layoutParams);

        params.width = getWindowManager().getDefaultDisplay().getWidth();
        params.height = params.width * 3 / 4;
        healthInfoImg.setLayoutParams(params);
        webDetail.getSettings().setJavaScriptEnabled(true);
        // Returning true after loading the URL in the same view keeps followed links inside this
        // WebView instead of handing them to another app.
        webDetail.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        WebSettings webSettings = webDetail.getSettings();

        webSettings.setUseWideViewPort(true);//关键点
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false); // 关闭内置缩放
        webSettings.setUseWideViewPort(true); // 设置此属性，可任意比例缩放
        webSettings.setDefaultFontSize(16);

        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setSupportZoom(false);   //是否可以缩放，默认true
        webSettings.setDisplayZoomControls(false);  //是否显示缩放按钮

        /**
         *  设置适应屏幕
         */
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // TEXT_AUTOSIZING exists only from KitKat on, so older releases fall back to NORMAL.
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        } else {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        }
        ImageUtil.loadImage(mPic, healthInfoImg, this);
        // A null base URL loads the body as standalone HTML text; an invalid body hides the
        // WebView rather than showing an empty page.
        if (TextUntil.isValidate(mBody)) {
            // The encoding is given as UTF-8 so that non-ASCII body text decodes as
            // UTF-8.
            webDetail.loadDataWithBaseURL(null, mBody, "text/html", "UTF-8", null);
        } else {
            webDetail.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        super.initListener();

    }

    @Override
    public void exit() {
        super.exit();
    }


    /**
     * Called by the binder when the back button is tapped; it leaves the screen through exit.
     */
    public void onClick() {
        exit();
    }

}
