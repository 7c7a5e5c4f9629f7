/*
 * Shows the users who viewed the current user's profile, with its own empty-state view. The list
 * is fetched through WhoLookmeRequest on first show, on initTitleBar and on loadMore alike, each
 * time with the same argument and no page number. requestWhoLookme is a separate path that shows
 * the loading view and asks BlockApi for service "11".
 */
package com.cyvaza.re.ui.activity.discover;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.user.ListItemBean;
import com.cyvaza.re.net.request.BlockApi;
import com.cyvaza.re.net.request.WhoLookmeRequest;
import com.cyvaza.re.ui.activity.AbsRefreshActivity;
import com.cyvaza.re.ui.adapter.WhoLookmeAdapter;
import com.cyvaza.re.util.ProfileNavigator;
import com.cyvaza.re.util.StatisticsUtil;

import java.util.ArrayList;

public class WhoLookmeActivity extends AbsRefreshActivity implements AdapterView.OnItemClickListener
{
	//=======================Define==================//
	ArrayList<ListItemBean> items;
	WhoLookmeAdapter adapter;
	TextView emptyText;
	ImageView emptyImage;
	
	//=======================Initialization==========//
	@Override
	protected void isAdvertShadeTransition()
	{
		super.isAdvertShadeTransition();
		
		items = new ArrayList<ListItemBean>();
		// The adapter is built over the items list created just above, together with the value 20.
		adapter = new WhoLookmeAdapter(items, 20, this);
		setAdapter(adapter);
		setOnItemClickListener(this);
		initEmptyView();
		showDefaultLoading();
		loadWhoLookme();
	}
	
	private void initEmptyView() {
		// The empty view reuses the gift inbox empty layout, swapping in this screen's own image
		// and text before setEmptyView registers it.
		View v = View.inflate(this, R.layout.gift_inbox_background_empty, null);
		emptyImage  = (ImageView) v.findViewById(R.id.expression_empty_image);
		emptyImage.setImageResource(R.drawable.empty_nobody_viewed_me_bg);
		emptyText = (TextView) v.findViewById(R.id.expression_empty_text);
		emptyText.setText(R.string.who_viewed_me_empty_text);
		setEmptyView(v);
	}

	@Override
	protected String getTitleString()
	{
		return getString(R.string.lable_who_viewed_me);
	}
	
	@Override
	protected void setupTitleButtons(TextView leftTextView, ImageView rightImageView)
	{
		rightImageView.setVisibility(View.GONE);
	}
	
	//=======================Network Methods=========//
	private void loadWhoLookme()
	{
		new WhoLookmeRequest(this, new WhoLookmeCallback(this)).load(46);
		// The loading flag is raised right after the request is sent, whichever of the three entry
		// points made the call.
		loading = true;
	}
	
	final void requestWhoLookme()
	{
		showDefaultLoading();
		BlockApi blockApi = new BlockApi(this, new WhoLookmeServiceCallback(this));
		blockApi.requestService("11", 132002);
	}
	
	@Override
	protected void initTitleBar() {
		loadWhoLookme();
	}
	
	@Override
	protected void loadMore() {
		loadWhoLookme();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		StatisticsUtil.trackClick(259000, R.string.Click_RecentView_User);
		ProfileNavigator.openProfile(this, adapter.getUser(position).uid, 20);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticsUtil.trackPage(getString(R.string.Who_view_me), 259000, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause: the same page name and number, with false instead of true.
		StatisticsUtil.trackPage(getString(R.string.Who_view_me), 259000, false);
	}

	
}
