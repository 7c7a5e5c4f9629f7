package com.cyvaza.re.ui.adapter;

import android.content.Context;

import com.cyvaza.re.data.beans.user.ListItemBean;

import java.util.List;

/**
 * A list of users (the fate week's, the follow lists'): the online users' rows over the list the
 * page holds. titleRes and go name the follow list it shows (PCUserActivity).
 */
public class UserListAdapter extends OnlineUserAdapter {

	final int titleRes;
	final int go;

	public UserListAdapter(List<? extends ListItemBean> users, Context context) {
		this(users, context, 0, 0);
	}

	public UserListAdapter(List<? extends ListItemBean> users, Context context, int titleRes, int go) {
		super(users, context);
		this.titleRes = titleRes;
		this.go = go;
	}

	@Override
	public ListItemBean getItem(int position) {
		return getUser(position);
	}
}
