/*
 * Shows the close-chatter list, which arrives in a single request, so loadMore does nothing. The
 * first request starts in loadData when the "load" argument is true; otherwise it starts when the
 * host reports page 3 as selected while firstLoad is true. initViews puts a hidden letter-index
 * AlphaView on the right edge of the RelativeLayout root from content_view2. showFloatingTip adds
 * a tip overlay straight to the window; onDestroy removes it. Clicking an entry opens a profile
 * only for entries of type 20.
 */
package com.cyvaza.re.ui.fragment.contacts;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.user.ChatterBean;
import com.cyvaza.re.net.api.ChattersRequest;
import com.cyvaza.re.ui.activity.ActivityCallback;
import com.cyvaza.re.ui.activity.contacts.ContactsActivity;
import com.cyvaza.re.ui.adapter.CloseChattersAdapter;
import com.cyvaza.re.ui.fragment.AbsRefreshFragment;
import com.cyvaza.re.ui.views.AlphaView;
import com.cyvaza.re.ui.views.MoreView;
import com.cyvaza.re.ui.views.PinnedSectionListView;
import com.cyvaza.re.util.DensityUtil;
import com.cyvaza.re.util.ProfileNavigator;
import com.cyvaza.re.util.StatisticsUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class CloseChattersFragment extends AbsRefreshFragment implements
		OnItemClickListener, ActivityCallback {
	CloseChattersAdapter closeAdapter;
	ArrayList<ChatterBean> chatters;
	AlphaView alphaView;
	HashMap<String, Integer> indexMap;
	TextView floatingTip;
	TextView emptyText;
	ImageView emptyImage;
	private boolean firstLoad = true;
	private WindowManager windowManager;
	/**
	 * Temporary footer used only while the adapter is attached in loadData.
	 */
	MoreView moreView2;
	/**
	 * From the "load" argument; true means loading starts in loadData and no page listener is
	 * registered.
	 */
	private boolean loadFromArgs = false;

	private void setupEmptyView() {
		View emptyView = View.inflate(getActivity(), R.layout.empty_view, null);
		emptyImage = (ImageView) emptyView
				.findViewById(R.id.empty_view_imageview);
		emptyImage.setImageResource(R.drawable.empty_bg);
		emptyText = (TextView) emptyView.findViewById(R.id.empty_view_text);
		emptyText.setText(R.string.neardest_empty2);
		setEmptyView(emptyView);
	}

	private void requestChatters() {
		ChattersRequest res = new ChattersRequest(getActivity());
		CloseChattersCallback callback = new CloseChattersCallback(this);

		res.requestCloseChatters(callback);
		// Here the loading flag is set after the request is dispatched, not before.
		loading = true;
	}

	/**
	 * Inflates a 50x50 dp tip, adds it hidden to the activity window, and keeps the WindowManager
	 * so onDestroy can remove the same view.
	 */
	final void showFloatingTip() {
		floatingTip = (TextView) LayoutInflater.from(getActivity()).inflate(
				R.layout.floating_tip, null);
		floatingTip.setVisibility(View.INVISIBLE);
		// Not focusable and not touchable, so the overlay never takes input away from the list
		// beneath it.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				DensityUtil.dpToPx(50.0F), DensityUtil.dpToPx(50.0F),
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);
		windowManager.addView(floatingTip, params);
	}

	@Override
	protected View createContentView() {
		return View.inflate(getActivity(), R.layout.content_view2, null);
	}

	@Override
	protected void initViews() {
		super.initViews();
		// The cast holds only because createContentView inflates content_view2, whose root must be
		// a RelativeLayout.
		RelativeLayout rl = (RelativeLayout) contentView;
		alphaView = new AlphaView(getActivity());

		// A 25 dp wide strip pinned to the right edge and centred vertically, pushed 32 dp down.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				DensityUtil.dpToPx(25.0F), RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.topMargin = DensityUtil.dpToPx(32.0F);
		alphaView.setLayoutParams(params);
		// The index strip starts hidden.
		alphaView.setVisibility(View.GONE);
		rl.addView(alphaView);
		alphaView.setListener(new LetterSelectListener(this));
		((PinnedSectionListView) getListView()).setPinEnabled(false);
	}

	@Override
	protected void loadData() {
		chatters = new ArrayList<ChatterBean>();
		closeAdapter = new CloseChattersAdapter(chatters, getBaseActivity(),
				this);
		moreView2 = new MoreView(getActivity());
		// On older Android versions a footer can only be added before setAdapter. Adding moreView2
		// and removing it right after setAdapter makes the list wrap the adapter, with no footer
		// left visible.
		getListView().addFooterView(moreView2);

		setAdapter(closeAdapter);
		getListView().removeFooterView(moreView2);
		setOnItemClickListener(this);
		setupEmptyView();
		if (loadFromArgs) {
			startLoading();
			requestChatters();
		}
	}

	/**
	 * Public entry point that simply sends the close-chatter request.
	 */
	public void checkNetworkConnected() {
		requestChatters();
	}

	@Override
	protected void reloadData() {
		requestChatters();

	}

	@Override
	protected void loadMore() {

	}

	@Override
	public void onPageSelected(int position) {
		if (position == 3) {
			StatisticsUtil.trackPage(R.string.plv_neardst, 132007, false);
			if (loading)
				setProgressBarVisibility(View.VISIBLE);
			// Every selection of page 3 sends a request while firstLoad is true.
			if (firstLoad) {
				startLoading();
				requestChatters();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadFromArgs = getArguments() != null ? getArguments().getBoolean(
				"load", false) : false;
		if (!loadFromArgs)
			((ContactsActivity) getBaseActivity()).addPageListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (!loadFromArgs)
			((ContactsActivity) getBaseActivity()).removePageListener(this);
		// floatingTip is non-null only after showFloatingTip has run, and that also set
		// windowManager. Removing the view here keeps it from outliving the fragment.
		if (floatingTip != null)
			windowManager.removeView(floatingTip);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatisticsUtil.trackPage(R.string.plv_neardst, 132007, true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Records the click under page id 132007 before any navigation.
		StatisticsUtil.trackEvent(132007, getActivity().getString(2131427746));
		// Entries of any other type are ignored; for type 20 the entry's uid opens a profile with
		// source 42.
		if (((ChatterBean) closeAdapter.getItem(position)).type == 20) {
			ProfileNavigator
					.openProfile(getActivity(),
							((ChatterBean) closeAdapter.getItem(position)).uid,
							42);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
