package com.cyvaza.matchmaker.report.viewholder;

import android.view.View;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.libs.framework.util.ProfileNavigator;

/**
 * 牵手报告消息里的一个头像：打开这个用户的资料页。
 */
class ReportAvatarClickListener implements View.OnClickListener {

    private final ReportMsgNormalViewholder holder;
    private final int index;

    ReportAvatarClickListener(ReportMsgNormalViewholder holder, int index) {
        this.holder = holder;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        UserInfo user = holder.getData().avatars.get(index);
        ProfileNavigator.navigate(holder.getActivity(), user.uid, user.sourceType);
    }
}
