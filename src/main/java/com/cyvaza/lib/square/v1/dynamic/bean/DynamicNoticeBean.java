package com.cyvaza.lib.square.v1.dynamic.bean;

/**
 * Unlike the other beans here this one is not Serializable; DynamicTimelineList reads timestamp
 * for lastId and getFirstTimestamp.
 */
public class DynamicNoticeBean {
    /**
     * 消息id
     */
    public long id;
    public long userId;

    /**
     * 提示文字
     */
    public String text;

    /**
     * 消息类型
     */
    public int type;

    /**
     * 消息生成时间
     */
    public long timestamp;
    /**
     * 子标题
     */
    public String subtitle = "";
    /**
     * 通知按钮文字
     */
    public String buttonText = "";
    /**
     * 按钮点击跳转链接
     */
    public String url;
    /**
     * 标题
     */
    public String title;
    /**
     * 点赞或评论用户头像
     */
    public String avatar;
    /**
     * 点赞或评论用户昵称
     */
    public String nickname;
    /**
     * 点赞或评论对应的动态
     */
    public DynamicDataBean dynamic;

    // The names the notice row reads; DynamicNoticePresenter writes the answer's values under the
    // fields above (send_uid in id, msg_sendtime_desc in text, msg_text in url, show_image in title,
    // go in subtitle, trends_id and trends_text in the moment's dynamicId and coverUrl, the
    // "avatar" key in nickname and "nickname" in avatar), and fillNames hands them on.
    public long uid;
    public String avatarUrl;
    public String time;
    public String content;
    public String imageUrl;
    public String linkTarget;
    public String dynamicId;

    public void fillNames() {
        uid = id;
        String name = avatar;
        avatarUrl = nickname;
        nickname = name;
        time = text;
        content = url;
        imageUrl = title;
        linkTarget = subtitle;
        if (dynamic != null) {
            dynamicId = dynamic.dynamicId;
            dynamic.signature = dynamic.dynamicId;
            dynamic.school = dynamic.coverUrl;
        }
    }
}
