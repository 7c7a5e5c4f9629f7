package com.cyvaza.match.ui.widget.cardstackview;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.List;

/**
 * Options of a CardStackLayoutManager (set through its setters).
 */
public class CardStackSetting {
    public StackFrom stackFrom = StackFrom.None;
    public int visibleCount = 3;
    /** Offset (dp) of each card under the top one, for a StackFrom other than None. */
    public float translationInterval = 8.0f;
    /** Scale of each card against the one above it. */
    public float scaleInterval = 0.95f;
    /** Share of the card's size that a drag must pass to swipe the card away. */
    public float swipeThreshold = 0.3f;
    /** Rotation of the top card when dragged a whole card's width. */
    public float maxDegree = 20.0f;
    public List<Direction> directions = Direction.MEMBER_DIRECTIONS;
    public boolean canScrollHorizontal = true;
    public boolean canScrollVertical = true;
    public SwipeableMethod swipeableMethod = SwipeableMethod.AutomaticAndManual;
    public SwipeAnimationSetting swipeAnimationSetting = new SwipeAnimationSetting.Builder().build();
    public RewindAnimationSetting rewindAnimationSetting = new RewindAnimationSetting.Builder().build();
    public Interpolator overlayInterpolator = new LinearInterpolator();
}
