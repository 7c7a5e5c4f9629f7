package com.cyvaza.adventure.presenter;

import com.cyvaza.adventure.bean.OfferRewardDetail;
import com.cyvaza.adventure.contract.ReleasedOfferContract.ReleasedOfferView;
import com.cyvaza.adventure.manager.AdventureConfig;
import com.cyvaza.framework.config.ApiPaths;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.framework.net.DownloadRequest;
import com.cyvaza.libs.framework.cache.LoginCache;

import org.json.JSONException;
import org.json.JSONObject;

import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.request.DownloadResult;

/**
 * 已发布悬赏求助详情: loads one's published offer task with its responses (Api/Adventure/offerDetail,
 * named by us) into the task cache, cancels it (cancelTask) and judges a response (evaluate:
 * result 1 accepts it and the reward goes out; result 2 with step "0" asks for the refusal reasons,
 * with step "1" refuses it for the reason chosen). Each change loads the task again.
 */
public class ReleasedOfferRewardPresenter {

    public static final String DETAIL_URL = ApiPaths.BASE_URL + "Api/Adventure/offerDetail";
    public static final String CANCEL_URL = ApiPaths.BASE_URL + "Api/Adventure/cancelTask";
    public static final String EVALUATE_URL = ApiPaths.BASE_URL + "Api/Adventure/evaluate";

    private final ReleasedOfferView view;
    private String taskId;
    private String isRule;
    private String clickAt;

    public ReleasedOfferRewardPresenter(ReleasedOfferView view) {
        this.view = view;
    }

    public void loadData(String taskId, String isRule, String clickAt) {
        this.taskId = taskId;
        this.isRule = isRule;
        this.clickAt = clickAt;
        view.showLoading2();
        send(DownloadHelper.create().setUrl(DETAIL_URL).setRequestDesc("悬赏求助详情")
                .addParam("isrule", isRule == null ? "" : isRule)
                .addParam("clickAt", clickAt == null ? "" : clickAt), data -> {
            AdventureConfig.getInstance().set(OfferRewardDetail.parse(data));
            view.refreshAdapter();
        });
    }

    public void cancelTask(String force) {
        view.showLoading2();
        send(DownloadHelper.create().setUrl(CANCEL_URL).setRequestDesc("取消悬赏求助")
                .addParam("force", force), data -> loadData(taskId, isRule, clickAt));
    }

    public void evaluateResponse(String responseId, String result, String step, String reason) {
        view.showLoading2();
        send(DownloadHelper.create().setUrl(EVALUATE_URL).setRequestDesc("评价回应")
                .addParam("responseId", responseId)
                .addParam("result", result)
                .addParam("step", step)
                .addParam("reason", reason == null ? "" : reason), data -> {
            if (data.has("reason")) {
                view.showRefuseDialog(responseId, data);
            } else {
                loadData(taskId, isRule, clickAt);
            }
        });
    }

    private interface Answer {
        void onData(JSONObject data) throws JSONException;
    }

    private void send(DownloadRequest request, Answer answer) {
        request.bind(view.getContext())
                .addParam("token", LoginCache.getTokenValue())
                .addParam("taskid", taskId == null ? "" : taskId)
                .send(new ResponseCallback() {
                    @Override
                    public void onResponse(DownloadResult response, String responseText) {
                        view.dismissLoading2();
                        try {
                            JSONObject result = new JSONObject(responseText);
                            if (result.optInt("retcode") != 1) {
                                view.showAlert(result.optString("msg"));
                                return;
                            }
                            answer.onData(result.optJSONObject("data") == null ? new JSONObject() : result.getJSONObject("data"));
                        } catch (JSONException e) {
                            view.showAlert(e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        view.dismissLoading2();
                        view.showAlert(message);
                    }
                });
    }
}
