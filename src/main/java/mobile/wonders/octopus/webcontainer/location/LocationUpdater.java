/*
 * Receives the location updates that LocationHelper.getLocation registers and writes each new fix
 * into the helper's location field. Later reads of that field, including getLocation's polling
 * loop, see the new fix. The provider enable, disable and status callbacks do nothing.
 */
package mobile.wonders.octopus.webcontainer.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class LocationUpdater implements LocationListener {

    final LocationHelper helper;

    LocationUpdater(LocationHelper locationHelper1) {
        helper = locationHelper1;
    }

    @Override
    public final void onLocationChanged(Location location) {
        helper.location = location;
    }

    @Override
    public final void onProviderDisabled(String provider) {
    }

    @Override
    public final void onProviderEnabled(String provider) {
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
