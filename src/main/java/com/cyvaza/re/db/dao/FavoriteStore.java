package com.cyvaza.re.db.dao;

/** The users that the logged-in user greeted on the match cards (whom a gift may follow). */
public interface FavoriteStore {

	boolean isFavorite(long uid);

	void addFavorite(long uid);
}
