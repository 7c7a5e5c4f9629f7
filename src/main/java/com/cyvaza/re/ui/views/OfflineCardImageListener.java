package com.cyvaza.re.ui.views;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

import com.bumptech.glide.request.b.j;
import com.bumptech.glide.request.c;

/** An offline room's card: its cover, once loaded, is shown grey (the room is closed). */
class OfflineCardImageListener extends c<String, Bitmap> {

	private final HotGroupCardView card;

	OfflineCardImageListener(HotGroupCardView card) {
		this.card = card;
	}

	@Override
	public boolean onResourceReady(Bitmap resource, String model, j<Bitmap> target, boolean isFromMemoryCache,
			boolean isFirstResource) {
		ColorMatrix grey = new ColorMatrix();
		grey.setSaturation(0);
		card.coverImage.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
		card.coverImage.setColorFilter(new ColorMatrixColorFilter(grey));
		return false;
	}
}
