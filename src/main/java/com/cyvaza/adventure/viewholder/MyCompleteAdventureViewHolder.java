/*
 * Binds one row of tasks the user completed. The status is coloured red for rule -2 and orange
 * otherwise. Depending on the link code, the row shows either a seek reward or a requirement and a
 * task reward. A tap logs a stat event, then picks a target from the rule code, whether the task's
 * note equals the cached user id, and the link code. Rule 7 opens an audit-failure popup whose
 * message depends on the other two inputs; any other rule opens a detail or task page.
 */
package com.cyvaza.adventure.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.adventure.R;
import com.cyvaza.adventure.activity.DoTaskActivity;
import com.cyvaza.adventure.activity.ReleasedOfferRewardDetailActivity;
import com.cyvaza.adventure.activity.ReleasedSeekRewardDetailActivity;
import com.cyvaza.adventure.activity.SeekRewardDetailActivity;
import com.cyvaza.adventure.bean.TaskBean;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.utils.StatUtils;

import syvelio.framework.dialog.PopupBuilder;
import syvelio.mage.navigation.activity.ActivityLauncher;
import syvelio.mage.utils.StringUtils;

/**
 * 我完成的任务列表
 */

public class MyCompleteAdventureViewHolder extends MageViewHolderForFragment<Fragment, TaskBean>
        implements View.OnClickListener {

    public static final int LAYOUT_ID = R.layout.item_my_publish_adventure;

    private TextView tvTitle;
    private TextView tvStatus;
    private TextView tvRequirement;
    private TextView tvReward;
    private LinearLayout llToView;

    public MyCompleteAdventureViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        tvRequirement = (TextView) findViewById(R.id.tv_task_requirement);
        tvReward = (TextView) findViewById(R.id.tv_task_reward);

        // The layout is the same one the publish list uses; this row fills neither the time nor
        // the counts, so both are hidden.
        findViewById(R.id.tv_task_time).setVisibility(View.GONE);
        findViewById(R.id.count_layout).setVisibility(View.GONE);

        llToView = (LinearLayout) findViewById(R.id.ll_to_view);
        // Only the to-view area gets the listener; the rest of the row does not react to taps.
        llToView.setOnClickListener(this);
    }

    @Override
    public void loadData() {

        tvTitle.setText(getData().getSummary());
        // A switch on a null String throws NullPointerException, so getRule must be non-null here.
        switch (getData().getRule()) {

            case "-2":
                tvStatus.setTextColor(getColor(R.color.red_color));
                break;

            default:
                tvStatus.setTextColor(getColor(R.color.jy_adventure_orange));
                break;
        }

        // getCover holds the status text.
        tvStatus.setText(getData().getCover());

        // Link 2 shows no requirement line and uses the seek-reward label. Every other link shows
        // the requirement and the task-reward label.
        if ("2".equals(getData().getLink())) {
            tvRequirement.setVisibility(View.GONE);
            tvReward.setText(getString(R.string.jy_adventure_task_seek_reward) + getData().getLabel());
        } else {

            tvRequirement.setVisibility(View.VISIBLE);

            // getUrl must also be non-null for this switch. Codes other than 1, 2 and 3 leave the
            // recycled requirement text.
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

            tvReward.setText(getString(R.string.jy_adventure_task_reward) + getData().getLabel());
        }
    }

    @Override
    public void onClick(View v) {
        StatUtils.onEvent(getFragment(), R.string.jy_stat_adventure_my_complete_item_btn_click);
        // "7".equals never throws, so a null rule just takes the else branch here.
        if ("7".equals(getData().getRule())) {

            // An empty note, or one different from the cached user id, always gets the do-task
            // failure message; the link is not checked on this path.
            if (StringUtils.isEmpty(getData().getNote()) ||
                    !getData().getNote().equals(String.valueOf(UserCache.getUid()))) {

                PopupBuilder.with(getFragment().getContext())
                        .setTitle(getString(R.string.jy_adventure_failure_to_pass_the_audit))
                        .setMessage(getString(R.string.jy_adventure_publish_do_task_failure))
                        .setCancelable(true)
                        .setPositiveButton(getString(R.string.jy_confirm), new ConfirmDoTaskFailureListener(this))
                        .show(350);

            } else {

                // When the note equals the user id, link 1 gets the offer-reward failure and link
                // 2 the seek-reward failure. Other links show nothing.
                if ("1".equals(getData().getLink())) {

                    PopupBuilder.with(getFragment().getContext())
                            .setTitle(getString(R.string.jy_adventure_failure_to_pass_the_audit))
                            .setMessage(getString(R.string.jy_adventure_publish_offer_reward_failure))
                            .setCancelable(true)
                            .setPositiveButton(getString(R.string.jy_confirm), new ConfirmOfferFailureListener(this))
                            .show(350);

                } else if ("2".equals(getData().getLink())) {

                    PopupBuilder.with(getFragment().getContext())
                            .setTitle(getString(R.string.jy_adventure_failure_to_pass_the_audit))
                            .setMessage(getString(R.string.jy_adventure_publish_seek_reward_failure))
                            .setCancelable(true)
                            .setPositiveButton(getString(R.string.jy_confirm), new ConfirmSeekFailureListener(this))
                            .show(350);

                }
            }
        } else {

            // This is the same ownership test with the opposite result: an owner goes to the
            // released-detail page for link 1 or 2, and other links do nothing.
            if (!StringUtils.isEmpty(getData().getNote()) &&
                    getData().getNote().equals(String.valueOf(UserCache.getUid()))) {

                if ("1".equals(getData().getLink())) {

                    ActivityLauncher.create(ReleasedOfferRewardDetailActivity.class)
                            .putExtra("taskid", getData().getTitle())
                            .putExtra("isrule", getData().getTaskId())
                            .start(getFragment());

                } else if ("2".equals(getData().getLink())) {
                    ActivityLauncher.create(ReleasedSeekRewardDetailActivity.class)
                            .putExtra("taskid", getData().getTitle())
                            .putExtra("isrule", getData().getTaskId())
                            .start(getFragment());

                }
            } else {

                // For a non-owner, links 1 and 3 open DoTaskActivity, link 2 opens
                // SeekRewardDetailActivity, and other links do nothing.
                if ("1".equals(getData().getLink()) ||
                        "3".equals(getData().getLink())) {
                    ActivityLauncher.create(DoTaskActivity.class)
                            .putExtra("taskid", getData().getTitle())
                            .putExtra("isrule", getData().getTaskId())
                            .start(getFragment());

                } else if ("2".equals(getData().getLink())) {
                    // This launch sends autoPayLayer false instead of the "isrule" extra the other
                    // launches send.
                    ActivityLauncher.create(SeekRewardDetailActivity.class)
                            .putExtra("taskid", getData().getTitle())
                            .putExtra("autoPayLayer", false)
                            .start(getFragment());

                }
            }
        }
    }

    /** The row's task on the page given (the task's id, and whether it is a user's task). */
    void openTask(Class<?> page) {
        // Sends the same two extras, getTitle as "taskid" and getTaskId as "isrule", as the
        // launches in onClick.
        ActivityLauncher.create(page)
                .putExtra("taskid", getData().getTitle())
                .putExtra("isrule", getData().getTaskId())
                .start(getFragment());
    }
}
