package com.cyvaza.matchmaker.report.viewholder;

import android.content.Intent;
import android.view.View;

import com.cyvaza.matchmaker.report.MatchFriendsSuccessActivity;

/**
 * 牵手报告消息的“更多”：打开相配好友列表。
 */
class ReportMoreClickListener implements View.OnClickListener {

    private final ReportMsgNormalViewholder holder;

    ReportMoreClickListener(ReportMsgNormalViewholder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.getActivity().startActivity(new Intent(holder.getActivity(), MatchFriendsSuccessActivity.class));
    }
}
