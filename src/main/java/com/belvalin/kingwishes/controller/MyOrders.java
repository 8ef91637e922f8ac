/*
 * Maps an order's numeric status to a status label and two action buttons, then carries out what
 * each button means for that status. setView decides the text and visibility of the buttons.
 * tv_bt_oneOnClick and tv_bt_twoOnClick switch on the same status, so they should receive the same
 * order that setView showed. The actions open cancellation, refund, payment, evaluation or dialer
 * screens. After a confirm dialog, they can instead call the server to cancel a refund request or
 * confirm receipt, and a successful call posts an EventMyOrders on the default EventBus.
 */
package com.belvalin.kingwishes.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;
import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.CommonUtil;
import com.dalmeto.common.utils.ListUtils;
import com.dalmeto.common.utils.StartActivityUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.belvalin.EmployeeBenefit.data.bean.OrderDetail;
import com.belvalin.EmployeeBenefit.data.bean.OrderProduct;
import com.belvalin.EmployeeBenefit.data.bean.User;
import com.belvalin.EmployeeBenefit.data.result.ResultObject;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.base.BaseActivity;
import com.belvalin.kingwishes.base.BaseFragment;
import com.belvalin.kingwishes.events.EventMyOrders;
import com.belvalin.kingwishes.medicine.bean.ReqMedicinePay;
import com.belvalin.kingwishes.utils.MaterialDialogsHelper;
import com.belvalin.kingwishes.utils.Utils;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedList;

public class MyOrders {

    /**
     * Used for toasts, the current user and result checks; when built from a fragment it is the
     * host activity, so the fragment must be attached at construction.
     */
    private  BaseActivity activity = null;
    /**
     * Starts the follow-on screens and dialogs; in the activity constructor it is the same object
     * as activity.
     */
    Context context;
    public MyOrders(BaseActivity activity){
        this.activity = activity;
        this.context = activity;
    }

    public MyOrders(BaseFragment fragment){
        this.activity = (BaseActivity)fragment.getActivity();
        this.context = fragment.getContext();
    }


    /**
     * Statuses not listed here leave all three views as they were.
     */
    public void setView(OrderDetail data,TextView tv_status,TextView tv_bt_one,TextView tv_bt_two){
        switch (data.getOrderStatus()){

            case 2://待付款
                tv_status.setText("待付款");
                tv_bt_one.setVisibility(View.VISIBLE);
                tv_bt_one.setText("取消订单");
                tv_bt_two.setVisibility(View.VISIBLE);
                tv_bt_two.setText("支付");
                break;
            case 3://待收获
                tv_status.setText("待收货");
                // The refund button is visible only when canRefund allows it, but its text is set
                // either way.
                if(canRefund(data)){
                    tv_bt_one.setVisibility(View.VISIBLE);
                }else{
                    tv_bt_one.setVisibility(View.GONE);
                }
                tv_bt_one.setText("申请退款");
                tv_bt_two.setVisibility(View.VISIBLE);
                tv_bt_two.setText("签收");
                break;
            case 4://待评价
                tv_status.setText("待评价");
                if(canRefund(data)){
                    tv_bt_one.setVisibility(View.VISIBLE);
                }else{
                    tv_bt_one.setVisibility(View.GONE);
                }
                tv_bt_one.setText("申请退款");
                tv_bt_two.setVisibility(View.VISIBLE);
                tv_bt_two.setText("评价");
                break;
            case 5://交易完成
                tv_status.setText("交易完成");
                // Completed and closed orders hide both buttons; the delete text is set but stays
                // invisible.
                tv_bt_one.setVisibility(View.GONE);
                tv_bt_one.setText("删除");
                tv_bt_two.setVisibility(View.GONE);
                break;
            case 6://待发货
                tv_status.setText("待发货");
                if(canRefund(data)){
                    tv_bt_one.setVisibility(View.VISIBLE);
                }else{
                    tv_bt_one.setVisibility(View.GONE);
                }
                tv_bt_one.setText("申请退款");
                // For orders awaiting shipment the second button is hidden, so a refund request is
                // the only possible action.
                tv_bt_two.setVisibility(View.GONE);
                tv_bt_two.setText("提醒发货");
                break;
            case 7://退款中
                tv_status.setText("退款中");
                tv_bt_one.setVisibility(View.GONE);
                tv_bt_two.setVisibility(View.VISIBLE);
                tv_bt_two.setText("取消申请");
                break;
            case 8://交易关闭
                tv_status.setText("交易关闭");
                tv_bt_one.setVisibility(View.GONE);
                tv_bt_one.setText("删除");
                tv_bt_two.setVisibility(View.GONE);
                break;
            case 9://拒绝退款
                tv_status.setText("拒绝退款");
                // A refused refund always offers cancelling the request. The second button depends
                // on the refund count: refundNum 1 shows re-apply, and refundNum 2 shows the
                // customer-service button.
                tv_bt_one.setVisibility(View.VISIBLE);
                tv_bt_one.setText("取消申请");
                if(data.getRefundNum()!=2){//第一次拒绝
                    tv_bt_two.setVisibility(View.VISIBLE);
                    tv_bt_two.setText("再次申请");
                }else if(data.getRefundNum()==2){//第二次拒绝
                    tv_bt_two.setVisibility(View.VISIBLE);
                    tv_bt_two.setText("客服介入");
                }else {
                    tv_bt_one.setVisibility(View.GONE);
                }
                break;
            case 10://订单处理中
                tv_status.setText("订单处理中");
                tv_bt_one.setVisibility(View.GONE);
                tv_bt_two.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Handles the first button using the same status cases as setView; any other status does
     * nothing.
     */
    public void tv_bt_oneOnClick(OrderDetail data){
        switch (data.getOrderStatus()){
            case 2://待付款
                Intent intent = new Intent(context, OrderCancelActivity.class);
                //cancelType  1：取消订单
                intent.putExtra("cancelType", "1");
                intent.putExtra("orderIdArray", data.getOrderId());
                context.startActivity(intent);
                break;
            case 3://待收获
                //申请退款（未收货）
            case 6://待发货
                //申请退款（未发货）
                Intent intent2 = new Intent(context, OrderRefundActivity.class);
                intent2.putExtra("orderId",data.getOrderId());
                // Status 6 adds refundType REFUND_WITHOUT_GOODS, while status 3 sends no refund
                // type.
                if(data.getOrderStatus() == 6){
                    intent2.putExtra("refundType", "REFUND_WITHOUT_GOODS");
                }
                context.startActivity(intent2);
                break;
            case 4://待评价
                //申请退款
                Intent intent3 = new Intent(context, OrderRefundActivity.class);
                intent3.putExtra("orderId",data.getOrderId());
                context.startActivity(intent3);
                break;
            case 9://拒绝退款
                // For a refused refund, the first button cancels the request after a confirm
                // dialog.
                showRefundCancelDialog(data.getOrderId());
                break;
        }
    }

    /**
     * Handles the second button; for payment, the route is chosen by the goodsSource of the first
     * product only.
     */
    public void tv_bt_twoOnClick(final OrderDetail data){
        switch (data.getOrderStatus()){
            case 2://去支付
                // An order without products does nothing when the pay button is tapped.
                if(ListUtils.isEmpty(data.products)){
                    break;
                }
                if(data.products.size() == 0){
                    activity.showCustomToast("数据错误");
                    return;
                }
                OrderProduct orderProduct = data.products.getFirst();
                switch (orderProduct.goodsSource){
                    case 1://药品
                        // Medicine orders are paid in MedicineActivity, which receives the request
                        // as JSON under Intent.EXTRA_TEXT and its page value under "type"; with no
                        // cached user, nothing opens.
                        ReqMedicinePay pay = new ReqMedicinePay();
                        User user = activity.getUser_2();
                        if(user==null){
                            return;
                        }
                        pay.userid = user.wdid;
                        pay.device_id = CommonUtil.getDeviceIMEI(context);
                        pay.page = "productjs";
                        pay.orderNo = data.orderSerialNo;
                        pay.insureCode = user.orgCode;
                        String json = new Gson().toJson(pay);
                        Bundle bundle = new Bundle();
                        bundle.putString(Intent.EXTRA_TEXT, json);
                        bundle.putString("type", pay.page);
                        StartActivityUtil.startActivity(MedicineActivity.class, bundle, context);
                        break;
                    case 2:
                    case 3:
                        // Sources 2 and 3 go to OrdersPayActivity with a one-item id list and the
                        // price parsed as a double, so "12.50" becomes 12.5; a non-numeric price
                        // throws NumberFormatException.
                        Intent intent = new Intent(context, OrdersPayActivity.class);
                        ArrayList<String> orderIdList = new ArrayList<String>();
                        orderIdList.add(data.getOrderId());
                        intent.putStringArrayListExtra("orderIdList", orderIdList);
                        intent.putExtra("totalPrice", Double.parseDouble(data.getOrderPrice()));
                        //发票价格
                        if (data.getInvoiceState() == 1) {
                            intent.putExtra("mustCash", Double.parseDouble(data.getOrderPrice()));
                        }
                        // Only source 3 is marked as payable with insurance.
                        if (orderProduct.goodsSource == 3) {
                            intent.putExtra("canInsurancePay", true);
                        }
                        context.startActivity(intent);
                        break;
                }

                break;
            case 3://签收
                // Receipt is confirmed on the server only when the positive dialog button is
                // chosen.
                MaterialDialogsHelper.showDialog(context, "是否要确定收货", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if(DialogAction.POSITIVE == which){
                            receivingGood(data.getOrderId());
                        }
                    }
                });
                break;
            case 4://评价
                // The order reaches OrderEvaluateActivity through the application instance rather
                // than through Intent extras.
                MyApplication.getmInstance().refOrderDetail(data);
                StartActivityUtil.startActivity(OrderEvaluateActivity.class, context);
                break;
            case 7://取消申请
                showRefundCancelDialog(data.getOrderId());
                break;
            case 9:
                // Below two refusals the user can apply again; at the second refusal the dialer
                // opens with the service phone for the current user, without placing the call.
                if(data.getRefundNum() != 2){
                    Intent intent2 = new Intent(context, OrderRefundActivity.class);
                    intent2.putExtra("orderId",data.getOrderId());
                    context.startActivity(intent2);
                }else if(data.getRefundNum()==2){
                    Intent intent_phone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Utils.getServicePhone(activity.getUser_2())));
                    context.startActivity(intent_phone);
                }

                break;
        }
    }

    /**
     * Shared by the first button on refused refunds and the second button on refunds in progress;
     * the server is called only on the positive button.
     */
    private void showRefundCancelDialog(final String orderId){
        MaterialDialogsHelper.showDialog(context, "是否要取消申请", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                if(DialogAction.POSITIVE == which){
                    refundCancel(orderId);
                }
            }
        });
    }

    private void refundCancel(String orderId){
        MyApplication.getDataApi().refundCancel(orderId, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is parsed as a ResultObject of String, and checkResult decides
                // acceptance; a rejection ends here with no toast from this method and no event.
                ResultObject<String> resultObject = FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultObject<String>>() {});
                boolean ret = Utils.checkResult(resultObject, activity);
                if (!ret) {
                    return;
                }
                activity.showCustomToast("取消成功");
                // EventMyOrders is posted only after an accepted cancellation; a network failure
                // shows a toast and posts nothing.
                EventBus.getDefault().post(new EventMyOrders());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                activity.showCustomToast("取消失败");

            }
        });
    }

    private void receivingGood(String orderId) {
        // postOrderConfirm takes a list of ids, so the single order is wrapped in a one-element
        // list.
        LinkedList<String> orderid_list = new LinkedList<>();
        orderid_list.add(orderId);
        MyApplication.getDataApi().postOrderConfirm(orderid_list, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ResultObject<String> resultObject = FastJSONHelper.deserializeAny(responseBody, new TypeReference<ResultObject<String>>() {
                });
                boolean ret = Utils.checkResult(resultObject, activity);
                if (!ret) {
                    return;
                }
                activity.showCustomToast("收货成功");
                EventBus.getDefault().post(new EventMyOrders());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                activity.showCustomToast("收货失败");
            }
        });
    }

    /**
     * 是否可以申请退款
     */
    private boolean canRefund(OrderDetail data){
        // Orders with the policy payment flag "1", or with no flag at all, can never be refunded.
        if(data.getIsPolicyPayment()==null || data.getIsPolicyPayment().equals("1")){
            return false;
        }

        // An order with no products shows an error toast and returns false; because setView calls
        // this method, the toast appears while the row is being bound.
        if(data.products.size() == 0){
            activity.showCustomToast("数据错误");
            return false;
        }

        // Only goods (2) and insured goods (3) qualify, and only when the first product's mail
        // type is "2"; medicine (1) and any other source return false.
        switch (data.products.getFirst().goodsSource){
            case 1://药品
                return false;
            case 2://商品
            case 3://品险
                if(data.products.getFirst().getMailType().equals("2")){
                    return true;
                }else {
                    return false;
                }
            default:
                return false;
        }

    }

}
