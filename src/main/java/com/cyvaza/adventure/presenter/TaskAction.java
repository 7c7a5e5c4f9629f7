package com.cyvaza.adventure.presenter;

import com.cyvaza.adventure.callback.progress.ProgressListener;
import com.cyvaza.adventure.callback.task.TaskBackListener;
import com.cyvaza.framework.beans.task.TaskAcceptedBean;
import com.cyvaza.framework.beans.task.TaskAcceptedItem;
import com.cyvaza.framework.config.ApiPaths;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.request.DownloadResult;

/**
 * Takes a task from a task row (Api/Adventure/receiveTask, named by us; the task's id and whether it
 * is a user's task): taken, the row opens the task page; the server's notice (e.g. taken before)
 * is shown first with its button; a refusal is shown as the server's message.
 */
public class TaskAction {

    public static final String URL = ApiPaths.BASE_URL + "Api/Adventure/receiveTask";

    private final ProgressListener progress;
    private final TaskBackListener answer;
    private final String taskId;
    private final String isRule;

    public <H extends ProgressListener & TaskBackListener> TaskAction(H holder, String taskId, String url) {
        this(holder, holder, taskId, "1");
    }

    TaskAction(ProgressListener progress, TaskBackListener answer, String taskId, String isRule) {
        this.progress = progress;
        this.answer = answer;
        this.taskId = taskId;
        this.isRule = isRule;
    }

    public void send() {
        progress.needShowProgress();
        DownloadHelper.create().setUrl(URL).setRequestDesc("接任务")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("taskid", taskId == null ? "" : taskId)
                .addParam("isrule", isRule)
                .send(new ResponseCallback() {
                    @Override
                    public void onResponse(DownloadResult response, String responseText) {
                        progress.needDismissProgress();
                        try {
                            JSONObject result = new JSONObject(responseText);
                            JSONObject data = result.optJSONObject("data");
                            if (result.optInt("retcode") != 1) {
                                ToastUtils.show(result.optString("msg"), false);
                            } else if (data != null && data.optJSONObject("notice") != null) {
                                JSONObject notice = data.getJSONObject("notice");
                                TaskAcceptedBean bean = new TaskAcceptedBean();
                                bean.setTitle(notice.optString("title"));
                                bean.setContent(notice.optString("content"));
                                bean.getButtons().add(new TaskAcceptedItem(notice.optString("button")));
                                answer.onReceiveTaskBackAccepted(bean);
                            } else {
                                answer.onReceiveTaskSuccess();
                            }
                        } catch (JSONException e) {
                            ToastUtils.show(e.getMessage(), false);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        progress.needDismissProgress();
                        ToastUtils.show(message, false);
                    }
                });
    }

    /** send, under the name the user task row uses. */
    public void execute() {
        send();
    }
}
