package com.cyvaza.j_libs.advert;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;
import syvelio.mage.download.DownloadListener;
import syvelio.mage.download.entity.DownloadResult;

/**
 * gif 广告图已在本地（path）：在其视图中播放；广告板已销毁或下载失败时不显示。
 */
class GifLoadCallback extends DownloadListener {

	private final BillBoard board;
	private final GifImageView image;
	private final String path;

	GifLoadCallback(BillBoard board, GifImageView image, String path) {
		this.board = board;
		this.image = image;
		this.path = path;
	}

	@Override
	public void onSuccess(File file) {
		if (board.detached) {
			return;
		}
		try {
			image.setImageDrawable(new GifDrawable(path));
		} catch (IOException e) {
			// 不是可读的 gif：删除缓存，下次重新下载
			new File(path).delete();
		}
	}

	@Override
	public void onFailure(DownloadResult downloadResult, String message) {
	}

	@Override
	public boolean interceptFailure(DownloadResult downloadResult, String message) {
		return false;
	}
}
