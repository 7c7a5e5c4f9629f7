package com.cyvaza.libs.framework.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: the adapter's rows are drawn around the current item, which sits in the
 * middle between two lines. Dragging moves the rows; each row passing the middle becomes the
 * current item; a tap on a row above or below makes it current.
 */
public class JYFWheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    protected WheelArrayAdapterBase adapter;

    protected int currentItem = 0;

    protected int itemHeight = 0;

    /** Drag offset of the rows from their rest position, in px. */
    protected int scrollingOffset = 0;

    private final List<OnWheelScrollListener> changingListeners = new ArrayList<>();

    private final List<View> itemViews = new ArrayList<>();

    private final Paint linePaint = new Paint();

    private float lastTouchY;

    private float downY;

    public JYFWheelView(Context context) {
        this(context, null);
    }

    public JYFWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JYFWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(WheelArrayAdapterBase adapter) {
        this.adapter = adapter;
        itemViews.clear();
        scrollingOffset = 0;
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    /**
     * Moves to index (kept inside the items) and tells the listeners when the item changes.
     */
    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        if (index == currentItem) {
            invalidate();
            return;
        }
        int old = currentItem;
        currentItem = index;
        for (OnWheelScrollListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelScrollListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollListener(OnWheelScrollListener listener) {
        changingListeners.add(listener);
    }

    private View itemView(int index) {
        View convert = itemViews.size() > 0 ? itemViews.remove(0) : null;
        View view = adapter.getItem(index, convert, null);
        int width = Math.max(getWidth(), 1);
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                itemHeight > 0 ? MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int rowHeight = (int) (40 * getResources().getDisplayMetrics().density);
            if (adapter != null && adapter.getItemsCount() > 0) {
                rowHeight = Math.max(itemView(0).getMeasuredHeight(), 1);
            }
            int wanted = rowHeight * VISIBLE_ITEMS;
            height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(wanted, height) : wanted;
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Row height: the view's height shared by the visible rows.
     */
    protected void recalculateLayout() {
        itemHeight = Math.max(getHeight() / VISIBLE_ITEMS, 1);
    }

    /**
     * Draws the rows around the current item, fading with their distance from the middle, and the
     * two lines around the middle row.
     */
    protected void drawWheel(Canvas canvas) {
        int count = adapter.getItemsCount();
        int middleTop = (getHeight() - itemHeight) / 2;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= count) {
                continue;
            }
            View view = itemView(index);
            int top = middleTop + i * itemHeight + scrollingOffset;
            canvas.save();
            canvas.translate(0, top);
            view.setAlpha(Math.max(0.2f, 1f - Math.abs(top - middleTop) / (float) (itemHeight * half)));
            view.draw(canvas);
            canvas.restore();
            itemViews.add(view);
        }
        canvas.drawLine(0, middleTop, getWidth(), middleTop, linePaint);
        canvas.drawLine(0, middleTop + itemHeight, getWidth(), middleTop + itemHeight, linePaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null || adapter.getItemsCount() <= 0) {
            return;
        }
        recalculateLayout();
        drawWheel(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || adapter == null || adapter.getItemsCount() == 0) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                recalculateLayout();
                lastTouchY = downY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                scrollingOffset += (int) (event.getY() - lastTouchY);
                lastTouchY = event.getY();
                scrollBy();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (Math.abs(event.getY() - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    int rows = (int) Math.floor((event.getY() - (getHeight() - itemHeight) / 2f) / itemHeight);
                    scrollingOffset = 0;
                    setCurrentItem(currentItem + rows);
                } else {
                    scrollBy();
                    scrollingOffset = 0;
                    invalidate();
                }
                break;
        }
        return true;
    }

    /**
     * Each half row dragged past the middle makes the next row current; the ends stop the drag.
     */
    private void scrollBy() {
        int count = adapter.getItemsCount();
        while (scrollingOffset > itemHeight / 2 && currentItem > 0) {
            scrollingOffset -= itemHeight;
            setCurrentItem(currentItem - 1);
        }
        while (scrollingOffset < -itemHeight / 2 && currentItem < count - 1) {
            scrollingOffset += itemHeight;
            setCurrentItem(currentItem + 1);
        }
        if ((currentItem == 0 && scrollingOffset > 0) || (currentItem == count - 1 && scrollingOffset < 0)) {
            scrollingOffset = 0;
        }
    }
}
