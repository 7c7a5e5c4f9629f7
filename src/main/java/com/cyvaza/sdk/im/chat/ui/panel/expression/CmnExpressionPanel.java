/*
 * Expression panel layout holding a paged grid of expressions, a classify tab bar and an
 * add-expression bar, each run by a helper that needs the panel host. After inflation the child
 * views are looked up. setPanelSettings then applies the host's colors, and initHelpers creates
 * any missing helpers and starts the paging helper. Page changes come back through
 * onClassifyPageChanged and move the tab bar to the matching tab.
 */
package com.cyvaza.sdk.im.chat.ui.panel.expression;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.ViewPager;

import syvelio.app.effect.expressions.classify.AEExpressionClassify;

import com.cyvaza.sdk.im.R;
import com.cyvaza.sdk.im.chat.ui.panel.ExpressionPanelHost;
import com.cyvaza.sdk.im.chat.ui.panel.expression.helper.AddExpressionHelper;
import com.cyvaza.sdk.im.chat.ui.panel.expression.helper.CIM_ExpressionMultipleClassifyHelper;
import com.cyvaza.sdk.im.chat.ui.panel.expression.helper.ClassifyBarHelper;

/**
 * 表情面板
 */
public class CmnExpressionPanel extends LinearLayout implements CIM_ExpressionMultipleClassifyHelper.ClassifySelectListener {
    // 控件
    private ViewPager viewPager;
    // 表情标签栏
    private LinearLayout classifyContainer;
    /**
     * Looked up in onFinishInflate and colored by setPanelSettings, so that call must come after
     * inflation.
     */
    private View dividerView;

    private LinearLayout addExpressionContainer;

    // 表情总辅助器
    private ExpressionPanelHost panelSettings;

    // 表情多页系列辅助器
    private CIM_ExpressionMultipleClassifyHelper multipleClassifyHelper;

    // 表情标签栏辅助器
    private ClassifyBarHelper classifyBarHelper;

    // 添加表情栏辅助器
    private AddExpressionHelper addExpressionHelper;

    public CmnExpressionPanel(Context context) {
        super(context);
    }

    public CmnExpressionPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CmnExpressionPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CmnExpressionPanel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        viewPager = findViewById(R.id.expression_pager);
        classifyContainer = findViewById(R.id.expression_classify_ll);
        dividerView = findViewById(R.id.expression_divider);
        addExpressionContainer = findViewById(R.id.add_expression_ll);

        // Helpers are built here only if a host was set before inflation finished; otherwise
        // initHelpers creates them later. The paging helper built here is not started until
        // initHelpers calls init.
        if (panelSettings != null) {
            multipleClassifyHelper = new CIM_ExpressionMultipleClassifyHelper(panelSettings, viewPager);
            classifyBarHelper = new ClassifyBarHelper(panelSettings, classifyContainer);
            classifyBarHelper.init();
            addExpressionHelper = new AddExpressionHelper(panelSettings, addExpressionContainer);
        }
    }

    /**
     * 设置表情面板辅助器
     */
    public void setPanelSettings(ExpressionPanelHost panelSettings) {
        this.panelSettings = panelSettings;
        // panelSettings must be non-null, because its style is read immediately for both colors.
        this.setBackgroundColor(panelSettings.getPanelStyle().getBackgroundColor());
        dividerView.setBackgroundColor(panelSettings.getPanelStyle().getDividerColor());
    }

    /** {@link #initHelpers} under the chat page's expression panel's name. */
    public void init() {
        initHelpers();
    }

    /**
     * 初始化辅助器，已创建的辅助器不会重复创建
     */
    public void initHelpers() {
        // The null checks keep helpers made in onFinishInflate, so repeated calls build each
        // helper once. Init and setListener on the paging helper still run on every call.
        if (multipleClassifyHelper == null) {
            multipleClassifyHelper = new CIM_ExpressionMultipleClassifyHelper(panelSettings, viewPager);
        }

        if (classifyBarHelper == null) {
            classifyBarHelper = new ClassifyBarHelper(panelSettings, classifyContainer);
            classifyBarHelper.init();
        }

        if (addExpressionHelper == null) {
            addExpressionHelper = new AddExpressionHelper(panelSettings, addExpressionContainer);
        }

        multipleClassifyHelper.init();
        multipleClassifyHelper.setListener(this);
    }

    /**
     * 选择表情大类
     */
    public void selectClassify(AEExpressionClassify classify) {
        // Null is ignored; otherwise initHelpers must have run so the paging helper exists.
        if (classify != null) {
            multipleClassifyHelper.select(classify);
        }
    }

    @Override
    public void onClassifyPageChanged(int firstPageIndex) {
        // The paging helper reports the index of the classify's first page, and the tab bar
        // selects by that index.
        classifyBarHelper.selectPage(firstPageIndex);
    }
}
