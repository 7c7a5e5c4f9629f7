/*
 * Binds one row of tasks the user published: title, status and remaining time, plus two counters,
 * two icons and a reward. The counter and reward labels depend on the link code, with 1 filling
 * the offer layout and 2 the seek layout. A badge on the action bar marks rows whose count is 1.
 * Rule code 0 turns the view button into a disabled in-audit label. Tapping the button logs a stat
 * event and opens the released offer or seek detail page with getTitle as "taskid" and getTaskId
 * as "isrule".
 */
package com.cyvaza.adventure.viewholder;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.adventure.R;
import com.cyvaza.adventure.activity.ReleasedOfferRewardDetailActivity;
import com.cyvaza.adventure.activity.ReleasedSeekRewardDetailActivity;
import com.cyvaza.adventure.bean.TaskBean;
import com.cyvaza.utils.StatUtils;

import syvelio.mage.navigation.activity.ActivityLauncher;
import q.rorbin.badgeview.QBadgeView;

/**
 * 我的发布任务列表
 */

public class MyPublishAdventureViewHolder extends MageViewHolderForFragment<Fragment, TaskBean>
        implements View.OnClickListener {

    public static final int LAYOUT_ID = R.layout.item_my_publish_adventure;

    private TextView tvTitle;
    private TextView tvStatus;
    private TextView tvRequirement;
    private TextView tvReward;
    private TextView tvTaskTime;
    private TextView tvLeft;
    private TextView tvRight;

    private LinearLayout actionLayout;
    private LinearLayout llToView;
    private TextView tvToView;

    private ImageView ivLeftIcon, ivRightIcon;

    private QBadgeView badgeView;

    public MyPublishAdventureViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        tvRequirement = (TextView) findViewById(R.id.tv_task_requirement);
        tvReward = (TextView) findViewById(R.id.tv_task_reward);
        tvTaskTime = (TextView) findViewById(R.id.tv_task_time);

        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvRight = (TextView) findViewById(R.id.tv_right);

        ivLeftIcon = (ImageView) findViewById(R.id.iv_left_icon);
        ivRightIcon = (ImageView) findViewById(R.id.iv_right_icon);

        actionLayout = (LinearLayout) findViewById(R.id.action_layout);

        llToView = (LinearLayout) findViewById(R.id.ll_to_view);
        tvToView = (TextView) findViewById(R.id.tv_to_view);

        // Only the view button gets the listener, so the rest of the row ignores taps.
        tvToView.setOnClickListener(this);
    }

    @Override
    public void loadData() {

        tvTitle.setText(getData().getSummary());
        tvStatus.setText(getData().getCover());

        // getTip holds the remaining time text.
        tvTaskTime.setText(getString(R.string.jy_adventure_remain_time) + getData().getTip());
        // Any link other than 1 or 2 leaves the requirement, counters, icons and reward as the
        // recycled row had them.
        if ("1".equals(getData().getLink())) {

            tvRequirement.setVisibility(View.VISIBLE);

            // A switch on a null String throws, so getUrl must be non-null when the link is 1.
            switch (getData().getUrl()) {

                case "1":
                    tvRequirement.setText(getString(R.string.jy_adventure_task_requirement_image));
                    break;

                case "2":
                    tvRequirement.setText(getString(R.string.jy_adventure_task_requirement_video));
                    break;

                case "3":
                    tvRequirement.setText(getString(R.string.jy_adventure_task_requirement_voice));
                    break;
            }

            // For offers, getReward is the completed count and getImage the remaining count.
            tvLeft.setText(getString(R.string.jy_adventure_complete_count) + getData().getReward());
            tvRight.setText(getString(R.string.jy_adventure_remain_count) + getData().getImage());

            ivLeftIcon.setImageResource(R.drawable.jy_adventure_icon_complete_count);
            ivRightIcon.setImageResource(R.drawable.jy_adventure_icon_remain_count);

            // Footer 1 ends the reward with the zuan_pre unit string. Any other footer, null
            // included, uses the plain zuan unit.
            if ("1".equals(getData().getFooter())) {
                tvReward.setText(getString(R.string.jy_adventure_task_reward) + getData().getLabel() + getString(R.string.jy_adventure_unit_zuan_pre));
            } else {
                tvReward.setText(getString(R.string.jy_adventure_task_reward) + getData().getLabel() + getString(R.string.jy_adventure_unit_zuan));
            }


        } else if ("2".equals(getData().getLink())) {

            tvRequirement.setVisibility(View.GONE);

            // For seek tasks the same getters hold the rewarded-people count and the like count.
            tvLeft.setText(getString(R.string.jy_adventure_reward_people_count) + getData().getReward());
            tvRight.setText(getString(R.string.jy_adventure_like_count) + getData().getImage());

            ivLeftIcon.setImageResource(R.drawable.jy_adventure_icon_complete_count);
            ivRightIcon.setImageResource(R.drawable.jy_adventure_icon_dianzan);

            tvReward.setText(getString(R.string.jy_adventure_task_seek_reward) + getData().getLabel() + getString(R.string.jy_adventure_unit_zuan));
        }

        // The badge is created once per holder and kept across rebinds, so a recycled row reuses
        // the same badge bound to actionLayout. It starts hidden, without animation.
        if (badgeView == null) {
            badgeView = new QBadgeView(getFragment().getContext());
            badgeView.bindTarget(actionLayout)
                    .setBadgeGravity(Gravity.END | Gravity.TOP)
                    .setExactMode(false)
                    .setBadgeTextSize(8f, true)
                    .setGravityOffset(13f, 7f, true)
                    .setBadgeBackgroundColor(getColor(R.color.badge_color))
                    .setBadgeTextColor(getColor(R.color.badge_text_color))
                    .hide(false);
        }
        // In QBadgeView, -1 draws a dot with no digits and 0 hides the badge. So count 1 shows a
        // dot, and any other count, such as 0 or 2, shows nothing.
        if (getData().getCount() == 1) {
            badgeView.setBadgeNumber(-1);
        } else {
            badgeView.setBadgeNumber(0);
        }

        // getRule must be non-null because equals is called on it. Rule 0 disables the button, so
        // its taps never reach onClick.
        if (getData().getRule().equals("0")) {
            tvToView.setText(R.string.jy_adventure_in_audit);
            tvToView.setEnabled(false);
        } else {
            tvToView.setText(R.string.jy_adventure_btn_to_view);
            tvToView.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        // The event is logged before the link check, so a tap with a link other than 1 or 2 is
        // still counted but opens nothing.
        StatUtils.onEvent(getFragment(), R.string.jy_stat_adventure_my_publish_item_btn_click);
        String link = getData().getLink();
        // getLink must be non-null, since equals is called on it.
        if (link.equals("1")) {

            ActivityLauncher.create(ReleasedOfferRewardDetailActivity.class)
                    .putExtra("taskid", getData().getTitle())
                    .putExtra("isrule", getData().getTaskId())
                    .start(getFragment());

        } else if (link.equals("2")) {

            ActivityLauncher.create(ReleasedSeekRewardDetailActivity.class)
                    .putExtra("taskid", getData().getTitle())
                    .putExtra("isrule", getData().getTaskId())
                    .start(getFragment());
        }
    }
}
