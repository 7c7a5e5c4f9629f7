/*
 * Runs the bottom input bar of a group chat, which switches between a voice bar with a
 * hold-to-talk button and a text bar with input, emoji, plus, keyboard and send controls. Clicks
 * are handled here and mostly call back into the hosting ConversationGroupActivity, which the
 * fragment casts to. Those calls show or hide its addition and expression panels or send text.
 * When the activity reports a positive wait, a countdown overlay is shown, ValidCodeService is
 * started and a receiver is registered for its action, while BottomHandler updates the overlay
 * through showCountdown. The timer and the receiver are released in onDestroy.
 */
package com.cyvaza.re.ui.chat.fragment;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaza.j_libs.util.NetworkUtil;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.Account;
import com.cyvaza.re.service.ValidCodeService;
import com.cyvaza.re.ui.chat.activity.ConversationGroupActivity;
import com.cyvaza.re.ui.chat.im.message.model.ChatMessage;
import com.cyvaza.re.util.KeyboardUtil;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.ToastUtil;

import java.util.Timer;

/**
 * 对话底部切换语音、文本的栏目
 */
public class ConversationBottomFragment extends Fragment implements android.view.View.OnClickListener {
	private View rootView;
	private LinearLayout voiceBar;
	private ImageView toVoiceButton;
	Button holdToTalkButton;
	private ImageView addButton;
	
	private LinearLayout textBar;
	private ImageView emojiButton;
	public EditText inputEdit;
	private ImageView plusButton;
	private ImageView keyboardButton;
	private ImageView sendButton;
	
	private Animation slideInAnimation;
	private Animation slideOutAnimation;
	
	RelativeLayout countdownLayout;
	TextView countdownText;
	
	int lastMode = -1;
	String lastText = "";
	long lastTime = -1;
	
	private boolean receiverRegistered;
	
	Timer timer = new Timer();
	Handler handler = new BottomHandler(this);
	
	
	static int pendingMode = -1;
	
	/**
	 * Keeps exactly one of the keyboard and send buttons visible: true shows send and hides
	 * keyboard, false does the reverse. The visibility checks only skip redundant sets.
	 */
	final void setKeyboardMode(boolean isKeyboardMode) {
		if (isKeyboardMode) {
			keyboardButton.setVisibility(View.GONE);
			if (sendButton.getVisibility() == View.GONE) {
				sendButton.setVisibility(View.VISIBLE);
			}
		} else {
			keyboardButton.setVisibility(View.VISIBLE);
			if (sendButton.getVisibility() == View.VISIBLE) {
				sendButton.setVisibility(View.GONE);
			}
		}
	}
	
	@TargetApi(8)
	public static boolean requestAudioFocus(Context context, boolean focus) {
		if (context == null) {
			Log.d("ANDROID_LAB", "context is null.");
			return false;
		}
		
		if (focus) {
			AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			// 请求音频焦点
			int result = am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
			if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
				// could not get audio focus.
				return false;
			}
		} else {
			AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			int result = am.abandonAudioFocus(null);
			if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
				// could not give up audio focus.
				return false;
			}
		}
		return true;
	}
	
	// 1: 显示语音栏, 2: 显示文字栏
	private void switchMode(int mode) {
		if (1 == mode) {
			voiceBar.setVisibility(View.VISIBLE);
			textBar.setVisibility(View.GONE);
		} else if (2 == mode) {
			voiceBar.setVisibility(View.GONE);
			textBar.setVisibility(View.VISIBLE);
			// Only the text mode moves focus to the input. Any mode other than 1 or 2 changes
			// nothing.
			inputEdit.requestFocus();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The add button sits on the voice bar. It switches to the text bar before asking the
		// activity to show the addition panel.
		case R.id.add_button:
			StatisticsUtil.trackEvent(265000, R.string.group_tools_send_gift);
			switchMode(2);
			((ConversationGroupActivity) getActivity()).showAdditionFragment();
			break;
		case R.id.to_voice_button:
			StatisticsUtil.trackEvent(265000, R.string.conversation_switch_text);
			switchMode(2);
			break;
		// This button switches to the voice bar (mode 1), hides the soft keyboard and hides the
		// activity's bottom panel.
		case R.id.emoji_button:
			StatisticsUtil.trackEvent(265000, R.string.conversation_switch_emoji);
			switchMode(1);
			KeyboardUtil.hideSoftInput(getActivity(), rootView);
			((ConversationGroupActivity) getActivity()).hideBottomFragment();
			break;
		case R.id.input_text:
			((ConversationGroupActivity) getActivity()).hideBottomFragment();
			inputEdit.setFocusable(true);
			((ConversationGroupActivity) getActivity()).scrollToLatest();
			break;
		// Logs the same event as the add button and likewise opens the addition panel, after
		// hiding the soft keyboard.
		case R.id.keyboard_button:
			StatisticsUtil.trackEvent(265000, R.string.group_tools_send_gift);
			KeyboardUtil.hideSoftInput(getActivity(), rootView);
			((ConversationGroupActivity) getActivity()).showAdditionFragment();
			break;
		case R.id.plus_button:
			StatisticsUtil.trackEvent(265000, R.string.group_tools_expression);
			KeyboardUtil.hideSoftInput(getActivity(), rootView);
			((ConversationGroupActivity) getActivity()).showExpressionFragment();
			break;
		// Checks run in order: no network shows request_error first. Whitespace-only text such as
		// "   " then shows chat_send_null and leaves the input as it is. Only otherwise is a
		// message built.
		case R.id.send_button:
			String toSendText = inputEdit.getText().toString();
			if (!NetworkUtil.isConnected(getActivity())) {
				ToastUtil.show(R.string.request_error, false);
			} else if ("".equals(toSendText.trim())) {
				ToastUtil.show(R.string.chat_send_null, false);
			} else {
				
				ChatMessage textMessage = new ChatMessage();
				
				ConversationGroupActivity ac =  (ConversationGroupActivity) getActivity();
				
				// The message carries the untrimmed text and the room id from the activity's
				// static chatRoom. It is handed to sendMessageIfAllowed, the list is refreshed,
				// and only then is the input cleared.
				textMessage.init(ConversationGroupActivity.chatRoom.roomId, 0, "", inputEdit.getText().toString());
				((ConversationGroupActivity) getActivity()).sendMessageIfAllowed(textMessage);
				((ConversationGroupActivity) getActivity()).refreshMessages();
				inputEdit.setText("");
				
			}
			break;

		default:
			break;
		}
	}
	
	private BroadcastReceiver validCodeReceiver = new ValidCodeReceiver(this);

	/** The speaking countdown (BottomHandler): the seconds left, or, at 0, the bar free again. */
	void showCountdown(int seconds) {
		if (seconds > 0) {
			countdownText.setText(seconds + "秒后可以发言");
			countdownLayout.setVisibility(View.VISIBLE);
		} else {
			countdownLayout.setVisibility(View.GONE);
		}
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.conversation_bottom_fragment, container, false);
		voiceBar = (LinearLayout) rootView.findViewById(R.id.voice_bar);
		toVoiceButton = (ImageView) voiceBar.findViewById(R.id.to_voice_button);
		holdToTalkButton = (Button) voiceBar.findViewById(R.id.hold_to_talk_button);
		addButton = (ImageView) voiceBar.findViewById(R.id.add_button);
		
		textBar = (LinearLayout) rootView.findViewById(R.id.text_bar);
		emojiButton = (ImageView) textBar.findViewById(R.id.emoji_button);
		inputEdit = (EditText) textBar.findViewById(R.id.input_text);
		plusButton = (ImageView) textBar.findViewById(R.id.plus_button);
		keyboardButton = (ImageView) textBar.findViewById(R.id.keyboard_button);
		sendButton = (ImageView) textBar.findViewById(R.id.send_button);
		
		countdownLayout = (RelativeLayout) rootView.findViewById(R.id.countdown_layout);
		countdownText = (TextView) countdownLayout.findViewById(R.id.countdown_text);
		
		slideInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_right);
		slideOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_down);
		
		toVoiceButton.setOnClickListener(this);
		holdToTalkButton.setOnTouchListener(new HoldToTalkTouchListener(this));
		addButton.setOnClickListener(this);

		emojiButton.setOnClickListener(this);
		inputEdit.setOnClickListener(this);
		inputEdit.addTextChangedListener(new InputTextWatcher(this));
		plusButton.setOnClickListener(this);
		keyboardButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		countdownLayout.setOnClickListener(this);
		
		
		
		// Starts in text mode with the keyboard button shown and send hidden.
		setKeyboardMode(false);
		switchMode(2);
		
		
		// 初始化验证码的显示
		String chatTip = ((ConversationGroupActivity) getActivity()).initTitleBar();
		// The activity's value is parsed as an int, so a non-numeric string throws. Zero or less
		// shows no countdown and registers nothing.
		if (Integer.parseInt(chatTip) > 0) {
			// Recorded so onDestroy unregisters only a receiver that was registered; unregistering
			// one that was not would throw IllegalArgumentException.
			receiverRegistered = true;
			countdownLayout.setVisibility(View.VISIBLE);
			Intent service = new Intent(getActivity(), ValidCodeService.class);
			getActivity().startService(service);
			Account account = new Account();
			account.setAction("com.cyvaza.action.validcode.conversationgroup");
			// The cached countdown is one more than the reported wait, so a reported 3 is cached
			// as 4. It is tagged with the same action the receiver below listens for.
			account.setCountdown(Integer.parseInt(((ConversationGroupActivity) getActivity()).initTitleBar()) + 1);
			ValidCodeService.cacheBean(account);
			
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.cyvaza.action.validcode.conversationgroup");
			getActivity().registerReceiver(validCodeReceiver, filter);
		}
		
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling discards the timer's scheduled tasks and ends its thread, so it does not
		// outlive the fragment.
		timer.cancel();
		if (receiverRegistered) {
			getActivity().unregisterReceiver(validCodeReceiver);
		}
	}
	
}
