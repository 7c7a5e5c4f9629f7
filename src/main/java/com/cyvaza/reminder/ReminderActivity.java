package com.cyvaza.reminder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import syvelio.mage.log.Logger;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.cache.ConversationCache;
import com.cyvaza.framework.db.data.Conversation;
import com.cyvaza.framework.db.data.ReminderMessageBean;
import com.cyvaza.framework.data.reminder.ReminderManager;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.libs.framework.util.LogUtils;
import com.cyvaza.reminder.view.ReminderView;
import com.cyvaza.reminder.repository.ReminderColumnRepository;
import com.cyvaza.reminder.presenter.ReminderPresenter;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 描述：提醒界面
 */
public class ReminderActivity extends JY_Activity implements ReminderView, BannerCallback {

    private ReminderPresenter presenter;
    private JY_BannerPresenter bannerPresenter;

    @Override
    public void onBroadcastReceived(String action, Intent intent) {
        super.onBroadcastReceived(action, intent);
        presenter.refresh();
    }

    @Override
    public void onRefreshRequested(String key) {
        dismissLoading();
    }

    @Override
    public void onDataRefresh() {
        dismissLoading();

        if (LogUtils.debugEnabled) {
            try {
                LogUtils.print("Lumi_Reminder:", ReminderColumnRepository.getInstance().getDebugInfo());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 界面初始化
        View rootView = View.inflate(this, R.layout.jy_reminder_activity, null);
        setContentView(rootView);

        // 标题栏的初始化
        bannerPresenter = new JY_BannerPresenter(this, rootView);
        bannerPresenter.setProgressColor(getColorById(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setBannerColor(getColorById(R.color.whiteColor));
        bannerPresenter.setTitle(R.string.jy_reminder);

        showLoading();

        presenter = new ReminderPresenter(this, this, rootView);
        presenter.init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //app 提醒未读数刷新
        List<ReminderManager.ReminderGroup> reminderList = ReminderManager.getInstance().getGroups();
        new ArrayList<>();

        int sum = 0;
        for (ReminderManager.ReminderGroup reminderGroup : reminderList) {
            if (reminderGroup.messages.size() > 0) {
                ReminderMessageBean reminderMessageBean = reminderGroup.messages.get(0);
                int unreadCount = 0;
                for (ReminderMessageBean data : reminderGroup.messages) {
                    if (!data.isRead) {
                        unreadCount++;
                    }
                }
                sum = sum + unreadCount;
            }
        }

        Logger.debug("Coder", "Lumi提醒未读数sum=" + sum);
        //通知会话列表更新提醒未读数
        List<Conversation> conversationList = ConversationCache.getInstance().getConversations();
        for (int i = 0; i < conversationList.size(); i++) {
            Conversation conversation = conversationList.get(i);
            if (conversation.itemType == -1) {
                conversation.unReadNum = sum;
            }
        }

        EventBus.getDefault().post(-1, "com.cyvaza.action.desktop.msg.notifydate");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 取消广播的接收
        unregisterBroadcastActions();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 注册广播接收事件
        registerBroadcastActions(new String[]{"com.cyvaza.re.action.cyvaza.remind.dynamic"});
    }

    @Override
    public void onToolbarAction(View actionView, int viewId) {
        if (viewId == 0) {
            finish();
        }
    }

    @Override
    public void onNoDataShown() {

    }

    @Override
    public Context getContext() {
        return this;
    }
}
