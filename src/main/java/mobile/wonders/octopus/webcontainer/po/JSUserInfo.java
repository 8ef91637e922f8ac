/*
 * Holds a result code and message along with a user id, user name and platform id. The
 * five-argument constructor sets them in the order code, msg, userId, userName, platformId. The
 * no-argument constructor leaves each field null until its setter is called.
 */
package mobile.wonders.octopus.webcontainer.po;

/**
 * 用户信息
 */
public class JSUserInfo {
	private String code;
	private String msg;
	private String userId;//用户id
	private String userName;//用户名
	private String platformId;//平台id
	
	public JSUserInfo() {
	}
	
	public JSUserInfo(String code, String msg, String userId, String userName,String platformId) {
		this.code = code;
		this.msg = msg;
		this.userId = userId;
		this.userName = userName;
		this.platformId = platformId;
	}

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public String getPlatformId() {
		return platformId;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setPlatformId(String platformId) {
		this.platformId = platformId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
