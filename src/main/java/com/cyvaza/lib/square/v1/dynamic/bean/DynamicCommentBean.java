package com.cyvaza.lib.square.v1.dynamic.bean;

import java.io.Serializable;

public class DynamicCommentBean implements Serializable {

    /**
     * DynamicDataBean.removeComment calls equals on id, so a comment held in a list needs a
     * non-null id.
     */
    public String id;

    public String parentId;

    public String content = "";

    public String replyToName = "";

    public String replyToId;

    public String avatar = "";

    public String time = "";

    public String nickname = "";

    public boolean liked;

    public String extra = "";

    public int level = -1;


    // The names DynamicDataParser writes for a review (its id, content in replyToName, sender and,
    // for a reply, receiver) and the names the comment rows read; fillNames() hands the first on.
    public String reviewId = "";
    public boolean isReply;
    public String senderUid = "";
    public String senderNickName = "";
    public String sendTime = "";
    public String receiveUid = "";
    public String receiveNickName = "";
    public String commentId = "";
    public String uid = "";
    public String nickName = "";
    public String replyUid = "";
    public String replyNickName = "";

    // The names the moment video page's comment (VideoBeanParser.toCommentBean) writes.
    public String tags;
    public String classify;
    public String dynamicId;
    public String createTime;
    public String userId;
    public String replyCount;
    public String outId;

    public void fillNames() {
        id = reviewId;
        commentId = reviewId;
        content = replyToName;
        uid = senderUid;
        nickName = senderNickName;
        nickname = senderNickName;
        time = sendTime;
        replyUid = receiveUid;
        replyNickName = receiveNickName;
    }
}
