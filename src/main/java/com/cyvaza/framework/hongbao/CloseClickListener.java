package com.cyvaza.framework.hongbao;

import android.view.View;

/**
 * 红包弹层的关闭按钮：关闭拆红包页面
 */
class CloseClickListener implements View.OnClickListener {

    private final Hongbao1V1OpenActivity activity;

    CloseClickListener(Hongbao1V1OpenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
