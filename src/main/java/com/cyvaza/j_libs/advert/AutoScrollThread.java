package com.cyvaza.j_libs.advert;

import com.cyvaza.j_libs.views.AdvertPager;

/**
 * 自动轮播线程：每隔 currentInterval() 毫秒通知 handler 翻页；用户正在触摸或刚松手不足一个间隔时不翻；广告板销毁后结束。
 */
class AutoScrollThread extends Thread {

	private final BillBoard board;

	AutoScrollThread(BillBoard board) {
		this.board = board;
		setDaemon(true);
	}

	@Override
	public void run() {
		while (!board.detached) {
			try {
				Thread.sleep(board.currentInterval());
			} catch (InterruptedException e) {
				return;
			}
			AdvertPager pager = board.pager;
			boolean touched = pager.getTouching()
					|| System.currentTimeMillis() - pager.getLastTouchTime() < board.currentInterval();
			if (!board.detached && !touched) {
				board.handler.sendEmptyMessage(0);
			}
		}
	}
}
