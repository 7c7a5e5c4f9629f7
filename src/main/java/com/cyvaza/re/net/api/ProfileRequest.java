package com.cyvaza.re.net.api;

import android.content.Context;

import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.data.beans.profile.ReplyUpdate;
import com.cyvaza.re.util.UserSession;

import org.json.JSONObject;

/**
 * Another user's profile for part re's pages (the program's Api/Userinfo/otherInfo with the
 * logged-in user's token): the answer's data read as a ReplyUpdate (fields 1 nickname, 2 sex,
 * 21 age, 221 avatar, 151 education); and the logged-in user's note, their monologue (field 231,
 * through the program's Api/Userinfo/updateInfo, as are the edit pages' numbered fields).
 */
public class ProfileRequest {

	private final Context context;

	public ProfileRequest(Context context) {
		this.context = context;
	}

	/** The profile of uid; type and extra name what the page wants shown (the report page asks type 3). */
	public void load(ResponseListener listener, int type, final long uid, String extra) {
		LibRequest request = new LibRequest(context, listener) {
			@Override
			public String getPath() {
				return "Api/Userinfo/otherInfo";
			}

			@Override
			public Object parseData(JSONObject answer) {
				JSONObject data = answer.optJSONObject("data");
				if (data == null) {
					return null;
				}
				ReplyUpdate user = new ReplyUpdate();
				user.uid = uid;
				user.nickname = data.optString("1");
				user.sex = data.optString("2");
				user.age = data.optString("21");
				user.avatarUrl = data.optString("221");
				user.education = data.optString("151");
				user.followed = data.optBoolean("isAttention");
				return user;
			}
		};
		request.addParam("token", UserSession.getToken());
		request.addParam("quid", uid);
		request.addParam("platform", "cyvaza");
		request.addParam("type", type);
		AppConfig.getInstance().execute(request);
	}

	public void updateNote(ResponseListener listener, String note) {
		java.util.Map<String, String> fields = new java.util.HashMap<String, String>();
		fields.put("231", note);
		updateInfo(listener, fields);
	}

	/** The friend standard page's fields (numbered, as {@link #updateNote}'s). */
	public void saveFriendInfo(ResponseListener listener, java.util.Map<String, String> fields) {
		updateInfo(listener, fields);
	}

	/** The family page's fields (numbered, as {@link #updateNote}'s). */
	public void saveFamilyInfo(ResponseListener listener, java.util.Map<String, String> fields) {
		updateInfo(listener, fields);
	}

	/** The heart's standard page's fields (numbered, as {@link #updateNote}'s). */
	public void updateLoveInfo(ResponseListener listener, java.util.Map<String, String> fields) {
		updateInfo(listener, fields);
	}

	/** The mate conditions page's fields (numbered, as {@link #updateNote}'s). */
	public void updateMateInfo(ResponseListener listener, java.util.Map<String, String> fields) {
		updateInfo(listener, fields);
	}

	/** The basic page's fields (numbered, as {@link #updateNote}'s). */
	public void saveBasicInfo(ResponseListener listener, java.util.Map<String, String> fields) {
		updateInfo(listener, fields);
	}

	/** The user's own profile (the program's Api/Userinfo/infoQuery): its numbered fields as a JSON text. */
	public void loadBasicInfo(ResponseListener listener, long uid) {
		LibRequest request = new LibRequest(context, listener) {
			@Override
			public String getPath() {
				return "Api/Userinfo/infoQuery";
			}

			@Override
			public Object parseData(JSONObject answer) {
				JSONObject data = answer.optJSONObject("data");
				return data == null ? null : data.toString();
			}
		};
		request.addParam("token", UserSession.getToken());
		request.addParam("quid", uid);
		AppConfig.getInstance().execute(request);
	}

	/** The own info tab's changed fields, kept through Api/Userinfo/updateInfo. */
	public void send(ResponseListener listener, java.util.Map<String, String> fields) {
		updateInfo(listener, fields);
	}

	private void updateInfo(ResponseListener listener, java.util.Map<String, String> fields) {
		LibRequest request = new LibRequest(context, listener) {
			@Override
			public String getPath() {
				return "Api/Userinfo/updateInfo";
			}
		};
		request.addParam("token", UserSession.getToken());
		request.addParam("userinfo", new JSONObject(fields).toString());
		AppConfig.getInstance().execute(request);
	}

	/** The profile of uid for a push's floating notice (its name and avatar). */
	public void fetchProfile(ResponseListener listener, long uid) {
		load(listener, 1, uid, "");
	}
}
