package com.cyvaza.re.ui.adapter;

import com.cyvaza.re.data.beans.CommentBean;
import com.cyvaza.re.data.beans.Dynamic;
import com.cyvaza.re.ui.activity.fatecircle.FriendDynamicActivity;

import java.util.List;

/** The rows of a friend's dynamics ({@link DynamicAdapter}'s), whose comment and reply open the friend's page's comment bar. */
public class FriendDynamicAdapter extends DynamicAdapter {

	private final FriendDynamicActivity activity;

	public FriendDynamicAdapter(FriendDynamicActivity activity, List<Dynamic> dynamics) {
		super(activity, dynamics);
		this.activity = activity;
	}

	@Override
	protected void onCommentClicked(int position) {
		activity.showCommentInput(position);
	}

	@Override
	protected void onReplyClicked(int position, CommentBean comment) {
		activity.replyToComment(position, comment);
	}
}
