/*
 * Message notification list built on the JY_TP_List001A list template. onCreate clears the
 * MyMessageDataManager singleton, reads the hasNewMessage intent extra (false by default), and
 * makes the first request through MessageListPresenter. initListView sets up the adapter, title
 * and empty page, then calls requestData. Pull-to-refresh and retry call requestMessages(true),
 * and load-more calls requestMessages(false). showNewMessageTip loads the red-dot tip when the
 * intent flag or the data manager reports new messages.
 */
package com.cyvaza.truewords.activity.message;

import android.os.Bundle;

import androidx.annotation.Nullable;

import syvelio.mage.navigation.IntentHelper;

import com.cyvaza.views.empty.EmptyPageBuilder;
import com.cyvaza.templates.list.list001.JY_TP_List001A;
import com.cyvaza.truewords.R;
import com.cyvaza.truewords.activity.message.adapters.MyMessageAdapter;
import com.cyvaza.truewords.activity.message.data.MyMessageDataManager;
import com.cyvaza.truewords.activity.message.presenter.MessageListPresenter;
import com.cyvaza.truewords.activity.message.presenter.MessageTipPresenter;

/**
 * 功能：消息通知列表
 */

public class MyMessageListActivity extends JY_TP_List001A {
    /**
     * 消息列表Presenter
     */
    private MessageListPresenter messagePresenter;
    /**
     * 红点提示Presenter
     */
    private MessageTipPresenter newMessagePresenter;
    /**
     * 适配器
     */
    private MyMessageAdapter messageAdapter;

    /**
     * Set only from the launching intent; it is never reset in this class.
     */
    private boolean hasNewMessage = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the shared singleton so messages from an earlier visit are not mixed with the new
        // request.
        MyMessageDataManager.getInstance().clear();
        hasNewMessage = IntentHelper.getBoolean("hasNewMessage", getIntent(), false);

        messagePresenter = new MessageListPresenter(this);
        //不显示loading
        messagePresenter.requestMessages(false);
    }

    @Override
    public void initListView() {
        this.messageAdapter = new MyMessageAdapter(this);
        setBannerTitleRes(R.string.jy_truewords_my_messages);
        setListAdapter(messageAdapter);

        // An empty page with the tip text and no button is registered with the template for when
        // the list has no items.
        addPageSet(new EmptyPageBuilder().setTip(getResString(R.string.jy_truewords_my_messages_empty))
                .setButtonVisible(false)
                .build(this, null));

        //请求数据
        requestData();
    }

    @Override
    public void onRefreshList() {
        // Refresh and retry both pass true, while the first request and load-more pass false.
        messagePresenter.requestMessages(true);
    }

    @Override
    public void onRetry() {
        messagePresenter.requestMessages(true);
    }

    @Override
    public void onLoadMore() {
        messagePresenter.requestMessages(false);
    }

    /**
     * 显示红点的提示
     */
    public void showNewMessageTip() {
        // Either source is enough to show the tip. The tip presenter is created on the first call
        // and reused after that.
        if (hasNewMessage || MyMessageDataManager.getInstance().hasUnread()) {
            if (newMessagePresenter == null) {
                newMessagePresenter = new MessageTipPresenter();
            }
            newMessagePresenter.loadTip(this);
        }
    }
}
