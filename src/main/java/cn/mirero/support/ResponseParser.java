/*
 * Turns a reply object shaped like {head:{respCode, respCodeMemo}, body:...} into a
 * ResponseResult. Both methods return null when the object or its head is missing; parseResponse
 * also attaches the body object, while parseHeaderOnly keeps only the head codes.
 */
package cn.mirero.support;

import cn.mirero.processor.DebugLog;
import cn.mirero.processor.ResponseResult;

import org.json.JSONObject;

final class ResponseParser {

	public static ResponseResult parseResponse(JSONObject jsonObject) {
		if (jsonObject == null)
			return null;
		DebugLog.log(jsonObject.toString());
		JSONObject headObject = jsonObject.optJSONObject("head");
		if (headObject == null)
			return null;
		JSONObject bodyObject = jsonObject.optJSONObject("body");
		// A missing key yields null, but a non-string value makes the cast throw
		// ClassCastException.
		String respCode = (String) headObject.opt("respCode");
		String respCodeMemo = (String) headObject.opt("respCodeMemo");
		ResponseResult resp = new ResponseResult(respCode, respCodeMemo);
		resp.body = bodyObject;
		return resp;
	}

	public static ResponseResult parseHeaderOnly(JSONObject jsonObject) {
		if (jsonObject == null)
			return null;
		DebugLog.log(jsonObject.toString());
		JSONObject headObject = jsonObject.optJSONObject("head");
		if (headObject == null)
			return null;
		jsonObject.optJSONArray("body");
		String respCode = (String) headObject.opt("respCode");
		String respCodeMemo = (String) headObject.opt("respCodeMemo");
		return new ResponseResult(respCode, respCodeMemo);
	}

}
