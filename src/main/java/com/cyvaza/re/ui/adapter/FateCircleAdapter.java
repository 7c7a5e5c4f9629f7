package com.cyvaza.re.ui.adapter;

import com.cyvaza.re.data.beans.CommentBean;
import com.cyvaza.re.data.beans.Dynamic;
import com.cyvaza.re.ui.activity.fatecircle.FateCircleActivity;

import java.util.List;

/** The rows of the fate circle's feed ({@link DynamicAdapter}'s), whose comment and reply open the circle's comment bar. */
public class FateCircleAdapter extends DynamicAdapter {

	private final FateCircleActivity activity;

	public FateCircleAdapter(FateCircleActivity activity, List<Dynamic> dynamics) {
		super(activity, dynamics);
		this.activity = activity;
	}

	@Override
	protected void onCommentClicked(int position) {
		activity.commentOnDynamic(position);
	}

	@Override
	protected void onReplyClicked(int position, CommentBean comment) {
		activity.replyToComment(position, comment);
	}
}
