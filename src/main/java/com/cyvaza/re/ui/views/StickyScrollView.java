package com.cyvaza.re.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** The self center's scrolling page (a ScrollView under the name its layout gives). */
public class StickyScrollView extends ScrollView {

	public StickyScrollView(Context context) {
		super(context);
	}

	public StickyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
