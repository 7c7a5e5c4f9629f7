/*
 * Renders one outgoing chat message row and handles taps on it. After inflation, initViews looks
 * up every child; the adapter then passes the message, itself and an audio listener through the
 * setters and calls bindData. bindData shows the time tip, avatar and bubble style and, by
 * message.type, one content area with the others hidden. setState toggles the send progress and
 * failure icon, and onClick routes bubble taps by type to voice playback or an ActivityRouter
 * screen, and avatar taps to the profile. setMessage must come before bindData and any click,
 * since both read the message field.
 */
package com.cyvaza.re.ui.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvaza.j_libs.core.ActivityRouter;
import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.log.Logger;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.ChatMessage;
import com.cyvaza.re.data.beans.ChatUser;
import com.cyvaza.re.ui.adapter.ChatAdapter;
import com.cyvaza.re.util.AudioPlayer;
import com.cyvaza.re.util.DensityUtil;
import com.cyvaza.re.util.EmojiManager;
import com.cyvaza.re.util.ProfileNavigator;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.UserSession;

import pl.droidsonroids.gif.GifImageView;

public class ChatMsgSendItemView extends LinearLayout implements View.OnClickListener {

	public Context context;
	ChatMessage message;
	private ChatAdapter chatAdapter;
	private LinearLayout timeLayout, bubbleLayout;
	private TextView timeText;
	RoundedImageView avatarView;
	private TextView textContent;// 文本内容
	private ChatImageView imageContent;// 图片内容
	private GifImageView gifContent;// 表情内容
	private ImageView voiceIcon;
	private View controlLayout, statusIcon, progressView;
	private OnAudioPlayListener audioListener;
	private TextView voiceDuration;
	private View linkLayout;
	private ImageView linkImage;
	private TextView linkTag;
	private TextView linkTitle;
	private LinearLayout goodsLayout;
	private ImageView goodsImage;
	private TextView goodsName, goodsPrice;
	private View cardLayout;
	private ImageView cardImage;
	private TextView cardTitle, cardSubtitle;
	private EmojiManager emojiManager;
	/**
	 * Bubble width as set in the layout, captured once in initViews. bindData writes it back on
	 * every bind because the voice case switches the bubble to WRAP_CONTENT, and a reused row
	 * would otherwise keep that width.
	 */
	private int bubbleWidth;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public ChatMsgSendItemView(Context context) {
		super(context);
		this.context = context;
		emojiManager = EmojiManager.getInstance();
	}

	public ChatMsgSendItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		emojiManager = EmojiManager.getInstance();
	}

	protected void initViews() {
		timeLayout = (LinearLayout) findViewById(R.id.ll_chat_msg_item_time);
		bubbleLayout = (LinearLayout) findViewById(R.id.ll_chat_msg_item_content_bubble);
		timeText = (TextView) findViewById(R.id.tv_chat_msg_item_time_tip);
		avatarView = (RoundedImageView) findViewById(R.id.siv_chat_msg_item_my_icon);
		textContent = (TextView) findViewById(R.id.tv_chat_msg_item_my_text);// 文本消息内容
		imageContent = (ChatImageView) findViewById(R.id.civ_chat_msg_item_my_image);// 图片内容
		gifContent = (GifImageView) findViewById(R.id.givi_chat_msg_item_my_image);// 表情内容
		voiceIcon = (ImageView) findViewById(R.id.iv_chat_msg_item_my_voice);// 语音图标
		voiceDuration = (TextView) findViewById(R.id.tv_chat_msg_item_my_duration);// 语音时长
		controlLayout = findViewById(R.id.rl_chat_msg_item_control);// 复用的ViewControl
		// The status icon and progress bar are searched for inside the control area only, which
		// setState shows and hides as a whole.
		statusIcon = controlLayout.findViewById(R.id.iv_chat_msg_ivSendFailure);// 失败ImageView
		progressView = controlLayout.findViewById(R.id.pb_chat_msg_item_pgProgressBar);// Progress
		avatarView.setBorderColor(Color.WHITE);
		avatarView.setCornerRadius(5.0F);
		bubbleLayout.setOnClickListener(this);
		// Read once the layout params exist after inflation; this is the value bindData restores
		// on each bind.
		bubbleWidth = bubbleLayout.getLayoutParams().width;
		avatarView.setOnClickListener(this);
		// 商品链接tag
		goodsLayout = (LinearLayout) findViewById(R.id.layout_gift);
		goodsPrice = (TextView) findViewById(R.id.tv_goods_price);
		goodsName = (TextView) findViewById(R.id.tv_goods_name);
		goodsImage = (ImageView) findViewById(R.id.iv_goods_image);
		// 推荐名片
		cardImage = (ImageView) findViewById(R.id.recommend_card_image);
		// 一般链接
		linkLayout = findViewById(R.id.img_link);
		linkTag = (TextView) findViewById(R.id.tv_link_tag);
		linkImage = (ImageView) findViewById(R.id.iv_link_image);
		linkTitle = (TextView) findViewById(R.id.tv_link_title);
		cardLayout = findViewById(R.id.recommend_card_layout);
		cardTitle = (TextView) findViewById(R.id.recommend_card_title);
		cardSubtitle = (TextView) findViewById(R.id.recommend_card_subtitle);

		cardTitle.setTextColor(Color.WHITE);
		cardSubtitle.setTextColor(Color.WHITE);
		// 聊天正文自动识别链接
		textContent.setAutoLinkMask(Linkify.ALL);
		textContent.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Maps a send state code onto the control area. 100 shows the progress bar and hides the
	 * failure icon, 101 hides the whole area, and 102 hides the progress bar and shows the failure
	 * drawable. Any other code leaves the views as they are.
	 */
	public void setState(int state) {
		ImageView imageView = (ImageView) statusIcon;
		switch (state) {
		case 100:
			controlLayout.setVisibility(View.VISIBLE);
			progressView.setVisibility(View.VISIBLE);
			statusIcon.setVisibility(View.GONE);
			break;
		case 101:
			controlLayout.setVisibility(View.GONE);
			break;
		case 102:
			controlLayout.setVisibility(View.VISIBLE);
			progressView.setVisibility(View.GONE);
			imageView.setImageResource(R.drawable.send_fail_icon);
			imageView.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * 设置消息数据
	 * 
	 * @param message
	 */
	public void setMessage(ChatMessage message) {
		this.message = message;
	}

	public void setAdapter(ChatAdapter adapter) {
		chatAdapter = adapter;
	}

	public void setAudioListener(OnAudioPlayListener listener) {
		audioListener = listener;
	}

	/**
	 * Fills the row from the stored message. data is the time tip text, and a value that
	 * ProfileNavigator.isEmpty judges empty hides the tip. Each content branch sets the visibility
	 * of every sibling area itself because the row is recycled and may still show the previous
	 * message's type. A type other than 10 to 70 in steps of ten changes none of them.
	 */
	public void bindData(String data) {
		// 时间提示
		if (ProfileNavigator.isEmpty(data)) {
			timeLayout.setVisibility(View.GONE);
		} else {
			timeLayout.setVisibility(View.VISIBLE);
			timeText.setText(data);
		}

		// 头像
		if (UserSession.getUser() != null
				&& !TextUtils.isEmpty(UserSession.getUser().avatarUrl)
				&& !UserSession.getUser().avatarUrl.equals("null")) {
			Glide.with(context).load(UserSession.getUser().avatarUrl)
					.listener(new FateImageLoadCallback(this)).placeholder(R.drawable.default_all)
					.error(R.drawable.default_all).into(avatarView);
		}

		// A user style is applied only when userInfo is non-empty and contains no "null". The
		// style is then parsed from userData and applied to the bubble and text with mode 2;
		// otherwise the bubble falls back to the green background.
		if (!TextUtils.isEmpty(message.userInfo) && !message.userInfo.contains("null")) {
			ChatUser chatUser = ChatUser.parse(message.userData);
			ProfileNavigator.applyUserStyle(context, chatUser, 2, bubbleLayout, textContent);
		} else {
			bubbleLayout.setBackgroundResource(R.drawable.green_bg);
		}
		// The message is stored as the bubble's tag, so the context menu listener registered next
		// can reach this row's message through the view.
		bubbleLayout.setTag(message);
		bubbleLayout.setOnCreateContextMenuListener(new PhotoTouchListener2(this));
		// Restores the layout width before the switch, undoing a WRAP_CONTENT left by an earlier
		// voice binding.
		bubbleLayout.getLayoutParams().width = bubbleWidth;
		bubbleLayout.setLayoutParams(bubbleLayout.getLayoutParams());
		switch (message.type) {
		case 10:
			imageContent.setVisibility(View.GONE);
			gifContent.setVisibility(View.GONE);
			goodsLayout.setVisibility(View.GONE);
			voiceIcon.setVisibility(View.GONE);
			voiceDuration.setVisibility(View.GONE);
			// Text rows keep the control area's space (INVISIBLE) rather than removing it.
			controlLayout.setVisibility(View.INVISIBLE);
			textContent.setVisibility(View.VISIBLE);
			textContent.setText(emojiManager.parseEmoji(message.content));
			linkLayout.setVisibility(View.GONE);
			linkTag.setVisibility(View.GONE);
			cardLayout.setVisibility(View.GONE);
			break;
		case 20:
			imageContent.setVisibility(View.GONE);
			gifContent.setVisibility(View.GONE);
			textContent.setVisibility(View.GONE);
			goodsLayout.setVisibility(View.GONE);
			voiceIcon.setVisibility(View.VISIBLE);
			voiceDuration.setVisibility(View.VISIBLE);
			controlLayout.setVisibility(View.GONE);
			linkLayout.setVisibility(View.GONE);
			linkTag.setVisibility(View.GONE);
			cardLayout.setVisibility(View.GONE);

			Logger.debug("to voice length=" + message.duration);
			// Integer.valueOf throws NumberFormatException when duration is not a whole number, so
			// a voice message needs a numeric duration string.
			int seconds = Integer.valueOf(message.duration);
			if (seconds < 0) {
				seconds = 1;
			}
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bubbleLayout
					.getLayoutParams();
			params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
			params.height = -2;
			bubbleLayout.setLayoutParams(params);
			bubbleLayout.setGravity(Gravity.CENTER_VERTICAL
					| Gravity.RIGHT);
			bubbleLayout.setBackgroundResource(R.drawable.green_bg);
			// A message that is not playing shows the static play selector with no background. A
			// playing one gets the frame animation as its background, has its image cleared so the
			// frames show, and starts the animation. The cast holds only while play_sound_anim is
			// an animation-list.
			if (!message.playing) {
				voiceIcon.setBackgroundDrawable(null);
				voiceIcon.setImageResource(R.drawable.btn_chat_music_play_right_selector);
			} else {// 当前消息正在播放
				voiceIcon.setBackgroundResource(R.anim.play_sound_anim);
				voiceIcon.setImageBitmap(null);
				AnimationDrawable anim = (AnimationDrawable) voiceIcon
						.getBackground();
				anim.start();
			}
			// The duration is shown in whole seconds, from milliseconds by integer division:
			// "3500" gives 3500 / 1000 = 3.
			voiceDuration.setText(
					new StringBuilder(String.valueOf(Long.valueOf(message.duration) / 1000))
							.toString());
			break;
		case 30:
			voiceDuration.setVisibility(View.GONE);
			textContent.setVisibility(View.GONE);
			voiceIcon.setVisibility(View.GONE);
			gifContent.setVisibility(View.GONE);
			imageContent.setVisibility(View.VISIBLE);
			goodsLayout.setVisibility(View.GONE);
			linkLayout.setVisibility(View.GONE);
			linkTag.setVisibility(View.GONE);
			cardLayout.setVisibility(View.GONE);
			imageContent.loadImage(message, R.drawable.default_all, R.drawable.default_all);
			break;
		case 40:
			textContent.setVisibility(View.GONE);
			voiceDuration.setVisibility(View.GONE);
			voiceIcon.setVisibility(View.GONE);
			imageContent.setVisibility(View.GONE);
			gifContent.setVisibility(View.VISIBLE);
			goodsLayout.setVisibility(View.GONE);
			controlLayout.setVisibility(View.GONE);

			// The previous drawable is cleared first so a recycled row doesn't show the old GIF
			// while the new one loads.
			gifContent.setImageDrawable(null);
			linkLayout.setVisibility(View.GONE);
			linkTag.setVisibility(View.GONE);
			cardLayout.setVisibility(View.GONE);
			AppConfig.getInstance().loadGif(gifContent, message.url);
			break;
		case 50:
			goodsLayout.setVisibility(View.VISIBLE);
			goodsName.setText(message.content);
			goodsPrice.setText(message.price);
			Glide.with(context).load(message.url)
					.placeholder(R.drawable.default_all).error(R.drawable.default_all)
					.into(goodsImage);

			textContent.setVisibility(View.GONE);
			voiceIcon.setVisibility(View.GONE);
			voiceDuration.setVisibility(View.GONE);
			gifContent.setVisibility(View.GONE);
			imageContent.setVisibility(View.GONE);
			linkLayout.setVisibility(View.VISIBLE);// 展示view和title
			linkTag.setVisibility(View.VISIBLE);// 仅展示linktag
			// The tag and the link block are shown only when their text is non-empty; the link
			// block also loads its title and image in that case.
			if (TextUtils.isEmpty(message.linkTagText)) {
				linkTag.setVisibility(View.GONE);
			} else {
				linkTag.setVisibility(View.VISIBLE);
			}
			if (TextUtils.isEmpty(message.linkTitleText)) {
				linkLayout.setVisibility(View.GONE);
			} else {
				linkLayout.setVisibility(View.VISIBLE);
				linkTitle.setText(message.linkTitleText);
				Glide.with(context).load(message.linkImageUrl)
						.placeholder(R.drawable.default_all).error(R.drawable.default_all)
						.into(linkImage);
			}
			cardLayout.setVisibility(View.GONE);
			break;
		case 60:
			textContent.setVisibility(View.GONE);
			voiceDuration.setVisibility(View.GONE);
			voiceIcon.setVisibility(View.GONE);
			imageContent.setVisibility(View.GONE);
			gifContent.setVisibility(View.VISIBLE);
			goodsLayout.setVisibility(View.GONE);
			controlLayout.setVisibility(View.GONE);
			linkLayout.setVisibility(View.GONE);
			linkTag.setVisibility(View.GONE);
			cardLayout.setVisibility(View.GONE);
			gifContent.setImageDrawable(null);
			AppConfig.getInstance().loadGif(gifContent, message.url);
			break;
		case 70:
			textContent.setVisibility(View.GONE);
			voiceDuration.setVisibility(View.GONE);
			voiceIcon.setVisibility(View.GONE);
			imageContent.setVisibility(View.GONE);
			gifContent.setVisibility(View.GONE);
			goodsLayout.setVisibility(View.GONE);
			controlLayout.setVisibility(View.GONE);
			if (TextUtils.isEmpty(message.linkTagText)) {
				linkTag.setVisibility(View.GONE);
			} else {
				linkTag.setVisibility(View.VISIBLE);// 仅展示linktag
			}
			if (TextUtils.isEmpty(message.linkTitleText)) {
				linkLayout.setVisibility(View.GONE);
			} else {
				linkLayout.setVisibility(View.VISIBLE);
				linkTitle.setText(message.linkTitleText);
				Glide.with(context).load(message.linkImageUrl)
						.placeholder(R.drawable.default_all).error(R.drawable.default_all)
						.into(linkImage);
			}
			// The recommendation card takes its title from content, its subtitle from subtitle and
			// its image from url.
			cardLayout.setVisibility(View.VISIBLE);
			cardTitle.setText(message.content);
			cardSubtitle.setText(message.subtitle);
			Glide.with(context).load(message.url)
					.placeholder(R.drawable.default_all).error(R.drawable.default_all)
					.into(cardImage);
			break;
		}
	}

	/**
	 * Drops the message reference; setMessage must be called again before the next bind or click,
	 * as both read it.
	 */
	public void clear() {
		message = null;
	}

	@Override
	public void onClick(View v) {
		// Bubble taps are dispatched by message type and avatar taps open the profile; taps on
		// other views do nothing.
		switch (v.getId()) {
		case R.id.ll_chat_msg_item_content_bubble:
			switch (message.type) {// 判断消息类型
				case 20:
					Logger.info("click audio");
					// 若正在播放其他语音消息,则重置其播放状态
					if (!AudioPlayer.currentPath.equals(message.audioPath)
							&& AudioPlayer.isPlaying) {
						chatAdapter.messages
								.get(chatAdapter.getPlayingPosition()).playing = false;
						AudioPlayer.getInstance().stop(
								chatAdapter.getPlayingView(),
								chatAdapter.getPlayingItem());
					}
					// 改变当前状态
					chatAdapter.setPlayingState(false);
					// 播放动画
					chatAdapter.playAnimation(voiceIcon);
					if (audioListener != null) {
						audioListener.onAudioClick();
					}
					break;
				case 30:// 原图查看
					// The whole message goes under the "ChatIno" extra to route 222000 through
					// ActivityRouter.
					Intent intent = new Intent();
					intent.putExtra("ChatIno", message);
					ActivityRouter.getInstance().start(context,
							Integer.valueOf(222000), intent);
					break;
				case 40:// 表情查看
					// Sticker rows (type 40) and type 60 rows both send only the url, to route
					// 223000.
					Intent intent2 = new Intent();
					intent2.putExtra("url", message.url);
					ActivityRouter
							.getInstance()
							.start(context,
									Integer.valueOf(223000), intent2);
					break;
				case 50: {
					Intent intent3 = new Intent();
					// Goods (50) and card (70) taps navigate only when paramsUrl is non-null; with
					// a null paramsUrl the tap does nothing.
					if (message.paramsUrl != null) {
						intent3.putExtra("params_url", message.paramsUrl);
						ActivityRouter.getInstance()
								.start(context,
										Integer.valueOf(221000),
										intent3);
					}
					break;
				}
				case 60: {
					Intent intent3 = new Intent();
					intent3.putExtra("url", message.url);
					ActivityRouter
							.getInstance()
							.start(context,
									Integer.valueOf(223000), intent3);
					break;
				}
				case 70: {
					Intent intent4 = new Intent();
					if (message.paramsUrl != null) {
						intent4.putExtra("params_url", message.paramsUrl);
						ActivityRouter
								.getInstance()
								.start(context,
										Integer.valueOf(277000), intent4);
					}
					break;
				}

			}
			break;
		case R.id.siv_chat_msg_item_my_icon:
			// Records a statistics event, then opens the profile of message.uid with mode 11 and
			// no further arguments.
			StatisticsUtil.onEvent(122000, R.string.tj_textclick_tochatinfo_in_chatvivew);
			ProfileNavigator.openProfile(context, message.uid,
					11, null, null, null);
			break;
		}

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Children exist only once inflation has finished, so the lookups run here. An instance
		// built in code without inflating children would leave the fields null.
		initViews();
	}
}
