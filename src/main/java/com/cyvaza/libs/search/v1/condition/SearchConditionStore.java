/*
 * Persists a SearchCondition in a key-value store under the namespace storeName + suffix, so each
 * suffix keeps its own condition set. saveCondition and loadCondition mirror each other: save
 * calls toStored() and then writes every field under its key constant, while load reads every key
 * back and then calls fromStored(). hasSavedCondition checks only the sex key, and clearCondition
 * removes all 23 keys. A new field must be added in five places: a key constant, saveCondition,
 * loadCondition, clearCondition and SearchCondition.
 */
package com.cyvaza.libs.search.v1.condition;

import syvelio.mage.store.KeyValueStore;
import syvelio.mage.utils.TextUtil;

import com.cyvaza.libs.framework.beans.SearchCondition;

/**
 * 描述：搜索筛选条件存储，通过后缀区分存储
 */
public class SearchConditionStore {

    /**
     * Namespace prefix, never used alone: every call appends the caller's suffix, e.g. suffix
     * "_home" gives "search_condition_store_home". A null suffix becomes the text "null" through
     * Java string concatenation.
     */
    public static final String storeName = "search_condition_store";
    /**
     * Besides holding the sex value, this key is what hasSavedCondition tests to decide whether a
     * condition set exists for a suffix.
     */
    public static final String sexKey = "matchSex";
    public static final String workLocationKey = "matchWorkLocation";
    public static final String workSubLocationKey = "matchWorkSubLocation";
    public static final String maxAgeKey = "matchMaxAge";
    public static final String minAgeKey = "matchMinAge";
    public static final String maxHeightKey = "matchMaxHeight";
    public static final String minHeightKey = "matchMinHeight";
    /**
     * Keys for multi-choice filters such as this one go through putList and getList, while single
     * values such as ages, heights and incomes go through putString and getString. Swapping one
     * accessor for the other between save and load breaks the round trip.
     */
    public static final String educationKey = "matchEducation";
    public static final String maxIncomeKey = "matchMaxIncome";
    public static final String minIncomeKey = "matchMinIncome";
    public static final String constellationKey = "matchConstellation";
    public static final String bloodTypeKey = "matchBloodType";
    public static final String nationKey = "matchNation";
    public static final String hasHouseKey = "matchHasHouse";
    public static final String hasCarKey = "matchHasCar";
    public static final String zodiacKey = "matchZodiac";
    public static final String marriageKey = "matchMarriage";
    public static final String jobKey = "matchJob";
    public static final String companyKey = "matchCompany";
    public static final String homeLocKey = "matchHomeLoc";
    public static final String homeSubLocKey = "matchHomeSubLoc";
    public static final String beliefKey = "matchBelief";
    public static final String childKey = "matchChild";

    /**
     * 保存筛选条件
     */
    public static void saveCondition(SearchCondition condition, String suffix) {
        // Runs before any field is read, so the values written below are whatever toStored leaves
        // in the fields. Because the condition is passed by reference, the caller's object sees
        // any change it makes.
        condition.toStored();
        // Each put returns the object the next put is called on, so all 23 fields are written in
        // one chain to the same suffixed namespace.
        KeyValueStore.getInstance().putString(storeName + suffix, sexKey, condition.matchSex)
                .putString(storeName + suffix, workLocationKey, condition.matchWorkLocation)
                .putString(storeName + suffix, workSubLocationKey, condition.matchWorkSubLocation)
                .putString(storeName + suffix, maxAgeKey, condition.matchMaxAge)
                .putString(storeName + suffix, minAgeKey, condition.matchMinAge)
                .putString(storeName + suffix, maxHeightKey, condition.matchMaxHeight)
                .putString(storeName + suffix, minHeightKey, condition.matchMinHeight)
                .putList(storeName + suffix, educationKey, condition.matchEducation)
                .putString(storeName + suffix, maxIncomeKey, condition.matchMaxIncome)
                .putString(storeName + suffix, minIncomeKey, condition.matchMinIncome)
                .putList(storeName + suffix, constellationKey, condition.matchConstellation)
                .putList(storeName + suffix, bloodTypeKey, condition.matchBloodType)
                .putList(storeName + suffix, nationKey, condition.matchNation)
                .putList(storeName + suffix, hasHouseKey, condition.matchHasHouse)
                .putList(storeName + suffix, hasCarKey, condition.matchHasCar)
                .putList(storeName + suffix, zodiacKey, condition.matchZodiac)
                .putList(storeName + suffix, marriageKey, condition.matchMarriage)
                .putList(storeName + suffix, jobKey, condition.matchJob)
                .putList(storeName + suffix, companyKey, condition.matchCompany)
                .putList(storeName + suffix, homeLocKey, condition.matchHomeLoc)
                .putList(storeName + suffix, homeSubLocKey, condition.matchHomeSubLoc)
                .putList(storeName + suffix, beliefKey, condition.matchBelief)
                .putList(storeName + suffix, childKey, condition.matchChild);
    }

    /**
     * 读取筛选条件
     */
    public static SearchCondition loadCondition(String suffix) {

        // Starts from a new object, so any key with no stored value leaves that field as whatever
        // getString or getList returns for a missing key.
        SearchCondition condition = new SearchCondition();
        condition.matchSex = KeyValueStore.getInstance().getString(storeName + suffix, sexKey);
        condition.matchWorkLocation = KeyValueStore.getInstance().getString(storeName + suffix, workLocationKey);
        condition.matchWorkSubLocation = KeyValueStore.getInstance().getString(storeName + suffix, workSubLocationKey);
        condition.matchMaxAge = KeyValueStore.getInstance().getString(storeName + suffix, maxAgeKey);
        condition.matchMinAge = KeyValueStore.getInstance().getString(storeName + suffix, minAgeKey);
        condition.matchMaxHeight = KeyValueStore.getInstance().getString(storeName + suffix, maxHeightKey);
        condition.matchMinHeight = KeyValueStore.getInstance().getString(storeName + suffix, minHeightKey);
        condition.matchEducation = KeyValueStore.getInstance().getList(storeName + suffix, educationKey);
        condition.matchMaxIncome = KeyValueStore.getInstance().getString(storeName + suffix, maxIncomeKey);
        condition.matchMinIncome = KeyValueStore.getInstance().getString(storeName + suffix, minIncomeKey);
        condition.matchConstellation = KeyValueStore.getInstance().getList(storeName + suffix, constellationKey);
        condition.matchBloodType = KeyValueStore.getInstance().getList(storeName + suffix, bloodTypeKey);
        condition.matchNation = KeyValueStore.getInstance().getList(storeName + suffix, nationKey);
        condition.matchHasHouse = KeyValueStore.getInstance().getList(storeName + suffix, hasHouseKey);
        condition.matchHasCar = KeyValueStore.getInstance().getList(storeName + suffix, hasCarKey);
        condition.matchZodiac = KeyValueStore.getInstance().getList(storeName + suffix, zodiacKey);
        condition.matchMarriage = KeyValueStore.getInstance().getList(storeName + suffix, marriageKey);
        condition.matchJob = KeyValueStore.getInstance().getList(storeName + suffix, jobKey);
        condition.matchCompany = KeyValueStore.getInstance().getList(storeName + suffix, companyKey);
        condition.matchHomeLoc = KeyValueStore.getInstance().getList(storeName + suffix, homeLocKey);
        condition.matchHomeSubLoc = KeyValueStore.getInstance().getList(storeName + suffix, homeSubLocKey);
        condition.matchBelief = KeyValueStore.getInstance().getList(storeName + suffix, beliefKey);
        condition.matchChild = KeyValueStore.getInstance().getList(storeName + suffix, childKey);
        // Called only after all fields are assigned, mirroring the toStored call in saveCondition;
        // moving it earlier would let later reads overwrite what it sets.
        condition.fromStored();

        return condition;
    }

    /**
     * 是否有保存筛选条件（以性别条件是否为空判断）
     */
    public static boolean hasSavedCondition(String suffix) {
        // A set counts as saved only when the sex value is non-empty. If a saved set has an empty
        // or null matchSex after toStored, this returns false even though the other 22 keys may
        // hold values.
        return !TextUtil.isEmpty(KeyValueStore.getInstance().getString(storeName + suffix, sexKey));
    }

    /**
     * 清空所有筛选条件
     */
    public static void clearCondition(String suffix) {
        // The key array must list every key that saveCondition writes. A key left out here would
        // survive a clear and reappear on the next loadCondition. Only the given suffix's
        // namespace is touched; other suffixes keep their data.
        KeyValueStore.getInstance().remove(storeName + suffix, new String[]{
                sexKey,
                workLocationKey,
                workSubLocationKey,
                maxAgeKey,
                minAgeKey,
                maxHeightKey,
                minHeightKey,
                educationKey,
                maxIncomeKey,
                minIncomeKey,
                constellationKey,
                bloodTypeKey,
                nationKey,
                hasHouseKey,
                hasCarKey,
                zodiacKey,
                marriageKey,
                jobKey,
                companyKey,
                homeLocKey,
                homeSubLocKey,
                beliefKey,
                childKey
        });
    }

}
