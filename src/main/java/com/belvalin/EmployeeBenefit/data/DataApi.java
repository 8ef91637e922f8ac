/*
 * Builds every backend request the app makes in one place: each method turns its arguments into
 * loopj RequestParams or a JSON string, picks a path, and hands off to helpers inherited from
 * BaseApi. The RequestHandle is returned to the caller, and the response is delivered to the
 * caller's AsyncHttpResponseHandler. Most paths are joined onto getBaseUrl() by getUrl; two calls
 * target an absolute address instead. Three sending routes appear: the inherited post for plain
 * form fields, postBody for a serialized string or a File, and getClient().post for RequestParams
 * that carry files. DataApi declares no instance fields of its own, so its methods need no
 * particular call order.
 */
package com.belvalin.EmployeeBenefit.data;

import android.content.Context;
import android.text.TextUtils;

import com.dalmeto.common.helper.FastJSONHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.belvalin.EmployeeBenefit.data.bean.AddAlarmClockModel;
import com.belvalin.EmployeeBenefit.data.bean.Address;
import com.belvalin.EmployeeBenefit.data.bean.CreateOrder;
import com.belvalin.EmployeeBenefit.data.bean.UploadImageBodyModel;
import com.belvalin.EmployeeBenefit.data.bean.cardcoupons.MyCardCouponsBodyModel;
import com.belvalin.EmployeeBenefit.data.bean.inquirycenter.SendInquiryBodyModel;
import com.belvalin.EmployeeBenefit.data.request.ReqActivityList;
import com.belvalin.EmployeeBenefit.data.request.ReqChangePayPW;
import com.belvalin.EmployeeBenefit.data.request.ReqClaimsRecordsList;
import com.belvalin.EmployeeBenefit.data.request.ReqDrugstoreList;
import com.belvalin.EmployeeBenefit.data.request.ReqFamousDoctors;
import com.belvalin.EmployeeBenefit.data.request.ReqForgetLoginPW;
import com.belvalin.EmployeeBenefit.data.request.ReqGoodsList;
import com.belvalin.EmployeeBenefit.data.request.ReqOrderMakingUpGoods;
import com.belvalin.EmployeeBenefit.data.request.ReqPayPolicyOrder;
import com.belvalin.EmployeeBenefit.data.request.ReqPolicyPaymentTrial;
import com.belvalin.EmployeeBenefit.data.request.ReqRealNameAuthentication;
import com.belvalin.EmployeeBenefit.data.request.ReqSetPayPW;
import com.belvalin.EmployeeBenefit.data.request.RequestOrderCancel;
import com.belvalin.EmployeeBenefit.data.request.RequestOrderEvaluate;
import com.belvalin.EmployeeBenefit.data.request.RequestOrderPayBefore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * 网络请求方法类。所有网络请求放在此处集中管理
 */
public class DataApi extends BaseApi {
    /**
     * Passes both arguments to BaseApi unchanged; everything the requests below rely on, such as
     * getBaseUrl(), getClient() and the post helpers, comes from there.
     */
    public DataApi(Context context, DataApiSet set) {
        super(context, set);
    }

    /**
     * Concatenates getBaseUrl() and the relative path without adding a separator, so any slash
     * between them has to come from the base text, because the paths passed in here carry no
     * leading slash; for "rest/feedback" the result is the base text followed directly by
     * rest/feedback.
     */
    public String getUrl(String url) {
        StringBuilder sb = new StringBuilder();
        sb.append(getBaseUrl())
                .append(url);
        String result = sb.toString();
        sb.delete(0, sb.length());
        return result;
    }

    /**
     * 用户登录
     * @param userName
     * @param password
     * @param appType
     * @param onResultCallback
     * @return
     */
    public RequestHandle login(String userName, String password,int appType, AsyncHttpResponseHandler onResultCallback) {
        // The password is not sent as typed: it goes through MD5.MD5add and is lowercased first.
        // systemType is fixed at "0" for every login, and appType is sent as its decimal text, so
        // 2 becomes "2".
        RequestParams params = new RequestParams();
        params.add("userName", userName);
        params.add("password", MD5.MD5add(password).toLowerCase());
        params.add("appType", String.valueOf(appType));
        params.add("systemType", "0");
        return post(getUrl("rest/users/login"), params, onResultCallback);
    }

    /**
     * 加载首页模块化数据
     * @param onResultCallback
     * @return
     */
    public RequestHandle homeInfo(AsyncHttpResponseHandler onResultCallback) {
        // Parameterless endpoints like this one pass null to post rather than an empty
        // RequestParams; the same pattern recurs for each no-argument call below.
        return post(getUrl("rest/merge/home"), null, onResultCallback);
    }

    /**
     * 我的账单
     *
     * @param currentPageNo 当前页数
     * @param type
     * @param pageSize      每页的条数
     * @param onResultCallback
     * @return
     */
    public RequestHandle ordersList(int currentPageNo, int type, int pageSize, AsyncHttpResponseHandler onResultCallback) {
        // Page number and type are stringified by concatenation with "" and page size by
        // String.valueOf; both produce the same decimal text, so page 3 becomes "3". getOrderList
        // posts to this same path with a string type and an extra isCoupons field.
        RequestParams params = new RequestParams();
        params.add("currentPageNo", ""+currentPageNo);
        params.add("pageSize", String.valueOf(pageSize));
        params.add("type", ""+type);
        return post(getUrl("rest/wonders/orders"), params, onResultCallback);
    }

    /**
     * 有单据的險種
     * @param name
     * @param idType
     * @param idNo
     * @param onResultCallback
     * @return
     */
    public RequestHandle getPolicyCount(String name,String idType,String idNo, AsyncHttpResponseHandler onResultCallback) {
        // All three identity fields are sent exactly as given, with no client-side checks or
        // trimming.
        RequestParams params = new RequestParams();
        params.add("name", name);
        params.add("idType", idType);
        params.add("idNo", idNo);
        return post(getUrl("rest/bills/count"), params, onResultCallback);
    }

    /**
     * 提交实名认证
     * @param request
     * @param onResultCallback
     * @return
     */
    public RequestHandle commitRealNameAuthentication(ReqRealNameAuthentication request, AsyncHttpResponseHandler onResultCallback) {
        // The text fields and the file part are built inside one try that catches any Exception.
        // If request.file is null or names no readable file, the trace is printed, and the request
        // still goes out with the fields added before the failure but without the file.
        RequestParams params = new RequestParams();
        try {
            params.add("name", request.name);
            params.add("idCardNum", request.idCardNum);
            params.add("mobile", request.mobile);
            params.put("file", new File(request.file), "application/octet-stream");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Goes through getClient().post directly, bypassing the inherited post helper; every
        // method here that puts files into RequestParams takes this same route.
        return getClient().post(getUrl("rest/wonders/certificate"), params, onResultCallback);
    }

    /**
     * 获取消息类型
     *
     */
    public RequestHandle getMessageType(AsyncHttpResponseHandler onResultCallback) {
        // Takes no filter; the request carries null params.
        return post(getUrl("rest/wonders/messageTypes"), null, onResultCallback);
    }

    /**
     * 获取消息列表
     *
     */
    public RequestHandle getMessageList(int currentPage, int messageType, int pageSize, AsyncHttpResponseHandler onResultCallback) {
        RequestParams params = new RequestParams();
        params.add("currentPageNo", String.valueOf(currentPage));
        params.add("pageSize", String.valueOf(pageSize));
        // -1 acts as the no-filter value and drops the type field entirely; any other number,
        // including 0, is sent as its text.
        if (messageType != -1) {
            params.add("type", String.valueOf(messageType));
        }
        return post(getUrl("rest/wonders/messages"), params, onResultCallback);
    }

    /**
     * 从云平台获取验证码 (用户修改手机)
     *
     * @return
     */
    public RequestHandle getConfirmCodeFromCloud(String phoneNo, AsyncHttpResponseHandler onResultCallback) {
        // Sends the number under the key mobile, whereas the other phone-change calls below use
        // phoneNo.
        RequestParams params = new RequestParams();
        params.add("mobile", phoneNo);
        return post(getUrl("rest/wonders/users/phone/cloudModify"), params, onResultCallback);
    }

    /**
     * 提交手机号 (用户修改手机)
     *
     * @return
     */
    public RequestHandle submitPhoneNumber(String phoneNo, String phoneCode, String idCard, AsyncHttpResponseHandler onResultCallback) {
        // Sends the new number, the verification code under the key code, and the ID card number
        // in one form. checkPhoneNumber posts the same first two fields, without the ID card, to
        // the validate path.
        String url = getUrl("rest/wonders/users/phone/commit");
        RequestParams params = new RequestParams();
        params.add("phoneNo", phoneNo);
        params.add("code", phoneCode);
        params.add("idCard", idCard);
        return post(url, params, onResultCallback);
    }

    /**
     * 验证手机号 (用户修改手机)
     *
     * @return
     */
    public RequestHandle checkPhoneNumber(String phoneNo, String phoneCode, AsyncHttpResponseHandler onResultCallback) {
        String url = getUrl("rest/wonders/users/phone/validate");
        RequestParams params = new RequestParams();
        params.add("phoneNo", phoneNo);
        params.add("code", phoneCode);
        return post(url, params, onResultCallback);
    }

    /**
     * 通过身份获取公民信息
     *
     * @return
     */
    public RequestHandle getUserInfoFromCitizen(String sfzid, String access_token, AsyncHttpResponseHandler onResultCallback) {
        // Bypasses getUrl: the address is absolute, and sfzid is appended without escaping as the
        // final path segment. The token travels as the form field access_token.
        String url = "http://api.eshimin.com/api/v1/user/getBasicInfo/" + sfzid;
        RequestParams params = new RequestParams();
        params.add("access_token", access_token);
        return post(url, params, onResultCallback);
    }

    /**
     * 获取商品分类类表
     *
     */
    public RequestHandle getGoodType(AsyncHttpResponseHandler onResultCallback) {
        // No category filter is sent; the request carries null params.
        return post(getUrl("rest/wonders/goods/typeList"), null, onResultCallback);
    }

    /**
     * 获取用户热搜分类
     *
     */
    public RequestHandle getHotCateType(AsyncHttpResponseHandler onResultCallback) {
        return post(getUrl("rest/wonders/goods/hotSearch"), null, onResultCallback);
    }

    /**
     * Parameterless like homeInfo, and posts to a sibling path under rest/merge.
     */
    public RequestHandle myModules(AsyncHttpResponseHandler onResultCallback) {
        return post(getUrl("rest/merge/mine"), null, onResultCallback);
    }

    /**
     * 获取商品列表
     *
     */
    public RequestHandle getGoodList(ReqGoodsList request, AsyncHttpResponseHandler onResultCallback) {
        // Page number, page size and typeId are sent unconditionally. typeLevel and sort are
        // reference-typed and left out when null, and keyword is left out when TextUtils.isEmpty
        // reports null or zero length.
        RequestParams params = new RequestParams();
        params.add("currentPageNo", String.valueOf(request.currentPageNo));
        params.add("pageSize", String.valueOf(request.pageSize));
        params.add("typeId", request.typeId);
        if (request.typeLevel != null) {
            params.add("typeLevel", String.valueOf(request.typeLevel));
        }
        if (request.sort != null) {
            params.add("sort", String.valueOf(request.sort));
        }
        if (!TextUtils.isEmpty(request.keyword)) {
            params.add("keyword", request.keyword);
        }

        return post(getUrl("rest/wonders/goods/search"), params, onResultCallback);
    }

    /**
     * 获取商品详情
     *
     */
    public RequestHandle getGoodDetail(String goodsid, AsyncHttpResponseHandler onResultCallback) {
        // The argument named goodsid goes out under the key goodsId.
        String url = getUrl("rest/wonders/goods/detail");
        RequestParams params = new RequestParams();
        params.add("goodsId", goodsid);
        return post(url, params, onResultCallback);
    }


    /**
     * Posts to the same path with the same null params as getDoctorsList, so the two send
     * identical requests.
     */
    public RequestHandle getDoctorList(AsyncHttpResponseHandler onResultCallback) {
        return post(getUrl("rest/wonders/queryDoctors"), null, onResultCallback);
    }

    /**
     * 删除购物车内指定产品
     *
     */
    public RequestHandle delGoods(List<Integer> cardIdArray, AsyncHttpResponseHandler onResultCallback) {
        // The body is JSON assembled by hand: FastJSONHelper.serialize renders the id list, and
        // the result is spliced in as the value of cardIdArray. A list serialized as [3,7]
        // therefore yields {"cardIdArray":[3,7]}.
        String url = getUrl("rest/wonders/shoppingCart/deleteGoods");
        List<Integer> array = new LinkedList<Integer>();
        String jsonstring = "{\"cardIdArray\":"+ FastJSONHelper.serialize(cardIdArray)+"}";
        return postBody(url, jsonstring, onResultCallback);
    }

    /**
     * Holder whose single field is named like the JSON key that delGoods writes by hand.
     */
    class CardIdArray {
        public List<String> cardIdArray;

        /**
         * Stores the caller's list reference directly, so later changes to that list show through
         * this object.
         */
        public CardIdArray(List<String> cardIdArray) {
            this.cardIdArray = cardIdArray;
        }
    }

    /**
     * 校验市民令牌
     *
     */
    public RequestHandle CheckCitizenToken(String sfzid, String access_token, AsyncHttpResponseHandler onResultCallback) {
        // Same absolute address, path segment and token field as getUserInfoFromCitizen, but sent
        // with the inherited get helper instead of post.
        String url = "http://api.eshimin.com/api/v1/user/getBasicInfo/" + sfzid;
        RequestParams params = new RequestParams();
        params.add("access_token", access_token);
        return get(url, params, onResultCallback);
    }

    /**
     * 获取险种
     *
     */
    public RequestHandle getSettlementApplicationType(AsyncHttpResponseHandler onResultCallback) {
        // Parameterless; null params are passed to post.
        return post(getUrl("rest/bills/applyTypes"), null, onResultCallback);
    }

    /**
     * 获取被保人详细信息
     *
     */
    public RequestHandle getInsuredInformation(String bbrcardid, String jzrq, String claimtypeid, AsyncHttpResponseHandler onResultCallback) {
        // Argument names and wire keys differ: bbrcardid goes out as bbrkhid, jzrq as firstJzrq
        // and claimtypeid as claimTypeid. Renaming either side alone breaks the mapping.
        String url = getUrl("rest/bills/policys");
        RequestParams params = new RequestParams();
        params.add("bbrkhid", bbrcardid);
        params.add("firstJzrq", jzrq);
        params.add("claimTypeid", claimtypeid);
        return post(url, params, onResultCallback);
    }

    /**
     * 用户是否申请过自助理赔
     *
     */
    public RequestHandle userWhetherApplySelfClaims(String khid, String bxgsid, AsyncHttpResponseHandler onResultCallback) {
        // khid and bxgsid are sent under their own names with no checks on either value.
        String url = getUrl("rest/bills/whetherMatchCondition");
        RequestParams params = new RequestParams();
        params.add("khid", khid);
        params.add("bxgsid", bxgsid);
        return post(url, params, onResultCallback);
    }

    /**
     * 自助理赔提交反馈
     *
     */
    public RequestHandle selfClaimsFeedBack(String caseCode, String content, AsyncHttpResponseHandler onResultCallback) {
        // The feedback text is posted as a plain form field tied to caseCode; its length is not
        // limited in this method.
        String url = getUrl("rest/settlement/feedback");
        RequestParams params = new RequestParams();
        params.add("caseCode", caseCode);
        params.add("content", content);
        return post(url, params, onResultCallback);
    }

    /**
     * 根据险种获取理赔所需资料列表
     *
     */
    public RequestHandle getClaimNeedDataList(String applyType, AsyncHttpResponseHandler onResultCallback) {
        // Same path and field as getClaimsDataList further down.
        String url = getUrl("rest/bills/dataList");
        RequestParams params = new RequestParams();
        params.add("applyType", applyType);
        return post(url, params, onResultCallback);
    }

    /**
     * 提交图片
     *
     */
    public RequestHandle SubmitPictureFile(String applyId, String flag, String imagetype, String groupID, String applyType, AsyncHttpResponseHandler onResultCallback) {
        // Posts to the same upload path as uploadImages, but only with form text, no file part,
        // and through the inherited post. The key here is imagetype in lowercase, while
        // uploadImages sends imageType.
        String url = getUrl("rest/pic/upload");
        RequestParams params = new RequestParams();
        params.add("applyId", applyId);
        params.add("flag", flag);
        params.add("imagetype", imagetype);
        params.add("groupId", groupID);
        params.add("applyType", applyType);
        return post(url, params, onResultCallback);
    }

    /**
     * 查询理赔记录
     *
     */
    public RequestHandle queryClaimsList(ReqClaimsRecordsList request, AsyncHttpResponseHandler onResultCallback) {
        // Paging values are stringified. productid, fdxxId and claimtype are sent as stored on the
        // request, with no null checks, unlike the optional filters in getGoodList.
        String url = getUrl("rest/settlement/claimsList");
        RequestParams params = new RequestParams();
        params.add("currentPageNo", String.valueOf(request.currentPageNo));
        params.add("pageSize", String.valueOf(request.pageSize));
        params.add("productid", request.productid);
        params.add("fdxxId", request.fdxxId);
        params.add("claimtype", request.claimtype);
        return post(url, params, onResultCallback);
    }

    /**
     * 问诊中心
     *
     */
    public RequestHandle getInterrogationCenter(int pageNo, int pageSize, AsyncHttpResponseHandler onResultCallback) {
        // This endpoint names the page field pageNum, not currentPageNo as most list calls here
        // do; getMyQuestion uses the same naming.
        String url = getUrl("rest/wonders/queryAllRecords");
        RequestParams params = new RequestParams();
        params.add("pageNum", String.valueOf(pageNo));
        params.add("pageSize", String.valueOf(pageSize));
        return post(url, params, onResultCallback);
    }

    /**
     * 问诊中心小红点是否显示
     *
     */
    public RequestHandle getQuestionNotReadNum(AsyncHttpResponseHandler onResultCallback) {
        // Carries no fields; the unread count comes back in the response handled by the caller.
        String url = getUrl("rest/wonders/queryNotReadNum");
        return post(url, null, onResultCallback);
    }

    /**
     * 登出
     *
     */
    public RequestHandle logout(AsyncHttpResponseHandler onResultCallback) {
        String url = getUrl("rest/users/logout");
        return post(url, null, onResultCallback);
    }

    /**
     * 我的提问
     *
     */
    public RequestHandle getMyQuestion(int pageNo, int pageSize, AsyncHttpResponseHandler onResultCallback) {
        String url = getUrl("rest/wonders/queryMyRecords");
        RequestParams params = new RequestParams();
        params.add("pageNum", String.valueOf(pageNo));
        params.add("pageSize", String.valueOf(pageSize));
        return post(url, params, onResultCallback);
    }

    /**
     * 问诊中心问题细节
     *
     */
    public RequestHandle getRecordDetail(int id, AsyncHttpResponseHandler onResultCallback) {
        // The int id is sent as decimal text; queryMyQuestionDetail sends the same field to the
        // my-records detail path.
        String url = getUrl("rest/wonders/queryRecordDetail");
        RequestParams params = new RequestParams();
        params.add("id", String.valueOf(id));
        return post(url, params, onResultCallback);
    }

    /**
     * 我的提问问题细节
     *
     */
    public RequestHandle queryMyQuestionDetail(int id, AsyncHttpResponseHandler onResultCallback) {
        String url = getUrl("rest/wonders/queryMyRecordDetail");
        RequestParams params = new RequestParams();
        params.add("id", String.valueOf(id));
        return post(url, params, onResultCallback);
    }

    /**
     * 查询在线客服可提问的医生列表
     *
     */
    public RequestHandle getDoctorsList(AsyncHttpResponseHandler onResultCallback) {
        String url = getUrl("rest/wonders/queryDoctors");
        return post(url, null, onResultCallback);
    }

    /**
     * 提交提问
     *
     */
    public RequestHandle sendQuestion(SendInquiryBodyModel sendInquiryBodyModel, AsyncHttpResponseHandler onResultCallback) {
        // target_type, target, from and msg are added as text first. Then every file in the list
        // is attached as an array under the single key files.
        String url = getUrl("rest/wonders/sendQuestion");
        RequestParams params = new RequestParams();
        params.add("target_type", sendInquiryBodyModel.target_type);
        params.add("target", sendInquiryBodyModel.target);
        params.add("from", sendInquiryBodyModel.from);
        params.add("msg", sendInquiryBodyModel.msg);
        try {
            // files must be non-null: only FileNotFoundException is caught, so a null list throws
            // out of the method. A missing file prints its trace, and the request is sent anyway.
            params.put("files", sendInquiryBodyModel.files.toArray(new File[sendInquiryBodyModel.files.size()]));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return getClient().post(url, params, onResultCallback);
    }

    /**
     * 查询实名认证状态
     */
    public RequestHandle getRealNameAuthenticationState(AsyncHttpResponseHandler onResultCallback) {
        // Status lookup with null params; the caller's handler receives the result.
        return post(getUrl("rest/wonders/queryCertificateStatus"), null, onResultCallback);
    }

    /**
     * 获取购物车列表
     *
     */
    public RequestHandle getCartList(AsyncHttpResponseHandler onResultCallback) {
        return post(getUrl("rest/shoppingCart"), null, onResultCallback);
    }

    /**
     * 更新购物车列表  删除/更新
     *
     */
    public RequestHandle updateCartNumber(int cartId, int productCount, AsyncHttpResponseHandler onResultCallback) {
        // cartId and productCount go out as decimal text. No range check is done on productCount
        // here, so 0 or a negative count is sent as is.
        String url = getUrl("rest/shoppingCart/update");
        RequestParams params = new RequestParams();
        params.add("cartId", String.valueOf(cartId));
        params.add("productCount", String.valueOf(productCount));
        return post(url, params, onResultCallback);
    }

    /**
     * 查询用户和代金券接口
     *
     */
    public RequestHandle getUserCashInfo(AsyncHttpResponseHandler onResultCallback) {
        String url = getUrl("rest/users/cashes");
        return post(url, null, onResultCallback);
    }

    /**
     * 从本地服务器获取验证码 (用户修改手机)
     *
     * @return
     */
    public RequestHandle getConfirmCodeFromLocal(String phoneNo, String type, AsyncHttpResponseHandler onResultCallback) {
        // Unlike getConfirmCodeFromCloud, this sends the number as phoneNo together with a
        // caller-chosen type, and posts to the modify path.
        String url = getUrl("rest/wonders/users/phone/modify");
        RequestParams params = new RequestParams();
        params.add("phoneNo", phoneNo);
        params.add("type", type);
        return post(url, params, onResultCallback);
    }

    /**
     * 获取订单详情
     *
     */
    public RequestHandle getOrderDetails(String orderId, AsyncHttpResponseHandler onResultCallback) {
        String url = getUrl("rest/wonders/orders/detail");
        RequestParams params = new RequestParams();
        params.add("orderId", orderId);
        return post(url, params, onResultCallback);
    }


    /**
     * 取消订单
     *
     */
    public RequestHandle postOrderCancel(RequestOrderCancel requestCancel, AsyncHttpResponseHandler onResultCallback) {
        // The whole RequestOrderCancel is serialized with FastJSONHelper and sent as the raw body,
        // so the body's content is defined by that class and the serializer, not by code here.
        String url = getUrl("rest/wonders/orders/cancel");
        return postBody(url, FastJSONHelper.serialize(requestCancel), onResultCallback);
    }

    /**
     * 提交评价
     *
     */
    public RequestHandle submitOrderEvaluate(RequestOrderEvaluate requestEvaluate, AsyncHttpResponseHandler onResultCallback) {
        // Same JSON-body route as postOrderCancel. Image files for comments are posted separately
        // by submitGoodImages to a sibling path under rest/wonders/comment.
        String url = getUrl("rest/wonders/comment/commentGoods");
        return postBody(url, FastJSONHelper.serialize(requestEvaluate), onResultCallback);
    }

    /**
     * 获取订单列表
     *
     */
    public RequestHandle getOrderList(int currentPageNo, int pageSize, String orderType, String isCoupons, AsyncHttpResponseHandler onResultCallback) {
        // orderType and isCoupons are strings passed through unchanged. A null type is handed to
        // RequestParams.add, instead of being dropped the way getMessageList drops -1.
        String url = getUrl("rest/wonders/orders");
        RequestParams params = new RequestParams();
        params.add("currentPageNo", String.valueOf(currentPageNo));
        params.add("pageSize", String.valueOf(pageSize));
        params.add("type", orderType);
        params.add("isCoupons", isCoupons);
        return post(url, params, onResultCallback);
    }

    /**
     * 申请退货/退款
     *
     */
    public RequestHandle applyRefund(String orderId, String refundType, String refundReason, String refundDes, AsyncHttpResponseHandler onResultCallback) {
        // Four text fields go in one form; refundType and refundReason are taken as strings
        // already chosen by the caller.
        String url = getUrl("rest/wonders/pay/applyRefund");
        RequestParams params = new RequestParams();
        params.add("orderId", orderId);
        params.add("refundType", refundType);
        params.add("refundReason", refundReason);
        params.add("refundDes", refundDes);
        return post(url, params, onResultCallback);
    }

    /**
     * 取消退货/退款
     *
     */
    public RequestHandle cancelRefund(String orderId, AsyncHttpResponseHandler onResultCallback) {
        // Sends exactly the same path and field as refundCancel.
        String url = getUrl("rest/wonders/pay/cancelApplyRefund");
        RequestParams params = new RequestParams();
        params.add("orderId", orderId);

        return post(url, params, onResultCallback);
    }

    /**
     * 确认收货
     *
     */
    public RequestHandle postOrderConfirm(List<String> orderIdArray, AsyncHttpResponseHandler onResultCallback) {
        // Like delGoods, the JSON is spliced together by hand. A list serialized as ["a1","b2"]
        // becomes {"orderIdArray":["a1","b2"]}, so several orders can be confirmed in one request.
        String url = getUrl("rest/wonders/orders/confirmOrder");
        String jsonstring = "{\"orderIdArray\":"+ FastJSONHelper.serialize(orderIdArray)+"}";

        return postBody(url,jsonstring, onResultCallback);
    }

    /**
     * Holder whose single field matches the orderIdArray key written by postOrderConfirm.
     */
    class OrderIdArray {
        public List<String> orderIdArray;

        /**
         * Arrays.asList returns a fixed-size list backed by the given array. Writes to the array
         * show through, and calling add or remove on the list throws
         * UnsupportedOperationException.
         */
        public OrderIdArray(String[] orderIdArray) {
            this.orderIdArray = Arrays.asList(orderIdArray);

        }
    }

    /**
     * 订单支付前置接口
     *
     */
    public RequestHandle orderPayBefore(RequestOrderPayBefore requestPayBefore, AsyncHttpResponseHandler onResultCallback) {
        // The serialized RequestOrderPayBefore goes out as the raw body to the getOrdersPayNo
        // path, whereas the later pay calls here take a payNo string as a form field.
        return postBody(getUrl("rest/wonders/pay/getOrdersPayNo"), FastJSONHelper.serialize(requestPayBefore), onResultCallback);
    }

    /**
     * 支付取消
     *
     */
    public RequestHandle payCancel(String payNo, String score, AsyncHttpResponseHandler onResultCallback) {
        // score is taken as a string and sent unchanged, unlike payback, which converts a double.
        String url = getUrl("rest/wonders/pay/cancel");
        RequestParams params = new RequestParams();
        params.add("payNo", payNo);
        params.add("score", score);
        return post(url, params, onResultCallback);
    }

    /**
     * 退货/退款取消接口
     *
     */
    public RequestHandle refundCancel(String orderId, AsyncHttpResponseHandler onResultCallback) {
        String url = getUrl("rest/wonders/pay/cancelApplyRefund");
        RequestParams params = new RequestParams();
        params.add("orderId", orderId);
        return post(url, params, onResultCallback);
    }

    /**
     * 更新头像接口
     *
     */
    public RequestHandle UpdataHeadIcon(String filePath, AsyncHttpResponseHandler onResultCallback) {
        // Unlike the multipart uploads, this hands the File object itself to postBody rather than
        // putting it into RequestParams. Constructing the File does not check that the path
        // exists.
        return postBody(getUrl("rest/users/headIcon"), new File(filePath), onResultCallback);
    }

    /**
     * 积分支付接口
     *
     */
    public RequestHandle ordersPay(String payNo,String payPassword, AsyncHttpResponseHandler onResultCallback) {
        // payPassword is added exactly as received, without the MD5 step that login and
        // updateLoginPWD apply to login passwords.
        String url = getUrl("rest/wonders/pay/payOrder");
        RequestParams params = new RequestParams();
        params.add("payNo", payNo);
        params.add("payPassword", payPassword);
        return post(url, params, onResultCallback);
    }

    /**
     *设置支付密码 接口
     */
    public RequestHandle setPayPassword(ReqSetPayPW request, AsyncHttpResponseHandler onResultCallback) {
        // Uses RequestParams.put instead of add, so each key holds a single value that a repeated
        // put would replace. The five values come from the request's getters.
        String url =getUrl("rest/wonders/users/pay/password");
        RequestParams params = new RequestParams();
        params.put("newPassword",request.getNewPassword());
        params.put("oldPassword",request.getOldPassword());
        params.put("phoneCode",request.getPhoneCode());
        params.put("phoneNo",request.getPhoneNo());
        params.put("type",request.getType());
        return post(url, params, onResultCallback);
    }

    /**
     *健康资讯
     */
    public RequestHandle getHealthInfoList(int currentPageNo,int pageSize, AsyncHttpResponseHandler onResultCallback) {
        String url =getUrl("rest/healthInfo/healthInfoList");
        RequestParams params = new RequestParams();
        params.add("currentPageNo", String.valueOf(currentPageNo));
        params.add("pageSize", String.valueOf(pageSize));
        return post(url, params, onResultCallback);
    }

    /**
     *删除消息接口
     */
    public RequestHandle delMessage(String messageId, AsyncHttpResponseHandler onResultCallback) {
        // The message id is passed as a string and sent unchanged under messageId.
        String url =getUrl("rest/wonders/deleteMessage");
        RequestParams params = new RequestParams();
        params.add("messageId", messageId);
        return post(url, params, onResultCallback);
    }

    /**
     * 获取理赔申请说明
     *
     */
    public RequestHandle claimsApplicationTips( AsyncHttpResponseHandler onResultCallback) {
        String url =getUrl("rest/settlement/infoExplain");
        return post(url, null, onResultCallback);
    }

    /**
     * 取消申请
     *
     */
    public RequestHandle cancleClaims(String applyId, AsyncHttpResponseHandler onResultCallback) {
        // Only applyId is sent to identify the application.
        String url =getUrl("rest/bills/cancel");
        RequestParams params = new RequestParams();
        params.add("applyId",applyId);
        return post(url, params, onResultCallback);
    }

    /**
     *提交理赔申请
     *
     */
    public RequestHandle commitClaims(String BodyModel, AsyncHttpResponseHandler onResultCallback) {
        // The caller supplies the body already serialized as a string, whereas the other postBody
        // callers here serialize an object themselves.
        String url =getUrl("rest/bills/commit");
        return postBody(url,BodyModel, onResultCallback);
    }

    /**
     * 我的代金券
     * @param myCardCouponsBodyModel
     * @param onResultCallback
     * @return
     */
    public RequestHandle RequestMyCardCouponsList(MyCardCouponsBodyModel myCardCouponsBodyModel, AsyncHttpResponseHandler onResultCallback) {
        String url =getUrl("rest/coupons/queryCouponsList");
        RequestParams params = new RequestParams();
        // userId and timeSort are sent as stored strings, and the page fields are stringified.
        // This model carries userId explicitly, although most calls here send no user id at all.
        params.add("userId",myCardCouponsBodyModel.userId);
        params.add("timeSort",myCardCouponsBodyModel.timeSort);
        params.add("currentPageNo", String.valueOf(myCardCouponsBodyModel.currentPageNo));
        params.add("pageSize", String.valueOf(myCardCouponsBodyModel.pageSize));
        return post(url, params, onResultCallback);
    }

    /**
     *上传图片接口
     *
     */
    public RequestHandle uploadImages(UploadImageBodyModel uploadImageBody, AsyncHttpResponseHandler onResultCallback) {
        String url =getUrl("rest/pic/upload");
        RequestParams params = new RequestParams();
        // Besides the fields that SubmitPictureFile sends, this one adds caseId and attaches the
        // files, and it keys the image type as imageType.
        params.add("imageType",uploadImageBody.imagetype);
        params.add("applyType",uploadImageBody.applyType);
        params.add("groupId",uploadImageBody.groupId);
        params.add("flag",uploadImageBody.flag);
        params.add("applyId",uploadImageBody.applyId);
        params.add("caseId",uploadImageBody.caseId);
        try {
            // All files go under the single key files as an array. The list must be non-null,
            // because only FileNotFoundException is caught and a null list throws out of the
            // method.
            params.put("files", uploadImageBody.files.toArray(new File[uploadImageBody.files.size()]));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return getClient().post(url, params, onResultCallback);
    }
    /**
     *获取被保险人积分
     *
     */
    public RequestHandle getIntegralTime(AsyncHttpResponseHandler onResultCallback) {
        String url =getUrl("rest/users/integralTime");
        return post(url,null, onResultCallback);
    }

    /**
     * 查询活动列表
     *
     */
    public synchronized RequestHandle getActivitiesList(ReqActivityList request, AsyncHttpResponseHandler onResultCallback) {
        // The only method declared synchronized here, so two threads cannot build activity-list
        // requests on the same instance at once. Each of the three filters is reference-typed and
        // left out when null.
        String url = getUrl("rest/activities");
        RequestParams params = new RequestParams();
        params.add("currentPageNo", String.valueOf(request.currentPageNo));
        params.add("pageSize", String.valueOf(request.pageSize));
        if (request.type != null) {
            params.add("type", request.type);
        }
        if (request.activitystatus != null) {
            params.add("activitystatus", request.activitystatus);
        }
        if (request.isJoin != null) {
            params.add("isJoin", request.isJoin);
        }
        return post(url, params, onResultCallback);
    }

    /**
     *活动报名
     */
    public RequestHandle joinActivity(String activityId, AsyncHttpResponseHandler onResultCallback) {
        String url = getUrl("rest/activities/join");
        RequestParams params = new RequestParams();
        // String.valueOf on a String argument returns it unchanged, except that null becomes the
        // text "null".
        params.add("activityId",String.valueOf(activityId));
        return post(url, params, onResultCallback);
    }

    /**
     * 添加收货地址
     * @param address
     * @param onResultCallback
     * @return
     */
    public RequestHandle addAddress(Address address,AsyncHttpResponseHandler onResultCallback) {
        String url = getUrl("rest/addresses/add");
        RequestParams params = new RequestParams();
        // Four address fields are sent; modifyAddress sends the same four plus id.
        params.add("consignee",address.consignee);
        params.add("phoneNo",address.phoneNo);
        params.add("zipCode",address.zipCode);
        params.add("detailAddress",address.detailAddress);
        return post(url, params, onResultCallback);
    }

    /**
     * 修改收货地址
     * @param address
     * @param onResultCallback
     * @return
     */
    public RequestHandle modifyAddress(Address address,AsyncHttpResponseHandler onResultCallback) {
        String url = getUrl("rest/addresses/modify");
        RequestParams params = new RequestParams();
        params.add("consignee",address.consignee);
        params.add("phoneNo",address.phoneNo);
        params.add("zipCode",address.zipCode);
        params.add("detailAddress",address.detailAddress);
        params.add("id",address.id);
        return post(url, params, onResultCallback);
    }

    /**
     * 删除收货地址
     * @param id
     * @param onResultCallback
     * @return
     */
    public RequestHandle deleteAddress(String id,AsyncHttpResponseHandler onResultCallback) {
        String url = getUrl("rest/addresses/delete");
        RequestParams params = new RequestParams();
        // Only the address id is sent.
        params.add("id",id);
        return post(url, params, onResultCallback);
    }

    /**
     * 获取验证码
     *
     */
    public RequestHandle getMsgCheckCode(String phoneNo,String type, AsyncHttpResponseHandler onResultCallback) {
        // Same phoneNo and type fields as getConfirmCodeFromLocal, posted to the forget/confirm
        // path. resetPwd later sends its msgCode field under phoneCode to the matching commit
        // path.
        String url =getUrl("rest/wonders/users/forget/confirm");
        RequestParams params = new RequestParams();
        params.add("phoneNo", phoneNo);
        params.add("type", type);
        return post(url, params, onResultCallback);
    }

    /**
     * 获取收货地址列表
     * @param onResultCallback
     * @return
     */
    public RequestHandle getAddressList(AsyncHttpResponseHandler onResultCallback) {
        String url =getUrl("rest/addresses");
        return post(url, null, onResultCallback);
    }

    /**
     * 修改登录密码
     * @param oldPassword
     * @param newPassword
     * @param type
     * @param phoneNo
     * @param gaveAuthority
     * @param wdid
     * @param authPic
     * @param onResultCallback
     * @return
     */
    public RequestHandle updateLoginPWD(String oldPassword,String newPassword,String type,String phoneNo,String gaveAuthority,String wdid,File authPic,AsyncHttpResponseHandler onResultCallback) {
        String url = getUrl("rest/users/updatePassword");
        RequestParams params = new RequestParams();
        // Both passwords pass through MD5.MD55 and are lowercased, a different helper from the
        // MD5add used at login. type, phoneNo and gaveAuthority are sent only when non-null,
        // whereas wdid is added in every case.
        params.add("oldPassword", MD5.MD55(oldPassword).toLowerCase());
        params.add("newPassword", MD5.MD55(newPassword).toLowerCase());
        if (type != null) {
            params.add("type", type);
        }
        if (phoneNo != null) {
            params.add("phoneNo", phoneNo);
        }
        if (gaveAuthority != null) {
            params.add("gaveAuthority", gaveAuthority);
        }
        params.add("wdid", wdid);
        // authPic is optional. When it is present but missing on disk, the trace is printed and
        // the request goes on without it; in every case the request is sent through the raw
        // client.
        if (authPic != null) {
            try {
                params.put("authPic", authPic);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        return getClient().post(url, params, onResultCallback);
    }

    /**
     * 检查更新版本
     * @param app
     * @param onResultCallback
     * @return
     */
    public RequestHandle checkVersion(int app,AsyncHttpResponseHandler onResultCallback) {
        String url = getUrl("rest/wonders/version/check");
        RequestParams params = new RequestParams();
        // appType is sent as decimal text, under the same field name that login uses.
        params.add("appType", String.valueOf(app));
        return post(url, params, onResultCallback);
    }

    /**
     * 版本更新
     * @param onResultCallback
     * @return
     */
    public RequestHandle versionUpdate(AsyncHttpResponseHandler onResultCallback) {
        // The query string is part of the path handed to getUrl, so versionType=01 travels in the
        // URL and no form params are sent.
        String url = getUrl("client/version/versionInfo.action?versionType=01");
        return post(url, null, onResultCallback);
    }
    /**
     * 积分兑换
     *
     */
    public RequestHandle payback(String payNO, double scoreNum, AsyncHttpResponseHandler onResultCallback) {
        String url = getUrl("rest/wonders/pay/handing");
        RequestParams params = new RequestParams();
        params.add("payNo", payNO);
        // scoreNum is a double, so whole numbers keep a decimal part: 100 becomes "100.0". Values
        // of ten million or more switch to exponent form, such as "1.0E7".
        params.add("scoreNum", String.valueOf(scoreNum));
        return post(url, params, onResultCallback);
    }

    /**
     * 重置支付密码
     * @param password
     * @param onResultCallback
     * @return
     */
    public RequestHandle restPayPwd(String password,AsyncHttpResponseHandler onResultCallback) {
        String url = getUrl("rest/wonders/payPasswordReset");
        RequestParams params = new RequestParams();
        // The password goes out unhashed under the key password. changePayPassword and
        // setPayPassword post to other paths with their own field sets.
        params.add("password", password);
        return post(url, params, onResultCallback);
    }

    /**
     * 意见反馈
     * @param comments
     * @param contact
     * @param onResultCallback
     * @return
     */
    public RequestHandle feedBack(String comments, String contact,AsyncHttpResponseHandler onResultCallback) {
        String url = getUrl("rest/feedback");
        RequestParams params = new RequestParams();
        params.add("comments",comments);
        params.add("contact", contact);
        return post(url, params, onResultCallback);
    }

    /**
     * 添加购物车
     * @param productId
     * @param productInfo
     * @param amount
     * @param onResultCallback
     * @return
     */
    public RequestHandle requestAddShoppingCart(String productId, String productInfo, int amount,AsyncHttpResponseHandler onResultCallback) {

        String url = getUrl("rest/shoppingCart/add");
        RequestParams params = new RequestParams();
        params.add("productId",productId);
        // productInfo is optional and omitted when null or empty. productId and the count are sent
        // in every case, the count as decimal text.
        if (!TextUtils.isEmpty(productInfo)) {
            params.add("productInfo", productInfo);
        }
        params.add("productCount", String.valueOf(amount));
        return post(url, params, onResultCallback);
    }

    /**
     * 获取产品列表
     * @param type
     * @param currentPageNo  当前页数
     * @param pageSize   请求条数
     * @param onResultCallback
     * @return
     */
    public RequestHandle requestProductList(String type, Integer currentPageNo, int pageSize,AsyncHttpResponseHandler onResultCallback) {
        String url = getUrl("rest/admin/product/recommend");
        RequestParams params = new RequestParams();
        params.add("type",type);
        // currentPageNo is a boxed Integer, so a null page is sent as the text "null" rather than
        // being left out.
        params.add("currentPageNo", String.valueOf(currentPageNo));
        params.add("pageSize", String.valueOf(pageSize));
        return post(url, params, onResultCallback);
    }

    /**
     * 创建订单
     * @param order
     * @param onResultCallback
     * @return
     */
    public RequestHandle getCreatOrder(CreateOrder order,AsyncHttpResponseHandler onResultCallback) {
        String url = getUrl("rest/wonders/orders/create");

        // Posts the serialized CreateOrder as the raw body to the create path.
        return postBody(url, FastJSONHelper.serialize(order),onResultCallback);
    }

    /**
     * 订单评论
     * @param orderId
     * @param starLevel
     * @param comments
     * @param productId
     * @param onResultCallback
     * @return
     */
    public RequestHandle getOrderComments(String orderId,String starLevel,String comments,String productId,AsyncHttpResponseHandler onResultCallback) {
        String url = getUrl("rest/addresses/comments");
        RequestParams params = new RequestParams();
        params.add("orderId",orderId);
        // starLevel is the only argument sent under a different key, stars.
        params.add("stars", starLevel);
        params.add("comments",comments);
        params.add("productId", productId);
        return post(url, params, onResultCallback);
    }

    /**
     * 产品评论记录
     * @param productId
     * @param pageSize
     * @param currentPageNo
     * @param onResultCallback
     * @return
     */
    public RequestHandle getProductCommentRecord(String productId,int pageSize, Integer currentPageNo,AsyncHttpResponseHandler onResultCallback) {
        String url = getUrl("rest/admin/product/comments");
        RequestParams params = new RequestParams();
        // The product id is sent as id. pageSize comes before currentPageNo in the argument list,
        // the opposite of requestProductList, so callers must watch the order. A null
        // currentPageNo is sent as "null".
        params.add("id",productId);
        params.add("currentPageNo",  String.valueOf(currentPageNo));
        params.add("pageSize", String.valueOf(pageSize));
        return post(url, params, onResultCallback);
    }

    /**
     * 根据险种获取理赔所需资料列表
     *
     */
    public RequestHandle getClaimsDataList(String applyType, AsyncHttpResponseHandler onResultCallback) {
        String url = getUrl("rest/bills/dataList");
        RequestParams params = new RequestParams();
        params.add("applyType", applyType);
        return post(url, params, onResultCallback);
    }

    /**
     * 忘记密码-重置密码
     * @param requestLoginPW
     * @param onResultCallback
     * @return
     */
    public RequestHandle resetPwd(ReqForgetLoginPW requestLoginPW,AsyncHttpResponseHandler onResultCallback) {
        String url = getUrl("rest/wonders/users/forget/commit");
        RequestParams params = new RequestParams();
        // The request's msgCode field goes out as phoneCode. The password is sent as held on the
        // request, with no MD5 step in this method.
        params.add("phoneNo",requestLoginPW.phoneNo);
        params.add("password",requestLoginPW.password);
        params.add("type",requestLoginPW.type);
        params.add("phoneCode",requestLoginPW.msgCode);
        params.add("cardNo",requestLoginPW.cardNo);
        return post(url, params, onResultCallback);
    }


    /**
     * 保存sm账号信息
     * @param smUsername
     * @param smUsertoken
     * @param issm
     * @param onResultCallback
     * @return
     */
    public RequestHandle saveSmInfo(String smUsername, String smUsertoken, String issm,AsyncHttpResponseHandler onResultCallback) {
        String url = getUrl("rest/merge/sminfo");
        RequestParams params = new RequestParams();
        // All three strings are sent under their own names. issm is a string, not a boolean, so
        // the caller chooses its text form.
        params.add("smUsername",smUsername);
        params.add("smUsertoken",smUsertoken);
        params.add("issm",issm);
        return post(url, params, onResultCallback);
    }

    /**
     * 查询发票内容列表
     * @param onResultCallback
     * @return
     */
    public RequestHandle getInvoiceContentList( AsyncHttpResponseHandler onResultCallback) {
        String url = getUrl("rest/wonders/invoiceContent/getAll");
        return post(url, null, onResultCallback);
    }

    /**
     * 提交评价 -图片
     * @param goodsId
     * @param files
     * @param onResultCallback
     * @return
     */
    public RequestHandle submitGoodImages(String goodsId,List<File> files,AsyncHttpResponseHandler onResultCallback){
        String url = getUrl("rest/wonders/comment/upload");
        RequestParams params = new RequestParams();
        // goodsId is added as text before the files. As in the other multipart calls, a missing
        // file prints its trace and the request is still sent.
        params.add("goodsId",goodsId);

        try {
            params.put("files", files.toArray(new File[files.size()]));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 图片以multipart上传（加密表单带不了文件），同uploadImages
        return getClient().post(url, params, onResultCallback);
    }

    /**
     * 获取体检套餐卡列表
     * @param request
     * @param onResultCallback
     * @return
     */
    public RequestHandle getPhysicalExaminationCartList(ReqGoodsList request,AsyncHttpResponseHandler onResultCallback){
        // Only the paging fields of ReqGoodsList are read. typeId, sort and keyword on the same
        // request type are ignored here, as they are in the two clinic-list calls below.
        RequestParams params = new RequestParams();
        params.add("currentPageNo", String.valueOf(request.currentPageNo));
        params.add("pageSize", String.valueOf(request.pageSize));

        return post(getUrl("rest/treatment/medCardList"), params, onResultCallback);
    }

    /**
     * 获取专科门诊套餐卡列表
     * @param request
     * @param onResultCallback
     * @return
     */
    public RequestHandle getSpecialtyClinicList(ReqGoodsList request,AsyncHttpResponseHandler onResultCallback){
        RequestParams params = new RequestParams();
        params.add("currentPageNo", String.valueOf(request.currentPageNo));
        params.add("pageSize", String.valueOf(request.pageSize));

        return post(getUrl("rest/treatment/clinicList"), params, onResultCallback);
    }

    /**
     * 获取中医理疗套餐卡列表
     * @param request
     * @param onResultCallback
     * @return
     */
    public RequestHandle getChineseMedicineTherapyList(ReqGoodsList request,AsyncHttpResponseHandler onResultCallback){
        RequestParams params = new RequestParams();
        params.add("currentPageNo", String.valueOf(request.currentPageNo));
        params.add("pageSize", String.valueOf(request.pageSize));

        return post(getUrl("rest/treatment/physiotherapy"), params, onResultCallback);
    }

    /**
     * 名医集中营
     * @param request
     * @param onResultCallback
     * @return
     */
    public RequestHandle getFamousDoctorList(ReqFamousDoctors request, AsyncHttpResponseHandler onResultCallback){
        RequestParams params = new RequestParams();
        params.add("currentPageNo", String.valueOf(request.currentPageNo));
        params.add("pageSize", String.valueOf(request.pageSize));
        // Each filter is sent only when non-empty, and position goes out under the key title, so
        // the server receives title rather than position.
        if(!TextUtils.isEmpty(request.area)){
            params.add("area",request.area);
        }
        if(!TextUtils.isEmpty(request.department)){
            params.add("department",request.department);
        }
        if(!TextUtils.isEmpty(request.position)){
            params.add("title",request.position);
        }

        return post(getUrl("rest/wonders/doctor/assemble"), params, onResultCallback);
    }

    /**
     * 获取名医详情
     * @param doctorId
     * @param onResultCallback
     * @return
     */
    public RequestHandle getFamousDoctorDetail(String doctorId,AsyncHttpResponseHandler onResultCallback){
        RequestParams params = new RequestParams();
        // The doctorId argument is sent under the key code.
        params.add("code",doctorId);
        return post(getUrl("rest/wonders/doctor/assembledetail"), params, onResultCallback);
    }

    /**
     * 获取保单详情、前置检查
     * @param policyPaymentTrial
     * @param onResultCallback
     * @return
     */
    public RequestHandle policyPaymentTrial(ReqPolicyPaymentTrial policyPaymentTrial,AsyncHttpResponseHandler onResultCallback){
        // Both policy calls send their request object serialized as the raw body instead of as
        // form fields.
        return postBody(getUrl("rest/wonders/pay/policyPaymentTrial"), FastJSONHelper.serialize(policyPaymentTrial), onResultCallback);
    }

    /**
     * 保单支付
     * @param payPolicyOrder
     * @param onResultCallback
     * @return
     */
    public RequestHandle payPolicyOrder(ReqPayPolicyOrder payPolicyOrder,AsyncHttpResponseHandler onResultCallback){
        return postBody(getUrl("rest/wonders/pay/payPolicyOrder"), FastJSONHelper.serialize(payPolicyOrder), onResultCallback);
    }

    /**
     * 更新用户信息
     * @param onResultCallback
     * @return
     */
    public RequestHandle updateUserInfo(AsyncHttpResponseHandler onResultCallback){
        // Sends no user data; it posts null params to rest/users/info.
        return post(getUrl("rest/users/info"), null, onResultCallback);
    }

    /**
     * 名医集中营搜索条件
     * @param onResultCallback
     * @return
     */
    public RequestHandle famousDoctorsSearchCondition(AsyncHttpResponseHandler onResultCallback){

        return post(getUrl("rest/wonders/doctor/queryWhere"), null, onResultCallback);
    }

    /**
     * 获取购物车数量
     * @param onResultCallback
     * @return
     */
    public RequestHandle getCartNumber(AsyncHttpResponseHandler onResultCallback){
        // Count lookup with null params, on a path separate from getCartList.
        return post(getUrl("rest/shoppingCartNum"), null, onResultCallback);
    }

    /**
     * 获取城市列表
     * @param onResultCallback
     * @return
     */
    public RequestHandle geCityList(AsyncHttpResponseHandler onResultCallback){
        return post(getUrl("rest/city/list"), null, onResultCallback);
    }

    /**
     * 线下提货点
     * @param request
     * @param onResultCallback
     * @return
     */
    public RequestHandle drugStoreList(ReqDrugstoreList request,AsyncHttpResponseHandler onResultCallback){
        RequestParams params = new RequestParams();
        // Paging is sent in every case. cityId, areaId, sort, longitude and latitude are left out
        // when null, and keyword is left out when empty. Numbers go through String.valueOf, so a
        // latitude of 31.2 is sent as "31.2".
        params.add("currentPageNo", String.valueOf(request.currentPageNo));
        params.add("pageSize", String.valueOf(request.pageSize));
        if(request.cityId != null){
            params.add("cityId", String.valueOf(request.cityId));
        }
        if(request.areaId != null){
            params.add("areaId", String.valueOf(request.areaId));
        }
        if (request.sort != null) {
            params.add("sort", String.valueOf(request.sort));
        }
        if (!TextUtils.isEmpty(request.keyword)) {
            params.add("keyword", request.keyword);
        }
        if (request.longitude != null) {
            params.add("longitude", String.valueOf(request.longitude));
        }
        if (request.latitude != null) {
            params.add("latitude", String.valueOf(request.latitude));
        }
        return post(getUrl("rest/realShop/list"), params, onResultCallback);
    }

    /**
     * 修改支付密码
     * @param changePayPW
     * @param onResultCallback
     * @return
     */
    public RequestHandle changePayPassword(ReqChangePayPW changePayPW,AsyncHttpResponseHandler onResultCallback){
        String url = getUrl("rest/wonders/users/changePayPassword");
        RequestParams params = new RequestParams();
        // Five fields are copied from the request object. payPassword is sent as held, with no
        // hashing step in this method.
        params.add("type",changePayPW.type);
        params.add("phoneNo",changePayPW.phoneNo);
        params.add("phoneCode",changePayPW.phoneCode);
        params.add("cardNo",changePayPW.cardNo);
        params.add("payPassword",changePayPW.payPassword);
        return post(url, params, onResultCallback);
    }

    /**
     * 获取授权码
     * @param onResultCallback
     * @return
     */
    public RequestHandle getAuthorityToken(AsyncHttpResponseHandler onResultCallback) {
        String url = getUrl("rest/authority/getToken");
        return post(url, null, onResultCallback);
    }

    /**
     * 补单
     * @param request
     * @param onResultCallback
     * @return
     */
    public RequestHandle orderMakingUpGoods(ReqOrderMakingUpGoods request,AsyncHttpResponseHandler onResultCallback){
        String url = getUrl("rest/wonders/goods/orderMakingUpGoods");
        RequestParams params = new RequestParams();
        params.add("currentPageNo", String.valueOf(request.getCurrentPageNo()));
        params.add("pageSize", String.valueOf(request.getPageSize()));
        // agencyId is sent in every case, but agencyCode only when the field itself is non-null.
        // goodsSource and type are stringified from their getters.
        params.add("agencyId", request.getAgencyId());
        if (request.agencyCode != null) {
            params.add("agencyCode", request.getAgencyCode());
        }
        params.add("goodsSource", String.valueOf(request.getGoodsSource()));
        params.add("type", String.valueOf(request.getType()));

        return post(url, params, onResultCallback);
    }

    /**
     * 广告
     * @param onResultCallback
     * @return
     */
    public RequestHandle showAD(AsyncHttpResponseHandler onResultCallback) {
        String url = getUrl("rest/merge/showAD");
        return post(url, null, onResultCallback);

    }

    /**
     * 查询闹钟列表
     * @param onResultCallback
     * @return
     */
    public RequestHandle getQueryAlarmClockList(Integer currentPageNo,Integer pageSize,AsyncHttpResponseHandler onResultCallback) {
        RequestParams params = new RequestParams();
        // Both paging values are boxed. Concatenation and String.valueOf each turn null into the
        // text "null", so a missing page is sent rather than omitted.
        params.add("currentPageNo",""+currentPageNo);
        params.add("pageSize", String.valueOf(pageSize));
        return post(getUrl("rest/wonders/alarm/query"), params, onResultCallback);

    }

    /**
     * 查询选择闹钟列表
     * @param onResultCallback
     * @return
     */
    public RequestHandle getPurchasedDrugsList(Integer currentPageNo,Integer pageSize,AsyncHttpResponseHandler onResultCallback){
        RequestParams params = new RequestParams();
        params.add("currentPageNo",""+currentPageNo);
        params.add("pageSize", String.valueOf(pageSize));
        return post(getUrl("rest/wonders/alarm/purchasedDrugsList"), params, onResultCallback);
    }

    /**
     * 添加闹钟
     * @param model
     * @param onResultCallback
     * @return
     */
    public RequestHandle requestAddAlarmClock(AddAlarmClockModel model,List<File> files,AsyncHttpResponseHandler onResultCallback) {
        String url = getUrl("rest/wonders/alarm/create");
        RequestParams params = new RequestParams();
        // Every model field is added to the form; medsCycle, remider and status are converted with
        // String.valueOf.
        params.add("id", model.getId());
        params.add("goodsId", model.getGoodsId());
        params.add("goodsTitle", model.getGoodsTitle());
        params.add("goodsPicture", model.getGoodsPicture());
        params.add("medsTime", model.getMedsTime());
        params.add("medsDosage", model.getMedsDosage());
        params.add("unit", model.getUnit());
        params.add("medsCycle", String.valueOf(model.getMedsCycle()));
        params.add("medsCycleDetail", model.getMedsCycleDetail());
        params.add("remider", String.valueOf(model.getRemider()));
        params.add("status", String.valueOf(model.getStatus()));
        params.add("remark", model.getRemark());
        try {
            // Files are attached under the singular key file, unlike the files key used by the
            // other upload calls. files must be non-null, because only FileNotFoundException is
            // caught.
            params.put("file", files.toArray(new File[files.size()]));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return getClient().post(url, params, onResultCallback);
    }

    /**
     * 删除闹钟
     * @param id
     * @param onResultCallback
     * @return
     */
    public RequestHandle requestDeleteAlarmClock(String id,AsyncHttpResponseHandler onResultCallback) {
        RequestParams params = new RequestParams();
        params.add("id", id);
        return post(getUrl("rest/wonders/alarm/del"), params, onResultCallback);
    }

    /**
     * 获取用户授权信息
     * @param onResultCallback
     * @return
     */
    public RequestHandle getUserAuthority(AsyncHttpResponseHandler onResultCallback) {
        String url = getUrl("rest/authority/getAuthority");

        return post(url, null, onResultCallback);
    }

    /**
     * 提交享信授权书
     * @param authPic
     * @param onResultCallback
     * @return
     */
    public RequestHandle submitUserAuthority(File authPic,AsyncHttpResponseHandler onResultCallback) {
        RequestParams params = new RequestParams();
        try {
            // The file is tagged application/octet-stream. If it cannot be found, the trace is
            // printed and the request is still sent without an authPic part.
            params.put("authPic", authPic,"application/octet-stream");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return getClient().post(getUrl("rest/authority/submitAuthority"), params, onResultCallback);
    }

    /**
     * 获取查询卡信息
     * @param cardNo
     * @param grantFlag
     * @param onResultCallback
     * @return
     */
    public RequestHandle getPhysicalExaminationCardList(String cardNo,int grantFlag,AsyncHttpResponseHandler onResultCallback) {
        RequestParams params = new RequestParams();
        // The card number goes under the uppercase key NO, and grantFlag is sent as decimal text
        // under flag. usePhysicalExaminationCard sends the same NO key to getAccount.
        params.add("NO", cardNo);
        params.add("flag", String.valueOf(grantFlag));

        return post(getUrl("rest/check/checkCard"), params, onResultCallback);
    }
    /**
     * 获取账户信息
     * @param cardNo
     * @param onResultCallback
     * @return
     */
    public RequestHandle usePhysicalExaminationCard(String cardNo,AsyncHttpResponseHandler onResultCallback) {
        RequestParams params = new RequestParams();
        params.add("NO", cardNo);

        return post(getUrl("rest/check/getAccount"), params, onResultCallback);
    }
}
