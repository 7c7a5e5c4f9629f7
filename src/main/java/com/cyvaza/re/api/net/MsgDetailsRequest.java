package com.cyvaza.re.api.net;

import android.content.Context;

import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.data.beans.MenuData;
import com.cyvaza.re.data.beans.MenuItemData;
import com.cyvaza.re.data.beans.MsgDetailItem2;
import com.cyvaza.re.util.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A page of a subscription's messages (the program's app.php, action talkdisplaynew, fun
 * getnewsbyid): its articles ("data", newest row first, each row's "news" at its "utime"), and
 * its bottom menu groups ("data_f"), read into a {@link Page}, its articles oldest row first.
 */
public class MsgDetailsRequest extends LibRequest {

	/** The messages asked for at a time. */
	public static final int PAGE_SIZE = 10;

	public MsgDetailsRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}

	@Override
	public String getPath() {
		return "app.php";
	}

	/** Page pageIndex (from 1) of subscription cid's messages at or before updateTime (seconds; none for all). */
	public void fetch(String cid, String updateTime, String pageIndex) {
		addParam("token", UserSession.getToken());
		addParam("action", "talkdisplaynew");
		addParam("fun", "getnewsbyid");
		addParam("cid", cid);
		if (updateTime != null) {
			addParam("newstime", updateTime);
		}
		addParam("page", Integer.parseInt(pageIndex) - 1);
		addParam("pagenum", PAGE_SIZE);
		AppConfig.getInstance().execute(this);
	}

	@Override
	public Object parseData(JSONObject answer) {
		Page page = new Page();
		JSONArray rows = answer.optJSONArray("data");
		page.rows = rows == null ? 0 : rows.length();
		for (int i = page.rows - 1; i >= 0; i--) {
			JSONObject row = rows.optJSONObject(i);
			JSONArray news = row.optJSONArray("news");
			for (int j = 0; news != null && j < news.length(); j++) {
				JSONObject article = news.optJSONObject(j);
				MsgDetailItem2 item = new MsgDetailItem2();
				item.type = 1;
				item.time = row.optLong("utime");
				item.id = item.time + "_" + j;
				item.title = article.optString("main_title");
				item.content = article.optString("sub_title");
				item.url = article.optString("url");
				page.messages.add(item);
			}
		}
		JSONArray groups = answer.optJSONArray("data_f");
		for (int i = 0; groups != null && i < groups.length(); i++) {
			JSONObject group = groups.optJSONObject(i);
			MenuData menu = new MenuData();
			menu.title = group.optString("title");
			menu.iconUrl = group.optString("pic");
			JSONArray news = group.optJSONArray("news");
			for (int j = 0; news != null && j < news.length(); j++) {
				JSONObject entry = news.optJSONObject(j);
				MenuItemData item = new MenuItemData();
				item.title = entry.optString("title");
				item.url = entry.optString("link");
				item.content = entry.optString("content");
				menu.items.add(item);
			}
			page.menus.add(menu);
		}
		return page;
	}

	/** A page of messages, oldest first, the number of message rows it held, and the menu groups. */
	public static class Page {
		public final ArrayList<MsgDetailItem2> messages = new ArrayList<MsgDetailItem2>();
		public final ArrayList<MenuData> menus = new ArrayList<MenuData>();
		public int rows;
	}
}
