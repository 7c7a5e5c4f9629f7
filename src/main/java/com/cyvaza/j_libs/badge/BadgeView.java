package com.cyvaza.j_libs.badge;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A count badge on a target view: the target is put in a frame in its place and the badge laid over
 * one of its corners (setBadgePosition, as CORNERS: 0 top left, 1 and 2 top right, 3 bottom left,
 * 4 bottom right); hidden until show().
 */
public class BadgeView extends TextView {

	static final int[] CORNERS = { Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.RIGHT,
			Gravity.TOP | Gravity.RIGHT, Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.RIGHT };

	public BadgeView(Context context, View target) {
		super(context);
		setTextColor(0xFFFFFFFF);
		setVisibility(View.GONE);
		attach(this, target);
	}

	/** Puts badge over target: target's place in its parent goes to a frame holding both. */
	static void attach(View badge, View target) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, CORNERS[1]);
		badge.setLayoutParams(params);
		if (target == null || !(target.getParent() instanceof ViewGroup)) {
			return;
		}
		ViewGroup parent = (ViewGroup) target.getParent();
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams targetParams = target.getLayoutParams();
		parent.removeView(target);
		FrameLayout frame = new FrameLayout(badge.getContext());
		frame.setId(View.generateViewId());
		parent.addView(frame, index, targetParams);
		frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		frame.addView(badge);
	}

	static void place(View badge, int position) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) badge.getLayoutParams();
		params.gravity = CORNERS[Math.max(0, Math.min(position, CORNERS.length - 1))];
		badge.setLayoutParams(params);
	}

	public void setBadgePosition(int position) {
		place(this, position);
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
