/*
 * Holds one city-service OAuth result, parsed from the "data" extra of the activity's intent.
 * onOAuthResult parses it, stores it on the application, and sends the account and token to the
 * server. On a successful reply, it copies them into the cached user and writes the encrypted
 * login cache again. On any missing or unsuccessful input, it stops quietly.
 */
package com.belvalin.kingwishes.controller;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.TypeReference;
import com.belvalin.EmployeeBenefit.data.bean.User;
import com.belvalin.EmployeeBenefit.data.result.ResultObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.constants.ConstantsStr;
import com.belvalin.kingwishes.utils.Utils;
import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.AES;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * 市民云授权信息，保存在MyApplication.refEshimin中
 * 市民云授权（EshiminOAuth）成功后，以 data（access_token、user、expires_in、success）启动调用方（AppInfo 的类名）页面，
 * 该页面创建时由 {@link #onOAuthResult} 保存授权，并经 rest/merge/sminfo 把市民云账号保存到后台
 */
public class Eshimin {
    public String access_token;
    public String user;
    public String expires_in;
    public boolean success;

    /**
     * Returns quietly when there is no intent, the extra is empty or lacks "access_token", parsing
     * fails, or success is false, so nothing is stored then.
     */
    public static void onOAuthResult(final BaseActivity activity) {
        Intent intent = activity.getIntent();
        String data = intent == null ? null : intent.getStringExtra("data");
        // The substring check skips JSON parsing for extras that cannot be an OAuth result.
        if (TextUtils.isEmpty(data) || !data.contains("access_token")) {
            return;
        }
        final Eshimin eshimin = FastJSONHelper.deserialize(data, Eshimin.class);
        if (eshimin == null || !eshimin.success) {
            return;
        }
        // Stored on the application before the server call, so the app keeps it even if that call
        // fails.
        activity.getApp().refEshimin(eshimin);
        MyApplication.getDataApi().saveSmInfo(eshimin.user, eshimin.access_token, "1", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ResultObject<String> result = FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultObject<String>>() {
                });
                // Stops when Utils.checkResult rejects the reply; the cached user is then left
                // unchanged.
                if (!Utils.checkResult(result, activity)) {
                    return;
                }
                // 缓存的用户带上市民云账号，三金查询等据此打开
                User user = activity.getUser_2();
                if (user != null) {
                    user.smUsername = eshimin.user;
                    user.smUserToken = eshimin.access_token;
                    try {
                        // The whole user is serialised, encrypted and written back under the login
                        // cache key. A failure there is only logged, and the success toast still
                        // shows.
                        activity.getXmlPerference().saveKey(ConstantsStr.LOGIN_INFO_CACHE, AES.encrypt(FastJSONHelper.serialize(user), ConstantsStr.AES_KEY));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                activity.showCustomToast("市民云授权成功");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Only a toast; the copy stored on the application at the start is kept.
                activity.showCustomToast("市民云授权失败");
            }
        });
    }
}
