package com.cyvaza.adventure.presenter;

import com.cyvaza.adventure.bean.OfferRewardLinkBean;
import com.cyvaza.adventure.bean.TaskBean;
import com.cyvaza.framework.config.ApiPaths;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.templates.list.base.F.TP_List_Refresh_LoadMore_F;
import com.cyvaza.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import syvelio.mage.data.ListDataManager;
import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.request.DownloadResult;

/**
 * A page of one of the adventure lists (Api/Adventure/..., named by us; the rows already shown as
 * "offset"): a refresh starts again from the first row; the rows go into the list's store, the list
 * is told whether there are more, and shows its empty page when the store stays empty.
 */
abstract class AdventureListRequest<T> {

    private final TP_List_Refresh_LoadMore_F page;
    private final String path;
    private final ListDataManager<T, ?> store;

    AdventureListRequest(TP_List_Refresh_LoadMore_F page, String path, ListDataManager<T, ?> store) {
        this.page = page;
        this.path = path;
        this.store = store;
    }

    abstract T parse(JSONObject row);

    void load(final boolean refresh) {
        final int offset = refresh ? 0 : store.size();
        DownloadHelper.create().bind(page.getActivity()).setUrl(ApiPaths.BASE_URL + path).setRequestDesc(path)
                .addParam("token", LoginCache.getTokenValue())
                .addParam("offset", String.valueOf(offset))
                .send(new ResponseCallback() {
                    @Override
                    public void onResponse(DownloadResult response, String responseText) {
                        if (!page.isAdded()) {
                            return;
                        }
                        try {
                            JSONObject result = new JSONObject(responseText);
                            JSONObject data = result.optJSONObject("data");
                            if (result.optInt("retcode") != 1 || data == null) {
                                ToastUtils.show(result.optString("msg"), false);
                            } else {
                                if (offset == 0) {
                                    store.clear();
                                }
                                JSONArray list = data.optJSONArray("list");
                                for (int i = 0; list != null && i < list.length(); i++) {
                                    store.add(parse(list.getJSONObject(i)));
                                }
                                page.setHasMore(data.optInt("hasMore") == 1);
                            }
                        } catch (JSONException e) {
                            ToastUtils.show(e.getMessage(), false);
                        }
                        done();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if (page.isAdded()) {
                            ToastUtils.show(message, false);
                            done();
                        }
                    }
                });
    }

    private boolean refreshing;

    /** true: the list is loaded again; false: the load ended (the pull spinner is gone). */
    public void setRefreshing(boolean refreshing) {
        if (refreshing && !this.refreshing) {
            load(true);
        }
        this.refreshing = refreshing;
    }

    private void done() {
        page.stopRefresh();
        page.notifyDataSetChanged();
        if (store.size() == 0) {
            page.showEmptyPage();
        }
    }

    /*
     * A task row as the rows read it: the task's id (title), whether a user published it (taskId:
     * 0 system, 1 user), its title (summary), owner's avatar (content), name (name) and uid (note),
     * the form of answer (url), the reward (label; its type, footer), end time (category), the
     * answers and places left (reward, image), list kind (link: 1 offer, 2 seek), state (rule, its
     * text cover), time left (tip), new answers (count), a system task's logo (deadline),
     * description (imageUrl), reward text (status), time text (buttonText), joined and rewarded
     * counts (description, remark), and its buttons (detail).
     */
    static TaskBean parseTask(JSONObject row) {
        TaskBean task = new TaskBean();
        task.setTitle(row.optString("taskid"));
        task.setTaskId(row.optInt("isrule"));
        task.setSummary(row.optString("title"));
        task.setContent(row.optString("avatar"));
        task.setName(row.optString("nickname"));
        task.setNote(row.optString("uid"));
        task.setUrl(row.optString("taskType"));
        task.setLabel(row.optString("rewardAmount"));
        task.setFooter(row.optString("rewardType"));
        task.setCategory(row.optString("endTime"));
        task.setReward(row.optString("finished"));
        task.setImage(row.optString("remain"));
        task.setLink(row.optString("kind"));
        task.setRule(row.optString("status"));
        task.setCover(row.optString("statusText"));
        task.setTip(row.optString("leftTime"));
        task.setCount(row.optInt("newCount"));
        task.setDeadline(row.optString("logo"));
        task.setImageUrl(row.optString("description"));
        task.setStatus(row.optString("rewardText"));
        task.setButtonText(row.optString("timeText"));
        task.setDescription(row.optString("joined"));
        task.setRemark(row.optString("rewarded"));
        OfferRewardLinkBean detail = new OfferRewardLinkBean();
        actions(row.optJSONArray("actions"), detail.getActions());
        task.setDetail(detail);
        return task;
    }

    static void actions(JSONArray array, List<OfferRewardLinkBean.Action> actions) {
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            OfferRewardLinkBean.Action action = new OfferRewardLinkBean.Action();
            action.setActionId(item.optString("id"));
            action.setActionName(item.optString("text"));
            action.setActionUrl(item.optString("link"));
            actions.add(action);
        }
    }

    /** A JSON array's values as texts (none for no array). */
    static String[] strings(JSONArray array) {
        String[] values = new String[array == null ? 0 : array.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.optString(i);
        }
        return values;
    }
}
