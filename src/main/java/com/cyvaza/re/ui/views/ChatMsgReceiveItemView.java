/*
 * Renders one received chat message as a row: a time caption, an avatar and a bubble whose content
 * depends on the message type. Inflation ends in onFinishInflate, which calls initViews to find
 * the child views and hook up clicks. The caller then sets the message, adapter, play callback and
 * avatar source, and calls bind, which turns each content view on or off for the type. setMessage
 * must come before bind and before any tap, because bind and onClick both read message without a
 * null check. clearMessage empties it again.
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.h_2;
import com.cyvaza.j_libs.common.ActivityRouter;
import com.cyvaza.j_libs.common.AppConfig;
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

import pl.droidsonroids.gif.GifImageView;

/**
 * 聊天接收信息展示单元
 * 
 */
public class ChatMsgReceiveItemView extends LinearLayout implements View.OnClickListener{
	public Context context;
	/**
	 * 消息体对象
	 */
	ChatMessage message;
	/**
	 * 头像
	 */
	RoundedImageView avatarView;
	/**
	 * 消息正文展示区域
	 */
	private LinearLayout rootLayout,captionLayout,bubbleLayout;
	private TextView captionText;
	/**
	 * 名片消息区域
	 */
	private LinearLayout cardLayout;
	/**
	 * 名片标题和副标题
	 */
	private TextView cardTitle, cardSubtitle;
	/**
	 * 名片头像
	 */
	private ImageView cardImage;
	/**
	 * 文字消息控件
	 */
	private TextView messageText;
	/**
	 * 语音消息时长显示控件
	 */
	private TextView voiceDuration;
	/**
	 * 图片类型消息控件
	 */
	private ImageView imageView;
	/**
	 * gif类型消息控件
	 */
	private GifImageView gifView;
	/**
	 * 语音消息音频图标控件
	 */
	private ImageView voiceIcon;
	/**
	 * Turns message text into display text for the text case.
	 */
	private EmojiManager textParser;
	private ChatAdapter adapter;
	private PlayCallback playCallback;
	private AppConfig imageLoader;
	/**
	 * Static, so every row shares it. It holds the 150 dp image width cap in pixels, converted on
	 * first use.
	 */
	private static int maxImageWidth = -1;
	/**
	 * bind uses this as the source of the avatar image.
	 */
	private String audioPath;
	/**
	 * The params the bubble had after inflation. bind restores them because the voice case swaps
	 * in its own params and the row may be reused.
	 */
	private ViewGroup.LayoutParams bubbleParams;

	private View extraLayout, coverLayout;
	private TextView  extraText, tagText, coverTitle, coverSubtitle;
	private ImageView extraIcon, coverImage;

	public ChatMsgReceiveItemView(Context context) {
		super(context);
		this.context=context;

		imageLoader = AppConfig.getInstance();
		textParser = EmojiManager.getInstance();
	}
	
	public ChatMsgReceiveItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		imageLoader = AppConfig.getInstance();
		textParser = EmojiManager.getInstance();
	}

	/**
	 * Looks up each child by id in the inflated layout and wires the bubble and avatar to onClick.
	 * Message text gets clickable links for every kind Linkify.ALL covers.
	 */
	protected void initViews() {
		rootLayout = (LinearLayout) findViewById(R.id.rootLayout);
		captionLayout = (LinearLayout) findViewById(R.id.captionLayout);
		bubbleLayout = (LinearLayout) findViewById(R.id.bubbleLayout);
		bubbleParams = bubbleLayout.getLayoutParams();
		captionText = (TextView) findViewById(R.id.captionText);
		avatarView = (RoundedImageView) findViewById(R.id.avatarView);
		messageText = (TextView) findViewById(R.id.messageText);
		imageView = (ImageView) findViewById(R.id.imageView);
		gifView = (GifImageView) findViewById(R.id.gifView);
		voiceIcon = (ImageView) findViewById(R.id.audioIcon);
		voiceDuration = (TextView) findViewById(R.id.duration);
		cardLayout = (LinearLayout) findViewById(R.id.cardLayout);
		cardSubtitle = (TextView) findViewById(R.id.cardSubTitle);
		cardTitle = (TextView) findViewById(R.id.cardTitle);
		cardImage = (ImageView) findViewById(R.id.cardImage);
		extraLayout = findViewById(R.id.extraLayout);
		tagText = (TextView) findViewById(R.id.cardTag);
		extraIcon = (ImageView) findViewById(R.id.extraIcon);
		extraText = (TextView) findViewById(R.id.extraText);
		coverImage = (ImageView) findViewById(R.id.coverImage);
		coverLayout = findViewById(R.id.coverLayout);
		coverTitle = (TextView) findViewById(R.id.coverTitle);
		coverSubtitle = (TextView) findViewById(R.id.coverSubTitle);
		coverTitle.setTextColor(Color.GRAY);
		coverSubtitle.setTextColor(Color.GRAY);


		avatarView.setCornerRadius(5f);
		avatarView.setBorderColor(Color.WHITE);

		bubbleLayout.setOnClickListener(this);
		avatarView.setOnClickListener(this);

		messageText.setAutoLinkMask(Linkify.ALL);
		messageText.setMovementMethod(LinkMovementMethod.getInstance());
	}

	public void setMessage(ChatMessage message) {
		this.message = message;
	}

	public void setAdapter(ChatAdapter adapter) {
		this.adapter = adapter;
	}

	public void setPlayCallback(PlayCallback playCallback) {
		this.playCallback = playCallback;
	}

	public void setAudioPath(String audioPath) {
		this.audioPath = audioPath;
	}

	public void clearMessage(){
		message = null;
	}

	/**
	 * lastTime is the caption text. An empty value hides the caption row.
	 */
	public void bind(String lastTime) {
		if (ProfileNavigator.isEmpty(lastTime)) {
			captionLayout.setVisibility(View.GONE);
		}else {
			captionLayout.setVisibility(View.VISIBLE);
			captionText.setText(lastTime);
		}

		// The avatar view is tagged with the user id. Its image loads from audioPath, with the
		// error drawable as both placeholder and fallback.
		avatarView.setTag(message.userId);
		h_2.b(context)
				.a(audioPath)
				.a(new ImageLoadListener(this))
				.a(R.drawable.image_default_error)
				.b(R.drawable.image_default_error)
				.a(avatarView);

		// A userInfo that contains the text "null" counts as missing, so the plain left bubble is
		// used instead of the sender's styled one.
		if (!TextUtils.isEmpty(message.userInfo) && !message.userInfo.contains("null")) {
			ChatUser chatInfo = ChatUser.fromId(message.senderId);
			ProfileNavigator.bind(context, chatInfo, 1, bubbleLayout, messageText);
		}else {
			bubbleLayout.setBackgroundResource(R.drawable.jysdk_chat_left_bg);
		}
		// The context menu handler and onClick read the message back from the bubble's tag.
		bubbleLayout.setTag(message);
		bubbleLayout.setOnCreateContextMenuListener(new ContextMenuHandler(this));
		bubbleLayout.setOnClickListener(this);

		// Reset before the switch, so a row last used for voice loses its wrap-content params.
		bubbleLayout.setLayoutParams(bubbleParams);
		bubbleLayout.setVisibility(View.VISIBLE);
		avatarView.setVisibility(View.VISIBLE);

		// Each case hides every content view it does not use, since a recycled row may still show
		// views from another type. An unknown type keeps the visibilities the previous bind left.
		switch (message.messageType) {
			case 10:
				imageView.setVisibility(View.GONE);
				gifView.setVisibility(View.GONE);
				messageText.setVisibility(View.VISIBLE);
				voiceIcon.setVisibility(View.GONE);
				voiceDuration.setVisibility(View.GONE);
				cardLayout.setVisibility(View.GONE);
				extraLayout.setVisibility(View.GONE);
				tagText.setVisibility(View.GONE);

				coverLayout.setVisibility(View.GONE);

				// An empty text hides the caption and makes the bubble and avatar invisible rather
				// than gone, so the row keeps its space.
				if (ProfileNavigator.isEmpty(message.text)) {
					messageText.setText("");
					if (captionLayout.getVisibility() == View.VISIBLE) {
						captionLayout.setVisibility(View.GONE);
					}
					bubbleLayout.setVisibility(View.INVISIBLE);
					avatarView.setVisibility(View.INVISIBLE);
				}else {
					bubbleLayout.setVisibility(View.VISIBLE);
					avatarView.setVisibility(View.VISIBLE);
					messageText.setText(textParser.parseText(message.text));
				}
				break;
			case 30:
				messageText.setVisibility(View.GONE);
				voiceIcon.setVisibility(View.GONE);
				voiceDuration.setVisibility(View.GONE);
				imageView.setVisibility(View.VISIBLE);
				cardLayout.setVisibility(View.GONE);
				gifView.setVisibility(View.GONE);
				extraLayout.setVisibility(View.GONE);
				tagText.setVisibility(View.GONE);

				coverLayout.setVisibility(View.GONE);

				// Worked example with a 300 px cap: 600 by 400 becomes 300 by 200 and, being wider
				// than tall, loads without a size override. 200 by 500 fits under the cap and
				// loads at exactly 200 by 500. A width of 0 means the size is unknown, so the
				// image loads unsized.
				int msgWidth  = message.width;
				int msgHeight = message.height;

				String imageUrl = message.url;

				if (maxImageWidth == -1) {
					maxImageWidth = DensityUtil.dpToPx(150.0F);
				}
				float width = 0;
				float height = 0;

				if (msgWidth != 0) {
					if (msgWidth > maxImageWidth) {
						width = maxImageWidth;
						height = (float)(msgHeight * maxImageWidth * 1.0 / msgWidth);
					}else {
						width = msgWidth;
						height = msgHeight;
					}
					if (msgWidth > msgHeight) {
						h_2.b(context)
								.a(imageUrl)
								.a(R.drawable.image_default_error)
								.b(R.drawable.image_default_error)
								.a(imageView);
						
					}else {
						h_2.b(context)
								.a(imageUrl)
								.a(R.drawable.image_default_error)
								.a((int)width, (int)height)
								.b(R.drawable.image_default_error)
								.a(imageView);
					}
				}else {
					h_2.b(context)
							.a(imageUrl)
							.a(R.drawable.image_default_error)
							.b(R.drawable.image_default_error)
							.a(imageView);
				}

				break;
			case 40:
				messageText.setVisibility(View.GONE);
				voiceDuration.setVisibility(View.GONE);
				voiceIcon.setVisibility(View.GONE);

				gifView.setVisibility(View.VISIBLE);
				imageView.setVisibility(View.GONE);
				cardLayout.setVisibility(View.GONE);
				extraLayout.setVisibility(View.GONE);
				tagText.setVisibility(View.GONE);

				coverLayout.setVisibility(View.GONE);
				imageLoader.loadGif(gifView, message.url);
				break;
			case 20:
				messageText.setVisibility(View.GONE);
				voiceIcon.setVisibility(View.VISIBLE);
				voiceDuration.setVisibility(View.VISIBLE);
				imageView.setVisibility(View.GONE);
				cardLayout.setVisibility(View.GONE);
				gifView.setVisibility(View.GONE);
				extraLayout.setVisibility(View.GONE);
				tagText.setVisibility(View.GONE);

				coverLayout.setVisibility(View.GONE);
				// duration holds milliseconds as a decimal string and is shown as whole seconds,
				// so "3500" shows 3. A value that is not a number throws NumberFormatException.
				long millis = Long.valueOf(message.duration);
				int duration = (int) (millis / 1000);

				voiceDuration.setText(duration +"");

				int realDuration = Integer.valueOf(message.duration);
				if (realDuration < 0) {
					realDuration = 1;
				}
				// The bubble wraps its content. These params assume the bubble's parent is a
				// RelativeLayout.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				bubbleLayout.setLayoutParams(params);
				bubbleLayout.setGravity(Gravity.LEFT);
				bubbleLayout.setBackgroundResource(R.drawable.jysdk_chat_left_bg);

				// The playing flag picks the icon: a still frame when idle, otherwise the
				// voice_play_left animation set as background and started. That resource must be
				// an animation list for the cast to succeed.
				if (!message.isPlaying) {
					voiceIcon.setBackgroundDrawable(null);
					voiceIcon.setImageResource(R.drawable.playing3);
				}else {
					voiceIcon.setBackgroundResource(R.anim.voice_play_left);
					voiceIcon.setImageBitmap(null);
					AnimationDrawable animationDrawable  = (AnimationDrawable) voiceIcon.getBackground();
					animationDrawable.start();
				}
				break;
			case 60:
				messageText.setVisibility(View.GONE);
				voiceIcon.setVisibility(View.GONE);
				voiceDuration.setVisibility(View.GONE);

				gifView.setVisibility(View.VISIBLE);
				imageView.setVisibility(View.GONE);
				cardLayout.setVisibility(View.GONE);
				extraLayout.setVisibility(View.GONE);
				tagText.setVisibility(View.GONE);

				coverLayout.setVisibility(View.GONE);
				imageLoader.loadGif(gifView, message.url);
				break;
			// Card messages show the title, subtitle and image from text, subtitle and url. The
			// extra row appears only when extraText is set, with its icon from extraIconUrl.
			case 50:
				cardLayout.setVisibility(View.VISIBLE);
				voiceDuration.setVisibility(View.GONE);
				cardTitle.setText(message.text);
				cardSubtitle.setText(message.subtitle);
				h_2.b(context)
						.a(message.url)
						.a(R.drawable.image_default_error)
						.b(R.drawable.image_default_error)
						.a(cardImage);
				imageView.setVisibility(View.GONE);
				gifView.setVisibility(View.GONE);
				messageText.setVisibility(View.GONE);
				voiceIcon.setVisibility(View.GONE);
				voiceDuration.setVisibility(View.GONE);
				if (TextUtils.isEmpty(message.tag)) {
					tagText.setVisibility(View.GONE);
				}else {
					tagText.setVisibility(View.VISIBLE);
				}

				if (TextUtils.isEmpty(message.extraText)) {
					extraLayout.setVisibility(View.GONE);
				}else {
					extraLayout.setVisibility(View.VISIBLE);
					extraText.setText(message.extraText);
					h_2.b(context)
							.a(message.extraIconUrl)
							.a(R.drawable.image_default_error)
							.b(R.drawable.image_default_error)
							.a(extraIcon);
				}
				coverLayout.setVisibility(View.GONE);
				break;

			// Cover messages put text and description under the cover image loaded from url. The
			// tag and extra-row rules are the same as for cards.
			case 70:
				if (TextUtils.isEmpty(message.tag)) {
					tagText.setVisibility(View.GONE);
				}else {
					tagText.setVisibility(View.VISIBLE);
				}

				if (TextUtils.isEmpty(message.extraText)) {
					extraLayout.setVisibility(View.GONE);
				}else {
					extraLayout.setVisibility(View.VISIBLE);
					extraText.setText(message.extraText);
					h_2.b(context)
							.a(message.extraIconUrl)
							.a(R.drawable.image_default_error)
							.b(R.drawable.image_default_error)
							.a(extraIcon);
				}

				coverLayout.setVisibility(View.VISIBLE);
				coverTitle.setText(message.text);
				coverSubtitle.setText(message.description);
				h_2.b(context)
						.a(message.url)
						.a(R.drawable.image_default_error)
						.b(R.drawable.image_default_error)
						.a(coverImage);

				messageText.setVisibility(View.GONE);
				voiceIcon.setVisibility(View.GONE);
				voiceDuration.setVisibility(View.GONE);
				gifView.setVisibility(View.VISIBLE);
				imageView.setVisibility(View.GONE);
				cardLayout.setVisibility(View.GONE);
				gifView.setVisibility(View.GONE);

				break;
		}
	}

	@Override
	public void onClick(View v) {
		// Avatar taps log an event and open the sender's profile. Bubble taps are routed by
		// message type.
		switch (v.getId()) {
			case R.id.avatarView:
				StatisticsUtil.onEvent(122000, 2131427677);
				ProfileNavigator.navigate(context, message.sender, 11, null, null, null);
				break;
			case R.id.bubbleLayout:
				switch (message.messageType) {
					case 30:
						// The whole message goes to the image screen under the key "ChatIno".
						// Types 40 and 60 pass only the url, under "url".
						Intent intent = new Intent();
						intent.putExtra("ChatIno", message);
						ActivityRouter.getInstance().navigate(context, Integer.valueOf(222000), intent);
						break;
					case 40:
						Intent intent2 = new Intent();
						intent2.putExtra("url", message.url);
						ActivityRouter.getInstance().navigate(context, Integer.valueOf(223000), intent2);
						break;
					case 20:
						// If a different clip is playing when this one is tapped, the adapter's
						// current item first loses its playing flag and play is called with the
						// adapter's stored path and index. Then this row is marked as playing, its
						// icon animated and the callback told.
						if (!AudioPlayer.currentPath.equals(message.localPath)) {
							//点击了不同的音频，需停止上一个语音
							if (AudioPlayer.isPlaying) {
								Logger.log("stop Last audio");
								Logger.log("getCurrentPlayingIndex="+adapter.getCurrentPlayingIndex());
								adapter.items.get(adapter.getCurrentPlayingIndex()).isPlaying = false;
								AudioPlayer.getInstance().play(adapter.getAudioPath(), adapter.getAudioIndex());
							}
						}
						adapter.setPlayingAudio(true);
						adapter.startVoiceAnimation(voiceIcon);
						if (playCallback != null) {
							playCallback.onPlay();
						}
						break;
					case 50:
						Intent intentMatchCard = new Intent();
						// Card types navigate only when paramsUrl is set. Without it the tap does
						// nothing.
						if (message.paramsUrl != null) {
							intentMatchCard.putExtra("params_url", message.paramsUrl);
							ActivityRouter.getInstance().navigate(context, Integer.valueOf(221000), intentMatchCard);
						}
						break;
					case 70:
						Intent intentLoveCard = new Intent();
						if (message.paramsUrl != null) {
							intentLoveCard.putExtra("params_url", message.paramsUrl);
							ActivityRouter.getInstance().navigate(context, Integer.valueOf(277000), intentLoveCard);
						}
						break;
					case 60:
						Intent intent3 = new Intent();
						intent3.putExtra("url", message.url);
						ActivityRouter.getInstance().navigate(context, Integer.valueOf(223000), intent3);
						break;
				}
				break;
		}
	}

	/**
	 * initViews needs the inflated child views, which exist only once inflation has finished.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

}
