/*
 * Supplies the trust store, base URL and timeout that BaseApi's constructor reads.
 */
package com.belvalin.EmployeeBenefit.data;

import java.security.KeyStore;

public interface DataApiSet {
    public KeyStore getKeyStore();

    public String getBaseUrl();

    public int getTimeOut();
}
