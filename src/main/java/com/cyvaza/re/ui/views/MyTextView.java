package com.cyvaza.re.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text that tells its listener, once laid out, whether it holds more lines than it shows. */
public class MyTextView extends TextView {

	private OnEllipsizeListener ellipsizeListener;
	private int maxLines;
	private boolean hasMaxLines;

	public MyTextView(Context context) {
		super(context);
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEllipsizeListener(OnEllipsizeListener listener) {
		this.ellipsizeListener = listener;
	}

	@Override
	public void setMaxLines(int maxLines) {
		this.maxLines = maxLines;
		this.hasMaxLines = true;
		super.setMaxLines(maxLines);
	}

	/** The most lines shown (as last set). */
	public int getMaxLinesNum() {
		return hasMaxLines ? maxLines : Integer.MAX_VALUE;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (ellipsizeListener != null && getLayout() != null) {
			ellipsizeListener.onEllipsizeChanged(getLayout().getLineCount() > getMaxLinesNum());
		}
	}
}
