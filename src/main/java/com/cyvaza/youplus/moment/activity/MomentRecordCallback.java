package com.cyvaza.youplus.moment.activity;

import com.cyvaza.utils.ToastUtil;
import com.cyvaza.youplus.R;
import com.cyvaza.youplus.vod.record.sdk.callback.VideoRecordCallback;

/** The moment page's recorder: a toast when the recorder can't be opened. */
class MomentRecordCallback implements VideoRecordCallback {

    private final MomentActivity activity;

    MomentRecordCallback(MomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordUnavailable() {
        ToastUtil.show(activity, R.string.u_moment_record_unavailable);
    }
}
