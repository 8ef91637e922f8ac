package mobile.wonders.octopus.webcontainer.jsbridge;

/**
 * 处理JS发送来的消息。
 */
public interface MessageHandler {
	/**
	 * A interface for custom handle a JS post message, and call the JS method.
     */
	public void handle(String data, CallBackFunction function);
}
