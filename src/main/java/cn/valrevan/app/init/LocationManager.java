/*
 * Wraps one Baidu LocationClient set up for a single high-accuracy fix at a time, and relays each
 * fix to listeners held by DataCacheManager. getInstance builds and configures the client on first
 * use. start registers this object and requests a fix, and onReceiveLocation stops the client and
 * passes the location on, so each further fix needs another call to start.
 */
package cn.valrevan.app.init;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.valrevan.ebao.application.AndroidApplication;

public class LocationManager implements BDLocationListener {

    private static LocationManager instance;
    private LocationClient client;
    private DataCacheManager dispatcher;

    private LocationManager() {

    }

    public static LocationManager getInstance() {
        if (instance == null) {
            instance = new LocationManager();
            instance.client = new LocationClient(AndroidApplication.getInstance().getApplicationContext());
            instance.configureClient();
            instance.dispatcher = DataCacheManager.getInstance();
        }
        return instance;
    }

    private void configureClient() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setEnableSimulateGps(true);
        // A scan span of 0 asks the SDK for one location rather than periodic updates.
        option.setScanSpan(0);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(true);
        client.setLocOption(option);
    }

    public void release() {

    }

    /**
     * Listeners live in the dispatcher rather than the client, so adding or removing one never
     * changes the client's own registration.
     */
    public void addLocationListener(BDLocationListener listener) {
        dispatcher.addListener(listener);
    }

    public void removeLocationListener(BDLocationListener listener) {
        dispatcher.removeListener(listener);
    }

    public void start() {
        client.registerLocationListener(this);
        client.start();
        client.requestLocation();
    }

    @Override
    public void onReceiveLocation(BDLocation location){
        // Stopping before notifying ends the request after its first result, matching the one-shot
        // scan span.
        client.stop();
        dispatcher.notifyLocation(location);
    }

}
