package com.cyvaza.re.ui.fragment.register;

import android.view.View;
import android.widget.AdapterView;

/** A suggested address tapped: it becomes the e-mail, and the suggestions close. */
class EmailSuggestionItemClickListener implements AdapterView.OnItemClickListener {

	private final RegisterEmailFragment fragment;

	EmailSuggestionItemClickListener(RegisterEmailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String address = (String) parent.getItemAtPosition(position);
		fragment.emailEdit.setText(address);
		fragment.emailEdit.setSelection(address.length());
		fragment.suggestionList.setVisibility(View.GONE);
	}
}
