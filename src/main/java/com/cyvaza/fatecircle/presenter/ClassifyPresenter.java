package com.cyvaza.fatecircle.presenter;

import com.cyvaza.fatecircle.contract.TopicClassifyCallback;
import com.cyvaza.framework.config.ApiPaths;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.libs.framework.cache.LoginCache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.request.DownloadResult;

/**
 * Loads the topic categories (Api/Dynamic/topicClassify, named by us): their list ({id, name}) as
 * JSON to the page, which keeps it; without an answer the page takes the list it kept.
 */
public class ClassifyPresenter {

    public static final String CLASSIFY_URL = ApiPaths.BASE_URL + "Api/Dynamic/topicClassify";

    private final TopicClassifyCallback callback;

    public ClassifyPresenter(TopicClassifyCallback callback) {
        this.callback = callback;
    }

    /** For the topic sponsor page of com/cyvaza/topic: the categories' JSON to its load and failure hooks. */
    public ClassifyPresenter(final com.cyvaza.fatecircle.callback.SponsorView view) {
        this(new TopicClassifyCallback() {
            @Override
            public android.content.Context getContext() {
                return view.getContext();
            }

            @Override
            public void cacheClassifyJson(String json) {
                view.onClassifyLoaded(json);
            }

            @Override
            public void restoreClassifyJson(String json) {
                view.onClassifyFailed(json);
            }
        });
    }

    public void requestClassifies(com.cyvaza.fatecircle.callback.ContextProvider page) {
        loadClassifies(callback);
    }

    public void loadClassifies(TopicClassifyCallback view) {
        DownloadHelper.create().bind(view.getContext()).setUrl(CLASSIFY_URL).setRequestDesc("话题板块")
                .addParam("token", LoginCache.getTokenValue())
                .send(new ResponseCallback() {
                    @Override
                    public void onResponse(DownloadResult response, String responseText) {
                        try {
                            JSONObject answer = new JSONObject(responseText);
                            JSONObject data = answer.optJSONObject("data");
                            JSONArray list = data == null ? null : data.optJSONArray("list");
                            if (answer.optInt("retcode") == 1 && list != null) {
                                callback.cacheClassifyJson(list.toString());
                                return;
                            }
                        } catch (JSONException e) {
                            // no list: the kept one below
                        }
                        callback.restoreClassifyJson(null);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        callback.restoreClassifyJson(null);
                    }
                });
    }
}
