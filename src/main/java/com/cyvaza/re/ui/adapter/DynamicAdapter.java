package com.cyvaza.re.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.CommentBean;
import com.cyvaza.re.data.beans.Dynamic;
import com.cyvaza.re.network.request.DynamicListRequest;
import com.cyvaza.re.ui.activity.profile.ProfileDynamicActivity;
import com.cyvaza.re.ui.fragment.dynamic.ProfileDynamicFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a profile's dynamic list: the author, time and place, the text, the praise and comment
 * counts and the comments. The comment button opens the comment bar on the dynamic, a tapped comment
 * the reply to its author, in the list of the page that holds it ({@link ProfileDynamicActivity}).
 */
public class DynamicAdapter extends BaseAdapter {

	private final Context context;
	private final List<Dynamic> dynamics;

	public DynamicAdapter(Context context, List<Dynamic> dynamics) {
		this.context = context;
		this.dynamics = dynamics;
	}

	@Override
	public int getCount() {
		return dynamics.size();
	}

	@Override
	public Dynamic getItem(int position) {
		return dynamics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : View.inflate(context, R.layout.item_profile_dynamic, null);
		Dynamic dynamic = getItem(position);
		((TextView) row.findViewById(R.id.dynamic_item_name)).setText(dynamic.nickname);
		((TextView) row.findViewById(R.id.dynamic_item_time)).setText(
				dynamic.location == null || dynamic.location.isEmpty() ? dynamic.time : dynamic.time + " · " + dynamic.location);
		((TextView) row.findViewById(R.id.dynamic_item_content)).setText(dynamic.content);
		TextView praise = (TextView) row.findViewById(R.id.dynamic_item_praise);
		praise.setText((dynamic.praised ? "已赞 " : "赞 ") + dynamic.praiseCount);
		praise.setSelected(dynamic.praised);
		TextView comment = (TextView) row.findViewById(R.id.dynamic_item_comment);
		comment.setText("评论 " + dynamic.commentCount);
		comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onCommentClicked(position);
			}
		});
		LinearLayout comments = (LinearLayout) row.findViewById(R.id.dynamic_item_comments);
		comments.removeAllViews();
		for (int i = 0; dynamic.comments != null && i < dynamic.comments.size(); i++) {
			final CommentBean bean = dynamic.comments.get(i);
			TextView line = new TextView(context);
			StringBuilder text = new StringBuilder(String.valueOf(bean.nickname));
			if (bean.replyNickname != null && !bean.replyNickname.isEmpty()) {
				text.append(" 回复 ").append(bean.replyNickname);
			}
			line.setText(text.append("：").append(bean.content));
			line.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onReplyClicked(position, bean);
				}
			});
			comments.addView(line);
		}
		comments.setVisibility(comments.getChildCount() > 0 ? View.VISIBLE : View.GONE);
		return row;
	}

	/** A page of dynamics in: the first (asked with cursor "0") replaces the list, a later one is added; whether more are left. */
	public boolean addPage(DynamicListRequest.Page page, boolean first) {
		if (first) {
			dynamics.clear();
		}
		dynamics.addAll(page.dynamics);
		notifyDataSetChanged();
		return page.lastId.length() > 0;
	}

	/** A kept comment added under its dynamic, whose comment count grows. */
	public void addComment(Dynamic dynamic, CommentBean comment) {
		if (dynamic.comments == null) {
			dynamic.comments = new ArrayList<CommentBean>();
		}
		dynamic.comments.add(comment);
		dynamic.commentCount++;
		notifyDataSetChanged();
	}

	/** The comment button of the dynamic at position: the host page opens its comment bar. */
	protected void onCommentClicked(int position) {
		ProfileDynamicFragment fragment = hostFragment();
		if (fragment != null) {
			fragment.startComment(position);
		}
	}

	/** A tapped comment of the dynamic at position: the host page opens the reply to its author. */
	protected void onReplyClicked(int position, CommentBean comment) {
		ProfileDynamicFragment fragment = hostFragment();
		if (fragment != null) {
			fragment.startReplyToComment(position, comment);
		}
	}

	private ProfileDynamicFragment hostFragment() {
		return context instanceof ProfileDynamicActivity ? ((ProfileDynamicActivity) context).dynamicFragment : null;
	}
}
