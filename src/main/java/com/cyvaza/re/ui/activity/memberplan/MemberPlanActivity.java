/*
 * Builds the member-plan home page on CommTitleActivity. createContentView inflates the layout,
 * and initContent binds its views and fills the avatar, nickname and join date from the session
 * user. onCreate first reads the user and an optional SigninIndex from the intent, then wires a
 * shared click listener, adds a banner and starts two requests: a six-item sign-in record page and
 * the call-board list. Listener objects that hold this activity call back into the package-visible
 * members: openCallBoard, loadSigninStatus, showSigninIndex and the streak and board fields.
 * Results from other screens update the sign-in icon and streak, or reload the board.
 */
package com.cyvaza.re.ui.activity.memberplan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvaza.j_libs.core.ActivityRouter;
import com.cyvaza.j_libs.listener.ClickListener;
import com.cyvaza.j_libs.views.MarqueeTextView;
import com.cyvaza.re.data.beans.BoardEntry;
import com.cyvaza.re.data.beans.user.UserInfo;
import com.cyvaza.re.data.config.ScreenSize;
import com.cyvaza.re.network.request.CallBoardRequest;
import com.cyvaza.re.network.request.ListRequest;
import com.cyvaza.re.network.request.SignInRequest;
import com.cyvaza.re.network.response.SigninIndex;
import com.cyvaza.re.util.ProfileNavigator;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.TimeFormatter;
import com.cyvaza.re.util.UserSession;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.ui.views.CircularImage;

import java.util.ArrayList;

public class MemberPlanActivity extends CommTitleActivity {
	/**
	 * Drawable id picked from the user's sex in onCreate. Glide uses it both as the placeholder
	 * and as the error image.
	 */
	private int avatarPlaceholder;
	private CircularImage avatarImage;
	private LinearLayout contentLayout;
	private View emptyView;
	private RelativeLayout helpLayout;
	private TextView infoText;
	private TextView joinDateText;
	private RelativeLayout rewardLayout;
	TextView streakText;
	private TextView todayCountText;
	private TextView pendingText;
	private ImageView pendingBadge;
	private View contentView;
	private ScrollView scrollView;
	private RelativeLayout checkinLayout;
	private LinearLayout bannerLayout;
	/**
	 * openCallBoard does nothing while this is null or empty.
	 */
	ArrayList<BoardEntry> callBoardItems = null;
	ImageView checkinIcon;
	MarqueeTextView marqueeText;
	UserInfo userProfile;
	/**
	 * Taken from the "SigninIndexResponse" intent extra and may be null. onActivityResult checks
	 * it before deriving the new streak.
	 */
	SigninIndex signinIndex;

	/**
	 * Passes the list through CallBoardActivity's static field before routing, because the route
	 * call carries no extras (the third argument is null).
	 */
	final void openCallBoard() {
		if (callBoardItems != null) {
			if (callBoardItems.size() > 0) {
				CallBoardActivity.boardItems = callBoardItems;
				ActivityRouter.getInstance().open(this, Integer.valueOf(204000), null);
			}
		}
	}

	private void loadCallBoard() {
		// The response goes to CallBoardLoadListener, which keeps a reference to this activity.
		new CallBoardRequest(this, new CallBoardLoadListener(this)).send();
	}

	private void initBanner() {
		View PhotoShow = View.inflate(this, 2130903224, null);
		View photo = PhotoShow.findViewById(2131493483);
		LinearLayout.LayoutParams photoprams = (LinearLayout.LayoutParams) photo.getLayoutParams();
		// The photo is made half as tall as the screen is wide, for example 540 on a screen 1080
		// wide.
		photoprams.height = (ScreenSize.screenWidth / 2);
		photo.setLayoutParams(photoprams);
		// The inflated header is handed to ProfileNavigator with a target view id and this page's
		// name as a tag.
		ProfileNavigator.addHeaderView(this, 2131493165, PhotoShow, "MemberPlanActivity");
	}

	private void bindClickListeners() {
		// All four areas share one listener instance, the same one showSigninIndex attaches to the
		// check-in icon.
		contentLayout.setOnClickListener(this.clickListener);
		checkinLayout.setOnClickListener(this.clickListener);
		rewardLayout.setOnClickListener(this.clickListener);
		helpLayout.setOnClickListener(this.clickListener);
	}

	/**
	 * Created when the activity is constructed, so it is non-null by the time onCreate and
	 * showSigninIndex attach it.
	 */
	private ClickListener clickListener = new SigninClickListener(this);

	final void loadSigninStatus() {
		// Package-visible so a listener can trigger it. The result is delivered to
		// SigninStatusListener.
		new SignInRequest(this, new SigninStatusListener(this)).send();
	}

	private void loadSigninRecord() {
		// Requests page 1 with a page size of 6.
		new ListRequest(this, new ListLoadListener(this)).loadPage(1, 6);
	}

	@Override
	protected String getTitleString() {
		return getString(2131428870);
	}

	@Override
	protected void setupTitleButtons(TextView titleBtnRight, ImageView titleBtnLeft) {
		titleBtnLeft.setVisibility(View.GONE);
		// INVISIBLE keeps the right button's space in the title bar, whereas GONE on the left
		// button removes it.
		titleBtnRight.setVisibility(View.INVISIBLE);
	}

	protected void showSigninIndex(SigninIndex signin) {
		this.streakText.setText("您已连续" + signin.continuousDays + "天签到");
		this.todayCountText.setText("(今日" + signin.todayCount + "人签到）");
		this.pendingText.setText("(" + signin.unfinishedCount + "个未完成）");
		// unfinishedCount is a string parsed with Integer.parseInt, so it must be a decimal
		// integer. For example, "3" shows the badge and "0" hides it.
		if (Integer.parseInt(signin.unfinishedCount) > 0) {
			this.pendingBadge.setVisibility(View.VISIBLE);
		} else {
			this.pendingBadge.setVisibility(View.INVISIBLE);
		}
		// Only the exact string "1" selects the signed-in icon, and any other value selects the
		// other one. signedToday must be non-null because equals is called on it.
		if (signin.signedToday.equals("1")) {
			this.checkinIcon.setImageResource(2130838281);
		} else {
			this.checkinIcon.setImageResource(2130838280);
		}
		this.checkinIcon.setOnClickListener(this.clickListener);
	}

	@Override
	protected View isLoginOrRegisterTransition() {
		// Kept in contentView because setEmptyView later casts this root to FrameLayout and adds
		// the empty view to it.
		contentView = View.inflate(this, 2130903124, null);
		return contentView;
	}

	@Override
	protected void isAdvertShadeTransition() {
		scrollView = (ScrollView) contentView.findViewById(2131493480);
		contentLayout = (LinearLayout) contentView.findViewById(2131493481);
		checkinLayout = (RelativeLayout) contentView.findViewById(2131493490);
		rewardLayout = (RelativeLayout) contentView.findViewById(2131493493);
		helpLayout = (RelativeLayout) contentView.findViewById(2131493497);
		checkinIcon = (ImageView) contentView.findViewById(2131493488);
		bannerLayout = (LinearLayout) contentView.findViewById(2131493483);
		// The banner area gets the same half-screen-width height as the header photo in
		// initBanner.
		LinearLayout.LayoutParams prams = (LinearLayout.LayoutParams) this.bannerLayout.getLayoutParams();
		prams.height = (ScreenSize.screenWidth / 2);
		this.bannerLayout.setLayoutParams(prams);
		infoText = (TextView) contentView.findViewById(2131492867);
		joinDateText = (TextView) contentView.findViewById(2131493486);
		streakText = (TextView) contentView.findViewById(2131493489);
		todayCountText = (TextView) contentView.findViewById(2131493492);
		pendingText = (TextView) contentView.findViewById(2131493495);
		pendingBadge = (ImageView) contentView.findViewById(2131493496);
		avatarImage = (CircularImage) contentView.findViewById(2131493485);
		avatarImage.setBorderWidth(5);
		// Loads the avatar only when the URL is non-empty and is not the literal text "null".
		// Otherwise the view keeps whatever the layout gives it.
		if (!TextUtils.isEmpty(this.userProfile.avatarUrl)
				&& (!this.userProfile.avatarUrl.equals("null"))) {
			Glide.with(this.context2)
					.load(this.userProfile.avatarUrl).placeholder(this.avatarPlaceholder)
					.error(this.avatarPlaceholder).into(this.avatarImage);
		}
		this.infoText.setText(this.userProfile.nickname);
		this.joinDateText.setText(TimeFormatter.formatDate(
				this.userProfile.registerTime, "yyyy.MM.dd") + "来到示例网");
		this.marqueeText = (MarqueeTextView) contentView.findViewById(2131493482);
	}

	/**
	 * Only makes the empty view visible, and only after setEmptyView has stored one.
	 */
	public void initTitleBar() {
		if (this.emptyView != null) {
			this.emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data is dereferenced only when resultCode is 200, so it must be non-null in that case.
		// The streak shown is one more than the stored value, for example "4" becomes 5.
		if ((resultCode == 200) && (data.getBooleanExtra("is_signin", false))) {
			this.checkinIcon.setImageResource(2130838281);
			if ((this.signinIndex != null) && (this.signinIndex.continuousDays != null)) {
				this.streakText.setText("您已连续"
						+ (1 + Integer.parseInt(this.signinIndex.continuousDays)) + "天签到");
			}
		}
		// Request 1000 returning 1015 refreshes the call board.
		if ((requestCode == 1000) && (resultCode == 1015)) {
			loadCallBoard();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both values are read before super.onCreate so they are ready for initContent, which
		// reads userProfile.
		this.userProfile = UserSession.getUser();
		this.signinIndex = (SigninIndex) getIntent().getSerializableExtra(
				"SigninIndexResponse");
		super.onCreate(savedInstanceState);
		// "m" selects one placeholder, and any other value, null included, selects the other.
		this.avatarPlaceholder = ("m".equals(this.userProfile.sex)) ? 2130837780
				: 2130837779;
		// Runs after super.onCreate because it uses the layouts bound in isAdvertShadeTransition.
		bindClickListeners();
		initBanner();
		loadSigninRecord();
		loadCallBoard();
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticsUtil.trackPage(2131427708, 200000, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsUtil.trackPage(2131427708, 200000, false);
	}

	/**
	 * Needs contentView (a FrameLayout) and scrollView to be bound. The scroll view is hidden and
	 * the empty view is added full-size but kept GONE until initTitleBar shows it.
	 */
	public void setEmptyView(View view) {
		this.emptyView = view;
		FrameLayout parent = (FrameLayout) this.contentView;
		this.scrollView.setVisibility(View.GONE);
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
