/*
 * Callback with one no-argument method, meant to run once the phone-state permission has been
 * obtained.
 */
package com.belvalin.kingwishes.interfaces;

/**
 * 读取手机状态权限获取成功后的回调
 */
public interface PermissionOkInf {
    void readPhoneStateOk();
}
