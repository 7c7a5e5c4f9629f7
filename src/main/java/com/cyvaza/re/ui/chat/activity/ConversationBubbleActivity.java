/*
 * Chat-bubble picker page built on CommTitleActivity. createContentView inflates the layout into
 * bubbleView, and initContent then reads that view to mount the "BubbleStore" advert board, so the
 * two must run in that order. Every onResume re-requests the current user's bubble list, and the
 * reply goes to BubbleListCallback. Tapping a bubble either applies it (status 1) or starts a
 * block-API call (status 2). Pressing back returns result code 1, and onDestroy removes the
 * board's ads.
 */
package com.cyvaza.re.ui.chat.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaza.j_libs.advert.Alignment;
import com.cyvaza.j_libs.advert.BillBoard;
import com.cyvaza.j_libs.log.Logger;
import com.cyvaza.j_libs.manager.AdManager;
import com.cyvaza.j_libs.manager.AppConfig;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.ChatUser;
import com.cyvaza.re.data.display.ScreenSize;
import com.cyvaza.re.remote.net.AdvertRequest;
import com.cyvaza.re.remote.net.BlockApi;
import com.cyvaza.re.remote.net.BubbleListRequest;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.ui.adapter.BubbleAdapter;
import com.cyvaza.re.ui.views.GridViewWithHeaderAndFooter;
import com.cyvaza.re.util.DialogUtil;
import com.cyvaza.re.util.ProfileNavigator;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.UserSession;

import java.util.List;

public class ConversationBubbleActivity extends CommTitleActivity implements
		AdapterView.OnItemClickListener {

	List<ChatUser> bubbles;
	GridViewWithHeaderAndFooter gridView;
	BubbleAdapter adapter;
	private View bubbleView;

	@Override
	protected String getTitleString() {
		return getResources().getString(R.string.title_chat_bubble);
	}
	
	@Override
	protected void setupTitleButtons(TextView leftButton, ImageView rightButton) {
		leftButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
	}
	
	@Override
	protected View isLoginOrRegisterTransition() {
		bubbleView = View.inflate(ConversationBubbleActivity.this,
				R.layout.activity_chat_bubble, null);
		return bubbleView;
	}
	
	
	@Override
	protected void isAdvertShadeTransition() {
		FrameLayout topAdRealContainer = (FrameLayout) bubbleView.findViewById(R.id.ad_real_container);
		gridView = (GridViewWithHeaderAndFooter) bubbleView
				.findViewById(R.id.gridView);
		View adBottomView = getLayoutInflater().inflate(
				R.layout.advert_header_layout, null);
		LinearLayout bubbleAdvertLayout = (LinearLayout) adBottomView.findViewById(R.id.bubble_advert_container);
		
		// The board is shared through AdManager by name, and it is created only when none is
		// registered yet.
		BillBoard billBoard = AdManager.getInstance().getBillBoard("BubbleStore");
		if (billBoard == null) {
			billBoard = AdManager.getInstance().createBillBoard(this, "BubbleStore");
		}
		billBoard.setPointsVisible(true);
		//广告板位于靠右对齐
		billBoard.setAlignment(Alignment.BOTTOM_RIGHT);

		// A reused board may still sit in an earlier container. Android throws
		// IllegalStateException when adding a view that already has a parent, so the board is
		// detached first.
		ViewGroup parent = (ViewGroup) billBoard.getParent();
		if (parent != null) {
			parent.removeView(billBoard);
		}
		//设置广告轮播间隔
		billBoard.switchInterval = 2000;

		// Emptying the container first keeps a single board in it even when this setup runs again.
		bubbleAdvertLayout.removeAllViews();
		bubbleAdvertLayout.addView(billBoard);
		topAdRealContainer.addView(adBottomView);
		
		// 判断广告版位是否下载了广告
		boolean adExistence = AdManager.getInstance().getBillBoard("BubbleStore")
				.hasAds("bubblebanner");
		// If no "bubblebanner" ads are held yet, a download for location "269000_1" starts.
		// Otherwise the held ads are shown again.
		if (adExistence == false) {
			downloadAdvert("269000_1", "BubbleStore", "banner");
		} else {
			AdManager.getInstance().getBillBoard("BubbleStore").redisplay("bubblebanner");
		}
	}
	
	
	@Override
	protected View createContentView() {
		return isLoginOrRegisterTransition();
	}

	@Override
	protected void initContent() {
		isAdvertShadeTransition();
	}

	protected void onResume() {
		super.onResume();
		// This runs on every resume, so the list is refreshed after returning from another page.
		initTitleBar();
		StatisticsUtil.trackPage(2131428044, 269000,
				false);
	};

	private void initTitleBar() {
		showDefaultLoading();
		BubbleListRequest request = new BubbleListRequest(context2,
				new BubbleListCallback(this));
		request.addParam("action", "bubble");
		request.addParam("fun", "listbubble");
		request.addParam("uid", String.valueOf(UserSession.getUser().uid));
		
		AppConfig.getInstance().addRequest(request);
	}

	public void onBackPressed() {
		// Result code 1 is set on every back press, before finishing.
		setResult(1);
		finish();
	}

	protected void onDestroy() {
		super.onDestroy();

		StatisticsUtil.trackPage(2131428044, 269000,
				true);
		AdManager.getInstance().removeAds("BubbleStore");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// bubbles must be filled before any tap arrives, since the grid position indexes it
		// directly.
		ChatUser chatUser = bubbles.get(position);

		StatisticsUtil.trackEvent(269000, chatUser.name
				+ "气泡被选择");
		// Any status other than 1 or 2 only logs the event.
		if (chatUser.status == 1) {
			UserSession.setBubble(UserSession.getUser().uid, chatUser);
			// notifyDataSetChanged lets the grid redraw with the newly stored bubble.
			adapter.notifyDataSetChanged();
		} else if (chatUser.status == 2) {
			DialogUtil.showProgress(ConversationBubbleActivity.this);
			new BlockApi(this, new BlockCallback(this)).execute("28", 269000);
		}
	}
	
	private void downloadAdvert(String loc, final String boardName,
			String channel) {
		Logger.log("ADVERT", "正在下载广告 位置 " + loc + " 广告板名称 = " + boardName + " 频道 = "
				+ channel);
		// Sends the location, screen size, user id, token, client version, client id and channel
		// id. loc, boardName and channel are also passed to the callback along with the request.
		AdvertRequest request = new AdvertRequest(this,
				new AdvertDownloadCallback(this, loc, boardName, channel));

		request.addParam("funType", "2");
		request.addParam("platform", "0");
		request.addParam("location", loc);
		request.addParam("screenWidth", ScreenSize.width + "");
		request.addParam("screenHeight", ScreenSize.height + "");
		request.addParam("uid", UserSession.getUser().uid + "");
		request.addParam("product", "2");
		request.addParam("token", UserSession.getToken());
		request.addParam("clientVer", ProfileNavigator.getClientVersion());
		request.addParam("clientID", ProfileNavigator.getClientId());
		request.addParam("channelID", ProfileNavigator.getChannelId());
		AppConfig.getInstance().addRequest(request);
	}
}
