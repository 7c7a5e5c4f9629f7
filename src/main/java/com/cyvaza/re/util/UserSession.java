package com.cyvaza.re.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;

import syvelio.mage.MageContext;

/**
 * Part re's view of the session: the logged-in user is the program's (LoginCache), and per-user
 * marks are kept in the preferences "re_session".
 */
public class UserSession extends com.cyvaza.re.data.beans.user.UserInfo {


	/** The session as it stands: the logged-in user's uid and sex (UserInfo.gender). */
	public static UserSession getInstance() {
		UserSession session = new UserSession();
		JYFUser user = getLoginUser();
		try {
			session.uid = user == null || user.uid == null ? 0 : Long.parseLong(user.uid);
		} catch (NumberFormatException e) {
			session.uid = 0;
		}
		session.loginName = String.valueOf(session.uid);
		session.nickname = user == null || user.nickname == null ? "" : user.nickname;
		session.nickName = session.nickname;
		session.gender = user == null || user.sex == null ? "" : user.sex;
		return session;
	}

	/**
	 * The logged-in user as part re's pages read it (null without a login): a UserInfo made from the
	 * program's login (uid, nickname, avatar, sex as gender, the uid as login name; the program's
	 * login keeps no password, so it is empty, as the pages that sign with it read it); made anew at each
	 * call, so it stands for the login as it is now.
	 */
	public static com.cyvaza.re.data.beans.user.UserInfo getUser() {
		JYFUser user = getLoginUser();
		if (user == null) {
			return null;
		}
		com.cyvaza.re.data.beans.user.UserInfo info = new com.cyvaza.re.data.beans.user.UserInfo();
		try {
			info.uid = user.uid == null ? 0 : Long.parseLong(user.uid);
		} catch (NumberFormatException e) {
			info.uid = 0;
		}
		info.userId = info.uid;
		info.loginName = String.valueOf(info.uid);
		info.password = "";
		info.nickname = user.nickname == null ? "" : user.nickname;
		info.avatarUrl = user.avatar == null ? "" : user.avatar;
		info.gender = user.sex == null ? "" : user.sex;
		info.sex = info.gender;
		info.registerTime = user.registerTime;
		// the video match page's rows: height, region, income, score, profession (117, named by us), membership
		info.height = profileField(user.rawJson, "112");
		info.mainCode = profileField(user.rawJson, "100");
		info.subCode = profileField(user.rawJson, "101");
		info.income = number(profileField(user.rawJson, "114"));
		info.totalMark = user.creditScore;
		info.work = number(profileField(user.rawJson, "117"));
		info.isVip = user.isVip || user.memberStatus == 1;
		return info;
	}

	/** The program's logged-in user (LoginCache), null without a login. */
	public static JYFUser getLoginUser() {
		return LoginCache.getUser();
	}

	/** The screen's width in pixels. */
	public static int getScreenWidth() {
		return MageContext.getInstance().getContext().getResources().getDisplayMetrics().widthPixels;
	}

	/** Keeps that the call board has been seen by uid. */
	public static void markCallBoardShown(String uid) {
		prefs().edit().putBoolean("call_board_shown_" + uid, true).apply();
	}

	/** The chat background the user made (a file path), kept for the chat pages. */
	public static void setChatBackgroundPath(String path) {
		prefs().edit().putString("chat_background_path", path).apply();
	}

	/** The chat background's file, "" while the user has made none. */
	public static String getChatBackgroundPath() {
		return prefs().getString("chat_background_path", "");
	}

	/** The chat background chosen among the given ones, "-1" for one the user made. */
	public static void setChatBackgroundId(String id) {
		prefs().edit().putString("chat_background_id", id).apply();
	}

	/** The chat background chosen, "" while none is. */
	public static String getChatBackgroundId() {
		return prefs().getString("chat_background_id", "");
	}

	private static SharedPreferences prefs() {
		return MageContext.getInstance().getContext().getSharedPreferences("re_session", Context.MODE_PRIVATE);
	}

	/** No ads for the user (a member's privilege; the program's users have none). */
	public boolean adFree;

	/** The logged-in user's token (the program's login). */
	public static String getToken() {
		return LoginCache.getTokenValue();
	}

	/** Per-user marks of the desktop's tabs (the discover entries' and self center's dots), in "re_session". */
	public static boolean isGiftClicked() {
		return prefs().getBoolean("gift_clicked", false);
	}

	public static void setGiftClicked(boolean clicked) {
		prefs().edit().putBoolean("gift_clicked", clicked).apply();
	}

	public static boolean isMatchClicked() {
		return prefs().getBoolean("match_clicked", false);
	}

	public static void setMatchClicked(boolean clicked) {
		prefs().edit().putBoolean("match_clicked", clicked).apply();
	}

	/** Whether the fate notices were cleared (read) since they were counted. */
	public static boolean isNoticeCleared() {
		return prefs().getBoolean("notice_cleared", false);
	}

	/** Marks the fate notices read (the fate circle's notice bar, as {@link #isNoticeCleared} reads it). */
	public static void setNoticeChecked(boolean checked) {
		prefs().edit().putBoolean("notice_cleared", checked).apply();
	}

	/** The fate circle's new posts not seen yet. */
	public static int getFateCircleCount() {
		return prefs().getInt("fate_circle_count", 0);
	}

	/** Whether uid's self center has new things to show dots for (until shown once). */
	public static boolean hasNewTip(long uid) {
		return prefs().getBoolean("new_tip_" + uid, true);
	}

	public static void setNewTip(long uid, boolean tip) {
		prefs().edit().putBoolean("new_tip_" + uid, tip).apply();
	}

	public static void setFirstItemClicked(long uid, boolean clicked) {
		prefs().edit().putBoolean("item_clicked_1_" + uid, clicked).apply();
	}

	public static void setSecondItemClicked(long uid, boolean clicked) {
		prefs().edit().putBoolean("item_clicked_2_" + uid, clicked).apply();
	}

	public static void setThirdItemClicked(long uid, boolean clicked) {
		prefs().edit().putBoolean("item_clicked_3_" + uid, clicked).apply();
	}

	/** The user's avatar address ("" when none). */
	public static String getAvatarUrl() {
		JYFUser user = getLoginUser();
		return user == null || user.avatar == null ? "" : user.avatar;
	}

	/** The avatar of uid as a picture: the logged-in user's address (an empty one for anyone else). */
	public static com.cyvaza.re.data.beans.ItemImage getPhoto(long uid) {
		com.cyvaza.re.data.beans.ItemImage photo = new com.cyvaza.re.data.beans.ItemImage();
		JYFUser user = getLoginUser();
		photo.url = user != null && String.valueOf(uid).equals(user.uid) ? getAvatarUrl() : "";
		return photo;
	}

	/** The user's other avatar address, the one waiting for review ("" when none). */
	public static String getAlternateAvatarUrl() {
		return "";
	}

	/** The chat bubble the user chose (its id and image; none chosen: both null). */
	public static Bubble getBubble(String uid) {
		Bubble bubble = new Bubble();
		bubble.id = prefs().getString("bubble_id_" + uid, null);
		bubble.imageUrl = prefs().getString("bubble_image_" + uid, null);
		return bubble;
	}

	/** Keeps bubble (its id and image) as the one uid chose, as {@link #getBubble} reads it. */
	public static void setBubble(long uid, com.cyvaza.re.data.beans.ChatUser bubble) {
		prefs().edit().putString("bubble_id_" + uid, bubble.id).putString("bubble_image_" + uid, bubble.imageUrl).apply();
	}

	/** A chat bubble. */
	public static class Bubble {
		public String id;
		public String imageUrl;
	}

	private static com.cyvaza.re.data.beans.user.UserInfo userInfo;
	private static org.json.JSONObject userData;

	/** The user part re's pages stand for: the login's uid, sex and name, its profile's rows (data/beans/profile/UserInfo.readFields); no place is known to part re (its profile is null). */
	public static com.cyvaza.re.session.CurrentUser getCurrentUser() {
		com.cyvaza.re.session.CurrentUser current = new com.cyvaza.re.session.CurrentUser();
		UserSession session = getInstance();
		current.uid = session.uid;
		current.sex = session.gender;
		current.gender = session.gender;
		current.nickname = session.nickname;
		// the same, seen as the user bean (data/beans/user/UserInfo) the profile's info tab reads
		com.cyvaza.re.data.beans.user.UserInfo asUser = current;
		asUser.uid = session.uid;
		asUser.sex = session.gender;
		asUser.nickname = session.nickname;
		current.readFields(getLoginUser() == null ? null : getLoginUser().rawJson);
		return current;
	}

	/** The user's list of a kind (1 the member match) as kept by saveCache; time 0 when none. */
	public static com.cyvaza.re.data.beans.CacheEntry getCache(long uid, int kind) {
		SharedPreferences prefs = prefs();
		com.cyvaza.re.data.beans.CacheEntry entry = new com.cyvaza.re.data.beans.CacheEntry();
		entry.time = prefs.getLong("cache_time_" + kind + "_" + uid, 0);
		entry.data = prefs.getString("cache_data_" + kind + "_" + uid, null);
		return entry;
	}

	/** Keeps the user's list of a kind (its answer's data) as of now. */
	public static void saveCache(long uid, int kind, String data) {
		prefs().edit().putLong("cache_time_" + kind + "_" + uid, System.currentTimeMillis())
				.putString("cache_data_" + kind + "_" + uid, data).apply();
	}

	/** The account a register made (its number or e-mail and password), for the login after it. */
	public static void saveUserInfo(com.cyvaza.re.data.beans.user.UserInfo info) {
		userInfo = info;
	}

	/**
	 * The account a register made, or else the logged-in user's (uid as account and id, the token
	 * as credential, the monologue, or else the login's profile field 231, as note); null without
	 * either. The logged-in user's carries the rows of the profile's edit pages (the login's numbered
	 * fields, as {@link #saveProfileFields} patched them).
	 */
	public static com.cyvaza.re.data.beans.user.UserInfo getUserInfo() {
		if (userInfo != null || getInstance().uid == 0) {
			return userInfo;
		}
		com.cyvaza.re.data.beans.user.UserInfo info = new com.cyvaza.re.data.beans.user.UserInfo();
		info.userId = getInstance().uid;
		com.cyvaza.re.data.beans.user.UserInfo user = getUser();
		info.uid = user.uid;
		info.loginName = user.loginName;
		info.password = user.password;
		info.nickname = user.nickname;
		info.avatarUrl = user.avatarUrl;
		info.sex = user.sex;
		info.gender = user.gender;
		info.account = String.valueOf(info.userId);
		info.credential = getToken() == null ? "" : getToken();
		info.note = getLoginUser().monologue != null ? getLoginUser().monologue : profileField(getLoginUser().rawJson, "231");
		readProfileRows(info);
		readAuthRows(info, getLoginUser().rawJson);
		info.nameHighlight = getLoginUser().isVip ? 1 : 0;
		info.score = getLoginUser().creditScore;
		return info;
	}

	/**
	 * The own page's verifications and photo count of a profile JSON: the estate ("propertyAuth"),
	 * identity ("statusAuth") and education ("151") beans' status, the photo count field 123.
	 */
	static void readAuthRows(com.cyvaza.re.data.beans.user.UserInfo info, String json) {
		info.photoCount = number(profileField(json, "123"));
		com.cyvaza.re.data.beans.user.AuthState state = new com.cyvaza.re.data.beans.user.AuthState();
		state.firstState = authStatus(json, "propertyAuth");
		state.secondState = authStatus(json, "statusAuth");
		state.thirdState = authStatus(json, "151");
		info.authState = state;
	}

	private static int authStatus(String profileJson, String key) {
		try {
			org.json.JSONObject auth = profileJson == null ? null : new org.json.JSONObject(profileJson).optJSONObject(key);
			return auth == null ? 0 : auth.optInt("status");
		} catch (org.json.JSONException e) {
			return 0;
		}
	}

	/**
	 * A copy of {@link #getUserInfo()} for an edit page, with the rows of the logged-in user's
	 * profile; null without a user.
	 */
	public com.cyvaza.re.data.beans.user.UserInfo getUserInfoCopy() throws CloneNotSupportedException {
		com.cyvaza.re.data.beans.user.UserInfo info = getUserInfo();
		if (info == null) {
			return null;
		}
		info = info.copy();
		readProfileRows(info);
		return info;
	}

	/** The edit pages' rows of the logged-in user's profile, read into info. */
	private static void readProfileRows(com.cyvaza.re.data.beans.user.UserInfo info) {
		if (getLoginUser() == null) {
			return;
		}
		String json = getLoginUser().rawJson;
		info.friendAge = number(profileField(json, "7"));
		info.familyProvince = code(profileField(json, "102"));
		info.familyCity = code(profileField(json, "103"));
		info.hometownProvince = code(profileField(json, "185"));
		info.hometownCity = code(profileField(json, "186"));
		info.familyIncome = number(profileField(json, "163"));
		info.siblings = number(profileField(json, "243"));
		info.loveHeight = number(profileField(json, "241"));
		info.loveBody = number(profileField(json, "242"));
		info.lovePrefS = number(profileField(json, "154"));
		info.lovePrefNs = number(profileField(json, "155"));
		com.cyvaza.re.data.beans.user.MateCondition mate = info.mateCondition;
		mate.ageStart = code(profileField(json, "127"));
		mate.ageEnd = code(profileField(json, "128"));
		mate.heightStart = code(profileField(json, "129"));
		mate.heightEnd = code(profileField(json, "130"));
		mate.country = code(profileField(json, "136"));
		mate.area = code(profileField(json, "137"));
		mate.education = number(profileField(json, "133"));
		mate.marriage = number(profileField(json, "132"));
		mate.income = number(profileField(json, "135"));
		mate.bodyType = number(profileField(json, "131"));
		readBasicRows(info, json);
	}

	/** The basic page's rows of a profile JSON (numbered fields; the birth date "1998-04-12" in 6). */
	public static void readBasicRows(com.cyvaza.re.data.beans.user.UserInfo info, String json) {
		info.gender = profileField(json, "2");
		String birth = profileField(json, "6");
		info.birthday = birth;
		info.birthYear = birth.length() >= 4 ? birth.substring(0, 4) : birth;
		String monthDay = profileField(json, "5");
		info.birthMonthDay = monthDay.isEmpty() && birth.length() >= 10 ? birth.substring(5, 7) + birth.substring(8, 10) : monthDay;
		info.height = profileField(json, "112");
		info.province = code(profileField(json, "100"));
		info.city = code(profileField(json, "101"));
		info.education = number(profileField(json, "104"));
		info.housing = number(profileField(json, "105"));
		info.salary = number(profileField(json, "116"));
		info.income = number(profileField(json, "114"));
		info.house = number(profileField(json, "121"));
		info.car = number(profileField(json, "122"));
		info.children = number(profileField(json, "179"));
		info.childrenStatus = number(profileField(json, "184"));
		info.incomeLevel = number(profileField(json, "182"));
		info.weight = number(profileField(json, "187"));
		info.marriage = number(profileField(json, "111"));
		info.wantChild = number(profileField(json, "119"));
		info.smoking = number(profileField(json, "255"));
	}

	/** Numbered fields the backend kept, written into the logged-in user's profile JSON. */
	public static void saveProfileFields(java.util.Map<String, String> fields) {
		JYFUser user = getLoginUser();
		if (user == null) {
			return;
		}
		try {
			org.json.JSONObject json = new org.json.JSONObject(user.rawJson == null ? "{}" : user.rawJson);
			for (java.util.Map.Entry<String, String> field : fields.entrySet()) {
				json.put(field.getKey(), field.getValue());
			}
			user.rawJson = json.toString();
		} catch (org.json.JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static int number(String value) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String code(String value) {
		return String.valueOf(number(value));
	}

	/**
	 * The login a register's answer gives (uid, token, token_expire): its token is the program's
	 * until the login with the account, so the new user's avatar upload goes with it.
	 */
	public static void saveUserData(org.json.JSONObject data) {
		userData = data;
		if (data != null && data.optString("token").length() > 0) {
			syvelio.mage.token.TokenManager.getInstance().getStore("mage_token_store")
					.setToken(data.optString("token"), data.optLong("token_expire") * 1000L);
			LoginCache.setSessionKey(data.optString("uid"));
		}
	}

	/** A field of the login's profile JSON ("" when it has none). */
	private static String profileField(String profileJson, String key) {
		try {
			return profileJson == null ? "" : new org.json.JSONObject(profileJson).optString(key);
		} catch (org.json.JSONException e) {
			return "";
		}
	}

	/** Whether a login is kept (the match cards wait for one before showing a user). */
	public static boolean isLoaded() {
		return getLoginUser() != null;
	}

	/** markCallBoardShown under the uid as getUser() gives it. */
	public static void markCallBoardShown(long uid) {
		markCallBoardShown(String.valueOf(uid));
	}

	/** getBubble under the uid as getUser() gives it. */
	public static Bubble getBubble(long uid) {
		return getBubble(String.valueOf(uid));
	}

	/** The notification of uid: shown under uid's number, the one shown before for uid (-1: none) to be replaced. */
	public static com.cyvaza.re.data.beans.NotifyInfo getNotifyInfo(int uid) {
		com.cyvaza.re.data.beans.NotifyInfo info = new com.cyvaza.re.data.beans.NotifyInfo();
		info.notifyId = uid;
		info.previousId = prefs().getBoolean("notified_" + uid, false) ? uid : -1;
		prefs().edit().putBoolean("notified_" + uid, true).apply();
		return info;
	}

	/** The device's push client id, as the push SDK gave it. */
	public static void setClientId(String clientId) {
		prefs().edit().putString("push_client_id", clientId).apply();
	}

	public static String getPushClientId() {
		return prefs().getString("push_client_id", "");
	}
}
