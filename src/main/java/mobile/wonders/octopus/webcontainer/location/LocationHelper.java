/*
 * Provides location fixes and posts gateway requests through one shared helper that holds a static
 * context. getInstance creates the helper once and replaces the context on every call. Both
 * getLocation and postOctopusData read that context, so getInstance must run before either of
 * them. getLocation registers a LocationUpdater for updates from the best enabled provider and
 * then polls the last known fix, while the listener may fill the same location field.
 */
package mobile.wonders.octopus.webcontainer.location;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.util.Log;

import java.util.LinkedHashMap;

import mobile.wonders.octopus.webcontainer.markers.NetworkNotifier;
import mobile.wonders.octopus.webcontainer.util.NetworkUtil;

/**
 * 位置服务帮助类.
 */
public final class LocationHelper {

	private static Context context;
    private static LocationHelper instance;

    private LocationManager locationManager;
    private LocationListener locationListener = new LocationUpdater(this);
    private static int updateCount;
    Location location;
    /**
     * The gateway address is read from the octopus.gatewayUrl system property, with a built-in
     * default when the property is unset.
     */
    private String url=System.getProperty("octopus.gatewayUrl", "http://gateway.example/webopenapi/toremotecustom");

    public final String channelIdKey = "octopus_channelid";
    public final String appKeyKey = "octopus_appkey";
    public final String sidKey = "octopus_sid";
    public final String apiIdKey = "octopus_apiid";


    public LocationHelper(){}

    public static LocationHelper getInstance(Context context){
            if(instance==null){
                instance = new LocationHelper();
            }
        LocationHelper.context = context;
        return instance;
    }

    /**
     * 获取当前位置的经纬坐标.
     */

	public final Location getLocation() {
		// Reset on every call so each request gets a fresh retry budget; the field is static, so
		// concurrent calls share it.
		updateCount = 0;
	    locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);// 高精度
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_LOW); // 低功耗
		String provider = locationManager.getBestProvider(criteria, true);
		// With no enabled provider nothing is requested, and whatever location was stored before,
		// possibly null, is returned.
		if (provider != null)
		{
			// Updates arrive at most every 1000 ms and after at least 10 m of movement, and
			// LocationUpdater writes each one into location.
			locationManager.requestLocationUpdates(provider,1000, 10, locationListener);
			location = locationManager.getLastKnownLocation(provider);
			// Polls without waiting: after the first read, at most 11 more reads happen, and once
			// updateCount passes 10 the current value, possibly null, is returned.
			while(location==null)
			{
				location = locationManager.getLastKnownLocation(provider);
				updateCount++;
				if(updateCount>10)
				{
					return location;
				}
			}
		}
		return location;
	}


    /**
     * Posts the four ids plus a json data-type flag as ordered parameters. It returns what
     * NetworkUtil.post returns, or an empty string when the network is down or the post throws.
     */
    public final String postOctopusData(String channelId,String appKey,String sid,String apiId){
        LinkedHashMap<String,String> myParams=new LinkedHashMap<String, String>();
        myParams.put(channelIdKey,channelId);
        myParams.put(appKeyKey,appKey);
        myParams.put(sidKey,sid);
        myParams.put(apiIdKey,apiId);
        myParams.put("octopus-datatype","json");//返回json数据
        Log.e(LocationHelper.this.channelIdKey,channelId);
        Log.e(LocationHelper.this.apiIdKey,apiId);
        if (NetworkUtil.isNetworkAvailable(context)) {
            try {
                return NetworkUtil.post(url,myParams);
            } catch (Exception e) {
                return "";
            }
        } else {
            // Before the empty string is returned, the shared NetworkNotifier is told that the
            // network is unavailable.
            NetworkNotifier.getInstance().onNetworkUnavailable();
            return "";
        }
    }
}
