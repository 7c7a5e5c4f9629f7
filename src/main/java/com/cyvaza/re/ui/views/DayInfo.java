package com.cyvaza.re.ui.views;

/** A day of the calendar's grid (CalendarView): its number, and whether it is of the month shown (0), the month before (-1) or after (1). */
class DayInfo {

	final int day;
	final int type;

	DayInfo(CalendarView view, int day, int type) {
		this.day = day;
		this.type = type;
	}

	/** A day of the month before (the grid's first row). */
	DayInfo(CalendarView view, int day) {
		this(view, day, -1);
	}
}
