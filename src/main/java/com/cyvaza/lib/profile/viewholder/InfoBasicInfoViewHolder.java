/*
 * Binds one profile card to a title, tag groups and, on another user's profile, a lock and blur
 * overlay, picking its content from the hosting fragment's class and the item's type code.
 * findViews wires the views and an item click that, only in MyInfoFragment, opens an editor for
 * type 3, 4 or 7 and passes the fragment's infoJson as "userJson". loadData chooses a branch, then
 * fills tags through decorateBasicInfo, decorateDetailList or decorateMateCondition, which all
 * read getData().getUser() and turn stored codes into text with PListManager. A tag whose value is
 * missing shows a prompt label and is flagged selected.
 */
package com.cyvaza.lib.profile.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.app.effect.blur.render.BlurHelper;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.utils.StringUtil2;
import syvelio.mage.jump.activity.ActivityJumper;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.bean.InfoItem;
import com.cyvaza.lib.profile.dialog.NoPhotoDialog;
import com.cyvaza.lib.profile.fragment.MyInfoFragment;
import com.cyvaza.lib.profile.fragment.OtherInfoFragment;
import com.cyvaza.libs.framework.beans.UserTag;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.plist.query.PListManager;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.framework.util.UserJsonUtils;
import com.cyvaza.libs.framework.view.TagGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 基本信息(My/Other)page
 */
public class InfoBasicInfoViewHolder extends MageViewHolderForFragment<Fragment, InfoItem> {

    public static int LAYOUT_ID = R.layout.lib_profile_item_info_basic_info;

    private TextView tvTitle;
    private ImageView ivArrowRight;
    private TagGroup basicTagGroup;
    /**
     * Filled only for another user's type 4 card, and its measured size decides whether the blur
     * is drawn.
     */
    private TagGroup detailTagGroup;
    private ImageView ivLock;
    private FrameLayout blurFrame;
    /**
     * Shown together with ivLock only when the signed-in user's own profile is less than 60
     * percent complete; otherwise GONE.
     */
    private View clickLayout;

    public InfoBasicInfoViewHolder(@NonNull Fragment fragment, @NonNull View view) {
        super(fragment, view);
    }

    @Override
    public void findViews() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivArrowRight = (ImageView) findViewById(R.id.iv_arrow_right);
        basicTagGroup = (TagGroup) findViewById(R.id.basic_tag_group);
        detailTagGroup = (TagGroup) findViewById(R.id.detail_tag_group);
        ivLock = (ImageView) findViewById(R.id.iv_lock);
        blurFrame = (FrameLayout) findViewById(R.id.frameLayout);
        clickLayout = findViewById(R.id.click_layout);

        // The listener is attached once per holder but reads getData() at click time, so it acts
        // on whatever item is bound when tapped. In any fragment other than MyInfoFragment, and
        // for any type other than 3, 4 or 7, a click does nothing.
        getItemView().setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View view) {
                if (getData().getType() == 3) {
                    if (getFragment() instanceof MyInfoFragment) {
                        SpmReporter.reportClickFromPipe(getFragment().getContext(), "主态页-点击个人资料|20.150");
                        // Passes the whole profile JSON as a string so the editor starts from the
                        // current values; infoJson must be non-null, or toString throws.
                        ActivityJumper.create("EditBasicInfoActivity")
                                .putString("userJson", ((MyInfoFragment) getFragment()).infoJson.toString())
                                .go(getFragment());
                    }
                } else if (getData().getType() == 4) {
                    if (getFragment() instanceof MyInfoFragment) {
                        SpmReporter.reportClickFromPipe(getFragment().getContext(), "主态页-点击详细资料|20.151");
                        ActivityJumper.create("EditDetailInfoActivity")
                                .putString("userJson", ((MyInfoFragment) getFragment()).infoJson.toString())
                                .go(getFragment());
                    }
                } else if (getData().getType() == 7) {
                    if (getFragment() instanceof MyInfoFragment) {
                        // Unlike the two branches above, this uses reportClick with a separate id
                        // and label instead of reportClickFromPipe.
                        SpmReporter.reportClick(getFragment().getContext(), "39.73.1085", "我.我的资料页.择偶条件");
                        ActivityJumper.create("EditMateConditionActivity")
                                .putString("userJson", ((MyInfoFragment) getFragment()).infoJson.toString())
                                .go(getFragment());
                    }
                }
            }
        });
    }

    @Override
    public void loadData() {
        // Type codes mean different things per fragment. For another user, 4 shows basic tags plus
        // detail tags and 10 shows the mate condition; for the user's own profile, 3 is basic, 4
        // is detail and 7 is mate condition. Any other type leaves title, tags and overlay as an
        // earlier bind left them, apart from the arrow.
        if (getFragment() instanceof OtherInfoFragment) {
            // 第三人称
            ivArrowRight.setVisibility(View.INVISIBLE);

            // Here the detail list goes into detailTagGroup beside the basic tags, while the
            // own-profile type 4 puts it into basicTagGroup.
            if (getData().getType() == 4) {
                // 基本信息
                tvTitle.setText(String.format(getString(R.string.lib_profile_basic_info), getData().getUser().getTitleName()));
                decorateBasicInfo();

                if (getFragment() instanceof OtherInfoFragment) {
                    // Set VISIBLE on every bind of this branch because the type 10 branch and the
                    // own-profile branch set it GONE, and the view keeps that state.
                    blurFrame.setVisibility(View.VISIBLE);

                    detailTagGroup.setTags(decorateDetailList());

                    // The gate uses the signed-in viewer's own completeness, not that of the
                    // profile being viewed. With no current user or an empty percent string, the
                    // lock and click layer are hidden and no blur is posted.
                    if (LoginCache.getCurrentUser() != null && !StringUtil2.isEmpty(LoginCache.getCurrentUser().infoCompletePercent)) {
                        // The percent string must parse as a float, or parseFloat throws
                        // NumberFormatException. Example: "45" gives 45 < 60, so the blur is
                        // posted and the lock and click layer show; "60" or "85.5" take the else
                        // branch and hide them.
                        if (Float.valueOf(Float.parseFloat(LoginCache.getCurrentUser().infoCompletePercent)) < 60){
                            // 需要进⾏进⾏毛玻璃渲染
                            blurFrame.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The 200 ms delay gives the tag group time to be laid out. If
                                    // it still has zero width or height when the runnable runs,
                                    // the blur is skipped and is not retried.
                                    if (detailTagGroup != null && detailTagGroup.getWidth() > 0 && detailTagGroup.getHeight() > 0) {

                                        BlurHelper.with(getFragment().getActivity()).into(blurFrame);

                                    }
                                }
                            }, 200);

                            // 点击弹出完善资料窗
                            clickLayout.setOnClickListener(new ActivityListener() {
                                @Override
                                public void onViewClick(View view) {
                                    // Confirm starts CompleteInfoPercentActivity and then
                                    // dismisses the dialog; only the confirm callback is supplied.
                                    new NoPhotoDialog(getFragment().getContext(), R.string.lib_profile_complete_info_60_tips, R.string.lib_profile_complete_info_title, new NoPhotoDialog.NoPhotoListener() {
                                        @Override
                                        public void onConfirm(NoPhotoDialog dialog) {
                                            ActivityJumper.create("CompleteInfoPercentActivity").go(getFragment());
                                            dialog.dismiss();
                                        }
                                    }).show();
                                }
                            });

                            // The click layer only takes taps while VISIBLE; the listener set
                            // above stays attached after the layer is hidden.
                            ivLock.setVisibility(View.VISIBLE);
                            clickLayout.setVisibility(View.VISIBLE);
                        } else {
                            ivLock.setVisibility(View.GONE);
                            clickLayout.setVisibility(View.GONE);
                        }

                    } else {
                        clickLayout.setVisibility(View.GONE);
                        ivLock.setVisibility(View.GONE);
                    }

                }

            } else if (getData().getType() == 10) {
                // 择偶条件
                tvTitle.setText(getData().getTitle());
                // Clears the overlay, since this holder may earlier have shown a type 4 card with
                // lock and blur visible.
                ivLock.setVisibility(View.GONE);
                blurFrame.setVisibility(View.GONE);
                clickLayout.setVisibility(View.GONE);

                decorateMateCondition();
            }

        } else if (getFragment() instanceof MyInfoFragment) {
            // 第一人称
            ivArrowRight.setVisibility(View.VISIBLE);
            // The own profile never shows the lock or blur, so all three are cleared up front for
            // every type.
            ivLock.setVisibility(View.GONE);
            blurFrame.setVisibility(View.GONE);
            clickLayout.setVisibility(View.GONE);

            if (getData().getType() == 3) {
                // 基本信息
                tvTitle.setText(String.format(getString(R.string.lib_profile_basic_info), getData().getUser().getTitleName()));
                decorateBasicInfo();

            } else if (getData().getType() == 4) {
                // 详细信息
                tvTitle.setText(getData().getTitle());
                // Own-profile detail tags reuse basicTagGroup; detailTagGroup is not touched here.
                basicTagGroup.setTags(decorateDetailList());
            } else if (getData().getType() == 7) {
                // 择偶条件
                tvTitle.setText(getData().getTitle());
                decorateMateCondition();
            }
        }
    }

    /**
     * 渲染基本信息taglabels
     */
    private void decorateBasicInfo() {
        // Always builds nine tags in a fixed order: age, height, weight, education, marriage,
        // location, income, house and car. The list replaces the whole content of basicTagGroup.
        List<UserTag> tags = new ArrayList<>();

        // 年龄
        UserTag age = new UserTag();
        // Age 0 counts as unset. Example: age 28 gives "28岁"; age 0 gives the cr_profile_age label
        // with selected = true.
        if (getData().getUser().age != 0){
            age.tagValue = getData().getUser().age + "岁";
        } else {
            age.tagValue = getString(R.string.cr_profile_age);
            age.selected = true;
        }
        tags.add(age);

        // 身高
        UserTag height = new UserTag();
        // Height is a string, and both empty and "0" count as unset, so "0" never shows as "0厘米".
        if (!StringUtil2.isEmpty(getData().getUser().height) && !"0".equals(getData().getUser().height)){
            height.tagValue = getData().getUser().height + "厘米";
        } else {
            height.tagValue = getString(R.string.cr_profile_height);
            height.selected = true;
        }
        tags.add(height);

        // 体重
        UserTag weight = new UserTag();
        if (!StringUtil2.isEmpty(String.valueOf(getData().getUser().weight)) && !"0".equals(String.valueOf(getData().getUser().weight))){
            weight.tagValue = getData().getUser().weight + getString(R.string.cr_weight_unit_kg);
        } else {
            weight.tagValue = getString(R.string.cr_profile_weight);
            weight.selected = true;
        }
        tags.add(weight);

        // 学历
        UserTag education = new UserTag();
        // Each PList lookup maps the stored code to display text in the numbered list; an empty
        // result means there is no text for that code and falls back to the placeholder.
        String eduText = PListManager.getInstance().getValueByIndex(104, getData().getUser().education);
        if (!StringUtil2.isEmpty(eduText)){
            education.tagValue = eduText;
        } else {
            education.tagValue = getString(R.string.cr_profile_education);
            education.selected = true;
        }
        tags.add(education);

        // 婚姻状况
        UserTag marriageSituation = new UserTag();
        String marriageSType = PListManager.getInstance().getValueByIndex(105,getData().getUser().marriage);

        if (!StringUtil2.isEmpty(marriageSType)){
            marriageSituation.tagValue = marriageSType;
        } else {
            marriageSituation.tagValue = getString(R.string.cr_profile_marriage);
            marriageSituation.selected = true;
        }
        tags.add(marriageSituation);


        // 所在城市
        UserTag location = new UserTag();
        // Only the province text decides between value and placeholder; the city text is appended
        // exactly as getValueOrDashByIndex returns it.
        String province = PListManager.getInstance().getValueOrDashByIndex(100,getData().getUser().areaCode);
        String city = PListManager.getInstance().getValueOrDashByIndex(101,getData().getUser().subAreaCode);

        if (!StringUtil2.isEmpty(province)){
            location.tagValue = province + city;
        } else {
            location.tagValue = getString(R.string.cr_profile_location);
            location.selected = true;
        }
        tags.add(location);


        // 收入
        UserTag income = new UserTag();
        // Income text comes from UserJsonUtils instead of a PList lookup, with the same
        // empty-means-placeholder rule.
        String incomeText = UserJsonUtils.getIncomeTextInProfile(getData().getUser().income);
        if (!StringUtil2.isEmpty(incomeText)){
            income.tagValue = incomeText;
        } else {
            income.tagValue = getString(R.string.cr_profile_income);
            income.selected = true;
        }
        tags.add(income);


        // 是否购房
        UserTag house = new UserTag();
        String houseStatus = PListManager.getInstance().getValueByIndex(121,getData().getUser().house);
        if (!StringUtil2.isEmpty(houseStatus)){
            house.tagValue = houseStatus;
        } else {
            house.tagValue = getString(R.string.cr_profile_house);
            house.selected = true;
        }
        tags.add(house);


        // 是否购车
        UserTag car = new UserTag();
        String carStatus = PListManager.getInstance().getValueByIndex(122,getData().getUser().car);
        if (!StringUtil2.isEmpty(carStatus)){
            car.tagValue = carStatus;
        } else {
            car.selected = true;
            car.tagValue = getString(R.string.cr_profile_car);
        }
        tags.add(car);

        basicTagGroup.setTags(tags);
    }

    /**
     * 渲染详细信息列表taglabels 区
     */
    private List<UserTag> decorateDetailList() {
        // Returns fourteen tags instead of setting them, so the caller picks the target group:
        // detailTagGroup for another user, basicTagGroup for the own profile.
        List<UserTag> tagList = new ArrayList<>();

        // 属相
        UserTag animal = new UserTag();
        String animalType = PListManager.getInstance().getValueByIndex(118,getData().getUser().zodiac);
        if (!StringUtil2.isEmpty(animalType)){
            // Zodiac, native place, household and blood type carry a field prefix such as "属相：";
            // the other detail tags show the bare looked-up text.
            animal.tagValue = "属相：" + animalType;
        } else {
            animal.tagValue = getString(R.string.cr_profile_animal);
            animal.selected = true;
        }
        tagList.add(animal);


        // 星座
        UserTag constellation = new UserTag();
        String constType = PListManager.getInstance().getValueByIndex(117,getData().getUser().constellation);
        if (!StringUtil2.isEmpty(constType)){
            constellation.tagValue = constType;
        } else {
            constellation.tagValue = getString(R.string.cr_profile_constellation);
            constellation.selected = true;
        }
        tagList.add(constellation);

        // 籍贯
        UserTag nativePlace = new UserTag();
        // As with location, only the province text decides; the city text is appended as returned.
        String nativePlaceProvince = PListManager.getInstance().getValueOrDashByIndex(100,getData().getUser().nativeProvince);
        String nativePlaceCity = PListManager.getInstance().getValueOrDashByIndex(101,getData().getUser().nativeCity);

        if (!StringUtil2.isEmpty(nativePlaceProvince)){
            nativePlace.tagValue = "籍贯：" + nativePlaceProvince + nativePlaceCity;
        } else {
            // Native place, household and occupation use literal placeholder text instead of a
            // string resource.
            nativePlace.tagValue = "籍贯";
            nativePlace.selected = true;
        }
        tagList.add(nativePlace);


        // 户口
        UserTag household = new UserTag();
        String hProvince = PListManager.getInstance().getValueOrDashByIndex(100,getData().getUser().householdProvince);
        String hCity = PListManager.getInstance().getValueOrDashByIndex(101,getData().getUser().householdCity);

        if (!StringUtil2.isEmpty(hProvince)){
            household.tagValue = "户口：" + hProvince + hCity;
        } else {
            household.tagValue = "户口";
            household.selected = true;
        }
        tagList.add(household);


        // 血型
        UserTag bloodType = new UserTag();
        String bTtype = PListManager.getInstance().getValueByIndex(116,getData().getUser().bloodType);

        if (!StringUtil2.isEmpty(bTtype)){
            bloodType.tagValue = "血型：" + bTtype;
        } else {
            bloodType.tagValue = getString(R.string.cr_profile_blood_type);
            bloodType.selected = true;
        }
        tagList.add(bloodType);


        // 民族
        UserTag nationType = new UserTag();
        String nation = PListManager.getInstance().getValueByIndex(111,getData().getUser().nation);

        if (!StringUtil2.isEmpty(nation)){
            nationType.tagValue = nation;
        } else {
            nationType.tagValue = getString(R.string.cr_profile_nation);
            nationType.selected = true;
        }
        tagList.add(nationType);


        // 大学
        UserTag uni = new UserTag();
        // University, smoke and drink use getValueOrDashByIndex unlike most detail lookups, but
        // the result is tested for emptiness the same way.
        String university = PListManager.getInstance().getValueOrDashByIndex(120,getData().getUser().university);

        if (!StringUtil2.isEmpty(university)){
            uni.tagValue = university;
        } else {
            uni.tagValue = getString(R.string.cr_profile_university);
            uni.selected = true;
        }
        tagList.add(uni);


        // 公司类别
        UserTag companyType = new UserTag();
        String cType = PListManager.getInstance().getValueByIndex(184,getData().getUser().companyType);

        if (!StringUtil2.isEmpty(cType)){
            companyType.tagValue = cType;
        } else {
            companyType.tagValue = getString(R.string.cr_profile_company_type);
            companyType.selected = true;
        }
        tagList.add(companyType);


        // 职业
        UserTag occupation = new UserTag();
        String occ = PListManager.getInstance().getValueByIndex(107,getData().getUser().occupation);

        if (!StringUtil2.isEmpty(occ)){
            occupation.tagValue = occ;
        } else {
            occupation.tagValue = "职业";
            occupation.selected = true;
        }
        tagList.add(occupation);


        // 抽烟
        UserTag smokeType = new UserTag();
        String SType = PListManager.getInstance().getValueOrDashByIndex(150,getData().getUser().smoke);

        if (!StringUtil2.isEmpty(SType)){
            smokeType.tagValue = SType;
        } else {
            smokeType.tagValue = getString(R.string.cr_profile_smoke_type);
            smokeType.selected = true;
        }
        tagList.add(smokeType);


        // 喝酒
        UserTag drinkType = new UserTag();
        String DrinkType = PListManager.getInstance().getValueOrDashByIndex(151,getData().getUser().drink);

        if (!StringUtil2.isEmpty(DrinkType)){
            drinkType.tagValue = DrinkType;
        } else {
            drinkType.tagValue = getString(R.string.cr_profile_drink_type);
            drinkType.selected = true;
        }
        tagList.add(drinkType);


        // 是否有孩子
        UserTag haveChildren = new UserTag();
        String children = PListManager.getInstance().getValueByIndex(106,getData().getUser().haveChildren);
        if (!StringUtil2.isEmpty(children)){
            haveChildren.tagValue = children;
        } else {
            haveChildren.tagValue = getString(R.string.cr_profile_have_children);
            haveChildren.selected = true;
        }
        tagList.add(haveChildren);


        // 想要孩子
        UserTag wantChildren = new UserTag();
        String wantHave = PListManager.getInstance().getValueByIndex(154,getData().getUser().wantChildren);
        if (!StringUtil2.isEmpty(wantHave)){
            wantChildren.tagValue = wantHave;
        } else {
            wantChildren.tagValue = getString(R.string.cr_profile_want_children);
            wantChildren.selected = true;
        }
        tagList.add(wantChildren);


        // 何时结婚
        UserTag getMarried = new UserTag();
        // Last of the fourteen tags; the order of additions here is the order shown.
        String getMarriedTime = PListManager.getInstance().getValueByIndex(189,getData().getUser().marryTime);
        if (!StringUtil2.isEmpty(getMarriedTime)){
            getMarried.tagValue = getMarriedTime;
        } else {
            getMarried.tagValue = getString(R.string.cr_profile_get_married);
            getMarried.selected = true;
        }
        tagList.add(getMarried);

        return tagList;
    }

    /**
     * 渲染择偶条件列表
     */
    private void decorateMateCondition(){
        // Expects getUser().mateCondition to be non-null. Always adds five tags: age range, height
        // range, education, location and marriage. Unlike the other lists, an empty value shows a
        // "不限" text and no tag is flagged selected.
        List<UserTag> tagList = new ArrayList<>();

        // 年龄范围
        UserTag ageRange = new UserTag();
        String minAge = getData().getUser().mateCondition.minAge;
        String maxAge = getData().getUser().mateCondition.maxAge;

        // If either bound is empty, the tag is still added with tagValue left unassigned, which
        // keeps the five-tag order.
        if (!StringUtil2.isEmpty(minAge) && !StringUtil2.isEmpty(maxAge)){
            // "0" means no bound on that side. Examples: min "0" and max "30" give "30岁以下"; "25"
            // and "0" give "25岁以上"; both "0" give "年龄不限"; "25" and "30" give "25-30岁之间".
            String ageCondition;

            // 最小年龄和最大年龄都是0，那么就是年龄不限
            if ("0".equals(minAge) && !"0".equals(maxAge)){
                ageCondition = maxAge + "岁以下";
            } else if (!"0".equals(minAge) && "0".equals(maxAge)){
                ageCondition = minAge + "岁以上";
            } else if ("0".equals(minAge) && "0".equals(maxAge)){
                ageCondition = "年龄不限";
            } else {
                ageCondition = minAge + "-" + maxAge + "岁之间";
            }

            ageRange.tagValue = ageCondition;
        }
        tagList.add(ageRange);

        // 身高范围
        UserTag heightRange = new UserTag();
        String minHeight = getData().getUser().mateCondition.minHeight;
        String maxHeight = getData().getUser().mateCondition.maxHeight;

        // Same rules as the age range, in 厘米: "0" and "180" give "180厘米以下"; "160" and "175" give
        // "160-175厘米之间".
        if (!StringUtil2.isEmpty(minHeight) && !StringUtil2.isEmpty(maxHeight)){
            String heightCondition;

            if ("0".equals(minHeight) && !"0".equals(maxHeight)){
                heightCondition = maxHeight + "厘米以下";
            } else if (!"0".equals(minHeight) && "0".equals(maxHeight)){
                heightCondition = minHeight + "厘米以上";
            } else if ("0".equals(minHeight) && "0".equals(maxHeight)){
                heightCondition = "身高不限";
            } else {
                heightCondition = minHeight + "-" + maxHeight + "厘米之间";
            }

            heightRange.tagValue = heightCondition;
        }
        tagList.add(heightRange);



        // 学历
        UserTag educationRange = new UserTag();
        // Mate lookups use lists 133 and 132, not the 104 and 105 used for the user's own
        // education and marriage.
        String educationText = PListManager.getInstance().getValueByIndex(133,getData().getUser().mateCondition.education);
        if (StringUtil2.isEmpty(educationText)){
            educationText = "学历不限";
        }
        educationRange.tagValue = educationText;
        tagList.add(educationRange);

        // 所在地
        UserTag locationRange = new UserTag();
        String locationText;
        String prov = PListManager.getInstance().getValueOrDashByIndex(100,getData().getUser().mateCondition.province);
        String cit = PListManager.getInstance().getValueOrDashByIndex(101,getData().getUser().mateCondition.city);
        if (!StringUtil2.isEmpty(prov) && !StringUtil2.isEmpty(cit)){
            locationText = prov + cit;
        } else if (StringUtil2.isEmpty(prov) || !StringUtil2.isEmpty(cit)){
            if ("".equals(prov) && "".equals(cit)){
                locationText = "所在地不限";
            } else {
                locationText = "";
            }
        } else {
            locationText = prov;
        }
        locationRange.tagValue = locationText;
        tagList.add(locationRange);


        // 婚姻状况
        UserTag marriageStatus = new UserTag();
        String marrySituation;
        String matrStatus = PListManager.getInstance().getValueByIndex(132,getData().getUser().mateCondition.marriage);
        if (StringUtil2.isEmpty(matrStatus)){
            marrySituation = "婚姻状况不限";
        } else {
            marrySituation = matrStatus;
        }
        marriageStatus.tagValue = marrySituation;
        tagList.add(marriageStatus);

        // Replaces all tags in basicTagGroup, so for mate-condition types this list is that
        // group's only content.
        basicTagGroup.setTags(tagList);
    }
}
