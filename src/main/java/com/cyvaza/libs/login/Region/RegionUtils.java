/*
 * Turns the region list into letter groups for the dialing-code picker, and wraps the pinyin
 * conversion used when rows are loaded.
 */
package com.cyvaza.libs.login.Region;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 地域工具箱
 *
 */
public class RegionUtils {

    static PinyinConverter pinyinConverter = PinyinConverter.getInstance();

    ///////////////////////////////////////////////////////////////////////////////////
    // 结构分组相关

    /**
     * 以地域首字母分组
     */
    public static List<List<RegionBean>> groupRegionsByLetter(Activity activity) {
        List<RegionBean> list = loadRegions(activity);

        Collections.sort(list);

        List<List<RegionBean>> groupList = new ArrayList<List<RegionBean>>();

        // Starting at "#" makes the first region open a new group unless its letter is "#". For
        // example, pinyin aodaliya, aomen, baxi give letters A, A, B and two groups: [aodaliya,
        // aomen] and [baxi].
        String lastLetter = "#";
        List<RegionBean> childList = new ArrayList<RegionBean>();
        for (int i = 0; i < list.size(); i++) {
            RegionBean regionBean = list.get(i);
            if (!regionBean.letter.equals(lastLetter)) {
                childList = new ArrayList<RegionBean>();
                groupList.add(childList);
            }

            childList.add(regionBean);

            lastLetter = regionBean.letter;
        }

        return groupList;
    }

    public static List<RegionBean> loadRegions(Activity activity) {
        return RegionLoader.getInstance(activity).loadRegions();
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // 字符串转换

    public static String toPinyin(String wordStr) {
        return pinyinConverter.toPinyin(wordStr);
    }

    public static String firstLetter(String pinyinStr) {
        // Takes the first character of the pinyin in upper case, so "baxi" gives "B". An empty
        // string throws StringIndexOutOfBoundsException.
        return pinyinStr.substring(0, 1).toUpperCase();
    }
}
