/*
 * Requests keyword suggestions for the search box and groups them into SearchAccurateTagBean
 * sections for an AccurateTagCallback. requestAssociation posts the keyword, with the tab sent as
 * searchType. When data arrives, parseAssociation reads the association object and builds up to
 * five groups in a fixed order, parsing each tag with parseTag. Error codes, toasts and failures
 * are ignored, so the listener hears nothing unless a response with at least one group arrives.
 */
package com.cyvaza.libs.search.v2.helper;

import android.app.Activity;

import syvelio.mage.json.JsonUtil;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.search.v2.callback.AccurateTagCallback;
import com.cyvaza.libs.search.v2.bean.AccurateTagBean;
import com.cyvaza.libs.search.v2.bean.SearchAccurateTagBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KeywordAssociationLoader {
    private AccurateTagCallback listener;

    /**
     * The listener is fixed here and is null-checked only at the final delivery step.
     */
    public KeywordAssociationLoader(AccurateTagCallback listener) {
        this.listener = listener;
    }

    public void requestAssociation(Activity activity, int tab, String keyword) {
        RequestFactory.postWithAgent()
                .bind(activity)
                .setRequestDesc("搜索关键词联想")
                .setUrl(ApiUrls.NAPI2_HOST + "Api/Search/keywordAssociation?")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("searchType", String.valueOf(tab))
                .addParam("keyword", keyword)
                .send(new ResponseCallback() {
                    @Override
                    public void onResultData(int errorcode, String errormsg, JSONObject data, JSONObject params) {
                        parseAssociation(data);
                    }

                    @Override
                    public void onResultCode(int errorcode, String errormsg, JSONObject data, int resultCode) {

                    }

                    @Override
                    public void showToast(String msg) {

                    }

                    @Override
                    public void showError(String msg) {

                    }

                    @Override
                    public void showFailure(String msg) {

                    }
                });
    }

    /**
     * Groups are added in the order toplocallable, topIDlable, hotlable, msglable, userlable, with
     * types 0, 0, 1, 2 and 3. Only the first two set selected, to false and true, while the rest
     * keep the bean's default. A key that is present but holds an empty array still adds a group
     * with an empty tag list, and that group counts toward the check at the end. Without an
     * association key nothing is reported.
     */
    private void parseAssociation(JSONObject data) {
        if (data.has("association")) {
            ArrayList<SearchAccurateTagBean> tagDataList = new ArrayList<>();
            JSONObject temp = JsonUtil.getJSONObject(data, "association");
            if (temp.has("toplocallable")) {
                SearchAccurateTagBean local = new SearchAccurateTagBean();
                JSONArray array = JsonUtil.getJSONArray(temp, "toplocallable");
                ArrayList<AccurateTagBean> list = new ArrayList<>();
                // parseTag returns a bean even when its entry fails to parse, so each group holds
                // one tag per array entry: three entries give three tags.
                for (int i = 0; i < array.length(); i++) {
                    list.add(parseTag(array, i, temp));
                }
                local.setTagList(list);
                local.setSelected(false);
                local.setType(0);
                tagDataList.add(local);
            }
            if (temp.has("topIDlable")) {
                SearchAccurateTagBean local = new SearchAccurateTagBean();
                JSONArray array = JsonUtil.getJSONArray(temp, "topIDlable");
                ArrayList<AccurateTagBean> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    list.add(parseTag(array, i, temp));
                }
                local.setTagList(list);
                local.setSelected(true);
                local.setType(0);
                tagDataList.add(local);
            }
            if (temp.has("hotlable")) {
                SearchAccurateTagBean local = new SearchAccurateTagBean();
                JSONArray array = JsonUtil.getJSONArray(temp, "hotlable");
                ArrayList<AccurateTagBean> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    list.add(parseTag(array, i, temp));
                }
                local.setTagList(list);
                local.setType(1);
                tagDataList.add(local);
            }
            if (temp.has("msglable")) {
                SearchAccurateTagBean local = new SearchAccurateTagBean();
                JSONArray array = JsonUtil.getJSONArray(temp, "msglable");
                ArrayList<AccurateTagBean> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    list.add(parseTag(array, i, temp));
                }
                local.setTagList(list);
                local.setType(2);
                tagDataList.add(local);
            }
            if (temp.has("userlable")) {
                SearchAccurateTagBean local = new SearchAccurateTagBean();
                JSONArray array = JsonUtil.getJSONArray(temp, "userlable");
                ArrayList<AccurateTagBean> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    list.add(parseTag(array, i, temp));
                }
                local.setTagList(list);
                local.setType(3);
                tagDataList.add(local);
            }
            // A null listener or no groups at all means no callback. For example, if only hotlable
            // is present, a one-element list holding a type 1 group is delivered.
            if (listener != null && tagDataList.size() > 0) {
                listener.onTagsLoaded(tagDataList);
            }
        }
    }

    /**
     * Reads entry i of accurate, where temp is the enclosing association object and is used only
     * for its analysis words. A JSONException is printed, and the bean is returned with whatever
     * fields were set before the failure.
     */
    private static AccurateTagBean parseTag(JSONArray accurate, int i, JSONObject temp) {
        AccurateTagBean bean = new AccurateTagBean();
        try {
            JSONObject obj = accurate.getJSONObject(i);
            bean.setPreInfoEsword(JsonUtil.getString("pre_info_esword", obj));
            bean.setFieldType(JsonUtil.getInt("field_type", obj));
            bean.setJump(JsonUtil.getString("jump", obj));

            // the analysis words of the whole association are attached to every tag
            if (temp.has("analysis_word")) {
                // The array is read again for every tag and appended to that new bean's own list.
                // Four tags with three words therefore mean twelve appends in all.
                JSONArray analysisWords = JsonUtil.getJSONArray(temp, "analysis_word");
                for (int j = 0; j < analysisWords.length(); j++) {
                    bean.getAnalysisWords().add((String) analysisWords.get(j));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }
}
