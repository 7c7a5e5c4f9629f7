/*
 * Handles the voice monologue in two separate calls. uploadVoiceNote posts the audio file as an
 * upload and passes the returned url to the callback. saveVoiceNote posts a fid with a duration
 * and a fixed status of 1 and passes back the returned fid. Both bind to a Fragment, drive the
 * ProfileLoadView's loading indicator from request start to finish, and send framework toasts to
 * the Fragment as a MageFragment. Both deliver their result string through the callback's
 * showError method. The caller decides how the two calls are chained.
 */
package com.cyvaza.lib.profile.request;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import syvelio.framework.fragment.MageFragment;

import com.cyvaza.lib.profile.callback.ProfileLoadView;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import syvelio.mage.http.beans.DownloadResult;
import syvelio.mage.json.JsonUtil;

import java.io.File;

import org.json.JSONObject;

public class NotesVoiceRequest {
    /**
     * Must be non-null, because every handler below calls it without a check.
     */
    private ProfileLoadView callback;

    public NotesVoiceRequest(ProfileLoadView callback) {
        this.callback = callback;
    }

    /**
     * 保存语音独白
     *
     * @param fid       资料图片ID
     * @param audiotime 音频时长
     */
    public void saveVoiceNote(Fragment fragment, int fid, String audiotime) {
        // fid is sent as decimal text and status as the constant 1; the token is read when the
        // request is built.
        RequestFactory.postWithAgent()
                .bindFragment(fragment)
                .setDebugTag("保存语音独白接口")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Userinfo/saveNotesVoice?")
                .addParam("fid", String.valueOf(fid))
                .addParam("time", audiotime)
                .addParam("status", "1")
                .addParam("token", LoginCache.getTokenValue())
                .send(new ResponseCallback() {
                    @Override
                    public void onRequestStart(DownloadResult downloadResult) {
                        super.onRequestStart(downloadResult);
                        callback.needShowLoading();
                    }

                    @Override
                    public void onRequestFinish() {
                        super.onRequestFinish();
                        callback.needDismissLoading();
                    }

                    @Override
                    public void onResultData(int resultCode, String resultMsg, JSONObject resultData, JSONObject response) {
                        //图片id
                        String fidString = JsonUtil.getString("fid", resultData);

                        // resultCode is not checked, so any result delivered here reaches
                        // showError with whatever JsonUtil.getString returns for fid.
                        callback.showError(fidString);
                    }

                    @Override
                    public void onResultCode(int resultCode, String resultMsg, JSONObject resultData, int rank) {

                    }

                    @Override
                    public void showToast(String string) {
                        if (fragment != null) {
                            ((MageFragment) fragment).showToast(string, Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void showError(String string) {

                    }

                    @Override
                    public void showFailure(String string) {

                    }

                });
    }

    /**
     * 上传语音独白（音频文件）
     *
     * @param path 音频文件路径
     * @param time 音频时长
     */
    public void uploadVoiceNote(Fragment fragment, String path, String time) {
        // The file is sent under the part name stream. new File only wraps the path and does not
        // check that the file exists.
        RequestFactory.uploadWithAgent()
                .bindFragment(fragment)
                .setDebugTag("个人资料页语音独白上传保存接口")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Userinfo/uploadNotesVoice?")
                .addParam("time", time)
                .addParam("token", LoginCache.getTokenValue())
                .addFile("stream", new File(path))
                .send(new ResponseCallback() {
                    @Override
                    public void onRequestStart(DownloadResult downloadResult) {
                        super.onRequestStart(downloadResult);
                        callback.needShowLoading();
                    }

                    @Override
                    public void onRequestFinish() {
                        super.onRequestFinish();
                        callback.needDismissLoading();
                    }

                    @Override
                    public void onResultData(int resultCode, String resultMsg, JSONObject resultData, JSONObject response) {
                        // The returned url goes to showError below, and resultCode is not checked.
                        String url = JsonUtil.getString("url", resultData);
                        //上传语音的url
                        callback.showError(url);
                    }

                    @Override
                    public void onResultCode(int resultCode, String resultMsg, JSONObject resultData, int rank) {

                    }

                    @Override
                    public void showToast(String string) {
                        if (fragment != null) {
                            ((MageFragment) fragment).showToast(string, Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void showError(String string) {

                    }

                    @Override
                    public void showFailure(String string) {

                    }

                });
    }
}
