package com.cyvaza.re.db.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvaza.re.db.dao.FavoriteStore;
import com.cyvaza.re.util.UserSession;

import syvelio.mage.MageContext;

import java.util.HashSet;
import java.util.Set;

/** The one FavoriteStore: the greeted uids per logged-in user, in the preferences "re_favorites". */
public class FavoriteStoreFactory implements FavoriteStore {

	private static final FavoriteStoreFactory INSTANCE = new FavoriteStoreFactory();

	public static FavoriteStore getInstance() {
		return INSTANCE;
	}

	private static SharedPreferences prefs() {
		return MageContext.getInstance().getContext().getSharedPreferences("re_favorites", Context.MODE_PRIVATE);
	}

	private static String key() {
		return "favorites_" + UserSession.getInstance().uid;
	}

	@Override
	public boolean isFavorite(long uid) {
		return prefs().getStringSet(key(), new HashSet<String>()).contains(String.valueOf(uid));
	}

	@Override
	public void addFavorite(long uid) {
		Set<String> uids = new HashSet<String>(prefs().getStringSet(key(), new HashSet<String>()));
		uids.add(String.valueOf(uid));
		prefs().edit().putStringSet(key(), uids).apply();
	}
}
