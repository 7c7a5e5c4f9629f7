/*
 * A filter bar of four conditions, each a container holding a label and an arrow icon. Every
 * method uses the same index order from 0 to 3. Callers drive the look: setFilterText either shows
 * a chosen value in the selected style or restores the default label. setFilterLockedStatus and
 * setFilterOpenedStatus only restyle. The has...Filter methods read each label back to tell
 * whether a value is set. Taps on any container go to the FilterClickListener with that
 * condition's index and child views, and the listener decides which state to apply next.
 */
package com.cyvaza.libs.search.v2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import syvelio.mage.util.StringUtil2;

import com.cyvaza.libs.search.R;

/**
 * 搜索条件过滤栏组件
 */
public class SearchConditionBarView extends LinearLayout {

    /**
     * Filled once by initViews from the inflated layout. Only conditionBarContainer is
     * null-checked before use below.
     */
    private LinearLayout conditionBarContainer, personalInfoContainer, locationContainer, economicsContainer, attestationContainer;
    private TextView personalInfoTv, locationTv, economicsTv, attestationTv;
    private ImageView personalInfoArrow, locationArrow, economicsArrow, attestationArrow;
    private FilterClickListener filterClickListener;

    // 条件栏里的四个条件点击事件回掉，参数：condition_position，condition_container，condition_tv，condition_arrow
    public interface FilterClickListener {
        /**
         * Gets the tapped condition's index and its container, label and arrow, so the listener
         * can restyle them directly with the methods below.
         */
        void onFilterClick(int conditionPosition, LinearLayout conditionContainer, TextView conditionTv, ImageView conditionArrow);
    }

    // 构造函数
    public SearchConditionBarView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public SearchConditionBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SearchConditionBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    // 初始化布局和控件
    private void initViews(Context context) {
        // Inflating with this view as root attaches the layout's children to it, so rootView is
        // this view and the lookups search those new children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.lib_search_v2_condition_layout, this);

        conditionBarContainer = rootView.findViewById(R.id.search_condition_bar_container);
        personalInfoContainer = rootView.findViewById(R.id.personal_information_container);
        locationContainer = rootView.findViewById(R.id.location_container);
        economicsContainer = rootView.findViewById(R.id.economics_container);
        attestationContainer = rootView.findViewById(R.id.attestation_container);

        personalInfoTv = rootView.findViewById(R.id.personal_information_tv);
        locationTv = rootView.findViewById(R.id.location_tv);
        economicsTv = rootView.findViewById(R.id.economics_tv);
        attestationTv = rootView.findViewById(R.id.attestation_tv);

        personalInfoArrow = rootView.findViewById(R.id.personal_information_arrow_icon);
        locationArrow = rootView.findViewById(R.id.location_arrow_icon);
        economicsArrow = rootView.findViewById(R.id.economics_arrow_icon);
        attestationArrow = rootView.findViewById(R.id.attestation_arrow_icon);

        // itemClickListener is set by a field initializer. That initializer runs after super() and
        // before the constructor body, so the field is ready when these calls run.
        personalInfoContainer.setOnClickListener(itemClickListener);
        locationContainer.setOnClickListener(itemClickListener);
        economicsContainer.setOnClickListener(itemClickListener);
        attestationContainer.setOnClickListener(itemClickListener);
    }

    /**
     * 设置条件栏内容并修改状态
     * 如果传递过来的条件值为空，则设置选项为未选择状态
     *
     * @param index            条件位置
     * @param conditionContent 条件名称
     */
    public void setFilterText(int index, String conditionContent) {
        // An index outside 0 to 3 changes nothing in either branch.
        if (!StringUtil2.isEmpty(conditionContent)) {
            applyFilterText(index, conditionContent);
        } else {
            setFilterUnlockedStatus(index);
        }
    }

    /**
     * 设置为条件过滤默认状态
     * @param index 条件位置
     */
    public void setFilterUnlockedStatus(int index) {
        // The default labels written here are the same strings the has...Filter methods compare
        // against. Changing one means changing the other too.
        switch (index) {
            case 0:
                applyUnlockedFilterWithText("个人信息", personalInfoTv, personalInfoArrow, personalInfoContainer);
                break;
            case 1:
                applyUnlockedFilterWithText("所在地区", locationTv, locationArrow, locationContainer);
                break;
            case 2:
                applyUnlockedFilterWithText("经济条件", economicsTv, economicsArrow, economicsContainer);
                break;
            case 3:
                applyUnlockedFilterWithText("平台认证", attestationTv, attestationArrow, attestationContainer);
                break;
        }
    }

    // 设置条件栏内容并修改状态为选中状态
    private void applyFilterText(int index, String conditionContent) {
        switch (index) {
            case 0:
                applyLockedFilterWithText(conditionContent, personalInfoTv, personalInfoArrow, personalInfoContainer);
                break;
            case 1:
                applyLockedFilterWithText(conditionContent, locationTv, locationArrow, locationContainer);
                break;
            case 2:
                applyLockedFilterWithText(conditionContent, economicsTv, economicsArrow, economicsContainer);
                break;
            case 3:
                applyLockedFilterWithText(conditionContent, attestationTv, attestationArrow, attestationContainer);
                break;
        }
    }

    // 修改条件栏四个条件的文字及背景颜色为选中状态
    public void setFilterLockedStatus(int index) {
        // Unlike applyFilterText, this keeps the current label and only switches text colour,
        // arrow icon and background to the selected style.
        switch (index) {
            case 0:
                applyLockedFilterStyle(personalInfoTv, personalInfoArrow, personalInfoContainer);
                break;
            case 1:
                applyLockedFilterStyle(locationTv, locationArrow, locationContainer);
                break;
            case 2:
                applyLockedFilterStyle(economicsTv, economicsArrow, economicsContainer);
                break;
            case 3:
                applyLockedFilterStyle(attestationTv, attestationArrow, attestationContainer);
                break;
        }
    }

    // 判断“个人信息”是否选中
    public boolean hasPersonalInfoFilter() {
        // Reads the visible label instead of a stored flag. Any label other than the default
        // counts as set, so a value equal to the default label reads as unset.
        String filterText = (String) personalInfoTv.getText();
        return !"个人信息".equals(filterText);
    }

    // 判断“所在地区”是否选中
    public boolean hasLocationFilter() {
        String filterText = (String) locationTv.getText();
        return !"所在地区".equals(filterText);
    }

    // 判断“经济条件”是否选中
    public boolean hasEconomicsFilter() {
        String filterText = (String) economicsTv.getText();
        return !"经济条件".equals(filterText);
    }

    // 判断“平台认证”是否选中
    public boolean hasAttestationFilter() {
        String filterText = (String) attestationTv.getText();
        return !"平台认证".equals(filterText);
    }

    /**
     * Open style: grey text, the up arrow and the opened background. The label stays as it is, so
     * a chosen value remains visible while the condition is open.
     */
    public void setFilterOpenedStatus(int index) {
        switch (index) {
            case 0:
                applyOpenedFilterStyle(personalInfoTv, personalInfoArrow, personalInfoContainer);
                break;
            case 1:
                applyOpenedFilterStyle(locationTv, locationArrow, locationContainer);
                break;
            case 2:
                applyOpenedFilterStyle(economicsTv, economicsArrow, economicsContainer);
                break;
            case 3:
                applyOpenedFilterStyle(attestationTv, attestationArrow, attestationContainer);
                break;
        }
    }

    /**
     * Selected style with a new label. applyLockedFilterStyle below does the same without
     * replacing the text.
     */
    private void applyLockedFilterWithText(String text, TextView tvView, ImageView imgView, LinearLayout container) {
        tvView.setText(text);
        tvView.setTextColor(getResources().getColor(R.color.color_F83885));
        imgView.setImageResource(R.drawable.lib_search_condition_filter_locked_down_icon);
        container.setBackgroundResource(R.drawable.lib_search_filter_selected_bg);
    }

    private void applyLockedFilterStyle(TextView tvView, ImageView imgView, LinearLayout container) {
        tvView.setTextColor(getResources().getColor(R.color.color_F83885));
        imgView.setImageResource(R.drawable.lib_search_condition_filter_locked_down_icon);
        container.setBackgroundResource(R.drawable.lib_search_filter_selected_bg);
    }

    /**
     * Default style: grey text, down arrow and unselected background, with the given default
     * label.
     */
    private void applyUnlockedFilterWithText(String text, TextView tvView, ImageView imgView, LinearLayout container) {
        tvView.setText(text);
        tvView.setTextColor(getResources().getColor(R.color.color_666666));
        imgView.setImageResource(R.drawable.lib_search_condition_filter_down_icon);
        container.setBackgroundResource(R.drawable.lib_search_filter_unselected_bg);
    }

    private void applyOpenedFilterStyle(TextView tvView, ImageView imgView, LinearLayout container) {
        tvView.setTextColor(getResources().getColor(R.color.color_666666));
        imgView.setImageResource(R.drawable.lib_search_condition_filter_up_icon);
        container.setBackgroundResource(R.drawable.lib_search_filter_opened_bg);
    }

    /**
     * 设置条件栏组件的点击事件
     *
     * @param filterClickListener 条件栏点击事件回掉
     */
    public void setSearchConditionBarClickedBehavior(FilterClickListener filterClickListener) {
        // Until this is called the field is null. The click handler below calls it without a
        // check, so this must be set before the bar can be tapped.
        this.filterClickListener = filterClickListener;
    }

    // 条件栏四个条件项的点击响应
    private syvelio.app.base.listeners.OnViewClickListener itemClickListener = new syvelio.app.base.listeners.OnViewClickListener() {
        @Override
        public void onViewClick(View view) {
            // Maps the tapped container's id to its index and passes that condition's own label
            // and arrow views.
            if (view.getId() == R.id.personal_information_container) {
                filterClickListener.onFilterClick(0, personalInfoContainer, personalInfoTv, personalInfoArrow);
            } else if (view.getId() == R.id.location_container) {
                filterClickListener.onFilterClick(1, locationContainer, locationTv, locationArrow);
            } else if (view.getId() == R.id.economics_container) {
                filterClickListener.onFilterClick(2, economicsContainer, economicsTv, economicsArrow);
            } else if (view.getId() == R.id.attestation_container) {
                filterClickListener.onFilterClick(3, attestationContainer, attestationTv, attestationArrow);
            }
        }
    };

    /**
     * 设置条件栏显示或隐藏
     *
     * @param visible 条件栏显示状态
     */
    public void setConditionBarVisible(int visible) {
        // visible takes a View visibility constant such as View.GONE. It is applied to the inner
        // container, not to this view itself.
        if (conditionBarContainer != null) {
            conditionBarContainer.setVisibility(visible);
        }
    }
}
