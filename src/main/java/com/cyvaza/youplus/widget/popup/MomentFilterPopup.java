package com.cyvaza.youplus.widget.popup;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.cyvaza.youplus.R;
import com.cyvaza.youplus.model.MomentFilterSetting;

/**
 * The moment page's filter: gender (all, men, women), an age range (empty or 0: no bound) and a
 * place; "确定" hands the setting it was given, changed, to its listener.
 */
public class MomentFilterPopup extends PopupWindow implements View.OnClickListener {

    public interface FilterSelectListener {
        void onFilterPicked(MomentFilterSetting setting);
    }

    private final RadioGroup genderGroup;
    private final EditText minAgeText;
    private final EditText maxAgeText;
    private final EditText locationText;

    private FilterSelectListener selectListener;
    private MomentFilterSetting filterSetting = new MomentFilterSetting();

    public MomentFilterPopup(Activity activity) {
        super(View.inflate(activity, R.layout.popup_moment_filter, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View root = getContentView();
        genderGroup = (RadioGroup) root.findViewById(R.id.rg_moment_filter_gender);
        minAgeText = (EditText) root.findViewById(R.id.et_moment_filter_min_age);
        maxAgeText = (EditText) root.findViewById(R.id.et_moment_filter_max_age);
        locationText = (EditText) root.findViewById(R.id.et_moment_filter_location);
        root.findViewById(R.id.btn_moment_filter_confirm).setOnClickListener(this);
    }

    public void setSelectListener(FilterSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setFilterSetting(MomentFilterSetting setting) {
        filterSetting = setting;
        genderGroup.check("m".equals(setting.gender) ? R.id.rb_moment_filter_male
                : "f".equals(setting.gender) ? R.id.rb_moment_filter_female : R.id.rb_moment_filter_all);
        minAgeText.setText(setting.minAge > 0 ? String.valueOf(setting.minAge) : "");
        maxAgeText.setText(setting.maxAge > 0 ? String.valueOf(setting.maxAge) : "");
        locationText.setText(setting.location);
    }

    @Override
    public void onClick(View v) {
        int checked = genderGroup.getCheckedRadioButtonId();
        filterSetting.gender = checked == R.id.rb_moment_filter_male ? "m"
                : checked == R.id.rb_moment_filter_female ? "f" : "";
        filterSetting.minAge = parseAge(minAgeText);
        filterSetting.maxAge = parseAge(maxAgeText);
        filterSetting.location = locationText.getText().toString().trim();
        if (selectListener != null) {
            selectListener.onFilterPicked(filterSetting);
        }
    }

    private static int parseAge(EditText text) {
        try {
            return Math.max(0, Integer.parseInt(text.getText().toString().trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
