/*
 * Groups the login information: user info, an untyped balance configuration map, an organization
 * logo, a style value and the bottom navigation tabs.
 */
package com.belvalin.EmployeeBenefit.data.bean;

import java.util.LinkedList;
import java.util.Map;

/**
 * 登录信息
 */
public class Login {

    /**
     * 用户信息
     */
    public User userInfo;
    /**
     * 额度设置
     */
    public Map newBalanceConfig;

    public String orgLogo;

    public String style;

    public LinkedList<TabBean> bottomNavigation;

}
