package com.cyvaza.adventure.presenter;

import android.app.Activity;

import com.cyvaza.adventure.bean.SeekRewardBean;
import com.cyvaza.adventure.callback.SeekRewardDetailView;
import com.cyvaza.framework.config.ApiPaths;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.libs.framework.cache.LoginCache;

import org.json.JSONException;
import org.json.JSONObject;

import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.request.DownloadResult;

/**
 * Loads another user's seek-reward task for its detail page (Api/Adventure/seekTaskDetail, named
 * by us): the owner, the title, the content (unlocked once the viewer paid) and the viewer's pay
 * and praise states.
 */
public class SeekRewardDetailLoader {

    public static final String DETAIL_URL = ApiPaths.BASE_URL + "Api/Adventure/seekTaskDetail";

    public <V extends Activity & SeekRewardDetailView> void load(final V view, String taskId, String clickAt) {
        DownloadHelper.create().bind(view).setUrl(DETAIL_URL).setRequestDesc("求打赏任务详情")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("taskid", taskId == null ? "" : taskId)
                .addParam("clickAt", clickAt == null ? "" : clickAt)
                .send(new ResponseCallback() {
                    @Override
                    public void onResponse(DownloadResult response, String responseText) {
                        try {
                            JSONObject result = new JSONObject(responseText);
                            if (result.optInt("retcode") != 1 || result.optJSONObject("data") == null) {
                                view.showFailureToast(result.optString("msg"));
                            } else {
                                view.onDetailLoaded(parse(result.getJSONObject("data")));
                            }
                        } catch (JSONException e) {
                            view.showFailureToast(e.getMessage());
                        }
                        view.onLoadFinished();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        view.showFailureToast(message);
                        view.onLoadFinished();
                    }
                });
    }

    static SeekRewardBean parse(JSONObject data) {
        SeekRewardBean bean = new SeekRewardBean();
        bean.uid = data.optString("uid");
        bean.avatar = data.optString("avatar");
        bean.avatarUrl = bean.avatar;
        bean.nickname = data.optString("nickname");
        bean.title = data.optString("title");
        bean.payState = data.optInt("payState");
        bean.niceState = data.optString("niceState");
        bean.mediaType = data.optString("mediaType");
        bean.audioLength = data.optString("audioLength", "0");
        bean.audioUrl = data.optString("audioUrl");
        bean.coverUrl = data.optString("coverUrl");
        bean.unlockState = data.optInt("unlockState");
        bean.imageUrls = AdventureListRequest.strings(data.optJSONArray("imageUrls"));
        bean.videoUrls = AdventureListRequest.strings(data.optJSONArray("videoUrls"));
        return bean;
    }
}
