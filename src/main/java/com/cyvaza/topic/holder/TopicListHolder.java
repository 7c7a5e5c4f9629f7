/*
 * Fills the slots of the ViewHolder019F template for one TopicItem in the topic list: a #tag#
 * title, a type label, a join count, a join button and a bottom panel previewing the topic's
 * members. Each setter receives one view and styles it from getData(), so every setting is
 * reapplied whenever a recycled holder is bound again. Tapping the row records a stat event and
 * opens TopicDetailActivity with the topic's id, and the join button passes its clicks to
 * JoinClickListener.
 */
package com.cyvaza.topic.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.mage.jump.launcher.ActivityLauncher;
import syvelio.mage.utils.NetworkUtils;
import syvelio.mage.utils.StringUtils;

import com.syvelio.ui.utils.DensityUtil;
import com.syvelio.ui.viewholders.template019.ViewHolder019F;
import com.cyvaza.fatecircle.model.TopicItem;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.topic.activity.TopicDetailActivity;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.utils.ToastUtils;
import com.cyvaza.vote.R;

public class TopicListHolder extends ViewHolder019F<JY_Fragment, TopicItem> {

    public TopicListHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void setLeftText1(TextView textView) {
        itemView.setBackgroundResource(R.color.whiteColor);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
        // Layout params margins are in raw pixels, not dp, and the existing params object is
        // changed in place.
        params.rightMargin = 260;
        // A tag named Travel shows as "#Travel#".
        textView.setText("#" + getData().getTag().getName() + "#");
        textView.setTextSize(18);
        textView.setTextColor(getColor(R.color.blackColor));
    }

    @Override
    public void setLeftText2(TextView textView) {
        // Type "3" gets the official label on its own background; "2", "100" and every other value
        // get the hot-topic label on a transparent background.
        switch (getData().getType()) {
            case "3":
                textView.setText(getString(R.string.jy_fatecircle_topics_official_topic));
                textView.setTextColor(getColor(android.R.color.white));
                textView.setTextSize(14);
                textView.setBackground(getFragment().getDrawable(R.drawable.jy_fatecircle_topic_official_bg));
                break;
            case "2":
                textView.setText(getString(R.string.jy_fatecircle_topics_hot_topic));
                textView.setTextColor(getColor(R.color.primary_text));
                textView.setTextSize(14);
                textView.setBackground(getFragment().getDrawable(R.color.transparent));
                break;
            case "100":
                textView.setText(getString(R.string.jy_fatecircle_topics_hot_topic));
                textView.setTextColor(getColor(R.color.primary_text));
                textView.setTextSize(14);
                textView.setBackground(getFragment().getDrawable(R.color.transparent));
                break;
            //其余情况统一是热门话题
            default:
                textView.setText(getString(R.string.jy_fatecircle_topics_hot_topic));
                textView.setTextColor(getColor(R.color.primary_text));
                textView.setTextSize(14);
                textView.setBackground(getFragment().getDrawable(R.color.transparent));
        }
        // 设置自定义标题
        if (!StringUtils.isEmpty(getData().getCustomTitle())) {
            textView.setText(getData().getCustomTitle());
        }
    }

    @Override
    public void setLeftText3(TextView textView) {
        // The join count is the format argument of the jy_fatecircle_topics_join_num string.
        textView.setText(getFragment().getResources().getString(R.string.jy_fatecircle_topics_join_num, getData().getJoinCount()));
        textView.setTextColor(getColor(R.color.primary_text));
        textView.setTextSize(14);
    }

    @Override
    public void onItemClicked() {
        StatUtils.onEvent(getFragment(), R.string.topic_join_us_btn_click);
        ActivityLauncher.create(TopicDetailActivity.class)
                .putString("topicId", getData().getTopicId())
                .launch(getFragment());
    }

    @Override
    public void setRightText(TextView textView) {
        // Clickability is reset on each bind so that a recycled row that earlier showed topic "0"
        // becomes clickable again.
        textView.setClickable(true);
        textView.setText(R.string.jy_fatecircle_topics_join_in);
        textView.setTextSize(16);
        textView.setTextColor(getColor(com.syvelio.ui.R.color.primary));
        textView.setBackground(getFragment().getResources().getDrawable(R.drawable.jy_fatecircle_join_selector));
        textView.setOnClickListener(new JoinClickListener(this));
        // This check must follow setOnClickListener, because View.setOnClickListener makes a view
        // clickable; topic id "0" therefore ends up with the listener set but clicks disabled.
        if (getData().getTopicId().equals("0")) {
            textView.setClickable(false);
        }
    }

    @Override
    public void setRightImage(ImageView imageView) {
        imageView.setVisibility(View.GONE);
    }

    @Override
    public void setBottomLayout(RelativeLayout relativeLayout) {
        relativeLayout.setBackground(getFragment().getResources().getDrawable(R.drawable.jy_fatecircle_round_corner));
        // The panel is hidden when the topic has no members and shown otherwise.
        if (getData().getMembers().size() == 0) {
            relativeLayout.setVisibility(View.GONE);
        } else {
            relativeLayout.setVisibility(View.VISIBLE);
        }
        // The offline toast is raised while binding, so it appears once for each row bound while
        // the network is down.
        if (!NetworkUtils.isNetworkAvailable(getFragment().getActivity())) {
            ToastUtils.show(R.string.jy_network_not_available, false);
        }
    }

    @Override
    public void setBottomLeftText(TextView textView) {
        textView.setText("HOT");
        textView.setTextSize(12);
        textView.setTextColor(getColor(R.color.whiteColor));
        textView.setBackground(getFragment().getResources().getDrawable(R.drawable.jy_fatecircle_hot_shape));
        // The badge is styled and then set to GONE, so it is not shown.
        textView.setVisibility(View.GONE);
    }

    @Override
    public void setBottomAvatar(ImageView imageView) {
        imageView.setImageDrawable(getFragment().getDrawable(R.drawable.jy_fatecircle_topic_hot));
    }

    @Override
    public void setBottomContentText(TextView textView) {
        // Each pass overwrites the text, so the last member's content remains, and with no members
        // the text from an earlier bind is left. Example: for members A, B and C, C's content is
        // shown.
        for (int i = 0; i < getData().getMembers().size(); i++) {
            textView.setText(getData().getMembers().get(i).getContent());
        }
    }

    @Override
    public void setBottomStepText(TextView textView) {
        Drawable drawable = processSideDrawable(R.drawable.jy_fatecircle_topic_dislike, 16);
        textView.setCompoundDrawables(drawable, null, null, null);
        textView.setTextColor(0xFF888888);

        // Same last-member rule as the content text; the count string is set as it is.
        for (int i = 0; i < getData().getMembers().size(); i++) {
            textView.setText(getData().getMembers().get(i).getStepCount());
        }
    }

    @Override
    public void setBottomPraiseText(TextView textView) {
        Drawable drawable = processSideDrawable(R.drawable.jy_fatecircle_topic_like, 16);
        textView.setCompoundDrawables(drawable, null, null, null);
        textView.setTextColor(0xFF888888);

        for (int i = 0; i < getData().getMembers().size(); i++) {
            textView.setText(getData().getMembers().get(i).getPraiseCount());
        }
    }

    /**
     * Same bounds requirement as in setCompoundDrawables, using the fragment's resources and
     * context, so the fragment must be attached when rows are bound.
     */
    private Drawable processSideDrawable(@DrawableRes int drawableId, int size) {
        Drawable drawable = getFragment().getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0,
                DensityUtil.dp2px(getFragment().getContext(), size),
                DensityUtil.dp2px(getFragment().getContext(), size));
        return drawable;
    }
}
