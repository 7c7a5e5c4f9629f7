/*
 * Binds a SubscriberDetail to a single text row in a list by showing its cid. findViews locates
 * the TextView that loadData later fills, so findViews has to run first.
 */
package com.cyvaza.libs.im.subscribe.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.libs.im.R;
import com.cyvaza.libs.im.subscribe.beans.SubscriberDetail;

/**
 * 订阅号消息 - 文本 VH
 */

public class SubscriberDetailTextViewHolder extends MageViewHolderForActivity<Activity, SubscriberDetail> implements View.OnClickListener {

    /**
     * Layout resource whose tree must contain msg_details_item_text.
     */
    public static int LAYOUT_ID_TEXT = R.layout.jy_subscriber_details_item_text;

    private TextView tv_context;
    private SubscriberDetail msgGroup;

    /**
     * 构造方法
     *
     * @param pActivity 宿主环境
     * @param itemView  RecyclerView中Item的根布局
     */
    public SubscriberDetailTextViewHolder(@NonNull Activity pActivity, @NonNull View itemView) {
        super(pActivity, itemView);
    }

    @Override
    public void loadData() {

        msgGroup = getData();
        // cid is set directly as the text; other detail fields are not shown by this holder.
        tv_context.setText(msgGroup.cid);
    }

    @Override
    public void findViews() {
        tv_context = (TextView) findViewById(R.id.msg_details_item_text);
    }

    @Override
    public void onClick(View v) {

    }
}
