/*
 * Fetches one video post's detail from the server by its trends id and reports the outcome to the
 * host. On success the parsed bean goes into a Bundle under "data" and is sent with
 * EVENT_DETAIL_LOADED. On a result error code or a request error, a short message is shown and
 * EVENT_DETAIL_FAILED is sent with no Bundle. The class has no view and does nothing in bindVideo.
 */
package com.cyvaza.libs.txvideo.shortvideo.colleague;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import syvelio.framework.activity.MageActivity;

import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.txvideo.shortvideo.base.VideoHost;
import com.cyvaza.libs.txvideo.shortvideo.base.VideoPresenter;
import com.cyvaza.libs.txvideo.shortvideo.bean.JYLDynamicVideoBean;
import com.cyvaza.libs.txvideo.shortvideo.bean.VideoBeanParser;

import org.json.JSONObject;

public class VideoDetailLoader extends VideoPresenter {
    MageActivity activity;

    public VideoDetailLoader(VideoHost host, MageActivity ac) {
        super(host);
        activity = ac;
    }

    public void loadDetail(String trendsId) {
        // The request carries the login token, the session key as uid and the device parameters;
        // the empty-string prefix turns the session key into text. withCallbackLogged receives the
        // result.
        RequestFactory.postWithAgent()
                .setTag("获取缘分圈视频详情")
                .withCallback(activity)
                .setUrl(ApiUrls.API_HOST + "app.php?")
                .addParam("action", "fateshipother")
                .addParam("fun", "newtrends")

                .addParam("token", LoginCache.getTokenValue())
                .addParam("uid", "" + LoginCache.getSessionKey())
                .addParam("trends_id", trendsId)
                .addDeviceParams()
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int actionCode, String message, JSONObject resultObject, JSONObject source) {
                        JYLDynamicVideoBean video = VideoBeanParser.parseVideo(resultObject);
                        Bundle bundle = new Bundle();
                        // putSerializable requires JYLDynamicVideoBean to be Serializable; the
                        // host reads the bean back under "data".
                        bundle.putSerializable("data", video);
                        host.onEvent(VideoHost.EVENT_DETAIL_LOADED, bundle);
                    }

                    @Override
                    public void onResultCode(int errorCode, String message, JSONObject resultObject, int responseCode) {
                        onLoadError(errorCode, message);
                    }

                    @Override
                    public void handleError(int errorCode, String message) {
                        // The base handling runs first, then the same failure path used for a bad
                        // result code.
                        super.handleError(errorCode, message);
                        onLoadError(errorCode, message);
                    }

                    @Override
                    public void showError(String msg) {
                    }

                    @Override
                    public void showToast(String toast) {
                    }

                    @Override
                    public void showFailure(String msg) {
                    }
                });
    }

    private void onLoadError(int errorCode, String message) {
        activity.showMessage(message, Toast.LENGTH_SHORT);
        host.onEvent(VideoHost.EVENT_DETAIL_FAILED, null);
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void bindVideo(JYLDynamicVideoBean video) {

    }
}
