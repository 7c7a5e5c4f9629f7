package com.cyvaza.re.ui.fragment.selfcenter;

import android.view.View;

import com.cyvaza.re.data.beans.ItemImage;
import com.cyvaza.re.data.beans.ProductItem;
import com.cyvaza.re.util.ChatRouter;

/** A picture of a zxtq product tapped: the product's page opens with the picture's address as its data. */
class ZxtqImageClickListener implements View.OnClickListener {

	private final SelfCenterFragment fragment;
	private final ProductItem item;
	private final ItemImage image;

	ZxtqImageClickListener(SelfCenterFragment fragment, ProductItem item, ItemImage image) {
		this.fragment = fragment;
		this.item = item;
		this.image = image;
	}

	@Override
	public void onClick(View v) {
		ChatRouter.open(fragment.getActivity(), item.action, item.actionParam, item.name, image.url, -1L);
	}
}
