package com.cyvaza.libs.txvideo.shortvideo.colleague.comments.view;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.activities.ABActivity;

import com.cyvaza.libs.txvideo.shortvideo.colleague.comments.JYLDynamicVideoCommentsListDialog;
import com.cyvaza.libs.txvideo.shortvideo.colleague.comments.VideoCommentsRequest;
import com.cyvaza.libs.txvideo.shortvideo.colleague.comments.list.CommentInfo;
import com.cyvaza.libs.txvideo.shortvideo.colleague.comments.list.CommentListManager;
import com.cyvaza.libs.txvideo.shortvideo.colleague.comments.list.JYLDynamicVideoCommentAdapter;

import java.util.List;

/**
 * The comments list: the shared CommentListManager's rows in a list; scrolled to its end it asks
 * the request for the next page.
 */
public class CommentsListView {

    private final RecyclerView listView;
    private final JYLDynamicVideoCommentAdapter adapter;

    public CommentsListView(final ABActivity activity, final VideoCommentsRequest request, JYLDynamicVideoCommentsListDialog dialog) {
        listView = new RecyclerView(activity);
        final LinearLayoutManager layout = new LinearLayoutManager(activity);
        listView.setLayoutManager(layout);
        adapter = new JYLDynamicVideoCommentAdapter(dialog, activity);
        listView.setAdapter(adapter);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && layout.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    request.loadComments(activity, false);
                }
            }
        });
    }

    public View getView() {
        return listView;
    }

    /** A page of comments after those listed. */
    public void showComments(List<CommentInfo> comments) {
        if (comments != null) {
            CommentListManager.getInstance().addAll(comments);
        }
        adapter.notifyDataSetChanged();
    }

    /** One's new comment, at the top. */
    public void addComment(CommentInfo comment) {
        CommentListManager.getInstance().add(0, comment);
        adapter.notifyItemInserted(0);
        listView.scrollToPosition(0);
    }
}
