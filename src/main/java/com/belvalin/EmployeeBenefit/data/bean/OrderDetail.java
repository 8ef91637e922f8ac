/*
 * Holds one order record as public fields mirrored by getter and setter pairs, and implements the
 * CheckInterface pair check(strategy) and fix(strategy). Under strategy 1, check requires
 * recipient, agency, product list and creation time, validates the order id, number and price, and
 * requires a tracking number whenever a logistics company title is present. Under every strategy
 * it then checks each OrderProduct in products. fix normalises six of those string fields under
 * strategy 1 and repairs only the products that fail their own check, so a record can still fail
 * check after fix.
 */
package com.belvalin.EmployeeBenefit.data.bean;

import com.belvalin.EmployeeBenefit.data.CheckInterface;
import com.belvalin.EmployeeBenefit.data.StringUtils;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * 描述：订单信息实体，配合使用{@link CheckInterface}。
 */
public class OrderDetail implements CheckInterface {
    /**
     * 报销申请金额
     */
    public String claimAmount;
    /**
     * 报销申请标题
     */
    public String claimTitle;
    /**
     * Kept as text rather than a boolean, and neither check nor fix reads it.
     */
    public String isPolicyPayment;
    /**
     * 订单流水号
     */
    public String orderSerialNo;
    /**
     * 优惠券详情地址
     */
    public String couponsUrl;
    /**
     * 优惠券码
     */
    public String couponsCode;

    /**
     * 优惠券类型
     */
    public String couponsType;

    /**
     * 优惠券有效开始时间
     */
    public String startTime;

    /**
     * 优惠券有效结束时间
     */
    public String endTime;

    /** 当前次数 */
    public Integer userdNo;

    /** 总次数 */
    public Integer totalNo;
    /**
     * 订单状态
     */
    public int orderStatus;

    /**
     * 实付金额
     */
    public String payAmount;

    /**
     * Plain text value that neither check nor fix reads.
     */
    public String eleNo;
    /**
     * 订单ID
     */
    public String orderId;

    /**
     * 订单创建时间
     */
    public String createTime;

    /**
     * 订单编号
     */
    public String orderNo;

    /**
     * 订单下单金额
     */
    public String orderPrice;

    public String addressedId;

    /**
     * Under strategy 1, check rejects the order unless this contact number passes isNotNull, and
     * fix passes it through makeStringNotNull.
     */
    public String phoneno;

    /**
     * The fee and total amounts here are kept as strings, and neither check nor fix validates
     * them.
     */
    public String postFee;

    public String cashTotal;

    public String scoreNumTotal;
    /**
     * 申请售后类型
     */
    public int refundType;

    /**
     * 商品数量
     */
    public int refundNum;


    /**
     * 物流单号
     */
    public String logisticsNo;

    /**
     * 物流公司抬头
     */
    public String logisticsCompanyTitle;


    /**
     * agencyId
     */
    public String agencyId;

    /**
     * 机构名称
     */
    public String agencyName;

    /**
     * 收货人
     */

    public String consignee;

    public String form;

    /**
     * Delivery address text, one of the six fields that fix normalises under strategy 1.
     */
    public String detailAddress;

    /**
     * 修改后的地址
     */
    public String newAddress;

    /**
     * 邮编
     */
    public String zipCode;

    public String backCallCash;

    /**
     * 订单备注
     */
    public String buyerMessage;

    /**
     * 订单描述
     */
    public String describe;

    /**
     * 收货地址修改状态
     */
    public int adsModifyState;

    /**
     * check acts only when this is 1 and invoiceHead is also 1; any other values leave
     * invoiceHeadTitle alone.
     */
    public int invoiceState;

    public int invoiceHead;

    /**
     * check itself may rewrite this: a null title becomes an empty string when invoiceState and
     * invoiceHead are both 1.
     */
    public String invoiceHeadTitle;

    public int invoiceContentId;

    /**
     * A null list skips per-product checking and fixing, and an empty list also passes the loop,
     * so under strategy 1 the list itself is judged only by the isNotNull call.
     */
    public LinkedList<OrderProduct> products;

    /**
     * 不是JSON解析的东西，是程序运行临时状态
     */
    public boolean checked = false;

    /**
     * Each entry carries only a verification time, and neither check nor fix inspects this list.
     */
    public List<EleCouponsUseDetailDtoList> eleCouponsUseDetailDtoList;

    public String getClaimTitle() {
        return claimTitle;
    }

    public void setClaimTitle(String claimTitle) {
        this.claimTitle = claimTitle;
    }

    public String getIsPolicyPayment() {
        return isPolicyPayment;
    }

    public void setIsPolicyPayment(String isPolicyPayment) {
        this.isPolicyPayment = isPolicyPayment;
    }

    public String getClaimAmount() {
        return claimAmount;
    }

    public void setClaimAmount(String claimAmount) {
        this.claimAmount = claimAmount;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getOrderSerialNo() {
        return orderSerialNo;
    }

    public void setOrderSerialNo(String orderSerialNo) {
        this.orderSerialNo = orderSerialNo;
    }

    public String getCouponsUrl() {
        return couponsUrl;
    }

    public void setCouponsUrl(String couponsUrl) {
        this.couponsUrl = couponsUrl;
    }

    public String getCouponsCode() {
        return couponsCode;
    }

    public void setCouponsCode(String couponsCode) {
        this.couponsCode = couponsCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * orderStatus is a primitive int, so a status that was never set reads as 0.
     */
    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getAddressedId() {
        return addressedId;
    }

    public void setAddressedId(String addressedId) {
        this.addressedId = addressedId;
    }

    public String getPostFee() {
        return postFee;
    }

    public void setPostFee(String postFee) {
        this.postFee = postFee;
    }

    public String getCashTotal() {
        return cashTotal;
    }

    public void setCashTotal(String cashTotal) {
        this.cashTotal = cashTotal;
    }

    public String getScoreNumTotal() {
        return scoreNumTotal;
    }

    public void setScoreNumTotal(String scoreNumTotal) {
        this.scoreNumTotal = scoreNumTotal;
    }

    public int getRefundType() {
        return refundType;
    }

    public void setRefundType(int refundType) {
        this.refundType = refundType;
    }


    public int getRefundNum() {
        return refundNum;
    }

    public void setRefundNum(int refundNum) {
        this.refundNum = refundNum;
    }

    public String getLogisticsNo() {
        return logisticsNo;
    }

    public void setLogisticsNo(String logisticsNo) {
        this.logisticsNo = logisticsNo;
    }

    public String getLogisticsCompanyTitle() {
        return logisticsCompanyTitle;
    }

    public void setLogisticsCompanyTitle(String logisticsCompanyTitle) {
        this.logisticsCompanyTitle = logisticsCompanyTitle;
    }

    public String getAgencyId() {
        return agencyId;
    }

    public void setAgencyId(String agencyId) {
        this.agencyId = agencyId;
    }

    public String getAgencyName() {
        return agencyName;
    }

    public void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getPhoneno() {
        return phoneno;
    }

    public void setPhoneno(String phoneno) {
        this.phoneno = phoneno;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getNewAddress() {
        return newAddress;
    }

    public void setNewAddress(String newAddress) {
        this.newAddress = newAddress;
    }

    public String getEleNo() {
        return eleNo;
    }

    public void setEleNo(String eleNo) {
        this.eleNo = eleNo;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getBackCallCash() {
        return backCallCash;
    }

    public void setBackCallCash(String backCallCash) {
        this.backCallCash = backCallCash;
    }

    public String getBuyerMessage() {
        return buyerMessage;
    }

    public void setBuyerMessage(String buyerMessage) {
        this.buyerMessage = buyerMessage;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getAdsModifyState() {
        return adsModifyState;
    }

    public void setAdsModifyState(int adsModifyState) {
        this.adsModifyState = adsModifyState;
    }

    public int getInvoiceState() {
        return invoiceState;
    }

    public void setInvoiceState(int invoiceState) {
        this.invoiceState = invoiceState;
    }

    public int getInvoiceHead() {
        return invoiceHead;
    }

    public void setInvoiceHead(int invoiceHead) {
        this.invoiceHead = invoiceHead;
    }

    public String getInvoiceHeadTitle() {
        return invoiceHeadTitle;
    }

    public void setInvoiceHeadTitle(String invoiceHeadTitle) {
        this.invoiceHeadTitle = invoiceHeadTitle;
    }

    public int getInvoiceContentId() {
        return invoiceContentId;
    }

    public void setInvoiceContentId(int invoiceContentId) {
        this.invoiceContentId = invoiceContentId;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this order and in
     * later check and fix calls.
     */
    public LinkedList<OrderProduct> getProducts() {
        return products;
    }

    public void setProducts(LinkedList<OrderProduct> products) {
        this.products = products;
    }

    /**
     * This selection flag exists only at runtime and is false until set; check and fix ignore it.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getForm() {
        return form;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public String getCouponsType() {
        return couponsType;
    }

    public void setCouponsType(String couponsType) {
        this.couponsType = couponsType;
    }

    /**
     * Returns a boxed Integer that is null until set, so unboxing it into an int would throw
     * NullPointerException.
     */
    public Integer getUserdNo() {
        return userdNo;
    }

    public void setUserdNo(Integer userdNo) {
        this.userdNo = userdNo;
    }

    public Integer getTotalNo() {
        return totalNo;
    }

    public void setTotalNo(Integer totalNo) {
        this.totalNo = totalNo;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<EleCouponsUseDetailDtoList> getEleCouponsUseDetailDtoList() {
        return eleCouponsUseDetailDtoList;
    }

    public void setEleCouponsUseDetailDtoList(List<EleCouponsUseDetailDtoList> eleCouponsUseDetailDtoList) {
        this.eleCouponsUseDetailDtoList = eleCouponsUseDetailDtoList;
    }

    /**
     * Returns false at the first failed rule and true otherwise. Example: under strategy 1, a
     * logisticsCompanyTitle that passes isValidate with a logisticsNo that fails isNotNull returns
     * false at the logistics rule. Strategy 2 skips every order-level rule and only runs the
     * product loop. Calling check can also change invoiceHeadTitle.
     */
    @Override
    public boolean check(int strategy) {
        if (strategy == 1) {
            // The product list goes through the same isNotNull call as the six strings.
            if (!StringUtils.isNotNull(consignee, phoneno, zipCode, detailAddress, agencyName, products, createTime))
                return false;
            // Id, number and price go through isValidate, a separate helper from isNotNull, and
            // fix never touches them, so fix cannot repair a failure here.
            if (!StringUtils.isValidate(orderId, orderNo, orderPrice)) return false;
            // The tracking number is required only when a company title passes isValidate; without
            // a valid title, logisticsNo may hold anything.
            if (StringUtils.isValidate(logisticsCompanyTitle)) {
                if (!StringUtils.isNotNull(logisticsNo)) return false;
            }
            // Example: invoiceState 1, invoiceHead 1 and a null title give an empty title, and the
            // check continues; invoiceHead 2 leaves the null in place. This step never causes a
            // false result.
            if (invoiceState == 1 && (invoiceHead == 1 && null == invoiceHeadTitle)) {
                invoiceHeadTitle = "";
            }
        }
        // Runs for every strategy and passes the same strategy value down to each product.
        if (products != null) {
            for (OrderProduct product : products) {
                // The first product that fails stops the loop, so later products are not checked.
                if (!product.check(strategy)) return false;
            }
        }
        return true;
    }

    /**
     * Fills gaps instead of rejecting. It leaves orderId, orderNo, orderPrice, logisticsNo and
     * products itself unchanged, so a record that check rejected on those still fails after fix.
     * Nothing here reports whether the repair worked.
     */
    @Override
    public void fix(int strategy) {
        if (strategy == 1) {
            // Each of the six fields is replaced by the return value of makeStringNotNull. These
            // are the same fields the strategy 1 isNotNull call checks, apart from products.
            consignee = StringUtils.makeStringNotNull(consignee);
            phoneno = StringUtils.makeStringNotNull(phoneno);
            zipCode = StringUtils.makeStringNotNull(zipCode);
            detailAddress = StringUtils.makeStringNotNull(detailAddress);
            agencyName = StringUtils.makeStringNotNull(agencyName);
            createTime = StringUtils.makeStringNotNull(createTime);
        }
        // Each product is checked before fixing, so passing products stay untouched; the result of
        // product.fix is not verified afterwards.
        if (products != null) {
            for (OrderProduct product : products) {
                if (!product.check(strategy)) {
                    product.fix(strategy);
                }
            }
        }
    }

    /**
     * Serializable holder for one coupon use record, with only a private verification time reached
     * through its getter and setter.
     */
    public static class EleCouponsUseDetailDtoList implements Serializable {
        /**
         * 订单核销时间
         */
        private String verifyTime;

        public String getVerifyTime() {
            return verifyTime;
        }

        public void setVerifyTime(String verifyTime) {
            this.verifyTime = verifyTime;
        }
    }
}
