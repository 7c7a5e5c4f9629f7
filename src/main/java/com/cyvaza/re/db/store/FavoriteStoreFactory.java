package com.cyvaza.re.db.store;

/** The greeted users ({@link com.cyvaza.re.db.impl.FavoriteStoreFactory}) under the name the photo page uses. */
public class FavoriteStoreFactory {

	private static final FavoriteStoreFactory INSTANCE = new FavoriteStoreFactory();

	public static FavoriteStoreFactory getInstance() {
		return INSTANCE;
	}

	/** Whether the user has greeted uid. */
	public boolean contains(long uid) {
		return com.cyvaza.re.db.impl.FavoriteStoreFactory.getInstance().isFavorite(uid);
	}
}
