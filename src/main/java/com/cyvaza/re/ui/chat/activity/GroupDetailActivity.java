/*
 * Group detail page. getTitleString loads the HotGroupInfo "bean" extra. Content setup then binds
 * the name, description, count, member grid and join button, and asks the server for the room
 * description with isall set to 1. The reply goes to GroupDescCallback. Tapping a member opens a
 * profile page for that member, and the join button enters the group through GroupNavigator.
 */
package com.cyvaza.re.ui.chat.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.j_libs.manager.ActivityRouter;
import com.cyvaza.j_libs.manager.AppConfig;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.HotGroupInfo;
import com.cyvaza.re.data.beans.group.GroupMember;
import com.cyvaza.re.remote.net.GroupDescRequest;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.util.GroupNavigator;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.UserSession;

import java.util.List;

/**
 * 群详情
 */
public class GroupDetailActivity extends CommTitleActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private HotGroupInfo groupBean;
	private View contentView;
	TextView nameView;
	TextView descView;
	TextView memberCountView;
	private TextView joinButton;
	GridView membersGrid;
	List<GroupMember> members;

	@Override
	protected String getTitleString() {
		// groupBean is first set here, so the title must be resolved before content setup reads
		// groupBean.id.
		groupBean = (HotGroupInfo) getIntent().getSerializableExtra("bean");
		return groupBean.name;
	}

	@Override
	protected void setupTitleButtons(TextView leftButton, ImageView rightButton) {
		leftButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
	}

	@Override
	protected View isLoginOrRegisterTransition() {
		contentView = View.inflate(GroupDetailActivity.this,
				R.layout.activity_group_detail, null);
		return contentView;
	}

	@Override
	protected void isAdvertShadeTransition() {
		nameView = (TextView) contentView.findViewById(R.id.group_name);
		descView = (TextView) contentView.findViewById(R.id.group_desc);
		memberCountView = (TextView) contentView.findViewById(R.id.member_count);
		membersGrid = (GridView) contentView.findViewById(R.id.grid);
		joinButton = (TextView) contentView.findViewById(R.id.join);
		joinButton.setOnClickListener(this);
		initTitleBar();
	}

	private void initTitleBar() {
		// Shows the default loading state, then queues the description request. The request runs
		// once per content setup, not on each resume.
		showDefaultLoading();
		GroupDescRequest request = new GroupDescRequest(context2,
				new GroupDescCallback(this));
		request.addParam("action", "chatroomother");
		request.addParam("fun", "roomdesc");
		request.addParam("rid", String.valueOf(groupBean.id));
		request.addParam("uid", String.valueOf(UserSession.getUser().uid));
		request.addParam("isall", "1");
		AppConfig.getInstance().addRequest(request);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the join button is routed here, and other views are ignored.
		case R.id.join:
			StatisticsUtil.trackClick(266000,
					R.string.click_group_detail);
			GroupNavigator.enterGroup(context2, groupBean);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// members must be filled before taps arrive, since the grid position indexes it directly.
		GroupMember member = members.get(position);
		Intent intent = new Intent();
		// The profile page gets the member's uid and sex, plus a source value of 43.
		intent.putExtra("uid", member.uid);
		intent.putExtra("sex", member.sex);
		intent.putExtra("src", 43);
		ActivityRouter.getInstance().startPage(context2, Integer.valueOf(106000), intent);

		// Also logs the tapped member's uid as an event under 266000.
		StatisticsUtil.trackEvent(266000, "UID＝"
				+ member.uid + "的用户被点击");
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
