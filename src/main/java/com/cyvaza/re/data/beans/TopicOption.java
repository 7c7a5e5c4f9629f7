package com.cyvaza.re.data.beans;

import org.json.JSONObject;

import java.io.Serializable;

/** An option of a room's topic: its id, name, colour ("#rrggbb"), votes and whether the user chose it (1). */
public class TopicOption implements Serializable {

	public String id;
	public String name;
	public String color;
	public int count;
	public int selected;

	public static TopicOption fromJson(JSONObject json) {
		TopicOption option = new TopicOption();
		option.id = json.optString("id");
		option.name = json.optString("name");
		option.color = json.optString("color", "#E57373");
		option.count = json.optInt("count");
		option.selected = json.optInt("selected");
		return option;
	}
}
