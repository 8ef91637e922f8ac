package mobile.wonders.octopus.webcontainer.po;

/**
 * <p>
 * Description: JS接口返回的基本信息
 * </p>
 * 由Gson转成JSON回复页面.
 */
public class BaseInfo {
	/**
	 * 状态码
	 */
	private String code;
	/**
	 * 消息
	 */
	private String msg;

	public BaseInfo(String code, String msg) {
		this.code = code;
		this.msg = msg;
	}
}
