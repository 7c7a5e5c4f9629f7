/*
 * Shows the sign-in wall: a pager of month calendars plus a panel of score, title, rule, detail
 * and date text, and a sign-in icon. onCreate makes an empty map of signed days, keyed by
 * two-digit month, then sends a SignInWallRequest whose listener is built on this page.
 * bindWallInfo fills the panel, merges the reply's signed days into that map and rebuilds the
 * calendar on the current month. Swiping pages relabels the previous, current and next month.
 * markTodaySigned adds today to the map and refreshes the calendar.
 */
package com.cyvaza.re.ui.activity.memberplan;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaza.j_libs.listener.ClickListener;
import com.cyvaza.re.R;
import com.cyvaza.re.network.request.SignInRequest;
import com.cyvaza.re.network.request.SignInWallRequest;
import com.cyvaza.re.network.result.SignInWallInfo;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.ui.adapter.CalendarAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * 签到墙
 * 
 */
public class SignInWallActivity extends CommTitleActivity implements ViewPager.OnPageChangeListener {
	/**
	 * Each page position is used as a zero-based month index, 0 for January through 11 for
	 * December.
	 */
	ViewPager calendarPager;
	private CalendarAdapter calendarAdapter;
	/**
	 * Kept in step with the selected page by onPageSelected.
	 */
	int currentPage = 0;
	/** 已签到日期 */
	private HashMap<String, ArrayList<String>> signedDays;

	/**
	 * Stays null until setEmptyView runs, which is why initTitleBar checks it before showing it.
	 */
	private View emptyLayout;
	/**
	 * One listener instance serves the sign-in layout, both month buttons and the sign-in icon.
	 */
	private ClickListener clickListener = new SignInWallClickListener(this);

	SignInWallInfo wallInfo;

	private View rootView;
	private LinearLayout contentLayout;

	/** 日历 */
	private TextView currentMonthText, prevMonthText, nextMonthText;
	/** 签到 */
	private LinearLayout signInLayout;
	/** 签到信息字段 */
	private TextView scoreText, dateText, titleText3, ruleText, detailText;
	/** 签到图标 */
	ImageView signInIcon;

	/**
	 * Pads values below 10 with a leading zero, so 3 gives "03" and 12 gives "12", matching the
	 * map's month and day strings.
	 */
	private String formatTwoDigits(int number) {
		return number >= 10 ? "" + number : "0" + number;
	}

	/**
	 * Each call builds a new adapter over the map and jumps to the current month. In March, MONTH
	 * is 2, so page 2 is shown and the labels read 2月, 3月, 4月.
	 */
	private void showCalendar(HashMap<String, ArrayList<String>> signedDays) {
		calendarAdapter = new CalendarAdapter(this, signedDays);
		calendarPager.setAdapter(calendarAdapter);

		Calendar calendar = Calendar.getInstance();
		int currentMonth = calendar.get(Calendar.MONTH);
		calendarPager.setCurrentItem(currentMonth);
		updateMonthLabels(currentMonth);
	}

	/**
	 * Labels use one-based months around the zero-based index. Index 5 gives 5月, 6月, 7月, while
	 * index 0 leaves the previous label blank and index 11 leaves the next label blank.
	 */
	private void updateMonthLabels(int currentMonth) {
		if (currentMonth == 0) {
			prevMonthText.setText("");
			currentMonthText.setText(String.valueOf(currentMonth + 1) + "月");
			nextMonthText.setText(String.valueOf(currentMonth + 2) + "月");
		} else if (currentMonth == 11) {
			prevMonthText.setText(String.valueOf(currentMonth) + "月");
			currentMonthText.setText(String.valueOf(currentMonth + 1) + "月");
			nextMonthText.setText("");
		} else {
			prevMonthText.setText(String.valueOf(currentMonth) + "月");
			currentMonthText.setText(String.valueOf(currentMonth + 1) + "月");
			nextMonthText.setText(String.valueOf(currentMonth + 2) + "月");
		}
	}

	private void loadSignInWall() {
		SignInWallRequest request = new SignInWallRequest(context2, new SignInWallListener(this));
		request.send();
	}

	final void signIn() {
		SignInRequest request = new SignInRequest(context2, new SignInListener(this));
		request.send();
	}

	/**
	 * 将今天标志为已签到状态
	 */
	final void markTodaySigned() {
		// Needs signedDays from onCreate and calendarAdapter from showCalendar, so it only works
		// after the wall data has been bound. On 7 March the key is "03" and the value "07".
		Calendar now = Calendar.getInstance();
		int today = now.get(Calendar.DAY_OF_MONTH);
		// Month key is the current month plus one, so March gives "03".
		String monthKey = formatTwoDigits(now.get(Calendar.MONTH) + 1);
		String dayValue = formatTwoDigits(today);
		// The day is appended without a check, so calling this twice on one day stores "07" twice
		// in that month's list.
		if (signedDays.containsKey(monthKey)) {
			ArrayList<String> list = signedDays.get(monthKey);
			list.add(dayValue);
		} else {
			ArrayList<String> list = new ArrayList<String>();
			list.add(dayValue);
			signedDays.put(monthKey, list);
		}
		calendarAdapter.notifyDataSetChanged();
	}

	@Override
	protected String getTitleString() {
		return getString(2131428871);
	}

	@Override
	protected void setupTitleButtons(TextView moreButton, ImageView moreImage) {
		moreImage.setVisibility(View.GONE);
		moreButton.setVisibility(View.INVISIBLE);
	}

	protected void bindWallInfo(SignInWallInfo data) {
		scoreText.setText(data.score + " >>");
		titleText3.setText(data.title);
		ruleText.setText(data.rule);
		detailText.setText(data.detail);
		dateText.setText(data.date);
		// A signedToday of 1 picks one image, and any other value picks the other.
		signInIcon.setImageResource(data.signedToday == 1 ? 2130838281 : 2130838280);
		signInIcon.setEnabled(true);
		signInIcon.setOnClickListener(clickListener);

		// putAll merges the reply into the existing map, and any month key in the reply replaces
		// that month's list.
		signedDays.putAll(data.signedDays);
		showCalendar(signedDays);
	}

	@Override
	protected View isLoginOrRegisterTransition() {
		// Kept so setEmptyView can add its view here, which requires the layout's root to be a
		// FrameLayout.
		rootView = View.inflate(this, 2130903141, null);
		return rootView;
	}

	@Override
	protected void isAdvertShadeTransition() {
		// These lookups search the installed content, so they rely on createContentView's view
		// already being shown.
		contentLayout = (LinearLayout) findViewById(R.id.sign_in_data_content_layout);

		calendarPager = (ViewPager) findViewById(R.id.sign_in_data_calendar_pager);
		currentMonthText = (TextView) findViewById(R.id.sign_in_data_current_month_text);
		prevMonthText = (TextView) findViewById(R.id.sign_in_data_prev_month_text);
		nextMonthText = (TextView) findViewById(R.id.sign_in_data_next_month_text);

		signInLayout = (LinearLayout) findViewById(R.id.sign_in_data_sign_in_layout);
		scoreText = (TextView) findViewById(R.id.sign_in_data_score_text);
		titleText3 = (TextView) findViewById(R.id.sign_in_data_title_text);
		ruleText = (TextView) findViewById(R.id.sign_in_data_rule_text);
		detailText = (TextView) findViewById(R.id.sign_in_data_detail_text);
		dateText = (TextView) findViewById(R.id.txtv_date);
		signInIcon = (ImageView) findViewById(R.id.sign_in_icon_image);

		TextView prevTextView = (TextView) findViewById(R.id.sign_in_data_prev_month_button);
		TextView nextTextView = (TextView) findViewById(R.id.sign_in_data_next_month_button);

		signInLayout = (LinearLayout) findViewById(R.id.sign_in_data_sign_in_layout);

		signInLayout.setOnClickListener(clickListener);
		prevTextView.setOnClickListener(clickListener);
		nextTextView.setOnClickListener(clickListener);

		// Page changes reach onPageSelected, which keeps the month labels in step with the pager.
		calendarPager.setOnPageChangeListener(this);
	}

	/**
	 * Does nothing until setEmptyView has supplied a view.
	 */
	public void initTitleBar() {
		if (emptyLayout != null) {
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The map must exist before any reply arrives, because bindWallInfo's putAll and
		// markTodaySigned both write into it.
		signedDays = new HashMap<String, ArrayList<String>>();

		loadSignInWall();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		updateMonthLabels(position);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// onPause and onResume send the same two ids and differ only in the final flag, true on
		// pause and false on resume.
		StatisticsUtil.track(2131427709, 201000, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsUtil.track(2131427709, 201000, false);
	}

	/**
	 * Hides the whole content layout and adds the given view over the root, filling it. The view
	 * starts hidden until initTitleBar shows it.
	 */
	public void setEmptyView(View emptyView) {
		emptyLayout = emptyView;

		FrameLayout frameLayout = (FrameLayout) rootView;

		contentLayout.setVisibility(View.GONE);

		LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		frameLayout.addView(emptyLayout, flp);

		emptyLayout.setVisibility(View.GONE);
	}

	/** The title page's content: this page's, under the name it gives it. */
	@Override
	protected View createContentView() {
		return isLoginOrRegisterTransition();
	}

	/** The title page's content set up: this page's, under the name it gives it. */
	@Override
	protected void initContent() {
		isAdvertShadeTransition();
	}
}
