package com.cyvaza.j_libs.manager;

import com.cyvaza.j_libs.advert.BillBoard;

/**
 * {@link AdManager} under the name the profile's info tab uses: its boards by name, and a board's
 * ads kept by key ({@link #getAdvertCache}).
 */
public class AdvertManager extends AdManager {

	/** A board's ads by key, as the board holds them. */
	public static class AdvertCache {
		final String name;

		AdvertCache(String name) {
			this.name = name;
		}

		public boolean hasAdvert(String key) {
			BillBoard board = getInstance().getBillBoard(name);
			return board != null && board.hasCache(key);
		}

		public void refresh(String key) {
			BillBoard board = getInstance().getBillBoard(name);
			if (board != null) {
				board.showCache(key);
			}
		}
	}

	private static final AdvertManager instance = new AdvertManager();

	public static AdvertManager getInstance() {
		return instance;
	}

	public AdvertCache getAdvertCache(String name) {
		return new AdvertCache(name);
	}
}
