package com.cyvaza.libs.framework.presenter;

import android.content.Context;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import syvelio.mage.store.CacheStore;

/**
 * 聊天配置：向服务端请求推荐表情与聊天面板标签，存入缓存（CacheStore）中下列的键
 */
public class ChatConfigPresenter {
    /** 推荐表情（表情映射文字的 JSON 数组） */
    public static final String EMOJI_KEY = "chat_config_recommend_emoji";
    /** 聊天面板标签列表 */
    public static final String TAB_LIST_KEY = "chat_config_tab_list";
    /** 聊天面板标签列表（百合） */
    public static final String BH_TAB_LIST_KEY = "chat_config_bh_tab_list";

    /**
     * 请求聊天配置；answer 中有的列表覆盖缓存中的旧值，没有的保持不变
     */
    public void loadChatConfig(Context context) {
        RequestFactory.postWithAgent()
                .withContext(context)
                .setTitle("聊天配置")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Msg/chatConfig?")
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String msg, JSONObject data, JSONObject json) {
                        keep(data, "tab_list", TAB_LIST_KEY);
                        keep(data, "bh_tab_list", BH_TAB_LIST_KEY);
                        keep(data, "recommend_emoji", EMOJI_KEY);
                    }
                });
    }

    private static void keep(JSONObject data, String name, String key) {
        JSONArray list = data == null ? null : data.optJSONArray(name);
        if (list != null) {
            CacheStore.getInstance().putString(key, list.toString());
        }
    }
}
