package com.cyvaza.adventure.presenter;

import android.app.Activity;

import com.cyvaza.adventure.callback.RewardActionListener;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.framework.net.DownloadRequest;
import com.cyvaza.libs.framework.cache.LoginCache;

import org.json.JSONException;
import org.json.JSONObject;

import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.request.DownloadResult;

/**
 * A reward action on a seek-reward task (praise or pay): its request with the user's token and the
 * task, and its answer. The progress ends; kept (retcode 1) goes to onKept; a refusal that onRefused
 * does not take, a bad answer or a failure shows as an error.
 */
abstract class RewardAnswer extends ResponseCallback {

    private final RewardActionListener view;

    RewardAnswer(RewardActionListener view) {
        this.view = view;
    }

    static <V extends Activity & RewardActionListener> DownloadRequest request(V view, String url, String desc, String taskId) {
        view.needShowProgress();
        return DownloadHelper.create().bind(view).setUrl(url).setRequestDesc(desc)
                .addParam("token", LoginCache.getTokenValue())
                .addParam("taskid", taskId == null ? "" : taskId);
    }

    abstract void onKept(JSONObject result);

    /** A refusal that the action handles itself (true), else its text shows as an error. */
    boolean onRefused(JSONObject result) {
        return false;
    }

    @Override
    public void onResponse(DownloadResult response, String responseText) {
        view.needDismissProgress();
        try {
            JSONObject result = new JSONObject(responseText);
            if (result.optInt("retcode") == 1) {
                onKept(result);
            } else if (!onRefused(result)) {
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
}
