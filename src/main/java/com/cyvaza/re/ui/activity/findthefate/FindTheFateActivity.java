/*
 * Shows the start page of the find-the-fate flow. CommTitleActivity's createContentView and
 * initContent hooks run isLoginOrRegisterTransition, which inflates activity_find_the_fate into
 * contentView, and then isAdvertShadeTransition, which reads that field to wire both images to one
 * shared FindTheFateClickListener. The inflate therefore has to come before the listener setup.
 * The title shows a fixed string, with the right button gone and the left one invisible, and page
 * tracking runs on resume and pause.
 */
package com.cyvaza.re.ui.activity.findthefate;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.j_libs.listener.ClickListener;
import com.cyvaza.re.R;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.util.StatisticsUtil;

public class FindTheFateActivity extends CommTitleActivity {

	private ImageView leftButton, rightButton;

	private View contentView;
	
	private ClickListener clickListener = new FindTheFateClickListener(this);
	
	@Override
	protected String getTitleString() {
		return getString(R.string.find_thefate_title);
	}

	@Override
	protected void setupTitleButtons(TextView leftButton, ImageView rightButton) {
		// The parameters shadow the leftButton and rightButton fields, so this changes the title
		// bar's buttons, not the content images. INVISIBLE keeps the left button's space in the
		// layout, while GONE removes the right one.
		rightButton.setVisibility(View.GONE);
		leftButton.setVisibility(View.INVISIBLE);
	}

	@Override
	protected View isLoginOrRegisterTransition() {
		contentView = View.inflate(this, R.layout.activity_find_the_fate, null);
		
		return contentView;
	}

	
	@Override
	protected void isAdvertShadeTransition() {
		// The lookup runs on contentView's own subtree, so it does not depend on that view already
		// being attached to the window.
		leftButton = (ImageView)contentView.findViewById(R.id.findone_left_img);
		rightButton = (ImageView)contentView.findViewById(R.id.findone_right_img);
		leftButton.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);
		
	}


	/**
	 * Only calls super; the content is built through the hooks above.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	@Override
	protected void onPause() {
		super.onPause();

		StatisticsUtil.trackPage(R.string.find_thefate, 243000, true);
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		StatisticsUtil.trackPage(R.string.find_thefate, 243000, false);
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
