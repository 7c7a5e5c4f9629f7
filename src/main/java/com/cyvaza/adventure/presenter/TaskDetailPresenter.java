package com.cyvaza.adventure.presenter;

import com.cyvaza.adventure.bean.TaskBean;
import com.cyvaza.adventure.contract.TaskDetailContract;
import com.cyvaza.adventure.manager.AudioListManager;
import com.cyvaza.adventure.manager.ImageListManager;
import com.cyvaza.adventure.manager.ReleaseTaskStore;
import com.cyvaza.framework.config.ApiPaths;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.framework.net.DownloadRequest;
import com.cyvaza.gallery.bean.PhotoItem;
import com.cyvaza.libs.framework.cache.LoginCache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.request.DownloadResult;

/**
 * One adventure task as the one doing it sees it (Api/Adventure/taskDetail, named by us, as the
 * paths below): the task, then the page's state from the asker's answer ("state": "todo" not
 * answered, "expired" past its time unanswered, "submitted" waiting for the owner, "accepted" a red
 * packet to open, "received" its reward taken, "refused", "appealing", "appeal_cancelled"). The
 * answer made on the page (photos, a video or a voice, by the task's form) is sent with
 * Api/Adventure/submitTask; the red packet is taken (Api/Adventure/receiveReward), a refusal
 * appealed (appeal) or the appeal withdrawn (cancelAppeal); after each the task is loaded again.
 */
public class TaskDetailPresenter {

    public static final String DETAIL_URL = ApiPaths.BASE_URL + "Api/Adventure/taskDetail";
    public static final String SUBMIT_URL = ApiPaths.BASE_URL + "Api/Adventure/submitTask";
    public static final String RECEIVE_URL = ApiPaths.BASE_URL + "Api/Adventure/receiveReward";
    public static final String APPEAL_URL = ApiPaths.BASE_URL + "Api/Adventure/appeal";
    public static final String CANCEL_APPEAL_URL = ApiPaths.BASE_URL + "Api/Adventure/cancelAppeal";

    private final TaskDetailContract.TaskDetailView view;
    private final String taskId;
    private final String isRule;
    private final String clickAt;
    private TaskBean task;
    private String state;

    public TaskDetailPresenter(TaskDetailContract.TaskDetailView view, String taskId, String isRule, String clickAt) {
        this.view = view;
        this.taskId = taskId == null ? "" : taskId;
        this.isRule = isRule;
        this.clickAt = clickAt == null ? "" : clickAt;
    }

    public TaskBean getTask() {
        return task;
    }

    public String getState() {
        return state;
    }

    public void load() {
        post(DETAIL_URL, "任务详情", new String[0], new Answer() {
            @Override
            public void onData(JSONObject data) {
                task = parse(data);
                state = data.optString("state");
                view.bindTask(task);
                show(data);
            }
        });
    }

    private void show(JSONObject data) {
        switch (state) {
            case "expired":
                view.showExpired();
                break;
            case "submitted":
                view.showMediaSubmitted();
                break;
            case "accepted":
                view.showRedPacketUnclaimed();
                break;
            case "received":
                view.showRedPacketReceived(data.optString("rewardAmount"));
                break;
            case "refused":
                view.showAppealAction();
                break;
            case "appealing":
                view.showAppealing();
                break;
            case "appeal_cancelled":
                view.showAppealCancelled();
                break;
            default:
                view.showWaitingReward();
                break;
        }
    }

    /** Sends the answer made on the page, of the form given ("1" photos, "2" a video, "3" a voice). */
    public void submit(String type) {
        JSONArray contents = new JSONArray();
        String duration = "0";
        if ("1".equals(type)) {
            for (PhotoItem photo : ImageListManager.getInstance().getList()) {
                contents.put(photo.getPath());
            }
        } else if ("2".equals(type) && ReleaseTaskStore.getInstance().size() > 0) {
            contents.put(ReleaseTaskStore.getInstance().get(0).getContentUrl());
            duration = String.valueOf(ReleaseTaskStore.getInstance().get(0).getDuration());
        } else if ("3".equals(type) && AudioListManager.getInstance().size() > 0) {
            contents.put(AudioListManager.getInstance().get(0).getPath());
            duration = String.valueOf(AudioListManager.getInstance().get(0).getDuration() / 1000);
        }
        if (contents.length() == 0) {
            view.showMessage("请先添加要提交的内容");
            return;
        }
        post(SUBMIT_URL, "提交任务", new String[]{"type", type, "contents", contents.toString(), "duration", duration},
                new Reload());
    }

    /** The red packet opened: asked first. */
    public void openRedPacket() {
        view.showConfirmDialog();
    }

    public void receiveReward() {
        post(RECEIVE_URL, "领取奖励", new String[0], new Reload());
    }

    public void appeal() {
        post(APPEAL_URL, "申诉", new String[0], new Reload());
    }

    public void cancelAppeal() {
        post(CANCEL_APPEAL_URL, "取消申诉", new String[0], new Reload());
    }

    private void post(String url, String desc, String[] params, final Answer answer) {
        DownloadRequest request = DownloadHelper.create().bind(view.getFragment().getActivity());
        request.setUrl(url).setRequestDesc(desc)
                .addParam("token", LoginCache.getTokenValue())
                .addParam("taskid", taskId)
                .addParam("isrule", isRule)
                .addParam("clickAt", clickAt);
        for (int i = 0; i + 1 < params.length; i += 2) {
            request.addParam(params[i], params[i + 1]);
        }
        request.send(new ResponseCallback() {
                    @Override
                    public void onResponse(DownloadResult response, String responseText) {
                        if (!view.getFragment().isAdded()) {
                            return;
                        }
                        try {
                            JSONObject result = new JSONObject(responseText);
                            if (result.optInt("retcode") != 1) {
                                view.showMessage(result.optString("msg"));
                            } else {
                                answer.onData(result.optJSONObject("data") == null ? new JSONObject() : result.getJSONObject("data"));
                            }
                        } catch (JSONException e) {
                            view.showMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if (view.getFragment().isAdded()) {
                            view.showMessage(message);
                        }
                    }
                });
    }

    private interface Answer {
        void onData(JSONObject data) throws JSONException;
    }

    private class Reload implements Answer {
        @Override
        public void onData(JSONObject data) {
            load();
        }
    }

    static TaskBean parse(JSONObject data) {
        TaskBean task = new TaskBean();
        task.setTitle(data.optString("title"));
        task.setAvatar(data.optString("avatar"));
        task.setNickName(data.optString("nickname"));
        task.setUserId(data.optString("uid"));
        task.setRequirement(data.optString("requirement"));
        task.setReward(data.optString("reward"));
        task.setRemainTime(data.optString("remainTime"));
        task.setStatusMsg(data.optString("statusMsg"));
        task.setMediaType(data.optString("taskForm", "1"));
        JSONArray urls = data.optJSONArray("mediaUrls");
        String[] mediaUrls = new String[urls == null ? 0 : urls.length()];
        for (int i = 0; i < mediaUrls.length; i++) {
            mediaUrls[i] = urls.optString(i);
        }
        task.setMediaUrls(mediaUrls);
        task.setDesc(data.optString("desc"));
        task.setDuration(data.optString("duration", "0"));
        task.setRefuseTime(data.optString("refuseTime"));
        return task;
    }
}
