package mobile.wonders.octopus.webcontainer.interfaces;

/**
 * 定制服务wathet异常情况回调.
 */
public interface LoadServiceCallBackInterface {

	/**
	 * 展示一个错误页面.
	 * 
	 * @param errorURL
	 *            错误时的报错URL.
	 */
	public abstract void onError(String errorURL);

}
