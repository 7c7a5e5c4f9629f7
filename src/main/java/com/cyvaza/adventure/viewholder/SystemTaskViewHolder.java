/*
 * Binds one TaskBean to a list row inside a fragment and turns taps on its one or two action
 * buttons into task requests. loadData fills the views and sizes the button row by the action
 * count, and onClick picks a request from the tapped action's id. The holder passes itself to
 * TaskAction and TaskRuleAction, and it implements the progress and task-back callbacks. The
 * accepted callback shows a popup, and the success callback refreshes an OfferRewardFragment host
 * and opens DoTaskActivity.
 */
package com.cyvaza.adventure.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.dialog.PopupBuilder;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.jump.activity.ActivityLauncher;

import com.cyvaza.adventure.R;
import com.cyvaza.adventure.activity.DoTaskActivity;
import com.cyvaza.adventure.bean.ActionBean;
import com.cyvaza.adventure.bean.TaskBean;
import com.cyvaza.adventure.callback.progress.ProgressListener;
import com.cyvaza.adventure.callback.task.TaskBackListener;
import com.cyvaza.adventure.presenter.TaskAction;
import com.cyvaza.adventure.presenter.TaskRuleAction;
import com.cyvaza.adventure.fragment.OfferRewardFragment;
import com.cyvaza.framework.beans.task.TaskAcceptedBean;
import com.cyvaza.framework.beans.task.TaskAcceptedItem;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.utils.ActionDispatcher;
import com.cyvaza.utils.ProgressDialogUtil;

/**
 * Desc :系统类任务ViewHolder
 */
public class SystemTaskViewHolder extends MageViewHolderForFragment<JY_Fragment, TaskBean>
        implements View.OnClickListener, ProgressListener, TaskBackListener {
    public static final int LAYOUT_ID = R.layout.jy_adventure_item_system_task;

    /**
     * Row views, looked up once in findViews and refilled on every loadData call.
     */
    private ImageView ivLogo;
    private LinearLayout llLayout;
    private TextView tvTitle;
    private TextView tvDescription;
    private TextView tvReward;
    private TextView tvTime;
    private TextView tvJoinCount;
    private TextView tvRewardCount;

    /**
     * The left half always shows action 0; the right half shows action 1 and is hidden when there
     * is only one action.
     */
    private LinearLayout actionLayout;
    private LinearLayout leftLayout;
    private LinearLayout rightLayout;
    private TextView tvLeftAction;
    private TextView tvRightAction;

    public SystemTaskViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        llLayout = (LinearLayout) findViewById(R.id.ll_layout);
        ivLogo = (ImageView) findViewById(R.id.iv_logo);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvDescription = (TextView) findViewById(R.id.tv_task_description);
        tvReward = (TextView) findViewById(R.id.tv_task_reward);
        tvTime = (TextView) findViewById(R.id.tv_task_time);
        tvJoinCount = (TextView) findViewById(R.id.tv_join_count);
        tvRewardCount = (TextView) findViewById(R.id.tv_reward_count);

        actionLayout = (LinearLayout) findViewById(R.id.action_layout);
        leftLayout = (LinearLayout) findViewById(R.id.left_layout);
        rightLayout = (LinearLayout) findViewById(R.id.right_layout);
        tvLeftAction = (TextView) findViewById(R.id.tv_left_action);
        tvRightAction = (TextView) findViewById(R.id.tv_right_action);

        // The right button gets its listener in loadData, and only when there are two actions; a
        // tap on the whole row reaches onClick but matches neither id branch there.
        llLayout.setOnClickListener(this);
        leftLayout.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // Each view takes the bean value named on its line; the time row joins getButtonText() and
        // getCategory() with " - ", so "A" and "B" give "A - B", and the two count rows put a
        // string resource before their value.
        loadImage(ivLogo, getData().getDeadline());
        tvTitle.setText(getData().getSummary());
        tvDescription.setText(getData().getImageUrl());
        tvReward.setText(getData().getStatus());
        tvTime.setText(getData().getButtonText() + " - " + getData().getCategory());
        tvJoinCount.setText(getString(R.string.jy_adventure_join_count) + getData().getDescription());
        tvRewardCount.setText(getString(R.string.jy_adventure_reward_count) + getData().getRemark());


        // One action gives weight sum 1 with the right half gone, and two give weight sum 2 with
        // both halves shown; any other count matches neither branch, so the row keeps what an
        // earlier bind set.
        if (getData().getDetail().getActions().size() == 1) {
            // 只有一个按钮
            actionLayout.setWeightSum(1);
            rightLayout.setVisibility(View.GONE);
            tvLeftAction.setText(((ActionBean) getData().getDetail().getActions().get(0)).getActionName());

        } else if (getData().getDetail().getActions().size() == 2) {
            actionLayout.setWeightSum(2);
            rightLayout.setVisibility(View.VISIBLE);
            tvLeftAction.setText(((ActionBean) getData().getDetail().getActions().get(0)).getActionName());
            tvRightAction.setText(((ActionBean) getData().getDetail().getActions().get(1)).getActionName());
            // Set here rather than in findViews, so the right half only takes taps when a second
            // action backs it; onClick reads get(1) for it.
            rightLayout.setOnClickListener(this);
        }


    }

    @Override
    public void needDismissProgress() {
        // ProgressListener hook that closes the dialog opened by needShowProgress on the host
        // fragment's context.
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void needShowProgress() {
        ProgressDialogUtil.show(getFragment().getContext());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // action ids 18, 17 and 1 each start a different kind of task action
        if (id == R.id.left_layout) {
            // Appending "" turns actionId into its string form before comparing it with the
            // literals. 18 sends TaskAction with the title and URL, 17 sends TaskRuleAction with
            // the title and task id, and 1 hands action 0's URL to ActionDispatcher; any other id
            // does nothing.
            if ("18".equals(((ActionBean) getData().getDetail().getActions().get(0)).getActionId() + "")) {
                new TaskAction(this, getData().getTitle(), getData().getUrl()).send();
            } else if ("17".equals(((ActionBean) getData().getDetail().getActions().get(0)).getActionId() + "")) {
                new TaskRuleAction(this, getData().getTitle(), getData().getTaskId()).send();
            } else if ("1".equals(((ActionBean) getData().getDetail().getActions().get(0)).getActionId() + "")) {
                ActionDispatcher.dispatch(getFragment(), ((ActionBean) getData().getDetail().getActions().get(0)).getActionUrl());
            }
        } else if (id == R.id.right_layout) {
            // Same choice for the right button, reading action 1, which loadData shows only when
            // there are two actions.
            if ("18".equals(((ActionBean) getData().getDetail().getActions().get(1)).getActionId() + "")) {
                new TaskAction(this, getData().getTitle(), getData().getUrl()).send();
            } else if ("17".equals(((ActionBean) getData().getDetail().getActions().get(1)).getActionId() + "")) {
                new TaskRuleAction(this, getData().getTitle(), getData().getTaskId()).send();
            } else if ("1".equals(((ActionBean) getData().getDetail().getActions().get(1)).getActionId() + "")) {
                ActionDispatcher.dispatch(getFragment(), ((ActionBean) getData().getDetail().getActions().get(1)).getActionUrl());
            }
        }

    }

    @Override
    public void onReceiveTaskBackAccepted(TaskAcceptedBean acceptedBean) {
        // The single popup button uses the first accepted item's getImageUrl() and a
        // TaskCallbackHolder that wraps this holder, so the item list must hold at least one
        // entry.
        PopupBuilder
                .with(getFragment().getContext())
                .title(acceptedBean.getTitle())
                .content(acceptedBean.getContent())
                .cancelable(true)
                .button(((TaskAcceptedItem) acceptedBean.getItems().get(0)).getImageUrl(), new TaskCallbackHolder(this))
                .show(350);
    }

    @Override
    public void onReceiveTaskSuccess() {

        // Only an OfferRewardFragment host is refreshed; the launch below runs for any host.
        if (getFragment() instanceof OfferRewardFragment) {
            ((OfferRewardFragment) getFragment()).initData2();
        }
        // Extra "taskid" is set from getTitle() and extra "isrule" from getTaskId(), the same
        // values the task requests were built with.
        ActivityLauncher.create(DoTaskActivity.class).extra("taskid", getData().getTitle()).extra("isrule", getData().getTaskId()).startFrom(getFragment());
    }


}
