/*
 * Collects an account name and password, checks their format and signs the user in through
 * ApiClient.login on a background AsyncTask, then tells the activity whether login worked. Login()
 * strips spaces from the account, asks CommonUtil for its type, validates it for that type, shows
 * a progress dialog and starts LPLoginTask. The task reads the name, password and type fields that
 * Login() fills, so they must be set before execute. On the success code 99999999 the task stores
 * the login type and user info in the UserBean singleton before calling onLogin on the listener.
 */
package cn.mirero.lianpay;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import cn.passguard.PassGuardEdit;
import cn.mirero.processor.CommonUtil;
import cn.mirero.processor.ResourceUtil;
import cn.mirero.processor.ResponseResult;
import com.belvalin.kingwishes.utils.StringUtils;
import cn.mirero.processor.ToastUtil;
import cn.mirero.support.ApiClient;
import cn.mirero.support.UserBean;

import java.util.HashMap;
import java.util.Map;

public class LPLoginFragment extends Fragment {
    private LPFragmentActivity activity;
    private LPLogBtnClickListener clickListener;

    private View view;
    private Button logBackBtn;
    private EditText logAccountEdt;
    private PassGuardEdit logPasswordPGE;
    private Button logLoginBtn;

    private ProgressDialog progressDialog;
    private LPLoginTask loginTask;

    private String LPLoginName;
    private String LPPassword;
    private String LPLoginType;
    /**
     * Codes that the result of CommonUtil.getLoginType is compared against; any other value falls
     * into the nickname branch.
     */
    private final String LoginType_Mobile = "1";//手机号登录
    private final String LoginType_Email = "2"; // 邮箱登录
    private final String LoginType_Nick = "3";// 昵称登录

    public LPLoginFragment() {}

    /****************************************************
     * Fragment接口回调
     **************************************************************/

    /**
     * 跳转界面接口实例
     */
    interface LPLogBtnClickListener {
        /**
         * Called with true when the back button is pressed; the activity answers by showing its
         * exit dialog.
         */
        void onBackClick(boolean isBack);

        /**
         * isLogin is true only when the server code was 99999999 and UserBean accepted the user
         * data. strError holds the server message only when that code was not 99999999, and it is
         * null otherwise.
         */
        void onLogin(boolean isLogin, String strError);
    }

    /**
     * 跳转界面接口实例获取
     */
    public void setBtnClickListener(LPLogBtnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /****************************************************
     * Fragment生命周期
     **************************************************************/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        activity = (LPFragmentActivity) getActivity();
        view = inflater.inflate(ResourceUtil.getLayoutId(activity, "lp_login_fragment"),
                container, false);
        if (view != null) {
            initView();
        }
        return view;
    }

    /**
     * 初始化界面控件
     */
    private void initView() {
        logBackBtn = (Button) view.findViewById(ResourceUtil.getId(activity, "btn_login_back"));
        logAccountEdt = (EditText) view.findViewById(ResourceUtil.getId(activity,"edt_login_account"));
        logPasswordPGE = (PassGuardEdit) view.findViewById(ResourceUtil.getId(activity,"pge_login_password"));
        logLoginBtn = (Button) view.findViewById(ResourceUtil.getId(activity,"btn_login"));

        logLoginBtn.setOnClickListener(logLogListener);
        logBackBtn.setOnClickListener(logBackListener);
        CommonUtil.initPassGuard(logPasswordPGE, "");
    }

    /**
     * 按钮监听
     */
    View.OnClickListener logBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onBackClick(true);
            }
        }
    };

    View.OnClickListener logLogListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            Login(); // 登录
        }
    };

    /**
     * 登录输入格式检测
     */
    private void Login() {
        LPLoginName = logAccountEdt.getText().toString().replaceAll(" ", "");// 用户名或手机号
        // Taken from the PassGuard field through getMD5 rather than as plain text; an empty result
        // stops the login below.
        LPPassword = logPasswordPGE.getMD5();// 密码
        LPLoginType = CommonUtil
                .getLoginType(LPLoginName);// 登录类型：1:手机 2:邮箱 3:昵称

        // Mobile and email accounts must also pass their format check; a nickname only needs to be
        // non-empty.
        if (LoginType_Mobile.equals(LPLoginType)) { // 手机登录
            if (StringUtils.isEmpty(LPLoginName)
                    || (!CommonUtil.isMobile(LPLoginName))) {
                ToastUtil.showTip(activity, ""); // 手机号码格式不正确
                return;
            }
        } else if (LoginType_Email.equals(LPLoginType)) { // 邮箱登录
            if (StringUtils.isEmpty(LPLoginName)
                    || (!CommonUtil.isEmail(LPLoginName))) {
                ToastUtil.showTip(activity, "");// 邮箱格式不正确
                return;
            }
        } else { // 昵称登录
            if (StringUtils.isEmpty(LPLoginName)) {
                ToastUtil.showTip(activity, "");// 请输入昵称
                return;
            }
        }

        if (StringUtils.isEmpty(LPPassword)) { // 密码不能为空
            ToastUtil.showTip(activity, "");
            return;
        }

        // A new dialog is made for each attempt. Outside touches cannot close it, but any
        // dismissal, including the one in onPostExecute, calls cancel on the task, which has no
        // effect once the task has finished.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("");
        progressDialog.setMessage("");
        progressDialog.setCanceledOnTouchOutside(false);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        progressDialog
                .setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (loginTask != null) {
                            loginTask.cancel(true);
                        }
                    }
                });

        loginTask = new LPLoginTask();
        // Runs with no arguments; the task reads the fields set above instead of its params.
        loginTask.execute();
    }

    /*********************** 登录异步 *******************************************/
    class LPLoginTask extends AsyncTask<String, Void, Boolean> {
        private boolean isLogin;
        String strError;
        private ResponseResult loginResult;

        Exception exception;

        private LPLoginTask() {}

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // Fixed request fields plus the type, name and password captured by Login().
                Map<String, Object> keyValues = new HashMap<String, Object>();
                keyValues.put("operationType", "1");
                keyValues.put("loginType", LPLoginType);
                keyValues.put("loginName", LPLoginName);
                keyValues.put("isLogin", "1");
                keyValues.put("loginPwdType", "1");
                keyValues.put("loginPwd", LPPassword);
                loginResult = ApiClient.login(activity,
                        keyValues);
            } catch (Exception e) {
                e.printStackTrace();
                exception = e;
            }
            // Any exception leaves loginResult null, so false here means either an exception or a
            // null response.
            return loginResult != null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // An exception and a null response both end with an error toast and no listener call,
            // leaving the user on the login screen.
            if (exception != null) {
                ToastUtil.showError(activity,
                        "");
                return;
            } else if (result == true) {// 处理返回参数
                // 99999999 is the success code. Only then is the user info parsed, and the parse
                // result decides isLogin.
                if ("99999999".equals(loginResult.code)) {
                    UserBean userBean = UserBean.getInstance();
                    userBean.setLoginType(LPLoginType);

                    isLogin = userBean.parseUserInfo(loginResult.data);
                } else {
                    isLogin  = false;
                    strError = loginResult.message;
                }

                if (clickListener != null) {
                    clickListener.onLogin(isLogin, strError);
                }

            } else {
                ToastUtil.showError(activity,
                        "");
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {
            // Runs instead of onPostExecute after the dismiss listener cancels the task, so no
            // listener call is made; the field is cleared for the next attempt.
            loginTask = null;
            super.onCancelled();
        }
    }
}
