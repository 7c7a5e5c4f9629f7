package com.cyvaza.re.ui.views;

import android.view.View;
import android.widget.FrameLayout;

/** A header of GridViewWithHeaderAndFooter: its view, the full-width frame it sits in, its item data and whether it can be chosen. */
class HeaderInfo {

	View view;
	FrameLayout container;
	Object data;
	boolean selectable;
}
