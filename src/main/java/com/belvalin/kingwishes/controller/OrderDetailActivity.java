/*
 * Shows one order's details. onCreate inflates and binds the views, registers with EventBus, then
 * initParams reads an OrderDetail from the application via refOrderDetail(null) and requests the
 * full detail for its order id. showData fills every section from either the server response or,
 * when the request fails, that stored object. It also stores the order in the data field, which
 * click handlers and refresh events check before acting. Order-state text and the two action
 * buttons are delegated to a MyOrders helper created before the first request. Taps on a product
 * go through a read-phone-state permission check before opening the goods detail screen.
 */
package com.belvalin.kingwishes.controller;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.common.widget.NoScrollListView;
import com.dalmeto.common.helper.FastJSONHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.belvalin.EmployeeBenefit.data.bean.CartItem;
import com.belvalin.EmployeeBenefit.data.bean.OrderDetail;
import com.belvalin.EmployeeBenefit.data.bean.OrderProduct;
import com.belvalin.EmployeeBenefit.data.result.ResultObject;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.ListOrderGoodAdapter;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.events.EventMyOrders;
import com.belvalin.kingwishes.interfaces.PermissionOkInf;
import com.belvalin.kingwishes.utils.GoGoodsDetail;
import com.belvalin.kingwishes.utils.StringUtils;
import com.belvalin.kingwishes.utils.Utils;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.util.LinkedList;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionSuccess;

public class OrderDetailActivity extends BaseActivity {
    /**
     * Alias for the activity, used inside the anonymous listeners and handlers, where this would
     * mean the inner object.
     */
    BaseActivity context = this;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.btn_tite_back)
    Button btn_tite_back;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_orderNo)
    TextView tv_orderNo;
    @Bind(R.id.tv_orderState)
    TextView tv_orderState;
    @Bind(R.id.rl_logistic)
    RelativeLayout rl_logistic;
    @Bind(R.id.tv_userName)
    TextView tv_userName;
    @Bind(R.id.tv_userPhone)
    TextView tv_userPhone;
    @Bind(R.id.tv_userAddress)
    TextView tv_userAddress;
    @Bind(R.id.rl_address)
    RelativeLayout rl_address;
    @Bind(R.id.tv_message)
    TextView tv_message;
    @Bind(R.id.ll_buyer_message)
    LinearLayout ll_buyer_message;
    @Bind(R.id.v_message_invoice_divider)
    View v_message_invoice_divider;
    @Bind(R.id.ll_invoice)
    LinearLayout ll_invoice;
    @Bind(R.id.tv_orderPrice)
    TextView tv_orderPrice;
    @Bind(R.id.tv_integralPay)
    TextView tv_integralPay;
    @Bind(R.id.tv_thirdPay)
    TextView tv_thirdPay;
    @Bind(R.id.tv_orderTime)
    TextView tv_orderTime;
    @Bind(R.id.tv_eleNo)
    TextView tv_eleNo;
    @Bind(R.id.tv_total_count)
    TextView tv_total_count;
    @Bind(R.id.tv_bt_zero)
    TextView tv_bt_zero;
    @Bind(R.id.tv_bt_one)
    TextView tv_bt_one;
    @Bind(R.id.tv_bt_two)
    TextView tv_bt_two;
    @Bind(R.id.v_list_message_divider)
    View v_list_message_divider;
    @Bind(R.id.tv_agencyName)
    TextView tv_agencyName;
    @Bind(R.id.nslv_goodList)
    NoScrollListView nslv_goodList;
    @Bind(R.id.tv_invoice)
    TextView tv_invoice;
    @Bind(R.id.iv_addressSelect)
    ImageView iv_addressSelect;
    @Bind(R.id.tv_logistic_name)
    TextView tv_logistic_name;
    @Bind(R.id.tv_insurance_pay)
    TextView tv_insurance_pay;
    @Bind(R.id.tv_insurance_pay_title)
    TextView tv_insurance_pay_title;
    /**
     * Stays null until showData first runs; initParams uses a local of the same name, so the
     * stored order never reaches this field directly.
     */
    OrderDetail data;
    /**
     * Created in initParams only when an order is available, before any request, so showData and
     * the button handlers can use it.
     */
    MyOrders myOrders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request's onFinish calls dismissProgressDialog on both success and failure.
        showProgressDialog();
        setContentView(R.layout.activity_order_detail);
        // Must follow setContentView because the binder searches the inflated layout. initView and
        // initListener then dereference bound fields, so they must come after it.
        ButterKnife.bind(this);
        // Registered before initParams so refresh events can reach onEventMainThread. The matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
        initParams();
        initView();
        initListener();
    }

    @Override
    public void initParams() {
        super.initParams();
        // When no order is available the screen exits at once. No request is made and myOrders
        // stays null.
        OrderDetail data = getApp().refOrderDetail(null);
        if (data == null) {
            exitFunction();
            return;
        }
        myOrders = new MyOrders(context);
        getOrderDetail(data);
    }

    @Override
    public void initView() {
        super.initView();
        // Color.parseColor throws IllegalArgumentException if the style color string is not a
        // recognised color format.
        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));
        tv_title.setText("订单详情");
        iv_addressSelect.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        super.initListener();
        btn_tite_back.setOnClickListener(onClickListener);
        tv_bt_one.setOnClickListener(onClickListener);
        tv_bt_two.setOnClickListener(onClickListener);
        // The list only has items after showData sets an adapter, so data is already non-null when
        // an item is tapped.
        nslv_goodList.setOnItemClickListener(onItemClickListener);
        ll_invoice.setOnClickListener(onClickListener);
        rl_logistic.setOnClickListener(onClickListener);
        tv_bt_zero.setOnClickListener(onClickListener);
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions line up with getProducts() because showData builds the adapter's items
            // from that list in the same order.
            final OrderProduct goods = data.getProducts().get(position);
            // 取得读取手机状态权限后再进入商品详情
            PermissionOkInf permissionOkInf = new PermissionOkInf() {
                @Override
                public void readPhoneStateOk() {
                    if (null != goods) {
                        GoGoodsDetail.goGoodsDetail(goods.goodsSource, goods.getProductId(), goods.goodsCode, goods.agencyCode, OrderDetailActivity.this);
                    }
                }

            };
            checReadPhoneStatePermission(permissionOkInf);
        }
    };

    /**
     * EventBus delivers EventMyOrders here on the main thread. The order is refetched by the id of
     * the order last shown, and the event is ignored until the first showData.
     */
    public void onEventMainThread(EventMyOrders event) {
        if (data == null) {
            return;
        }
        getOrderDetail(data);
    }

    private void getOrderDetail(final OrderDetail data) {
        // Only the order id is sent; the passed object is kept as the fallback for onFailure.
        getApp().getDataApi().getOrderDetails(data.getOrderId(), new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog("获取订单详情中");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The TypeReference keeps the nested generic type, so the response is parsed as
                // ResultObject<OrderDetail> rather than a raw map.
                ResultObject<OrderDetail> resultObject = FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultObject<OrderDetail>>() {
                });
                // When checkResult rejects the result, showData is skipped and the screen keeps
                // what it already showed (nothing on first load). onFinish still runs.
                if (!Utils.checkResult(resultObject, context)) {
                    return;
                }
                showData(resultObject.getResponse());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showCustomToast("订单详情获取失败,显示的信息可能有缺损");
                // On a network failure the stored order is displayed as is, which may lack fields
                // the full detail would have.
                showData(data);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }

    private void showData(OrderDetail data) {
        // Set first so that click handlers and later refreshes work with the order now on screen.
        this.data = data;
        tv_orderNo.setText("订单号 : " + data.getOrderNo());
        tv_userName.setText(data.getConsignee());
        // The logistics row is shown only for a non-empty company title, and tapping it sends that
        // title and the logistics number onward.
        if (data.getLogisticsCompanyTitle() == null || data.getLogisticsCompanyTitle().equals("")) {
            rl_logistic.setVisibility(View.GONE);
        } else {
            rl_logistic.setVisibility(View.VISIBLE);
            tv_logistic_name.setText(data.getLogisticsCompanyTitle());
        }
        tv_userPhone.setText(data.getPhoneno());
        tv_userAddress.setText("收货地址：" + data.getZipCode() + data.getDetailAddress());
        tv_agencyName.setText(data.getAgencyName());
        int totalCount = 0;
        LinkedList<CartItem> cartItems = new LinkedList<CartItem>();
        for (OrderProduct good : data.getProducts()) {
            CartItem cartItem = new CartItem();
            cartItem.setTitle(good.getTitle());
            cartItem.setCurrentPrice(good.getCurrentPrice());
            cartItem.setProductCount(good.getProductCount());
            // Counts arrive as strings. For example, products with counts "2" and "3" give "商品
            // X5". A null or non-numeric count makes Integer.parseInt throw, and showData stops
            // partway.
            totalCount += Integer.parseInt(good.getProductCount());
            cartItem.setProductIcon(good.getProductIcon());
            cartItems.add(cartItem);
        }
        // A new adapter replaces the old list each time showData runs, for example after a refresh
        // event.
        ListOrderGoodAdapter goodAdapter = new ListOrderGoodAdapter(context, cartItems);
        nslv_goodList.setAdapter(goodAdapter);
        if (data.getBuyerMessage() == null || data.getBuyerMessage().equals("")) {
            ll_buyer_message.setVisibility(View.GONE);
            v_message_invoice_divider.setVisibility(View.GONE);
        } else {
            ll_buyer_message.setVisibility(View.VISIBLE);
            tv_message.setText(data.getBuyerMessage());
        }
        // Only states 0 and 1 are handled; any other value leaves the invoice row's visibility as
        // it was. Likewise, an invoiceHead other than 0 or 1 leaves the previous text.
        if (data.getInvoiceState() == 0) {
            ll_invoice.setVisibility(View.GONE);
            v_message_invoice_divider.setVisibility(View.GONE);
        } else if (data.getInvoiceState() == 1) {
            ll_invoice.setVisibility(View.VISIBLE);
            if (data.getInvoiceHead() == 0) {
                tv_invoice.setText("个人");
            } else if (data.getInvoiceHead() == 1) {
                tv_invoice.setText(data.getInvoiceHeadTitle());
            }
        }
        // The divider above the message and invoice block shows when at least one of the two rows
        // is visible.
        if (ll_buyer_message.getVisibility() == View.GONE && ll_invoice.getVisibility() == View.GONE) {
            v_list_message_divider.setVisibility(View.GONE);
        } else {
            v_list_message_divider.setVisibility(View.VISIBLE);
        }
        // Recomputed from the final visibilities, overriding the earlier GONE settings. For
        // example, with a buyer message but invoiceState 0 the divider is hidden, and it shows
        // only when both rows are visible.
        v_message_invoice_divider.setVisibility(ll_buyer_message.getVisibility() == View.VISIBLE && ll_invoice.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        // Builds text such as "￥<price> (含运费 ￥<postFee>)", with each amount formatted by
        // StringUtils.fullPayPrice.
        tv_orderPrice.setText("￥" + StringUtils.fullPayPrice(data.getOrderPrice()) + " " + "(含运费 ￥" + StringUtils.fullPayPrice(data.postFee) + ")");
        tv_integralPay.setText(StringUtils.fullPayPrice(data.getScoreNumTotal()));
        tv_thirdPay.setText("￥" + StringUtils.fullPayPrice(data.getPayAmount()));
        tv_insurance_pay_title.setText(data.getClaimTitle());
        tv_insurance_pay.setText("￥" + StringUtils.fullPayPrice(data.getClaimAmount()));
        tv_orderTime.setText(data.getCreateTime());
        // A missing or empty electronic number is shown as "无".
        if (data.getEleNo() == null || data.getEleNo().equals("")) {
            tv_eleNo.setText("无");
        } else {
            tv_eleNo.setText(data.getEleNo());
        }
        tv_total_count.setText("商品 X" + totalCount);
        // Relies on myOrders being non-null. That holds because showData only runs after
        // initParams created it.
        myOrders.setView(data, tv_orderState, tv_bt_one, tv_bt_two);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Until the detail has loaded, only back and the service phone act.
            if (data == null && v.getId() != R.id.btn_tite_back && v.getId() != R.id.tv_bt_zero) {
                return;
            }
            switch (v.getId()) {
                case R.id.btn_tite_back:
                    exitFunction();
                    break;
                case R.id.tv_bt_one:
                    // Both action buttons pass the currently shown order to MyOrders, which
                    // decides what each does.
                    myOrders.tv_bt_oneOnClick(data);
                    break;
                case R.id.tv_bt_two:
                    myOrders.tv_bt_twoOnClick(data);
                    break;
                case R.id.rl_logistic:
                    Intent intent = new Intent(context, OrderLogisticInfoActivity.class);
                    intent.putExtra("logisticsCompanyTitle", data.getLogisticsCompanyTitle());
                    intent.putExtra("logisticsNo", data.getLogisticsNo());
                    startActivity(intent);
                    break;
                case R.id.ll_invoice:
                    Intent invoice = new Intent(context, InvoiceInformationActivity.class);
                    invoice.putExtra("invoiceHead", data.getInvoiceHead());
                    invoice.putExtra("invoiceHeadTitle", data.getInvoiceHeadTitle());
                    invoice.putExtra("invoiceContentId", data.getInvoiceContentId());
                    // The invoice screen receives the order's head type, head title and content
                    // id, with isEdit set to false.
                    invoice.putExtra("isEdit", false);
                    startActivity(invoice);
                    break;
                case R.id.tv_bt_zero:
                    // ACTION_DIAL opens the dialer with the number filled in but places no call,
                    // so no call permission is needed.
                    Intent phone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getServicePhone()));
                    context.startActivity(phone);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep a reference to the destroyed activity and keep
        // delivering refresh events to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * PermissionGen calls this when the request with CHECK_READ_PHONE_STATE_CODE is granted, and
     * runs the pending product callback if one is held.
     */
    @PermissionSuccess(requestCode = CHECK_READ_PHONE_STATE_CODE)
    public void doSomething() {
        if (null != mReadPhoneStateOkInf) {
            mReadPhoneStateOkInf.readPhoneStateOk();
        }
    }

    @PermissionFail(requestCode = CHECK_READ_PHONE_STATE_CODE)
    public void doFailSomething() {
        // A denied permission only shows a toast, so the tapped product's detail screen is not
        // opened.
        showCustomToast("请打开读取手机状态的权限");
    }
}
