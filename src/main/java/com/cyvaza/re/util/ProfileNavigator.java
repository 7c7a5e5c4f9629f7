package com.cyvaza.re.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import syvelio.mage.MageContext;

/** Helpers of part re's pages. */
public class ProfileNavigator {

	/** A button's image: pressedRes while pressed, normalRes otherwise. */
	public static Drawable getSelectorDrawable(int normalRes, int pressedRes) {
		StateListDrawable selector = new StateListDrawable();
		selector.addState(new int[]{android.R.attr.state_pressed}, MageContext.getInstance().getContext().getResources().getDrawable(pressedRes));
		selector.addState(new int[0], MageContext.getInstance().getContext().getResources().getDrawable(normalRes));
		return selector;
	}
}
