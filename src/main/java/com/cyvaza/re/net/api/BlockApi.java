package com.cyvaza.re.net.api;

import android.content.Context;

import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.util.UserSession;

import com.cyvaza.re.data.beans.Gift;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A report on a user (the report page's form) to the program's report path (app.php,
 * fateshipwrite reportlegalship, mode_type 3, the user as "did", the reason's number): the form's
 * title, text and the reporter's contacts go as its description (a JSON object).
 */
public class BlockApi {

	private final Context context;
	private final ResponseListener listener;

	public BlockApi(Context context, ResponseListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void submitReport(String content, String email, String phone, String name, String title, String qq,
			long uid, String contact, String remark, int reasonIndex) {
		JSONObject description = new JSONObject();
		try {
			description.put("title", title).put("content", content).put("email", email).put("phone", phone)
					.put("name", name).put("qq", qq).put("contact", contact).put("remark", remark);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		report(context, listener, 3, String.valueOf(uid), String.valueOf(reasonIndex), description.toString());
	}

	/** Exchanges the member privilege vipType for a page (pageCode): "Api/Selfcenter/exchange" (named by us). */
	public void request(String vipType, int pageCode) {
		LibRequest request = new LibRequest(context, listener) {
			@Override
			public String getPath() {
				return "Api/Selfcenter/exchange";
			}
		};
		request.addParam("token", UserSession.getToken());
		request.addParam("viptype", vipType);
		request.addParam("page", pageCode);
		AppConfig.getInstance().execute(request);
	}

	/** Orders the paid service of that type (who viewed one: "11") for the page that asks (its code). */
	public void requestByType(String serviceType, int source) {
		new com.cyvaza.re.net.request.BlockApi(context, listener).requestService(serviceType, source);
	}

	public static void report(Context context, ResponseListener listener, int modeType, String did, String reasons,
			String description) {
		LibRequest request = new LibRequest(context, listener) {
			@Override
			public String getPath() {
				return "app.php";
			}
		};
		request.addParam("uid", UserSession.getInstance().uid);
		request.addParam("token", UserSession.getToken());
		request.addParam("action", "fateshipwrite");
		request.addParam("fun", "reportlegalship");
		request.addParam("mode_type", modeType);
		request.addParam("did", did);
		request.addParam("reasonid", reasons);
		request.addParam("description", description);
		AppConfig.getInstance().execute(request);
	}

	/** The gifts the user received, a page of 20 from page 1, newest first: the program's "Api/Gift/receivedGiftList". */
	public void loadReceivedGifts(int page) {
		loadGifts("Api/Gift/receivedGiftList", page);
	}

	/** The gifts the user sent, a page of 20 from page 1, newest first: "Api/Gift/sentGiftList" (named by us). */
	public void loadSentGifts(int page) {
		loadGifts("Api/Gift/sentGiftList", page);
	}

	/** A page of the user's gift records at path, as {@link Gift}s (the answer's "list"). */
	private void loadGifts(final String path, int page) {
		LibRequest request = new LibRequest(context, listener) {
			@Override
			public String getPath() {
				return path;
			}

			@Override
			public Object parseData(JSONObject answer) throws Exception {
				JSONObject data = answer.optJSONObject("data");
				JSONArray list = data == null ? null : data.optJSONArray("list");
				ArrayList<Gift> gifts = new ArrayList<Gift>();
				for (int i = 0; list != null && i < list.length(); i++) {
					JSONObject row = list.getJSONObject(i);
					Gift gift = new Gift();
					gift.userId = row.optLong("uid");
					gift.nickname = row.optString("nickname");
					gift.avatar = row.optString("avatar");
					gift.giftName = row.optString("name");
					gift.giftImage = row.optString("picurl");
					gift.count = row.optInt("count", 1);
					gift.time = row.optLong("senddate");
					gifts.add(gift);
				}
				return gifts;
			}
		};
		request.addParam("token", UserSession.getToken());
		request.addParam("touid", UserSession.getInstance().uid);
		request.addParam("page", page);
		request.addParam("pagenum", GIFT_PAGE_SIZE);
		AppConfig.getInstance().execute(request);
	}

	/** The rows of a page of the gift lists. */
	public static final int GIFT_PAGE_SIZE = 20;
}
