/*
 * Lets the user pick up to nine images and uploads them one at a time, then reports the finished
 * batch. openChooser empties the batch and shows a two-option ChooserDialog, over the fragment's
 * activity when a fragment was given and otherwise over the activity. Its camera option runs
 * selectPhotos, which opens the gallery picker and, on a non-empty result, fills photos and calls
 * uploadNext. Each onPhotoLoaded moves currentIndex on and starts the next file until the list is
 * done, then shows a toast, calls onCameraChosen and hides the dialog. Wherever both are set, the
 * fragment is used before the activity.
 */
package com.cyvaza.lib.profile.upload;

import syvelio.app.base.activities.ABActivity;
import syvelio.app.base.fragments.ABFragment;
import syvelio.framework.activity.MageActivity;
import syvelio.framework.fragment.MageFragment;
import syvelio.mage.log.Logger;
import syvelio.mage.media.beans.MediaElement;

import com.cyvaza.cmn.media.MediaPickerLauncher;
import com.cyvaza.cmn.media.selector.MediaSelectorConfig;
import com.cyvaza.libs.file.chooser.MediaPickCallback;
import com.cyvaza.libs.file.chooser.MediaPickerConfig;
import com.cyvaza.libs.file.chooser.dialog.ChooserDialog;
import com.cyvaza.libs.file.chooser.options.album.AlbumCallback;
import com.cyvaza.libs.file.chooser.options.album.AlbumOptions;
import com.cyvaza.libs.file.chooser.options.compress.CompressCallback;
import com.cyvaza.libs.file.chooser.options.compress.CompressOptions;
import com.cyvaza.libs.file.chooser.options.crop.CropCallback;
import com.cyvaza.libs.file.chooser.options.crop.CropOptions;
import com.cyvaza.libs.framework.beans.JYFLifePhotoBean;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.listener2.PhotoListener;
import com.cyvaza.libs.framework.presenter.PhotoUploadPresenter;
import com.cyvaza.libs.framework.util.UserJsonUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoUploader2 implements PhotoListener {
    /**
     * 上下文
     */
    private MageActivity activity;
    private MageFragment fragment;
    /**
     * 全部照片上传完成后的回调
     */
    private PhotoSourceListener callback;
    /**
     * 待上传的照片
     */
    private ArrayList<JYFLifePhotoBean> photos;
    /**
     * 当前正在上传的图片下标
     */
    private int currentIndex = 0;

    /**
     * Largest selectedIndex seen among returned photos over this uploader's lifetime; nothing
     * resets it between batches.
     */
    private int maxPhotoOrder;

    /**
     * photos stays null with this constructor until openChooser assigns a list, so the upload
     * methods rely on openChooser running first.
     */
    public PhotoUploader2(MageActivity activity, PhotoSourceListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public PhotoUploader2(MageActivity activity, ArrayList<JYFLifePhotoBean> photos,
                          PhotoSourceListener callback) {
        this.activity = activity;
        this.callback = callback;
        // The given list is copied, so later changes to the caller's list do not reach the batch;
        // openChooser still replaces this copy with an empty list.
        this.photos = new ArrayList<>();
        this.photos.addAll(photos);
    }

    public PhotoUploader2(MageFragment fragment) {
        this.fragment = fragment;
        activity = (MageActivity) fragment.getActivity();
        callback = null;
    }

    public PhotoUploader2(MageFragment fragment, PhotoSourceListener callback) {
        this.fragment = fragment;
        activity = (MageActivity) this.fragment.getActivity();
        this.callback = callback;
    }

    public PhotoUploader2(MageFragment fragment, ArrayList<JYFLifePhotoBean> photos,
                          PhotoSourceListener callback) {
        this.fragment = fragment;
        activity = (MageActivity) fragment.getActivity();
        this.callback = callback;
        this.photos = new ArrayList<>();
        this.photos.addAll(photos);
    }

    public void openChooser() {
        photos = new ArrayList<>();

        if (fragment != null) {
            new ChooserDialog(fragment.getActivity(), "上传照片", new ChooserDialog.ChooserListener() {
                @Override
                public void onCameraClick() {
                    selectPhotos();
                }

                @Override
                public void onAlbumClick() {
                    // These settings are written onto the object getInstance returns: up to 9
                    // items, the camera tile shown, compression on with minCompressSize 100. No
                    // listener from this class is given to MediaPickerLauncher, so nothing here
                    // uploads what this picker returns.
                    MediaSelectorConfig config = MediaSelectorConfig.getInstance();
                    config.setChooseMode(2, new String[0]);
                    config.maxSelectNum = 9;
                    config.showCamera = true;
                    config.compress = true;
                    config.minCompressSize = 100;
                    MediaPickerLauncher.open(fragment);
                }
            }).show();
        } else if (activity != null) {
            new ChooserDialog(activity, "上传照片", new ChooserDialog.ChooserListener() {
                @Override
                public void onCameraClick() {
                    selectPhotos();
                }

                @Override
                public void onAlbumClick() {
                    MediaSelectorConfig config = MediaSelectorConfig.getInstance();
                    config.setChooseMode(2, new String[0]);
                    config.maxSelectNum = 9;
                    config.showCamera = true;
                    config.compress = true;
                    config.minCompressSize = 100;
                    MediaPickerLauncher.open(activity);
                }
            }).show();
        }
    }

    private void selectPhotos() {

        if (fragment != null) {
            // The activity is re-read from the fragment on each call rather than relying on the
            // one stored at construction; if it is null the picker is not opened.
            this.activity = (MageActivity) fragment.getActivity();
        }

        if (this.activity == null) {
            return;
        }

        MediaPickerConfig.createForGallery()
                .setAlbumOptions(new AlbumCallback() {
                    @Override
                    public void accept(AlbumOptions options) {
                        // Up to 9 images with a maximum width and height of 500, with this
                        // picker's cropping and compression both turned off.
                        options.setMaxCount(9)
                                .setMaxWidth(500)
                                .setMaxHeight(500);
                    }
                })
                .setCropOptions(new CropCallback() {
                    @Override
                    public void accept(CropOptions options) {
                        options.setEnabled(false);
                    }
                })
                .setCompressOptions(new CompressCallback() {
                    @Override
                    public void accept(CompressOptions options) {
                        options.setEnabled(false);
                    }
                })
                .start(activity, new MediaPickCallback() {
                    @Override
                    public void onCancel() {
                        Logger.log("Picker", "onCancel()");
                    }

                    @Override
                    public void onResult(ArrayList<MediaElement> data) {
                        Logger.log("Picker", "onResult()," + "共选择 " + (data == null ? 0 : data.size()) + " 张");

                        // A null or empty result does nothing: the previous list and index stay as
                        // they were and no upload starts.
                        if (data != null && data.size() > 0) {
                            // The same list object is cleared and refilled, and currentIndex
                            // restarts at 0 so uploadNext begins with the first new photo.
                            photos.clear();
                            currentIndex = 0;
                            for (MediaElement media : data) {
                                JYFLifePhotoBean photo = new JYFLifePhotoBean();
                                // Each picked path goes into both localPath and largeUrl, and
                                // index is set to 1 for every photo.
                                photo.localPath = media.getPath();
                                photo.largeUrl = media.getPath();
                                photo.index = 1;
                                photos.add(photo);
                            }

                            uploadNext();
                        }
                    }

                    @Override
                    public void onPermissionResult(String[] permissions) {
                        Logger.log("Picker", "onPermissionDenied() 权限被拒绝");
                    }
                });

    }

    /**
     * 开始上传下一张照片
     */
    public void uploadNext() {
        showLoading();

        if (currentIndex >= photos.size()) {
            return;
        }

        JYFLifePhotoBean photo = photos.get(currentIndex);
        // photoId is set to "4" on the bean before its file is sent; the upload itself is given
        // only the File built from the local path.
        photo.setPhotoId("4");

        if (fragment != null) {
            new PhotoUploadPresenter(this).uploadPhoto(this.fragment, new File(photo.getLocalPath()));
        } else if (activity != null) {
            new PhotoUploadPresenter(this).uploadPhoto(this.activity, new File(photo.getLocalPath()));
        }
    }

    @Override
    public void onPhotoLoaded(JYFLifePhotoBean photo) {
        if (currentIndex >= photos.size()) {
            return;
        }

        // 第一张上传成功后，将index==260的本地数据修改为1
        if (currentIndex == 0) {
            // The cached user's indexJson is parsed, changed and parsed back into the user before
            // being stored again; a JSONException is only printed and the batch carries on.
            JYFUser user = LoginCache.getCurrentUser();
            try {
                JSONObject object = new JSONObject(user.indexJson);
                object.put(String.valueOf(260), 1);
                user = UserJsonUtils.parseUserJson(user, object.toString());
                LoginCache.setCurrentUser(user);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // While maxPhotoOrder is still 0, any selectedIndex replaces it; after that only a larger
        // one does. Example: returns of 3, 2 and 5 leave it at 3, then 3, then 5.
        if (maxPhotoOrder == 0 || maxPhotoOrder < photo.selectedIndex) {
            maxPhotoOrder = photo.selectedIndex;
        }

        currentIndex += 1;

        // For a batch of three, the third success raises currentIndex to 3, which equals the size,
        // so the finish branch runs instead of another upload.
        if (currentIndex < photos.size()) {
            uploadNext();
        } else {

            if (fragment != null) {
                fragment.showToast("上传成功", 0);
            } else if (activity != null) {
                activity.showToast("上传成功", 0);
            }

            if (callback != null) {
                // The listener hears of the finished batch only here, after the toast and before
                // the dialog is hidden.
                callback.onCameraChosen();
            }

            hideLoading();
        }
    }

    @Override
    public void onEmpty() {
        hideLoading();
    }

    public interface PhotoSourceListener {
        void onCameraChosen();

        void onAlbumChosen();

        /** The batch's end under the names the command processor hears it by (its onCameraChosen hands on here). */
        default void onUploadSuccess() {
        }

        default void onUploadFailed() {
        }
    }

    private void showLoading() {
        if (fragment != null) {
            ((ABFragment) fragment).showLoadingDialog();
        } else if (activity != null) {
            ((ABActivity) activity).showLoadingDialog();
        }
    }

    private void hideLoading() {
        if (fragment != null) {
            ((ABFragment) fragment).dismissLoadingDialog();
        } else if (activity != null) {
            ((ABActivity) activity).dismissLoadingDialog();
        }
    }

}
