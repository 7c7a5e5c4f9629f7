package syvelio.im.chatkit.helper;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import syvelio.im.chatkit.expression.classify.CIM_ExpressionClassify;
import syvelio.im.chatkit.hosts.ExpressionPanelHost;
import syvelio.im.chatkit.manager.repository.ClassifyRepository;
import syvelio.im.chatkit.viewholders.panel.CIM_ExpressionClassifyHolder;

/**
 * The row of classify buttons under the expression pager: one button a classify, the one of the
 * page shown marked.
 */
public class ClassifyLayoutHelper
{
    private final ExpressionPanelHost host;

    private final LinearLayout classifyLayout;

    private final List<CIM_ExpressionClassifyHolder> holders = new ArrayList<>();

    public ClassifyLayoutHelper(ExpressionPanelHost host, LinearLayout classifyLayout)
    {
        this.host = host;
        this.classifyLayout = classifyLayout;
    }

    public void init()
    {
        classifyLayout.removeAllViews();
        holders.clear();
        for (CIM_ExpressionClassify classify : ClassifyRepository.getInstance().getClassifyList())
        {
            View itemView = LayoutInflater.from(host.getActivity())
                    .inflate(CIM_ExpressionClassifyHolder.LAYOUT_ID, classifyLayout, false);
            CIM_ExpressionClassifyHolder holder = new CIM_ExpressionClassifyHolder(host.getActivity(), itemView);
            holder.setData(classify);
            holders.add(holder);
            classifyLayout.addView(itemView);
        }
        selectPage(0);
    }

    /**
     * Marks the classify at this index as the one shown.
     */
    public void selectPage(int classifyIndex)
    {
        for (int i = 0; i < holders.size(); i++)
        {
            CIM_ExpressionClassify classify = holders.get(i).getData();
            classify.setVisible(classify.getIndex() == classifyIndex);
            holders.get(i).setData(classify);
        }
    }
}
