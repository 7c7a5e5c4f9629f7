/*
 * Lays out the seats of the double audio stage side by side, with a fixed-size indicator placed
 * between the first and second seat. layoutIndicator inflates the indicator, sizes it to 90 by 25
 * dp and adds it hidden. It then splits the remaining inner width in half and walks the holders
 * from getItems, placing each at a running x offset. The indicator is revealed once the first seat
 * is placed.
 */
package com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.audioroom.presenters.subpresenters.screen;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.StateUtil;

import com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.audioroom.presenters.subpresenters.screen.holder.AudioScreenHolder;
import com.cyvaza.live.flowers.jyliveuilibrary.R;

public class ScreenIndicatorLayouter {

    public ScreenIndicatorLayouter() {
    }

    /**
     * Width and height come from the stage's last layout pass, so call this after the stage has
     * been laid out. Example at 3 px per dp on a 1080 px stage with no padding: the indicator is
     * 270 px, useWidth is 810 and each seat is 405 px, so seat 0 sits at x 0, the indicator at 405
     * and seat 1 at 675.
     */
    public void layoutIndicator(JYDoubleAudioLiveRoomScreenLayout screenLayout) {
        if (StateUtil.isViewInvalid(screenLayout))
            return;

        int seatCount = screenLayout.getItems().size();
        if (seatCount <= 0)
            return;

        // Inflating against the stage with attachToRoot false gives the root
        // FrameLayout.LayoutParams, which the cast below relies on, without attaching it yet.
        FrameLayout indicatorLayout = (FrameLayout) LayoutInflater.from(screenLayout.getContext()).inflate(R.layout.jy_live_screem_musicindicator, screenLayout, false);

        // 修改宽高
        FrameLayout.LayoutParams indicatorParams = (FrameLayout.LayoutParams) indicatorLayout.getLayoutParams();
        int indicatorWidth = DensityUtil.dip2px(screenLayout.getContext(), 90.0f);
        int indicatorHeight = DensityUtil.dip2px(screenLayout.getContext(), 25.0f);
        indicatorParams.width = indicatorWidth;
        indicatorParams.height = indicatorHeight;
        indicatorLayout.setLayoutParams(indicatorParams);
        // Kept hidden until the first seat is placed, so it stays hidden if the loop places
        // nothing.
        indicatorLayout.setVisibility(View.GONE);
        // 添加指示器
        screenLayout.addView(indicatorLayout);

        // 获取舞台的宽高
        int screenWidth = screenLayout.getWidth();
        int screenHeight = screenLayout.getHeight();
        // 可用宽度 = 宽度 - padding左 - padding右 - 指示器宽度
        int useWidth = screenWidth - screenLayout.getPaddingLeft() - screenLayout.getPaddingRight() - indicatorWidth;
        // 每个格子的宽度
        int gridWidth = useWidth / 2;

        // 布局的起始点
        int startX = screenLayout.getPaddingLeft();

        for (int i = 0; i < screenLayout.getItems().size(); i++) {

            // 获取View
            AudioScreenHolder itemHolder = (AudioScreenHolder) screenLayout.getItems().get(i);
            View itemView = itemHolder.getItemView();
            itemView.setVisibility(View.VISIBLE);

            // 修改宽高
            FrameLayout.LayoutParams itemParams = (FrameLayout.LayoutParams) itemView.getLayoutParams();
            itemParams.width = gridWidth;
            itemParams.height = screenHeight;
            itemView.setX(startX);
            itemView.setY(0);

            // X轴加上item的宽度，准备迎来下一个
            startX += gridWidth;

            if (i == 0) {
                // 指示器的纵向位置：(舞台高度 - 50dp) / 2
                int topY = (screenHeight - DensityUtil.dip2px(screenLayout.getContext(), 50.0f)) / 2;
                // The indicator starts where seat 0 ends, and topY equals half the stage height
                // minus 25 dp.
                indicatorLayout.setX(startX);
                indicatorLayout.setY(topY);
                indicatorLayout.setVisibility(View.VISIBLE);
                // Skips past the indicator so the next seat starts right after it.
                startX += indicatorWidth;
            }
        }
    }
}
