/*
 * Reports a code and message together with whether a network is usable and its type as text. The
 * no-argument constructor leaves isNetworkAvailable false and every string null. A default
 * instance therefore reads as no network until setNetworkAvailable(true) is called.
 */
package mobile.wonders.octopus.webcontainer.po;

/**
 * <p>
 * Description: 程序监测到的网络信息
 * <p>
 */
public class NetworkStatusInfo {
	/**
	 * 状态码
	 */
	private String code;
	/**
	 * 消息
	 */
	private String msg;
	/**
	 * 网络是否可用
	 */
	private boolean isNetworkAvailable;
	/**
	 * 网络类型
	 */
	private String networkType;
	
	public NetworkStatusInfo() {
	}
	
	public NetworkStatusInfo(String code, String msg,
			boolean isNetworkAvailable, String networkType) {
		this.code = code;
		this.msg = msg;
		this.isNetworkAvailable = isNetworkAvailable;
		this.networkType = networkType;
	}
	
	public String getCode() {
		return code;
	}
	
	public String getMsg() {
		return msg;
	}
	
	public String getNetworkType() {
		return networkType;
	}
	
	/**
	 * The getter and setter drop the field's is prefix: isNetworkAvailable() and
	 * setNetworkAvailable(boolean).
	 */
	public boolean isNetworkAvailable() {
		return isNetworkAvailable;
	}
	
	public void setCode(String code) {
		this.code = code;
	}
	
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	public void setNetworkAvailable(boolean isNetworkAvailable) {
		this.isNetworkAvailable = isNetworkAvailable;
	}
	
	public void setNetworkType(String networkType) {
		this.networkType = networkType;
	}
}
