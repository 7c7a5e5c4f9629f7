/*
 * Uploads one photo in two stream uploads, one after the other, then submits both results and
 * reports the outcome to an UploadListener. startUpload sends photo.largeUrl with stage "6". The
 * onError call that follows stores the returned id and path and sends photo.auditStatus with stage
 * "1"; the next onError stores that id and path and calls submitPhotoInfo. The stage string alone
 * tells onError which step just ended, so a task runs one upload at a time. onRetryError finishes
 * with success and the updated photo, onCancel with failure, and onRetry only clears the loading
 * dialog.
 */
package com.cyvaza.lib.profile.upload;

import syvelio.app.base.activities.ABActivity;

import com.cyvaza.lib.profile.callback.RetryView;
import com.cyvaza.lib.profile.request.VideoCertRequest;
import com.cyvaza.libs.framework.beans.JYFLifePhotoBean;
import com.cyvaza.libs.framework.listener2.ErrorListener;
import com.cyvaza.libs.framework.presenter.StreamUploadPresenter;

public class PhotoUploadTask implements RetryView, ErrorListener {
    /**
     * 当前要上传的照片
     */
    private JYFLifePhotoBean photo = new JYFLifePhotoBean();
    /**
     * 上下文
     */
    private ABActivity activity;
    /**
     * 回调
     */
    private UploadListener callback;
    /**
     * 第一步上传完成后的id
     */
    private int firstUploadId;
    /**
     * 第二步上传完成后的id
     */
    private int secondUploadId;
    /**
     * 是否作为主照片上传，如果为true，表示要上传为主照片
     */
    private boolean asMainPhoto;
    /**
     * 标记上传阶段，分两步进行，stage表示当前处于哪一个阶段
     * stage==6表示正在进行第一步上传
     * stage==1表示正在进行第二步上传
     */
    private String stage;

    /**
     * The caller's photo replaces the default bean and is filled in place as the stages finish, so
     * the caller's own object sees the returned paths and thumbUrl.
     */
    public PhotoUploadTask(ABActivity activity, JYFLifePhotoBean photo, boolean asMainPhoto, UploadListener callback) {
        this.activity = activity;
        this.photo = photo;
        this.callback = callback;
        this.asMainPhoto = asMainPhoto;
    }

    public void startUpload() {
        showLoading();
        uploadOriginal(photo.largeUrl);
    }

    private void uploadOriginal(String largeUrl) {
        showLoading();
        this.stage = "6";
        // With no activity no request starts, so neither listener method is ever called.
        if (activity != null)
            new StreamUploadPresenter(this).uploadStream(activity, largeUrl, "14", stage);
    }

    private void uploadThumbnail(String path) {
        this.stage = "1";
        new StreamUploadPresenter(this).uploadStream(activity, path, "14", stage);
    }

    @Override
    public void onError(int id, String compressPath) {
        // Any stage value other than "6" or "1" makes this call do nothing.
        if ("6".equals(stage)) {
            firstUploadId = id;
            // 记录第一步上传返回的地址
            photo.localPath = compressPath;
            // 进行第二步上传
            uploadThumbnail(photo.auditStatus);
        } else if ("1".equals(stage)) {
            secondUploadId = id;
            // 记录第二步上传返回的地址
            photo.auditStatus = compressPath;
            submitPhotoInfo();
        }

    }

    @Override
    public void onCancel() {
        hideLoading();
        if (callback != null) {
            callback.onUploadFailed();
        }
    }

    /**
     * 提交两步上传的结果
     */
    private void submitPhotoInfo() {
        // The second-stage id is passed before the first-stage id, and asMainPhoto turns into 1 or
        // 0.
        new VideoCertRequest(this).saveCertVideo(activity, secondUploadId, firstUploadId, photo.auditCode, asMainPhoto ? 1 : 0);
    }

    @Override
    public void onRetryError(String thumbUrl) {
        hideLoading();
        photo.thumbUrl = thumbUrl;
        if (callback != null) {
            callback.onUploadSucceeded(photo);
        }
    }

    @Override
    public void onRetry() {
        hideLoading();
    }

    /**
     * 图片上传回调
     */
    public interface UploadListener {
        /**
         * 上传成功
         *
         * @param photo 返回刚刚上传的照片
         */
        void onUploadSucceeded(JYFLifePhotoBean photo);

        /**
         * 上传失败
         */
        void onUploadFailed();

    }

    private void showLoading() {
        if (activity != null)
            activity.showLoadingDialog();
    }

    private void hideLoading() {
        if (activity != null)
            activity.dismissLoadingDialog();
    }
}
