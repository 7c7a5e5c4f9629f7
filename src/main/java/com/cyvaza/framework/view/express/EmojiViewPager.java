package com.cyvaza.framework.view.express;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.cyvaza.framework.R;
import com.cyvaza.framework.adapter.ChatEmojiPagerAdapter;
import com.cyvaza.framework.adapter.EmojiGridAdapter;
import com.cyvaza.framework.beans.emoji.EmojiBean;
import com.cyvaza.framework.beans.emoji.EmojiPage;
import com.cyvaza.framework.beans.emoji.ExpressionItemBean;
import com.cyvaza.framework.beans.emoji.ExpressionPackageInfo;
import com.cyvaza.framework.cache.EmojiPackageCache;
import com.cyvaza.framework.view.express.adapter.ExpressionGridAdapter;
import com.cyvaza.framework.view.express.adapter.ExpressionPagerListener;
import com.cyvaza.framework.view.express.listeners.EmojiPageChangeListener;
import com.cyvaza.framework.view.express.listeners.EmojiPageIndexListener;
import com.cyvaza.framework.view.express.listeners.OnEmojiPageSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情翻页：第0组为内置表情（每页20个加一个删除键），其后每个已下载的表情包一组（每页8个）。
 * Pages of all groups stand in one row; the index listener hears the group of the shown page,
 * the page count of that group and the page's index inside it.
 */
public class EmojiViewPager extends ViewPager implements OnEmojiPageSelectedListener {

    static final int EMOJIS_PER_PAGE = 20;
    static final int EXPRESSIONS_PER_PAGE = 8;

    private final List<EmojiPage> pages = new ArrayList<>();
    // for each page: its group, and each group's first page and page count
    private final List<Integer> pageGroups = new ArrayList<>();
    private final List<Integer> groupFirstPages = new ArrayList<>();
    private final List<Integer> groupPageCounts = new ArrayList<>();

    private EmojiPageIndexListener pageIndexListener;
    private ExpressionPagerListener expressionPagerListener;
    private EmojiPageChangeListener pageChangeListener;

    public EmojiViewPager(Context context) {
        super(context);
    }

    public void setEmojiPageIndexListener(EmojiPageIndexListener pageIndexListener) {
        this.pageIndexListener = pageIndexListener;
    }

    public void setExpressionPagerListener(ExpressionPagerListener expressionPagerListener) {
        this.expressionPagerListener = expressionPagerListener;
    }

    /**
     * Builds the pages again from the built-in emojis and the installed expression packages.
     */
    public void refreshPages() {
        pages.clear();
        pageGroups.clear();
        groupFirstPages.clear();
        groupPageCounts.clear();

        List<EmojiBean> emojis = new ArrayList<>();
        for (String code : getResources().getStringArray(R.array.jy_express_emoji_codes)) {
            emojis.add(new EmojiBean(code));
        }
        startGroup();
        for (int from = 0; from < emojis.size(); from += EMOJIS_PER_PAGE) {
            List<EmojiBean> pageEmojis = new ArrayList<>(emojis.subList(from, Math.min(from + EMOJIS_PER_PAGE, emojis.size())));
            pageEmojis.add(new EmojiBean("del"));
            addPage(7, new EmojiGridAdapter(getContext(), pageEmojis), new EmojiClickListener());
        }
        for (ExpressionPackageInfo info : EmojiPackageCache.getInstance().getPackageList()) {
            startGroup();
            List<ExpressionItemBean> items = info.expressions;
            for (int from = 0; from < items.size(); from += EXPRESSIONS_PER_PAGE) {
                List<ExpressionItemBean> pageItems = new ArrayList<>(items.subList(from, Math.min(from + EXPRESSIONS_PER_PAGE, items.size())));
                addPage(4, new ExpressionGridAdapter(getContext(), pageItems), new ExpressionClickListener());
            }
        }

        setAdapter(new ChatEmojiPagerAdapter(pages));
        if (pageChangeListener != null) {
            removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new EmojiPageChangeListener(pages, this);
        addOnPageChangeListener(pageChangeListener);
        if (!pages.isEmpty()) {
            onEmojiPageSelected(pages.get(getCurrentItem()));
        }
    }

    private void startGroup() {
        groupFirstPages.add(pages.size());
        groupPageCounts.add(0);
    }

    private void addPage(int columns, android.widget.BaseAdapter adapter, AdapterView.OnItemClickListener clickListener) {
        GridView grid = new GridView(getContext());
        grid.setNumColumns(columns);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(clickListener);
        int group = groupFirstPages.size() - 1;
        pages.add(new EmojiPage(grid));
        pageGroups.add(group);
        groupPageCounts.set(group, groupPageCounts.get(group) + 1);
    }

    /**
     * Shows the first page of the group (tab) index; an index past the groups is ignored.
     */
    public void showPage(int index) {
        if (index >= 0 && index < groupFirstPages.size() && groupPageCounts.get(index) > 0) {
            setCurrentItem(groupFirstPages.get(index));
        }
    }

    @Override
    public void onEmojiPageSelected(EmojiPage page) {
        int position = pages.indexOf(page);
        if (position < 0 || pageIndexListener == null) {
            return;
        }
        int group = pageGroups.get(position);
        pageIndexListener.updatePageIndicators(group, groupPageCounts.get(group), position - groupFirstPages.get(group));
    }

    private class EmojiClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (expressionPagerListener != null) {
                expressionPagerListener.onEmojiClick(((EmojiGridAdapter) parent.getAdapter()).getEmoji(position));
            }
        }
    }

    private class ExpressionClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (expressionPagerListener != null) {
                expressionPagerListener.onExpressionItemClick(((ExpressionGridAdapter) parent.getAdapter()).getItem(position));
            }
        }
    }
}
