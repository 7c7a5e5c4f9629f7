package com.cyvaza.match.ui.widget.cardstackview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Lays the adapter's items out as a stack of cards: the top card (at the top position) over
 * visibleCount - 1 smaller ones. The finger drags the top card (the view's scroll moves it); let
 * go past the swipe threshold in an allowed direction it leaves, else it goes back. swipe() and
 * rewind() do the same by animation.
 */
public class CardStackLayoutManager extends RecyclerView.LayoutManager {

    private final CardStackCallback callback;
    private final CardStackSetting setting = new CardStackSetting();
    private final CardStackState state = new CardStackState();
    /** The position last reported as appeared, so that each top card is reported once. */
    private int appearedPosition = RecyclerView.NO_POSITION;
    private ValueAnimator animator;

    public CardStackLayoutManager(Context context, CardStackCallback callback) {
        this.callback = callback;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State rvState) {
        layoutCards(recycler);
    }

    @Override
    public boolean canScrollHorizontally() {
        return setting.canScrollHorizontal && state.topPosition < getItemCount();
    }

    @Override
    public boolean canScrollVertically() {
        return setting.canScrollVertical && state.topPosition < getItemCount();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State rvState) {
        state.dx -= dx;
        onDragged(recycler);
        return dx;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State rvState) {
        state.dy -= dy;
        onDragged(recycler);
        return dy;
    }

    private void onDragged(RecyclerView.Recycler recycler) {
        layoutCards(recycler);
        if (callback != null && (state.dx != 0 || state.dy != 0)) {
            callback.onCardDragging(state.getDirection(), state.getRatio());
        }
    }

    @Override
    public void onItemsRemoved(RecyclerView recyclerView, int positionStart, int itemCount) {
        boolean topRemoved = positionStart <= state.topPosition && state.topPosition < positionStart + itemCount;
        // Cards removed before the top one move the top card to a smaller position.
        if (positionStart < state.topPosition) {
            state.topPosition = Math.max(positionStart, state.topPosition - itemCount);
            appearedPosition = state.topPosition;
        }
        // A removed top card leaves a new card on top, which must be reported.
        if (topRemoved) {
            appearedPosition = RecyclerView.NO_POSITION;
        }
    }

    private void layoutCards(RecyclerView.Recycler recycler) {
        state.width = getWidth() - getPaddingLeft() - getPaddingRight();
        state.height = getHeight() - getPaddingTop() - getPaddingBottom();
        detachAndScrapAttachedViews(recycler);
        int last = Math.min(state.topPosition + setting.visibleCount, getItemCount()) - 1;
        float ratio = state.getRatio();
        // The deepest card first, so that the top card is drawn over the others.
        for (int position = last; position >= state.topPosition; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            layoutDecoratedWithMargins(view, getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + state.width, getPaddingTop() + state.height);
            int depth = position - state.topPosition;
            if (depth == 0) {
                view.setTranslationX(state.dx);
                view.setTranslationY(state.dy);
                float degree = state.width == 0 ? 0 : setting.maxDegree * state.dx / state.width;
                view.setRotation(Math.max(-setting.maxDegree, Math.min(setting.maxDegree, degree)));
                view.setScaleX(1f);
                view.setScaleY(1f);
            } else {
                // Each card grows toward the place of the one above it as the top card moves away.
                float scale = (float) Math.pow(setting.scaleInterval, depth - ratio);
                view.setTranslationX(0);
                view.setTranslationY(0);
                view.setRotation(0);
                view.setScaleX(scale);
                view.setScaleY(scale);
            }
        }
        View top = getTopView();
        if (top != null && appearedPosition != state.topPosition && callback != null) {
            appearedPosition = state.topPosition;
            callback.onCardAppeared(top, state.topPosition);
        }
    }

    /** The view of the top card, or null when the stack is used up. */
    public View getTopView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    /** The finger has let the top card go. */
    void onRelease() {
        if (state.dx == 0 && state.dy == 0 || getTopView() == null) {
            return;
        }
        Direction direction = state.getDirection();
        if (state.getRatio() >= setting.swipeThreshold && setting.directions.contains(direction)) {
            swipeOut(direction, setting.swipeAnimationSetting.getDuration(), setting.swipeAnimationSetting.getInterpolator());
        } else {
            // Told while the card still stands off, so the callback can read the direction.
            if (callback != null) {
                callback.onCardCanceled();
            }
            animateTo(0, 0, setting.swipeAnimationSetting.getDuration(), setting.swipeAnimationSetting.getInterpolator(), null);
        }
    }

    /** Swipes the top card away as the swipe animation setting says. */
    void swipe() {
        if (getTopView() == null || animator != null) {
            return;
        }
        SwipeAnimationSetting swipe = setting.swipeAnimationSetting;
        swipeOut(swipe.getDirection(), swipe.getDuration(), swipe.getInterpolator());
    }

    /** Brings the last swiped card back, from the side that the rewind setting names. */
    void rewind() {
        if (state.topPosition == 0 || animator != null) {
            return;
        }
        RewindAnimationSetting rewind = setting.rewindAnimationSetting;
        state.topPosition--;
        state.dx = offsetX(rewind.getDirection());
        state.dy = offsetY(rewind.getDirection());
        requestLayout();
        animateTo(0, 0, rewind.getDuration(), rewind.getInterpolator(), null);
    }

    private void swipeOut(final Direction direction, int duration, Interpolator interpolator) {
        float toX = direction == Direction.Left || direction == Direction.Right ? offsetX(direction) : state.dx;
        float toY = direction == Direction.Top || direction == Direction.Bottom ? offsetY(direction) : state.dy;
        animateTo(toX, toY, duration, interpolator, new Runnable() {
            @Override
            public void run() {
                View top = getTopView();
                if (callback != null && top != null) {
                    callback.onCardDisappeared(top, state.topPosition);
                }
                state.topPosition++;
                state.dx = 0;
                state.dy = 0;
                requestLayout();
                if (callback != null) {
                    callback.onCardSwiped(direction);
                }
            }
        });
    }

    /** Far enough for the rotated card to be out of sight. */
    private float offsetX(Direction direction) {
        return direction == Direction.Left ? -state.width * 1.5f : direction == Direction.Right ? state.width * 1.5f : 0;
    }

    private float offsetY(Direction direction) {
        return direction == Direction.Top ? -state.height * 1.5f : direction == Direction.Bottom ? state.height * 1.5f : 0;
    }

    private void animateTo(final float toX, final float toY, int duration, Interpolator interpolator, final Runnable end) {
        final float fromX = state.dx;
        final float fromY = state.dy;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                state.dx = fromX + (toX - fromX) * f;
                state.dy = fromY + (toY - fromY) * f;
                requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                state.dx = toX;
                state.dy = toY;
                if (end != null) {
                    end.run();
                } else {
                    requestLayout();
                }
            }
        });
        animator.start();
    }

    public int getTopPosition() {
        return state.topPosition;
    }

    public void setTopPosition(int topPosition) {
        state.topPosition = topPosition;
        requestLayout();
    }

    public CardStackState getCardStackState() {
        return state;
    }

    public CardStackSetting getCardStackSetting() {
        return setting;
    }

    public void setStackFrom(StackFrom stackFrom) {
        setting.stackFrom = stackFrom;
    }

    public void setVisibleCount(int visibleCount) {
        setting.visibleCount = visibleCount;
    }

    public void setTranslationInterval(float translationInterval) {
        setting.translationInterval = translationInterval;
    }

    public void setScaleInterval(float scaleInterval) {
        setting.scaleInterval = scaleInterval;
    }

    public void setSwipeThreshold(float swipeThreshold) {
        setting.swipeThreshold = swipeThreshold;
    }

    public void setMaxDegree(float maxDegree) {
        setting.maxDegree = maxDegree;
    }

    public void setDirections(List<Direction> directions) {
        setting.directions = directions;
    }

    public void setCanScrollHorizontal(boolean canScrollHorizontal) {
        setting.canScrollHorizontal = canScrollHorizontal;
    }

    public void setCanScrollVertical(boolean canScrollVertical) {
        setting.canScrollVertical = canScrollVertical;
    }

    public void setSwipeableMethod(SwipeableMethod swipeableMethod) {
        setting.swipeableMethod = swipeableMethod;
    }

    public void setOverlayInterpolator(Interpolator overlayInterpolator) {
        setting.overlayInterpolator = overlayInterpolator;
    }

    public void setSwipeAnimationSetting(SwipeAnimationSetting swipeAnimationSetting) {
        setting.swipeAnimationSetting = swipeAnimationSetting;
    }

    public void setRewindAnimationSetting(RewindAnimationSetting rewindAnimationSetting) {
        setting.rewindAnimationSetting = rewindAnimationSetting;
    }
}
