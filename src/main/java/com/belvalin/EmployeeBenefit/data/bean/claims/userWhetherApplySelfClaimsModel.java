/*
 * Wraps one public boolean, false until set; its setter is spelled seMatchCondition and its getter
 * getMatchCondition.
 */
package com.belvalin.EmployeeBenefit.data.bean.claims;

/**
 * 判断用户是否只能自己申请理赔：返回参数是true只能自已申请
 */
public class userWhetherApplySelfClaimsModel {
    public boolean matchCondition;

    public boolean getMatchCondition() {
        return matchCondition;
    }

    public void seMatchCondition(boolean matchCondition) {
        this.matchCondition = matchCondition;
    }

}
