package com.cyvaza.re.data.beans;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A group of the task center's tasks (TaskCenterActivity): its title and its tasks. */
public class TaskGroup {

	public String title;
	public List<TaskItem> items = new ArrayList<TaskItem>();

	public static TaskGroup fromJson(JSONObject json) {
		TaskGroup group = new TaskGroup();
		group.title = json.optString("title");
		JSONArray list = json.optJSONArray("list");
		for (int i = 0; list != null && i < list.length(); i++) {
			group.items.add(TaskItem.fromJson(list.optJSONObject(i)));
		}
		return group;
	}
}
