/*
 * Binds a hot-topic card: a header with avatar, title, subtitle and a "see more" link that opens
 * TopicListActivity, plus one row per topic. On each bind the rows are rebuilt in a vertical
 * LinearLayout from a separately inflated row layout. Tapping a row opens TopicDetailActivity with
 * the topic's title and id. Participant counts above 9999 are shown in units of ten thousand with
 * a W suffix, followed by a string resource.
 */
package com.cyvaza.lib.square.dynamic.viewholder.dynamic;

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
import syvelio.mage.jump.builder.ActivityJump;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.dynamic.bean.DynamicDataBean;
import com.cyvaza.lib.square.dynamic.bean.HotTopicItemBean;
import com.cyvaza.lib.square.topic.detail.TopicDetailActivity;
import com.cyvaza.lib.square.topic.list.TopicListActivity;
import com.cyvaza.libs.framework.listener.OnSingleClickListener;

import java.text.DecimalFormat;

public class DynamicHotTopicViewHolder extends MageViewHolderForFragment<ABFragment, DynamicDataBean> {

    public static int LAYOUT_ID = R.layout.lib_square_dynamic_hot_topic_item;

    private CircleImageView avatar;
    private TextView tvTitle;
    private TextView tvSubTitle;
    private TextView tvRightTitle;
    private LinearLayout topicList;// 话题列表
    public DynamicHotTopicViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        avatar = findViewById(R.id.iv_avatar);
        tvTitle = findViewById(R.id.tv_nick_name);
        tvSubTitle = findViewById(R.id.tv_sub_title);
        tvRightTitle = findViewById(R.id.tv_see_more);
        topicList = findViewById(R.id.topic_list);

        tvRightTitle.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ActivityJump.create(TopicListActivity.class).go(getFragment());
            }
        });
    }

    @Override
    public void loadData() {
        // Nothing is bound when the bean carries no topic group.
        if(getData().hotTopicGroup == null){
            return;
        }
        loadImage(avatar,getData().hotTopicGroup.avatarUrl);
        tvTitle.setText(getData().hotTopicGroup.title);
        tvSubTitle.setText(getData().hotTopicGroup.subTitle);
        tvRightTitle.setText(getData().hotTopicGroup.rightTitle);

        // Rows are removed first because the holder is reused; without this, each bind would
        // append a further set of rows.
        topicList.removeAllViews();
        topicList.setDividerDrawable(getFragment().getResources().getDrawable(R.drawable.lib_square_topic_item_divider));
        // Dividers are drawn only between rows, not before the first or after the last.
        topicList.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // Rows are added in list order; topics must be non-null whenever the group is present.
        for (int i = 0;i<getData().hotTopicGroup.topics.size();i++){
            addTopicItemLayout(getData().hotTopicGroup.topics.get(i));
        }
    }

    private void addTopicItemLayout(HotTopicItemBean topic) {
        // Inflating with a null root drops the row root's own layout_ attributes. addView then
        // gives it the LinearLayout's default params.
        View topicView = LayoutInflater.from(getFragment().getActivity()).inflate(R.layout.lib_square_hot_topic_item_layout,null);

        TextView tvTItle = topicView.findViewById(R.id.tv_title);
        TextView tvSubTItle = topicView.findViewById(R.id.tv_sub_title);
        ImageView ivIcon = topicView.findViewById(R.id.iv_icon);

        tvTItle.setText("#" + topic.title);
        tvSubTItle.setText(parserPartPersonNum(topic.participantNum));
        loadImage(ivIcon,topic.iconUrl);

        topicView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The topic parameter is captured by the listener, so each row opens the detail
                // page for its own topic.
                ActivityJump.create(TopicDetailActivity.class).put("topic_title",topic.title).put("topic_id",topic.id).go(getFragment());
            }
        });

        topicList.addView(topicView);
    }

    private String parserPartPersonNum(int participantNum) {
        StringBuilder result = new StringBuilder();
        // 9999 prints as "9999". 15000 becomes 1.5 and prints as "1.500W". The participant-count
        // string is appended in both cases.
        if(participantNum > 9999){
            result.append(parserCount(participantNum));
            result.append("W");
        }else {
            result.append(participantNum);
        }

        result.append(getString(R.string.lib_square_topic_participant_num));
        return result.toString();
    }

    private String parserCount(int participantNum) {
        // The "0.000" pattern always gives three decimals. The division is done in float after the
        // cast.
        DecimalFormat decimalFormat=new DecimalFormat("0.000");
        return decimalFormat.format(((float) participantNum) / 10000);
    }
}
