package com.cyvaza.sdk.im.chat.ui.panel.expression.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import syvelio.app.effect.expressions.ExpressionManager;
import syvelio.app.effect.expressions.classify.AEExpressionClassify;
import syvelio.app.effect.expressions.classify.image.ImageExpression;
import syvelio.app.effect.expressions.classify.image.ImageExpressionClassify;
import syvelio.app.effect.expressions.classify.model.Expression;
import syvelio.app.effect.expressions.page.ExpressionPage;

import com.cyvaza.sdk.im.R;
import com.cyvaza.sdk.im.chat.ui.panel.ExpressionPanelHost;
import com.cyvaza.sdk.im.chat.ui.panel.expression.view.ExpressionViewFactory;

/**
 * 表情面板的翻页：每个表情分类的页面放进 ViewPager，翻页时告知所在分类的第一页；
 * 点击表情交给宿主，点击删除键让宿主删除输入框中的一个字符。
 */
public class CIM_ExpressionMultipleClassifyHelper implements View.OnClickListener, ViewPager.OnPageChangeListener {

    public interface ClassifySelectListener {
        void onClassifyPageChanged(int firstPageIndex);
    }

    private final ExpressionPanelHost host;
    private final ViewPager viewPager;
    private final List<ExpressionPage> pages = new ArrayList<>();
    private ClassifySelectListener listener;

    public CIM_ExpressionMultipleClassifyHelper(ExpressionPanelHost host, ViewPager viewPager) {
        this.host = host;
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * 表情集中的表情按分类名分组，每组一个图片表情分类，按首次出现的顺序。
     */
    public static List<AEExpressionClassify> loadClassifies(Context context) {
        ExpressionManager.getInstance().init(context.getApplicationContext());
        Map<String, ImageExpressionClassify> groups = new LinkedHashMap<>();
        for (Expression expression : ExpressionManager.getInstance().getExpressions()) {
            if (!(expression instanceof ImageExpression)) {
                continue;
            }
            String name = TextUtils.isEmpty(expression.getClassifyName()) ? "" : expression.getClassifyName();
            ImageExpressionClassify classify = groups.get(name);
            if (classify == null) {
                classify = new ImageExpressionClassify();
                classify.setName(name);
                groups.put(name, classify);
            }
            classify.getExpressions().add((ImageExpression) expression);
        }
        return new ArrayList<AEExpressionClassify>(groups.values());
    }

    /**
     * 重新生成全部表情页面
     */
    public void init() {
        pages.clear();
        pages.addAll(ExpressionViewFactory.getInstance().createAllExpressionViews(host.getHostActivity(),
                loadClassifies(host.getHostActivity()), viewPager, this));
        viewPager.setAdapter(new ExpressionPagerAdapter());
    }

    public void setListener(ClassifySelectListener listener) {
        this.listener = listener;
    }

    /**
     * 翻到分类的第一页
     */
    public void select(AEExpressionClassify classify) {
        int index = firstPageOf(classify.getName());
        if (index >= 0) {
            viewPager.setCurrentItem(index, true);
        }
    }

    private int firstPageOf(String classifyName) {
        for (int i = 0; i < pages.size(); i++) {
            if (TextUtils.equals(pages.get(i).getClassifyName(), classifyName)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.delete_expression_icon) {
            host.onInputExpressionDeleteClicked(v);
        } else if (v.getTag() instanceof ImageExpression) {
            host.onExpressionSelected((ImageExpression) v.getTag());
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (listener != null && position < pages.size()) {
            listener.onClassifyPageChanged(firstPageOf(pages.get(position).getClassifyName()));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private class ExpressionPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = pages.get(position).getView();
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
