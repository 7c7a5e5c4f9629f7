package com.cyvaza.re.ui.fragment.selfcenter;

import android.view.View;

import com.cyvaza.re.data.beans.ProductItem;
import com.cyvaza.re.util.ChatRouter;

/** A self center product tapped: what it names opens (ChatRouter). */
class PhotoTouchListener2 implements View.OnClickListener {

	private final SelfCenterFragment fragment;
	private final ProductItem item;

	PhotoTouchListener2(SelfCenterFragment fragment, ProductItem item) {
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		ChatRouter.open(fragment.getActivity(), item.action, item.actionParam, item.name, item.actionData, -1L);
	}
}
