/*
 * A claim application type with id, code and name; it is Serializable so it can travel in Intent
 * extras.
 */
package com.belvalin.EmployeeBenefit.data.bean.claims;

import java.io.Serializable;

/**
 * 理赔申请类型
 */
public class ApplicationTypeModel implements Serializable {

    public String id;
    public String code;
    public String name;
}
