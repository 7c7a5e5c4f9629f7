package com.cyvaza.re.net.request;

import android.content.Context;

import com.cyvaza.j_libs.advert.AdItem;
import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** The ads of a place ("location"): its data a list of AdItem (type, picture, text, link). */
public class AdvertRequest extends LibRequest {

	public AdvertRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}

	@Override
	public String getPath() {
		return "Api/Advert/list";
	}

	@Override
	public Object parseData(JSONObject answer) throws Exception {
		ArrayList<AdItem> ads = new ArrayList<AdItem>();
		JSONArray list = answer.optJSONArray("data");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject json = list.getJSONObject(i);
			AdItem ad = new AdItem();
			ad.type = json.optInt("type", 2);
			ad.adType = ad.type;
			ad.imageUrl = json.optString("img");
			ad.text = json.optString("text");
			ad.webUrl = json.optString("url");
			ad.landingUrl = ad.webUrl;
			ad.adId = json.optString("id");
			ad.linkType = json.optString("linktype");
			ad.linkValue = json.optString("linkvalue");
			ads.add(ad);
		}
		return ads;
	}
}
