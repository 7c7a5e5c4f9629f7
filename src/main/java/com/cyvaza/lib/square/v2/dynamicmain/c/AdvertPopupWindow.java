/*
 * Shows a full-screen popup with three text options for an advert. The interested and report
 * options call back to the listener, and cancel dismisses the popup. The popup neither takes focus
 * nor closes on outside touches, so it stays open until cancel or the caller dismisses it.
 */
package com.cyvaza.lib.square.v2.dynamicmain.c;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import syvelio.app.base.template.universal.ABUniversalActivity;

import com.cyvaza.lib.square.R;

/**
 * 广告操作弹窗
 */
public class AdvertPopupWindow extends PopupWindow implements View.OnClickListener {
    // 感兴趣
    private TextView interestedView;
    // 举报
    private TextView reportView;
    // 取消
    private TextView cancelView;

    // 执行动作
    private OnAdvertActionListener listener;

    public interface OnAdvertActionListener {
        void onInterested();

        void onReport();
    }

    public AdvertPopupWindow(ABUniversalActivity context, OnAdvertActionListener listener) {
        this.listener = listener;
        View contentView = LayoutInflater.from(context).inflate(R.layout.jy_square_dynamic_advert_popupwindow, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(false);
        setOutsideTouchable(false);

        bindViews(contentView);
        initPopup();
    }

    private void bindViews(View contentView) {
        interestedView = (TextView) contentView.findViewById(R.id.interested);
        reportView = (TextView) contentView.findViewById(R.id.report);
        // The layout must hold TextViews with these three ids, or the casts and listener setup
        // fail.
        cancelView = (TextView) contentView.findViewById(R.id.cancle);

        interestedView.setOnClickListener(this);
        reportView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.interested) {
            // Neither callback dismisses the popup here, and a null listener would fail on these
            // clicks.
            listener.onInterested();
        } else if (v.getId() == R.id.report) {
            listener.onReport();
        } else if (v.getId() == R.id.cancle) {
            dismiss();
        }

    }

    private void initPopup() {
    }


}
