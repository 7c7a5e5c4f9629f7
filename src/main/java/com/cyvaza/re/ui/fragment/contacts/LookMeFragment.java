/*
 * Lists the users who viewed the current user. loadData sets up the list and adapter and sends the
 * request at once; reload repeats it and loadMore does nothing. Clicking a row opens that user's
 * profile with source 20. requestViewers sends a separate type "11" request behind a progress
 * dialog. Page tracking starts in onResume and ends in onPause.
 */
package com.cyvaza.re.ui.fragment.contacts;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.j_libs.core.RequestCallback;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.user.ListItemBean;
import com.cyvaza.re.net.api.BlockApi;
import com.cyvaza.re.net.api.WhoLookmeRequest;
import com.cyvaza.re.ui.adapter.WhoLookmeAdapter;
import com.cyvaza.re.ui.fragment.AbsRefreshFragment;
import com.cyvaza.re.util.DialogUtil;
import com.cyvaza.re.util.ProfileNavigator;
import com.cyvaza.re.util.StatisticsUtil;

import java.util.ArrayList;

public class LookMeFragment extends AbsRefreshFragment implements
		OnItemClickListener {
	WhoLookmeAdapter lookMeAdapter;
	ArrayList<ListItemBean> lookMeList;
	TextView emptyText;
	ImageView emptyImage;
	/**
	 * One callback instance is shared by every request from this fragment.
	 */
	private RequestCallback requestCallback = new LookMeCallback(this);

	private void checkNetworkConnected() {

		View emptyView = View.inflate(getActivity(), R.layout.empty_view, null);
		emptyImage = (ImageView) emptyView
				.findViewById(R.id.empty_view_imageview);
		emptyImage.setImageResource(R.drawable.empty_bg);
		emptyText = (TextView) emptyView.findViewById(R.id.empty_view_text);
		emptyText.setText(R.string.neardest_empty2);
		setEmptyView(emptyView);

	}

	private void requestLookMe() {
		WhoLookmeRequest res = new WhoLookmeRequest(getActivity(),
				requestCallback);

		res.request(45);
		// The loading flag is set after the request is dispatched.
		loading = true;
	}

	/**
	 * Shows a progress dialog, then sends the type "11" request with ViewersCallback; the dialog
	 * is not dismissed in this method.
	 */
	final void requestViewers() {
		DialogUtil.showProgress(getActivity());
		BlockApi blockApi = new BlockApi(getActivity(), new ViewersCallback(
				this));
		blockApi.requestByType("11", 132002);
	}

	@Override
	protected void loadData() {
		lookMeList = new ArrayList<ListItemBean>();
		setFastScrollEnabled(true);
		lookMeAdapter = new WhoLookmeAdapter(lookMeList,
				20, getBaseActivity());
		setAdapter(lookMeAdapter);
		setOnItemClickListener(this);
		checkNetworkConnected();
		startLoading();
		requestLookMe();
	}

	@Override
	protected void reloadData() {
		requestLookMe();
	}

	@Override
	protected void loadMore() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		StatisticsUtil.trackEvent(132002, getActivity().getString(2131427755));
		// The adapter resolves the clicked position to its item, whose uid opens the profile.
		ProfileNavigator.openProfile(getActivity(),
				lookMeAdapter.getListItem(position).uid,
				20);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatisticsUtil.trackPage(R.string.plv_viewed, 132002, true);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatisticsUtil.trackPage(R.string.plv_viewed, 132002, false);
	}
}
