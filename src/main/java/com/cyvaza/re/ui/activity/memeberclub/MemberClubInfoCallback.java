package com.cyvaza.re.ui.activity.memeberclub;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.R;
import com.cyvaza.re.ui.fragment.memberclub.MemberClubFragment;
import com.cyvaza.re.ui.fragment.memberclub.NonMemberClubFragment;
import com.cyvaza.re.util.ToastUtil;

import org.json.JSONObject;

/**
 * The member club's state (MemberClubHomeActivity): a member gets the club's pages
 * (MemberClubFragment), anyone else the invitation to join (NonMemberClubFragment), each told the
 * club's member count; the page shown is named by the page's tag. A failure is told in a toast.
 */
class MemberClubInfoCallback implements ResponseListener {

	private final MemberClubHomeActivity activity;

	MemberClubInfoCallback(MemberClubHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		if (activity.destroyed) {
			return;
		}
		ResponseResult answer = ToastUtil.answerOf(result);
		if (answer == null || !(answer.data instanceof JSONObject)) {
			return;
		}
		JSONObject data = (JSONObject) answer.data;
		boolean member = data.optInt("is_member") == 1;
		Bundle args = new Bundle();
		args.putLong("member_count", data.optLong("member_count"));
		Fragment page;
		if (member) {
			if (activity.memberClubFragment == null) {
				activity.memberClubFragment = new MemberClubFragment();
			}
			page = activity.memberClubFragment;
			activity.tag = "member";
		} else {
			if (activity.nonMemberClubFragment == null) {
				activity.nonMemberClubFragment = new NonMemberClubFragment();
			}
			page = activity.nonMemberClubFragment;
			activity.tag = "non_member";
		}
		if (!page.isAdded()) {
			page.setArguments(args);
			activity.fragmentManager.beginTransaction().replace(R.id.member_club_container, page, activity.tag)
					.commitAllowingStateLoss();
		}
		activity.loaded = true;
	}
}
