/*
 * Emoji panel that pages expression sets in a ViewPager with an indicator, a row of classify
 * buttons and an add-expression button, each run by a helper built from the panel settings. The
 * helpers are built in onFinishInflate if settings already exist, otherwise by init, so
 * setPanelSettings must come before init. Page changes flow from the classify helper to
 * onClassifyPageSelected, which moves the classify row's selection, while setClassify drives the
 * pager from a chosen classify.
 */
package syvelio.im.chatkit.panel.expression;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.ViewPager;

import syvelio.im.chatkit.R;
import syvelio.im.chatkit.expression.classify.CIM_ExpressionClassify;
import syvelio.im.chatkit.helper.AddExpressionHelper;
import syvelio.im.chatkit.helper.ClassifyLayoutHelper;
import syvelio.im.chatkit.helper.CIM_ExpressionMultipleClassifyHelper;
import syvelio.im.chatkit.hosts.ExpressionPanelHost;
import syvelio.im.chatkit.views.indicator.CIM_CircleIndicator;

public class CIM_ExpressionPanel extends LinearLayout implements CIM_ExpressionMultipleClassifyHelper.OnClassifyPageListener{

    /**
     * 表情呈现的ViewPager
     */
    private ViewPager viewPager;

    /**
     * 表情集合翻页后的呈现的Indicator
     */
    private CIM_CircleIndicator indicator;

    /**
     * 表情分类按钮的布局
     */
    private LinearLayout classifyLayout;

    /**
     * 分割线
     */
    private View divider;

    /**
     * 添加表情的按钮
     */
    private LinearLayout addExpressionLayout;

    /**
     * 面板配置
     */
    private ExpressionPanelHost settings;

    /**
     * Created once and never rebuilt, so a later setPanelSettings call does not reach a helper
     * that already exists.
     */
    private CIM_ExpressionMultipleClassifyHelper classifyHelper;

    private ClassifyLayoutHelper classifyLayoutHelper;

    private AddExpressionHelper addExpressionHelper;

    public CIM_ExpressionPanel(Context context) {
        super(context);
    }

    /** init, under the name the chat templates call. */
    public void prepare() {
        init();
    }

    /**
     * Each helper is created only if it is missing, so repeated calls reuse the existing helpers.
     * The classify helper is still reloaded and the listener registered again on every call.
     */
    public void init(){
        if (classifyHelper == null) {
            classifyHelper = new CIM_ExpressionMultipleClassifyHelper(settings, viewPager, indicator);
        }
        if (classifyLayoutHelper == null) {
            classifyLayoutHelper = new ClassifyLayoutHelper(settings, classifyLayout);
            classifyLayoutHelper.init();
        }
        if (addExpressionHelper == null) {
            addExpressionHelper = new AddExpressionHelper(settings,addExpressionLayout);
        }
        classifyHelper.reload();
        classifyHelper.setOnClassifyPageListener(this);
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // 初始化控件
        viewPager = (ViewPager) findViewById(R.id.expression_pager);
        indicator = (CIM_CircleIndicator) findViewById(R.id.expression_indicator);
        classifyLayout = (LinearLayout) findViewById(R.id.expression_classify_ll);
        divider = findViewById(R.id.expression_divider);
        addExpressionLayout = (LinearLayout) findViewById(R.id.add_expression_ll);

        // 设置管理器
        if (settings != null) {
            // 表情集合翻页管理器
            classifyHelper = new CIM_ExpressionMultipleClassifyHelper(settings, viewPager, indicator);

            // 表情集合翻页按钮们
            classifyLayoutHelper = new ClassifyLayoutHelper(settings, classifyLayout);
            classifyLayoutHelper.init();

            // 添加表情的管理器
            addExpressionHelper = new AddExpressionHelper(settings, addExpressionLayout);
        }
    }

    /**
     * 设置管理器
     */
    public void setPanelSettings(ExpressionPanelHost settings) {
        this.settings = settings;

        // 应用配置好的样式
        setBackgroundColor(settings.getStyleSettings().getBackgroundColor());
        // The divider is looked up in onFinishInflate, so this must run after inflation.
        divider.setBackgroundColor(settings.getStyleSettings().getDividerColor());
    }

    public CIM_ExpressionPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CIM_ExpressionPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CIM_ExpressionPanel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 设置表情的菜单选择
     */
    public void setClassify(CIM_ExpressionClassify classify) {
        // A null classify is ignored. Otherwise the classify helper must already exist, which
        // means init, or an inflation with settings, has already run.
        if (classify != null)
            classifyHelper.selectClassify(classify);
    }

    @Override
    public void onClassifyPageSelected(int pageIndex) {
        // Forwards the page index reported by the classify helper so that the classify button row
        // follows the pager.
        classifyLayoutHelper.selectPage(pageIndex);
    }

    /** {@link #setClassify}, under the name the classify row calls. */
    public void onClassifySelected(CIM_ExpressionClassify classify) {
        setClassify(classify);
    }
}
