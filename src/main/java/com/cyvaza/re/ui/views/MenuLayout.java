package com.cyvaza.re.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaza.re.data.beans.MenuData;
import com.cyvaza.re.data.beans.MenuItemData;

/** A subscription's menu group as a pop-up column: one row an entry (its tag the entry), totalHeight its height in dp. */
public class MenuLayout extends LinearLayout {

	private static final int ITEM_HEIGHT = 45;

	/** The rows' height in dp. */
	public int totalHeight;

	public MenuLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void bindMenu(MenuData menu, int position, OnClickListener listener) {
		removeAllViews();
		float density = getResources().getDisplayMetrics().density;
		for (MenuItemData item : menu.items) {
			TextView row = new TextView(getContext());
			row.setText(item.title);
			row.setGravity(Gravity.CENTER);
			row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			row.setTextColor(0xFF333333);
			row.setBackgroundColor(0xFFFFFFFF);
			row.setTag(item);
			row.setOnClickListener(listener);
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (ITEM_HEIGHT * density + 0.5f));
			params.bottomMargin = 1;
			addView(row, params);
		}
		totalHeight = menu.items.size() * (ITEM_HEIGHT + 1);
	}
}
