/*
 * Fills one match card from a MatchUser and handles its greet, chat and gift actions. The owning
 * fragment supplies the user through setUserInfo, and the user is also stored and restored through
 * the saved instance state. showUserInfo loads the avatar with Glide and writes the text fields,
 * and it needs network access to do so. Timed and follow-up work goes through a Handler using the
 * message codes declared below. A broadcast receiver for gift-send events is registered in
 * initViews and unregistered in onDestroy, so the two calls must stay paired.
 */
package com.cyvaza.re.ui.fragment.match;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvaza.j_libs.core.ActivityRouter;
import com.cyvaza.j_libs.log.Logger;
import com.cyvaza.j_libs.util.NetworkUtil;
import com.cyvaza.re.R;
import com.cyvaza.re.common.DictLookup;
import com.cyvaza.re.data.beans.MatchUser;
import com.cyvaza.re.data.beans.user.UserInfo;
import com.cyvaza.re.data.config.ScreenSize;
import com.cyvaza.re.db.dao.FavoriteStore;
import com.cyvaza.re.db.impl.FavoriteStoreFactory;
import com.cyvaza.re.ui.fragment.BaseFragment;
import com.cyvaza.re.ui.views.AvoidRepeatClickImageView;
import com.cyvaza.re.util.DialogUtil;
import com.cyvaza.re.util.GiftSender;
import com.cyvaza.re.util.ProfileNavigator;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.ToastUtil;
import com.cyvaza.re.util.UserSession;

@SuppressLint("ValidFragment")
public class MatchItemFragment extends BaseFragment implements View.OnClickListener {
	public MatchItemFragment() {
	}

	UserInfo currentUser;
	MatchUser userInfo;
	FavoriteStore favoriteChecker;
	private AvoidRepeatClickImageView chatButton;
	private TextView nicknameText;
	private TextView infoText;
	private ImageView genderIcon;
	private TextView detailText;
	private TextView greetText;
	RelativeLayout giftLayout;
	AvoidRepeatClickImageView avatarView;
	private RelativeLayout cardLayout;
	private TextView noteText;
	private int backgroundResId = 0;
	private TextView salaryText;
	private TextView educationText;
	LinearLayout infoLayout;
	double touchX = 0;
	double touchY = 0;
	double downX = 0;
	double downY = 0;
	AnimationDrawable loadingAnimation;
	/**
	 * Codes posted to handler: onClick sends 5, scheduleLoad sends 8 or 9, and onActivityCreated
	 * sends a bare 0 when there is no saved state.
	 */
	private final int msgGreet = 5;
	private final int msgReserved1 = 6;
	private final int msgReserved2 = 7;
	private final int msgRetryDelayed = 8;
	private final int msgLoadUser = 9;
	Handler handler = new MessageHandler(this);
	private BroadcastReceiver giftReceiver = new GiftReceiver(this);

	private void bindClicks() {
		greetText.setOnClickListener(this);
		giftLayout.setOnClickListener(this);
		chatButton.setOnClickListener(this);

		avatarView.setClickable(true);
		avatarView.setOnTouchListener(new TouchListener(this));

	}

	/**
	 * Without a network it only dismisses any dialog and shows a toast, leaving the card as it
	 * was; with a network and a null user it does nothing.
	 */
	final void showUserInfo() {
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {
			DialogUtil.dismiss();
			ToastUtil.show(2131428830, false);
		} else if (userInfo != null) {
			String avatar = userInfo.avatarUrl;
			// 非 WiFi 网络下去掉 "_iphone" 后缀
			if (!NetworkUtil.isWifi(getActivity()))
				avatar = avatar.replace("_iphone", "");
			long rtime = System.currentTimeMillis();
			Glide.with(getActivity()).load(avatar).listener(new GlideLoadListener(this)).centerCrop().into(avatarView);
			nicknameText.setText(userInfo.nickname);
			// age, salary and education are parsed with Integer.parseInt, so a non-numeric value
			// throws NumberFormatException here or below.
			infoText.setText(new StringBuilder(String.valueOf(ProfileNavigator.formatAge(Integer.parseInt(userInfo.age), userInfo.region)))//
					.append(getResources().getString(2131428504)).toString());//
			// Only codes 0 and 1 set an icon; any other code leaves the previous image in place.
			switch (userInfo.genderCode) {
			case 0:
				genderIcon.setImageResource(2130837976);
				break;
			case 1:
				genderIcon.setImageResource(2130837977);
				break;
			}
			detailText.setText(userInfo.info);

			if (TextUtils.isEmpty(userInfo.note))
				noteText.setVisibility(View.GONE);
			else {
				noteText.setText(userInfo.note);
				noteText.setVisibility(View.VISIBLE);
			}
			// Men show the salary looked up from its code, and women show their height. Any other
			// gender value leaves the previous salary text.
			if (userInfo.gender.equals("m")) {
				salaryText.setText("收入:" + DictLookup.getSalary(Integer.parseInt(userInfo.salary)));
			} else if (userInfo.gender.equals("f")) {
				salaryText.setText("身高:" + userInfo.height + "cm");
			}
			educationText.setText(DictLookup.getEducation(Integer.parseInt(userInfo.education)));
		}
	}

	@Override
	protected View createContentView() {
		return View.inflate(getActivity(), 2130903330, null);
	}

	public void setUserInfo(MatchUser userInfo) {
		this.userInfo = userInfo;
	}

	@Override
	protected void initViews() {
		avatarView = (AvoidRepeatClickImageView) findView(R.id.icon_user);
		this.chatButton = (AvoidRepeatClickImageView) findView(R.id.img_chat);
		this.cardLayout = (RelativeLayout) findView(R.id.rl_big_pic_card);
		this.nicknameText = (TextView) findView(R.id.tv_name);
		this.infoText = (TextView) findView(R.id.tv_info);
		this.genderIcon = (ImageView) findView(R.id.iv_gender);
		this.detailText = (TextView) findView(R.id.tv_details);
		this.greetText = (TextView) findView(R.id.img_greet);
		this.noteText = (TextView) findView(R.id.tv_note);
		salaryText = (TextView) findView(R.id.tv_salary);
		this.educationText = (TextView) findView(R.id.tv_education);
		this.giftLayout = (RelativeLayout) findView(R.id.img_favor);
		this.infoLayout = (LinearLayout) findView(R.id.block_info);

		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) giftLayout.getLayoutParams();
		// Integer division comes first, so a 1000-pixel screen gives 333 * 2 = 666 rather than
		// 667.
		param.width = ScreenSize.width / 3 * 2;
		giftLayout.setLayoutParams(param);

		this.avatarView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));

		this.bindClicks();
		ImageView loadingPic = (ImageView) findView(R.id.img_loading);
		loadingAnimation = (AnimationDrawable) loadingPic.getDrawable();
		// The drawable is started in a posted Runnable, so it runs once the view is attached and
		// not during layout inflation.
		loadingPic.post(new AnimationStarter(this));

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.cyvaza.match.gift.send.brocast");
		this.getActivity().registerReceiver(giftReceiver, filter);
	}

	/**
	 * If the session is not loaded yet, message 8 is posted after 500 ms; otherwise message 9 is
	 * sent at once.
	 */
	public void scheduleLoad() {
		if (!UserSession.isLoaded())
			handler.sendEmptyMessageDelayed(msgRetryDelayed, 500);
		else
			handler.sendEmptyMessage(msgLoadUser);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A restored fragment has its user back at once and fills the card immediately; a fresh
		// one instead posts message 0 after 300 ms.
		if (savedInstanceState != null) {
			userInfo = (MatchUser) savedInstanceState.getSerializable("userInfo");
			showUserInfo();
		} else
			handler.sendEmptyMessageDelayed(0, 300);

		// The chat button appears only for a user whose chatFlag is nonzero; with no user at all
		// it is hidden.
		if (this.userInfo != null && this.userInfo.chatFlag != 0)
			chatButton.setVisibility(View.VISIBLE);
		else
			chatButton.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_greet:
			StatisticsUtil.record(100001, 2131427514);
			handler.sendEmptyMessage(msgGreet);
			break;
		case R.id.img_chat:
			StatisticsUtil.record(100001, 2131427515);
			// With an empty session token, navigation goes to route 101000 and no chat is opened.
			// Otherwise the chat route gets the target's uid and nickname as extras.
			if (TextUtils.isEmpty(UserSession.getToken())) {
				ActivityRouter.getInstance().navigate(getActivity(), 101000, null);
			} else {
				Intent chatIntent = new Intent();
				chatIntent.putExtra("friendUid", userInfo.uid);
				chatIntent.putExtra("nickname", userInfo.nickname);
				ActivityRouter.getInstance().navigate(getActivity(), 251000, chatIntent);
			}
			break;
		case R.id.img_favor:
			StatisticsUtil.record(100001, 2131427509);
			Logger.log("stat======", getString(2131427509));
			// Passes the card user's uid and giftId, and GiftCallback receives the outcome of
			// send.
			GiftSender sender = new GiftSender(getActivity(), userInfo.uid, 1, 100001, userInfo.giftId, new GiftCallback(this));
			sender.send();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		currentUser = UserSession.getInstance();
		// Uses the same gender rule as the parent match fragment: "f" gets one drawable, while
		// anything else, or a null session, gets the other.
		if (currentUser != null && currentUser.gender.equals("f"))
			backgroundResId = 2130838116;
		else
			backgroundResId = 2130838115;
		favoriteChecker = FavoriteStoreFactory.getInstance();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the avatar drops the image reference before the receiver registered in
		// initViews is released.
		avatarView.setImageBitmap(null);
		this.getActivity().unregisterReceiver(giftReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The gift area is enabled only when the favorites store reports this uid, so userInfo
		// must already be set when the fragment resumes.
		giftLayout.setEnabled(favoriteChecker.isFavorite(userInfo.uid));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// MatchUser is stored as a Serializable, and onActivityCreated reads it back under the
		// same "userInfo" key.
		outState.putSerializable("userInfo", userInfo);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
