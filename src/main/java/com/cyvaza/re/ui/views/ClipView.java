/*
 * Draws a crop frame over whatever lies beneath it: a translucent mask covers everything outside a
 * white-bordered rectangle. The getClip* methods report that rectangle's inner bounds so a caller
 * can cut the same region from its image. The frame size is worked out on the first draw from the
 * view size, and the listener is told after every draw.
 */
package com.cyvaza.re.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ClipView extends View {

	private Paint maskPaint = new Paint();
	private Paint borderPaint = new Paint();
	private int topOffset = 0;

	/**
	 * Frame height over frame width in portrait.
	 */
	private double aspectRatio = 3.0 / 2.0;
	private int frameWidth = -1;
	private int frameHeight = -1;
	private int frameLeft = 0;
	private int frameTop = 0;
	private int strokeWidth = 1;
	private boolean positioned = false;

	private int extraPadding = 0;

	private OnClipDrawListener listener;

	public ClipView(Context context) {
		super(context);
	}

	public ClipView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ClipView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();

		// -1 marks a size not yet set. A 1080 x 1920 view gives width 980 and height 980 * 1.5 =
		// 1470; a 1920 x 1080 view gives height 980 and width 980 / 1.5 = 653. If only
		// setFrameHeight was called, both sizes are recomputed here.
		if (frameWidth == -1 || frameHeight == -1) {
			frameWidth = width - 100;
			frameHeight = (int) (frameWidth * aspectRatio);

			if (width > height) {
				frameHeight = height - 100;
				frameWidth = (int) (frameHeight / aspectRatio);
			}
		}

		// Unless positioned is true, the frame is centered again on every draw.
		if (!positioned) {
			frameLeft = (width - frameWidth) / 2;
			frameTop = (height - frameHeight) / 2;
		}

		// Draw top mask
		maskPaint.setAlpha(100);
		canvas.drawRect(0, topOffset, width, frameTop, maskPaint);
		// Draw left mask
		canvas.drawRect(0, frameTop, frameLeft, frameTop + frameHeight,
				maskPaint);
		// Draw right mask
		canvas.drawRect(frameLeft + frameWidth, frameTop, width, frameTop
				+ frameHeight, maskPaint);
		// Draw bottom mask
		canvas.drawRect(0, frameTop + frameHeight, width, height, maskPaint);

		// Draw border
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStrokeWidth(strokeWidth);
		canvas.drawRect(frameLeft, frameTop, frameLeft + frameWidth, frameTop
				+ frameHeight, borderPaint);

		if (listener != null) {
			listener.onClipDraw();
		}
	}

	public int getTopOffset() {
		return topOffset;
	}

	public void setTopOffset(int offset) {
		this.topOffset = offset;
	}

	public void setOnClipDrawListener(OnClipDrawListener listener) {
		this.listener = listener;
	}

	/**
	 * The clip getters inset the frame by strokeWidth so the reported area excludes the border
	 * line.
	 */
	public int getClipWidth() {
		return frameWidth - strokeWidth;
	}

	public void setFrameHeight(int height) {
		this.frameHeight = height;
	}

	public int getClipHeight() {
		return frameHeight - strokeWidth;
	}

	public int getClipLeft() {
		return frameLeft + strokeWidth;
	}

	public int getClipTop() {
		return frameTop + strokeWidth;
	}

	/** setOnClipDrawListener under the name the clip page calls. */
	public void setListener(OnClipDrawListener listener) {
		setOnClipDrawListener(listener);
	}

	public void removeOnClipDrawListener() {
		listener = null;
	}
}
