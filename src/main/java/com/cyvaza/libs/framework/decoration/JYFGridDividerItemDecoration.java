/*
 * Spaces out the cells of a RecyclerView laid out by a GridLayoutManager or
 * StaggeredGridLayoutManager and paints those gaps. getItemOffsets reserves room around each item
 * from its layout position and the span count read by getSpanCount2, with no bottom gap on the row
 * isLastRow reports as last. onDraw then walks the attached children and fills a strip below and
 * to the right of each one with dividerPaint. Both passes read the same two spacing fields and the
 * same isLastRow test, so changing one pass without the other makes the painted strips stop
 * matching the reserved space.
 */
package com.cyvaza.libs.framework.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 描    述：GridLayoutManager流式布局间隔
 */

public class JYFGridDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Total pixel gap between neighbouring columns; getItemOffsets splits it between the cells on
     * either side of each gap.
     */
    private int horizontalSpacing;
    /**
     * Pixel gap added under every item except those in the last row.
     */
    private int verticalSpacing;

    /**
     * Fill used by drawDividers to paint the gaps; every constructor creates it.
     */
    private Paint dividerPaint;

    /**
     * Uses one spacing for both directions and a transparent fill, so the gaps are reserved but
     * show whatever lies behind the list.
     */
    public JYFGridDividerItemDecoration(int decoration) {
        this.horizontalSpacing = decoration;
        this.verticalSpacing = decoration;

        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(Color.TRANSPARENT);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Same spacing in both directions, with the gaps painted in the given color.
     */
    public JYFGridDividerItemDecoration(int decoration, @ColorInt int color) {
        this.horizontalSpacing = decoration;
        this.verticalSpacing = decoration;

        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(color);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    public JYFGridDividerItemDecoration(int horizontalSpacing, int verticalSpacing, @ColorInt int color) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;

        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(color);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // The column is taken as this position modulo the span count, which assumes every item
        // occupies exactly one span.
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        int spanCount = getSpanCount2(parent);
        // Bottom offset is 0 on the last row so the list ends flush, otherwise verticalSpacing;
        // the adapter must be attached to supply the item count.
        int lastRow = isLastRow(parent, itemPosition, spanCount, parent.getAdapter().getItemCount()) ? 0 : verticalSpacing;

        // Each cell gives up (spanCount - 1) * h / spanCount pixels in total, so all columns keep
        // equal width; with 3 spans and h = 30 that is 20.
        int mRight = ((spanCount - 1) * horizontalSpacing / spanCount);
        // The left offset grows by h - mRight per column while the right offset shrinks by the
        // same amount, so one cell's right plus the next cell's left always equals h. For 3 spans
        // and h = 30, column 0 gets 0/20, column 1 gets 10/10 and column 2 gets 20/0: 30-pixel
        // gaps between cells and no outer margins.
        int mLeft = (itemPosition % spanCount) * (horizontalSpacing - mRight);
        outRect.set(mLeft, 0, mRight - mLeft, lastRow);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        // ItemDecoration.onDraw runs before the children are drawn, so the strips sit underneath
        // the items and only show in the offset gaps.
        this.drawDividers(canvas, parent);
    }

    private void drawDividers(Canvas canvas, RecyclerView parent) {

        // Only the currently attached children are painted, and i is their index among them rather
        // than the adapter position, so the last-row test here counts rows among attached views
        // only.
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {

            View childView = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childView.getLayoutParams();
            // 是否是最后一行
            boolean isLastRow = isLastRow(parent, i, getSpanCount2(parent), childCount);

            // 横向分割线
            int left = childView.getLeft();
            int right = childView.getRight();
            // The horizontal strip starts below the child's bottom margin and is verticalSpacing
            // tall; on the last row top equals bottom, so nothing visible is drawn.
            int top = childView.getBottom() + params.bottomMargin;
            int bottom = isLastRow ? top : top + verticalSpacing;
            if (dividerPaint != null)
                canvas.drawRect(left, top, right, bottom, dividerPaint);

            // 纵向分割线
            left = childView.getRight() + params.rightMargin;
            // The vertical strip is horizontalSpacing wide and sits right of the child and its
            // right margin. It runs down through the horizontal gap so the two strips meet at the
            // corner.
            right = left + horizontalSpacing;
            top = childView.getTop();
            bottom = childView.getBottom() + (isLastRow ? 0 : verticalSpacing);
            if (dividerPaint != null)
                canvas.drawRect(left, top, right, bottom, dividerPaint);

        }
    }

    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            if ((pos + 1) % spanCount == 0) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            } else {
                childCount = childCount - childCount % spanCount;
                if (pos >= childCount) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * For a grid, rows = ceil(count / span), and a position is last when its row number pos / span
     * + 1 equals that value. With 7 items and 3 spans, rows = 3, so position 6 qualifies and 3 to
     * 5 do not. A vertical staggered grid counts positions at or beyond count - count % span,
     * which gives a threshold of 6 for the same numbers. A horizontal one counts each position
     * where pos + 1 is a multiple of span. Any other manager gives false.
     */
    private boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            boolean isLastRow = false;
            childCount = childCount % spanCount == 0 ? childCount / spanCount : childCount / spanCount + 1;
            if (childCount == pos / spanCount + 1) {
                isLastRow = true;
            }
            return isLastRow;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                childCount = childCount - childCount % spanCount;
                if (pos >= childCount) {
                    return true;
                }
            } else {
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isFirstRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            boolean isFirstRow = false;
            if (pos / spanCount + 1 == 1) {
                isFirstRow = true;
            }
            return isFirstRow;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                childCount = childCount - childCount % spanCount;
                if (pos >= childCount) {
                    return true;
                }
            } else {
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the span count of a grid or staggered grid manager, and -1 for any other layout
     * manager.
     */
    private int getSpanCount2(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

}
