package com.cyvaza.sdk.im.chat.ui.panel.expression.helper;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import syvelio.app.effect.expressions.classify.AEExpressionClassify;

import com.cyvaza.sdk.im.R;
import com.cyvaza.sdk.im.chat.ui.panel.ExpressionPanelHost;
import com.cyvaza.sdk.im.chat.ui.style.ExpressionPanelStyle;

/**
 * 表情分类标签栏：每个分类一个标签，点击翻到该分类；所在页面的分类标签高亮。
 */
public class ClassifyBarHelper {

    private final ExpressionPanelHost host;
    private final LinearLayout container;

    public ClassifyBarHelper(ExpressionPanelHost host, LinearLayout container) {
        this.host = host;
        this.container = container;
    }

    public void init() {
        ExpressionPanelStyle<?> style = host.getPanelStyle();
        container.removeAllViews();
        container.setBackgroundColor(style.getTabBackgroundColor());
        container.setVisibility(style.isClassifyHidden() ? View.GONE : View.VISIBLE);
        List<AEExpressionClassify> classifies = CIM_ExpressionMultipleClassifyHelper.loadClassifies(container.getContext());
        for (final AEExpressionClassify classify : classifies) {
            ImageView tab = (ImageView) LayoutInflater.from(container.getContext())
                    .inflate(R.layout.cim_chat_panel_expression_classify_item, container, false);
            tab.setContentDescription(classify.getName());
            host.setExpressionTabIcon(tab);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    host.onClassifySelected(classify);
                    if (host.getExpressionPanel() != null) {
                        host.getExpressionPanel().selectClassify(classify);
                    }
                }
            });
            container.addView(tab);
        }
        selectPage(0);
    }

    /**
     * 高亮第一页为 firstPageIndex 的分类（每个分类一页，标签与页面顺序相同）
     */
    public void selectPage(int firstPageIndex) {
        ExpressionPanelStyle<?> style = host.getPanelStyle();
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).setBackgroundColor(i == firstPageIndex ? style.getSelectedTabColor() : style.getTabBackgroundColor());
        }
    }
}
