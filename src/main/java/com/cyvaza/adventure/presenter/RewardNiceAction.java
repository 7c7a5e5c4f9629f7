package com.cyvaza.adventure.presenter;

import android.app.Activity;

import com.cyvaza.adventure.callback.RewardActionListener;
import com.cyvaza.framework.config.ApiPaths;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.libs.framework.cache.LoginCache;

import org.json.JSONException;
import org.json.JSONObject;

import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.request.DownloadResult;

/**
 * Praises a seek-reward task one has rewarded (Api/Adventure/seekPraise, named by us): the
 * server's text as success or error.
 */
public class RewardNiceAction {

    public static final String PRAISE_URL = ApiPaths.BASE_URL + "Api/Adventure/seekPraise";

    public <V extends Activity & RewardActionListener> void praise(final V view, String taskId) {
        view.needShowProgress();
        DownloadHelper.create().bind(view).setUrl(PRAISE_URL).setRequestDesc("点赞求打赏任务")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("taskid", taskId == null ? "" : taskId)
                .send(new ResponseCallback() {
                    @Override
                    public void onResponse(DownloadResult response, String responseText) {
                        view.needDismissProgress();
                        try {
                            JSONObject result = new JSONObject(responseText);
                            if (result.optInt("retcode") == 1) {
                                view.showSuccessToast(result.optString("msg"));
                            } else {
                                view.showErrorToast(result.optString("msg"));
                            }
                        } catch (JSONException e) {
                            view.showErrorToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        view.needDismissProgress();
                        view.showErrorToast(message);
                    }
                });
    }
}
