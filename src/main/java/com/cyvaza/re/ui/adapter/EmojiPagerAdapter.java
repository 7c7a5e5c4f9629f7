package com.cyvaza.re.ui.adapter;

import android.widget.GridView;

import java.util.List;

/** The expression picker's pages: one grid a page. */
public class EmojiPagerAdapter extends ViewListPagerAdapter {

	public EmojiPagerAdapter(List<GridView> pages) {
		super(pages);
	}
}
