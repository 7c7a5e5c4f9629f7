/*
 * Binds a hot-topic card in the dynamic feed. The card has a header with an avatar, title,
 * subtitle and a link to the full topic list, followed by one inflated row per topic that opens
 * that topic's detail page. loadData fills in the header, then clears and rebuilds the rows from
 * the bean's hotTopic. Each row formats its participant count through parserPartPersonNum, which
 * switches to ten-thousand units above 9999.
 */
package com.cyvaza.lib.square.v1.dynamic.viewholder.dynamic;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.app.base.fragments.ABFragment;
import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.jump.builder.ActivityJumper2;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v1.dynamic.bean.DynamicDataBean;
import com.cyvaza.lib.square.v1.dynamic.bean.HotTopicItemBean;
import com.cyvaza.lib.square.v1.topic.detail.TopicDetailActivity;
import com.cyvaza.lib.square.v1.topic.list.TopicListActivity;
import com.cyvaza.libs.framework.listener.ActivityListener;

import java.text.DecimalFormat;

/**
 * 热门话题的动态ViewHolder
 */
public class DynamicHotTopicViewHolder extends MageViewHolderForFragment<ABFragment, DynamicDataBean> {

    public static int LAYOUT_ID = R.layout.lib_square_dynamic_hot_topic_item;

    private CircleImageView avatar;         // 头像

    private TextView tvTitle;               // 标题
    private TextView tvSubTitle;            // 副标题
    private TextView tvRightTitle;          // 右边标题，“查看更多”

    // 话题子项目列表
    private LinearLayout topicList;

    public DynamicHotTopicViewHolder(@NonNull Fragment context, @NonNull View itemView) {
        super(context, itemView);
    }

    @Override
    public void findViews() {
        avatar = (CircleImageView) findViewById(R.id.iv_avatar);            // 头像

        tvTitle = (TextView) findViewById(R.id.tv_nick_name);            // 标题
        tvSubTitle = (TextView) findViewById(R.id.tv_sub_title);          // 副标题
        tvRightTitle = (TextView) findViewById(R.id.tv_see_more);           // 右边标题，“查看更多”

        topicList = (LinearLayout) findViewById(R.id.topic_list);           // 热门话题列表

        // The right-hand title always opens the full topic list, whichever entry is bound.
        tvRightTitle.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View view) {
                ActivityJumper2.create(TopicListActivity.class).jump(getFragment());
            }
        });
    }

    /**
     * A bean without hotTopic returns at once, leaving the views with whatever a previous bind put
     * there.
     */
    @Override
    public void loadData() {
        // 判断Bean中话题有没有空
        if (getData().hotTopic == null)
            return;

        // 头像
        loadImage(avatar, getData().hotTopic.avatarUrl);

        // 左标题
        tvTitle.setText(getData().hotTopic.title);

        // 左副标题
        tvSubTitle.setText(getData().hotTopic.subTitle);

        // 右标题
        tvRightTitle.setText(getData().hotTopic.rightTitle);

        // The rows are cleared first because the holder is reused; without this, a rebind would
        // append new rows after the old ones.
        topicList.removeAllViews();

        // 给列表增加分割线
        {
            topicList.setDividerDrawable(getFragment().getResources().getDrawable(R.drawable.lib_square_topic_item_divider));
            // Middle dividers appear only between rows, so one topic gets no divider and three
            // topics get two.
            topicList.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        }

        // topics is read without a null check, so hotTopic has to carry a list. An empty list
        // simply adds no rows.
        for (int i = 0; i < getData().hotTopic.topics.size(); i++)
            addTopicItemLayout(getData().hotTopic.topics.get(i));
    }

    /**
     * 增加话题列表中的Item
     */
    private void addTopicItemLayout(final HotTopicItemBean topicItem) {
        // The row is inflated with no parent, so its root layout attributes from the XML are not
        // applied, and addView gives it the LinearLayout's default params.
        View verticalView = LayoutInflater.from(getFragment().getActivity()).inflate(R.layout.lib_square_hot_topic_item_layout, null);

        TextView tvTitle = (TextView) verticalView.findViewById(R.id.tv_title);
        TextView tvSubTitle = (TextView) verticalView.findViewById(R.id.tv_sub_title);
        ImageView ivIcon = (ImageView) verticalView.findViewById(R.id.iv_icon);

        // A "#" is put in front of the title on the row only; the detail page receives the bare
        // title.
        tvTitle.setText("#" + topicItem.title);
        tvSubTitle.setText(parserPartPersonNum(topicItem.partNum));
        loadImage(ivIcon, topicItem.iconUrl);

        verticalView.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View view) {
                // The detail page receives the topic's title and id as extras under these two
                // keys.
                ActivityJumper2.create(TopicDetailActivity.class)
                        .put("topic_title", topicItem.title)
                        .put("topic_id", topicItem.topicId)
                        .jump(getFragment());
            }
        });

        topicList.addView(verticalView);
    }

    /**
     * 话题参与人数的显示
     */
    private String parserPartPersonNum(int part_num) {
        StringBuilder builder = new StringBuilder();

        // Counts up to 9999 are shown as they are, so 9999 stays "9999". From 10000 on, the count
        // is shown in ten-thousand units.
        if (part_num > 9999) {
            builder.append(parserCount(part_num));
            builder.append("");
        } else
            builder.append(part_num);

        // In both cases, the participant label from resources is appended after the number.
        builder.append(getString(R.string.lib_square_topic_participant_num));

        return builder.toString();
    }

    /**
     * 解析一万以上数据
     *
     * @param count 当前的计数
     */
    private String parserCount(int count) {
        DecimalFormat format = new DecimalFormat("0.000");
        // Dividing by 10000 and formatting to three decimals turns 15000 into "1.500" and 120000
        // into "12.000".
        return format.format(count / 10000.0f);
    }
}
