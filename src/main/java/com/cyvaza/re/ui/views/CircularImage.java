package com.cyvaza.re.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.cyvaza.framework.view.JY_CircularImage;

/** The round avatar of part re's pages: the program's JY_CircularImage under re's name. */
public class CircularImage extends JY_CircularImage {

	public CircularImage(Context context) {
		super(context);
	}

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircularImage(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
