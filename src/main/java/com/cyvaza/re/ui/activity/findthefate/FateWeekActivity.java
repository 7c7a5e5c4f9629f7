/*
 * Shows a refreshable list of users fetched by a FateWeekRequest, with both title buttons hidden.
 * Setup in isAdvertShadeTransition turns on fast scroll, shows the default loading indicator and
 * fires the request, then binds a UserListAdapter over the users list and installs an empty-state
 * view. initTitleBar records an event and fires the request again. Tapping a row opens that user's
 * profile, and onResume and onPause record page tracking for this screen.
 */
package com.cyvaza.re.ui.activity.findthefate;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.user.ListItemBean;
import com.cyvaza.re.net.request.FateWeekRequest;
import com.cyvaza.re.ui.activity.AbsRefreshActivity;
import com.cyvaza.re.ui.adapter.UserListAdapter;
import com.cyvaza.re.util.ProfileNavigator;
import com.cyvaza.re.util.StatisticsUtil;

import java.util.ArrayList;

public class FateWeekActivity extends AbsRefreshActivity implements AdapterView.OnItemClickListener {

	UserListAdapter adapter;

	private TextView emptyText;
	
	/**
	 * Package-private, like adapter, so other classes in this package can reach it; the adapter is
	 * built over this list object.
	 */
	ArrayList<ListItemBean> users = new ArrayList<ListItemBean>();
	
	@Override
	protected String getTitleString() {
		return getString(R.string.find_thefate_fate_week);
	}

	@Override
	protected void setupTitleButtons(TextView leftButton, ImageView rightButton) {
		leftButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
	}

	/**
	 * Each call builds a new FateWeekCallback bound to this activity and a new request. The
	 * inherited loading flag is set only after execute has returned.
	 */
	private void checkNetworkAndNotify(){
		FateWeekCallback uiLogic = new FateWeekCallback(this);

		FateWeekRequest request = new FateWeekRequest(this,
				uiLogic);
		request.execute();
		loading = true;
	}
	
	@Override
	protected void isAdvertShadeTransition() {
		super.isAdvertShadeTransition();

		setFastScroll(true);
		
		// The request goes out before the adapter is created and attached a few steps later in
		// this same call.
		showDefaultLoading();
		checkNetworkAndNotify();
		
		adapter = new UserListAdapter(users, this);
		setAdapter2(adapter);
		
		initEmptyView();
	}
	
	@Override
	protected void initTitleBar() {
		StatisticsUtil.trackEvent(244000, 2131427764);

		checkNetworkAndNotify();
	}
	
	@Override
	protected void loadMore() {
	}
	
	private void initEmptyView() {

		View emptyView = View.inflate(this, R.layout.empty_view_normal, null);

		emptyText = (TextView) emptyView.findViewById(R.id.txtEmptyHintText);	
		emptyText.setText(R.string.no_list_fate_week);
		
		setEmptyView(emptyView);		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		StatisticsUtil.trackEvent(244000, 2131427765);
		// The clicked row is read from the adapter by position, and its uid, source, VIP flag and
		// extra are passed along with the constant 2.
		ProfileNavigator.openProfile(FateWeekActivity.this, adapter.getItem(position).uid, 2, adapter.getItem(position).source,adapter.getItem(position).isVip, adapter.getItem(position).extra);
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();

		// onResume uses the same page string and code with false, so the two calls form a pair
		// around the time the page is visible.
		StatisticsUtil.trackPage(R.string.find_thefate_fate_week2, 244000, true);
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		StatisticsUtil.trackPage(R.string.find_thefate_fate_week2, 244000, false);
	}
}
