/*
 * Hot-group chat page. Content setup configures a vertical RecyclerView, registers a receiver for
 * the "com.cyvaza.re.action.unlockall" broadcast and loads messages once, while each onResume
 * re-requests the room list. currentGroup and isStopped are public static fields. isStopped is
 * true after onStop or onDestroy and false again on resume. The handler's what=0 messages are
 * removed on stop and on destroy, so pending ones are dropped once the page stops.
 */
package com.cyvaza.re.ui.chat.activity;

import android.content.IntentFilter;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.j_libs.manager.AppConfig;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.HotGroupInfo;
import com.cyvaza.re.remote.chat.MessageLoader;
import com.cyvaza.re.remote.chat.RequestParams;
import com.cyvaza.re.remote.net.ChatMsgRequest;
import com.cyvaza.re.remote.net.ChatRoomListRequest;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.ui.adapter.MessageAdapter;
import com.cyvaza.re.util.ActionTask;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.UserSession;

public class HotGroupActivity extends CommTitleActivity {
	private HotGroupUnlockReceiver unlockReceiver;
	private View contentView;
	/**
	 * Because it is static, this field outlives this activity instance and is visible to other
	 * classes.
	 */
	public static HotGroupInfo currentGroup;

	RecyclerView recyclerView;

	MessageAdapter adapter;

	MessageLoader loader;

	public static boolean isStopped = false;

	private void sendMessage(RequestParams params) {
		// Messages go out as an ActionTask under 262000, and SendMessageCallback receives the
		// result.
		ActionTask task = new ActionTask(262000, params,
				new SendMessageCallback(this));
		task.execute(this);
	}

	Handler handler = new HotGroupHandler(this);

	private void initTitleBar() {
		// The loading state shows only while adapter is still null, so refreshes after the adapter
		// is set show none.
		if (null == adapter) {
			showDefaultLoading();
		}
		ChatRoomListRequest request = new ChatRoomListRequest(context2,
				new ChatRoomListCallback(this));
		request.addParam("action", "chatroomlist");
		request.addParam("fun", "showlist");
		request.addParam("uid", String.valueOf(UserSession.getUser().uid));
		AppConfig.getInstance().addRequest(request);
	}

	private void loadMessages() {
		ChatMsgRequest request = new ChatMsgRequest(context2,
				new ChatMsgCallback(this));
		request.addParam("action", "chatroomlist");
		request.addParam("fun", "msg");
		request.addParam("uid", String.valueOf(UserSession.getUser().uid));
		AppConfig.getInstance().addRequest(request);
	}

	@Override
	protected String getTitleString() {
		return getString(R.string.title_hot_group);
	}

	@Override
	protected void setupTitleButtons(TextView leftButton, ImageView rightButton) {
		rightButton.setVisibility(View.GONE);
		leftButton.setVisibility(View.GONE);
	}

	@Override
	protected View isLoginOrRegisterTransition() {
		contentView = View.inflate(HotGroupActivity.this,
				R.layout.activity_hot_group, null);
		return contentView;
	}

	@Override
	protected void isAdvertShadeTransition() {
		recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(OrientationHelper.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		unlockReceiver = new HotGroupUnlockReceiver(this);
		IntentFilter filter = new IntentFilter("com.cyvaza.re.action.unlockall");
		// The receiver is registered on context2 and unregistered there in onDestroy. The null
		// check there covers a destroy that happens before this setup ran.
		context2.registerReceiver(unlockReceiver, filter);
		loadMessages();
	}

	@Override
	protected void onDestroy() {
		// Pending what=0 messages are dropped before the flag and the receiver are torn down.
		handler.removeMessages(0);
		isStopped = true;
		StatisticsUtil.trackPage(2131428039, 262000,
				true);
		if (null != unlockReceiver) {
			context2.unregisterReceiver(unlockReceiver);
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// The flag is cleared before super.onResume and the list request, so code that checks it
		// sees the page as active.
		isStopped = false;
		StatisticsUtil.trackPage(2131428039, 262000,
				false);
		initTitleBar();
		super.onResume();
	}

	@Override
	protected void onStop() {
		// The flag is set before super.onStop, so it is raised as soon as the page leaves view.
		isStopped = true;
		handler.removeMessages(0);
		super.onStop();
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
