package com.cyvaza.re.ui.views;

import android.content.Context;
import android.util.AttributeSet;

/** The photo pager that keeps a zoomed photo's touches ({@link HackyViewPager_temp}) under the name the fate circle's photo view uses. */
public class HackyViewPager extends HackyViewPager_temp {

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
