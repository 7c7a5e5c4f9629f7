package com.cyvaza.re.ui.adapter;

import android.content.Context;

import com.cyvaza.re.data.beans.message.MessageBase;

import java.util.List;

/** The official accounts' messages (QyhListActivity), as the message lists show them. */
public class QyhAdapter extends MsgListAdapter {

	public QyhAdapter(Context context, List<MessageBase> items) {
		super(context, items);
	}
}
