package com.cyvaza.re.net.request;

import android.content.Context;

/** {@link com.cyvaza.re.net.api.ProfileRequest} under the name the profile edit pages import. */
public class ProfileRequest extends com.cyvaza.re.net.api.ProfileRequest {

	private final Context context;

	public ProfileRequest(Context context) {
		super(context);
		this.context = context;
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
}
