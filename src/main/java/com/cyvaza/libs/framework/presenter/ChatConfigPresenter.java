package com.cyvaza.libs.framework.presenter;

/**
 * 聊天配置：缓存（CacheStore）中存放推荐表情与聊天面板标签的键
 */
public class ChatConfigPresenter {
    /** 推荐表情（表情映射文字的 JSON 数组） */
    public static final String EMOJI_KEY = "chat_config_recommend_emoji";
    /** 聊天面板标签列表 */
    public static final String TAB_LIST_KEY = "chat_config_tab_list";
    /** 聊天面板标签列表（百合） */
    public static final String BH_TAB_LIST_KEY = "chat_config_bh_tab_list";
}
