package com.cyvaza.re.ui.activity.profile.fragment;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** The photos row's spacing: 8 pixels after each photo but the last. */
class PhotoItemDecoration extends RecyclerView.ItemDecoration {

	private final ProfileInfoFragment fragment;

	PhotoItemDecoration(ProfileInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		outRect.right = position < fragment.thumbUrls.size() - 1 ? 8 : 0;
	}
}
