package com.cyvaza.profile.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvaza.profile.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 择偶条件的「特殊设置」：每项一个名字，选中的按同位置的代码（jy_profile_set_conditions_special_setting_code）标出
 */
public class SpecialSettingAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<String> codes;
    private List<String> settingNames = new ArrayList<>();
    private List<String> selectedCodes = new ArrayList<>();

    public SpecialSettingAdapter(Activity activity) {
        this.activity = activity;
        codes = Arrays.asList(activity.getResources().getStringArray(R.array.jy_profile_set_conditions_special_setting_code));
    }

    public void setSettingNames(List<String> names) {
        settingNames = names;
    }

    /** null selects none. */
    public void setSelectedCodes(List<String> codes) {
        selectedCodes = codes == null ? new ArrayList<String>() : codes;
    }

    public String getCode(int position) {
        return codes.get(position);
    }

    @Override
    public int getCount() {
        return settingNames.size();
    }

    @Override
    public Object getItem(int position) {
        return settingNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.jy_profile_item_special_setting, parent, false));
        view.setText(settingNames.get(position));
        view.setActivated(selectedCodes.contains(getCode(position)));
        return view;
    }
}
