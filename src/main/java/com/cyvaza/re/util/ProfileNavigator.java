package com.cyvaza.re.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.cyvaza.libs.framework.util.AppConfig;
import com.cyvaza.libs.framework.util.ChannelUtil;

import syvelio.mage.MageContext;
import syvelio.mage.utils.AppVersionUtil;
import syvelio.mage.utils.DeviceUtil;

/** Helpers of part re's pages. */
public class ProfileNavigator {

	/** A button's image: pressedRes while pressed, normalRes otherwise. */
	public static Drawable getSelectorDrawable(int normalRes, int pressedRes) {
		StateListDrawable selector = new StateListDrawable();
		selector.addState(new int[]{android.R.attr.state_pressed}, MageContext.getInstance().getContext().getResources().getDrawable(pressedRes));
		selector.addState(new int[0], MageContext.getInstance().getContext().getResources().getDrawable(normalRes));
		return selector;
	}

	/** A button's image: selectedRes while selected or pressed, normalRes otherwise (the letter page's voice button). */
	public static Drawable createSelector(int normalRes, int selectedRes) {
		StateListDrawable selector = new StateListDrawable();
		selector.addState(new int[]{android.R.attr.state_selected}, MageContext.getInstance().getContext().getResources().getDrawable(selectedRes));
		selector.addState(new int[0], getSelectorDrawable(normalRes, selectedRes));
		return selector;
	}

	/** {@link #getSelectorDrawable} under the name the title bar uses. */
	public static Drawable getSelector(int normalRes, int pressedRes) {
		return getSelectorDrawable(normalRes, pressedRes);
	}

	// The client's description, as the program's requests send it.

	public static String getVersionName() {
		return AppVersionUtil.getVersionName(MageContext.getInstance().getContext());
	}

	/** {@link #getVersionName} under the name the flow report uses. */
	public static String getAppVersion() {
		return getVersionName();
	}

	public static String getChannel() {
		return ChannelUtil.getChannelName(MageContext.getInstance().getContext());
	}

	public static String getChannelId() {
		return AppConfig.getChannelId();
	}

	public static String getClientId() {
		return AppConfig.getClientId();
	}

	/** The client's platform: its client id. */
	public static String getPlatformId() {
		return AppConfig.getClientId();
	}

	/** The version of the protocol the client speaks: its version name. */
	public static String getProtocolVersion() {
		return getVersionName();
	}

	public static String getDeviceId() {
		return DeviceUtil.getDeviceId(MageContext.getInstance().getContext());
	}

	/** The device's serial number: its device id. */
	public static String getSerialNumber() {
		return getDeviceId();
	}

	/** Forgets the data kept for the last session (the app starts anew). */
	public static void resetData() {
		com.cyvaza.re.data.config.CacheHolder.openMessageTab = false;
	}

	/** A chart value as shown: whole numbers without decimals, others to one decimal. */
	public static String formatValue(double value) {
		return value == Math.rint(value) ? String.valueOf((long) value) : String.format(java.util.Locale.US, "%.1f", value);
	}

	/** A pop-up with the view, shown over the page's view of anchorId (tag names it for the page). */
	public static android.widget.PopupWindow showPopup(android.app.Activity activity, int anchorId, android.view.View content, String tag) {
		android.widget.PopupWindow popup = new android.widget.PopupWindow(content,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0xFFFFFFFF));
		android.view.View anchor = activity.findViewById(anchorId);
		popup.showAtLocation(anchor != null ? anchor : activity.getWindow().getDecorView(), android.view.Gravity.CENTER, 0, 0);
		return popup;
	}

	/** Opens the user's profile page (the program's OtherInfoActivity); from is the opening page's code. */
	public static void openProfile(android.app.Activity activity, long uid, int from) {
		openProfile(activity, uid, from, null, null, null);
	}

	/** As {@link #openProfile(android.app.Activity, long, int)}, on the user's platform (source: "1" this app, "2" the partner's). */
	public static void openProfile(android.app.Activity activity, long uid, int from, String nickname, Boolean favorite, String source) {
		com.cyvaza.libs.framework.util.OtherInfoNavigator.openOtherInfo(activity, uid, source);
	}

	/** {@link #openProfile(android.app.Activity, long, int, String, Boolean, String)} from a view's context (the sent chat row's avatar); nothing when it is no page. */
	public static void openProfile(android.content.Context context, long uid, int from, String nickname, Boolean favorite, String source) {
		if (context instanceof android.app.Activity) {
			openProfile((android.app.Activity) context, uid, from, nickname, favorite, source);
		}
	}

	/** {@link #openProfile(android.content.Context, long, int, String, Boolean, String)} under the name the received chat row uses. */
	public static void navigate(android.content.Context context, long uid, int from, String nickname, Boolean favorite, String source) {
		openProfile(context, uid, from, nickname, favorite, source);
	}

	/**
	 * Dresses a chat bubble in the sender's chosen bubble (side 1: a received message, on the left;
	 * 2: a sent one): its text colour ("#rrggbb"), and its picture as the bubble's background once it
	 * loads, the side's plain bubble until then.
	 */
	public static void bind(android.content.Context context, com.cyvaza.re.data.beans.ChatUser bubble, int side,
			final android.view.View bubbleLayout, android.widget.TextView text) {
		com.bumptech.glide.request.target.CustomViewTarget<android.view.View, Drawable> target =
				new com.bumptech.glide.request.target.CustomViewTarget<android.view.View, Drawable>(bubbleLayout) {
			@Override
			public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
				bubbleLayout.setBackground(resource);
			}

			@Override
			public void onLoadFailed(Drawable errorDrawable) {
			}

			@Override
			protected void onResourceCleared(Drawable placeholder) {
			}
		};
		com.bumptech.glide.Glide.with(context).clear(target);
		bubbleLayout.setBackgroundResource(side == 1 ? com.cyvaza.re.R.drawable.jysdk_chat_left_bg : com.cyvaza.re.R.drawable.green_bg);
		if (bubble == null) {
			return;
		}
		if (!isEmpty(bubble.textColor)) {
			try {
				text.setTextColor(android.graphics.Color.parseColor(bubble.textColor));
			} catch (IllegalArgumentException e) {
				// not a colour: the text keeps its own
			}
		}
		if (!isEmpty(bubble.imageUrl)) {
			com.bumptech.glide.Glide.with(context).load(bubble.imageUrl).into(target);
		}
	}

	/** {@link #bind} under the name the sent chat row uses. */
	public static void applyUserStyle(android.content.Context context, com.cyvaza.re.data.beans.ChatUser bubble, int side,
			android.view.View bubbleLayout, android.widget.TextView text) {
		bind(context, bubble, side, bubbleLayout, text);
	}

	/** The client's description for a web page's "jy-p" header, as the program's web pages send it. */
	public static String getJyPHeader() {
		return "client_id=" + getClientId() + "&version_id=" + getVersionName() + "&channel_id=" + getChannelId()
				+ "&deviceid=" + getDeviceId();
	}

	public static String getHeaderParam() {
		return getJyPHeader();
	}

	public static void setupWebView(android.webkit.WebView webView) {
		configureWebView(webView);
	}

	/** A web view of part re's pages: the storage its pages use, and the client named in its user agent. */
	public static void configureWebView(android.webkit.WebView webView) {
		android.webkit.WebSettings settings = webView.getSettings();
		settings.setDomStorageEnabled(true);
		settings.setUserAgentString(settings.getUserAgentString() + " cyvaza/" + getVersionName());
	}

	/** {@link #configureWebView} under the name the shop pages use. */
	public static void applyWebSettings(android.webkit.WebView webView) {
		configureWebView(webView);
	}

	/** {@link #getJyPHeader} under the name the shop pages use. */
	public static String getClientHeader() {
		return getJyPHeader();
	}

	/** {@link #getVersionName} under the name the ad requests send it as "clientVer". */
	public static String getClientVersion() {
		return getVersionName();
	}

	/** A user's age as a card shows it: after the region when there is one ("北京 28"). */
	public static String formatAge(int age, String region) {
		return region == null || region.isEmpty() || "0".equals(region) ? String.valueOf(age) : region + " " + age;
	}

	/**
	 * Puts header (a page's banner) first in the view group containerId of activity's content;
	 * page names the page it is on (for the log).
	 */
	public static void addHeaderView(android.app.Activity activity, int containerId, android.view.View header, String page) {
		android.view.View container = activity.findViewById(containerId);
		if (container instanceof android.view.ViewGroup) {
			((android.view.ViewGroup) container).addView(header, 0);
		} else {
			android.util.Log.w("ProfileNavigator", page + ": no header container " + containerId);
		}
	}

	private static long lastClick;

	/** Whether this tap comes within 500 ms of the last one (a repeat to drop). */
	public static boolean isFastClick() {
		long now = System.currentTimeMillis();
		boolean fast = now >= lastClick && now - lastClick < 500;
		lastClick = now;
		return fast;
	}

	/** A random whole number from 0 to bound - 1. */
	public static int randomInt(int bound) {
		return new java.util.Random().nextInt(bound);
	}

	/** Whether a user is logged in to part re's pages (UserSession holds one). */
	public static boolean hasUser() {
		return UserSession.getUser() != null;
	}

	/** Whether the app may show a floating window over others (the overlay permission). */
	public static boolean isFloatWindowAllowed() {
		android.content.Context context = syvelio.mage.MageContext.getInstance().getContext();
		return android.os.Build.VERSION.SDK_INT < 23 || android.provider.Settings.canDrawOverlays(context);
	}

	/** Whether text is a whole number (digits only). */
	public static boolean isNumeric(String text) {
		return text != null && text.matches("\\d+");
	}

	/** {@link #getVersionName} under the name the gift pages send. */
	public static String getVersion() {
		return getVersionName();
	}

	/** What a gift sender sends of a gift (GiftMineActivity): its id. */
	public static String giftPayload(com.cyvaza.re.data.beans.GiftInfo gift) {
		return gift.id;
	}

	/** {@link #getVersionName} under the name the online service page sends as "version_id". */
	public static String getVersionId() {
		return getVersionName();
	}

	/** {@link #getJyPHeader} under the name the online service page uses. */
	public static String getHeaderValue() {
		return getJyPHeader();
	}

	/** Whether text is null or empty (a subscription menu's entry without a text to show). */
	public static boolean isEmpty(String text) {
		return text == null || text.isEmpty();
	}

	/** Whether text is null or holds only white space (the letter page's empty letter). */
	public static boolean isBlank(String text) {
		return text == null || text.trim().isEmpty();
	}
}
