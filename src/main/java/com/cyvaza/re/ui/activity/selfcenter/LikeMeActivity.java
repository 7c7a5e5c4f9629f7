/*
 * Shows a refreshable list of users and opens a user's profile when a row is tapped. onCreate
 * installs a LikeMeAdapter, registers itself as the row listener, shows the default loading
 * indicator and sends a LikeMeRequest. A LikeMeCallback bound to this activity receives the
 * result, and initTitleBar sends the same request again. Page entry and exit are tracked under
 * code 154000 in onResume and onPause.
 */
package com.cyvaza.re.ui.activity.selfcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.user.ListItemBean;
import com.cyvaza.re.net.request.LikeMeRequest;
import com.cyvaza.re.ui.activity.AbsRefreshActivity;
import com.cyvaza.re.ui.adapter.LikeMeAdapter;
import com.cyvaza.re.util.ProfileNavigator;
import com.cyvaza.re.util.StatisticsUtil;

import java.util.ArrayList;

/**
 * List of the users who like the current user.
 */
public class LikeMeActivity extends AbsRefreshActivity implements
		AdapterView.OnItemClickListener {
	LikeMeAdapter adapter;
	ArrayList<ListItemBean> items;

	@Override
	protected String getTitleString() {
		return this.getString(R.string.like_me);
	}

	@Override
	protected void setupTitleButtons(TextView mButton1, ImageView mButton2) {
		mButton2.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = new LikeMeAdapter(this);
		this.setAdapter2(adapter);
		this.setOnItemClickListener(this);
		this.showDefaultLoading();
		checkNetworkAndNotify();
	}

	/**
	 * Requests the list of users who like the current user.
	 */
	private void checkNetworkAndNotify() {
		// Sets the inherited loading flag before the request goes out, so it is already set while
		// the request is in flight.
		this.loading = true;
		LikeMeRequest cf = new LikeMeRequest(this, new LikeMeCallback(this));
		cf.send();
	}

	@Override
	protected void isAdvertShadeTransition() {
		super.isAdvertShadeTransition();
	}

	@Override
	protected void initTitleBar() {
		checkNetworkAndNotify();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView,
			int position, long id) {
		StatisticsUtil.trackClick(154000, getString(2131427590));

		// The tapped position indexes the adapter directly. The uid of that bean opens the profile
		// with source code 28.
		ProfileNavigator.openProfile(this, adapter.getBean(position).uid, 28);
	}

	@Override
	protected void loadMore() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsUtil.trackPage(getString(2131428007), 154000, false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Uses the same string and code as onResume, with the last flag true here and false there.
		StatisticsUtil.trackPage(getString(2131428007), 154000, true);
	}

}
