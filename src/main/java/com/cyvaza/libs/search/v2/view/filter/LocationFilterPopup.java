/*
 * Two linked wheels pick a province and a city, and on submit the chosen names are written back
 * into the helper's province and city options. bindData reads both options, builds the wheel lists
 * from PListManager with "不限" placed first, and positions the wheels on the current selection.
 * Turning the province wheel reloads the city list and tries to keep the selected city, while the
 * city wheel only records its text. Submit turns the chosen texts back into codes, and reset sets
 * both options to "不限" with code "0".
 */
package com.cyvaza.libs.search.v2.view.filter;

import android.content.Context;
import android.view.View;

import com.cyvaza.libs.framework.dialog.JYF_PickDialog;
import com.cyvaza.libs.framework.plist.query.PListManager;
import com.cyvaza.libs.framework.wheel.JYFWheelView;
import com.cyvaza.libs.framework.wheel.OnWheelScrollListener;
import com.cyvaza.libs.framework.wheel.WheelArrayAdapterBase;
import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v2.bean.SearchOptionBean;
import com.cyvaza.libs.search.v2.fragment.SearchResultBaseV2Fragment;
import com.cyvaza.libs.search.v2.utils.SearchSpmUtils;
import com.cyvaza.libs.search.v2.view.widget.SearchWheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 所在地区窗口
 */
public class LocationFilterPopup extends FilterPopupBase {
    /**
     * Current wheel texts; onSubmitClick turns them back into codes, so they must match the
     * PListManager entries or "不限".
     */
    private String selectedProvince;
    private String[] cityCodes;
    private String[] cityNames;
    private String selectedCity;

    private SearchWheelView provinceWheel, cityWheel;

    private int provinceIndex = 0;
    private int cityIndex = 0;

    /**
     * The helper's option objects, updated in place on submit or reset; they stay null if bindData
     * returned early.
     */
    private SearchOptionBean provinceItem;
    private SearchOptionBean cityItem;

    public LocationFilterPopup(SearchResultBaseV2Fragment fragment) {
        super(fragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lib_search_v2_location_filer;
    }

    @Override
    protected void initView(SearchResultBaseV2Fragment fragment, View contentView) {
        // The result is not kept; only the two wheels are needed later.
        contentView.findViewById(R.id.lib_search_location_filter_container);

        provinceWheel = (SearchWheelView) contentView.findViewById(R.id.lib_search_wheel_view_layout1);
        cityWheel = (SearchWheelView) contentView.findViewById(R.id.lib_search_wheel_view_layout2);
    }

    @Override
    protected void bindData(SearchResultBaseV2Fragment fragment) {
        // If either option is missing, the wheels get no adapters and the option fields stay
        // unset.
        if (getFragment().getSearchHelper().getProvinceOption() == null) {
            return;
        }

        if (getFragment().getSearchHelper().getCityOption() == null) {
            return;
        }

        provinceItem = getFragment().getSearchHelper().getProvinceOption();
        cityItem = getFragment().getSearchHelper().getCityOption();
        selectedCity = cityItem.getText();

        // The province list with "不限" at index 0, so wheel index 0 means no limit.
        final String[] provinces = withUnlimitedOption(PListManager.getInstance().getValues(100));

        // 根据当前省份初始化城市数据
        cityCodes = PListManager.getInstance().getValuesWithPrefix(101, provinceItem.getLink());
        cityNames = withUnlimitedOption(cityCodes);

        // Looks up the province text for the stored link, finds its index, and then reads the
        // wheel entry at that index back, so selectedProvince always holds text taken from the
        // list.
        selectedProvince = PListManager.getInstance().getValue2(100, provinceItem.getLink());
        provinceIndex = JYF_PickDialog.indexOf(provinces, selectedProvince);
        selectedProvince = provinces[provinceIndex];
        cityIndex = JYF_PickDialog.indexOf(cityNames, selectedCity);

        // 绑定Adapter
        provinceWheel.setViewAdapter(new WheelTextAdapter(fragment.getActivity(), provinces));
        cityWheel.setViewAdapter(new WheelTextAdapter(fragment.getActivity(), cityNames));

        // Changing the province loads the new province's cities and moves the city wheel to the
        // index of the last chosen city name in the new list.
        provinceWheel.addChangingListener(new OnWheelScrollListener() {
            @Override
            public void onChanged(JYFWheelView wheel, int oldValue, int newValue) {
                // The modulo keeps the index inside the list when the wheel reports a value past
                // its end; with 35 entries a value of 36 maps to 1.
                selectedProvince = provinces[newValue % provinces.length];

                // 根据省份，刷新城市
                String province = PListManager.getInstance().findKey(100, selectedProvince);
                cityCodes = PListManager.getInstance().getValuesWithPrefix(101, province);
                cityNames = withUnlimitedOption(cityCodes);
                cityWheel.setViewAdapter(new WheelTextAdapter(fragment.getActivity(), cityNames));

                cityIndex = JYF_PickDialog.indexOf(cityNames, selectedCity);
                cityWheel.setCurrentItem(cityIndex);
            }
        });

        // Only the text is stored, and codes are looked up on submit.
        cityWheel.addChangingListener(new OnWheelScrollListener() {
            @Override
            public void onChanged(JYFWheelView wheel, int oldValue, int newValue) {
                selectedCity = cityNames[newValue % cityNames.length];
            }
        });

        // 滚动到当前选中的省份和城市
        provinceWheel.setCurrentItem(provinceIndex);
        cityWheel.setCurrentItem(cityIndex);
    }

    /**
     * Copies into an ArrayList because the list from Arrays.asList has a fixed size and cannot
     * take an insert; for example ["A","B"] becomes ["不限","A","B"].
     */
    private String[] withUnlimitedOption(String[] array) {
        List<String> list = Arrays.asList(array);
        List<String> list2 = new ArrayList<>(list);
        list2.add(0, "不限");
        return list2.toArray(new String[list2.size()]);
    }

    @Override
    protected void onSubmitClick(View v) {
        // SPM上报
        SearchSpmUtils.trackSearchEvent(getFragment().getActivity(), "3", getFragment().getPresenter().getSearchType(), getFragment().getSearchHelper().getFilterConditions(), getFragment().getSortBar().getCurrentSortType(),
                "33.25.809", "搜索.所在地区-完成");

        // 获取的是Text，需要取找到对应的Code
        int provinceCode = PListManager.getInstance().findIntKey(100, selectedProvince);
        int cityCode = PListManager.getInstance().findIntKey(101, selectedCity);

        // The province choice wins: with "不限" both options get code "0", the selected city is
        // ignored and applyOption is not called.
        if ("不限".equals(selectedProvince)) {//省份选择不限，city也变为不限
            getFragment().getSearchHelper().updateOption(provinceItem, "0", "不限", false);
            getFragment().getSearchHelper().updateOption(cityItem, "0", "不限", false);
        } else {
            getFragment().getSearchHelper().updateOption(provinceItem, String.valueOf(provinceCode), selectedProvince, true);
            getFragment().getSearchHelper().applyOption(provinceItem);

            // A real province with "不限" as the city applies only the province.
            if ("不限".equals(selectedCity)) {//选不限用0
                getFragment().getSearchHelper().updateOption(cityItem, 0 + "", "不限", false);
            } else {
                getFragment().getSearchHelper().updateOption(cityItem, String.valueOf(cityCode), selectedCity, true);
                getFragment().getSearchHelper().applyOption(cityItem);
            }
        }

        if (callback != null) {
            callback.onApplied();
        }

        notifyFilterChanged();
        dismiss();
    }

    @Override
    protected void onResetClick(View v) {
        // Resets both options to "不限" without applyOption, the same as choosing "不限" for the
        // province and submitting, but without the SPM tracking.
        getFragment().getSearchHelper().updateOption(provinceItem, "0", "不限", false);
        getFragment().getSearchHelper().updateOption(cityItem, "0", "不限", false);

        if (callback != null) {
            callback.onApplied();
        }

        notifyFilterChanged();
        dismiss();
    }

    /**
     * 省份/城市滚轮的文字Adapter
     */
    private static class WheelTextAdapter extends WheelArrayAdapterBase {
        String[] values;

        protected WheelTextAdapter(Context context, String[] values) {
            super(context, R.layout.lib_search_dialog_wheel_item_layout, 0);

            setItemTextResource(R.id.lib_search_wheel_value);
            this.values = values;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return values[index];
        }

        @Override
        public int getItemsCount() {
            return values == null ? 0 : values.length;
        }
    }
}
