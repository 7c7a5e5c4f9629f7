package com.cyvaza.re.network.request;

import android.content.Context;

import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.data.beans.TaskGroup;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The task center's tasks (TaskCenterActivity sets the parameters: action usercenter, fun listtask,
 * uid, token) on app.php: the answer's data is a list of TaskGroup.
 */
public class TaskListRequest extends LibRequest {

	public TaskListRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}

	@Override
	public String getPath() {
		return "app.php";
	}

	@Override
	public Object parseData(JSONObject answer) throws Exception {
		ArrayList<TaskGroup> groups = new ArrayList<TaskGroup>();
		JSONObject data = answer.optJSONObject("data");
		JSONArray list = data == null ? null : data.optJSONArray("list");
		for (int i = 0; list != null && i < list.length(); i++) {
			groups.add(TaskGroup.fromJson(list.getJSONObject(i)));
		}
		return groups;
	}
}
