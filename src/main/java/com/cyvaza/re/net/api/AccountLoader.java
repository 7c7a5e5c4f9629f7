package com.cyvaza.re.net.api;

import android.content.Context;

import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.data.beans.ItemImage;
import com.cyvaza.re.data.beans.ModuleData;
import com.cyvaza.re.data.beans.ProductItem;
import com.cyvaza.re.util.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * The self center's account: the balance ("Api/Selfcenter/balance", named by us: credit, coupons,
 * red packets; its data as given) and its sections of products ("Api/Selfcenter/services", named by
 * us: a map of section key to ModuleData).
 */
public class AccountLoader extends com.cyvaza.re.net.request.AccountLoader {

	private final Context context;

	public AccountLoader(Context context) {
		super(context);
		this.context = context;
	}

	public void requestBalance(ResponseListener listener) {
		LibRequest request = new LibRequest(context, listener) {
			@Override
			public String getPath() {
				return "Api/Selfcenter/balance";
			}
		};
		request.addParam("token", UserSession.getToken());
		AppConfig.getInstance().execute(request);
	}

	public void requestServiceInfo(ResponseListener listener, long uid) {
		LibRequest request = new LibRequest(context, listener) {
			@Override
			public String getPath() {
				return "Api/Selfcenter/services";
			}

			@Override
			public Object parseData(JSONObject answer) {
				HashMap<String, ModuleData> sections = new HashMap<String, ModuleData>();
				JSONObject data = answer.optJSONObject("data");
				JSONArray list = data == null ? null : data.optJSONArray("sections");
				for (int s = 0; list != null && s < list.length(); s++) {
					JSONObject section = list.optJSONObject(s);
					ModuleData module = new ModuleData();
					module.title = section.optString("title");
					JSONArray items = section.optJSONArray("items");
					for (int i = 0; items != null && i < items.length(); i++) {
						module.items.add(parseItem(items.optJSONObject(i)));
					}
					sections.put(section.optString("key"), module);
				}
				return sections;
			}
		};
		request.addParam("token", UserSession.getToken());
		request.addParam("uid", uid);
		AppConfig.getInstance().execute(request);
	}

	static ProductItem parseItem(JSONObject json) {
		ProductItem item = new ProductItem();
		item.name = json.optString("name");
		item.imageUrl = json.optString("img");
		item.count = json.optInt("count");
		item.isNew = json.optInt("new") == 1;
		item.vipType = json.optInt("viptype");
		item.action = json.optString("action");
		item.actionParam = json.optString("param");
		item.actionData = json.optString("data");
		JSONArray images = json.optJSONArray("images");
		if (images != null) {
			item.images = new java.util.ArrayList<ItemImage>();
			for (int i = 0; i < images.length(); i++) {
				ItemImage image = new ItemImage();
				image.type = images.optJSONObject(i).optInt("type");
				image.url = images.optJSONObject(i).optString("url");
				item.images.add(image);
			}
		}
		return item;
	}
}
