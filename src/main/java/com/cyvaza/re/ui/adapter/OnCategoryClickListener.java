package com.cyvaza.re.ui.adapter;

/** Hears a tap on a category of the expression picker's strip. */
public interface OnCategoryClickListener {

	void onCategoryClick(int position);
}
