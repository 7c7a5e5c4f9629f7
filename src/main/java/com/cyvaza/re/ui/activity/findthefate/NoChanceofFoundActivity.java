/*
 * Shows a fixed "not found" page for the find-the-fate flow. The content is the shared
 * empty_view_normal layout, and its hint text is replaced with the find_thefate_not_found string.
 * The title bar matches the other pages in this flow, and page tracking runs on resume and pause.
 */
package com.cyvaza.re.ui.activity.findthefate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.util.StatisticsUtil;

public class NoChanceofFoundActivity extends CommTitleActivity  {

	@Override
	protected String getTitleString() {
		return getString(R.string.find_thefate_title);
	}

	@Override
	protected void setupTitleButtons(TextView leftButton, ImageView rightButton) {
		rightButton.setVisibility(View.GONE);
		leftButton.setVisibility(View.INVISIBLE);
	}

	private TextView messageText;
	
	@Override
	protected View isLoginOrRegisterTransition() {
		return View.inflate(this, R.layout.empty_view_normal, null);
	}

	@Override
	protected void isAdvertShadeTransition() {
		// The lookup goes through the activity, not the inflated view. The view returned by
		// createContentView must already be in the activity's hierarchy, or this finds nothing.
		messageText = (TextView)findViewById(R.id.txtEmptyHintText);
		messageText.setText(getString(R.string.find_thefate_not_found));
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();

		StatisticsUtil.trackPage(R.string.find_thefate_no_chance_found2, 245000, true);
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		StatisticsUtil.trackPage(R.string.find_thefate_no_chance_found2, 245000, false);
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
