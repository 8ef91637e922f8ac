// Stand-in for com.baidu.location.LocationClient (Baidu Location SDK): hands its listeners the
// device position that Android's LocationManager knows (last known GPS fix if the option opens GPS,
// else or if newer the network fix), on the main thread. The city comes from android.location.Geocoder
// when the option asks for the address. Coordinates are passed on as they are (no bd09ll
// conversion). With no known position the listeners get a failed fix (Double.MIN_VALUE).
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = currentLocation();
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
            // 间隔不小于1000毫秒时按间隔持续定位
            if (started && option.scanSpan >= 1000) {
                handler.removeCallbacks(this);
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(locate);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(locate);
    }

    /** 立即再定位一次（已 start 时） */
    public void requestLocation() {
        if (started) {
            handler.removeCallbacks(locate);
            handler.post(locate);
        }
    }

    private BDLocation currentLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = option.openGps ? lastKnown(manager, LocationManager.GPS_PROVIDER) : null;
        Location network = lastKnown(manager, LocationManager.NETWORK_PROVIDER);
        if (best == null || (network != null && network.getTime() > best.getTime())) {
            best = network;
        }
        if (best == null) {
            return new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE, 0, null);
        }
        String city = null;
        if ("all".equals(option.addrType) && Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    city = addresses.get(0).getLocality();
                }
            } catch (IOException | IllegalArgumentException e) {
                // 取不到城市时为 null
            }
        }
        return new BDLocation(best.getLatitude(), best.getLongitude(), best.getAccuracy(), city);
    }

    private static Location lastKnown(LocationManager manager, String provider) {
        try {
            return manager == null ? null : manager.getLastKnownLocation(provider);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
