/*
 * Static string helpers that turn bridge URLs and JavaScript calls from the page into a method
 * name and its payload.
 */
package mobile.wonders.octopus.webcontainer.jsbridge;

/**
 * JsMessage处理工具类.
 */
public final class JsMessageUtils {

	static String emptyString = "";

	/**
	 * 过滤JS有定义的规则代码.必须的规则，否则JS无法正常处理
	 * 
	 * 原规则为:
	 * 
	 * 'javascript:WebViewJavascriptBridge._fetchQueue();'
	 * 
	 * 'javascript:WebViewJavascriptBridge._handleMessageFromObjC('+messageJSON+');'
	 * 
	 * 只处理两种规则，通过replace去掉前部分代码规则，然后通过正则，去掉方法长度,获取完整消息
	 */
	public static String cleanMessage(String msg) {

		// The greedy regex removes everything from the first '(' to the last ');', so
		// 'javascript:WebViewJavascriptBridge._fetchQueue();' becomes '_fetchQueue'.
		msg = msg.replace("javascript:WebViewJavascriptBridge.", emptyString)
				.replaceAll("\\(.*\\);", emptyString);

		return msg;
	}

	/**
	 * 得到返回内容.
	 */
	public static String getResponseData(String msg) {

		msg = msg.replace("yy://return/", emptyString);
		String[] msgValues = msg.split("/");
		if (msgValues == null || msgValues.length < 2) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 1; i < msgValues.length; i++) {
			sb.append(msgValues[i]);
		}
		return sb.toString();
	}

	/**
	 * 获得返回时的方法名称.
	 */
	public static String getHandlerName(String msg) {

		msg = msg.replace("yy://return/", emptyString);
		String[] msgValues = msg.split("/");
		if (msgValues == null || msgValues.length <= 0) {
			return null;
		}
		// An input made of only the prefix splits into one empty segment, so the result is an
		// empty name rather than null.
		return msgValues[0];
	}

}
