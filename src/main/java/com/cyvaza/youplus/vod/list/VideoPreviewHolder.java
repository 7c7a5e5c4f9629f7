/*
 * A list item in UPMomentPlayerRecyclerActivity that hosts the mediator's DecorColleague.
 * findViews gets the colleague from the activity's mediator and adds its view to fill the item
 * root. loadData then hands the bound VodBean to that colleague, so findViews must have run first.
 */
package com.cyvaza.youplus.vod.list;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.youplus.R;
import com.cyvaza.youplus.moment.activity.UPMomentPlayerRecyclerActivity;
import com.cyvaza.youplus.vod.core.DecorColleague;
import com.cyvaza.youplus.vod.bean.VodBean;

/**
 * 视频播放的列表条目
 */
public class VideoPreviewHolder extends MageViewHolderForActivity<UPMomentPlayerRecyclerActivity, VodBean> {

    public static final int LAYOUT_ID = R.layout.up_item_blog_video_player;
    DecorColleague decorColleague;

    public VideoPreviewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        // The item root must be a ViewGroup, because the colleague's view is added to it as a
        // child.
        ViewGroup container = (ViewGroup) itemView;
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The colleague comes from the activity's mediator rather than being built for each
        // holder; its view fills the item through match-parent frame params.
        decorColleague = getActivity().getMediator().getDecorColleague();
        container.addView(decorColleague.getView(), params);
    }

    public DecorColleague getDecorColleague() {
        return decorColleague;
    }

    @Override
    public void loadData() {
        decorColleague.setData(getData());
    }

}
