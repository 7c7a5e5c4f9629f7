/*
 * Lets the user pick saved search conditions or type a keyword, and either returns the conditions
 * as a JSON string to the caller or opens the keyword result page. Setup in
 * isAdvertShadeTransition reads the saved condition from the session user, copies it into
 * conditionParams, and fills eighteen condition rows with summary text. Two panels share the
 * screen and only one is visible at a time: searchPanel for conditions and conditionPanel for
 * keyword input. toggleSearchPanel switches between them, and onBackPressed uses it to close the
 * keyword panel before it leaves the page. The right title button's action depends on which panel
 * is showing.
 */
package com.cyvaza.re.ui.activity.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvaza.R;
import com.cyvaza.j_libs.framework.ActivityRouter;
import com.cyvaza.j_libs.log.Logger;
import com.cyvaza.re.data.beans.user.UserInfo;
import com.cyvaza.re.dict.DictLookup;
import com.cyvaza.re.remote.net.SearchRequester;
import com.cyvaza.re.util.AreaUtil;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.UserSession;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.ui.views.SwitchView;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class SearchConditionActivity extends CommTitleActivity implements View.OnClickListener {
    UserInfo userInfo;
    private ConditionAdapter conditionAdapter;
    SearchRequester searchRequester;
    private View searchPanel, conditionPanel;
    EditText keywordInput;// 关键词
    ListView suggestionList;
    View clearButton;
    private TextView[] searchTitleViews;
    /**
     * Request parameters for the condition search. Each key carries its own double quotes because
     * buildConditionJson joins key and value verbatim, so an entry "\"min_age\"" -> "20" comes out
     * as "min_age":20.
     */
    HashMap<String, String> conditionParams = new HashMap<String, String>();

    /**
     * 开始按关键搜索
     */
    private void startKeywordSearch(String keyword) {
        // Hides the soft keyboard before the next page opens, so it does not stay on screen over
        // it.
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(keywordInput.getWindowToken(), 0);
        Intent intent = new Intent();
        intent.putExtra("rid", "99");
        intent.putExtra("keyword", keyword);
        ActivityRouter.getInstance().startPage(this, 116000, intent);
    }

    /**
     * 将已保存的搜索条件填入请求参数
     */
    private void initConditionParams() {
        // With no saved condition this only routes to page 101000 and leaves conditionParams as it
        // was; nothing is copied.
        if (userInfo.searchCondition == null) {
            ActivityRouter.getInstance().startPage(this, 101000, null);
        } else {
            // This is fixed at 1 whatever the saved condition holds.
            conditionParams.put("\"edu_more_than\"", "1");
            conditionParams.put("\"min_age\"", userInfo.searchCondition.minAge);
            conditionParams.put("\"max_age\"", userInfo.searchCondition.maxAge);
            conditionParams.put("\"work_location\"", userInfo.searchCondition.workLocation);
            conditionParams.put("\"work_sublocation\"", userInfo.searchCondition.workSublocation);
            conditionParams.put("\"min_height\"", userInfo.searchCondition.minHeight);
            conditionParams.put("\"max_height\"", userInfo.searchCondition.maxHeight);
            // Numeric fields become strings through + "". No quotes are added to these values, so
            // in the JSON they appear as bare tokens.
            conditionParams.put("\"income\"", userInfo.searchCondition.income + "");
            conditionParams.put("\"marriage\"", userInfo.searchCondition.marriage + "");
            conditionParams.put("\"education\"", userInfo.searchCondition.education + "");
            conditionParams.put("\"auto\"", userInfo.searchCondition.auto + "");
            conditionParams.put("\"house\"", userInfo.searchCondition.house + "");
            conditionParams.put("\"astro\"", userInfo.searchCondition.astro + "");
            conditionParams.put("\"bloodtype\"", userInfo.searchCondition.bloodType + "");
            conditionParams.put("\"children\"", userInfo.searchCondition.children + "");
            conditionParams.put("\"level\"", userInfo.searchCondition.level + "");
            conditionParams.put("\"industry\"", userInfo.searchCondition.industry + "");
            conditionParams.put("\"company\"", userInfo.searchCondition.company + "");
            conditionParams.put("\"home_location\"", userInfo.searchCondition.homeLocation + "");
            conditionParams.put("\"home_sublocation\"", userInfo.searchCondition.homeSublocation + "");
            conditionParams.put("\"nation\"", userInfo.searchCondition.nation + "");
            conditionParams.put("\"belief\"", userInfo.searchCondition.belief + "");
            conditionParams.put("\"avatar\"", userInfo.searchCondition.avatar + "");
        }
    }

    @Override
    protected String getTitleString() {
        return getString(2131428094);
    }

    @Override
    protected void setupTitleButtons(TextView backBtn, ImageView rightImageButton) {
        backBtn.setText(2131428106);
        rightImageButton.setVisibility(View.GONE);
        backBtn.setOnClickListener(this);
    }

    @Override
    protected View isLoginOrRegisterTransition() {
        View view = View.inflate(this, 2130903415, null);
        return view;
    }

    @Override
    protected void isAdvertShadeTransition() {
        // Every later step reads userInfo.searchCondition, so the user must be loaded first.
        userInfo = UserSession.getUser();
        conditionAdapter = new ConditionAdapter(this);
        searchRequester = new SearchRequester(this, new SearchEditorActionListener(this));
        searchPanel = findViewById(R.id.search_layout);
        conditionPanel = findViewById(R.id.r_ll_condition_layout);
        keywordInput = (EditText) conditionPanel.findViewById(R.id.r_ll_keyword);
        keywordInput.setOnEditorActionListener(new ConditionSearchListener(this));
        suggestionList = (ListView) conditionPanel.findViewById(R.id.search_r_lv_result);
        clearButton = conditionPanel.findViewById(R.id.iv_search_clear);
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(new ClearClickListener(this));
        keywordInput.addTextChangedListener(new KeywordTextWatcher(this));
        suggestionList.setOnItemClickListener(new SuggestionItemClickListener(this));
        // Fills the saved fields first; the sex entry is added below once the switch state is
        // known.
        initConditionParams();

        findViewById(2131492879).setOnClickListener(this);// 展开或收起更多条件

        findViewById(R.id.ll_search_condition_panel).setOnClickListener(this);// 切换搜索面板

        // 性别
        SwitchView gender = (SwitchView) findViewById(2131492925);
        // The switch is checked only when the stored value is exactly "m". Any other value,
        // including null, gives an unchecked switch, and the next lines then write "f" back to
        // both the params and the saved condition.
        gender.setChecked("m".equals(userInfo.searchCondition.sex));
        String sex = gender.isChecked() ? "m" : "f";
        // Sex is the only value wrapped in quotes here, so it reaches the JSON as a string, for
        // example "sex":"m".
        conditionParams.put("\"sex\"", "\"" + sex + "\"");
        userInfo.searchCondition.sex = sex;
        gender.setOnSwitchChangeListener(new SwitchChangeListener(this));

        int[] titleArr = {2131428518, 2131428519, 2131428520, 2131428521,
                2131428522, 2131428523, 2131428524,
                2131428525, 2131428526, 2131428527, 2131428528, 2131428529,
                2131428530, 2131428531,
                2131428532, 2131428533, 2131428534, 2131428535};
        // Work and home areas are turned into ids so that AreaUtil can give their display names
        // for the summary rows.
        int loactionID = AreaUtil.getLocationId(userInfo.searchCondition.workLocation);
        int subloactionID = AreaUtil.getSublocationId(loactionID, userInfo.searchCondition.workSublocation);
        int home_loactionID = AreaUtil.getLocationId(userInfo.searchCondition.homeLocation + "");
        int home_subloactionID = AreaUtil.getSublocationId(home_loactionID, userInfo.searchCondition.homeSublocation + "");
        StringBuilder ages = new StringBuilder();
        // "0" means no bound. Only max set, e.g. min "0" and max "30": the text is "30" followed
        // by one suffix string. Only min set: the min with another suffix. Both "0": a single
        // shared string. Otherwise it reads min + unit + separator + max + unit.
        if ("0".equals(userInfo.searchCondition.minAge) && !"0".equals(userInfo.searchCondition.maxAge)) {
            ages.append(userInfo.searchCondition.maxAge).append(getResources().getString(2131428506));
        } else if (!"0".equals(userInfo.searchCondition.minAge) && "0".equals(userInfo.searchCondition.maxAge)) {
            ages.append(userInfo.searchCondition.minAge).append(getResources().getString(2131428507));
        } else if ("0".equals(userInfo.searchCondition.minAge) && "0".equals(userInfo.searchCondition.maxAge)) {
            ages.append(getResources().getString(2131428261));
        } else {
            ages.append(userInfo.searchCondition.minAge).append(getString(2131428504));
            ages.append(getString(2131428510));
            ages.append(userInfo.searchCondition.maxAge).append(getString(2131428504));
        }
        String ageInfo = ages.toString();
        // The same builder is cleared and reused for the height summary, which follows the same
        // four cases with its own suffix and unit strings.
        ages.delete(0, ages.length());
        if ("0".equals(userInfo.searchCondition.minHeight) && !"0".equals(userInfo.searchCondition.maxHeight)) {
            ages.append(userInfo.searchCondition.maxHeight).append(getResources().getString(2131428508));
        } else if (!"0".equals(userInfo.searchCondition.minHeight) && "0".equals(userInfo.searchCondition.maxHeight)) {
            ages.append(userInfo.searchCondition.minHeight).append(getResources().getString(2131428509));
        } else if ("0".equals(userInfo.searchCondition.minHeight) && "0".equals(userInfo.searchCondition.maxHeight)) {
            ages.append(getResources().getString(2131428261));
        } else {
            ages.append(userInfo.searchCondition.minHeight).append(getString(2131428505));
            ages.append(getString(2131428510));
            ages.append(userInfo.searchCondition.maxHeight).append(getString(2131428505));
        }
        String heightInfo = ages.toString();
        // Position i must match titleArr[i] and the row r_layout_(i+1). Both arrays hold 18
        // entries, so each row gets its title and its summary from the same index.
        String[] conditionArr = {ageInfo, AreaUtil.getLocationName(loactionID) + AreaUtil.getSublocationName(loactionID, subloactionID, false), heightInfo, DictLookup.getIncomeText(userInfo.searchCondition.income),
                DictLookup.getMarriageText(userInfo.searchCondition.marriage), DictLookup.getEducationText(userInfo.searchCondition.education), DictLookup.getAutoText(userInfo.searchCondition.auto),
                DictLookup.getHouseText(userInfo.searchCondition.house), DictLookup.getAstroText(userInfo.searchCondition.astro),
                DictLookup.getBloodTypeText(userInfo.searchCondition.bloodType), DictLookup.getChildrenText(userInfo.searchCondition.children), DictLookup.getWantChildText(userInfo.searchCondition.wantChild),
                DictLookup.getIndustryText(userInfo.searchCondition.industry), DictLookup.getCompanyText(userInfo.searchCondition.company),
                AreaUtil.getLocationName(home_loactionID) + AreaUtil.getSublocationName(home_loactionID, home_subloactionID, false),
                DictLookup.getNationText(userInfo.searchCondition.nation), DictLookup.getBeliefText(userInfo.searchCondition.belief),
                DictLookup.getAvatarText(userInfo.searchCondition.avatar)};
        searchTitleViews = new TextView[titleArr.length];
        for (int i = 0; i < titleArr.length; i++) {
            try {
                // 条件行按名称 r_layout_1 … r_layout_18 反射查找
                Field f = R.id.class.getField("r_layout_" + (i + 1));
                View llView = findViewById(f.getInt(null));
                ((TextView) llView.findViewById(R.id.tv_search_item)).setText(titleArr[i]);
                searchTitleViews[i] = (TextView) llView.findViewById(R.id.tv_search_info);
                searchTitleViews[i].setText(conditionArr[i]);
                llView.setOnClickListener(conditionAdapter);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        setContentPadding(114000, 2131427658);
    }

    /**
     * 切换搜索面板
     */
    final void toggleSearchPanel() {
        // Exactly one of the two panels is visible. Opening the keyword panel gives the input
        // focus and brings up the soft keyboard; closing it hides the keyboard first and then
        // swaps the panels back.
        if (searchPanel.getVisibility() == View.VISIBLE) {
            searchPanel.setVisibility(View.GONE);
            conditionPanel.setVisibility(View.VISIBLE);
            keywordInput.setFocusable(true);
            keywordInput.setFocusableInTouchMode(true);
            keywordInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(2, 0);
        } else {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(keywordInput.getWindowToken(), 0);
            searchPanel.setVisibility(View.VISIBLE);
            conditionPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // 如果面板展开,收起面板而不是退出页面
        if (conditionPanel.getVisibility() == View.VISIBLE) {
            toggleSearchPanel();
        } else {
            super.onBackPressed();
        }
    }

    private String buildConditionJson() {
        StringBuilder jsonStr = new StringBuilder();
        jsonStr.append("{");
        // Builds the object by plain concatenation with no escaping. Entries come out in HashMap
        // iteration order, so field order is not fixed, e.g. {"sex":"f","min_age":20,...}.
        for (Map.Entry<String, String> condition : conditionParams.entrySet()) {
            jsonStr.append(condition.getKey() + ":" + condition.getValue());
            jsonStr.append(",");
        }
        // Removes the comma left after the last entry.
        jsonStr.deleteCharAt(jsonStr.length() - 1);
        jsonStr.append("}");
        Logger.info(getPageName(), jsonStr.toString());
        return jsonStr.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.r_button_right:
                StatisticsUtil.onEvent(114000, 2131427659);
                // In condition mode the JSON goes back under the "con" extra. The result is set
                // before onBackPressed, and since conditionPanel is hidden at that point,
                // onBackPressed falls through to super and finishes the page with that result.
                if (searchPanel.getVisibility() == View.VISIBLE) {
                    Intent intent = new Intent();
                    intent.putExtra("con", buildConditionJson());
                    setResult(Activity.RESULT_OK, intent);
                    onBackPressed();
                } else { // 按关键字搜索
                    String keyword = keywordInput.getText().toString();
                    // An empty keyword does nothing, so no search page opens.
                    if (!TextUtils.isEmpty(keyword)) {
                        startKeywordSearch(keyword);
                    }
                }
                break;
            case 2131492879:// 展开或收起面板
                ViewGroup llMoreBar = (ViewGroup) findViewById(R.id.ll_more_info);
                TextView tvToggleInfo = (TextView) v;
                // Shows or hides the extra condition block and switches the toggle's label to
                // match the new state.
                if (llMoreBar.getVisibility() == View.GONE) {
                    llMoreBar.setVisibility(View.VISIBLE);
                    tvToggleInfo.setText(2131428545);
                } else {
                    llMoreBar.setVisibility(View.GONE);
                    tvToggleInfo.setText(2131428544);
                }
                break;
            case R.id.ll_search_condition_panel://切换搜索面板
                StatisticsUtil.onEvent(114000, 2131427660);
                toggleSearchPanel();
                break;

            default:
                break;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The same page id is reported with true on pause and with false on resume in onResume.
        StatisticsUtil.onPage(2131427987, 114000, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsUtil.onPage(2131427987, 114000, false);
    }
}
