package com.cyvaza.re.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.cyvaza.re.ui.views.MoreView;

/** AbsRefreshFragment's row clicks: a click on the "load more" footer is ignored, any other goes to the page's listener. */
class ItemClickListenerWrapper implements AdapterView.OnItemClickListener {

	private final AbsRefreshFragment fragment;
	private final AdapterView.OnItemClickListener listener;

	ItemClickListenerWrapper(AbsRefreshFragment fragment, AdapterView.OnItemClickListener listener) {
		this.fragment = fragment;
		this.listener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (view instanceof MoreView || listener == null || !fragment.isAdded()) {
			return;
		}
		listener.onItemClick(parent, view, position, id);
	}
}
