/*
 * Group settings page for the HotGroupInfo passed as the "bean" extra. getTitleString reads that
 * extra and sets groupBean, which isAdvertShadeTransition then uses: type "2" shows the topic row
 * and type "3" hides the member row. Each row tap is tracked and then opens the group intro, the
 * topic dialog, the member list or the owner page. A topic picked in the dialog comes back through
 * onTopicOption and is sent to the server. onResume reloads the two avatar images from the session
 * each time.
 */
package com.cyvaza.re.ui.chat.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvaza.j_libs.manager.ActivityRouter;
import com.cyvaza.j_libs.manager.AppConfig;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.HotGroupInfo;
import com.cyvaza.re.data.beans.TopicOption;
import com.cyvaza.re.remote.net.FatePhotoHolder;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.ui.chat.topic.TopicOptionStore;
import com.cyvaza.re.ui.dialog.TopicOptionDialog;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.UserSession;

import java.util.List;

/**
 * 群聊设置
 */
public class ConversationGroupSettingActivity extends CommTitleActivity
		implements View.OnClickListener {
	private HotGroupInfo groupBean;
	private View rootView;
	private RelativeLayout topicLayout;
	private String topicAlertTitle;
	private ImageView avatarView;
	private ImageView ownerAvatarView;
	public static int MODE_NORMAL = 0;
	public static int MODE_TOPIC = 1;
	List<TopicOption> topicOptions;
	String extraText;

	@Override
	protected String getTitleString() {
		Intent intent = getIntent();
		groupBean = (HotGroupInfo) intent.getSerializableExtra("bean");
		// Only type "2" groups get a topic alert title and the shared option list from
		// TopicOptionStore. For other types, topicOptions stays null.
		if ("2".equals(groupBean.type)) {
			topicAlertTitle = intent.getStringExtra("topicAlertTitle");
			topicOptions = TopicOptionStore.options;
		}
		return groupBean.name;
	}

	@Override
	protected void setupTitleButtons(TextView leftButton, ImageView rightButton) {
		leftButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
	}

	@Override
	protected View isLoginOrRegisterTransition() {
		rootView = View
				.inflate(ConversationGroupSettingActivity.this,
						R.layout.activity_chat_group_setting, null);
		return rootView;
	}

	@Override
	protected void isAdvertShadeTransition() {
		RelativeLayout intro = (RelativeLayout) rootView
				.findViewById(R.id.layout_group_intro);
		topicLayout = (RelativeLayout) rootView.findViewById(R.id.layout_topic);
		RelativeLayout member = (RelativeLayout) rootView
				.findViewById(R.id.layout_member);
		RelativeLayout owner = (RelativeLayout) rootView
				.findViewById(R.id.layout_owner);
		avatarView = (ImageView) member.findViewById(2131493056);
		ownerAvatarView = (ImageView) owner.findViewById(2131493059);
		intro.setOnClickListener(this);
		topicLayout.setOnClickListener(this);
		member.setOnClickListener(this);
		owner.setOnClickListener(this);
		if ("2".equals(groupBean.type)) {
			topicLayout.setVisibility(View.VISIBLE);
		}
		if ("3".equals(groupBean.type)) {
			member.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_group_intro:
			StatisticsUtil.trackClick(270000,
					R.string.cilck_group_intro);
			Intent intent = new Intent();
			// The intro page receives the same group bean, while the member and owner pages get no
			// intent.
			intent.putExtra("bean", groupBean);
			ActivityRouter.getInstance().startPage(context2, Integer.valueOf(266000), intent);
			break;
		case R.id.layout_topic:
			StatisticsUtil.trackClick(270000,
					R.string.cilck_group_topic);
			// The title and options passed to the dialog are filled only for type "2" groups, the
			// only type whose topic row is made visible here.
			new TopicOptionDialog(this, true, topicAlertTitle, topicOptions,
					new TopicOptionCallback(this)).show();
			break;
		case R.id.layout_member:
			StatisticsUtil.trackClick(270000,
					R.string.cilck_group_member);
			ActivityRouter.getInstance().startPage(context2, Integer.valueOf(271000), null);
			break;
		case R.id.layout_owner:
			StatisticsUtil.trackClick(270000,
					R.string.cilck_group_user);
			ActivityRouter.getInstance().startPage(context2, Integer.valueOf(269000), null);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		StatisticsUtil.trackPage(2131428043, 270000, true);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsUtil.trackPage(2131428043, 270000, false);
		final String avatarUrl = UserSession.getAvatarUrl();
		String avatarUrl2 = UserSession.getAlternateAvatarUrl();
		// If both URLs are empty strings, the built-in image is shown. Otherwise the primary URL
		// is used when non-empty, and the alternate when it is not. Example: "" and "u2" fail the
		// first test, and the empty primary sends Glide to "u2".
		if ("".equals(avatarUrl) && "".equals(avatarUrl2)) {
			avatarView.setImageResource(2130837732);
		} else if (!TextUtils.isEmpty(avatarUrl)) {
			Glide.with(context2)
					.load(avatarUrl).into(avatarView);
		} else {
			Glide.with(context2)
					.load(avatarUrl2).into(avatarView);
		}

		// The current user's bubble is fetched twice, once for its id and once for its image URL.
		String avatarUrl3 = UserSession
				.getBubble(UserSession.getUser().uid).id;
		String avatarUrl4 = UserSession
				.getBubble(UserSession.getUser().uid).imageUrl;
		// An empty or null bubble id shows the default image. A set id loads imageUrl, unless
		// imageUrl is null, empty or the literal text "null", which also fall back to the default.
		if (null == avatarUrl3 || "".equals(avatarUrl3)) {
			ownerAvatarView.setImageResource(2130837758);
		} else if (null != avatarUrl4 && !"".equals(avatarUrl4)
				&& !"null".equals(avatarUrl4)) {
			Glide.with(context2)
					.load(avatarUrl4).into(ownerAvatarView);
		} else {
			ownerAvatarView.setImageResource(2130837758);
		}
	}

	/** The option picked in the topic dialog (TopicOptionCallback) is sent. */
	void onTopicOption(String optionId) {
		submitTopicOption(optionId);
	}

	private void submitTopicOption(String optionId) {
		// Posts selecttopic for this room with the chosen option id and the user id, and
		// SubmitTopicCallback handles the reply.
		FatePhotoHolder request = new FatePhotoHolder(this,
				new SubmitTopicCallback(this));
		request.addParam("action", "chatroomlist");
		request.addParam("fun", "selecttopic");
		request.addParam("roomid", groupBean.id);
		request.addParam("optionid", optionId);
		request.addParam("uid", String.valueOf(UserSession.getUser().uid));
		AppConfig.getInstance().addRequest(request);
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
