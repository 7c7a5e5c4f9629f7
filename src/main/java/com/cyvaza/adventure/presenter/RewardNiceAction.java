package com.cyvaza.adventure.presenter;

import android.app.Activity;

import com.cyvaza.adventure.callback.RewardActionListener;
import com.cyvaza.framework.config.ApiPaths;

import org.json.JSONObject;

/**
 * Praises a seek-reward task one has rewarded (Api/Adventure/seekPraise, named by us): the
 * server's text as success or error.
 */
public class RewardNiceAction {

    public static final String PRAISE_URL = ApiPaths.BASE_URL + "Api/Adventure/seekPraise";

    public <V extends Activity & RewardActionListener> void praise(final V view, String taskId) {
        RewardAnswer.request(view, PRAISE_URL, "点赞求打赏任务", taskId)
                .send(new RewardAnswer(view) {
                    @Override
                    void onKept(JSONObject result) {
                        view.showSuccessToast(result.optString("msg"));
                    }
                });
    }
}
