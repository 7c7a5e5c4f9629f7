/*
 * Binds a video advert item by showing its cover image inside a container whose size depends on
 * the video's orientation. The container's inflated size is captured once in findViews. It is
 * restored whenever an item has no cover, so a reused holder does not keep an earlier item's size.
 * Tapping the container reports an advert click through advertClickReport.
 */
package com.cyvaza.lib.square.dynamic.viewholder.dynamic;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import syvelio.mage.utils.DisplayUtils;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.dynamic.bean.DynamicDataBean;
import com.cyvaza.libs.framework.listener.OnSingleClickListener;

public class DynamicAdvertVideoViewHolder extends BaseDynamicAdvertViewHolder {

    public static int LAYOUT_ID = R.layout.lib_square_dynamic_advert_video_item;

    private ImageView videoCover;
    private FrameLayout videoParent;
    private int defaultVideoWidth;
    private int defaultVideoHeight;

    public DynamicAdvertVideoViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        super.findViews();
        videoParent = findViewById(R.id.fl_video);
        videoCover = findViewById(R.id.iv_cover);
        // Captured before any bind changes the params; the no-cover branch restores these values.
        defaultVideoWidth = videoParent.getLayoutParams().width;
        defaultVideoHeight = videoParent.getLayoutParams().height;
        videoParent.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                advertClickReport();
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        // 设置封面
        if (getData().videoBean != null && !StringUtils.isEmpty(getData().videoBean.coverUrl)) {
            // The cast requires the container's parent to be a ConstraintLayout; any other parent
            // would throw ClassCastException.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) videoParent.getLayoutParams();

            // 改变布局
            if (getData().videoBean.videoh > getData().videoBean.videow) {
                layoutParams.width = DisplayUtils.dp2px(getFragment().getContext(), 100.0f);
                layoutParams.height = DisplayUtils.dp2px(getFragment().getContext(), 180.0f);
            } else {
                layoutParams.width = DisplayUtils.dp2px(getFragment().getContext(), 180.0f);
                layoutParams.height = DisplayUtils.dp2px(getFragment().getContext(), 100.0f);
            }
            videoParent.setLayoutParams(layoutParams);
            loadImage(videoCover, getData().videoBean.coverUrl);
        } else {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) videoParent.getLayoutParams();
            layoutParams.width = defaultVideoWidth;
            layoutParams.height = defaultVideoHeight;
            videoParent.setLayoutParams(layoutParams);
            // Clears the cover so a recycled holder does not show the previous item's image.
            videoCover.setImageDrawable(null);
        }
    }
}
