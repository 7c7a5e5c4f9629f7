package com.cyvaza.lib.square.v1.dynamic.listener;

import com.cyvaza.lib.square.v1.dynamic.bean.DynamicCommentBean;

import org.json.JSONObject;

/*
 * 动态评论
 */

public interface CommentListener {

    /*
     * 评论开始
     */
    void onCommentStart();

    /*
     * 新增评论
     */
    void onCommentAdded(DynamicCommentBean comment);


    /**
     * 评论完成
     *
     * @param did    动态id
     */
    void onCommentResult(String did, JSONObject result);

}
