package com.cyvaza.lib.square.v2.dynamicmain.callback;

/** {@link VideoCommentCallback} under the name the video comment presenter takes its page by. */
public interface VideoCommentView extends VideoCommentCallback {
}
