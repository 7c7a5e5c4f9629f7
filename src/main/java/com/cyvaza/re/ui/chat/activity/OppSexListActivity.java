/*
 * Lists the members of one chat room, fetched from the server, and narrows the list by nickname as
 * the user types in a search box. The room comes from the "bean" intent extra, which is read while
 * the title is built. The content hooks then inflate the layout, hook up the search box, queue the
 * member request with OppSexMembersListener and register GiftSendReceiver for the gift-send
 * broadcast. That receiver stays registered until onDestroy, and filtering only acts once both the
 * member list and the adapter have been set.
 */
package com.cyvaza.re.ui.chat.activity;

import android.content.IntentFilter;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.HotGroupInfo;
import com.cyvaza.re.data.beans.chatroom.ChatRoomMember;
import com.cyvaza.re.net.request.ChatRoomMembersRequest;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.ui.adapter.ChatRoomMemberAdapter;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.UserSession;

import java.util.ArrayList;
import java.util.List;

public class OppSexListActivity extends CommTitleActivity implements TextWatcher {
	ListView memberListView;
	ChatRoomMemberAdapter memberAdapter;
	private View rootView;
	List<ChatRoomMember> members;
	HotGroupInfo chatRoomBean;
	private GiftSendReceiver membersReceiver;

	@Override
	protected String getTitleString() {
		// Reading the extra here is what sets chatRoomBean. initTitleBar later reads its roomId,
		// so this lookup must run before the content is set up.
		chatRoomBean = (HotGroupInfo) getIntent().getSerializableExtra("bean");
		return getResources().getString(R.string.chatroom_detail_direct_info);
	}
	
	@Override
	protected void setupTitleButtons(TextView leftBtn, ImageView rightIcon) {
		rightIcon.setVisibility(View.GONE);
	}
	
	@Override
	protected View isLoginOrRegisterTransition() {
		// Kept in rootView because isAdvertShadeTransition looks up the search box and the list
		// inside it, not through the activity.
		rootView = View.inflate(this, R.layout.new_charm_list_layout, null);
		return rootView;
	}
	
	@Override
	protected void isAdvertShadeTransition() {
		((EditText)rootView.findViewById(R.id.search_edit)).addTextChangedListener(this);
		memberListView = (ListView) rootView.findViewById(R.id.member_list);
		
		initTitleBar();
		
		membersReceiver = new GiftSendReceiver(this);
		IntentFilter filter = new IntentFilter("com.cyvaza.gift.send.action");
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(membersReceiver, filter);
	}
	
	
	private void initTitleBar(){
		ChatRoomMembersRequest chatroomList = new ChatRoomMembersRequest(context2, new OppSexMembersListener(this));
		chatroomList.addParam("action","chatroomother");
		chatroomList.addParam("fun","getmembers");
		chatroomList.addParam("uid",String.valueOf(UserSession.getInstance().uid));
		chatroomList.addParam("rid",String.valueOf(chatRoomBean.roomId));
		// isall is sent as 0 and groupid as 1. The response goes to OppSexMembersListener, not
		// back to this method.
		chatroomList.addParam("isall","0");
		chatroomList.addParam("groupid","1");
		AppConfig.getInstance().enqueue(chatroomList);
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Filters on every keystroke against the full members list, so deleting characters widens
		// the result again.
		filterMembers(s.toString(), members);
	}
	
	@Override
	public void afterTextChanged(Editable s) {
	}
	
	private void filterMembers(String search, List<ChatRoomMember> membersList) {
		if (membersList == null || memberAdapter == null) {
			return;
		}
		List<ChatRoomMember> resultList = new ArrayList<>();
		if (!TextUtils.isEmpty(search)) {
			resultList.clear();
			for (ChatRoomMember membersBean : membersList) {
				// Case-sensitive substring match: a nickname "Lily" matches "il" but not "LI".
				if (membersBean.nickname.contains(search)) {
					resultList.add(membersBean);
				}
			}
		} else {
			// An empty query hands the adapter the whole members list itself rather than a
			// filtered copy.
			resultList = membersList;
		}
		
		memberAdapter.setData(resultList);
	}
	
	@Override
	protected void onResume() {
		StatisticsUtil.trackPage(R.string.statistical_chatroom_new_charming, 268000, false);
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		StatisticsUtil.trackPage(R.string.statistical_chatroom_new_charming, 268000, true);
		unregisterReceiver(membersReceiver);
		super.onDestroy();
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
