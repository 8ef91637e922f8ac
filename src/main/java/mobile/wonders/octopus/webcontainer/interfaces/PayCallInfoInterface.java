/*
 * Callback contract that receives the request code, result code and intent of an activity result.
 */
package mobile.wonders.octopus.webcontainer.interfaces;

import android.content.Intent;

public interface PayCallInfoInterface {
    public abstract void onPayBack(int requestCode, int resultCode, Intent data);
}
