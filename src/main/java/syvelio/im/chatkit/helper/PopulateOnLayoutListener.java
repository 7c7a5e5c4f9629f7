package syvelio.im.chatkit.helper;

import android.view.ViewTreeObserver;

import java.util.List;

import syvelio.im.chatkit.expression.classify.CIM_ExpressionClassify;

/**
 * Waits until the expression pager has its size, then builds the pages once.
 */
public class PopulateOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    private final CIM_ExpressionMultipleClassifyHelper helper;

    private final List<CIM_ExpressionClassify> classifyList;

    public PopulateOnLayoutListener(CIM_ExpressionMultipleClassifyHelper helper, List<CIM_ExpressionClassify> classifyList)
    {
        this.helper = helper;
        this.classifyList = classifyList;
    }

    @Override
    public void onGlobalLayout()
    {
        if (helper.viewPager.getWidth() <= 0 || helper.viewPager.getHeight() <= 0)
            return;
        helper.viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        helper.viewWidth = helper.viewPager.getWidth();
        helper.viewHeight = helper.viewPager.getHeight();
        helper.populate(classifyList);
    }
}
