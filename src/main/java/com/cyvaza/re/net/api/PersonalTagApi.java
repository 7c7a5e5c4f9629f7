package com.cyvaza.re.net.api;

import android.content.Context;

import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.data.beans.PhotoItem2;
import com.cyvaza.re.util.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The personality tags (the program's tag group 10): the group's tags and the user's chosen ones
 * (the program's "Api/Userinfo/showTagList", heard as a list of two lists of PhotoItem2, all then
 * chosen), and the chosen tags kept (the program's "Api/Userinfo/saveLabel", the ids as a JSON array).
 */
public class PersonalTagApi {

	/** The program's tag group of the personality tags. */
	static final String GROUP = "10";

	private final Context context;

	public PersonalTagApi(Context context) {
		this.context = context;
	}

	public void requestTags(ResponseListener listener) {
		LibRequest request = new LibRequest(context, listener) {
			@Override
			public String getPath() {
				return "Api/Userinfo/showTagList";
			}

			@Override
			public Object parseData(JSONObject answer) throws Exception {
				JSONObject data = answer.optJSONObject("data");
				List<List<PhotoItem2>> lists = new ArrayList<List<PhotoItem2>>();
				lists.add(tags(data == null ? null : data.optJSONArray("info")));
				lists.add(tags(data == null ? null : data.optJSONArray("userTagInfo")));
				return lists;
			}
		};
		request.addParam("token", UserSession.getToken());
		request.addParam("tid", GROUP);
		request.send();
	}

	public void submitTags(ResponseListener listener, String ids) {
		LibRequest request = new LibRequest(context, listener) {
			@Override
			public String getPath() {
				return "Api/Userinfo/saveLabel";
			}
		};
		request.addParam("token", UserSession.getToken());
		request.addParam("pid", GROUP);
		request.addParam("lids", ids);
		request.send();
	}

	private static List<PhotoItem2> tags(JSONArray list) {
		List<PhotoItem2> tags = new ArrayList<PhotoItem2>();
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject tag = list.optJSONObject(i);
			tags.add(new PhotoItem2(tag.optInt("pid"), tag.optString("name")));
		}
		return tags;
	}
}
