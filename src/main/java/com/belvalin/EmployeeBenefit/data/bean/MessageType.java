/*
 * A message category: a numeric type code with its display name.
 */
package com.belvalin.EmployeeBenefit.data.bean;

/**
 * 消息类型
 */
public class MessageType {

    public int type;
    public String typeName;

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }
}
