/*
 * Provides shared plumbing for the app's fragments: login data, account, balance setting and theme
 * color read from a preferences store, one reusable custom toast and a loading dialog. Each of
 * these values is read once through XmlPerference and cached in a field, then read again only
 * while the cached value is null or empty. onCreate calls the initParams hook, and onDestroy calls
 * destoryRes before the base teardown. onDestroyView hides the toast and the dialog so neither
 * stays up after the fragment's views are gone. The preference helpers need the fragment attached,
 * because they go through getActivity().
 */
package com.belvalin.kingwishes.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmeto.common.dialogs.LoadingDialog;
import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.AES;
import com.dalmeto.common.utils.XmlPerference;
import com.belvalin.EmployeeBenefit.data.bean.User;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.constants.ConstantsStr;

public class BaseFragment extends Fragment{
    LoadingDialog mLoadingDialog ;

    Toast mToast = null;

    public User mUser;
    public String appStyleColor;
    public String account;
    public String balanceConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParams();
    }

    @Override
    public void onDestroy() {
        destoryRes();

        super.onDestroy();
    }

    public void initParams(){

    }

    public void setViews(){

    }

    public void setListener(){

    }

    XmlPerference mXmlPerference;
    /**
     * Created on first use; throws NullPointerException if the fragment is not attached at that
     * moment, since getActivity() is dereferenced.
     */
    public XmlPerference getXmlPerference() {
        if (mXmlPerference == null) {
            mXmlPerference = XmlPerference.getInstance(getActivity().getApplicationContext());
        }
        return mXmlPerference;
    }

    /**
     * Decrypts the cached login entry with the shared AES key and parses the JSON into a User. Any
     * decryption exception turns the text into null, and a null or empty text leaves mUser null,
     * so the next call reads the store again.
     */
    public User getUser() {
        if (mUser == null) {
            String userInfo = getXmlPerference().getKeyStringValue(ConstantsStr.LOGIN_INFO_CACHE, null);

            try {
                userInfo = AES.decrypt(userInfo,ConstantsStr.AES_KEY);
            } catch (Exception e) {
                e.printStackTrace();
                userInfo = null;
            }

            if(!TextUtils.isEmpty(userInfo)) {
                mUser = FastJSONHelper.deserialize(userInfo, User.class);
            }
        }

        return mUser;
    }

    public String getServicePhone(){
        User user =getUser();
        if(user == null){
            return "";
        }
        return user.getServicePhoneJry();
    }

    /**
     * An empty stored value counts as missing, so it is looked up again on every call until a
     * non-empty value is stored.
     */
    public String getAccount() {
        if (TextUtils.isEmpty(account)) {
            account = getXmlPerference().getKeyStringValue(ConstantsStr.LOGIN_INFO_CACHE_ACCOUNT, null);
        }
        return account;
    }

    /**
     * Same rule as getAccount: the value is cached only once it is non-empty.
     */
    public String getBalanceConfig() {
        if (TextUtils.isEmpty(balanceConfig)) {
            balanceConfig = getXmlPerference().getKeyStringValue(ConstantsStr.LOGIN_INFO_BALANCECONFIG, null);
        }
        return balanceConfig;
    }

    public String getAppStytleColor() {
        if(TextUtils.isEmpty(appStyleColor)) {
            // The resource default covers a missing key; the check below also covers a key that is
            // stored as an empty string.
            appStyleColor = getXmlPerference().getKeyStringValue(ConstantsStr.LOGIN_APP_STYTLE_COLOR, getString(R.string.default_app_color));
            if(appStyleColor.equals("")){
                appStyleColor= getString(R.string.default_app_color);
            }

        }
        return appStyleColor;
    }

    /**
     * Color.parseColor throws IllegalArgumentException if the stored value is not a color string
     * such as #RRGGBB.
     */
    public int getAppStytleColorInt() {
        return Color.parseColor(getAppStytleColor());
    }

    /**
     * 显示自定义toast
     *
     * @param msg
     */
    public void showCustomToast(String msg) {
        // One Toast is built on the first call and reused, so a new message replaces the text of
        // the current one. If the fragment is detached on that first call, nothing is shown.
        if (mToast == null && getActivity() != null) {

            LayoutInflater inflater = getActivity().getLayoutInflater();
            View layout = inflater.inflate(R.layout.custom_toast, null);
            mToast = new Toast(getActivity().getApplicationContext());
            mToast.setGravity(Gravity.BOTTOM, 0, 50);
            mToast.setView(layout);
        }
        TextView textView = null;
        if (mToast != null && mToast.getView() != null) {
            textView = (TextView) mToast.getView().findViewById(R.id.text);
        }
        if (textView != null) {
            textView.setText(msg);
        }
        if (mToast != null) {
            mToast.show();
        }
    }

    /**
     * 取消显示自定义toast
     */
    void cancelCustomToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hiding both here keeps the toast and the loading dialog from staying on screen after
        // this fragment's views are destroyed.
        cancelCustomToast();
        dismissProgressDialog();
    }

    public void destoryRes() {
    }

    public void showProgressDialog() {

        // The dialog is built once from the current context and then reused; with no context,
        // nothing is shown.
        if (mLoadingDialog == null&&getContext()!=null) {
            mLoadingDialog = new LoadingDialog(getContext());
        }
        if(mLoadingDialog!=null) mLoadingDialog.show();

    }

    public void showProgressDialog(String msg) {

        if (mLoadingDialog == null&&getContext()!=null) {
            mLoadingDialog = new LoadingDialog(getContext());
        }
        if(mLoadingDialog!=null) {
            mLoadingDialog.updateMsg(msg);
            mLoadingDialog.show();
        }

    }

    public void dismissProgressDialog() {

        if(mLoadingDialog!=null){
            mLoadingDialog.dismiss();
        }
    }

	public void setViewAppColor(View view){
        if(view==null) return;
        view.setBackgroundColor(Color.parseColor(getAppStytleColor()));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // On API levels above 11 the base call is skipped, so the Fragment superclass writes
        // nothing into outState.
        if (Build.VERSION.SDK_INT <= 11) {
            super.onSaveInstanceState(outState);
        }
    }
}
