package com.cyvaza.re.ui.adapter;

import android.content.Context;

import com.cyvaza.re.data.beans.user.ListItemBean;

import java.util.ArrayList;
import java.util.List;

/** The users who like the current user (LikeMeActivity): the online users' rows over a list of its own. */
public class LikeMeAdapter extends OnlineUserAdapter {

	private final ArrayList<ListItemBean> beans;

	public LikeMeAdapter(Context context) {
		this(new ArrayList<ListItemBean>(), context);
	}

	private LikeMeAdapter(ArrayList<ListItemBean> beans, Context context) {
		super(beans, context);
		this.beans = beans;
	}

	public ListItemBean getBean(int position) {
		return getUser(position);
	}

	/** Shows these users in place of the ones shown. */
	public void setBeans(List<ListItemBean> users) {
		beans.clear();
		beans.addAll(users);
		notifyDataSetChanged();
	}
}
