/*
 * Shows a paged list of chatters in a refreshable list. The first request starts in one of two
 * ways. If the "load" argument is true, it starts in loadData. Otherwise it starts the first time
 * the host ContactsActivity reports page 1 as selected, and for that case the fragment registers
 * as a page listener in onCreate and unregisters in onDestroy. Initial load, reload and load-more
 * all send the same ChattersRequest with the current page value. A cancel broadcast receiver is
 * registered only between onResume and onPause.
 */
package com.cyvaza.re.ui.fragment.contacts;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.j_libs.core.ActivityRouter;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.user.ChatterBean;
import com.cyvaza.re.net.api.ChattersRequest;
import com.cyvaza.re.ui.activity.ActivityCallback;
import com.cyvaza.re.ui.activity.contacts.ContactsActivity;
import com.cyvaza.re.ui.adapter.ChattersAdapter;
import com.cyvaza.re.ui.fragment.AbsRefreshFragment;
import com.cyvaza.re.util.StatisticsUtil;

import java.util.ArrayList;

public class ChattersFragment extends AbsRefreshFragment implements
		OnClickListener, ActivityCallback {
	ChattersAdapter chatAdapter;
	ArrayList<ChatterBean> chatters = new ArrayList<ChatterBean>();
	TextView emptyText;
	ImageView emptyImage;
	View emptyView2;
	/**
	 * Read from the "load" argument in onCreate; when true, loading starts in loadData and no page
	 * listener is added.
	 */
	private boolean loadFromArgs = false;
	/**
	 * Cleared after the first selection of page 1, so later selections only restore the progress
	 * bar and send no new request.
	 */
	private boolean firstLoad = true;
	private final BroadcastReceiver cancelBestReceiver = new CancelBestReceiver(
			this);

	/**
	 * Builds and installs the empty-state view; its button is routed to onClick, which opens route
	 * 219000.
	 */
	private void checkNetworkConnected() {

		View emptyView = View.inflate(getActivity(), R.layout.empty_view, null);
		emptyImage = (ImageView) emptyView
				.findViewById(R.id.empty_view_imageview);
		emptyImage.setImageResource(R.drawable.empty_bg);
		emptyText = (TextView) emptyView.findViewById(R.id.empty_view_text);
		emptyText.setText(R.string.chat_empty3);
		emptyView2 = (View) emptyView.findViewById(R.id.button_reading);
		emptyView2.setOnClickListener(this);
		setEmptyView(emptyView);

	}

	private void requestChatters() {
		// Set before the request is sent, so onPageSelected can show the progress bar again if the
		// user returns to this page while the request is still running.
		loading = true;
		ChattersRequest res = new ChattersRequest(getActivity());
		ChattersCallback callback = new ChattersCallback(this);

		res.requestChatters(callback, page);
	}

	@Override
	public void onPageSelected(int position) {
		if (position == 1) {
			StatisticsUtil.trackPage(R.string.plv_chat, 132001, false);
			if (loading) {
				setProgressBarVisibility(View.VISIBLE);
			}
			// Guards against sending a fresh request on every swipe back to this page.
			if (firstLoad) {
				startLoading();
				requestChatters();
				firstLoad = false;
			}
		}
	}

	@Override
	protected void loadData() {
		setProgressBarVisibility(View.GONE);
		initMoreView();
		chatAdapter = new ChattersAdapter(chatters, getBaseActivity());
		setAdapter(chatAdapter);
		this.setOnScrollListener(new ChattersScrollListener(this));
		checkNetworkConnected();
		// When loading is driven by arguments, no page event will come, so the request starts here
		// instead.
		if (loadFromArgs) {
			startLoading();
			requestChatters();
		}
	}

	@Override
	protected void reloadData() {
		requestChatters();
	}

	@Override
	protected void loadMore() {
		requestChatters();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.button_reading) {
			ActivityRouter.getInstance().navigate(getBaseActivity(),
					Integer.valueOf(219000), null);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() may return null, in which case the flag stays false.
		loadFromArgs = getArguments() != null ? getArguments().getBoolean(
				"load", false) : false;
		// The cast requires a ContactsActivity host whenever the fragment is not in
		// argument-driven mode.
		if (!loadFromArgs)
			((ContactsActivity) getBaseActivity()).addPageListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatisticsUtil.trackPage(R.string.plv_chat, 132001, true);
		// Pairs with the registration in onResume, so the receiver is active only while the
		// fragment is resumed.
		getBaseActivity().unregisterReceiver(cancelBestReceiver);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (!loadFromArgs)
			((ContactsActivity) getBaseActivity()).removePageListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		getBaseActivity().registerReceiver(cancelBestReceiver,
				new IntentFilter("com.cyvaza.re.action.cancle.friend.best"));
	}
}
