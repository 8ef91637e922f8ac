package mobile.wonders.octopus.webcontainer.po;

/**
 * <p>
 * Description: 扫码结果
 * </p>
 * 由Gson转成JSON回复页面.
 */
public class QrcodeInfo {
	/**
	 * 状态码
	 */
	private String code;
	/**
	 * 消息
	 */
	private String msg;
	/**
	 * 扫描得到的内容
	 */
	private String qrcode;

	public QrcodeInfo(String code, String msg, String qrcode) {
		this.code = code;
		this.msg = msg;
		this.qrcode = qrcode;
	}
}
