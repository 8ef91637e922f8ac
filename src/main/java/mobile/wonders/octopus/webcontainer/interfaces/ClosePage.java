/*
 * Callback contract that lets the host close the given activity itself.
 */
package mobile.wonders.octopus.webcontainer.interfaces;

import android.app.Activity;

public interface ClosePage {

    /**
     * 关闭activity.
     * @param activity 要关闭的activity.
     */
    public abstract void onClose(Activity activity);
}
