/*
 * Lets page script record, upload, play and stop voice clips, with outcomes sent back as EventBus
 * events rather than return values. startRecord first asks for microphone and storage permissions
 * through RecordPermissionCallback. stopRecord turns the page's elapsed-time check into either an
 * onJYException map or an onVoiceRecordEnd path.
 */
package com.cyvaza.re.ui.activity;

import android.Manifest;
import android.webkit.JavascriptInterface;

import com.anthonycr.grant.PermissionsManager;
import com.cyvaza.j_libs.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * 录音
 */
public class BaseWebActivity$JYVoice {
    final BaseWebActivity activity;

    public BaseWebActivity$JYVoice(final BaseWebActivity baseWebActivity) {
        this.activity = baseWebActivity;
    }

    /**
     * 开始录音
     */
    @JavascriptInterface
    public void startRecord() {
        LogUtil.log("Coder", "JYVoice.startRecord");
        PermissionsManager.getInstance()
                .requestPermissionsIfNecessaryForResult(this.activity,
                        new String[]{
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new RecordPermissionCallback(this));
    }

    /**
     * 停止录音
     */
    @JavascriptInterface
    public void stopRecord() {
        LogUtil.log("Coder", "JYVoice.stopRecord");
        final int code = activity.stopRecord();

        // BaseWebActivity.stopRecord returns 1000 when under 1000 ms passed since startRecord, and
        // -1 otherwise. For example, stopping 600 ms in posts error 1000, while stopping 2500 ms
        // in posts voicePath.
        switch (code) {
            case 1000:
                Map<String, Object> parms = new HashMap<String, Object>();
                parms.put("errorCode", 1000);
                parms.put("errorMsg", "录音时间过短");
                EventBus.getDefault().post(parms, "onJYException");
                break;
            default:
                // voicePath is whatever path the page set last. That is normally the startRecord
                // file, but onActivityResult also writes chosen image paths into it.
                EventBus.getDefault().post(activity.voicePath, "onVoiceRecordEnd");
                break;
        }
    }

    /**
     * 上传一个指定路径的语音文件
     *
     * @param path     语音文件绝对路径
     */
    @JavascriptInterface
    public void uploadVoice(String path, boolean isSecret) {
        LogUtil.log("Coder", "JYVoice.uploadVoice");
        LogUtil.log("Coder", "JYVoice.uploadVoice.path=" + path);
        // 1 is the msgtype value sent for voice uploads. isSecret is not passed on.
        activity.uploadVoiceFile(1, path, new JsVoiceUploadCallback(this));
    }

    /**
     * 播放语音
     *
     * @param localVoicePath 本地语音文件路径
     */
    @JavascriptInterface
    public void playVoice(final String localVoicePath) {
        LogUtil.log("Coder", "JYVoice.playVoice");
        activity.playVoiceFile(localVoicePath, new PlaybackEventCallback(this));
    }

    /**
     * 停止播放语音
     */
    @JavascriptInterface
    public void stopPlayVoice() {
        LogUtil.log("Coder", "JYVoice.stopPlayVoice");
        activity.stopPlayVoice();
    }
}
