/*
 * Shows a paged list of the current user's followers. A request is sent every time the host
 * ContactsActivity reports page 5 as selected, with no first-load guard. Load-more and reload send
 * the same request, and reload is skipped while loading is true. requestFollowersWithCache sends a
 * separate type "15" request behind a progress dialog. Clicking a row opens that user's profile
 * with source 41. The fragment is a page listener from onCreate until onDestroy.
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
import com.cyvaza.re.ui.adapter.WhoLookmeAdapter;
import com.cyvaza.re.ui.fragment.AbsRefreshFragment;
import com.cyvaza.re.util.DialogUtil;
import com.cyvaza.re.util.ProfileNavigator;
import com.cyvaza.re.util.StatisticsUtil;

import java.util.ArrayList;

public class MyFollowerFragment extends AbsRefreshFragment implements
		OnItemClickListener, ActivityCallback {
	WhoLookmeAdapter followerAdapter;
	ArrayList<ListItemBean> followerList;
	TextView emptyText;
	ImageView emptyImage;

	private void checkNetworkConnected() {

		View emptyView = View.inflate(getActivity(), R.layout.empty_view, null);
		emptyImage = (ImageView) emptyView
				.findViewById(R.id.empty_view_imageview);
		emptyImage.setImageResource(R.drawable.empty_bg);
		emptyText = (TextView) emptyView.findViewById(R.id.empty_view_text);
		emptyText.setText(R.string.follower_empty);
		setEmptyView(emptyView);

	}

	/**
	 * Sends the follower request for the current page with FollowerCallback; this method does not
	 * change the loading flag.
	 */
	private void requestFollowers() {
		BlockApi blockApi = new BlockApi(getActivity(),
				new FollowerCallback(this));
		blockApi.requestFollowers(page);
	}

	/**
	 * Shows a progress dialog, then sends the type "15" request with FollowerViewersCallback; the
	 * dialog is not dismissed here.
	 */
	final void requestFollowersWithCache() {
		DialogUtil.showProgress(getActivity());
		BlockApi blockApi2 = new BlockApi(getActivity(),
				new FollowerViewersCallback(this));
		blockApi2.requestByType("15", 132004);
	}

	@Override
	public void onPageSelected(int position) {
		if (position == 5) {
			StatisticsUtil.trackPage(R.string.plv_followed, 132004, false);
			if (loading) {
				setProgressBarVisibility(View.VISIBLE);
			}
			// There is no first-load flag, so each selection of page 5 starts loading and
			// refetches the current page.
			startLoading();
			requestFollowers();
		}
	}

	@Override
	protected void loadData() {
		followerList = new ArrayList<ListItemBean>();
		followerAdapter = new WhoLookmeAdapter(followerList,
				30, getBaseActivity());
		initMoreView();
		setAdapter(followerAdapter);
		// The fragment itself is passed as the scroll listener.
		setOnScrollListener(this);
		checkNetworkConnected();
		setOnItemClickListener(this);
	}

	@Override
	protected void reloadData() {
		// A reload is skipped while loading is true.
		if (!loading)
			requestFollowers();
	}

	@Override
	protected void loadMore() {
		requestFollowers();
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
		StatisticsUtil.trackEvent(132004, getActivity().getString(2131427752));
		// The adapter resolves the clicked position to its item, whose uid opens the profile with
		// source 41.
		ProfileNavigator.openProfile(getActivity(),
				followerAdapter.getListItem(position).uid,
				41);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatisticsUtil.trackPage(R.string.plv_followed, 132004, true);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
