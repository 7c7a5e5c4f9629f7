package com.cyvaza.libs.txvideo.shortvideo.colleague.comments;

/**
 * Takes the answer of a short video comment sent through MyApplication.sendVideoComment.
 */
public interface VideoCommentHandler {
}
