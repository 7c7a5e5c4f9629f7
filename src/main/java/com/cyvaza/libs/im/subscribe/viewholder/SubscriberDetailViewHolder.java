/*
 * Binds a SubscriberDetail to a SubscriberDetailItemView row: it formats the detail's time and
 * passes its messages to the view, which builds the rows. The root view of LAYOUT_ID_VIEW must be
 * a SubscriberDetailItemView, because findViews casts it directly.
 */
package com.cyvaza.libs.im.subscribe.viewholder;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.libs.im.R;
import com.cyvaza.libs.im.chatdetail.time.ChatTimeFormat;
import com.cyvaza.libs.im.subscribe.beans.SubscriberDetail;
import com.cyvaza.libs.im.subscribe.view.SubscriberDetailItemView;

/**
 * 订阅号消息item视图
 */

public class SubscriberDetailViewHolder extends MageViewHolderForActivity<Activity, SubscriberDetail> implements View.OnClickListener {

    public static int LAYOUT_ID_VIEW = R.layout.jy_subscriber_details_item;
    private SubscriberDetailItemView detailItemView;
    private SubscriberDetail msgGroup;

    /**
     * 构造方法
     *
     * @param pActivity 宿主环境
     * @param itemView  RecyclerView中Item的根布局
     */
    public SubscriberDetailViewHolder(@NonNull Activity pActivity, @NonNull View itemView) {
        super(pActivity, itemView);
    }

    @Override
    public void loadData() {

        msgGroup = getData();
        // text holds seconds as a decimal string, and multiplying by 1000 gives milliseconds, so
        // "90" becomes 90000. A non-numeric text throws NumberFormatException.
        detailItemView.setStrTimestamp(ChatTimeFormat.formatConversationTime((Long.parseLong(msgGroup.text) * 1000)));

        // Clearing before showMessages matters because RecyclerView reuses holders for other
        // items, and showMessages only appends sub rows.
        detailItemView.clearSubItems();
        detailItemView.setSubMsgs(msgGroup.messages);
        detailItemView.showMessages();

    }

    @Override
    public void findViews() {
        detailItemView = (SubscriberDetailItemView) rootView;
    }

    @Override
    public void onClick(View v) {

    }
}
