/*
 * Started service that fetches the device location. The first start builds and starts a
 * single-shot location client, and later starts ask that same client for a fresh fix. Each usable
 * result is handed to MyApplication.setLocation. Destroying the service stops and drops the
 * client, so the next start builds a new one.
 */
package com.belvalin.kingwishes.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belvalin.kingwishes.MyApplication;

/**
 * 百度定位服务：每次startService定位一次，结果存入MyApplication.setLocation
 */
public class MyLocationService extends Service {
    LocationClient mLocClient;

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable; callers reach this service only through startService.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The client is built once per service instance; later starts only request a new fix from
        // it.
        if (mLocClient == null) {
            mLocClient = new LocationClient(getApplicationContext());
            mLocClient.registerLocationListener(locationListener);
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            option.setCoorType("bd09ll"); // 设置坐标类型
            // 小于1000表示只定位一次
            option.setScanSpan(0);
            // 需要城市等地址信息
            option.setAddrType("all");
            mLocClient.setLocOption(option);
            mLocClient.start();
        } else {
            mLocClient.requestLocation();
        }
        // Not sticky: if the process is killed, the service is not restarted until something
        // starts it again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (mLocClient != null) {
            mLocClient.stop();
            mLocClient = null;
        }
        super.onDestroy();
    }

    BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // 定位失败时经纬度都是Double.MIN_VALUE，保留上一次的位置
            if (location == null || (location.getLatitude() == Double.MIN_VALUE
                    && location.getLongitude() == Double.MIN_VALUE)) {
                return;
            }
            ((MyApplication) getApplication()).setLocation(location);
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    };
}
