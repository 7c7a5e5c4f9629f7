package com.cyvaza.lib.square.v2.dynamicmain.callback;

/** {@link VideoCommentView} under the name the video detail row implements it by. */
public interface VideoCommentListener extends VideoCommentView {
}
