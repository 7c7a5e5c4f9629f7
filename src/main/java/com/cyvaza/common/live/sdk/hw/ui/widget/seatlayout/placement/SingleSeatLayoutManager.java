/*
 * Lays out a single-host voice room in which every seat view is parked at one centered spot and
 * hidden. The seat at selectedIndex is shown instead through a separate SeatViewHolder, created
 * once by ensureSeatItem and sized to a third of the inner width. layoutSeats removes the tagged
 * views, sizes and places the seats, and binds the selected seat's data to that holder. It then
 * inflates a float view at the right edge and fills its three avatar icons from LiveRoomManager's
 * online users. showCenterView and hideCenterView fade the cached holder in and out. All geometry
 * reads the layout's current width and height, so calls need a measured layout.
 */
package com.cyvaza.common.live.sdk.hw.ui.widget.seatlayout.placement;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import syvelio.app.effect.embed.expect.animators.ExpectAnimators;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.ObjectUtil;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.common.live.hw.ui.R;
import com.cyvaza.common.live.protocol.model.LiveUser;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.fragment.HWLiveRoomFragment;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.manager.LiveRoomManager;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.presenters.LiveRoomPresenter;
import com.cyvaza.common.live.sdk.hw.ui.widget.HWUserHeadWithRatioCircleView;
import com.cyvaza.common.live.sdk.hw.ui.widget.seatlayout.HWLiveRoomSeatLayout;
import com.cyvaza.common.live.sdk.hw.ui.widget.seatlayout.item.SeatItem;
import com.cyvaza.common.live.sdk.hw.ui.widget.seatlayout.item.SeatViewHolder;

import java.util.ArrayList;

/**
 * 单人语音房间的布局管理器
 */

public class SingleSeatLayoutManager {

    // 单人房的presenter
    private LiveRoomPresenter presenter;

    // 当前选中哪一个位置的索引
    private int selectedIndex = 0;

    // 选中的头像item
    private SeatViewHolder seatItem;

    /**
     * presenter is read later by the float view's click handler to reach the dialog controller and
     * the fragment.
     */
    public SingleSeatLayoutManager(LiveRoomPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 对这个座位布局进行布局
     */
    public void layoutSeats(HWLiveRoomSeatLayout layout) {
        if (ObjectUtil.isNull(layout)) {
            return;
        }

        // 移除中央View和浮动View
        removeTaggedViews(layout);

        // 获取座位数量
        int count = layout.getItems().size();
        // Returning here comes after removeTaggedViews, so an empty layout is left with no float
        // view and the holder is not rebound.
        if (count <= 0) {
            return;
        }

        // 测量座位宽高
        int width = layout.getWidth();
        // Example: width 1080 with no padding gives itemWidth 270, and height 800 gives itemHeight
        // 400. These sizes apply only to the original seat views, which all end up hidden; the
        // visible holder gets its own third-width size in ensureSeatItem.
        int height = layout.getHeight();

        // 座位item宽度
        int itemWidth = (width - layout.getPaddingLeft() - layout.getPaddingRight()) / 4;
        // 座位item高度
        int itemHeight = height / 2;

        // Every seat view ends GONE, the selected one included. If selectedIndex is outside
        // 0..count-1 no iteration matches, so bindSelectedSeat is not called and the holder keeps
        // whatever it showed before.
        for (int i = 0; i < count; i++) {
            // 查询出座位item
            SeatItem seat = (SeatItem) layout.getItems().get(i);
            // 获取座位item真实视图
            View seatView = seat.getItemView();
            // 重设LayoutParams
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) seatView.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;
            // 设置位置
            if (i == getSelectedIndex()) {
                // 选中的座位先隐藏
                seatView.setVisibility(View.GONE);
                // Full opacity is restored so an earlier fade does not carry over to this view.
                seatView.setAlpha(1);

                // 设置位置
                seatView.setX(getSeatX(layout, i));
                // getSeatX and getSeatY return the same point for every position, so all seat
                // views share one spot.
                seatView.setY(getSeatY(layout, i));

                // 绑定选中的座位
                bindSelectedSeat(layout);

                // 显示真实意义上的选中的座位头像
                seatItem = ensureSeatItem(layout);
                // bindSelectedSeat has already called ensureSeatItem, so this returns the cached
                // holder. Setting VISIBLE and alpha 1 undoes any earlier hideCenterView fade.
                seatItem.getItemView().setVisibility(View.VISIBLE);
                seatItem.getItemView().setAlpha(1);
            } else {
                // 设置位置
                seatView.setX(getSeatX(layout, i));
                // Unselected seats get the same coordinates as the selected one before being
                // hidden.
                seatView.setY(getSeatY(layout, i));

                // 其他的隐藏
                seatView.setVisibility(View.GONE);
            }
        }

        // 添加浮动View
        addFloatView(layout);

        // 更新浮动提示的头像信息
        updateFloatHeads(layout);
    }

    /**
     * 获取选中的索引
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * 设置选中的索引
     */
    public void setSelectedIndex(int position) {
        // No range check is made. The cached holder was built with the index current at its
        // creation and is not rebuilt here, but its click listener reads getSelectedIndex() live.
        this.selectedIndex = position;
    }

    /**
     * 获取指定位置的X坐标
     *
     * @param layout   座位布局
     * @param position 座位索引
     */
    public int getSeatX(HWLiveRoomSeatLayout layout, int position) {
        // 测量座位宽高
        int width = layout.getWidth();

        // 座位item宽度
        int itemWidth = (width - layout.getPaddingLeft() - layout.getPaddingRight()) / 4;

        // Centers a quarter-width item. Example: width 1080 with no padding gives itemWidth 270
        // and x = (1080 - 270) / 2 = 405.
        int x = (width - itemWidth) / 2;

        int selectedIndex = getSelectedIndex();

        return x;
    }

    /**
     * 获取指定位置的Y坐标
     *
     * @param layout   座位布局
     * @param position 座位索引
     */
    public int getSeatY(HWLiveRoomSeatLayout layout, int position) {
        // 测量座位宽高
        int height = layout.getHeight();
        // 距顶部的偏移
        int itemHeight = height / 7;

        // Example: height 700 with paddingTop 0 gives y = 100, one seventh of the height down.
        return layout.getPaddingTop() + itemHeight;
    }

    /**
     * 获取中间头像View的Y坐标
     *
     * @param layout 座位布局
     */
    public int getFloatViewY(HWLiveRoomSeatLayout layout) {
        // Example: height 800 with paddingTop 0 gives 80. The holder therefore sits higher than
        // the seat views, which use one seventh.
        return layout.getPaddingTop() + layout.getHeight() / 10;
    }

    /**
     * 获取中央头像移动的View的目标位置X坐标
     *
     * @param layout 座位布局
     */
    public int getCenterX(HWLiveRoomSeatLayout layout) {
        // 测量座位宽高
        int width = layout.getWidth();

        // 座位item宽度
        int itemWidth = (width - layout.getPaddingLeft() - layout.getPaddingRight()) / 3;
        // Centers a third-width item, which matches the holder width set in ensureSeatItem.
        // Example: width 900 with no padding gives itemWidth 300 and x = (900 - 300) / 2 = 300.
        return (width - itemWidth) / 2;
    }

    /**
     * 移除带指定Tag的View
     */
    public void removeTaggedViews(HWLiveRoomSeatLayout layout) {
        // Needed before each layout because addFloatView adds a fresh float view on every
        // layoutSeats call. findViewWithTag returns a single match, so only one view per tag is
        // removed per call.
        View centerView = layout.findViewWithTag("centerView");
        if (centerView != null) {
            layout.removeView(centerView);
        }
        View floatView = layout.findViewWithTag("floatView");
        if (floatView != null) {
            layout.removeView(floatView);
        }
    }

    /**
     * 添加浮动View
     */
    public void addFloatView(HWLiveRoomSeatLayout layout) {
        // attachToRoot is false, so the inflated root is returned and added below. The cast
        // further down expects its layout params to be FrameLayout.LayoutParams.
        final View floatView = LayoutInflater.from(layout.getContext()).inflate(R.layout.hw_live_ui_screen_seat_single_float_view, layout, false);
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The online user list is read when the view is clicked, not when it is created.
                if (LiveRoomManager.getInstance().getOnlineUsers() == null) {
                    return;
                }
                if (LiveRoomManager.getInstance().getOnlineUsers().size() <= 0) {
                    return;
                }
                if (presenter == null) {
                    return;
                }
                if (presenter.getDialogController() == null) {
                    return;
                }
                // With exactly one user, that user's dialog opens with two empty strings. With two
                // or more, the list dialog opens, with the fragment cast to HWLiveRoomFragment.
                if (LiveRoomManager.getInstance().getOnlineUsers().size() == 1) {
                    LiveUser liveUser = (LiveUser) LiveRoomManager.getInstance().getOnlineUsers().get(0);
                    if (liveUser == null) {
                        return;
                    }
                    // 只有一个人时直接打开该用户的弹窗
                    presenter.getDialogController().showUserDialog(liveUser.getUserId(), "", "");
                } else {
                    // 多人时打开用户列表弹窗
                    presenter.getDialogController().showOnlineUserList((HWLiveRoomFragment) presenter.getFragment());
                }
            }
        });
        // The tag lets removeTaggedViews, updateFloatHeads and hideFloatView find this view later.
        floatView.setTag("floatView");
        layout.addView(floatView);
        // 有在线用户时才显示
        if (LiveRoomManager.getInstance().getOnlineUsers() != null) {
            if (LiveRoomManager.getInstance().getOnlineUsers().size() <= 0) {
                floatView.setVisibility(View.GONE);
            } else {
                floatView.setVisibility(View.VISIBLE);
            }
        } else {
            floatView.setVisibility(View.GONE);
        }


        // 计算浮动View宽高
        int floatViewWidth = DensityUtil.dpToPx(layout.getContext(), 100);
        // The float view is a fixed 100 by 50 dp, converted to pixels for the current context.
        int floatViewHeight = DensityUtil.dpToPx(layout.getContext(), 50);

        int containerWidth = layout.getWidth();
        int containerHeight = layout.getHeight();

        // 重设浮动View的宽和高
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) floatView.getLayoutParams();
        // Only the params fields are changed, after addView has already run.
        layoutParams.width = floatViewWidth;
        layoutParams.height = floatViewHeight;

        // Places the view 20 dp below the seat top from getSeatY. Example: height 700, paddingTop
        // 0 and a dpToPx result of 60 give y = 100 + 60 = 160.
        int y = containerHeight / 7 + layout.getPaddingTop() + DensityUtil.dpToPx(layout.getContext(), 20);
        // Aligned flush with the container's right edge; right padding is not subtracted.
        floatView.setX(containerWidth - floatViewWidth);
        floatView.setY(y);

        // 创建出场动画
        floatView.setAlpha(0);
        // Alpha is set to 0 first so the view does not show at full opacity before the 300 ms
        // fade-in. If the view was set GONE above, the fade runs without being seen.
        ObjectAnimator appear = ExpectAnimators.alpha(floatView, 0, 1);
        appear.setDuration(300);
        appear.start();
    }


    /**
     * 更新浮动提示的头像信息
     */
    public void updateFloatHeads(HWLiveRoomSeatLayout layout) {
        // 获取浮动View
        final View floatView = layout.findViewWithTag("floatView");
        // No float view exists when layoutSeats returned early on an empty layout, or after
        // hideFloatView has removed it.
        if (floatView == null) {
            return;
        }
        // 获取浮动头像
        HWUserHeadWithRatioCircleView firstIcon = (HWUserHeadWithRatioCircleView) layout.findViewById(R.id.hw_live_ui_screen_single_seat_first_icon);
        // Icons are looked up across the whole layout rather than inside floatView. Any of them
        // may be null, and each use below is guarded.
        HWUserHeadWithRatioCircleView secondIcon = (HWUserHeadWithRatioCircleView) layout.findViewById(R.id.hw_live_ui_screen_single_seat_second_icon);
        HWUserHeadWithRatioCircleView thirdIcon = (HWUserHeadWithRatioCircleView) layout.findViewById(R.id.hw_live_ui_screen_single_seat_third_icon);

        // 绑定头像信息
        if (LiveRoomManager.getInstance().getOnlineUsers() == null) {
            // A null list leaves the icons and the float view's visibility unchanged.
            return;
        }
        // With one to three users, the first n icons get avatars and the rest get the empty
        // placeholder. Four or more fill all three icons with the first three users. Zero users
        // leave all three icons at the placeholder.
        if (LiveRoomManager.getInstance().getOnlineUsers().size() <= 0) {
            if (firstIcon != null) {
                firstIcon.setUserHeadIcon(R.drawable.hw_live_single_online_empty_icon);
            }
            if (secondIcon != null) {
                secondIcon.setUserHeadIcon(R.drawable.hw_live_single_online_empty_icon);
            }
            if (thirdIcon != null) {
                thirdIcon.setUserHeadIcon(R.drawable.hw_live_single_online_empty_icon);
            }
        } else if (LiveRoomManager.getInstance().getOnlineUsers().size() <= 1) {
            if (firstIcon != null) {
                LiveUser user = (LiveUser) LiveRoomManager.getInstance().getOnlineUsers().get(0);
                if (user == null) {
                    firstIcon.setUserHeadIcon(R.drawable.hw_live_single_online_empty_icon);
                } else {
                    // A null user or an empty avatar URL falls back to the placeholder drawable,
                    // so one bad entry does not stop the other icons from being filled.
                    if (StringUtil2.isEmpty(user.getAvatarUrl())) {
                        firstIcon.setUserHeadIcon(R.drawable.hw_live_single_online_empty_icon);
                    } else {
                        firstIcon.setUserHeadIcon(user.getAvatarUrl());
                    }
                }
            }
            if (secondIcon != null) {
                secondIcon.setUserHeadIcon(R.drawable.hw_live_single_online_empty_icon);
            }
            if (thirdIcon != null) {
                thirdIcon.setUserHeadIcon(R.drawable.hw_live_single_online_empty_icon);
            }
        } else if (LiveRoomManager.getInstance().getOnlineUsers().size() <= 2) {
            if (firstIcon != null) {
                LiveUser user = (LiveUser) LiveRoomManager.getInstance().getOnlineUsers().get(0);
                if (user == null) {
                    firstIcon.setUserHeadIcon(R.drawable.hw_live_single_online_empty_icon);
                } else {
                    if (StringUtil2.isEmpty(user.getAvatarUrl())) {
                        firstIcon.setUserHeadIcon(R.drawable.hw_live_single_online_empty_icon);
                    } else {
                        firstIcon.setUserHeadIcon(user.getAvatarUrl());
                    }
                }
            }
            if (secondIcon != null) {
                LiveUser user = (LiveUser) LiveRoomManager.getInstance().getOnlineUsers().get(1);
                if (user == null) {
                    secondIcon.setUserHeadIcon(R.drawable.hw_live_single_online_empty_icon);
                } else {
                    if (StringUtil2.isEmpty(user.getAvatarUrl())) {
                        secondIcon.setUserHeadIcon(R.drawable.hw_live_single_online_empty_icon);
                    } else {
                        secondIcon.setUserHeadIcon(user.getAvatarUrl());
                    }
                }
            }
            if (thirdIcon != null) {
                thirdIcon.setUserHeadIcon(R.drawable.hw_live_single_online_empty_icon);
            }
        } else if (LiveRoomManager.getInstance().getOnlineUsers().size() >= 3) {
            if (firstIcon != null) {
                LiveUser user = (LiveUser) LiveRoomManager.getInstance().getOnlineUsers().get(0);
                if (user == null) {
                    firstIcon.setUserHeadIcon(R.drawable.hw_live_single_online_empty_icon);
                } else {
                    if (StringUtil2.isEmpty(user.getAvatarUrl())) {
                        firstIcon.setUserHeadIcon(R.drawable.hw_live_single_online_empty_icon);
                    } else {
                        firstIcon.setUserHeadIcon(user.getAvatarUrl());
                    }
                }
            }
            if (secondIcon != null) {
                LiveUser user = (LiveUser) LiveRoomManager.getInstance().getOnlineUsers().get(1);
                if (user == null) {
                    secondIcon.setUserHeadIcon(R.drawable.hw_live_single_online_empty_icon);
                } else {
                    if (StringUtil2.isEmpty(user.getAvatarUrl())) {
                        secondIcon.setUserHeadIcon(R.drawable.hw_live_single_online_empty_icon);
                    } else {
                        secondIcon.setUserHeadIcon(user.getAvatarUrl());
                    }
                }
            }
            if (thirdIcon != null) {
                LiveUser user = (LiveUser) LiveRoomManager.getInstance().getOnlineUsers().get(2);
                if (user == null) {
                    thirdIcon.setUserHeadIcon(R.drawable.hw_live_single_online_empty_icon);
                } else {
                    if (StringUtil2.isEmpty(user.getAvatarUrl())) {
                        thirdIcon.setUserHeadIcon(R.drawable.hw_live_single_online_empty_icon);
                    } else {
                        thirdIcon.setUserHeadIcon(user.getAvatarUrl());
                    }
                }
            }
        } else {
            if (firstIcon != null) {
                firstIcon.setUserHeadIcon(R.drawable.hw_live_single_online_empty_icon);
            }
            if (secondIcon != null) {
                secondIcon.setUserHeadIcon(R.drawable.hw_live_single_online_empty_icon);
            }
            if (thirdIcon != null) {
                thirdIcon.setUserHeadIcon(R.drawable.hw_live_single_online_empty_icon);
            }
        }

        // 根据人数决定浮动View是否显示
        if (LiveRoomManager.getInstance().getOnlineUsers().size() <= 0) {
            floatView.setVisibility(View.GONE);
        } else {
            floatView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏浮动View
     */
    public void hideFloatView(final HWLiveRoomSeatLayout layout) {
        // 获取浮动View
        final View floatView = layout.findViewWithTag("floatView");
        // 创建隐藏动画
        ObjectAnimator disappear = ExpectAnimators.alpha(floatView, 1, 0);
        disappear.setDuration(300);
        disappear.start();
        // The listener is added after start(). The empty onAnimationStart may therefore be missed,
        // but onAnimationEnd still arrives once the 300 ms run ends.
        disappear.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 移除浮动View
                if (floatView != null) {
                    // After removal, updateFloatHeads finds no float view until addFloatView runs
                    // again through layoutSeats.
                    layout.removeView(floatView);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    /**
     * 确保中间的头像视图存在
     */
    public SeatViewHolder ensureSeatItem(final HWLiveRoomSeatLayout layout) {
        // The holder is created lazily, only once. Later calls return the cached one whatever
        // layout or selected index they pass, so it stays tied to the first layout.
        if (seatItem == null) {
            seatItem = new SeatViewHolder(layout, getSelectedIndex());
            if (!ObjectUtil.isNull(layout)) {
                // 添加真实第一个座位的视图
                if (!ObjectUtil.isNull(seatItem.getItemView())) {
                    // The holder's view is added untagged, so removeTaggedViews leaves it in place
                    // across repeated layouts.
                    layout.addView(seatItem.getItemView());
                }
            }

            // 测量座位宽高
            int width = layout.getWidth();
            int height = layout.getHeight();

            // 座位item宽度
            int itemWidth = (width - layout.getPaddingLeft() - layout.getPaddingRight()) / 3;

            // 重设LayoutParams
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) seatItem.getItemView().getLayoutParams();
            layoutParams.width = itemWidth;
            // The holder spans the full layout height and a third of the inner width. Example:
            // width 900 and height 800 with no padding give 300 by 800 at x 300 and y 80.
            layoutParams.height = height;

            // 设置位置
            int x = getCenterX(layout);
            int y = getFloatViewY(layout);
            seatItem.getItemView().setX(x);
            seatItem.getItemView().setY(y);

            seatItem.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (layout.getSeatLayoutOnClickListener() != null) {
                        // seatItem and getSelectedIndex() are read at click time, so the callback
                        // reports the data bound most recently and the current index.
                        layout.getSeatLayoutOnClickListener().onSeatClick(v, seatItem.getSeatData(), getSelectedIndex());
                    }
                }
            });


        }
        return seatItem;
    }

    /**
     * 绑定选中的座位到占位上
     */
    public void bindSelectedSeat(HWLiveRoomSeatLayout layout) {
        // 获取中间的座位ViewHolder
        final SeatViewHolder holder = ensureSeatItem(layout);
        // 绑定展示数据到item上面
        holder.bindSeatData(((SeatItem) layout.getItems().get(getSelectedIndex())).getSeatData());
        // 刷新item
        holder.refresh();
    }

    /**
     * 渐渐显示中间的头像View
     */
    public AnimatorSet showCenterView(HWLiveRoomSeatLayout layout) {
        // Returns null when there is no layout or no view, so callers must check before using the
        // result.
        if (ObjectUtil.isNull(layout)) {
            return null;
        }
        // Calling ensureSeatItem here creates and adds the holder if layoutSeats has not yet run.
        final View seatView = ensureSeatItem(layout).getItemView();
        if (ObjectUtil.isNull(seatView)) {
            return null;
        }

        // 先显示视图
        seatView.setVisibility(View.VISIBLE);

        // 创建出场动画
        ObjectAnimator fadeIn = ExpectAnimators.alpha(seatView, 0, 1);

        ArrayList<Animator> animators = new ArrayList<>();
        animators.add(fadeIn);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        // The 300 ms set duration is applied to the child fade as well.
        animatorSet.setDuration(300);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!ObjectUtil.isNull(seatView)) {
                    seatView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // The set is started before it is returned, so callers get a running animation they can
        // listen to or cancel.
        animatorSet.start();
        return animatorSet;
    }

    /**
     * 渐渐消失中间的头像View
     */
    public AnimatorSet hideCenterView(HWLiveRoomSeatLayout layout) {
        if (ObjectUtil.isNull(layout)) {
            return null;
        }
        // Like showCenterView, this creates and adds the holder if it does not exist yet.
        final View seatView = ensureSeatItem(layout).getItemView();
        if (ObjectUtil.isNull(seatView)) {
            return null;
        }

        // 创建消失动画
        ObjectAnimator fadeOut = ExpectAnimators.alpha(seatView, 1, 0);

        ArrayList<Animator> animators = new ArrayList<>();
        animators.add(fadeOut);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.setDuration(300);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!ObjectUtil.isNull(seatView)) {
                    // Android also calls onAnimationEnd after a cancel, so even a cancelled
                    // fade-out leaves the view GONE. layoutSeats later restores VISIBLE and alpha
                    // 1.
                    seatView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
        return animatorSet;
    }

}
