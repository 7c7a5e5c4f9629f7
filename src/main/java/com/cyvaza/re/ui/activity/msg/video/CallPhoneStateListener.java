package com.cyvaza.re.ui.activity.msg.video;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/** A phone call coming in or taken during the video call (or the incoming one) ends the video call. */
class CallPhoneStateListener extends PhoneStateListener {

	private final VideoActivity activity;
	private final VoIPCallActivity incomingActivity;

	CallPhoneStateListener(VideoActivity activity) {
		this.activity = activity;
		this.incomingActivity = null;
	}

	CallPhoneStateListener(VoIPCallActivity activity) {
		this.activity = null;
		this.incomingActivity = activity;
	}

	@Override
	public void onCallStateChanged(int state, String phoneNumber) {
		String callId = activity != null ? activity.callId : incomingActivity.callId;
		if (state != TelephonyManager.CALL_STATE_IDLE && callId != null) {
			VoipHelper.getCallManager().releaseCall(callId);
		}
	}
}
