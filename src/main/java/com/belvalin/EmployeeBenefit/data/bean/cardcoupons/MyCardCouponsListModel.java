/*
 * The user's coupons split into unused and used lists. listUsed extends listUnUsed without adding
 * any member, so both lists hold items of the same shape, and code written against listUnUsed also
 * accepts listUsed items.
 */
package com.belvalin.EmployeeBenefit.data.bean.cardcoupons;

import java.util.List;

/**
 * 我的卡券列表：未使用和已使用
 */
public class MyCardCouponsListModel {

    /**
     * Neither list is initialised here, so check for null before iterating.
     */
    public List<listUnUsed> listUnUsed;
    public List<listUsed> listUsed;

    public List<listUnUsed> getListUnUsed() {
        return listUnUsed;
    }

    public List<listUsed> getListUsed() {
        return listUsed;
    }

    /**
     * 未使用的卡券
     */
    public static class listUnUsed {
        public String orderId;
        public String couponsCode;
        public String couponsStatus;
        public String title;
        public String picture;
        /**
         * Start and end times are raw strings; parse them before comparing dates.
         */
        public String startTime;
        public String endTime;

        public String getOrderId() {
            return orderId;
        }

        public String getCouponsCode() {
            return couponsCode;
        }

        public String getCouponsStatus() {
            return couponsStatus;
        }

        public String getTitle() {
            return title;
        }

        public String getPicture() {
            return picture;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }

    /**
     * 已使用的卡券，字段同未使用的卡券
     */
    public static class listUsed extends listUnUsed {
    }
}
