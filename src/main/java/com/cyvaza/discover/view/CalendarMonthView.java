package com.cyvaza.discover.view;

import android.content.Context;

/**
 * The sign wall's month page: {@link com.cyvaza.lovecamp.view.CalendarMonthView} under the name
 * the discover copy of the sign wall uses.
 */
public class CalendarMonthView extends com.cyvaza.lovecamp.view.CalendarMonthView {

    public CalendarMonthView(Context context, int month) {
        super(context, month);
    }
}
