/*
 * Shows a grid of chat expressions under a rotating banner header. onCreate closes the page when
 * there is no signed-in user and otherwise asks ExpressionListRequest for the list. Content setup
 * inflates the header, puts the "PropsStroe" billboard into it and binds an adapter over a fresh
 * items list. The banner is shown from cached adverts when there are any and fetched through
 * AdvertRequest otherwise, and onDestroy removes the billboard from AdManager.
 */
package com.cyvaza.re.ui.activity.expression;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaza.j_libs.advert.BillBoard;
import com.cyvaza.j_libs.log.Logger;
import com.cyvaza.j_libs.manager.AdManager;
import com.cyvaza.j_libs.manager.AppConfig;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.ExpressionBean;
import com.cyvaza.re.data.beans.user.UserInfo;
import com.cyvaza.re.data.config.ScreenSize;
import com.cyvaza.re.net.request.AdvertRequest;
import com.cyvaza.re.net.request.ExpressionListRequest;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.ui.adapter.ExpressionAdapter;
import com.cyvaza.re.ui.views.GridViewWithHeaderAndFooter;
import com.cyvaza.re.util.ProfileNavigator;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.UserSession;

import java.util.ArrayList;

public class ChatExpressionActivity extends CommTitleActivity {
	
	ArrayList<ExpressionBean> items;
	ExpressionAdapter adapter;
	private GridViewWithHeaderAndFooter gridView;
	private LinearLayout bannerContainer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		checkLoginAndLoad();
	}

	private void checkLoginAndLoad() {
		final UserInfo currentUser = UserSession.getCurrentUser();
		// With no user, the screen closes without loading. loadAdvert also skips loading when
		// there is no current user.
		if(currentUser == null) {
			finish();
		} else {
			ExpressionListRequest request = new ExpressionListRequest(this, new ExpressionListCallback(this));
			request.load();
			showDefaultLoading();
		}
	}

	private void initAdapter() {
		// Each setup makes a new empty list and adapter; setAdapter then moves the grid onto the
		// new adapter.
		items = new ArrayList<ExpressionBean>();
		adapter = new ExpressionAdapter(items, this);
		gridView.setAdapter(adapter);
	}

	@Override
	protected String getTitleString() {
		return "聊天表情";
	}

	@Override
	protected void setupTitleButtons(TextView leftTextView, ImageView rightImageView) {
		rightImageView.setVisibility(View.GONE);
		leftTextView.setVisibility(View.VISIBLE);
		leftTextView.setText("我的表情");
		leftTextView.setOnClickListener(new OpenMyExpressionListener(this));
	}

	@Override
	protected View isLoginOrRegisterTransition() {
		return View.inflate(this, R.layout.ui_expression_body, null);
	}

	@Override
	protected void isAdvertShadeTransition() {
		final View headerView = getLayoutInflater().inflate(R.layout.ui_premium_pro_gallery, null);
		
		bannerContainer = (LinearLayout) headerView.findViewById(R.id.expression_banner_container);
		
		gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.ui_item_grid_view);
		// The header goes in before initAdapter sets the adapter, and showBanner runs only once
		// bannerContainer has been found inside that header.
		gridView.addHeaderView(headerView);
		showBanner();
		initAdapter();
		gridView.setOnItemClickListener(new ExpressionItemClickListener(this));
	}

	private void showBanner() {
		// The billboard is kept in AdManager under this name, so an existing one is reused and a
		// new one is created only when none is found.
		BillBoard adsControl = AdManager.getInstance().getBillBoard("PropsStroe");
		if (adsControl == null) {
			adsControl = AdManager.getInstance().createBillBoard(this, "PropsStroe");
		}
		// A reused billboard may still sit in a container from an earlier screen; Android refuses
		// to add a view that already has a parent, so it is detached first.
		final ViewGroup parent = (ViewGroup) adsControl.getParent();
		if (parent != null) {
			parent.removeView(adsControl);
		}
		// switchInterval is set on every show, whether the billboard was reused or new.
		adsControl.switchInterval = 2000;
		// Clearing the container first keeps exactly one billboard in it.
		bannerContainer.removeAllViews();
		bannerContainer.addView(adsControl);

		// 已有缓存的 banner 广告时直接展示，否则去下载
		if (AdManager.getInstance().getBillBoard("PropsStroe").getAdverts("banner") != null
				&& AdManager.getInstance().getBillBoard("PropsStroe").getAdverts("banner").size() > 0) {
			AdManager.getInstance().getBillBoard("PropsStroe").show("banner");
		} else {
			// The location id, board name and channel given here go both to the request and to
			// AdvertLoadCallback.
			loadAdvert("219000_1", "PropsStroe", "banner");
		}
	}
	
	private void loadAdvert(final String location, final String adName, final String channel) {
		final UserInfo currentUser = UserSession.getCurrentUser();
		// With no user there is no request, since there is no uid or token to send.
		if (currentUser == null) {
			return;
		}
		Logger.info("ADVERT", "正在下载广告 " + "位置 " + location + " 广告板名称 = " + adName + " 频道 = " + channel);
		final AdvertRequest request = new AdvertRequest(this, new AdvertLoadCallback(this, location, adName, channel));
		// Fixed values sit beside per-user ones. Every value is sent as a string, so numbers such
		// as the screen size and uid are converted first.
		request.addParam("funType", "2");
		request.addParam("platform", "0");
		request.addParam("location", location);
		request.addParam("screenWidth", String.valueOf(ScreenSize.width));
		request.addParam("screenHeight", String.valueOf(ScreenSize.height));
		request.addParam("uid", String.valueOf(currentUser.uid));
		request.addParam("product", "2");
		request.addParam("token", UserSession.getToken());
		request.addParam("clientVer", ProfileNavigator.getClientVersion());
		request.addParam("clientID", ProfileNavigator.getClientId());
		request.addParam("channelID", ProfileNavigator.getChannelId());
		// The request goes out through the AppConfig singleton, not through a load call on the
		// request itself.
		AppConfig.getInstance().send(request);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticsUtil.trackPage(getString(R.string.Chat_expression_list), 230000, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsUtil.trackPage(getString(R.string.Chat_expression_list), 230000, false);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the billboard registered under the same name that showBanner looks up.
		AdManager.getInstance().removeBillBoard("PropsStroe");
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
