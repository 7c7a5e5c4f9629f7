/*
 * Runs one location fix in a background service and can upload the result afterwards. The static
 * starters put an "upload" flag in the intent, onStartCommand reads it and calls locate, and
 * locate asks LocationManager for a fix. A non-null result is saved to LocationStore, and then the
 * service either stops or hands off to LocationUploader, which reads that stored location back.
 * The failure, null-result, refresh-only, upload-success and upload-failure paths each end with
 * stopSelf, so the service lives for one request chain.
 */
package com.cyvaza.lib.location;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import syvelio.mage.log.Logger;

import com.cyvaza.libs.framework.store.LocationStore;

/**
 * 定位用户地理位置，并可在定位后上传的服务
 */
public class JYFRefreshUserLocation extends Service {

    public static final String TAG = "JYFRefreshUserLocation";


    /**
     * 开始定位上传地址
     */
    public static void startUploadLocation(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, JYFRefreshUserLocation.class);
        // locate reads this flag with a default of false, so an intent without it only refreshes.
        intent.putExtra("upload", true);
        context.startService(intent);
    }


    /**
     * 只刷新地址
     */
    public static void startLocationRefresh(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, JYFRefreshUserLocation.class);
        intent.putExtra("upload", false);
        context.startService(intent);
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.log(TAG, "onStartCommand");
        // The system may restart the service with a null intent; no location is requested then,
        // so the service ends itself.
        if (intent != null) {
            locate(intent.getBooleanExtra("upload", false));
        } else {
            stopSelf(startId);
        }
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * 开始定位
     *
     * @param upload true:定位后更新坐标并上传；false:定位后更新坐标
     */
    public void locate(final boolean upload) {
        Logger.log(TAG, "开始定位");
        // LocationManager keeps one static callback, so a later request from anywhere replaces
        // this one and this service would then not be told the result.
        LocationManager.requestLocation(new LocationManager.LocationCallback() {
            @Override
            public void onLocationSuccess(UserLocation userLocation) {
                Logger.log(TAG, "定位成功!");
                // A null result is not saved and ends the service as a refresh would. The upload
                // path returns early because its own callbacks call stopSelf once the request
                // finishes.
                if (userLocation != null) {
                    LocationStore.saveLocation(userLocation);
                    if (upload) {
                        uploadUserLocation();
                        return;
                    }
                }
                stopSelf();
            }


            @Override
            public void onLocationFailed(String reason) {
                Logger.log(TAG, "定位失败: " + reason);
                stopSelf();

            }
        });

    }


    private void uploadUserLocation() {
        Logger.log(TAG, "即将上传用户地理位置");
        // The service passes itself to the Context overload. The uploader does not use it and
        // instead reads the location saved just before.
        new LocationUploader().uploadLocation(this, new UploadCallback() {
            @Override
            public void onSuccess(String msg) {
                Logger.log(TAG, "用户地理位置已更新");
                stopSelf();
            }


            @Override
            public void onFailure(String msg) {
                Logger.log(TAG, "用户地理位置更新失败");
                stopSelf();
            }
        });
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
