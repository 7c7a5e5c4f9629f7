package com.cyvaza.re.net.request;

import android.content.Context;

/** {@link com.cyvaza.re.net.api.ProfileRequest} under the name the profile edit pages import. */
public class ProfileRequest extends com.cyvaza.re.net.api.ProfileRequest {

	private final Context context;

	public ProfileRequest(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * The matched partner's profile for the video match page ({@link #loadProfile}): uid as text,
	 * type the page's (59); the answer a ProfileResponse.
	 */
	public void send(com.cyvaza.j_libs.net.listener.ResponseListener listener, String uid, int type) {
		loadProfile(listener, type, Long.parseLong(uid), "");
	}

	/** The chat history with uid cleared (Api/Msg/clearHistory, named by us); the answer goes to listener. */
	public void clearHistory(com.cyvaza.j_libs.net.listener.ResponseListener listener, long uid) {
		com.cyvaza.j_libs.core.LibRequest request = new com.cyvaza.j_libs.core.LibRequest(context, listener) {
			@Override
			public String getPath() {
				return "Api/Msg/clearHistory";
			}
		};
		request.addParam("touid", uid);
		request.addParam("token", com.cyvaza.re.util.UserSession.getToken());
		com.cyvaza.j_libs.core.AppConfig.getInstance().execute(request);
	}

	/**
	 * The user's photos, the program's Api/Userinfo/showVideoPhoto (quid uid): the answer's data the
	 * photos' addresses (its "photo" rows' "photo"), as a JSONArray; the answer goes to listener.
	 */
	public void getPhotos(com.cyvaza.j_libs.net.listener.ResponseListener listener, long uid) {
		com.cyvaza.j_libs.core.LibRequest request = new com.cyvaza.j_libs.core.LibRequest(context, listener) {
			@Override
			public String getPath() {
				return "Api/Userinfo/showVideoPhoto";
			}

			@Override
			public Object parseData(org.json.JSONObject answer) {
				org.json.JSONObject data = answer.optJSONObject("data");
				org.json.JSONArray rows = data == null ? null : data.optJSONArray("photo");
				if (rows == null || rows.length() == 0) {
					return null;
				}
				org.json.JSONArray urls = new org.json.JSONArray();
				for (int i = 0; i < rows.length(); i++) {
					urls.put(rows.optJSONObject(i).optString("photo"));
				}
				return urls;
			}
		};
		request.addParam("quid", uid);
		request.addParam("token", com.cyvaza.re.util.UserSession.getToken());
		com.cyvaza.j_libs.core.AppConfig.getInstance().execute(request);
	}

	/**
	 * The user's photos for the own photos tab (Api/Userinfo/showVideoPhoto, as {@link #getPhotos}):
	 * the answer's data is a PhotoListResponse, status 1 with the addresses and each photo's id as
	 * its flag (no photos: an empty list).
	 */
	public void requestPhotos(com.cyvaza.j_libs.net.listener.ResponseListener listener, long uid) {
		com.cyvaza.j_libs.core.LibRequest request = new com.cyvaza.j_libs.core.LibRequest(context, listener) {
			@Override
			public String getPath() {
				return "Api/Userinfo/showVideoPhoto";
			}

			@Override
			public Object parseData(org.json.JSONObject answer) {
				com.cyvaza.re.net.response.PhotoListResponse photos = new com.cyvaza.re.net.response.PhotoListResponse();
				org.json.JSONObject data = answer.optJSONObject("data");
				org.json.JSONArray rows = data == null ? null : data.optJSONArray("photo");
				org.json.JSONArray urls = new org.json.JSONArray();
				for (int i = 0; rows != null && i < rows.length(); i++) {
					urls.put(rows.optJSONObject(i).optString("photo"));
					photos.flags.add(rows.optJSONObject(i).optString("pid"));
				}
				photos.status = answer.optInt("retcode") == 1 ? 1 : 0;
				photos.data = urls;
				return photos;
			}
		};
		request.addParam("quid", uid);
		request.addParam("token", com.cyvaza.re.util.UserSession.getToken());
		com.cyvaza.j_libs.core.AppConfig.getInstance().execute(request);
	}

	/** One of the user's photos dropped, the program's Api/Userinfo/deletePhoto (pid); the answer goes to listener. */
	public void deletePhoto(com.cyvaza.j_libs.net.listener.ResponseListener listener, String pid) {
		com.cyvaza.j_libs.core.LibRequest request = new com.cyvaza.j_libs.core.LibRequest(context, listener) {
			@Override
			public String getPath() {
				return "Api/Userinfo/deletePhoto";
			}
		};
		request.addParam("pid", pid);
		request.addParam("token", com.cyvaza.re.util.UserSession.getToken());
		com.cyvaza.j_libs.core.AppConfig.getInstance().execute(request);
	}

	/**
	 * Another user's profile for the new profile page (the program's Api/Userinfo/otherInfo, as
	 * {@link #load}): a ProfileResponse, code 1 with the profile read from its numbered fields
	 * (PartnerProfile.fromFields), else the answer's code.
	 */
	public void loadProfile(com.cyvaza.j_libs.net.listener.ResponseListener listener, int type, final long uid, String extra) {
		requestProfile(listener, type, uid, extra, new com.cyvaza.re.net.response.ProfileResponse());
	}

	/** {@link #loadProfile} for the profile's info tab: the answer is a ProfileResult. */
	public void getProfile(com.cyvaza.j_libs.net.listener.ResponseListener listener, int type, final long uid, String extra) {
		requestProfile(listener, type, uid, extra, new com.cyvaza.re.net.result.ProfileResult());
	}

	/** Api/Userinfo/otherInfo for uid, read into the given answer. */
	private void requestProfile(com.cyvaza.j_libs.net.listener.ResponseListener listener, int type, final long uid, String extra,
			final com.cyvaza.re.net.response.ProfileResponse response) {
		com.cyvaza.j_libs.core.LibRequest request = new com.cyvaza.j_libs.core.LibRequest(context, listener) {
			@Override
			public String getPath() {
				return "Api/Userinfo/otherInfo";
			}

			@Override
			public Object parseData(org.json.JSONObject answer) {
				readProfile(response, answer, uid);
				return response;
			}
		};
		request.addParam("token", com.cyvaza.re.util.UserSession.getToken());
		request.addParam("quid", uid);
		request.addParam("platform", "cyvaza");
		request.addParam("type", type);
		request.addParam("tag_view", extra == null ? "" : extra);
		com.cyvaza.j_libs.core.AppConfig.getInstance().execute(request);
	}

	static void readProfile(com.cyvaza.re.net.response.ProfileResponse response, org.json.JSONObject answer, long uid) {
		org.json.JSONObject data = answer.optJSONObject("data");
		response.code = data == null ? answer.optInt("code", 0) : 1;
		if (data != null) {
			response.profile = com.cyvaza.re.data.beans.user.PartnerProfile.fromFields(uid, data);
		}
	}

	/** The profile of uid as a ProfileBean that tells whether the asker follows uid ({@link #loadState}'s answer). */
	public void getUserInfo(final com.cyvaza.j_libs.net.listener.ResponseListener listener, final long uid) {
		loadState(result -> {
			com.cyvaza.j_libs.net.result.ResponseResult answer = (com.cyvaza.j_libs.net.result.ResponseResult) result;
			if (answer != null && answer.data instanceof Boolean) {
				com.cyvaza.re.data.beans.user.ProfileBean profile = new com.cyvaza.re.data.beans.user.ProfileBean();
				profile.uid = uid;
				profile.isFollowed = (Boolean) answer.data;
				answer.data = profile;
			}
			listener.onResponse(result);
		}, uid);
	}

	/** Whether the asker follows uid (the program's Api/Relation/isAttention): a Boolean. */
	public void loadState(com.cyvaza.j_libs.net.listener.ResponseListener listener, long uid) {
		com.cyvaza.j_libs.core.LibRequest request = new com.cyvaza.j_libs.core.LibRequest(context, listener) {
			@Override
			public String getPath() {
				return "Api/Relation/isAttention";
			}

			@Override
			public Object parseData(org.json.JSONObject answer) {
				org.json.JSONObject data = answer.optJSONObject("data");
				return Boolean.valueOf(data != null && data.optInt("isAttention") == 1);
			}
		};
		request.addParam("token", com.cyvaza.re.util.UserSession.getToken());
		request.addParam("touid", uid);
		com.cyvaza.j_libs.core.AppConfig.getInstance().execute(request);
	}

	/** The user's photos for the profile's info tab ({@link #getPhotos}'s path): a PhotoListResult, code 1 with the addresses, null without photos. */
	public void getPhotoList(com.cyvaza.j_libs.net.listener.ResponseListener listener, final long uid) {
		getPhotos(new com.cyvaza.j_libs.net.listener.ResponseListener() {
			@Override
			public void onResponse(Object result) {
				com.cyvaza.re.net.result.PhotoListResult photos = new com.cyvaza.re.net.result.PhotoListResult();
				photos.code = result instanceof com.cyvaza.j_libs.net.result.ResponseResult
						&& ((com.cyvaza.j_libs.net.result.ResponseResult) result).code == 1 ? 1 : 0;
				photos.photos = photos.code == 1 ? ((com.cyvaza.j_libs.net.result.ResponseResult) result).data : null;
				listener.onResponse(photos);
			}
		}, uid);
	}
}
