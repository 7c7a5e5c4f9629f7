/*
 * Fills the header of a published reward task's detail page: the title, the request, the award
 * with a unit picked by reward type, and the time left. Two checks then decide what the status
 * area shows. Response presence sets the unfinished state, and a status of -2 afterwards overrides
 * it with the cancelled state. The cancel button is the only click target, and it asks the
 * activity's presenter to cancel the task.
 */
package com.cyvaza.adventure.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.adventure.R;
import com.cyvaza.adventure.activity.ReleasedOfferRewardDetailActivity;
import com.cyvaza.adventure.bean.OfferRewardDetail;
import com.cyvaza.utils.StatUtils;

/**
 * 我的发布中，悬赏求助任务详情Header头
 */

public class ReleasedOfferRewardDetailHeaderViewHolder extends MageViewHolderForActivity<ReleasedOfferRewardDetailActivity, OfferRewardDetail> implements View.OnClickListener {

    public static int LAYOUT_ID = R.layout.header_released_offer_task_detail;

    private TextView tvTitle, tvStatus, tvTaskRequest, tvTaskAward, tvTaskLeftTime, tvNoResult;
    private Button btnCancel;

    public ReleasedOfferRewardDetailHeaderViewHolder(@NonNull Activity activity, @NonNull View rootView) {
        super(activity, rootView);
    }

    @Override
    public void findViews() {
        tvTitle = rootView.findViewById(R.id.tv_title);
        tvStatus = rootView.findViewById(R.id.tv_status);
        tvTaskRequest = rootView.findViewById(R.id.tv_task_request);
        tvTaskAward = rootView.findViewById(R.id.tv_task_award);
        tvTaskLeftTime = rootView.findViewById(R.id.tv_task_left_time);
        tvNoResult = rootView.findViewById(R.id.tv_no_result);
        btnCancel = rootView.findViewById(R.id.btn_cancel_task);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        tvTitle.setText(getData().getTitle());
        tvTaskRequest.setText(getString(R.string.jy_adventure_task_detail_request) + getData().getRequest());
        // Reward type "2" and "1" each pick a unit string, and other values leave the unit empty;
        // getRewardType() must be non-null because equals is called on it.
        String offerType = "";
        if (getData().getRewardType().equals("2")) {
                offerType = getString(R.string.jy_adventure_unit_zuan);
        } else if (getData().getRewardType().equals("1")){
                offerType = getString(R.string.jy_adventure_unit_zuan_pre);
        }
        tvTaskAward.setText(getString(R.string.jy_adventure_task_detail_award) + getData().getRewardAmount() + offerType);
        tvTaskLeftTime.setText(getString(R.string.jy_adventure_task_detail_left_time) + getData().getLeftTime());

        // With no responses, whether null or empty, the header shows the unfinished status, the
        // no-result hint and the cancel button. Otherwise both are hidden and the status text is
        // left as a previous bind set it.
        if (getData().getResponses() == null || getData().getResponses().size() == 0) {
            tvStatus.setText(getString(R.string.jy_adventure_task_detail_unfinish));
            tvNoResult.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.VISIBLE);
        } else {
            tvNoResult.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
        }

        // This check runs after the response check, so status -2 wins: it shows the cancelled
        // texts and hides the button even when there are no responses.
        if (getData().getStatus() == -2) {
            tvStatus.setText(getString(R.string.jy_adventure_task_detail_has_canceled));
            tvNoResult.setVisibility(View.VISIBLE);
            tvNoResult.setText(getString(R.string.jy_adventure_task_detail_has_canceled2));
            btnCancel.setVisibility(View.GONE);
        } else {
            // Only enables and styles the button; visibility stays as the response check set it,
            // so with responses the button remains hidden.
            btnCancel.setEnabled(true);
            btnCancel.setBackgroundResource(R.drawable.shape_round_corner_solid_orange);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel_task) {
            StatUtils.onEvent(getActivity(), R.string.jy_stat_adventure_published_offer_detail_cancel_btn_click);
            // The presenter receives the fixed argument "0".
            getActivity().getPresenter().cancelTask("0");
        }
    }

}
