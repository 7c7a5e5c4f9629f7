package com.cyvaza.fatecircle.presenter;

import com.cyvaza.fatecircle.callback.TopicListView;
import com.cyvaza.fatecircle.manager.TopicListDataManager;
import com.cyvaza.fatecircle.model.TopicItem;
import com.cyvaza.framework.config.ApiPaths;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.libs.framework.cache.LoginCache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.request.DownloadResult;

/**
 * Loads a page of the topic list (Api/Topic/list, named by us): its topics and the number of
 * pages, which the list's manager keeps.
 */
public class TopicListPresenter {

    public static final String LIST_URL = ApiPaths.BASE_URL + "Api/Topic/list";

    private final TopicListView view;

    public TopicListPresenter(TopicListView view) {
        this.view = view;
    }

    public void loadTopics(int page) {
        view.needShowProgress();
        DownloadHelper.create().bind(view.getContext()).setUrl(LIST_URL).setRequestDesc("话题列表")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("page", String.valueOf(page))
                .send(new ResponseCallback() {
                    @Override
                    public void onResponse(DownloadResult response, String responseText) {
                        view.needDismissProgress();
                        try {
                            JSONObject answer = new JSONObject(responseText);
                            if (answer.optInt("retcode") != 1) {
                                view.onTopicsEmpty(answer.optString("msg"));
                                return;
                            }
                            JSONObject data = answer.getJSONObject("data");
                            TopicListDataManager.getInstance().setTotalCount(data.optInt("total"));
                            JSONArray list = data.optJSONArray("list");
                            List<TopicItem> topics = new ArrayList<>();
                            for (int i = 0; list != null && i < list.length(); i++) {
                                topics.add(TopicItem.parse(list.getJSONObject(i)));
                            }
                            view.onTopicsLoaded(topics);
                        } catch (JSONException e) {
                            view.onNetworkError(e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        view.needDismissProgress();
                        view.onNetworkError(message);
                    }
                });
    }
}
