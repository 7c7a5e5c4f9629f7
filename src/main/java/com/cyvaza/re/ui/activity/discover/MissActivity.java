/*
 * Shows a refreshable list of users fetched with LoadMissRequest; tapping a row logs a click and
 * opens that user's profile. isAdvertShadeTransition builds the adapter, shows the loading view
 * and starts the first load, and initTitleBar repeats that same load.
 */
package com.cyvaza.re.ui.activity.discover;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.net.request.LoadMissRequest;
import com.cyvaza.re.ui.activity.AbsRefreshActivity;
import com.cyvaza.re.ui.adapter.MissAdapter;
import com.cyvaza.re.util.ProfileNavigator;
import com.cyvaza.re.util.StatisticsUtil;

public class MissActivity extends AbsRefreshActivity implements AdapterView.OnItemClickListener
{
	//=======================Define==================//
	MissAdapter adapter;
	//=======================Initialization==========//
	@Override
	protected void isAdvertShadeTransition()
	{
		super.isAdvertShadeTransition();
		
		// onItemClick and onResume both dereference this adapter, so it is created here before the
		// first load starts.
		adapter = new MissAdapter(this);
		setAdapter(adapter);
		setOnItemClickListener(this);
		showDefaultLoading();
		loadMisses();
	}
	
	@Override
	protected String getTitleString()
	{
		return getString(R.string.lable_miss_me);
	}
	
	@Override
	protected void setupTitleButtons(TextView leftTextView, ImageView rightImageView)
	{
		rightImageView.setVisibility(View.GONE);
	}
	//=======================Network Methods=========//
	private void loadMisses()
	{
		// Each load, including every initTitleBar call, builds a new LoadMissRequest; the result
		// goes to MissLoadCallback, which is given this activity.
		LoadMissRequest request = new LoadMissRequest(this);
		request.load(new MissLoadCallback(this));
	}
	
	@Override
	protected void initTitleBar() {
		loadMisses();
	}
	
	@Override
	protected void loadMore() {
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		StatisticsUtil.trackClick(163000, R.string.Click_Miss_User);
		ProfileNavigator.openProfile(this, adapter.getUser(position).uid, 12);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The page is reported with true on pause and false on resume, under the same name and the
		// same number 163000 used by the click event.
		StatisticsUtil.trackPage(getString(R.string.Miss_List), 163000, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		adapter.notifyDataSetChanged();
		StatisticsUtil.trackPage(getString(R.string.Miss_List), 163000, false);
	}

	
}
