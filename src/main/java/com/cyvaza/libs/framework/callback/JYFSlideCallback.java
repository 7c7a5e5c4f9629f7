/*
 * Drives swiping of list items with ItemTouchHelper. Items can be flung in any direction but never
 * dragged; each completed swipe removes the data entry and notifies the adapter, and the item
 * rotates and fades in a love or delete icon while moving. onChildDraw records whether the item's
 * center lies left of the list's center, and that flag steers getSwipeThreshold, onSelectedChanged
 * and the SwipeListener result. Without a valid login token a swipe completes only with the flag
 * set, and releasing otherwise shows a login prompt. Build it through newInstance and the chained
 * setters, setting the data provider and RecyclerView before the helper is attached, since nearly
 * every callback reads them.
 */
package com.cyvaza.libs.framework.callback;

import android.content.DialogInterface;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.activities.ABActivity;
import syvelio.app.base.fragments.ABFragment;
import syvelio.framework.dialog.AlertDialogBuilder;
import syvelio.mage.data.BaseDataList;

import com.cyvaza.libs.framework.R;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.presenter.LoginJumper;
import com.cyvaza.libs.framework.template.viewholder.user.UserItemViewHolderA;
import com.cyvaza.libs.framework.template.viewholder.user.UserItemViewHolderF;

import java.util.ArrayList;
import java.util.List;

public class JYFSlideCallback extends ItemTouchHelper.SimpleCallback {

    /**
     * 上下左右四个滑动方向，同时作为最大旋转角度
     */
    private static final int SWIPE_FLAGS = 15;

    // 列表起始偏移
    private int startPosition = 0;
    // 禁止滑动的点
    private List<Integer> excludedPositions = new ArrayList<>();
    // 数据源
    private BaseDataList dataProvider;
    // 列表控件
    private RecyclerView recyclerView;
    // 距中线的判定距离
    private int maxSwipeDistance;

    // 滑动事件
    private SwipeListener swipeListener;

    // Fragment事件触发者
    private ABFragment fragment;
    // Activity事件触发者
    private ABActivity activity;

    // 是否已经过了中线
    private boolean isCenterPassed = false;

    /**
     * The zero defaults handed to SimpleCallback are never used, because getMovementFlags is
     * overridden to compute flags per item.
     */
    private JYFSlideCallback() {
        super(0, 0);
        this.startPosition = 0;
    }

    public List<Integer> getExcludedPositions() {
        return excludedPositions;
    }

    /**
     * These are adapter positions, compared with getAdapterPosition in getMovementFlags, not data
     * positions.
     */
    public void setExcludedPositions(List<Integer> excludedPositions) {
        this.excludedPositions = excludedPositions;
    }

    public static JYFSlideCallback newInstance() {
        return new JYFSlideCallback();
    }

    public JYFSlideCallback setFragment(ABFragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public JYFSlideCallback setActivity(ABActivity activity) {
        this.activity = activity;
        return this;
    }

    public JYFSlideCallback setStartPosition(int position) {
        this.startPosition = position;
        return this;
    }

    /** A list kept under the list base's long name ({@link syvelio.mage.data.ListDataManager}): swipes remove from it. */
    public JYFSlideCallback setDataProvider(final syvelio.mage.data.ListDataManager list) {
        // Only remove and size are called on the provider in this class, so the wrapper forwards
        // just those two.
        this.dataProvider = new BaseDataList<Object, Object>() {
            @Override
            public Object remove(int index) {
                return list.remove(index);
            }

            @Override
            public int size() {
                return list.size();
            }
        };
        return this;
    }

    public JYFSlideCallback setDataProvider(BaseDataList dataProvider) {
        this.dataProvider = dataProvider;
        return this;
    }

    public JYFSlideCallback setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Resets the center band to 100dp in pixels, for example 300 px at density 3, so call
        // setMaxSwipeDistance afterwards if a custom value is wanted.
        maxSwipeDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, this.recyclerView.getContext().getResources().getDisplayMetrics());
        return this;
    }

    public JYFSlideCallback setSwipeListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
        return this;
    }

    public int getMaxSwipeDistance() {
        return maxSwipeDistance;
    }

    public JYFSlideCallback setMaxSwipeDistance(int maxSwipeDistance) {
        this.maxSwipeDistance = maxSwipeDistance;
        return this;
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        // Returned values are the fraction of the item's width (height for vertical swipes) that
        // must be passed to complete a swipe. Without a valid token, Float.MAX_VALUE makes
        // completion impossible unless the center flag is set.
        if (!LoginCache.isTokenValid()) {
            if (isCenterPassed) {
                return 0.25f;
            } else {
                return Float.MAX_VALUE;
            }
        } else {
            // With a token, even adapter positions need 15% before the center is passed and 25%
            // after; odd positions use the reverse. For a 1080 px item at an even position that
            // has not passed the center, 162 px completes the swipe.
            if (viewHolder.getAdapterPosition() % 2 == 0) {
                // 移除条目操作距离(滑动距离大于对应条目宽度的阈值时删除条目,否则回复原状)。
                if (isCenterPassed) {
                    return 0.25f;
                } else {
                    return 0.15f;
                }
            } else {
                if (!isCenterPassed) {
                    return 0.25f;
                } else {
                    return 0.15f;
                }
            }
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (!LoginCache.isTokenValid()) {
            // IDLE arrives when the gesture ends; the prompt appears only for a user without a
            // valid token whose item did not end left of center, which is the move the threshold
            // blocked.
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                if (!isCenterPassed) {
                    showLoginDialog();
                }
            }
        }
    }

    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        // Uses child index startPosition among the attached views, not an adapter position; while
        // that view sits within the center band, flings cannot dismiss it.
        View itemView = recyclerView.getChildAt(startPosition);
        if (isNearCenter(itemView)) {
            return Float.MAX_VALUE;
        } else {
            return super.getSwipeEscapeVelocity(defaultValue);
        }
    }

    @Override
    public float getSwipeVelocityThreshold(float defaultValue) {
        View itemView = recyclerView.getChildAt(startPosition);
        if (isNearCenter(itemView)) {
            return Float.MAX_VALUE;
        } else {
            return super.getSwipeVelocityThreshold(defaultValue);
        }
    }

    public boolean isNearCenter(View view) {
        // Integer division on the widths, then an offset by the view's x. Example: a 1080 list
        // with a 1080 item at x 0 gives 540 - 0 - 540 = 0, inside the band; at x -400 it gives
        // 400, outside a 300 px band.
        float center = recyclerView.getWidth() / 2 - view.getX() - view.getWidth()/2;
        return Math.abs(center) < maxSwipeDistance;
    }

    private void showLoginDialog() {
        // The activity wins when both are set, and with neither set nothing is shown; the positive
        // button opens login through LoginJumper.
        if (activity != null) {
            AlertDialogBuilder.with(activity)
                    .setTitle(activity.getString(R.string.cr_can_slide_only_login_title))
                    .setNegativeButton(R.string.cr_can_slide_only_login_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.cr_can_slide_only_login_sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LoginJumper.jumpToLogin(activity);
                            dialog.dismiss();
                        }
                    }).show();
        } else {
            if (fragment != null) {
                AlertDialogBuilder.with(fragment.getContext())
                        .setTitle(fragment.getString(R.string.cr_can_slide_only_login_title))
                        .setNegativeButton(R.string.cr_can_slide_only_login_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(R.string.cr_can_slide_only_login_sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LoginJumper.jumpToLogin(fragment);
                                dialog.dismiss();
                            }
                        }).show();
            }
        }

    }

    @Override
    public void onSwiped(final RecyclerView.ViewHolder viewHolder, final int direction) {
        // 有起始偏移时,数据位置为条目位置减去起始偏移。
        if (startPosition > 0) {
            int position = viewHolder.getAdapterPosition() - startPosition;
            // 当滑动结束时,将滑出屏幕外的条目centerPass状态与条目位置回调。
            if (swipeListener != null) {
                // The listener is told before the removal, so it can still read the entry at
                // position.
                swipeListener.onSwipeResult(isCenterPassed, position);
            }
            // 将实体从数据中删除。
            dataProvider.remove(position);
            // 删除条目之前,重置条目图标状态
            resetItemState(viewHolder);
            // 删除滑出屏幕的条目。
            recyclerView.getAdapter().notifyItemRemoved(position + startPosition);
            // 更新被删除位置之后的条目。
            if (position != dataProvider.size()) {
                // Rebinds the rows from the removed spot to the end. Example: startPosition 1 and
                // adapter position 3 give data position 2; with 5 entries left, rows 3 to 5 are
                // refreshed. Removing the last entry skips this.
                recyclerView.getAdapter().notifyItemRangeChanged(position + startPosition, dataProvider.size() - position);
            }
        } else {
            // 无起始偏移时,条目位置与数据位置一致。
            int position = viewHolder.getAdapterPosition();
            // 当滑动结束时,将滑出屏幕外的条目centerPass状态与条目位置回调。
            if (swipeListener != null) {
                swipeListener.onSwipeResult(isCenterPassed, position);
            }
            // 将实体从数据中删除。
            dataProvider.remove(position);
            // 删除条目之前,重置条目图标状态
            resetItemState(viewHolder);
            // 删除滑出屏幕的条目。
            recyclerView.getAdapter().notifyItemRemoved(position);
            // 更新被删除位置之后的条目。
            if (position != dataProvider.size()) {
                // Same rebinding without an offset; the count is the number of entries now at or
                // after the removed position.
                recyclerView.getAdapter().notifyItemRangeChanged(position, dataProvider.size() - position);
            }
        }
    }

    /**
     * 条目删除之前,重置条目图标状态
     */
    private void resetItemState(final RecyclerView.ViewHolder viewHolder){
        // Both holder types are checked independently; other holders are left as they are.
        if (viewHolder instanceof UserItemViewHolderF) {
            ((UserItemViewHolderF) viewHolder).resetItemIconState();
        }
        if (viewHolder instanceof UserItemViewHolderA) {
            ((UserItemViewHolderA) viewHolder).resetItemIconState();
        }
    }

    /**
     * 主要控制条目滑动时旋转角度。
     */
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        // 条目旋转角度
        View itemView = recyclerView.getLayoutManager().findViewByPosition(viewHolder.getAdapterPosition());
        float dis = getDismissDistance(viewHolder);
        // Rotation is 15 degrees times dX over a quarter of the list width, clamped to plus or
        // minus one. Example: width 1080 gives 270; dX 135 yields 7.5 degrees, and dX -400 clamps
        // to -15.
        float scale = dX / dis;
        if(scale > 1){
            scale = 1;
        }else if(scale < -1){
            scale = -1;
        }
        // 15 * (dX/最大移除距离)，计算得出的旋转角度不得大于SWIPE_FLAGS的定义。
        if (itemView != null) {
            itemView.setRotation(SWIPE_FLAGS * scale);
        }

        if (viewHolder instanceof UserItemViewHolderA) {
            UserItemViewHolderA holder = (UserItemViewHolderA) viewHolder;
            // 移动item时设置爱心与删除提示的透明度。
            if (dX > 0) {
                holder.setAlpha(R.id.iv_love, scale);
            } else if (dX < 0) {
                holder.setAlpha(R.id.iv_delete, -scale);
            } else {
                holder.setAlpha(R.id.iv_love, 0f);
                holder.setAlpha(R.id.iv_delete, 0f);
            }
        }

        if (viewHolder instanceof UserItemViewHolderF) {
            UserItemViewHolderF holder = (UserItemViewHolderF) viewHolder;
            // 移动item时设置爱心与删除提示的透明度。
            if (dX > 0) {
                holder.setAlpha(R.id.iv_love, scale);
            } else if (dX < 0) {
                holder.setAlpha(R.id.iv_delete, -scale);
            } else {
                holder.setAlpha(R.id.iv_love, 0f);
                holder.setAlpha(R.id.iv_delete, 0f);
            }
        }

        // 是否滑过中线
        float center = this.recyclerView.getWidth() / 2 - viewHolder.itemView.getX() - viewHolder.itemView.getWidth()/2;
        // A positive value means the item's center lies left of the list's center; exactly zero
        // keeps the previous value, so the flag carries over between gestures until a frame
        // changes it.
        if (center > 0) {
            isCenterPassed = true;
        } else if (center < 0){
            isCenterPassed = false;
        }
    }


    /**
     * 计算条目移除距离。
     */
    public float getDismissDistance(RecyclerView.ViewHolder viewHolder) {
        // The holder is ignored: every item uses a quarter of the list width, which also bounds
        // the icon alpha to 0..1.
        return recyclerView.getWidth() * 0.25f;
    }

    /**
     * 控制特定条目是否能滑动。
     */
    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlag = 0;
        int swipFlag = 0;

        // 只有数据范围内的条目可以滑动。
        if (viewHolder.getAdapterPosition() > (startPosition - 1) && viewHolder.getAdapterPosition() < (startPosition + dataProvider.size())) {
            swipFlag = (ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        }
        // 不允许滑动的view
        for (Integer position : getExcludedPositions()) {
            if (viewHolder.getAdapterPosition() == position) {
                swipFlag = 0;
            }
        }

        // The drag direction is always 0, matching onMove's refusal.
        return makeMovementFlags(dragFlag, swipFlag);
    }

    /**
     * 不支持拖动排序
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    /**
     * 不做越界自动滚动
     */
    @Override
    public int interpolateOutOfBoundsScroll(@NonNull RecyclerView recyclerView, int curScrollDy, int maxScrollDy, int totalDragDistance, long msSinceStartScroll) {
        return 0;
    }

    /**
     * 滑动结果回调接口
     */
    public interface SwipeListener {
        /**
         * 条目滑出事件
         * @param isCenterPassed 是否滑过中线
         * @param selectedPosition 被滑出的条目数据位置
         */
        void onSwipeResult(boolean isCenterPassed, int selectedPosition);
    }
}
