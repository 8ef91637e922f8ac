/*
 * One month's usage entry; it is Serializable so it can be put into Intent extras or a Bundle.
 */
package com.belvalin.EmployeeBenefit.data.bean;

import java.io.Serializable;

/**
 * 额度每月使用记录
 */
public class HistoryListModel implements Serializable {

    public String month;
    public String used;

    public String getMonth() {
        return month;
    }

    public String getUsed() {
        return used;
    }
}
