package com.cyvaza.re.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.TaskGroup;
import com.cyvaza.re.data.beans.TaskItem;
import com.cyvaza.re.ui.views.PinnedHeaderListView;

import java.util.List;

/**
 * The task center's rows (TaskCenterActivity): each group's header, then its tasks (name, reward,
 * "已完成" when done, else "去完成").
 */
public class TaskListAdapter extends BaseAdapter implements PinnedHeaderListView.SectionedAdapter {

	private final List<TaskGroup> groups;
	private final Context context;
	private final ViewGroup rootView;

	public TaskListAdapter(List<TaskGroup> groups, Context context, ViewGroup rootView) {
		this.groups = groups;
		this.context = context;
		this.rootView = rootView;
	}

	@Override
	public int getCount() {
		int count = 0;
		for (TaskGroup group : groups) {
			count += 1 + group.items.size();
		}
		return count;
	}

	/** The group (0) and task (1, -1 for the group's header) of a row. */
	public int[] locate(int position) {
		int row = position;
		for (int g = 0; g < groups.size(); g++) {
			int size = groups.get(g).items.size();
			if (row <= size) {
				return new int[] { g, row - 1 };
			}
			row -= size + 1;
		}
		return new int[] { -1, -1 };
	}

	@Override
	public int getSectionOf(int position) {
		return locate(position)[0];
	}

	@Override
	public Object getItem(int position) {
		int[] at = locate(position);
		return at[1] < 0 ? groups.get(at[0]) : groups.get(at[0]).items.get(at[1]);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return locate(position)[1] < 0 ? 0 : 1;
	}

	@Override
	public boolean isEnabled(int position) {
		return getItemViewType(position) == 1;
	}

	@Override
	public View getSectionHeader(int section, View convertView, ViewGroup parent) {
		View header = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.re_task_list_header, rootView, false);
		((TextView) header.findViewById(R.id.task_group_title)).setText(groups.get(section).title);
		return header;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int[] at = locate(position);
		if (at[1] < 0) {
			return getSectionHeader(at[0], convertView, parent);
		}
		View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.re_task_list_item, rootView, false);
		TaskItem item = groups.get(at[0]).items.get(at[1]);
		((TextView) row.findViewById(R.id.task_item_title)).setText(item.title);
		((TextView) row.findViewById(R.id.task_item_reward)).setText(item.reward);
		TextView status = (TextView) row.findViewById(R.id.task_item_status);
		boolean done = item.status == TaskItem.STATUS_DONE;
		status.setText(done ? "已完成" : "去完成");
		status.setBackgroundColor(done ? 0xFFBDBDBD : 0xFFE57373);
		return row;
	}
}
