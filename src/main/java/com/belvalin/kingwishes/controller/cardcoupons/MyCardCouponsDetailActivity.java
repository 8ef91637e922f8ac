/*
 * Shows the details of one coupon order. It reads the order id from the launching intent, fetches
 * the order over HTTP and fills the bound views from the returned OrderDetail. onCreate binds the
 * views and registers with EventBus, then runs initParams and initView in that order, and initView
 * starts the first request. The fetched detail is kept in mOrderDetail, which the shared onClick
 * handler reads when it builds intents for the invoice, goods, cancel, pay and evaluate screens.
 * Each EventMyOrders event triggers a fresh fetch until onDestroy unregisters the activity.
 */
package com.belvalin.kingwishes.controller.cardcoupons;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.dalmeto.common.drawable.ShapeFactory;
import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.BasicUiUtils;
import com.dalmeto.common.utils.DensityUtils;
import com.dalmeto.common.utils.StartActivityUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.belvalin.EmployeeBenefit.data.bean.OrderDetail;
import com.belvalin.EmployeeBenefit.data.bean.OrderProduct;
import com.belvalin.EmployeeBenefit.data.result.ResultObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.adapter.cardcoupons.UseTimeAdapter;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.controller.GoodsDetailActivity;
import com.belvalin.kingwishes.controller.ImageShowActivity;
import com.belvalin.kingwishes.controller.InvoiceInformationActivity;
import com.belvalin.kingwishes.controller.OrderCancelActivity;
import com.belvalin.kingwishes.controller.OrderEvaluateActivity;
import com.belvalin.kingwishes.controller.OrdersPayActivity;
import com.belvalin.kingwishes.events.EventMyOrders;
import com.belvalin.kingwishes.utils.ImageUtil;
import com.belvalin.kingwishes.utils.StringUtils;
import com.belvalin.kingwishes.utils.TextUntil;
import com.belvalin.kingwishes.utils.Utils;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class MyCardCouponsDetailActivity extends BaseActivity{
    @Bind(R.id.btn_tite_back)
    Button btnTiteBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_tite_right)
    TextView tvTiteRight;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.coupons_code_tv)//优惠券代码
            TextView couponsCodeTv;
    @Bind(R.id.coupons_validity_time_tv)//优惠券有效期
            TextView couponsValidityTimeTv;
    @Bind(R.id.qr_code_img)
            ImageView qrCodeImg;
    /**
     * Set in showData only when the order has a coupon code. The QR image click passes this
     * address on, so it stays null while no such order has loaded.
     */
    private String ebuyImg;//二维码图片地址
    @Bind(R.id.card_coupons_num_tv)//优惠券总张数
            TextView cardCouponsNumTv;
    @Bind(R.id.usable_card_coupons_tv)//优惠券可使用数量
            TextView usableCardCouponsTv;//优惠券可使用数量
    @Bind(R.id.used_card_coupons_num_tv)//优惠券已经使用量
            TextView usedCardCouponsNumTv;//优惠券已经使用量
    @Bind(R.id.use_time_listview)
    ListView useTimeListview;
    /**
     * Created once in initView. Each successful fetch of a coupon order replaces its data through
     * setData.
     */
    private UseTimeAdapter mUseTimeAdapter;
    @Bind(R.id.couponsCode_content)
    LinearLayout couponsCodeContent;//优惠券内容布局

    @Bind(R.id.my_orders_num_tv)
    TextView myOrdersNumTv;
    @Bind(R.id.trading_status_tv)
    TextView tradingStatusTv;
    @Bind(R.id.rl_address_top_line)
    View rlAddressTopLine;
    @Bind(R.id.tv_userName)
    TextView tvUserName;
    @Bind(R.id.tv_userPhone)
    TextView tvUserPhone;
    @Bind(R.id.iv_addressSelect)
    ImageView ivAddressSelect;
    @Bind(R.id.tv_userAddress)
    TextView tvUserAddress;
    @Bind(R.id.tv_add_new_address)
    TextView tvAddNewAddress;
    @Bind(R.id.rl_address)
    RelativeLayout rlAddress;
    @Bind(R.id.rl_address_bottom_line)
    View rlAddressBottomLine;
    @Bind(R.id.v_list_message_divider)
    View vListMessageDivider;
    @Bind(R.id.business_tv)
    TextView businessTv;
    @Bind(R.id.goods_img)
    ImageView goodsImg;
    @Bind(R.id.goods_name_tv)
    TextView goodsNameTv;
    @Bind(R.id.goods_type_tv)
    TextView goodsTypeTv;
    @Bind(R.id.goods_price_tv)
    TextView goodsPriceTv;
    @Bind(R.id.goods_num_tv)
    TextView goodsNumTv;
    @Bind(R.id.buyer_message)
    TextView buyerMessage;
    @Bind(R.id.buyer_message_tv)
    TextView buyerMessageTv;
    @Bind(R.id.ll_buyer_message)
    LinearLayout llBuyerMessage;
    @Bind(R.id.buyer_line)
    View buyerLine;
    @Bind(R.id.spring_info)
    TextView springInfo;
    @Bind(R.id.right_return)
    ImageView rightReturn;
    @Bind(R.id.spring_info_name_tv)
    TextView springInfoNameTv;
    @Bind(R.id.ll_invoice)
    RelativeLayout llInvoice;

    @Bind(R.id.business_info_layout)
    LinearLayout businessInfoLayout;
    @Bind(R.id.payment)
    TextView payment;
    @Bind(R.id.payment_money_tv)
    TextView paymentMoneyTv;
    @Bind(R.id.integral)
    TextView integral;
    @Bind(R.id.integral_tv)
    TextView integralTv;
    @Bind(R.id.alipay_pay)
    TextView alipayPay;
    @Bind(R.id.alipay_pay_tv)
    TextView alipayPayTv;
    @Bind(R.id.order_time)
    TextView orderTime;
    @Bind(R.id.order_time_tv)
    TextView orderTimeTv;
    @Bind(R.id.electron_number)
    TextView electronNumber;
    @Bind(R.id.electron_number_tv)
    TextView electronNumberTv;
    @Bind(R.id.coupons_pay)
    LinearLayout couponsPay;
    @Bind(R.id.bottom_goods_num_tv)
    TextView bottomGoodsNumTv;
    @Bind(R.id.customer_service_btn)
    TextView customerServiceBtn;
    @Bind(R.id.cancel_orders_btn)
    TextView cancelOrdersBtn;
    @Bind(R.id.pay_btn)
    TextView payBtn;
    @Bind(R.id.evaluate_btn)
    TextView evaluateBtn;



    /**
     * Order matters here. ButterKnife.bind must run after setContentView so the views exist, and
     * initView uses both the bound views and the id set by initParams.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is dismissed in the request's onFinish, which runs after either success or
        // failure.
        showProgressDialog();
        setContentView(R.layout.activity_my_card_coupons_detail);
        ButterKnife.bind(this);
        // Registration lets onEventMainThread receive EventMyOrders. It is balanced by unregister
        // in onDestroy.
        EventBus.getDefault().register(this);
        initParams();
        initView();

    }

    /**
     * Only delegates to the base class. The back button's click reaches this through onClick.
     */
    @Override
    public void exit() {
        super.exit();
    }

    /**
     * Reads the extras "id" and "couponsCode"; either is null when the launcher did not supply it.
     * The request uses only mOrderId.
     */
    @Override
    public void initParams() {
        super.initParams();
        mOrderId=getIntent().getStringExtra("id");
        mCouponsCode=getIntent().getStringExtra("couponsCode");
    }

    /**
     * Prepares the static parts of the screen, then starts the first fetch as its last step, so
     * the adapter already exists when data arrives.
     */
    @Override
    public void initView() {
        super.initView();
        // Color.parseColor throws IllegalArgumentException if the style color string cannot be
        // parsed.
        toolbar.setBackgroundColor(Color.parseColor(getAppStytleColor()));
        tvTitle.setText(R.string.orders_detail);
        tvTiteRight.setVisibility(View.GONE);
        // The address row starts hidden. showData hides it again for some statuses but never shows
        // it.
        rlAddress.setVisibility(View.GONE);

        ShapeFactory shapeFactory = new ShapeFactory();

        // 3 dp is converted to pixels for the current density and passed, together with a
        // transparent color, width 1 and the main color, to build the pay button's stroked rounded
        // background.
        int px=DensityUtils.dp2px(this,3);
        BasicUiUtils.setBackgroudDrawable(payBtn, shapeFactory.getStokeRoundRectangle
                (getResources().getColor(R.color.transparent),1,getResources().getColor(R.color.color_yfy_main),px));

        // Created before getOrderDetail, because showData calls setData on it.
        mUseTimeAdapter = new UseTimeAdapter(this);
        useTimeListview.setAdapter(mUseTimeAdapter);

        // The request is asynchronous, so initView returns before any order data is shown.
        getOrderDetail();

    }

    /**
     * Null until the first successful fetch. onClick reads it for every action except back, dial
     * and the QR image.
     */
    private OrderDetail mOrderDetail;

    private String mOrderId;
    private String mCouponsCode;


    /**
     * 订单详情
     */
    private void getOrderDetail() {
        // Fetches the order named by mOrderId. The loopj handler calls onStart, then onSuccess or
        // onFailure, and finally onFinish.
        getApp();
        MyApplication.getDataApi().getOrderDetails(mOrderId, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Runs on each fetch, including the refreshes triggered by EventMyOrders.
                showLoadingDialog("获取详情中");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Parses the raw response bytes into a generic ResultObject that wraps an
                // OrderDetail, using a TypeReference to keep the generic type.
                ResultObject<OrderDetail> resultObject = FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultObject<OrderDetail>>() {
                });
                // When Utils.checkResult rejects the result, the method returns. mOrderDetail
                // keeps its previous value and the views are left as they were.
                if (!Utils.checkResult(resultObject, MyCardCouponsDetailActivity.this))
                    return;
                // Stored before showData runs, so click handlers see the same detail the screen
                // shows.
                mOrderDetail = resultObject.getResponse();
                showData(resultObject.getResponse());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On a network or HTTP failure only a toast is shown. Views and mOrderDetail keep
                // any earlier data.
                showCustomToast("订单详情获取失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish follows both success and failure, so the progress dialog is always
                // closed.
                dismissProgressDialog();
            }
        });
    }


    /**
     * 订单详情
     */
    private void showData(OrderDetail orderDetail) {
        // Without a coupon code the whole coupon block is hidden and the QR address, counts and
        // adapter are not updated.
        if (TextUtils.isEmpty(orderDetail.getCouponsCode())) {
            couponsCodeContent.setVisibility(View.GONE);
        }else{
            couponsCodeTv.setText(orderDetail.getCouponsCode());
            String startDate="";
            String endDate="";
            String startTime=orderDetail.getStartTime();
            String endTime=orderDetail.getEndTime();
            // The validity line is set only when both times are present. Each is cut to its first
            // ten characters, so a value in the form "yyyy-MM-dd HH:mm:ss" keeps "yyyy-MM-dd". A
            // non-empty time shorter than ten characters makes substring throw.
            if (!TextUtils.isEmpty(orderDetail.getStartTime()) && !TextUtils.isEmpty(orderDetail.getEndTime())){
                startDate = startTime.substring(0, 10);
                endDate = endTime.substring(0, 10);
                couponsValidityTimeTv.setText("有效期："+startDate+"至"+endDate);
            }
            Integer totalNo=orderDetail.getTotalNo();//总数量
            Integer userdNo=orderDetail.getUserdNo();//已使用数量
            cardCouponsNumTv.setText(totalNo+"张");
            usedCardCouponsNumTv.setText(userdNo+"张");
            // Unused count = total minus used. For example totalNo 5 and userdNo 2 show 5, 2 and 3
            // coupons. Either value being null makes the unboxing throw a NullPointerException.
            int usableNo=totalNo-userdNo;//未使用数量
            usableCardCouponsTv.setText(usableNo+"张");
            // Kept in a field so that the QR image's click handler can pass the same address on.
            ebuyImg=orderDetail.getCouponsUrl();
            ImageUtil.loadImage(ebuyImg,qrCodeImg,this);
            // The adapter receives the whole OrderDetail and takes the rows of the use-time list
            // from it.
            mUseTimeAdapter.setData(orderDetail);
        }

        String orderNo=orderDetail.getOrderNo();//订单号
        myOrdersNumTv.setText("订单号： "+orderNo);
        // The status code selects the status label and which action buttons show. Codes 1 to 10
        // each have a branch. Any other code leaves the label and buttons unchanged.
        int status = orderDetail.getOrderStatus();
        // Status 1 only hides evaluate; cancel and pay keep their current visibility.
        if (1 == status) {
            tradingStatusTv.setText("全部");
            evaluateBtn.setVisibility(View.GONE);
        } else if (2 == status) {
            tradingStatusTv.setText("未付款");
            // Status 2 is the only branch that shows cancel and pay. Like 6 and 8, it also hides
            // the address row and its top line.
            rlAddress.setVisibility(View.GONE);
            rlAddressTopLine.setVisibility(View.GONE);
            evaluateBtn.setVisibility(View.GONE);
            cancelOrdersBtn.setVisibility(View.VISIBLE);
            payBtn.setVisibility(View.VISIBLE);
        } else if (3 == status) {
            tradingStatusTv.setText("待收货");
            evaluateBtn.setVisibility(View.GONE);
            cancelOrdersBtn.setVisibility(View.GONE);
            payBtn.setVisibility(View.GONE);
        } else if (4 == status) {
            // Status 4 is the only branch that makes evaluate visible.
            tradingStatusTv.setText("待评价");
            evaluateBtn.setVisibility(View.VISIBLE);
            cancelOrdersBtn.setVisibility(View.GONE);
            payBtn.setVisibility(View.GONE);
        } else if (5 == status) {
            tradingStatusTv.setText("交易完成");
            evaluateBtn.setVisibility(View.GONE);
            cancelOrdersBtn.setVisibility(View.GONE);
            payBtn.setVisibility(View.GONE);
        } else if (6 == status) {
            tradingStatusTv.setText("待发货");
            rlAddress.setVisibility(View.GONE);
            rlAddressTopLine.setVisibility(View.GONE);
            evaluateBtn.setVisibility(View.GONE);
            cancelOrdersBtn.setVisibility(View.GONE);
            payBtn.setVisibility(View.GONE);
        } else if (7 == status) {
            tradingStatusTv.setText("退款中");
            evaluateBtn.setVisibility(View.GONE);
            cancelOrdersBtn.setVisibility(View.GONE);
            payBtn.setVisibility(View.GONE);
        } else if (8 == status) {
            tradingStatusTv.setText("交易关闭");
            rlAddress.setVisibility(View.GONE);
            rlAddressTopLine.setVisibility(View.GONE);
            evaluateBtn.setVisibility(View.GONE);
            cancelOrdersBtn.setVisibility(View.GONE);
            payBtn.setVisibility(View.GONE);
        } else if (9 == status) {
            tradingStatusTv.setText("拒绝退款");
            evaluateBtn.setVisibility(View.GONE);
            cancelOrdersBtn.setVisibility(View.GONE);
            payBtn.setVisibility(View.GONE);
        } else if (10 == status) {
            tradingStatusTv.setText("订单处理中");
            evaluateBtn.setVisibility(View.GONE);
            cancelOrdersBtn.setVisibility(View.GONE);
            payBtn.setVisibility(View.GONE);
        }

        businessTv.setText(orderDetail.getAgencyName());
        // Only the first product is shown, so getProducts() must hold at least one entry; an empty
        // list throws IndexOutOfBoundsException.
        goodsNameTv.setText(orderDetail.getProducts().get(0).getTitle());
        ImageUtil.loadImage(orderDetail.getProducts().get(0).getProductIcon(), goodsImg, MyCardCouponsDetailActivity.this);
        String goodsPrice= orderDetail.getProducts().get(0).getCurrentPrice();
        String goodsNum=orderDetail.getProducts().get(0).getProductCount();
        // The same product count fills both the line-item count and the bottom summary.
        goodsPriceTv.setText(StringUtils.fullPayPrice(goodsPrice));
        goodsNumTv.setText("x"+goodsNum);
        bottomGoodsNumTv.setText("商品  X"+orderDetail.getProducts().get(0).getProductCount());
        // The order total, the score total and the cash amount are all formatted with
        // StringUtils.fullPayPrice; the two cash values get a currency sign in front.
        paymentMoneyTv.setText("￥"+StringUtils.fullPayPrice(orderDetail.getOrderPrice()));

        integralTv.setText(StringUtils.fullPayPrice(orderDetail.getScoreNumTotal()));
        alipayPayTv.setText("￥"+StringUtils.fullPayPrice(orderDetail.getBackCallCash()));

        // An electronic number that passes TextUntil.isValidate is shown. Otherwise a fixed
        // placeholder text is shown.
        if (TextUntil.isValidate(orderDetail.getEleNo())) {
            electronNumberTv.setText(orderDetail.getEleNo());
        } else {
            electronNumberTv.setText("无");
        }
        orderTimeTv.setText(orderDetail.getCreateTime());

        // A null or empty buyer message hides both the message row and buyerLine.
        if (orderDetail.getBuyerMessage() != null && !orderDetail.getBuyerMessage().equals("")) {
            buyerMessageTv.setText(orderDetail.getBuyerMessage());
        } else {
            llBuyerMessage.setVisibility(View.GONE);
            buyerLine.setVisibility(View.GONE);
        }
        // invoiceState 0 hides the invoice row and buyerLine. For state 1, invoice head 0 shows
        // the fixed individual label and head 1 shows the invoice title. Other values leave the
        // text unchanged.
        if(orderDetail.getInvoiceState()==0){
            llInvoice.setVisibility(View.GONE);
            buyerLine.setVisibility(View.GONE);
        }else if(orderDetail.getInvoiceState()==1){
            if(orderDetail.getInvoiceHead()==0){
                springInfoNameTv.setText("个人");
            }else if(orderDetail.getInvoiceHead()==1){
                springInfoNameTv.setText(orderDetail.getInvoiceHeadTitle());
            }
        }
        // The divider is hidden only when both rows above were hidden. For example, an empty
        // message with invoiceState 0 hides it.
        if(llBuyerMessage.getVisibility() == View.GONE&&llInvoice.getVisibility()==View.GONE){
            vListMessageDivider.setVisibility(View.GONE);
        }
        tvUserName.setText(orderDetail.getConsignee());
        tvUserPhone.setText(orderDetail.getPhoneno());
        // The zip code and detail address are joined with no separator between them.
        tvUserAddress.setText("收货地址："+ orderDetail.getZipCode()+ orderDetail.getDetailAddress());
    }

    /**
     * Receives every click forwarded by the view binder and dispatches on the view's id. The
     * invoice, goods, cancel, pay and evaluate branches read mOrderDetail, which is set only after
     * a successful fetch.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_tite_back:
                exit();
                break;

            case R.id.ll_invoice://发票信息
                Intent intent2 = new Intent(this, InvoiceInformationActivity.class);
                // The invoice fields go out as separate extras, and isEdit false tells the target
                // screen this is the view-only case.
                intent2.putExtra("invoiceHead", mOrderDetail.getInvoiceHead());//发票抬头
                intent2.putExtra("invoiceHeadTitle", mOrderDetail.getInvoiceHeadTitle());
                intent2.putExtra("invoiceContentId", mOrderDetail.getInvoiceContentId());
                intent2.putExtra("isEdit",false);
                startActivity(intent2);
                break;

            case R.id.business_info_layout://进入商品详情页面
                // Opens the goods detail for the first product only, with the same non-empty list
                // requirement as in showData.
                String goodsId = mOrderDetail.getProducts().get(0).getProductId();
                startActivity(new Intent(this, GoodsDetailActivity.class).putExtra("KEY_ID", goodsId));
                break;
            case R.id.customer_service_btn://联系客服
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getServicePhone()));
                startActivity(intent);
                break;
            case R.id.cancel_orders_btn://取消订单
                Intent intent1 = new Intent(this, OrderCancelActivity.class);
                // Cancel type "1" is sent with this order's id in the "orderIdArray" extra.
                intent1.putExtra("cancelType", "1");
                intent1.putExtra("orderIdArray", mOrderDetail.getOrderId());
                startActivity(intent1);
                break;
            case R.id.pay_btn://付款
                Intent intent3 = new Intent(this, OrdersPayActivity.class);
                // The pay screen expects a list of order ids; this list holds just this one order.
                ArrayList<String> orderIdList = new ArrayList<String>() {
                };
                orderIdList.add(mOrderDetail.getOrderId());
                intent3.putStringArrayListExtra("orderIdList", orderIdList);
                // Double.parseDouble throws NumberFormatException for a non-numeric price and
                // NullPointerException for null.
                intent3.putExtra("totalPrice", Double.parseDouble(mOrderDetail.getOrderPrice()));
                // mustCash is added only when an invoice is requested, and it equals the full
                // order price.
                if(mOrderDetail.getInvoiceState()==1){
                    intent3.putExtra("mustCash",Double.parseDouble(mOrderDetail.getOrderPrice()));
                }
                startActivity(intent3);
                break;
            case R.id.evaluate_btn://评价
                // The detail is handed to the evaluate screen through the application instance,
                // not through intent extras.
                MyApplication.getmInstance().refOrderDetail(mOrderDetail);
                StartActivityUtil.startActivity(OrderEvaluateActivity.class,this);
                break;
            case R.id.qr_code_img:
                // The image screen reads the address under the "pic_url" key; it is null if no
                // coupon order has loaded.
                Bundle bundle=new Bundle();
                bundle.putString("pic_url", ebuyImg);
                //图片的url以pic_url为key压入Bundle
                StartActivityUtil.startActivity(ImageShowActivity.class, bundle, this);
                break;
            default:
                break;
        }
    }

    /**
     * EventBus calls this method on the main thread for each posted EventMyOrders while the
     * activity is registered. It refetches the order so that the views reflect the change.
     */
    public void onEventMainThread(EventMyOrders eventMyOrders) {
        getOrderDetail();
    }

    /**
     * Unregistering here stops event-driven refetches once the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
