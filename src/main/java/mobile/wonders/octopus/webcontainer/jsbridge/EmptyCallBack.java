/*
 * Callback given to handlers when the page asked for no reply. Its onCallBack discards whatever
 * data it is given.
 */
package mobile.wonders.octopus.webcontainer.jsbridge;

/**
 * 返回空Callback.
 */
final class EmptyCallBack implements CallBackFunction {

	final ResponseDispatcher dispatcher;

	EmptyCallBack(ResponseDispatcher dispatcher1) {

		dispatcher = dispatcher1;
	}

	@Override
	public final void onCallBack(String data) {
	}
}
