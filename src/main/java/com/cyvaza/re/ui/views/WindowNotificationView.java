package com.cyvaza.re.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvaza.re.J_Application;
import com.cyvaza.re.R;

/**
 * The floating notice of a push (PushMsgReceiver adds it to the window manager): the sender's
 * avatar and name (or the notice's title), its text, and buttons to chat, open and close. One
 * view stands at a time: create() makes it anew, getInstance() gives the one made last.
 */
public class WindowNotificationView extends FrameLayout {

	private static WindowNotificationView instance;

	public WindowNotificationView(Context context) {
		this(context, null);
	}

	public WindowNotificationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View.inflate(context, R.layout.views_window_notification, this);
	}

	public static WindowNotificationView create() {
		instance = new WindowNotificationView(J_Application.context.getApplicationContext());
		return instance;
	}

	public static WindowNotificationView getInstance() {
		return instance;
	}

	/** Shows name (or title for a system notice) and alert; a user's avatar is loaded from avatar. */
	public void setContent(String name, boolean isSystem, String avatar, String alert, String title) {
		((TextView) findViewById(R.id.tv_window_title)).setText(isSystem || TextUtils.isEmpty(name) ? title : name);
		((TextView) findViewById(R.id.tv_alert)).setText(alert);
		if (!isSystem && !TextUtils.isEmpty(avatar)) {
			Glide.with(getContext()).load(avatar).into((CircularImage) findViewById(R.id.iv_avatar));
		}
	}
}
