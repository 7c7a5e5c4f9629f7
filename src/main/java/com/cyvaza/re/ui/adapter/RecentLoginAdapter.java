package com.cyvaza.re.ui.adapter;

import android.content.Context;

/** The users who logged in lately (RecentlyLoginActivity, page from): the like list's rows. */
public class RecentLoginAdapter extends LikeMeAdapter {

	final int from;

	public RecentLoginAdapter(Context context, int from) {
		super(context);
		this.from = from;
	}
}
