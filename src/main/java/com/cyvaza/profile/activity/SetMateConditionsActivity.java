/*
 * Shows the user's partner conditions (age, height, region, education, marital status, credit
 * rating and a grid of special settings), lets each row be changed in a pick dialog, and saves the
 * result. onCreate builds the banner and views, then asks MateConditionPresenter to load the
 * conditions, which come back through displayCondition; that method renders every field and makes
 * the condition the working copy in matchCondition. Reset swaps the working copy for a copy of the
 * cached user's condition, and Save filters the chosen special-setting codes and hands the
 * condition to MateConditionSaver, whose success reply in onSaveResult posts an EventBus event and
 * closes the page. Two static flags tie onResume auto-saving to onActionReceived: the first
 * onActionReceived clears isFirstOpen, and after that each onResume saves the current condition.
 */
package com.cyvaza.profile.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.view.JY_NotScrollGridView;
import com.cyvaza.framework.view.dialog.JY_PickDialog;
import com.cyvaza.libs.framework.beans.JYFMatchCondition;
import com.cyvaza.plist.manager.PlistManager;
import com.cyvaza.profile.R;
import com.cyvaza.profile.adapter.SpecialSettingAdapter;
import com.cyvaza.profile.behavior.MatchConditionBehavior;
import com.cyvaza.profile.behavior.SaveMatchConditionBehavior;
import com.cyvaza.profile.presenter.MateConditionPresenter;
import com.cyvaza.profile.presenter.MateConditionSaver;
import com.cyvaza.utils.ActionDispatcher;
import com.cyvaza.utils.LinkProvider;
import com.cyvaza.utils.ProfileUtils;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import syvelio.mage.router.builder.RouteBuilder;
import syvelio.mage.utils.DensityUtils;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class SetMateConditionsActivity extends JY_Activity implements BannerCallback, MatchConditionBehavior, SaveMatchConditionBehavior, View.OnClickListener {
    // 增加标记，如果是首次打开该页面不记录保存信息
    private static boolean isFirstOpen = true;
    /**
     * Static, so it outlives any single instance; set to true after an automatic save in onResume
     * and back to false by the Save button, and read only by onActionReceived.
     */
    private static boolean needSaveOnResume; // onResume中已自动保存时为true

    private RelativeLayout mateAgeLayout;
    private RelativeLayout mateHeightLayout;
    private RelativeLayout mateLocationLayout;
    private RelativeLayout mateEducationLayout;
    private RelativeLayout mateMarriageLayout;
    private RelativeLayout mateCreditRatingLayout;
    TextView tvMateAge, tvMateHeight, tvMateLocation, tvMateEducation, tvMateMarriage, tvMateCreditRating;
    private TextView tvReset, tvSave;
    private JY_NotScrollGridView specialSettingGridView;
    private SpecialSettingAdapter specialSettingAdapter;
    /**
     * Working condition shown on screen; it starts empty, is replaced by displayCondition and by
     * the reset button, and is passed unchanged to the saver in onResume and after filtering on
     * Save.
     */
    JYFMatchCondition matchCondition = new JYFMatchCondition();
    private MateConditionPresenter matchConditionPresenter;
    /**
     * Selected special-setting codes; displayCondition appends to it, reset replaces it with a
     * fresh empty list, and Save keeps only the entries found in the code array.
     */
    List<String> selectedSpecialSettings = new ArrayList<>();

    /**
     * Must run after setContentView, because every findViewById here reads the inflated layout; it
     * registers this activity as the click listener for the six condition rows and the reset and
     * save buttons.
     */
    private void initViews() {
        // TextView
        tvMateAge = (TextView) findViewById(R.id.tv_mate_age);
        tvMateHeight = (TextView) findViewById(R.id.tv_mate_height);
        tvMateLocation = (TextView) findViewById(R.id.tv_mate_location);
        tvMateEducation = (TextView) findViewById(R.id.tv_mate_education);
        tvMateMarriage = (TextView) findViewById(R.id.tv_mate_marriage);
        tvMateCreditRating = (TextView) findViewById(R.id.tv_mate_credit_rating);
        tvReset = (TextView) findViewById(R.id.tv_reset);
        tvSave = (TextView) findViewById(R.id.tv_save);
        tvReset.setOnClickListener(this);
        tvSave.setOnClickListener(this);

        // 对应的RelativeLayout
        mateAgeLayout = (RelativeLayout) findViewById(R.id.mate_age_layout);
        mateHeightLayout = (RelativeLayout) findViewById(R.id.mate_height_layout);
        mateLocationLayout = (RelativeLayout) findViewById(R.id.mate_location_layout);
        mateEducationLayout = (RelativeLayout) findViewById(R.id.mate_education_layout);
        mateMarriageLayout = (RelativeLayout) findViewById(R.id.mate_marriage_layout);
        mateCreditRatingLayout = (RelativeLayout) findViewById(R.id.mate_credit_rating_layout);
        mateAgeLayout.setOnClickListener(this);
        mateHeightLayout.setOnClickListener(this);
        mateLocationLayout.setOnClickListener(this);
        mateEducationLayout.setOnClickListener(this);
        mateMarriageLayout.setOnClickListener(this);
        mateCreditRatingLayout.setOnClickListener(this);

        // 特殊设置
        specialSettingGridView = (JY_NotScrollGridView) findViewById(R.id.grid_view);
        specialSettingGridView.setFocusable(false);
        // Three columns with 10dp gaps each way, converted to pixels for the current screen
        // density.
        specialSettingGridView.setNumColumns(3);
        specialSettingGridView.setHorizontalSpacing(DensityUtils.dp2px(this, 10.0F));
        specialSettingGridView.setVerticalSpacing(DensityUtils.dp2px(this, 10.0F));
        specialSettingAdapter = new SpecialSettingAdapter(this);
        specialSettingGridView.setAdapter(specialSettingAdapter);
        specialSettingGridView.setOnItemClickListener(new SpecialSettingItemClickListener(this));
        // 初始化数据
        List<String> settings = Arrays.asList(getResources().getStringArray(R.array.jy_profile_set_conditions_special_setting));
        specialSettingAdapter.setSettingNames(settings);
        specialSettingAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String errorMsg) {
        ToastUtils.show(errorMsg, false);
    }

    @Override
    public void onSaveResult(String result) {
        // 保存成功后发送通知，并关闭该Activity
        ToastUtils.show(result, true);
        // An empty payload is posted under this tag so any subscriber registered for it can react
        // before the page finishes.
        EventBus.getDefault().post("", "com.cyvaza.action.save.matchmaker.condition");
        finish();
    }

    @Override
    public void needDismissProgress() {
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void needShowProgress() {
        ProgressDialogUtil.show(this);
    }

    @Override
    public void onClick(View view) {
        // 执行相关操作前先判断各种条件是否都不为null
        if (matchCondition == null) {
            return;
        }
        if (view.getId() == R.id.mate_age_layout) {
            // 年龄区间
            String[] ageArray = ProfileUtils.getAgeArray(18);
            // The full list starts at 18 and the preselection is built from the current minAge;
            // minAge must hold a decimal integer string, otherwise parseInt throws.
            String[] selectedAge = ProfileUtils.getAgeArray(Integer.parseInt(matchCondition.minAge));
            JY_PickDialog ageDialog = new JY_PickDialog(getActivity(), getString(R.string.jy_profile_age_range), new AgeRangePickListener(this));
            ageDialog.showAgeRange(ageArray, selectedAge, matchCondition.minAge, matchCondition.maxAge);
        } else if (view.getId() == R.id.mate_height_layout) {
            // 身高区间
            String[] heightArray = ProfileUtils.getHeightArray(130);
            // Same pattern as age: the full list starts at 130 and minHeight must parse as an
            // integer.
            String[] selectedHeight = ProfileUtils.getHeightArray(Integer.parseInt(matchCondition.minHeight));
            JY_PickDialog heightDialog = new JY_PickDialog(getActivity(), getString(R.string.jy_profile_height_range), new HeightRangePickListener(this));
            heightDialog.showHeightRange(heightArray, selectedHeight, matchCondition.minHeight, matchCondition.maxHeight);
        } else if (view.getId() == R.id.mate_location_layout) {
            // 心仪地区
            JY_PickDialog locationDialog = new JY_PickDialog(getActivity(), getString(R.string.jy_profile_location), new LocationPickListener(this));
            locationDialog.showLocation(matchCondition.province, matchCondition.city);
        } else if (view.getId() == R.id.mate_education_layout) {
            // List key 133 is also used by displayCondition for education, so the dialog and the
            // row label come from the same list; the current text is looked up to find the
            // preselected position.
            String[] allEducationArray = ProfileUtils.toStringArray(PlistManager.getInstance().getList(133));
            int position = JY_PickDialog.indexOf(allEducationArray, PlistManager.getInstance().getText(133, matchCondition.education));
            JY_PickDialog singleDialog = new JY_PickDialog(getActivity(), getString(R.string.jy_profile_education), new EducationPickListener(this));
            singleDialog.showSingleChoice(allEducationArray, position);
        } else if (view.getId() == R.id.mate_marriage_layout) {
            // Key 132 matches the marriage label in displayCondition.
            String[] marriageArray = ProfileUtils.toStringArray(PlistManager.getInstance().getList(132));
            int position = JY_PickDialog.indexOf(marriageArray, PlistManager.getInstance().getText(132, matchCondition.marriage));
            JY_PickDialog singleDialog = new JY_PickDialog(getActivity(), getString(R.string.jy_profile_marriage), new MarriagePickListener(this));
            singleDialog.showSingleChoice(marriageArray, position);
        } else if (view.getId() == R.id.mate_credit_rating_layout) {
            // Key 131 matches the credit-rating label in displayCondition.
            String[] creditRatingArray = ProfileUtils.toStringArray(PlistManager.getInstance().getList(131));
            int position = JY_PickDialog.indexOf(creditRatingArray, PlistManager.getInstance().getText(131, matchCondition.creditRating));
            JY_PickDialog singleDialog = new JY_PickDialog(getActivity(), getString(R.string.jy_profile_credit), new CreditRatingPickListener(this));
            singleDialog.showSingleChoice(creditRatingArray, position);
        } else if (view.getId() == R.id.tv_reset) {
            StatUtils.recordEvent(this, R.string.jy_stat_set_mate_condition_reset_click);
            // 重置
            // 将条件更新为缓存中的
            matchCondition = copyCondition(UserCache.getUser().matchCondition);
            // 显示
            selectedSpecialSettings = new ArrayList<>();
            // copyCondition leaves specialSettings out, so it is set here to the new empty list;
            // matchCondition and selectedSpecialSettings now share that list object, and
            // displayCondition's addAll adds nothing because it is empty.
            matchCondition.specialSettings = selectedSpecialSettings;
            // Redraws every row from the reset copy and clears the grid's selected codes.
            displayCondition(matchCondition);
        } else if (view.getId() == R.id.tv_save) {
            // 保存
            StatUtils.recordEvent(this, R.string.jy_stat_set_mate_condition_save_click);
            // 先需取得要保存的「特殊设置」的值，再存入
            List<String> originalSpecialSettings
                    = Arrays.asList(getResources().getStringArray(R.array.jy_profile_set_conditions_special_setting_code));
            List<String> specialSettingsSaving = new ArrayList<>();
            // Keeps the selection order and drops any code not in the resource array; for example,
            // selected ["a","x"] with codes ["a","b"] gives ["a"].
            for (int i = 0; i < selectedSpecialSettings.size(); i++) {
                String selectedItem = selectedSpecialSettings.get(i);
                if (originalSpecialSettings.contains(selectedItem)) {
                    specialSettingsSaving.add(selectedItem);
                }
            }
            matchCondition.specialSettings = specialSettingsSaving;
            // 保存当前的修改后的内容
            MateConditionSaver saver = new MateConditionSaver(this);
            // The saver is given this activity; the filtered list set just above replaces whatever
            // specialSettings held.
            saver.save(matchCondition);
            // 重置onResume自动保存的状态
            needSaveOnResume = false;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must come after setContentView, and loadCondition after initViews, because
        // displayCondition writes into the views and the adapter that initViews sets up.
        View rootView = View.inflate(this, R.layout.jy_profile_activity_set_mate_conditions, null);
        setContentView(rootView);

        // 初始化公用的banner
        JY_BannerPresenter banner = new JY_BannerPresenter(this, rootView);
        banner.setBannerColor(Color.WHITE);
        banner.setProgressColor(getResources().getColor(R.color.deep_red));
        banner.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        banner.setTitle(R.string.jy_profile_set_mate_conditions);
        banner.showRightButton1Image(R.drawable.ic_info_outline_white_48dp);

        // 初始化View
        initViews();

        // 请求接口获取数据
        matchConditionPresenter = new MateConditionPresenter(this);
        matchConditionPresenter.loadCondition();

        // 标记为首次打开
        isFirstOpen = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 如果是第一次进入页面则不需要保存
        if (!isFirstOpen) {
            new MateConditionSaver(this).save(matchCondition);
            needSaveOnResume = true;
        }
    }

    @Override
    public void onBannerClick(View view, int index) {
        // The left banner button closes the page; the right one routes to JY_WebBrowser with a
        // title and the service-description URL.
        if (view.getId() == R.id.banner_btn_left1) {
            finish();
        } else if (view.getId() == R.id.banner_btn_right1) {
            RouteBuilder.create("JY_WebBrowser")
                    .putString("title", getString(R.string.jy_profile_service_description))
                    .putString("url", LinkProvider.getServiceDescriptionUrl())
                    .go(SetMateConditionsActivity.this);
        }
    }

    @Override
    public void onActionReceived(String pageStats, JSONObject obj) {
        // 首次打开或onResume中未自动保存时才分发
        if (isFirstOpen || !needSaveOnResume) {
            ActionDispatcher.dispatch(this, String.valueOf(pageStats), new JSONObject[]{obj});
        }
        // 记录状态
        isFirstOpen = false;
    }

    @Override
    public void onConditionLoadFailed() {

    }

    /**
     * A value of "0" means that bound is unset: only max set gives "max + below", only min set
     * gives "min + above", both unset gives the no-limit text, and both set gives a range, e.g.
     * "20" and "30" become 20 + age + to + 30 + age.
     */
    @Override
    public void displayCondition(JYFMatchCondition condition) {
        matchCondition = condition;
        StringBuilder sb = new StringBuilder();
        // 年龄
        sb.delete(0, sb.length());
        if ("0".equals(condition.minAge) && !"0".equals(condition.maxAge)) {
            // 「0-50岁」显示「50岁以下」
            sb.append(condition.maxAge).append(getString(R.string.jy_below_age));
        } else if (!"0".equals(condition.minAge) && "0".equals(condition.maxAge)) {
            // 「1-0岁」显示「1岁以上」
            sb.append(condition.minAge).append(getString(R.string.jy_above_age));
        } else if ("0".equals(condition.minAge) && "0".equals(condition.maxAge)){
            // 「0-0岁」显示「不限」
            sb.append(getResources().getString(R.string.jy_no_limited));
        } else {
            // 「1-50岁」显示「1-50岁」
            sb.append(condition.minAge).append(getString(R.string.jy_age)).append(getString(R.string.jy_to)).append(condition.maxAge).append(getString(R.string.jy_age));
        }
        tvMateAge.setText(sb.toString());
        // 身高
        sb.delete(0, sb.length());
        if ("0".equals(condition.minHeight) && !"0".equals(condition.maxHeight)) {
            // 「0-50cm」显示「50cm以下」
            sb.append(condition.maxHeight).append(getString(R.string.jy_below_height));
        } else if (!"0".equals(condition.minHeight) && "0".equals(condition.maxHeight)) {
            // 「1-0cm」显示「1cm以上」
            sb.append(condition.minHeight).append(getString(R.string.jy_above_height));
        } else if ("0".equals(condition.minHeight) && "0".equals(condition.maxHeight)){
            // 「0-0cm」显示「不限」
            sb.append(getString(R.string.jy_no_limited));
        } else {
            // 「1-50cm」显示「1-50cm」
            sb.append(condition.minHeight).append(getString(R.string.jy_to)).append(condition.maxHeight).append(getResString(R.string.jy_height_unit));
        }
        tvMateHeight.setText(sb.toString());
        // 教育程度
        String education = PlistManager.getInstance().getText(133, condition.education);
        // 未填写时显示「不限」
        education = getString(R.string.jy_not_write).equals(education) ? getString(R.string.jy_no_limited) : education;
        tvMateEducation.setText(education);
        // 心仪地区
        String ownProvince = PlistManager.getInstance().getRegionText(100, condition.province);
        String ownCity = PlistManager.getInstance().getRegionText(101, condition.city);
        if (getString(R.string.jy_not_write).equals(ownProvince) && getString(R.string.jy_not_write).equals(ownCity)) {
            tvMateLocation.setText(R.string.jy_no_limited);
        } else if (!getString(R.string.jy_not_write).equals(ownProvince) && getString(R.string.jy_not_write).equals(ownCity)) {
            tvMateLocation.setText(ownProvince + getString(R.string.jy_no_limited));
        }else {
            tvMateLocation.setText(ownProvince + ownCity);
        }
        // 婚姻状况
        String marriage = PlistManager.getInstance().getText(132, condition.marriage);
        marriage = getString(R.string.jy_not_write).equals(marriage) ? getString(R.string.jy_no_limited) : marriage;
        tvMateMarriage.setText(marriage);
        // 信用评级
        String creditRating = PlistManager.getInstance().getText(131, condition.creditRating);
        creditRating = getString(R.string.jy_not_write).equals(creditRating) ? getString(R.string.jy_no_limited) : creditRating;
        tvMateCreditRating.setText(creditRating);

        // 特殊设置
        List<String> specialSettings = condition.specialSettings;
        // addAll appends instead of replacing, so codes from earlier calls stay in the list; a
        // null list adds nothing, but the adapter still receives condition.specialSettings as
        // given.
        if (specialSettings != null) {
            selectedSpecialSettings.addAll(specialSettings);
        }
        specialSettingAdapter.setSelectedCodes(condition.specialSettings);
        specialSettingAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a new object so edits to the working copy do not change the cached user's condition;
     * specialSettings is not copied, and a null source throws NullPointerException.
     */
    private static JYFMatchCondition copyCondition(JYFMatchCondition source) {
        JYFMatchCondition copy = new JYFMatchCondition();
        copy.minAge = source.minAge;
        copy.maxAge = source.maxAge;
        copy.minHeight = source.minHeight;
        copy.maxHeight = source.maxHeight;
        copy.province = source.province;
        copy.city = source.city;
        copy.education = source.education;
        copy.marriage = source.marriage;
        copy.creditRating = source.creditRating;
        return copy;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onRefresh() {

    }
}
