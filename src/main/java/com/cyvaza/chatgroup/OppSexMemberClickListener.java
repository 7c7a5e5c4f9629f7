package com.cyvaza.chatgroup;

import com.cyvaza.chatgroup.adapters.ChatGroupOppSexListAdapter;
import com.cyvaza.chatgroup.bean.GroupMember;
import com.cyvaza.libs.framework.util.ProfileUtil;

/** A member tapped in the member list: that user's page. */
class OppSexMemberClickListener implements ChatGroupOppSexListAdapter.OnMemberClickListener {

    private final ChatGroupOppSexListActivity activity;

    OppSexMemberClickListener(ChatGroupOppSexListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMemberClick(GroupMember groupMember) {
        ProfileUtil.openProfile(activity, groupMember.uid, "cyvaza");
    }
}
