package com.cyvaza.framework.hongbao;

import android.view.View;

import com.cyvaza.framework.hongbao.bean.HongbaoStatus;

import syvelio.mage.jump.builder.JumpBuilder;

/**
 * “再发一个”：给领取了这个红包的人再发一个红包
 */
class ReopenClickListener implements View.OnClickListener {

    private final Hongbao1V1InfoActivity activity;
    private final HongbaoStatus info;

    ReopenClickListener(Hongbao1V1InfoActivity activity, HongbaoStatus info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        JumpBuilder.create(Hongbao1V1SendActivity.class)
                .putExtra("touid", String.valueOf(info.users.get(0).uid))
                .start(activity);
        activity.finish();
    }
}
