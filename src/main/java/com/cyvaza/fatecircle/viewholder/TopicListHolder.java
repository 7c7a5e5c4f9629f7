/*
 * Fills the slots of a ViewHolder019F list row with one hot Topic inside a fragment: each override
 * receives one view of the template and sets its text, style and listeners, while onItemClicked
 * handles taps on the whole row. The left slots show the title, a type label or description, and
 * the join count, and the right slot is a join button. The bottom block previews hot comments and
 * is hidden when the topic has none. Both the join button and the row open TopicDetailActivity
 * with the topic's id.
 */
package com.cyvaza.fatecircle.viewholder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.mage.jump.builder.ActivityJump;
import syvelio.mage.util.NetworkUtils;
import syvelio.mage.util.StringUtils;

import com.syvelio.ui.util.DensityUtil;
import com.syvelio.ui.viewholders.template019.ViewHolder019F;
import com.cyvaza.fatecircle.R;
import com.cyvaza.fatecircle.TopicDetailActivity;
import com.cyvaza.fatecircle.bean.Topic;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.util.ToastUtil;
import com.cyvaza.util.ToastUtil2;

/**
 * 热门话题列表Holder实现
 */
public class TopicListHolder extends ViewHolder019F<JY_Fragment, Topic> {

    public TopicListHolder(@NonNull Fragment activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void setLeftText1(TextView tv1) {

        //设置背景色
        itemView.setBackgroundResource(R.color.whiteColor);
        // The cast needs tv1's parent to be a LinearLayout, since params of any other type throw
        // ClassCastException. The margin of 260 is in raw pixels, as layout margins are.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv1.getLayoutParams();
        lp.rightMargin =260 ;

        //标签Title
        tv1.setText("#"+getData().getTopicInfo().getTitle()+"#");
        tv1.setTextSize(18);
        tv1.setTextColor(getColor(R.color.blackColor));
    }

    @Override
    public void setLeftText2(TextView tv2) {

        //根据话题类型处理对应显示样式（字号，背景色设定等的改变）
        //"3"为官方话题标签，其余显示热门话题标签
        switch (getData().getType()) {
            case "3":
                tv2.setText(getString(R.string.jy_fatecircle_topics_official_topic));
                tv2.setTextColor(getColor(android.R.color.white));
                tv2.setTextSize(14);
                tv2.setBackground(getFragment().loadDrawable(R.drawable.jy_fatecircle_topic_official_bg));
                break;
            case "2":
                tv2.setText(getString(R.string.jy_fatecircle_topics_hot_topic));
                tv2.setTextColor(getColor(R.color.primary_text));
                tv2.setTextSize(14);
                tv2.setBackground(getFragment().loadDrawable(R.color.transparent));
                break;
            case "100":
                tv2.setText(getString(R.string.jy_fatecircle_topics_hot_topic));
                tv2.setTextColor(getColor(R.color.primary_text));
                tv2.setTextSize(14);
                tv2.setBackground(getFragment().loadDrawable(R.color.transparent));
                break;
            default:
                tv2.setText(getString(R.string.jy_fatecircle_topics_hot_topic));
                tv2.setTextColor(getColor(R.color.primary_text));
                tv2.setTextSize(14);
                tv2.setBackground(getFragment().loadDrawable(R.color.transparent));
                break;
        }

        //显示获取的字符串
        if (!StringUtils.isEmpty(getData().getDesc())) {
            tv2.setText(getData().getDesc());
        }
    }

    @Override
    public void setLeftText3(TextView tv3) {
        //参与人数
        tv3.setText(getFragment().getResources().getString(R.string.jy_fatecircle_topics_join_num, getData().getJoinNum()));
        tv3.setTextColor(getColor(R.color.primary_text));
        tv3.setTextSize(14);
    }

    @Override
    public void setRightText(TextView tv) {
        // Clickable is reset to true at the start of each bind, so a reused row that last held a
        // "0" topic becomes clickable again.
        tv.setClickable(true);
        tv.setText(R.string.jy_fatecircle_topics_join_in);
        tv.setTextSize(16);
        tv.setTextColor(getColor(com.syvelio.ui.R.color.primary));
        tv.setBackground(getFragment().getResources().getDrawable(R.drawable.jy_fatecircle_join_selector));

        //点击事件
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.show(getFragment(), R.string.topic_join_us_btn_click);
                ActivityJump.create(TopicDetailActivity.class)
                        .putString("topicId", getData().getTopicId())
                        .go(getFragment());
            }
        });

        // This must come after setOnClickListener, which makes the view clickable again; a topic
        // id of "0" leaves the button unclickable. getTopicId() must be non-null here.
        if (getData().getTopicId().equals("0")) {
            tv.setClickable(false);
        }
    }

    @Override
    public void setRightImage(ImageView imgRight) {
        // The template's right image is never shown for topics.
        imgRight.setVisibility(View.GONE);
    }

    @Override
    public void setBottomLayout(RelativeLayout layoutBottom) {

        layoutBottom.setBackground(getFragment().getResources().getDrawable(R.drawable.jy_fatecircle_round_corner));

        //无热评时隐藏底部
        if (((Topic) getData()).getHotComments().size() == 0) {
            layoutBottom.setVisibility(View.GONE);
        } else {
            layoutBottom.setVisibility(View.VISIBLE);
        }

        // The network check runs on every bind of this slot, so the toast can be called once for
        // each row bound while offline.
        if (!NetworkUtils.isNetworkAvailable(getFragment().getActivity())) {
            //没有网络情况下弹吐丝
            ToastUtil2.show(R.string.jy_network_not_available, false);
        }
    }

    @Override
    public void setBottomLeftText(TextView tv) {

        //Hot标签的处理
        tv.setText("HOT");
        tv.setTextSize(12);
        tv.setTextColor(getColor(R.color.whiteColor));
        tv.setBackground(getFragment().getResources().getDrawable(R.drawable.jy_fatecircle_hot_shape));
        // The HOT tag is styled and then hidden, so it does not show.
        tv.setVisibility(View.GONE);
    }

    @Override
    public void setBottomPraiseText(TextView tv) {

        //赞的处理
        tv.setCompoundDrawables(processSideDrawable(R.drawable.jy_fatecircle_topic_like, 16), null, null, null);
        tv.setTextColor(Color.GRAY);

        // 根据数据给与对应的处理
        for (int i = 0; i < ((Topic) getData()).getHotComments().size(); i++) {
            tv.setText(((Topic) getData()).getHotComments().get(i).getLikeCount());
        }
    }

    @Override
    public void setBottomStepText(TextView tv) {

        //踩的处理
        tv.setCompoundDrawables(processSideDrawable(R.drawable.jy_fatecircle_topic_dislike, 16), null, null, null);
        tv.setTextColor(Color.GRAY);

        // 根据数据给与对应的处理
        for (int i = 0; i < ((Topic) getData()).getHotComments().size(); i++) {
            tv.setText(((Topic) getData()).getHotComments().get(i).getDislikeCount());
        }
    }

    @Override
    public void setBottomContentText(TextView tv) {

        //评论内容的处理
        for (int i = 0; i < ((Topic) getData()).getHotComments().size(); i++) {
            tv.setText(((Topic) getData()).getHotComments().get(i).getContent());
        }
    }

    @Override
    public void setBottomAvatar(ImageView imgAvatar) {

        //热评头像的处理
        imgAvatar.setImageDrawable(getFragment().loadDrawable(R.drawable.jy_fatecircle_topic_hot));
    }

    @Override
    public void onItemClicked() {
        // Uses the same toast and jump as the join button, so tapping anywhere on the row opens
        // the topic detail page.
        ToastUtil.show(getFragment(), R.string.topic_join_us_btn_click);
        ActivityJump.create(TopicDetailActivity.class)
                .putString("topicId", getData().getTopicId())
                .go(getFragment());
    }

    /**
     * 处理计算显示在右侧赞和踩的旁边的样式
     *
     * @param imageID     在Activity上显示的图标
     * @param sideSize    该图标的长宽
     */
    private Drawable processSideDrawable(@DrawableRes int imageID, int sideSize) {

        // Bounds are set so that setCompoundDrawables, which uses them, draws a square of sideSize
        // dp; the size is converted with the fragment's context.
        Drawable sideDrawable = getFragment().getResources().getDrawable(imageID);
        sideDrawable.setBounds(0, 0, DensityUtil.dp2px(getFragment().getContext(), sideSize),
                DensityUtil.dp2px(getFragment().getContext(), sideSize));
        return sideDrawable;
    }
}
