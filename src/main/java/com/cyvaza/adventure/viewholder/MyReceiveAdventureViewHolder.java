/*
 * Binds one TaskBean into a list row for a task the user has taken on, inside a fragment-hosted
 * list. findViews caches the row's views once and makes the holder the click listener of llToView.
 * loadData then fills those views from getData() on each bind, so findViews must run first. The
 * getLink() value "2" picks both the reward wording in loadData and the target screen in onClick,
 * and a getTaskId() of 0 switches the footer between counts and remaining time.
 */
package com.cyvaza.adventure.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.navigation.launcher.ActivityLauncher;

import com.cyvaza.adventure.R;
import com.cyvaza.adventure.activity.DoTaskActivity;
import com.cyvaza.adventure.activity.SeekRewardDetailActivity;
import com.cyvaza.adventure.bean.TaskBean;
import com.cyvaza.utils.StatUtils;

/**
 * 描述：我领取的冒险Item
 *
 */

public class MyReceiveAdventureViewHolder extends MageViewHolderForFragment<Fragment, TaskBean> implements View.OnClickListener{

    /**
     * The row reuses the item_my_publish_adventure layout, so every id looked up in findViews must
     * exist in that layout.
     */
    public static final int LAYOUT_ID = com.cyvaza.adventure.R.layout.item_my_publish_adventure;

    private TextView tvTitle;
    private TextView tvStatus;
    private TextView tvRequirement;
    private TextView tvReward;
    private TextView tvTaskTime;
    private TextView tvLeft;
    private TextView tvRight;
    private LinearLayout countLayout;
    private LinearLayout llToView;

    public MyReceiveAdventureViewHolder(@NonNull Fragment context, @NonNull View itemView) {
        super(context, itemView);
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
        countLayout = (LinearLayout) findViewById(R.id.count_layout);
        llToView = (LinearLayout) findViewById(R.id.ll_to_view);

        // Only llToView reacts to taps, so onClick does not check which view was pressed.
        llToView.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        tvTitle.setText(getData().getSummary());

        // The status label is hidden only when both conditions hold; taskId 0 with rule "1", for
        // example, still shows the getCover() text.
        if (getData().getTaskId() == 0 && "3".equals(getData().getRule())) {
            tvStatus.setVisibility(View.GONE);
        } else {
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText(getData().getCover());
        }

        // Link "2" rows show the seek-reward prefix and no requirement line; any other value shows
        // the plain reward prefix plus the requirement.
        if ("2".equals(getData().getLink())) {
            tvReward.setText(getString(R.string.jy_adventure_task_seek_reward) + getData().getLabel());
            tvRequirement.setVisibility(View.GONE);
        } else {
            tvReward.setText(getString(R.string.jy_adventure_task_reward) + getData().getLabel());
            tvRequirement.setVisibility(View.VISIBLE);

            // A url outside "1" to "3" matches no case, so tvRequirement keeps whatever text this
            // recycled row held from its last bind.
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
        }

        // taskId 0 shows the two count fields in place of the remaining-time line, and any other
        // taskId does the reverse, so exactly one of the two areas is visible.
        if (getData().getTaskId() == 0) {
            tvTaskTime.setVisibility(View.GONE);
            countLayout.setVisibility(View.VISIBLE);
            tvLeft.setText(getString(R.string.jy_adventure_join_count) + getData().getReward());
            tvRight.setText(getString(R.string.jy_adventure_reward_count) + getData().getImage());
        } else {
            tvTaskTime.setVisibility(View.VISIBLE);
            tvTaskTime.setText(getString(R.string.jy_adventure_remain_time) + getData().getTip());
            countLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // The event is logged before the branch, so the click is counted for both destinations.
        StatUtils.onEvent(getFragment(), com.cyvaza.adventure.R.string.jy_stat_adventure_my_receive_item_btn_click);
        if ("2".equals(getData().getLink())) { // 悬赏
            ActivityLauncher
                    .create(SeekRewardDetailActivity.class)
                    .putExtra("taskid", getData().getTitle())
                    .putExtra("autoPayLayer", false)
                    .launch(getFragment());
        } else {
            // Both branches pass getTitle() as "taskid"; this one also passes getTaskId() as
            // "isrule", the same value that chose the footer layout in loadData.
            ActivityLauncher
                    .create(DoTaskActivity.class)
                    .putExtra("taskid", getData().getTitle())
                    .putExtra("isrule", getData().getTaskId())
                    .launch(getFragment());
        }

    }
}
