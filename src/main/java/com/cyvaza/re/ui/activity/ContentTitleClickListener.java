package com.cyvaza.re.ui.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.cyvaza.re.R;

/** ContentActivity's title image: the click goes to the fragment shown, when it listens for clicks. */
class ContentTitleClickListener implements View.OnClickListener {

	private final ContentActivity activity;

	ContentTitleClickListener(ContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content_container);
		if (shown instanceof View.OnClickListener) {
			((View.OnClickListener) shown).onClick(v);
		}
	}
}
