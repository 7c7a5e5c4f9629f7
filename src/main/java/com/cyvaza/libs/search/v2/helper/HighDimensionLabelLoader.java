/*
 * Loads the high-dimension label list for a search result fragment and reports it through a
 * HighDimensionCallback. loadForTab chooses a pageId from the accurate tab and the presenter's
 * search type. requestTags posts that pageId with the login token and page number. parseTags turns
 * the highdimensional array into SearchHighDimensionBean objects and passes them to onLoaded
 * together with the response's index. Every failure path, including error codes, toasts and a
 * missing array, ends in onError. setCallback must be called before a response arrives, because
 * the callback is used without a null check.
 */
package com.cyvaza.libs.search.v2.helper;

import syvelio.framework.fragment.MageFragment;
import syvelio.mage.json.JsonUtil;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.search.v2.bean.SearchHighDimensionBean;
import com.cyvaza.libs.search.v2.fragment.SearchResultBaseV2Fragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HighDimensionLabelLoader {
    private HighDimensionCallback callback;

    /**
     * Maps the fragment's state to a pageId. accurateTab "0" gives "1" whatever the search type.
     * Otherwise search type "4" gives "2" and "1" gives "3". Any other search type sends no
     * request and reports nothing to the callback.
     */
    public void loadForTab(String accurateTab, SearchResultBaseV2Fragment fragment) {
        if ("0".equals(accurateTab)) {
            requestTags(fragment, "1", fragment.getPresenter().getSearchParams().getPage());
        } else {
            String searchType = fragment.getPresenter().getSearchType();
            if ("4".equals(searchType)) {
                requestTags(fragment, "2", fragment.getPresenter().getSearchParams().getPage());
            } else if ("1".equals(searchType)) {
                requestTags(fragment, "3", fragment.getPresenter().getSearchParams().getPage());
            }
        }
    }

    /**
     * pageId and page are sent as form parameters, with page converted by String.valueOf, so page
     * 2 is sent as "2".
     */
    public void requestTags(MageFragment fragment, String pageId, int page) {
        RequestFactory.postWithAgent()
                .bind(fragment)
                .setRequestDesc("高维标签列表")
                .setUrl(ApiUrls.NAPI2_HOST + "Api/Search/highdimensionalLabel?")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("pageId", pageId)
                .addParam("page", String.valueOf(page))
                .send(new ResponseCallback() {
                    @Override
                    public void onResultData(int errorcode, String errormsg, JSONObject data, JSONObject params) {
                        parseTags(data);
                    }

                    @Override
                    public void onResultCode(int errorcode, String errormsg, JSONObject data, int resultCode) {
                        callback.onError(errormsg);
                    }

                    @Override
                    public void showToast(String msg) {
                        callback.onError(msg);
                    }

                    @Override
                    public void showError(String msg) {
                        callback.onError(msg);
                    }

                    @Override
                    public void showFailure(String msg) {
                        callback.onError(msg);
                    }
                });
    }

    private void parseTags(JSONObject data) {
        ArrayList<SearchHighDimensionBean> list = new ArrayList<>();

        // Null data and data without a highdimensional key both report the same fixed message
        // through onError.
        if (data != null) {
            if (data.has("highdimensional")) {
                JSONArray array = null;
                try {
                    array = data.getJSONArray("highdimensional");
                    // index is read from the top-level data, not from the array entries, and is
                    // passed unchanged to onLoaded.
                    int highDimensionIndex = JsonUtil.getInt("index", data);
                    // Each entry's eleven keys are copied as strings, one per setter, in the order
                    // shown. A JSONException on any entry abandons the whole list and reports its
                    // message through onError instead of delivering a partial list.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject temp = array.getJSONObject(i);
                        SearchHighDimensionBean bean = new SearchHighDimensionBean();
                        bean.setLabel(JsonUtil.getString("id", temp));
                        bean.setValue(JsonUtil.getString("word", temp));
                        bean.setUnit(JsonUtil.getString("word_short", temp));
                        bean.setMinValue(JsonUtil.getString("word_type", temp));
                        bean.setMaxValue(JsonUtil.getString("icon_type", temp));
                        bean.setHint(JsonUtil.getString("icon_url", temp));
                        bean.setIcon(JsonUtil.getString("icon_corner", temp));
                        bean.setColor(JsonUtil.getString("click_count", temp));
                        bean.setStyle(JsonUtil.getString("noservice_go", temp));
                        bean.setSortKey(JsonUtil.getString("noservice_link", temp));
                        bean.setRemark(JsonUtil.getString("jump", temp));
                        list.add(bean);
                    }
                    callback.onLoaded(list, highDimensionIndex);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(e.getMessage());
                }
            } else {
                callback.onError("JSON数据异常！");
            }
        } else {
            callback.onError("JSON数据异常！");
        }
    }

    public void setCallback(HighDimensionCallback callback) {
        this.callback = callback;
    }

    /**
     * This loader calls only onLoaded and onError. The three default methods do nothing, so
     * implementers need override only the two abstract ones.
     */
    public interface HighDimensionCallback {
        void onLoaded(ArrayList<SearchHighDimensionBean> list, int index);

        void onError(String error);

        /** The pages' own names (result pages, accurate search page); each page hands onLoaded/onError to its own. */
        default void onTagsLoaded(ArrayList<SearchHighDimensionBean> list, int index) {
        }

        default void onSuccess(ArrayList<SearchHighDimensionBean> list, int index) {
        }

        default void onFailure(String error) {
        }
    }
}
