/*
 * Shows the signed-in user's profile as a long list of read-only rows, each paired with a button,
 * plus a voice-clip row and a collapsible personal note. onCreate takes the user from UserCache
 * and refills its typed fields from the stored JSON. initData finds every view, and
 * onActivityCreated then attaches one shared click listener and calls bindUserInfo, which turns
 * coded values into text through PlistManager lookups. Edits go out through MailSettingsSaveTask,
 * and the SaveResultView callbacks report back: on success the returned pairs are merged into the
 * JSON, the user is saved and rebound at the same scroll offset, and a local broadcast is sent.
 * userInfo, scrollY and changedKeys carry state between these steps.
 */
package com.cyvaza.profile.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyvaza.common.SessionHelper;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.callback.SaveResultView;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.presenter.save.MailSettingsSaveTask;
import com.cyvaza.framework.view.BaseClickListener;
import com.cyvaza.framework.view.JY_MyAlignTextView;
import com.cyvaza.libs.search.cache.SearchUpdater;
import com.cyvaza.plist.manager.PlistManager;
import com.cyvaza.profile.R;
import com.cyvaza.utils.ProfileUtils;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import syvelio.mage.audio.AudioPlayer;
import syvelio.mage.jump.route.RouteBuilder;
import syvelio.mage.utils.StringUtils;

/**
 * Implements SaveResultView so a MailSettingsSaveTask created with this fragment can drive the
 * progress dialog and report the save result back to it.
 */
public class MyInfoFragment extends JY_Fragment implements SaveResultView {

    /**
     * Shown only when voiceStatus is 1; otherwise it is set INVISIBLE rather than GONE, so it
     * still takes up its space in the layout.
     */
    private RelativeLayout voiceLayout;
    ImageView playIcon;
    ProgressBar progressBar;
    private TextView updateVoice;
    private TextView updateNote;
    ImageView noteSwitch;
    /**
     * Holds the personal note, collapsed to three lines by updateNoteView each time the profile is
     * rebound.
     */
    JY_MyAlignTextView noteText;
    private LinearLayout noteLayout;
    private TextView sexText;
    private TextView ageText;
    private TextView heightText;
    private TextView educationText;
    private TextView marriageText;
    private TextView haveChildText;
    private TextView locationText;
    private TextView incomeText;
    private TextView houseText;
    private TextView carText;
    private TextView updateSex;
    private TextView updateAge;
    private TextView updateHeight;
    private TextView updateEducation;
    private TextView updateMarriage;
    private TextView updateHaveChild;
    private LinearLayout haveChildLayout;
    private TextView updateLocation;
    private TextView updateIncome;
    private TextView updateHouse;
    private TextView updateCar;
    private TextView matchAgeText;
    private TextView matchHeightText;
    private TextView matchEducationText;
    private TextView matchLocationText;
    private TextView matchMarriageText;
    private TextView matchPhotoText;
    private TextView matchCreditRatingText;
    private TextView updateMatchAge;
    private TextView updateMatchHeight;
    private TextView updateMatchEducation;
    private TextView updateMatchLocation;
    private TextView updateMatchMarriage;
    private TextView updateMatchPhoto;
    private TextView updateMatchCredit;
    private TextView tvSelfEvaluation;
    private TextView tvCharmPart;
    private TextView tvFace;
    private TextView tvShape;
    private TextView tvHairstyle;
    private TextView tvHairColor;
    private TextView tvWeight;
    private TextView tvEyeColor;
    private TextView updateSelfEvaluation;
    private TextView updateCharmPart;
    private TextView updateFace;
    private TextView updateShape;
    private TextView updateHairstyle;
    private TextView updateHairColor;
    private TextView updateWeight;
    private TextView updateEyeColor;
    private TextView tvNationality;
    private TextView tvOriginPlace;
    private TextView tvRegResidence;
    private TextView tvNation;
    private TextView tvBloodType;
    private TextView tvBelief;
    private TextView updateNationality;
    private TextView updateOriginPlace;
    private TextView updateRegResidence;
    private TextView updateNation;
    private TextView updateBloodType;
    private TextView updateBelief;
    private TextView tvHomeRanking;
    private TextView tvDailyLife;
    private TextView tvSmokeType;
    private TextView tvDrinkType;
    private TextView tvSportType;
    private TextView tvPet;
    private TextView updateHomeRanking;
    private TextView updateDailyLife;
    private TextView updateSmokeType;
    private TextView updateDrinkType;
    private TextView updateSportType;
    private TextView updatePet;
    private TextView tvCompany;
    private TextView tvCompanyType;
    private TextView tvOccupation;
    private TextView tvWorkState;
    private TextView tvIncomeDes;
    private TextView tvUniversity;
    private TextView tvSpeciality;
    private TextView updateCompany;
    private TextView updateCompanyType;
    private TextView updateOccupation;
    private TextView updateWorkState;
    private TextView updateIncomeDes;
    private TextView updateUniversity;
    private TextView updateSpeciality;
    private TextView tvWantChild;
    private TextView tvWithParent;
    private TextView updateWantChild;
    private TextView updateWithParent;
    /**
     * Scrolled back to scrollY on every bind, so a rebind after a save does not jump back to the
     * top.
     */
    NestedScrollView scrollView;
    /**
     * Copied from userInfo.origin in bindUserInfo; no other shown method reads it.
     */
    String origin;
    /**
     * First two characters of userInfo.areaCode, set only when the code is longer than two
     * characters; otherwise the value from an earlier bind stays.
     */
    String province;
    /**
     * The rest of areaCode after the first two characters, e.g. "1105" gives province "11" and
     * city "05".
     */
    String city;
    private String cachedJson;
    /**
     * Vertical offset captured in onUpdateUserBackSuccess just before rebinding; it starts at 0,
     * so the first bind shows the top of the page.
     */
    int scrollY = 0;
    boolean noteExpanded = false;//个人宣言是否在展开状态
    /**
     * Keys are appended on each successful save and never removed, so a key saved twice appears
     * twice; isAnyFieldChanged checks them against SessionHelper's list.
     */
    private List<String> changedKeys = new ArrayList<>();//被修改了的值的键的集合
    /**
     * Loaded in onCreate and reloaded from UserCache by bindUserInfo, playVoice and
     * onUpdateUserBackSuccess, so several paths can replace this instance.
     */
    UserInfo userInfo;
    /**
     * Obtained in onActivityCreated; onUpdateUserBackSuccess uses it, so a save result must not
     * arrive before that call.
     */
    private LocalBroadcastManager broadcastManager;

    /**
     * A single ProfileClickListener built with this fragment is attached to every clickable view,
     * so all taps on this screen reach that one object.
     */
    private BaseClickListener clickListener = new ProfileClickListener(this);

    /**
     * Needs every view already found by initData; calling setOnClickListener on a view that is
     * still null throws a NullPointerException.
     */
    private void bindClickListeners() {
        playIcon.setOnClickListener(clickListener);
        noteLayout.setOnClickListener(clickListener);
        noteSwitch.setOnClickListener(clickListener);
        updateVoice.setOnClickListener(clickListener);
        updateNote.setOnClickListener(clickListener);
        updateSex.setOnClickListener(clickListener);
        updateAge.setOnClickListener(clickListener);
        updateHeight.setOnClickListener(clickListener);
        updateEducation.setOnClickListener(clickListener);
        updateMarriage.setOnClickListener(clickListener);
        updateLocation.setOnClickListener(clickListener);
        updateHaveChild.setOnClickListener(clickListener);
        updateIncome.setOnClickListener(clickListener);
        updateHouse.setOnClickListener(clickListener);
        updateCar.setOnClickListener(clickListener);
        updateMatchAge.setOnClickListener(clickListener);
        updateMatchHeight.setOnClickListener(clickListener);
        updateMatchEducation.setOnClickListener(clickListener);
        updateMatchLocation.setOnClickListener(clickListener);
        updateMatchMarriage.setOnClickListener(clickListener);
        updateMatchPhoto.setOnClickListener(clickListener);
        updateMatchCredit.setOnClickListener(clickListener);
        updateSelfEvaluation.setOnClickListener(clickListener);
        updateCharmPart.setOnClickListener(clickListener);
        updateFace.setOnClickListener(clickListener);
        updateShape.setOnClickListener(clickListener);
        updateHairstyle.setOnClickListener(clickListener);
        updateHairColor.setOnClickListener(clickListener);
        updateWeight.setOnClickListener(clickListener);
        updateEyeColor.setOnClickListener(clickListener);
        updateNationality.setOnClickListener(clickListener);
        updateOriginPlace.setOnClickListener(clickListener);
        updateRegResidence.setOnClickListener(clickListener);
        updateNation.setOnClickListener(clickListener);
        updateBloodType.setOnClickListener(clickListener);
        updateBelief.setOnClickListener(clickListener);
        updateHomeRanking.setOnClickListener(clickListener);
        updateDailyLife.setOnClickListener(clickListener);
        updateSmokeType.setOnClickListener(clickListener);
        updateDrinkType.setOnClickListener(clickListener);
        updateSportType.setOnClickListener(clickListener);
        updatePet.setOnClickListener(clickListener);
        updateCompany.setOnClickListener(clickListener);
        updateCompanyType.setOnClickListener(clickListener);
        updateOccupation.setOnClickListener(clickListener);
        updateWorkState.setOnClickListener(clickListener);
        updateIncomeDes.setOnClickListener(clickListener);
        updateUniversity.setOnClickListener(clickListener);
        updateSpeciality.setOnClickListener(clickListener);
        updateWantChild.setOnClickListener(clickListener);
        updateWithParent.setOnClickListener(clickListener);
    }


    /**
     * Resets the declaration text to three lines and shows the expand switch only when the trimmed
     * note needs more lines than that. A null or empty note clears the text, hides the switch and
     * resets noteExpanded.
     */
    private void updateNoteView() {
        // Reset before setting new text, so a note left expanded from an earlier bind starts
        // collapsed again.
        noteText.setMaxLines(3);
        if (StringUtils.isEmpty(userInfo.note)) {
            noteText.setText("");
            noteExpanded = false;
            noteSwitch.setVisibility(View.GONE);
            return;
        }
        // String.trim only strips characters up to U+0020, so the ideographic space U+3000
        // survives it and is removed by the loop below.
        String note = userInfo.note.trim();
        //去除前面的全角空格
        while (!note.isEmpty() && note.startsWith("\u3000"))
            note = note.replaceFirst("\u3000", "");
        noteText.setText(note);
        // Each bind starts from the collapsed state, and the arrow drawable below matches it.
        noteExpanded = false;//先将视图设为不展开状态
        noteSwitch.setImageResource(R.drawable.jy_icon_profile_expand_arrow);
        // A new EllipsizeListener bound to this fragment is set on every bind, replacing the one
        // set before.
        noteText.setEllipsizeListener(new EllipsizeListener(this));
        // If the laid-out line count fits within the text view's line limit, there is nothing to
        // expand and the switch stays hidden.
        if (noteText.getLineCount() <= noteText.getMaxLinesNum()) {
            noteSwitch.setVisibility(View.GONE);
            return;
        } else {
            noteSwitch.setVisibility(View.VISIBLE);
            // When the note is long enough to collapse, the scroll offset is restored again so the
            // page stays where the user left it.
            scrollView.scrollTo(0, scrollY);
            //再将视图设为收缩状态
            noteText.setMaxLines(3);
            noteExpanded = false;
            noteSwitch.setImageResource(R.drawable.jy_icon_profile_expand_arrow);
        }
    }

    /**
     * Fills every row from userInfo, falling back to UserCache when it is null. Each coded value
     * is turned into text through PlistManager, and the matching update button is then styled by
     * setUpdateButtonState from the text actually shown. Several rows join a province and a city
     * name, and the match-condition rows read "0" as no bound.
     */
    private void bindUserInfo() {
        // Restores the saved offset before the content changes; updateNoteView restores it again
        // once the note is laid out.
        scrollView.scrollTo(0, scrollY);
        // One builder is reused for the location, match-age, match-height, origin-place and
        // residence rows, cleared with delete(0, length) between them.
        StringBuilder sb = new StringBuilder();
        if (userInfo == null) {
            userInfo = UserCache.getUser();
        }
        // Only a voiceStatus of 1 shows the voice row with a gray update button; any other value
        // hides the row and shows a blue record button instead.
        if (userInfo.voiceStatus == 1) {
            voiceLayout.setVisibility(View.VISIBLE);
            updateVoice.setBackgroundResource(R.drawable.jy_shape_rect_gray_be_line);
            updateVoice.setText(R.string.jy_update);
            updateVoice.setTextColor(getResources().getColor(R.color.color_90));
        } else {
            voiceLayout.setVisibility(View.INVISIBLE);
            updateVoice.setText(R.string.jy_my_home_record);
            updateVoice.setBackgroundResource(R.drawable.jy_shape_rect_blue_line);
            updateVoice.setTextColor(getResources().getColor(R.color.jy_blue_at_text_color));
        }
        // The note is bound before the other rows, with its own visibility and expand logic kept
        // in updateNoteView.
        updateNoteView();

        String sex = PlistManager.getInstance().getDisplayName(2, userInfo.sex);
        sexText.setText(sex);
        // Appending "" turns the CharSequence from getText into a String, which
        // setUpdateButtonState compares with the not-filled text.
        setUpdateButtonState(updateSex, sexText.getText() + "");
        origin = userInfo.origin;
        // Codes of two characters or fewer leave province and city as they were.
        if (userInfo.areaCode != null && userInfo.areaCode.length() > 2) {
            province = userInfo.areaCode.substring(0, 2);
            city = userInfo.areaCode.substring(2, userInfo.areaCode.length());
        }
        // The int age is shown as plain digits, so an age of 0 appears as "0" rather than as the
        // not-filled text.
        ageText.setText("" + userInfo.age);
        setUpdateButtonState(updateAge, ageText.getText() + "");
        heightText.setText(userInfo.height + getString(R.string.jy_height_unit));
        setUpdateButtonState(updateHeight, heightText.getText() + "");
        String education = PlistManager.getInstance().getName(104, userInfo.education);
        educationText.setText(education);
        setUpdateButtonState(updateEducation, educationText.getText() + "");
        String marriage = PlistManager.getInstance().getName(105, userInfo.marriage);
        marriageText.setText(marriage);
        setUpdateButtonState(updateMarriage, marriageText.getText() + "");
        // The match is on the display text, so this depends on the lookup returning exactly the
        // unmarried string. While the row is hidden, its text and button are left as they were.
        if (getResString(R.string.jy_unmarried).equals(marriage)) {//根据用户的婚姻状态判断小孩状态那一行是否是隐藏的
            haveChildLayout.setVisibility(View.GONE);
        } else {
            haveChildLayout.setVisibility(View.VISIBLE);
            String haveChild = PlistManager.getInstance().getName(106, userInfo.haveChild);
            haveChildText.setText(haveChild);
            setUpdateButtonState(updateHaveChild, haveChildText.getText() + "");
        }
        // These locals hold display names and shadow the code fields of the same name, which this
        // method does not change.
        String province = PlistManager.getInstance().getDisplayName(100, userInfo.province);
        String city = PlistManager.getInstance().getDisplayName(101, userInfo.city);
        // Both names are the not-filled text: show that text once. Only the city is unfilled: show
        // the province alone. Otherwise both names are joined with no separator.
        if (getString(R.string.jy_not_write).equals(province) &&
                getString(R.string.jy_not_write).equals(city)) {
            sb.append(getString(R.string.jy_not_write));
        } else if (!getString(R.string.jy_not_write).equals(province) &&
                getString(R.string.jy_not_write).equals(city)) {
            sb.append(province);
        } else {
            sb.append(province + city);
        }
        locationText.setText(sb.toString());
        setUpdateButtonState(updateLocation, locationText.getText() + "");

        String income = PlistManager.getInstance().getName(114, userInfo.income);
        incomeText.setText(income);
        setUpdateButtonState(updateIncome, incomeText.getText() + "");

        String house = PlistManager.getInstance().getName(121, userInfo.house);
        houseText.setText(house);
        setUpdateButtonState(updateHouse, houseText.getText() + "");

        String car = PlistManager.getInstance().getName(122, userInfo.car);
        carText.setText(car);
        setUpdateButtonState(updateCar, carText.getText() + "");

        // A bound of "0" means no bound. Example: min "0", max "35" gives "35" plus the below
        // suffix; "25" and "0" gives "25" plus the above suffix; both "0" gives the age label plus
        // the no-limit text; "25" and "35" gives "25", age, to, "35", age.
        sb.delete(0, sb.length());
        if ("0".equals(userInfo.matchCondition.minAge) && !"0".equals(userInfo.matchCondition.maxAge)) {
            sb.append(userInfo.matchCondition.maxAge);
            sb.append(getString(R.string.jy_below_age));
        } else if (!"0".equals(userInfo.matchCondition.minAge) && "0".equals(userInfo.matchCondition.maxAge)) {
            sb.append(userInfo.matchCondition.minAge);
            sb.append(getString(R.string.jy_above_age));
        } else if ("0".equals(userInfo.matchCondition.minAge) && "0".equals(userInfo.matchCondition.maxAge)) {
            sb.append(getString(R.string.jy_profile_age) + getResources().getString(R.string.jy_no_limited));
        } else {
            sb.append(userInfo.matchCondition.minAge);
            sb.append(getString(R.string.jy_age));
            sb.append(getString(R.string.jy_to));
            sb.append(userInfo.matchCondition.maxAge);
            sb.append(getString(R.string.jy_age));
        }
        matchAgeText.setText(sb.toString());

        // Same four cases as age, except that in the full range the height unit is added only once
        // at the end, e.g. "160", to, "175", unit.
        sb.delete(0, sb.length());
        if ("0".equals(userInfo.matchCondition.minHeight) && !"0".equals(userInfo.matchCondition.maxHeight)) {
            sb.append(userInfo.matchCondition.maxHeight);
            sb.append(getString(R.string.jy_below_height));
        } else if (!"0".equals(userInfo.matchCondition.minHeight) && "0".equals(userInfo.matchCondition.maxHeight)) {
            sb.append(userInfo.matchCondition.minHeight);
            sb.append(getString(R.string.jy_above_height));
        } else if ("0".equals(userInfo.matchCondition.minHeight) && "0".equals(userInfo.matchCondition.maxHeight)) {
            sb.append(getString(R.string.jy_profile_height) + getString(R.string.jy_no_limited));
        } else {
            sb.append(userInfo.matchCondition.minHeight);
            sb.append(getString(R.string.jy_to));
            sb.append(userInfo.matchCondition.maxHeight);
            sb.append(getResString(R.string.jy_height_unit));
        }
        matchHeightText.setText(sb.toString());

        // A not-filled lookup result is shown as the education label followed by the no-limit
        // text. The match rows get no setUpdateButtonState call, so their buttons keep their
        // layout styling.
        String matchEdu = PlistManager.getInstance().getName(133, userInfo.matchCondition.education);
        if (getString(R.string.jy_not_write).equals(matchEdu)) {
            matchEdu = getString(R.string.jy_profile_education) + getString(R.string.jy_no_limited);
        }
        matchEducationText.setText(matchEdu);

        String matchProvince = PlistManager.getInstance().getDisplayName(100, userInfo.matchCondition.province);
        String matchCity = PlistManager.getInstance().getDisplayName(101, userInfo.matchCondition.city);
        // Neither side set shows the location label with no-limit. A province with no city shows
        // the province followed by no-limit. Otherwise the two names are joined.
        if (getString(R.string.jy_not_write).equals(matchProvince) && getString(R.string.jy_not_write).equals(matchCity)) {
            matchLocationText.setText(getString(R.string.jy_profile_location) + getString(R.string.jy_no_limited));
        } else if (!getString(R.string.jy_not_write).equals(matchProvince) &&
                getString(R.string.jy_not_write).equals(matchCity)) {
            matchLocationText.setText(matchProvince + getString(R.string.jy_no_limited));
        } else {
            matchLocationText.setText(matchProvince + matchCity);
        }

        // The marriage, photo and credit match rows follow the same pattern as education: label
        // plus no-limit when the lookup returns the not-filled text.
        String matchMarriage = PlistManager.getInstance().getName(132, userInfo.matchCondition.marriage);
        if (getString(R.string.jy_not_write).equals(matchMarriage)) {
            matchMarriage = getString(R.string.jy_profile_marriage) + getString(R.string.jy_no_limited);
        }
        matchMarriageText.setText(matchMarriage);

        String matchPhoto = PlistManager.getInstance().getName(135, userInfo.matchCondition.photo);
        if (getString(R.string.jy_not_write).equals(matchPhoto)) {
            matchPhoto = getString(R.string.jy_profile_photo) + getString(R.string.jy_no_limited);
        }
        matchPhotoText.setText(matchPhoto);

        String matchCreditRating = PlistManager.getInstance().getName(131, userInfo.matchCondition.credit);
        if (getString(R.string.jy_not_write).equals(matchCreditRating)) {
            matchCreditRating = getString(R.string.jy_profile_credit) + getString(R.string.jy_no_limited);
        }
        matchCreditRatingText.setText(matchCreditRating);

        int id;
        String selfEvaluation;
        // The option list id depends on whether sex is exactly "m"; any other value, null
        // included, uses the second id.
        if ("m".equals(userInfo.sex)) {
            id = 2124;
            selfEvaluation = PlistManager.getInstance().getDisplayName(id, userInfo.selfEvaluation);
        } else {
            id = 124;
            selfEvaluation = PlistManager.getInstance().getDisplayName(id, userInfo.selfEvaluation);
        }
        tvSelfEvaluation.setText(selfEvaluation);
        setUpdateButtonState(updateSelfEvaluation, tvSelfEvaluation.getText() + "");

        String charmPart = PlistManager.getInstance().getDisplayName(149, userInfo.charmPart);
        tvCharmPart.setText(charmPart);
        setUpdateButtonState(updateCharmPart, tvCharmPart.getText() + "");

        String face = PlistManager.getInstance().getDisplayName(148, userInfo.face);
        tvFace.setText(face);
        setUpdateButtonState(updateFace, tvFace.getText() + "");

        String shape = PlistManager.getInstance().getDisplayName(123, userInfo.shape);
        tvShape.setText(shape);
        setUpdateButtonState(updateShape, tvShape.getText() + "");

        String hairstyle = PlistManager.getInstance().getDisplayName(146, userInfo.hairstyle);
        tvHairstyle.setText(hairstyle);
        setUpdateButtonState(updateHairstyle, tvHairstyle.getText() + "");

        String hair_color = PlistManager.getInstance().getDisplayName(147, userInfo.hairColor);
        tvHairColor.setText(hair_color);
        setUpdateButtonState(updateHairColor, tvHairColor.getText() + "");

        String weight;
        // Null, empty and "0" are all shown as the not-filled text; any other value gets the kg
        // unit, e.g. "60" becomes "60" followed by the unit.
        if (userInfo.weight != null && !"".equals(userInfo.weight) && !"0".equals(userInfo.weight)) {
            weight = userInfo.weight + getString(R.string.jy_kg_unit);
        } else {
            weight = getString(R.string.jy_not_write);
        }
        tvWeight.setText(weight);
        setUpdateButtonState(updateWeight, tvWeight.getText() + "");

        String eye_color = PlistManager.getInstance().getDisplayName(181, userInfo.eyeColor);
        tvEyeColor.setText(eye_color);
        setUpdateButtonState(updateEyeColor, tvEyeColor.getText() + "");

        String nationality = PlistManager.getInstance().getDisplayName(145, userInfo.nationality);
        tvNationality.setText(nationality);
        setUpdateButtonState(updateNationality, tvNationality.getText() + "");

        // Origin place and registered residence below use the same province/city rule as the
        // user's own location.
        sb.delete(0, sb.length());
        String originPlaceProvince = PlistManager.getInstance().getDisplayName(100, userInfo.originPlaceProvince);
        String originPlaceCity = PlistManager.getInstance().getDisplayName(101, userInfo.originPlaceCity);
        if (getString(R.string.jy_not_write).equals(originPlaceProvince) &&
                getString(R.string.jy_not_write).equals(originPlaceCity)) {
            sb.append(getString(R.string.jy_not_write));
        } else if (!getString(R.string.jy_not_write).equals(originPlaceProvince) &&
                getString(R.string.jy_not_write).equals(originPlaceCity)) {
            sb.append(originPlaceProvince);
        } else {
            sb.append(originPlaceProvince + originPlaceCity);
        }

        tvOriginPlace.setText(sb.toString());
        setUpdateButtonState(updateOriginPlace, tvOriginPlace.getText() + "");

        sb.delete(0, sb.length());
        String regResidenceProvince = PlistManager.getInstance().getDisplayName(100, userInfo.regResidenceProvince);
        String regResidenceCity = PlistManager.getInstance().getDisplayName(101, userInfo.regResidenceCity);
        if (getString(R.string.jy_not_write).equals(regResidenceProvince) &&
                getString(R.string.jy_not_write).equals(regResidenceCity)) {
            sb.append(getString(R.string.jy_not_write));
        } else if (!getString(R.string.jy_not_write).equals(regResidenceProvince) &&
                getString(R.string.jy_not_write).equals(regResidenceCity)) {
            sb.append(regResidenceProvince);
        } else {
            sb.append(regResidenceProvince + regResidenceCity);
        }

        tvRegResidence.setText(sb.toString());
        setUpdateButtonState(updateRegResidence, tvRegResidence.getText() + "");

        String nation = PlistManager.getInstance().getName(111, userInfo.nation);
        tvNation.setText(nation);
        setUpdateButtonState(updateNation, tvNation.getText() + "");

        String blood_type = PlistManager.getInstance().getName(116, userInfo.bloodType);
        tvBloodType.setText(blood_type);
        setUpdateButtonState(updateBloodType, tvBloodType.getText() + "");

        String belief = PlistManager.getInstance().getName(119, userInfo.belief);
        tvBelief.setText(belief);
        setUpdateButtonState(updateBelief, tvBelief.getText() + "");

        String home_ranking = PlistManager.getInstance().getName(163, userInfo.homeRanking);
        tvHomeRanking.setText(home_ranking);
        setUpdateButtonState(updateHomeRanking, tvHomeRanking.getText() + "");

        String daily_life = PlistManager.getInstance().getDisplayName(156, userInfo.dailyLife);
        tvDailyLife.setText(daily_life);
        setUpdateButtonState(updateDailyLife, tvDailyLife.getText() + "");

        String smoke_type = PlistManager.getInstance().getDisplayName(150, userInfo.smokeType);
        tvSmokeType.setText(smoke_type);
        setUpdateButtonState(updateSmokeType, tvSmokeType.getText() + "");

        String drink_type = PlistManager.getInstance().getDisplayName(151, userInfo.drinkType);
        tvDrinkType.setText(drink_type);
        setUpdateButtonState(updateDrinkType, tvDrinkType.getText() + "");

        String sport_type = PlistManager.getInstance().getDisplayName(153, userInfo.sportType);
        tvSportType.setText(sport_type);
        setUpdateButtonState(updateSportType, tvSportType.getText() + "");

        String pet = PlistManager.getInstance().getName(255, userInfo.pet);
        tvPet.setText(pet);
        setUpdateButtonState(updatePet, tvPet.getText() + "");

        String company = PlistManager.getInstance().getName(179, userInfo.company);
        tvCompany.setText(company);
        setUpdateButtonState(updateCompany, tvCompany.getText() + "");

        String company_type = PlistManager.getInstance().getName(184, userInfo.companyType);
        tvCompanyType.setText(company_type);
        setUpdateButtonState(updateCompanyType, tvCompanyType.getText() + "");

        String occupation = PlistManager.getInstance().getName(107, userInfo.occupation);
        tvOccupation.setText(occupation);
        setUpdateButtonState(updateOccupation, tvOccupation.getText() + "");

        String work_state = PlistManager.getInstance().getDisplayName(180, userInfo.workState);
        tvWorkState.setText(work_state);
        setUpdateButtonState(updateWorkState, tvWorkState.getText() + "");

        String income_des = PlistManager.getInstance().getName(182, userInfo.incomeDescription);
        tvIncomeDes.setText(income_des);
        setUpdateButtonState(updateIncomeDes, tvIncomeDes.getText() + "");

        String university = PlistManager.getInstance().getDisplayName(120, userInfo.university);
        tvUniversity.setText(university);
        setUpdateButtonState(updateUniversity, tvUniversity.getText() + "");

        String speciality = PlistManager.getInstance().getName(187, userInfo.speciality);
        tvSpeciality.setText(speciality);
        setUpdateButtonState(updateSpeciality, tvSpeciality.getText() + "");

        String want_child = PlistManager.getInstance().getName(154, userInfo.wantChild);
        tvWantChild.setText(want_child);
        setUpdateButtonState(updateWantChild, tvWantChild.getText() + "");

        String with_parent = PlistManager.getInstance().getName(155, userInfo.withParent);
        tvWithParent.setText(with_parent);
        setUpdateButtonState(updateWithParent, tvWithParent.getText() + "");
    }

    /**
     * Returns true as soon as any key in changedKeys is also in SessionHelper's key list; with no
     * saves yet, the loop does not run and the result is false. Each check is a linear contains,
     * so the cost grows with both list sizes.
     */
    public boolean isAnyFieldChanged() {
        List<String> cachedChangedKeys = SessionHelper.getKeyList();
        for (int i = 0; i < changedKeys.size(); i++) {
            if (cachedChangedKeys.contains(changedKeys.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 预览个人资料页
     */
    public void openPreview() {
        // Does nothing while userInfo is null. Otherwise it opens the "JY_Profile" route with the
        // user object, src 65, the uid as a string and isPreview true, and starts it from this
        // fragment.
        if (userInfo != null) {
            RouteBuilder.create("JY_Profile").putObject("userInfo", userInfo)
                    .putExtra("src", Integer.valueOf(65)).putExtra("uid", "" + userInfo.uid)
                    .putExtra("isPreview", Boolean.valueOf(true)).go(this);
        }
    }

    /**
     * Reloads userInfo from UserCache first, so playback uses the cached voiceUrl and the field
     * now holds the cached instance. The shared AudioPlayer reports progress to a
     * VoicePlayCallback bound to this fragment.
     */
    final void playVoice() {
        userInfo = UserCache.getUser();
        AudioPlayer.getInstance(getContext())
                .setListener(new VoicePlayCallback(this))
                .play(userInfo.voiceUrl, true);
    }

    /**
     * Stops the shared AudioPlayer instance; onDestroy calls it so playback ends along with the
     * fragment.
     */
    final void stopVoice() {
        AudioPlayer.getInstance(getContext()).stop();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jy_my_home_fragment_my_info;
    }

    @Override
    protected void initData() {
        scrollView = (NestedScrollView) findView(R.id.scroll_view);
        voiceLayout = (RelativeLayout) findView(R.id.voice_layout);
        playIcon = (ImageView) findView(R.id.iv_play);
        playIcon.setImageResource(R.drawable.jy_my_home_icon_play);
        progressBar = (ProgressBar) findView(R.id.progress_bar);
        updateVoice = (TextView) findView(R.id.update_voice);
        noteLayout = (LinearLayout) findView(R.id.note_layout);
        noteText = (JY_MyAlignTextView) findView(R.id.tv_note);
        noteSwitch = (ImageView) findView(R.id.img_note_switch);
        updateNote = (TextView) findView(R.id.update_note);
        sexText = (TextView) findView(R.id.tv_sex);
        ageText = (TextView) findView(R.id.tv_age);
        heightText = (TextView) findView(R.id.tv_height);
        educationText = (TextView) findView(R.id.tv_education);
        marriageText = (TextView) findView(R.id.tv_marriage);
        haveChildText = (TextView) findView(R.id.tv_have_child);
        haveChildLayout = (LinearLayout) findView(R.id.have_child_layout);
        locationText = (TextView) findView(R.id.tv_location);
        incomeText = (TextView) findView(R.id.tv_income);
        houseText = (TextView) findView(R.id.tv_house);
        carText = (TextView) findView(R.id.tv_car);
        updateSex = (TextView) findView(R.id.update_sex);
        updateAge = (TextView) findView(R.id.update_age);
        updateHeight = (TextView) findView(R.id.update_height);
        updateEducation = (TextView) findView(R.id.update_education);
        updateMarriage = (TextView) findView(R.id.update_marriage);
        updateHaveChild = (TextView) findView(R.id.update_have_child);
        updateLocation = (TextView) findView(R.id.update_location);
        updateIncome = (TextView) findView(R.id.update_income);
        updateHouse = (TextView) findView(R.id.update_house);
        updateCar = (TextView) findView(R.id.update_car);
        matchAgeText = (TextView) findView(R.id.tv_match_age);
        matchHeightText = (TextView) findView(R.id.tv_match_height);
        matchEducationText = (TextView) findView(R.id.tv_match_education);
        matchLocationText = (TextView) findView(R.id.tv_match_location);
        matchMarriageText = (TextView) findView(R.id.tv_match_marriage);
        matchPhotoText = (TextView) findView(R.id.tv_match_photo);
        matchCreditRatingText = (TextView) findView(R.id.tv_match_credit_rating);
        updateMatchAge = (TextView) findView(R.id.update_match_age);
        updateMatchHeight = (TextView) findView(R.id.update_match_height);
        updateMatchEducation = (TextView) findView(R.id.update_match_education);
        updateMatchLocation = (TextView) findView(R.id.update_match_location);
        updateMatchMarriage = (TextView) findView(R.id.update_match_marriage);
        updateMatchPhoto = (TextView) findView(R.id.update_match_photo);
        updateMatchCredit = (TextView) findView(R.id.update_match_credit);
        tvSelfEvaluation = (TextView) findView(R.id.tv_self_evaluation);
        tvCharmPart = (TextView) findView(R.id.tv_charm_part);
        tvFace = (TextView) findView(R.id.tv_face);
        tvShape = (TextView) findView(R.id.tv_shape);
        tvHairstyle = (TextView) findView(R.id.tv_hairstyle);
        tvHairColor = (TextView) findView(R.id.tv_hair_color);
        tvWeight = (TextView) findView(R.id.tv_weight);
        tvEyeColor = (TextView) findView(R.id.tv_eye_color);
        updateSelfEvaluation = (TextView) findView(R.id.update_self_evaluation);
        updateCharmPart = (TextView) findView(R.id.update_charm_part);
        updateFace = (TextView) findView(R.id.update_face);
        updateShape = (TextView) findView(R.id.update_shape);
        updateHairstyle = (TextView) findView(R.id.update_hairstyle);
        updateHairColor = (TextView) findView(R.id.update_hair_color);
        updateWeight = (TextView) findView(R.id.update_weight);
        updateEyeColor = (TextView) findView(R.id.update_eye_color);
        tvNationality = (TextView) findView(R.id.tv_nationality);
        tvOriginPlace = (TextView) findView(R.id.tv_origin_place);
        tvRegResidence = (TextView) findView(R.id.tv_reg_residence);
        tvNation = (TextView) findView(R.id.tv_nation);
        tvBloodType = (TextView) findView(R.id.tv_blood_type);
        tvBelief = (TextView) findView(R.id.tv_belief);
        updateNationality = (TextView) findView(R.id.update_nationality);
        updateOriginPlace = (TextView) findView(R.id.update_origin_place);
        updateRegResidence = (TextView) findView(R.id.update_reg_residence);
        updateNation = (TextView) findView(R.id.update_nation);
        updateBloodType = (TextView) findView(R.id.update_blood_type);
        updateBelief = (TextView) findView(R.id.update_belief);
        tvHomeRanking = (TextView) findView(R.id.tv_home_ranking);
        tvDailyLife = (TextView) findView(R.id.tv_daily_life);
        tvSmokeType = (TextView) findView(R.id.tv_smoke_type);
        tvDrinkType = (TextView) findView(R.id.tv_drink_type);
        tvSportType = (TextView) findView(R.id.tv_sport_type);
        tvPet = (TextView) findView(R.id.tv_pet);
        updateHomeRanking = (TextView) findView(R.id.update_home_ranking);
        updateDailyLife = (TextView) findView(R.id.update_daily_life);
        updateSmokeType = (TextView) findView(R.id.update_smoke_type);
        updateDrinkType = (TextView) findView(R.id.update_drink_type);
        updateSportType = (TextView) findView(R.id.update_sport_type);
        updatePet = (TextView) findView(R.id.update_pet);
        tvCompany = (TextView) findView(R.id.tv_company);
        tvCompanyType = (TextView) findView(R.id.tv_company_type);
        tvOccupation = (TextView) findView(R.id.tv_occupation);
        tvWorkState = (TextView) findView(R.id.tv_work_state);
        tvIncomeDes = (TextView) findView(R.id.tv_income_des);
        tvUniversity = (TextView) findView(R.id.tv_university);
        tvSpeciality = (TextView) findView(R.id.tv_speciality);
        updateCompany = (TextView) findView(R.id.update_company);
        updateCompanyType = (TextView) findView(R.id.update_company_type);
        updateOccupation = (TextView) findView(R.id.update_occupation);
        updateWorkState = (TextView) findView(R.id.update_work_state);
        updateIncomeDes = (TextView) findView(R.id.update_income_des);
        updateUniversity = (TextView) findView(R.id.update_university);
        updateSpeciality = (TextView) findView(R.id.update_speciality);
        tvWantChild = (TextView) findView(R.id.tv_want_chile);
        tvWithParent = (TextView) findView(R.id.tv_with_parent);
        updateWantChild = (TextView) findView(R.id.update_want_chile);
        updateWithParent = (TextView) findView(R.id.update_with_parent);
    }

    @Override
    public void needDismissProgress() {
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void needShowProgress() {
        ProgressDialogUtil.show(getContext());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfo = UserCache.getUser();
        if (userInfo != null) {
            ProfileUtils.fillFromJson(userInfo, userInfo.infoJson);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Order matters: listeners go on the views found by initData, and the broadcast manager is
        // set up before any save result can use it. Binding comes last.
        super.onActivityCreated(savedInstanceState);
        bindClickListeners();
        broadcastManager = LocalBroadcastManager.getInstance(getContext());
        bindUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // AudioPlayer is reached through getInstance, so it is stopped here to keep the clip from
        // playing after the fragment is gone.
        stopVoice();
    }

    @Override
    public void onUpdateUserBackFail(String message) {
        ToastUtils.show(message, false);
    }

    @Override
    public void onUpdateUserBackSuccess(String msg, Map<String, String> updatedMap) {
        ToastUtils.show(msg, true);
        try {
            if (userInfo == null) {
                userInfo = UserCache.getUser();
            }
            JSONObject jsonObject = new JSONObject(userInfo.infoJson);
            //遍历整个map将更新过的json保存起来
            for (String key : updatedMap.keySet()) {
                // A key already in the JSON is overwritten with the new value, and a new key is
                // added; in both cases the key is also recorded as changed.
                jsonObject.put(key, updatedMap.get(key));
                changedKeys.add(key);//得到被修改了的键
            }
            ProfileUtils.fillFromJson(userInfo, jsonObject.toString());
            UserCache.saveUser(userInfo);
        } catch (JSONException e) {
            // A JSONException is only logged, and the steps below still run.
            e.printStackTrace();
        }
        SearchUpdater.update(Long.toString(userInfo.uid));

        // Captured before bindUserInfo so the rebind scrolls back to where the user was, not to
        // the top.
        scrollY = scrollView.getScrollY();
        bindUserInfo();

        //发广播，通知资料已修改
        broadcastManager.sendBroadcast(new Intent("com.cyvaza.action.infochanged"));
    }

    /**
     * 修改单个字段
     *
     * @param key   字段的键值
     * @param value 字段的值
     */
    private void updateField(int key, String value) {
        // Wraps one pair in a JSON object whose key is the decimal string of the int, e.g. key 7
        // and value "x" give {"7":"x"}. A new MailSettingsSaveTask is made for each call, and the
        // result comes back through the SaveResultView methods.
        try {
            JSONObject obj = new JSONObject();
            obj.put(String.valueOf(key), value);
            MailSettingsSaveTask task = new MailSettingsSaveTask(this);
            task.save(this, obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setUpdateButtonState(TextView updateButton, String msg) {
        // Shown text equal to the not-filled string gives the blue write style. Otherwise a button
        // still labelled write is switched to the gray update style. A button already showing
        // update is left untouched.
        if (msg.equals(getString(R.string.jy_not_write))) {
            updateButton.setBackgroundResource(R.drawable.jy_shape_rect_blue_line);
            updateButton.setText(R.string.jy_write);
            updateButton.setTextColor(getResources().getColor(R.color.jy_blue_at_text_color));
        } else if (getString(R.string.jy_write).equals(updateButton.getText())) {
            updateButton.setBackgroundResource(R.drawable.jy_shape_rect_gray_be_line);
            updateButton.setText(R.string.jy_update);
            updateButton.setTextColor(getResources().getColor(R.color.color_90));
        }
    }

    /**
     * 同时修改两个字段
     *
     * @param key1        第一个字段的键
     * @param value1      第一个字段的值
     * @param key2        第二个字段的键
     * @param value2      第二个字段的值
     */
    final void updateTwoFields(int key1, String value1, int key2, String value2) {
        // Both pairs go into one JSON object and a single save call, so they are sent in one
        // request. Equal keys leave only value2, since the second put replaces the first.
        try {
            JSONObject obj = new JSONObject();
            obj.put(String.valueOf(key1), value1);
            obj.put(String.valueOf(key2), value2);
            MailSettingsSaveTask task = new MailSettingsSaveTask(this);
            task.save(this, obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
