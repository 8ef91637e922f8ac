/*
 * Runs the payment step for one or more orders. It shows the total and lets the user offset part
 * of it with integral points or an insurance policy through two switches. Any remaining cash is
 * paid through a checkout channel chosen with two checkboxes. refreshCashInfo re-reads the user's
 * point balance on entry, before paying and after paying. calculatePrice and changePayMode keep
 * the shared amount fields and payMode in step with the switches. Confirming calls payOrderBefore
 * to get payNo and key, then payWay, which either launches a channel and settles the offset with
 * payback, or asks for a pay password for a fully offset order; user cancels and channel failures
 * call payCancel for the same payNo.
 */
package com.belvalin.kingwishes.controller;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.wd.checkout.api.CheckOut;
import cn.wd.checkout.api.WDCallBack;
import cn.wd.checkout.api.WDPay;
import cn.wd.checkout.api.WDPayResult;
import cn.wd.checkout.api.WDReqParams;
import cn.wd.checkout.api.WDResult;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.TypeReference;
import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.log.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.belvalin.EmployeeBenefit.data.MD5;
import com.belvalin.EmployeeBenefit.data.bean.OrderPayBefore;
import com.belvalin.EmployeeBenefit.data.bean.PolicyPaymentTrial;
import com.belvalin.EmployeeBenefit.data.bean.UserCashInfo;
import com.belvalin.EmployeeBenefit.data.request.ReqPolicyPaymentTrial;
import com.belvalin.EmployeeBenefit.data.request.RequestOrderPayBefore;
import com.belvalin.EmployeeBenefit.data.result.ResultObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.dialog.PayPassWordDialog;
import com.belvalin.kingwishes.events.EventMyOrders;
import com.belvalin.kingwishes.utils.CheckGroup;
import com.belvalin.kingwishes.utils.MaterialDialogsHelper;
import com.belvalin.kingwishes.utils.StringUtils;
import com.belvalin.kingwishes.utils.TextUntil;
import com.belvalin.kingwishes.utils.Utils;
import com.belvalin.kingwishes.view.SecurityPasswordEditText;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;

import me.xiaopan.switchbutton.SwitchButton;

/**
 * 选择支付方式
 */
public class OrdersPayActivity extends BaseActivity {

    Button btn_tite_back;
    TextView tv_title;
    TextView tv_orderTotalPrice;
    TextView tv_canUseIntegral;
    SwitchButton sb_useIntegral;
    SwitchButton sb_insurance_pay;
    TextView tv_needCashPrice;
    CheckBox cb_aliPay;
    RelativeLayout rl_aliPay;
    CheckBox cb_weChatPay;
    RelativeLayout rl_weChatPay;
    TextView tv_ok;
    Toolbar toolbar;
    LinearLayout ll_insurance_pay;
    TextView tv_insurance_pay;
    LinearLayout ll_integral_pay;
    View v_integral_pay;
    View v_insurance_pay;

    /**
     * Keeps the activity so the anonymous callbacks below can pass it as a Context and call
     * runOnUiThread on it.
     */
    BaseActivity context = OrdersPayActivity.this;
    /**
     * Progress shown while a checkout channel launches. It is created in payWay and dismissed by
     * bcCallback and onDestroy.
     */
    private ProgressDialog loadingDialog;
    /**
     * Groups the two channel checkboxes. The first checked one decides the channel in payWithThird
     * and the checks made in refreshCashInfo.
     */
    private CheckGroup<CheckBox> checkBoxGroup;
    /**
     * Groups the two offset switches. The tag of its first checked switch becomes payMode.
     */
    private CheckGroup<SwitchButton> switchButtonGroup;
    /**
     * Set when the password dialog is built and read by both password payment methods.
     */
    private SecurityPasswordEditText mPayPasswordInput;
    private PayPassWordDialog dialog;

    private boolean fromSubmitOrder;
    /**
     * When false, the policy row is hidden once the balance arrives, whatever balanceConfig
     * allows.
     */
    private boolean canInsurancePay;
    private ArrayList<String> orderIdList;
    /**
     * Both are rounded to two places. mustCash is the part that points may never cover.
     */
    private BigDecimal totalPrice;
    private BigDecimal mustCash;
    private BigDecimal canUseIntegralPrice;
    /**
     * Cash still due when points are used. calculatePrice sets it together with
     * canUseIntegralPrice, and the two always sum to totalPrice.
     */
    private BigDecimal needPayPrice;
    /**
     * Covered and remaining parts for policy payment, also summing to totalPrice. They come from
     * the trial, or from the server's figure in payOrderBefore.
     */
    private BigDecimal canUseInsurancePayPrice;
    private BigDecimal canNotUseInsurancePayPrice;
    /**
     * 0 means no offset and the whole total goes through a channel; 1 means points; 2 means
     * policy. The values come from the switch tags set in initView.
     */
    private int payMode = 0;
    /**
     * Raw typed text. Only its lowercase MD5add hash is sent.
     */
    private String payPassword;
    /**
     * Stays null until the trial request succeeds. changePayMode and payOrderBefore both wait on
     * it in mode 2.
     */
    private PolicyPaymentTrial policyPaymentTrial;
    /**
     * Passed to the checkout call as the sub-merchant number.
     */
    private final String submerno = "YOUR_SUB_MERCHANT_NO";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders_pay);
        // Must precede initView, since the view fields stay null until the generated binder fills
        // them.
        ButterKnife.bind(this);
        initParams();
        initView();
        initListener();
        // calculatePrice and the first switch selection run only after this request succeeds. A
        // failure closes the screen.
        refreshCashInfo(refreshCashInfo_MODE_ENTER);
    }

    @Override
    public void initParams() {
        super.initParams();
        Bundle bundle = getIntent().getExtras();
        fromSubmitOrder = bundle.getBoolean("fromSubmitOrder", false);
        canInsurancePay = bundle.getBoolean("canInsurancePay", false);
        orderIdList = bundle.getStringArrayList("orderIdList");
        // Assumes the starting intent carries extras. Prices arrive as doubles and become
        // two-place BigDecimal values; for example, 99.999 becomes 100.00 under HALF_UP.
        totalPrice = new BigDecimal(bundle.getDouble("totalPrice", 0)).setScale(2, BigDecimal.ROUND_HALF_UP);
        mustCash = new BigDecimal(bundle.getDouble("mustCash", 0)).setScale(2, BigDecimal.ROUND_HALF_UP);
        // balanceConfig is an inherited field. initView reads its keys to decide which offset rows
        // appear.
        balanceConfig = getBalanceConfig();
    }

    @Override
    public void initView() {
        super.initView();

        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));

        tv_title.setText("订单支付");

        checkBoxGroup = new CheckGroup<>(1, cb_aliPay, cb_weChatPay);

        // These tags are the payMode values changePayMode reads back, so they must stay equal to
        // the case labels 1 and 2 used throughout.
        sb_useIntegral.setTag(1);
        sb_insurance_pay.setTag(2);

        // Both offset rows start hidden and disabled. The balanceConfig check below turns on only
        // the ones it lists.
        setCanUsePay(1, false);
        setCanUsePay(2, false);

        // The override runs changePayMode after the group's own handling, so the group's change
        // callback also recomputes payMode, the cash figure and the checkbox state.
        switchButtonGroup = new CheckGroup<SwitchButton>(1, sb_useIntegral, sb_insurance_pay) {
            @Override
            public void onCheckedChangeListener(LinkedList<SwitchButton> checkViewList) {
                super.onCheckedChangeListener(checkViewList);
                changePayMode();
            }
        };

        // The second channel row is hidden and its checkbox disabled from the start. The first
        // keeps the layout's default visibility.
        setCanUseThirdPayWay(2, false);

        tv_orderTotalPrice.setText("￥" + StringUtils.fullPayPrice(totalPrice.doubleValue()));

        // Key "1" turns on the points offset, and key "2" or "4" turns on the policy offset. The
        // policy label is stored as the tag of tv_insurance_pay and later prefixed to the covered
        // amount. With key "4", the configured value serves as both that tag and the initial text.
        if (balanceConfig != null) {
            setCanUsePay(1, balanceConfig.containsKey("1"));
            setCanUsePay(2, balanceConfig.containsKey("2") || balanceConfig.containsKey("4"));
            if (balanceConfig.containsKey("2")) {
                tv_insurance_pay.setTag("保单结算");
            } else if (balanceConfig.containsKey("4")) {
                tv_insurance_pay.setTag(balanceConfig.get("4"));
                tv_insurance_pay.setText(balanceConfig.get("4").toString());
            }
        } else {
            // Without a config, both offset rows stay hidden and only channel payment remains.
            showCustomToast("error");
        }


    }

    @Override
    public void initListener() {
        super.initListener();
        tv_ok.setOnClickListener(listener);
        btn_tite_back.setOnClickListener(listener);
        rl_aliPay.setOnClickListener(listener);
        rl_weChatPay.setOnClickListener(listener);
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_ok:
                    // Paying always starts by re-reading the balance, so amounts are recalculated
                    // from current points before payOrderBefore runs.
                    refreshCashInfo(refreshCashInfo_MODE_BEFORE_PAY);
                    break;
                case R.id.btn_tite_back:
                    // After exitFunction, the intent brings an existing MyOrdersActivity to the
                    // top. CLEAR_TOP removes the activities above it, and SINGLE_TOP reuses that
                    // instance instead of recreating it.
                    exitFunction();
                    Intent mainIntent0 = new Intent(context, MyOrdersActivity.class);
                    mainIntent0.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mainIntent0);
                    break;
                case R.id.rl_aliPay:
                    // A row tap toggles its checkbox only while the box is enabled. Rows disabled
                    // by setCanUseThirdPayWay or by changePayMode ignore taps.
                    if (cb_aliPay.isEnabled())
                        cb_aliPay.setChecked(!cb_aliPay.isChecked());
                    break;
                case R.id.rl_weChatPay:
                    if (cb_weChatPay.isEnabled())
                        cb_weChatPay.setChecked(!cb_weChatPay.isChecked());
                    break;
            }
        }
    };

    private void changePayMode() {

        // With no switch on, payMode is 0; otherwise it is the first checked switch's tag, 1 or 2.
        if (switchButtonGroup.getCheckedView().size() == 0) {
            payMode = 0;
        } else {
            payMode = (int) switchButtonGroup.getCheckedView().getFirst().getTag();
        }

        // The first switch to policy mode without a trial result only starts the trial. Its
        // success handler stores the result and calls this method again, and only then does the
        // code below run.
        if (payMode == 2 && policyPaymentTrial == null) {
            policyPaymentTrial(orderIdList.get(0));
            return;
        }

        tv_needCashPrice.setText("￥" + StringUtils.fullPayPrice(getNeedPayPrice().doubleValue()));

        /// 操作checkbox的使能和选中状态
        switch (payMode) {
            // With no offset, the whole total needs a channel, so the checkboxes are enabled and
            // one is checked if none is.
            case 0:
                checkBoxGroup.setEnable(true);
                if (checkBoxGroup.getCheckedView().size() == 0) {
                    checkBoxGroup.checkedOne();
                }
                break;
            case 2:
                // A trial covering 0.00 makes the policy useless. Its switch is turned off and
                // disabled, and the shared handling is skipped.
                if (getNotNeedPayPrice().doubleValue() == 0) {
                    sb_insurance_pay.setEnabled(false);
                    sb_insurance_pay.setChecked(false);
                    break;
                }
                // falls through to the shared handling of case 1
            case 1:
                // When the offset covers everything (for example, total 100.00 with 100.00 of
                // points), no channel is needed, so both boxes are cleared and disabled. Otherwise
                // cb_weChatPay is cleared before making sure one box is checked.
                if (getNeedPayPrice().doubleValue() <= 0) {
                    cb_aliPay.setChecked(false);
                    cb_weChatPay.setChecked(false);
                    checkBoxGroup.setEnable(false);
                } else {
                    checkBoxGroup.setEnable(true);
                    cb_weChatPay.setChecked(false);
                    if (checkBoxGroup.getCheckedView().size() == 0) {
                        checkBoxGroup.checkedOne();
                    }
                }
                break;
        }

    }

    /**
     * Returns the cash still due for the current payMode: totalPrice for 0, needPayPrice for 1,
     * canNotUseInsurancePayPrice for 2. If that value is null, or payMode is outside 0 to 2, it
     * shows an error, starts exitFunction and returns 0.00.
     */
    private BigDecimal getNeedPayPrice() {

        switch (payMode) {
            case 0:
                if (totalPrice != null)
                    return totalPrice;
                break;
            case 1:
                if (needPayPrice != null)
                    return needPayPrice;
                break;
            case 2:
                if (canNotUseInsurancePayPrice != null)
                    return canNotUseInsurancePayPrice;
                break;
        }
        showCustomToast("error");
        exitFunction();
        return new BigDecimal(0).setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Counterpart of getNeedPayPrice that gives the offset part. For modes 1 and 2 the two results
     * add up to totalPrice. Mode 0 offsets nothing. A null value or unknown mode leads to the same
     * error exit and 0.00.
     */
    private BigDecimal getNotNeedPayPrice() {
        switch (payMode) {
            case 0:
                return new BigDecimal(0).setScale(2, BigDecimal.ROUND_HALF_UP);
            case 1:
                if (canUseIntegralPrice != null)
                    return canUseIntegralPrice;
                break;
            case 2:
                if (canUseInsurancePayPrice != null)
                    return canUseInsurancePayPrice;
                break;
        }
        showCustomToast("error");
        exitFunction();
        return new BigDecimal(0).setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Modes for refreshCashInfo: ENTER on first display, BEFORE_PAY when the user confirms,
     * AFTER_PAY once a payment has gone through.
     */
    private final int refreshCashInfo_MODE_ENTER = 0;
    private final int refreshCashInfo_MODE_BEFORE_PAY = 1;
    private final int refreshCashInfo_MODE_AFTER_PAY = 2;

    /**
     * Fetches the user's cash info, stores the point balance in the application object, then
     * continues according to mode. One anonymous handler serves all three modes.
     */
    private void refreshCashInfo(final int mode) {
        MyApplication.getDataApi().getUserCashInfo(new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // This handler has no onFinish, so the dialog is dismissed separately in each
                // onSuccess branch and in onFailure.
                showLoadingDialog("正在刷新用户信息");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                ResultObject<UserCashInfo> result = (ResultObject<UserCashInfo>) FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultObject<UserCashInfo>>() {
                });

                // A rejected or empty answer is routed into onFailure with a null error, so each
                // mode's failure handling applies to it too.
                if (!Utils.checkResult(result, context) || result.getResponse() == null) {
                    this.onFailure(statusCode, headers, responseBody, null);
                    return;
                }

                // calculatePrice reads this shared balance, so it must be stored before the switch
                // below.
                getApp().totalCent = result.getResponse().getIntegral();

                switch (mode) {
                    case refreshCashInfo_MODE_ENTER:
                        calculatePrice();

                        // The policy row is hidden when the extras did not allow it, or when part
                        // of the order must be paid in cash.
                        if (!canInsurancePay || mustCash.doubleValue() > 0) {
                            setCanUsePay(2, false);
                        }

                        // Asks the switch group to check one switch, so an offset mode is chosen
                        // on entry.
                        switchButtonGroup.checkedOne();


                        dismissProgressDialog();
                        break;
                    case refreshCashInfo_MODE_BEFORE_PAY:
                        // Dismissed before the checks because each early return below leaves the
                        // screen as it is.
                        dismissProgressDialog();

                        calculatePrice();

                        // A missing channel is only an error while cash is still due. A chosen
                        // channel must also be usable: the first box needs the app package named
                        // in the string to be installed, and the second box is refused outright.
                        if (checkBoxGroup.getCheckedView().size() == 0) {
                            if (getNeedPayPrice().doubleValue() > 0) {
                                showCustomToast("请选择支付方式");
                                return;
                            }
                        } else {
                            if (checkBoxGroup.getCheckedView().getFirst().equals(cb_aliPay) && !Utils.haveTheApp(context, "com.eg.android.AlipayGphone")) {
                                showCustomToast("您未安装支付宝");
                                return;
                            }

                            if (checkBoxGroup.getCheckedView().getFirst().equals(cb_weChatPay)) {
                                showCustomToast("暂不支持微信支付");
                                return;
                            }
                        }

                        payOrderBefore();

                        break;
                    case refreshCashInfo_MODE_AFTER_PAY:
                        dismissProgressDialog();

                        // Marks the result OK and posts EventMyOrders on the default bus. A result
                        // screen opens only when the user came from order submission.
                        setResult(RESULT_OK);
                        EventMyOrders eventMyOrders = new EventMyOrders();
                        EventBus.getDefault().post(eventMyOrders);

                        if (fromSubmitOrder)
                            startActivity(new Intent(context, OrdersPayResultActivity.class));

                        exitFunction();
                        break;
                    default:
                        dismissProgressDialog();
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissProgressDialog();
                switch (mode) {
                    // On entry, a failed refresh closes this screen and returns to the order list,
                    // since no price split can be shown.
                    case refreshCashInfo_MODE_ENTER:
                        showCustomToast("获取用户信息失败，请稍候再试");
                        exitFunction();
                        Intent mainIntent0 = new Intent(context, MyOrdersActivity.class);
                        mainIntent0.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mainIntent0);
                        break;
                    // Before paying, a failure only informs the user and leaves the screen ready
                    // for another try.
                    case refreshCashInfo_MODE_BEFORE_PAY:
                        showCustomToast("获取用户信息失败，请稍候再试");
                        break;
                    // After paying, the payment has already gone through, so a failed refresh
                    // still ends the same way as success.
                    case refreshCashInfo_MODE_AFTER_PAY:
                        setResult(RESULT_OK);
                        EventMyOrders eventMyOrders = new EventMyOrders();
                        EventBus.getDefault().post(eventMyOrders);

                        if (fromSubmitOrder)
                            startActivity(new Intent(context, OrdersPayResultActivity.class));

                        exitFunction();
                        break;
                    default:
                        break;
                }

            }
        });
    }

    /**
     * Splits totalPrice between points and cash. Points may only cover totalPrice minus mustCash;
     * if that portion exceeds the balance, the shortfall is added to mustCash. Example: total
     * 100.00, mustCash 10.00, balance 50. The portion 90.00 exceeds 50, so needPayPrice = 90.00 -
     * 50.00 + 10.00 = 50.00 and canUseIntegralPrice = 50.00. With balance 120, needPayPrice =
     * 10.00 and canUseIntegralPrice = 90.00.
     */
    private void calculatePrice() {
        BigDecimal needPayWithIntegral = totalPrice.subtract(mustCash);
        // The balance is compared with prices directly, so one unit of totalCent offsets one unit
        // of price.
        if (needPayWithIntegral.doubleValue() > getApp().totalCent) {
            needPayPrice = needPayWithIntegral.subtract(new BigDecimal(getApp().totalCent).setScale(2, BigDecimal.ROUND_HALF_UP)).add(mustCash);
        } else {
            needPayPrice = mustCash;
        }
        canUseIntegralPrice = totalPrice.subtract(needPayPrice);

        tv_canUseIntegral.setText(String.format("可使用积分 抵￥%s", StringUtils.fullPayPrice(canUseIntegralPrice.doubleValue())));
        tv_needCashPrice.setText("￥" + StringUtils.fullPayPrice(getNeedPayPrice().doubleValue()));
    }

    /**
     * Requests a policy payment trial for the first order id only. The user is identified by ID
     * type, name and ID number from getUser_2().
     */
    private void policyPaymentTrial(String orderNo) {
        ReqPolicyPaymentTrial reqPolicyPaymentTrial = new ReqPolicyPaymentTrial();
        reqPolicyPaymentTrial.setOrderNo(orderNo);
        reqPolicyPaymentTrial.policyPaymentLoginBean.setCardType(getUser_2().getIdType());
        reqPolicyPaymentTrial.policyPaymentLoginBean.setName(getUser_2().getName());
        reqPolicyPaymentTrial.policyPaymentLoginBean.setNo(getUser_2().getIdNo());
        MyApplication.getDataApi().policyPaymentTrial(reqPolicyPaymentTrial, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog("正在试算");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ResultObject<PolicyPaymentTrial> result = (ResultObject<PolicyPaymentTrial>) FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultObject<PolicyPaymentTrial>>() {
                });

                // A rejected trial turns the policy switch off and leaves policyPaymentTrial null.
                if (!Utils.checkResult(result, context)) {
                    sb_insurance_pay.setChecked(false);
                    return;
                }

                policyPaymentTrial = result.getResponse();
                // The covered part is the trial's payToHospital rounded to two places, and the
                // rest is due from the user. For example, total 100.00 and payToHospital 70.00
                // give 70.00 covered and 30.00 due.
                canUseInsurancePayPrice = new BigDecimal(result.getResponse().getPayToHospital()).setScale(2, BigDecimal.ROUND_HALF_UP);
                canNotUseInsurancePayPrice = totalPrice.subtract(canUseInsurancePayPrice);

                tv_insurance_pay.setText(tv_insurance_pay.getTag() + " 抵￥" + StringUtils.fullPayPrice(canUseInsurancePayPrice.doubleValue()));

                // Re-entering changePayMode now passes its null check and applies the new split to
                // the switches and checkboxes.
                changePayMode();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showCustomToast("网络错误，试算失败");
                sb_insurance_pay.setChecked(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }

    /**
     * payNo identifies this payment for ordersPay, payback and payCancel, and serves as the
     * channel's trade number. key is the secret handed to CheckOut. payOrderBefore sets both.
     */
    private String payNo;
    private String key;

    /**
     * Registers the payment with the server and gets payNo and key back before any money moves.
     */
    private void payOrderBefore() {

        showProgressDialog();
        RequestOrderPayBefore requestOrderPayBefore = new RequestOrderPayBefore();
        requestOrderPayBefore.setOrderIdArray(orderIdList);
        // threePay is "1" when a channel is selected or cash is due, else "0". score carries the
        // offset part for the current mode, which is 0.00 in mode 0.
        if (checkBoxGroup.getCheckedView().size() > 0 || getNeedPayPrice().doubleValue() > 0) {
            requestOrderPayBefore.setThreePay("1");
        } else {
            requestOrderPayBefore.setThreePay("0");
        }

        requestOrderPayBefore.setScore(getNotNeedPayPrice().toPlainString());

        // With the policy switch on, the stored trial is sent along. Without a trial the request
        // is abandoned, so the user must wait for the trial to finish.
        if (sb_insurance_pay.isChecked()) {
            if (policyPaymentTrial == null) {
                showCustomToast("请等待试算结果");
                dismissProgressDialog();
                return;
            }

            requestOrderPayBefore.setIsPolicyPayment(1);
            requestOrderPayBefore.setPayPolicyOrderMsg(policyPaymentTrial);
        } else {
            requestOrderPayBefore.setIsPolicyPayment(0);
        }

        MyApplication.getDataApi().orderPayBefore(requestOrderPayBefore, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ResultObject<OrderPayBefore> result = (ResultObject<OrderPayBefore>) FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultObject<OrderPayBefore>>() {
                });

                // A rejected answer stops here and leaves payNo and key unchanged. onFinish still
                // dismisses the progress dialog.
                if (!Utils.checkResult(result, context) || result.getResponse() == null) {
                    return;
                }

                if (result.getResponse() != null) {
                    payNo = result.getResponse().getPayNo();
                    key = result.getResponse().getKey();
                }

                // If the server's policy amount differs from the trial, the split is recomputed
                // from the server value and the user must confirm it. Confirming reruns
                // changePayMode so the checkbox state fits the new cash part before payWay;
                // declining cancels payNo and leaves.
                if (payMode == 2 && policyPaymentTrial.getPayToHospital() != result.getResponse().getInsurancePayment()) {
                    canUseInsurancePayPrice = new BigDecimal(result.getResponse().getInsurancePayment()).setScale(2, BigDecimal.ROUND_HALF_UP);
                    canNotUseInsurancePayPrice = totalPrice.subtract(canUseInsurancePayPrice);

                    tv_insurance_pay.setText(tv_insurance_pay.getTag() + " 抵￥" + StringUtils.fullPayPrice(canUseInsurancePayPrice.doubleValue()));

                    MaterialDialogsHelper.showDialog(context, "保单重算结果与预算不同\n保单实际支付额为：￥" + canUseInsurancePayPrice.toPlainString() + "\n个人支付额为：￥" + canNotUseInsurancePayPrice.toPlainString() + "\n是否继续支付？", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            if (DialogAction.POSITIVE == which) {
                                changePayMode();
                                payWay();
                            } else {
                                payCancelAndExit();
                            }
                        }
                    });
                } else {
                    payWay();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showCustomToast("网络错误");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }

    /**
     * A checked channel box sends the cash part through payWithThird. Otherwise the order is fully
     * offset and paid by password in mode 1 or 2; mode 0 without a channel is rejected.
     */
    private void payWay() {
        if (checkBoxGroup.getCheckedView().size() > 0) {
            // The dialog is only built here. payWithThird shows it after picking the channel.
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("启动第三方支付，请稍候...");
            loadingDialog.setIndeterminate(true);
            loadingDialog.setCancelable(false);
            payWithThird();
        } else {
            if (payMode == 1 || payMode == 2) {
                // The pay password is read from getUser_2() after refreshUser. With none set,
                // payNo is cancelled and the user is sent to set one; otherwise the password
                // dialog opens.
                refreshUser();
                if (!TextUntil.isValidate(getUser_2().getPayPassword())) {
                    payCancel();
                    payPwdSet();
                } else {
                    dialog();
                }
            } else {
                showCustomToast("逻辑错误");
            }
        }
    }

    private void payPwdSet() {
        MaterialDialogsHelper.showDialog(context, "未设置过支付密码，请去设置!", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                // The prompt cannot be cancelled. Only the positive action opens the password
                // setup screen with type "4", and this screen stays open either way.
                if (DialogAction.POSITIVE == which) {
                    //去设置支付密码界面
                    startActivity(new Intent(context, ModifyPayPwdActivity.class).putExtra("type", "4"));
                }

            }
        }).setCancelable(false);
    }

    /**
     * 输入支付密码
     */
    private void dialog() {
        // Kept in a field so payPolicyOrder and onDestroy can dismiss it later.
        dialog = new PayPassWordDialog(OrdersPayActivity.this.context, null);
        dialog.setCancelable(false);

        mPayPasswordInput = (SecurityPasswordEditText) dialog.getEditText();
        dialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty getSixText counts as incomplete input and keeps the dialog open.
                if (StringUtils.isEmpty(mPayPasswordInput.getSixText())) {
                    showCustomToast("密码位数不足，请输入！");
                } else {
                    payPassword = mPayPasswordInput.getText();
                    // Mode 1 closes the dialog at once. Mode 2 leaves it to payPolicyOrder, so a
                    // wrong password can be cleared and retyped in the same dialog.
                    switch (payMode) {
                        case 1:
                            PayOrderByVolley();
                            dialog.dismiss();
                            break;
                        case 2:
                            payPolicyOrder();
                            break;
                        default:
                            showCustomToast("逻辑错误");
                            dialog.dismiss();
                    }
                }
            }
        });
        dialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling the password step also cancels payNo on the server and returns to the
                // order list.
                dialog.dismiss();
                payCancelAndExit();
            }
        });
        dialog.show();
    }

    /**
     * Pays a fully point-offset order by sending payNo with the hashed password. Input shorter
     * than six characters is refused before any request.
     */
    private void PayOrderByVolley() {
        if (mPayPasswordInput == null || mPayPasswordInput.getText() == null) {
            showCustomToast("请输入支付密码");
            return;
        }
        if (!TextUntil.isValidate(mPayPasswordInput.getText().toString()) || mPayPasswordInput.getText().toString().length() < 6) {
            showCustomToast("请输入支付密码");
            return;
        }
        MyApplication.getDataApi().ordersPay(payNo, MD5.MD5add(payPassword).toLowerCase(), new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ResultObject<String> result = (ResultObject<String>) FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultObject<String>>() {
                });

                // A rejected answer just returns. onFinish still hides the progress dialog, and
                // the user stays on this screen.
                if (!Utils.checkResult(result, context)) {
                    return;
                }

                showCustomToast("支付成功");
                // Success reruns refreshCashInfo in AFTER_PAY mode to update points and finish the
                // screen.
                refreshCashInfo(refreshCashInfo_MODE_AFTER_PAY);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showCustomToast("网络错误");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }

    /**
     * Pays a fully policy-offset order by attaching the hashed password to the trial object and
     * sending that object whole.
     */
    private void payPolicyOrder() {
        if (!TextUntil.isValidate(mPayPasswordInput.getText().toString()) || mPayPasswordInput.getText().toString().length() < 6) {
            showCustomToast("请输入支付密码");
            return;
        }

        policyPaymentTrial.setPayPassword(MD5.MD5add(payPassword).toLowerCase());
        MyApplication.getDataApi().payPolicyOrder(policyPaymentTrial, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ResultObject<String> result = (ResultObject<String>) FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultObject<String>>() {
                });

                if (!Utils.checkResult(result, context)) {
                    // Only the fixed wrong-password message keeps the dialog open with cleared
                    // input. Any other rejection cancels payNo and closes the dialog.
                    if (result != null && "支付密码出错".equals(result.getMessage())) {
                        dialog.clearEditText();
                    } else {
                        payCancel();
                        dialog.dismiss();
                    }
                    return;
                }

                dialog.dismiss();
                showCustomToast("支付成功");
                refreshCashInfo(refreshCashInfo_MODE_AFTER_PAY);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A transport failure also cancels payNo and closes the dialog.
                payCancel();
                dialog.dismiss();
                showCustomToast("网络错误");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }

    /**
     * Launches the chosen checkout channel for the cash part, using payNo as the trade number.
     */
    private void payWithThird() {
        String outTradeNo = payNo; //订单号
        String subMerNo = submerno; //商户的子商户号
        String title = "自定义商品标题"; //商品标题
        String description = "自定义商品描述"; //商品描述
        String order_id = "订单号描述";
        String needPay = getNeedPayPrice().toPlainString();

        // A zero cash part is not sent to a channel, so the method stops before showing the dialog
        // or calling CheckOut.
        if (Double.parseDouble(needPay) == 0) {
            showCustomToast("商品价格不能为0，请确认！");
            return;
        }

        // amount is in cents and stays 1 unless needPay passes isNumeric. The key from
        // payOrderBefore is passed to CheckOut as the secret just below.
        Long amount = (long) 1;

        //调用CheckOut接口初始化应用ID和应用签名
        CheckOut.setAppIdAndSecret("YOUR_APP_ID", key);
        CheckOut.setIsPrint(true);

        LogUtils.e(needPay + isNumeric(needPay));
        if (isNumeric(needPay)) {
            // Example: needPay "40.50" gives 40.50 × 100 = 4050.0, cast to 4050 cents.
            BigDecimal bigDecimal = new BigDecimal(needPay).setScale(2, BigDecimal.ROUND_HALF_UP);
            amount = (long) (float) (bigDecimal.doubleValue() * 100);
        }

        // The channel follows the first checked box. The dialog is shown only while the activity
        // is not finishing, and bcCallback receives the outcome.
        if (checkBoxGroup.getCheckedView().getFirst().equals(cb_weChatPay)) {
            if (loadingDialog != null && !isFinishing())
                loadingDialog.show();
            WDPay.getInstance(this).reqPayAsync(WDReqParams.WDChannelTypes.wepay, subMerNo, title, description, amount,
                    outTradeNo, order_id, null, bcCallback);
        } else if (checkBoxGroup.getCheckedView().getFirst().equals(cb_aliPay)) {
            if (loadingDialog != null && !isFinishing())
                loadingDialog.show();
            WDPay.getInstance(this).reqPayAsync(WDReqParams.WDChannelTypes.alipay, subMerNo, title, description, amount,
                    outTradeNo, order_id, null, bcCallback);
        } else {
            // When neither box matches, payNo is cancelled on the server.
            showCustomToast("无效的第三方支付方式");
            payCancel();
        }
    }

    /**
     * The unescaped dot matches any single character, so the pattern accepts a run of digits,
     * optionally followed by one character and one or two digits. "40", "40.5" and "40.50" pass;
     * "40.505", a blank string and null do not.
     */
    public static final boolean isNumeric(String string) {
        if (string != null && !"".equals(string.trim())) {
            return string.matches("^[0-9]+(.[0-9]{1,2})?$");
        }
        return false;
    }

    /**
     * Receives the channel outcome and handles it on the UI thread, where it dismisses dialogs,
     * shows toasts and starts activities.
     */
    WDCallBack bcCallback = new WDCallBack() {
        @Override
        public void done(WDResult wdResult) {
            final WDPayResult bcPayResult = (WDPayResult) wdResult;
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }

                    String result = bcPayResult.getResult();
                    if (result != null) {
                        LogUtils.i("done   result=" + result);
                        // On SUCCESS the cash part is paid, so payback settles the offset part
                        // with the server next.
                        if (result.equals("SUCCESS")) {
                            showCustomToast("用户支付成功");
                            //need pay 已经成功，再支付剩余部分
                            payback();
                            return;
                        } else if (result.equals("CANCEL")) {
                            showCustomToast("用户取消支付");
                            payCancelAndExit();
                            return;
                        } else if (result.equals("FAIL")) {
                            showCustomToast("支付失败, 原因: " + bcPayResult.getErrMsg() + ", " + bcPayResult.getDetailInfo());
                            payCancelAndExit();
                            return;
                        } else if (result.equals("UNKNOWN_WAY")) {
                            showCustomToast("未知支付渠道");
                            payCancelAndExit();
                            return;
                        } else if (result.equals("WEIXIN_VERSION_ERROR")) {
                            showCustomToast("针对微信 支付版本错误(版本不支持)");
                            payCancelAndExit();
                            return;
                        } else if (result.equals("FAIL_EXCEPTION")) {
                            showCustomToast("支付过程中的Exception");
                            payCancelAndExit();
                            return;
                        } else if (result.equals("FAIL_ERR_FROM_CHANNEL")) {
                            showCustomToast("从第三方app支付渠道返回的错误信息，原因: " + bcPayResult.getErrMsg());
                            payCancelAndExit();
                            return;
                        } else if (result.equals("FAIL_INVALID_PARAMS")) {
                            showCustomToast("参数不合法造成的支付失败");
                            payCancelAndExit();
                            return;
                        } else if (result.equals("RESULT_PAYING_UNCONFIRMED")) {
                            // An unconfirmed payment is left uncancelled, and the screen returns
                            // to the order list.
                            showCustomToast("表示支付中，未获取确认信息");
                            exitFunction();
                            Intent ordersIntent = new Intent(context, MyOrdersActivity.class);
                            ordersIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(ordersIntent);
                            return;
                        }
                    }
                    // missing or unrecognised result
                    showCustomToast("无效返回");
                    // A null or unrecognised result also returns to the order list without
                    // cancelling payNo.
                    exitFunction();
                    Intent mainIntent0 = new Intent(context, MyOrdersActivity.class);
                    mainIntent0.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mainIntent0);
                }
            });
        }
    };

    /**
     * After a channel success, reports the offset part for payNo as a double. A rejected answer
     * reuses onFailure, which leaves for the order list.
     */
    private void payback() {

        double needPay = getNotNeedPayPrice().doubleValue();

        MyApplication.getDataApi().payback(payNo, needPay, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showCustomToast("积分支付失败，请稍候再试");
                exitFunction();
                Intent ordersIntent = new Intent(context, MyOrdersActivity.class);
                ordersIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(ordersIntent);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ResultObject<String> result = (ResultObject<String>) FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultObject<String>>() {
                });
                if (!Utils.checkResult(result, context)) {
                    this.onFailure(statusCode, headers, responseBody, null);
                    return;
                }
                // Settled, so AFTER_PAY finishes the screen as for a password payment.
                refreshCashInfo(refreshCashInfo_MODE_AFTER_PAY);
            }
        });
    }

    /**
     * Asks the server to cancel payNo, passing the offset part for the current mode. Both outcomes
     * are ignored, so callers carry on without waiting.
     */
    private void payCancel() {
        final String needPay = getNotNeedPayPrice().toPlainString();


        MyApplication.getDataApi().payCancel(payNo, needPay, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            }
        });
    }

    /**
     * Cancels payNo, closes this screen and brings MyOrdersActivity to the top with the same flags
     * as the back button.
     */
    private void payCancelAndExit() {
        payCancel();
        exitFunction();
        Intent mainIntent0 = new Intent(context, MyOrdersActivity.class);
        mainIntent0.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainIntent0);
    }

    /**
     * Index 1 controls the points row and index 2 the policy row. Each call toggles the row, the
     * switch's enabled state and the divider together. GONE removes them from the layout, and
     * other indexes do nothing.
     */
    void setCanUsePay(int index, boolean canUse) {
        //false == gone
        int visibility = canUse ? View.VISIBLE : View.GONE;
        switch (index) {
            case 1:///积分支付
                ll_integral_pay.setVisibility(visibility);
                sb_useIntegral.setEnabled(canUse);
                v_integral_pay.setVisibility(visibility);
                break;
            case 2:///保单支付
                ll_insurance_pay.setVisibility(visibility);
                sb_insurance_pay.setEnabled(canUse);
                v_insurance_pay.setVisibility(visibility);
                break;
        }
    }

    /**
     * Index 1 is the first channel row and index 2 the second. Disabling a box also makes the row
     * listener ignore taps on that row.
     */
    void setCanUseThirdPayWay(int index, boolean canUse) {
        int visibility = canUse ? View.VISIBLE : View.GONE;
        switch (index) {
            case 1:/// 支付宝
                rl_aliPay.setVisibility(visibility);
                cb_aliPay.setEnabled(canUse);
                break;
            case 2:/// 微信
                rl_weChatPay.setVisibility(visibility);
                cb_weChatPay.setEnabled(canUse);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same exit as the title button. super.onKeyDown is skipped for it,
        // and false is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitFunction();
            Intent mainIntent0 = new Intent(context, MyOrdersActivity.class);
            mainIntent0.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mainIntent0);
            return false;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both dialogs are dismissed so their windows do not stay attached to a destroyed
        // activity. The fields are cleared so bcCallback's null check skips a late dismiss.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
    }

}
