/*
 * Hosts a WondersJsWebView that opens the URL passed in the intent extras under KEY_LOADURL. The
 * host app registers callbacks through the static setters before launch. onCreate moves them into
 * instance fields, clears the static slots and hands them to the web view. Views are found by
 * resource name through ResourceUtil. Back presses first honour the web view's goBackUrl, and
 * activity results are passed to the web view's PayCall.
 */
package mobile.wonders.octopus.webcontainer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import mobile.wonders.octopus.webcontainer.interfaces.CookieSettingInterface;
import mobile.wonders.octopus.webcontainer.interfaces.OpenAppInterface;
import mobile.wonders.octopus.webcontainer.interfaces.PayCallbackInterface;
import mobile.wonders.octopus.webcontainer.interfaces.UserInfoInterface;
import mobile.wonders.octopus.webcontainer.util.LogUtil;
import mobile.wonders.octopus.webcontainer.util.ResourceUtil;

/**
 * @ClassName: WondersJsController
 */
public class WondersJsController extends Activity {
    private ImageView imgClose, imgAbout;
    TextView txtErrorPage,
            txtTitle;
    WondersJsWebView mWebview;

    ProgressBar progressBar;

    private static final String TAG = "WondersJsController";

    /**
     * Each of these slots is read once by initWebContainer and then set to null, so the callbacks
     * must be set again before every launch.
     */
    private static UserInfoInterface userInfoInterface;
    private static OpenAppInterface openAppInterface;
    private static CookieSettingInterface cookieSettingInterface;
    private static PayCallbackInterface payCallbackInterface;

    /**
     * These instance copies keep the callbacks for the life of this activity, even after the
     * static slots are cleared.
     */
    private UserInfoInterface mUserInfoInterface;
    private OpenAppInterface mOpenAppInterface;
    CookieSettingInterface mCookieSettingInterface;
    private PayCallbackInterface mPayCallbackInterface;


    private String loadUrl;
    public final static String KEY_LOADURL = "loadurl";
    private Bundle bundle;

    private String backUrl;

    /**
     * The order matters: loadUrl is read before initWebContainer, which loads it. setView must run
     * before setEvent, because setEvent attaches listeners to the views that setView finds.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourceUtil.getResourceId(this, "wondersjscontroller_activity", "layout"));

        /** 获取传入的参数 */
        bundle = getIntent().getExtras();
        loadUrl = bundle.getString(KEY_LOADURL);
        initWebContainer();
        setView();
        setEvent();

    }

    private void initWebContainer() {
        // Take over the statically registered interfaces and clear the static slots
        if (userInfoInterface != null) {
            mUserInfoInterface = userInfoInterface;
            userInfoInterface = null;
        }
        if (openAppInterface != null) {
            mOpenAppInterface = openAppInterface;
            openAppInterface = null;
        }
        if (cookieSettingInterface != null) {
            mCookieSettingInterface = cookieSettingInterface;
            cookieSettingInterface = null;
        }
        if (payCallbackInterface != null) {
            mPayCallbackInterface = payCallbackInterface;
            payCallbackInterface = null;
        }

        mWebview = (WondersJsWebView) findViewById(ResourceUtil.getResourceId(this, "wdWebview", "id"));
        // LOAD_NO_CACHE makes the web view skip its cache, so each page load is fetched again.
        mWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebview.setActivity(this);
        // The interfaces are added before the first loadUrl, so they are already in place when the
        // page starts loading.
        addInterface();
        if (loadUrl != null) {
            mWebview.loadUrl(loadUrl);
        }
    }

    private void addInterface() {
        // User info and open-app are added only as a pair: if either is null, neither is added and
        // a toast reports it. The pay callback is optional, and the close and title interfaces are
        // always added, bound to this activity.
        if (mUserInfoInterface != null && mOpenAppInterface != null) {
            mWebview.addUserInfoInterface(mUserInfoInterface);
            mWebview.addOpenAppInterface(mOpenAppInterface);
        } else {
            LogUtil.e(TAG, "初始化接口未实现！用户信息或者跳转接口");
            Toast.makeText(this, "初始化接口未实现！", Toast.LENGTH_SHORT).show();
        }

        if (mPayCallbackInterface != null) {
            mWebview.addPayCallbackInterface(mPayCallbackInterface);
        }

        mWebview.addClosePageInterface(new PageCloser(this));

        mWebview.addTitleSettingInterface(new TitleSetter(this));
    }

    /**
     * A call made while the activity is already open only takes effect at the next onCreate, since
     * initWebContainer reads the slot there.
     */
    public static void setUserInfoInterface(UserInfoInterface callback) {
        userInfoInterface = callback;
    }

    public static void setOpenAppInterface(OpenAppInterface callback) {
        openAppInterface = callback;
    }

    public static void setCookieSettingInterface(CookieSettingInterface callback) {
        cookieSettingInterface = callback;
    }

    public static void setPayCallbackInterface(PayCallbackInterface callback) {
        payCallbackInterface = callback;
    }

    private void setView() {
        txtErrorPage = (TextView) findViewById(ResourceUtil.getResourceId(this, "txt_error_page", "id"));
        // 获取打开的页面title
        txtTitle = (TextView) findViewById(ResourceUtil.getResourceId(this, "txt_title", "id"));
        // 关闭按钮
        imgClose = (ImageView) findViewById(ResourceUtil.getResourceId(this, "img_close", "id"));
        imgAbout = (ImageView) findViewById(ResourceUtil.getResourceId(this, "img_about", "id"));
        progressBar = (ProgressBar) findViewById(ResourceUtil.getResourceId(this, "progressBar", "id"));
    }

    private void setEvent() {
        imgClose.setOnClickListener(new FinishClickListener(this));
        imgAbout.setOnClickListener(new OpenLinkConfirmListener(this));

        txtErrorPage.setOnClickListener(new ReloadClickListener2(this));

        mWebview.setWebChromeClient(new ProgressTitleChromeClient(this));

        mWebview.setWebViewClient(new ErrorPageWebClient(this));

    }

    static boolean needHide;


    /**
     * <p>
     * library响应支付状态
     * </p>
     *
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code, result code and data are all passed on unchanged.
        mWebview.PayCall(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        // goBackUrl takes priority over the web history. "close" (any case) finishes the activity.
        // Any other non-empty value is loaded once and then reset to "", so the next press falls
        // through to history. For example, goBackUrl "a.html" loads it, and a second press calls
        // goBack. With null or "" and no history, the default back action runs.
        backUrl = mWebview.goBackUrl;
        if (backUrl != null && !backUrl.equalsIgnoreCase("")) {
            if (backUrl.equalsIgnoreCase("close")) {
                finish();
            } else {
                mWebview.loadUrl(backUrl);
                mWebview.goBackUrl = "";
            }
        } else {
            if (mWebview.canGoBack()) {
                mWebview.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }


    private AlertDialog alertDialog = null;

    /**
     * Any dialog still showing is dismissed before the new one appears, so at most one alert from
     * this method is visible. The positive button is labelled with str and the negative one is
     * fixed as "取消".
     */
    final void showAlert(String title, String msg, String str) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title).setMessage(msg).setCancelable(true);
        builder.setPositiveButton(str, new AlertPositiveListener(this));
        builder.setNegativeButton("取消", new NoOpDialogListener(this));
        // The dialog is rebuilt from the current arguments on each call
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        alertDialog = builder.create();
        alertDialog.show();
    }


}
