package com.cyvaza.re.util;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A loading sign (a spinner over its text) shown over a page's container until it is dismissed. */
public class LoadingIndicator {

	private final ViewGroup container;
	private LinearLayout view;

	public LoadingIndicator(ViewGroup container) {
		this.container = container;
	}

	/** Shows the sign with desc, or "加载中..." when desc is null. */
	public void show(String desc) {
		if (view == null) {
			view = new LinearLayout(container.getContext());
			view.setOrientation(LinearLayout.VERTICAL);
			view.setGravity(Gravity.CENTER);
			view.setClickable(true);
			view.addView(new ProgressBar(container.getContext()));
			TextView text = new TextView(container.getContext());
			text.setGravity(Gravity.CENTER);
			view.addView(text);
			container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		((TextView) view.getChildAt(1)).setText(desc == null ? "加载中..." : desc);
	}

	public void dismiss() {
		if (view != null) {
			container.removeView(view);
			view = null;
		}
	}
}
