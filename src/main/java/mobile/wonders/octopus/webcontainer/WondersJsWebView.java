/*
 * A WebView with a JavaScript bridge that lets page scripts call native features by name and get
 * JSON replies. The constructors register 23 named handlers, each given this view. Replies go back
 * through CallBackFunction entries that functionMap holds under the same handler names. The host
 * must call setActivity before package checks, payments or result handling, and must forward
 * activity results to PayCall, which routes them by request code to file-chooser, barcode, file,
 * picture or camera replies. Both payment paths report failures through processPayResult, and
 * optional host interfaces are attached with the add* methods.
 */
package mobile.wonders.octopus.webcontainer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.SensorManager;
import android.location.Location;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import cn.wd.checkout.api.CheckOut;
import cn.wd.checkout.api.WDPay;
import cn.wd.checkout.api.WDReqParams;

import com.google.gson.Gson;
import com.belvalin.yftpay.YFTPayClient;
import com.belvalin.yftpay.entities.PayEntity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import mobile.wonders.octopus.webcontainer.constant.CommonConstants;
import mobile.wonders.octopus.webcontainer.interfaces.ActionBarControllorInterface;
import mobile.wonders.octopus.webcontainer.interfaces.ClosePage;
import mobile.wonders.octopus.webcontainer.interfaces.OpenAppInterface;
import mobile.wonders.octopus.webcontainer.interfaces.PayCallInfoInterface;
import mobile.wonders.octopus.webcontainer.interfaces.PayCallbackInterface;
import mobile.wonders.octopus.webcontainer.interfaces.TitleSettingInterface;
import mobile.wonders.octopus.webcontainer.interfaces.UrlJudgeInterface;
import mobile.wonders.octopus.webcontainer.interfaces.UserInfoInterface;
import mobile.wonders.octopus.webcontainer.jsbridge.BridgeWebView;
import mobile.wonders.octopus.webcontainer.jsbridge.CallBackFunction;
import mobile.wonders.octopus.webcontainer.jsbridge.MainWebChromeClient;
import mobile.wonders.octopus.webcontainer.jsbridge.MainWebViewClient;
import mobile.wonders.octopus.webcontainer.po.BaseInfo;
import mobile.wonders.octopus.webcontainer.po.CloudPayInfo;
import mobile.wonders.octopus.webcontainer.po.FilePathInfo;
import mobile.wonders.octopus.webcontainer.po.ImageInfo;
import mobile.wonders.octopus.webcontainer.po.PayCallBackInfo;
import mobile.wonders.octopus.webcontainer.po.PayYFTInfo;
import mobile.wonders.octopus.webcontainer.po.QrcodeInfo;
import mobile.wonders.octopus.webcontainer.util.ImageUtil2;
import mobile.wonders.octopus.webcontainer.util.LogUtil;
import mobile.wonders.octopus.webcontainer.util.PayToolUtil;
import mobile.wonders.octopus.webcontainer.util.ShakeListener;
import mobile.wonders.octopus.webcontainer.util.UriPathUtil;

/**
 * Bridge view whose handler registrations, pending page callbacks and payment and file-result
 * routing all meet in this one instance.
 */
public class WondersJsWebView extends BridgeWebView {
    public static final String TAG = WondersJsWebView.class.getSimpleName();

    /**
     * Host activity, null until setActivity is called; package lookups, both payment SDKs and
     * UriPathUtil path resolution all use it.
     */
    Activity mActivity;
    /**
     * Pending page callbacks keyed by bridge handler name; PayCall and processPayResult look up
     * "payWithYFT", "getBarcode", "getLocalFile", "getLocalPicture" and "getPictureByCamera" here
     * to answer the page.
     */
    Map<String, CallBackFunction> functionMap = new HashMap<String, CallBackFunction>();
    Gson gson = new Gson();
    //无支持接口提醒
    String nulInterface;
    String successMsg;
    String errorMsg;
    public String goBackUrl = null;
    public String userInfo;
    public SensorManager sensorManager;
    public ShakeListener shakeListener = null;
    /**
     * Values set only by setHDChannelId, setHDsId and setHDapiId; they stay null until the host
     * sets them.
     */
    String channelId = null;
    String sId = null;
    String apiId = null;
    String networkType;
    Location location;
    UserInfoInterface mUserInfoInterface;
    ActionBarControllorInterface mActionBarControllorInterface;
    TitleSettingInterface mtitleSettingInterface;
    UrlJudgeInterface mUrlJudgeInterface;
    OpenAppInterface mOpenAppInterface;
    ClosePage closePageInterface;
    /**
     * When set, processPayResult passes payment results to this host interface instead of
     * answering the page directly.
     */
    private PayCallbackInterface mPayCallbackInterface;
    /**
     * Created on first use inside PayCall when the host has not supplied one.
     */
    private PayCallInfoInterface mPayCallInfoInterface;
    /**
     * Scratch bitmap reused by each image branch in PayCall and recycled after use.
     */
    private Bitmap mBitmap;
    private String imgStr;

    /**
     * Each constructor ends in initWondersJsWebView, so the handlers are registered whether the
     * view is built in code or inflated from XML with attributes.
     */
    public WondersJsWebView(Context context) {
        super(context);
        initWondersJsWebView();
    }

    public WondersJsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWondersJsWebView();
    }

    public WondersJsWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWondersJsWebView();
    }

    /**
     * Builds the three reply strings first, so they exist before any handler can run, then
     * registers every bridge name with its handler.
     */
    private void initWondersJsWebView() {
        // Status codes follow BaseInfo: "404" for a missing host interface and for failure, "200"
        // for success.
        nulInterface = gson.toJson(new BaseInfo("404", "接口为null"));
        successMsg = gson.toJson(new BaseInfo("200", "success"));
        errorMsg = gson.toJson(new BaseInfo("404", "failed"));
        //支持的接口
        //1关闭webview
        registerHandler("closeWindow", new CloseWindowHandler(this));
        //2隐藏actionbar
        registerHandler("hideActionBar", new HideActionBarHandler(this));
        //3显示actionbar
        registerHandler("showActionBar", new ShowActionBarHandler(this));
        //4隐藏标题栏
        registerHandler("hideTitleBar", new HideTitleBarHandler(this));
        //5显示标题栏
        registerHandler("showTitleBar", new ShowTitleBarHandler(this));
        //6动态设置标题名字
        registerHandler("setTitle", new SetTitleHandler(this));
        //7拦截URL/链接
        registerHandler("urlJumpControl", new UrlJumpHandler(this));
        //8获取用户信息接口
        registerHandler("getUserInfo", new GetUserInfoHandler(this));
        //9获取手机网络状态
        registerHandler("getNetworkStatus", new NetworkStatusHandler(this));
        //10直接打电话
        registerHandler("phoneCall", new PhoneCallHandler(this));
        //11启动本地页面
        registerHandler("startTheActivity", new ActivityStartHandler(this));
        //12调用支付
        registerHandler("payWithYFT", new PayHandler(this));
        //13获取位置地址
        registerHandler("getLocation", new LocationHandler(this));
        //14获取文件路径
        registerHandler("getLocalFile", new FilePickerHandler(this));
        //15获取图片/相册路径
        registerHandler("getLocalPicture", new PicturePickerHandler(this));
        //16获取本地摄像头图片
        registerHandler("getPictureByCamera", new CameraHandler(this));
        //17获取用户信息接口高度应用
        registerHandler("getHDUserInfo", new UserInfoHandler(this));
        //18获取条码信息
        registerHandler("getBarcode", new BarcodeScanHandler(this));
        //19判断app是否安装
        registerHandler("checkAppInstall", new AppInstallCheckHandler(this));
        //20获取操作系统类型
        registerHandler("checkOS", new OsInfoHandler(this));
        //21设置返回指定的url
        registerHandler("setGoBackUrl", new GoBackUrlHandler(this));
        //22开始摇一摇
        registerHandler("startShake", new ShakeHandler(this));
        //23启动其他app
        registerHandler("openApp", new OpenAppHandler(this));
    }

    /**
     * Returns true only when the package manager finds the package; NameNotFoundException is
     * caught and read as not installed. Needs mActivity to be set.
     */
    final boolean isPkgInstalled(String pkgName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = mActivity.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 云支付
     */
    final void payWithTysyt(String json) {
        // Created before parsing so it exists for the reqPayAsync call; it is not used on the
        // parse-failure path.
        PayDoneCallback mPayDoneCallback_tysyt = new PayDoneCallback(this);
        // A null argument skips Gson and goes straight to the parameter-error reply.
        CloudPayInfo tysytInfo = json != null ? gson.fromJson(json, CloudPayInfo.class) : null;
        if (tysytInfo != null) {
            try {
                // Sets the app id and secret on CheckOut before WDPay is asked to start the
                // request.
                CheckOut.setAppIdAndSecret(tysytInfo.getAppid(), tysytInfo.getAppsecret());
                WDReqParams.WDChannelTypes channelType = PayToolUtil.toChannelType(tysytInfo.getChannel());
                // The amount string from the page is converted to a long by PayToolUtil before it
                // is passed to WDPay.
                long amount = PayToolUtil.parseLong(tysytInfo.getAmount());
                WDPay.getInstance(mActivity).reqPayAsync(channelType,
                        tysytInfo.getSubmerno(),
                        tysytInfo.getTitle(),
                        tysytInfo.getGoodsdesc(),
                        amount,
                        tysytInfo.getOrderno(),
                        tysytInfo.getOrderdesc(),
                        null,
                        mPayDoneCallback_tysyt);

            } catch (Exception e) {
                e.printStackTrace();
                // Passes false because this path never calls PayToolUtil.startPay, so there is no
                // paying flag to clear.
                processPayResult(gson.toJson(new PayCallBackInfo("fail", "支付启动异常", "")), false);
            }
        } else {
            processPayResult(gson.toJson(new PayCallBackInfo("fail", "支付启动异常,参数解析错误", "")), false);
        }
    }

    /**
     * 调用YFT支付
     */
    final void payWithYFT(String json) {
        PayYFTInfo yftInfo = json != null ? gson.fromJson(json, PayYFTInfo.class) : null;
        if (yftInfo != null) {
            try {
                //防止多次启动
                if (PayToolUtil.isOnPaying()) {
                    return;
                } else {
                    // The flag is set before SDK setup, so if any later step throws, the catch
                    // below clears it through processPayResult with true.
                    PayToolUtil.startPay();
                }
                YFTPayClient.init(mActivity,
                        yftInfo.getKey(),
                        yftInfo.getAppid());
                // The response handler is registered before pay() so that the SDK result has a
                // receiver.
                YFTPayClient.setOnResponse(new PayResponseHandler(this));
                PayEntity entity = new PayEntity(yftInfo.getOrderno(),
                        yftInfo.getAmount(),
                        yftInfo.getSubject(),
                        yftInfo.getBody(),
                        yftInfo.getDescription(),
                        yftInfo.getChannel(),
                        yftInfo.getOpenid());
                YFTPayClient.getInstance().pay(entity);
            } catch (Exception e) {
                e.printStackTrace();
                // Passes true so that the paying flag set by startPay is cleared.
                processPayResult(gson.toJson(new PayCallBackInfo("fail", "支付启动异常", "")), true);
            }
        } else {
            processPayResult(gson.toJson(new PayCallBackInfo("fail", "支付启动异常,参数解析错误", "")), true);
        }
    }

    /**
     * 处理支付结果逻辑
     *
     * @param result             支付结果
     * @param needUpdatePayState 是否需要更新 支付状态
     */
    final void processPayResult(String result, boolean needUpdatePayState) {
        // Both payment paths reply through the "payWithYFT" callback. When a host
        // PayCallbackInterface exists, it gets the result and that callback, and this method does
        // not call stopPay. Otherwise the paying flag is cleared only when needUpdatePayState is
        // true, and then the page is answered.
        if (mPayCallbackInterface != null) {
            mPayCallbackInterface.afterPay(result, functionMap.get("payWithYFT"));
        } else {
            if (needUpdatePayState) {
                PayToolUtil.stopPay();
            }
            functionMap.get("payWithYFT").onCallBack(result);
        }
    }


    /**
     * Entry point for forwarded activity results. Every result first goes to the payment result
     * handler; after that, only the six file, picture, camera and scan request codes are handled,
     * and fileUri is reset at the end unless a branch returns early.
     */
    public void PayCall(int requestCode, int resultCode, Intent data) {

        if (mPayCallInfoInterface == null) {
            mPayCallInfoInterface = new PayResultCallback(this);
        }
        mPayCallInfoInterface.onPayBack(requestCode, resultCode, data);

        if (requestCode == CommonConstants.FILECHOOSER_RESULTCODE
                || requestCode == CommonConstants.FILECHOOSER_RESULTCODE_ANDROID5
                || requestCode == CommonConstants.FILE_SELECT_CODE
                || requestCode == CommonConstants.PICTURE_SELECT_CODE
                || requestCode == CommonConstants.CAMERA_SELECT_CODE
                || requestCode == CommonConstants.SCAN_CODE) {

            Uri result = null;
            // A URI is taken only for RESULT_OK with an intent, so cancelled or empty results
            // leave result null.
            if (data != null && resultCode == Activity.RESULT_OK) {
                result = data.getData();
            }
            // Chooser branch whose callback takes a Uri array, answered through mFilePathCallback.
            if (requestCode == CommonConstants.FILECHOOSER_RESULTCODE_ANDROID5) {
                // With no pending array callback, it returns before fileUri is reset at the end of
                // the method.
                if (mFilePathCallback == null) {
                    return;
                }
                Uri[] results = null;
                if (result != null) {
                    if (result.toString().startsWith("content:/")) {
                        File cropTempFile = new File(UriPathUtil.getPath(mActivity, result));
                        result = Uri.fromFile(cropTempFile);
                    }
                    results = new Uri[]{result};
                } else if (fileUri != null) {
                    results = new Uri[]{fileUri};
                    result = fileUri;
                    File tempFile = new File(URI.create(fileUri.toString()));
                    if (!tempFile.exists()) {
                        LogUtil.e(TAG, "FILECHOOSER_RESULTCODE_ANDROID5:fileUri null");
                        result = null;
                    }
                }
                //有些机型拍出的图片带有旋转角度，修正后覆盖原文件
                if (result != null) {
                    // readRotation supplies the degree the photo is stored at. For a degree such
                    // as 90, the image is decoded at full size, rotated, and written back over the
                    // same path, so the URI handed to the page shows the image upright.
                    int degree = ImageUtil2.readRotation(new File(UriPathUtil.getPath(mActivity, result)).getAbsolutePath());
                    if (degree > 0) {
                        mBitmap = BitmapFactory.decodeFile(new File(UriPathUtil.getPath(mActivity, result)).getAbsolutePath());
                        mBitmap = ImageUtil2.rotateBitmap(mBitmap, degree);
                        File file = new File(UriPathUtil.getPath(mActivity, result));
                        if(file.exists()){
                            file.delete();
                        }
                        // create a file to write bitmap data
                        try {
                            // The file is rewritten as JPEG at quality 100. The finally block
                            // recycles the bitmap whether or not the write succeeds.
                            FileOutputStream fos = new FileOutputStream(file);
                            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100 , fos);
                            fos.flush();
                            fos.close();
                            LogUtil.i(WondersJsWebView.class.getName(), "cam图片被旋转，已修复并保存");
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (mBitmap != null) {
                                mBitmap.recycle();
                            }
                        }
                    }
                }
                // Receives null when nothing was picked, then is cleared so the next chooser
                // request can install a new callback.
                mFilePathCallback.onReceiveValue(results);
                mFilePathCallback = null;
            } else if (requestCode == CommonConstants.SCAN_CODE) {

                // RESULT_OK reads the "scan_result" extra into a "200" reply, RESULT_CANCELED
                // sends a "404" reply with empty content, and any other result code sends no
                // reply.
                switch (resultCode) {

                    // 结果
                    case Activity.RESULT_OK:
                        String result1 = data.getStringExtra("scan_result");
                        functionMap.get("getBarcode").onCallBack(gson.toJson(new QrcodeInfo("200", "扫描成功", result1)));
                        break;

                    // 扫描失败
                    case Activity.RESULT_CANCELED:
                        functionMap.get("getBarcode").onCallBack(gson.toJson(new QrcodeInfo("404", "扫描失败", "")));
                        break;
                    default:
                        break;
                }

            } else if (requestCode == CommonConstants.FILECHOOSER_RESULTCODE) {
                // Older single-Uri chooser branch. It does the same content-to-file conversion and
                // fileUri fallback, but a missing capture file makes the reply null.
                if (mUploadMessage == null) {
                    return;
                }
                if (result != null) {
                    if (result.toString().startsWith("content:/")) {
                        File cropTempFile = new File(UriPathUtil.getPath(mActivity, result));
                        result = Uri.fromFile(cropTempFile);
                    }
                } else if (fileUri != null) {
                    result = fileUri;
                    File tempFile = new File(URI.create(fileUri.toString()));
                    if (!tempFile.exists()) {
                        result = null;
                    }
                }
                //有些机型拍出的图片带有旋转角度，修正后覆盖原文件
                if (result != null) {
                    // The same rotate-and-overwrite step as in the array branch, so both chooser
                    // variants deliver upright images.
                    int degree = ImageUtil2.readRotation(new File(UriPathUtil.getPath(mActivity, result)).getAbsolutePath());
                    if (degree > 0) {
                        mBitmap = BitmapFactory.decodeFile(new File(UriPathUtil.getPath(mActivity, result)).getAbsolutePath());
                        mBitmap = ImageUtil2.rotateBitmap(mBitmap, degree);
                        File file = new File(UriPathUtil.getPath(mActivity, result));
                        if(file.exists()){
                            file.delete();
                        }
                        // create a file to write bitmap data
                        try {
                            FileOutputStream fos = new FileOutputStream(file);
                            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100 , fos);
                            fos.flush();
                            fos.close();
                            LogUtil.i(WondersJsWebView.class.getName(), "cam图片被旋转，已修复并保存");
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }finally {
                            if (mBitmap != null) {
                                mBitmap.recycle();
                            }
                        }
                    }
                }
                // Delivers the single Uri, which may be null, then clears the callback for the
                // next request.
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            } else if (requestCode == CommonConstants.FILE_SELECT_CODE) {
                if (result != null) {
                    FilePathInfo filePathInfo = new FilePathInfo("200", "success", Uri.fromFile(new File(UriPathUtil.getPath(mActivity, result))).toString());
                    functionMap.get("getLocalFile").onCallBack(gson.toJson(filePathInfo));
                } else {
                    FilePathInfo filePathInfo = new FilePathInfo("404", "获取uri失败", "");
                    functionMap.get("getLocalFile").onCallBack(gson.toJson(filePathInfo));
                }
            } else if (requestCode == CommonConstants.PICTURE_SELECT_CODE) {
                // Same reply shape as the file branch, but answered on the "getLocalPicture"
                // callback.
                if (result != null) {
                    FilePathInfo filePathInfo = new FilePathInfo("200", "success", Uri.fromFile(new File(UriPathUtil.getPath(mActivity, result))).toString());
                    functionMap.get("getLocalPicture").onCallBack(gson.toJson(filePathInfo));
                } else {
                    FilePathInfo filePathInfo = new FilePathInfo("404", "获取uri失败", "");
                    functionMap.get("getLocalPicture").onCallBack(gson.toJson(filePathInfo));
                }
            } else if (requestCode == CommonConstants.CAMERA_SELECT_CODE) {
                // With no returned URI, the camera is expected to have written the full image to
                // fileUri; if fileUri is null, the page gets a "404" reply.
                if (result == null) {
                    if (fileUri != null) {
                        File tempFile = new File(URI.create(fileUri.toString()));
                        if (!tempFile.exists()) {
                            functionMap.get("getPictureByCamera").onCallBack(gson.toJson(new ImageInfo("404", "文件不存在！", "")));
                        } else {

                            BitmapFactory.Options opts = new BitmapFactory.Options();
                            // inSampleSize 4 decodes at a quarter of the width and height, so a
                            // 4000x3000 photo becomes 1000x750, a sixteenth of the pixels, which
                            // keeps the Base64 reply smaller.
                            opts.inSampleSize = 4;
                            // The rotation is read from the file on disk, because the decoded
                            // bitmap does not carry the orientation tag.
                            int degree = ImageUtil2.readRotation(tempFile.getAbsolutePath());
                            mBitmap = BitmapFactory.decodeFile(tempFile.getAbsolutePath(), opts);

                            //有些机型获取到的图片，会有角度旋转
                            if (degree > 0) {
                                mBitmap = ImageUtil2.rotateBitmap(mBitmap, degree);
                            }
                            // The bitmap is encoded to Base64 before recycle, so the string is
                            // built while the pixel data is still valid.
                            imgStr = ImageUtil2.toBase64(mBitmap);
                            mBitmap.recycle();
                            ImageInfo imageInfo = new ImageInfo("200", "success", imgStr);
                            functionMap.get("getPictureByCamera").onCallBack(gson.toJson(imageInfo));
                        }
                    } else {
                        ImageInfo imageInfo = new ImageInfo("404", "获取uri失败", "");
                        functionMap.get("getPictureByCamera").onCallBack(gson.toJson(imageInfo));
                    }
                } else {
                    // When the camera returned a URI, the image is taken instead from the "data"
                    // extra bitmap, with no sampling or rotation.
                    mBitmap = (Bitmap) data.getExtras().get("data");
                    imgStr = ImageUtil2.toBase64(mBitmap);
                    mBitmap.recycle();
                    ImageInfo imageInfo = new ImageInfo("200", "success", imgStr);
                    functionMap.get("getPictureByCamera").onCallBack(gson.toJson(imageInfo));
                }

            }
            // Resets the capture target after any of the six codes is handled, so a later result
            // cannot reuse a stale path.
            fileUri = null;
        }
    }

    /**
     * 为webview添加ActionBar控制接口
     */
    public void addBarProcessorInterface(ActionBarControllorInterface ainterface) {
        // Replaces any earlier controller; each add* method below keeps only the latest interface
        // given.
        mActionBarControllorInterface = ainterface;
    }

    /**
     * 为webview添加获取个人信息接口
     */
    public void addUserInfoInterface(UserInfoInterface uinterface) {
        mUserInfoInterface = uinterface;
    }

    /**
     * 为webview添加标题控制接口
     */
    public void addTitleSettingInterface(TitleSettingInterface uinterface) {
        mtitleSettingInterface = uinterface;
    }

    /**
     * 为webview添加url地址控制接口
     */
    public void addUrlJudgeInterface(UrlJudgeInterface uinterface) {
        mUrlJudgeInterface = uinterface;
    }

    /**
     * 为webview添加open App地址控制接口
     */
    public void addOpenAppInterface(OpenAppInterface uinterface) {
        mOpenAppInterface = uinterface;
    }

    /**
     * 为webview添加关闭当前页面接口
     */
    public void addClosePageInterface(ClosePage dInterface) {
        closePageInterface = dInterface;
    }

    /**
     * 为webview添加支付回调接口
     */
    public void addPayCallbackInterface(PayCallbackInterface dInterface) {
        // Once set, payment results bypass the direct page reply in processPayResult.
        mPayCallbackInterface = dInterface;
    }


    @Override
    public void setWebChromeClient(WebChromeClient chromeClient) {
        // The class name is compared exactly, ignoring case, so only a MainWebChromeClient itself
        // is installed on the view; any other client, including a subclass, becomes its delegate.
        if (chromeClient.getClass().getName().equalsIgnoreCase(MainWebChromeClient.class.getName())) {
            mainWebChromeClient = (MainWebChromeClient) chromeClient;
            super.setWebChromeClient(chromeClient);
            return;
        }
        // Assumes a MainWebChromeClient was set earlier, because the delegate is stored on that
        // instance.
        this.mainWebChromeClient.delegate = chromeClient;
    }

    @Override
    public void setWebViewClient(WebViewClient webViewClient) {
        // The same rule as setWebChromeClient: only the bridge's own MainWebViewClient is
        // installed on the view.
        if (webViewClient.getClass().getName().equalsIgnoreCase(MainWebViewClient.class.getName())) {
            mainWebViewClient = (MainWebViewClient) webViewClient;
            super.setWebViewClient(webViewClient);
            return;
        }

        // Non-bridge clients are attached as the delegate of the MainWebViewClient installed
        // earlier, which must already be set.
        this.mainWebViewClient.delegate = webViewClient;
    }

    /**
     * Must be called before payments, package checks or PayCall, since all of them go through
     * mActivity.
     */
    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }


    public void setHDChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setHDsId(String sId) {
        this.sId = sId;
    }

    public void setHDapiId(String apiId) {
        this.apiId = apiId;
    }

    /**
     * Installed bridge clients kept so that later non-bridge clients can be attached to them as
     * delegates.
     */
    private MainWebViewClient mainWebViewClient;

    private MainWebChromeClient mainWebChromeClient;


}
