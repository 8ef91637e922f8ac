/*
 * Runs one payment from a parameter string passed in the launching Intent and reports its outcome
 * to the callback held in LPPayApi.payCallback. onCreate validates the string through
 * PaymentParams. If CommonUtil reports the external LianPay app as available, the payment is
 * handed to it and finished in onActivityResult. Otherwise the activity walks its own screens in
 * one container: login, then order, with a method-selection screen layered over the order and a
 * result screen at the end. Each exit that sends a result also calls finish, and onDestroy clears
 * the shared PaymentParams, UserBean and preference state.
 */
package cn.mirero.lianpay;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Menu;

import cn.mirero.processor.CommonUtil;
import cn.mirero.processor.PreferenceUtil;
import cn.mirero.processor.ResourceUtil;
import cn.mirero.processor.ToastUtil;
import cn.mirero.support.PaymentParams;
import cn.mirero.support.UserBean;

public class LPFragmentActivity extends FragmentActivity {
    protected static final String TAG = "MainActivitysdk";
    private String paramStr;
    private PaymentParams lpReqParams;

    private LPOrderFragment orderFragment;

    private Context context;
    private FragmentTransaction beginTransaction;

    /**
     * Read once in onCreate, so a callback registered in LPPayApi after that is not seen; every
     * report checks it for null first.
     */
    private LPCallBack callback;

    /**
     * True while the login or order screen is showing, so the back key asks for confirmation
     * instead of closing. The result screen resets it, and the method screen leaves it unchanged.
     */
    private Boolean isPayRep = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paramStr = getIntent().getStringExtra("paramStr");
        // A missing parameter string closes the activity without any callback.
        if (paramStr == null) {
            finish();
            return;
        }
        context = LPFragmentActivity.this;
        callback = LPPayApi.payCallback;
        setContentView(ResourceUtil.getLayoutId(context, "activity_main_sdk"));
        lpReqParams = PaymentParams.getInstance(context);
        // A non-null return is an error message, reported as PARAMS_VIOLATIONS before any screen
        // or external app is started.
        String paramErr = lpReqParams.parseAndValidate(paramStr);
        if (paramErr != null) {
            LPPayResult result = new LPPayResult(LPPayResult.PARAMS_VIOLATIONS, paramErr);

            if (callback != null) {
                callback.done(result);
            }
            finish();
            return;
        }

        if (CommonUtil.isLianPayAvailable(context)) {
            jumpLianPay();
        } else {
            jumpLoginFragment();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CommonUtil.REQUEST_LIANPAY) {
            // Default code for when the returned Intent carries no result_code extra: OK becomes
            // -1 and anything else 0. A result_code extra overrides it.
            int payCode = resultCode == RESULT_OK ? -1 : 0;
            String payMsg = "";
            String msg = "";
            if (data != null) {
                boolean payStatus = data.getBooleanExtra("payStatus", false);
                payMsg = data.getStringExtra("payMsg");
                payCode = data.getIntExtra("result_code", payCode);
                msg = " payStatus = " + payStatus + " payMsg = " + payMsg
                        + " payCode = " + payCode;
            }
            int resultCode2;
            // Maps the code: 0 is a cancel, 99999999 a success and anything else a failure. For
            // example, OK without data gives -1 and so RESULT_FAIL, while a cancelled launch
            // without data gives 0 and RESULT_CANCEL.
            switch (payCode) {
                case 0:
                    resultCode2 = LPPayResult.RESULT_CANCEL;
                    break;
                case 99999999:
                    resultCode2 = LPPayResult.RESULT_SUCCESS;
                    break;
                default:
                    resultCode2 = LPPayResult.RESULT_FAIL;
                    break;
            }

            // The message is 30000 followed by the extras summary, or just 30000 when no Intent
            // came back.
            LPPayResult result = new LPPayResult(
                    resultCode2, "30000" + msg);

            if (callback != null) {
                callback.done(result);
            }

            finish();
            return;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeCache();
    }

    /**
     * PaymentParams is cleared only if onCreate got as far as obtaining it; the user and
     * preference state is cleared every time.
     */
    private void removeCache() {
        if (lpReqParams != null) {
            PaymentParams.clear();
        }
        UserBean.getInstance().clear();
        PreferenceUtil.clear(context);
    }

    private void jumpLianPay(){
        String errMsg = CommonUtil.startLianPay(this,
                lpReqParams.getSerialNumber());
        // A non-null return means the external app could not be started, and it is reported with
        // the literal code 30000. On null the activity stays open until onActivityResult.
        if (errMsg != null) {
            LPPayResult result = new LPPayResult(
                    30000, errMsg);
            if (callback != null) {
                callback.done(result);
            }
            finish();
        }
    }

    private void jumpLoginFragment() {
        isPayRep = true;
        LPLoginFragment logFragment = new LPLoginFragment();
        logFragment.setBtnClickListener(logBtnClickListener);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction fc = fm.beginTransaction();
        // Uses replace without addToBackStack, so earlier screens are not kept on the fragment
        // back stack; back handling goes through onKeyDown and the fragments' back buttons.
        fc.replace(ResourceUtil.getId(context, "fragment_lian_pay"), logFragment);
        fc.commit();
    }

    private void jumpOrderFragment() {
        isPayRep = true;
        // Kept in a field because jumpMethodFragment detaches this instance; a fresh one is built
        // on each visit.
        orderFragment = new LPOrderFragment();
        orderFragment.setClickListener(payBtnClickListener);
        FragmentManager fm = getFragmentManager();
        beginTransaction = fm.beginTransaction();
        beginTransaction.replace(ResourceUtil.getId(context, "fragment_lian_pay"), orderFragment);
        beginTransaction.commit();
    }

    private void jumpResultFragment(boolean payStatus) {
        isPayRep = false;
        LPResultFragment resultFragment = new LPResultFragment();
        Bundle bundle = new Bundle();
        // Passed to the result screen through its arguments under the key payStatus.
        bundle.putBoolean("payStatus", payStatus);
        resultFragment.setArguments(bundle);
        resultFragment.setClickListener(resultBtnClickListener);
        FragmentManager fm = getFragmentManager();
        beginTransaction = fm.beginTransaction();
        beginTransaction.replace(ResourceUtil.getId(context, "fragment_lian_pay"), resultFragment);
        beginTransaction.commit();
    }

    private void jumpMethodFragment() {
        LPMethodFragment methFragment = new LPMethodFragment();
        methFragment.setClickListener(methodBtnClickListener);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction fc = fm.beginTransaction();
        // The order screen is detached rather than replaced, and the method screen is added over
        // it, so this must only run after jumpOrderFragment has set orderFragment. Leaving the
        // method screen goes back through jumpOrderFragment, whose replace clears the container.
        fc.detach(orderFragment);
        fc.add(ResourceUtil.getId(context, "fragment_lian_pay"), methFragment);
        fc.commit();
    }

    // Fragment点击事件监听(登录fragment)
    LPLoginFragment.LPLogBtnClickListener logBtnClickListener = new LPLoginFragment.LPLogBtnClickListener() {
        @Override
        public void onLogin(boolean result, String strError) {
            if (result == true) {
                jumpOrderFragment();
            } else {
                // On failure the screen stays on login, and the error text is shown with a fixed
                // suffix.
                ToastUtil.showError(context, strError + "152");
            }
        }

        @Override
        public void onBackClick(boolean result) {
            showDialog();//取消按钮
        }
    };

    // Fragment点击事件监听(订单fragment)
    LPOrderFragment.LPPayBtnClickListener payBtnClickListener = new LPOrderFragment.LPPayBtnClickListener() {
        @Override
        public void onToPayClick(boolean isPay, String... info) {
            // Only a true flag advances to the result screen; false and the info values are
            // ignored.
            if (isPay == true) {
                jumpResultFragment(isPay);
                return;
            }
        }

        @Override
        public void onSelectMethod(int index) {
            // The chosen index is not used; the method screen reads the card list itself.
            jumpMethodFragment();
        }

        @Override
        public void onBackClick(boolean result) {
            showDialog();//取消按钮
        }
    };

    // Fragment点击事件监听(支付方式fragment)
    LPMethodFragment.LPMethodBtnClickListener methodBtnClickListener = new LPMethodFragment.LPMethodBtnClickListener() {
        // Both selecting and going back return to a new order screen. The selection itself is
        // stored by LPMethodFragment before this is called.
        @Override
        public void onSelectClick(String... info) {
            jumpOrderFragment();
        }

        @Override
        public void onBackClick(boolean result) {
            jumpOrderFragment();
        }
    };

    // Fragment点击事件监听(结果fragment)
    LPResultFragment.LPResultBtnClickListener resultBtnClickListener = new LPResultFragment.LPResultBtnClickListener() {
        @Override
        public void onFinishClick(boolean result) {
            // Reports RESULT_SUCCESS with an empty message, whatever payStatus the result screen
            // was given.
            LPPayResult payResult = new LPPayResult(
                    LPPayResult.RESULT_SUCCESS, "");

            if (callback != null) {
                callback.done(payResult);
            }

            finish();
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only while isPayRep is set; otherwise default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && isPayRep) {
            showDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 退出支付对话框
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage("是否确认退出?");

        // Confirming ends the payment through ExitPay; the negative button only closes the dialog.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ExitPay();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    // 退出支付
    protected void ExitPay() {
        // Reached from the confirm dialog: reports a cancel with an empty message and closes the
        // activity.
        LPPayResult payResult = new LPPayResult(LPPayResult.RESULT_CANCEL, "");

        if (callback != null) {
            callback.done(payResult);
        }

        finish();
    }
}
