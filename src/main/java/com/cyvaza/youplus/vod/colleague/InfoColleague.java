package com.cyvaza.youplus.vod.colleague;

import android.view.View;
import android.widget.TextView;

import com.cyvaza.youplus.R;
import com.cyvaza.youplus.vod.base.AbstractVodMediator;
import com.cyvaza.youplus.vod.bean.VodBean;

import syvelio.framework.activity.MageActivity;

/**
 * 优加播放器视频信息展示层: the owner's name and the video's title, in the page's info panel
 * (up_vod_info), shown once a video is bound.
 */
public class InfoColleague {

    private final MageActivity activity;

    public InfoColleague(AbstractVodMediator mediator, MageActivity activity) {
        this.activity = activity;
    }

    public void bind(VodBean bean) {
        TextView name = activity.findViewById(R.id.up_vod_nickname);
        TextView title = activity.findViewById(R.id.up_vod_title);
        if (name != null) {
            name.setText(bean.nickname);
            title.setText(bean.info == null ? "" : bean.info.title);
        }
    }

    public void show() {
        View panel = activity.findViewById(R.id.up_vod_info);
        if (panel != null) {
            panel.setVisibility(View.VISIBLE);
        }
    }
}
