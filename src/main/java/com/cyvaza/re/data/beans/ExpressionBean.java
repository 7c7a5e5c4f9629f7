package com.cyvaza.re.data.beans;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An expression pack of the shop (ChatExpressionActivity's grid, handed on to its detail page as
 * "expressionDetail"): its id, name, author, description, icon and price ("0" free); its detail adds
 * the zip's address and the expressions.
 */
public class ExpressionBean implements Serializable {

	public String id;
	public String name;
	public String author;
	public String description;
	public String iconUrl;
	public String price;
	public String downloadUrl;
	public ArrayList<ExpressionItem> items = new ArrayList<ExpressionItem>();

	/** A pack of the program's Api/Expression answers. */
	public static ExpressionBean fromJson(JSONObject json) {
		ExpressionBean bean = new ExpressionBean();
		bean.id = json.optString("id");
		bean.name = json.optString("name");
		bean.author = json.optString("author");
		bean.description = json.optString("description");
		bean.iconUrl = json.optString("icon");
		bean.price = json.optString("price");
		bean.downloadUrl = json.optString("download");
		JSONArray items = json.optJSONArray("items");
		for (int i = 0; items != null && i < items.length(); i++) {
			ExpressionItem item = new ExpressionItem();
			item.name = items.optJSONObject(i).optString("name");
			item.gifUrl = items.optJSONObject(i).optString("url");
			bean.items.add(item);
		}
		return bean;
	}
}
