package com.cyvaza.re.ui.views;

import android.content.Context;
import android.util.AttributeSet;

/** {@link GiftStoreListView} under the name the gift and props pages' layouts use. */
public class StoreListView extends GiftStoreListView {

	public StoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
