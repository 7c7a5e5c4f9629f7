/*
 * Shows one activity tag as a title in a box with a check icon, built in code from an inflated
 * layout. The constructor inflates and attaches the child views, so bind and updateSelectedState
 * can be called right away. bind sets the title and then the selected or unselected look from the
 * item, while updateSelectedState switches only that look from a flag and leaves the title as it
 * is.
 */
package com.cyvaza.re.ui.layouts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.ActivityItem;

public class ActivityTagLayout extends LinearLayout {
	
	private LayoutInflater inflater;
	
	private TextView titleText;
	private ImageView checkIcon;
	private RelativeLayout contentLayout;
	private Context context;
	
	public ActivityTagLayout(Context context) {
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
		initViews();
	}

	private void initViews() {
		// With a null parent the inflated root gets no layout params from its XML, so addView
		// gives it this LinearLayout's default params.
		View view = inflater.inflate(2130903286, null);
		contentLayout = (RelativeLayout) view.findViewById(R.id.tag_rl);
		titleText = (TextView) view.findViewById(R.id.title_tv);
		checkIcon = (ImageView) view.findViewById(R.id.check_iv);
		addView(view);
	}
	
	public void bind(ActivityItem item) {
		titleText.setText(item.name);
		// Both branches set the icon, the background and the text colour, so each call fully
		// replaces the previous look.
		if (item.selected) {
			checkIcon.setVisibility(View.VISIBLE);
			contentLayout.setBackgroundResource(2130838631);
			titleText.setTextColor(context.getResources().getColor(2131099666));
		}else{
			checkIcon.setVisibility(View.GONE);
			contentLayout.setBackgroundResource(2130838632);
			titleText.setTextColor(context.getResources().getColor(2131100044));
		}
	}
	
	/***
	 * 更新选中状态
	 * @param flag
	 */
	public void updateSelectedState(boolean flag) {
		if (flag) {
			checkIcon.setVisibility(View.VISIBLE);
			contentLayout.setBackgroundResource(2130838631);
			titleText.setTextColor(context.getResources().getColor(2131099666));
		}else{
			checkIcon.setVisibility(View.GONE);
			contentLayout.setBackgroundResource(2130838632);
			titleText.setTextColor(context.getResources().getColor(2131100044));
		}
	}
	
}
