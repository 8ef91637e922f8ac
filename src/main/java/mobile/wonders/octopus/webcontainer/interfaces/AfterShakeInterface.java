/*
 * Callback contract that is run once shake detection reports a shake.
 */
package mobile.wonders.octopus.webcontainer.interfaces;

public interface AfterShakeInterface {

	/**
	 * 摇一摇结束后的回调.
	 */
	public abstract void onAfterShake();
	
}
