package com.cyvaza.youplus.vod.colleague;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.youplus.R;
import com.cyvaza.youplus.vod.base.AbstractVodMediator;
import com.cyvaza.youplus.vod.bean.VodBean;

import syvelio.framework.activity.MageActivity;

/**
 * 视频播放器控制操作: the layer over the video (back, title, the play mark). A tap shows its bar,
 * which hides a second later (event 6006).
 */
public class DecorColleague {

    private final AbstractVodMediator mediator;

    private final View view;

    private final View bar;

    private final View playMark;

    private final TextView title;

    VodBean bean;

    public DecorColleague(AbstractVodMediator mediator, MageActivity activity) {
        this.mediator = mediator;
        view = LayoutInflater.from(activity).inflate(R.layout.up_vod_controller, null);
        bar = view.findViewById(R.id.up_vod_bar);
        playMark = view.findViewById(R.id.up_vod_play);
        title = view.findViewById(R.id.up_vod_controller_title);
        view.findViewById(R.id.up_vod_back).setOnClickListener(v -> activity.finish());
        view.setOnClickListener(v -> {
            bar.setVisibility(View.VISIBLE);
            mediator.handleEvent(6006, null);
        });
        mediator.attach(this);
    }

    public View getView() {
        return view;
    }

    public void bind(VodBean bean) {
        this.bean = bean;
        title.setText(bean.info == null ? "" : bean.info.title);
    }

    /** Playing: the play mark goes. */
    public void play() {
        playMark.setVisibility(View.GONE);
    }

    /** Another video (or none: the bar hides). */
    public void onVideoChanged(VodBean bean) {
        if (bean == null) {
            bar.setVisibility(View.GONE);
            return;
        }
        bind(bean);
        bar.setVisibility(View.VISIBLE);
        playMark.setVisibility(View.VISIBLE);
    }

    public void refresh() {
        if (bean != null) {
            onVideoChanged(bean);
        }
    }
}
