package com.cyvaza.re.ui.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/** The sign wall's twelve month pages (SignInWallActivity): love camp's pager under re's name. */
public class CalendarAdapter extends com.cyvaza.lovecamp.adapter.CalendarAdapter {

	public CalendarAdapter(Context context, HashMap<String, ArrayList<String>> signedDays) {
		super(context, signedDays);
	}
}
