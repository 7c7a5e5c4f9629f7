package com.cyvaza.re.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaza.j_libs.manager.ActivityRouter;
import com.cyvaza.re.net.request.MessageRequest;
import com.cyvaza.re.ui.activity.ActivityCallback;

/**
 * The desktop's message tab: the unread count (MessageRequest's broadcast) over the entries of
 * part re's message pages (the routes of J_Application's table): subscriptions, notices, the
 * online users and the matchmakers' letters.
 */
public class MessageFragment extends BaseFragment implements ActivityCallback {

	private TextView unreadText;
	private final BroadcastReceiver unreadReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			showUnread(intent.getIntExtra("count", 0));
		}
	};

	@Override
	protected View createContentView() {
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		unreadText = new TextView(getActivity());
		unreadText.setPadding(24, 24, 24, 24);
		layout.addView(unreadText);
		addEntry(layout, "订阅与资讯", 103 * 1000 + 3);
		addEntry(layout, "通知", 103 * 1000 + 9);
		addEntry(layout, "在线的人", 121 * 1000);
		addEntry(layout, "红娘来信", 103 * 1000 + 7);
		return layout;
	}

	@Override
	protected void initViews() {
		showUnread(0);
		getActivity().registerReceiver(unreadReceiver, new IntentFilter(MessageRequest.ACTION_UNREAD));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		getActivity().unregisterReceiver(unreadReceiver);
	}

	final void showUnread(int count) {
		unreadText.setText("未读消息 " + count);
	}

	@Override
	public void onPageSelected(int position) {
	}

	/** A row of layout that opens the page of routeId (ActivityRouter). */
	static TextView addEntry(LinearLayout layout, String title, final int routeId) {
		TextView row = new TextView(layout.getContext());
		row.setText(title);
		row.setTextSize(16);
		row.setPadding(24, 28, 24, 28);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityRouter.getInstance().open(v.getContext(), routeId, new Intent());
			}
		});
		layout.addView(row);
		return row;
	}
}
