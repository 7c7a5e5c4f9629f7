package com.cyvaza.re.ui.views;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * One cell of the calendar (CalendarView): its day's number, centred in its rectangle; a day of the
 * month shown in dark text, others in light grey, today in red; a selected (marked) day on a
 * filled circle.
 */
class DayCell {

	private final CalendarView view;
	private final int day;
	private final Rect bounds;
	private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mark = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final boolean inMonth;
	private boolean selected;

	DayCell(CalendarView view, int day, Rect bounds, float textSize, boolean today, boolean inMonth, boolean selected) {
		this.view = view;
		this.day = day;
		this.bounds = bounds;
		this.inMonth = inMonth;
		this.selected = selected;
		text.setTextSize(textSize);
		text.setTextAlign(Paint.Align.CENTER);
		text.setColor(today ? Color.parseColor("#E53935") : inMonth ? Color.parseColor("#212121") : Color.parseColor("#BDBDBD"));
		mark.setColor(Color.parseColor("#FFB74D"));
	}

	void setSelected(boolean selected) {
		this.selected = selected;
	}

	boolean isSelected() {
		return selected;
	}

	void draw(Canvas canvas) {
		if (selected && inMonth) {
			canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), Math.min(bounds.width(), bounds.height()) / 2f * 0.8f, mark);
		}
		float baseline = bounds.exactCenterY() - (text.descent() + text.ascent()) / 2;
		canvas.drawText(String.valueOf(day), bounds.exactCenterX(), baseline, text);
	}
}
