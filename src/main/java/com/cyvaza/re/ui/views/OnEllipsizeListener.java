package com.cyvaza.re.ui.views;

/** Hears whether an EllipsizingTextView's text is cut (ellipsized) or shown whole. */
public interface OnEllipsizeListener {

	void onEllipsizeChanged(boolean ellipsized);
}
