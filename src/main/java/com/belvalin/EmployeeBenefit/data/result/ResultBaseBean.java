package com.belvalin.EmployeeBenefit.data.result;

/**
 * 接口返回的公共部分：status 1 为成功，999 为登录失效，其他值时 message 为错误提示。
 */
public abstract class ResultBaseBean {

    public int status;

    public String message;

    /**
     * 图片上传(rest/pic/upload)返回的批次号
     */
    public String applyId;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getApplyId() {
        return applyId;
    }

    /**
     * 校验返回数据，mustHasData 为 true 时 response 不能为空，version 传给 CheckInterface 的校验。
     */
    public abstract boolean check(boolean mustHasData, int version);
}
