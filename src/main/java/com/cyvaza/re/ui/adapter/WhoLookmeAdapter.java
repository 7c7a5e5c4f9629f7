package com.cyvaza.re.ui.adapter;

import android.content.Context;

import com.cyvaza.re.data.beans.user.ListItemBean;

import java.util.List;

/** Who viewed the current user (WhoLookmeActivity): the online users' rows over the page's list. */
public class WhoLookmeAdapter extends OnlineUserAdapter {

	private final List<ListItemBean> users;

	/** source: the profile's entry code of these rows (the page's taps open the profile with it). */
	public WhoLookmeAdapter(List<ListItemBean> users, int source, Context context) {
		super(users, context);
		this.users = users;
	}

	/** Shows these users in place of the ones shown. */
	public void setUsers(List<ListItemBean> shown) {
		users.clear();
		users.addAll(shown);
		notifyDataSetChanged();
	}

	/** The user of that row. */
	public ListItemBean getListItem(int position) {
		return getUser(position);
	}
}
