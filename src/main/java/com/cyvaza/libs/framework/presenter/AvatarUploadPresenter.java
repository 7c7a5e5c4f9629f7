package com.cyvaza.libs.framework.presenter;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import syvelio.framework.compress.CompressEngine;
import syvelio.mage.media.beans.MediaElement;

import com.cyvaza.cmn.media.selector.ui.avatar.CmnMediaImageCropper;

import com.cyvaza.libs.file.chooser.MediaPickCallback;
import com.cyvaza.libs.file.chooser.MediaPickerConfig;
import com.cyvaza.libs.file.chooser.options.album.AlbumCallback;
import com.cyvaza.libs.file.chooser.options.album.AlbumOptions;
import com.cyvaza.libs.file.chooser.options.crop.CropCallback;
import com.cyvaza.libs.file.chooser.options.crop.CropOptions;
import com.cyvaza.libs.framework.listener2.MessageListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Lets the user pick and crop one picture from the album and uploads it as the avatar through
 * {@link AvatarUploadPresenter2}. The listener hears onSuccess(avatar url) when the upload is
 * done and onFailure(message) when it is refused.
 */
public class AvatarUploadPresenter {

    private Activity activity;

    private Fragment fragment;

    private MessageListener listener;

    public AvatarUploadPresenter() {
    }

    /** For {@link #uploadAvatar}: the picture is already picked and cropped. */
    public AvatarUploadPresenter(Activity activity, MessageListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** For {@link #uploadAvatar} from a fragment (a dialog): the upload is bound to it. */
    public AvatarUploadPresenter(Fragment fragment, MessageListener listener) {
        this.fragment = fragment;
        this.activity = fragment.getActivity();
        this.listener = listener;
    }

    /**
     * Compresses the picture at path when it is over 2 MB and uploads it as the avatar; a finished
     * task's dialog shows with taskCode and taskExtra.
     */
    public void compressAndUpload(String path, String extraPath, String taskCode, String taskExtra) {
        File file = new File(path);
        if (file.length() > 2097152) {
            try {
                file = new CompressEngine(file, CmnMediaImageCropper.createCompressFile(activity)).compress();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        upload(file.getPath(), taskCode, taskExtra);
    }

    /** Uploads the picture at path as the avatar; the upload takes the type from the file. */
    public void uploadAvatar(String path, String mimeType) {
        upload(path, null, null);
    }

    private void upload(String path, String taskCode, String taskExtra) {
        AvatarUploadPresenter2 presenter2 = new AvatarUploadPresenter2(listener);
        presenter2.setTaskInfo(taskCode, taskExtra);
        if (fragment != null) {
            presenter2.uploadAvatar(fragment, new File(path));
        } else {
            presenter2.uploadAvatar(activity, new File(path));
        }
    }

    /** The avatar picked from the albums (a square crop) and uploaded; the listener hears the result. */
    public void upload(Activity activity, final com.cyvaza.framework.callback.AvatarUploadListener listener) {
        showAvatarChooser(activity, new MessageListener() {
            @Override
            public void onSuccess(String message) {
                listener.needDismissProgress();
                listener.onUploadAvatarSuccess(message);
            }

            @Override
            public void onFailure(String message) {
                listener.needDismissProgress();
                listener.onUploadAvatarFail(message);
            }
        });
    }

    public void showAvatarChooser(final Activity activity, final MessageListener listener) {
        MediaPickerConfig.createForGallery()
                .applyAlbumConfig(new AlbumCallback() {
                    @Override
                    public void accept(AlbumOptions options) {
                        options.setMaxCount(1);
                    }
                })
                .applyCropConfig(new CropCallback() {
                    @Override
                    public void accept(CropOptions options) {
                        options.setCircleCrop(true).setAspectX(1).setAspectY(1);
                    }
                })
                .startGallery(activity, new MediaPickCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onResult(ArrayList<MediaElement> result) {
                        if (result != null && result.size() > 0) {
                            upload(activity, result.get(0).getPath(), listener);
                        }
                    }

                    @Override
                    public void onPermissionResult(String[] permissions) {
                    }
                });
    }

    private void upload(Activity activity, String path, final MessageListener listener) {
        new AvatarUploadPresenter2(listener).uploadAvatar(activity, new File(path));
    }
}
