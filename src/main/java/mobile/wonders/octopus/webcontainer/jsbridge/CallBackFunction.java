package mobile.wonders.octopus.webcontainer.jsbridge;

/**
 * This is a callback interface for passing to WebViewJavascriptBridge.
 * 
 * Usage:
 * 
 * 实现方法, 在JS返回参数时执行，在java端接收到JS返回的参数。
 */
public interface CallBackFunction {
	/**
	 * Receives one response string. Some implementations ignore it.
	 */
	public void onCallBack(String data);
}
