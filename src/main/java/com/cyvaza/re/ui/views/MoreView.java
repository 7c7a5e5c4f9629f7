package com.cyvaza.re.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The "load more" footer of part re's lists: a small spinner and a line of text under the last
 * row. setListView adds it as the list's footer; setState(10) shows it loading the next page,
 * setState(30) (the page is in) hides its content again.
 */
public class MoreView extends LinearLayout {

	public static final int STATE_LOADING = 10;
	public static final int STATE_DONE = 30;

	private final View content;
	/** The footer's line and its (hidden) animation, for a page that sets them up (initFooterView). */
	public final TextView footerText;
	public final ImageView footerAnim;
	private int state = STATE_DONE;

	public MoreView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER);
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		row.setPadding(pad, pad, pad, pad);
		row.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
		TextView text = new TextView(context);
		text.setText("加载中...");
		text.setPadding(pad, 0, 0, 0);
		row.addView(text);
		footerText = text;
		footerAnim = new ImageView(context);
		footerAnim.setVisibility(View.GONE);
		row.addView(footerAnim);
		content = row;
		addView(content);
		content.setVisibility(View.GONE);
	}

	public void setListView(ListView listView) {
		listView.addFooterView(this, null, false);
	}

	public void setState(int state) {
		this.state = state;
		content.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
	}

	public int getState() {
		return state;
	}
}
