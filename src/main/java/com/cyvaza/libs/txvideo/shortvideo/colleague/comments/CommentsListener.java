package com.cyvaza.libs.txvideo.shortvideo.colleague.comments;

import com.cyvaza.libs.txvideo.shortvideo.colleague.comments.list.CommentInfo;

import java.util.List;

import org.json.JSONObject;

/**
 * 视频评论相关接口数据回调监听器
 */
public interface CommentsListener
{
    /**
     * 加载评论列表的回调
     */
    void onListLoaded(int nextPage, List<CommentInfo> comments);

    /**
     * 加载评论列表失败。
     */
    void onLoadError(int errorCode, String errorMsg);

    /**
     * 发表评论的回调
     */
    void onCommentPosted(CommentInfo result);

    /**
     * 发表评论失败回调
     */
    void onPostError(int errorCode, String errorMsg);

    /**
     * 回复评论的回调
     */
    void onReplySent(String did, String duid, JSONObject result);


}
