package syvelio.im.chatkit.manager.factory;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import syvelio.im.chatkit.expression.adapters.CIM_ImageExpressionAdapter;
import syvelio.im.chatkit.expression.adapters.CIM_InputExpressionAdapter;
import syvelio.im.chatkit.expression.classify.CIM_ExpressionClassify;
import syvelio.im.chatkit.expression.classify.beans.ExpressionClassify;
import syvelio.im.chatkit.expression.classify.image.ImageExpressionItem;
import syvelio.im.chatkit.manager.page.ClassifyPageItem;
import syvelio.mage.utils.DensityUtils;

/**
 * Cuts each classify's expressions into pages of rows x columns, one grid per page, sized to the
 * pager.
 */
public class ClassifyPageFactory
{
    private static ClassifyPageFactory instance;

    public static synchronized ClassifyPageFactory getInstance()
    {
        if (instance == null)
            instance = new ClassifyPageFactory();
        return instance;
    }

    public List<ClassifyPageItem> createPages(Activity activity, List<CIM_ExpressionClassify> classifyList,
                                              ViewPager viewPager, View.OnClickListener clickListener)
    {
        List<ClassifyPageItem> pages = new ArrayList<>();
        for (int c = 0; c < classifyList.size(); c++)
        {
            if (!(classifyList.get(c) instanceof ExpressionClassify))
                continue;
            ExpressionClassify classify = (ExpressionClassify) classifyList.get(c);
            int rows = Math.max(1, classify.getRowCount());
            int columns = Math.max(1, classify.getColumnCount());
            int perPage = rows * columns;
            int count = classify.getExpressionCount();
            int pageCount = Math.max(1, (count + perPage - 1) / perPage);
            int itemWidth = viewPager.getWidth() / columns;
            int itemHeight = viewPager.getHeight() / rows;
            for (int p = 0; p < pageCount; p++)
            {
                int from = p * perPage;
                int to = Math.min(count, from + perPage);
                RecyclerView grid = new RecyclerView(activity);
                grid.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                grid.setLayoutManager(new GridLayoutManager(activity, columns));
                if (classify.getType() == CIM_ExpressionClassify.TYPE_IMAGE)
                    grid.setAdapter(new CIM_ImageExpressionAdapter(activity,
                            new ArrayList<ImageExpressionItem>(classify.getImageExpressions().subList(from, to)),
                            itemWidth, itemHeight, clickListener));
                else
                    grid.setAdapter(new CIM_InputExpressionAdapter(activity,
                            new ArrayList<>(classify.getInputExpressions().subList(from, to)),
                            Math.min(itemWidth, itemHeight), DensityUtils.dp2px(activity, 6), clickListener));
                pages.add(new ClassifyPageItem(classify.getIndex(), classify.getIdentifier(), p, pageCount, pages.size(), grid));
            }
        }
        return pages;
    }
}
