/*
 * Holds a reply's response code and memo, both set by the constructor, with room for extra text
 * and a JSON object or array body.
 */
package cn.mirero.support;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ApiResponse {
	private String respCode;
	private String respCodeMemo;
	private String extraInfo;
	private JSONObject body;
	private JSONArray arrayBody;
	public ApiResponse(String respCode, String respCodeMemo) {
		super();
		this.respCode = respCode;
		this.respCodeMemo = respCodeMemo;
	}

}
