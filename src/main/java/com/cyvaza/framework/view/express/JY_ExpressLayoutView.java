/*
 * Builds a vertical emoji input panel with a paging emoji grid, a row of dots under it and a tab
 * bar on a custom background, and writes chosen emoji into a bound EditText. The pager reports
 * page changes through updatePageIndicators, which selects the matching tab and redraws the dots.
 * A tab tap comes back through setCurrentPage to turn the pager. Emoji taps append converted text
 * or send a delete key, capped at 50 inserts until the field is emptied, and expression-item taps
 * go to an outside listener. Pager and row heights are written into the static
 * ExpressLayoutConfig, and EventBus registration lasts from construction until detach.
 */
package com.cyvaza.framework.view.express;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import syvelio.mage.AppContextProvider;
import syvelio.mage.utils.DensityUtils;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.framework.R;
import com.cyvaza.framework.adapter.ChatEmojiPagerAdapter;
import com.cyvaza.framework.beans.emoji.EmojiBean;
import com.cyvaza.framework.beans.emoji.ExpressionItemBean;
import com.cyvaza.framework.view.express.adapter.ExpressionPagerListener;
import com.cyvaza.framework.view.express.listeners.EmojiPageIndexListener;
import com.cyvaza.framework.view.express.listeners.EmojiPageStateListener;
import com.cyvaza.framework.view.express.listeners.OnExpressionItemClickListener;
import com.cyvaza.utils.EmojiConverter;
import com.cyvaza.utils.ExpressLayoutConfig;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 自定义表情输入框架
 */
public class JY_ExpressLayoutView extends LinearLayout implements
        TextWatcher,
        EmojiPageStateListener,
        ExpressionPagerListener,
        EmojiPageIndexListener {
    // 控价的头部高度
    private static final int headerHeight = DensityUtils.dp2px(AppContextProvider.getInstance().getContext(), 83.0F);
    // 页码指示器的总高度
    private static final int pageIndicatorHeight = DensityUtils.dp2px(AppContextProvider.getInstance().getContext(), 32.0F) * 3;
    // 表情页面
    private EmojiViewPager viewPager;
    // 圆点指示器
    private JY_ExpressionCircleLayout circleIndicator;
    // 底部标签栏
    private EmojiTabBar tabBar;
    // 表情点击的监听事件
    private OnExpressionItemClickListener itemClickListener;
    // 表情输入框 & 监听文本变化
    private EditText editText;
    // 移面板插入的表情数量，用于判断是否输入超过50个表情
    private int insertedCount = 0;
    // 表情编辑框IDs
    private int editTextId = -1;

    public JY_ExpressLayoutView(Context context) {
        super(context);
        // This constructor leaves editTextId at -1, so setEmojiEditText must be called by hand
        // before any emoji tap, or onEmojiClick throws.
        initView();
    }

    public JY_ExpressLayoutView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.JY_ExpressLayout);
        // The relativeEditTextId attribute names the field to bind later; when it is absent the
        // value stays -1 and nothing is bound automatically.
        editTextId = attributes.getResourceId(R.styleable.JY_ExpressLayout_relativeEditTextId, -1);
        attributes.recycle();
        initView();
    }

    public JY_ExpressLayoutView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.JY_ExpressLayout);
        editTextId = attributes.getResourceId(R.styleable.JY_ExpressLayout_relativeEditTextId, -1);
        attributes.recycle();
        initView();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // 初始化表情翻页
        viewPager = new EmojiViewPager(getContext());
        viewPager.setEmojiPageIndexListener(this);
        viewPager.setExpressionPagerListener(this);
        // The 135dp height is only a starting value; refreshLayout replaces it with
        // ExpressLayoutConfig.getPagerHeight().
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 135.0F));
        addView(viewPager, layoutParams);

        // 初始化圆点预览
        circleIndicator = new JY_ExpressionCircleLayout(getContext());
        circleIndicator.setGravity(Gravity.CENTER);
        LayoutParams circleLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(circleIndicator, circleLayoutParams);

        // 底部有个自定义的背景
        LinearLayout bottomBarLayout = new LinearLayout(getContext());
        bottomBarLayout.setOrientation(VERTICAL);
        bottomBarLayout.setGravity(Gravity.CENTER);
        bottomBarLayout.setBackgroundResource(R.drawable.jy_express_bar_bg);
        addView(bottomBarLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 39.0F)));

        // 初始化底部Tab
        tabBar = new EmojiTabBar(getContext());
        tabBar.setTabListener(this);
        LayoutParams tabLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 35.0F));
        tabLayoutParams.topMargin = DensityUtils.dp2px(getContext(), 2.0F);
        tabLayoutParams.bottomMargin = DensityUtils.dp2px(getContext(), 2.0F);
        bottomBarLayout.addView(tabBar, tabLayoutParams);

        // Bound once the view is attached, since while the layout inflates it is not yet in the
        // Activity. With a non-Activity context nothing is bound. An id the Activity cannot find
        // makes setEmojiEditText throw.
        if (editTextId != -1) {
            post(new Runnable() {
                @Override
                public void run() {
                    setEmojiEditText(editTextId);
                }
            });
        }

        // 刷新布局
        refreshLayout();

        // Registration happens on every construction, and the matching unregister is in
        // onDetachedFromWindow.
        EventBus.getDefault().register(this);
    }

    /**
     * 刷新布局
     */
    private void refreshLayout() {
        tabBar.initTabs();
        viewPager.refreshPages();

        // 动态更新viewPager高度
        int viewPagerHeight = ExpressLayoutConfig.getPagerHeight();
        ExpressLayoutConfig.setViewPagerHeight(viewPagerHeight);
        // The cast holds because LinearLayout.addView converted the plain ViewGroup.LayoutParams
        // into LinearLayout.LayoutParams.
        LayoutParams viewPagerParams = (LayoutParams) viewPager.getLayoutParams();
        viewPagerParams.height = viewPagerHeight;
        viewPager.setLayoutParams(viewPagerParams);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscriber(tag = "com.cyvaza.action.expression.package.change")
    public void onExpressionChange(String areaid) {
        viewPager.refreshPages();
        tabBar.refreshTabs();
    }

    public void setEmojiEditText(int id) {
        // A lookup happens only when the context is an Activity; otherwise the call does nothing.
        if (getContext() instanceof Activity) {
            EditText et = ((Activity) getContext()).findViewById(id);
            setEmojiEditText(et);
        }
    }

    public void setEmojiEditText(EditText editText) {
        // A failed findViewById gives null, so a wrong id ends here as an exception.
        if (editText == null) {
            throw new RuntimeException("ExpressLayoutView->setEmojiEditText-> EditText id is wrong!");
        }
        this.editText = editText;
        // Each call adds this view as another watcher, without removing it from a field bound
        // earlier.
        this.editText.addTextChangedListener(this);
    }

    public void setOnDymExpressionItemClickListener(OnExpressionItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The counter resets only when the field holds nothing but whitespace. For example, after
        // 50 inserts and one deletion, inserts stay blocked until the field is cleared.
        if (StringUtils.isEmpty(editText.getText().toString().trim())) {
            insertedCount = 0;
        }
    }

    @Override
    public void updatePageIndicators(int pageIndex, int groupSize, int pageSize) {
        // The page index doubles as the tab index; the dots get groupSize entries with the one at
        // pageSize selected.
        tabBar.selectTab(pageIndex);
        circleIndicator.updateCircles(groupSize, pageSize);
    }

    @Override
    public void onEmojiClick(EmojiBean emoji) {

        if (editText == null) {
            throw new RuntimeException("ExpressLayoutView have not set EditText!");
        }

        // The "del" code acts as backspace by sending a KEYCODE_DEL down event to the field; it
        // does not lower insertedCount.
        if ("del".equals(emoji.getCode())) {
            KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            editText.onKeyDown(KeyEvent.KEYCODE_DEL, keyEvent);
        } else {
            // After 50 inserts, further emoji taps are dropped silently.
            if (insertedCount < 50) {
                insertedCount++;
                String unicodeStr = emoji.getCode();
                // The code goes through EmojiConverter to displayable text, which is appended at
                // the end of the field rather than at the cursor.
                CharSequence expression = EmojiConverter.getInstance().toEmojiText("" + unicodeStr);
                editText.append(expression);
            }
        }
    }

    @Override
    public void onExpressionItemClick(ExpressionItemBean expressionItem) {
        // With no listener set, item taps are ignored.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(expressionItem);
        }
    }

    @Override
    public void setCurrentPage(int index) {
        viewPager.showPage(index);
    }

    /**
     * 设置viewPager填充模式，顶部包含已经设定的headerHeight，底部包含tab等
     *
     * @param parentHeight 父布局高度
     */
    public void setViewPagerFullFillMode(int parentHeight) {
        //头部占用高度
        int fullFillHeight = parentHeight - headerHeight;
        // 设置每个rowHeight
        int calculatedRowHeight = (fullFillHeight - pageIndicatorHeight) / 3;
        // The header (83dp) is taken from the parent height, then the three 32dp indicator slots
        // are removed, and the rest is split into three rows. For example, at 3x density, 1200px
        // parent gives 1200-249=951 and (951-288)/3=221px per row.
        ExpressLayoutConfig.setRowHeight(calculatedRowHeight);
        // 设置viewPaper高度
        ExpressLayoutConfig.setViewPagerHeight(fullFillHeight);
        ExpressLayoutConfig.setParentHeight(parentHeight);
        // 动态更新viewPager高度
        LayoutParams viewPagerParams = (LayoutParams) viewPager.getLayoutParams();
        // Height 0 with weight 1 makes the pager fill the space left in this vertical layout, so
        // the stored fullFillHeight is not applied to it directly.
        viewPagerParams.height = 0;
        viewPagerParams.weight = 1;
        viewPager.setLayoutParams(viewPagerParams);
        // 刷新viewPager
        ChatEmojiPagerAdapter adapter = (ChatEmojiPagerAdapter) viewPager.getAdapter();
        // The cast needs the pager's adapter to be a ChatEmojiPagerAdapter; a null adapter throws
        // here.
        adapter.notifyPagesChanged();
    }
}
