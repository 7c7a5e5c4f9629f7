package com.cyvaza.libs.txvideo.shortvideo.colleague.comments.list;

import syvelio.mage.utils.JsonUtil;

import org.json.JSONObject;

/**
 * 该类描述的是一条评论
 */
public class CommentInfo {


    /**
     * 评论id
     */
    public long reviewId;

    /**
     * 发送者id
     */
    public long senderUid;

    /**
     * 接收者id
     */
    public long receiveUid;

    /**
     * 评论内容
     */
    public String content;

    /**
     * 评论人头像
     */
    public String senderAvatar;

    /**
     * 评论人昵称
     */
    public String senderNickName;

    /**
     * 被回复人昵称
     */
    public String receiveNickName;

    /**
     * 评论时间
     */
    public String sendTime;

    /**
     * 是否是回复视频评论的评论
     */
    public boolean isReply;

    /**
     * The names of the moment list's comment, which VideoBeanParser.toCommentBean hands on: id,
     * userId and createTime are the review id, sender and time; the rest stay unset.
     */
    public long id;
    public String tags;
    public String classify;
    public long dynamicId;
    public String createTime;
    public String userId;
    public int replyCount;
    public String outId;

    /** The sender under the names a reply reads (whom it answers): senderUid and senderNickName. */
    public long uid;
    public String nickname;

    /**
     * Leaves ids at 0, strings null and isReply false.
     */
    public CommentInfo() {

    }

    /**
     * Each field is read from the JSON key of the same name.
     */
    public CommentInfo(JSONObject data) {
        reviewId = JsonUtil.getLong("reviewId", data);
        senderUid = JsonUtil.getLong("senderUid", data);
        receiveUid = JsonUtil.getLong("receiveUid", data);
        content = JsonUtil.getString("content", data);
        senderAvatar = JsonUtil.getString("senderAvatar", data);
        senderNickName = JsonUtil.getString("senderNickName", data);
        receiveNickName = JsonUtil.getString("receiveNickName", data);
        sendTime = JsonUtil.getString("sendTime", data);
        isReply = JsonUtil.getBoolean("isReply", data);
        id = reviewId;
        userId = String.valueOf(senderUid);
        createTime = sendTime;
        uid = senderUid;
        nickname = senderNickName;
    }
}
