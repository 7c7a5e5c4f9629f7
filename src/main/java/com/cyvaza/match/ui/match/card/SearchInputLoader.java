/*
 * Fetches the rolling words for the search box. fetchSearchInput posts the login token and
 * pos_type "1" to the search-input endpoint. On success, each element of the response's
 * "serach_input" array becomes a MatchInfo, and the whole list goes to
 * SearchInputCallback.onLoaded. The four failure callbacks do nothing, so the callback only hears
 * of a success in which every element parsed.
 */
package com.cyvaza.match.ui.match.card;

import syvelio.framework.fragment.MageFragment;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.match.ui.match.model.MatchInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索框滚动词汇加载类
 */
public class SearchInputLoader {


    /**
     * 加载搜索框滚动词汇
     */
    public static void fetchSearchInput(MageFragment fragment, final SearchInputCallback callback) {
        // The request is bound to the given fragment through bindLifecycle and tagged "SearchTag".
        // The token is read from LoginCache when this call runs.
        RequestFactory.postWithAgent()
                .bindLifecycle(fragment)
                .setUrl(ApiUrls.NAPI_HOST + "Api/Search/searchInput")
                .setTag("SearchTag")
                .setDescription("搜索框滚动词汇接口")
                .addParam("token", LoginCache.getToken())
                .addParam("pos_type", "1")
                .build()
                .send(new ResponseCallback() {
            // onError, onFailed, onException and onFailure are all empty, so on any of these paths
            // callback.onLoaded is never called and the caller gets no result.
            @Override
            public void onError(String s) {
            }

            @Override
            public void onFailed(String s) {
            }

            @Override
            public void onException(String s) {
            }

            @Override
            public void onFailure(int errorCount, String errorInfo, JSONObject data, int clientCode) {
            }

            @Override
            public void onSuccess(int errorCount, String errorInfo, JSONObject data, JSONObject metaData) {
                try {
                    // getJSONArray throws JSONException if the key is absent or is not an array;
                    // the catch below prints it, and no list is delivered.
                    JSONArray serachInput = data.getJSONArray("serach_input");
                    List<MatchInfo> array = new ArrayList<>();

                    // An empty array still reaches onLoaded, as an empty list.
                    for (int i = 0; i < serachInput.length(); i++) {
                        JSONObject json = (JSONObject) serachInput.get(i);
                        MatchInfo searchInputInfo = new MatchInfo();
                        // Each getString throws if its key is missing, which drops the whole list,
                        // not just this element. Keys map onto setters as written:
                        // {"id":"7","type":"2",...} gives targetId "7" and type "2", while "word"
                        // goes to image, "word_short" to url, "word_type" to text and "jump" to
                        // title.
                        searchInputInfo.setTargetId(json.getString("id"));
                        searchInputInfo.setType(json.getString("type"));
                        searchInputInfo.setSubtitle(json.getString("sub_type"));
                        searchInputInfo.setImage(json.getString("word"));
                        searchInputInfo.setUrl(json.getString("word_short"));
                        searchInputInfo.setText(json.getString("word_type"));
                        searchInputInfo.setTitle(json.getString("jump"));
                        array.add(searchInputInfo);
                    }
                    // Reached only after every element has parsed, with the list in the array's
                    // order.
                    callback.onLoaded(array);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 加载回调
     */
    public interface SearchInputCallback {

        /**
         * Receives the list built in onSuccess; it is not called when the request fails or parsing
         * throws.
         */
        void onLoaded(List<MatchInfo> MatchInfos);

        /** The loaded words, under the name the search banner takes them (its onLoaded hands them on). */
        void setSearchTags(List<MatchInfo> tagList);

    }
}
