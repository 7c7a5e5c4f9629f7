/*
 * Lets the user pick life photos, uploads them one at a time, then fetches a score text and saves
 * a description for the batch. chooseFromAlbum opens a chooser. Its camera path goes through
 * pickPhotos, which resets the batch state and starts uploadNext, while its album path only
 * configures and launches the shared media selector. Each successful upload arrives in
 * onPhotoLoaded, which records the photo's ids and inserts it at the top of the album, then either
 * uploads the next index or calls finishUpload. finishUpload requests the score text, onUpload
 * shows PhotoIntroDialog, its save runs startUpload, and onMessage closes the dialog.
 * currentIndex, maxSort and both JSON arrays are shared along this chain.
 */
package com.cyvaza.lib.profile.upload;

import android.app.AlertDialog;

import syvelio.app.base.fragments.ABFragment;
import syvelio.framework.activity.MageActivity;
import syvelio.framework.fragment.MageFragment;
import syvelio.mage.log.Logger;
import syvelio.mage.media.beans.MediaElement;

import com.cyvaza.cmn.media.MediaPickerLauncher;
import com.cyvaza.cmn.media.selector.MediaSelectorConfig;
import com.cyvaza.lib.profile.callback.ActionCallback;
import com.cyvaza.lib.profile.callback.MessageCallback;
import com.cyvaza.lib.profile.data.LifePhotoData;
import com.cyvaza.lib.profile.dialog.PhotoIntroDialog;
import com.cyvaza.lib.profile.fragment.MyAlbumFragment;
import com.cyvaza.lib.profile.request.LifeDescRequest;
import com.cyvaza.lib.profile.request.PhotoPercentageRequest;
import com.cyvaza.libs.file.chooser.MediaPickCallback;
import com.cyvaza.libs.file.chooser.MediaPickerConfig;
import com.cyvaza.libs.file.chooser.options.crop.CropCallback;
import com.cyvaza.libs.file.chooser.options.crop.CropOptions;
import com.cyvaza.libs.file.chooser.options.compress.CompressCallback;
import com.cyvaza.libs.file.chooser.options.compress.CompressOptions;
import com.cyvaza.libs.file.chooser.options.album.AlbumCallback;
import com.cyvaza.libs.file.chooser.options.album.AlbumOptions;
import com.cyvaza.libs.file.chooser.dialog.ChooserDialog;
import com.cyvaza.libs.framework.beans.JYFLifePhotoBean;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.listener2.PhotoListener;
import com.cyvaza.libs.framework.presenter.PhotoUploadPresenter;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.framework.util.UserJsonUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生活照上传封装
 */

public class PhotoUploader implements MessageCallback, ActionCallback, PhotoListener {
    /**
     * 当前页面的Fragment
     */
    private MageFragment fragment;
    /**
     * 发布图片弹窗
     */
    private AlertDialog dialog;
    /**
     * 图片集合
     */
    private ArrayList<JYFLifePhotoBean> photos;
    /**
     * 相册集合
     */
    private LifePhotoData album;
    /**
     * 图片id数组
     */
    private JSONArray pictureIds = new JSONArray();
    /**
     * url数组
     */
    private JSONArray pictureUrls = new JSONArray();
    /**
     * 提交的位置
     */
    private int maxSort;
    /**
     * 上传图片的index
     */
    private int currentIndex = 0;

    /**
     * 构造函数
     * @param f，调用此上传类的Fragment
     * @param album，调用此上传类的页面当前展示的album对象
     */
    public PhotoUploader(MageFragment f, LifePhotoData album) {
        // This constructor leaves photos null; chooseFromAlbum creates it, so call that before
        // uploadNext.
        this.fragment = f;
        this.album = album;
    }

    /**
     * 构造函数
     * @param f，调用此上传类的Fragment
     * @param album，调用此上传类的页面当前展示的album对象
     * @param photos，调用此上传方法的photos对象
     */
    public PhotoUploader(MageFragment f, LifePhotoData album, ArrayList<JYFLifePhotoBean> photos) {
        this.fragment = f;
        this.album = album;
        // Copies the given items into a new list, so later adds or removes on the caller's list do
        // not change this batch.
        this.photos = new ArrayList<>();
        this.photos.addAll(photos);
    }

    /**
     * 弹出上传照片方式的选择框
     */
    public void chooseFromAlbum() {
        // A fresh list each time the chooser opens; any list given to the constructor is replaced.
        photos = new ArrayList<>();
        new ChooserDialog(fragment.getActivity(),
                "上传照片",
                new ChooserDialog.ChooserListener() {
                    @Override
                    public void onCameraClick() {
                        SpmReporter.reportCustomEvent(fragment.
                                getActivity(),
                                "24.312",
                                "主态页相册tab-上传照片点击拍照",
                                "");
                        pickPhotos();
                    }

                    @Override
                    public void onAlbumClick() {
                        SpmReporter.reportCustomEvent(fragment.
                                getActivity(),
                                "24.311",
                                "主态页相册tab-上传照片点击相册",
                                "");
                        // Writes into the shared MediaSelectorConfig instance, so these settings
                        // stay for later launches; this path does not call uploadNext.
                        MediaSelectorConfig config = MediaSelectorConfig.getInstance();
                        config.setMediaType(2, new String[0]);
                        config.maxSelectCount = 9;
                        config.showCamera = true;
                        config.enablePreview = true;
                        config.minCompressSize = 100;

                        MediaPickerLauncher.launch(fragment);
                    }
                })
                .show();
    }

    /**
     * 启动图片选择器
     */
    private void pickPhotos() {
        MageActivity context = null;

        if (fragment != null) {
            context = (MageActivity) fragment.getActivity();
        }

        // Without a fragment or an attached MageActivity, no picker is opened.
        if (context == null) {
            return;
        }

        MediaPickerConfig.createForGallery()
                .configAlbum(new AlbumCallback() {
                    @Override
                    public void accept(AlbumOptions options) {
                        // Allows up to 9 images, each limited to 500 by 500.
                        options.setMaxCount(9).setMaxWidth(500).setMaxHeight(500);
                    }
                })
                .configCrop(new CropCallback() {
                    @Override
                    public void accept(CropOptions options) {
                        options.setEnabled(false);
                    }
                })
                .configCompress(new CompressCallback() {
                    @Override
                    public void accept(CompressOptions options) {
                        options.setEnabled(false);
                    }
                })
                .requestCameraPermission(context, new MediaPickCallback() {
                    @Override
                    public void onCancel() {
                        Logger.log("Picker", "onCancel()");
                    }

                    @Override
                    public void onResult(ArrayList<MediaElement> medias) {
                        // A null or empty result leaves the previous batch state untouched.
                        if (medias == null || medias.size() <= 0) {
                            return;
                        }
                        Logger.log("Picker", "onResult()," + "共选择 " + medias.size() + " 张");
                        // All batch state is reset before the new photos are queued, so a second
                        // pick starts at index 0 with empty id arrays.
                        photos.clear();
                        currentIndex = 0;
                        maxSort = 0;
                        pictureIds = new JSONArray();
                        pictureUrls = new JSONArray();
                        for (MediaElement bean : medias) {
                            JYFLifePhotoBean photo = new JYFLifePhotoBean();
                            photo.localPath = bean.getPath();
                            photo.previewPath = bean.getPath();
                            photo.sourceType = 1;
                            photos.add(photo);
                        }
                        uploadNext();
                    }

                    @Override
                    public void onPermissionResult(String[] perms) {
                        Logger.log("Picker", "onPermissionDenied() 权限被拒绝");
                    }
                });
    }

    /**
     * 上传下一张图片
     */
    public void uploadNext() {
        // Each call uploads only photos[currentIndex]; the index is advanced in onPhotoLoaded, not
        // here.
        showLoading();
        if (currentIndex >= photos.size()) {
            return;
        }

        JYFLifePhotoBean photo = photos.get(currentIndex);
        photo.setPhotoId("4");
        new PhotoUploadPresenter(this).uploadPhoto(fragment, new File(photo.getLocalPath()));
    }

    /**
     * 图片上传成功回调
     */
    @Override
    public void onPhotoLoaded(JYFLifePhotoBean photo) {
        // Ignores a callback that arrives once the whole batch has been processed.
        if (currentIndex >= photos.size()) {
            return;
        }


        // Only the first photo of a batch updates the cached user: key "260" is set to 1 in its
        // raw JSON, then the user is re-parsed and stored again. A JSONException leaves the cached
        // user unchanged.
        if (currentIndex == 0) {
            JYFUser currentUser = LoginCache.getCurrentUser();
            JSONObject json;
            try {
                json = new JSONObject(currentUser.rawJson);
                json.put(String.valueOf(260), 1);
                LoginCache.setCurrentUser(UserJsonUtils
                        .parseUserJson(currentUser, json.toString()));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

        // Keeps the largest selectedIndex; e.g. 3, 1, 5 give 3, 3, 5. The == 0 test lets the first
        // value, even a negative one, replace the reset 0.
        if (maxSort == 0 || maxSort < photo.selectedIndex) {
            maxSort = photo.selectedIndex;
        }

        // thumbUrl goes into pictureIds and cacheKey into pictureUrls; both grow in upload order
        // and are sent together by startUpload.
        pictureIds.put(photo.thumbUrl);
        pictureUrls.put(photo.cacheKey);

        // An empty album is reset by the fragment before the first insert; these casts need the
        // fragment to be a MyAlbumFragment.
        if (album.getItemCount() == 0) {
            ((MyAlbumFragment) fragment).resetAlbum();
        }

        // Inserting at 0 puts each new photo on top, so uploads A, B, C show as C, B, A.
        album.insertItem(0, photo);
        ((MyAlbumFragment) fragment).getAdapter().notifyDataSetChanged();

        // With 3 photos, index 2 becomes 3 here, and finishUpload runs instead of another upload.
        currentIndex++;
        if (currentIndex < photos.size()) {
            uploadNext();
        } else {
            finishUpload();
        }
    }

    /**
     * 上传失败回调
     */
    @Override
    public void onEmpty() {
        // A failed upload only hides loading; currentIndex is not advanced and no further photo is
        // sent.
        dismissLoading();
    }

    /**
     * 完成上传
     */
    public void finishUpload() {
        // The score request is keyed by maxSort as text.
        new PhotoPercentageRequest(this).requestScore(fragment,
                String.valueOf(maxSort));
    }

    /**
     * 请求上传接口文案回调
     */
    @Override
    public void onUpload(String percent, String content) {
        dismissLoading();

        // The dialog shows maxSort and the returned content; percent is not used.
        new PhotoIntroDialog(fragment.getActivity(),
                new PhotoIntroDialog.PhotoIntroListener() {
                    @Override
                    public void onSave(PhotoIntroDialog photoIntroDialog,
                                       String content,
                                       int score) {
                        // Kept so onMessage can close the dialog once saving succeeds.
                        dialog = photoIntroDialog;
                        startUpload(content, score);
                    }

                    @Override
                    public void onCancel(PhotoIntroDialog photoIntroDialog) {
                        // Closing without saving leaves both arrays as they are until the next
                        // pick resets them.
                        photoIntroDialog.dismiss();
                    }
                },
                String.valueOf(maxSort), content).show();
    }

    /**
     * 请求上传接口文案失败回调
     */
    @Override
    public void onRequestFailed() {
        dismissLoading();
    }

    @Override
    public void onCancel2() {
        // A cancel is treated exactly like a failed request.
        onRequestFailed();
    }

    /**
     * 上传文案
     */
    private void startUpload(String content, int score) {
        showLoading();
        // Both arrays are sent as JSON text, e.g. ["a","b"].
        new LifeDescRequest(this)
                .saveLifeDesc(fragment, pictureIds.toString(),
                        content, score, pictureUrls.toString());
    }

    /**
     * 上传文案成功回调
     */
    @Override
    public void onMessage(String msg) {
        dismissLoading();
        fragment.showToast(msg, 0);
        // dialog is assigned in onSave before startUpload runs, so it is set on this path.
        dialog.dismiss();
    }

    /**
     * 展示加载loading
     */
    private void showLoading() {
        // The cast needs the MageFragment to also be an ABFragment.
        if (fragment != null) {
            ((ABFragment) fragment).showLoading();
        }
    }

    /**
     * 关闭加载loading
     */
    private void dismissLoading() {
        if (fragment != null) {
            ((ABFragment) fragment).dismissLoading();
        }
    }
}
