package mobile.wonders.octopus.webcontainer.po;

/**
 * <p>
 * Description: 操作系统类型
 * </p>
 * 由Gson转成JSON回复页面.
 */
public class OSInfo {
	/**
	 * 状态码
	 */
	private String code;
	/**
	 * 消息
	 */
	private String msg;
	/**
	 * 操作系统
	 */
	private String os;

	public OSInfo(String code, String msg, String os) {
		this.code = code;
		this.msg = msg;
		this.os = os;
	}
}
