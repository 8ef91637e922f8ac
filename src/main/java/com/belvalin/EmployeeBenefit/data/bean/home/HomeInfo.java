/*
 * Gathers all home page modules; customModule is a list, every other module is a single object,
 * and each carries its sort value.
 */
package com.belvalin.EmployeeBenefit.data.bean.home;

import java.util.LinkedList;

public class HomeInfo {
    public HomeBanner banner;
    public HomeNavigation navigation;
    public LinkedList<HomeCustomerModule> customModule;
    public HomespecialGoods specialGoodsModule;
    public HomeHealthInformation healthInformation;
    public HomeExplosionGoods explosionGoodsModule;
}
