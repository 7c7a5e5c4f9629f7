package com.cyvaza.charm;

import android.view.View;

import com.cyvaza.charm.bean.CharmRankInfoBean;
import com.cyvaza.utils.ToastUtils;

/** A tap on the notice line shows its whole text. */
public class NoticeClickListener implements View.OnClickListener {

    private final CharmActivity activity;
    private final CharmRankInfoBean bean;

    public NoticeClickListener(CharmActivity activity, CharmRankInfoBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isFinishing()) {
            ToastUtils.show(bean.noticeContent, false);
        }
    }
}
