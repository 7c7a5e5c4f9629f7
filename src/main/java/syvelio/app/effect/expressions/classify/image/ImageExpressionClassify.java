package syvelio.app.effect.expressions.classify.image;

import java.util.ArrayList;

import syvelio.app.effect.expressions.classify.AEExpressionClassify;

/**
 * A classify of picture expressions laid out in a grid: how many go on a page, how many in a row,
 * and each item's width and the spacing between columns (both in dp).
 */
public class ImageExpressionClassify extends AEExpressionClassify {

    private final ArrayList<ImageExpression> expressions = new ArrayList<>();
    private int pageSize = 21;
    private int spanCount = 7;
    private float itemWidth = 28;
    private float columnSpacing = 8;

    public ImageExpressionClassify() {
        setClassifyType(TYPE_IMAGE);
    }

    public ArrayList<ImageExpression> getExpressions() {
        return expressions;
    }

    public ImageExpression getExpression(int index) {
        return expressions.get(index);
    }

    /** Expressions on one page: the page size, or fewer when the classify holds fewer. */
    public int getPageSize() {
        return Math.min(pageSize, expressions.size());
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public float getItemWidth() {
        return itemWidth;
    }

    public void setItemWidth(float itemWidth) {
        this.itemWidth = itemWidth;
    }

    public float getColumnSpacing() {
        return columnSpacing;
    }

    public void setColumnSpacing(float columnSpacing) {
        this.columnSpacing = columnSpacing;
    }
}
