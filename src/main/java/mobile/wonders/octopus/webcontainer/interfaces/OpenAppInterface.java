/*
 * Callback contract for opening a native app by id from a page, replying through the bridge
 * callback.
 */
package mobile.wonders.octopus.webcontainer.interfaces;

import android.app.Activity;

import mobile.wonders.octopus.webcontainer.jsbridge.CallBackFunction;

/**
 * H5代码中点击打开本地APP的点击控制.
 */
public interface OpenAppInterface {

	public abstract void onOpenApp(Activity activity,String id,CallBackFunction function);

}
