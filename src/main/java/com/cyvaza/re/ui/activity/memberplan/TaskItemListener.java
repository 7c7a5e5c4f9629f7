package com.cyvaza.re.ui.activity.memberplan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyvaza.j_libs.core.ActivityRouter;
import com.cyvaza.re.data.beans.TaskItem;
import com.cyvaza.re.ui.adapter.TaskListAdapter;

/**
 * A tap on a task of the task center (TaskCenterActivity): a task not done opens its page; the
 * phone binding (206000) is opened for a result (request 206) with its page number, which the bind
 * page returns as its result code, and the task tapped is kept for that result to mark.
 */
class TaskItemListener implements AdapterView.OnItemClickListener {

	static final int BIND_MOBILE_PAGE = 206000;

	private final TaskCenterActivity activity;

	TaskItemListener(TaskCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TaskListAdapter adapter = (TaskListAdapter) parent.getAdapter();
		int[] at = adapter.locate(position);
		if (at[1] < 0) {
			return;
		}
		TaskItem item = activity.taskGroups.get(at[0]).items.get(at[1]);
		if (item.status == TaskItem.STATUS_DONE || item.go <= 0) {
			return;
		}
		if (item.go == BIND_MOBILE_PAGE) {
			TaskCenterActivity.currentGroup = at[0];
			TaskCenterActivity.currentItem = at[1];
			activity.bindResultCode = BIND_MOBILE_PAGE;
			Intent intent = new Intent();
			intent.putExtra("pageNumber", BIND_MOBILE_PAGE);
			ActivityRouter.getInstance().navigate(activity, BIND_MOBILE_PAGE / 1000, BIND_MOBILE_PAGE, intent);
		} else {
			ActivityRouter.getInstance().open(activity, item.go, null);
		}
	}
}
