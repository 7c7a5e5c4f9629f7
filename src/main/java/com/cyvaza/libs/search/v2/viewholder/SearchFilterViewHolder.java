/*
 * Binds one SearchFilterBean to a filter row on the search result fragment. loadData switches on
 * the bean key to set the row title, show the range input box when isMultiSelect is true, and, for
 * some keys, show lock views or pre-fill age or height defaults. It then loads the bean's options
 * into the shared tag adapter, attaches the adapter, and wires the unlock view through
 * handleLockedLogic. Picking a tag in the 年龄 or 身高 rows copies that option's hint and remark into
 * the range box through resetInputBoxContent. Tapping unlock reports an SPM event, then sends a
 * search-level request with the fragment's keyword.
 */
package com.cyvaza.libs.search.v2.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cyvaza.libs.framework.spm.SpmBean;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v2.bean.SearchFilterBean;
import com.cyvaza.libs.search.v2.bean.SearchOptionBean;
import com.cyvaza.libs.search.v2.fragment.SearchResultBaseV2Fragment;
import com.cyvaza.libs.search.v2.helper.SearchLevelRequester;
import com.cyvaza.libs.search.v2.view.flowlayout.SearchTagAdapter;

public class SearchFilterViewHolder extends SearchFilterBaseViewHolder<SearchResultBaseV2Fragment, SearchFilterBean> {
    /**
     * Created once per holder and reused on every loadData, so each bind replaces its items rather
     * than building a new adapter.
     */
    private final SearchTagAdapter tagFlowAdapter;
    // 解锁按钮
    private View unlockView;
    // 筛选项全体容器
    private RelativeLayout filterContainer;
    // 资料锁 加解锁容器
    private LinearLayout lockContainer;

    public SearchFilterViewHolder(@NonNull Fragment fragment, @NonNull View view) {
        super(fragment, view);
        // 初始化填充adapter
        tagFlowAdapter = new SearchTagAdapter(getFragment());
    }

    @Override
    public void loadData() {

        // 输入框
        if (getFilterInputBoxView() != null) {
            // A key with no matching case changes no title, input box or lock view. A null key
            // throws NullPointerException, as any string switch does.
            switch (getData().getKey()) {
                case "年龄":
                    setFilterTitle("");
                    setInputBoxViewVisible(getData().isMultiSelect());
                    setInputDataType("");
                    // The age default comes from the fragment's search helper, so the box opens
                    // with that helper's value rather than an empty range.
                    getFilterInputBoxView().setDefaultValue(getFragment().getSearchHelper().getDefaultAge());

                    // The bean's unit becomes the min title and its placeholder becomes the max
                    // title.
                    getFilterInputBoxView().setMinTitle(getData().getUnit());
                    getFilterInputBoxView().setMaxTitle(getData().getPlaceholder());
                    tagFlowAdapter.setItems(getData().getSubLabel());
                    // The position passed here indexes the adapter's current items, which
                    // resetInputBoxContent reads at that index.
                    tagFlowAdapter.setOnTagSelectListener(new SearchTagAdapter.OnTagSelectListener() {
                        @Override
                        public void onTagSelected(int position) {
                            resetInputBoxContent(position);
                        }
                    });
                    break;

                case "身高":
                    setFilterTitle("");
                    setInputBoxViewVisible(getData().isMultiSelect());
                    setInputDataType("");
                    // Same range-box setup as the age case, but the default comes from the
                    // helper's stature value.
                    getFilterInputBoxView().setDefaultValue(getFragment().getSearchHelper().getDefaultStature());

                    getFilterInputBoxView().setMinTitle(getData().getUnit());
                    getFilterInputBoxView().setMaxTitle(getData().getPlaceholder());
                    tagFlowAdapter.setItems(getData().getSubLabel());
                    tagFlowAdapter.setOnTagSelectListener(new SearchTagAdapter.OnTagSelectListener() {
                        @Override
                        public void onTagSelected(int position) {
                            resetInputBoxContent(position);
                        }
                    });
                    break;

                case "学历":
                    setFilterTitle("学历（多选）");
                    setInputBoxViewVisible(getData().isMultiSelect());
                    tagFlowAdapter.setItems(getData().getSubLabel());
                    break;

                case "婚姻":
                    setFilterTitle("婚姻（多选）");
                    setInputBoxViewVisible(getData().isMultiSelect());
                    tagFlowAdapter.setItems(getData().getSubLabel());
                    break;

                case "子女":
                    setFilterTitle("");
                    setInputBoxViewVisible(getData().isMultiSelect());
                    tagFlowAdapter.setItems(getData().getSubLabel());
                    break;

                case "收入范围":
                    setFilterTitle("收入范围（多选）");
                    setInputBoxViewVisible(getData().isMultiSelect());
                    tagFlowAdapter.setItems(getData().getSubLabel());
                    break;

                case "住房情况":
                    // Only 住房情况, 买车情况 and 诚信会员 call setLockedView, so the lock container and
                    // unlock view change visibility only for those three rows.
                    setLockedView();
                    setFilterTitle("住房情况（多选）");
                    setInputBoxViewVisible(getData().isMultiSelect());
                    tagFlowAdapter.setItems(getData().getSubLabel());
                    break;

                case "买车情况":
                    setLockedView();
                    setFilterTitle("");
                    setInputBoxViewVisible(getData().isMultiSelect());
                    tagFlowAdapter.setItems(getData().getSubLabel());
                    break;

                case "实名认证":
                    setFilterTitle("");
                    setInputBoxViewVisible(getData().isMultiSelect());
                    tagFlowAdapter.setItems(getData().getSubLabel());
                    break;

                case "信用等级":
                    // When isVisible is false, this case leaves the title, input box and tag items
                    // as they were before this bind.
                    if (getData().isVisible()) {
                        setFilterTitle("");
                        setInputBoxViewVisible(getData().isMultiSelect());
                        tagFlowAdapter.setItems(getData().getSubLabel());
                    }
                    break;

                case "诚信会员":
                    setLockedView();
                    setFilterTitle("");
                    setInputBoxViewVisible(getData().isMultiSelect());
                    tagFlowAdapter.setItems(getData().getSubLabel());
                    break;

                case "照片情况":
                    setFilterTitle("");
                    setInputBoxViewVisible(getData().isMultiSelect());
                    tagFlowAdapter.setItems(getData().getSubLabel());
                    break;
            }
        }

        // 标签
        if (getTagFlowLayout() != null) {
            // The tag items come from getOptions. setCollapsed receives isExpanded as given.
            // setAdapter is called last, so the flow layout builds from the items and collapse
            // state just set.
            tagFlowAdapter.setItems(getData().getOptions());
            tagFlowAdapter.setCollapsed(getData().isExpanded());
            getTagFlowLayout().setAdapter(tagFlowAdapter);
        }

        // 处理资料锁逻辑
        handleLockedLogic();
    }

    /**
     * 处理资料锁逻辑
     */
    private void handleLockedLogic() {
        // 锁
        if (getData().isExpanded()) {
            // 点击事件
            unlockView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the unlock view goes straight to requestUnlock.
                    requestUnlock();
                }
            });

            // 设置解锁附加图等高
            unlockView.post(new Runnable() {
                @Override
                public void run() {
                    // Posted so it runs after layout, when filterContainer.getHeight returns the
                    // measured height instead of 0. The unlock view then matches the full row
                    // height: for example, a 480 px container gives a 480 px high, full-width
                    // unlock view. The click listener and this post are applied only when
                    // isExpanded is true.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.height = filterContainer.getHeight();
                    unlockView.setLayoutParams(layoutParams);
                }
            });
        }
    }

    /**
     * 加解锁容器
     */
    private void setLockedView() {
        // isExpanded controls both views together. true shows the lock container and the unlock
        // button, and false removes both from layout with GONE.
        if (getData().isExpanded()) {
            lockContainer.setVisibility(View.VISIBLE);
            unlockView.setVisibility(View.VISIBLE);
        } else {
            lockContainer.setVisibility(View.GONE);
            unlockView.setVisibility(View.GONE);
        }
    }

    @Override
    public void findViews() {
        // super first binds the title, input box and tag layout before this holder looks up its
        // lock views.
        super.findViews();
        lockContainer = (LinearLayout) findViewById(R.id.lib_search_filter_lock_container);
        unlockView = findViewById(R.id.lib_search_unlock_view);
        filterContainer = (RelativeLayout) findViewById(R.id.lib_search_filter_container);
    }

    // 资料锁加解锁申请
    public void requestUnlock() {
        // With no fragment, nothing is reported and no request is sent.
        if (getFragment() != null) {
            SearchLevelRequester levelRequester = new SearchLevelRequester();
            levelRequester.setLevelListener(new SearchLevelRequester.SearchLevelListener() {
                @Override
                public void onResult(boolean isSuccess) {

                }

                @Override
                public void onError(String error) {

                }
            });

            String key = getData().getKey();
            String dataType;
            if (key.equals("")) {
                dataType = "";
            } else if (key.equals("")) {
                dataType = "";
            } else if (key.equals("")) {
                dataType = "";
            } else {
                dataType = "";
            }

            // 上报加解锁spm点
            SpmBean.Builder spmBuilder = new SpmBean.Builder("3", dataType);
            // The SPM event is reported through the fragment's activity before the unlock request
            // is sent.
            SpmReporter.reportSpm(getFragment().getActivity(), spmBuilder.build());

            // 请求解锁
            levelRequester.requestSearchLevel(getFragment(), "2", getFragment().getKeyword(), dataType);
        }
    }

    /**
     * 选中标签后预填输入框内容
     */
    private void resetInputBoxContent(int position) {
        // Only empty or missing items are guarded here. position is used as given, so it must be
        // within the adapter's item list.
        if (tagFlowAdapter != null && tagFlowAdapter.getItems() != null && tagFlowAdapter.getItems().size() > 0) {
            SearchOptionBean optionBean = tagFlowAdapter.getItems().get(position);
            // An option with empty text sends its hint and remark to the input-bean min/max
            // setters and sets both typed fields to empty. Any other option sets min and max
            // directly: for example, hint "20" and remark "30" give min 20 and max 30. In both
            // cases the input box's checked state is then set to false.
            if ("".equals(optionBean.getText())) {
                // 手输框
                getFilterInputBoxView().setInputBeanMinValue(optionBean.getHint());
                getFilterInputBoxView().setInputMixValue("");
                getFilterInputBoxView().setInputBeanMaxValue(optionBean.getRemark());
                getFilterInputBoxView().setInputMaxValue("");
            } else {
                // 普通标签
                getFilterInputBoxView().setMinValue(optionBean.getHint());
                getFilterInputBoxView().setMaxValue(optionBean.getRemark());
            }
            //清空用户选择状态
            getFilterInputBoxView().setInputChecked(false);
        }
    }

    /**
     * Returns the same adapter instance attached to the tag flow layout.
     */
    public SearchTagAdapter getTagFlowAdapter() {
        return tagFlowAdapter;
    }
}
