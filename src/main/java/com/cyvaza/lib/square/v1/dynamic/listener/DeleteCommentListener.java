/*
 * Callback invoked with a comment's id once deleting that comment succeeds.
 */
package com.cyvaza.lib.square.v1.dynamic.listener;

public interface DeleteCommentListener {
    public void OnDeleteCommentSuccess(String commentId);
}
