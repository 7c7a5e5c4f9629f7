package com.cyvaza.re.data.beans;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * An expression pack of the shop (ChatExpressionActivity's grid, handed on to its detail page as
 * "expressionDetail"): its id, name, author, description, icon and price ("0" free).
 */
public class ExpressionBean implements Serializable {

	public String id;
	public String name;
	public String author;
	public String description;
	public String icon;
	public String price;

	/** A pack of the program's Api/Expression answers. */
	public static ExpressionBean fromJson(JSONObject json) {
		ExpressionBean bean = new ExpressionBean();
		bean.id = json.optString("id");
		bean.name = json.optString("name");
		bean.author = json.optString("author");
		bean.description = json.optString("description");
		bean.icon = json.optString("icon");
		bean.price = json.optString("price");
		return bean;
	}
}
