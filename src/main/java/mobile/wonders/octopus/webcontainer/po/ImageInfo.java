package mobile.wonders.octopus.webcontainer.po;

/**
 * <p>
 * Description: 拍照得到的图片
 * </p>
 * 由Gson转成JSON回复页面.
 */
public class ImageInfo {
	/**
	 * 状态码
	 */
	private String code;
	/**
	 * 消息
	 */
	private String msg;
	/**
	 * 图片JPEG的Base64
	 */
	private String image;

	public ImageInfo(String code, String msg, String image) {
		this.code = code;
		this.msg = msg;
		this.image = image;
	}
}
