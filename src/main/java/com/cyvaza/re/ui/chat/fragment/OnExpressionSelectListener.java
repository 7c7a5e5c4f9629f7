package com.cyvaza.re.ui.chat.fragment;

/** Hears the expression picker: a smiley or expression to put into the input, or the delete key. */
public interface OnExpressionSelectListener {

	void insertText(String name, int position);

	void deleteText(String name);
}
