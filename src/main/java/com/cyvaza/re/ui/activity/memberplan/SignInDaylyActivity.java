/*
 * Pages through today's sign-in entries in a grid and opens a member's profile when an entry is
 * tapped. initContent binds the grid to a SignInAdapter over the shared signInDays list, attaches
 * SignInScrollListener and the item-click handler, shows a loading state and requests the first
 * page. Each request hides any visible empty view and is answered by SignInLoadListener.
 * showEmptyState builds an empty view, attaches it hidden through setEmptyView and then reveals it
 * with initTitleBar.
 */
package com.cyvaza.re.ui.activity.memberplan;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.re.data.beans.SignInDay;
import com.cyvaza.re.network.request.SignInListRequest;
import com.cyvaza.re.util.ProfileNavigator;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.UserSession;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.ui.adapter.SignInAdapter;

import java.util.ArrayList;
import java.util.List;

public class SignInDaylyActivity extends CommTitleActivity
		implements android.widget.AdapterView.OnItemClickListener {
	TextView titleText2;
	private GridView gridView;
	SignInAdapter adapter;
	private View emptyView;
	private View contentView;
	/**
	 * The adapter is given this same list instance, and onItemClick indexes into it by grid
	 * position, so it must match what the grid displays.
	 */
	List<SignInDay> signInDays = new ArrayList<SignInDay>();
	String signInDate = null;
	/**
	 * Page number passed to the first request, starting at 1.
	 */
	int page = 1;
	long lastRequestTime = 0L;

	private void loadSignInPage(int paramInt) {
		// Clears a previously shown empty state before each new page is requested.
		hideEmptyView();
		SignInListRequest listRequest = new SignInListRequest(
				this.context2, new SignInLoadListener(this));
		listRequest.addParam("action", "usercenter");
		listRequest.addParam("fun", "getsigntoday");
		listRequest.addParam("uid", String.valueOf(UserSession.getUser().uid));
		listRequest.addParam("token", UserSession.getToken());
		listRequest.addParam("page", String.valueOf(paramInt));
		// The page size sent is 60 (30 * 2).
		listRequest.addParam("pagenum", String.valueOf(30 * 2));
		AppConfig.getInstance().execute(listRequest);
	}

	@Override
	protected String getTitleString() {
		return getString(2131428908);
	}

	public void showEmptyState(Context context, int imageResource, int textResource) {
		// Inflates the empty layout, fills its icon and text from the given resource ids, attaches
		// it and makes it visible.
		View view = View.inflate(context, 2130903388, null);
		ImageView emptyIcon = (ImageView) view.findViewById(2131492872);
		emptyIcon.setImageResource(imageResource);
		TextView emptyText = (TextView) view.findViewById(2131492877);
		emptyText.setText(textResource);
		setEmptyView(view);
		initTitleBar();
	}

	@Override
	protected void setupTitleButtons(TextView titleBtnRight, ImageView titleBtnLeft) {
		titleBtnLeft.setVisibility(View.GONE);
	}

	@Override
	protected View isLoginOrRegisterTransition() {
		this.contentView = View.inflate(this, 2130903140, null);
		return this.contentView;
	}

	@Override
	protected void isAdvertShadeTransition() {
		titleText2 = (TextView) findViewById(2131492955);
		this.gridView = ((GridView) findViewById(2131493650));
		adapter = new SignInAdapter(this, this.signInDays);
		this.gridView.setAdapter(adapter);
		this.gridView.setOnScrollListener(new SignInScrollListener(this));
		this.gridView.setOnItemClickListener(this);
		// Shows the loading state before the first page is requested.
		showDefaultLoading();
		loadSignInPage(page);
	}

	public void initTitleBar() {
		if (this.emptyView != null) {
			this.emptyView.setVisibility(View.VISIBLE);
		}
	}

	public void hideEmptyView() {
		// Hides the view only when it is VISIBLE, so a view that is already GONE or INVISIBLE is
		// left as it is.
		if ((this.emptyView != null)
				&& (this.emptyView.getVisibility() == View.VISIBLE)) {
			this.emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long paramLong) {
		StatisticsUtil.trackEvent(203000, getString(2131427707));
		// The entry's uid string is parsed as a decimal integer. 203000 is the same page code used
		// for this page's statistics.
		ProfileNavigator.openProfile(this, Integer
				.parseInt(signInDays.get(position).uid), 203000, null, null, null);
	}

	@Override
	protected void onPause() {
		StatisticsUtil.trackPage(2131428011, 203000, true);
		super.onPause();
	}

	@Override
	protected void onResume() {
		StatisticsUtil.trackPage(2131428011, 203000, false);
		super.onResume();
	}

	public void setEmptyView(View view) {
		this.emptyView = view;
		// The root must be a RelativeLayout. Unlike the other pages, the grid is not hidden, so
		// the empty view is laid over it.
		RelativeLayout parent = (RelativeLayout) this.contentView;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		parent.addView(this.emptyView, params);
		this.emptyView.setVisibility(View.GONE);
	}

	/** The title page's content: this page's, under the name it gives it. */
	@Override
	protected View createContentView() {
		return isLoginOrRegisterTransition();
	}

	/** The title page's content set up: this page's, under the name it gives it. */
	@Override
	protected void initContent() {
		isAdvertShadeTransition();
	}
}
