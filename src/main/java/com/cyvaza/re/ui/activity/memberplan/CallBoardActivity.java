/*
 * Shows a list of board entries that another screen hands over through the static boardItems
 * field, with one inflated row per entry showing its title and formatted time. Each row opens its
 * own entry through a click listener. onCreate binds the container and back button and then fills
 * the list, so boardItems must already be assigned when the activity is created. Pressing back
 * records for the current user that the board has been shown. A touch-down outside the window is
 * swallowed, and pause and resume report page statistics.
 */
package com.cyvaza.re.ui.activity.memberplan;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaza.re.data.beans.BoardEntry;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.TimeFormatter;
import com.cyvaza.re.util.UserSession;

import java.util.ArrayList;

public class CallBoardActivity extends Activity {

	private ImageView backButton;
	private LinearLayout listContainer;
	/**
	 * Shared handoff list. populateList reads it without a null check, and
	 * MemberPlanActivity.openCallBoard assigns it only when the list is non-null and non-empty.
	 */
	public static ArrayList<BoardEntry> boardItems = null;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after the default back handling and marks the board as shown for the signed-in
		// user's uid.
		UserSession.markCallBoardShown(UserSession.getUser().uid);
	}

	private void populateList() {
		for (int i = 0; i < boardItems.size(); i++) {
			final BoardEntry info = boardItems.get(i);
			// The row is inflated without a parent, so its root layout params are not resolved
			// against listContainer.
			LinearLayout entry = (LinearLayout) LayoutInflater.from(this).inflate(2130903293, null);
			TextView headText = (TextView) entry.findViewById(2131494055);
			TextView timeText = (TextView) entry.findViewById(2131493111);
			headText.setText(info.title);
			timeText.setText(TimeFormatter.formatTime(info.time));
			// Each listener captures its own entry through the final local, so a row always opens
			// the entry it displays.
			entry.setOnClickListener(new BoardItemClickListener(this, info));
			listContainer.addView(entry);
		}
	}

	private boolean isTouchOutside(Activity activity, MotionEvent event) {
		final int x = (int) event.getX();
		final int y = (int) event.getY();

		// Get windows dimensions and slop then compare to event to see if we are outside.
		final int slop = ViewConfiguration.get(activity).getScaledWindowTouchSlop();
		final View decorView = activity.getWindow().getDecorView();
		// True only when the point lies beyond the decor view's bounds by more than the touch
		// slop. For example, with a width of 720 and a slop of 16, x = 740 counts as outside and x
		// = 730 does not.
		return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop))
				|| (y > (decorView.getHeight() + slop));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903046);
		listContainer = (LinearLayout) findViewById(2131492994);
		backButton = (ImageView) findViewById(2131492993);

		backButton.setOnClickListener(new BackClickListener(this));

		populateList();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The flag is true on pause and false on resume for the same page, marking the end and
		// start of a visit.
		StatisticsUtil.trackPage(2131428003, 204000, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsUtil.trackPage(2131428003, 204000, false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consuming an outside ACTION_DOWN keeps it from Activity.onTouchEvent, which can finish
		// an activity that is set to close on outside touches.
		if (event.getAction() == MotionEvent.ACTION_DOWN && isTouchOutside(this, event)) {
			return true;
		}
		return super.onTouchEvent(event);
	}

}
