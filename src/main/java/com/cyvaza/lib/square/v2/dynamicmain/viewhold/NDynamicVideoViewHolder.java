package com.cyvaza.lib.square.v2.dynamicmain.viewhold;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cyvaza.lib.square.v2.viewholdtemplate.presenter.VideoTemplate;
import com.tencent.rtmp.TXVodPlayer;

/**
 * 视频动态：封面放进附加内容区；列表把共用的播放器交给可见的一行播放
 */
public class NDynamicVideoViewHolder extends NDynamicBaseViewholder {

    private VideoTemplate template;

    public NDynamicVideoViewHolder(@NonNull Fragment fragment, @NonNull View holderView) {
        super(fragment, holderView);
    }

    @Override
    public void loadData() {
        super.loadData();
        dynamic_container_link.setVisibility(View.GONE);
        getAdditionContent().setVisibility(View.VISIBLE);
        template = new VideoTemplate(getFragment().getActivity(), getAdditionContent(), getData().videoInfo);
    }

    /** 在这一行播放 */
    public void startPlay(TXVodPlayer player) {
        if (template != null) {
            template.play(player);
        }
    }

    public void showCover() {
        if (template != null) {
            template.showOverlay();
        }
    }

    public void hideCover() {
        if (template != null) {
            template.hideOverlay();
        }
    }

    /** 放开播放画面，封面回来 */
    public void onDestroy() {
        if (template != null) {
            template.release();
        }
    }
}
