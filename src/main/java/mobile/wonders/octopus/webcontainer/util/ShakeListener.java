/*
 * Treats any sensor reading with an axis above 19 in absolute value as a shake. On a shake it
 * vibrates for 200 ms, calls the AfterShakeInterface callback if one was given, and sets the
 * static shaken flag. The flag is cleared at the start of every reading, so it stays true only
 * until the next event.
 */
package mobile.wonders.octopus.webcontainer.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Vibrator;

import mobile.wonders.octopus.webcontainer.interfaces.AfterShakeInterface;

public final class ShakeListener implements SensorEventListener {

	private AfterShakeInterface afterShakeListener;
	private Context context;
	private Vibrator vibrator;
	public static boolean shaken = false;

	public ShakeListener(Context context, AfterShakeInterface afterShakeListener) {
		this.afterShakeListener = afterShakeListener;
		this.context = context;
		this.vibrator = ((Vibrator) this.context
				.getSystemService(Context.VIBRATOR_SERVICE));
	}

	@Override
	public final void onAccuracyChanged(Sensor arg0, int arg1) {

	}

	@Override
	public final void onSensorChanged(SensorEvent paramSensorEvent) {
		shaken = false;
		float[] xyz = paramSensorEvent.values;
		float x, y, z;

		x = xyz[0];
		y = xyz[1];
		z = xyz[2];

		// Each axis is checked on its own. A reading of (12, 12, 12) does not count, even though
		// its combined magnitude is about 20.8.
		if (Math.abs(x) > 19 || Math.abs(y) > 19 || Math.abs(z) > 19) {

			vibrator.vibrate(200);

			if (afterShakeListener != null)
				afterShakeListener.onAfterShake();
			shaken = true;
		}
	}
}
