/*
 * Finds the device's location once per start command, saves any result to user preferences and,
 * when the start intent asks for it, uploads the location before stopping. The service stops
 * itself on every path: a null intent, failed locating, a null result, no upload requested, or
 * either upload outcome.
 */
package com.cyvaza.location;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import syvelio.mage.log.Logger;

import com.cyvaza.util.UserPrefs;
import com.cyvaza.framework.callback.LocationUploadListener;
import com.cyvaza.framework.presenters.LocationUploadPresenter;

/**
 * 定位并保存用户地理位置，需要时上传到服务器。
 */
public class RefreshUserLocation extends Service {

    /**
     * Always sends upload=false, so starts made through this helper only save the location; an
     * upload needs an intent whose "upload" extra is true.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, RefreshUserLocation.class);
        intent.putExtra("upload", false);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.log("RefreshUserLocation", "onStartCommand");
        // A null intent starts no locating, so the service ends itself for it.
        if (intent != null) {
            startLocating(intent.getBooleanExtra("upload", false));
        } else {
            stopSelf(startId);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    /**
     * The return after uploadLocation keeps the service alive until an upload callback stops it. A
     * null result skips both the save and the upload and falls through to stopSelf.
     */
    public void startLocating(final boolean upload) {
        Logger.log("RefreshUserLocation", "开始定位");
        LocationHelper.locate(new LocationHelper.LocationListener() {
            @Override
            public void onSuccess(LocationResult locationResult) {
                Logger.log("RefreshUserLocation", "定位成功!");
                if (locationResult != null) {
                    UserPrefs.saveLocation(locationResult);
                    if (upload) {
                        uploadLocation();
                        return;
                    }
                }
                // 无需上传时结束服务
                RefreshUserLocation.this.stopSelf();
            }

            @Override
            public void onFailure(String errorMessage) {
                Logger.log("RefreshUserLocation", "定位失败: " + errorMessage);
                // 结束服务
                RefreshUserLocation.this.stopSelf();
            }
        });
    }

    /**
     * 上传用户地理位置
     */
    private void uploadLocation() {
        // Whichever listener method runs, the service stops there; the success data and the error
        // message are only logged.
        Logger.log("RefreshUserLocation", "即将上传用户地理位置");
        new LocationUploadPresenter().upload(this, new LocationUploadListener() {
            @Override
            public void onUploadSuccess(String data) {
                Logger.log("RefreshUserLocation", "用户地理位置已更新");
                // 结束服务
                RefreshUserLocation.this.stopSelf();
            }

            @Override
            public void onUploadFailed(String errorMessage) {
                Logger.log("RefreshUserLocation", "用户地理位置更新失败");
                // 结束服务
                RefreshUserLocation.this.stopSelf();
            }
        });
    }
}
