/*
 * Screen where the user cancels one or more orders. It reads a cancel type and a comma-separated
 * id list from the launching intent, lets the user pick a reason from a popup list filled from a
 * string array, takes an optional remark, and posts all of them to the data API. onCreate fixes
 * the call order: content view, view binding, then params, views and listeners, because initView
 * and initListener use the bound fields. After a successful, checked response it shows the server
 * message, exits and posts an EventMyOrders on the default EventBus; a failure only shows a toast.
 */
package com.belvalin.kingwishes.controller;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.dalmeto.common.helper.FastJSONHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.belvalin.EmployeeBenefit.data.request.RequestOrderCancel;
import com.belvalin.EmployeeBenefit.data.result.ResultObject;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.DropDownListAdapter;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.drawable.Selectors;
import com.belvalin.kingwishes.events.EventMyOrders;
import com.belvalin.kingwishes.utils.TextUntil;
import com.belvalin.kingwishes.utils.Utils;
import com.belvalin.kingwishes.view.AppPopupWindow;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.util.Arrays;

public class OrderCancelActivity extends BaseActivity {
    @Bind(R.id.btn_tite_back)
    Button btn_tite_back;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_tite_right)
    TextView tv_tite_right;
    @Bind(R.id.et_cancel_reason)
    android.widget.TextView et_cancel_reason;
    @Bind(R.id.et_cancel_add)
    EditText et_cancel_add;
    @Bind(R.id.btn_submit)
    Button btn_submit;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Keeps a reference to the activity for use inside the anonymous response handler, where this
     * refers to the handler instead.
     */
    OrderCancelActivity context=this;
    private String cancelType;
    private String orderIdArray;
    String[] cancelReasons;
    AppPopupWindow cancelReasonPopup;
    String cancelReason="";
    /**
     * One request object is reused; every submit overwrites all four of its fields before posting,
     * so nothing stale from an earlier attempt is sent.
     */
    private RequestOrderCancel requestPara= new RequestOrderCancel(); //取消订单
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_cancel);
        ButterKnife.bind(this);
        initParams();
        initView();
        initListener();
    }

    @Override
    public void initParams() {
        super.initParams();
        // Either extra is null if the caller omits it, and submitData splits orderIdArray, so the
        // caller must supply that extra.
        cancelType=getIntent().getStringExtra("cancelType");
        orderIdArray=getIntent().getStringExtra("orderIdArray");
    }

    @Override
    public void initView() {
        super.initView();
        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));
        tv_title.setText("取消订单");
        btn_submit.setBackgroundDrawable(Selectors.getBtOkSelector(mImplContext, getAppStytleColorInt()));
        // The popup is created here so it exists before initListener lets a tap on the reason
        // field toggle it.
        initCancelReason();
    }
    OnClickListener onClickListener=new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_tite_back: exitFunction(); break;
                // The reason field works as a drop-down: a tap shows the popup anchored to the
                // field, or hides it if it is already showing.
                case R.id.et_cancel_reason:
                    if(cancelReasonPopup.isShowing()){
                        cancelReasonPopup.dismiss();
                    }else {
                        cancelReasonPopup.openPopWindow(et_cancel_reason);
                    }
                    break;
                case R.id.btn_submit:
                    // Only the displayed reason text is validated; the remark field may stay
                    // empty.
                    if(!TextUntil.isValidate(et_cancel_reason.getText().toString())){
                        showCustomToast("请填写取消原因");
                    }else {
                        submitData();
                    }
                    break;
            }
        }
    };
    @Override
    public void initListener() {
        super.initListener();
        btn_tite_back.setOnClickListener(onClickListener);
        et_cancel_reason.setOnClickListener(onClickListener);
        btn_submit.setOnClickListener(onClickListener);
    }
    private void initCancelReason() {
        cancelReasonPopup = new AppPopupWindow(this, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        View popView = LayoutInflater.from(this).inflate(R.layout.dropdownlist_popupwindow, null);
        cancelReasonPopup.addView(popView);
        ListView listView= (ListView) popView.findViewById(R.id.listView);
        // The adapter and the click handler index the same array, so a list position maps directly
        // to the reason text shown.
        cancelReasons=getResources().getStringArray(R.array.cancle_reason);
        DropDownListAdapter adapter = new DropDownListAdapter(OrderCancelActivity.this,cancelReasons);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Writes the choice into the field that the submit check validates and that
                // submitData sends.
                et_cancel_reason.setText(cancelReasons[position]);
                cancelReason=cancelReasons[position];
                cancelReasonPopup.dismiss();
            }
        });
    }

    private void submitData() {
        // For example "101,102" gives ["101","102"], and a single id without a comma gives a
        // one-element list.
        String[] orderIds=orderIdArray.split(",");
        requestPara.setCancelType(cancelType);
        requestPara.setOrderIdArray(Arrays.asList(orderIds));
        requestPara.setCancelReason(et_cancel_reason.getText().toString());
        requestPara.setCancelRemark(et_cancel_add.getText().toString());
        // The handler shows the progress dialog in onStart and hides it in onFinish, so it is
        // dismissed whether the request succeeds or fails.
        getApp().getDataApi().postOrderCancel(requestPara,new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseString) {
                // Parses the raw response bytes into a ResultObject whose payload is a String.
                ResultObject<String> resultObject = FastJSONHelper.deserializeAny(responseString, new TypeReference<ResultObject<String>>() {
                });
                // When the result check fails, the screen stays open and no event is posted.
                if (!Utils.checkResult(resultObject, context)) {
                    return;
                }
                showCustomToast(resultObject.getMessage());
                exitFunction();
                // Posted only on the checked success path, so EventMyOrders subscribers are
                // notified just when the cancellation went through.
                EventBus.getDefault().post(new EventMyOrders());

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
                // Network or HTTP errors leave the screen open, so the user can submit again.
                showCustomToast("取消失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }
}
