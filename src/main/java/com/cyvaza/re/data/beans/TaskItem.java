package com.cyvaza.re.data.beans;

import org.json.JSONObject;

/**
 * A task of the task center (TaskGroup): its name, what it gives, its state (4 done, as the bind
 * page's success marks it) and the page number that does it (0 for none).
 */
public class TaskItem {

	public static final int STATUS_DONE = 4;

	public String id;
	public String title;
	public String reward;
	public int status;
	public int go;

	public static TaskItem fromJson(JSONObject json) {
		TaskItem item = new TaskItem();
		item.id = json.optString("id");
		item.title = json.optString("title");
		item.reward = json.optString("reward");
		item.status = json.optInt("status");
		item.go = json.optInt("go");
		return item;
	}
}
