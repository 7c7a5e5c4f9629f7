/*
 * Binds one task row from the task's fields and its detail's action list, showing one or two
 * action buttons. Tapping the left button runs TaskAction when the first action's code is 18, or
 * TaskRuleAction when it is 17. Either action gets this holder as its listener, so it calls back
 * into the progress and result methods here. An accepted-task reply becomes a popup. A success
 * notifies the hosting OfferRewardFragment and opens DoTaskActivity. Tapping the avatar logs a
 * stat event and opens the profile whose id is the task's note.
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
import com.cyvaza.adventure.bean.TaskBean;
import com.cyvaza.adventure.contract.ProgressContract.ProgressListener;
import com.cyvaza.adventure.contract.TaskBackContract.TaskBackListener;
import com.cyvaza.adventure.fragment.OfferRewardFragment;
import com.cyvaza.adventure.presenter.TaskAction;
import com.cyvaza.adventure.presenter.TaskRuleAction;
import com.cyvaza.framework.beans.task.TaskAcceptedBean;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.view.JY_CircularImage;
import com.cyvaza.libs.framework.util.ProfileNavigator;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.utils.StatUtils;

import syvelio.framework.dialog.PopupBuilder;
import syvelio.mage.navigation.activity.ActivityLauncher;

/**
 * 通用任务列表
 */

public class CommonTaskViewHolder extends MageViewHolderForFragment<JY_Fragment, TaskBean>
        implements View.OnClickListener, ProgressListener, TaskBackListener {

    public static final int LAYOUT_ID = R.layout.jy_adventure_item_common_task;

    private JY_CircularImage ivAvatar;
    private TextView tvTitle;
    private TextView tvName;
    private TextView tvRequirement;
    private TextView tvReward;
    private TextView tvTime;
    private TextView tvCompleteCount;
    private TextView tvRemainCount;
    private LinearLayout actionLayout;
    private LinearLayout leftLayout;
    private LinearLayout rightLayout;

    private TextView tvLeftAction;
    private TextView tvRightAction;

    public CommonTaskViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        ivAvatar = (JY_CircularImage) findViewById(R.id.iv_avatar);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvRequirement = (TextView) findViewById(R.id.tv_task_requirement);
        tvReward = (TextView) findViewById(R.id.tv_task_reward);
        tvTime = (TextView) findViewById(R.id.tv_task_time);
        tvCompleteCount = (TextView) findViewById(R.id.tv_complete_count);
        tvRemainCount = (TextView) findViewById(R.id.tv_remain_count);

        actionLayout = (LinearLayout) findViewById(R.id.action_layout);
        leftLayout = (LinearLayout) findViewById(R.id.left_layout);
        rightLayout = (LinearLayout) findViewById(R.id.right_layout);

        tvLeftAction = (TextView) findViewById(R.id.tv_left_action);
        tvRightAction = (TextView) findViewById(R.id.tv_right_action);

        // Only the left button and the avatar get this listener; the right button gets none here.
        leftLayout.setOnClickListener(this);
        ivAvatar.setOnClickListener(this);
    }

    @Override
    public void loadData() {

        // getContent supplies the avatar image and getSummary the title. getUrl gives the
        // requirement code, getLabel the reward and getCategory the end time. getReward gives the
        // completed count and getImage the remaining count.
        loadImage(ivAvatar, getData().getContent());
        tvTitle.setText(getData().getSummary());
        tvName.setText(getData().getName());

        // Requirement code 1 means image, 2 video and 3 voice. Any other code sets no text, so a
        // recycled row keeps its previous requirement.
        if ("1".equals(getData().getUrl())) {
            tvRequirement.setText(getString(R.string.jy_adventure_task_requirement_image));
        } else if ("2".equals(getData().getUrl())) {
            tvRequirement.setText(getString(R.string.jy_adventure_task_requirement_video));
        } else if ("3".equals(getData().getUrl())) {
            tvRequirement.setText(getString(R.string.jy_adventure_task_requirement_voice));
        }

        tvReward.setText(getString(R.string.jy_adventure_task_reward) + getData().getLabel() + getString(R.string.jy_adventure_unit_zuan_pre));
        tvTime.setText(getString(R.string.jy_adventure_end_time) + getData().getCategory());

        tvCompleteCount.setText(getString(R.string.jy_adventure_complete_count) + getData().getReward());
        tvRemainCount.setText(getString(R.string.jy_adventure_remain_count) + getData().getImage());

        // One action gives the bar weight 1 and hides the right button; two actions give weight 2
        // and show both. Any other count changes neither, so the row keeps its recycled state.
        if (getData().getDetail().getActions().size() == 1) {
            actionLayout.setWeightSum(1);
            rightLayout.setVisibility(View.GONE);
            tvLeftAction.setText(getData().getDetail().getActions().get(0).getActionText());
        } else if (getData().getDetail().getActions().size() == 2) {
            actionLayout.setWeightSum(2);
            rightLayout.setVisibility(View.VISIBLE);
            tvLeftAction.setText(getData().getDetail().getActions().get(0).getActionText());
            tvRightAction.setText(getData().getDetail().getActions().get(1).getActionText());
        }

    }

    @Override
    public void needDismissProgress() {
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void needShowProgress() {
        ProgressDialogUtil.show(getFragment().getContext());
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.left_layout) {
            // Prefixing "" turns the action code into a string, so the comparison works whether
            // getActionCode returns a number or a String.
            if ("18".equals("" + getData().getDetail().getActions().get(0).getActionCode())) {
                TaskAction taskAction = new TaskAction(this, getData().getTitle(), "");
                taskAction.execute();
            } else if ("17".equals("" + getData().getDetail().getActions().get(0).getActionCode())) {
                // Unlike the code-18 case, the rule action receives getTaskId as its second
                // argument instead of an empty string.
                TaskRuleAction taskAction = new TaskRuleAction(this, getData().getTitle(), getData().getTaskId());
                taskAction.execute();
            }
        } else if (id == R.id.iv_avatar) {

            StatUtils.onEvent(getFragment(), R.string.jy_stat_adventure_offer_task_list_avatar_click);

            ProfileNavigator.openProfile(getFragment(), getData().getNote(), "cyvaza");
        }
    }

    @Override
    public void onReceiveTaskBackAccepted(TaskAcceptedBean bean) {
        // The bean needs at least one button, since the first button's text labels the positive
        // button.
        PopupBuilder.with(getFragment().getContext())
                .setTitle(bean.getTitle())
                .setMessage(bean.getContent())
                .setCancelable(true)
                .setPositiveButton(bean.getButtons().get(0).getText(), new TaskAcceptedCallback(this))
                .show(350);
    }

    /**
     * The cast requires the holder to sit in an OfferRewardFragment; otherwise it throws
     * ClassCastException before the activity opens.
     */
    @Override
    public void onReceiveTaskSuccess() {

        ((OfferRewardFragment) getFragment()).onTaskReceived();

        // "taskid" carries getTitle and "isrule" carries getTaskId, the same pair TaskRuleAction
        // received.
        ActivityLauncher.create(DoTaskActivity.class)
                .putExtra("taskid", getData().getTitle())
                .putExtra("isrule", getData().getTaskId())
                .start(getFragment());
    }

}
