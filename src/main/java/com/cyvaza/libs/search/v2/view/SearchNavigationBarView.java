/*
 * Inflates a search navigation bar holding a back arrow, two titles, a flipper of hint words, a
 * search button and a call button. Clicks on four of these go through one shared listener to a
 * SearchBarClickedBehavior that the host sets. The host can also swap between the search box and
 * the titles and feed hint words to the flipper. About two seconds after construction the call
 * button's bounds are copied into fields for the getters. Before that, the getters return 0.
 */
package com.cyvaza.libs.search.v2.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import syvelio.app.base.listeners.OnViewClickListener;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v2.bean.SearchItemBean;
import com.cyvaza.libs.search.v2.view.widget.CustomViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面的导航栏
 */
public class SearchNavigationBarView extends LinearLayout {

    public static final String KEY_VISIBLE_BACK_ICON = "key_visible_back_icon";
    public static final String KEY_VISIBLE_SEARCH_BAR = "key_visible_search_bar";
    public static final String KEY_NAV_TITLE = "key_nav_title";

    /**
     * 返回按钮
     */
    private ImageView backIcon;

    /**
     * 搜索框容器
     */
    private LinearLayout searchBarContainer;

    /**
     * 标题
     */
    private TextView title1;
    private TextView title2;
    /**
     * 搜索框
     */
    private CustomViewFlipper viewFlipper;

    /**
     * 热线按钮
     */
    private Button callBtn;

    /**
     * 行为接口
     */
    private SearchBarClickedBehavior behavior;

    /**
     * 是否正在编辑
     */
    private boolean editing = false;
    /**
     * 热线按钮的坐标
     */
    private int callBtnLeft;
    /**
     * These four fields hold the call button's bounds in pixels relative to its parent. The
     * delayed task in initView copies them once, and each stays 0 until it runs.
     */
    private int callBtnTop;
    private int callBtnRight;
    private int callBtnBottom;


    public SearchNavigationBarView(Context context) {
        super(context);
        initView(context);
    }

    public SearchNavigationBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchNavigationBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化一系列View
     */
    private void initView(Context context) {

        // Inflating with this as root attaches the layout's views to this bar, so the findViewById
        // calls search this view's own children.
        View controlView = LayoutInflater.from(context).inflate(R.layout.lib_search_v2_search_bar_layout, this);

        searchBarContainer = controlView.findViewById(R.id.search_navigation_bar_content_container);
        backIcon = controlView.findViewById(R.id.search_navigation_bar_arrow);
        title1 = controlView.findViewById(R.id.search_navigation_bar_title_1);
        title2 = controlView.findViewById(R.id.search_navigation_bar_title_2);
        viewFlipper = controlView.findViewById(R.id.search_navigation_bar_view_flipper);
        TextView searchBtn = controlView.findViewById(R.id.search_navigation_bar_search_btn);
        callBtn = controlView.findViewById(R.id.search_navigation_bar_call_btn);

        // One listener dispatches on view id and calls behavior directly.
        // setOnSearchBarClickedBehavior must therefore be called before the bar can be clicked.
        backIcon.setOnClickListener(clickListener);
        searchBtn.setOnClickListener(clickListener);
        callBtn.setOnClickListener(clickListener);
        viewFlipper.setOnClickListener(clickListener);

        // View bounds read 0 until the view is laid out, so they are read after a fixed 2000 ms
        // delay rather than in the constructor. Layout changes after that read are not picked up.
        controlView.postDelayed(new Runnable() {
            @Override
            public void run() {

                callBtnLeft = callBtn.getLeft();
                callBtnTop = callBtn.getTop();
                callBtnRight = callBtn.getRight();
                callBtnBottom = callBtn.getBottom();

                Log.d("SearchNavigationBarView", "左上角坐标x：" + callBtn.getLeft());
                Log.d("SearchNavigationBarView", "左上角坐标y：" + callBtn.getTop());
                Log.d("SearchNavigationBarView", "右下角坐标x：" + callBtn.getRight());
                Log.d("SearchNavigationBarView", "右下角坐标y：" + callBtn.getBottom());
            }
        }, 2000);
    }

    /**
     * 获取热线坐标左上角x
     */
    public int getCallBtnLeftTopX() {
        // Returns 0 if called before the delayed capture in initView has run.
        return callBtnLeft;
    }

    /**
     * 获取热线坐标左上角y
     */
    public int getCallBtnLeftTopY() {
        return callBtnTop;
    }

    /**
     * 获取热线坐标右下角x
     */
    public int getCallBtnRightBottomX() {
        return callBtnRight;
    }

    /**
     * 获取热线坐标右下角y
     */
    public int getCallBtnRightBottomY() {
        return callBtnBottom;
    }

    /**
     * 设置热线按钮可见性
     */
    public void setVisibilityCallBtn(int b) {
        // Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
        callBtn.setVisibility(b);
    }


    public void setOnSearchBarClickedBehavior(SearchBarClickedBehavior behavior) {
        this.behavior = behavior;
    }

    /**
     * 导航栏UI点击事件
     */
    private OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            if (v.getId() == R.id.search_navigation_bar_arrow) {
                //点击了返回
                behavior.onBackClicked();
            } else if (v.getId() == R.id.search_navigation_bar_search_btn) {
                //点击了搜索
                TextView textView = (TextView) viewFlipper.getCurrentView();
                // The search type comes from the tag of the TextView the flipper currently shows.
                // Every label view must carry an Integer tag, because a null tag fails when
                // unboxed to int.
                int searchType = (int) textView.getTag();
                behavior.onSearchClicked(searchType);
            } else if (v.getId() == R.id.search_navigation_bar_call_btn){
                behavior.onCallClicked();
            } else if (v.getId() == R.id.search_navigation_bar_view_flipper) {
                behavior.onFlipperClicked();
            }
        }
    };

    /**
     * 获取搜索框容器
     */
    public LinearLayout getSearchBarContainer() {
        return searchBarContainer;
    }

    /**
     * 设置搜索框的可见性
     */
    public void setSearchBarVisibility(boolean b, String classifyTag) {
        // Classify tag "1" swaps both titles along with the search box. Any other tag, including
        // null, swaps only title1 and leaves title2 as it is. For example, (false, "2") hides the
        // box and shows title1 only.
        if ("1".equals(classifyTag)) {
            if (b) {
                searchBarContainer.setVisibility(VISIBLE);
                title1.setVisibility(GONE);
                title2.setVisibility(GONE);
            } else {
                searchBarContainer.setVisibility(GONE);
                title1.setVisibility(VISIBLE);
                title2.setVisibility(VISIBLE);
            }
        } else {
            if (b) {
                searchBarContainer.setVisibility(VISIBLE);
                title1.setVisibility(GONE);
            } else {
                searchBarContainer.setVisibility(GONE);
                title1.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 设置搜索框的标题1
     */
    @SuppressLint("SetTextI18n")
    public void setNavigationBarTitle1(String t) {
        // A null or empty title, as judged by StringUtil2.isEmpty, leaves the current text
        // unchanged.
        if (!StringUtil2.isEmpty(t)) {
            title1.setText(t);
        }
    }

    /**
     * 设置返回按钮的隐藏与显示
     */
    public void setVisibleBackIcon(boolean b) {
        if (b) {
            // 显示
            backIcon.setVisibility(VISIBLE);
        } else {
            //隐藏
            backIcon.setVisibility(GONE);
        }
    }

    /**
     * 返回是否正在编辑
     *
     * @return true or false
     */
    public boolean isEditing() {
        return editing;
    }

    /**
     * 设置当前编辑状态
     */
    public void setEditStatus(boolean editing) {
        // Only stores the flag; no view state changes with it.
        this.editing = editing;
    }

    /**
     * Whether the list is being edited (the batch greeting), as the result page asks before it
     * switches: editing ends with the filter opened again, else editing begins.
     */
    public boolean isFilterOpened() {
        // Returns the same flag as isEditing, so setEditStatus(true) makes this report true.
        return isEditing();
    }

    /** The bar's action (the call button) shown or hidden. */
    public void setActionVisibility(int visibility) {
        // Forwards to setCallBtnVisibility, so both methods change the same call button.
        setCallBtnVisibility(visibility);
    }

    /**
     * 隐藏或者显示热线按钮
     */
    public void setCallBtnVisibility(int visibility) {
        callBtn.setVisibility(visibility);
    }

    /**
     * 设置搜索联想词
     */
    public void setAssociationalWord(List<SearchItemBean> associationalWords) {
        // Each SearchItemBean contributes its value, in list order. A null or empty list gives the
        // flipper one default hint word instead, so it never receives an empty list.
        List<String> wordsList = new ArrayList<>();
        if (associationalWords != null && associationalWords.size() > 0) {
            for (int i = 0; i < associationalWords.size(); i++) {
                wordsList.add(associationalWords.get(i).getValue());
            }
        } else {//无数据的时候的默认提示词
            wordsList.add("请输入示例ID/昵称/关键字");
        }
        viewFlipper.setLabels(wordsList);
    }

    /**
     * 搜索行为监听接口
     */
    public interface SearchBarClickedBehavior {
        /**
         * 点击了返回
         */
        void onBackClicked();

        /**
         * 点击了搜索
         *
         * @param searchWayType 搜索方式
         */
        void onSearchClicked(int searchWayType);

        /**
         * 点击热线
         */
        void onCallClicked();

        /**
         * 点击了搜索关键字变换位置
         */
        void onFlipperClicked();
    }

    /**
     * Gives callers the flipper itself; the tag of its current TextView is what onSearchClicked
     * receives.
     */
    public CustomViewFlipper getViewFlipper() {
        return viewFlipper;
    }
}
