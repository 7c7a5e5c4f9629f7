package com.cyvaza.j_libs.badge;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/** A picture badge (a dot) over a target view, placed as BadgeView places its count; hidden until show(). */
public class BadgeImageView extends ImageView {

	public BadgeImageView(Context context, View target) {
		super(context);
		setVisibility(View.GONE);
		BadgeView.attach(this, target);
	}

	public void setBadgePosition(int position) {
		BadgeView.place(this, position);
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	/** The badge's margin (px) from its corner, on both sides; a negative one sets it out past the corner. */
	public void setBadgeMargin(int margin) {
		android.widget.FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) getLayoutParams();
		params.setMargins(margin, margin, margin, margin);
		setLayoutParams(params);
	}
}
