package com.cyvaza.libs.search.v2.helper;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvaza.libs.search.v2.fragment.SearchResultBaseV2Fragment;
import com.cyvaza.libs.search.v2.view.SearchConditionBarView;
import com.cyvaza.libs.search.v2.view.filter.AttestationFilterPopup;
import com.cyvaza.libs.search.v2.view.filter.EconomicsFilterPopup;
import com.cyvaza.libs.search.v2.view.filter.FilterPopupBase;
import com.cyvaza.libs.search.v2.view.filter.LocationFilterPopup;
import com.cyvaza.libs.search.v2.view.filter.PersonalInfoFilterPopup;

/**
 * 条件栏与四个筛选弹窗的控制器：点击条件栏第index项（0个人信息，1所在地区，2经济条件，3平台认证），
 * 该项显示为打开状态并在条件栏下方弹出对应的筛选弹窗；弹窗关闭或提交后，条件栏按已选条件刷新
 */
public class FilterPopupController {

    private final SearchResultBaseV2Fragment fragment;
    private SearchConditionBarView conditionBar;

    public FilterPopupController(SearchResultBaseV2Fragment fragment) {
        this.fragment = fragment;
    }

    public void bindConditionBar(SearchConditionBarView conditionBar) {
        this.conditionBar = conditionBar;
        if (conditionBar == null) {
            return;
        }
        conditionBar.setSearchConditionBarClickedBehavior(new SearchConditionBarView.FilterClickListener() {
            @Override
            public void onFilterClick(int conditionPosition, LinearLayout conditionContainer, TextView conditionTv, ImageView conditionArrow) {
                showFilter(conditionPosition);
            }
        });
        refreshConditionBar();
    }

    public SearchConditionBarView getConditionBar() {
        return conditionBar;
    }

    /**
     * 条件栏每一项显示该组已选条件的文案，未选时恢复默认文案
     */
    public void refreshConditionBar() {
        if (conditionBar == null || fragment.getSearchHelper() == null) {
            return;
        }
        for (int i = 0; i < 4; i++) {
            conditionBar.setFilterText(i, fragment.getSearchHelper().getConditionText(i));
        }
    }

    private void showFilter(int index) {
        FilterPopupBase popup;
        switch (index) {
            case 0:
                popup = new PersonalInfoFilterPopup(fragment);
                break;
            case 1:
                popup = new LocationFilterPopup(fragment);
                break;
            case 2:
                popup = new EconomicsFilterPopup(fragment);
                break;
            case 3:
                popup = new AttestationFilterPopup(fragment);
                break;
            default:
                return;
        }
        conditionBar.setFilterOpenedStatus(index);
        popup.setCallback(new FilterPopupBase.FilterCallback() {
            @Override
            public void onApplied() {
                refreshConditionBar();
            }
        });
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                refreshConditionBar();
            }
        });
        popup.showAsDropDown(conditionBar);
    }
}
