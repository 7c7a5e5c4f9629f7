package com.cyvaza.re.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.cyvaza.re.ui.views.MoreView;

/** AbsRefreshActivity's row clicks: a click on the "load more" footer is ignored, any other goes to the page's listener. */
class RefreshItemClickListener implements AdapterView.OnItemClickListener {

	private final AbsRefreshActivity activity;
	private final AdapterView.OnItemClickListener listener;

	RefreshItemClickListener(AbsRefreshActivity activity, AdapterView.OnItemClickListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (view instanceof MoreView || listener == null || activity.isFinishing()) {
			return;
		}
		listener.onItemClick(parent, view, position, id);
	}
}
