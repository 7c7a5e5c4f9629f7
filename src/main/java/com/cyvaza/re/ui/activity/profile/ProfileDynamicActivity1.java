/*
 * Shows one user's profile screen: a header with that user's details and counts, and below it a
 * paged list of their dynamics with an inline comment box, a popup menu and an ad slot. onCreate
 * reads the profile passed in the intent, then finds the views and builds the list adapter and
 * empty view, which starts the first page request. It then wires the shared click listener and
 * fills the header. List scrolling drives paging through isLoading, hasMoreData and pageIndex,
 * while the outer scroll view fades in the title bar. Follow, blacklist, gift and comment actions
 * each show a progress dialog and send a request whose callback class receives this activity.
 */
package com.cyvaza.re.ui.activity.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.h_2;
import com.cyvaza.j_libs.a.ClickListener;
import com.cyvaza.j_libs.advert.BillBoard;
import com.cyvaza.j_libs.f.AdManager;
import com.cyvaza.j_libs.f.AppConfig;
import com.cyvaza.j_libs.i.NetworkUtil;
import com.cyvaza.j_libs.i.StringUtil;
import com.cyvaza.re.R;
import com.cyvaza.re.c.DynamicPresenter;
import com.cyvaza.re.data.a.ScreenSize;
import com.cyvaza.re.data.beans.CommentBean;
import com.cyvaza.re.data.beans.Dynamic;
import com.cyvaza.re.data.beans.b.ReplyUpdate;
import com.cyvaza.re.data.beans.b.UserInfo;
import com.cyvaza.re.f.a.AdvertRequest;
import com.cyvaza.re.f.a.BlockApi;
import com.cyvaza.re.f.a.CommentRequest;
import com.cyvaza.re.f.a.DiscoverExtraRequest;
import com.cyvaza.re.f.a.DynamicListRequest;
import com.cyvaza.re.f.a.FollowRequest;
import com.cyvaza.re.f.a.FollowRequest2;
import com.cyvaza.re.f.a.GiftSendRequest;
import com.cyvaza.re.f.a.OwnGiftListRequest;
import com.cyvaza.re.f.a.ProfileRequest;
import com.cyvaza.re.f.b.RequestParams;
import com.cyvaza.re.g.ActionTask;
import com.cyvaza.re.g.CommentTextFormatter;
import com.cyvaza.re.g.DensityUtil;
import com.cyvaza.re.g.DialogUtil;
import com.cyvaza.re.g.ProfileNavigator;
import com.cyvaza.re.g.StatisticsUtil;
import com.cyvaza.re.g.TimeFormatter;
import com.cyvaza.re.g.ToastUtil;
import com.cyvaza.re.g.UserSession;
import com.cyvaza.re.share.ShareListener;
import com.cyvaza.re.ui.activity.BaseActivity;
import com.cyvaza.re.ui.adapter.DynamicListAdapter;
import com.cyvaza.re.ui.layouts.AdOneEightLayout;
import com.cyvaza.re.ui.views.AvoidRepeatClickLinearLayout;
import com.cyvaza.re.ui.views.CircularImage;
import com.cyvaza.re.ui.views.MoreView;
import com.cyvaza.re.ui.views.NoScrollListView;
import com.cyvaza.re.ui.views.observablescrollview.ColorBlender;
import com.cyvaza.re.ui.views.observablescrollview.ObservableScrollView;
import com.cyvaza.re.ui.views.observablescrollview.ScrollCallback;
import com.cyvaza.re.ui.views.observablescrollview.ScrollState;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ProfileDynamicActivity1 extends BaseActivity implements AbsListView.OnScrollListener,
		ShareListener, ScrollCallback {

    /**
     * Comment input row; hidden at setup and shown only by showCommentInput or replyToReply.
     */
    LinearLayout commentInputLayout;
	ImageView emojiImage;
	ImageView sendImage;
	EditText commentEditText;
	private LinearLayout commentLayout;
	NoScrollListView commentListView;
	public DynamicListAdapter dynamicAdapter;
	DynamicPresenter dynamicPresenter;

	// 用户信息
	UserInfo currentUser;
	/**
	 * Profile taken from the "userinfo" intent extra in onCreate; the header text and userId come
	 * from it.
	 */
	ReplyUpdate userInfo;
	
	ArrayList<Dynamic> dynamicList;
	
	/**
	 * Cursor passed to getDynamicList; while it is "0" and pageIndex is 1, loadDynamics treats the
	 * request as the first load and shows the loading animation.
	 */
	String lastDynamicId = "0";

	/**
	 * Draft key built from the current user's uid and the target dynamic (plus comment id for
	 * replies), used to fetch a saved draft into the edit box.
	 */
	String commentContent = "";

	/**
	 * Index into dynamicList of the dynamic being commented on; stays -1 until a comment or reply
	 * box is opened.
	 */
	int replyPosition = -1;

	/**
	 * False when commenting on a dynamic itself, true when replying to an existing comment held in
	 * replyTarget.
	 */
	boolean isReplyingToUser = false;

	CommentBean replyTarget;

    /**
     * Value of the "src" intent extra, 0 when absent.
     */
    int sourceType;

	ObservableScrollView scrollView;
    private View emptyView;
	private RelativeLayout emptyParentLayout;
	private RelativeLayout emptyContainerLayout;
	private RelativeLayout titleBarLayout;

	private TextView messageButton;
	private TextView titleText;
	private TextView nameText;
	private TextView ageCityText;
	private TextView onlineStatusText;
	private TextView visitCountText;
	private TextView fansCountText;
	private TextView dynamicCountText;
	TextView blacklistText;
	TextView followText;
	private TextView replyButton;
	TextView aliasText;

	ImageView emptyImage;
	TextView emptyActionText;
	TextView emptyTitleText;

	private AvoidRepeatClickLinearLayout chatLayout;
	private AvoidRepeatClickLinearLayout giftLayout;
    private AvoidRepeatClickLinearLayout followLayout;
    private LinearLayout contentLayout;
    private LinearLayout loadingLayout;
	LinearLayout bottomBarLayout;
	private ImageView genderImage;
	private ImageView backImage;
	ImageView backgroundImage;
	private ImageView loadingImage;
	TextView signatureText;
	CircularImage avatarView;

	/**
	 * Starts false; no method in this class changes it.
	 */
	boolean pendingRefresh = false;

	private RelativeLayout menuBlacklistLayout;
	private RelativeLayout menuReportLayout;
	private TextView menuBlacklistText;
	TextView menuFollowText;
	private View headerSpacer;

	private View menuView;
	PopupWindow menuPopup;

	AdOneEightLayout adLayout;
	private MoreView moreView;
	/**
	 * Set while a page request is in flight so onScroll does not start a second one;
	 * resetLoadState clears it.
	 */
	protected boolean isLoading = false;
	protected boolean hasMoreData = true;
	protected int pageIndex = 1;
	
	/**
	 * Last known connectivity, so checkNetwork toasts only when the state changes from online to
	 * offline, not on every scroll.
	 */
	private boolean networkAvailable = true;
	/**
	 * Lets the "no more data" toast fire once per arrival at the list end; onScroll re-arms it
	 * whenever the end is not in view.
	 */
	private boolean canShowNoMoreToast = true;
	private boolean isFirstLoad = false;

	/**
	 * scrollState holds the list's latest scroll state from onScrollStateChanged; scrollY holds
	 * the outer scroll view offset, restored in onResume.
	 */
	private int scrollState, scrollY = 0;

	String pendingMessage = "";

    /**
     * One listener instance handles clicks for the header, bottom bar, menu, comment box and empty
     * view, so it must tell them apart by the clicked view.
     */
    private ClickListener clickListener = new ProfileClickListener(ProfileDynamicActivity1.this);

	/**
	 * Copied from the profile in bindProfileData and used by toggleBlacklist to choose between
	 * adding and removing.
	 */
	boolean isBlacklisted = false;
	/**
	 * Chooses between cancelling and adding a favorite in toggleFavorite and picks the follow
	 * label in initMenuView.
	 */
	boolean isFollowed = false;
	boolean isLiked = false;
    /**
     * Copied from userInfo.uid in onCreate; all state, gift, blacklist, favorite and dynamic
     * requests target this id.
     */
    long userId;

	InputMethodManager inputMethodManager;

	/**
	 * Needs initViews to have found commentListView, commentLayout and the empty-view parents
	 * first, because it attaches the adapter, footer and empty view to them.
	 */
	private void initAdapterAndViews() {
        emptyContainerLayout = (RelativeLayout) findViewById(R.id.discover_dynamic_layout);
        adLayout = (AdOneEightLayout) findViewById(R.id.dynamic_advertising_layout);
        bottomBarLayout = (LinearLayout) findViewById(R.id.rl_bottom_abshow);
        commentInputLayout = (LinearLayout) findViewById(R.id.comments_layout);
		commentEditText = (EditText) findViewById(R.id.etv_comment);
        sendImage = (ImageView) findViewById(R.id.iv_send);
        emojiImage = (ImageView) findViewById(R.id.btn_select_face);
        replyButton = (TextView) findViewById(R.id.btn_reply);

        commentInputLayout.setVisibility(View.GONE);

		dynamicPresenter = new DynamicPresenter(ProfileDynamicActivity1.this);
		dynamicList = new ArrayList<Dynamic>();

		// 加载列表
		dynamicAdapter = new DynamicListAdapter(this, dynamicList);

        // List scroll events feed onScroll and onScrollStateChanged, which decide when to fetch
        // the next page.
        commentListView.setOnScrollListener(this);

		moreView = new MoreView(this);
		// The footer is tied to the list before the adapter is set on it.
		moreView.setListView(commentListView);

		commentListView.setAdapter(dynamicAdapter);

		if (moreView != null) {
			moreView.setState(30);
		}

        replyButton.setOnClickListener(clickListener);
        sendImage.setOnClickListener(clickListener);
        emojiImage.setOnClickListener(clickListener);
        commentEditText.setOnClickListener(clickListener);

		// Touches on the list and focus and text changes on the edit box go to separate helper
		// classes, each given this activity.
		commentListView.setOnTouchListener(new CommentListTouchListener(ProfileDynamicActivity1.this));

		commentEditText.setOnFocusChangeListener(new CommentFocusListener(ProfileDynamicActivity1.this));
		commentEditText.addTextChangedListener(new FateLoadCallback(ProfileDynamicActivity1.this));

		// 添加空视图并加载动态
		initHeaderView();
		// The empty view is attached before the first page is requested, so it exists whenever the
		// result comes back.
		loadDynamics();

	}

	private void bindClickListeners() {
        backImage.setOnClickListener(clickListener);
        titleText.setOnClickListener(clickListener);
        signatureText.setOnClickListener(clickListener);
        messageButton.setOnClickListener(clickListener);
        followText.setOnClickListener(clickListener);
        visitCountText.setOnClickListener(clickListener);
        fansCountText.setOnClickListener(clickListener);
        dynamicCountText.setOnClickListener(clickListener);
        chatLayout.setOnClickListener(clickListener);
		giftLayout.setOnClickListener(clickListener);
        followLayout.setOnClickListener(clickListener);
        scrollView.setScrollCallback(this);
	}

	/**
	 * Builds the popup menu content once; showPopupMenu reuses menuView, so this must run before
	 * the menu is shown. The follow label reflects isFollowed at build time only.
	 */
	final void initMenuView() {
		menuView = getLayoutInflater().inflate(R.layout.popup_window_menu, null);

		menuReportLayout = (RelativeLayout) menuView.findViewById(R.id.rl_menu_report);
		menuBlacklistLayout = (RelativeLayout) menuView.findViewById(R.id.rl_menu_blacklist);
		menuFollowText = (TextView) menuView.findViewById(R.id.menu_focus_info);
		menuBlacklistText = (TextView) menuView.findViewById(R.id.menu_blacklist_info);

		menuFollowText.setText(isFollowed ? R.string.common_cancel_follow
				: R.string.common_add_follow);

		((RelativeLayout) menuView.findViewById(R.id.rl_menu_badfeed)).setOnClickListener(clickListener);
		menuReportLayout.setOnClickListener(clickListener);
		menuBlacklistLayout.setOnClickListener(clickListener);
	}

	/**
	 * Fills the header from userInfo and does nothing when it is null. Fans of 10000 or more are
	 * shown in units of 万: 30000 gives "3万" through integer division, while 25000 gives 25000 /
	 * 10000.0 = 2.5, formatted with one decimal as "2.5万"; 12345 gives "1.2万". Below 10000 the raw
	 * count is shown.
	 */
	private void bindProfileData() {
        new StringBuilder();
		if (userInfo != null) {
			nameText.setText(userInfo.nickname);

			if (userInfo.followed) {
				followText.setText(R.string.follow_all);
			} else {
				followText.setText(R.string.follow_add);
			}

			visitCountText.setText(getString(R.string.user_visit) + userInfo.visitCount);

			if (userInfo.fansCount >= 10000) {
				if (userInfo.fansCount % 10000 == 0) {
					fansCountText.setText(getString(R.string.user_fans) + userInfo.fansCount / 10000 + "万");
				} else {
					DecimalFormat myformat3 = new DecimalFormat("0.0");
					double fans = Double.parseDouble(userInfo.fansCount + "") / 10000.0;
					fansCountText.setText(getString(R.string.user_fans) + myformat3.format(fans) + "万");
				}
			} else {
				fansCountText.setText(getString(R.string.user_fans) + userInfo.fansCount);
			}

			dynamicCountText.setText(getString(R.string.dynamic_num) + userInfo.dynamicCount);

			// Keeps the request toggle in step with the profile the header shows.
			isBlacklisted = userInfo.blacklisted;
			if (userInfo.blacklisted) {
				blacklistText.setText(R.string.add_blacklist_no);
			} else {
				blacklistText.setText(R.string.add_blacklist);
			}

			// Gender value 1 picks the male icon and recolours the name; every other value gets
			// the female icon and keeps the default name colour.
			if (userInfo.gender == 1) {
				genderImage.setImageResource(R.drawable.profile_male);
				nameText.setTextColor(getResources().getColor(R.color.worries_man));
			} else {
				genderImage.setImageResource(R.drawable.profile_female);
			}

			// Load user avatar
			if (!TextUtils.isEmpty(userInfo.avatarUrl) && !userInfo.avatarUrl.equals("null")) {
				h_2.a(this)
						.a(userInfo.avatarUrl)
						.h()
						.a(new AvatarLoadListener(ProfileDynamicActivity1.this))
						.a(R.drawable.default_avatar)
						.b(R.drawable.default_avatar)
						.a(avatarView);
			}

			// Load background image
			if (!TextUtils.isEmpty(userInfo.backgroundUrl) && !userInfo.backgroundUrl.equals("null")) {
				h_2.a(this)
						.a(userInfo.backgroundUrl)
						.a(200, 100)
						.a()
						.a(new BackgroundLoadListener(ProfileDynamicActivity1.this))
						.a(R.drawable.background_banner_loading)
						.b(R.drawable.background_banner_loading)
						.a(backgroundImage);
			}


			// When the city is "不限" the province is shown instead, giving text such as age + unit
			// | place | height + unit.
			String cityName = "不限".equals(userInfo.city) ? userInfo.province : userInfo.city;
			ageCityText.setText(userInfo.age + getString(R.string.age) + "|" + cityName + "|"
					+ userInfo.height + getString(R.string.height));

			// Without a session token the status always reads as long time no see; with one,
			// updateOnlineTime formats the last login.
			if (TextUtils.isEmpty(UserSession.getToken())) {
                onlineStatusText.setText(R.string.long_time_no_see);
			} else {
				updateOnlineTime(userInfo.lastLoginTime);
			}
		}
	}

	/**
	 * Only acts when the loading layout is hidden, so repeated calls do not restart the animation.
	 * The drawable is started through a posted task rather than at once, leaving the start to the
	 * image view's message queue.
	 */
	private void showLoadingAnimation() {
		if (this.loadingLayout.getVisibility() == View.GONE) {
			this.loadingLayout.setVisibility(View.VISIBLE);
			loadingAnimation = (AnimationDrawable) this.loadingImage.getDrawable();
			this.loadingImage.post(new AnimationStartTask(ProfileDynamicActivity1.this));
		}
	}

	AnimationDrawable loadingAnimation;

	/**
	 * Hides the loading layout if it is showing; calling it when already hidden does nothing.
	 */
	public void hideLoadingAnimation() {
		if (this.loadingLayout.getVisibility() == View.VISIBLE) {
			this.loadingLayout.setVisibility(View.GONE);
		}
	}

	private void loadUserState() {
		new ProfileRequest(this).getUserState(new ProfileInfoCallback(ProfileDynamicActivity1.this), userId);
	}

	/**
	 * Shows a progress dialog, then queues the own-gift list request through AppConfig;
	 * GiftListCallback gets the result.
	 */
	final void loadGiftList() {
		DialogUtil.showProgress(ProfileDynamicActivity1.this);

		OwnGiftListRequest ownGiftListRequest = new OwnGiftListRequest(this, new GiftListCallback(ProfileDynamicActivity1.this));
		ownGiftListRequest.addParam("action", "giftsystemnew");
		ownGiftListRequest.addParam("fun", "listowngift");
		ownGiftListRequest.addParam("uid", UserSession.getUser().uid + "");
		ownGiftListRequest.addParam("findall", "1");

		if (StringUtil.isBlank(userId + "")) {
			ownGiftListRequest.addParam("canuse", "0");
		} else {
			ownGiftListRequest.addParam("canuse", "1");
		}

		ownGiftListRequest.addParam("clientid", ProfileNavigator.getClientId());

		AppConfig.getInstance().addRequest(ownGiftListRequest);
	}

	/**
	 * Both follow methods read userInfo.uid rather than userId, so userInfo must still be set.
	 */
	final void addAttention() {
		DialogUtil.showProgress(ProfileDynamicActivity1.this);
		new FollowRequest(this, new FollowCallback(ProfileDynamicActivity1.this)).follow(userInfo.uid);
	}

	final void cancelAttention() {
		DialogUtil.showProgress(ProfileDynamicActivity1.this);
		new FollowRequest(this, new UnfollowCallback(ProfileDynamicActivity1.this)).unfollow(userInfo.uid);
	}

	final void loadRecommendation() {
		new BlockApi(ProfileDynamicActivity1.this, new RecommendationCallback(ProfileDynamicActivity1.this)).loadConfig("6", 282000);
	}

	/**
	 * Shows a progress dialog and sends the removal when isBlacklisted is true, the addition
	 * otherwise; BlacklistCallback handles the reply.
	 */
	final void toggleBlacklist() {
		DialogUtil.showProgress(ProfileDynamicActivity1.this);

		BlockApi blackList = new BlockApi(this, new BlacklistCallback(ProfileDynamicActivity1.this));
		if (isBlacklisted) {
			blackList.removeFromBlacklist(userId);
		} else {
			blackList.addToBlacklist(userId);
		}
	}

	final void toggleFavorite() {
		DialogUtil.showProgress(ProfileDynamicActivity1.this);
		FollowRequest2 followRequest2 = new FollowRequest2(this, new FavoriteCallback(ProfileDynamicActivity1.this));
		if (isFollowed) {
			followRequest2.cancelFavorite(userId);
		} else {
			followRequest2.addFavorite(userId);
		}
	}

	/**
	 * Closes the comment box: hides the bottom bar and input row, drops the keyboard, dismisses
	 * the presenter, then swaps the comment footer back for the main content, the reverse of
	 * showCommentInput.
	 */
	final void hideLoadingAndKeyboard() {
		bottomBarLayout.setVisibility(View.GONE);
        commentInputLayout.setVisibility(View.GONE);

		hideKeyboard();
		dynamicPresenter.dismiss();

		commentLayout.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 初始化空视图
	 */
	private void initHeaderView() {
		View headerView = View.inflate(this, R. layout.base_empty1, null);
        emptyTitleText = (TextView) headerView.findViewById(R.id.base_empty_title);
        emptyActionText = (TextView) headerView.findViewById(R.id.base_empty_text);
        emptyImage = (ImageView) headerView.findViewById(R.id.base_empty_image);

		LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imageLayoutParams.setMargins(DensityUtil.dp2px(20), DensityUtil.dp2px(45), DensityUtil.dp2px(20), DensityUtil.dp2px(10));
		emptyImage.setLayoutParams(imageLayoutParams);

		LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textLayoutParams.setMargins(DensityUtil.dp2px(20), DensityUtil.dp2px(15), DensityUtil.dp2px(20), DensityUtil.dp2px(10));
		emptyTitleText.setLayoutParams(textLayoutParams);

		emptyActionText.setOnClickListener(clickListener);
		setEmptyView(headerView);
	}

	/**
	 * Marks a load in progress and shows the loading animation only for the very first page, then
	 * asks for the dynamics of userId after lastDynamicId; DynamicListCallback receives the page.
	 */
	private void loadDynamics() {
		isLoading = true;
		if (pageIndex == 1 && lastDynamicId.equals("0")) {
			showLoadingAnimation();
		}

		new DynamicListRequest(ProfileDynamicActivity1.this, new DynamicListCallback(ProfileDynamicActivity1.this)).getDynamicList(0, 2, lastDynamicId, userId, "");
	}

	final void loadDynamicCount() {
		new DiscoverExtraRequest(ProfileDynamicActivity1.this, new DynamicCountCallback(ProfileDynamicActivity1.this))
				.getDynamicCount(userId + "");
	}

	/**
	 * Returns current connectivity. The toast shows only on a change from online to offline:
	 * online then offline toasts once, a second offline call is silent, and coming back online
	 * re-arms it.
	 */
	private boolean checkNetwork() {
		boolean isAvailable = NetworkUtil.isConnected(this);

		if (!isAvailable && networkAvailable) {
			ToastUtil.showRes(R.string.network_notavailable, false);
		}

		networkAvailable = isAvailable;
		return networkAvailable;
	}

	/**
	 * The result intent is handed to GiftSendCallback along with the request for this user and
	 * gift id.
	 */
	private void handleGiftResult(int giftId, Intent intent) {
		DialogUtil.showProgress(ProfileDynamicActivity1.this);
		new GiftSendRequest(this, new GiftSendCallback(this, intent)).sendGift(userId, giftId);
	}

	/**
	 * Creates a new 130dp-wide popup on each call around the menu built by initMenuView, offset by
	 * the given dp values from the anchor. A transparent background drawable is set because
	 * outside-touch dismissal of a PopupWindow relies on one.
	 */
	private void showPopupMenu(View anchorView, int xOffsetDp, int yOffsetDp) {
		this.menuPopup = new PopupWindow(this.menuView, DensityUtil.dp2px(130.0F), LayoutParams.WRAP_CONTENT);
		menuPopup.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));

		menuView.setPadding(0, 0, 0, 0);
		menuPopup.setOutsideTouchable(true);
		menuPopup.setFocusable(true);
		menuPopup.showAsDropDown(anchorView, DensityUtil.dp2px(xOffsetDp), DensityUtil.dp2px(yOffsetDp));
		// PopupDismissListener gets the anchor view so it can act on it when the menu closes.
		menuPopup.setOnDismissListener(new PopupDismissListener(this, anchorView));
	}

	final void sendVirtualGift(RequestParams params, String itemName, int userId, String messageText, long userSource, long userPrice, int messageType) {
		ActionTask task = new ActionTask(282000, params, new VirtualGiftCallback(this, itemName, userId, messageText, userSource, userPrice));
		task.execute(this);
	}

	final void sendComment(String fromNickname, int fromId, String messageType, long userSource, long userPrice, int messageText) {
		CommentRequest request = new CommentRequest(this, new CommentCallback(this, fromNickname, fromId, messageType, userSource, userPrice));
		request.sendComment(fromNickname, fromId, messageType, userSource, userPrice, messageText);
	}

	/**
	 * Queues an advert request carrying screen size, session and client identifiers;
	 * AdvertCallback gets the group and ad name to act on the reply.
	 */
	private void reportAdClick(String location, String adGroup, String adName) {
		AdvertRequest request = new AdvertRequest(this, new AdvertCallback(this, adGroup, adName));
		request.addParam("funType", "2");
		request.addParam("platform", "0");
		request.addParam("location", location);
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

	/**
	 * Adds the billboard for this screen to the given group, making the group visible first. If
	 * the ad is not yet loaded in its group an advert request is sent, otherwise the loaded ad is
	 * shown straight away.
	 */
	private void showBillBoard(ViewGroup group) {
		BillBoard billBoard = AdManager.getInstance().getBillBoard(this, "ProfileDynamicFragment");
        AdManager.getInstance().getGroup("ProfileDynamicFragment");
        billBoard.switchInterval = 2000;

		if (group.getVisibility() != View.VISIBLE) {
			group.setVisibility(View.VISIBLE);
		}
        group.addView(billBoard);

		if (!AdManager.getInstance().getGroup("ProfileDynamicFragment").isLoaded("ProfileDynamic")) {
            reportAdClick("282001_1", "ProfileDynamicFragment", "ProfileDynamic");
		} else {
			AdManager.getInstance().getGroup("ProfileDynamicFragment").show("ProfileDynamic");
		}
	}

	/**
	 * Initialize user interface components.
	 */
	private void initViews() {
		isAdvertShadeTransition();

		scrollView = (ObservableScrollView) findViewById(R.id.profilechat_scroll);
		backgroundImage = (ImageView) findViewById(R.id.background_img);
		titleBarLayout = (RelativeLayout) findViewById(R.id.toolbar);
		headerSpacer = findViewById(R.id.top_padding);
		messageButton = (TextView) findViewById(R.id.aler_close);
		ageCityText = (TextView) findViewById(R.id.nick_and_height);
		aliasText = (TextView) findViewById(R.id.binding_name);
		onlineStatusText = (TextView) findViewById(R.id.time_away);
		genderImage = (ImageView) findViewById(R.id.pref_category_arrow);
		avatarView = (CircularImage) findViewById(R.id.img_my_avatar);
        avatarView.setBorderWidth(5);
        // Asks the scroll view to bring the avatar into view as the starting focus.
        scrollView.requestChildFocus(avatarView,null);
		followText = (TextView) findViewById(R.id.top_follow_text);
		visitCountText = (TextView) findViewById(R.id.top_visit_text);
		fansCountText = (TextView) findViewById(R.id.top_fans_text);
		dynamicCountText = (TextView) findViewById(R.id.top_daoqi_text);
		blacklistText = (TextView) findViewById(R.id.top_jly_text);
		chatLayout = (AvoidRepeatClickLinearLayout) findViewById(R.id.rl_prfile_addfocus);
		giftLayout = (AvoidRepeatClickLinearLayout) findViewById(R.id.rl_profile_sendjob);
        followLayout = (AvoidRepeatClickLinearLayout) findViewById(R.id.rl_profile_chat);
		loadingLayout = (LinearLayout) findViewById(R.id.loading_flash);
		loadingImage = (ImageView) findViewById(R.id.imageview_loading);

        contentLayout = (LinearLayout) findViewById(R.id.ll_profiledynamic_content);
        emptyParentLayout = (RelativeLayout) findViewById(R.id.discover_dynamic_layout1);
        commentListView = (NoScrollListView) findViewById(R.id.scrollviewdd);
        commentLayout = (LinearLayout) findViewById(R.id.chat_footer);

		initAdapterAndViews();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == 1) {
			Toast.makeText(this, "礼物赠送成功", Toast.LENGTH_SHORT).show();
		}

		if (requestCode == 1000 && resultCode == 1014) {

			if (data != null) {
				int position = data.getIntExtra("dposition", -1);

				// A missing "dposition" defaults to -1, which skips the update.
				if (position >= 0) {
					Dynamic update = (Dynamic) data.getSerializableExtra("dynamic");

					// Likes are copied only when the returned dynamic has some.
					if (update != null) {
						if (dynamicList.get(position).likes == null) {
							dynamicList.get(position).likes = new ArrayList<>();
						}
						dynamicList.get(position).likes.clear();

						dynamicList.get(position).commentCount = update.commentCount;
						dynamicList.get(position).forwardCount = update.forwardCount;
						dynamicList.get(position).likeCount = update.likeCount;
						dynamicList.get(position).liked = update.liked;
						if (update.likes != null) {
							dynamicList.get(position).likes.addAll(update.likes);
						}

						if (dynamicList.get(position).comments == null) {
							dynamicList.get(position).comments = new ArrayList<>();
						}
						dynamicList.get(position).comments.clear();
						dynamicList.get(position).comments.addAll(update.comments);

						dynamicAdapter.notifyDataSetChanged();
					}
				}
			}

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.currentUser = UserSession.getUser();
		Intent intent = getIntent();
		this.userInfo = (ReplyUpdate) intent.getSerializableExtra("userinfo");
		this.sourceType = intent.getIntExtra("src", 0);
        userId = this.userInfo.uid;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profilechat);

		// 输入法
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// 初始化UI
		initViews();

		// 绑定事件
        bindClickListeners();

		// 绑定数据
		bindProfileData();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		pendingMessage = "";
		removeEmptyView();
		AdManager.getInstance().remove("ProfileDynamicFragment");
	}

	@Override
	protected void onPause() {
		super.onPause();

		StatisticsUtil.trackPage(userInfo.nickname + getString(R.string.hidden_msg), 282000, true);
	}

	@Override
	protected void onResume() {
		super.onResume();

		this.scrollView.scrollTo(0, scrollY);

		if (currentUser == null) {
			currentUser = UserSession.getUser();
		}

		// 检查用户状态
		loadUserState();

		if (userInfo != null) {
			updateOnlineTime(userInfo.lastLoginTime);
		}

		StatisticsUtil.trackPage(userInfo.nickname + getString(R.string.hidden_msg), 282000, false);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (moreView != null) {
			if (scrollState != SCROLL_STATE_IDLE && firstVisibleItem + visibleItemCount - 1 == totalItemCount - 1) {
				if (this.hasMoreData && !isLoading && checkNetwork()) {
					moreView.setState(10);
					pageIndex++;
					isLoading = true;

					loadDynamics();

				} else if (!hasMoreData && canShowNoMoreToast) {
					canShowNoMoreToast = false;
					ToastUtil.show("没有更多数据", false);
				}
			} else {
				canShowNoMoreToast = true;
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
	}

	/**
	 * Scroll callback.
	 * 
	 * @param scrollY
	 *            Scroll position
	 * @param firstScroll
	 *            Is first scroll
	 * @param dragging
	 *            Is dragging
	 */
	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

		float factor = Math.min(1.0f, scrollY / 180.0f);
		int color = ColorBlender.getColorWithAlpha(factor, getResources().getColor(R.color.appMainColor));
		titleBarLayout.setBackgroundColor(color);

        com.nineoldandroids.view.ViewHelper.setTranslationY(headerSpacer, scrollY / 2);

		this.scrollY = scrollY;
	}

	/**
	 * Scroll direction callback.
	 * 
	 * @param scrollState
	 *            New scroll state
	 */
	@Override
	public void onScrollDirectionChanged(ScrollState scrollState) {

	}

	/**
	 * Scroll idle callback.
	 */
	@Override
	public void onScrollIdle() {

	}

	/**
	 * times is a last-login value in seconds, multiplied by 1000 into milliseconds before
	 * formatting. -1 means no login time: the status then shows a prompt built for her or him from
	 * userInfo.sex "f" and becomes clickable through the shared listener.
	 */
	public void updateOnlineTime(long times) {
		if (TextUtils.isEmpty(UserSession.getToken())) {
			this.onlineStatusText.setText(getString(R.string.long_time_no_see));
		} else if (times != -1) {
			long lastLoginTime = 1000 * times;
			this.onlineStatusText.setText(TimeFormatter.formatLastLogin(lastLoginTime));
		} else {
			String text2 = getString(R.string.profile_click_to_send_flower);
			String loginText = "";
			if (userInfo.sex.equals("f")) {
				loginText = String.format(text2, getString(R.string.login_her));
			} else {
				loginText = String.format(text2, getString(R.string.login_him));
			}

			this.onlineStatusText.setText(loginText);
			this.onlineStatusText.setOnClickListener(clickListener);
		}
	}

	/**
	 * Returns the profile's userId.
	 */
	public long isLoginOrRegisterTransition() {
		return userId;
	}

	/**
	 * Finds the title and name views used by bindClickListeners and bindProfileData; initViews
	 * calls it before anything else.
	 */
	protected void isAdvertShadeTransition() {
		backImage = (ImageView) findViewById(R.id.back_image);
		titleText = (TextView) findViewById(R.id.title_text);
		nameText = (TextView) findViewById(R.id.nickname_text);
		signatureText = (TextView) findViewById(R.id.text_select_city);
	}

	@Override
	public void onRequestError(int requestCode, int errorCode, int requestType, String message) {
		if (requestCode != 1 && requestCode != 3 && requestCode == 2) {
			Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Ends a page load: clears isLoading so onScroll may request again and puts the footer back
	 * into the state set at setup.
	 */
	protected void resetLoadState() {
        isLoading = false;
        if (moreView != null) {
            moreView.setState(30);
        }
	}

	/**
	 * Opens a comment box for the dynamic at position: hides the main content, shows the input
	 * with send button and no emoji button, loads any saved draft and raises the keyboard. With
	 * uid 12 and dynamic id 345 the draft key is "12345".
	 */
	public void showCommentInput(int position) {
	    replyPosition = position;
        commentLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);

        isReplyingToUser = false;
        // 草稿键：当前用户ID + 动态ID
        commentContent = String.valueOf(currentUser.uid) + dynamicList.get(position).dynamicId;
        commentInputLayout.setVisibility(View.VISIBLE);
        sendImage.setVisibility(View.VISIBLE);
        emojiImage.setVisibility(View.GONE);
        commentEditText.setHint("评论");

        commentEditText.setText(CommentTextFormatter.getDraft(commentContent));

        commentEditText.requestFocus();
        inputMethodManager.showSoftInput(commentEditText, 0);
    }

	/**
	 * Same as showCommentInput but targets an existing comment: the draft key also appends the
	 * comment id, and the hint shows "@" plus that comment's nickname.
	 */
	public void replyToReply(int position, CommentBean bean) {
		replyPosition = position;
		replyTarget = bean;
		commentLayout.setVisibility(View.VISIBLE);
		contentLayout.setVisibility(View.GONE);

		isReplyingToUser = true;
		commentContent = String.valueOf(currentUser.uid) + dynamicList.get(position).dynamicId + bean.commentId;
		commentInputLayout.setVisibility(View.VISIBLE);
		sendImage.setVisibility(View.VISIBLE);
		emojiImage.setVisibility(View.GONE);
		commentEditText.setHint("@" + bean.nickname);

		commentEditText.setText(CommentTextFormatter.getDraft(commentContent));

		commentEditText.requestFocus();
		inputMethodManager.showSoftInput(commentEditText, 0);
	}

	/**
	 * Hides the keyboard for the comment box only when the input method reports being active.
	 */
	public void hideKeyboard() {
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(commentEditText.getWindowToken(), 0);
		}
	}

	/**
	 * This and the show and hide methods do nothing until setEmptyView has stored an empty view.
	 */
	public void removeEmptyView() {
		if (emptyView != null)
			emptyParentLayout.removeView(emptyView);
	}

	public void showEmptyView() {
		if (emptyView != null){
            emptyView.setVisibility(View.VISIBLE);
            emptyContainerLayout.setVisibility(View.VISIBLE);
        }
	}

	/**
	 * Also makes the list visible again, since the empty state replaces it.
	 */
	public void hideEmptyView() {
		if (emptyView != null) {
			commentListView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
            emptyContainerLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Stretches the view to fill emptyParentLayout, then leaves it hidden and not clickable, with
	 * its container also hidden, until showEmptyView.
	 */
	public void setEmptyView(View emptyView) {
		this.emptyView = emptyView;

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.emptyParentLayout.addView(this.emptyView, params);

		this.emptyView.setVisibility(View.GONE);
		this.emptyView.setClickable(false);

        emptyContainerLayout.setVisibility(View.GONE);
	}

}
