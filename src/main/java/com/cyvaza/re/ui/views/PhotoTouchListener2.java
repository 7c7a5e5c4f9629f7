package com.cyvaza.re.ui.views;

import android.view.ContextMenu;
import android.view.View;

/** A long press on a sent bubble (ChatMsgSendItemView): a text message (type 10) offers to copy its text ({@link ContextMenuHandler#addCopy}). */
class PhotoTouchListener2 implements View.OnCreateContextMenuListener {

	private final ChatMsgSendItemView row;

	PhotoTouchListener2(ChatMsgSendItemView row) {
		this.row = row;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		if (row.message != null && row.message.type == 10) {
			ContextMenuHandler.addCopy(menu, v.getContext(), row.message.content);
		}
	}
}
