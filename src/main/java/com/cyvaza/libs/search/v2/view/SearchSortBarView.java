/*
 * Bar of four sort buttons that keeps the selected sort type as one of the SORT_ constants and
 * reports each click to a SortBarClickedBehavior. A click stores the new type first and then
 * notifies the listener. Clicks do not recolour the buttons: callers mark the chosen button with
 * setSelectedStatus and grey the rest with updateSortTextColors. updateSortTextColors takes
 * positions in sortTextViews order. Construction selects intelligent sort and colours its button.
 */
package com.cyvaza.libs.search.v2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import syvelio.app.base.listeners.OnViewClickListener;

import com.cyvaza.libs.search.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 排序筛选栏
 */
public class SearchSortBarView extends FrameLayout {

    /**
     * 智能排序
     */
    public static final int SORT_INTELLIGENT = 1;

    /**
     * 活跃度排序
     */
    public static final int SORT_ACTIVE = 2;

    /**
     * 距离
     */
    public static final int SORT_DISTANCE = 3;

    /**
     * 匹配度
     */
    public static final int SORT_MATCH = 4;

    /**
     * 智能排序按钮
     */
    private TextView intelligentSearchBtn;

    /**
     * 活跃度排序
     */
    private TextView activeSearchBtn;

    /**
     * 距离
     */
    private TextView distanceSearchBtn;

    /**
     * 匹配度
     */
    private TextView matchSearchBtn;

    /**
     * 当前选择的排序方式
     */
    private int currentSortType = SORT_INTELLIGENT;

    /**
     * 排序条的监听事件
     */
    private SortBarClickedBehavior sortBarClickedBehavior;

    /**
     * Holds the buttons in the order intelligent, active, distance, match, so position i used by
     * updateSortTextColors matches SORT_ constant i + 1.
     */
    private List<TextView> sortTextViews = new ArrayList<>();

    /**
     * 排序按钮点击监听
     */
    private OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {

            // Each branch stores the type before calling the listener, so getCurrentSortType
            // already returns the new type inside onSortTypeSelected. The listener must be set
            // before the bar can be clicked.
            if (v.getId() == R.id.intelligent_search) {
                //点击了智能模式
                setCurrentSortType(SORT_INTELLIGENT);
                sortBarClickedBehavior.onSortTypeSelected(v, SORT_INTELLIGENT);
            } else if (v.getId() == R.id.active_search) {
                //点击了活跃度
                setCurrentSortType(SORT_ACTIVE);
                sortBarClickedBehavior.onSortTypeSelected(v, SORT_ACTIVE);
            } else if (v.getId() == R.id.distance_search) {
                //点击了距离
                setCurrentSortType(SORT_DISTANCE);
                sortBarClickedBehavior.onSortTypeSelected(v, SORT_DISTANCE);
            } else if (v.getId() == R.id.match_search) {
                //点击了匹配度
                setCurrentSortType(SORT_MATCH);
                sortBarClickedBehavior.onSortTypeSelected(v, SORT_MATCH);
            }
        }
    };

    public SearchSortBarView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public SearchSortBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchSortBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        // Inflated with this as root, so the four buttons become children of this FrameLayout.
        View controlView = LayoutInflater.from(context).inflate(R.layout.lib_search_v2_sort_bar_layout, this);

        intelligentSearchBtn = controlView.findViewById(R.id.intelligent_search);
        activeSearchBtn = controlView.findViewById(R.id.active_search);
        distanceSearchBtn = controlView.findViewById(R.id.distance_search);
        matchSearchBtn = controlView.findViewById(R.id.match_search);

        intelligentSearchBtn.setOnClickListener(clickListener);
        activeSearchBtn.setOnClickListener(clickListener);
        distanceSearchBtn.setOnClickListener(clickListener);
        matchSearchBtn.setOnClickListener(clickListener);


        sortTextViews.clear();
        sortTextViews.add(intelligentSearchBtn);
        sortTextViews.add(activeSearchBtn);
        sortTextViews.add(distanceSearchBtn);
        sortTextViews.add(matchSearchBtn);
        // Starting state: the intelligent button is coloured and the type is SORT_INTELLIGENT. The
        // other buttons keep their layout colour.
        setSelectedStatus(intelligentSearchBtn);
        setCurrentSortType(SORT_INTELLIGENT);
    }

    /**
     * 更新选中按钮ui
     */
    public void setSelectedStatus(View view) {
        // Null is ignored, and any other view must be a TextView or the cast throws. This only
        // applies the highlight colour and does not reset the other buttons, so callers pair it
        // with updateSortTextColors.
        if (view != null) {
            TextView btn = (TextView) view;
            btn.setTextColor(getResources().getColor(R.color.color_F83885));
        }
    }

    /**
     * 设置当前排序类型
     */
    private void setCurrentSortType(int currentSortType) {
        // Private, so the type changes only through initView and button clicks.
        this.currentSortType = currentSortType;
    }

    /**
     * 获取当前的排序方式
     *
     * @return 排序方式
     */
    public int getCurrentSortType() {
        return currentSortType;
    }

    /**
     * Greys every button except the one at currentPosition, which keeps its colour. For example, 2
     * greys intelligent, active and match, and a position outside 0 to 3 greys all four. The size
     * check only skips lists of one or fewer, and after initView the list always has four entries.
     */
    public void updateSortTextColors(int currentPosition) {
        if (sortTextViews != null && sortTextViews.size() > 1) {
            for (int i = 0; i < sortTextViews.size(); i++) {
                if (currentPosition != i) {
                    //不是选中状态的tex
                    sortTextViews.get(i).setTextColor(getResources().getColor(R.color.color_363839));
                }
            }
        }
    }

    /**
     * 设置排序条的监听事件
     */
    public void setSearchSortBarClickedBehavior(SortBarClickedBehavior behavior) {
        this.sortBarClickedBehavior = behavior;
    }

    /**
     * 排序条的内的按钮点击事件的监听接口
     */
    public interface SortBarClickedBehavior {
        /**
         * view is the clicked button, and sortType is the matching SORT_ constant.
         */
        void onSortTypeSelected(View view, int sortType);
    }
}
