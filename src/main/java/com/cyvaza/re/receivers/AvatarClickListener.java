package com.cyvaza.re.receivers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyvaza.re.ui.activity.DesktopActivity;

/** The sender's avatar on the floating notice: closes it and opens the sender's profile (page 106000) over the desktop. */
class AvatarClickListener implements View.OnClickListener {

	private final PushMsgReceiver receiver;
	private final long uid;
	private final String avatar;

	AvatarClickListener(PushMsgReceiver receiver, long uid, String avatar) {
		this.receiver = receiver;
		this.uid = uid;
		this.avatar = avatar;
	}

	@Override
	public void onClick(View v) {
		receiver.closeFloatingWindow();
		Intent intent = new Intent(receiver.appContext, DesktopActivity.class);
		intent.putExtra("J_Page.childID", 106000);
		Bundle bundle = new Bundle();
		bundle.putLong("uid", uid);
		bundle.putString("avatar", avatar);
		intent.putExtra("bundle", bundle);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		receiver.appContext.startActivity(intent);
	}
}
