package com.cyvaza.re.ui.activity.msg.video;

/** {@link CallReasons#getMessageRes} under the name the incoming call page calls. */
final class CallReasonText {

	private CallReasonText() {
	}

	static int getReasonResId(int reason) {
		return CallReasons.getMessageRes(reason);
	}
}
