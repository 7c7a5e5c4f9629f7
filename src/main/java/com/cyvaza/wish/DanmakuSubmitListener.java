package com.cyvaza.wish;

import android.view.View;

import com.cyvaza.utils.ToastUtils;
import com.cyvaza.wish.presenter.DanmakuPublishRequest;

/**
 * The danmaku page's submit: a line that is not blank is sent.
 */
class DanmakuSubmitListener implements View.OnClickListener {

    private final WishDanmakuPublishActivity activity;

    DanmakuSubmitListener(WishDanmakuPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String content = activity.danmakuEdit.getEditableText().toString().trim();
        if (content.isEmpty()) {
            ToastUtils.showToast(R.string.jy_wish_danmaku_warn_null, false);
        } else {
            new DanmakuPublishRequest().send(activity, content);
        }
    }
}
