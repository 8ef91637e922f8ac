/*
 * Holds one entry of the unified message list and, through CheckInterface, can validate and repair
 * itself. check rejects the entry when the time, the type name or the content fails
 * StringUtils.isNotNull, or when the id fails StringUtils.isValidate. fix rewrites the three text
 * fields through StringUtils.makeStringNotNull but never touches messageId, so an entry whose id
 * was rejected stays rejected after fix. Neither method reads its mode argument.
 */
package com.belvalin.EmployeeBenefit.data.bean;

import com.belvalin.EmployeeBenefit.data.CheckInterface;
import com.belvalin.EmployeeBenefit.data.StringUtils;

/**
 * 统一消息列表实体类
 */
public class MessageInfo implements CheckInterface {
    private String messageId;/*消息id*/


    private int type;/*消息类型*/

    private String content;/*内容*/

    private String messageTime;/*消息时间*/

    private String typeName;/*消息类型名称*/


    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }


    @Override
    public boolean check(int mode) {

        if (!StringUtils.isNotNull(messageTime, typeName, content)) {
            return false;
        }
        if (!StringUtils.isValidate(messageId)) {
            return false;
        }
        return true;
    }

    @Override
    public void fix(int mode) {
        messageTime = StringUtils.makeStringNotNull(messageTime);
        // The fallback text is built from the numeric type; for example, type 3 gives "消息类型:3".
        typeName = StringUtils.makeStringNotNull(typeName, "消息类型:" + type);
        content = StringUtils.makeStringNotNull(content);
    }
}
