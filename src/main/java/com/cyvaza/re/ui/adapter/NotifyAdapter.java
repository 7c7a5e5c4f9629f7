package com.cyvaza.re.ui.adapter;

import android.content.Context;

import com.cyvaza.re.data.beans.message.MessageBase;

import java.util.List;

/** The notices' rows (NotifyListActivity), as the message lists show them. */
public class NotifyAdapter extends MsgListAdapter {

	public NotifyAdapter(List<MessageBase> items, Context context) {
		super(context, items);
	}
}
