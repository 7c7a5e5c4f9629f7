/*
 * Asks the server whether the current login has the special search service and reports the answer
 * to the listener as a boolean. The request carries only the token. The error, toast and failure
 * callbacks do nothing, so a failed request leaves the listener uncalled.
 */
package com.cyvaza.libs.search.v1.controller;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.libs.search.v1.activity.SearchConditionActivity;
import com.cyvaza.libs.search.v1.callback.LoadingListener;

import org.json.JSONObject;

/**
 * 用户筛选服务状态检查器
 */
public class ServiceChecker {

    private LoadingListener callback;

    public ServiceChecker(LoadingListener listener){
        callback = listener;
    }

    /**
     * 查询搜索条件 有房 有车 是否是特权
     */
    public void checkSpecialService(SearchConditionActivity activity){
        JYRequest request = RequestFactory
            .postWithAgent()
            .withContext(activity)
            .setDebugTag("有房有车是否有特权服务判断")
            .setUrl(ApiUrls.NAPI2_HOST + "Api/Search/searchIsLevel?")
            .addParam("token", LoginCache.getTokenValue());
        request.withCallbackLogged(new ResponseCallback() {
            @Override
            public void onResultCode(int errorCode, String errorMsg, JSONObject rawData, int errType) {
            }

            @Override
            public void onResultData(int errorCode, String errorMsg, JSONObject data, JSONObject parsedData) {
                // The listener is called only when the response contains the hava_service key;
                // without that key it is told nothing, and its state stays as it was before.
                if(data.has("hava_service")){
                    // optBoolean gives true for a JSON true or the string "true", and false for
                    // any other value.
                    callback.setLoading(data.optBoolean("hava_service"));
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
