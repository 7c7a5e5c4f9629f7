package com.cyvaza.libs.search.v2.helper;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.search.v2.bean.SearchItemBean;
import com.cyvaza.libs.search.v2.fragment.SearchResultBaseV2Fragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The words the search result page's bar rolls through (Api/Search/searchInput, as the match
 * tab's banner asks for them), handed to its listener.
 */
public class SearchInputLoader {

    private SearchInputListener listener;

    public interface SearchInputListener {
        void onSuccess(List<SearchItemBean> list);

        void onError(String msg);
    }

    public void setListener(SearchInputListener listener) {
        this.listener = listener;
    }

    public void loadSearchInput(SearchResultBaseV2Fragment fragment, String posType) {
        RequestFactory.postWithAgent()
                .bindLifecycle(fragment)
                .setUrl(ApiUrls.NAPI_HOST + "Api/Search/searchInput")
                .setDescription("搜索框滚动词汇接口")
                .addParam("token", LoginCache.getToken())
                .addParam("pos_type", posType)
                .build()
                .send(new ResponseCallback() {
                    @Override
                    public void onError(String s) {
                        listener.onError(s);
                    }

                    @Override
                    public void onFailed(String s) {
                        listener.onError(s);
                    }

                    @Override
                    public void onException(String s) {
                        listener.onError(s);
                    }

                    @Override
                    public void onFailure(int errorCount, String errorInfo, JSONObject data, int clientCode) {
                        listener.onError(errorInfo);
                    }

                    @Override
                    public void onSuccess(int errorCount, String errorInfo, JSONObject data, JSONObject metaData) {
                        JSONArray words = data == null ? null : data.optJSONArray("serach_input");
                        List<SearchItemBean> list = new ArrayList<>();
                        for (int i = 0; words != null && i < words.length(); i++) {
                            JSONObject word = words.optJSONObject(i);
                            if (word == null) {
                                continue;
                            }
                            SearchItemBean bean = new SearchItemBean();
                            bean.setId(word.optString("id"));
                            bean.setValue(word.optString("word"));
                            bean.setLink(word.optString("type"));
                            JSONObject jump = word.optJSONObject("jump");
                            if (jump == null) {
                                try {
                                    jump = new JSONObject(word.optString("jump", "{}"));
                                } catch (org.json.JSONException e) {
                                    jump = new JSONObject();
                                }
                            }
                            bean.setExtra(jump);
                            list.add(bean);
                        }
                        listener.onSuccess(list);
                    }
                });
    }
}
