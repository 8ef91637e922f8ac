/*
 * Application subclass that runs once per process: it installs MultiDex, then in onCreate records
 * itself as the shared instance and starts the Baidu map SDK, JPush, xUtils and the hot-fix
 * manager, in that order. It also holds process-wide state that screens read and write directly:
 * login user id and token, cart data, the current location and an order or object handed between
 * screens. getDataApi lazily builds a single DataApi whose userId and token headers are set from
 * initLoginInfoForApp. The per-user new-message flag is kept in XmlPerference under a key that
 * includes the user id.
 */
package com.belvalin.kingwishes;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.dalmeto.common.utils.CommonUtil;
import com.dalmeto.common.utils.XmlPerference;
import com.dalmeto.common.utils.log.LogUtils;
import com.taobao.hotfix.HotFixManager;
import com.taobao.hotfix.PatchLoadStatusListener;
import com.belvalin.EmployeeBenefit.data.DataApi;
import com.belvalin.EmployeeBenefit.data.DataApiSet;
import com.belvalin.EmployeeBenefit.data.bean.ApplyType;
import com.belvalin.EmployeeBenefit.data.bean.CartItem;
import com.belvalin.EmployeeBenefit.data.bean.OrderDetail;
import com.belvalin.EmployeeBenefit.data.bean.User;
import com.belvalin.EmployeeBenefit.data.bean.claims.ApplicationPeopleModel;
import com.belvalin.kingwishes.controller.Eshimin;
import com.belvalin.kingwishes.controller.RestartAppDialogActivity;

import java.security.KeyStore;
import java.util.LinkedList;
import java.util.List;

import org.xutils.x;

/**
 * 类说明：Application初始化
 */

public class MyApplication extends Application {

    BDLocation location; //baidu api location
    /**
     * Assigned in onCreate, so it is null for any code that runs earlier in process start-up.
     */
    static MyApplication mInstance;//获取当前application的引用  方便获得Application context
    public String userId;
    public String token;
    public int numInShoppingCart = 0;
    public List<ApplicationPeopleModel> peopleModelList;
    public LinkedList<CartItem> cartList;

    public ApplyType curApplyType;
    public static String mFrom;
    public static double totalCent;

    private OrderDetail orderDetail;
    /**
     * Created on the first getDataApi call and reused for the rest of the process.
     */
    static DataApi mDataApi;

    private Eshimin eshimin;
    /**
     * Single untyped slot exchanged through refObject.
     */
    private Object temp;

    /**
     * Stores the new value and returns the one held before, so one call both hands over an object
     * and takes back the previous one; passing null just clears it.
     */
    public Eshimin refEshimin(final Eshimin newEshimin) {
        Eshimin old = eshimin;
        eshimin = newEshimin;
        return old;
    }

    public OrderDetail refOrderDetail(final OrderDetail newOrderDetail) {
        OrderDetail old = orderDetail;
        orderDetail = newOrderDetail;
        return old;
    }

    /**
     * The previous value is returned only when it is an instance of c; otherwise null is returned
     * but the slot is still replaced. Example: temp holds a String and the call passes
     * Integer.class, so the result is null and the String is gone.
     */
    public synchronized <T> T refObject(final Object newObj, final Class<T> c) {
        T old = null;
        if (c != null && c.isInstance(temp)) {
            old = (T) temp;
        }
        temp = newObj;
        return old;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context is attached first and MultiDex is installed right after, here rather
        // than in onCreate, so classes in secondary dex files can be loaded by everything that
        // follows.
        super.attachBaseContext(base);
        // 解决多个dex包问题
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any SDK starts so that getmInstance and getDataApi work during the rest of
        // initialisation.
        mInstance = this;
        LogUtils.enable(false);
        SDKInitializer.initialize(this);
        initJpush();
        initDb();
        initHotFix();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Turns off JPush logging, starts JPush and makes every push notification use the launcher
     * icon in the status bar.
     */
    void initJpush() {
        JPushInterface.setDebugMode(false);     // 关闭日志
        JPushInterface.init(this);            // 初始化 JPush
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.statusBarDrawable = R.mipmap.ic_launcher;
        JPushInterface.setDefaultPushNotificationBuilder(builder);
    }

    void initDb() {
        // Starts xUtils with this context and turns its debug output off.
        x.Ext.init(this);
        x.Ext.setDebug(false);
    }

    /**
     * The AES key is the last 16 characters of the package name, so a package name shorter than 16
     * characters makes substring throw StringIndexOutOfBoundsException and start-up fails.
     */
    private void initHotFix() {
        String packageName = this.getPackageName();
        // 取包名末尾16位作为aes密语
        String appSecret = packageName.substring(packageName.length() - 16);

        // 开启补丁加载功能
        HotFixManager.getInstance()
                     // 设置全局的Context
                     .setContext(this)
                     .setAppVersion(CommonUtil.getAppVersion(this))
                     .setAppId("YOUR_HOTFIX_APP_ID")
                     .setAesKey(appSecret)
                     .setSupportHotpatch(true)
                     // 开启/关闭Debug模式
                     .setEnableDebug(false)
                     // 设置补丁加载状态的回调接口
                     .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                         @Override
                         public void onload(int mode, int code, String info, int handlePatchVersion) {
                             // code 12: 补丁加载需要重启应用, 提示用户重启
                             if (code == 12) {
                                 // Runs from the hot-fix callback, which is outside any Activity,
                                 // so the restart prompt is started through goRestartActivity.
                                 goRestartActivity();
                             }
                         }
                     })
                     .initialize();
    }

    /**
     * 获取当前Application的实例
     */
    public static MyApplication getmInstance() {
        // Returns null until onCreate has run.
        return mInstance;
    }

    /**
     * The null check is not synchronized, so the first calls should come from a single thread to
     * avoid building two DataApi instances.
     */
    public static DataApi getDataApi() {
        if (null == mDataApi) {
            mDataApi = new DataApi(getmInstance(), new DataApiSet() {
                @Override
                public String getBaseUrl() {
                    // 系统属性 kingwishes.baseUrl 可把后台指向别处（如本机的替身服务器）
                    return System.getProperty("kingwishes.baseUrl", "https://www.benefits.example/employeeBenefits/");
                }

                @Override
                public int getTimeOut() {
                    return 30 * 1000;
                }

                @Override
                public KeyStore getKeyStore() {
                    return null;
                }
            });
        }
        return mDataApi;
    }

    /**
     * 初始化用户登录信息
     */
    public void initLoginInfoForApp(User newLoginInfoBean, String mainTabsJsonString) {
        // Fields are overwritten only by non-empty values, and the headers below take the retained
        // fields.
        if (!TextUtils.isEmpty(newLoginInfoBean.getToken())) {
            this.token = newLoginInfoBean.getToken();
        }
        if (!TextUtils.isEmpty(newLoginInfoBean.getUserId())) {
            this.userId = newLoginInfoBean.getUserId();
        }
        // Both headers are written on every call, even when a field is still null. Example: a
        // first login whose token is empty leaves this.token null, and the token header receives
        // null.
        getDataApi().addHeader("userId", this.userId);
        getDataApi().addHeader("token", this.token);
    }

    /**
     * Clears the in-memory credentials and the four cached login entries in XmlPerference.
     */
    public void clearLoginInfo() {
        this.token = null;
        this.userId = null;
        XmlPerference instance = XmlPerference.getInstance(getApplicationContext());
        instance.removeKey("LOGIN_INFO_CACHE");
        instance.removeKey("LOGIN_APP_STYTLE_COLOR");
        instance.removeKey("LOGIN_MAIN_TABS");
        instance.removeKey("LOGIN_APP_HOME_LOGO_URL");
    }

    /**
     * Synchronized together with getLocation so that a location set on one thread can be read
     * safely on another.
     */
    public synchronized void setLocation(BDLocation location) {
        this.location = location;
    }

    public synchronized BDLocation getLocation() {
        return location;
    }

    /**
     * 是否有新消息
     */
    public boolean getIsShowNewMsg() {
        // The flag is stored per user: user id "42" reads key "key_has_new_msg42". Without a
        // logged-in user it is always false.
        if (TextUtils.isEmpty(userId)) return false;
        return XmlPerference.getInstance(getApplicationContext()).getKeyBooleanValue("key_has_new_msg" + userId, false);
    }

    /**
     * 保存是否有新消息
     */
    public void saveIsShowNewMsg(boolean isshow) {
        // Without a user id there is no key to write to, so nothing is saved.
        if (TextUtils.isEmpty(userId)) return;
        XmlPerference.getInstance(getApplicationContext()).saveKey("key_has_new_msg" + userId, isshow);
    }

    void goRestartActivity() {
        Intent intent = new Intent();
        intent.setClass(this, RestartAppDialogActivity.class);
        // Needed because the activity is started from the Application context rather than from an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
    }
}
