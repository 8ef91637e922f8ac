/*
 * Holds a result code and message together with channelid, sid and apiid strings. The
 * five-argument constructor fills them all at once, in the order code, msg, channelId, sId, apiId.
 */
package mobile.wonders.octopus.webcontainer.po;

public class HDUserInfo {
	private String code;
	private String msg;
	private String channelid;
	private String sid;
	private String apiid;
	
	public HDUserInfo() {
	}
	
	public HDUserInfo(String code, String msg, String channelId, String sId,
			String apiId) {
		this.code = code;
		this.msg = msg;
		this.channelid = channelId;
		this.sid = sId;
		this.apiid = apiId;
	}
	
	public String getApiId() {
		return apiid;
	}

	public String getChannelId() {
		return channelid;
	}

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	/**
	 * getsId and setsId map to the field sid. The other accessors also use camel-case names over
	 * all-lowercase fields.
	 */
	public String getsId() {
		return sid;
	}

	public void setApiId(String apiId) {
		this.apiid = apiId;
	}

	public void setChannelId(String channelId) {
		this.channelid = channelId;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setsId(String sId) {
		this.sid = sId;
	}
}
