/*
 * Lists the user's tasks in grouped sections under pinned headers. Content setup finds the list,
 * sets its item listener, shows loading and calls initTitleBar, which sends the task-list request.
 * TaskListListener stores the returned groups, builds the adapter, and for an empty list creates
 * and shows a centred empty view. When a child page returns with result code bindResultCode and a
 * true "isBindSucceed", the item at the static currentGroup and currentItem gets status 4 and the
 * list refreshes. Back press sets result 1015.
 */
package com.cyvaza.re.ui.activity.memberplan;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaza.j_libs.log.Logger;
import com.cyvaza.j_libs.http.AppConfig;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.TaskGroup;
import com.cyvaza.re.network.request.TaskListRequest;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.UserSession;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.ui.adapter.TaskListAdapter;
import com.cyvaza.re.ui.views.PinnedHeaderListView;

import java.util.List;

/**
 * 任务中心
 * 
 */
public class TaskCenterActivity extends CommTitleActivity {
	private View rootView;
	private TaskListAdapter taskAdapter;
	private View emptyLayout;
	private PinnedHeaderListView taskListView;
	List<TaskGroup> taskGroups;
	/**
	 * Static and shared by every instance; onActivityResult uses them to find the task that was
	 * opened.
	 */
	static int currentGroup, currentItem;
	/**
	 * Compared with the child's result code, which TaskBindMobileActivity sets from its pageNumber
	 * extra, so the two values must match. It defaults to 0.
	 */
	int bindResultCode; // 绑定手机pageNumber

	/**
	 * Every call replaces the adapter, and the root view is passed in as its ViewGroup.
	 */
	private void showTasks(List<TaskGroup> taskGroups) {
		taskAdapter = new TaskListAdapter(taskGroups, this, (ViewGroup) rootView);
		taskListView.setAdapter(taskAdapter);
	}

	@Override
	protected String getTitleString() {
		return getString(2131428913);
	}

	@Override
	protected void setupTitleButtons(TextView moreButton, ImageView moreImage) {
		moreImage.setVisibility(View.GONE);
	}

	@Override
	protected View isLoginOrRegisterTransition() {
		rootView = View.inflate(this, 2130903146, null);
		return rootView;
	}

	@Override
	protected void isAdvertShadeTransition() {
		taskListView = (PinnedHeaderListView) findViewById(R.id.task_list_view);

		taskListView.setOnItemClickListener(new TaskItemListener(this));

		showDefaultLoading();
		initTitleBar();
	}

	/**
	 * Sends action "usercenter" with fun "listtask" plus the session uid and token;
	 * TaskListListener handles the reply.
	 */
	public void initTitleBar() {
		TaskListRequest request = new TaskListRequest(context2, new TaskListListener(this));
		request.addParam("action", "usercenter");
		request.addParam("fun", "listtask");
		request.addParam("uid", String.valueOf(UserSession.getInstance().uid));
		request.addParam("token", UserSession.getToken());
		AppConfig.getInstance().addRequest(request);
	}

	public void showEmptyView() {
		if (emptyLayout != null) {
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
		Logger.d("Coder", "resultCode=" + resultCode);
		// Needs taskGroups from a finished list load, because a success indexes straight into it.
		if (resultCode == this.bindResultCode && resultData != null) {
			boolean isBindSucceed = resultData.getBooleanExtra("isBindSucceed", false);
			Logger.d("Coder", "isBindSucceed=" + isBindSucceed);
			if (isBindSucceed) {
				taskGroups.get(currentGroup).items.get(currentItem).status = 4;
				taskAdapter.notifyDataSetChanged();
			}
		}
		super.onActivityResult(requestCode, resultCode, resultData);
	}

	@Override
	public void onBackPressed() {
		// Set before super so the result is in place before the page finishes.
		setResult(1015);
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		StatisticsUtil.track(2131428009, 202000, true);

		super.onPause();
	}

	@Override
	protected void onResume() {
		StatisticsUtil.track(2131428009, 202000, false);
		super.onResume();
	}

	/**
	 * Unlike the sign-in wall, the list stays visible and the empty view is stacked over the root,
	 * starting hidden.
	 */
	public void setEmptyView(View emptyView) {
		emptyLayout = emptyView;

		FrameLayout frameLayout = (FrameLayout) rootView;

		LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		frameLayout.addView(emptyLayout, flp);

		emptyLayout.setVisibility(View.GONE);
	}

	/** The title page's content: this page's, under the name it gives it. */
	@Override
	protected View createContentView() {
		return isLoginOrRegisterTransition();
	}

	/** The title page's content set up: this page's, under the name it gives it. */
	@Override
	protected void initContent() {
		isAdvertShadeTransition();
	}

	/**
	 * The task list's answer (initTitleBar): the groups kept and shown (showTasks is private to the
	 * page, so this listener is nested); none shows the empty view; a failure is told in a toast.
	 */
	static class TaskListListener implements com.cyvaza.j_libs.net.listener.ResponseListener {

		private final TaskCenterActivity activity;

		TaskListListener(TaskCenterActivity activity) {
			this.activity = activity;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onResponse(Object result) {
			// Loading is hidden first, so it goes away even when the result gives no list.
			activity.hideCurrentLoading();
			List<?> groups = com.cyvaza.re.util.ToastUtil.listOf(result);
			// A null from listOf leaves the page with neither a list nor an empty view.
			if (groups == null) {
				return;
			}
			activity.taskGroups = (List<TaskGroup>) groups;
			activity.showTasks(activity.taskGroups);
			// An empty list still gets an adapter. The empty view is built only once, and later
			// empty replies reuse it because emptyLayout is then set.
			if (groups.isEmpty()) {
				if (activity.emptyLayout == null) {
					TextView empty = new TextView(activity);
					empty.setGravity(android.view.Gravity.CENTER);
					empty.setText("暂无任务");
					activity.setEmptyView(empty);
				}
				activity.showEmptyView();
			}
		}
	}
}
