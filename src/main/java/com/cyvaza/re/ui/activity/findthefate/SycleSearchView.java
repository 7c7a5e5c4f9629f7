/*
 * Draws a bitmap at (x, y) and, while run executes on a worker thread, moves it by 4 px every 20
 * ms between 0 and width. It reverses at each edge and calls postInvalidate so onDraw repaints on
 * the UI thread. Detaching from the window clears the volatile running flag, which ends the loop
 * on the worker thread.
 */
package com.cyvaza.re.ui.activity.findthefate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class SycleSearchView extends View implements Runnable {

	private Context context;

	private int width = 200;
	private int height = 200;

	private Bitmap bitmap = null;
	private int x = 0;
	private int y = 0;
	private boolean movingRight;
	private int step = 4;

	private volatile boolean running = true;

	public SycleSearchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public SycleSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	// Moves the bitmap along an arc: the upper half while moving right, the lower half while moving left
	private void updatePosition(int newX) {
		x = newX;
		// Example with width = height = 200 and newX = 50: sqrt(10000 - 2500) is 86 after the
		// cast, so y = 14, or 186 when moving left. An offset above height/2 gives NaN, which the
		// cast turns into 0.
		y = height / 2 - (int) Math.sqrt(height * height / 4 - (width / 2 - newX) * (width / 2 - newX));
		if (!movingRight)
		{
			y = height - y;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, x, y, null);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		running = false;
		super.onDetachedFromWindow();
	}

	@Override
	public void run() {
		while (running) {
			if(movingRight)
			{
				// At the right edge the direction flips and x steps back. Example: x = 196 fails
				// 200 < 200, so x becomes 192 on the lower half.
				if(x + step < width)
				{
					updatePosition(x + step);	
				}
				else
				{
					movingRight = !movingRight;
					updatePosition(x - step);		
				}							
			}
			else
			{
				// The mirror case: at x = 4, 0 > 0 fails, so the direction flips and x becomes 8.
				if(x - step > 0)
				{
					updatePosition(x - step);	
				}
				else
				{
					movingRight = !movingRight;
					updatePosition(x + step);		
				}			
			}			
			postInvalidate();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt ends the loop and restores the thread's interrupt status.
				running = false;
				Thread.currentThread().interrupt();
			}
		}
	}
}
