/*
 * Wraps one shared location client and delivers one fix at a time to a caller's callback. All
 * state is static. init builds the client once and registers LocationReceiver, while
 * requestLocation and locateForActivity store the caller's callback, start the client if needed
 * and ask for a fix. The receiver later turns the SDK result into a UserLocation and reports to
 * whatever callback is stored when the result arrives. requestUpload and requestRefresh make sure
 * a client exists and start JYFRefreshUserLocation, which calls requestLocation itself.
 */
package com.cyvaza.lib.location;

import android.content.Context;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.lifecycle.ActivityCallback;
import syvelio.mage.MageManager;
import syvelio.mage.log.Logger;
import syvelio.mage.util.StringUtil2;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位管理器，封装对百度定位API的调用
 */

public class LocationManager {


    /**
     * Null until init and again after destroy; the other methods treat it as the initialised flag.
     */
    private static LocationClient client = null;


    /**
     * Only one pending callback exists. Each request overwrites it, and the receiver uses the one
     * stored when a result arrives, not the one stored when the fix was asked for.
     */
    private static LocationCallback callback;
    private static BDLocationListener listener = null;
    /**
     * Set first thing in onReceiveLocation for every result, including failed ones.
     */
    public static BDLocation lastLocation;


    /**
     * 定位管理器的初始化函数
     */
    public static void init(Context context) {
        // Repeat calls do nothing while a client exists, so the listener is registered once per
        // client.
        if (client != null) {
            return;
        }
        Logger.log("J_LocationCallback.SDKInitializer");
        listener = new LocationReceiver();
        client = new LocationClient(context);
        // configureOption writes to the static client, so the client has to be assigned on the
        // line above first.
        configureOption();
        client.registerLocationListener(listener);
    }


    public static boolean isInitialized(){
        if(client!=null){
            return true;
        }
        Logger.log("mLocationClient == null");
        return false;
    }


    /**
     * 定位后上传地址
     */
    public static void requestUpload(Context context) {
        if(!isInitialized()){
            init(context);
        }

        // Checked again so the service is started only once a client exists.
        if(isInitialized()){
            JYFRefreshUserLocation.startUploadLocation(context);
        }
    }


    /**
     * 定位后只刷新地址
     */
    public static void requestRefresh(Context context) {
        if(!isInitialized()){
            init(context);
        }

        if(isInitialized()){
            JYFRefreshUserLocation.startLocationRefresh(context);
        }
    }


    /**
     * 为应用提供定位功能的函数
     */
    public static void requestLocation(final LocationCallback locationCallback) {
        // 存储一下回调
        callback = locationCallback;
        // Falls back to the context from MageManager when nothing has called init yet.
        if (client == null) {
            Logger.log("mLocationClient == null");
            init(MageManager.getInstance().getContext());
        }
        Logger.log("mLocationClient =" + (client == null));
        // The receiver stops the client after a successful fix, so it is started again here before
        // the next request.
        if (!client.isStarted()) {
            client.start();
        }
        client.requestLocation();
    }


    /**
     * 定位方法，需要传入activity，使用生命周期的特性，在activity销毁后停止百度定位的功能
     */
    public static void locateForActivity(MageActivity activity, final LocationCallback locationCallback) {
        // 存储一下回调
        callback = locationCallback;
        if (client == null) {
            Logger.log("mLocationClient == null");
            init(MageManager.getInstance().getContext());
        }
        Logger.log("mLocationClient =" + (client == null));
        if (!client.isStarted()) {
            client.start();
        }
        client.requestLocation();
        // This ties the request to the activity. When the activity is destroyed while its own
        // callback is still stored, that callback is dropped and the client stopped, so no result
        // is delivered after that.
        activity.addLifecycleCallback(new ActivityCallback() {
            @Override
            public void onDestroy() {
                super.onDestroy();
                // State is cleared only if no later request has replaced this activity's callback.
                // Otherwise the newer caller's pending result is left alone.
                if (callback == locationCallback) {
                    callback = null;
                    if (client != null && client.isStarted()) {
                        client.stop();
                    }
                }
            }


            @Override
            public void onStateChanged(int state) {

            }
        });
    }


    private static void configureOption() {
        // Address details and a location description are requested so the receiver can fill
        // AddressInfo and log the description. The coordinate type set here is the system of the
        // latitude and longitude the receiver stores.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // A scan span of 0 asks for a single fix rather than periodic updates.
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(false);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(false);
        option.setIgnoreKillProcess(true);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        client.setLocOption(option);
    }


    /**
     * 接收器，用于接收百度定位的位置信息
     */
    public static class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // 输出定位信息
            lastLocation = location;

            // The text is built only for logging; the outcome is decided by getLocType below.
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");
            sb.append(location.getLongitude());
            sb.append("\nradius : ");
            sb.append(location.getRadius());
            sb.append("\ncountry : ");
            sb.append(location.getCountry());
            sb.append("\nCity : ");
            sb.append(location.getCity());
            sb.append("\nCityCode : ");
            sb.append(location.getCityCode());
            sb.append("\nProvince : ");
            sb.append(location.getProvince());

            // The GPS, network and offline types only add detail and then fall through to the
            // success path, as does any type not listed here. Only the three error types below
            // report failure.
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());
                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());
                sb.append("\nheight : ");
                sb.append(location.getAltitude());
                sb.append("\ndirection : ");
                sb.append(location.getDirection());
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                sb.append("\ndescribe : ");
                sb.append("gps定位成功");
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                // 运营商信息
                sb.append("\noperationers : ");
                sb.append(location.getOperators());
                sb.append("\ndescribe : ");
                sb.append("网络定位成功");

            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                sb.append("\ndescribe : ");
                sb.append("离线定位成功，离线定位结果也是有效的");
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                sb.append("\ndescribe : ");
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                Logger.log(sb.toString());
                Logger.log("location.getLocType():" + BDLocation.TypeServerError);
                // On these failure branches the callback is not cleared and the client is not
                // stopped, unlike the success path.
                if (callback != null) {
                    callback.onLocationFailed("定位失败");
                }
                return;
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                sb.append("\ndescribe : ");
                sb.append("网络不同导致定位失败，请检查网络是否通畅");
                Logger.log(sb.toString());
                Logger.log("location.getLocType():" + BDLocation.TypeNetWorkException);
                if (callback != null) {
                    callback.onLocationFailed("定位失败");
                }
                return;
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                sb.append("\ndescribe : ");
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                Logger.log(sb.toString());
                Logger.log("location.getLocType():" + BDLocation.TypeCriteriaException);
                if (callback != null) {
                    callback.onLocationFailed("定位失败");
                }
                return;
            }
            sb.append("\nlocationdescribe : ");
            sb.append(location.getLocationDescribe());
            Logger.log(sb.toString());
            // Values are read from lastLocation, which was set to this same result at the top of
            // the method.
            UserLocation userLocation = new UserLocation(lastLocation.getLongitude(), lastLocation.getLatitude());
            userLocation.address = new AddressInfo();
            // Null address parts become empty strings, so later readers get "" instead of null.
            userLocation.address.address = emptyIfNull(lastLocation.getAddress().address);
            userLocation.address.city = emptyIfNull(lastLocation.getAddress().city);
            userLocation.address.district = emptyIfNull(lastLocation.getAddress().district);
            userLocation.address.province = emptyIfNull(lastLocation.getAddress().province);

            if (callback != null) {
                callback.onLocationSuccess(userLocation);
                // Cleared after one delivery, so a later result with no new request reaches no
                // one.
                callback = null;
            }
            // Stopping after the fix means the next request has to start the client again.
            if (client != null && client.isStarted()) {
                client.stop();
            }
        }
    }


    private static String emptyIfNull(String address) {
        // Returns "" whenever StringUtil2.isEmpty reports the value empty, and otherwise returns
        // the value itself.
        return StringUtil2.isEmpty(address) ? "" : address;
    }


    /**
     * 销毁定位客户端
     */
    public static void destroy() {
        // Only the client reference is dropped. The listener and any stored callback stay, and
        // isInitialized reports false until the next init builds a new client.
        if (client != null && client.isStarted()) {
            client.stop();
        }
        client = null;
        Logger.log("J_LocationManager.destroy");
    }


    public interface LocationCallback {


        /**
         * 定位成功后返回的方法
         */
        public void onLocationSuccess(UserLocation userLocation);


        /**
         * 定位失败回调函数
         */
        public void onLocationFailed(String reason);

    }


}
