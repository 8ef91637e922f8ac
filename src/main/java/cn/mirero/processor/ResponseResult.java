package cn.mirero.processor;

import org.json.JSONObject;

/**
 * 支付接口的返回结果：head 中的 respCode/respCodeMemo，以及 body.
 * 成功码为 "99999999".
 */
public class ResponseResult {

	/** 返回码 respCode */
	public String code;
	/** 返回说明 respCodeMemo */
	public String message;
	/** 返回的 body */
	public JSONObject body;
	/** 业务数据（登录返回的 userInfo、cardInfos） */
	public JSONObject data;

	public ResponseResult(String code, String message) {
		this.code = code;
		this.message = message;
	}
}
