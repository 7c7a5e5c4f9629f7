/*
 * Settings page for a conversation with one other user: chat background and avatar, another page,
 * following, blacklisting, route 129000 with the target uid, and clearing history. The target uid
 * and the current follow and blacklist states come in as extras. The follow and blacklist rows
 * show text from those flags, and toggleFollow and toggleBlack pick the opposite action from them.
 * Background and avatar pages open for a result and are reloaded on result 1. The back key hands
 * both flags back with result 1.
 */
package com.cyvaza.re.ui.activity.expression;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.cyvaza.j_libs.manager.ActivityRouter;
import com.cyvaza.re.R;
import com.cyvaza.re.net.request.BlockApi;
import com.cyvaza.re.net.request.FollowRequest2;
import com.cyvaza.re.net.request.ProfileRequest;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.util.DialogHelper;
import com.cyvaza.re.util.DialogUtil;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.UserSession;

public class ConversationSettingActivity extends CommTitleActivity implements View.OnClickListener {
	long targetUid;
	boolean isFollow;
	boolean isBlack;
	
	private ImageView backgroundView;
	private ImageView avatarView;
	TextView followText;
	TextView blackText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		final Intent intent = getIntent();
		// Extras are read before super.onCreate so the fields are ready if the base class builds
		// the content there. A missing to_uid gives 0, and missing flags give false.
		targetUid = intent.getLongExtra("to_uid", 0);
		isFollow = intent.getBooleanExtra("isFollow", false);
		isBlack = intent.getBooleanExtra("isBlack", false);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected String getTitleString() {
		return "会话设置";
	}

	@Override
	protected void setupTitleButtons(TextView leftTextView, ImageView rightImageView) {
		rightImageView.setVisibility(View.GONE);
		leftTextView.setVisibility(View.GONE);
	}

	@Override
	protected View isLoginOrRegisterTransition() {
		return LayoutInflater.from(this).inflate(R.layout.ui_conversation_setting, null);
	}

	@Override
	protected void isAdvertShadeTransition() {
		final View setBackgroundView = findViewById(R.id.set_background_layout);
		final View setAvatarView = findViewById(R.id.set_avatar_layout);
		final View viewMoneyView = findViewById(R.id.view_money_layout);
		final View followView = findViewById(R.id.set_follow_layout);
		final View chatView = findViewById(R.id.set_chat_layout);
		final View blackView = findViewById(R.id.set_black_layout);
		avatarView = (ImageView) findViewById(R.id.user_avatar);
		backgroundView = (ImageView) findViewById(R.id.user_background);
		blackText = (TextView) findViewById(R.id.black_text);
		followText = (TextView) findViewById(R.id.follow_text);
		
		
		followView.setOnClickListener(this);
		blackView.setOnClickListener(this);
		setBackgroundView.setOnClickListener(this);
		setAvatarView.setOnClickListener(this);
		chatView.setOnClickListener(this);
		viewMoneyView.setOnClickListener(this);
		
		// Row texts follow the flags passed in, before the status query below has answered.
		blackText.setText(isBlack ? R.string.already_add_blacklist : R.string.add_blacklist);
		followText.setText(isFollow ? R.string.official_report_user_followed : R.string.official_report_user_follow);
		
		loadAvatar();
		loadBackground();
		// The query is sent without the target uid, after a wait toast; BlackStatusCallback
		// handles the answer.
		loadBlackStatus();
	}

	private void loadBlackStatus() {
		showToastRes(R.string.please_wait_dailog);
		final FollowRequest2 request = new FollowRequest2(this, new BlackStatusCallback(this));
		request.query();
	}

	final void clearChatHistory() {
		final ProfileRequest request = new ProfileRequest(this);
		// History is cleared by target uid, and PhotoClickListener2 gets the result.
		request.clearHistory(new PhotoClickListener2(this), targetUid);
	}

	@Override
	public void onBackPressed() {
		final Intent intent = new Intent();
		intent.putExtra("isBlack", isBlack);
		intent.putExtra("isFollow", isFollow);
		// Result code 1 with both flags lets the caller update its state; finish is called
		// directly, without super.onBackPressed.
		setResult(1, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_background_layout:
			StatisticsUtil.trackClick(261000, R.string.Background_pic);
			// Request codes 100 and 200 are matched in onActivityResult; any result other than 1
			// leaves the image as it is.
			ActivityRouter.getInstance().openForResult(this, 100, 271000, null);
			break;
		case R.id.set_avatar_layout:
			StatisticsUtil.trackClick(261000, R.string.Big_pic_display_page);
			ActivityRouter.getInstance().openForResult(this, 200, 269000, null);
			break;
		case R.id.view_money_layout:
			StatisticsUtil.trackClick(261000, R.string.Good_Fortune_Page);
			ActivityRouter.getInstance().open(this, 283000, null);
			break;
		case R.id.set_black_layout:
			reportUser();
			break;
		case R.id.set_chat_layout:
			openChat();
			break;
		case R.id.set_follow_layout:
			toggleFollow();
			break;
		}
	}

	private void reportUser() {
		StatisticsUtil.trackClick(261000, R.string.Report);
		// The dialog is given the current blacklist state, and ReportCallback receives its answer.
		DialogHelper.showBlackDialog(isBlack, this, new ReportCallback(this));
	}
	
	private void toggleFollow() {
		StatisticsUtil.trackClick(261000, R.string.Add_blacklist);
		DialogUtil.showLoading(this);
		final BlockApi request = new BlockApi(this, new PhotoHolder(this));
		// The action is the opposite of the current flag: a followed user is unfollowed, anyone
		// else is followed.
		if(isFollow) {
			request.unfollow(targetUid);
		} else {
			request.follow(targetUid);
		}
	}
	
	private void openChat() {
		StatisticsUtil.trackClick(261000, R.string.History_user);
		// The target uid goes out as the uid extra, opened through the base class's context2.
		final Intent intent = new Intent();
		intent.putExtra("uid", targetUid);
		ActivityRouter.getInstance().open(context2, 129000, intent);
	}
	
	/**
	 * Same pattern as toggleFollow, for the blacklist: a blacklisted target is removed, otherwise
	 * added, and BlockCallback gets the result.
	 */
	final void toggleBlack() {
		DialogUtil.showLoading(this);
		final FollowRequest2 request = new FollowRequest2(this, new BlockCallback(this));
		if (isBlack) {
			request.removeFromBlacklist(targetUid);
		} else {
			request.addToBlacklist(targetUid);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 100:
			if (resultCode == 1) {
				loadBackground();
			}
			break;
		case 200:
			if (resultCode == 1) {
				loadAvatar();
			}
			break;
		}
	}

	private void loadBackground() {
		final String filePath = UserSession.getChatBackgroundPath();
		// With no saved path, the view keeps its current background.
		if(!TextUtils.isEmpty(filePath)) {
			final Bitmap bitmap = BitmapFactory.decodeFile(filePath);
			backgroundView.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}
	}

	private void loadAvatar() {
		// The avatar shown is the signed-in user's own photo from the session, not the target's;
		// an empty url leaves the view unchanged.
		final String url = UserSession.getPhoto(UserSession.getCurrentUser().uid).url;
		if(!TextUtils.isEmpty(url)) {
			final RequestManager builder = Glide.with(this);
			// default_photo is shown while loading and after a failed load.
			builder.load(url).placeholder(R.drawable.default_photo).error(R.drawable.default_photo).into(avatarView);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The page events here and the click events above share the number 261000.
		StatisticsUtil.trackPage(getString(R.string.Conversation_Settings), 261000, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsUtil.trackPage(getString(R.string.Conversation_Settings), 261000, false);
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
