/*
 * Result wrapper for a single response object, where check() applies a null rule and then
 * validates the object through checkAndFix.
 */
package com.belvalin.EmployeeBenefit.data.result;

import com.belvalin.EmployeeBenefit.data.CheckInterface;

public class ResultObject<T> extends ResultBaseBean {

    public T response;

    public T getResponse() {
        return response;
    }

    public void setResponse(T response) {
        this.response = response;
    }

    @Override
    public boolean check(boolean mustHasData, int version) {
        boolean ok = true;
        if (mustHasData) {
            // With data required, null fails and any other object must pass or be repaired.
            ok = response != null && checkAndFix(version);
        } else {
            ok = response == null || checkAndFix(version);
        }
        return ok;
    }

    private boolean checkAndFix(int version) {
        // A response that does not implement CheckInterface always passes, while one failing
        // check(version) gets one fix(version) and must then pass.
        if (response instanceof CheckInterface) {
            if (!((CheckInterface) response).check(version)) {
                ((CheckInterface) response).fix(version);
                if (!((CheckInterface) response).check(version)) {
                    return false;
                }
            }
        }
        return true;
    }
}
