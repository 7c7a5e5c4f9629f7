/*
 * Holds the state of an advanced search filter: four filter groups loaded when the object is
 * built, a set of chosen options, separate range items for age and height, and the condition keys
 * it does not handle. applyJsonCondition reads a condition JSON and marks the matching options in
 * the groups, registering them through updateSelection. buildCondition goes the other way: it
 * clamps the two range items and folds every selected member of selectedItems into a JSON object
 * keyed by each option's icon, then adds the unhandled keys back. buildConditionText turns a
 * group's selected options into a display string. All state sits in mutable fields shared by these
 * calls, and the many short methods at the end only forward to them.
 */
package com.cyvaza.libs.search.v2;

import android.util.Log;

import syvelio.framework.activity.MageActivity;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.libs.framework.plist.query.PListManager;
import com.cyvaza.libs.search.v2.bean.SearchFilterBean;
import com.cyvaza.libs.search.v2.bean.SearchOptionBean;
import com.cyvaza.libs.search.v2.helper.AttestationFilterParser;
import com.cyvaza.libs.search.v2.helper.EconomicsFilterParser;
import com.cyvaza.libs.search.v2.helper.LocationFilterLoader;
import com.cyvaza.libs.search.v2.helper.PersonalInfoFilterLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 高级筛选器数据管理器
 */
public class SearchFilterDataManager {

    /**
     * Maps a group index to its filter list. initData fills indices 0 to 3, and every other method
     * reaches a group only through these indices.
     */
    private Map<Integer, ArrayList<SearchFilterBean>> groupMap = new HashMap<>();
    /**
     * Options that count toward the condition. buildCondition emits a member only while its
     * isSelected flag is true, so clearing the flag is enough to drop it from the output.
     * Duplicates are judged by SearchOptionBean's equals and hashCode.
     */
    private Set<SearchOptionBean> selectedItems = new HashSet<>();

    /**
     * 年龄的选项范围
     */
    private SearchOptionBean ageItem;
    /**
     * 身高的选项范围
     */
    private SearchOptionBean heightItem;
    /**
     * 保存无法识别的字段
     */
    public Map<String, String> extraParams = new HashMap<>();
    /**
     * 支持的字段
     */
    private List<String> supportedKeys = new ArrayList<String>(Arrays.asList("age", "height",
            "education", "marriage", "children", "work_location", "work_sublocation", "income",
            "house", "auto", "authinfo_id", "credit_better", "credit_user", "photo_number"));

    /**
     * Loads every filter group at once from the given activity, so the object is fully populated
     * as soon as it is built.
     */
    public SearchFilterDataManager(MageActivity activity) {
        initData(activity);
    }

    /**
     * 初始化数据
     */
    private void initData(MageActivity activity) {
        // The range items are created before any group is loaded. Later parsing and building calls
        // write into these two objects, so they must exist first.
        ageItem = createDefaultAgeItem();
        heightItem = createDefaultHeightItem();

        // Each loader reads its own filter files through the activity. Its list is stored under a
        // fixed index, and applyJsonCondition, resetGroup and buildConditionText depend on that
        // index, so reordering these blocks changes which keys each group receives.
        PersonalInfoFilterLoader filterLoader1 = new PersonalInfoFilterLoader();
        filterLoader1.loadFilterFiles(activity);
        putGroup(0, filterLoader1.getFilters());

        LocationFilterLoader filterLoader2 = new LocationFilterLoader();
        filterLoader2.loadFilterFiles(activity);
        putGroup(1, filterLoader2.getFilters());

        EconomicsFilterParser filterLoader3 = new EconomicsFilterParser();
        filterLoader3.loadEconomicsFilters(activity);
        putGroup(2, filterLoader3.getFilters());

        AttestationFilterParser filterLoader4 = new AttestationFilterParser();
        filterLoader4.loadAttestationFilters(activity);
        putGroup(3, filterLoader4.getFilters());
    }

    /**
     * 添加每一组的筛选项
     */
    public void putGroup(int group, ArrayList<SearchFilterBean> filters) {
        // Replaces any list already stored for that index. A null list can be stored, and getGroup
        // treats it as empty.
        groupMap.put(group, filters);
    }

    /**
     * 获取每一组的筛选项
     */
    public ArrayList<SearchFilterBean> getGroup(int group) {
        // Returns a new empty list when the index is absent or holds null, so callers can loop
        // without a null check. Adding to that empty list does not store it in the map.
        return groupMap.get(group) == null ? new ArrayList<SearchFilterBean>() : groupMap.get(group);
    }

    /**
     * 根据选中状态更新已选集合
     */
    public void updateSelection(SearchOptionBean item) {
        // An option joins the set only when it is selected and its text passes the check. Any
        // other option is removed, so unselecting an option here drops it from the next
        // buildCondition.
        if (item.isSelected() && !"".equals(item.getText())) {
            selectedItems.add(item);
        } else {
            selectedItems.remove(item);
        }
    }

    /**
     * 设置条件选中状态
     */
    public void applyJsonCondition(String json) {
        // Range keys use group 0. List keys use group 0 or 2, and single-value keys use group 1 or
        // 3, matching the order set up in initData.
        ArrayList<SearchFilterBean> filter1 = getGroup(0);
        ArrayList<SearchFilterBean> economicFilters = getGroup(2);
        ArrayList<SearchFilterBean> locationFilters = getGroup(1);
        ArrayList<SearchFilterBean> authFilters = getGroup(3);
        try {
            // Malformed JSON throws here. The error is only printed, so nothing changes, and
            // extraParams keeps its old content because it is cleared further down.
            JSONObject jsonObject = new JSONObject(json);
            // Each supported key is handled only when it is present. Absent keys leave earlier
            // selections as they were, so applying a condition adds to the current state rather
            // than replacing it.
            if (jsonObject.has("age")) {
                parseRangeCondition(jsonObject, filter1, "age");
            }
            if (jsonObject.has("height")) {
                parseRangeCondition(jsonObject, filter1, "height");
            }
            if (jsonObject.has("education")) {
                parseListCondition(jsonObject, filter1, "education");
            }
            if (jsonObject.has("marriage")) {
                parseListCondition(jsonObject, filter1, "marriage");
            }
            if (jsonObject.has("children")) {
                parseListCondition(jsonObject, filter1, "children");
            }
            if (jsonObject.has("work_location")) {
                parseSingleValue(jsonObject, locationFilters, "work_location");
            }
            if (jsonObject.has("work_sublocation")) {
                parseSingleValue(jsonObject, locationFilters, "work_sublocation");
            }
            if (jsonObject.has("income")) {
                parseListCondition(jsonObject, economicFilters, "income");
            }
            if (jsonObject.has("house")) {
                parseListCondition(jsonObject, economicFilters, "house");
            }
            if (jsonObject.has("auto")) {
                parseListCondition(jsonObject, economicFilters, "auto");
            }
            if (jsonObject.has("authinfo_id")) {
                parseSingleValue(jsonObject, authFilters, "authinfo_id");
            }
            if (jsonObject.has("credit_better")) {
                parseSingleValue(jsonObject, authFilters, "credit_better");
            }
            if (jsonObject.has("credit_user")) {
                parseSingleValue(jsonObject, authFilters, "credit_user");
            }
            if (jsonObject.has("photo_number")) {
                parseSingleValue(jsonObject, authFilters, "photo_number");
            }
            // Every key outside supportedKeys is stored as a string so that buildCondition can
            // write it back unchanged. The map is cleared just before, so only keys from this JSON
            // remain.
            Iterator<String> iterator = jsonObject.keys();
            extraParams.clear();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // The key is matched by exact, case-sensitive string equality against the list.
                if (!this.isSupportedKey(key)) {
                    extraParams.put(key, JsonUtil.getString(key, jsonObject));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 生成查询条件的JSON
     */
    public String buildCondition() {
        // 重置年龄的选项值
        if (ageItem != null) {
            // A selected age range has each end checked: an end that is empty or outside 18 to 70
            // becomes -1, which marks that end as open. For example, hint 15 and remark 40 become
            // -1 and 40. A non-numeric end makes Integer.parseInt throw NumberFormatException out
            // of this method.
            if (ageItem.isSelected()) {
                if (StringUtil2.isEmpty(ageItem.getHint()) || Integer.parseInt(ageItem.getHint()) < 18 || Integer.parseInt(ageItem.getHint()) > 70) {
                    ageItem.setHint("-1");
                }
                if (StringUtil2.isEmpty(ageItem.getRemark()) || Integer.parseInt(ageItem.getRemark()) > 70 || Integer.parseInt(ageItem.getRemark()) < 18) {
                    ageItem.setRemark("-1");
                }
                // When both ends are set but the lower end exceeds the upper, only the lower end
                // is dropped. For example, 50 and 30 become -1 and 30.
                if (!StringUtil2.isEmpty(ageItem.getHint()) && !(StringUtil2.isEmpty(ageItem.getRemark()))
                        && !"-1".equals(ageItem.getHint()) && !"-1".equals(ageItem.getRemark())) {
                    if (Integer.parseInt(ageItem.getHint()) > Integer.parseInt(ageItem.getRemark())) {
                        ageItem.setHint("-1");
                    }
                }
                // The range item goes straight into the set, without updateSelection's text check.
                // combineRangeValue then writes "hint,remark" into the link, and the loop below
                // reads that link.
                selectedItems.add(ageItem);
                combineRangeValue(ageItem);

            } else {
                // An unselected age item is swapped for a fresh default. An older age object may
                // still sit in selectedItems, but the isSelected check below skips it.
                ageItem = this.createDefaultAgeItem();
            }
        }
        // 重置身高的选项值
        if (heightItem != null) {
            // Height follows the same rules as age, with bounds 150 to 200. For example, hint 145
            // and remark 180 become -1 and 180.
            if (heightItem.isSelected()) {
                if ("".equals(heightItem.getHint()) || StringUtil2.isEmpty(heightItem.getHint()) || Integer.parseInt(heightItem.getHint()) < 150
                        || Integer.parseInt(heightItem.getHint()) > 200) {
                    heightItem.setHint("-1");
                }
                if ("".equals(heightItem.getRemark()) || StringUtil2.isEmpty(heightItem.getRemark()) || Integer.parseInt(heightItem.getRemark()) < 150
                        || Integer.parseInt(heightItem.getRemark()) > 200) {
                    heightItem.setRemark("-1");
                }
                if (!StringUtil2.isEmpty(heightItem.getHint())
                        && !(StringUtil2.isEmpty(heightItem.getRemark()))
                        && !"-1".equals(heightItem.getHint())
                        && !"-1".equals(heightItem.getRemark())) {
                    if (Integer.parseInt(heightItem.getHint()) > Integer.parseInt(heightItem.getRemark())) {
                        heightItem.setHint("-1");
                    }
                }
                selectedItems.add(heightItem);
                combineRangeValue(heightItem);
            } else {
                heightItem = this.createDefaultHeightItem();
            }
        }
        // Each icon, which becomes the JSON key, maps to a string of "color,link1,link2…". The
        // first option for a key adds its color in front; later ones add only their link. Two
        // selected options with color 2 and links 3 and 4 give "2,3,4", though HashSet iteration
        // decides the order of the links.
        Map<String, String> param = new HashMap<>();
        for (SearchOptionBean item : selectedItems) {
            if (item.isSelected()) {
                String key = item.getIcon();
                if (param.containsKey(key)) {
                    String selectedOption = param.get(key);
                    selectedOption += ("," + item.getLink());
                    param.put(key, selectedOption);
                } else {
                    param.put(key, item.getColor() + "," + item.getLink());
                }
            }
        }
        Set entrySet = param.entrySet();
        JSONObject jsonObject = new JSONObject();
        Iterator iterator = entrySet.iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            try {
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                // A limit of 2 splits the color from everything after it, so all the joined links
                // stay together in values[1].
                String[] values = value.split(",", 2);
                // 1 年龄身高
                String color = values[0];
                JSONArray options = new JSONArray();
                // Colors 1 and 2 produce the form [color, [ints]]; for example "1,-1,40" gives
                // [1,[-1,40]]. Every link part must be an integer, because Integer.valueOf throws
                // NumberFormatException, which this JSONException catch does not handle. An empty
                // remainder gives [color,[]].
                if (color.equals("1") || color.equals("2")) {
                    options.put(Integer.valueOf(color));
                    JSONArray jsonArray = new JSONArray();
                    String val = values[1];
                    if (val.length() > 0) {
                        String[] value2 = val.split(",");
                        if (value2.length > 0) {
                            for (String aValue2 : value2) {
                                jsonArray.put(Integer.valueOf(aValue2));
                            }
                        }
                    }
                    options.put(jsonArray);
                    jsonObject.put(key, options);

                }
                // Color 3 writes the remainder as a plain string, so "3,12" becomes "12". Any
                // other color adds no key at all.
                if (color.equals("3")) {
                    jsonObject.put(key, values[1]);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The unhandled keys are written last, so if one of them equals an icon key, its value
        // replaces the built one.
        if (extraParams.size() > 0) {
            for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                try {
                    jsonObject.put(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Logs the full condition at debug level on every build.
        Log.d("SearchFilterDataManager", "condition ---> " + jsonObject.toString());
        return jsonObject.toString();
    }

    /**
     * 生成查询条件的字符串
     */
    public String getConditionText(int position) {
        // Same result as buildConditionText for the same position.
        return this.buildConditionText(position);
    }

    /**
     * 合并范围值
     */
    private void combineRangeValue(SearchOptionBean item) {
        // Joins the two range ends into the link; for example, hint 20 and remark -1 give "20,-1".
        item.setLink(item.getHint() + "," + item.getRemark());
    }

    /**
     * Does nothing for an unknown index or an empty group. Options only have their flag cleared;
     * they stay in selectedItems, but buildCondition skips them because of its isSelected check.
     * The age and height items are not touched.
     */
    public void resetGroup(int position) {
        if (groupMap.isEmpty() || !groupMap.containsKey(position)) {
            return;
        }
        List<SearchFilterBean> filters = groupMap.get(position);
        if (filters == null || filters.size() <= 0) {
            return;
        }
        for (int i = 0; i < filters.size(); i++) {
            SearchFilterBean filter = filters.get(i);
            // Only group 0 filters have their min and max values set to their selected text before
            // the options are cleared.
            if (position == 0) {
                filter.setMinValue(filter.getSelectedText());
                filter.setMaxValue(filter.getSelectedText());
            }
            List<SearchOptionBean> options = filter.getOptions();
            for (int j = 0; j < options.size(); j++) {
                SearchOptionBean option = options.get(j);
                option.setSelected(false);
            }
        }
    }

    // 创建默认AgeItem
    private SearchOptionBean createDefaultAgeItem() {
        // The default means no bounds: hint and remark are -1 and the link is "-1,-1". Color 1
        // makes buildCondition emit the array form, and the icon supplies the JSON key "age". The
        // item starts unselected.
        SearchOptionBean defaultAgeItem = new SearchOptionBean();
        defaultAgeItem.setValue("-1");
        defaultAgeItem.setText("");
        defaultAgeItem.setColor("1");
        defaultAgeItem.setSelected(false);
        defaultAgeItem.setLink("-1," + "-1");
        defaultAgeItem.setHint("-1");
        defaultAgeItem.setRemark("-1");
        defaultAgeItem.setSubText("");
        defaultAgeItem.setIcon("age");
        return defaultAgeItem;
    }

    // 创建默认HeightItem
    private SearchOptionBean createDefaultHeightItem() {
        // The same default as for age, except that the JSON key is "height".
        SearchOptionBean defaultHeightItem = new SearchOptionBean();
        defaultHeightItem.setValue("-1");
        defaultHeightItem.setText("");
        defaultHeightItem.setColor("1");
        defaultHeightItem.setSelected(false);
        defaultHeightItem.setLink("-1," + "-1");
        defaultHeightItem.setHint("-1");
        defaultHeightItem.setRemark("-1");
        defaultHeightItem.setSubText("");
        defaultHeightItem.setIcon("height");
        return defaultHeightItem;
    }

    // 获取年龄选项
    public SearchOptionBean getAgeItem() {
        // Copies hint and remark from the first selected age member of selectedItems, in HashSet
        // order, into the field, then returns the field itself rather than a copy. It returns null
        // after clearAll.
        Iterator iterator = selectedItems.iterator();
        while (iterator.hasNext()) {
            SearchOptionBean item = (SearchOptionBean) iterator.next();
            if (item.getIcon().equals("age")) {
                if (item.isSelected()) {
                    ageItem.setHint(item.getHint());
                    ageItem.setRemark(item.getRemark());
                    ageItem.setLink(item.getHint() + "," + item.getRemark());
                    break;
                }

            }
        }
        return ageItem;
    }

    // 获取身高选项
    public SearchOptionBean getHeightItem() {
        Iterator iterator = selectedItems.iterator();
        while (iterator.hasNext()) {
            SearchOptionBean item = (SearchOptionBean) iterator.next();
            if (item.getIcon().equals("height")) {
                if (item.isSelected()) {
                    heightItem.setHint(item.getHint());
                    heightItem.setRemark(item.getRemark());
                    heightItem.setLink(item.getHint() + "," + item.getRemark());
                    break;
                }
            }

        }
        return heightItem;
    }

    // 获取工作地点选项
    public SearchOptionBean getWorkLocationItem() {
        // Returns option 0 of the first location filter whose default value is work_location, or
        // null if there is none. That filter must have at least one option.
        ArrayList<SearchFilterBean> locationFilters = getGroup(1);
        if (locationFilters != null && locationFilters.size() > 0) {
            for (int i = 0; i < locationFilters.size(); i++) {
                SearchFilterBean filter = locationFilters.get(i);
                if ("work_location".equals(filter.getDefaultValue())) {
                    List<SearchOptionBean> options = filter.getOptions();
                    return options.get(0);
                }
            }
        }
        return null;
    }

    // 获取工作详细地点选项
    public SearchOptionBean getWorkSubLocationItem() {
        // Same lookup as getWorkLocationItem, but for the work_sublocation filter.
        ArrayList<SearchFilterBean> locationFilters = getGroup(1);
        if (locationFilters != null && locationFilters.size() > 0) {
            for (int i = 0; i < locationFilters.size(); i++) {
                SearchFilterBean filter = locationFilters.get(i);
                if ("work_sublocation".equals(filter.getDefaultValue())) {
                    List<SearchOptionBean> options = filter.getOptions();
                    return options.get(0);
                }
            }
        }
        return null;
    }

    // 设置option的值
    public void setOptionValues(SearchOptionBean item, String link, String text,
                                boolean isSelected) {
        // Only sets the three fields. Membership in selectedItems stays unchanged until
        // updateSelection is called for the item.
        item.setLink(link);
        item.setText(text);
        item.setSelected(isSelected);
    }

    // subText为""时同时重置年龄和身高的选项
    public void setCheckedByType(String subText, boolean isChecked) {

        // Only options already in selectedItems are affected, matched by exact subText equality.
        // When the age and height items are reset, they are replaced by new objects, so references
        // returned earlier by getAgeItem or getHeightItem no longer affect the condition.
        Iterator iterator = selectedItems.iterator();
        while (iterator.hasNext()) {
            SearchOptionBean item = (SearchOptionBean) iterator.next();
            if (item.getSubText().equals(subText)) {
                item.setSelected(isChecked);
            }
        }
        if (subText.equals("") && ageItem != null) {
            ageItem = this.createDefaultAgeItem();
        }
        if (subText.equals("") && heightItem != null) {
            heightItem = this.createDefaultHeightItem();
        }

    }

    /**
     * 重置年龄和身高的选中状态
     */
    public void resetSelection() {
        // Options are only deselected, not removed from the set. buildCondition leaves them out
        // through its isSelected check.
        setCheckedByType("", false);
        setCheckedByType("", false);
        setCheckedByType("", false);
        setCheckedByType("", false);
        setCheckedByType("", false);
        setCheckedByType("", false);
        setCheckedByType("", false);
        setCheckedByType("", false);
        setCheckedByType("", false);
        setCheckedByType("", false);
        setCheckedByType("", false);
        setCheckedByType("", false);
        setCheckedByType("", false);
        setCheckedByType("", false);
    }

    /**
     * Leaves the groups empty and the range items null. After this, buildCondition skips both
     * ranges and buildConditionText returns empty text. initData is only called from the
     * constructor, so a new manager is needed to reload the groups.
     */
    public void clearAll() {
        if (selectedItems != null) {
            selectedItems.clear();
        }
        if (ageItem != null) {
            ageItem = null;
        }
        if (heightItem != null) {
            heightItem = null;
        }
        if (groupMap != null) {
            groupMap.clear();
        }
        if (extraParams != null) {
            extraParams.clear();
        }
    }

    /**
     * Linear, case-sensitive lookup in the list of handled keys.
     */
    private boolean isSupportedKey(String key) {
        return supportedKeys.contains(key);
    }

    /**
     * age height value值类型 [1, [18, 99]]
     */
    private void parseRangeCondition(JSONObject json, ArrayList<SearchFilterBean> filters, String keyType) {
        // Expects a value shaped like [type, [min, max]] and reads only the inner pair. A missing
        // or non-integer entry throws JSONException, which is printed, and the ranges are left as
        // they were.
        try {
            JSONArray options = JsonUtil.getJSONArray(json, keyType).getJSONArray(1);
            int min = options.getInt(0);
            int max = options.getInt(1);
            // 重置年龄和身高实际值
            for (int j = 0; j < filters.size(); j++) {
                SearchFilterBean filter = filters.get(j);
                if (keyType.equals(filter.getDefaultValue())) {
                    if ("age".equals(filter.getDefaultValue())) {
                        getAgeItem().setHint(String.valueOf(min));
                        getAgeItem().setRemark(String.valueOf(max));
                    } else if ("height".equals(filter.getDefaultValue())) {
                        getHeightItem().setHint(String.valueOf(min));
                        getHeightItem().setRemark(String.valueOf(max));
                    }
                    // If a preset option matches min and max exactly, that option is selected and
                    // the custom item keeps its current flag. Otherwise the custom item is
                    // selected and every preset is cleared. For example, [1,[25,30]] with no 25 to
                    // 30 preset selects ageItem with hint 25 and remark 30.
                    if (!checkRangeMatch(filter, min, max)) {
                        if ("age".equals(filter.getDefaultValue())) {
                            getAgeItem().setSelected(true);
                            setAllOptions(filter, false);
                        } else if ("height".equals(filter.getDefaultValue())) {
                            getHeightItem().setSelected(true);
                            setAllOptions(filter, false);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取指定起始和结束索引内的子串
     * @param input    输入的字符串
     * @param startStr 开始是指定的字符串
     * @param endStr   结束是指定字符串
     */
    public String extractBetween(String input, String startStr, String endStr) {
        // Takes the text between the first occurrence of each marker, whichever comes first, minus
        // that leading marker. For "a[1,2]b" with "[" and "]", the indices 1 and 5 give "[1,2",
        // and dropping the marker leaves "1,2". Passing the markers in reverse order gives the
        // same result because of the swap below.
        String subString;
        int startIndex, endIndex;
        startIndex = input.indexOf(startStr);
        endIndex = input.indexOf(endStr);
        // If either marker is missing, the method returns a fallback string built from "[", the
        // input and that marker instead of a substring.
        if (startIndex < 0) {
            return "[" + input + "" + startStr + "";
        }
        if (endIndex < 0) {
            return "[" + input + "" + endStr + "";
        }
        // 先出现的字符串作为开始
        if (startIndex > endIndex) {
            startStr = endStr;
            int temp = endIndex;
            endIndex = startIndex;
            startIndex = temp;
        }
        subString = input.substring(startIndex, endIndex);
        subString = subString.substring(startStr.length());
        return subString;
    }

    /**
     * education marriage children income house auto 都属于列表值
     */
    private void parseListCondition(JSONObject jsonObject, ArrayList<SearchFilterBean> filters, String keyType) {

        try {
            // Expects a value shaped like [type, [values]] and reads only the inner array. An
            // absent or non-array entry throws JSONException, which is printed.
            JSONArray values = JsonUtil.getJSONArray(jsonObject, keyType).getJSONArray(1);
            // 转成字符串判断是否包含对应的值
            String valuesStr = values.toString();
            valuesStr = extractBetween(valuesStr, "", "");
            for (int m = 0; m < filters.size(); m++) {
                SearchFilterBean filter = filters.get(m);
                if (keyType.equals(filter.getDefaultValue())) {
                    List<SearchOptionBean> options = filter.getOptions();
                    int selectedCount = 0;
                    for (int k = 0; k < options.size(); k++) {
                        SearchOptionBean option = options.get(k);
                        String thisValue = option.getLink();
                        // An option is picked when its link is not "0" and either its link occurs
                        // within the values text or the values text occurs within the link. Picked
                        // options are flagged and added to selectedItems.
                        if (!thisValue.equals("0") && (valuesStr.contains(thisValue) || thisValue.contains(valuesStr))) {
                            option.setSelected(true);
                            updateSelection(option);
                            selectedCount++;
                        }
                    }
                    // If nothing matched, or all but one option matched, only option 0 stays
                    // selected. With five options and four matches, for example, the count equals
                    // size minus 1. Matched options stay in selectedItems, but their cleared flag
                    // keeps them out of buildCondition. An empty options list is left alone by
                    // selectOnly.
                    if (selectedCount == options.size() - 1 || selectedCount == 0) {
                        selectOnly(0, options);
                    } else {
                        options.get(0).setSelected(false);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 判断范围值是否匹配
     *
     * @return 如果存在和给定范围值匹配的项,则返回true
     */
    private boolean checkRangeMatch(SearchFilterBean filter, int min, int max) {
        // Flags every option whose hint and remark equal min and max as strings, and returns true
        // if at least one did; the return value always equals isTargetRange. Options flagged here
        // are not passed to updateSelection, and options that were already selected are not
        // cleared.
        boolean isTargetRange = false;
        List<SearchOptionBean> options = filter.getOptions();
        int selectedCount = 0;
        for (int i = 0; i < options.size(); i++) {
            SearchOptionBean option = options.get(i);
            String hint = option.getHint();
            String remark = option.getRemark();
            if (hint.equals(String.valueOf(min)) && remark.equals(String.valueOf(max))) {
                option.setSelected(true);
                isTargetRange = true;
                selectedCount++;
            }
        }
        return selectedCount == 0 ? isTargetRange : true;
    }

    /**
     * 设置全部选项的选中状态
     */
    private void setAllOptions(SearchFilterBean filter, boolean isSelected) {
        // Sets only the flags; selectedItems is unchanged.
        List<SearchOptionBean> options = filter.getOptions();
        for (int i = 0; i < options.size(); i++) {
            SearchOptionBean option = options.get(i);
            option.setSelected(isSelected);
        }

    }

    /**
     * @param selectIndex 使指定索引的项处于选中状态,其他项处于非选中状态
     */
    public void selectOnly(int selectIndex, List<SearchOptionBean> options) {
        // A null or empty list is ignored. An index outside the list clears every option.
        if (options != null && options.size() > 0) {
            for (int i = 0; i < options.size(); i++) {
                SearchOptionBean item = options.get(i);
                if (i == selectIndex) {
                    item.setSelected(true);
                } else {
                    item.setSelected(false);
                }
            }
        }
    }

    /**
     * work_location work_sublocation authinfo_id credit_better credit_user photo_number
     * 都属于整型值类型
     */
    private void parseSingleValue(JSONObject json, ArrayList<SearchFilterBean> filters, String keyType) {
        // The integer is read through JsonUtil and written into option 0 of each filter whose
        // default value equals the key. That option is then flagged and added to selectedItems, so
        // buildCondition emits it under option 0's icon and color. For example, {"work_location":
        // 12} sets the link to "12". Each matching filter needs at least one option.
        int value = JsonUtil.getInt(keyType, json);
        for (int j = 0; j < filters.size(); j++) {
            SearchFilterBean filter = filters.get(j);
            if (keyType.equals(filter.getDefaultValue())) {
                List<SearchOptionBean> optionBeanList = filter.getOptions();
                SearchOptionBean option = optionBeanList.get(0);//注意这个值是0,这个选择项是固定的
                option.setLink(String.valueOf(value));
                if ("work_location".equals(filter.getDefaultValue())) {
                    // Only the two location keys get display text, looked up through PListManager
                    // with the table ids shown. Other keys keep their existing text.
                    option.setText(PListManager.getInstance().getValue2(100, String.valueOf(value)));
                } else if ("work_sublocation".equals(filter.getDefaultValue())) {
                    option.setText(PListManager.getInstance().getValue2(101, String.valueOf(value)));
                }
                option.setSelected(true);//将该选择项设置为选中态
                updateSelection(option);
            }
        }

    }

    /**
     * 生成每一组条件的显示字符串
     */
    public String buildConditionText(int position) {
        String result = "";
        if (position == 0) {

            StringBuilder group1SB = new StringBuilder();
            // This local shadows the field. getAgeItem also refreshes the field from selectedItems
            // before returning it.
            SearchOptionBean ageItem = getAgeItem();
            if (ageItem != null) {
                // -1 marks an open end. Both ends set gives "20-30", equal ends are shown once, a
                // single set end is shown alone, and two open ends add nothing.
                if (!"-1".equals(ageItem.getHint()) && !"-1".equals(ageItem.getRemark())) {
                    //当最大最小年龄相同时,只取一个值
                    if (ageItem.getHint().equals(ageItem.getRemark())) {
                        group1SB.append(ageItem.getHint());
                        group1SB.append("");
                    } else {
                        group1SB.append(ageItem.getHint());
                        group1SB.append("-");
                        group1SB.append(ageItem.getRemark());
                        group1SB.append("");
                    }
                } else if ("-1".equals(ageItem.getHint()) && !"-1".equals(ageItem.getRemark())) {
                    group1SB.append(ageItem.getRemark());
                    group1SB.append("");
                } else if (!"-1".equals(ageItem.getHint()) && "-1".equals(ageItem.getRemark())) {
                    group1SB.append(ageItem.getHint());
                    group1SB.append("");
                }
            }
            // 身高条件
            SearchOptionBean heightItem = getHeightItem();
            // Height text is built by the same rules as age and appended after it.
            if (heightItem != null) {
                if (!"-1".equals(heightItem.getHint()) && !"-1".equals(heightItem.getRemark())) {
                    //当最大最小身高相同时,只取一个值
                    if (heightItem.getHint().equals(heightItem.getRemark())) {
                        group1SB.append(heightItem.getHint());
                        group1SB.append("");
                    } else {
                        group1SB.append(heightItem.getHint());
                        group1SB.append("-");
                        group1SB.append(heightItem.getRemark());
                        group1SB.append("");
                    }
                } else if ("-1".equals(heightItem.getHint()) && !"-1".equals(heightItem.getRemark())) {
                    group1SB.append(heightItem.getRemark());
                    group1SB.append("");
                } else if (!"-1".equals(heightItem.getHint()) && "-1".equals(heightItem.getRemark())) {
                    group1SB.append(heightItem.getHint());
                    group1SB.append("");
                }
            }

            //第一组的其他条件设置
            ArrayList<SearchFilterBean> filter1 = getGroup(0);
            appendSelectedValues(filter1, group1SB);
            // Only non-empty text is used, and its final character is dropped before returning.
            if (!StringUtil2.isEmpty(group1SB.toString())) {
                result = group1SB.substring(0, group1SB.toString().length() - 1);
            }
            return result;
        } else if (2 == position) {
            // Group 2 is built from the selected option texts, and the final character is trimmed
            // just as for group 0.
            ArrayList<SearchFilterBean> group3Data = getGroup(2);
            StringBuilder group3SB = new StringBuilder();
            appendSelectedValues(group3Data, group3SB);
            if (!StringUtil2.isEmpty(group3SB.toString())) {
                result = group3SB.substring(0, group3SB.length() - 1);
            }
            return result;
        } else if (1 == position) {
            // Group 1 uses appendSelectedNames, so no separator is added and nothing is trimmed.
            StringBuilder group2SB = new StringBuilder();
            ArrayList<SearchFilterBean> group2Data = getGroup(1);
            appendSelectedNames(group2Data, group2SB);
            if (StringUtil2.isEmpty(group2SB.toString())) {
                return "";
            }
            result = group2SB.toString();
            return result;
        } else if (3 == position) {
            // Group 3 is built and trimmed in the same way as group 2.
            StringBuilder group4SB = new StringBuilder();
            ArrayList<SearchFilterBean> group4Data = getGroup(3);
            appendSelectedValues(group4Data, group4SB);
            if (!StringUtil2.isEmpty(group4SB.toString())) {
                result = group4SB.substring(0, group4SB.length() - 1);
            }
            return result;
        } else {
            // Any other position gives an empty string.
            return result;
        }

    }

    /**
     * 使用选中状态拼接组合每一个组的显示条件字符串
     */
    private String appendSelectedValues(ArrayList<SearchFilterBean> group, StringBuilder SB) {
        // Visits every option of every filter in list order and appends the text of each option
        // that is selected and has text. An option whose subText matches none of the compared
        // literals is followed by a comma. The caller reads the builder directly, not the returned
        // copy.
        for (int i = 0; i < group.size(); i++) {
            SearchFilterBean filter1 = group.get(i);
            List<SearchOptionBean> options = filter1.getOptions();
            for (int j = 0; j < options.size(); j++) {
                SearchOptionBean option = options.get(j);
                if (option.isSelected() && !"".equals(option.getText())) {
                    if ("".equals(option.getSubText())) {
                        SB.append(option.getText());
                        SB.append("");
                    } else if ("".equals(option.getSubText())) {
                        SB.append(option.getText());
                        SB.append("");
                    } else if ("".equals(option.getSubText())) {
                        SB.append(option.getText());
                    } else {
                        SB.append(option.getText());
                        SB.append(",");

                    }

                }
            }
        }
        return SB.toString();

    }

    /**
     * 使用选中状态拼接组合每一个组的显示条件字符串
     */
    private String appendSelectedNames(ArrayList<SearchFilterBean> group, StringBuilder SB) {
        // Joins the texts of the selected options with no separator, in filter order and then
        // option order.
        for (int i = 0; i < group.size(); i++) {

            SearchFilterBean filter1 = group.get(i);
            List<SearchOptionBean> options = filter1.getOptions();
            for (int j = 0; j < options.size(); j++) {
                SearchOptionBean option = options.get(j);
                if (option.isSelected() && !"".equals(option.getText())) {
                    SB.append(option.getText());
                }
            }
        }
        return SB.toString();
    }

    // The callers' names for the members above: the condition JSON that the answers hand back
    // ("condition") and the requests send, the option and group updates, the default ranges.

    public String getCondition() {
        // getCondition, getConditions, getFilterConditions and getKeyword all run buildCondition.
        // Each call therefore clamps the range items again and may add them to selectedItems.
        return buildCondition();
    }

    /**
     * setCondition and setKeyword merge the JSON into the current state through
     * applyJsonCondition.
     */
    public void setCondition(String condition) {
        applyJsonCondition(condition);
    }

    public String getConditions() {
        return buildCondition();
    }

    public String getFilterConditions() {
        return buildCondition();
    }

    public String getKeyword() {
        return buildCondition();
    }

    public void setKeyword(String condition) {
        applyJsonCondition(condition);
    }

    /**
     * The group list itself is returned, so changes to its beans affect later builds.
     */
    public ArrayList<SearchFilterBean> getFilterGroup(int group) {
        return getGroup(group);
    }

    /**
     * Clears the option flags of the group as resetGroup does.
     */
    public void clearFilterGroup(int group) {
        resetGroup(group);
    }

    /**
     * Forwards to setCheckedByType, so a matching subText may also reset the range items.
     */
    public void setFilterSelected(String subText, boolean isChecked) {
        setCheckedByType(subText, isChecked);
    }

    /**
     * applyOption and the one-argument updateOption both only update membership in selectedItems.
     */
    public void applyOption(SearchOptionBean item) {
        updateSelection(item);
    }

    public void updateOption(SearchOptionBean item) {
        updateSelection(item);
    }

    /**
     * Sets the fields only. A separate updateSelection call is needed for the change to reach the
     * condition.
     */
    public void updateOption(SearchOptionBean item, String link, String text, boolean isSelected) {
        setOptionValues(item, link, text, isSelected);
    }

    /**
     * Returns the live age item, so changes made to it affect the next buildCondition.
     */
    public SearchOptionBean getDefaultAge() {
        return getAgeItem();
    }

    /**
     * Returns the live height item, refreshed from selectedItems the same way as age.
     */
    public SearchOptionBean getDefaultStature() {
        return getHeightItem();
    }

    /**
     * Returns option 0 of the work_location filter, or null when there is no such filter.
     */
    public SearchOptionBean getProvinceOption() {
        return getWorkLocationItem();
    }

    /**
     * Returns option 0 of the work_sublocation filter, or null when there is no such filter.
     */
    public SearchOptionBean getCityOption() {
        return getWorkSubLocationItem();
    }

    /** The reports' search type and mode: this page's condition search. */
    public String getSearchType() {
        // Returns a fixed value that does not depend on any filter state.
        return "1";
    }

    /**
     * Returns the same fixed value as getSearchType.
     */
    public String getSearchMode() {
        return "1";
    }
}
