package com.cyvaza.re.ui.views;

import android.content.Context;
import android.util.AttributeSet;

/** The program's rounded picture ({@link syvelio.framework.view.image.RoundedImageView}) under the package the chat rows name it in. */
public class RoundedImageView extends syvelio.framework.view.image.RoundedImageView {

	public RoundedImageView(Context context) {
		super(context);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
