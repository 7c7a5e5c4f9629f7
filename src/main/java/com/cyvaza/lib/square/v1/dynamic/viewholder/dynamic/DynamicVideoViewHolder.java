/*
 * Shows a video post as a sized cover image that opens the video preview screen when tapped.
 * findViews binds the frame and cover and sets the click handler once. loadData binds the base
 * fields, then sizes the frame by the video's orientation and loads the cover. The click handler
 * reads getData() at tap time, so it uses the item bound at that moment.
 */
package com.cyvaza.lib.square.v1.dynamic.viewholder.dynamic;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.StringUtil2;
import syvelio.mage.jump.launchers.ActivityJumper;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v1.dynamic.bean.DynamicDataBean;
import com.cyvaza.libs.framework.listener.ActivityListener;

/**
 * 视频动态的ViewHolder
 */
public class DynamicVideoViewHolder extends BaseDynamicViewHolder {

    /**
     * 布局ID
     */
    public static int LAYOUT_ID = R.layout.lib_square_dynamic_video_item;

    /* 视频动态的父容器 */
    private FrameLayout videoParent;

    /* 视频动态的封面ImageView */
    private ImageView videoCover;

    public DynamicVideoViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    /**
     * 绑定控件id
     */
    @Override
    public void findViews() {
        super.findViews();
        videoParent = (FrameLayout) findViewById(R.id.fl_video);
        videoCover = (ImageView) findViewById(R.id.iv_cover);

        // 点击事件
        videoParent.setOnClickListener(new ActivityListener() {
            @Override
            public void onClickView(View v) {
                // A tap on a post without video data does nothing; otherwise the post id, video
                // url and cover url are passed to the preview screen.
                if (getData().video == null) {
                    return;
                }
                // 跳转到视频播放页
                ActivityJumper
                        .create("MomentVideoPreview")
                        .putExtra("trends_id", getData().dynamicId)
                        .putExtra("videoUrl", getData().video.videoUrl)
                        .putExtra("publisher_sex", getData().updateTime)
                        .putExtra("coverUrl", getData().video.coverUrl)
                        .jump(getFragment());
            }
        });
    }

    /**
     * 加载数据
     */
    @Override
    public void loadData() {
        super.loadData();
        // Sizing and cover loading happen only when there is a video with a non-empty cover url;
        // otherwise the frame keeps its current size and image.
        if (getData().video != null && !StringUtil2.isEmpty(getData().video.coverUrl)) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) videoParent.getLayoutParams();
            // Videos taller than they are wide get a 100x180 dp frame, and all others get 180x100
            // dp; for example, 720x1280 is portrait, while 1280x720 and 720x720 are not.
            if (getData().video.videoh > getData().video.videow) {
                // 长视频
                layoutParams.width = DensityUtil.dp2px(getFragment().getContext(), 100f);
                layoutParams.height = DensityUtil.dp2px(getFragment().getContext(), 180f);
            } else {
                // 宽视频
                layoutParams.width = DensityUtil.dp2px(getFragment().getContext(), 180f);
                layoutParams.height = DensityUtil.dp2px(getFragment().getContext(), 100f);
            }
            videoParent.setLayoutParams(layoutParams);
            loadImage(videoCover, getData().video.coverUrl);
        }

    }

}
