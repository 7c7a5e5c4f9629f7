package com.cyvaza.framework.beans;

import java.io.Serializable;

/**
 * The search condition page's condition (com.cyvaza.search): ranges and places as code texts
 * ("0" is no limit), the other items as dictionary codes (0 is no limit), and the result page.
 */
public class SearchConditionBean implements Serializable {

    public String sex;
    public String minAge;
    public String maxAge;
    public String minHeight;
    public String maxHeight;
    public String workLocation;
    public String workSubLocation;
    public int education;
    public int astro;
    public int bloodType;
    public int nation;
    public int house;
    public int auto;
    public int animal;
    public int marriage;
    public int industry;
    public int company;
    public int homeLocation;
    public int homeSubLocation;
    public int belief;
    public int children;
    public int page;
}
