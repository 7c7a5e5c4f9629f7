package com.cyvaza.re.ui.chat.fragment;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.cyvaza.re.R;

/** The expression picker's pager: the indicator of the page shown is marked. */
class IndicatorPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	private final ConversationExpressionFragment fragment;
	private final ImageView[] indicators;

	IndicatorPageChangeListener(ConversationExpressionFragment fragment, ImageView[] indicators) {
		this.fragment = fragment;
		this.indicators = indicators;
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < indicators.length; i++) {
			indicators[i].setBackgroundResource(i == position ? R.drawable.page_indicator_selected_shape
					: R.drawable.page_indicator_normal_shape);
		}
	}
}
