/*
 * Page address and message pair with getters only; nothing in this class assigns either field.
 */
package mobile.wonders.octopus.webcontainer.po;

/**
 * <p>
 * Description: 服务网关返回的服务信息：要加载的页面地址，失败时的提示
 * </p>
 */
public class RemoteDataInfo {
	private String url;
	private String msg;

	public String getUrl() {
		return url;
	}

	public String getMsg() {
		return msg;
	}
}
