/*
 * Records a short video with RecordLauncher, uploads it with VideoUploadRequest and then marks a
 * flag on the cached user. startRecording opens the recorder with MIN_RECORD_MS and MAX_RECORD_MS
 * as its limits. Its onAction builds a new bean from CacheManager's paths and the video's metadata
 * and passes it to uploadVideo. VideoUploadRequest is given this object as its ClickCallback.
 * onTextClick finishes with a toast, the listener's onRecordFinished, hiding the dialog and
 * setting key 302 in the user's indexJson, while onClick only hides the dialog.
 */
package com.cyvaza.lib.profile.upload;

import syvelio.app.base.activities.ABActivity;
import syvelio.app.base.fragments.ABFragment;
import syvelio.framework.activity.MageActivity;
import syvelio.framework.fragment.MageFragment;

import com.cyvaza.lib.profile.callback.ClickCallback;
import com.cyvaza.lib.profile.request.VideoUploadRequest;
import com.cyvaza.libs.framework.beans.JYFLifePhotoBean;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.util.UserJsonUtils;
import com.cyvaza.libs.framework.util.MediaMetadataUtil;
import com.cyvaza.libs.txvideo.record.cache.CacheManager;
import com.cyvaza.libs.txvideo.record.callback.RecordCallback;
import com.cyvaza.libs.txvideo.record.manager.RecordLauncher;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoUploader implements ClickCallback {
    /**
     * 录制的最小的时间
     */
    public final static int MIN_RECORD_MS = 1 * 1000;
    /**
     * 录制的最大的时间
     */
    public final static int MAX_RECORD_MS = 15 * 1000;
    /**
     * 上下文
     */
    private MageActivity activity;
    private MageFragment fragment;
    private VideoRecordListener callback;
    private JYFLifePhotoBean videoBean = new JYFLifePhotoBean();

    public VideoUploader(MageActivity activity, VideoRecordListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * The activity is read once here; startRecording always launches the recorder from this
     * activity, even when a fragment was given.
     */
    public VideoUploader(MageFragment fragment, VideoRecordListener callback) {
        this.fragment = fragment;
        this.activity = (MageActivity) this.fragment.getActivity();
        this.callback = callback;
    }

    /**
     * 开始录制视频
     */
    public void startRecording() {

        RecordLauncher.create()
                .setMaxTime(MAX_RECORD_MS)
                .setMinTime(MIN_RECORD_MS)
                .setShowEffect(false)
                .start(activity, new RecordCallback() {
                    @Override
                    public void onAction() {
                        // A new bean for each recording stops fields from an earlier one carrying
                        // over. The video path goes into auditStatus, the cover path into both
                        // largeUrl and localPath, and the recorder state into auditCode.
                        videoBean = new JYFLifePhotoBean();
                        videoBean.index = 2;
                        videoBean.auditStatus = CacheManager.getVideoPath();
                        videoBean.largeUrl = CacheManager.getCoverPath();
                        videoBean.localPath = CacheManager.getCoverPath();
                        videoBean.auditCode = CacheManager.getState();
                        String[] vedioInfo = MediaMetadataUtil.getVideoInfo(CacheManager.getVideoPath());
                        // The first two entries are copied only when the metadata has at least
                        // two; otherwise reviewTime and reviewMsg keep the new bean's defaults.
                        if (vedioInfo != null && vedioInfo.length >= 2) {
                            videoBean.reviewTime = vedioInfo[0];
                            videoBean.reviewMsg = vedioInfo[1];
                        }
                        videoBean.photoId = "4";
                        uploadVideo();
                    }
                });
    }

    /**
     * 开始上传视频，发起上传请求
     */
    private void uploadVideo() {
        VideoUploadRequest uploader = new VideoUploadRequest(this);
        // The fragment is used when present; with neither fragment nor activity the request object
        // is made but nothing is sent.
        if (fragment != null)
            uploader.uploadVideo(this.fragment, videoBean);
        else if (activity != null)
            uploader.uploadVideo(activity, videoBean);
    }

    @Override
    public void onTextClick(String text) {
        if (fragment != null) {
            fragment.showToast("上传成功", 0);
        } else if (activity != null) {
            activity.showToast("上传成功", 0);
        }

        if (callback != null) {
            callback.onRecordFinished();
        }
        hideLoading();
        // 成功之后，将index==302的本地数据修改为1
        JYFUser user = LoginCache.getCurrentUser();
        try {
            JSONObject object = new JSONObject(user.indexJson);
            object.put(String.valueOf(302), 1);
            user = UserJsonUtils.parseUserJson(user, object.toString());
            LoginCache.setCurrentUser(user);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick() {
        // Clears the dialog without notifying the listener.
        hideLoading();
    }

    public interface VideoRecordListener {
        void onRecordFinished();

        /** The end of a recording under the name some pages handle it by (their onRecordFinished hands on here). */
        default void onComplete() {
        }

        /** The upload's end under the name the command processor hears it by (its onRecordFinished hands on here). */
        default void onUploadSuccess() {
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
