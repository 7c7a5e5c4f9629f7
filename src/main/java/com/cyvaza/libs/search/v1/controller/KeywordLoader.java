/*
 * Requests keyword suggestions for the text typed into the search condition input and hands the
 * returned strings to the listener given at construction. Only a non-empty result reaches the
 * listener. The result-code, toast, error and failure callbacks are all empty, so a failed request
 * produces no feedback at all.
 */
package com.cyvaza.libs.search.v1.controller;

import android.app.Activity;

import syvelio.mage.utils.TextUtil;

import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.libs.search.v1.callback.SuggestionListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 关键词加载器
 */
public class KeywordLoader {

    /**
     * Receives each non-empty suggestion list; it is set once in the constructor and never
     * replaced.
     */
    private SuggestionListener api;

    public KeywordLoader(SuggestionListener listener){
        api = listener;
    }

    /**
     * 联想输入框根据输入搜索词，获取相关联想词列表
     */
    public void loadKeywordSuggestions(Activity activity, String keyword){
        JYRequest request = RequestFactory
                .postWithAgent()
                .withContext(activity)
                .setDebugTag("搜索条件输入联想接口请求")
                .setUrl(ApiUrls.NAPI2_HOST + "Api/Search/keyWordLenven?")
                .addParam("token" , LoginCache.getTokenValue());
        // A null or empty keyword is not sent at all, so the request then carries only the token.
        if(!TextUtil.isEmpty(keyword)){
            request.addParam("keyword" , keyword);
        }
        request.withCallbackLogged(new ResponseCallback() {
            @Override
            public void onResultCode(int errorCode, String errorMsg, JSONObject rawData, int errType) {

            }

            @Override
            public void onResultData(int errorCode, String errorMsg, JSONObject data, JSONObject parsedData) {
                JSONArray array = data.optJSONArray("info");
                // A missing or empty info array returns without calling the listener, so any
                // suggestions already on screen stay as they were.
                if(array != null && array.length() > 0){
                    ArrayList<String> infoList = new ArrayList<>();
                    for(int i = 0 ; i < array.length() ; i++){
                        // optString turns each element into text, so a number element such as 5
                        // arrives as "5", and the list keeps the array's order.
                        String info = array.optString(i);
                        infoList.add(info);
                    }
                    api.showSuggestions(infoList);
                }
            }

            @Override
            public void showToast(String error) {

            }

            @Override
            public void showError(String error) {

            }

            @Override
            public void showFailure(String error) {

            }
        });
    }

}
