/*
 * Shows the signed-in user's profile, partner requirements and extra attributes as text, with an
 * entry button beside most values whose look depends on whether that value is still the
 * placeholder string. onCreate reads the current user (and a partner user) from UserManager.
 * onActivityCreated then attaches one shared click handler to the buttons and calls fillViews,
 * which turns each stored code into text through option arrays, formatter lookups and JSON assets.
 * Both steps dereference the view fields, so the lookups in initViews must already have run.
 * openEditPage copies the user into a PartnerProfile for an edit page. paramsMap holds pending
 * changes: loadData sends it in a ProfileRequest, and handleBack asks for confirmation only while
 * it has entries.
 */
package com.cyvaza.re.ui.activity.profile.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaza.j_libs.listener.ClickHandler;
import com.cyvaza.j_libs.router.PageRouter;
import com.cyvaza.re.data.beans.profile.PartnerProfile;
import com.cyvaza.re.data.beans.profile.UserInfo;
import com.cyvaza.re.net.request.ProfileRequest;
import com.cyvaza.re.option.ArrayOption;
import com.cyvaza.re.option.OptionText;
import com.cyvaza.re.util.ActivityUtil;
import com.cyvaza.re.util.ClientInfo;
import com.cyvaza.re.util.NumberUtil;
import com.cyvaza.re.util.ProfileFormatter;
import com.cyvaza.re.util.UserManager;
import com.cyvaza.re.util.VipHelper;
import com.cyvaza.re.util.WebUrls;
import com.cyvaza.re.ui.fragment.BaseFragment;
import com.cyvaza.re.ui.views.MyTextView;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Holds one field per displayed value and per entry button. Display fields are written only by
 * fillViews. Button fields get the shared click handler and are restyled by refreshFieldStyle;
 * most are paired with one display value in fillViews.
 */
public class MyInfoFragment extends BaseFragment {
    private TextView nicknameText;
    TextView heightText;
    private TextView weightText;
    TextView birthdayText;
    TextView ageText;
    TextView zodiacText;
    LinearLayout heightLayout;
    TextView marriageDesireText;
    TextView childrenDesireText;
    TextView incomeDesireText;
    TextView heightDesireText;
    TextView educationDesireText;
    TextView housingDesireText;
    TextView carDesireText;
    private TextView workplaceText;
    private TextView residenceText;
    private TextView companyText;
    private TextView industryText;
    private TextView schoolText;
    private TextView majorText;
    private TextView hobbyText;
    TextView ageDesireText;
    TextView heightDesireRangeText;
    TextView incomeRangeText;
    TextView educationRangeText;
    TextView housingRangeText;
    TextView desireReligionText;
    TextView desireResidenceText;
    TextView desireZodiacText;
    TextView desireWeightText;
    TextView desireBodyText;
    TextView desireLookText;
    TextView desireCharacterText;
    TextView desireHobbyText;
    TextView desireOtherText;
    TextView ageValueText;
    TextView heightValueText;
    TextView incomeValueText;
    TextView educationValueText;
    TextView housingValueText;
    TextView universityText;
    TextView carValueText;
    TextView weightValueText;
    TextView bodyValueText;
    TextView lookValueText;
    TextView characterValueText;
    TextView hobbyValueText;
    TextView otherValueText;
    TextView smokingValueText;
    TextView siblingsValueText;
    TextView childrenValueText;
    TextView drinkingValueText;
    TextView carRangeText;
    TextView marriageWishText;
    TextView ageRangeText;
    TextView desireAgeText;
    TextView desireHeightText;
    TextView desireIncomeText;
    TextView desireEducationText;
    TextView desireSchoolText;
    TextView desireHousingText;
    TextView desireCarText;
    TextView desireMarriageText;
    TextView nationalityText;
    TextView nativePlaceText;
    TextView birthPlaceText;
    TextView siblingsText;
    TextView childrenText;
    TextView smokingText;
    TextView desireNationalityText;
    TextView desireHometownText;
    TextView desireBirthPlaceText;
    TextView desireSiblingsText;
    TextView desireChildrenText;
    TextView desireSmokingText;
    TextView drinkingText;
    TextView desireDrinkingText;
    TextView religionText;
    TextView religionValueText;
    /**
     * The profile every view is filled from. fillViews skips all work when it is null, but
     * buildUserParams and openEditPage read it without a check.
     */
    UserInfo userInfo;
    UserInfo partnerInfo;
    /**
     * birthYear, birthMonth and birthDay together build the birthday text. Month and day are set
     * only when birthMonthDay is longer than two characters; otherwise they keep whatever they
     * held before, which is null on the first fill.
     */
    String birthYear;
    String birthMonth;
    String birthDay;
    NestedScrollView scrollView;
    private LinearLayout headerLayout;
    MyTextView bioText;
    ImageView expandIcon;
    private TextView selfDescriptionText;
    private TextView genderText;
    TextView birthdayValueText;
    TextView ageDisplayText;
    TextView locationText;
    TextView marriageStatusText;
    TextView heightValueDisplayText;
    TextView hometownValueText;
    TextView educationDisplayText;
    TextView incomeDisplayText;
    TextView professionDisplayText;
    private TextView genderLabelText;
    private TextView birthdayLabelText;
    private TextView ageLabelText;
    private TextView locationLabelText;
    /**
     * Vertical position fillViews scrolls back to when the bio needs an expand icon. It starts at
     * 0.
     */
    int scrollOffset = 0;
    /**
     * Whether the bio is shown in full. fillViews resets it to false on every fill, together with
     * the collapsed icon.
     */
    boolean expanded = false;
    /**
     * Pending profile changes keyed by parameter name. A non-empty map makes handleBack show a
     * confirmation instead of finishing, and loadData sends this same map to the server.
     */
    HashMap<String, String> paramsMap = new HashMap<>();
    int pageIndex = 0;
    /**
     * One handler instance is shared by every clickable view. It is built with this fragment, so
     * it can call back into it.
     */
    private ClickHandler clickListener = new MyInfoClickListener(this);

    // switches the entry button's look depending on whether the shown value is the placeholder
    final void refreshFieldStyle(TextView textView, String hoverText) {
        // The placeholder string is the one fillViews shows when a value is unset. A match gives
        // the button the first background, label and colour, and the early return keeps the second
        // branch from undoing that. hoverText must not be null; callers pass String.valueOf of
        // getText(), which yields at worst the text "null".
        if (hoverText.equals(getString(2131231845))) {
            textView.setBackgroundResource(2130838847);
            textView.setText(2131232656);
            textView.setTextColor(getResources().getColor(2131623982));
            return;
        }
        // When the value is not the placeholder, the button changes only if it still shows the
        // label set by the first branch. So a button goes back to the filled style only after
        // being in the placeholder style. Example: first fill has no value, giving the placeholder
        // style; a later fill with a real value switches it to the second style. Any other label
        // is left as it is.
        if (getString(2131232656).equals(textView.getText())) {
            textView.setBackgroundResource(2130838849);
            textView.setText(2131232592);
            textView.setTextColor(getResources().getColor(2131624333));
        }
    }

    private void bindClickListeners() {
        // Every view here must already be assigned by initViews, or setOnClickListener throws
        // NullPointerException. Display-only views such as genderText get no listener.
        this.headerLayout.setOnClickListener(this.clickListener);
        this.expandIcon.setOnClickListener(this.clickListener);
        this.selfDescriptionText.setOnClickListener(this.clickListener);
        this.genderLabelText.setOnClickListener(this.clickListener);
        this.birthdayLabelText.setOnClickListener(this.clickListener);
        this.ageLabelText.setOnClickListener(this.clickListener);
        this.locationLabelText.setOnClickListener(this.clickListener);
        this.nicknameText.setOnClickListener(this.clickListener);
        this.weightText.setOnClickListener(this.clickListener);
        this.heightText.setOnClickListener(this.clickListener);
        this.birthdayText.setOnClickListener(this.clickListener);
        this.ageText.setOnClickListener(this.clickListener);
        this.zodiacText.setOnClickListener(this.clickListener);
        this.workplaceText.setOnClickListener(this.clickListener);
        this.residenceText.setOnClickListener(this.clickListener);
        this.companyText.setOnClickListener(this.clickListener);
        this.industryText.setOnClickListener(this.clickListener);
        this.schoolText.setOnClickListener(this.clickListener);
        this.majorText.setOnClickListener(this.clickListener);
        this.hobbyText.setOnClickListener(this.clickListener);
        this.desireAgeText.setOnClickListener(this.clickListener);
        this.desireHeightText.setOnClickListener(this.clickListener);
        this.desireIncomeText.setOnClickListener(this.clickListener);
        this.desireEducationText.setOnClickListener(this.clickListener);
        this.desireSchoolText.setOnClickListener(this.clickListener);
        this.desireHousingText.setOnClickListener(this.clickListener);
        this.desireCarText.setOnClickListener(this.clickListener);
        this.desireMarriageText.setOnClickListener(this.clickListener);
        this.desireNationalityText.setOnClickListener(this.clickListener);
        this.desireHometownText.setOnClickListener(this.clickListener);
        this.desireBirthPlaceText.setOnClickListener(this.clickListener);
        this.desireSiblingsText.setOnClickListener(this.clickListener);
        this.desireChildrenText.setOnClickListener(this.clickListener);
        this.desireSmokingText.setOnClickListener(this.clickListener);
        this.desireWeightText.setOnClickListener(this.clickListener);
        this.desireBodyText.setOnClickListener(this.clickListener);
        this.desireLookText.setOnClickListener(this.clickListener);
        this.desireCharacterText.setOnClickListener(this.clickListener);
        this.desireHobbyText.setOnClickListener(this.clickListener);
        this.desireOtherText.setOnClickListener(this.clickListener);
        this.weightValueText.setOnClickListener(this.clickListener);
        this.bodyValueText.setOnClickListener(this.clickListener);
        this.lookValueText.setOnClickListener(this.clickListener);
        this.characterValueText.setOnClickListener(this.clickListener);
        this.hobbyValueText.setOnClickListener(this.clickListener);
        this.otherValueText.setOnClickListener(this.clickListener);
        this.smokingValueText.setOnClickListener(this.clickListener);
        this.drinkingValueText.setOnClickListener(this.clickListener);
        this.religionValueText.setOnClickListener(this.clickListener);
    }

    /**
     * Fills all display views from userInfo in a fixed order, usually calling refreshFieldStyle on
     * a button right after setting its display value. Codes are converted with Integer.parseInt,
     * and userInfo.requirement is read without a null check. A non-numeric code therefore throws,
     * and nothing after that point is filled.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void fillViews() {
        // Stays 0 when educationValue is null, so that row then asks the option array for index
        // -1.
        int educationIndex = 0;
        // One builder is reused for several rows. Each row clears it with delete(0, length) before
        // appending, so no text carries over.
        StringBuilder buffer = new StringBuilder();
        if (this.userInfo != null) {
            // The bio starts collapsed at three lines on every fill, matching expanded = false
            // below.
            this.bioText.setMaxLines(3);
            String introduction;
            // strip leading full-width spaces
            for (introduction = this.userInfo.introduction.trim(); !introduction.isEmpty() && introduction.startsWith("\u3000"); introduction = introduction.replaceFirst("\u3000", "")) {
            }
            this.bioText.setText(introduction);
            // Resetting the state and icon here means an expansion from an earlier fill does not
            // carry over to new text.
            this.expanded = false;
            this.expandIcon.setImageResource(2130838112);
            // The listener is built with this fragment, so it can reach expandIcon and expanded
            // when the text is ellipsized.
            this.bioText.setEllipsizeListener(new BioEllipsizeListener(this));
            // When the text fits within the allowed lines, the icon is hidden because there is
            // nothing to expand.
            if (this.bioText.getLineCount() <= this.bioText.getMaxLinesNum()) {
                this.expandIcon.setVisibility(View.GONE);
            } else {
                this.expandIcon.setVisibility(View.VISIBLE);
                // For long text, the view scrolls back to scrollOffset and the collapsed
                // three-line state is applied again.
                this.scrollView.scrollTo(0, this.scrollOffset);
                this.bioText.setMaxLines(3);
                this.expanded = false;
                this.expandIcon.setImageResource(2130838112);
            }
            String tempString;
            // Only the exact code "m" gives "男" (male). Any other value, including null, shows "女"
            // (female).
            if ("m".equals(this.userInfo.gender)) {
                tempString = "男";
            } else {
                tempString = "女";
            }
            this.genderText.setText(tempString);
            this.refreshFieldStyle(this.genderLabelText, String.valueOf(this.genderText.getText()));
            this.birthYear = this.userInfo.birthYear;
            if (this.userInfo.birthMonthDay != null) {
                // birthMonthDay holds month and day back to back. Example: "0315" gives month "03"
                // and day "15", so with year "1990" the text reads "1990-03-15". A value of "315"
                // would give month "31" and day "5".
                if (this.userInfo.birthMonthDay.length() > 2) {
                    this.birthMonth = this.userInfo.birthMonthDay.substring(0, 2);
                    this.birthDay = this.userInfo.birthMonthDay.substring(2, this.userInfo.birthMonthDay.length());
                }
            }
            this.birthdayValueText.setText(this.birthYear + "-" + this.birthMonth + "-" + this.birthDay);
            this.refreshFieldStyle(this.birthdayLabelText, String.valueOf(this.birthdayValueText.getText()));
            // The age value is joined with a unit string. A null age shows as "null" followed by
            // the unit.
            this.ageDisplayText.setText(this.userInfo.age + this.getString(2131231292));
            this.refreshFieldStyle(this.ageLabelText, String.valueOf(this.ageDisplayText.getText()));
            this.locationText.setText(OptionText.locationName(this.userInfo.location));
            this.refreshFieldStyle(this.locationLabelText, String.valueOf(this.locationText.getText()));
            String marriage = OptionText.marriageName(this.userInfo.marriage);
            this.marriageStatusText.setText(marriage);
            this.refreshFieldStyle(this.nicknameText, String.valueOf(this.marriageStatusText.getText()));
            // "未婚" (unmarried) hides heightLayout, and its value and button are not updated. Any
            // other marriage text shows the layout and fills it from heightDisplay.
            if ("未婚".equals(marriage)) {
                this.heightLayout.setVisibility(View.GONE);
            } else {
                this.heightLayout.setVisibility(View.VISIBLE);
                int heightDisplay = this.userInfo.heightDisplay;
                this.heightValueDisplayText.setText(ArrayOption.arrayItem(2131558445, heightDisplay));
                this.refreshFieldStyle(this.heightText, String.valueOf(this.heightValueDisplayText.getText()));
            }
            // The stored province is turned into an index first; the city index is then looked up
            // within that province. When both names come back empty, a fixed string is shown
            // instead of an empty row. Example: province resolves but city is empty, so only the
            // province name shows.
            int hometownProvinceIndex = ProfileFormatter.provinceIndex(this.userInfo.hometownProvince);
            String title = ProfileFormatter.provinceName(hometownProvinceIndex);
            String cityName = ProfileFormatter.cityName(hometownProvinceIndex, ProfileFormatter.cityIndex(hometownProvinceIndex, this.userInfo.hometownCity), false);
            if ("".equals(title) && "".equals(cityName)) {
                this.hometownValueText.setText(this.getString(2131231496));
            } else {
                this.hometownValueText.setText(title + cityName);
            }
            this.educationDisplayText.setText(OptionText.educationName(this.userInfo.education));
            this.refreshFieldStyle(this.birthdayText, String.valueOf(this.educationDisplayText.getText()));
            this.incomeDisplayText.setText(ArrayOption.incomeName(this.userInfo.income));
            this.refreshFieldStyle(this.ageText, String.valueOf(this.incomeDisplayText.getText()));
            this.professionDisplayText.setText(ArrayOption.professionName(this.userInfo.profession));
            this.refreshFieldStyle(this.zodiacText, String.valueOf(this.professionDisplayText.getText()));
            buffer.delete(0, buffer.length());
            // In the requirement bounds, "0" means unset. Only max set: max plus one suffix; only
            // min set: min plus another suffix; both unset: two strings joined; both set: min with
            // unit, separator, max with unit. Example: min "160", max "0" takes the second branch
            // and gives "160" plus its suffix. The comparisons are on strings, so a null bound
            // counts as set.
            if ("0".equals(this.userInfo.requirement.minHeight) && !"0".equals(this.userInfo.requirement.maxHeight)) {
                buffer.append(this.userInfo.requirement.maxHeight).append(this.getString(2131230881));
            } else if (!"0".equals(this.userInfo.requirement.minHeight) && "0".equals(this.userInfo.requirement.maxHeight)) {
                buffer.append(this.userInfo.requirement.minHeight).append(this.getString(2131230833));
            } else if ("0".equals(this.userInfo.requirement.minHeight) && "0".equals(this.userInfo.requirement.maxHeight)) {
                buffer.append(this.getString(2131232030) + this.getString(2131231878));
            } else {
                buffer.append(this.userInfo.requirement.minHeight).append(this.getString(2131230840));
                buffer.append(this.getString(2131232553));
                buffer.append(this.userInfo.requirement.maxHeight).append(this.getString(2131230840));
            }
            this.marriageDesireText.setText(buffer.toString());
            buffer.delete(0, buffer.length());
            // Same four cases as the height bounds. In the both-set branch the unit follows only
            // the maximum, so "25" and "30" read as 25, separator, 30 plus the unit.
            if ("0".equals(this.userInfo.requirement.minAge) && !"0".equals(this.userInfo.requirement.maxAge)) {
                buffer.append(this.userInfo.requirement.maxAge).append(this.getString(2131230882));
            } else if (!"0".equals(this.userInfo.requirement.minAge) && "0".equals(this.userInfo.requirement.maxAge)) {
                buffer.append(this.userInfo.requirement.minAge).append(this.getString(2131230834));
            } else if ("0".equals(this.userInfo.requirement.minAge) && "0".equals(this.userInfo.requirement.maxAge)) {
                buffer.append(this.getString(2131232039) + this.getString(2131231878));
            } else {
                buffer.append(this.userInfo.requirement.minAge);
                buffer.append(this.getString(2131232553));
                buffer.append(this.userInfo.requirement.maxAge).append(this.getString(2131231292));
            }
            this.childrenDesireText.setText(buffer.toString());
            title = OptionText.requiredIncomeName(this.userInfo.requirement.income);
            // "不限" (no limit) gets a label prepended so the row reads as a labelled "no limit".
            // Any other value is shown as returned.
            if ("不限".equals(title)) {
                title = this.getString(2131232037) + title;
            }
            this.incomeDesireText.setText(title);
            int requiredProvinceIndex = ProfileFormatter.requiredProvinceIndex(this.userInfo.requirement.province);
            String requiredProvince = ProfileFormatter.requiredProvinceName(requiredProvinceIndex);
            String requiredCity = ProfileFormatter.requiredCityName(requiredProvinceIndex, ProfileFormatter.requiredCityIndex(requiredProvinceIndex, this.userInfo.requirement.city), false);
            // A prefix is added only when both province and city are "不限". Otherwise the two names
            // are joined with no separator.
            if (requiredProvince.equals("不限") && requiredCity.equals("不限")) {
                this.heightDesireText.setText(this.getString(2131231812) + requiredProvince);
            } else {
                this.heightDesireText.setText(requiredProvince + requiredCity);
            }
            title = OptionText.requiredEducationName(this.userInfo.requirement.education);
            if ("不限".equals(title)) {
                title = this.getString(2131231821) + title;
            }
            this.educationDesireText.setText(title);
            title = OptionText.requiredHousingName(this.userInfo.requirement.housing);
            if ("不限".equals(title)) {
                title = this.getString(2131231851) + title;
            }
            this.housingDesireText.setText(title);
            title = OptionText.requiredCarName(this.userInfo.requirement.car);
            if ("不限".equals(title)) {
                title = this.getString(2131231824) + title;
            }
            this.carDesireText.setText(title);
            // ageDesire is stored as a multiple of ten. Example: "30" gives 30/10 - 1 = 2, while
            // null gives 0/10 - 1 = -1. Which option array is read depends on gender.
            int ageDesireIndex = (this.userInfo.ageDesire == null ? 0 : Integer.parseInt(this.userInfo.ageDesire)) / 10 - 1;
            if ("m".equals(this.userInfo.gender)) {
                this.ageDesireText.setText(ArrayOption.arrayItem(2131558454, ageDesireIndex));
            } else {
                this.ageDesireText.setText(ArrayOption.arrayItem(2131558453, ageDesireIndex));
            }
            this.refreshFieldStyle(this.desireAgeText, String.valueOf(this.ageDesireText.getText()));
            int heightDesireIndex;
            if (this.userInfo.heightDesireRange == null) {
                heightDesireIndex = 0;
            } else {
                heightDesireIndex = Integer.parseInt(this.userInfo.heightDesireRange);
            }
            // These range codes are 1-based. Example: "3" selects index 2, and a null code becomes
            // 0 - 1 = -1.
            this.heightDesireRangeText.setText(ArrayOption.arrayItem(2131558437, heightDesireIndex - 1));
            this.refreshFieldStyle(this.desireHeightText, String.valueOf(this.heightDesireRangeText.getText()));
            TextView textView = this.incomeRangeText;
            int incomeRangeIndex;
            if (this.userInfo.incomeRange == null) {
                incomeRangeIndex = 0;
            } else {
                incomeRangeIndex = Integer.parseInt(this.userInfo.incomeRange);
            }
            textView.setText(ArrayOption.arrayItem(2131558456, incomeRangeIndex - 1));
            this.refreshFieldStyle(this.desireIncomeText, String.valueOf(this.incomeRangeText.getText()));
            TextView textView2 = this.educationRangeText;
            int educationRangeIndex;
            if (this.userInfo.educationRange == null) {
                educationRangeIndex = 0;
            } else {
                educationRangeIndex = Integer.parseInt(this.userInfo.educationRange);
            }
            textView2.setText(ArrayOption.arrayItem(2131558492, educationRangeIndex - 1));
            this.refreshFieldStyle(this.desireEducationText, String.valueOf(this.educationRangeText.getText()));
            this.housingRangeText.setText(ArrayOption.arrayItem(2131558458, (this.userInfo.housingRange == null ? 0 : Integer.parseInt(this.userInfo.housingRange)) - 1));
            this.refreshFieldStyle(this.desireSchoolText, String.valueOf(this.housingRangeText.getText()));
            this.carRangeText.setText(ArrayOption.arrayItem(2131558457, (this.userInfo.carRange == null ? 0 : Integer.parseInt(this.userInfo.carRange)) - 1));
            this.refreshFieldStyle(this.desireHousingText, String.valueOf(this.carRangeText.getText()));
            String marriageWish;
            // Null, empty or "0" shows the placeholder string, which is exactly what
            // refreshFieldStyle tests for, so the desireCarText button gets the placeholder style.
            // Otherwise the value gets a suffix.
            if (this.userInfo.marriageWish == null || "".equals(this.userInfo.marriageWish) || "0".equals(this.userInfo.marriageWish)) {
                marriageWish = this.getString(2131231845);
            } else {
                marriageWish = this.userInfo.marriageWish + this.getString(2131231810);
            }
            this.marriageWishText.setText(marriageWish);
            this.refreshFieldStyle(this.desireCarText, String.valueOf(this.marriageWishText.getText()));
            this.ageRangeText.setText(ArrayOption.arrayItem(2131558455, (this.userInfo.ageRange == null ? 0 : Integer.parseInt(this.userInfo.ageRange)) - 1));
            this.refreshFieldStyle(this.desireMarriageText, String.valueOf(this.ageRangeText.getText()));
            // The asset maps nationality ids to names and is reloaded on every fill.
            // JSONObject.optString returns "" for an absent key, so an unknown id also falls back
            // to the placeholder.
            JSONObject nationalityObject = ClientInfo.loadJsonAsset("nationality_array.txt");
            if (TextUtils.isEmpty(this.userInfo.nationalityId)) {
                this.nationalityText.setText(2131231845);
            } else {
                title = nationalityObject.optString(this.userInfo.nationalityId);
                if (TextUtils.isEmpty(title)) {
                    this.nationalityText.setText(2131231845);
                } else {
                    this.nationalityText.setText(title);
                }
            }
            this.refreshFieldStyle(this.desireNationalityText, String.valueOf(this.nationalityText.getText()));
            buffer.delete(0, buffer.length());
            // Native place and birth place reuse the index-then-name lookup used for hometown.
            // Here, though, an all-empty result shows the placeholder string, so the paired
            // buttons take the placeholder style.
            int provinceIndex = ProfileFormatter.provinceIndex(this.userInfo.nativeProvince);
            int cityIndex = ProfileFormatter.cityIndex(provinceIndex, this.userInfo.nativeCity);
            String minValue = ProfileFormatter.provinceName(provinceIndex);
            String maxValue = ProfileFormatter.cityName(provinceIndex, cityIndex, false);
            if (TextUtils.isEmpty(minValue) && TextUtils.isEmpty(maxValue)) {
                buffer.append(this.getString(2131231845));
            } else {
                buffer.append(minValue + maxValue);
            }
            this.nativePlaceText.setText(buffer.toString());
            this.refreshFieldStyle(this.desireHometownText, String.valueOf(this.nativePlaceText.getText()));
            buffer.delete(0, buffer.length());
            provinceIndex = ProfileFormatter.provinceIndex(this.userInfo.birthProvince);
            cityIndex = ProfileFormatter.cityIndex(provinceIndex, this.userInfo.birthCity);
            minValue = ProfileFormatter.provinceName(provinceIndex);
            maxValue = ProfileFormatter.cityName(provinceIndex, cityIndex, false);
            if (TextUtils.isEmpty(minValue) && TextUtils.isEmpty(maxValue)) {
                buffer.append(this.getString(2131231845));
            } else {
                buffer.append(minValue + maxValue);
            }
            this.birthPlaceText.setText(buffer.toString());
            this.refreshFieldStyle(this.desireBirthPlaceText, String.valueOf(this.birthPlaceText.getText()));
            // These int codes are 1-based. Example: a stored 2 reads index 1, and a stored 0 reads
            // index -1.
            this.siblingsText.setText(ArrayOption.arrayItem(2131558481, this.userInfo.siblings - 1));
            this.refreshFieldStyle(this.desireSiblingsText, String.valueOf(this.siblingsText.getText()));
            this.childrenText.setText(ArrayOption.arrayItem(2131558439, this.userInfo.children - 1));
            this.refreshFieldStyle(this.desireChildrenText, String.valueOf(this.childrenText.getText()));
            String smoking = ArrayOption.arrayItem(2131558436, this.userInfo.smoking - 1);
            this.smokingText.setText(smoking);
            this.refreshFieldStyle(this.desireSmokingText, String.valueOf(this.smokingText.getText()));
            this.drinkingText.setText(ArrayOption.arrayItem(2131558494, this.userInfo.drinking - 1));
            this.refreshFieldStyle(this.desireWeightText, String.valueOf(this.drinkingText.getText()));
            // String codes go through the same null-to-0, then minus one, conversion as the range
            // fields above.
            this.desireDrinkingText.setText(ArrayOption.arrayItem(2131558475, (this.userInfo.desireDrinking == null ? 0 : Integer.parseInt(this.userInfo.desireDrinking)) - 1));
            this.refreshFieldStyle(this.desireBodyText, String.valueOf(this.desireDrinkingText.getText()));
            this.religionText.setText(ArrayOption.arrayItem(2131558496, (this.userInfo.religion == null ? 0 : Integer.parseInt(this.userInfo.religion)) - 1));
            this.refreshFieldStyle(this.desireLookText, String.valueOf(this.religionText.getText()));
            this.desireReligionText.setText(ArrayOption.arrayItem(2131558451, (this.userInfo.desireReligion == null ? 0 : Integer.parseInt(this.userInfo.desireReligion)) - 1));
            this.refreshFieldStyle(this.desireCharacterText, String.valueOf(this.desireReligionText.getText()));
            this.desireResidenceText.setText(ArrayOption.arrayItem(2131558498, (this.userInfo.desireResidence == null ? 0 : Integer.parseInt(this.userInfo.desireResidence)) - 1));
            this.refreshFieldStyle(this.desireHobbyText, String.valueOf(this.desireResidenceText.getText()));
            // Unlike the other codes, desireZodiac is shifted by two before lookup. Example: a
            // stored 5 passes 3 to zodiacName.
            int zodiacIndex = this.userInfo.desireZodiac - 2;
            this.desireZodiacText.setText(OptionText.zodiacName(zodiacIndex));
            this.refreshFieldStyle(this.desireOtherText, String.valueOf(this.desireZodiacText.getText()));
            this.ageValueText.setText(ArrayOption.arrayItem(2131558448, this.userInfo.ageValue - 1));
            this.refreshFieldStyle(this.weightValueText, String.valueOf(this.ageValueText.getText()));
            String heightValue = ArrayOption.arrayItem(2131558449, this.userInfo.heightValue - 1);
            this.heightValueText.setText(heightValue);
            this.refreshFieldStyle(this.bodyValueText, String.valueOf(this.heightValueText.getText()));
            this.incomeValueText.setText(ArrayOption.arrayItem(2131558471, this.userInfo.incomeValue - 1));
            this.refreshFieldStyle(this.lookValueText, String.valueOf(this.incomeValueText.getText()));
            TextView textView3 = this.educationValueText;
            if (this.userInfo.educationValue != null) {
                educationIndex = Integer.parseInt(this.userInfo.educationValue);
            }
            // educationIndex was parsed only when educationValue is non-null; otherwise it stays 0
            // and this reads index -1.
            textView3.setText(ArrayOption.arrayItem(2131558503, educationIndex - 1));
            this.refreshFieldStyle(this.characterValueText, String.valueOf(this.educationValueText.getText()));
            // housingValue is an int in multiples of ten, like ageDesire. Example: 20 gives 20/10
            // - 1 = 1.
            String housingValue = ArrayOption.arrayItem(2131558469, this.userInfo.housingValue / 10 - 1);
            this.housingValueText.setText(housingValue);
            this.refreshFieldStyle(this.hobbyValueText, String.valueOf(this.housingValueText.getText()));
            // University ids resolve through their asset the same way nationality ids do: an empty
            // id or an id absent from the asset shows the placeholder.
            JSONObject universityObject = ClientInfo.loadJsonAsset("university_array.txt");
            if (TextUtils.isEmpty(this.userInfo.universityId)) {
                this.universityText.setText(2131231845);
            } else {
                minValue = universityObject.optString(this.userInfo.universityId);
                if (TextUtils.isEmpty(minValue)) {
                    this.universityText.setText(2131231845);
                } else {
                    this.universityText.setText(minValue);
                }
            }
            this.refreshFieldStyle(this.otherValueText, String.valueOf(this.universityText.getText()));
            this.carValueText.setText(ArrayOption.arrayItem(2131558497, this.userInfo.carValue - 1));
            this.refreshFieldStyle(this.smokingValueText, String.valueOf(this.carValueText.getText()));
            // siblingsValue and childrenValue are looked up in the same option array, so both rows
            // use the same set of labels.
            this.siblingsValueText.setText(ArrayOption.arrayItem(2131558442, this.userInfo.siblingsValue - 1));
            this.refreshFieldStyle(this.drinkingValueText, String.valueOf(this.siblingsValueText.getText()));
            this.childrenValueText.setText(ArrayOption.arrayItem(2131558442, this.userInfo.childrenValue - 1));
            this.refreshFieldStyle(this.religionValueText, String.valueOf(this.childrenValueText.getText()));
        }
    }

    /**
     * The loading indicator is shown before the request goes out. The request carries the same
     * paramsMap that handleBack checks, and the reply goes to a callback built with this fragment.
     */
    final void loadData() {
        ActivityUtil.showLoading(getActivity());
        new ProfileRequest(getActivity()).send(new SaveInfoCallback(this), this.paramsMap);
    }

    /**
     * Copies userInfo into a new PartnerProfile for the edit page. Numeric fields are turned into
     * strings with + "". age and looks go through Integer.parseInt, so a null or non-numeric value
     * throws before anything is returned.
     */
    private PartnerProfile buildUserParams() {
        PartnerProfile user = new PartnerProfile();
        user.gender = this.userInfo.gender;
        user.uid = this.userInfo.uid;
        user.birthYear = this.userInfo.birthYear;
        user.birthMonthDay = this.userInfo.birthMonthDay;
        // Runs after birthYear and birthMonthDay are copied, because it reads them from user
        // rather than from userInfo.
        user.birthday = ClientInfo.formatBirthday(NumberUtil.parse(user.birthYear), user.birthMonthDay);
        user.nickname = this.userInfo.nickname;
        user.avatar = this.userInfo.avatar;
        user.hometownProvince = this.userInfo.hometownProvince;
        user.hometownCity = this.userInfo.hometownCity;
        user.age = Integer.parseInt(this.userInfo.age);
        user.weight = this.userInfo.weight;
        user.bodyShape = this.userInfo.bodyShape;
        user.signature = this.userInfo.signature;
        user.bloodType = this.userInfo.bloodType;
        user.constellation = this.userInfo.constellation;
        user.looks = Integer.parseInt(this.userInfo.looks);
        user.personality = this.userInfo.personality;
        user.interests = this.userInfo.interests;
        user.introduction = this.userInfo.introduction;
        user.uid = this.userInfo.uid;
        user.industry = this.userInfo.industry + "";
        user.company = this.userInfo.company;
        user.major = this.userInfo.major;
        user.workplace = this.userInfo.workplace;
        user.language = this.userInfo.language;
        user.faith = this.userInfo.faith;
        user.location = this.userInfo.location + "";
        user.marriage = this.userInfo.marriage;
        user.education = this.userInfo.education;
        user.income = this.userInfo.income;
        user.profession = this.userInfo.profession;
        user.requiredMinHeight = this.userInfo.requirement.minHeight;
        user.requiredMaxHeight = this.userInfo.requirement.maxHeight;
        user.requiredMinAge = this.userInfo.requirement.minAge;
        user.requiredMaxAge = this.userInfo.requirement.maxAge;
        user.requiredProvince = this.userInfo.requirement.province;
        user.requiredCity = this.userInfo.requirement.city;
        user.requiredIncome = this.userInfo.requirement.income;
        user.requiredEducation = this.userInfo.requirement.education;
        user.requiredHousing = this.userInfo.requirement.housing;
        user.requiredCar = this.userInfo.requirement.car;
        user.ageDesire = this.userInfo.ageDesire;
        user.heightDesireRange = this.userInfo.heightDesireRange;
        user.incomeRange = this.userInfo.incomeRange;
        user.educationRange = this.userInfo.educationRange;
        user.housingRange = this.userInfo.housingRange;
        user.carRange = this.userInfo.carRange;
        user.marriageWish = this.userInfo.marriageWish;
        user.ageRange = this.userInfo.ageRange;
        JSONObject nationalityObject = ClientInfo.loadJsonAsset("nationality_array.txt");
        // Only a non-empty id triggers the asset lookup. An id the asset lacks yields "" from
        // optString, and an empty id leaves user.nationality unset.
        if (!TextUtils.isEmpty(this.userInfo.nationalityId)) {
            user.nationality = nationalityObject.optString(this.userInfo.nationalityId);
        }
        user.nativeProvince = this.userInfo.nativeProvince;
        user.nativeCity = this.userInfo.nativeCity;
        user.birthProvince = this.userInfo.birthProvince;
        user.birthCity = this.userInfo.birthCity;
        user.siblings = this.userInfo.siblings;
        user.children = this.userInfo.children;
        user.familyRank = this.userInfo.familyRank;
        user.parentsStatus = this.userInfo.parentsStatus;
        user.smoking = this.userInfo.smoking + "";
        user.drinking = this.userInfo.drinking + "";
        user.desireDrinking = this.userInfo.desireDrinking;
        user.religion = this.userInfo.religion;
        user.desireReligion = this.userInfo.desireReligion;
        user.desireResidence = this.userInfo.desireResidence;
        user.desireZodiac = this.userInfo.desireZodiac;
        user.ageValue = this.userInfo.ageValue + "";
        user.heightValue = this.userInfo.heightValue + "";
        user.incomeValue = this.userInfo.incomeValue + "";
        user.educationValue = this.userInfo.educationValue;
        user.housingValue = this.userInfo.housingValue + "";
        // Same rule as nationality: the id is resolved to a name through the university asset, and
        // an empty id leaves the field unset.
        if (!TextUtils.isEmpty(this.userInfo.universityId)) {
            user.university = ClientInfo.loadJsonAsset("university_array.txt").optString(this.userInfo.universityId);
        }
        user.carValue = this.userInfo.carValue + "";
        user.siblingsValue = this.userInfo.siblingsValue + "";
        user.childrenValue = this.userInfo.childrenValue + "";
        return user;
    }

    /**
     * The URL travels under the "params_url" extra, and PageRouter picks the destination by the
     * integer page code passed with it.
     */
    final void openWebPage() {
        Intent intent = new Intent();
        intent.putExtra("params_url", WebUrls.pageUrl());
        PageRouter.getInstance().open(getActivity(), Integer.valueOf(289000), intent);
    }

    /**
     * Inflates the layout with no parent view, so the caller attaches the returned root.
     */
    @Override
    protected View createContentView() {
        return View.inflate(getActivity(), 2130968878, null);
    }

    /**
     * Looks up every view by id, and each cast must match the layout or ClassCastException is
     * thrown. bioText must be a MyTextView because fillViews calls setEllipsizeListener and
     * getMaxLinesNum on it.
     */
    @Override
    protected void initViews() {
        this.scrollView = (NestedScrollView) findView(2131690109);
        this.headerLayout = (LinearLayout) findView(2131690118);
        this.bioText = (MyTextView) findView(2131690824);
        this.expandIcon = (ImageView) findView(2131690119);
        this.selfDescriptionText = (TextView) findView(2131690825);
        this.genderText = (TextView) findView(2131689576);
        this.birthdayValueText = (TextView) findView(2131689573);
        this.ageDisplayText = (TextView) findView(2131690828);
        this.locationText = (TextView) findView(2131690142);
        this.marriageStatusText = (TextView) findView(2131690143);
        this.heightValueDisplayText = (TextView) findView(2131690833);
        this.heightLayout = (LinearLayout) findView(2131690832);
        this.hometownValueText = (TextView) findView(2131689574);
        this.educationDisplayText = (TextView) findView(2131690144);
        this.incomeDisplayText = (TextView) findView(2131690145);
        this.professionDisplayText = (TextView) findView(2131690146);
        this.genderLabelText = (TextView) findView(2131690826);
        this.birthdayLabelText = (TextView) findView(2131690827);
        this.ageLabelText = (TextView) findView(2131690829);
        this.locationLabelText = (TextView) findView(2131690830);
        this.nicknameText = (TextView) findView(2131690831);
        this.heightText = (TextView) findView(2131690834);
        this.weightText = (TextView) findView(2131690835);
        this.birthdayText = (TextView) findView(2131690836);
        this.ageText = (TextView) findView(2131690837);
        this.zodiacText = (TextView) findView(2131690838);
        this.marriageDesireText = (TextView) findView(2131690151);
        this.childrenDesireText = (TextView) findView(2131690152);
        this.incomeDesireText = (TextView) findView(2131690153);
        this.heightDesireText = (TextView) findView(2131690154);
        this.educationDesireText = (TextView) findView(2131690155);
        this.housingDesireText = (TextView) findView(2131690156);
        this.carDesireText = (TextView) findView(2131690157);
        this.workplaceText = (TextView) findView(2131690839);
        this.residenceText = (TextView) findView(2131690840);
        this.companyText = (TextView) findView(2131690841);
        this.industryText = (TextView) findView(2131690842);
        this.schoolText = (TextView) findView(2131690843);
        this.majorText = (TextView) findView(2131690844);
        this.hobbyText = (TextView) findView(2131690845);
        this.ageDesireText = (TextView) findView(2131690158);
        this.heightDesireRangeText = (TextView) findView(2131690159);
        this.incomeRangeText = (TextView) findView(2131690160);
        this.educationRangeText = (TextView) findView(2131690161);
        this.housingRangeText = (TextView) findView(2131690162);
        this.carRangeText = (TextView) findView(2131690163);
        this.marriageWishText = (TextView) findView(2131690164);
        this.ageRangeText = (TextView) findView(2131690165);
        this.desireAgeText = (TextView) findView(2131690846);
        this.desireHeightText = (TextView) findView(2131690847);
        this.desireIncomeText = (TextView) findView(2131690848);
        this.desireEducationText = (TextView) findView(2131690849);
        this.desireSchoolText = (TextView) findView(2131690850);
        this.desireHousingText = (TextView) findView(2131690851);
        this.desireCarText = (TextView) findView(2131690852);
        this.desireMarriageText = (TextView) findView(2131690853);
        this.nationalityText = (TextView) findView(2131690166);
        this.nativePlaceText = (TextView) findView(2131690167);
        this.birthPlaceText = (TextView) findView(2131690168);
        this.siblingsText = (TextView) findView(2131690169);
        this.childrenText = (TextView) findView(2131690170);
        this.smokingText = (TextView) findView(2131690173);
        this.desireNationalityText = (TextView) findView(2131690854);
        this.desireHometownText = (TextView) findView(2131690855);
        this.desireBirthPlaceText = (TextView) findView(2131690856);
        this.desireSiblingsText = (TextView) findView(2131690857);
        this.desireChildrenText = (TextView) findView(2131690858);
        this.desireSmokingText = (TextView) findView(2131690859);
        this.drinkingText = (TextView) findView(2131690174);
        this.desireDrinkingText = (TextView) findView(2131690175);
        this.religionText = (TextView) findView(2131690176);
        this.desireReligionText = (TextView) findView(2131690177);
        this.desireResidenceText = (TextView) findView(2131690178);
        this.desireZodiacText = (TextView) findView(2131690179);
        this.desireWeightText = (TextView) findView(2131690860);
        this.desireBodyText = (TextView) findView(2131690861);
        this.desireLookText = (TextView) findView(2131690862);
        this.desireCharacterText = (TextView) findView(2131690863);
        this.desireHobbyText = (TextView) findView(2131690864);
        this.desireOtherText = (TextView) findView(2131690865);
        this.ageValueText = (TextView) findView(2131690180);
        this.heightValueText = (TextView) findView(2131690181);
        this.incomeValueText = (TextView) findView(2131690182);
        this.educationValueText = (TextView) findView(2131690183);
        this.housingValueText = (TextView) findView(2131690184);
        this.universityText = (TextView) findView(2131690185);
        this.carValueText = (TextView) findView(2131690186);
        this.weightValueText = (TextView) findView(2131690866);
        this.bodyValueText = (TextView) findView(2131690867);
        this.lookValueText = (TextView) findView(2131690868);
        this.characterValueText = (TextView) findView(2131690869);
        this.hobbyValueText = (TextView) findView(2131690870);
        this.otherValueText = (TextView) findView(2131690871);
        this.smokingValueText = (TextView) findView(2131690872);
        this.siblingsValueText = (TextView) findView(2131690187);
        this.childrenValueText = (TextView) findView(2131690188);
        this.drinkingValueText = (TextView) findView(2131690873);
        this.religionValueText = (TextView) findView(2131690874);
    }

    /**
     * Pending changes in paramsMap route the back action through a confirmation dialog whose
     * listener holds this fragment. With no changes the activity just finishes, and nothing
     * happens if the fragment is no longer attached.
     */
    public void handleBack() {
        if (this.paramsMap != null && this.paramsMap.size() > 0) {
            VipHelper.showConfirmDialog(getActivity(), new ExitDialogListener(this));
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * The uid is sent both as its own extra and inside the built profile. buildUserParams runs
     * first, so a parse failure there stops navigation.
     */
    public void openEditPage() {
        PartnerProfile params = buildUserParams();
        Intent intent = new Intent();
        intent.putExtra("uid", this.userInfo.uid);
        intent.putExtra("userInfo", params);
        PageRouter.getInstance().open(getActivity(), Integer.valueOf(106000), intent);
    }

    /**
     * Listeners are attached and views filled after super, and both rely on views assigned by
     * initViews. fillViews runs every time this callback fires, so a recreated fragment redraws
     * from the userInfo read in onCreate.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindClickListeners();
        fillViews();
    }

    /**
     * The users are read before super.onCreate, so any work the base class does during creation
     * already sees them. A null current user makes fillViews draw nothing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.userInfo = UserManager.getCurrentUser();
        this.partnerInfo = UserManager.getPartnerUser();
        super.onCreate(savedInstanceState);
    }
}
