package com.cyvaza.adventure.presenter;

import com.cyvaza.adventure.activity.OnlookersAdventureDetailActivity;
import com.cyvaza.adventure.bean.OnlookersDetailBean;
import com.cyvaza.adventure.manager.AdventureManager;
import com.cyvaza.framework.config.ApiPaths;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.request.DownloadResult;

/**
 * The answers to an adventure task for its onlooker page (Api/Adventure/onlookerDetail, named by
 * us; the task id, whether it is a system task, the rows already shown): each answer's contents
 * (photos, a video with its first frame, or a voice), the one who answered, the hearts it has and
 * whether the asker gave one. A refresh starts again from the first row.
 */
public class OnlookersDetailPresenter {

    public static final String URL = ApiPaths.BASE_URL + "Api/Adventure/onlookerDetail";

    private final OnlookersAdventureDetailActivity page;
    private final String taskId;
    private final int isSystemTask;

    public OnlookersDetailPresenter(OnlookersAdventureDetailActivity page, String taskId, int isSystemTask) {
        this.page = page;
        this.taskId = taskId;
        this.isSystemTask = isSystemTask;
    }

    public void loadData(final boolean refresh) {
        final int offset = refresh ? 0 : AdventureManager.getInstance().size();
        DownloadHelper.create().bind(page).setUrl(URL).setRequestDesc("围观详情")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("taskid", taskId == null ? "" : taskId)
                .addParam("isSystemTask", String.valueOf(isSystemTask))
                .addParam("offset", String.valueOf(offset))
                .send(new ResponseCallback() {
                    @Override
                    public void onResponse(DownloadResult response, String responseText) {
                        try {
                            JSONObject result = new JSONObject(responseText);
                            JSONObject data = result.optJSONObject("data");
                            if (result.optInt("retcode") != 1 || data == null) {
                                ToastUtils.show(result.optString("msg"), false);
                            } else {
                                if (offset == 0) {
                                    AdventureManager.getInstance().clear();
                                }
                                JSONArray list = data.optJSONArray("list");
                                for (int i = 0; list != null && i < list.length(); i++) {
                                    AdventureManager.getInstance().add(parse(list.getJSONObject(i)));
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
                        ToastUtils.show(message, false);
                        done();
                    }
                });
    }

    private void done() {
        page.stopRefresh();
        page.notifyDataSetChanged();
        if (AdventureManager.getInstance().size() == 0) {
            page.showEmptyPage();
        }
    }

    /*
     * The rows read an answer under these names: its id (nickname), the answerer's uid (avatarUrl),
     * name (location) and avatar (distance), the contents (photos), a video's first frame (tags),
     * the length in seconds (time), the hearts (signature) and whether the asker gave one (count).
     */
    static OnlookersDetailBean parse(JSONObject row) {
        OnlookersDetailBean bean = new OnlookersDetailBean();
        bean.setNickname(row.optString("responseId"));
        bean.setAvatarUrl(row.optString("uid"));
        bean.setLocation(row.optString("name"));
        bean.setDistance(row.optString("avatar"));
        bean.setPhotos(AdventureListRequest.strings(row.optJSONArray("contents")));
        bean.setTags(AdventureListRequest.strings(row.optJSONArray("frames")));
        bean.setTime(row.optString("duration", "0"));
        bean.setSignature(String.valueOf(row.optInt("hearts")));
        bean.setCount(row.optInt("hearted"));
        return bean;
    }
}
