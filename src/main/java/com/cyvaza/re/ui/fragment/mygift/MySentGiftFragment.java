/*
 * Shows the gifts the user has sent in a paged pull-to-refresh list. loadData wires the click
 * handler, empty view, footer and adapter, then calls loadSentGifts. Reload and load-more go
 * through loadSentGifts too, which marks loading and requests the current page from BlockApi
 * through SentGiftCallback. The host must be MyGiftActivity; this fragment is its page listener
 * from onCreate to onDestroy. Taps log an event and open the profile of the gift's userId, and
 * onResume and onPause log page visits.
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
 * 我的礼物---送过的礼物
 */
public class MySentGiftFragment extends AbsRefreshFragment implements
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
	 * Relies on emptyText and emptyImage from checkNetworkConnected, run inside loadData; calling
	 * it earlier throws NullPointerException.
	 */
	final void showSentEmptyState() {
		emptyText.setText(R.string.receivegift_error);
		emptyImage.setImageResource(R.drawable.gift_error);
		showEmptyView();
	}

	/**
	 * 无礼物的state
	 */
	final void showNoSentGiftState() {
		// Same views as the error state, but with the no-sent-gift text and a different picture,
		// then the empty view is shown.
		emptyText.setText(R.string.no_sent_gift);
		emptyImage.setImageResource(R.drawable.popup_finish);
		showEmptyView();
	}

	private void loadSentGifts() {
		loading = true;
		new BlockApi(getActivity(), new SentGiftCallback(this)).loadSentGifts(page);
	}

	@Override
	public void onPageSelected(int position) {
		// This fragment answers to page 1. The progress bar appears only if a loadSentGifts
		// request is still marked as in flight when the user switches here.
		if (position == 1 && loading) {
			setProgressBarVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void loadData() {
		
		setOnItemClickListener(this);
		checkNetworkConnected();
		initMoreView();
		setFastScrollEnabled(true);
		// The adapter is built over the shared gifts list; 216002 matches the value used in this
		// class's statistics calls.
		adapter = new GiftAdapter(gifts, getActivity(),216002);
		setAdapter(adapter);
		attachContentView();
		loadSentGifts();
	}

	@Override
	protected void reloadData() {
		loadSentGifts();
	}

	@Override
	protected void loadMore() {
		loadSentGifts();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The cast requires MyGiftActivity as host, or ClassCastException is thrown before the
		// listener is added.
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
		StatisticsUtil.logEvent(216002,getActivity().getString(R.string.sentgift)+getActivity().getString(R.string.detail_gift));
		// This indexes the shared gifts list by position, so each row must sit at the same index
		// as its Gift.
		Gift gift = gifts.get(position);
		ProfileNavigator.openProfile(getActivity(), gift.userId,
				32);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Pause logs with true and resume with false under the same keys, pairing each visible
		// span.
		StatisticsUtil.logPage(R.string.sentgift,216002,true);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		StatisticsUtil.logPage(R.string.sentgift,216002,false);
	}
}
