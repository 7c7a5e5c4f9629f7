package com.cyvaza.re.ui.views;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import com.cyvaza.re.R;

/** A long press on a received bubble (ChatMsgReceiveItemView): a text message (type 10) offers to copy its text. */
class ContextMenuHandler implements View.OnCreateContextMenuListener {

	private final ChatMsgReceiveItemView row;

	ContextMenuHandler(ChatMsgReceiveItemView row) {
		this.row = row;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		if (row.message != null && row.message.messageType == 10) {
			addCopy(menu, v.getContext(), row.message.text);
		}
	}

	/** The menu's copy item: text goes to the clipboard. */
	static void addCopy(ContextMenu menu, final Context context, final String text) {
		menu.add(0, 101, 0, R.string.cm_menu_copy).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
				return true;
			}
		});
	}
}
