package com.cyvaza.re.ui.fragment;

import android.view.View;

import com.cyvaza.j_libs.listener.ClickListener;
import com.cyvaza.re.data.beans.DiscoverItem;

/** A discover entry tapped: the entry its view carries as tag opens its page. */
class DiscoverItemClickListener implements ClickListener {

	private final DiscoverFragment fragment;

	DiscoverItemClickListener(DiscoverFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() instanceof DiscoverItem) {
			fragment.itemClicked((DiscoverItem) v.getTag());
		}
	}
}
