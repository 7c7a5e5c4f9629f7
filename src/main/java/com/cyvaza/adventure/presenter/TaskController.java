package com.cyvaza.adventure.presenter;

import com.cyvaza.adventure.bean.SeekRewardDetail;
import com.cyvaza.adventure.contract.ReleasedRewardContract;
import com.cyvaza.adventure.manager.SeekRewardDonorManager;
import com.cyvaza.framework.config.ApiPaths;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.framework.net.DownloadRequest;
import com.cyvaza.libs.framework.cache.LoginCache;

import org.json.JSONException;
import org.json.JSONObject;

import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.request.DownloadResult;

/**
 * 已发布求打赏详情: loads one's seek-reward task with its donors (Api/Adventure/seekDetail, named by
 * us) into the donor manager, extends it once (refreshSeek) and withdraws it (cancelSeek); each
 * change loads it again.
 */
public class TaskController {

    public static final String DETAIL_URL = ApiPaths.BASE_URL + "Api/Adventure/seekDetail";
    public static final String REFRESH_URL = ApiPaths.BASE_URL + "Api/Adventure/refreshSeek";
    public static final String CANCEL_URL = ApiPaths.BASE_URL + "Api/Adventure/cancelSeek";

    private final ReleasedRewardContract.Callback callback;
    private final String taskId;
    private final String clickAt;

    public TaskController(ReleasedRewardContract.Callback callback, String taskId, String clickAt) {
        this.callback = callback;
        this.taskId = taskId;
        this.clickAt = clickAt;
    }

    public void loadDetail() {
        send(DownloadHelper.create().setUrl(DETAIL_URL).setRequestDesc("求打赏详情"), data -> {
            SeekRewardDonorManager.getInstance().set(SeekRewardDetail.parse(data));
            callback.refreshTaskDetail();
            callback.onLoadFinished();
        });
    }

    public void refreshTask() {
        callback.setRefreshEnabled(false);
        send(DownloadHelper.create().setUrl(REFRESH_URL).setRequestDesc("延长求打赏"), data -> loadDetail());
    }

    public void cancelTask() {
        send(DownloadHelper.create().setUrl(CANCEL_URL).setRequestDesc("撤销求打赏"), data -> loadDetail());
    }

    private interface Answer {
        void onData(JSONObject data) throws JSONException;
    }

    private void send(DownloadRequest request, Answer answer) {
        callback.showLoading2();
        request.bind(callback.getContext())
                .addParam("token", LoginCache.getTokenValue())
                .addParam("taskid", taskId == null ? "" : taskId)
                .addParam("clickAt", clickAt == null ? "" : clickAt)
                .send(new ResponseCallback() {
                    @Override
                    public void onResponse(DownloadResult response, String responseText) {
                        callback.dismissLoading2();
                        try {
                            JSONObject result = new JSONObject(responseText);
                            if (result.optInt("retcode") != 1) {
                                callback.showMessage(result.optString("msg"));
                                return;
                            }
                            answer.onData(result.optJSONObject("data") == null ? new JSONObject() : result.getJSONObject("data"));
                        } catch (JSONException e) {
                            callback.showMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        callback.dismissLoading2();
                        callback.showMessage(message);
                    }
                });
    }
}
