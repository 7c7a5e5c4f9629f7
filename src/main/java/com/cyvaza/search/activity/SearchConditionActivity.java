/*
 * Lets the user build a search filter and hands it to another screen. It loads a saved condition
 * (logged in) or a built-in default (guest), shows sixteen criteria as labelled rows, and opens a
 * picker when a row is tapped. Each pick writes the choice into the SearchConditionBean, into the
 * matching key of conditionJson, and into the row's value text. House and car rows first pass a
 * network and token check, then go through InterceptorManager; their picker opens only in
 * onRequestInterceptorHasService, using pendingValueView and isCarSelection saved before the
 * request. Reset reloads defaults and redraws the rows. Save stores the bean for a logged-in user,
 * rebuilds the JSON from it, posts it on EventBus under a string tag and closes the screen.
 */
package com.cyvaza.search.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import syvelio.mage.jump.builder.JumpBuilder;
import syvelio.mage.util.NetworkUtil;
import syvelio.mage.util.StringUtil;

import com.cyvaza.util.PickerDataUtil;
import com.cyvaza.util.ProgressHelper;
import com.cyvaza.util.ToastUtil;
import com.cyvaza.util.UserPrefs;
import com.cyvaza.framework.listener.InterceptorCallback;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.SearchConditionBean;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.banner.BannerListener;
import com.cyvaza.framework.view.dialog.JY_PickDialog;
import com.cyvaza.interceptor.manager.InterceptorManager;
import com.cyvaza.interceptor.jump.InterceptorJump;
import com.cyvaza.plist.manager.PlistManager;
import com.cyvaza.search.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 按条件搜索：添加或修改筛选条件
 */
public class SearchConditionActivity extends JY_Activity implements View.OnClickListener, InterceptorCallback, BannerListener {
    /**
     * 用户资料
     */
    private UserInfo userInfo;
    /**
     * 条件
     */
    private SearchConditionBean condition;
    /**
     * 当前请求Json
     */
    private JSONObject conditionJson = new JSONObject();
    /**
     * 条目名
     */
    private int[] labelResIds;
    /**
     * 条目值
     */
    private TextView[] valueViews;
    /**
     * 待更新的条目值（住房条件或购车情况）
     */
    private TextView pendingValueView;
    /**
     * 是否为购车情况（否则为住房条件）
     */
    private boolean isCarSelection;

    /**
     * The order of steps matters. The title bar is set up and the starting condition chosen first.
     * Then initLayouts fills valueViews, which refreshConditionTexts writes into.
     * refreshConditionTexts also replaces empty age and height bounds in the bean with "0" before
     * fillConditionJson copies them into the JSON.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept in a local so the banner presenter below can find its title
        // views inside the same hierarchy.
        View musicFindBaseActivity = View.inflate(this, R.layout.jy_search_activity_condition, null);
        setContentView(musicFindBaseActivity);

        JY_BannerPresenter titlePresenter = new JY_BannerPresenter(this, musicFindBaseActivity);
        // As an ARGB int, -1 is 0xFFFFFFFF, opaque white.
        titlePresenter.setTitleTextColor(-1);
        titlePresenter.setBackgroundColor(getResources().getColor(R.color.deep_red));
        titlePresenter.setLeftButtonIcon(R.drawable.ic_arrow_back_white_48dp);
        titlePresenter.setTitleText(R.string.jy_search_by_condition);

        // 用户资料
        userInfo = UserCache.getUserInfo();
        // 条件
        if (UserCache.isLogin()) {
            // For a logged-in user, the condition saved under that uid is loaded. The searched sex
            // is then forced to the opposite of the user's own: "f" gives "m", and any other
            // value, including null, gives "f".
            condition = UserPrefs.loadSearchCondition(userInfo.uid);
            if ("f".equals(userInfo.sex)) {
                condition.sex = "m";
            } else {
                condition.sex = "f";
            }
            // 设置性别
            try {
                // Only "sex" is put here. The remaining keys come from fillConditionJson at the
                // end of onCreate. The guest branch never puts "sex" at all.
                conditionJson.put("sex", condition.sex);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Guest default: female, ages 18 to 21, and work location codes "0" for both levels.
            // Fields not set here keep whatever the bean's constructor gives them; empty heights
            // later become "0" in refreshConditionTexts.
            condition = new SearchConditionBean();
            // 性别
            condition.sex = "f";
            // 最小年龄
            condition.minAge = "18";
            // 最大年龄
            condition.maxAge = "21";
            // 工作地,省
            condition.workLocation = "0";
            // 工作地,市
            condition.workSubLocation = "0";
            // The page number is set only on this guest path; the logged-in path keeps whatever
            // the loaded bean holds.
            condition.page = 1;
        }
        // 条目名
        labelResIds = new int[]{R.string.jy_profile_location, // 工作地点
                R.string.jy_profile_age,                      // 年龄
                R.string.jy_profile_height,                   // 身高
                R.string.jy_profile_education,                // 学历
                R.string.jy_profile_zodiac,                   // 星座
                R.string.jy_profile_blood_type,               // 血型
                R.string.jy_profile_nation,                   // 民族
                R.string.jy_profile_house,                    // 住房条件
                R.string.jy_profile_car,                      // 购车情况
                R.string.jy_profile_animal,                   // 生肖
                R.string.jy_profile_marriage,                 // 婚姻状况
                R.string.jy_profile_occupation,               // 职业
                R.string.jy_profile_company_type,            // 公司类型
                R.string.jy_profile_register_residence,       // 户口所在地
                R.string.jy_profile_belief,                   // 宗教信仰
                R.string.jy_framework_search_con_child        // 是否生子
        };
        // 条目及监听
        initLayouts();
        // 当前状况文本
        refreshConditionTexts();
        // conditionJson数据填充
        fillConditionJson();
    }

    /**
     * 条目及监听
     */
    private void initLayouts() {
        // 值数组
        valueViews = new TextView[labelResIds.length];
        // 条目名及值，条目布局按 r_layout_1 ... r_layout_n 通过反射查找
        for (int i = 0; i < labelResIds.length; i++) {
            try {
                // Rows are found by building the field name "r_layout_" + (i + 1) and reading that
                // static int from the generated R.id class by reflection. Label i therefore maps
                // to row i + 1; for example, i = 0 reads R.id.r_layout_1, the work location row
                // that onClick also checks by id.
                View layout = findViewById(R.id.class.getField("r_layout_" + (i + 1)).getInt(null));
                ((TextView) layout.findViewById(R.id.tv_name)).setText(labelResIds[i]);
                // valueViews keeps the same index order as labelResIds. refreshConditionTexts
                // relies on this when it fills conTexts by position.
                valueViews[i] = (TextView) layout.findViewById(R.id.tv_value);
                // Every row shares this activity as its click listener. onClick tells rows apart
                // by the row's own id, r_layout_1 through r_layout_16.
                layout.setOnClickListener(this);
            } catch (Exception e) {
                // If the field lookup fails, the error is only printed and that slot of valueViews
                // stays null. The remaining rows are still set up.
                e.printStackTrace();
            }
        }
        // 监听
        findViewById(R.id.tv_more).setOnClickListener(this);
        // The reset and save buttons, like tv_more, dispatch through the same onClick.
        findViewById(R.id.tv_reset).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    /**
     * 当前筛选条件
     */
    private void refreshConditionTexts() {
        // conTexts uses the same indices as valueViews: 0 work location, 1 age, 2 height, 3
        // education, and so on up to 15 children. A slot that ends up as an empty string is shown
        // as the no-limit text by the final loop.
        String[] conTexts = new String[valueViews.length];
        // 年龄
        StringBuilder builder = new StringBuilder();
        // An empty bound becomes "0", which this screen treats as "no bound". Because this writes
        // into the bean, any JSON built from the bean afterwards carries "0" instead of an empty
        // string.
        if (StringUtil.isEmpty(condition.minAge)) {
            condition.minAge = "0";
        }
        if (StringUtil.isEmpty(condition.maxAge)) {
            condition.maxAge = "0";
        }
        // There are four cases. Only max set gives, for example, "30" plus the below-age text.
        // Only min set gives min plus the above-age text. Both "0" gives the no-limit text.
        // Otherwise the range is shown: min 18 and max 21 give "18" + age unit + "to" text + "21"
        // + age unit.
        if ("0".equals(condition.minAge) && !"0".equals(condition.maxAge)) {
            builder.append(condition.maxAge).append(getResources().getString(R.string.jy_below_age));
        } else if (!"0".equals(condition.minAge) && "0".equals(condition.maxAge)) {
            builder.append(condition.minAge).append(getResources().getString(R.string.jy_above_age));
        } else if ("0".equals(condition.minAge) && "0".equals(condition.maxAge)) {
            builder.append(getResources().getString(R.string.jy_no_limited));
        } else {
            builder.append(condition.minAge).append(getString(R.string.jy_age));
            builder.append(getString(R.string.jy_to));
            builder.append(condition.maxAge).append(getString(R.string.jy_age));
        }
        conTexts[1] = builder.toString();// 年龄
        // 身高
        builder.delete(0, builder.length());
        if (StringUtil.isEmpty(condition.minHeight)) {
            condition.minHeight = "0";
        }
        if (StringUtil.isEmpty(condition.maxHeight)) {
            condition.maxHeight = "0";
        }
        if ("0".equals(condition.minHeight) && !"0".equals(condition.maxHeight)) {
            builder.append(condition.maxHeight).append(getResources().getString(R.string.jy_below_height));
        } else if (!"0".equals(condition.minHeight) && "0".equals(condition.maxHeight)) {
            builder.append(condition.minHeight).append(getResources().getString(R.string.jy_above_height));
        } else if ("0".equals(condition.minHeight) && "0".equals(condition.maxHeight)) {
            builder.append(getResources().getString(R.string.jy_no_limited));
        } else {
            builder.append(condition.minHeight).append(getString(R.string.jy_height_unit_cm));
            builder.append(getString(R.string.jy_to));
            builder.append(condition.maxHeight).append(getString(R.string.jy_height_unit_cm));
        }
        conTexts[2] = builder.toString();
        // 工作地点
        String workLocaion = PlistManager.getInstance().getNameByCode(100, condition.workLocation);
        String workSubLocation = PlistManager.getInstance().getNameByCode(101, condition.workSubLocation);
        String workLoacationText = "";
        if ("".equals(workLocaion) && "".equals(workSubLocation)) {
            workLoacationText = getString(R.string.jy_no_limited);
        } else if (!"".equals(workLocaion) && "".equals(workSubLocation)) {
            workLoacationText = workLocaion + getString(R.string.jy_no_limited);
        } else {
            workLoacationText = workLocaion + workSubLocation;
        }
        conTexts[0] = workLoacationText;
        // 其他条件
        conTexts[3] = PlistManager.getInstance().getName(104, condition.education);
        conTexts[4] = PlistManager.getInstance().getName(117, condition.astro);
        conTexts[5] = PlistManager.getInstance().getName(116, condition.bloodType);
        conTexts[6] = PlistManager.getInstance().getName(111, condition.nation);
        conTexts[7] = PlistManager.getInstance().getName(121, condition.house);
        conTexts[8] = PlistManager.getInstance().getName(122, condition.auto);
        conTexts[9] = PlistManager.getInstance().getName(118, condition.animal);
        conTexts[10] = PlistManager.getInstance().getName(105, condition.marriage);
        conTexts[11] = PlistManager.getInstance().getName(107, condition.industry);
        conTexts[12] = PlistManager.getInstance().getName(184, condition.company);
        // Home location uses getName rather than getNameByCode, with the same three-way text rule
        // as work location.
        String homeLocation = PlistManager.getInstance().getName(100, condition.homeLocation);
        String subsidiaryLocation = PlistManager.getInstance().getName(101, condition.homeSubLocation);
        String homeText;
        if ("".equals(homeLocation) && "".equals(subsidiaryLocation)) {
            homeText = getString(R.string.jy_no_limited);
        } else if (!"".equals(homeLocation) && "".equals(subsidiaryLocation)) {
            homeText = homeLocation + getString(R.string.jy_no_limited);
        } else {
            homeText = homeLocation + subsidiaryLocation;
        }
        conTexts[13] = homeText;
        conTexts[14] = PlistManager.getInstance().getName(119, condition.belief);
        // 是否要子女
        conTexts[15] = PlistManager.getInstance().getName(106, condition.children);
        // A null slot in valueViews throws here. The catch skips only that row, so the rest are
        // still written.
        for (int i = 0; i < valueViews.length; i++) {
            try {
                valueViews[i].setText("".equals(conTexts[i]) ? getString(R.string.jy_no_limited) : conTexts[i]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 更多
        findViewById(R.id.tv_more).setOnClickListener(this);
        // These listeners are set again here as well as in initLayouts. Setting the same listener
        // again just replaces the previous registration with the same object.
        findViewById(R.id.tv_reset).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    /**
     * Returns the activity itself as the Context the callback interfaces ask for.
     * onRequestInterceptorSuccess also jumps from it.
     */
    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Nothing needs to happen when the banner reports the page ready.
     */
    @Override
    public void onPageReady() {
    }

    /**
     * Only the left banner button is handled. It closes the screen without saving or posting the
     * condition.
     */
    @Override
    public void onBannerItemClick(View v, int res) {
        // 返回按钮，结束掉当前Activity
        if (v.getId() == R.id.banner_btn_left1) {
            finish();
        }
    }

    /**
     * Dispatches by the clicked view's id. Picker rows open a JY_PickDialog whose OnPickListener
     * updates the bean, conditionJson and the row's tv_value. clickedView is final because those
     * listeners run later, after onClick has returned. Nothing is posted until save.
     */
    @Override
    public void onClick(final View clickedView) {
        int clickedViewId = clickedView.getId();
        if (clickedViewId == R.id.tv_more) {
            // 更多
            findViewById(R.id.more_layout).setVisibility(View.VISIBLE);
            // Shows the extra criteria and hides the "more" button itself. Nothing in this file
            // shows it again, so it works once per screen.
            clickedView.setVisibility(View.GONE);
        } else if (clickedViewId == R.id.r_layout_1) {// 工作地点
            // Work location picker. Its listener receives the first- and second-level names in p1
            // and p2; p3 is unused. An empty name is replaced with the no-limit text before the
            // codes are looked up.
            JY_PickDialog dialog = new JY_PickDialog(this, getString(R.string.jy_profile_location), new JY_PickDialog.OnPickListener() {
                @Override
                public void onPick(String p1, String p2, String p3) {
                    try {
                        if (StringUtil.isEmpty(p1)) {
                            p1 = getResString(R.string.jy_no_limited);
                            conditionJson.put("work_location", "0");
                        }
                        if (StringUtil.isEmpty(p2)) {
                            p2 = getResString(R.string.jy_no_limited);
                            conditionJson.put("work_sublocation", "0");
                        }
                        String pVaule = PlistManager.getInstance().getCode(100, p1);
                        String subPValues = PlistManager.getInstance().getCode(101, p2);
                        // These puts run in every case, so both keys end up holding whatever
                        // getCode returns for the names, including the no-limit text. Any "0" put
                        // just above is replaced by them.
                        conditionJson.put("work_location", pVaule);
                        conditionJson.put("work_sublocation", subPValues);
                        condition.workLocation = pVaule;
                        condition.workSubLocation = subPValues;
                        TextView value = (TextView) clickedView.findViewById(R.id.tv_value);
                        // When the second level is the no-limit text, the row shows only the first
                        // name. Otherwise both names are joined with no separator.
                        if (getResString(R.string.jy_no_limited).equals(p2)) {
                            value.setText(p1);
                        } else {
                            value.setText(p1 + p2);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            // The dialog opens on the codes currently in the bean so it can preselect them.
            dialog.showLocation(condition.workLocation, condition.workSubLocation);
        } else if (clickedViewId == R.id.r_layout_2) {
            // 年龄
            String[] first = PickerDataUtil.createAgeItems(18);
            // The first column starts at 18 and the second at the current minimum age.
            // Integer.parseInt relies on minAge being non-empty, which refreshConditionTexts
            // ensures by turning an empty value into "0".
            String[] second = PickerDataUtil.createAgeItems(Integer.parseInt(condition.minAge));

            JY_PickDialog dialog = new JY_PickDialog(this, getString(R.string.jy_profile_age), new JY_PickDialog.OnPickListener() {
                @Override
                public void onPick(String p1, String p2, String p3) {
                    // Empty picks become the no-limit text. Then the same four cases as
                    // refreshConditionTexts decide the bean values, the JSON keys min_age and
                    // max_age, and the row text.
                    TextView value = (TextView) clickedView.findViewById(R.id.tv_value);
                    if (StringUtil.isEmpty(p1)) {
                        p1 = getResString(R.string.jy_no_limited);
                    }
                    if (StringUtil.isEmpty(p2)) {
                        p2 = getResString(R.string.jy_no_limited);
                    }
                    if (getResString(R.string.jy_no_limited).equals(p1) && getResString(R.string.jy_no_limited).equals(p2)) {
                        value.setText(p1);
                        try {
                            conditionJson.put("min_age", "0");
                            conditionJson.put("max_age", "0");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        condition.minAge = "0";
                        condition.maxAge = "0";
                    } else if (getResString(R.string.jy_no_limited).equals(p1) && !getResString(R.string.jy_no_limited).equals(p2)) {
                        value.setText(p2 + getString(R.string.jy_below_age));
                        // Example: p1 is the no-limit text and p2 is "30". The row reads "30" plus
                        // the below-age text, and both the bean and the JSON get min "0" and max
                        // "30".
                        int age = Integer.parseInt(p2);
                        condition.minAge = "0";
                        condition.maxAge = "" + age;
                        try {
                            conditionJson.put("min_age", "0");
                            conditionJson.put("max_age", condition.maxAge);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if ((!getResString(R.string.jy_no_limited).equals(p1)) && getResString(R.string.jy_no_limited).equals(p2)) {
                        value.setText(p1 + getString(R.string.jy_above_age));
                        int age = Integer.parseInt(p1);
                        condition.minAge = "" + age;
                        condition.maxAge = "0";
                        try {
                            conditionJson.put("min_age", condition.minAge);
                            conditionJson.put("max_age", "0");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // When both bounds are numbers, a reversed range such as 30 and 25 only
                        // shows a toast. The bean, the JSON and the row all keep their previous
                        // values.
                        int min = Integer.parseInt(p1);
                        int max = Integer.parseInt(p2);
                        if (min > max) {
                            ToastUtil.show(R.string.jy_search_check_age_range, false);
                        } else {
                            condition.minAge = "" + min;
                            condition.maxAge = "" + max;
                            try {
                                conditionJson.put("min_age", condition.minAge);
                                conditionJson.put("max_age", condition.maxAge);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            value.setText(condition.minAge + getString(R.string.jy_age) + getString(R.string.jy_to) + condition.maxAge + getString(R.string.jy_age));
                        }
                    }
                }
            });
            // Passes both item lists and the current bounds so the two-column dialog can preselect
            // them.
            dialog.showAgeRange(first, second, condition.minAge, condition.maxAge);
        } else if (clickedViewId == R.id.r_layout_3) {// 身高
            // data starts at 130 and first starts at the current minimum height. They are passed
            // to showHeightRange in that order. parseInt relies on minHeight already being at
            // least "0" after refreshConditionTexts.
            String[] data = PickerDataUtil.createHeightItems(130);

            String[] first = PickerDataUtil.createHeightItems(Integer.parseInt(condition.minHeight));

            JY_PickDialog dialog = new JY_PickDialog(this, getString(R.string.jy_profile_height), new JY_PickDialog.OnPickListener() {
                @Override
                public void onPick(String p1, String p2, String p3) {
                    try {
                        TextView value = (TextView) clickedView.findViewById(R.id.tv_value);
                        if (StringUtil.isEmpty(p1)) {
                            p1 = getResString(R.string.jy_no_limited);
                        }
                        if (StringUtil.isEmpty(p2)) {
                            p2 = getResString(R.string.jy_no_limited);
                        }
                        // Same four cases as age, using height texts and the min_height and
                        // max_height keys. A single try covers every put in this listener.
                        if (getResString(R.string.jy_no_limited).equals(p1) && getResString(R.string.jy_no_limited).equals(p2)) {
                            value.setText(p1);
                            condition.minHeight = "0";
                            condition.maxHeight = "0";
                            conditionJson.put("min_height", "0");
                            conditionJson.put("max_height", "0");
                        } else if (getResString(R.string.jy_no_limited).equals(p1) && !getResString(R.string.jy_no_limited).equals(p2)) {
                            value.setText(p2 + getString(R.string.jy_below_height));
                            conditionJson.put("min_height", "0");
                            int height = Integer.parseInt(p2);
                            condition.minHeight = "0";
                            condition.maxHeight = "" + height;
                            conditionJson.put("max_height", condition.maxHeight);
                        } else if ((!getResString(R.string.jy_no_limited).equals(p1)) && getResString(R.string.jy_no_limited).equals(p2)) {
                            value.setText(p1 + getString(R.string.jy_above_height));
                            int height = Integer.parseInt(p1);
                            condition.minHeight = "" + height;
                            condition.maxHeight = "0";
                            conditionJson.put("min_height", condition.minHeight);
                            conditionJson.put("max_height", "0");
                        } else {
                            // Example: picks 160 and 175 give a row reading 160 + cm + "to" text +
                            // 175 + cm. Picks 175 and 160 only show the height-range toast.
                            int min = Integer.parseInt(p1);
                            int max = Integer.parseInt(p2);
                            if (min > max) {
                                ToastUtil.show(R.string.jy_search_check_height_range, false);
                            } else {
                                condition.minHeight = "" + min;
                                condition.maxHeight = "" + max;
                                conditionJson.put("min_height", condition.minHeight);
                                conditionJson.put("max_height", condition.maxHeight);
                                value.setText(condition.minHeight + getString(R.string.jy_height_unit_cm) + getString(R.string.jy_to) + condition.maxHeight + getString(R.string.jy_height_unit_cm));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            dialog.showHeightRange(data, first, condition.minHeight, condition.maxHeight);
        } else if (clickedViewId == R.id.r_layout_4) {// 学历
            // Single-choice rows share one pattern. Items are built from a PlistManager list, and
            // the current value's name is found in them for preselection. onPick turns the chosen
            // name back into an int code with getIntCode on the same list, then stores it as a
            // string in the JSON and as an int in the bean.
            String[] data = PickerDataUtil.toItems(PlistManager.getInstance().getList(133));
            int position = JY_PickDialog.indexOf(data, PlistManager.getInstance().getName(133, condition.education));

            JY_PickDialog dialog = new JY_PickDialog(this, getString(R.string.jy_profile_education), new JY_PickDialog.OnPickListener() {
                @Override
                public void onPick(String p1, String p2, String p3) {
                    int education = PlistManager.getInstance().getIntCode(133, p1);
                    try {
                        conditionJson.put("education", "" + education);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    condition.education = education;
                    ((TextView) clickedView.findViewById(R.id.tv_value)).setText(p1);
                }
            });
            dialog.showSingle(data, position);
        } else if (clickedViewId == R.id.r_layout_5) {// 星座
            String[] data = PickerDataUtil.toItems(PlistManager.getInstance().getList(117));
            int position = JY_PickDialog.indexOf(data, PlistManager.getInstance().getName(117, condition.astro));

            JY_PickDialog dialog = new JY_PickDialog(this, getString(R.string.jy_profile_zodiac), new JY_PickDialog.OnPickListener() {
                @Override
                public void onPick(String p1, String p2, String p3) {
                    // The code passes through a string and back; parsing a string built from an
                    // int always succeeds.
                    String astro = "" + PlistManager.getInstance().getIntCode(117, p1);
                    try {
                        conditionJson.put("astro", astro);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    condition.astro = Integer.parseInt(astro);
                    ((TextView) clickedView.findViewById(R.id.tv_value)).setText(p1);
                }
            });
            dialog.showSingle(data, position);
        } else if (clickedViewId == R.id.r_layout_6) {// 血型
            String[] data = PickerDataUtil.toItems(PlistManager.getInstance().getList(116));
            int position = JY_PickDialog.indexOf(data, PlistManager.getInstance().getName(116, condition.bloodType));

            JY_PickDialog dialog = new JY_PickDialog(this, getString(R.string.jy_profile_blood_type), new JY_PickDialog.OnPickListener() {
                @Override
                public void onPick(String p1, String p2, String p3) {
                    int bloodType = PlistManager.getInstance().getIntCode(116, p1);
                    try {
                        conditionJson.put("bloodtype", "" + bloodType);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    condition.bloodType = bloodType;
                    ((TextView) clickedView.findViewById(R.id.tv_value)).setText(p1);
                }
            });
            dialog.showSingle(data, position);
        } else if (clickedViewId == R.id.r_layout_7) {// 民族
            String[] data = PickerDataUtil.toItems(PlistManager.getInstance().getList(111));
            int position = JY_PickDialog.indexOf(data, PlistManager.getInstance().getName(111, condition.nation));

            JY_PickDialog dialog = new JY_PickDialog(this, getString(R.string.jy_profile_nation), new JY_PickDialog.OnPickListener() {
                @Override
                public void onPick(String p1, String p2, String p3) {
                    // 民族
                    int nation = PlistManager.getInstance().getIntCode(111, p1);
                    try {
                        conditionJson.put("nation", "" + nation);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    condition.nation = nation;
                    ((TextView) clickedView.findViewById(R.id.tv_value)).setText(p1);
                }
            });
            dialog.showSingle(data, position);
        } else if (clickedViewId == R.id.r_layout_8) {// 住房条件
            // House and car rows need both a network and a token. Without a network, only a toast
            // is shown. Without a token, the "JY_Login" route opens. Otherwise the tapped row's
            // value view and the picker choice are saved, because the picker opens later, in
            // onRequestInterceptorHasService.
            if (!NetworkUtil.isNetworkAvailable(this)) {
                ToastUtil.show(R.string.jy_network_not_available, false);
            } else if (StringUtil.isEmpty(UserCache.getToken())) {
                JumpBuilder.create("JY_Login").go(this);
            } else {
                pendingValueView = (TextView) clickedView.findViewById(R.id.tv_value);
                isCarSelection = false;
                requestLoginInterceptor();
            }
        } else if (clickedViewId == R.id.r_layout_9) {// 购车情况
            // Same guard as the house row, but the flag selects the car picker.
            if (!NetworkUtil.isNetworkAvailable(this)) {
                ToastUtil.show(R.string.jy_network_not_available, false);
            } else if (StringUtil.isEmpty(UserCache.getToken())) {
                JumpBuilder.create("JY_Login").go(this);
            } else {

                pendingValueView = (TextView) clickedView.findViewById(R.id.tv_value);
                isCarSelection = true;
                requestLoginInterceptor();
            }
        } else if (clickedViewId == R.id.r_layout_10) {// 属相
            String[] data = PickerDataUtil.toItems(PlistManager.getInstance().getList(118));
            int position = JY_PickDialog.indexOf(data, PlistManager.getInstance().getName(118, condition.animal));

            JY_PickDialog dialog = new JY_PickDialog(this, getString(R.string.jy_profile_animal), new JY_PickDialog.OnPickListener() {
                @Override
                public void onPick(String p1, String p2, String p3) {
                    int animal = PlistManager.getInstance().getIntCode(118, p1);
                    try {
                        conditionJson.put("animal", "" + animal);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    condition.animal = animal;
                    ((TextView) clickedView.findViewById(R.id.tv_value)).setText(p1);
                }
            });
            dialog.showSingle(data, position);
        } else if (clickedViewId == R.id.r_layout_11) {// 婚恋状况
            String[] data = PickerDataUtil.toItems(PlistManager.getInstance().getList(132));
            int position = JY_PickDialog.indexOf(data, PlistManager.getInstance().getName(132, condition.marriage));

            JY_PickDialog dialog = new JY_PickDialog(this, getString(R.string.jy_profile_marriage), new JY_PickDialog.OnPickListener() {
                @Override
                public void onPick(String p1, String p2, String p3) {
                    int marriage = PlistManager.getInstance().getIntCode(132, p1);
                    try {
                        conditionJson.put("marriage", "" + marriage);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    condition.marriage = marriage;
                    ((TextView) clickedView.findViewById(R.id.tv_value)).setText(p1);
                }
            });
            dialog.showSingle(data, position);
        } else if (clickedViewId == R.id.r_layout_12) {// 职业
            String[] data = PickerDataUtil.toItems(PlistManager.getInstance().getList(107));
            int position = JY_PickDialog.indexOf(data, PlistManager.getInstance().getName(107, condition.industry));

            JY_PickDialog dialog = new JY_PickDialog(this, getString(R.string.jy_profile_occupation), new JY_PickDialog.OnPickListener() {
                @Override
                public void onPick(String p1, String p2, String p3) {
                    int induste = PlistManager.getInstance().getIntCode(107, p1);
                    try {
                        conditionJson.put("industry", "" + induste);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    condition.industry = induste;
                    ((TextView) clickedView.findViewById(R.id.tv_value)).setText(p1);
                }
            });
            dialog.showSingle(data, position);
        } else if (clickedViewId == R.id.r_layout_13) {// 公司类型
            String[] data = PickerDataUtil.toItems(PlistManager.getInstance().getList(184));
            int position = JY_PickDialog.indexOf(data, PlistManager.getInstance().getName(184, condition.company));

            JY_PickDialog dialog = new JY_PickDialog(this, getString(R.string.jy_profile_company_type), new JY_PickDialog.OnPickListener() {
                @Override
                public void onPick(String p1, String p2, String p3) {
                    int compangy = PlistManager.getInstance().getIntCode(184, p1);
                    try {
                        conditionJson.put("company", "" + compangy);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    condition.company = compangy;
                    ((TextView) clickedView.findViewById(R.id.tv_value)).setText(p1);
                }
            });
            dialog.showSingle(data, position);
        } else if (clickedViewId == R.id.r_layout_14) {// 户口所在地
            // Home location picker. Empty names become the no-limit text. The codes come back as
            // strings: the JSON gets them unchanged, and the bean gets them parsed to ints, with
            // an empty code mapped to 0.
            JY_PickDialog dialog = new JY_PickDialog(this, getString(R.string.jy_profile_register_residence), new JY_PickDialog.OnPickListener() {
                @Override
                public void onPick(String p1, String p2, String p3) {
                    if (StringUtil.isEmpty(p1)) {
                        p1 = getResString(R.string.jy_no_limited);
                    }
                    if (StringUtil.isEmpty(p2)) {
                        p2 = getResString(R.string.jy_no_limited);
                    }
                    String homeLocaitonNo = PlistManager.getInstance().getCode(100, p1);
                    String subsiHomeLocationNo = PlistManager.getInstance().getCode(101, p2);
                    try {
                        conditionJson.put("home_location", homeLocaitonNo);
                        conditionJson.put("home_sublocation", subsiHomeLocationNo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    condition.homeLocation = (StringUtil.isEmpty(homeLocaitonNo)) ? 0 : Integer.parseInt(homeLocaitonNo);
                    condition.homeSubLocation = (StringUtil.isEmpty(subsiHomeLocationNo)) ? 0 : Integer.parseInt(subsiHomeLocationNo);

                    TextView value = (TextView) clickedView.findViewById(R.id.tv_value);
                    if (getResString(R.string.jy_no_limited).equals(p2)) {
                        value.setText(p1);
                    } else {
                        value.setText(p1 + p2);
                    }
                }
            });
            // The bean holds home location codes as ints, so they are turned into strings because
            // showLocation takes string codes.
            dialog.showLocation("" + condition.homeLocation, "" + condition.homeSubLocation);
        } else if (clickedViewId == R.id.r_layout_15) {// 宗教信仰
            // Belief follows the same single-choice pattern, on list 119.
            String[] data = PickerDataUtil.toItems(PlistManager.getInstance().getList(119));
            int position = JY_PickDialog.indexOf(data, PlistManager.getInstance().getName(119, condition.belief));

            JY_PickDialog dialog = new JY_PickDialog(this, getString(R.string.jy_profile_belief), new JY_PickDialog.OnPickListener() {
                @Override
                public void onPick(String p1, String p2, String p3) {
                    int belief = PlistManager.getInstance().getIntCode(119, p1);
                    try {
                        conditionJson.put("belief", "" + belief);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    condition.belief = belief;
                    ((TextView) clickedView.findViewById(R.id.tv_value)).setText(p1);
                }
            });
            dialog.showSingle(data, position);
        } else if (clickedViewId == R.id.r_layout_16) {// 是否要子女
            // Children follows the same single-choice pattern, on list 106.
            String[] data = PickerDataUtil.toItems(PlistManager.getInstance().getList(106));
            int position = JY_PickDialog.indexOf(data, PlistManager.getInstance().getName(106, condition.children));

            JY_PickDialog dialog = new JY_PickDialog(this, getString(R.string.jy_framework_search_con_child), new JY_PickDialog.OnPickListener() {
                @Override
                public void onPick(String p1, String p2, String p3) {
                    int children = PlistManager.getInstance().getIntCode(106, p1);
                    try {
                        conditionJson.put("children", "" + children);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    condition.children = children;
                    ((TextView) clickedView.findViewById(R.id.tv_value)).setText(p1);
                }
            });
            dialog.showSingle(data, position);
        } else if (clickedViewId == R.id.tv_reset) {// 重置
            // Reset for a logged-in user edits the existing bean. Location, age, height, education
            // and marriage come from the user's mateCondition, and every other int criterion is
            // set to 0. conditionJson is not touched here; save rebuilds it from the bean.
            if (UserCache.isLogin()) {
                UserInfo user = UserCache.getUserInfo();
                condition.workLocation = user.mateCondition.workLocation;
                condition.workSubLocation = user.mateCondition.workSubLocation;
                condition.minAge = user.mateCondition.minAge;
                condition.maxAge = user.mateCondition.maxAge;
                condition.minHeight = user.mateCondition.minHeight;
                condition.maxHeight = user.mateCondition.maxHeight;
                condition.education = user.mateCondition.education;
                condition.astro = 0;
                condition.bloodType = 0;
                condition.nation = 0;
                condition.house = 0;
                condition.auto = 0;
                condition.animal = 0;
                condition.marriage = user.mateCondition.marriage;
                condition.industry = 0;
                condition.company = 0;
                condition.homeLocation = 0;
                condition.homeSubLocation = 0;
                condition.belief = 0;
                condition.children = 0;
            } else {
                // A guest gets a fresh bean with the onCreate defaults plus explicit empty heights
                // and zero codes. refreshConditionTexts then turns the empty heights into "0".
                condition = new SearchConditionBean();
                condition.workLocation = "0";
                condition.workSubLocation = "0";
                condition.minAge = "18";
                condition.maxAge = "21";
                condition.minHeight = "";
                condition.maxHeight = "";
                condition.education = 0;
                condition.astro = 0;
                condition.bloodType = 0;
                condition.nation = 0;
                condition.house = 0;
                condition.auto = 0;
                condition.animal = 0;
                condition.marriage = 0;
                condition.industry = 0;
                condition.company = 0;
                condition.homeLocation = 0;
                condition.homeSubLocation = 0;
                condition.belief = 0;
                condition.children = 0;
            }
            // Redraws every row from the bean, because reset changes many fields at once.
            refreshConditionTexts();
        } else if (clickedViewId == R.id.tv_save) {

            // Only a logged-in user's condition is persisted. fillConditionJson then rebuilds
            // every key from the bean, so the posted string matches the bean whatever was put
            // during picks. The JSON is posted as a string under the action tag, and the screen
            // closes.
            if (UserCache.isLogin()) {
                UserPrefs.saveSearchCondition(condition, userInfo.uid);
            }
            fillConditionJson();
            EventBus.getDefault().post(conditionJson.toString(), "com.cyvaza.action.search.condition");
            finish();
        }
    }

    /**
     * 将当前筛选条件填充到 conditionJson
     */
    private void fillConditionJson() {
        // With no bean, this opens the login route and leaves the JSON as it is.
        if (condition == null) {
            JumpBuilder.create("JY_Login").go(this);
        } else {
            // "edu_more_than" is always "1". Int fields are put as strings through + "", so
            // education 3 becomes "3". put replaces any earlier value for a key. "sex" is not
            // written here, so it keeps whatever onCreate set.
            try {
                // 学历要求
                conditionJson.put("edu_more_than", "1");
                // 最小年龄
                conditionJson.put("min_age", condition.minAge);
                // 最大年龄
                conditionJson.put("max_age", condition.maxAge);
                // 工作地点
                conditionJson.put("work_location", condition.workLocation);
                // 工作地点城市
                conditionJson.put("work_sublocation", condition.workSubLocation);
                // 最小身高
                conditionJson.put("min_height", condition.minHeight);
                // 最大身高
                conditionJson.put("max_height", condition.maxHeight);

                // 生肖
                conditionJson.put("animal", condition.animal + "");
                // 婚恋状况
                conditionJson.put("marriage", condition.marriage + "");
                // 学历
                conditionJson.put("education", condition.education + "");
                // 是否购车
                conditionJson.put("auto", condition.auto + "");
                // 住房条件
                conditionJson.put("house", condition.house + "");
                // 星座
                conditionJson.put("astro", condition.astro + "");
                // 血型
                conditionJson.put("bloodtype", condition.bloodType + "");
                // 是否要子女
                conditionJson.put("children", condition.children + "");
                // 职业
                conditionJson.put("industry", condition.industry + "");
                // 公司类型
                conditionJson.put("company", condition.company + "");
                // 户口所在省
                conditionJson.put("home_location", condition.homeLocation + "");
                // 户口所在市
                conditionJson.put("home_sublocation", condition.homeSubLocation + "");
                // 民族
                conditionJson.put("nation", condition.nation + "");
                // 宗教信仰
                conditionJson.put("belief", condition.belief + "");
            } catch (JSONException e) {
                // A JSONException stops at the failing put; keys put before it stay in
                // conditionJson.
                e.printStackTrace();
            }
        }
    }

    /**
     * 请求拦截器
     */
    private void requestLoginInterceptor() {
        // The loading indicator is shown before the request. Each of the three callbacks dismisses
        // it first. The service name "9" and this activity as callback are passed as they stand.
        ProgressHelper.showLoading(this);
        InterceptorManager.getInstance().request(this, "9", this);
    }

    /**
     * 拦截器拦截成功后回调
     */
    @Override
    public void onRequestInterceptorSuccess(String serviceInterceptorName, JSONObject serviceInterceptorParams) {
        // On this path the returned params are parsed by a new InterceptorManager typed to
        // InterceptorJump, which jumps from this context. No picker opens.
        ProgressHelper.dismissLoading();
        InterceptorManager<InterceptorJump> serviceInterceptorManager = new InterceptorManager<>(serviceInterceptorName);
        InterceptorJump jum = serviceInterceptorManager.parse(serviceInterceptorParams);
        jum.jump(getContext());
    }

    /**
     * 拦截器失败回调
     */
    @Override
    public void onRequestInterceptorFail() {
        // On failure only the network toast is shown. pendingValueView stays set until the next
        // house or car tap overwrites it.
        ProgressHelper.dismissLoading();
        ToastUtil.show(R.string.jy_network_not_available, false);
    }

    /**
     * 已有服务时回调
     */
    @Override
    public void onRequestInterceptorHasService() {
        // isCarSelection picks the dialog: true uses list 122 and the "auto" key, false uses list
        // 121 and the "house" key. Both write the chosen text into the row saved in onClick.
        ProgressHelper.dismissLoading();
        if (isCarSelection) {
            // 购车情况
            String[] data = PickerDataUtil.toItems(PlistManager.getInstance().getList(122));
            int position = JY_PickDialog.indexOf(data, PlistManager.getInstance().getName(122, condition.auto));

            JY_PickDialog dialog = new JY_PickDialog(this, getString(R.string.jy_profile_car), new JY_PickDialog.OnPickListener() {
                @Override
                public void onPick(String p1, String p2, String p3) {
                    int auto = PlistManager.getInstance().getIntCode(122, p1);
                    try {
                        conditionJson.put("auto", "" + auto);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    condition.auto = auto;
                    // pendingValueView is read when the pick happens, so it holds the last house
                    // or car row that passed the checks in onClick.
                    pendingValueView.setText(p1);
                }
            });
            dialog.showSingle(data, position);
        } else {
            // 住房条件
            String[] data = PickerDataUtil.toItems(PlistManager.getInstance().getList(121));
            int position = JY_PickDialog.indexOf(data, PlistManager.getInstance().getName(121, condition.house));

            JY_PickDialog dialog = new JY_PickDialog(this, getString(R.string.jy_profile_house), new JY_PickDialog.OnPickListener() {
                @Override
                public void onPick(String p1, String p2, String p3) {
                    int house = PlistManager.getInstance().getIntCode(121, p1);
                    try {
                        conditionJson.put("house", "" + house);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    condition.house = house;
                    // Same as the car case: the text goes into the row saved when the house row
                    // was tapped.
                    pendingValueView.setText(p1);
                }
            });
            dialog.showSingle(data, position);
        }
    }
}
