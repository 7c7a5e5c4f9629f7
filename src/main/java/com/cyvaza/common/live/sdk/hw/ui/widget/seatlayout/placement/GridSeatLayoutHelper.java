/*
 * Places every seat view of an HWLiveRoomSeatLayout on a grid four columns wide and two rows tall,
 * filling left to right and wrapping after each fourth seat. layoutGrid first removes any view
 * tagged "centerView". It then sizes and positions each item view from the layout's current width,
 * height and horizontal padding, so it only gives a usable result once the layout has been
 * measured.
 */
package com.cyvaza.common.live.sdk.hw.ui.widget.seatlayout.placement;

import android.view.View;
import android.widget.FrameLayout;

import syvelio.mage.utils.ObjectUtil;

import com.cyvaza.common.live.sdk.hw.ui.liveroom.presenters.LiveRoomPresenter;
import com.cyvaza.common.live.sdk.hw.ui.widget.seatlayout.HWLiveRoomSeatLayout;
import com.cyvaza.common.live.sdk.hw.ui.widget.seatlayout.item.SeatItem;

/**
 * 网格直播流布局管理器
 */

public class GridSeatLayoutHelper {

    // 直播UI的Presenter
    private LiveRoomPresenter presenter;

    public GridSeatLayoutHelper(LiveRoomPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Grid专用UI布局方案
     */
    public void layoutGrid(HWLiveRoomSeatLayout layout) {
        if (ObjectUtil.isNull(layout)) {
            return;
        }

        // 移除中央移动的View
        View centerView = layout.findViewWithTag("centerView");
        if (centerView != null) {
            layout.removeView(centerView);
        }

        // 获取座位数量
        int count = layout.getItems().size();
        // The "centerView" removal above still happens when there are no items; only the sizing
        // loop is skipped.
        if (count <= 0) {
            return;
        }

        // 测量座位宽高
        int width = layout.getWidth();
        // Example: width 1080 with 20 px padding on each side gives itemWidth (1080 - 40) / 4 =
        // 260, and height 600 gives itemHeight 300. Integer division drops the remainder, so up to
        // 3 px can stay empty at the right.
        int height = layout.getHeight();

        // 座位item宽度
        int itemWidth = (width - layout.getPaddingLeft() - layout.getPaddingRight()) / 4;
        // 座位item高度
        int itemHeight = height / 2;

        // 记录上一次的座位坐标
        int preSeatX = layout.getPaddingLeft();
        // Rows start at y 0 and ignore top padding, while columns start after the left padding.
        int preSeatY = 0;

        // 按照顺序摆放
        for (int i = 0; i < layout.getItems().size(); i++) {
            // 查询出座位item
            SeatItem seat = (SeatItem) layout.getItems().get(i);
            // 获取座位Item真实视图
            View seatView = seat.getItemView();

            // 显示座位
            seatView.setVisibility(View.VISIBLE);

            // 重设LayoutParams
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) seatView.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;

            // 设置位置
            seatView.setX(preSeatX);
            seatView.setY(preSeatY);

            preSeatX += itemWidth;

            // 每满4个换行摆放
            int deep = i + 1;
            // deep is the 1-based seat number, so after seats 4, 8, ... x resets to the left
            // padding and y drops one row. Because rows are half the height, only the first eight
            // seats fall inside the layout.
            if (deep % 4 == 0) {
                preSeatX = layout.getPaddingLeft();
                preSeatY += itemHeight;
            }

        }
    }
}
