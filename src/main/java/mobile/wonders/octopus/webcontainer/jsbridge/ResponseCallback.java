/*
 * Answers one request from the page. Each reply is wrapped in a JsMessage whose response id is the
 * page's callback id, and that message is queued on the bridge web view.
 */
package mobile.wonders.octopus.webcontainer.jsbridge;

/**
 * 返回Callback.
 */
final class ResponseCallback implements CallBackFunction {

	final ResponseDispatcher dispatcher;
	private final String callbackId;

	ResponseCallback(ResponseDispatcher dispatcher1, String callbackIdIn) {

		dispatcher = dispatcher1;
		callbackId = callbackIdIn;
	}

	@Override
	public final void onCallBack(String data) {

		JsMessage responseMsg = new JsMessage();
		responseMsg.setResponseId(callbackId);
		responseMsg.setResponseData(data);

		dispatcher.webView.queueMessage(responseMsg);
	}
}
