/*
 * Key and value pair with getters only; nothing in this class assigns either field.
 */
package mobile.wonders.octopus.webcontainer.po;

/**
 * <p>
 * Description: 启动本地页面时传入的一个参数（键值均经URL编码）
 * </p>
 */
public class JSMap {
	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
