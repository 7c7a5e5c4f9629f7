/*
 * Runs as a started Android service that gets one location fix, saves it to LocationCache and,
 * when asked, uploads it, then stops itself. Callers use the two static starters, which differ
 * only in the boolean "upload" extra. onStartCommand reads that extra and passes it to
 * startLocating. The location callback either stops the service at once or hands off to
 * uploadUserLocation, whose callbacks stop the service after both success and failure.
 */
package com.cyvaza.libs.framework.thirdsdk.baidulocation;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import syvelio.mage.debug.Logger;

import com.cyvaza.libs.framework.location.LocationCache;

public class JYFRefreshUserLocation extends Service {

    public final static String TAG = "JYFRefreshUserLocation";

    /**
     * Sets upload to true, so a successful fix is also handed to LocationUploader before the
     * service stops.
     */
    public static void startLocationUpload(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, JYFRefreshUserLocation.class);
        intent.putExtra("upload", true);
        context.startService(intent);
    }

    /**
     * Sets upload to false, so the fix is only cached and the service then stops.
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
        // The default super result is START_STICKY, so a restart after the process is killed can
        // bring a null intent; no locating starts then, so the service ends itself.
        if (intent != null) {
            // A missing extra reads as false, which means locate-only.
            startLocating(intent.getBooleanExtra("upload", false));
        } else {
            stopSelf(startId);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * The service stops itself when locating fails, after a fix without upload, or after an upload
     * finishes.
     */
    public void startLocating(final boolean upload) {
        Logger.log(TAG, "开始定位");

        LocationHelper.requestLocation(new LocationHelper.LocationCallback() {
            @Override
            public void onLocated(LocationResult location) {
                Logger.log(TAG, "定位成功!");
                // A null result is still treated as the end of the run: nothing is cached or
                // uploaded, and the service stops below.
                if (location != null) {
                    LocationCache.save(location);
                    // 上传用户位置
                    if (upload) {
                        uploadUserLocation();
                        // Returning here keeps the service running until one of the uploader
                        // callbacks calls stopSelf.
                        return;
                    }
                }
                stopSelf();
            }

            @Override
            public void onLocateFailed(String error) {
                Logger.log(TAG, "定位失败: " + error);
                stopSelf();
            }
        });
    }

    private void uploadUserLocation() {
        Logger.log(TAG, "即将上传用户地理位置");
        new LocationUploader().upload(this, new LocationUploadCallback() {
            @Override
            public void onSuccess(String code) {
                Logger.log(TAG, "用户地理位置已更新");
                stopSelf();
            }

            @Override
            public void onFailure(String error) {
                Logger.log(TAG, "用户地理位置更新失败");
                stopSelf();
            }
        });
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service works only through startService.
        return null;
    }
}
