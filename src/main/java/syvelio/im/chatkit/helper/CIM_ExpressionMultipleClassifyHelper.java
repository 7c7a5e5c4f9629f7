/*
 * Drives a ViewPager that shows every expression category as one or more pages, with a dot
 * indicator for the pages of the current category. reload reads the category list, then either
 * builds pages at once or waits for the ViewPager's layout. populate asks ClassifyPageFactory for
 * the pages, wraps them in an adapter and sets up the indicator for the first page. The helper is
 * also the click listener passed into the pages, routing taps to the panel host. Its page-change
 * callback keeps the indicator and an optional listener in step with the visible category.
 */
package syvelio.im.chatkit.helper;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import syvelio.im.chatkit.R;
import syvelio.im.chatkit.manager.ChatKitManager;
import syvelio.im.chatkit.manager.repository.ClassifyRepository;
import syvelio.im.chatkit.manager.page.ClassifyPageItem;
import syvelio.im.chatkit.manager.factory.ClassifyPageFactory;
import syvelio.im.chatkit.expression.classify.CIM_ExpressionClassify;
import syvelio.im.chatkit.expression.classify.image.ImageExpressionItem;
import syvelio.im.chatkit.expression.classify.input.ExpressionClassify;
import syvelio.im.chatkit.hosts.ExpressionPanelHost;
import syvelio.im.chatkit.viewholders.panel.CIM_ExpressionClassifyHolder;
import syvelio.im.chatkit.views.indicator.CIM_CircleIndicator;
import syvelio.mage.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class CIM_ExpressionMultipleClassifyHelper implements View.OnClickListener, ViewPager.OnPageChangeListener {

    // 分类切换的监听器
    public interface OnClassifyPageListener {
        void onClassifyPageSelected(int selectedClassifyIndex);
    }

    // 表情面板对象
    private ExpressionPanelHost panel;

    // 用于展示表情的ViewPager
    ViewPager viewPager;

    // 页码的每一页的分类
    private ArrayList<ClassifyPageItem> classifyItems;

    // 分页的指示器
    private CIM_CircleIndicator indicator;

    // 宽度，未知时为-1
    int viewWidth = -1;

    // 高度，未知时为-1
    int viewHeight = -1;

    // 分类切换的监听器
    private OnClassifyPageListener callback;

    public CIM_ExpressionMultipleClassifyHelper(ExpressionPanelHost panel, ViewPager viewPager, CIM_CircleIndicator indicator) {
        this.panel = panel;
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(this);
        this.indicator = indicator;
    }

    @Override
    public void onClick(View v) {

        // The input tag is checked first, so a view carrying both tags is handled as an input
        // expression.
        if (v.getTag(R.id.input_expression) != null) {
            // 点击的是输入类表情
            ExpressionClassify expressionClassify = (ExpressionClassify) v.getTag(R.id.input_expression);
            panel.onInputExpressionClick(expressionClassify);

        } else if (v.getTag(R.id.image_expression) != null) {
            // 点击的是图片表情
            ImageExpressionItem item = (ImageExpressionItem) v.getTag(R.id.image_expression);
            // Image expressions send their URI along with the click time in milliseconds.
            panel.onImageExpressionClick(item.getUri(), System.currentTimeMillis());
        }
    }

    @Override
    public void onPageSelected(int position) {

        ClassifyPageItem classifyItem = classifyItems.get(position);

        // If CIM_ExpressionClassifyHolder.lastClassify is not the category owning this page, the
        // dots are rebuilt for that category's page count; otherwise only the highlighted dot
        // moves. E.g. swiping from one category's last page onto the next category's first page
        // rebuilds the dots and highlights index 0.
        if (CIM_ExpressionClassifyHolder.lastClassify != ChatKitManager.getInstance().getClassify(classifyItem.getClassifyIndex())) {
            indicator.createIndicators(classifyItem.getPageCount(), classifyItem.getPageIndex());
        } else {
            indicator.selectIndicator(classifyItem.getPageIndex());
        }

        if (callback != null) {
            callback.onClassifyPageSelected(classifyItem.getClassifyIndex());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 加载表情页
     */
    public void reload() {

        // 读取表情分类
        List<CIM_ExpressionClassify> classifyList = ClassifyRepository.getInstance().getClassifyList();

        // Clearing before populating keeps pages from an earlier load from sitting alongside the
        // new ones.
        if (classifyItems != null) {
            classifyItems.clear();
        } else {
            classifyItems = new ArrayList<>();
        }

        // Page sizes need the pager's dimensions; -1 marks them unknown, so loading is deferred to
        // a global layout listener that receives this helper and the category list.
        if (viewWidth >= 0 && viewHeight >= 0) {
            // 如果已经有高宽了，就不需要再监听ViewPager的layout完成了
            this.populate(classifyList);

        } else {

            // 等到ViewPager完成layout后，再进行加载
            viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new PopulateOnLayoutListener(this, classifyList));
        }
    }

    /**
     * 从Layout完成viewPager宽高的动作中，剥离出来的填充分页的执行
     */
    void populate(List<CIM_ExpressionClassify> classifyList) {

        // 根据分类，构建对应的Page
        classifyItems.addAll(ClassifyPageFactory.getInstance().createPages(
                panel.getActivity(),
                classifyList,
                viewPager,
                this));

        // 最后构建适配器
        ExpressionPagerAdapter pagerAdapter = new ExpressionPagerAdapter();

        // 把适配器设置给ViewPager
        viewPager.setAdapter(pagerAdapter);

        if (classifyItems.size() != 0) {
            ClassifyPageItem classifyPageItem = classifyItems.get(0);
            // Indicator backgrounds come from the panel settings and are set before the dots are
            // created.
            indicator.setIndicatorBackgroundResId(panel.getPanelSettings().getIndicatorBackgroundResId());
            indicator.setIndicatorUnselectedBackgroundResId(panel.getPanelSettings().getIndicatorUnselectedBackgroundResId());
            indicator.createIndicators(classifyPageItem.getPageCount(), classifyPageItem.getPageIndex());
        }
    }

    /**
     * 设置分类切换的监听器
     */
    public void setOnClassifyPageListener(OnClassifyPageListener listener) {
        this.callback = listener;
    }

    /**
     * 切换到指定分类的第一页
     */
    public void selectClassify(CIM_ExpressionClassify classify) {

        // Looks for the category's first page, pageIndex 0, matched by identifier. The loop does
        // not stop at a match, so if several pages qualify the last one wins. classifyItems is
        // created in reload, so reload must have run first.
        for (int i = 0; i < classifyItems.size(); i++) {
            if (classifyItems.get(i).getPageIndex() == 0
                    && classify.getIdentifier().equals(classifyItems.get(i).getIdentifier())) {
                Logger.log("" + classifyItems.get(i).getPosition());
                // Smooth scroll; once the page changes, onPageSelected updates the indicator and
                // the listener.
                viewPager.setCurrentItem(classifyItems.get(i).getPosition(), true);
            }
        }
    }

    /**
     * 表情ViewPager的适配器
     */
    class ExpressionPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // After reload clears classifyItems, the pager can still destroy positions of the old
            // pages, so out-of-range positions are skipped.
            if (position < classifyItems.size()) {
                container.removeView(classifyItems.get(position).getView());
            }
        }

        @Override
        public int getCount() {
            return classifyItems.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(classifyItems.get(position).getView());
            // The page view itself is the key object, matched by identity in isViewFromObject.
            return classifyItems.get(position).getView();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }
}
