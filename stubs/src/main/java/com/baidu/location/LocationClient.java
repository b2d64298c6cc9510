package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's LocationClient. There is no positioning service here: the
 * fix is taken from system properties (baidu.location.latitude, .longitude, .province, .city,
 * .district, .street, .address), each with a plain default, and is delivered on the main looper to
 * the registered listeners after start() or requestLocation(), until stop().
 */
public class LocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = readFix();
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void start() {
        started = true;
        post();
    }

    public void requestLocation() {
        if (started) {
            post();
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    // One pending delivery at a time: start() followed by requestLocation() gives one fix.
    private void post() {
        handler.removeCallbacks(deliver);
        handler.post(deliver);
    }

    private BDLocation readFix() {
        double latitude = Double.parseDouble(System.getProperty("baidu.location.latitude", "47.354"));
        double longitude = Double.parseDouble(System.getProperty("baidu.location.longitude", "123.918"));
        String province = System.getProperty("baidu.location.province", "黑龙江省");
        String city = System.getProperty("baidu.location.city", "齐齐哈尔市");
        String district = System.getProperty("baidu.location.district", "龙沙区");
        String street = System.getProperty("baidu.location.street", "卜奎大街");
        String address = System.getProperty("baidu.location.address", province + city + district + street);
        if (!option.isNeedAddress) {
            address = null;
        }
        return new BDLocation(latitude, longitude, province, city, district, street, address);
    }
}
