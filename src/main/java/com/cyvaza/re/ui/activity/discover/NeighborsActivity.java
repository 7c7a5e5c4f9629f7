/*
 * Shows a paged, refreshable list of nearby users. Every load, whether the first one, a refresh
 * through initTitleBar or loadMore, first asks LocationManager2 for a location with a
 * LocationCallback. The network step is requestNeighbors, which sends NeighborsRequest for the
 * current page. The last request is kept in a field so onDestroy can detach its listener, and the
 * shared location manager is paused and resumed along with the page.
 */
package com.cyvaza.re.ui.activity.discover;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.j_libs.log.Logger;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.user.ListItemBean;
import com.cyvaza.re.location.LocationManager2;
import com.cyvaza.re.net.request.NeighborsRequest;
import com.cyvaza.re.ui.activity.AbsRefreshActivity;
import com.cyvaza.re.ui.adapter.NeighborsAdapter;
import com.cyvaza.re.util.ProfileNavigator;
import com.cyvaza.re.util.StatisticsUtil;

import java.util.ArrayList;

public class NeighborsActivity extends AbsRefreshActivity implements AdapterView.OnItemClickListener
{
	//=======================Define==================//
	ArrayList<ListItemBean> items = new ArrayList<ListItemBean>();
	NeighborsAdapter adapter;
	private NeighborsRequest request = null;

	//=======================Initialization==========//
	@Override
	protected void isAdvertShadeTransition()
	{
		super.isAdvertShadeTransition();
		
		adapter = new NeighborsAdapter(this);
        setupListView();
		setAdapter(adapter);
		setOnItemClickListener(this);
		showDefaultLoading();
		loadNeighbors();
	}
	
	@Override
	protected String getTitleString()
	{
		return getString(R.string.lable_neighbors);
	}
	
	@Override
	protected void setupTitleButtons(TextView leftTextView, ImageView rightImageView)
	{
		rightImageView.setVisibility(View.GONE);
	}
	
	//=======================Network Methods=========//
	private void loadNeighbors()
	{
		LocationManager2.getInstance().requestLocation(new LocationCallback(this));
		// loading is raised as soon as the location request is sent, before any neighbor data has
		// been asked for.
		loading = true;
	}
	
	final void requestNeighbors()
	{
		// Replacing the field drops the reference to the previous request, so onDestroy only
		// reaches the latest one.
		request = new NeighborsRequest(this);
		request.load(new NeighborsLoadCallback(this), page);
	}
	
	@Override
	protected void initTitleBar() {
		Logger.debug("AAA", "-------------------onRefresh");
		loadNeighbors();
	}
	
	@Override
	protected void loadMore() {
		Logger.debug("AAA", "-------------------getMoreData");
		loadNeighbors();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (request != null) {
			if (request.listener != null) {
				request.listener = null;
			}
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		StatisticsUtil.trackClick(160000, R.string.Click_Neighbor_User);
		// Positions map straight to adapter rows; the 14 is passed through to ProfileNavigator
		// unchanged.
		ProfileNavigator.openProfile(this, adapter.getUser(position).uid, 14);
	}
	@Override
	protected void onPause() {
		super.onPause();
		StatisticsUtil.trackPage(getString(R.string.Nearby_user), 160000, true);
		// Location work is paused here and resumed in onResume, on the single instance obtained
		// through getInstance.
		LocationManager2.getInstance().pause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		adapter.notifyDataSetChanged();
		StatisticsUtil.trackPage(getString(R.string.Nearby_user), 160000, false);
		LocationManager2.getInstance().resume();
	}

	
}
