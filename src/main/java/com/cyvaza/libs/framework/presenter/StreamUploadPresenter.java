/*
 * Uploads a local file such as voice or video to a common upload endpoint and reports the returned
 * id and URL to an ErrorListener. Public overloads bind a fresh request to a Fragment or Activity,
 * choose srctype and msgtype codes, and call doUpload, which adds the file as "stream". Success
 * data flows through handleUploadResult into listener.onError(fid, url); every failure path calls
 * listener.onCancel, and all except onResultCode first show a toast on the stored host.
 */
package com.cyvaza.libs.framework.presenter;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.fragment.MageFragment;

import com.cyvaza.libs.framework.listener2.ErrorListener;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;

import syvelio.mage.utils.JsonUtil;

import java.io.File;

import org.json.JSONObject;

/**
 * Each upload call replaces the request, so one instance should run one upload at a time.
 */
public class StreamUploadPresenter {

    // srctype 取值
    public static final String SRC_TYPE_9 = "9";
    /**
     * The two-argument overloads send SRC_TYPE_12, with MSG_TYPE_6 for streams and MSG_TYPE_1 for
     * voice; the other codes are passed only through the four-argument overloads.
     */
    public static final String SRC_TYPE_12 = "12";
    public static final String SRC_TYPE_14 = "14";
    public static final String SRC_TYPE_19 = "19";
    // msgtype 取值
    public static final String MSG_TYPE_1 = "1";
    public static final String MSG_TYPE_6 = "6";

    // 请求
    private JYRequest request;
    // 监听
    private ErrorListener listener;
    // 显示消息的Fragment
    private Fragment fragment;
    // 显示消息的Activity
    private Activity activity;

    /**
     * A null listener is allowed; every callback checks it.
     */
    public StreamUploadPresenter(ErrorListener listener) {
        this.listener = listener;
    }

    /**
     * 上传文件
     *
     * @param fragment 用于显示消息的Fragment
     * @param local    文件的本地地址
     */
    public void uploadStream(Fragment fragment, String local, String srcType, String msgtype) {
        // The activity field is not cleared here, but showMessage checks fragment first, so the
        // fragment still wins.
        this.fragment = fragment;
        this.request = RequestFactory.uploadWithAgent().bind(fragment);
        doUpload(local, srcType, msgtype);
    }

    public void uploadStream(Activity activity, String local, String srcType, String msgtype) {
        this.activity = activity;
        // The fragment is cleared so showMessage falls through to this activity instead of a
        // fragment left by an earlier call.
        this.fragment = null;
        this.request = RequestFactory.uploadWithAgent().bind(activity);
        doUpload(local, srcType, msgtype);
    }

    public void uploadStream(Fragment fragment, String local) {
        this.fragment = fragment;
        this.request = RequestFactory.uploadWithAgent().bind(fragment);
        doUpload(local, SRC_TYPE_12, MSG_TYPE_6);
    }

    public void uploadStream(Activity activity, String local) {
        this.activity = activity;
        this.fragment = null;
        this.request = RequestFactory.uploadWithAgent().bind(activity);
        doUpload(local, SRC_TYPE_12, MSG_TYPE_6);
    }

    /**
     * 上传语音的专用方法
     *
     * @param fragment 发起请求的Fragment
     * @param local    语音的本地地址
     */
    public void uploadVoice(Fragment fragment, String local) {
        // uploadVoice sets neither host field, so showMessage uses whatever an earlier call
        // stored, or shows nothing on a fresh instance.
        this.request = RequestFactory.uploadWithAgent().bind(fragment);
        doUpload(local, SRC_TYPE_12, MSG_TYPE_1);
    }

    /**
     * 上传语音的专用方法
     *
     * @param activity 发起请求的Activity
     * @param local    语音的本地地址
     */
    public void uploadVoice(Activity activity, String local) {
        this.request = RequestFactory.uploadWithAgent().bind(activity);
        doUpload(local, SRC_TYPE_12, MSG_TYPE_1);
    }

    /**
     * 执行上传操作
     *
     * @param local 文件的本地地址
     */
    private void doUpload(String local, String srcType, String msgType) {

        // The file is opened from the local path and sent under "stream" together with the token
        // and both type codes.
        request.setDescription("上传语音独白、视频、封面")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Upload/common?")
                .addParam("token", String.valueOf(LoginCache.getTokenValue()))
                .addParam("srctype", srcType)
                .addParam("msgtype", msgType)
                .addFile("stream", new File(local))
                .withCallbackLogged(new ResponseCallback() {

                    @Override
                    public void onResultData(int errorCode, String errorMessage, JSONObject resultData, JSONObject targetUser) {

                        // 接口调用成功，上传成功
                        handleUploadResult(resultData);
                    }

                    @Override
                    public void onResultCode(int errorCode, String errorMessage, JSONObject resultInfo, int bannerType) {
                        // 不再提示，回调失败给listener
                        if (listener != null) {
                            // Result codes produce no toast; the listener is only told the upload
                            // ended.
                            listener.onCancel();
                        }
                    }

                    @Override
                    public void showToast(String message) {
                        showMessage(message);
                        // 回调失败给listener
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }

                    @Override
                    public void showError(String message) {
                        showMessage(message);
                        // 回调失败给listener
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }

                    @Override
                    public void showFailure(String message) {
                        showMessage(message);
                        // 回调失败给listener
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                });
    }

    /**
     * 显示错误信息
     *
     * @param message 要展示的内容
     */
    private void showMessage(String message) {
        // Casts require a fragment host to be a MageFragment and an activity host a MageActivity.
        if (fragment != null) {
            ((MageFragment) fragment).showToast(message, 0);
        } else if (activity != null) {
            ((MageActivity) activity).showToast(message, 0);
        }
    }

    /**
     * 处理上传成功的数据
     *
     * @param data 接口返回的数据
     */
    private void handleUploadResult(JSONObject data) {

        // fid and url are read from the response and delivered through the listener's onError
        // method, which serves as the success callback here.
        int fid = JsonUtil.getInt("fid", data);
        String url = JsonUtil.getString("url", data);

        // 如果有监听，则返回数据
        if (listener != null) {
            listener.onError(fid, url);
        }

    }
}
