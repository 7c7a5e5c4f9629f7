package com.cyvaza.re.ui.chat.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.cyvaza.re.data.beans.EmojiItem;

/** A tap on a smiley of a page: its text goes to the input, or the delete key deletes. */
class EmojiItemClickListener implements AdapterView.OnItemClickListener {

	private final ConversationExpressionFragment fragment;
	private final int page;

	EmojiItemClickListener(ConversationExpressionFragment fragment, int page) {
		this.fragment = fragment;
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		EmojiItem item = (EmojiItem) parent.getItemAtPosition(position);
		if (fragment.pageListener == null) {
			return;
		}
		if (item.isDelete()) {
			fragment.pageListener.deleteText(item.description);
		} else {
			fragment.pageListener.insertText(item.description, page * fragment.rowCount * fragment.columnCount + position);
		}
	}
}
