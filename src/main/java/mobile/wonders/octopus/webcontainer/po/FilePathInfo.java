package mobile.wonders.octopus.webcontainer.po;

/**
 * <p>
 * Description: 选择的文件路径
 * </p>
 * 由Gson转成JSON回复页面.
 */
public class FilePathInfo {
	/**
	 * 状态码
	 */
	private String code;
	/**
	 * 消息
	 */
	private String msg;
	/**
	 * 文件地址（file://）
	 */
	private String filePath;

	public FilePathInfo(String code, String msg, String filePath) {
		this.code = code;
		this.msg = msg;
		this.filePath = filePath;
	}
}
