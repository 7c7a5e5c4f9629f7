/*
 * Shows a list of chat rooms for choosing where to share the content passed in the "sharedata"
 * extra. The extra is read and its source logged while the title is built. Setup then finds the
 * list, shows the loading indicator and queues a chat-room list request whose result goes to
 * ShareGroupListListener.
 */
package com.cyvaza.re.ui.chat.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.log.Logger;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.HotGroupInfo;
import com.cyvaza.re.net.request.ChatRoomListRequest;
import com.cyvaza.re.share.ShareData;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.util.UserSession;

public class ShareGroupActivity extends CommTitleActivity{
	ListView listView;
	ShareData shareData;
	HotGroupInfo chatRoomBean;
	
	@Override
	protected String getTitleString() {
		shareData = (ShareData) getIntent().getParcelableExtra("sharedata");
		Logger.debug("Coder", "did:"+shareData.getSource());
		return getString(R.string.group_select_share);
	}
	
	@Override
	protected void setupTitleButtons(TextView leftBtn, ImageView rightIcon) {
		leftBtn.setVisibility(View.GONE);
		rightIcon.setVisibility(View.GONE);
	}
	
	@Override
	protected View isLoginOrRegisterTransition() {
		return View.inflate(context2, R.layout.share_group_layout, null);
	}
	
	@Override
	protected void isAdvertShadeTransition() {
		// Looked up through the activity rather than the inflated view, so it finds the list only
		// once that view has become the activity's content.
		listView = (ListView) findViewById(R.id.chat_bar_list);
		initTitleBar();
	}
	
	private void initTitleBar(){
		// Shown before the request is queued, so it is up while the request is pending.
		showDefaultLoading();
		ChatRoomListRequest chatroomList = new ChatRoomListRequest(this, new ShareGroupListListener(this));
		chatroomList.addParam("action","chatroomlist");
		chatroomList.addParam("fun","morelist");
		chatroomList.addParam("uid", String.valueOf(UserSession.getInstance().uid));
		// isAll is sent as "1", and the uid comes from the current UserSession.
		chatroomList.addParam("isAll", String.valueOf(1));
		AppConfig.getInstance().enqueue(chatroomList);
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
