/*
 * Detail screen for one chat group, passed in the launch intent under "bean". It shows the group's
 * description, member count and a grid of members, plus a leave button. onCreate reads the group
 * item, builds the title bar with the group name and calls initViews, which wires the views and
 * asks ChatGroupDetailPresenter for the detail. Results come back through showGroupDetail. Tapping
 * a member opens either the user's own home page or that member's profile. A successful leave sets
 * ChatGroupActivity.skipPause, finishes the screen and posts a leave event on EventBus.
 */
package com.cyvaza.chatgroup;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.cyvaza.chatgroup.adapters.GroupMemberAdapter;
import com.cyvaza.chatgroup.bean.ChatGroupListItem;
import com.cyvaza.chatgroup.bean.GroupDetail;
import com.cyvaza.chatgroup.bean.GroupMember;
import com.cyvaza.chatgroup.behavior.ChatGroupDetailResultListener;
import com.cyvaza.chatgroup.behavior.ChatGroupDetailView;
import com.cyvaza.chatgroup.presenters.ChatGroupDetailPresenter;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.libs.framework.util.ProfileNavigator;
import com.cyvaza.utils.ToastUtils;

import syvelio.mage.jump.launcher.PageLauncher;

import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 群公聊详情
 */

public class ChatGroupDetailActivity extends JY_Activity implements BannerCallback, AdapterView.OnItemClickListener, ChatGroupDetailView, ChatGroupDetailResultListener {

    private TextView titleView;
    private TextView descView;
    private TextView memberCountView;
    private TextView leaveButton;
    private GridView memberGrid;

    /**
     * Set in showGroupDetail and indexed by onItemClick. It holds the same list given to the grid
     * adapter, so a grid position maps straight to a member.
     */
    private List<GroupMember> members;
    /**
     * Read from the intent in onCreate before initViews, which needs its groupId. The title bar
     * also uses its groupName.
     */
    ChatGroupListItem groupItem;

    private void initViews() {
        titleView = (TextView) findViewById(R.id.group_detail_title);
        descView = (TextView) findViewById(R.id.group_detail_desc);
        memberCountView = (TextView) findViewById(R.id.group_detail_member_num);
        memberGrid = (GridView) findViewById(R.id.group_detail_member_gv);
        leaveButton = (TextView) findViewById(R.id.group_detail_leave);
        // LeaveClickListener gets this activity; a successful leave comes back through
        // onLeaveSuccess.
        leaveButton.setOnClickListener(new LeaveClickListener(this));
        // 获取群组详情
        ChatGroupDetailPresenter presenter = new ChatGroupDetailPresenter();
        // The group id comes from the intent item; the last argument is always the string "1".
        presenter.loadDetail(this, groupItem.groupId, String.valueOf(1));
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 显示加载对话框
     */
    @Override
    public void needShowProgress() {
        showLoadingDialog();
    }

    /**
     * 消失加载对话框
     */
    @Override
    public void needDismissProgress() {
        dismissLoadingDialog();
    }

    /**
     * 显示提示信息
     */
    @Override
    public void showInfoToast(String text) {
        ToastUtils.show(text, false);
    }

    /**
     * 显示错误信息
     */
    @Override
    public void showErrorToast(String text) {
        ToastUtils.show(text, false);
    }

    /**
     * 显示群聊详情
     */
    @Override
    public void showGroupDetail(GroupDetail groupDetail) {
        // The heading is a fixed string resource, not the group name, which is already in the
        // title bar.
        titleView.setText(getString(R.string.group_detail_desc));
        descView.setText(groupDetail.description);
        // memberCount fills the placeholder in the group_detail_num format string.
        memberCountView.setText(String.format(getString(R.string.group_detail_num), groupDetail.memberCount));
        members = groupDetail.members;
        GroupMemberAdapter adapter = new GroupMemberAdapter(this, members);
        memberGrid.setAdapter(adapter);
        // The click listener is attached only after members is set, so onItemClick never sees a
        // null list.
        memberGrid.setOnItemClickListener(this);
    }

    /**
     * 退出群组成功
     */
    @Override
    public void onLeaveSuccess(String text) {
        // Shown with the second argument true, unlike the other toasts here, which pass false.
        ToastUtils.show(text, true);
        // The static flag is set before this screen finishes.
        ChatGroupActivity.skipPause = true;
        finish();
        // The same string is passed as both the event and its tag, so subscribers registered under
        // that tag receive it.
        EventBus.getDefault().post("com.cyvaza.action.chat.group.leave", "com.cyvaza.action.chat.group.leave");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching screen must put a ChatGroupListItem under "bean"; the title text and the
        // detail request both read it.
        groupItem = (ChatGroupListItem) getIntent().getSerializableExtra("bean");
        View layout = View.inflate(this, R.layout.jy_chat_group_activity_chat_group_detail, null);
        setContentView(layout);
        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, layout);
        bannerPresenter.setBannerColor(Color.WHITE);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitleText(groupItem.groupName);
        initViews();
    }

    @Override
    public void onBannerShown() {

    }

    @Override
    public void onBannerClick(View bannerItem, int tag) {
        if (bannerItem.getId() == R.id.banner_btn_left1) {
            finish();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        GroupMember member = members.get(i);
        // The current user's own entry opens the MyHomeActivity page. Any other member opens a
        // profile for that uid with the source "cyvaza".
        if (UserCache.getUserInfo().uid == member.uid) {
            PageLauncher.forPage("MyHomeActivity").launch(this);
        } else {
            ProfileNavigator.openProfile(getActivity(), member.uid, "cyvaza");
        }
    }
}
