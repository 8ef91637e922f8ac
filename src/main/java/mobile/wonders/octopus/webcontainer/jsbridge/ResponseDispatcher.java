/*
 * Takes the queued message JSON that the page hands back, parses it into JsMessage entries and
 * routes each one. Entries with a response id complete a call that Java made earlier. The rest are
 * requests from the page, which go to a named or default handler together with a callback that
 * will answer them.
 */
package mobile.wonders.octopus.webcontainer.jsbridge;

import android.text.TextUtils;

import java.util.List;

/**
 * 返回数据分配器.
 */
final class ResponseDispatcher implements CallBackFunction {

	final BridgeWebView webView;

	ResponseDispatcher(BridgeWebView webViewIn) {

		webView = webViewIn;
	}

	@Override
	public final void onCallBack(String data) {

		List<JsMessage> list = null;

		// A parse failure drops the whole batch, not just the bad entry.
		try {
			list = JsMessage.parseList(data);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		if (list == null || list.size() == 0) {
			return;
		}

		for (int i = 0; i < list.size(); i++) {

			JsMessage m = list.get(i);
			String responseId = m.getResponseId();

			// 是否是response  CallBackFunction
			if (!TextUtils.isEmpty(responseId)) {

				// A response whose id has no registered callback is dropped. The callback is removed after one
				// use, so a repeated id finds none.
				CallBackFunction function = webView.responseCallbacks.get(responseId);
				String responseData = m.getResponseData();
				if (function != null) {
					function.onCallBack(responseData);
				}

				webView.responseCallbacks.remove(responseId);

			} else { // 否则 是callbackId

				CallBackFunction responseFunction = null;

				// 完成任务后返回调用函数.
				String callbackId = m.getCallbackId();
				
				if (!TextUtils.isEmpty(callbackId)) {

					// The reply goes back under the page's callback id, so the page can match the
					// answer to its request.
					responseFunction = new ResponseCallback(this, callbackId);

				} else {

					// Without a callback id the handler still gets a non-null callback, and that
					// callback discards any reply.
					responseFunction = new EmptyCallBack(this);
				}

				MessageHandler handler;

				// 传递给处理函数
				if (!TextUtils.isEmpty(m.getHandlerName())) {
					// A name with no registered handler yields null, so the message is ignored and
					// the page gets no reply.
					handler = webView.messageHandlers.get(m.getHandlerName());
				} else {
					handler = webView.defaultHandler;
				}

				// 激活java代码、完成引用回调.
				if (handler != null) {
					handler.handle(m.getData(), responseFunction);
				}
			}
		}
	}
}
