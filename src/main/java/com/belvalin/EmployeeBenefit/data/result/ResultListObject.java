/*
 * Result wrapper whose response is a list, where check() decides whether a received list is
 * acceptable and tries to repair elements that implement CheckInterface.
 */
package com.belvalin.EmployeeBenefit.data.result;

import com.belvalin.EmployeeBenefit.data.CheckInterface;

import java.util.LinkedList;

/**
 * 返回带List结构的对象
 */
public class ResultListObject<T> extends ResultBaseBean {

    /**
     * 未付款订单数量
     */
    public int unpaidOrders;

    public LinkedList<T> response;

    public LinkedList<T> getResponse() {
        return response;
    }

    public void setResponse(LinkedList<T> response) {
        this.response = response;
    }

    @Override
    public boolean check(boolean mustHasData, int version) {
        boolean ok = true;
        if (mustHasData) {
            // With data required, a null list fails, while an empty list passes because the loop
            // finds nothing to reject.
            ok = response != null && checkAndFix(version);
        } else {
            // Without that requirement, null passes at once and only a present list is scanned.
            ok = response == null || checkAndFix(version);
        }
        return ok;
    }

    private boolean checkAndFix(int version) {
        for (Object obj : response) {
            if (obj instanceof CheckInterface) {
                CheckInterface ci = (CheckInterface) obj;
                if (!ci.check(version)) {
                    // A failing element gets one fix attempt and a recheck, and if it still fails
                    // the whole list fails.
                    ci.fix(version);
                    if (!ci.check(version)) {
                        return false;
                    }
                }
            } else {
                // The first element that does not implement CheckInterface, null included, ends
                // the scan with true, so no later element is checked.
                break;
            }
        }
        return true;
    }
}
