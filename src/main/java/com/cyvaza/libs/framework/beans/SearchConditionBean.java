package com.cyvaza.libs.framework.beans;

import java.util.ArrayList;

/**
 * 搜索筛选条件的存储形式：SearchConditionStore 按这些名字逐项保存、读取（范围为字符串，多选为列表）。
 */
public class SearchConditionBean {

    public String matchSex;
    public String matchWorkLocation;
    public String matchWorkSubLocation;
    public String matchMaxAge;
    public String matchMinAge;
    public String matchMaxHeight;
    public String matchMinHeight;
    public ArrayList<String> matchEducation;
    public String matchMaxIncome;
    public String matchMinIncome;
    public ArrayList<String> matchConstellation;
    public ArrayList<String> matchBloodType;
    public ArrayList<String> matchNation;
    public ArrayList<String> matchHasHouse;
    public ArrayList<String> matchHasCar;
    public ArrayList<String> matchZodiac;
    public ArrayList<String> matchMarriage;
    public ArrayList<String> matchJob;
    public ArrayList<String> matchCompany;
    public ArrayList<String> matchHomeLoc;
    public ArrayList<String> matchHomeSubLoc;
    public ArrayList<String> matchBelief;
    public ArrayList<String> matchChild;
}
