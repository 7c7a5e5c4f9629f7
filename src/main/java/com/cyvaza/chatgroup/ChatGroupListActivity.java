/*
 * Lists chat groups vertically and handles joining them. onCreate connects the chat group socket,
 * builds the title bar and calls initViews. initViews registers for the unlock-all action and asks
 * ChatGroupListPresenter for the groups. onResume refreshes status through
 * ChatGroupStatusPresenter, and onDestroy disconnects the socket. Intercept data arrives in
 * onJoinIntercepted. onJoinSuccess copies the pending group and join data into ChatGroupSession,
 * then launches ChatGroupActivity with extras chosen by group type. pendingGroup and isResumed are
 * shared by these callbacks and by the broadcast handler, which retries a join after a diamond
 * purchase.
 */
package com.cyvaza.chatgroup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.chatgroup.adapters.ChatGroupListAdapter;
import com.cyvaza.chatgroup.bean.ChatGroupListItem;
import com.cyvaza.chatgroup.bean.ChatGroupSession;
import com.cyvaza.chatgroup.bean.JoinResult;
import com.cyvaza.chatgroup.behavior.ChatGroupBroadcastListener;
import com.cyvaza.chatgroup.behavior.ChatGroupJoinInterceptor;
import com.cyvaza.chatgroup.behavior.ChatGroupListView;
import com.cyvaza.chatgroup.presenters.ChatGroupJoinPresenter;
import com.cyvaza.chatgroup.presenters.ChatGroupListPresenter;
import com.cyvaza.chatgroup.presenters.ChatGroupStatusPresenter;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.interceptor.builder.RequestBuilder;
import com.cyvaza.interceptor.layers.ApiTask;
import com.cyvaza.utils.ActionDispatcher;
import com.cyvaza.utils.ToastUtils;

import syvelio.mage.jump.launcher.ActivityLauncher;
import syvelio.mage.log.Logger;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

/**
 * 群公聊列表页
 */
public class ChatGroupListActivity extends JY_Activity implements BannerCallback, ChatGroupJoinInterceptor, ChatGroupBroadcastListener, ChatGroupListView {

    private RecyclerView listRecycler;

    /**
     * Created on the first non-empty list and reused afterwards.
     */
    private ChatGroupListAdapter adapter;

    /**
     * The group the current join attempt is for. onJoinSuccess reads its type first, so it must be
     * non-null when a join succeeds. The broadcast handler only retries when it is set.
     */
    ChatGroupListItem pendingGroup;

    /**
     * True between onResume and onPause, so a broadcast that arrives while another screen is in
     * front does not start a join from here.
     */
    boolean isResumed;

    private void initViews() {

        listRecycler = (RecyclerView) findViewById(R.id.hotgroup_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        listRecycler.setLayoutManager(manager);
        // Registering this action lets onBroadcastReceived get the unlock-all broadcast.
        registerActions(new String[]{"com.cyvaza.re.action.unlockall"});
        ChatGroupListPresenter presenter = new ChatGroupListPresenter();
        presenter.loadGroups(this);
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
     * 显示群聊列表
     */
    @Override
    public void showGroupList(List<List<ChatGroupListItem>> groups) {
        // A null or empty result leaves the current list as it is. Later calls swap the data into
        // the existing adapter and refresh it instead of attaching a new one.
        if (null != groups && groups.size() > 0) {
            if (null != adapter) {
                adapter.setGroups(groups);
                adapter.notifyDataSetChanged();
            } else {
                adapter = new ChatGroupListAdapter(this);
                adapter.setGroups(groups);
                listRecycler.setAdapter(adapter);
            }
            // The click listener is replaced on every call, so it always holds the newest nested
            // list of rows.
            adapter.setOnGroupClickListener(new GroupItemClickListener(this, groups));
        }
    }

    /**
     * 处理拦截
     */
    @Override
    public void onJoinIntercepted(JSONObject dataObj) {
        Logger.d("onChatGroupJoinInterceptor");
        // optString returns an empty string when "go" is missing, so actionCode is never null and
        // such data takes the else branch.
        String actionCode = dataObj.optString("go");
        // 拦截层级-方形拦截层
        if (actionCode.equals("999010")) {
            Logger.d("onChatGroupJoinInterceptor.方形拦截层");
            RequestBuilder builder = new RequestBuilder<>(actionCode);
            ((ApiTask) builder.parse(dataObj)).setListener(new JoinInterceptListener(this)).show(this);
            // 拦截层级-非方形拦截层
        } else {
            Logger.d("onChatGroupJoinInterceptor.其他拦截层");
            ActionDispatcher.dispatch(this, dataObj);
        }
    }

    @Override
    public void sendDelayedMessage(long delayMillis, JSONObject jsonObject) {
        // The message keeps the default what of 0 and carries the JSON in obj.
        // DelayedMessageHandler gets it after delayMillis.
        Message msg = new Message();
        msg.obj = jsonObject;
        handler.sendMessageDelayed(msg, delayMillis);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 公聊室socket
        com.cyvaza.framework.sockets.presenters.ChatGroupSocketPresenter.getInstance().connect(this, new ChatGroupSocketListener(this));
        View layout = View.inflate(this, R.layout.jy_chat_group_activity_chat_group_list, null);
        setContentView(layout);
        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, layout);
        bannerPresenter.setBannerColor(Color.WHITE);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_chat_group);
        initViews();
    }

    /**
     * Set as the instance is constructed, so it exists before any sendDelayedMessage call. It
     * holds this activity.
     */
    private Handler handler = new DelayedMessageHandler(this);

    /**
     * 加入聊天室成功
     */
    @Override
    public void onJoinSuccess(JoinResult join) {
        Logger.d("onChatGroupJoinSuccess.bean.type=" + pendingGroup.type);
        // The pending group and options are stored for every type. currentGroup and group both
        // point to the same item, and topicOptions is filled only for type "2".
        ChatGroupSession.currentGroup = pendingGroup;
        // the room reads its group and topic options under these names
        ChatGroupSession.group = pendingGroup;
        ChatGroupSession.options = join.optionList;

        // The type is compared as a string. "2" adds the option list and topic alert title, and
        // "3" adds the background URL. Any other type, such as "1", gets only the countdown and
        // send-message extras.
        if (String.valueOf(2).equals(pendingGroup.type)) {
            Logger.d("onChatGroupJoinSuccess.话题聊天室");
            ChatGroupSession.topicOptions = join.optionList;
            ActivityLauncher.forActivity(ChatGroupActivity.class)
                    .putSerializable("bean", pendingGroup)
                    .putExtra("countDown", join.countDown)
                    .putExtra("topicAlertTitle", join.topicAlertTitle)
                    .putSerializable("optionList", (Serializable) join.optionList)
                    .putExtra("isSendMsg", join.isSendMsg)
                    .putExtra("sendMsg", join.sendMsg)
                    .launch(this);
        } else if (String.valueOf(3).equals(pendingGroup.type)) {
            Logger.d("onChatGroupJoinSuccess.商业聊天室");
            ActivityLauncher.forActivity(ChatGroupActivity.class)
                    .putSerializable("bean", pendingGroup)
                    .putExtra("countDown", join.countDown)
                    .putExtra("bgURL", join.bgUrl)
                    .putExtra("isSendMsg", join.isSendMsg)
                    .putExtra("sendMsg", join.sendMsg)
                    .launch(this);
        } else {
            ActivityLauncher.forActivity(ChatGroupActivity.class)
                    .putSerializable("bean", pendingGroup)
                    .putExtra("countDown", join.countDown)
                    .putExtra("isSendMsg", join.isSendMsg)
                    .putExtra("sendMsg", join.sendMsg)
                    .launch(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        com.cyvaza.framework.sockets.presenters.ChatGroupSocketPresenter.getInstance().disconnect();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared here so the unlock broadcast no longer triggers a join once the screen leaves
        // the foreground.
        isResumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        // A new presenter is made on each resume, so group status is refreshed every time the list
        // comes back.
        ChatGroupStatusPresenter presenter = new ChatGroupStatusPresenter();
        presenter.refresh(this);
    }

    @Override
    public void onBannerShown() {

    }

    /**
     * 监听广播-购买钻石服务成功
     */
    @Override
    public void onBroadcastReceived(String action, Intent intent) {
        if ("com.cyvaza.re.action.unlockall".equals(action)) {
            Logger.d("接收到购买钻石服务成功的广播");
            // The cached user is marked as having the diamond service and stored back before any
            // retry of the join.
            UserInfo user = UserCache.getUserInfo();
            user.hasDiamondService = true;
            UserCache.setUserInfo(user);
            if (isResumed) {
                Logger.d("当前是ChatGroupListActivity，购买钻石会员成功后请求进入聊天室");
                // The join is retried only when this screen is in front and a group is pending;
                // the last argument is always 1.
                if (null != pendingGroup) {
                    ChatGroupJoinPresenter presenter = new ChatGroupJoinPresenter();
                    presenter.join(this, pendingGroup.groupId, 1);
                }
            }
        }
    }

    @Override
    public void onBannerClick(View bannerItem, int tag) {
        if (bannerItem.getId() == R.id.banner_btn_left1) {
            finish();
        }
    }
}
