/*
 * Holds only the callback type for a chosen reminder mode position.
 */
package com.belvalin.kingwishes.adapter;

/**
 * 提醒方式选择
 */
public class SpinnerRemindModeAdapter {

    /**
     * 选中某一项的回调
     */
    public interface IOnItemSelectListener {
        void onItemClick(int pos);
    }
}
