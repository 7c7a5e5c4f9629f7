/*
 * Turns in-app push broadcasts into alerts for a logged-in user who has a profile. onReceive
 * branches on the action. Push messages (mail, online reminder, others), chat messages and Getui
 * messages each build a statistics Bundle through buildPushBundle, which also reports it, and
 * usually then call showNotification to post a status-bar notification. Chat messages can
 * additionally request the sender's profile through fetchUserThenNotify, for the floating window
 * that showFloatingWindow and closeFloatingWindow manage through shared instance fields. Most
 * helpers read appContext, so they rely on onReceive having run on this instance first.
 */
package com.cyvaza.re.receivers;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.cyvaza.j_libs.app.AppStateManager;
import com.cyvaza.j_libs.log.Logger;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.NotifyInfo;
import com.cyvaza.re.net.api.ProfileRequest;
import com.cyvaza.re.net.api.PushReporter;
import com.cyvaza.re.net.socket.protocol.BaseProtocol;
import com.cyvaza.re.net.socket.protocol.ChatInfoProtocol2;
import com.cyvaza.re.net.socket.protocol.GetuiProtocol;
import com.cyvaza.re.net.socket.protocol.MailProtocol;
import com.cyvaza.re.net.socket.protocol.OnlineProtocol;
import com.cyvaza.re.net.socket.protocol.PushProtocol;
import com.cyvaza.re.util.AppSettings;
import com.cyvaza.re.util.ProfileNavigator;
import com.cyvaza.re.util.UserSession;
import com.cyvaza.re.ui.activity.DesktopActivity;
import com.cyvaza.re.ui.activity.msg.ChatDetailActivity;
import com.cyvaza.re.ui.views.CircularImage;
import com.cyvaza.re.ui.views.WindowNotificationView;

import java.util.List;

/**
 * 处理消息推送的广播
 *
 */
public class PushMsgReceiver extends BroadcastReceiver {
	
	/**
	 * 取消指定用户id的通知栏消息
	 * 
	 * @param notificationid
	 */
	final void cancelNotification(int notificationid) {
		// Depends on appContext already being set by onReceive; a previousId of -1 means no
		// earlier notification is recorded for this id.
		Context context = appContext;
		NotificationManager notificationmanager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		NotifyInfo notifyinfo = UserSession.getNotifyInfo(notificationid);
		if (notifyinfo.previousId != -1) {
			notificationmanager.cancel(notifyinfo.previousId);
		}
	}

	/**
	 * Window parameters, manager and view of the current floating notice; showFloatingWindow fills
	 * them and closeFloatingWindow clears the view.
	 */
	private WindowManager.LayoutParams	layoutParams;
	WindowManager	windowManager;
	/**
	 * Static, so it is shared by all receiver instances while notificationView belongs to one
	 * instance; showFloatingWindow sets it after addView and closeFloatingWindow resets it.
	 */
	public static boolean	windowAdded;
	WindowNotificationView	notificationView;
	Context	appContext;
	
	/**
	 * 显示悬浮窗口通知
	 * 
	 * @param comid
	 *            通知者id
	 * @param name
	 *            通知者名称
	 * @param avatar
	 *            通知者头像
	 * @param isSystem
	 *            是否系统通知
	 */
	final void showFloatingWindow(final long comid, String name, boolean isSystem, String avatar, String alert, String title, int kind, final Bundle st) {
		// Uses the application context's WindowManager so the window is not tied to any activity's
		// lifetime.
		windowManager = (WindowManager) appContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		layoutParams = new LayoutParams();

		// TYPE_SYSTEM_ALERT draws above other apps and needs the system-alert-window permission;
		// NOT_FOCUSABLE leaves key input with whatever is underneath, and WATCH_OUTSIDE_TOUCH
		// reports touches outside the window.
		layoutParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
		layoutParams.format = android.graphics.PixelFormat.RGBA_8888;
		layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.flags |= LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
		layoutParams.flags |= LayoutParams.FLAG_LAYOUT_NO_LIMITS;
		layoutParams.alpha = 1.0f;
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.x = 0;
		layoutParams.y = 0;
		// MATCH_PARENT in both directions plus LAYOUT_NO_LIMITS, anchored at the top-left, makes
		// the notice cover the whole screen.
		layoutParams.width = LayoutParams.MATCH_PARENT;
		layoutParams.height = LayoutParams.MATCH_PARENT;

		// Removes the view left by an earlier call so that this instance has only one floating
		// notice attached at a time.
		if (notificationView != null) {
			windowManager.removeView(notificationView);
		}
		notificationView = WindowNotificationView.create();
		CircularImage iv_avatar = (CircularImage)notificationView.findViewById(R.id.iv_avatar);
		ImageView tv_enter = (ImageView)notificationView.findViewById(R.id.tv_enter);
		TextView tv_alert = (TextView)notificationView.findViewById(R.id.tv_alert);
		notificationView.setContent(name, isSystem, avatar, alert, title);
		
		ImageView iv_chat = (ImageView)notificationView.findViewById(R.id.iv_chat);
		LinearLayout ll_close = (LinearLayout)notificationView.findViewById(R.id.ll_close);
		// Each listener receives this receiver, plus the sender id and kind where it needs them.
		ll_close.setOnClickListener(new CloseListener(this));
		iv_chat.setOnClickListener(new OpenChatListener(this, comid));

		// System notices leave the avatar without a click handler.
		if (!isSystem) {
			//非系统消息则传递用户id 头像
			iv_avatar.setOnClickListener(new AvatarClickListener(this, comid, avatar));
		}
			
		tv_enter.setOnClickListener(new ViewClickListener(this, comid));
		tv_alert.setOnClickListener(new TextClickListener(this, comid, kind));
		
		// windowAdded becomes true only after addView returns, so a failed addView leaves it
		// false.
		windowManager.addView(notificationView, layoutParams);
		windowAdded = true;
	}

	/** Takes the floating notice off the window (its close button, or before a page is opened from it). */
	final void closeFloatingWindow() {
		// The view is removed only when both conditions hold, so a repeat call, or a call before
		// any show, never reaches the window manager; both fields are reset either way.
		if (notificationView != null && windowAdded) {
			windowManager.removeView(notificationView);
		}
		windowAdded = false;
		notificationView = null;
	}

	/**
	 * Requests the profile for comid; the title, message, kind and statistics Bundle are handed to
	 * UserFetchCallback together with the result.
	 */
	private void fetchUserThenNotify(long comid, boolean isSystem,
			String title, String msg, int alertKind, Bundle st) {
		ProfileRequest request = new ProfileRequest(appContext);
		request.fetchProfile(new UserFetchCallback(this, comid, isSystem, title, msg,
				alertKind, st), comid);
	}

	@Override
	public void onReceive(final Context context, Intent intent) {
		// Stored first because every helper below reads appContext.
		appContext = context.getApplicationContext();
		final boolean isLogin = AppSettings.isLogin();
		final boolean floating = AppSettings.isFloatWindowEnabled();
		// Logged-out users, and sessions where ProfileNavigator reports no user, get no alert of
		// any kind.
		if (isLogin && ProfileNavigator.hasUser()) {
			// 已经登录
			// 收到推送消息
			String action = intent.getAction();
			if ("com.cyvaza.re.action.push_msg".equals(action)) {
				// The extra may be any BaseProtocol; values that are not a PushProtocol are
				// ignored.
				BaseProtocol protocol = (BaseProtocol) intent.getSerializableExtra("protocol");
				if (protocol instanceof PushProtocol) {
					PushProtocol classicServiceProtocol = (PushProtocol) protocol;
					if(classicServiceProtocol instanceof MailProtocol){
						// 邮件消息
						if (classicServiceProtocol.message != null) {
							Logger.verbose("PUSH", "收到邮件消息:"+classicServiceProtocol.message.content);
							// Statistics arguments here are src "1", type "1", pushtype "1" and
							// the message type as cmd; the report goes out now and the bundle
							// travels with the notification.
							Bundle st = buildPushBundle(context,"",classicServiceProtocol.message.content,"","","1","1","1",classicServiceProtocol.message.type+"","");
							// A null nickname makes showNotification fall back to its default
							// title; the message type chooses the page the notification opens.
							showNotification(null,classicServiceProtocol.message.content, classicServiceProtocol.message.uid, classicServiceProtocol.message.type, null,st);
						}
					}else if(classicServiceProtocol instanceof OnlineProtocol){
						// 上线推送
						if(classicServiceProtocol.message != null && classicServiceProtocol.message.type == 1355){
							Logger.verbose("PUSH", "收到上线提醒消息:"+classicServiceProtocol.message.content);
							Bundle st = buildPushBundle(context,"","","","","1","1","1","1355","");
							showNotification(null,classicServiceProtocol.message.content, classicServiceProtocol.message.uid, classicServiceProtocol.message.type, null,st);
						}
					}else{
						// 普通推送消息
						if (classicServiceProtocol.message != null) {
							Logger.verbose("PUSH", "收到其他消息:"+classicServiceProtocol.message.content);
							Bundle st = buildPushBundle(context,"",classicServiceProtocol.message.content,"","","1","1","1",classicServiceProtocol.message.type+"","");
							showNotification(null,classicServiceProtocol.message.content,classicServiceProtocol.message.uid,classicServiceProtocol.message.type,null,st);
						}						
					}
				}
			} else if ("com.cyvaza.re.action.chat_info"
                            .equals(action)) {
                        BaseProtocol baseprotocol = (BaseProtocol) intent
                                .getSerializableExtra("protocol");
                        if (baseprotocol instanceof ChatInfoProtocol2) {
                            ChatInfoProtocol2 protocol2 = (ChatInfoProtocol2) baseprotocol;
                            // 聊天消息
                            // 1.页面没进入单聊界面或处于后台 推送notification
                            // 2.根据设置项设置性触犯各种提示音、震动音等
                            Bundle st = null;
                            if (protocol2.message != null) {
							// The notification needs three things: shouldNotify must allow it,
							// status must not be 1, and subType must not be 3.
							if (shouldNotify() && protocol2.status != 1 && protocol2.message.subType !=3) {
                                    // 在线消息
                                    Logger.verbose("PUSH", "收到聊天消息:"
                                            + protocol2.message.content);
                                    String name = protocol2.message.nickname;
                                    // Keeps only the first whitespace-separated word of the
                                    // nickname: "ab cd" becomes "ab", a name with no spaces stays
                                    // whole, and a name starting with whitespace becomes ""
                                    // because split yields a leading empty string.
                                    String[] a = name.split("\\s+");
                                    if (a != null && a.length > 1) {
                                        name = a[0];
                                    }
                                    // Uses cmd "122" and the message id as msgtype; when this
                                    // branch is skipped, st stays null and the floating path below
                                    // passes null on.
                                    st = buildPushBundle(context, "", "", "",
                                            "", "1", "1", "1", "122",
                                            protocol2.message.getMsgId() + "");
								// 实体礼物
                                if(protocol2.message.subType == 50){
                                    // subType 50, the physical-gift case, is posted as kind 2008
                                    // with fixed text; showNotification sends 2008 to the same
                                    // page as chat.
                                    showNotification(
                                                    null,
                                                    "太甜蜜啦！"+name+"送你一份实体礼物，快到订阅号查询你的礼物！GO>>",protocol2.message.chatUid,
                                                    2008, null,st);
                                }else{
                                    showNotification(
                                                    null,
                                                    name + "发来聊天消息",protocol2.message.chatUid,
                                                    122, null,st);
                                        }
                                    }

                                // 弹出对话框
                                if (floating && protocol2.message != null && ProfileNavigator.isFloatWindowAllowed()) {
                                    if (protocol2.status != 1) {
                                        String name = protocol2.message.nickname;
                                        String[] a = name.split("\\s+");
                                        if (a != null && a.length > 1) {
                                            name = a[0];
                                        }
                                        if(protocol2.message.subType == 50){
                                            // The profile lookup uses senderUid, whereas the
                                            // notification above was keyed by chatUid.
                                            fetchUserThenNotify(protocol2.message.senderUid,
                                                            protocol2.message.isSystem, name,
                                                            "太甜蜜啦！"+name+"送你一份实体礼物，快到订阅号查询你的礼物！GO>>",
                                                            2008, st);
                                        }else{
                                        fetchUserThenNotify(protocol2.message.senderUid,
                                                            protocol2.message.isSystem, name,
                                                            protocol2.message.content,
                                                            122,
                                                            st);
                                        }
                                    }
                                }
                            }
                        }
            } else if ("com.cyvaza.re.action.getui".equals(action)) {
				GetuiProtocol protocol = (GetuiProtocol) intent.getSerializableExtra("protocol");
				// passThrough chooses the route: false is a notification-bar message, while true
				// marks a pass-through payload rebroadcast by GetuiPushReceiver.
				if (!protocol.passThrough) {
					//通知栏消息（展示通知栏）
					if (!TextUtils.isEmpty(protocol.uid) && UserSession
							.getUser() != null) {
						String myuid = String
								.valueOf(UserSession.getUser().uid);
						// Shown only when the protocol's uid equals the signed-in user's uid as
						// text, for example "42" against String.valueOf(42L); Long.valueOf then
						// parses that same uid.
						if (!TextUtils.isEmpty(myuid) && myuid
								.equals(protocol.uid)) {
							Bundle st = buildPushBundle(context, protocol.go, protocol.link, protocol.title, protocol.content, "1", "1", "1",
									"2023", protocol.msgType);
							showNotification(protocol.title, protocol.content,
									Long.valueOf(protocol.uid),
									2023, protocol, st);

						}
					}
				} else {
					//透传消息

					if(!AppStateManager.getInstance().isForeground()){
						//应用在后台
						if (!TextUtils.isEmpty(protocol.uid) && UserSession
								.getUser() != null) {
							String myuid = String
									.valueOf(UserSession.getUser().uid);
							if (!TextUtils.isEmpty(myuid) && myuid
									.equals(protocol.uid)) {
								// Identical to the notification-bar case except that pushtype is
								// "2".
								Bundle st = buildPushBundle(context, protocol.go, protocol.link, protocol.title, protocol.content, "1", "1", "2",
										"2023", protocol.msgType);
								showNotification(protocol.title, protocol.content,
										Long.valueOf(protocol.uid),
										2023, protocol, st);

							}
						}
					}else{
						//应用在前台，只上报统计
						buildPushBundle(context, protocol.go, protocol.link, protocol.title, protocol.content, "2", "1", "2",
								"2023", protocol.msgType);
					}

				}
			}
		}
	}

	/**
	 * Looks only at the top activity of the top running task. The full class names are the
	 * receivers of contains, so a top-activity name that equals one of them, or is a substring of
	 * it, matches. On the chat detail page it returns false. On the desktop page it returns
	 * DesktopActivity.isVisible. Anywhere else, or with no running task, it returns true.
	 */
	private boolean shouldNotify() {
		List<RunningTaskInfo> runningtasks = ((ActivityManager) appContext
				.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
		boolean notify = true;
		if (runningtasks.size() > 0) {
			String classname = runningtasks.get(0).topActivity.getClassName();
			if (ChatDetailActivity.class.getName().contains(classname))
				notify = false;
			else if (DesktopActivity.class.getName().contains(classname))
				notify = DesktopActivity.isVisible;
		}
		return notify;
	}
	
	/**
	 * 显示系统通知栏通知
	 * 
	 * @param msgkind
	 */
	private void showNotification(String nickname, String msg, long uid,
			int msgkind, BaseProtocol data, Bundle st) {

		// A null or empty nickname falls back to a fixed default title.
		if (TextUtils.isEmpty(nickname)) {
			nickname = "晴空交友";
		}
		String tickerText = msg;
		NotificationManager notificationmanager = (NotificationManager) appContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		// NotifyInfo is looked up by the uid narrowed to int; its notifyId is both the
		// notification id and the PendingIntent request code, and its previousId names an earlier
		// notification to cancel.
		NotifyInfo notifyinfo = UserSession.getNotifyInfo((int) uid);
		// Sound and vibration apply only when a user is in session; with both settings off,
		// defaults stays 0 and the notification is silent.
		if (UserSession.getUser() != null) {
			boolean alarm = AppSettings.isSoundEnabled();
			boolean vibrate = AppSettings.isVibrateEnabled();
			if (alarm && vibrate) {
				notification.defaults = Notification.DEFAULT_ALL;
				// Also vibrates directly for one second, on top of the notification's own vibrate
				// default.
				Vibrator v = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
				v.vibrate(1000L);
			} else if (alarm) {
				notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
			} else if (vibrate) {
				notification.defaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
				Vibrator v = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
				v.vibrate(1000L);
			}
		}
		notification.contentView = new RemoteViews(appContext.getPackageName(),
				R.layout.views_notification);
		String packName = appContext.getPackageName();
		Intent nfIntent = new Intent();
		nfIntent.setClassName(packName, DesktopActivity.class.getName());
		// msgkind selects the page DesktopActivity opens through the J_Page.childID extra: 122 and
		// 2008 use 100003; 1355 and any unlisted kind use 106000 together with the uid; 2023 uses
		// the number carried in protocol.go.
		if (msgkind == 122) {
			// 聊天消息
			nfIntent.putExtra("J_Page.childID", 100003);
		}else if(msgkind == 1355){
			// 上线提醒
			nfIntent.putExtra("J_Page.childID", Integer.valueOf(106000));
			// setClass replaces the component set above, but it names the same activity.
			nfIntent.setClass(appContext, DesktopActivity.class);
			nfIntent.putExtra("uid", uid);
			Bundle extraData = new Bundle();
			extraData.putLong("uid", uid);
			extraData.putString("sex", "");
			extraData.putInt("src", 0);
			extraData.putString("tag_view", "");
			nfIntent.putExtra("bundle", extraData);
		} else if (msgkind == 2008) {
			// 实体礼物
                        nfIntent.putExtra("J_Page.childID", 100003);
        } else if (msgkind == 2023) {
			// 个推消息
			GetuiProtocol protocol = (GetuiProtocol) data;
			// For kind 2023, data must be a GetuiProtocol; an empty or non-numeric go means
			// returning before anything is posted.
			if (TextUtils.isEmpty(protocol.go)
					|| !ProfileNavigator.isNumeric(protocol.go)) {
				return;
			}
			nfIntent.putExtra("ext", data);
			nfIntent.putExtra("J_Page.childID", Integer.valueOf(protocol.go));
		} else {
			nfIntent.putExtra("uid", uid);
			nfIntent.putExtra("J_Page.childID", 106000);
		}
		// 传递统计参数
		nfIntent.putExtra("statictis", st);
		
		// With FLAG_UPDATE_CURRENT and notifyId as the request code, a later notification for the
		// same NotifyInfo overwrites the extras of the earlier pending intent.
		PendingIntent contentIntent = PendingIntent.getActivity(appContext,
				notifyinfo.notifyId, nfIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.icon = R.drawable.notification_icon; // 通知图标
		notification.tickerText = tickerText;
		notification.contentIntent = contentIntent;
		
		notification.contentView.setTextViewText(R.id.nickname, nickname);
		notification.contentView.setTextViewText(R.id.msg, msg);
		
		// Clears any notification posted under the app_name resource id, and the previous one for
		// this uid, before posting under notifyId.
		notificationmanager.cancel(R.string.app_name);
		if (notifyinfo.previousId != -1) {
			notificationmanager.cancel(notifyinfo.previousId);
		}
		notificationmanager.notify(notifyinfo.notifyId, notification);
	}
	

	/**
	 * 构造push消息 统计bundle，并上报
	 * @param context
	 * @return
	 */
	public Bundle buildPushBundle(Context context,String go, String link, String title, String content,  String src,  String type,  String pushtype,  String cmd,  String msgid){
		Bundle st = new Bundle();
		st.putString("go", go);
		st.putString("link", link);
		st.putString("title", title);
		st.putString("content", content);
		// The src argument is stored under the "isdisplay" key, and msgid further down is stored
		// under "msgtype".
		st.putString("isdisplay", src);
		st.putString("type", type);
		st.putString("pushtype", pushtype);
		st.putString("cmd", cmd);
		st.putString("msgtype", msgid);
		// Every call sends a report, including calls whose returned bundle is thrown away, such as
		// the foreground pass-through case.
		PushReporter reporter=new PushReporter(context,new ReportListener(this));
		reporter.report(go,link,title,content,src,type,pushtype,cmd,msgid);
		return st;
	}
}
