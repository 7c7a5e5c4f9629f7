package com.cyvaza.profile.activity;

import android.view.View;
import android.widget.AdapterView;

import com.cyvaza.profile.adapter.SpecialSettingAdapter;

/**
 * 特殊设置：点一项选中或取消它的代码
 */
class SpecialSettingItemClickListener implements AdapterView.OnItemClickListener {

    private final SetMateConditionsActivity activity;

    SpecialSettingItemClickListener(SetMateConditionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SpecialSettingAdapter adapter = (SpecialSettingAdapter) parent.getAdapter();
        String code = adapter.getCode(position);
        if (!activity.selectedSpecialSettings.remove(code)) {
            activity.selectedSpecialSettings.add(code);
        }
        adapter.setSelectedCodes(activity.selectedSpecialSettings);
        adapter.notifyDataSetChanged();
    }
}
