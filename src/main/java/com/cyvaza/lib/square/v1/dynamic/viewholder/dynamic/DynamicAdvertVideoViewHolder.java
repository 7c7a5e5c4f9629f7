/*
 * Binds the video cover of an advert entry in the dynamic feed, on top of the inherited shared
 * advert binding. findViews records the cover container's size from the inflated layout and sends
 * container clicks to the inherited click report. loadData then does one of two things. With a
 * cover URL it resizes the container to the video's orientation and loads the cover. Without one
 * it restores the recorded size and clears the image.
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

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v1.dynamic.bean.DynamicDataBean;
import com.cyvaza.libs.framework.listener.ActivityListener;

public class DynamicAdvertVideoViewHolder extends BaseDynamicAdvertViewHolder {

    public static int LAYOUT_ID = R.layout.lib_square_dynamic_advert_video_item;

    private FrameLayout videoParent;                            // 外部父布局
    private ImageView videoCover;                               // 视频封面
    private int defaultVideoWidth;
    private int defaultVideoHeight;

    public DynamicAdvertVideoViewHolder(@NonNull Fragment context, @NonNull View itemView) {
        super(context, itemView);
    }

    /**
     * 绑定UI布局
     */
    @Override
    public void findViews() {
        super.findViews();

        videoParent = (FrameLayout) findViewById(R.id.fl_video);
        videoCover = (ImageView) findViewById(R.id.iv_cover);
        // Captured once, before any bind changes the params, so a later bind without a cover can
        // restore the layout's own size.
        defaultVideoWidth = videoParent.getLayoutParams().width;
        defaultVideoHeight = videoParent.getLayoutParams().height;

        videoParent.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View view) {
                advertClickReport();
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();

        if (getData().videoInfo != null && !StringUtil2.isEmpty(getData().videoInfo.coverUrl)) {
            // This cast requires the container's parent to be a ConstraintLayout.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) videoParent.getLayoutParams();

            // Only a video taller than it is wide counts as portrait. For example, 720 wide by
            // 1280 high gives a 100 by 180 dp box, while equal or zero sizes take the 180 by 100
            // dp landscape box.
            if (getData().videoInfo.videoh > getData().videoInfo.videow) {
                layoutParams.width = DensityUtil.dp2px(getFragment().getContext(), 100.0F);
                layoutParams.height = DensityUtil.dp2px(getFragment().getContext(), 180.0F);
            } else {
                layoutParams.width = DensityUtil.dp2px(getFragment().getContext(), 180.0F);
                layoutParams.height = DensityUtil.dp2px(getFragment().getContext(), 100.0F);
            }

            // Setting the params back makes the container lay out again at the new size.
            videoParent.setLayoutParams(layoutParams);

            loadImage(videoCover, getData().videoInfo.coverUrl);
        } else {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) videoParent.getLayoutParams();
            layoutParams.width = defaultVideoWidth;
            layoutParams.height = defaultVideoHeight;
            videoParent.setLayoutParams(layoutParams);
            // Clearing the drawable keeps a recycled holder from showing the previous entry's
            // cover.
            videoCover.setImageDrawable(null);
        }
    }
}
