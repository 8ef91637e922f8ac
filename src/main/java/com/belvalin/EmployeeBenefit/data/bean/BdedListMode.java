/*
 * Carries a used value, a type code, an xe value with its display text, and a list of history
 * entries. The fields are public and also have getters and setters. Being Serializable, the object
 * can be written with Java serialization, which also writes each entry of historyList.
 */
package com.belvalin.EmployeeBenefit.data.bean;

import java.io.Serializable;
import java.util.List;

public class BdedListMode implements Serializable {
    public String used;
    public int type;
    public String xe;
    public String xeText;
    /**
     * Serializing this object succeeds only if this list and its HistoryListModel entries are
     * serializable.
     */
    public List<HistoryListModel> historyList;

    public List<HistoryListModel> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(List<HistoryListModel> historyList) {
        this.historyList = historyList;
    }

    public String getXeText() {
        return xeText;
    }

    public void setXeText(String xeText) {
        this.xeText = xeText;
    }

    public String getXe() {
        return xe;
    }

    public void setXe(String xe) {
        this.xe = xe;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUsed() {
        return used;
    }

    public void setUsed(String used) {
        this.used = used;
    }


}
