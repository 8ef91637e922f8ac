/*
 * Holds one bridge message and converts it to and from JSON. parseList reads the page's queued
 * array into messages whose fields are all strings, and toJson writes a message back as an object.
 * Only responseId and responseData have setters; the other three fields are set only by parseList.
 */
package mobile.wonders.octopus.webcontainer.jsbridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * JS与Java之间传递的一条消息.
 *
 * 页面发来的消息带 handlerName、data，需要回复时带 callbackId；
 * Java回复页面时用 responseId（即页面的callbackId）和 responseData.
 */
public class JsMessage {

	/**
	 * These key names are shared by parseList and toJson, so both directions use the same
	 * spelling.
	 */
	private static final String CALLBACK_ID = "callbackId";
	private static final String RESPONSE_ID = "responseId";
	private static final String RESPONSE_DATA = "responseData";
	private static final String DATA = "data";
	private static final String HANDLER_NAME = "handlerName";

	private String callbackId;
	private String responseId;
	private String responseData;
	private String data;
	private String handlerName;

	public String getCallbackId() {
		return callbackId;
	}

	public String getResponseId() {
		return responseId;
	}

	public void setResponseId(String responseId) {
		this.responseId = responseId;
	}

	public String getResponseData() {
		return responseData;
	}

	public void setResponseData(String responseData) {
		this.responseData = responseData;
	}

	public String getData() {
		return data;
	}

	public String getHandlerName() {
		return handlerName;
	}

	/**
	 * 转成JSON字符串，只写有值的字段.
	 */
	public String toJson() {
		// putOpt skips null values, so a message carrying only a responseId and responseData
		// serialises as just those two keys, e.g. {"responseId":"cb_1","responseData":"ok"}.
		JSONObject jo = new JSONObject();
		try {
			jo.putOpt(CALLBACK_ID, callbackId);
			jo.putOpt(RESPONSE_ID, responseId);
			jo.putOpt(RESPONSE_DATA, responseData);
			jo.putOpt(DATA, data);
			jo.putOpt(HANDLER_NAME, handlerName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo.toString();
	}

	/**
	 * 解析页面 _fetchQueue 返回的消息队列（JSON数组）.
	 * data 若是JSON对象/数组，按其JSON文本交给处理函数.
	 */
	public static List<JsMessage> parseList(String json) throws JSONException {
		JSONArray array = new JSONArray(json);
		List<JsMessage> list = new ArrayList<JsMessage>(array.length());
		for (int i = 0; i < array.length(); i++) {
			// getJSONObject throws if an element is not an object, which aborts the whole parse.
			// An empty array yields an empty list.
			JSONObject jo = array.getJSONObject(i);
			JsMessage m = new JsMessage();
			m.callbackId = optString(jo, CALLBACK_ID);
			m.responseId = optString(jo, RESPONSE_ID);
			m.responseData = optString(jo, RESPONSE_DATA);
			m.data = optString(jo, DATA);
			m.handlerName = optString(jo, HANDLER_NAME);
			list.add(m);
		}
		return list;
	}

	private static String optString(JSONObject jo, String key) {
		// Absent keys and JSON null both become Java null. Other values become their text: an
		// object stays as its JSON, 5 becomes "5" and true becomes "true".
		Object value = jo.opt(key);
		if (value == null || value == JSONObject.NULL) {
			return null;
		}
		return value.toString();
	}
}
