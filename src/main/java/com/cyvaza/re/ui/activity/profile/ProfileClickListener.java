package com.cyvaza.re.ui.activity.profile;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.cyvaza.j_libs.http.PageRouter;
import com.cyvaza.j_libs.listener.ClickListener;
import com.cyvaza.re.util.UserManager;

import java.util.ArrayList;

/**
 * The new profile page's taps: follow (the follow button), favourite (the first button), the own
 * gifts to send (the second, and the gift count), the dynamics tab (the third), the coins, the
 * avatar's big picture, the comment bar and its reply box, the last login row (the login page
 * without a token) and the more menu's block row.
 */
class ProfileClickListener implements ClickListener {

	private final ProfileNewActivity activity;

	ProfileClickListener(ProfileNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == 2131690115) {
			activity.switchFollow();
		} else if (id == 2131690124) {
			activity.followUser();
		} else if (id == 2131690122 || id == 2131690055) {
			activity.loadGiftList();
		} else if (id == 2131690125) {
			activity.viewPager.setCurrentItem(1);
		} else if (id == 2131690053) {
			activity.loadCoins();
		} else if (id == 2131690001) {
			if (activity.userInfo != null && !TextUtils.isEmpty(activity.userInfo.avatarUrl)) {
				ArrayList<String> photos = new ArrayList<String>();
				photos.add(activity.userInfo.avatarUrl);
				Intent intent = new Intent();
				intent.putExtra("uid", activity.targetUid);
				intent.putExtra("sex", activity.userInfo.sex);
				intent.putExtra("selected_index", 0);
				intent.putExtra("photoList", photos);
				PageRouter.getInstance().open(activity, 144000, intent);
			}
		} else if (id == 2131690204) {
			activity.startReply(0, String.valueOf(activity.targetUid));
		} else if (id == 2131690975) {
			activity.commentContainer.setVisibility(View.VISIBLE);
			activity.hideKeyboard();
			activity.commentPanel.showEmotionPanel();
		} else if (id == 2131690244) {
			activity.commentContainer.setVisibility(View.GONE);
			activity.commentPanel.hide();
		} else if (id == 2131690555) {
			String text = activity.replyInput.getText().toString().trim();
			if (text.length() > 0) {
				long receiver = activity.isReplyToUser ? activity.replyComment.uid : activity.targetUid;
				activity.sendComment(text, activity.isReplyToUser ? 1 : 0, activity.replyCommentId, receiver, activity.targetUid, 0);
			}
		} else if (id == 2131690113 || id == 2131690191) {
			if (TextUtils.isEmpty(UserManager.getToken())) {
				PageRouter.getInstance().open(activity, Integer.valueOf(101000), null);
			}
		} else if (id == 2131691269) {
			activity.popupMenu.dismiss();
			if (activity.isBlocked) {
				activity.unblockUser();
			} else {
				activity.blockUser();
			}
		} else if (id == 2131691256 || id == 2131691267) {
			activity.popupMenu.dismiss();
		}
	}
}
