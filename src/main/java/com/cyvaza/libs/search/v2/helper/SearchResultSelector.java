/*
 * Runs the bottom bar of the search result page, where rows can be picked and one batch request
 * can be sent for all picked users. bindViews must run first, because it finds the bar's views and
 * wires the select-all box and the send button, and every other method that touches a view relies
 * on them. Selection keeps two things in step: the selectedBeans set and each row's top flag. Only
 * rows whose highlighted flag is set and whose rank position is 0 take part. A successful send
 * clears both, unticks the select-all box and refreshes the view model so the list redraws.
 */
package com.cyvaza.libs.search.v2.helper;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import syvelio.app.base.listeners.ViewClickListener;
import syvelio.framework.activity.MageActivity;
import syvelio.mage.jump.JumpParams;

import com.cyvaza.libs.framework.util.ToastUtil2;
import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v2.bean.SearchResultBean;
import com.cyvaza.libs.search.v2.fragment.SearchResultBaseV2Fragment;
import com.cyvaza.libs.search.v2.utils.SearchSpmUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Title: SearchResultSelector</p>
 * <p/>
 * <p>Description: 搜索结果页面的操作栏管理类 </p>
 */
public class SearchResultSelector {

    // 搜索结果Fragment
    private SearchResultBaseV2Fragment fragment;

    // 被选择的Bean
    public Set<SearchResultBean> selectedBeans = new HashSet<>();

    // 全选按钮
    private CheckBox selectAllCheckBox;

    // 请求打招呼按钮
    private LinearLayout callButton;
    private TextView callTitleText;
    private TextView callCountText;

    // 操作栏的最底部
    private RelativeLayout footerContainer;

    public SearchResultSelector(SearchResultBaseV2Fragment viewFragment) {
        fragment = viewFragment;
    }

    /**
     * The select-all listener keeps the layout manager only to read the last visible adapter
     * position at the moment the box changes; that position bounds how far down the selection
     * reaches.
     */
    public void bindViews(View baseView, final LinearLayoutManager layoutManager) {
        footerContainer = (RelativeLayout) baseView.findViewById(R.id.lib_search_result_footer_container);
        selectAllCheckBox = (CheckBox) baseView.findViewById(R.id.lib_search_result_select_all_btn);
        callButton = (LinearLayout) baseView.findViewById(R.id.lib_search_result_request_call_btn);
        callCountText = (TextView) baseView.findViewById(R.id.lib_search_result_request_call_num);
        callTitleText = (TextView) baseView.findViewById(R.id.lib_search_result_request_call_title);

        // 全选按钮设置
        selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkBox, boolean b) {
                if (fragment != null) {
                    if (layoutManager != null) {
                        selectItems(layoutManager.findLastVisibleItemPosition(), b);
                        updateCallCount();
                        updateCallButton();
                        fragment.getViewModel().refresh();
                        // 勾选曝光埋点
                        String presenterTag = fragment.getPresenter().getTag();
                        String searchType = fragment.getSearchHelper().getSearchType();
                        int sortType = fragment.getSortBar().getCurrentSortType();
                        SearchSpmUtils.track(fragment.getActivity(), "3", presenterTag, searchType, sortType, "33.25.799", "搜索.一键打招呼-以上全选");
                    }
                }
            }
        });

        // 请求打招呼按钮设置
        callButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // 1.先判断点击条件
                if (fragment == null ||
                        fragment.getActivity() == null ||
                        fragment.getViewModel() == null ||
                        selectedBeans.size() <= 0) {
                    return;
                }

                // 2.拼接请求Json串
                String json = buildCallRequestJson();

                // 3.发送请求
                requestCall(fragment, json, new BatchLikeRequest.RequestCallback() {
                    // Order matters here. The toast reads the selection size before the selection
                    // is cleared, and resetItemSelection walks selectedBeans, so it must run
                    // before clearSelection empties the set.
                    @Override
                    public void onRequestCallSuccess() {
                        // 点击后，显示提示语，提示用户打招呼成功
                        ToastUtil2.show(fragment.getActivity(), "已向" + selectedBeans.size() + "位用户打招呼~");
                        // 打招呼成功后，清空历史选中数据，取消条目高亮效果
                        resetItemSelection();
                        // 打招呼成功后，清空选中状态标记
                        clearSelection();
                        // 打招呼成功后，刷新打招呼按钮
                        updateCallButton();
                        updateCallCount();
                        // 打招呼成功后，清空全选标记
                        clearSelectAllCheck();
                        // 提交数据
                        fragment.getViewModel().refresh();
                    }

                    @Override
                    public void onRequestCallError(String msg) {
                        // On failure the selection stays as it was, so the user can send again.
                        ToastUtil2.show(fragment.getActivity(), "打招呼失败，请稍后再试");
                    }
                });
            }
        });
    }

    /**
     * 更新打招呼数字
     */
    public synchronized void updateCallCount() {
        // Shows the size of selectedBeans in parentheses, for example (3) for three picked rows.
        callCountText.setText(new StringBuilder().append("(").append(selectedBeans.size()).append(")"));
    }

    /**
     * 发送打招呼请求
     *
     * @param jsonData 拼接好的json串
     * @param listener 请求监听器
     */
    public void requestCall(SearchResultBaseV2Fragment fragment, String jsonData, BatchLikeRequest.RequestCallback listener) {
        BatchLikeRequest request = new BatchLikeRequest();
        request.setCallback(listener);
        // pageId and fromPageId come from the intent that started the fragment's activity. The
        // activity is cast to MageActivity for the request, and the cast throws if the activity is
        // of another type.
        String pageId = JumpParams.getString("pageId", fragment.getActivity().getIntent());
        String fromPageId = JumpParams.getString("fromPageId", fragment.getActivity().getIntent());
        request.sendSearchLike((MageActivity) fragment.getActivity(), jsonData, pageId, fromPageId, "33.25.798");

        // 埋点开始
        String presenterTag = fragment.getPresenter().getTag();
        String searchType = fragment.getSearchHelper().getSearchType();
        int sortType = fragment.getSortBar().getCurrentSortType();
        // The click is tracked as soon as the request is sent, before its outcome is known.
        SearchSpmUtils.track(fragment.getActivity(), "3", presenterTag, searchType, sortType, "33.25.798", "搜索.搜索.一键打招呼");
    }

    /**
     * 更新打招呼按钮
     */
    public void updateCallButton() {
        if (fragment == null) {
            return;
        }
        // An empty selection gives the invalid background with the 999999 text colour; any
        // selection gives the valid background with the FFFFFF text colour.
        if (selectedBeans.size() > 0) {
            callButton.setBackground(fragment.getDrawableRes(R.drawable.lib_search_result_call_btn_valid_bg));
            callTitleText.setTextColor(fragment.getColorRes(R.color.color_FFFFFF));
            callCountText.setTextColor(fragment.getColorRes(R.color.color_FFFFFF));
        } else {
            callButton.setBackground(fragment.getDrawableRes(R.drawable.lib_search_result_call_btn_invalid_bg));
            callTitleText.setTextColor(fragment.getColorRes(R.color.color_999999));
            callCountText.setTextColor(fragment.getColorRes(R.color.color_999999));
        }
    }

    /**
     * 清除“全选”的选择状态
     */
    public void clearSelectAllCheck() {
        // CompoundButton calls the select-all listener when this changes the state. Unticking a
        // ticked box therefore also runs selectItems with false, refreshes the list and sends the
        // select-all tracking event. An already unticked box triggers nothing.
        selectAllCheckBox.setChecked(false);
    }

    /**
     * get方法：全选按钮
     */
    public CheckBox getSelectAllCheckBox() {
        return selectAllCheckBox;
    }

    /**
     * 设置底部操作栏显示与否
     */
    public void setFooterVisibility(int visibility) {
        footerContainer.setVisibility(visibility);
    }

    /**
     * 清除已选条目的高亮标记
     */
    public void resetItemSelection() {
        for (SearchResultBean top : selectedBeans) {
            // selectItems and clearSelection skip rows whose highlighted flag is false, so after
            // this call the rows that were selected are no longer picked by select-all.
            top.highlighted = false;
        }
    }

    /**
     * 选择行
     */
    public void selectItems(int lastVisibleItem, boolean isChecked) {
        // lastVisibleItem is an adapter position, while beanList holds only the selectable rows,
        // so the two are compared as plain counts. A value of -1, which
        // findLastVisibleItemPosition gives when no row is shown, fails the first test and makes
        // the second loop run zero times, so nothing changes. An empty list also changes nothing.
        List<SearchResultBean> beanList = getSelectableItems();
        List<SearchResultBean> beans = new ArrayList<>();
        // When the selectable count is at most lastVisibleItem, every selectable item is
        // considered.
        if (beanList.size() <= lastVisibleItem && beanList.size() > 0) {
            for (int i = 0; i < beanList.size(); i++) {
                SearchResultBean data = beanList.get(i);
                if (data.highlighted) {
                    if (isChecked) {
                        selectedBeans.add(data);
                    } else {
                        selectedBeans.remove(data);
                    }
                    // setTop gets the same state that decides membership in selectedBeans.
                    // buildCallRequestJson sends a selected row only when its isTop holds.
                    data.setTop(isChecked);
                }
            }
        }
        // When there are more selectable items than lastVisibleItem, indexes 0 to lastVisibleItem
        // inclusive are taken. For example, 10 items and lastVisibleItem 4 give items 0 to 4.
        if (beanList.size() > lastVisibleItem) {
            for (int i = 0; i <= lastVisibleItem; i++) {
                beans.add(beanList.get(i));
            }
            if (beans.size() > 0) {
                for (int i = 0; i < beans.size(); i++) {
                    SearchResultBean data = beans.get(i);
                    if (data.highlighted) {
                        if (isChecked) {
                            selectedBeans.add(data);
                        } else {
                            selectedBeans.remove(data);
                        }
                        data.setTop(isChecked);
                    }
                }
            }
        }
    }

    /**
     * 清空选择的总状态
     */
    /** Leaving the edit mode: no row stays chosen, select-all is cleared. */
    public void clearFilter() {
        // resetItemSelection must run while selectedBeans still holds the rows, before
        // clearSelection empties the set.
        resetItemSelection();
        clearSelection();
        clearSelectAllCheck();
        updateCallButton();
        updateCallCount();
    }

    public void clearSelection() {

        if (selectedBeans != null) {
            selectedBeans.clear();
        }
        // Top flags are cleared only on highlighted selectable rows, the same rows that
        // selectItems can set.
        List<SearchResultBean> beans = getSelectableItems();
        for (int i = 0; i < beans.size(); i++) {
            if (beans.get(i).highlighted) {
                beans.get(i).setTop(false);
            }
        }
    }

    /**
     * 获取可选择的Item
     */
    private List<SearchResultBean> getSelectableItems() {
        List<SearchResultBean> beans = new ArrayList<>();
        // Main results come first and sub results after, so the index bound in selectItems counts
        // main rows before sub rows. Any row with a nonzero rank position, such as one given rank
        // position 9 by SearchAdvertController, is left out.
        List<SearchResultBean> beanArray = fragment.getViewModel().getMainResults();
        List<SearchResultBean> misCenterArray = fragment.getViewModel().getSubResults();

        for (SearchResultBean beanA : beanArray) {
            if (beanA.getRankPosition() == 0) {
                beans.add(beanA);
            }
        }

        for (SearchResultBean beanB : misCenterArray) {
            if (beanB.getRankPosition() == 0) {
                beans.add(beanB);
            }
        }

        return beans;
    }

    public Set<SearchResultBean> getSelectedBeans() {
        // Returns the field itself, so changes a caller makes to the set show up here.
        return selectedBeans;
    }

    /** getSelectedBeans under the name the rows call. */
    public Set<SearchResultBean> getSelectedUsers() {
        return selectedBeans;
    }

    /**
     * 拼接请求Json串
     */
    public String buildCallRequestJson() {
        JSONObject obj = new JSONObject();
        for (SearchResultBean top : selectedBeans) {
            // Each selected row whose isTop holds adds its uid as key and its callValue as value.
            // A second row with the same uid replaces the first, and an empty selection gives {}.
            if (top.isTop()) {
                try {
                    obj.put(top.uid, top.callValue);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return obj.toString();
    }
}
