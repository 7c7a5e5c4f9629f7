/*
 * Loads one page of the current user's block list and shows it on a BlackListActivity. The
 * constructor resets the UserLoader singleton, and loadBlackList then puts that loader's page and
 * page size into the request. A data response with a nonzero countnum is turned into JYFUser
 * objects and passed to showUsers. A zero count, a non-data result or a failure shows the empty
 * state, while toasts and errors show a failure message.
 */
package com.cyvaza.lib.mine.relation.request;

import android.app.Activity;

import com.cyvaza.lib.mine.relation.BlackListActivity;
import com.cyvaza.lib.mine.relation.contract.UserListView;
import com.cyvaza.lib.mine.relation.pager.UserLoader;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import syvelio.mage.utils.JsonUtil;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class BlackListRequest {

	private UserListView view;

	public BlackListRequest(UserListView view) {
		this.view = view;
		// Runs before any loadBlackList call, so the first request reads the page and size the
		// loader holds after its reset.
		UserLoader.getInstance().reset();
	}

	/**
	 * activity must be a BlackListActivity, because every callback casts it; any other Activity
	 * throws ClassCastException when the response arrives.
	 */
	public void loadBlackList(final Activity activity) {
		RequestFactory.create()
				.bindActivity(activity)
				.setRequestDesc("获取阻止的人列表")
				.setUrl(ApiUrls.NAPI_HOST + "Api/Relation/getBlackList?")
				.addParam("token", LoginCache.getTokenValue())
				.addParam("page", String.valueOf(UserLoader.getInstance().getPage()))
				.addParam("pagesize", String.valueOf(UserLoader.getInstance().getPageSize()))
				.withCallbackLogged(new ResponseCallback() {
					@Override
					public void onResultData(int code, String message, JSONObject result, JSONObject userPlatform) {
						if (result.optInt("countnum") != 0) {
							JSONObject list = JsonUtil.getJsonObject(result, "list");
							ArrayList<JYFUser> users = new ArrayList<>();
							// list is an object keyed by user id, not an array. Each key becomes
							// the user's uid and its value supplies the profile fields, and users
							// are added in the order list.keys() yields them.
							for (Iterator iterator = list.keys(); iterator.hasNext(); ) {
								String key = (String) iterator.next();
								JSONObject item = list.optJSONObject(key);
								JYFUser user = new JYFUser();
								user.uid = key;
								// optString returns an empty string and optInt returns 0 for a
								// missing key, so an absent field does not stop the user from
								// being added.
								user.profile2 = item.optString("2");
								user.profile3 = item.optString("3");
								user.profile6 = item.optString("6");
								user.profile21 = item.optInt("21");
								user.profile100 = item.optString("100");
								user.profile101 = item.optString("101");

								user.profile104 = item.optInt("104");
								user.profile105 = item.optInt("105");
								user.profile112 = item.optString("112");

								user.profile114 = item.optInt("114");
								user.profile115 = item.optInt("115");

								user.profile221 = item.optString("221");
								user.profile274 = item.optString("274");
								users.add(user);
							}
							((BlackListActivity) activity).showUsers(users);
						} else {
							((BlackListActivity) activity).showEmpty();
						}
					}

					@Override
					public void onResultCode(int code, String message, JSONObject person, int errorType) {
						((BlackListActivity) activity).showEmpty();
					}

					@Override
					public void showToast(String message) {
						((BlackListActivity) activity).showFailure(message);
					}

					@Override
					public void showError(String message) {
						((BlackListActivity) activity).showFailure(message);
					}

					@Override
					public void showFailure(String message) {
						((BlackListActivity) activity).showEmpty();
					}
				});
	}

	/**
	 * 获取需要显示的资料ID
	 */
	public static String getFieldIds() {
		// Builds the JSON text [2,3,5,6,21,100,101,104,105,112,114,221], which is twelve profile
		// field ids in the order they are put.
		JSONArray jsonArray = new JSONArray();
		jsonArray.put(2);
		jsonArray.put(3);
		jsonArray.put(5);
		jsonArray.put(6);
		jsonArray.put(21);

		jsonArray.put(100);
		jsonArray.put(101);

		jsonArray.put(104);
		jsonArray.put(105);
		jsonArray.put(112);

		jsonArray.put(114);

		jsonArray.put(221);

		return jsonArray.toString();
	}
}
