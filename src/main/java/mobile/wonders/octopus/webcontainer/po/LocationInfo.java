package mobile.wonders.octopus.webcontainer.po;

/**
 * <p>
 * Description: 位置信息
 * </p>
 * 由Gson转成JSON回复页面.
 */
public class LocationInfo {
	/**
	 * 状态码
	 */
	private String code;
	/**
	 * 消息
	 */
	private String msg;
	/**
	 * 纬度
	 */
	private double latitude;
	/**
	 * 经度
	 */
	private double longitude;

	public LocationInfo(String code, String msg, double latitude, double longitude) {
		this.code = code;
		this.msg = msg;
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
