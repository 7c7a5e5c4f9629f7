/*
 * Connects the comment-list dialog to the short-video screen. It creates the dialog once and
 * forwards the bound or refreshed video to it. When a comment is added, it tells the host with
 * EVENT_COMMENT_CHANGED and broadcasts the comment locally so the dynamic feed receives it.
 */
package com.cyvaza.libs.txvideo.shortvideo.colleague;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import syvelio.app.base.activities.ABActivity;

import com.cyvaza.libs.txvideo.shortvideo.base.VideoHost;
import com.cyvaza.libs.txvideo.shortvideo.base.VideoPresenter;
import com.cyvaza.libs.txvideo.shortvideo.bean.JYLDynamicVideoBean;
import com.cyvaza.libs.txvideo.shortvideo.bean.VideoBeanParser;
import com.cyvaza.libs.txvideo.shortvideo.colleague.comments.JYLDynamicVideoCommentsListDialog;
import com.cyvaza.libs.txvideo.shortvideo.colleague.comments.list.CommentInfo;
import com.cyvaza.libs.txvideo.shortvideo.colleague.comments.list.CommentListManager;

public class VideoCommentsPresenter extends VideoPresenter {

    ABActivity activity;
    JYLDynamicVideoCommentsListDialog dialog;

    public VideoCommentsPresenter(VideoHost host, ABActivity ac) {
        super(host);
        this.activity = ac;
        dialog = new JYLDynamicVideoCommentsListDialog(activity, this);
    }

    @Override
    public void bindVideo(JYLDynamicVideoBean video) {
        dialog.bindVideo(video);
    }

    public void refreshVideo(JYLDynamicVideoBean video) {
        dialog.updateVideo(video);
    }

    @Override
    public View getView() {
        // Returns no view because the comments appear in the dialog, not in the screen layout.
        return null;
    }

    public void showDialog() {
        dialog.show();
    }

    public void onCommentAdded(CommentInfo commentInfo) {
        host.onEvent(VideoHost.EVENT_COMMENT_CHANGED, null);
        Intent intent = new Intent("com.cyvaza.action.dynamic.notice.comment_change");
        intent.putExtra("comment", VideoBeanParser.toCommentBean(commentInfo));
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    public void dismissDialog() {
        // Clears the shared CommentListManager before closing the dialog. Because dialog is set to
        // null afterwards, no other method of this presenter may be called after dismissDialog.
        CommentListManager.getInstance().clear();
        dialog.dismiss();
        dialog = null;
    }
}
