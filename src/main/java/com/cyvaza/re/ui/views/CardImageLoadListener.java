package com.cyvaza.re.ui.views;

import android.graphics.Bitmap;

import com.bumptech.glide.request.b.j;
import com.bumptech.glide.request.c;

/** A picture card's cover: once it loads, it fills the card (cropped); a failed load keeps the default. */
class CardImageLoadListener extends c<String, Bitmap> {

	private final HotGroupCardView card;

	CardImageLoadListener(HotGroupCardView card) {
		this.card = card;
	}

	@Override
	public boolean onResourceReady(Bitmap resource, String model, j<Bitmap> target, boolean isFromMemoryCache,
			boolean isFirstResource) {
		card.coverImage.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
		return false;
	}
}
