package com.cyvaza.webbrowser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.content.pm.ActivityInfo;
import android.os.Vibrator;
import android.webkit.JavascriptInterface;

import syvelio.app.pay.PayLauncher;
import syvelio.app.pay.callback.PayResultListener;
import syvelio.mage.audio.AudioPlayer;
import syvelio.mage.audio.AudioRecorder;
import syvelio.mage.audio.listener.PlayListener;
import syvelio.mage.audio.listener.RecordListener;
import syvelio.app.share.listener.ShareListener;
import syvelio.framework.activity.permission.PermissionRequest;
import syvelio.framework.compress.CompressListener;
import syvelio.mage.log.Logger;

import com.cyvaza.framework.callback.LoginCallback;
import com.cyvaza.framework.config.ApiPaths;
import com.cyvaza.gallery.picker.GalleryPicker;
import com.cyvaza.libs.txvideo.gcloudvoice.VoiceListener;
import com.cyvaza.libs.framework.account.AccountUtils;
import com.cyvaza.libs.framework.constants.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * Desc: 网页的支付桥（JYPay：按订单号经应用的支付流程支付，把结果 1 成功、0 取消、-1 失败回传给网页的回调），
 * 以及各个JS桥投递到主线程执行的任务（作为内部类，由子类的各个桥类创建）。
 */
public class JY_JS_Pay extends JY_BrowserFile {

    /**
     * 通用上传：params 为 JSON，可带上传地址 url，其余键作为上传参数
     */
    public void commonUpload(int type, String path, String src, String params, syvelio.mage.http.UploadCallback callback) {
        JSONObject json;
        try {
            json = new JSONObject(params == null || params.isEmpty() ? "{}" : params);
        } catch (JSONException e) {
            json = new JSONObject();
        }
        String url = json.optString("url", ApiPaths.API_HOST + "chat_new/wireless_file_upload_common.php?");
        StringBuilder query = new StringBuilder();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!"url".equals(key)) {
                query.append(Uri.encode(key)).append('=').append(Uri.encode(json.optString(key))).append('&');
            }
        }
        if (query.length() > 0) {
            url += (url.indexOf('?') < 0 ? "?" : url.endsWith("?") || url.endsWith("&") ? "" : "&") + query;
        }
        uploadFileWithToken(type, url, src, path, callback);
    }

    /** 支付桥 */
    public class JYPay {
        @JavascriptInterface
        public void pay(String json) {
            final JSONObject params;
            try {
                params = new JSONObject(json);
            } catch (JSONException e) {
                return;
            }
            final String callback = params.optString("callback");
            webView.post(() -> PayLauncher.startPay(JY_JS_Pay.this, params.optString("order_id"), new PayResultListener() {
                @Override
                public void onPaySuccess() {
                    answer(callback, 1);
                }

                @Override
                public void onPayCancel() {
                    answer(callback, 0);
                }

                @Override
                public void onPayFail(String msg) {
                    answer(callback, -1);
                }

                @Override
                public void onClientNotInstalled(String msg) {
                    answer(callback, -1);
                }
            }));
        }

        private void answer(String callback, int state) {
            if (!callback.isEmpty()) {
                runScript("javascript:" + callback + "(" + state + ")");
            }
        }
    }

    /** 游戏桥：横屏 */
    class VisitorLoginClickListener implements Runnable {
        VisitorLoginClickListener(Object bridge) {
        }

        @Override
        public void run() {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /** 游戏桥：竖屏 */
    class EmptyRefreshClickListener implements Runnable {
        EmptyRefreshClickListener(Object bridge) {
        }

        @Override
        public void run() {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /** 游戏桥：网页回退，回退完毕则关闭页面 */
    class ScrollToTopRunnable implements Runnable {
        ScrollToTopRunnable(Object bridge) {
        }

        @Override
        public void run() {
            goBackOrClose();
        }
    }

    /** 游戏桥：震动 duration 毫秒 */
    class ShakeRunnable implements Runnable {
        private final long duration;

        ShakeRunnable(Object bridge, long duration) {
            this.duration = duration;
        }

        @Override
        public void run() {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(duration);
            }
        }
    }

    /** 图片桥：选择图片（相册，不可选gif） */
    class ChooseImageTask implements Runnable {
        ChooseImageTask(Object bridge) {
        }

        @Override
        public void run() {
            ((JY_JS_Image) JY_JS_Pay.this).pickImage();
        }
    }

    /** 图片桥：按来源选择图片，camera 为拍照，其余为相册 */
    class ChooseFromTask implements Runnable {
        private final String from;

        ChooseFromTask(Object bridge, String from) {
            this.from = from;
        }

        @Override
        public void run() {
            if ("camera".equals(from)) {
                ((JY_JS_Image) JY_JS_Pay.this).openCamera();
            } else {
                ((JY_JS_Image) JY_JS_Pay.this).pickImageFromGallery();
            }
        }
    }

    /** 上传完成后把服务器的回答交给网页的 callbackName 函数，失败时交给它空串 */
    class UploadAnswer extends com.cyvaza.framework.request.UploadResultCallback {
        private final String callbackName;

        UploadAnswer(String callbackName) {
            this.callbackName = callbackName;
        }

        @Override
        public void onSuccess(syvelio.mage.http.request.DownloadResult request, String content) {
            runScript("javascript:" + callbackName + "(" + JSONObject.quote(content) + ")");
        }

        @Override
        public void onError(int code, String message) {
            runScript("javascript:" + callbackName + "('')");
        }
    }

    class CommonUploadCallback extends UploadAnswer {
        CommonUploadCallback(Object bridge) {
            super("onCommonUploadImageEnd");
        }
    }

    class UploadWithSrcCallback extends UploadAnswer {
        UploadWithSrcCallback(Object bridge) {
            super("onUploadImageEnd");
        }
    }

    /** 图片桥：作为生活照上传 */
    class UploadLifePhotoTask implements Runnable {
        private final String path;

        UploadLifePhotoTask(Object bridge, String path, boolean showProgress) {
            this.path = path;
        }

        @Override
        public void run() {
            uploadFileWithToken(TYPE_IMAGE, ApiUrls.NAPI_HOST + "Api/Userinfo/uploadPhoto?type=life", "life", path,
                    new UploadAnswer("onUploadLifePhotoEnd"));
        }
    }

    /** 头像桥：把当前用户是否有头像告诉网页 */
    class AvatarCheckTask implements Runnable {
        AvatarCheckTask(Object bridge) {
        }

        @Override
        public void run() {
            String avatar = com.cyvaza.framework.cache.UserCache.getUser().avatar;
            runScript("javascript:onCheckAvatarEnd(" + (avatar == null || avatar.isEmpty() ? 0 : 1) + ")");
        }
    }

    /** 头像桥：选图裁剪后上传 */
    class AvatarUploadTask implements Runnable {
        AvatarUploadTask(Object bridge) {
        }

        @Override
        public void run() {
            ((JY_JS_Image) JY_JS_Pay.this).pickImageAndUpload();
        }
    }

    /** 语音桥：开始录音（录音结果由 JY_JS_Audio 的录音监听交给网页） */
    class StartRecordRunnable implements Runnable {
        StartRecordRunnable(Object bridge) {
        }

        @Override
        public void run() {
            AudioRecorder.getInstance().setListener(((JY_JS_Audio) JY_JS_Pay.this).recordListener).start(JY_JS_Pay.this);
        }
    }

    /** 语音桥：按时长开始录音（mode 目前只有一种） */
    class StartRecordWithArgsRunnable implements Runnable {
        private final int duration;

        StartRecordWithArgsRunnable(Object bridge, int mode, int duration) {
            this.duration = duration;
        }

        @Override
        public void run() {
            AudioRecorder.getInstance().setListener(((JY_JS_Audio) JY_JS_Pay.this).recordListener)
                    .setMaxDuration(duration * 1000).start(JY_JS_Pay.this);
        }
    }

    class StopRecordRunnable implements Runnable {
        StopRecordRunnable(Object bridge) {
        }

        @Override
        public void run() {
            AudioRecorder.getInstance().stop();
        }
    }

    class PlayVoiceRunnable implements Runnable {
        private final String path;

        PlayVoiceRunnable(Object bridge, String path) {
            this.path = path;
        }

        @Override
        public void run() {
            ((JY_JS_Audio) JY_JS_Pay.this).playAudioFile(path, new syvelio.mage.audio.callback.PlayCompletionCallback() {
                @Override
                public void onComplete() {
                    runScript("javascript:onPlayVoiceEnd()");
                }
            });
        }
    }

    class StopPlayVoiceRunnable implements Runnable {
        StopPlayVoiceRunnable(Object bridge) {
        }

        @Override
        public void run() {
            AudioPlayer.getInstance(JY_JS_Pay.this).stop();
        }
    }

    /** 语音桥：上传录音（is_private 为私密语音），结果交给网页 */
    class RoomListLoadListener implements Runnable {
        private final String path;
        private final String src;
        private final boolean isPrivate;

        RoomListLoadListener(Object bridge, String path, boolean isPrivate) {
            this(bridge, path, "", isPrivate);
        }

        RoomListLoadListener(Object bridge, String path, String src, boolean isPrivate) {
            this.path = path;
            this.src = src;
            this.isPrivate = isPrivate;
        }

        @Override
        public void run() {
            Logger.info(TAG, "upload voice " + path + " private=" + isPrivate);
            uploadFile(TYPE_AUDIO, src, path, new UploadAnswer("onUploadVoiceEnd"));
        }
    }

    class AdvertCloseClickListener extends RoomListLoadListener {
        AdvertCloseClickListener(Object bridge, String path, String src, boolean isPrivate) {
            super(bridge, path, src, isPrivate);
        }
    }

    /** 三方登录桥：网页中登录成功，通知应用登录完成（登录页据此关闭） */
    class YouleLoginTask implements Runnable {
        private final String userInfo;

        YouleLoginTask(Object bridge, String userInfo) {
            this.userInfo = userInfo;
        }

        @Override
        public void run() {
            EventBus.getDefault().post(userInfo, "com.cyvaza.re.action.login");
        }
    }

    /** 三方授权（新浪、微信）：授权服务不可用，告诉网页授权失败 */
    class SinaAuthTask implements Runnable {
        SinaAuthTask(Object bridge, String usegr) {
        }

        @Override
        public void run() {
            runScript("javascript:onThirdAuthEnd('')");
        }
    }

    class WechatAuthTask extends SinaAuthTask {
        WechatAuthTask(Object bridge, String usegr) {
            super(bridge, usegr);
        }
    }

    /** 图片上传（UploadTask）的结果交给网页 */
    class UploadCallback extends UploadAnswer {
        UploadCallback(Object page) {
            super("onUploadImageEnd");
        }
    }

    /** 选图结果：第一张图的路径交给网页（太大的先压缩） */
    class ChooseCallback implements GalleryPicker.Callback {
        ChooseCallback(Object page) {
        }

        @Override
        public void onPicked(List<String> paths) {
            if (!paths.isEmpty()) {
                ((JY_JS_Image) JY_JS_Pay.this).handleImagePath(paths.get(0));
            }
        }
    }

    class GalleryCallback extends ChooseCallback {
        GalleryCallback(Object page) {
            super(page);
        }
    }

    class PickCallback extends ChooseCallback {
        PickCallback(Object page) {
            super(page);
        }
    }

    /** 选图裁剪后作为头像上传 */
    class GalleryCallbackWithCrop implements GalleryPicker.Callback {
        GalleryCallbackWithCrop(Object page) {
        }

        @Override
        public void onPicked(List<String> paths) {
            if (!paths.isEmpty()) {
                uploadFileWithToken(TYPE_IMAGE, ApiUrls.NAPI_HOST + "Api/Userinfo/uploadPhoto?", "avatar", paths.get(0),
                        new UploadAnswer("onUploadAvatarEnd"));
            }
        }
    }

    /** 压缩完成后把压缩后的图片交给网页，压缩失败则交原图 */
    class CompressCallback implements CompressListener {
        private final String path;

        CompressCallback(Object page, String path) {
            this.path = path;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(File file) {
            runScript("javascript:onChooseImageEnd('" + file.getAbsolutePath() + "')");
        }

        @Override
        public void onError(Throwable e) {
            runScript("javascript:onChooseImageEnd('" + path + "')");
        }
    }

    /** 录音结束后把录音文件与时长交给网页 */
    class RecordListenerImpl extends RecordListener {
        RecordListenerImpl(Object page) {
        }

        @Override
        public void onRecordingFinished(String path, long durationMillis) {
            runScript("javascript:onRecordEnd('" + path + "'," + durationMillis / 1000 + ")");
        }
    }

    class PlayListenerImpl extends PlayListener {
        PlayListenerImpl(Object page) {
        }

        @Override
        public void onPlayComplete() {
            runScript("javascript:onPlayVoiceEnd()");
        }
    }

    class VoiceListenerImpl implements VoiceListener {
        VoiceListenerImpl(Object page) {
        }
    }

    class ShareListenerImpl implements ShareListener {
        ShareListenerImpl(Object page) {
        }
    }

    class LoginListenerImpl implements LoginCallback {
        LoginListenerImpl(Object page) {
        }
    }

    /** 拨打电话：有权限时直接拨打，否则打开拨号盘 */
    class RoomAdapterCallback extends PermissionRequest {
        private final String phone;

        RoomAdapterCallback(Object page, String[] permissions, String phone) {
            super(JY_JS_Pay.this, permissions);
            this.phone = phone;
        }

        @Override
        public void onPermissionGranted() {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
        }

        @Override
        public void onPermissionDenied() {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
        }
    }
}
