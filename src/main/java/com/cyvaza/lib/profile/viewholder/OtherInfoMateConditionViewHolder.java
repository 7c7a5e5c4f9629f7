/*
 * Turns another user's mate conditions into five tags (age, height, education, location and
 * marriage, always in that order) and shows them in a non-clickable TagGroup. Age and height
 * ranges arrive as strings in which "0" marks an open end. Education, marriage and region codes
 * are resolved to names through PListManager lookups, and education and marriage fall back to a
 * no-limit text when the lookup returns an empty name. setItemViewVisibility lets the owning list
 * collapse the whole row.
 */
package com.cyvaza.lib.profile.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.bean.InfoItem;
import com.cyvaza.libs.framework.beans.UserTag;
import com.cyvaza.libs.framework.plist.query.PListManager;
import com.cyvaza.libs.framework.view.TagGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * --------------------------
 * viewholder:独立资料--征婚条件
 * --------------------------
 */
public class OtherInfoMateConditionViewHolder extends MageViewHolderForFragment<Fragment, InfoItem> {

    public static int LAYOUT_ID = R.layout.jy_profile_item_other_info_mate_condition;

    private TextView tvTitle;
    private TagGroup tagGroup;

    public OtherInfoMateConditionViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        tvTitle.setText(getData().getTitle());
        // Style is reapplied on each bind before the tags are set, using a transparent tag
        // background and the secondary text color.
        tagGroup.setBackgroundBg(R.drawable.jy_profile_shape_user_tag_bg_transparent);
        tagGroup.setTextColor(getColor(R.color.cr_secondary_text));
        decorateMateCondition();
    }

    @Override
    public void findViews() {
        tvTitle = findViewById(R.id.tv_title);
        tagGroup = findViewById(R.id.tag_group);
        tagGroup.setClickable(false);
    }


    /**
     * 征婚条件数据修饰
     */
    private void decorateMateCondition() {
        // Every tag is added even when its value was never set, so the group always receives
        // exactly five entries.
        List<UserTag> tags = new ArrayList<>();
        //征婚条件 - 年龄
        UserTag ageTag = new UserTag();
        String minAge = getData().getUserInfo().mateCondition.minAge;
        String maxAge = getData().getUserInfo().mateCondition.maxAge;
        // If either bound is empty the tag value stays as the new UserTag left it. Otherwise the
        // "0" checks pick a phrase: min 0 and max 44 give "44岁以下", min 20 and max 0 give "20岁以上",
        // both 0 give "年龄不限", and min 20 with max 30 give "20-30岁之间".
        if (!StringUtil2.isEmpty(minAge) && !StringUtil2.isEmpty(maxAge)) {
            if ("0".equals(minAge) && !"0".equals(maxAge)) {       //0-44岁以下
                ageTag.tagValue = maxAge + "岁以下";
            } else if (!"0".equals(minAge) && "0".equals(maxAge)) {  //44-0岁以上
                ageTag.tagValue = minAge + "岁以上";
            } else if ("0".equals(minAge) && "0".equals(maxAge)) {   //年龄不限
                ageTag.tagValue = "年龄不限";
            } else {
                ageTag.tagValue = minAge + "-" + maxAge + "岁之间";
            }
        }
        tags.add(ageTag);

        //征婚条件 - 身高
        UserTag heightTag = new UserTag();
        String minHeight = getData().getUserInfo().mateCondition.minHeight;
        String maxHeight = getData().getUserInfo().mateCondition.maxHeight;
        // Height follows the same four cases as age; for example, min 160 and max 0 give
        // "160厘米以上".
        if (!StringUtil2.isEmpty(minHeight) && !StringUtil2.isEmpty(maxHeight)) {
            if ("0".equals(minHeight) && !"0".equals(maxHeight)) {       //0-160厘米以下
                heightTag.tagValue = maxHeight + "厘米以下";
            } else if (!"0".equals(minHeight) && "0".equals(maxHeight)) {  //160-0厘米以上
                heightTag.tagValue = minHeight + "厘米以上";
            } else if ("0".equals(minHeight) && "0".equals(maxHeight)) {   //身高不限
                heightTag.tagValue = "身高不限";
            } else {
                heightTag.tagValue = minHeight + "-" + maxHeight + "厘米之间";
            }
        }
        tags.add(heightTag);

        //征婚条件 - 学历
        UserTag educationTag = new UserTag();
        String education = PListManager.getInstance().getName(133, getData().getUserInfo().mateCondition.education);
        // An empty name from the lookup falls back to the no-limit text rather than leaving the
        // tag blank.
        if (StringUtil2.isEmpty(education)) {
            educationTag.tagValue = "学历不限";
        } else {
            educationTag.tagValue = education;
        }
        tags.add(educationTag);

        //征婚条件 - 所在地
        UserTag locationTag = new UserTag();
        String locationCity;
        String locationProvince = PListManager.getInstance().getRegionName(100, getData().getUserInfo().mateCondition.province);
        String locationCounty = PListManager.getInstance().getRegionName(101, getData().getUserInfo().mateCondition.county);
        // Province and county names are joined with no separator. The no-limit text is chosen only
        // when both lookups return exactly the empty string; other cases without a province, such
        // as a county name alone, leave an empty tag value.
        if (!StringUtil2.isEmpty(locationProvince) && !StringUtil2.isEmpty(locationCounty)) {
            locationCity = locationProvince + locationCounty;
        } else if (!StringUtil2.isEmpty(locationProvince) && StringUtil2.isEmpty(locationCounty)) {
            locationCity = locationProvince;
        } else if ("".equals(locationProvince) && ("".equals(locationCounty))) {
            locationCity = "所在地不限";
        } else {
            locationCity = "";
        }
        locationTag.tagValue = locationCity;
        tags.add(locationTag);

        //征婚条件 - 婚姻状况
        UserTag marriageTag = new UserTag();
        String marriageStatus = PListManager.getInstance().getName(132, getData().getUserInfo().mateCondition.marriage);
        if (StringUtil2.isEmpty(marriageStatus)) {
            marriageTag.tagValue = "婚姻状况不限";
        } else {
            marriageTag.tagValue = marriageStatus;
        }
        tags.add(marriageTag);

        tagGroup.setTags(tags);
    }

    /**
     * Hides the row by setting it GONE and shrinking its layout params to 0 by 0, so the
     * RecyclerView leaves no gap; showing it restores full width and wrap-content height.
     * setLayoutParams applies the change in both cases.
     */
    public void setItemViewVisibility(boolean visibility) {
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (visibility) {
            param.width = RecyclerView.LayoutParams.MATCH_PARENT;
            param.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
            param.height = 0;
            param.width = 0;
        }
        itemView.setLayoutParams(param);
    }
}
