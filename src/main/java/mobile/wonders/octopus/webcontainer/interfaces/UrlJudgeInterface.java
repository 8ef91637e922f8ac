package mobile.wonders.octopus.webcontainer.interfaces;

/**
 * URL 解析判断.
 */
public interface UrlJudgeInterface {

	/**
	 * 对Url的的一些特殊处理:
	 * 
	 * 比如直接点击网页中的电话链接直接打电话.
	 * 
	 * @param url
	 *            Web发起的加载请求连接.
	 * @param isUseDefaultUrl
	 *            是否使用内置的url处理,e:包含tel的打电话方法.
	 * @return 返回是否处理了正常逻辑? 如果没处理则需要继续走原始流程，如果处理了，则逻辑代码中要忽略继续处理. true:已处理，false:未处理
	 */
	public abstract boolean urlJumpProcess(String url, boolean isUseDefaultUrl);

}
