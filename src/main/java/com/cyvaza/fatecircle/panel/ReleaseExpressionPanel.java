/*
 * Emoji picker panel that splits the cached emoji list into three grid pages inside a ViewPager,
 * keeps a circle indicator on the current page, and writes taps into a bound EditText. Views are
 * found in onFinishInflate. bindInput must come before loadEmojiPages, because inflation and the
 * adapters need the presenter's activity. One shared click listener serves every grid and either
 * sends a delete key or appends the parsed emoji.
 */
package com.cyvaza.fatecircle.panel;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.syvelio.ui.indicator.CircleIndicator;
import com.cyvaza.utils.EmojiParser;
import com.cyvaza.fatecircle.R;
import com.cyvaza.fatecircle.presenter.ReleasePresenter;
import com.cyvaza.framework.adapter.EmojiPagerAdapter;
import com.cyvaza.framework.adapter.EmojiGridAdapter;
import com.cyvaza.framework.beans.emoji.EmojiBean;
import com.cyvaza.framework.cache.EmojiCache;

import java.util.ArrayList;
import java.util.List;

public class ReleaseExpressionPanel extends LinearLayout {

    private  ReleasePresenter presenter;

    private ViewPager viewPager;
    private CircleIndicator indicator;
    private EmojiParser emojiHelper;
    private EditText inputEdit;

    public ReleaseExpressionPanel(Context context) {
        super(context);
    }

    public ReleaseExpressionPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ReleaseExpressionPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ReleaseExpressionPanel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Must run before loadEmojiPages or any emoji tap: the presenter supplies the activity for
     * inflation and adapters, and the EditText receives all output.
     */
    public void bindInput(ReleasePresenter presenter, EditText editText) {
        this.presenter = presenter;
        this.inputEdit = editText;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        viewPager = findViewById(R.id.expression_pager);
        indicator = findViewById(R.id.expression_indicator);


        emojiHelper = EmojiParser.getInstance();
    }

    /**
     * 加载表情页面
     */
    public void loadEmojiPages() {

        // 把表情分三页，装入ViewPager
        List<EmojiBean> firstpage = EmojiCache.getInstance().getEmojis().subList(0, 7*3);
        // Each page holds 7*3 = 21 emojis: indices 0–20, then 21–41, then 42 to the end. The cache
        // must hold at least 42 entries, or subList throws IndexOutOfBoundsException; with 60
        // entries the third page gets 18.
        List<EmojiBean> secondpage = EmojiCache.getInstance().getEmojis().subList(7*3, 7*6);
        List<EmojiBean> thirdpage = EmojiCache.getInstance().getEmojis().subList(7*6, EmojiCache.getInstance().getEmojis().size());

        // 添加View分页
        GridView gridview1 = (GridView) LayoutInflater.from(presenter.getView().getActivity()).inflate(R.layout.jy_framework_item_emoji_pager, null);
        GridView gridview2 = (GridView) LayoutInflater.from(presenter.getView().getActivity()).inflate(R.layout.jy_framework_item_emoji_pager, null);
        GridView gridview3 = (GridView) LayoutInflater.from(presenter.getView().getActivity()).inflate(R.layout.jy_framework_item_emoji_pager, null);

        // Each grid gets its own EmojiGridAdapter over its own page. All three share
        // itemClickListener, which reads the adapter from the clicked grid to find which page's
        // emoji was hit.
        gridview1.setAdapter(new EmojiGridAdapter(presenter.getView().getActivity(), firstpage));
        gridview2.setAdapter(new EmojiGridAdapter(presenter.getView().getActivity(), secondpage));
        gridview3.setAdapter(new EmojiGridAdapter(presenter.getView().getActivity(), thirdpage));

        gridview1.setOnItemClickListener(itemClickListener);
        gridview2.setOnItemClickListener(itemClickListener);
        gridview3.setOnItemClickListener(itemClickListener);

        final ArrayList<GridView> gridViews = new ArrayList<GridView>();
        gridViews.add(gridview1);
        gridViews.add(gridview2);
        gridViews.add(gridview3);

        indicator.setIndicatorBackgroundResId(R.drawable.jy_radio_selected);
        indicator.setIndicatorUnselectedBackgroundResId(R.drawable.jy_radio_normal);
        // One dot per grid, starting at dot 0 to match setCurrentItem(0) below.
        indicator.createIndicators(gridViews.size(),0);

        viewPager.setAdapter(new EmojiPagerAdapter(gridViews));
        viewPager.addOnPageChangeListener(new PageSelectedListener(gridViews));
        viewPager.setCurrentItem(0);
    }

    /*
     * 滑动页面监听
     */
    private class PageSelectedListener extends ViewPager.SimpleOnPageChangeListener {

        private ArrayList<GridView> gridViews;

        public PageSelectedListener(ArrayList<GridView> gridViews) {
            this.gridViews = gridViews;
        }

        @Override
        public void onPageSelected(int position) {
            int index = 0;
            // Positions 0–2 map straight to dots, and larger positions wrap by the grid count. For
            // example, position 4 with 3 grids selects dot 1.
            if (position > 2) {
                index = position % gridViews.size();
            } else {
                index = position;
            }
            indicator.selectIndicator(index);
        }

    }

    /**
     * 选择表情监听
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The adapter comes from the clicked grid, so position indexes that page's list, not
            // the full emoji list.
            EmojiGridAdapter testAdapter = (EmojiGridAdapter) parent.getAdapter();
            // The entry keyed "del" acts as backspace: a synthetic KEYCODE_DEL down event goes to
            // the EditText's onKeyDown, as a hardware delete key would.
            if ("del".equals(testAdapter.getEmoji(position).getKey())) {
                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                inputEdit.onKeyDown(KeyEvent.KEYCODE_DEL, event);
            } else {
                String key = testAdapter.getEmoji(position).getKey();
                // Any other key is converted by EmojiParser and appended at the end of the text,
                // not at the cursor.
                inputEdit.append(emojiHelper.parse("" + key));
            }
        }
    };

}
