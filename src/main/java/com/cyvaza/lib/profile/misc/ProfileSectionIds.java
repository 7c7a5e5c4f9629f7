/*
 * Static lists of ids that profile screens read by position: string resources for section titles
 * and labels, and plain integers for report types, interests and gifts. Each method builds a new
 * ArrayList on every call, so a caller can change its list without affecting other callers. Order
 * matters, because callers such as MyInfoFragment use a position as an item's view type.
 */
package com.cyvaza.lib.profile.misc;

import com.cyvaza.lib.profile.R;

import java.util.ArrayList;
import java.util.List;

public class ProfileSectionIds {

    /**
     * 资料页各板块的标题字符串资源，0 表示该板块没有标题
     *
     * @return
     */
    public static List<Integer> getInfoSectionIds() {

        List<Integer> ids = new ArrayList<>();
        // Ten entries, positions 0 to 9, matching the view types registered in MyInfoFragment; the
        // zeros at positions 5 and 9 give those rows an empty title.
        ids.add(R.string.lib_profile_real_name_info);
        ids.add(R.string.lib_profile_monologue);
        ids.add(R.string.lib_profile_voice_monologue);
        ids.add(R.string.lib_profile_basic_info);
        ids.add(R.string.lib_profile_detail_info);
        ids.add(0);
        ids.add(R.string.lib_profile_my_interest);
        ids.add(R.string.lib_profile_mate_condition);
        ids.add(R.string.lib_profile_received_gift);
        ids.add(0);
        return ids;
    }

    public static List<Integer> getDynamicSectionIds() {

        List<Integer> ids = new ArrayList<>();
        // Thirteen entries, with zeros at positions 0, 5 and 12.
        ids.add(0);
        ids.add(R.string.lib_profile_monologue);
        ids.add(R.string.lib_profile_dynamic);
        ids.add(R.string.lib_profile_real_name_info);
        ids.add(R.string.lib_profile_basic_info);
        ids.add(0);
        ids.add(R.string.lib_profile_my_tag);
        ids.add(R.string.lib_profile_my_interest_sport_tag);
        ids.add(R.string.lib_profile_my_interest_food_tag);
        ids.add(R.string.lib_profile_my_favorite_footprint);
        ids.add(R.string.lib_profile_mate_condition);
        ids.add(R.string.lib_profile_received_gift);
        ids.add(0);
        return ids;
    }

    public static List<Integer> getReportTypeIds() {

        List<Integer> ids = new ArrayList<>();
        // Ten integer ids, returned in this order.
        ids.add(2);
        ids.add(21);
        ids.add(112);
        ids.add(113);
        ids.add(104);
        ids.add(105);
        ids.add(100);
        ids.add(114);
        ids.add(121);
        ids.add(122);
        return ids;
    }

    public static List<Integer> getBasicAttributeLabels() {

        List<Integer> labels = new ArrayList<>();
        // Ten label resources, returned in this order.
        labels.add(R.string.cr_profile_sex);
        labels.add(R.string.cr_profile_age);
        labels.add(R.string.cr_profile_height);
        labels.add(R.string.cr_profile_weight);
        labels.add(R.string.cr_profile_education);
        labels.add(R.string.cr_profile_marriage);
        labels.add(R.string.cr_profile_location);
        labels.add(R.string.cr_profile_income);
        labels.add(R.string.cr_profile_house);
        labels.add(R.string.cr_profile_car);
        return labels;
    }

    public static List<Integer> getInterestIds() {

        List<Integer> labels = new ArrayList<>();
        // Twelve integer ids, returned in this order.
        labels.add(185);
        labels.add(102);
        labels.add(116);
        labels.add(111);
        labels.add(120);
        labels.add(184);
        labels.add(107);
        labels.add(150);
        labels.add(151);
        labels.add(106);
        labels.add(154);
        labels.add(189);
        return labels;
    }

    public static List<Integer> getDetailAttributeLabels() {

        List<Integer> labels = new ArrayList<>();

        // Twelve label resources, returned in this order.
        labels.add(R.string.cr_profile_origin_place);//籍贯
        labels.add(R.string.cr_profile_register_residence);//户口
        labels.add(R.string.cr_profile_blood_type);//血型
        labels.add(R.string.cr_profile_nation);//民族
        labels.add(R.string.cr_profile_university);//毕业院校
        labels.add(R.string.cr_profile_company_type);//公司类型
        labels.add(R.string.cr_profile_occupation);//职业
        labels.add(R.string.cr_profile_smoke_type);//吸烟
        labels.add(R.string.cr_profile_drink_type);//饮酒
        labels.add(R.string.cr_profile_have_children);//有无子女
        labels.add(R.string.cr_profile_want_children);//想要子女
        labels.add(R.string.cr_profile_get_married);
        return labels;
    }

    public static List<Integer> getGiftIds() {

        List<Integer> labels = new ArrayList<>();
        // Five integer ids, returned in this order.
        labels.add(127);
        labels.add(129);
        labels.add(136);
        labels.add(133);
        labels.add(132);
        return labels;
    }

    public static List<Integer> getSearchConditionLabels() {

        List<Integer> labels = new ArrayList<>();
        // Five label resources, returned in this order.
        labels.add(R.string.cr_profile_age);//年龄
        labels.add(R.string.cr_profile_height);//身高
        labels.add(R.string.cr_profile_location);//地区
        labels.add(R.string.cr_profile_education);//学历
        labels.add(R.string.cr_profile_marriage);//婚姻状态
        return labels;
    }

    /** The detail info page's sections and their titles ({@link #getInterestIds}, {@link #getDetailAttributeLabels}). */
    public static List<Integer> getDetailInfoSections() {
        // Returns a fresh copy of the interest ids, so changing it does not affect callers of
        // getInterestIds.
        return getInterestIds();
    }

    public static List<Integer> getDetailInfoTitles() {
        // Returns a fresh copy of the detail attribute labels.
        return getDetailAttributeLabels();
    }

    /** The mate condition page's sections and their titles ({@link #getGiftIds}, {@link #getSearchConditionLabels}). */
    public static List<Integer> getMateConditionSections() {
        // Returns a fresh copy of the gift ids.
        return getGiftIds();
    }

    public static List<Integer> getMateConditionTitles() {
        // Returns a fresh copy of the search condition labels.
        return getSearchConditionLabels();
    }
}
