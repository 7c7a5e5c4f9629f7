// Stand-in for the ECSDK call manager (calls are not available): makeCall gives the call an id and
// tells the listener, on the main thread, that it failed (reason NOT_AVAILABLE); acceptCall does the
// same for the call it names, as no call ever comes in; rejectCall and releaseCall find no call to end.
package com.yuntongxun.ecsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class ECVoIPCallManager {

    public static final int NOT_AVAILABLE = -1;

    public enum CallType {
        VOICE, VIDEO, DIRECT
    }

    public enum ECCallState {
        ECCALL_PROCEEDING, ECCALL_ALERTING, ECCALL_ANSWERED, ECCALL_PAUSED, ECCALL_PAUSED_BY_REMOTE,
        ECCALL_RELEASED, ECCALL_FAILED, ECCALL_TRANSFERED
    }

    public static class VoIPCall {
        public String callId;
        public ECCallState callState;
        public CallType callType;
        public int reason;
    }

    public interface OnVoIPListener {
        void onCallEvents(VoIPCall call);

        void onDtmfReceived(String callId, char code);

        void onSwitchCallMediaTypeRequest(String callId, CallType type);

        void onSwitchCallMediaTypeResponse(String callId, CallType type);

        void onVideoRatioChanged(VideoRatio ratio);
    }

    private OnVoIPListener listener;

    public void setOnVoIPCallListener(OnVoIPListener listener) {
        this.listener = listener;
    }

    public String makeCall(CallType type, String called) {
        return fail(UUID.randomUUID().toString(), type);
    }

    public void acceptCall(String callId) {
        fail(callId, CallType.VOICE);
    }

    public void rejectCall(String callId, int reason) {
    }

    public void releaseCall(String callId) {
    }

    private String fail(String callId, CallType type) {
        final VoIPCall call = new VoIPCall();
        call.callId = callId;
        call.callState = ECCallState.ECCALL_FAILED;
        call.callType = type;
        call.reason = NOT_AVAILABLE;
        final OnVoIPListener target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    target.onCallEvents(call);
                }
            });
        }
        return call.callId;
    }
}
