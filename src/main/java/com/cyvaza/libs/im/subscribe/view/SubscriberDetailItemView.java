/*
 * Shows one time block of subscription messages: the first message as a large image with its
 * title, the rest as small inflated rows, each opening its link through BrowserRouter when tapped.
 * Child views are looked up only in onFinishInflate, so the view must come from XML. A caller then
 * sets the timestamp and messages and calls showMessages, clearing old rows first with
 * clearSubItems when reusing the view.
 */
package com.cyvaza.libs.im.subscribe.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvaza.libs.im.R;
import com.cyvaza.libs.im.subscribe.beans.SubscriberMessage;
import com.cyvaza.sdk.browser.BrowserRouter;

import java.util.ArrayList;

import syvelio.mage.log.Logger;

/**
 * 订阅号消息详情页内容
 */

public class SubscriberDetailItemView extends LinearLayout implements View.OnClickListener {

    private RelativeLayout mainArea = null;
    // 时间
    private TextView timeView = null;

    // 首条消息图片
    private ImageView mainImage = null;
    // 首条消息描述
    private TextView mainDesc = null;

    // 子消息显示容器
    private LinearLayout container = null;

    // 子消息显示个数
    private static final int MAX_VISIBLE_SUB_ITEMS = 3;

    // 时间字串
    private String strTimestamp;
    // 所有的消息
    private ArrayList<SubscriberMessage> subMsgs;

    private Context context;

    public SubscriberDetailItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        this.context = context;
    }

    public SubscriberDetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SubscriberDetailItemView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Runs after XML inflation, so the fields stay null for instances built only through a
        // constructor, and showMessages then returns early.
        initViews();

    }

    public void setStrTimestamp(String strTimestamp) {
        this.strTimestamp = strTimestamp;
    }

    public void setSubMsgs(ArrayList<SubscriberMessage> msgs) {
        subMsgs = msgs;
    }

    private void initViews() {

        timeView = (TextView) findViewById(R.id.time);

        mainImage = (ImageView) findViewById(R.id.main_img);
        mainDesc = (TextView) findViewById(R.id.main_desc);

        container = (LinearLayout) findViewById(R.id.container);

        mainArea = (RelativeLayout) findViewById(R.id.main_area);

    }

    public void showMessages() {

        // Returns without touching the views when there is nothing to show or the layout lacks the
        // container or main area.
        if (subMsgs == null || subMsgs.size() == 0 || container == null || mainArea == null)
            return;

        // 时间显示
        timeView.setText(strTimestamp);


        // 首条消息显示
        mainArea.setTag(subMsgs.get(0));
        mainDesc.setText(subMsgs.get(0).mainTitle);// 描述显示
        mainArea.setOnClickListener(this);

        // The cast requires the view's context to be an Activity; any other Context throws
        // ClassCastException here.
        Glide.with((Activity) context).load(subMsgs.get(0).imageUrl).centerCrop().into(mainImage);// 图片显示

        // 子消息显示
        for (int i = 1; i < subMsgs.size(); i++) {
            SubscriberMessage msg = subMsgs.get(i);

            View view = LayoutInflater.from(context).inflate(R.layout.jy_subscriber_details_sub_item, null);

            ImageView imageView = (ImageView) view.findViewById(R.id.sub_img);
            TextView textView = (TextView) view.findViewById(R.id.sub_desc);
            textView.setText(msg.mainTitle);
            view.setTag(msg);
            view.setOnClickListener(this);

            // Rows are appended, so calling showMessages twice without clearSubItems duplicates
            // them.
            container.addView(view);

            Glide.with((Activity) context).load(msg.imageUrl).centerCrop().into(imageView);

        }

    }

    /**
     * Truncates rather than rounds: at density 2.75, 45 dp gives 123.75, returned as 123.
     */
    public int dpToPx(float dipValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue,
                context.getResources().getDisplayMetrics());
    }

    public void clearSubItems() {
        // Only the sub-message rows are removed; the main area keeps its content until the next
        // showMessages overwrites it.
        container.removeAllViews();
    }

    @Override
    public void onClick(View v) {

        // 根据view的tag内容获取subsribermessge类的link url进行跳转
        if (v.getTag() != null) {

            SubscriberMessage msg = (SubscriberMessage) v.getTag();
            Logger.log(msg.toString());
            BrowserRouter.builder().url(msg.link).go(context);

        }
    }
}
