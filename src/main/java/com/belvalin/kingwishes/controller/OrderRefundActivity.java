/*
 * Collects a refund request for one order and sends it. initParams reads the order id and refund
 * kind from the intent and builds two dropdown popups, one for refund type and one for reason,
 * from string arrays. Picking an entry updates its label and the refundType or refundReason field.
 * Submit validates those fields against the order's refund kind, then calls applyRefund. On a
 * successful reply that applyRefund accepts, it posts EventMyOrders and exits.
 */
package com.belvalin.kingwishes.controller;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.dalmeto.common.helper.FastJSONHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.belvalin.EmployeeBenefit.data.result.ResultObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.DropDownListAdapter;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.drawable.Selectors;
import com.belvalin.kingwishes.events.EventMyOrders;
import com.belvalin.kingwishes.utils.StringUtils;
import com.belvalin.kingwishes.utils.Utils;
import com.belvalin.kingwishes.view.AppPopupWindow;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

/**
 * Also acts as the click listener for back, both dropdown rows and submit; onClick switches on
 * view id.
 */
public class OrderRefundActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Values the caller may pass as the "refundType" extra; only REFUND_WITHOUT_GOODS is tested,
     * in the submit check.
     */
    public static final String REFUND_WITH_GOODS = "REFUND_WITH_GOODS";
    public static final String REFUND_WITHOUT_GOODS = "REFUND_WITHOUT_GOODS"; //待发货
    /**
     * refund_type is the order's kind from the intent. refundType below is the user's chosen code,
     * "1" or "2".
     */
    private String refund_type;
    Button btnBack;
    TextView tvTitle;
    TextView tvTiteRight;
    Toolbar toolbar;
    TextView refundTypeView;
    LinearLayout refundTypeLayout;
    TextView refundReasonView;
    LinearLayout refundReasonLayout;
    EditText desEdit;
    Button submitBtn;
    OrderRefundActivity context = this;
    String[] refundTypes;
    AppPopupWindow refundTypePopup;
    AppPopupWindow refundReasonPopup;
    /**
     * Starts as "1", the first dropdown entry, so submitting without opening the type list uses
     * that type.
     */
    String refundType = "1";
    /**
     * Empty until a reason is picked; submit refuses while it is empty.
     */
    String refundReason = "";
    String[] refundReasons;
    String refundDes;
    String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refund);
        ButterKnife.bind(this);
        // initParams builds the popups and reads the extras before initListener wires clicks that
        // open those popups.
        initParams();
        initView();
        initListener();
    }

    @Override
    public void initParams() {
        super.initParams();
        orderId = getIntent().getStringExtra("orderId");
        refund_type = getIntent().getStringExtra("refundType");
        this.initRefundType();
        this.initRefundReason();
    }

    @Override
    public void initView() {
        super.initView();
        toolbar.setBackgroundColor(Color.parseColor(this.getAppStytleColor()));
        tvTitle.setText("申请退款");
        // The submit button's selector is built from the integer form of the same style colour the
        // toolbar uses.
        submitBtn.setBackgroundDrawable(Selectors.getBtOkSelector(mImplContext, getAppStytleColorInt()));
    }

    @Override
    public void initListener() {
        super.initListener();
        btnBack.setOnClickListener(this);
        refundTypeLayout.setOnClickListener(this);
        refundReasonLayout.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
    }

    /**
     * Builds the type popup once per activity. It inflates a list into an AppPopupWindow and fills
     * it from R.array.refund_type through DropDownListAdapter.
     */
    private void initRefundType() {
        refundTypePopup = new AppPopupWindow(this, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LayoutInflater inflater = LayoutInflater.from(this);
        View contentInflater = inflater.inflate(R.layout.dropdownlist_popupwindow, null);
        refundTypePopup.addView(contentInflater);
        ListView lv = (ListView) contentInflater.findViewById(R.id.listView);
        refundTypes = getResources().getStringArray(R.array.refund_type);
        DropDownListAdapter adapter = new DropDownListAdapter(this, refundTypes);
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The label shows the array text while the switch stores a code. Position 0 maps
                // to "1" and position 1 maps to "2"; the popup closes only in those two cases.
                refundTypeView.setText(refundTypes[position]);
                switch (position) {
                    case 0:
                        refundType = "1";
                        refundTypePopup.dismiss();
                        break;
                    case 1:
                        refundType = "2";
                        refundTypePopup.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Same popup construction as the type list, but the selected reason string itself is stored
     * and sent, not a code.
     */
    private void initRefundReason() {
        refundReasonPopup = new AppPopupWindow(this, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LayoutInflater inflater = LayoutInflater.from(this);
        View contentInflater = inflater.inflate(R.layout.dropdownlist_popupwindow, null);
        refundReasonPopup.addView(contentInflater);
        ListView lv = (ListView) contentInflater.findViewById(R.id.listView);
        refundReasons = getResources().getStringArray(R.array.refund_reason);
        DropDownListAdapter adapter = new DropDownListAdapter(this, refundReasons);
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                refundReasonView.setText(refundReasons[position]);
                refundReason = refundReasons[position];
                refundReasonPopup.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_tite_back:
                exitFunction();
                break;
            case R.id.ll_activity_order_refund_type:
                // Tapping the row again while its popup is open closes it instead of opening a
                // second time.
                if (refundTypePopup.isShowing())
                    refundTypePopup.dismiss();
                else
                    refundTypePopup.openPopWindow(refundTypeLayout);
                break;
            case R.id.ll_activity_order_refund_reason:
                if (refundReasonPopup.isShowing())
                    refundReasonPopup.dismiss();
                else
                    refundReasonPopup.openPopWindow(refundReasonLayout);
                break;
            case R.id.btn_activity_order_refund:
                // Read at submit time so the latest text is sent; an empty description still
                // passes validation.
                refundDes = desEdit.getText().toString();
                // With no orderId from the intent, submit does nothing and shows no message.
                if (!StringUtils.isEmpty(orderId)) {
                    if (StringUtils.isEmpty(refundType)) {
                        showCustomToast("请选择退款类型");
                    } else if (StringUtils.isEmpty(refundReason)) {
                        showCustomToast("请选择退款原因");
                    } else if (REFUND_WITHOUT_GOODS.equals(refund_type) && "2".equals(refundType)) {
                        showCustomToast("待发货订单，只能选择“我要退款（无需退货）");
                    } else {
                        applyRefund();
                    }
                }
                break;
        }
    }

    /**
     * Sends orderId, refundType, refundReason and refundDes through the app's data API and handles
     * the HTTP reply asynchronously.
     */
    private void applyRefund() {
        getApp().getDataApi().applyRefund(orderId, refundType, refundReason, refundDes, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Parses the response bytes as a ResultObject carrying a String payload; the
                // TypeReference keeps the generic type for fastjson.
                ResultObject<String> result = FastJSONHelper.deserializeAny(bytes,
                        new TypeReference<ResultObject<String>>(){});
                // When Utils.checkResult rejects the result, the handler returns with no toast,
                // event or exit.
                if (!Utils.checkResult(result,context)) {
                    return;
                }
                showCustomToast(result.getMessage());
                // Posts on the default EventBus so any subscriber to EventMyOrders learns a refund
                // was requested, before this screen exits.
                EventBus.getDefault().post(new EventMyOrders());
                exitFunction();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Transport or HTTP failures show a generic retry message and leave the form open
                // for another attempt.
                showCustomToast("申请退款失败，请稍后重试");
            }
        });
    }
}
