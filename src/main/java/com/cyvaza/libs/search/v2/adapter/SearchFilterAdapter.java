/*
 * Drives the search filter panel: each SearchFilterBean row gets a SearchFilterViewHolder whose
 * min/max input box is wired, at creation, to listeners in this adapter. Typing a real value
 * writes the text onto the custom-range SearchOptionBean, caches it and calls applyFilterValue.
 * That method picks the preset option whose bounds equal the cached pair, or else clears the
 * presets and marks the custom range selected. The focus callbacks run range checks for the "年龄"
 * and "身高" keys and reset bad values to "-1". The four cached bounds are shared by every row and
 * keyed only by the filter name.
 */
package com.cyvaza.libs.search.v2.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForFragment;
import syvelio.framework.fragment.MageFragment;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.common.live.sdk.base.utils.ToastUtils;
import com.cyvaza.libs.search.v2.bean.SearchFilterBean;
import com.cyvaza.libs.search.v2.bean.SearchOptionBean;
import com.cyvaza.libs.search.v2.view.flowlayout.SearchTagAdapter;
import com.cyvaza.libs.search.v2.view.widget.SearchFilterInputBoxView;
import com.cyvaza.libs.search.v2.viewholder.SearchFilterViewHolder;

import java.util.List;

/**
 * 搜索筛选功能adapter
 */
public class SearchFilterAdapter extends MageAdapterForFragment<SearchFilterBean> {
    /**
     * TYPE_AGE and TYPE_HEIGHT are passed to applyFilterValue to pick which side is cached:
     * TYPE_AGE means the minimum (hint) and TYPE_HEIGHT the maximum (remark), for either key.
     */
    private static final int TYPE_AGE = 0;
    private static final int TYPE_HEIGHT = 1;

    // 缓存用户输入的年龄和身高的最小值、最大值
    private String ageMin;
    private String ageMax;
    private String heightMin;
    private String heightMax;

    public SearchFilterAdapter(@NonNull MageFragment fragment) {
        super(fragment);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Listeners are attached once, when the holder is made. The option bean and key arrive as
        // callback arguments, while the captured tagAdapter is the one belonging to this holder.
        View v = inflateView(viewGroup, SearchFilterViewHolder.LAYOUT_ID);
        SearchFilterViewHolder viewHolder = new SearchFilterViewHolder(getFragment(), v);
        bindFilterListeners(viewHolder, viewHolder.getTagFlowAdapter());
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        // Binding only hands the row bean to the holder; input state lives in the option beans and
        // the cached fields.
        SearchFilterBean entity = getItem(i);
        ((SearchFilterViewHolder) holder).setData(entity);
    }

    @Override
    public int getItemCount() {
        return getDataSize();
    }

    // 输入框输入内容监听
    private void bindFilterListeners(SearchFilterViewHolder viewHolder, SearchTagAdapter tagAdapter) {
        // The hint holds the minimum and the remark holds the maximum. "-1" marks an unset bound.
        // An empty or "-1" input only resets the bound and its cached copy and does not rerun
        // option matching.
        viewHolder.getFilterInputBoxView().setOnInputValueTextWatcher(new SearchFilterInputBoxView.InputValueListener() {
            // For a typed minimum, a real value is stored as the hint, cached through
            // applyFilterValue with TYPE_AGE, and the tag list is redrawn so the matched preset
            // shows.
            @Override
            public void onMinValueInput(String s, SearchOptionBean selectBean, String key, SearchFilterInputBoxView view) {
                // 当输入框内容为空的时候，给个-1
                if (StringUtil2.isEmpty(s) || "-1".equals(s)) {
                    selectBean.setHint("-1");
                    // For keys other than 年龄 and 身高, only the hint changes.
                    if ("年龄".equals(key)) {
                        ageMin = "-1";
                    } else if ("身高".equals(key)) {
                        heightMin = "-1";
                    }
                } else {
                    selectBean.setHint(s);
                    // 输入之后匹配对应的选项
                    applyFilterValue(selectBean, TYPE_AGE, key, tagAdapter);
                    // notifyDataChanged runs after matching so the selection chosen by
                    // selectSingle or clearSelection is redrawn.
                    tagAdapter.notifyDataChanged();
                }
            }

            // A typed maximum follows the minimum path but writes the remark and passes
            // TYPE_HEIGHT, so applyFilterValue caches ageMax or heightMax.
            @Override
            public void onMaxValueInput(String s, SearchOptionBean selectBean, String key, SearchFilterInputBoxView view) {
                // 当输入框内容为空的时候，给个-1
                if (StringUtil2.isEmpty(s) || "-1".equals(s)) {
                    selectBean.setRemark("-1");
                    if ("年龄".equals(key)) {
                        ageMax = "-1";
                    } else if ("身高".equals(key)) {
                        heightMax = "-1";
                    }
                } else {
                    selectBean.setRemark(s);
                    // 输入之后匹配对应的选项
                    applyFilterValue(selectBean, TYPE_HEIGHT, key, tagAdapter);
                    tagAdapter.notifyDataChanged();
                }
            }

            // Both changed callbacks go through the same handlers as typed input, giving identical
            // empty and "-1" handling.
            @Override
            public void onMinValueChanged(String value, SearchOptionBean condition, String dataType, SearchFilterInputBoxView inputBoxView) {
                onMinValueInput(value, condition, dataType, inputBoxView);
            }

            @Override
            public void onMaxValueChanged(String value, SearchOptionBean condition, String dataType, SearchFilterInputBoxView inputBoxView) {
                onMaxValueInput(value, condition, dataType, inputBoxView);
            }
        });
        // The focus callbacks validate the stored bound. Each branch first resets an empty, unset
        // or out-of-range value to "-1" and clears the box, then rejects a minimum above the
        // maximum with a toast.
        viewHolder.getFilterInputBoxView().setOnFocusValueTextWatcher(new SearchFilterInputBoxView.FocusValueListener() {
            @Override
            public void onMinValueFocus(SearchOptionBean selectBean, String key, SearchFilterInputBoxView inputBoxView) {
                // Only the two known keys are checked; any other key skips straight to the
                // both-unset test below. A null key would throw in the string switch.
                switch (key) {
                    case "年龄":
                        // 进行范围判断 18-100岁
                        if (StringUtil2.isEmpty(selectBean.getHint()) || selectBean.getHint().contains("不限")) {
                            // A hint of "-1" does not match here but is still reset below, since
                            // -1 parses below 18.
                            selectBean.setHint("-1");
                            // 清空输入框内容
                            inputBoxView.setMinValue("");
                        } else if (Integer.parseInt(selectBean.getHint()) > 100 || Integer.parseInt(selectBean.getHint()) < 18) {
                            // Bounds are inclusive: 18 and 100 pass, while 17 or 101 reset. The
                            // hint must be digits here, or parseInt throws.
                            selectBean.setHint("-1");
                            // 清空输入框内容
                            inputBoxView.setMinValue("");
                        }
                        // 判断最小值和最大值是否合理
                        if (!StringUtil2.isEmpty(selectBean.getHint()) && !StringUtil2.isEmpty(selectBean.getRemark()) && !selectBean.getHint().contains("-1") && !selectBean.getRemark().contains("-1")
                                && Integer.parseInt(selectBean.getHint()) > Integer.parseInt(selectBean.getRemark())) {
                            // This only runs when both bounds are set: a hint of 30 with a remark
                            // of 25 clears the minimum and warns, leaving the maximum at 25.
                            selectBean.setHint("-1");
                            // 清空输入框内容
                            inputBoxView.setMinValue("");
                            ToastUtils.showToast(getFragment().getActivity(), "输入数值有误");
                        }
                        break;
                    // The same flow uses 130 to 220, and the empty test looks for "-1" in the
                    // hint.
                    case "身高":
                        // 进行范围判断 130-220
                        if (StringUtil2.isEmpty(selectBean.getHint()) || selectBean.getHint().contains("-1")) {
                            selectBean.setHint("-1");
                            // 清空输入框内容
                            inputBoxView.setMinValue("");
                        } else if (Integer.parseInt(selectBean.getHint()) > 220 || Integer.parseInt(selectBean.getHint()) < 130) {
                            // For example, 125 or 230 resets to "-1", while 130 and 220 are kept.
                            selectBean.setHint("-1");
                            // 清空输入框内容
                            inputBoxView.setMinValue("");
                        }
                        // 判断最小值和最大值是否合理
                        if (!StringUtil2.isEmpty(selectBean.getHint()) && !StringUtil2.isEmpty(selectBean.getRemark()) && !selectBean.getHint().contains("-1") && !selectBean.getRemark().contains("-1")
                                && Integer.parseInt(selectBean.getHint()) > Integer.parseInt(selectBean.getRemark())) {
                            selectBean.setHint("-1");
                            // 清空输入框内容
                            inputBoxView.setMinValue("");
                            ToastUtils.showToast(getFragment().getActivity(), "输入数值有误");
                        }
                        break;
                }
                // In either focus callback, both bounds unset sends the selection back to option 0
                // and deselects the custom range.
                if ("-1".equals(selectBean.getHint()) && "-1".equals(selectBean.getRemark())) {
                    tagAdapter.selectSingle(0);
                    selectBean.setSelected(false);
                    tagAdapter.notifyDataChanged();
                }
            }

            @Override
            public void onMaxValueFocus(SearchOptionBean selectBean, String key, SearchFilterInputBoxView inputBoxView) {
                // Maximum focus applies the same checks to the remark; a conflicting pair here
                // clears the maximum rather than the minimum.
                switch (key) {
                    case "年龄":
                        // 进行范围判断 18-100岁
                        if (StringUtil2.isEmpty(selectBean.getRemark()) || selectBean.getRemark().contains("-1")) {
                            selectBean.setRemark("-1");
                            // 清空输入框内容
                            inputBoxView.setMaxValue("");
                        } else if (Integer.parseInt(selectBean.getRemark()) > 100 || Integer.parseInt(selectBean.getRemark()) < 18) {
                            selectBean.setRemark("-1");
                            // 清空输入框内容
                            inputBoxView.setMaxValue("");
                        }
                        // 判断最小值和最大值是否合理
                        if (!StringUtil2.isEmpty(selectBean.getHint()) && !StringUtil2.isEmpty(selectBean.getRemark()) && !selectBean.getHint().contains("-1") && !selectBean.getRemark().contains("-1")
                                && Integer.parseInt(selectBean.getHint()) > Integer.parseInt(selectBean.getRemark())) {
                            // For example, a remark of 20 under a hint of 25 resets the remark to
                            // "-1" and shows the error toast.
                            selectBean.setRemark("-1");
                            // 清空输入框内容
                            inputBoxView.setMaxValue("");
                            ToastUtils.showToast(getFragment().getActivity(), "输入数值有误");
                        }
                        break;
                    case "身高":
                        // 进行范围判断 130-220
                        if (StringUtil2.isEmpty(selectBean.getRemark()) || selectBean.getRemark().contains("-1")) {
                            selectBean.setRemark("-1");
                            // 清空输入框内容
                            inputBoxView.setMaxValue("");
                        } else if (Integer.parseInt(selectBean.getRemark()) > 220 || Integer.parseInt(selectBean.getRemark()) < 130) {
                            // For example, a remark of 250 is above 220, so it resets.
                            selectBean.setRemark("-1");
                            // 清空输入框内容
                            inputBoxView.setMaxValue("");
                        }
                        // 判断最小值和最大值是否合理
                        if (!StringUtil2.isEmpty(selectBean.getHint()) && !StringUtil2.isEmpty(selectBean.getRemark()) && !selectBean.getHint().contains("-1") && !selectBean.getRemark().contains("-1")
                                && Integer.parseInt(selectBean.getHint()) > Integer.parseInt(selectBean.getRemark())) {
                            selectBean.setRemark("-1");
                            // 清空输入框内容
                            inputBoxView.setMaxValue("");
                            ToastUtils.showToast(getFragment().getActivity(), "输入数值有误");
                        }
                        break;
                }
                if ("-1".equals(selectBean.getHint()) && "-1".equals(selectBean.getRemark())) {
                    tagAdapter.selectSingle(0);
                    selectBean.setSelected(false);
                    tagAdapter.notifyDataChanged();
                }
            }
        });
    }

    // 年龄和身高自己输入时候，判断和哪个选项一样，选中该选项
    public void applyFilterValue(SearchOptionBean selectBean, int type, String key, SearchTagAdapter tagAdapter) {
        // Updates one cached bound, then finds this key's row in dataList and selects a preset
        // whose hint and remark both equal the cached pair. Failing that, it selects option 0 if
        // both are "-1"; otherwise it selects no preset and marks the custom bean selected.
        switch (key) {
            case "年龄":
                // type names the side, not the filter; the key picks age or height.
                if (type == TYPE_AGE) {
                    ageMin = selectBean.getHint();
                } else if (type == TYPE_HEIGHT) {
                    ageMax = selectBean.getRemark();
                }
                break;
            case "身高":
                if (type == TYPE_AGE) {
                    heightMin = selectBean.getHint();
                } else if (type == TYPE_HEIGHT) {
                    heightMax = selectBean.getRemark();
                }
                break;
            default:
                break;
        }
        // Every row whose key equals the given key is scanned, and a match in either branch
        // returns at once.
        for (int i = 0; i < dataList.size(); i++) {
            SearchFilterBean searchFilterBean = dataList.get(i);
            // 年龄身高才要走的
            if (searchFilterBean.getKey().equals(key)) {
                if ("年龄".equals(key)) {
                    List<SearchOptionBean> optionBeanList = searchFilterBean.getOptions();
                    for (int j = 0; j < optionBeanList.size(); j++) {
                        // Matching uses the cached pair: ageMin "18" and ageMax "25" select a
                        // preset at index 3 with hint "18" and remark "25". A bound never typed is
                        // still null and cannot match, so min "20" with ageMax null falls through
                        // to clearSelection.
                        SearchOptionBean optionBean = optionBeanList.get(j);
                        if (optionBean.getHint().equals(ageMin) && optionBean.getRemark().equals(ageMax)) {
                            tagAdapter.selectSingle(j);
                            selectBean.setSelected(false);
                            return;
                        }
                    }
                    // 最大值和最小值都为-1的时候选中不限
                    if ("-1".equals(ageMin) && "-1".equals(ageMax)) {
                        // Option 0 is taken as the unrestricted choice, as in the focus handlers.
                        tagAdapter.selectSingle(0);
                        selectBean.setSelected(false);
                    } else {
                        // 清空所有选中
                        tagAdapter.clearSelection();
                        // With presets cleared, the custom bean's selected flag marks the typed
                        // range as the active choice.
                        selectBean.setSelected(true);
                    }
                }
                // Height repeats the age logic with heightMin and heightMax.
                if ("身高".equals(key)) {
                    List<SearchOptionBean> optionBeanList = searchFilterBean.getOptions();
                    for (int j = 0; j < optionBeanList.size(); j++) {
                        SearchOptionBean optionBean = optionBeanList.get(j);
                        if (optionBean.getHint().equals(heightMin) && optionBean.getRemark().equals(heightMax)) {
                            tagAdapter.selectSingle(j);
                            selectBean.setSelected(false);
                            return;
                        }
                    }
                    // 最大值和最小值都为-1的时候选中不限
                    if ("-1".equals(heightMin) && "-1".equals(heightMax)) {
                        tagAdapter.selectSingle(0);
                        selectBean.setSelected(false);
                    } else {
                        // 清空所有选中
                        tagAdapter.clearSelection();
                        selectBean.setSelected(true);
                    }
                }
            }
        }
    }
}
