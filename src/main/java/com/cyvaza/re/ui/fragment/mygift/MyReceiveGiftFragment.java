/*
 * Shows the gifts the user has received in a paged pull-to-refresh list. loadData sets the click
 * handler, empty view, footer and adapter, then calls loadGifts. Reload and load-more also use
 * loadGifts, which marks loading and asks BlockApi for the current page through
 * ReceiveGiftCallback. The host must be MyGiftActivity, which has this fragment registered as a
 * page listener between onCreate and onDestroy. A tap logs a statistics event and opens the
 * profile for the gift's userId; onResume and onPause log page visits.
 */
package com.cyvaza.re.ui.fragment.mygift;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.Gift;
import com.cyvaza.re.net.api.BlockApi;
import com.cyvaza.re.ui.activity.ActivityCallback;
import com.cyvaza.re.ui.activity.profile.MyGiftActivity;
import com.cyvaza.re.ui.adapter.GiftAdapter;
import com.cyvaza.re.ui.fragment.AbsRefreshFragment;
import com.cyvaza.re.util.ProfileNavigator;
import com.cyvaza.re.util.StatisticsUtil;

import java.util.ArrayList;

/**
 * 我的礼物---收到的礼物
 */
public class MyReceiveGiftFragment extends AbsRefreshFragment implements
		AdapterView.OnItemClickListener, ActivityCallback {

	GiftAdapter adapter;

	ArrayList<Gift> gifts = new ArrayList<Gift>();

	private ImageView emptyImage;

	private TextView emptyText;

	private void checkNetworkConnected() {
		View view = View.inflate(getActivity(), R.layout.empty_view, null);
		emptyImage = (ImageView) view.findViewById(R.id.empty_image);
		emptyText = (TextView) view.findViewById(R.id.empty_message);
		emptyText.setText(R.string.receivegift_error);
		emptyImage.setImageResource(R.drawable.gift_error);
		setEmptyView(view);
	}
	/**
	 * Needs emptyText and emptyImage set by checkNetworkConnected, which runs from loadData;
	 * called before that, it throws NullPointerException.
	 */
	final void showReceiveEmptyState() {
		emptyText.setText(R.string.receivegift_error);
		emptyImage.setImageResource(R.drawable.gift_error);
		showEmptyView();
	}

	/**
	 * 无礼物的state
	 */
	final void showNoGiftState() {
		emptyText.setText(R.string.no_receive_gift);
		emptyImage.setImageResource(R.drawable.popup_finish);
		showEmptyView();
	}

	private void loadGifts() {
		loading = true;
		new BlockApi(getActivity(), new ReceiveGiftCallback(this)).loadReceivedGifts(page);
	}

	@Override
	public void onPageSelected(int position) {
		// Page 0 is the one this fragment answers to. The progress bar is shown only while a
		// request started by loadGifts is still marked as loading, so switching here mid-load
		// makes the wait visible.
		if (position == 0 && loading) {
			setProgressBarVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void loadData() {
		setOnItemClickListener(this);
		checkNetworkConnected();
		initMoreView();
		setFastScrollEnabled(true);
		// The adapter shares the gifts list, so rows appear as the callback fills it; 216001 is
		// the same value used in this class's statistics calls.
		adapter = new GiftAdapter(gifts, getActivity(),216001);
		setAdapter(adapter);
		attachContentView();
		loadGifts();
	}

	@Override
	protected void reloadData() {
		loadGifts();
	}

	@Override
	protected void loadMore() {
		loadGifts();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The cast on the next line requires the host to be MyGiftActivity; any other activity
		// throws ClassCastException here.
		super.onCreate(savedInstanceState);
		((MyGiftActivity) getActivity()).addPageListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		((MyGiftActivity) getActivity()).removePageListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		/** 浏览礼物列表的统计 */
		StatisticsUtil.logEvent(216001,getActivity().getString(R.string.receivegift)+getActivity().getString(R.string.detail_gift));
		// This reads the shared gifts list directly by position, so row positions must match list
		// order.
		Gift gift = gifts.get(position);
		ProfileNavigator.openProfile(getActivity(), gift.userId,
				31);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The same keys are logged with true on pause and false on resume, bracketing each span
		// during which the page is visible.
		StatisticsUtil.logPage(R.string.receivegift,216001,true);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		StatisticsUtil.logPage(R.string.receivegift,216001,false);
	}
}
