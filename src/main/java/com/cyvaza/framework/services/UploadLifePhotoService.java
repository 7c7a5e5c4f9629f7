/*
 * Uploads one life photo, given by a path in the start intent. The service stops when the
 * presenter reports success, finish, failure or a request error.
 */
package com.cyvaza.framework.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.cyvaza.framework.listeners.UploadLifePhotoListener;
import com.cyvaza.framework.presenters.UploadLifePhotoPresenter;

import java.io.File;

/**
 * description ：上传生活照服务
 */
public class UploadLifePhotoService extends Service implements UploadLifePhotoListener {

    private String photoPath;
    public static final String EXTRA_PHOTO_PATH = "photoPath";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A missing intent or path ends this start at once, and START_NOT_STICKY means the system
        // does not recreate the service for it.
        photoPath = intent == null ? null : intent.getStringExtra(EXTRA_PHOTO_PATH);
        if (photoPath == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }

        // The presenter reports back to this service through UploadLifePhotoListener.
        UploadLifePhotoPresenter lifePhotoPresenter = new UploadLifePhotoPresenter(this);
        lifePhotoPresenter.uploadPhoto(this, new File(photoPath));


        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onUploadSuccess(String response) {

        // stopSelf() without a start id stops the service regardless of any later starts.
        stopSelf();

    }

    @Override
    public void onUploadFinish() {
        stopSelf();
    }

    @Override
    public void onRequestError(int requestCode, int errorCode, String errorMsg) {
        stopSelf();
    }

    @Override
    public void onUploadFailed(String errorMsg) {
        stopSelf();
    }
}
