/*
 * Shows a paged list of users the current user follows. The first request is sent the first time
 * the host ContactsActivity reports page 4 as selected, and a new one is sent on every later
 * resume. Each row has an action that shows a progress dialog and sends a block request for that
 * user. When a load completes, the activity's bottom bar is hidden. The fragment is a page
 * listener from onCreate until onDestroy.
 */
package com.cyvaza.re.ui.fragment.contacts;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.user.ListItemBean;
import com.cyvaza.re.net.api.BlockApi;
import com.cyvaza.re.ui.activity.ActivityCallback;
import com.cyvaza.re.ui.activity.contacts.ContactsActivity;
import com.cyvaza.re.ui.adapter.ItemActionListener;
import com.cyvaza.re.ui.adapter.WhoLookmeAdapter;
import com.cyvaza.re.ui.fragment.AbsRefreshFragment;
import com.cyvaza.re.util.DialogUtil;
import com.cyvaza.re.util.ProfileNavigator;
import com.cyvaza.re.util.StatisticsUtil;

import java.util.ArrayList;

public class MyFollowFragment extends AbsRefreshFragment implements
		OnItemClickListener, ActivityCallback, ItemActionListener {
	WhoLookmeAdapter followAdapter;
	ArrayList<ListItemBean> followList = new ArrayList<ListItemBean>();
	TextView emptyText;
	ImageView emptyImage;
	/**
	 * Cleared after the first selection of page 4; it also lets onResume refresh only after that
	 * first load.
	 */
	private boolean firstLoad = true;
	/**
	 * Looked up in loadData from the host activity; onLoadComplete uses it, so it must not run
	 * before loadData.
	 */
	private View bottomBar;

	private void checkNetworkConnected() {

		View emptyView = View.inflate(getActivity(), R.layout.empty_view, null);
		emptyImage = (ImageView) emptyView
				.findViewById(R.id.empty_view_imageview);
		emptyImage.setImageResource(R.drawable.empty_bg2);
		emptyText = (TextView) emptyView.findViewById(R.id.empty_view_text);
		emptyText.setText(R.string.follow_empty);
		setEmptyView(emptyView);

	}

	private void requestFollows() {
		BlockApi blockApi = new BlockApi(getActivity(), new FollowCallback(
				this));
		blockApi.requestFollowing(page);
		// Set after dispatch; reloadData reads it to avoid stacking requests.
		loading = true;
	}

	@Override
	public void onPageSelected(int position) {
		if (position == 4) {
			StatisticsUtil.trackPage(R.string.plv_follower, 132003, false);
			if (loading) {
				setProgressBarVisibility(View.VISIBLE);
			}
			if (firstLoad) {
				startLoading();
				requestFollows();
				firstLoad = false;
			}
		}
	}

	/**
	 * Shows a progress dialog and sends a block request for the row's uid; BlockCallback receives
	 * the same item so the result can be matched to it.
	 */
	@Override
	public void onItemAction(ListItemBean info) {
		DialogUtil.showProgress(getActivity());
		BlockApi blockApi2 = new BlockApi(getActivity(),
				new BlockCallback(this, info));
		blockApi2.block(info.uid);
	}

	@Override
	protected void loadData() {
		// The empty view is installed before the adapter is created.
		checkNetworkConnected();
		setFastScrollEnabled(true);
		followAdapter = new WhoLookmeAdapter(followList,
				22, getBaseActivity());
		initMoreView();
		setAdapter(followAdapter);
		bottomBar = getBaseActivity().findViewById(R.id.bottom_bar);

		setOnItemClickListener(this);
		followAdapter.setItemActionListener(this);
	}

	@Override
	protected void reloadData() {
		// A reload is ignored while a request is in flight.
		if (!loading)
			requestFollows();
	}

	@Override
	protected void onLoadComplete() {
		super.onLoadComplete();
		// The activity's bottom bar is hidden on each completed load, and the base loading state
		// is then finished.
		bottomBar.setVisibility(View.GONE);
		finishLoading();
	}

	@Override
	protected void loadMore() {
		requestFollows();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((ContactsActivity) getBaseActivity()).addPageListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		((ContactsActivity) getBaseActivity()).removePageListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		StatisticsUtil.trackEvent(132003, getActivity().getString(2131427749));
		ProfileNavigator.openProfile(getActivity(),
				followAdapter.getListItem(position).uid,
				22);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatisticsUtil.trackPage(R.string.plv_follower, 132003, true);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Skipped before the first load, so the first resume does not send a request ahead of
		// onPageSelected; each later resume refetches the current page.
		if (!firstLoad)
			requestFollows();
	}
}
