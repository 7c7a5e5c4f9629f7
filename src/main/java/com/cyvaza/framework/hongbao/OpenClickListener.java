package com.cyvaza.framework.hongbao;

import android.view.View;

/**
 * “开”按钮：金币开始转动并发出拆红包请求
 */
class OpenClickListener implements View.OnClickListener {

    private final Hongbao1V1OpenActivity activity;

    OpenClickListener(Hongbao1V1OpenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startOpenAnimation(activity.openButton);
    }
}
