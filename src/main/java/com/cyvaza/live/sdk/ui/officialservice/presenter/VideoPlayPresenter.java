package com.cyvaza.live.sdk.ui.officialservice.presenter;

import android.widget.Toast;

import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.live.sdk.base.ui.http.HttpClient;
import com.cyvaza.live.sdk.ui.framework.activity.BaseActivity;
import com.cyvaza.live.sdk.ui.livelist.callback.VideoLoadCallback;
import com.cyvaza.live.sdk.ui.officialservice.bean.VideoItem;

import org.json.JSONObject;

/**
 * Asks the live server for an official service video (hylive/api/official/video, named by us: "id",
 * and "order_source", where the page was opened from) and hands it to the page; a refusal is shown.
 */
public class VideoPlayPresenter {

    public void requestVideo(final BaseActivity activity, String videoId, String orderSource, final VideoLoadCallback callback) {
        HttpClient.create("hylive/api/official/video").bind(activity).setRequestDesc("官方服务视频")
                .addParam("id", videoId == null ? "" : videoId)
                .addParam("order_source", orderSource == null ? "" : orderSource)
                .send(new ResponseCallback() {
                    @Override
                    public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
                        if (data != null && !activity.isFinishing()) {
                            callback.onVideoLoaded(VideoItem.parse(data));
                        }
                    }

                    @Override
                    public void onFailure(int retCode, String msg, JSONObject response, int errCode) {
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
