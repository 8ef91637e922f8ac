package mobile.wonders.octopus.webcontainer.po;

/**
 * <p>
 * Description: 应用是否已安装
 * </p>
 * 由Gson转成JSON回复页面.
 */
public class InstalledPackageInfo {
	/**
	 * 状态码
	 */
	private String code;
	/**
	 * 消息
	 */
	private String msg;
	/**
	 * 是否已安装
	 */
	private boolean isInstalled;

	public InstalledPackageInfo(String code, String msg, boolean isInstalled) {
		this.code = code;
		this.msg = msg;
		this.isInstalled = isInstalled;
	}
}
