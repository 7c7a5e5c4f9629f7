/*
 * Shows the family-info page: family region, hometown, family income and number of siblings, and
 * saves changes back to the server. initContent goes through isAdvertShadeTransition, which copies
 * the session UserInfo, builds the display text, fills params with the current values and binds
 * rows r_layout_1 to r_layout_4 so that each reports taps to onClick. onClick opens an area or
 * list OptionDialog for the tapped row, and the title-bar text button submits params through
 * saveFamilyInfo. userInfo is set only in that content step, so onClick and saveInfo depend on it
 * having run.
 */
package com.cyvaza.re.ui.activity.profile;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.R$id;
import com.cyvaza.re.dict.DictLookup;
import com.cyvaza.re.data.beans.user.UserInfo;
import com.cyvaza.re.net.request.ProfileRequest;
import com.cyvaza.re.util.AreaUtil;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.UserSession;
import com.cyvaza.re.ui.dialog.OptionDialog;
import com.cyvaza.re.ui.activity.CommTitleActivity;

import java.util.HashMap;

/**
 * <p>Title: UpdateFamilyInfoActivity</p>
 * <p>Description: 修改家庭资料</p>
 */
public class UpdateFamilyInfoActivity extends CommTitleActivity implements View.OnClickListener {
    // 用户基本信息
    UserInfo userInfo;
    // 右侧的Value
    private TextView valueViews[] = null;
    // 待提交的资料参数
    HashMap<String, String> params = new HashMap<String, String>();

    /**
     * Area rows parse the stored province and city codes with Integer.parseInt, which throws if a
     * code is null or not numeric. Family income and siblings are 1-based, so 1 is subtracted to
     * give the list index.
     */
    @Override
    public void onClick(View v) {
        final TextView thisView = (TextView) v.findViewById(2131492878);
        switch (v.getId()) {
            case 2131492894:
                OptionDialog d1 = new OptionDialog(this, getString(2131428487),
                        new FamilyRegionEditListener(this, thisView));
                d1.showArea(Integer.parseInt(userInfo.familyProvince), Integer.parseInt(userInfo.familyCity));
                break;
            case 2131492895:
                OptionDialog d2 = new OptionDialog(this, getString(2131428488),
                        new FamilyHometownListener(this, thisView));
                d2.showArea(Integer.parseInt(userInfo.hometownProvince), Integer.parseInt(userInfo.hometownCity));
                break;
            case 2131492896:
                final String[] options3 = this.getResources().getStringArray(
                        2131558564);
                OptionDialog d3 = new OptionDialog(this, getString(2131428491),
                        new FamilyIncomeListener(this, thisView));
                d3.show(options3, userInfo.familyIncome - 1);
                break;
            case 2131492897:
                final String[] options4 = this.getResources().getStringArray(
                        2131558566);
                OptionDialog d4 = new OptionDialog(this, getString(2131428492),
                        new FamilyBrotherListener(this, thisView));
                d4.show(options4, userInfo.siblings - 1);
                break;
            case 2131492958:
                // 保存信息
                saveInfo();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing reports this page's name and number with true; onResume sends the same pair with
        // false.
        StatisticsUtil.track(getString(2131427974), 141000, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsUtil.track(getString(2131427974), 141000, false);
    }

    @Override
    protected View isLoginOrRegisterTransition() {
        return View.inflate(this, 2130903149,
                null);
    }

    @Override
    protected String getTitleString() {
        return getString(2131428341);
    }

    @Override
    protected void setupTitleButtons(TextView v1, ImageView v2) {
        // Hides the image button (View.GONE) and sends taps on the text button to onClick.
        v2.setVisibility(8);
        v1.setText(2131428259);
        v1.setOnClickListener(this);
    }

    /**
     * Copies the session UserInfo, turns the region codes into names, and builds one value string
     * for each of the four labels before binding the rows. If the copy fails or returns null, the
     * method returns and no row is bound.
     */
    @Override
    protected void isAdvertShadeTransition() {
        try {
            userInfo = UserSession.getInstance().getUserInfoCopy();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // 右侧为可编辑的基本信息ID字段
        final int resids_1[] = new int[]{2131428342,
                2131428343, 2131428344, 2131428345};

        if (userInfo == null)
            return;
        int workprov = AreaUtil.getProvinceIndex(userInfo.familyProvince);
        int worksubarea = AreaUtil.getCityIndex(workprov, userInfo.familyCity);

        String workprov_str = AreaUtil.getProvinceName(workprov);
        String worksubarea_str = AreaUtil.getCityName(workprov, worksubarea, false);

        // If both names are empty, a fallback string is shown. Otherwise the city name is appended
        // unless it equals the province name, so "A" and "B" give "AB", while "A" and "A" give
        // just "A".
        if (TextUtils.isEmpty(workprov_str) && TextUtils.isEmpty(worksubarea_str)) {
            workprov_str = getString(2131428248);
        } else {
            if (!workprov_str.equals(worksubarea_str))
                workprov_str = workprov_str + worksubarea_str;
        }

        int hometown = AreaUtil.getProvinceIndex(userInfo.hometownProvince);
        int hometown_city = AreaUtil.getCityIndex(hometown, userInfo.hometownCity);

        String hometown_str = AreaUtil.getProvinceName(hometown);
        String hometown_city_str = AreaUtil.getCityName(hometown, hometown_city, false);

        if (TextUtils.isEmpty(hometown_str) && TextUtils.isEmpty(hometown_city_str)) {
            hometown_str = getString(2131428248);
        } else {
            if (!hometown_str.equals(hometown_city_str))
                hometown_str = hometown_str + hometown_city_str;
        }

        // 右侧-家庭及其它
        final String resvalues_1[] = new String[]{workprov_str,
                hometown_str,
                DictLookup.getItem(2131558564,
                        userInfo.familyIncome - 1),
                DictLookup.getItem(2131558566,
                        userInfo.siblings - 1), };

        // Fills params before the rows are bound, so a save without edits sends the current
        // values.
        initTitleBar();

        valueViews = new TextView[resvalues_1.length];
        // 右侧基本信息
        for (int i = 0; i < resids_1.length; i++) {
            try {
                // Looks up the generated R$id field r_layout_(i+1) by reflection; any failure is
                // printed and skips only that row.
                int resid = R$id.class.getField("r_layout_" + (i + 1)).getInt(
                        null);
                View view = findViewById(resid);
                ((TextView) view.findViewById(2131492877)).setText(resids_1[i]);
                valueViews[i] = (TextView) view.findViewById(2131492878);
                valueViews[i].setText(resvalues_1[i]);
                view.setOnClickListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Puts the six family fields under their numeric keys as text; putting a key again replaces
     * the earlier value.
     */
    private void initTitleBar() {
        params.put("102", userInfo.familyProvince
                + "");
        params.put("103", userInfo.familyCity + "");
        params.put("185", userInfo.hometownProvince + "");
        params.put("186", userInfo.hometownCity + "");
        params.put("163", userInfo.familyIncome
                + "");
        params.put("243", userInfo.siblings + "");

    }

    // 发送保存信息请求
    private void saveInfo() {
        new ProfileRequest(this).saveFamilyInfo(new SaveFamilyInfoCallback(this), params);
    }

    /** The title page's content: this page's, under the name it gives it. */
    @Override
    protected View createContentView() {
        return isLoginOrRegisterTransition();
    }

    /** The title page's set-up: this page's, under the name it gives it. */
    @Override
    protected void initContent() {
        isAdvertShadeTransition();
    }
}
