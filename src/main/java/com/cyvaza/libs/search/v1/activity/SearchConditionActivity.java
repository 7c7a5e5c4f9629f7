/*
 * Shows a standalone search-filter page with one row per condition. Each row opens a picker
 * dialog, and every pick is written both into a SearchCondition object and into a JSON object of
 * request parameters. On start, initData loads this user's stored condition or creates a new one.
 * It then binds the rows, which it finds by reflection on generated id names, fills their texts,
 * seeds the JSON and hands the activity to ServiceChecker. The house and car rows stay locked
 * until the LoadingListener callback setLoading sets the unlock flag: until then their values are
 * hidden and a click only runs a level check through LevelPresenter. Reset clears the stored
 * condition, the JSON keys and the row texts; save stores the condition, fills the JSON, sends it
 * in a local broadcast and closes the page.
 */
package com.cyvaza.libs.search.v1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import syvelio.mage.utils.NetworkUtil;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.beans.SearchCondition;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.dialog.JYF_PickDialog;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.plist.query.PListManager;
import com.cyvaza.libs.framework.presenter.LevelPresenter;
import com.cyvaza.libs.framework.presenter.LoginJumper;
import com.cyvaza.libs.framework.template.activity.JYFActivityTitleContent;
import com.cyvaza.libs.framework.util.ToastUtil2;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.framework.util.UserJsonUtils;
import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v1.callback.LoadingListener;
import com.cyvaza.libs.search.v1.condition.SearchConditionStore;
import com.cyvaza.libs.search.v1.controller.ServiceChecker;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;

/**
 * 根据条件搜索，独立页
 */

public class SearchConditionActivity extends JYFActivityTitleContent implements LoadingListener {

    /**
     * Inflated content view. bindClickListeners and refreshConditionTexts look up every row, and
     * the reset and save buttons, under it, so it must be set before initData runs or those
     * lookups fail with a null reference.
     */
    private View rootView;

    /**
     * Value text of each row: slot i belongs to row r_layout_(i+1) and is sized to
     * itemLabels.length. Slots 5 and 6 (house and car) are written only by refreshLockedItems, so
     * their text follows the unlock state. A slot stays null if its row could not be found.
     */
    private TextView[] valueViews;

    /**
     * String resource ids for the row names. Its length sets how many r_layout_N ids
     * bindClickListeners tries to resolve, and the sizes of valueViews and the texts array in
     * refreshConditionTexts follow the same index order.
     */
    private int[] itemLabels;

    /**
     * Exactly two lock images: slot 0 comes from row index 5 (house) and slot 1 from row index 6
     * (car). refreshLockedItems shows or hides both together.
     */
    private ImageView[] lockIcons;

    // 搜索条件实体类
    private SearchCondition searchCondition;

    // 当前用户信息
    private JYFUser currentUser;

    /**
     * Request parameters that are sent with the save broadcast. Pick callbacks put their values
     * here at once as strings, while saveConditionToJson adds stored non-zero values as their own
     * types. Keys are only taken out by removeConditionKeys on reset, so a value picked once stays
     * in the JSON until then.
     */
    private JSONObject conditionJson = new JSONObject();

    /**
     * After base setup, finishes at once if isLoginRequired() is true while currentUser is still
     * null. Otherwise it styles the page and calls initData, which needs the content and title
     * views to exist already.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isLoginRequired() && currentUser == null) {
            finish();
            return;
        }
        initPageStyle();

        setPageMode(-1);

        // 初始化数据
        initData();
    }

    /**
     * Inflates with attachToRoot false and then adds the view explicitly, so rootView points at
     * the inflated layout's own root rather than at frameLayout, and row lookups start from that
     * root.
     */
    @Override
    public void initContentLayout(FrameLayout frameLayout) {
        rootView = LayoutInflater.from(this).inflate(R.layout.lib_search_activity_condition, frameLayout, false);
        frameLayout.addView(rootView);

    }

    /**
     * Builds the top banner. Its back arrow only calls finish, so picks made since the last save
     * are not stored and no broadcast is sent.
     */
    @Override
    public void initTitleLayout(FrameLayout frameLayout) {
        View topBannerLayout = LayoutInflater.from(this).inflate(R.layout.cr_top_banner_layout, frameLayout, false);

        // 搜索条件筛选页返回箭头
        topBannerLayout.findViewById(R.id.banner_title_left_arrow).setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });

        // Title text comes from a resource id; the banner is added to the title frame only after
        // its listener and text are set.
        TextView tvTitle = topBannerLayout.findViewById(R.id.banner_title);
        tvTitle.setText(R.string.lib_search_by_condition_title);
        frameLayout.addView(topBannerLayout);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // 获取当前用户信息
        currentUser = LoginCache.getCurrentUser();

        // Reads currentUser.uid without a null check, so a logged-in user must be present here.
        // The uid is the key for the per-user stored condition, used again by reset and save.
        if (SearchConditionStore.hasSavedCondition(currentUser.uid)) {
            // 如果有搜索条件缓存，从那里读取出来。
            searchCondition = SearchConditionStore.loadCondition(currentUser.uid);
        } else {
            // 如果没有缓存，初始化一个
            searchCondition = new SearchCondition();
        }

        itemLabels = new int[]{};
        // The rows' labels (left empty above), in the order of r_layout_1 ...
        itemLabels = new int[]{R.string.lib_search_area, R.string.lib_search_age_range, R.string.lib_search_height_range,
                R.string.cr_profile_education, R.string.cr_profile_income_range, R.string.cr_profile_house,
                R.string.lib_search_buy_car, R.string.lib_search_marriage, R.string.cr_profile_constellation,
                R.string.cr_profile_blood_type, R.string.cr_profile_nation, R.string.cr_profile_register_residence,
                R.string.cr_profile_occupation, R.string.cr_profile_occupation, R.string.cr_profile_company_type,
                R.string.cr_profile_belief, R.string.cr_profile_have_children};

        // 绑定点击事件
        bindClickListeners();

        // 刷新各项搜索条件文字
        refreshConditionTexts();

        // 将搜索条件写入JSON
        saveConditionToJson();

        // Must stay after bindClickListeners. The activity is passed as the LoadingListener, and
        // setLoading leads to refreshLockedItems, which indexes lockIcons and valueViews; both
        // arrays are created in bindClickListeners.
        new ServiceChecker(this).checkSpecialService(this);
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        // For each label index i, reads the static field R.id.r_layout_(i+1) by reflection, for
        // example i = 0 reads R.id.r_layout_1. It then sets that row's name, keeps its value view
        // and attaches the shared listener. A missing field or row throws inside the try, so only
        // that row is skipped and the loop goes on.
        int count = itemLabels.length;
        valueViews = new TextView[count];
        // Only two lock slots exist; they are filled solely by the i == 5 and i == 6 branches
        // below.
        lockIcons = new ImageView[2];
        for (int i = 0; i < itemLabels.length; i++) {
            try {
                // 按名称查找各条件项的布局id
                Field f1 = R.id.class.getField("r_layout_" + (i + 1));
                // getInt(null) works because generated R.id fields are static. The result is the
                // view id looked up under rootView.
                View root = rootView.findViewById(f1.getInt(null));
                ((TextView) root.findViewById(R.id.tv_name)).setText(itemLabels[i]);
                valueViews[i] = root.findViewById(R.id.tv_value);
                // Index 5 is row r_layout_6 (house); its lock image goes into slot 0.
                if (i == 5) {
                    lockIcons[0] = root.findViewById(R.id.iv_lock);
                }
                // Index 6 is row r_layout_7 (car); its lock image goes into slot 1.
                if (i == 6) {
                    lockIcons[1] = root.findViewById(R.id.iv_lock);
                }
                // Every row shares one listener, which chooses the action from the clicked view's
                // id.
                root.setOnClickListener(clickListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        rootView.findViewById(R.id.tv_reset).setOnClickListener(clickListener);
        rootView.findViewById(R.id.tv_save).setOnClickListener(clickListener);

    }

    /**
     * Chooses the action from the clicked view id. Rows 1 to 17 open pickers; row 13 does nothing,
     * and rows 6 and 7 go through the network, token and unlock checks first. tv_reset and tv_save
     * reset or save the page. Each picker callback updates searchCondition and conditionJson, and
     * writes the row text into the tv_value found under the clicked view v, which the callback
     * keeps from the enclosing method.
     */
    private ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClick(View v) {
            int vid = v.getId();
            if (vid == R.id.r_layout_1) {
                // 工作地区
                SpmReporter.reportClickFromPipe(SearchConditionActivity.this, "");
                // The area picker returns names. Empty names are replaced by the no-limit label
                // before PListManager.findKey turns them into string keys using lists 100 and 101.
                // Those keys are stored in both the condition and the JSON.
                JYF_PickDialog hc1 = new JYF_PickDialog(SearchConditionActivity.this, getString(R.string.lib_search_area), new JYF_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String item1, String item2, String item3) {
                        try {
                            // The "0" put here for an empty pick is followed below by the
                            // looked-up key under the same name.
                            if (StringUtil2.isEmpty(item1)) {
                                item1 = getResString(R.string.cr_no_limited);
                                conditionJson.put("work_location", "0");
                            }
                            if (StringUtil2.isEmpty(item2)) {
                                item2 = getResString(R.string.cr_no_limited);
                                conditionJson.put("work_sublocation", "0");
                            }
                            // The put calls below replace any "0" written above. The final JSON
                            // value is whatever findKey returns for the chosen name, including for
                            // the no-limit label.
                            String area = PListManager.getInstance().findKey(100, item1);
                            String subarea = PListManager.getInstance().findKey(101, item2);
                            conditionJson.put("work_location", area);
                            conditionJson.put("work_sublocation", subarea);
                            searchCondition.workLocation = area;
                            searchCondition.workSubLocation = subarea;
                            TextView tv = v.findViewById(R.id.tv_value);
                            // If the sub-area is the no-limit label, only the area name is shown;
                            // otherwise the two names are joined with no separator.
                            if (getResString(R.string.cr_no_limited).equals(item2)) {
                                tv.setText(item1);
                            } else {
                                tv.setText(item1 + item2);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Current work keys are passed in so the picker can preselect them.
                hc1.showAreaPicker(searchCondition.workLocation, searchCondition.workSubLocation);
            } else if (vid == R.id.r_layout_2) {
                // 年龄
                SpmReporter.reportClickFromPipe(SearchConditionActivity.this, "");
                // list1 holds the age options starting at 18. tindex holds the options starting at
                // the current minAge, used for the second column.
                String[] list1 = UserJsonUtils.getAgeOptions(18);
                // Integer.parseInt needs digits. refreshConditionTexts turns an empty minAge into
                // "0" during initData and after reset, so by the time a row is clicked the field
                // holds a number.
                String[] tindex = UserJsonUtils.getAgeOptions(Integer.parseInt(searchCondition.minAge));
                // An empty pick counts as the no-limit label, and "0" is stored for an open bound.
                // With both sides open, "0"/"0" is stored. With only a maximum, the maximum plus
                // the below suffix is shown; with only a minimum, the minimum plus the above
                // suffix. With both sides set, the range is checked first.
                JYF_PickDialog hc2 = new JYF_PickDialog(SearchConditionActivity.this, getString(R.string.lib_search_age_range), new JYF_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String item1, String item2, String item3) {
                        TextView tv = v.findViewById(R.id.tv_value);
                        if (StringUtil2.isEmpty(item1)) {
                            item1 = getResString(R.string.cr_no_limited);
                        }
                        if (StringUtil2.isEmpty(item2)) {
                            item2 = getResString(R.string.cr_no_limited);
                        }
                        // For example, no-limit with no-limit shows the label itself and writes
                        // min_age and max_age as "0" to both the condition and the JSON.
                        if (getResString(R.string.cr_no_limited).equals(item1) && getResString(R.string.cr_no_limited).equals(item2)) {
                            tv.setText(item1);
                            try {
                                conditionJson.put("min_age", "0");
                                conditionJson.put("max_age", "0");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            searchCondition.minAge = "0";
                            searchCondition.maxAge = "0";
                        } else if (getResString(R.string.cr_no_limited).equals(item1) && !getResString(R.string.cr_no_limited).equals(item2)) {
                            tv.setText(item2 + getString(R.string.cr_below_age));
                            int max = Integer.parseInt(item2);
                            searchCondition.minAge = "0";
                            searchCondition.maxAge = max + "";
                            try {
                                conditionJson.put("min_age", "0");
                                conditionJson.put("max_age", searchCondition.maxAge);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (!getResString(R.string.cr_no_limited).equals(item1) && getResString(R.string.cr_no_limited).equals(item2)) {
                            tv.setText(item1 + getString(R.string.cr_above_age));
                            int min = Integer.parseInt(item1);
                            searchCondition.minAge = min + "";
                            searchCondition.maxAge = "0";
                            try {
                                conditionJson.put("min_age", searchCondition.minAge);
                                conditionJson.put("max_age", "0");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (!getResString(R.string.cr_no_limited).equals(item1) && !getResString(R.string.cr_no_limited).equals(item2)) {
                            int min = Integer.parseInt(item1);
                            int max = Integer.parseInt(item2);
                            // For example, min 30 and max 25 gives min > max: a toast appears, and
                            // the condition, JSON and row text all keep their previous values. A
                            // pick of 25 and 30 stores "25" and "30" and shows 25 + age unit + to
                            // + 30 + age unit.
                            if (min > max) {
                                ToastUtil2.showToast(SearchConditionActivity.this, getString(R.string.lib_search_check_age_range));
                            } else {
                                searchCondition.minAge = min + "";
                                searchCondition.maxAge = max + "";
                                try {
                                    conditionJson.put("min_age", searchCondition.minAge);
                                    conditionJson.put("max_age", searchCondition.maxAge);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                tv.setText(searchCondition.minAge + getString(R.string.cr_age) + getString(R.string.cr_to) + searchCondition.maxAge + getString(R.string.cr_age));
                            }
                        }
                    }
                });
                // The current bounds are passed in for preselection, and tindex supplies the
                // second column starting at minAge.
                hc2.showAgeRangePicker(list1, tindex, searchCondition.minAge, searchCondition.maxAge);
            } else if (vid == R.id.r_layout_3) {
                // 身高
                SpmReporter.reportClickFromPipe(SearchConditionActivity.this, "");
                // Height options start at 130; the second column starts at the current minHeight.
                String[] list = UserJsonUtils.getHeightOptions(130);
                // Same precondition as for age: refreshConditionTexts has already turned an empty
                // minHeight into "0", so parseInt gets digits.
                String[] sel = UserJsonUtils.getHeightOptions(Integer.parseInt(searchCondition.minHeight));
                // Mirrors the age callback with height suffixes and the cm unit. An open bound is
                // stored as "0" in the condition and in the JSON.
                JYF_PickDialog hc3 = new JYF_PickDialog(SearchConditionActivity.this, getString(R.string.lib_search_height_range), new JYF_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String item1, String item2, String item3) {
                        try {
                            TextView tv = v.findViewById(R.id.tv_value);
                            if (StringUtil2.isEmpty(item1)) {
                                item1 = getResString(R.string.cr_no_limited);
                            }
                            if (StringUtil2.isEmpty(item2)) {
                                item2 = getResString(R.string.cr_no_limited);
                            }
                            // Both sides open gives "0"/"0", and the row shows the no-limit label.
                            if (getResString(R.string.cr_no_limited).equals(item1) && getResString(R.string.cr_no_limited).equals(item2)) {
                                tv.setText(item1);
                                searchCondition.minHeight = "0";
                                searchCondition.maxHeight = "0";
                                conditionJson.put("min_height", "0");
                                conditionJson.put("max_height", "0");
                            } else if (getResString(R.string.cr_no_limited).equals(item1) && !getResString(R.string.cr_no_limited).equals(item2)) {

                                tv.setText(item2 + getString(R.string.cr_below_height));
                                conditionJson.put("min_height", "0");
                                int max = Integer.parseInt(item2);
                                searchCondition.minHeight = "0";
                                searchCondition.maxHeight = max + "";
                                conditionJson.put("max_height", searchCondition.maxHeight);
                            } else if (!getResString(R.string.cr_no_limited).equals(item1) && getResString(R.string.cr_no_limited).equals(item2)) {
                                tv.setText(item1 + getString(R.string.cr_above_height));
                                int min = Integer.parseInt(item1);
                                searchCondition.minHeight = min + "";
                                searchCondition.maxHeight = "0";
                                conditionJson.put("min_height", searchCondition.minHeight);
                                conditionJson.put("max_height", "0");
                            } else if (!getResString(R.string.cr_no_limited).equals(item1) && !getResString(R.string.cr_no_limited).equals(item2)) {
                                int min = Integer.parseInt(item1);
                                int max = Integer.parseInt(item2);
                                // For example, 180 and 160 shows the height-range toast and
                                // changes nothing. A pick of 160 and 180 stores both and shows 160
                                // + cm + to + 180 + cm.
                                if (min > max) {
                                    ToastUtil2.showToast(SearchConditionActivity.this, getString(R.string.lib_search_check_height_range));
                                } else {
                                    searchCondition.minHeight = min + "";
                                    searchCondition.maxHeight = max + "";
                                    conditionJson.put("min_height", searchCondition.minHeight);
                                    conditionJson.put("max_height", searchCondition.maxHeight);
                                    tv.setText(searchCondition.minHeight + getString(R.string.cr_height_unit_cm) + getString(R.string.cr_to) + searchCondition.maxHeight + getString(R.string.cr_height_unit_cm));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Preselects from the current height bounds, with sel as the second column's
                // options.
                hc3.showHeightRangePicker(list, sel, searchCondition.minHeight, searchCondition.maxHeight);
            } else if (vid == R.id.r_layout_4) {
                // 学历
                SpmReporter.reportClickFromPipe(SearchConditionActivity.this, "");
                // The options are list 133's values with a no-limit entry added by
                // addNoLimitOption. tindex is the position of the current education value's label
                // in that array, used for preselection.
                String[] list = UserJsonUtils.addNoLimitOption(PListManager.getInstance().getValues(133));
                int tindex = JYF_PickDialog.indexOf(list, PListManager.getInstance().getValueByIndex(133, searchCondition.education));
                JYF_PickDialog hc4 = new JYF_PickDialog(SearchConditionActivity.this, getString(R.string.cr_profile_education), new JYF_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String item1, String item2, String item3) {
                        // findIntKey turns the chosen label back into its integer key. The JSON
                        // gets it as a string here, while saveConditionToJson puts the same key as
                        // an int.
                        int index = PListManager.getInstance().findIntKey(133, item1);
                        try {
                            conditionJson.put("education", index + "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        searchCondition.education = index;
                        TextView tv = v.findViewById(R.id.tv_value);
                        tv.setText(item1);
                    }
                });
                // The single-column picker opens at tindex.
                hc4.showSinglePicker(list, tindex);
            } else if (vid == R.id.r_layout_5) {
                // 收入
                SpmReporter.reportClickFromPipe(SearchConditionActivity.this, "");
                // The first column uses the income options without the last entry. The second
                // column is built from the position of the current minIncome in that list.
                String[] list = UserJsonUtils.getSearchIncomeOptionsExceptLast();
                String[] tindex = UserJsonUtils.getSearchIncomeOptions(JYF_PickDialog.indexOf(list, searchCondition.minIncome));
                // Fills empty bounds with "0", stores both bounds as strings in the JSON and the
                // condition, then builds the row text from them.
                JYF_PickDialog hc5 = new JYF_PickDialog(SearchConditionActivity.this, getString(R.string.cr_profile_income_range), new JYF_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String item1, String item2, String item3) {
                        // "0" marks an open bound here, the same as the age and height fields.
                        if (StringUtil2.isEmpty(item1) || "".equals(item1)) item1 = "0";
                        if (StringUtil2.isEmpty(item2) || "".equals(item2)) item2 = "0";
                        try {
                            conditionJson.put("min_income", item1);
                            conditionJson.put("max_income", item2);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        searchCondition.minIncome = item1;
                        searchCondition.maxIncome = item2;

                        // For example: "0"/"0" shows the no-limit label; equal bounds A/A show A;
                        // "0"/B shows B; A/"0" shows A; and A/B shows A + to + B.
                        String text = "";
                        if ("0".equals(searchCondition.minIncome) && "0".equals(searchCondition.maxIncome)) {
                            text = getString(R.string.cr_no_limited);
                        } else if (searchCondition.minIncome.equals(searchCondition.maxIncome)) {
                            text = searchCondition.minIncome;
                        } else if ("0".equals(searchCondition.minIncome) && !"0".equals(searchCondition.maxIncome)) {
                            text = searchCondition.maxIncome + "";
                        } else if (!"0".equals(searchCondition.minIncome) && "0".equals(searchCondition.maxIncome)) {
                            text = searchCondition.minIncome + "";
                        } else {
                            text = searchCondition.minIncome + getString(R.string.cr_to) + searchCondition.maxIncome;
                        }
                        TextView tv = v.findViewById(R.id.tv_value);
                        tv.setText(text);
                    }
                });
                hc5.showIncomeRangePicker(list, tindex, searchCondition.minIncome, searchCondition.maxIncome);
            } else if (vid == R.id.r_layout_6) {
                // 房子
                if (!NetworkUtil.isNetworkAvailable(SearchConditionActivity.this)) {
                    // With no network, a toast is shown and neither the level check nor the picker
                    // runs.
                    ToastUtil2.showToast(SearchConditionActivity.this, getString(R.string.cr_network_not_available));
                    return;
                }

                // token为空时进登录页
                if (StringUtil2.isEmpty(LoginCache.getTokenValue())) {
                    // With an empty token, the user is sent to login and the row click goes no
                    // further.
                    LoginJumper.jumpToLogin(SearchConditionActivity.this);
                    return;
                }

                SpmReporter.reportClickFromPipe(SearchConditionActivity.this, "");
                // The value view is kept in a field because the house picker opens later, from
                // invokeOptionToCondition, which has no access to the clicked view.
                pendingValueView = v.findViewById(R.id.tv_value);
                // pickingCar false makes invokeOptionToCondition open the house list (121).
                pickingCar = false;
                // The event string is passed unchanged to the level check used while the row is
                // locked.
                requestStatAndOpen("22.103");
            } else if (vid == R.id.r_layout_7) {
                // 车子
                if (!NetworkUtil.isNetworkAvailable(SearchConditionActivity.this)) {
                    ToastUtil2.showToast(SearchConditionActivity.this, getString(R.string.cr_network_not_available));
                    return;
                }
                // Same token gate as the house row: no token means login first.
                if (StringUtil2.isEmpty(LoginCache.getTokenValue())) {
                    LoginJumper.jumpToLogin(SearchConditionActivity.this);
                    return;
                }
                SpmReporter.reportClickFromPipe(SearchConditionActivity.this, "");
                // Kept for the later car picker callback, just as for the house row.
                pendingValueView = v.findViewById(R.id.tv_value);
                // pickingCar true makes invokeOptionToCondition open the car list (122).
                pickingCar = true;
                requestStatAndOpen("22.104");
            } else if (vid == R.id.r_layout_8) {
                // 婚姻
                SpmReporter.reportClickFromPipe(SearchConditionActivity.this, "");
                // Same single-picker pattern as education, using list 132 for both the options and
                // the current marriage preselection.
                String[] list = UserJsonUtils.addNoLimitOption(PListManager.getInstance().getValues(132));
                int tindex = JYF_PickDialog.indexOf(list, PListManager.getInstance().getValueByIndex(132, searchCondition.marriage));
                JYF_PickDialog hc8 = new JYF_PickDialog(SearchConditionActivity.this, getString(R.string.lib_search_marriage), new JYF_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String item1, String item2, String item3) {
                        // The label becomes its integer key, written as a string to "marriage" and
                        // as an int to the condition.
                        int index = PListManager.getInstance().findIntKey(132, item1);
                        try {
                            conditionJson.put("marriage", index + "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        searchCondition.marriage = index;
                        TextView tv = v.findViewById(R.id.tv_value);
                        tv.setText(item1);
                    }
                });
                hc8.showSinglePicker(list, tindex);

            } else if (vid == R.id.r_layout_9) {
                // 星座
                SpmReporter.reportClickFromPipe(SearchConditionActivity.this, "");
                String[] list = UserJsonUtils.addNoLimitOption(PListManager.getInstance().getValues(117));
                int tindex = JYF_PickDialog.indexOf(list, PListManager.getInstance().getValueByIndex(117, searchCondition.constellation));
                JYF_PickDialog hc6 = new JYF_PickDialog(SearchConditionActivity.this, getString(R.string.cr_profile_constellation), new JYF_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String item1, String item2, String item3) {
                        // The key is built as a string for the JSON "astro" value and then parsed
                        // back to an int for the condition field.
                        String index = PListManager.getInstance().findIntKey(117, item1) + "";
                        try {
                            conditionJson.put("astro", index);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // This parse cannot fail on format, because index comes from the int that
                        // findIntKey returned.
                        searchCondition.constellation = Integer.parseInt(index);
                        TextView tv = v.findViewById(R.id.tv_value);
                        tv.setText(item1);
                    }
                });
                hc6.showSinglePicker(list, tindex);

            } else if (vid == R.id.r_layout_10) {
                // 血型
                SpmReporter.reportClickFromPipe(SearchConditionActivity.this, "");
                // Blood type uses list 116 for options, preselection and the later row text alike.
                String[] list = UserJsonUtils.addNoLimitOption(PListManager.getInstance().getValues(116));
                int tindex = JYF_PickDialog.indexOf(list, PListManager.getInstance().getValueByIndex(116, searchCondition.bloodType));
                JYF_PickDialog hc7 = new JYF_PickDialog(SearchConditionActivity.this, getString(R.string.cr_profile_blood_type), new JYF_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String item1, String item2, String item3) {
                        int index = PListManager.getInstance().findIntKey(116, item1);
                        try {
                            conditionJson.put("bloodtype", index + "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        searchCondition.bloodType = index;
                        TextView tv = v.findViewById(R.id.tv_value);
                        tv.setText(item1);
                    }
                });
                hc7.showSinglePicker(list, tindex);

            } else if (vid == R.id.r_layout_11) {
                // 民族
                SpmReporter.reportClickFromPipe(SearchConditionActivity.this, "");
                // Nation uses list 111 in the same way, and its key goes to the JSON "nation"
                // value.
                String[] list = UserJsonUtils.addNoLimitOption(PListManager.getInstance().getValues(111));
                int tindex = JYF_PickDialog.indexOf(list, PListManager.getInstance().getValueByIndex(111, searchCondition.nation));
                JYF_PickDialog hc9 = new JYF_PickDialog(SearchConditionActivity.this, getString(R.string.cr_profile_nation), new JYF_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String item1, String item2, String item3) {
                        int index = PListManager.getInstance().findIntKey(111, item1);
                        try {
                            conditionJson.put("nation", index + "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        searchCondition.nation = index;
                        TextView tv = v.findViewById(R.id.tv_value);
                        tv.setText(item1);
                    }
                });
                hc9.showSinglePicker(list, tindex);

            } else if (vid == R.id.r_layout_12) {
                // 户口所在地
                SpmReporter.reportClickFromPipe(SearchConditionActivity.this, "");
                // Home-area picker. It works like the work-area row, but the condition stores int
                // keys.
                JYF_PickDialog hc10 = new JYF_PickDialog(SearchConditionActivity.this, getString(R.string.cr_profile_register_residence), new JYF_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String item1, String item2, String item3) {
                        if (StringUtil2.isEmpty(item1)) {
                            item1 = getResString(R.string.cr_no_limited);
                        }
                        if (StringUtil2.isEmpty(item2)) {
                            item2 = getResString(R.string.cr_no_limited);
                        }
                        // Empty names have already become the no-limit label, so findKey always
                        // gets a name to look up.
                        String area = PListManager.getInstance().findKey(100, item1);
                        String subarea = PListManager.getInstance().findKey(101, item2);
                        try {
                            conditionJson.put("home_location", area);
                            conditionJson.put("home_sublocation", subarea);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // An empty key is stored as 0; for example, findKey returning "" sets
                        // homeLocation to 0, which saveConditionToJson treats as unset.
                        searchCondition.homeLocation = StringUtil2.isEmpty(area) ? 0 : Integer.parseInt(area);
                        searchCondition.homeSubLocation = !StringUtil2.isEmpty(subarea) ? Integer.parseInt(subarea) : 0;

                        TextView tv = v.findViewById(R.id.tv_value);
                        // Same display rule as the work area: only the area name when the sub-area
                        // is no-limit.
                        if (getResString(R.string.cr_no_limited).equals(item2)) {
                            tv.setText(item1);
                        } else {
                            tv.setText(item1 + item2);
                        }
                    }
                });
                // The int keys are turned into strings for the picker, so an unset field is passed
                // as "0".
                hc10.showAreaPicker(searchCondition.homeLocation + "", searchCondition.homeSubLocation + "");
            } else if (vid == R.id.r_layout_13) {
                // 此项点击无操作

            } else if (vid == R.id.r_layout_14) {
                // 职业
                SpmReporter.reportClickFromPipe(SearchConditionActivity.this, "");
                // Industry uses list 107 for options and preselection. Its key goes to "industry".
                String[] list = UserJsonUtils.addNoLimitOption(PListManager.getInstance().getValues(107));
                int tindex = JYF_PickDialog.indexOf(list, PListManager.getInstance().getValueByIndex(107, searchCondition.industry));
                JYF_PickDialog hc12 = new JYF_PickDialog(SearchConditionActivity.this, getString(R.string.cr_profile_occupation), new JYF_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String item1, String item2, String item3) {
                        int index = PListManager.getInstance().findIntKey(107, item1);
                        try {
                            conditionJson.put("industry", index + "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        searchCondition.industry = index;
                        TextView tv = v.findViewById(R.id.tv_value);
                        tv.setText(item1);
                    }
                });
                hc12.showSinglePicker(list, tindex);

            } else if (vid == R.id.r_layout_15) {
                // 单位
                SpmReporter.reportClickFromPipe(SearchConditionActivity.this, "");
                // Company type uses list 184. Its key goes to "company".
                String[] list = UserJsonUtils.addNoLimitOption(PListManager.getInstance().getValues(184));
                int tindex = JYF_PickDialog.indexOf(list, PListManager.getInstance().getValueByIndex(184, searchCondition.company));
                JYF_PickDialog hc13 = new JYF_PickDialog(SearchConditionActivity.this, getString(R.string.cr_profile_company_type), new JYF_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String item1, String item2, String item3) {
                        int index = PListManager.getInstance().findIntKey(184, item1);
                        try {
                            conditionJson.put("company", index + "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        searchCondition.company = index;
                        TextView tv = v.findViewById(R.id.tv_value);
                        tv.setText(item1);
                    }
                });
                hc13.showSinglePicker(list, tindex);

            } else if (vid == R.id.r_layout_16) {
                // 宗教信仰
                SpmReporter.reportClickFromPipe(SearchConditionActivity.this, "");
                // Belief uses list 119. Its key goes to "belief".
                String[] list = UserJsonUtils.addNoLimitOption(PListManager.getInstance().getValues(119));
                int tindex = JYF_PickDialog.indexOf(list, PListManager.getInstance().getValueByIndex(119, searchCondition.belief));
                JYF_PickDialog hc14 = new JYF_PickDialog(SearchConditionActivity.this, getString(R.string.cr_profile_belief), new JYF_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String item1, String item2, String item3) {
                        int index = PListManager.getInstance().findIntKey(119, item1);
                        try {
                            conditionJson.put("belief", index + "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        searchCondition.belief = index;
                        TextView tv = v.findViewById(R.id.tv_value);
                        tv.setText(item1);
                    }
                });
                hc14.showSinglePicker(list, tindex);

            } else if (vid == R.id.r_layout_17) {
                // 是否有孩子
                SpmReporter.reportClickFromPipe(SearchConditionActivity.this, "搜索条件筛选页-点击是否有孩子|22.184");
                // Children uses list 106. Its key goes to "children", and this row sends a
                // non-empty report string.
                String[] list = UserJsonUtils.addNoLimitOption(PListManager.getInstance().getValues(106));
                int tindex = JYF_PickDialog.indexOf(list, PListManager.getInstance().getValueByIndex(106, searchCondition.children));
                JYF_PickDialog hc15 = new JYF_PickDialog(SearchConditionActivity.this, getString(R.string.cr_profile_have_children), new JYF_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String item1, String item2, String item3) {
                        // The int key is written as a string to the JSON and as an int to
                        // searchCondition.children.
                        int index = PListManager.getInstance().findIntKey(106, item1);
                        try {
                            conditionJson.put("children", index + "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        searchCondition.children = index;
                        TextView tv = v.findViewById(R.id.tv_value);
                        tv.setText(item1);
                    }
                });
                hc15.showSinglePicker(list, tindex);

            } else if (vid == R.id.tv_reset) {
                // 重置按钮
                searchCondition = new SearchCondition();
                // Every field is set again after construction. The empty age and height strings
                // are turned into "0" by the refreshConditionTexts call below. Reset does not send
                // a broadcast or close the page, so nothing outside the page sees it until save.
                searchCondition.workLocation = "";
                searchCondition.workSubLocation = "";
                searchCondition.minAge = "";
                searchCondition.maxAge = "0";
                searchCondition.minHeight = "";
                searchCondition.maxHeight = "";
                searchCondition.education = 0;
                searchCondition.minIncome = "";
                searchCondition.maxIncome = "";
                searchCondition.constellation = 0;
                searchCondition.bloodType = 0;
                searchCondition.nation = 0;
                searchCondition.house = 0;
                searchCondition.car = 0;
                searchCondition.animal = 0;
                searchCondition.marriage = 0;
                searchCondition.industry = 0;
                searchCondition.company = 0;
                searchCondition.homeLocation = 0;
                searchCondition.homeSubLocation = 0;
                searchCondition.belief = 0;
                searchCondition.children = 0;

                // 清除缓存的搜索条件
                SearchConditionStore.clearCondition(currentUser.uid);
                // Needed because saveConditionToJson only adds keys. Without this step, old picks
                // would still be in the next saved broadcast.
                removeConditionKeys();

                // Redraws every row from the reset condition, which also turns the empty bounds
                // into "0".
                refreshConditionTexts();

            } else if (vid == R.id.tv_save) {
                // 这里需要设置三个值：
                // 1、searchCondition，本地搜索条件实体，
                if (LoginCache.isTokenValid() && currentUser != null) {
                    // clear is true when the stored condition's extra is empty. The store is read
                    // before saveCondition overwrites it.
                    boolean clear = StringUtil2.isEmpty(SearchConditionStore.loadCondition(currentUser.uid).extra);
                    if (clear) {
                        // Runs before the store write, so the saved object carries the extra value
                        // set by clearPendingMark.
                        clearPendingMark();
                    }
                    // Stored only when the token is valid and a user is known. The JSON and the
                    // broadcast below run either way.
                    SearchConditionStore.saveCondition(searchCondition, currentUser.uid);
                }

                // 2、conditionJson,给接口的json
                saveConditionToJson();

                // 3、发送本地广播，通知搜索条件已更新
                Intent refreshIntent = new Intent("com.cyvaza.action.reset.condition");
                // The whole parameter JSON travels as a string under the "condition" extra, with
                // every key picked or loaded so far.
                refreshIntent.putExtra("condition", conditionJson.toString());
                // LocalBroadcastManager delivers only to receivers registered in this app's
                // process. finish follows at once, so the page does not wait for them.
                LocalBroadcastManager.getInstance(SearchConditionActivity.this).sendBroadcast(refreshIntent);

                // 关闭条件搜索页
                finish();
            }
        }
    };


    /**
     * 刷新各项搜索条件文字
     */
    private void refreshConditionTexts() {
        // Builds the display text of every row from searchCondition, then writes it into
        // valueViews or into the house and car caches. As a side effect, empty age and height
        // bounds are set to "0". A single StringBuilder is reused and cleared between sections.
        StringBuilder sb = new StringBuilder();
        int index = 0;

        // This normalization is what lets the age and height click handlers call Integer.parseInt
        // on the minimum bounds.
        if (StringUtil2.isEmpty(searchCondition.minAge)) searchCondition.minAge = "0";
        if (StringUtil2.isEmpty(searchCondition.maxAge)) searchCondition.maxAge = "0";
        // For example, min "0" and max "35" gives 35 + below-age suffix; "22"/"0" gives 22 +
        // above-age suffix; "22"/"35" gives 22 + age + to + 35 + age.
        if ("0".equals(searchCondition.minAge) && !"0".equals(searchCondition.maxAge)) {
            sb.append(searchCondition.maxAge);
            sb.append(getResources().getString(R.string.cr_below_age));
        } else if (!"0".equals(searchCondition.minAge) && "0".equals(searchCondition.maxAge)) {
            sb.append(searchCondition.minAge);
            sb.append(getResources().getString(R.string.cr_above_age));
        } else if ("0".equals(searchCondition.minAge) && "0".equals(searchCondition.maxAge)) {
            sb.append(getResources().getString(R.string.cr_no_limited));
        } else {
            sb.append(searchCondition.minAge);
            sb.append(getString(R.string.cr_age));
            sb.append(getString(R.string.cr_to));
            sb.append(searchCondition.maxAge);
            sb.append(getString(R.string.cr_age));
        }
        String age = sb.toString();
        // Cleared so the height text starts empty.
        sb.delete(0, sb.length());

        // Height uses the same rules as age: "0" means an open bound, and empty is first set to
        // "0".
        if (StringUtil2.isEmpty(searchCondition.minHeight)) searchCondition.minHeight = "0";
        if (StringUtil2.isEmpty(searchCondition.maxHeight)) searchCondition.maxHeight = "0";
        if ("0".equals(searchCondition.minHeight) && !"0".equals(searchCondition.maxHeight)) {
            sb.append(searchCondition.maxHeight);
            sb.append(getResources().getString(R.string.cr_below_height));
        } else if (!"0".equals(searchCondition.minHeight) && "0".equals(searchCondition.maxHeight)) {
            sb.append(searchCondition.minHeight);
            sb.append(getResources().getString(R.string.cr_above_height));
        } else if ("0".equals(searchCondition.minHeight) && "0".equals(searchCondition.maxHeight)) {
            sb.append(getResources().getString(R.string.cr_no_limited));
        } else {
            sb.append(searchCondition.minHeight);
            sb.append(getString(R.string.cr_height_unit_cm));
            sb.append(getString(R.string.cr_to));
            sb.append(searchCondition.maxHeight);
            sb.append(getString(R.string.cr_height_unit_cm));
        }
        String height = sb.toString();
        sb.delete(0, sb.length());

        // Shows the no-limit label unless at least one bound is non-empty and not "0". For
        // example, "0"/B reaches the last else and shows B, A/"" shows A, A/B shows A + to + B,
        // and A/A shows A.
        if (!StringUtil2.isEmpty(searchCondition.minIncome) && !"0".equals(searchCondition.minIncome)
                || !StringUtil2.isEmpty(searchCondition.maxIncome) && !"0".equals(searchCondition.maxIncome)) {
            // Equal bounds are shown once, before any of the open-bound checks.
            if (searchCondition.minIncome.equals(searchCondition.maxIncome)) {
                sb.append(searchCondition.minIncome);
            } else if (!StringUtil2.isEmpty(searchCondition.minIncome) && !"0".equals(searchCondition.minIncome)
                    || StringUtil2.isEmpty(searchCondition.maxIncome) || "0".equals(searchCondition.maxIncome)) {
                if (!StringUtil2.isEmpty(searchCondition.minIncome) && !"0".equals(searchCondition.minIncome)
                        && (StringUtil2.isEmpty(searchCondition.maxIncome) || "0".equals(searchCondition.maxIncome))) {
                    sb.append(searchCondition.minIncome);
                    sb.append("");
                } else {
                    sb.append(searchCondition.minIncome);
                    sb.append(getString(R.string.cr_to));
                    sb.append(searchCondition.maxIncome);
                }
            } else {
                sb.append(searchCondition.maxIncome);
                sb.append("");
            }
        } else {
            sb.append(getString(R.string.cr_no_limited));
        }
        // 收入
        String income = sb.toString();

        // The work keys are strings, so getValue2 reads names from lists 100 and 101. Both names
        // empty gives the no-limit label; only the sub-area empty gives the area name + no-limit
        // label; otherwise the two names are joined.
        String workArea1 = PListManager.getInstance().getValue2(100, searchCondition.workLocation);
        String workArea2 = PListManager.getInstance().getValue2(101, searchCondition.workSubLocation);
        String workArea = "";
        // A name that is empty only on the area side falls into the last branch, so the sub-area
        // name is shown alone.
        if ("".equals(workArea1) && "".equals(workArea2))
            workArea = getString(R.string.cr_no_limited);
        else if (!"".equals(workArea1) && "".equals(workArea2))
            workArea = workArea1 + getString(R.string.cr_no_limited);
        else
            workArea = workArea1 + workArea2;
        String workAreaText = workArea;

        // The home keys are ints, so getValueByIndex is used here, with the same display rules as
        // the work area.
        String homeArea1 = PListManager.getInstance().getValueByIndex(100, searchCondition.homeLocation);
        String homeArea2 = PListManager.getInstance().getValueByIndex(101, searchCondition.homeSubLocation);
        String homeArea = "";
        // For example, homeLocation 0 and homeSubLocation 0, which both look up to empty names,
        // show the no-limit label.
        if ("".equals(homeArea1) && "".equals(homeArea2))
            homeArea = getString(R.string.cr_no_limited);
        else if (!"".equals(homeArea1) && "".equals(homeArea2))
            homeArea = homeArea1 + getString(R.string.cr_no_limited);
        else
            homeArea = homeArea1 + homeArea2;
        String homeAreaText = homeArea;

        // 生成文字数组
        String[] texts = new String[]{
                workAreaText, age, height,
                PListManager.getInstance().getValueByIndex(104, searchCondition.education),
                income,
                PListManager.getInstance().getValueByIndex(121, searchCondition.house),
                PListManager.getInstance().getValueByIndex(122, searchCondition.car),
                PListManager.getInstance().getValueByIndex(132, searchCondition.marriage),
                PListManager.getInstance().getValueByIndex(117, searchCondition.constellation),
                PListManager.getInstance().getValueByIndex(116, searchCondition.bloodType),
                PListManager.getInstance().getValueByIndex(111, searchCondition.nation),
                homeAreaText,
                PListManager.getInstance().getValueByIndex(118, searchCondition.animal),
                PListManager.getInstance().getValueByIndex(107, searchCondition.industry),
                PListManager.getInstance().getValueByIndex(184, searchCondition.company),
                PListManager.getInstance().getValueByIndex(119, searchCondition.belief),
                PListManager.getInstance().getValueByIndex(106, searchCondition.children)
        };

        // 第6、7项（房子、车子）的文字按解锁状态单独显示
        for (; index < valueViews.length; index++) {
            // A null valueViews slot (a row not found in bindClickListeners) throws here and is
            // caught, so only that row keeps its old text.
            try {
                // An empty lookup result is shown as the no-limit label. Index i of texts must
                // match row r_layout_(i+1).
                if (index != 5 && index != 6) {
                    valueViews[index].setText("".equals(texts[index]) ? getString(R.string.cr_no_limited) : texts[index]);
                } else {
                    if (index == 5)
                        lockedValue5 = "".equals(texts[index]) ? getString(R.string.cr_no_limited) : texts[index];
                    if (index == 6)
                        lockedValue6 = "".equals(texts[index]) ? getString(R.string.cr_no_limited) : texts[index];
                    // Runs at index 5 and again at index 6. Only the second call uses both new
                    // cached values, because at index 5 lockedValue6 still holds the value from
                    // the previous refresh.
                    refreshLockedItems();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Sets the same shared listener that bindClickListeners already attached.
        rootView.findViewById(R.id.tv_reset).setOnClickListener(clickListener);
        rootView.findViewById(R.id.tv_save).setOnClickListener(clickListener);
    }

    /**
     * 触发保存操作，保存各项值到JSON
     */
    private void saveConditionToJson() {
        // Adds only values that are set: string bounds that are non-empty and not "0", and int
        // fields that are non-zero. It never removes keys, so a key whose field is now unset keeps
        // its earlier value until removeConditionKeys runs. Int fields are put as ints, for
        // example marriage 2 becomes "marriage": 2.
        try {
            if (!StringUtil2.isEmpty(searchCondition.minAge) && !"0".equals(searchCondition.minAge))
                conditionJson.put("min_age", searchCondition.minAge);
            if (!StringUtil2.isEmpty(searchCondition.maxAge) && !"0".equals(searchCondition.maxAge))
                conditionJson.put("max_age", searchCondition.maxAge);
            if (!StringUtil2.isEmpty(searchCondition.workLocation) && !"0".equals(searchCondition.workLocation))
                conditionJson.put("work_location", searchCondition.workLocation);
            if (!StringUtil2.isEmpty(searchCondition.workSubLocation) && !"0".equals(searchCondition.workSubLocation))
                conditionJson.put("work_sublocation", searchCondition.workSubLocation);
            if (!StringUtil2.isEmpty(searchCondition.minHeight) && !"0".equals(searchCondition.minHeight))
                conditionJson.put("min_height", searchCondition.minHeight);
            if (!StringUtil2.isEmpty(searchCondition.maxHeight) && !"0".equals(searchCondition.maxHeight))
                conditionJson.put("max_height", searchCondition.maxHeight);
            if (!StringUtil2.isEmpty(searchCondition.minIncome) && !"0".equals(searchCondition.minIncome))
                conditionJson.put("min_income", searchCondition.minIncome);
            if (!StringUtil2.isEmpty(searchCondition.maxIncome) && !"0".equals(searchCondition.maxIncome))
                conditionJson.put("max_income", searchCondition.maxIncome);
            // Each int field uses 0 as its unset value, matching the defaults that reset writes.
            if (searchCondition.marriage != 0) conditionJson.put("marriage", searchCondition.marriage);
            if (searchCondition.education != 0)
                conditionJson.put("education", searchCondition.education);
            if (searchCondition.animal != 0) conditionJson.put("animal", searchCondition.animal);
            if (searchCondition.car != 0) conditionJson.put("auto", searchCondition.car);
            if (searchCondition.house != 0) conditionJson.put("house", searchCondition.house);
            if (searchCondition.constellation != 0)
                conditionJson.put("astro", searchCondition.constellation);
            if (searchCondition.bloodType != 0)
                conditionJson.put("bloodtype", searchCondition.bloodType);
            if (searchCondition.children != 0)
                conditionJson.put("children", searchCondition.children);
            if (searchCondition.industry != 0)
                conditionJson.put("industry", searchCondition.industry);
            if (searchCondition.company != 0)
                conditionJson.put("company", searchCondition.company);
            // The sub-location is sent only with a non-zero home location, and then always, even
            // when it is 0.
            if (searchCondition.homeLocation != 0) {
                conditionJson.put("home_location", searchCondition.homeLocation);
                conditionJson.put("home_sublocation", searchCondition.homeSubLocation);
            }
            if (searchCondition.nation != 0) conditionJson.put("nation", searchCondition.nation);
            if (searchCondition.belief != 0) conditionJson.put("belief", searchCondition.belief);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every key that saveConditionToJson or the pickers can write. Each sub-location key
     * is removed in the same branch as its parent key, based on whether the parent is present.
     */
    private void removeConditionKeys() {
        if (conditionJson.has("min_age")) conditionJson.remove("min_age");
        if (conditionJson.has("max_age")) conditionJson.remove("max_age");
        // A work_sublocation key present without work_location is not removed by this branch.
        if (conditionJson.has("work_location")) {
            conditionJson.remove("work_location");
            conditionJson.remove("work_sublocation");
        }
        if (conditionJson.has("min_height")) conditionJson.remove("min_height");
        if (conditionJson.has("max_height")) conditionJson.remove("max_height");
        if (conditionJson.has("min_income")) conditionJson.remove("min_income");
        if (conditionJson.has("max_income")) conditionJson.remove("max_income");
        if (conditionJson.has("marriage")) conditionJson.remove("marriage");
        if (conditionJson.has("education")) conditionJson.remove("education");
        if (conditionJson.has("animal")) conditionJson.remove("animal");
        if (conditionJson.has("auto")) conditionJson.remove("auto");
        if (conditionJson.has("house")) conditionJson.remove("house");
        if (conditionJson.has("astro")) conditionJson.remove("astro");
        if (conditionJson.has("bloodtype")) conditionJson.remove("bloodtype");
        if (conditionJson.has("children")) conditionJson.remove("children");
        if (conditionJson.has("industry")) conditionJson.remove("industry");
        if (conditionJson.has("company")) conditionJson.remove("company");
        if (conditionJson.has("home_location")) {
            conditionJson.remove("home_location");
            conditionJson.remove("home_sublocation");
        }
        if (conditionJson.has("nation")) conditionJson.remove("nation");
        if (conditionJson.has("belief")) conditionJson.remove("belief");
    }

    /***********************************
     * 房子、车子条件的解锁处理
     ************************************/
    private LevelPresenter loginPresenter;
    /**
     * Set only by setLoading. While it is false, the house and car rows stay blank with their
     * locks shown, and a click only runs the level check.
     */
    private boolean unlocked = false;

    // 未解锁时先请求校验，已解锁则直接弹出选择框
    private void requestStatAndOpen(String spm) {
        if (!unlocked) {
            // Created on the first locked click and reused for later ones.
            if (loginPresenter == null) loginPresenter = new LevelPresenter();
            // Runs only the level check; it does not open a picker. invokeOptionToCondition is
            // called only from the branch below, so once unlocked, a further click is needed to
            // pick.
            loginPresenter.checkLevelForEvent(this, 800, 0, spm);
        } else {
            // Once unlocked, the picker opens at once for the row that pickingCar and
            // pendingValueView describe.
            invokeOptionToCondition();
        }
    }

    /**
     * Opens the car picker (list 122) or the house picker (list 121), chosen by pickingCar. The
     * chosen key goes to "auto" or "house" as a string, and the label goes into pendingValueView,
     * which the last house or car click set.
     */
    private void invokeOptionToCondition() {
        // pickingCar and pendingValueView are both set by the row click just before
        // requestStatAndOpen, so they always describe the same row.
        if (pickingCar) {
            String[] list = UserJsonUtils.addNoLimitOption(PListManager.getInstance().getValues(122));
            int tindex = JYF_PickDialog.indexOf(list, PListManager.getInstance().getValueByIndex(122, searchCondition.car));
            JYF_PickDialog hc17 = new JYF_PickDialog(SearchConditionActivity.this, getString(R.string.lib_search_buy_car), new JYF_PickDialog.OnPickListener() {
                @Override
                public void onPick(String item1, String item2, String item3) {
                    int index = PListManager.getInstance().findIntKey(122, item1);
                    try {
                        conditionJson.put("auto", index + "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    searchCondition.car = index;
                    // Writes into the cached view rather than through refreshLockedItems, so
                    // lockedValue6 keeps its earlier text until the next refreshConditionTexts.
                    pendingValueView.setText(item1);
                }
            });
            hc17.showSinglePicker(list, tindex);
        } else {
            String[] list = UserJsonUtils.addNoLimitOption(PListManager.getInstance().getValues(121));
            int tindex = JYF_PickDialog.indexOf(list, PListManager.getInstance().getValueByIndex(121, searchCondition.house));
            JYF_PickDialog hc16 = new JYF_PickDialog(SearchConditionActivity.this, getString(R.string.cr_profile_house), new JYF_PickDialog.OnPickListener() {
                @Override
                public void onPick(String item1, String item2, String item3) {
                    int index = PListManager.getInstance().findIntKey(121, item1);
                    try {
                        conditionJson.put("house", index + "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    searchCondition.house = index;
                    pendingValueView.setText(item1);
                }
            });
            hc16.showSinglePicker(list, tindex);
        }
    }


    /**
     * Only calls the base class; this page adds nothing of its own to the restore step.
     */
    @Override
    public void restoreInstanceData(Bundle savedInstanceState) {
        super.restoreInstanceData(savedInstanceState);
    }

    /**
     * Only calls the base class; no page fields are written to outState here.
     */
    @Override
    public void saveInstanceData(Bundle outState) {
        super.saveInstanceData(outState);
    }

    /********************************
     * 车子房子条件的显示状态
     *********************************/
    private boolean pickingCar;
    /**
     * Display texts for the house and car rows, worked out by refreshConditionTexts. They are held
     * so refreshLockedItems can show them when unlocked and blank the rows otherwise.
     */
    private String lockedValue5, lockedValue6;
    /**
     * Value view of the house or car row that was clicked last, used by the picker callbacks in
     * invokeOptionToCondition.
     */
    private TextView pendingValueView;

    /**
     * Treats the callback value as the unlock state: true shows the cached house and car texts and
     * hides both locks, while false blanks them and shows the locks.
     */
    @Override
    public void setLoading(boolean loading) {
        // This is the only place that changes unlocked.
        unlocked = loading;
        refreshLockedItems();
    }

    /**
     * Needs lockIcons[0], lockIcons[1], valueViews[5] and valueViews[6] from bindClickListeners.
     * If either lock row was not found, its slot is null and this method throws.
     */
    private void refreshLockedItems() {
        // For example, after setLoading(true), the rows show lockedValue5 and lockedValue6; after
        // setLoading(false), both rows show an empty string beside a visible lock.
        if (unlocked) {
            lockIcons[0].setVisibility(View.GONE);
            lockIcons[1].setVisibility(View.GONE);
            valueViews[5].setText(lockedValue5);
            valueViews[6].setText(lockedValue6);
        } else {
            lockIcons[0].setVisibility(View.VISIBLE);
            lockIcons[1].setVisibility(View.VISIBLE);
            valueViews[5].setText("");
            valueViews[6].setText("");
        }
    }


    /***********************************
     * 当条件搜索保存后
     ************************************/
    private void clearPendingMark() {
        // Returns early when there is no condition. Every other path sets searchCondition.extra to
        // an empty string, whatever currentUser.tag holds.
        if (searchCondition == null) return;
        if (currentUser != null) {
            String tag = currentUser.tag;
            // Both branches of this tag test assign the same value.
            if ("".equals(tag)) {
                searchCondition.extra = "";
            } else {
                searchCondition.extra = "";
            }
        } else {
            searchCondition.extra = "";
        }
    }

}
