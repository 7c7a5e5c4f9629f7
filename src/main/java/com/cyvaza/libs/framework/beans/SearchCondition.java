package com.cyvaza.libs.framework.beans;

import com.cyvaza.libs.framework.cache.LoginCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 条件搜索页的搜索条件：范围为字符串，单选项为字典序号（0 为不限）。
 * 存取时与父类的存储字段互相转换（toStored / fromStored）。
 */
public class SearchCondition extends SearchConditionBean {

    public String workLocation;
    public String workSubLocation;
    public String minAge;
    public String maxAge;
    public String minHeight;
    public String maxHeight;
    public String minIncome;
    public String maxIncome;
    public int education;
    public int constellation;
    public int bloodType;
    public int nation;
    public int house;
    public int car;
    /** car and constellation, under the names the search request sends them as */
    public int auto;
    public int astro;
    public int animal;
    public int marriage;
    public int industry;
    public int company;
    public int homeLocation;
    public int homeSubLocation;
    public int belief;
    public int children;
    public String extra;

    /** 写入存储字段，供保存；搜索的性别为当前用户的异性（存储以它判断是否保存过条件） */
    public void toStored() {
        JYFUser user = LoginCache.getCurrentUser();
        if (user != null && ("f".equals(user.sex) || "m".equals(user.sex))) {
            matchSex = "f".equals(user.sex) ? "m" : "f";
        }
        matchWorkLocation = workLocation;
        matchWorkSubLocation = workSubLocation;
        matchMinAge = minAge;
        matchMaxAge = maxAge;
        matchMinHeight = minHeight;
        matchMaxHeight = maxHeight;
        matchMinIncome = minIncome;
        matchMaxIncome = maxIncome;
        matchEducation = list(education);
        matchConstellation = list(constellation);
        matchBloodType = list(bloodType);
        matchNation = list(nation);
        matchHasHouse = list(house);
        matchHasCar = list(car);
        matchZodiac = list(animal);
        matchMarriage = list(marriage);
        matchJob = list(industry);
        matchCompany = list(company);
        matchHomeLoc = list(homeLocation);
        matchHomeSubLoc = list(homeSubLocation);
        matchBelief = list(belief);
        matchChild = list(children);
    }

    /** 从读出的存储字段取值 */
    public void fromStored() {
        workLocation = matchWorkLocation;
        workSubLocation = matchWorkSubLocation;
        minAge = matchMinAge;
        maxAge = matchMaxAge;
        minHeight = matchMinHeight;
        maxHeight = matchMaxHeight;
        minIncome = matchMinIncome;
        maxIncome = matchMaxIncome;
        education = first(matchEducation);
        constellation = first(matchConstellation);
        bloodType = first(matchBloodType);
        nation = first(matchNation);
        house = first(matchHasHouse);
        car = first(matchHasCar);
        animal = first(matchZodiac);
        marriage = first(matchMarriage);
        industry = first(matchJob);
        company = first(matchCompany);
        homeLocation = first(matchHomeLoc);
        homeSubLocation = first(matchHomeSubLoc);
        belief = first(matchBelief);
        children = first(matchChild);
        auto = car;
        astro = constellation;
    }

    private static ArrayList<String> list(int value) {
        ArrayList<String> list = new ArrayList<>();
        if (value != 0) list.add(String.valueOf(value));
        return list;
    }

    private static int first(List<?> list) {
        if (list == null || list.isEmpty()) return 0;
        try {
            return Integer.parseInt(String.valueOf(list.get(0)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
