package com.cyvaza.re.ui.activity.msg.video;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/** A phone call coming in or taken during the video call ends the video call. */
class CallPhoneStateListener extends PhoneStateListener {

	private final VideoActivity activity;

	CallPhoneStateListener(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallStateChanged(int state, String phoneNumber) {
		if (state != TelephonyManager.CALL_STATE_IDLE && activity.callId != null) {
			VoipHelper.getCallManager().releaseCall(activity.callId);
		}
	}
}
