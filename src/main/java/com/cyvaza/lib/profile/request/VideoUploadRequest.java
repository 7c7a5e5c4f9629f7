/*
 * Uploads a profile video, an image file and their parameters, all taken from a JYFLifePhotoBean,
 * as one upload request bound to a Fragment or an Activity. Each overload stores its host and
 * builds the request. requestUpload then adds the description, URL, parameters and both files and
 * sends. A loading indicator runs from request start to end, and success hands the returned vid to
 * the ClickCallback's onTextClick. Failure and error messages become toasts on the stored host.
 */
package com.cyvaza.lib.profile.request;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.fragment.MageFragment;
import syvelio.mage.network.request.DownloadResult;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.store.loading.MageLoading;

import com.cyvaza.lib.profile.callback.ClickCallback;
import com.cyvaza.libs.framework.beans.JYFLifePhotoBean;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;

import java.io.File;

import org.json.JSONObject;

/**
 * 视频上传
 */
public class VideoUploadRequest {

    /**
     * Replaced on each upload call; requestUpload must run right after, because it reads this
     * field.
     */
    private JYRequest request;
    private Activity activity;
    /**
     * Neither host is ever cleared. onRequestStart checks activity first and showToast checks
     * fragment first, so an instance used with both kinds of host splits the indicator and the
     * toasts between them.
     */
    private Fragment fragment;
    private ClickCallback listener;

    public VideoUploadRequest(ClickCallback listener) {
        this.listener = listener;
    }

    /**
     * 上传视频
     */
    public void uploadVideo(Fragment fragment, JYFLifePhotoBean lifePhotoBean) {

        // 赋值
        this.fragment = fragment;

        // 创建请求
        request = RequestFactory.uploadWithAgent().bind(fragment);

        // 请求参数
        requestUpload(lifePhotoBean);
    }

    /**
     * 上传视频
     */
    public void uploadVideo(Activity activity, JYFLifePhotoBean lifePhotoBean) {

        // 赋值
        this.activity = activity;

        // 创建请求
        request = RequestFactory.uploadWithAgent().bind(activity);

        // 请求参数
        requestUpload(lifePhotoBean);
    }

    /**
     * 开始请求
     */
    private void requestUpload(JYFLifePhotoBean lifePhotoBean) {
        // The bean's getters feed the request as written: time from getAuditCode, vidw from
        // getReviewTime and vidh from getReviewMsg. The video file path comes from getAuditStatus
        // and the image path from getLocalPath, so changing those bean fields changes what is
        // uploaded.
        request.setRequestDesc("个人资料页视频上传和保存")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Userinfo/uploadVideo?")
                .addParam("time", String.valueOf(lifePhotoBean.getAuditCode()))
                .addParam("vidw", lifePhotoBean.getReviewTime())
                .addParam("vidh", lifePhotoBean.getReviewMsg())
                .addParam("token", LoginCache.getTokenValue())
                .addFile("streamVideo", new File(lifePhotoBean.getAuditStatus()))
                .addFile("streamImage", new File(lifePhotoBean.getLocalPath()))
                .send(new ResponseCallback() {

                    @Override
                    public void onRequestStart(DownloadResult result) {
                        super.onRequestStart(result);
                        if (activity != null) {
                            // The activity must be a FragmentActivity for this cast.
                            MageLoading.getInstance().show((FragmentActivity) activity);
                        } else if (fragment != null) {
                            MageLoading.getInstance().show(fragment.getActivity());
                        }
                    }

                    @Override
                    public void onRequestEnd() {
                        super.onRequestEnd();
                        MageLoading.getInstance().dismiss();
                    }

                    // Data error and status error stay silent; onFailure and onError tell the
                    // user.
                    @Override
                    public void onFailure(int result_code, String result_msg, JSONObject json, int error_from) {
                        showToast(result_msg);
                    }

                    // The video id is read from the json argument rather than data, and is passed
                    // on as the clicked text.
                    @Override
                    public void onSuccess(int result_code, String result_msg, JSONObject json, JSONObject data) {

                        // 取出服务器返回的视频ID
                        String vidId = JsonUtil.getString("vid", json);

                        // 通知UI层上传成功
                        listener.onTextClick(vidId);
                    }

                    @Override
                    public void onDataError(String str) {

                    }

                    @Override
                    public void onStatusError(String status_code) {

                    }

                    @Override
                    public void onError(String str) {
                        showToast(str);
                    }
                });
    }

    private void showToast(String str) {
        // Hosts must be a MageFragment or MageActivity or the cast throws; with neither stored,
        // the toast is dropped.
        if (fragment != null) {
            ((MageFragment) fragment).showToast(str, 0);
        } else if (activity != null) {
            ((MageActivity) activity).showToast(str, 0);
        }
    }
}
