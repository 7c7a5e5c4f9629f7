/*
 * Sends two POST requests for the search screen and hands each answer to a listener set
 * beforehand. requestSearchLevel posts the search source, page id and event id with the login
 * token and reports the boolean "root" field through SearchLevelListener. requestCreditSwitch
 * posts only the token and reports the "isshow" field through CreditSwitchListener. Each request
 * has its own listener field, so the two share no state. The four failure callbacks of each
 * request all pass their message to that listener's onError, and do nothing when no listener is
 * set.
 */
package com.cyvaza.libs.search.v2.helper;

import syvelio.framework.fragment.MageFragment;
import syvelio.mage.json.JsonUtil;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import org.json.JSONObject;

/**
 * Description:请求等级的数据,
 * 1.等级拦截
 * 2.信用等级是否显示
 */

public class SearchLevelRequester {

    public static final String STATE_ONE = "1";
    public static final String STATE_TWO = "2";

    /**
     * The failure callbacks skip a null listener, but handleLevelResult calls it directly, so
     * setLevelListener must run before a successful answer can arrive.
     */
    private SearchLevelListener levelListener;
    /**
     * Same rule as levelListener: handleCreditSwitch calls it without a null check, so
     * setCreditListener must come before a successful answer.
     */
    private CreditSwitchListener creditListener;

    /**
     * from is sent as the "search" parameter and pageId as "page_id"; the token is read from
     * LoginCache each time the method runs.
     */
    public void requestSearchLevel(MageFragment target, String from, String pageId, String eventId) {
        RequestFactory.postWithAgent()
                .withCallback(target)
                .setRequestDesc("\u641c\u7d22\u62e6\u622a")
                .setUrl(ApiUrls.NAPI2_HOST + "Api/Level/searchLevel?")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("search", from)
                .addParam("page_id", pageId)
                .addParam("eventId", eventId)
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int state, String msg, JSONObject json, JSONObject jsObjExtra) {
                        handleLevelResult(json);
                    }

                    @Override
                    public void onResultCode(int state, String msg, JSONObject jsObjData, int resultCode) {
                        if (levelListener != null) {
                            levelListener.onError(msg);
                        }
                    }

                    @Override
                    public void showToast(String s) {
                        if (levelListener != null) {
                            levelListener.onError(s);
                        }
                    }

                    @Override
                    public void showError(String s) {
                        if (levelListener != null) {
                            levelListener.onError(s);
                        }
                    }

                    @Override
                    public void showFailure(String s) {
                        if (levelListener != null) {
                            levelListener.onError(s);
                        }
                    }
                });
    }

    /**
     * A missing "root" key counts as false rather than as an error, e.g. an empty data object {}
     * gives onResult(false).
     */
    private void handleLevelResult(JSONObject json) {
        if (json.has("root")) {
            levelListener.onResult(JsonUtil.getBoolean("root", json));
        } else {
            levelListener.onResult(false);
        }
    }

    public void setLevelListener(SearchLevelListener levelListener) {
        this.levelListener = levelListener;
    }

    public interface SearchLevelListener {
        /**
         * 返回root字段的结果,不存在时为false
         */
        void onResult(boolean root);

        /**
         * 网络请求失败的错误
         */
        void onError(String error);
    }

    /**
     * 信用等级显示接口
     */
    public void requestCreditSwitch(MageFragment target) {
        // Sends only the token, with no page or event parameters.
        RequestFactory.postWithAgent()
                .withCallback(target)
                .setRequestDesc("\u4fe1\u7528\u7b49\u7ea7\u663e\u793a\u63a5\u53e3")
                .setUrl(ApiUrls.NAPI2_HOST + "Api/Search/creditSwitch?")
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int state, String msg, JSONObject json, JSONObject jsObjExtra) {
                        handleCreditSwitch(json);
                    }

                    @Override
                    public void onResultCode(int state, String msg, JSONObject jsObjData, int resultCode) {
                        if (creditListener != null) {
                            creditListener.onError(msg);
                        }
                    }

                    @Override
                    public void showToast(String toast) {
                        if (creditListener != null) {
                            creditListener.onError(toast);
                        }
                    }

                    @Override
                    public void showError(String error) {
                        if (creditListener != null) {
                            creditListener.onError(error);
                        }
                    }

                    @Override
                    public void showFailure(String failure) {
                        if (creditListener != null) {
                            creditListener.onError(failure);
                        }
                    }
                });
    }

    /**
     * 信用显示的数据处理结果
     */
    private void handleCreditSwitch(JSONObject json) {
        // Unlike the level request, a missing "isshow" key is not read as false but is reported
        // through onError with a fixed message, e.g. {} gives onError while an object holding
        // "isshow" gives onResult with the flag JsonUtil reads.
        if (json.has("isshow")) {
            boolean isShow = JsonUtil.getBoolean("isshow", json);
            creditListener.onResult(isShow);
        } else {
            creditListener.onError("JSON\u6570\u636e\u89e3\u6790\u5931\u8d25\uff0c\u4e0d\u5b58\u5728isShow\u5b57\u6bb5\uff01");
        }
    }

    public interface CreditSwitchListener {
        /**
         * isshow字段的结果
         */
        void onResult(boolean isShow);

        /**
         * 网络请求失败或数据解析失败的错误
         */
        void onError(String error);
    }

    public void setCreditListener(CreditSwitchListener creditListener) {
        this.creditListener = creditListener;
    }
}
