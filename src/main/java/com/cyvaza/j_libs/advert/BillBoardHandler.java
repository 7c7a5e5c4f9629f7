package com.cyvaza.j_libs.advert;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 主线程上执行自动轮播：每条消息翻到下一页。
 */
class BillBoardHandler extends Handler {

	private final WeakReference<BillBoard> board;

	BillBoardHandler(BillBoard board) {
		super(Looper.getMainLooper());
		this.board = new WeakReference<BillBoard>(board);
	}

	@Override
	public void handleMessage(Message msg) {
		BillBoard billBoard = board.get();
		if (billBoard != null) {
			billBoard.scrollToNext();
		}
	}
}
