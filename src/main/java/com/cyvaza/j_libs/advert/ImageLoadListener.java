package com.cyvaza.j_libs.advert;

import com.bumptech.glide.request.b.j;
import com.bumptech.glide.request.c;

import pl.droidsonroids.gif.GifImageView;

/**
 * 静态广告图的加载结果：广告板已销毁时不再放进视图。
 */
class ImageLoadListener extends c<String, Object> {

	private final BillBoard board;

	ImageLoadListener(BillBoard board, GifImageView image) {
		this.board = board;
	}

	@Override
	public boolean onResourceReady(Object resource, String model, j<Object> target, boolean isFromMemoryCache,
			boolean isFirstResource) {
		return board.detached;
	}
}
