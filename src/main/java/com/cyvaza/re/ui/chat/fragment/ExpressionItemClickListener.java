package com.cyvaza.re.ui.chat.fragment;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/** A tap on an expression of a set's page: its name goes to the input. */
class ExpressionItemClickListener implements AdapterView.OnItemClickListener {

	private final ConversationExpressionFragment fragment;
	private final List<?> page;

	ExpressionItemClickListener(ConversationExpressionFragment fragment, List<?> page) {
		this.fragment = fragment;
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (fragment.pageListener != null) {
			fragment.pageListener.insertText(String.valueOf(page.get(position)), position);
		}
	}
}
