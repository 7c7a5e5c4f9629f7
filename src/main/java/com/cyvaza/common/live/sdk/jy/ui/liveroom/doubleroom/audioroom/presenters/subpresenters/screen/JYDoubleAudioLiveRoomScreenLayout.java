/*
 * Manages a fixed pair of seat holders for the double audio room. Each holder is built for its
 * position and its media container is bound to the operation service under the same position.
 * attachPresenter lays out indicators through a lazily created ScreenIndicatorLayouter, and
 * detachPresenter removes all views, releases and clears the holders and drops the layouter. Seats
 * are then filled in bulk or one at a time from JYLiveUser values, and can be looked up by user
 * id.
 */
package com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.audioroom.presenters.subpresenters.screen;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import syvelio.mage.utils.ViewUtil;

import com.cyvaza.common.live.sdk.jy.ui.liveroom.bean.JYLiveUser;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.audioroom.presenters.subpresenters.screen.holder.AudioScreenHolder;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.service.JYLiveRoomForDoubleOperationService;
import com.cyvaza.common.live.sdk.middleware.widget.LiveRoomSeatBaseLayout;

import java.util.List;

/**
 * 所有屏幕的容器
 */
public class JYDoubleAudioLiveRoomScreenLayout extends LiveRoomSeatBaseLayout {

    public static final int STYLE_AUDIO = 1;

    private ScreenIndicatorLayouter indicatorLayouter;

    public JYDoubleAudioLiveRoomScreenLayout(@NonNull Context context) {
        super(context);
    }

    public JYDoubleAudioLiveRoomScreenLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 创建指定位置的屏幕
     */
    @Override
    protected AudioScreenHolder buildSeatPresenter(int position) {
        // The service binding under the same index links a position's media output to this
        // holder's container.
        AudioScreenHolder seatView = new AudioScreenHolder(this, position);
        JYLiveRoomForDoubleOperationService.bindMediaContainer(position, seatView.getMediaContainer());
        return seatView;
    }

    @Override
    public void attachPresenter() {
        // Nothing is laid out while the view is unavailable; the layouter is created once and
        // reused on later attaches.
        if (ViewUtil.isUnavailable(this)) {
            return;
        }

        if (indicatorLayouter == null) {
            indicatorLayouter = new ScreenIndicatorLayouter();
        }

        indicatorLayouter.layoutIndicator(JYDoubleAudioLiveRoomScreenLayout.this);
    }

    @Override
    public void detachPresenter() {
        // Teardown removes views, releases each holder and then empties the list, so a later
        // attach starts without stale holders; a new layouter is created on the next attach.
        removeAllViews();

        if (seatHolders != null && seatHolders.size() > 0) {
            for (int i = 0; i < seatHolders.size(); i++) {
                seatHolders.get(i).release();
            }
            seatHolders.clear();
        }

        if (indicatorLayouter != null) {
            indicatorLayouter = null;
        }
    }

    /**
     * 添加额外的点击监听设置方法
     */
    public void setSeatLayoutOnClickListener(SeatClickListener listener) {
        // Only holders that exist at call time receive the listener.
        if (seatHolders != null && seatHolders.size() > 0) {
            for (int i = 0; i < seatHolders.size(); i++) {
                seatHolders.get(i).setOnSeatClickListener(listener);
            }
        }
    }

    /**
     * 批量刷新屏幕
     */
    public void updateSeats(List<JYLiveUser> seatList) {

        if (ViewUtil.isUnavailable(this)) {
            return;
        }

        // A null or empty list changes nothing. With one user, position 0 shows that user and
        // position 1 is reset to no user and refreshed.
        if (seatList != null && seatList.size() > 0) {

            for (int i = 0; i < seatList.size(); i++) {
                AudioScreenHolder screen = (AudioScreenHolder) getItem(i);
                if (screen != null) {
                    screen.setUser(seatList.get(i));
                    screen.refresh();
                }
            }

            if (seatList.size() < getItemCount()) {
                for (int i = seatList.size(); i < getItemCount(); i++) {
                    AudioScreenHolder screenHolder = (AudioScreenHolder) getItem(i);
                    if (screenHolder != null) {
                        screenHolder.setUser((JYLiveUser) null);
                        screenHolder.refresh();
                    }
                }
            }

        }
    }

    /**
     * 刷新指定麦位
     */
    public void updateSeat(JYLiveUser seat, int position) {

        // Out-of-range positions are ignored, and a null seat is ignored too, so this method never
        // clears a seat.
        if (position < 0 || position >= getItems().size()) {
            return;
        }

        AudioScreenHolder screen = (AudioScreenHolder) getItem(position);
        if (screen != null && seat != null) {
            screen.setUser(seat);
            screen.refresh();
        }
    }

    /**
     * 根据用户ID查询麦位
     */
    public AudioScreenHolder findSeatByUserId(String userId) {

        // Returns the first holder whose user id equals userId; an empty userId always yields
        // null.
        if (getItems() != null && getItems().size() > 0) {

            for (int i = 0; i < getItems().size(); i++) {

                AudioScreenHolder screen = (AudioScreenHolder) getItems().get(i);
                if (screen == null) {
                    continue;
                }

                if (screen.getUser() == null) {
                    continue;
                }

                if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(screen.getUser().getUserId())) {
                    continue;
                }

                if (userId.equals(screen.getUser().getUserId())) {
                    return screen;
                }
            }
        }

        return null;
    }

    @Override
    protected int getItemCount() {
        // The count is fixed at two, which bounds the clearing loop in updateSeats.
        return 2;
    }

    /**
     * Callback that receives the clicked view, the user in that seat and the seat's index.
     */
    public interface SeatClickListener {

        /**
         * 当座位被点击
         *
         * @param item     被点击座位上的用户
         * @param position 被点击的下标
         */
        void onSeatClick(View view, JYLiveUser item, int position);

    }

}
