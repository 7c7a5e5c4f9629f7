/*
 * Edits the current user's profile on one scrolling page. Each row shows a value looked up by code
 * in PlistManager tables, and a tag beside it opens a JY_PickDialog. onCreate takes userInfo, the
 * object being edited, and originalUserInfo, the cached baseline; onActivityCreated then wires
 * every tag to one SingleClickListener and fills the rows through showUserInfo. Each pick writes
 * the new code into userInfo, redraws its row, and either puts a numbered key into changedParams
 * or removes it, depending on whether the value differs from the baseline. confirmExit then either
 * finishes the activity or offers to save; a successful save merges changedKeys into lockedFields,
 * caches userInfo and closes the page. The voice row plays the cached recording through the shared
 * AudioPlayer.
 */
package com.cyvaza.myhome.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.framework.dialog.DialogBuilder;
import syvelio.mage.audio.AudioPlayer;
import syvelio.mage.audio.listener.AudioPlayListener;
import syvelio.mage.jump.builder.PageJump;
import syvelio.mage.log.LogUtil;
import syvelio.mage.utils.AgeUtils;
import syvelio.mage.utils.NetworkUtils;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.behavior.UpdateUserInfoBehavior;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.view.JY_MyAlignTextView;
import com.cyvaza.framework.view.SingleClickListener;
import com.cyvaza.framework.view.dialog.JY_PickDialog;
import com.cyvaza.myhome.R;
import com.cyvaza.myhome.listener.VoiceRecordListener;
import com.cyvaza.myhome.presenter.voice.VoiceRecordPresenter;
import com.cyvaza.plist.data.PlistManager;
import com.cyvaza.util.CurrentUser;
import com.cyvaza.util.MenuDialogHelper;
import com.cyvaza.util.NumberUtil;
import com.cyvaza.util.PickerDataUtil;
import com.cyvaza.util.ProgressUtil;
import com.cyvaza.util.StatUtil;
import com.cyvaza.util.ToastUtil;
import com.cyvaza.util.UrlUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的页面 - 我的资料(编辑)页
 */

public class MyInfoFragment extends JY_Fragment implements UpdateUserInfoBehavior {

    // 界面展示...............................................
    private NestedScrollView scrollView;
    // 语音介绍
    private RelativeLayout voiceLayout;
    /**
     * Tapping playButton starts or stops playback; the listener set in startPlayback swaps its
     * icon between play and pause as the player reports start, stop and completion.
     */
    private ImageView playButton;
    /**
     * progressBar shows playback progress as a percentage from 0 to 100: onProgress sets it from
     * the elapsed milliseconds, and onCompleted sets it to 100.
     */
    private ProgressBar progressBar;
    /**
     * voiceUpdateText has two styles. showUserInfo picks "record" in blue or "update" in gray from
     * voiceStatus, and a successful recording switches it to the gray "update" style.
     */
    private TextView voiceUpdateText;
    // 一句话自我独白
    private LinearLayout noteLayout;
    /**
     * noteText shows the self-description, collapsed to three lines until expanded. Its ellipsize
     * listener, set in setupNote, decides whether noteSwitch is shown.
     */
    private JY_MyAlignTextView noteText;
    /**
     * noteSwitch is the arrow under the note. Its image flips between the expand and shrink icons
     * in step with noteExpanded.
     */
    private ImageView noteSwitch;
    /**
     * noteEdit opens MenuDialogHelper's note editor. The edited text is tracked under param key
     * "231".
     */
    private TextView noteEdit;
    // 基本资料
    private TextView sexText, ageText, heightText, educationText, marriageText, haveChildText, locationText, incomeText, houseText, carText;
    /**
     * Each *Edit view is the tag beside the *Text row of the same name. updateFieldState switches
     * it between the blue "write" style and the gray "update" style, based on what the row shows.
     */
    private TextView sexEdit, ageEdit, heightEdit, educationEdit, marriageEdit, haveChildEdit, locationEdit, incomeEdit, houseEdit, carEdit;
    /**
     * haveChildLayout wraps the children row. It is hidden whenever the marriage name equals the
     * jy_unmarried string, both when the page is first shown and after a marriage pick.
     */
    private LinearLayout haveChildLayout;
    // 匹配条件
    private TextView matchAgeText, matchHeightText, matchEducationText, matchLocationText, matchMarriageText, matchPhotoText, matchCreditText;
    /**
     * The match-condition tags are never passed to updateFieldState, so they keep the text and
     * style they have in the layout whatever the match values are.
     */
    private TextView matchAgeEdit, matchHeightEdit, matchEducationEdit, matchLocationEdit, matchMarriageEdit, matchPhotoEdit, matchCreditEdit;
    // 基本资料
    private TextView selfEvaluationText, charmPartText, faceText, shapeText, hairstyleText, hairColorText, weightText, eyeColorText;
    /**
     * These rows mix String-coded fields (self evaluation, charm part, face, shape, hair, eye
     * colour) with weight, which is stored as plain text and shown with a kilogram suffix.
     */
    private TextView selfEvaluationEdit, charmPartEdit, faceEdit, shapeEdit, hairstyleEdit, hairColorEdit, weightEdit, eyeColorEdit;

    // 实体家乡
    private TextView nationalityText, originPlaceText, regResidenceText, nationText, bloodTypeText, beliefText;
    /**
     * These rows cover nationality, origin and registered residence (each a province plus city
     * pair), nation, blood type and belief. The last three are stored as int codes.
     */
    private TextView nationalityEdit, originPlaceEdit, regResidenceEdit, nationEdit, bloodTypeEdit, beliefEdit;

    // 生活形态
    private TextView homeRankingText, dailyLifeText, smokeTypeText, drinkTypeText, sportTypeText, petText;
    /**
     * Lifestyle rows: home ranking and pet use int codes, while daily life, smoking, drinking and
     * sport use String codes looked up by value.
     */
    private TextView homeRankingEdit, dailyLifeEdit, smokeTypeEdit, drinkTypeEdit, sportTypeEdit, petEdit;

    // 工作状态
    private TextView companyText, companyTypeText, occupationText, workStateText, incomeDesText, universityText, specialityText;
    /**
     * Work rows: company industry, company type, occupation, income description and speciality are
     * int-coded; work state and university are String-coded.
     */
    private TextView companyEdit, companyTypeEdit, occupationEdit, workStateEdit, incomeDesEdit, universityEdit, specialityEdit;

    // 关于我们志同道合的伴
    private TextView wantChildText, withParentText;
    /**
     * The two partner-preference rows are int-coded. Their views use the layout ids spelled
     * want_chile.
     */
    private TextView wantChildEdit, withParentEdit;

    /**
     * notePosition holds the scroll offset saved just before the note expands. Collapsing the note
     * scrolls back to it. It starts at 0, so a setupNote call on overflowing text before any
     * expand scrolls to the top.
     */
    private int notePosition = 0;
    /**
     * noteExpanded is false while the note is limited to three lines. The click handler flips it,
     * and setupNote always resets it to false.
     */
    private boolean noteExpanded = false;

    /**
     * userInfo is the object this page edits in place. Pickers write new codes into it, the
     * preview receives it, and a successful save writes it to UserCache. Most branches read it
     * without a null check.
     */
    private UserInfo userInfo;
    /**
     * originalUserInfo is the baseline loaded from UserCache in onCreate. Each picker compares its
     * result against it to decide whether a key stays in changedParams. No code here writes to its
     * fields.
     */
    private UserInfo originalUserInfo;

    /**
     * changedParams maps numeric string keys to the new values to send. put replaces an earlier
     * value for the same key, so only the latest pick counts. Removing a key means "unchanged".
     * Its length decides whether confirmExit asks to save, and it is replaced with an empty object
     * after a successful save.
     */
    private JSONObject changedParams = new JSONObject();
    /**
     * changedKeys records the lockable keys changed in this session: "2" for sex, "1000" for birth
     * date and "105" for marriage. add runs on every differing pick, so a key can appear more than
     * once. ArrayList.remove(Object) drops only the first occurrence.
     */
    private ArrayList<String> changedKeys = new ArrayList<>();

    /**
     * These three fields seed the date picker. birthday is split as two month characters plus the
     * remainder, so "0315" gives month "03" and day "15". When birthday is null or two characters
     * or fewer, month and day keep their previous values, which are null on the first show.
     */
    private String birthYear, birthMonth, birthDay;

    /**
     * 初始化数据
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // userInfo supplies the values that are shown and edited. originalUserInfo, read
        // separately from UserCache, is the reference each pick compares against when deciding
        // what to send.
        userInfo = CurrentUser.getUserInfo();
        originalUserInfo = UserCache.load();
    }

    /**
     * 获取布局ID
     */
    @Override
    protected int getLayoutId() {
        // Supplies the layout whose ids initViews looks up. Every R.id used below must exist in
        // this layout.
        return R.layout.jy_my_home_fragment_my_info;
    }

    /**
     * onActivityCreated
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are bound before the rows are filled. Both steps dereference the view fields,
        // so they need initViews to have assigned them; otherwise they fail with
        // NullPointerException.
        bindClickListeners();
        // Fills every row from userInfo once. Later changes are drawn by the individual picker
        // callbacks rather than by calling this again.
        showUserInfo();
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initViews() {
        // Each lookup is cast to the exact widget class its field declares. If a layout view's
        // type changes, this method fails with ClassCastException at the matching line.
        scrollView = (NestedScrollView) findView(R.id.scroll_view);

        voiceLayout = (RelativeLayout) findView(R.id.voice_layout);
        playButton = (ImageView) findView(R.id.iv_play);
        // Starts the button on the play icon. The AudioPlayListener in startPlayback switches it
        // to pause once playback actually starts.
        playButton.setImageResource(R.drawable.jy_my_home_icon_play);
        progressBar = (ProgressBar) findView(R.id.progress_bar);
        voiceUpdateText = (TextView) findView(R.id.update_voice);

        noteLayout = (LinearLayout) findView(R.id.note_layout);
        noteText = (JY_MyAlignTextView) findView(R.id.tv_note);
        noteSwitch = (ImageView) findView(R.id.img_note_switch);
        noteEdit = (TextView) findView(R.id.update_note);

        sexText = (TextView) findView(R.id.tv_sex);
        ageText = (TextView) findView(R.id.tv_age);
        heightText = (TextView) findView(R.id.tv_height);
        educationText = (TextView) findView(R.id.tv_education);
        marriageText = (TextView) findView(R.id.tv_marriage);
        haveChildText = (TextView) findView(R.id.tv_have_child);
        // The container is looked up next to the children text because showUserInfo and the
        // marriage picker both toggle the whole row rather than just the text.
        haveChildLayout = (LinearLayout) findView(R.id.have_child_layout);
        locationText = (TextView) findView(R.id.tv_location);
        incomeText = (TextView) findView(R.id.tv_income);
        houseText = (TextView) findView(R.id.tv_house);
        carText = (TextView) findView(R.id.tv_car);

        sexEdit = (TextView) findView(R.id.update_sex);
        ageEdit = (TextView) findView(R.id.update_age);
        heightEdit = (TextView) findView(R.id.update_height);
        educationEdit = (TextView) findView(R.id.update_education);
        marriageEdit = (TextView) findView(R.id.update_marriage);
        haveChildEdit = (TextView) findView(R.id.update_have_child);
        locationEdit = (TextView) findView(R.id.update_location);
        incomeEdit = (TextView) findView(R.id.update_income);
        houseEdit = (TextView) findView(R.id.update_house);
        carEdit = (TextView) findView(R.id.update_car);

        matchAgeText = (TextView) findView(R.id.tv_match_age);
        matchHeightText = (TextView) findView(R.id.tv_match_height);
        matchEducationText = (TextView) findView(R.id.tv_match_education);
        matchLocationText = (TextView) findView(R.id.tv_match_location);
        matchMarriageText = (TextView) findView(R.id.tv_match_marriage);
        matchPhotoText = (TextView) findView(R.id.tv_match_photo);
        matchCreditText = (TextView) findView(R.id.tv_match_credit_rating);

        matchAgeEdit = (TextView) findView(R.id.update_match_age);
        matchHeightEdit = (TextView) findView(R.id.update_match_height);
        matchEducationEdit = (TextView) findView(R.id.update_match_education);
        matchLocationEdit = (TextView) findView(R.id.update_match_location);
        matchMarriageEdit = (TextView) findView(R.id.update_match_marriage);
        matchPhotoEdit = (TextView) findView(R.id.update_match_photo);
        matchCreditEdit = (TextView) findView(R.id.update_match_credit);

        selfEvaluationText = (TextView) findView(R.id.tv_self_evaluation);
        charmPartText = (TextView) findView(R.id.tv_charm_part);
        faceText = (TextView) findView(R.id.tv_face);
        shapeText = (TextView) findView(R.id.tv_shape);
        hairstyleText = (TextView) findView(R.id.tv_hairstyle);
        hairColorText = (TextView) findView(R.id.tv_hair_color);
        weightText = (TextView) findView(R.id.tv_weight);
        eyeColorText = (TextView) findView(R.id.tv_eye_color);
        selfEvaluationEdit = (TextView) findView(R.id.update_self_evaluation);
        charmPartEdit = (TextView) findView(R.id.update_charm_part);
        faceEdit = (TextView) findView(R.id.update_face);
        shapeEdit = (TextView) findView(R.id.update_shape);
        hairstyleEdit = (TextView) findView(R.id.update_hairstyle);
        hairColorEdit = (TextView) findView(R.id.update_hair_color);
        weightEdit = (TextView) findView(R.id.update_weight);
        eyeColorEdit = (TextView) findView(R.id.update_eye_color);

        // 实体家乡
        nationalityText = (TextView) findView(R.id.tv_nationality);
        originPlaceText = (TextView) findView(R.id.tv_origin_place);
        regResidenceText = (TextView) findView(R.id.tv_reg_residence);
        nationText = (TextView) findView(R.id.tv_nation);
        bloodTypeText = (TextView) findView(R.id.tv_blood_type);
        beliefText = (TextView) findView(R.id.tv_belief);
        nationalityEdit = (TextView) findView(R.id.update_nationality);
        originPlaceEdit = (TextView) findView(R.id.update_origin_place);
        regResidenceEdit = (TextView) findView(R.id.update_reg_residence);
        nationEdit = (TextView) findView(R.id.update_nation);
        bloodTypeEdit = (TextView) findView(R.id.update_blood_type);
        beliefEdit = (TextView) findView(R.id.update_belief);

        // 生活形态
        homeRankingText = (TextView) findView(R.id.tv_home_ranking);
        dailyLifeText = (TextView) findView(R.id.tv_daily_life);
        smokeTypeText = (TextView) findView(R.id.tv_smoke_type);
        drinkTypeText = (TextView) findView(R.id.tv_drink_type);
        sportTypeText = (TextView) findView(R.id.tv_sport_type);
        petText = (TextView) findView(R.id.tv_pet);
        homeRankingEdit = (TextView) findView(R.id.update_home_ranking);
        dailyLifeEdit = (TextView) findView(R.id.update_daily_life);
        smokeTypeEdit = (TextView) findView(R.id.update_smoke_type);
        drinkTypeEdit = (TextView) findView(R.id.update_drink_type);
        sportTypeEdit = (TextView) findView(R.id.update_sport_type);
        petEdit = (TextView) findView(R.id.update_pet);

        // 工作状态
        companyText = (TextView) findView(R.id.tv_company);
        companyTypeText = (TextView) findView(R.id.tv_company_type);
        occupationText = (TextView) findView(R.id.tv_occupation);
        workStateText = (TextView) findView(R.id.tv_work_state);
        incomeDesText = (TextView) findView(R.id.tv_income_des);
        universityText = (TextView) findView(R.id.tv_university);
        specialityText = (TextView) findView(R.id.tv_speciality);
        companyEdit = (TextView) findView(R.id.update_company);
        companyTypeEdit = (TextView) findView(R.id.update_company_type);
        occupationEdit = (TextView) findView(R.id.update_occupation);
        workStateEdit = (TextView) findView(R.id.update_work_state);
        incomeDesEdit = (TextView) findView(R.id.update_income_des);
        universityEdit = (TextView) findView(R.id.update_university);
        specialityEdit = (TextView) findView(R.id.update_speciality);

        // 关于我们志同道合的伴
        wantChildText = (TextView) findView(R.id.tv_want_chile);
        withParentText = (TextView) findView(R.id.tv_with_parent);
        wantChildEdit = (TextView) findView(R.id.update_want_chile);
        withParentEdit = (TextView) findView(R.id.update_with_parent);
    }

    /**
     * 显示个人信息
     */
    private void showUserInfo() {
        // A single StringBuilder is reused for the location, match age, match height, origin and
        // registered-residence texts. Every use after the first is preceded by sb.delete(0,
        // sb.length()) so earlier text does not leak in.
        StringBuilder sb = new StringBuilder();
        // When userInfo is null the whole body is skipped, and every row keeps the text and style
        // it has in the layout.
        if (userInfo != null) {
            // 语音介绍
            if (userInfo.voiceStatus == 1) {
                // voiceStatus 1 shows the player and the gray "update" tag. Any other value hides
                // the player with INVISIBLE, which keeps its space in the layout, and shows the
                // blue record label.
                voiceLayout.setVisibility(View.VISIBLE);
                voiceUpdateText.setBackgroundResource(R.drawable.jy_shape_rect_gray_be_line);
                voiceUpdateText.setText(R.string.jy_update);
                voiceUpdateText.setTextColor(getResources().getColor(R.color.color_90));
            } else {
                voiceLayout.setVisibility(View.INVISIBLE);
                voiceUpdateText.setText(R.string.jy_my_home_record);
                voiceUpdateText.setBackgroundResource(R.drawable.jy_shape_rect_blue_line);
                voiceUpdateText.setTextColor(getResources().getColor(R.color.jy_blue_at_text_color));
            }

            // 一句话
            setupNote();

            // 基本资料
            // 性别
            String sex = PlistManager.getInstance().getNameByValue(2, userInfo.sex);
            sexText.setText(sex);
            // updateFieldState receives the text just set on the row, read back with
            // String.valueOf. When the table lookup produced the jy_not_write string, the tag
            // turns into a blue "write" prompt.
            updateFieldState(sexEdit, String.valueOf(sexText.getText()));

            // 年龄
            birthYear = userInfo.birthYear;
            // Only a birthday longer than two characters is split. With "1203", month becomes "12"
            // and day "03"; with null or "12", the previous month and day stay in place.
            if (userInfo.birthday != null && userInfo.birthday.length() > 2) {
                birthMonth = userInfo.birthday.substring(0, 2);
                birthDay = userInfo.birthday.substring(2, userInfo.birthday.length());
            }
            // Age is shown as its plain integer by string concatenation. The age tag is then
            // styled from that text.
            ageText.setText("" + userInfo.age);
            updateFieldState(ageEdit, String.valueOf(ageText.getText()));

            // 身高
            heightText.setText(userInfo.height + getString(R.string.jy_height_unit));
            // The row shows height followed by the jy_height_unit string, and updateFieldState is
            // given that suffixed text, not the bare number.
            updateFieldState(heightEdit, String.valueOf(heightText.getText()));

            // 学历
            String education = PlistManager.getInstance().getNameByInt(104, userInfo.education);
            // Education is an int code, so getNameByInt turns it into the display name. The
            // education picker later maps the name back with getValueByName and Integer.parseInt.
            educationText.setText(education);
            updateFieldState(educationEdit, String.valueOf(educationText.getText()));

            // 婚姻
            String marriage = PlistManager.getInstance().getNameByInt(105, userInfo.marriage);
            marriageText.setText(marriage);
            updateFieldState(marriageEdit, String.valueOf(marriageText.getText()));

            // The children row is shown only when the marriage name differs from jy_unmarried. In
            // the hidden case haveChildEdit is not styled here, so it keeps its layout state.
            if (getResString(R.string.jy_unmarried).equals(marriage)) {
                haveChildLayout.setVisibility(View.GONE);
            } else {
                haveChildLayout.setVisibility(View.VISIBLE);
                // 子女
                String haveChild = PlistManager.getInstance().getNameByInt(106, userInfo.children);
                haveChildText.setText(haveChild);
                updateFieldState(haveChildEdit, String.valueOf(haveChildText.getText()));
            }

            // 现居地
            String stateName = PlistManager.getInstance().getNameByValue(100, userInfo.province);
            // Province and city are looked up in tables 100 and 101. The same two tables serve
            // current location, origin place, registered residence and match location.
            String cityName = PlistManager.getInstance().getNameByValue(101, userInfo.city);

            // Both names jy_not_write gives a single jy_not_write. A province with no city shows
            // the province alone. Any other mix, including a city without a province, joins the
            // two names, for example "A" + "B" gives "AB".
            if (getString(R.string.jy_not_write).equals(stateName) && getString(R.string.jy_not_write).equals(cityName)) {
                sb.append(getString(R.string.jy_not_write));
            } else if (!getString(R.string.jy_not_write).equals(stateName) && getString(R.string.jy_not_write).equals(cityName)) {
                sb.append(stateName);
            } else {
                sb.append(stateName + cityName);
            }
            locationText.setText(sb.toString());
            // The joined location text is what updateFieldState compares, so only the "both unset"
            // case (a plain jy_not_write) makes the tag a "write" prompt.
            updateFieldState(locationEdit, String.valueOf(locationText.getText()));

            // 收入
            String income = PlistManager.getInstance().getNameByInt(114, userInfo.income);
            incomeText.setText(income);
            updateFieldState(incomeEdit, String.valueOf(incomeText.getText()));

            // 购房情况
            String hasHouse = PlistManager.getInstance().getNameByInt(121, userInfo.house);
            houseText.setText(hasHouse);
            updateFieldState(houseEdit, String.valueOf(houseText.getText()));

            // 购车情况
            String hasCar = PlistManager.getInstance().getNameByInt(122, userInfo.car);
            carText.setText(hasCar);
            updateFieldState(carEdit, String.valueOf(carText.getText()));


            // 匹配条件
            sb.delete(0, sb.length());
            // 年龄
            if ("0".equals(userInfo.matchCondition.minAge) && !"0".equals(userInfo.matchCondition.maxAge)) {
                // minAge and maxAge are Strings in which "0" means unbounded. With min "0" and max
                // "30", this shows "30" followed by jy_below_age.
                sb.append(userInfo.matchCondition.maxAge).append(getString(R.string.jy_below_age));
            } else if (!"0".equals(userInfo.matchCondition.minAge) && "0".equals(userInfo.matchCondition.maxAge)) {
                // With a minimum such as "25" and max "0", the text is "25" followed by
                // jy_above_age.
                sb.append(userInfo.matchCondition.minAge).append(getString(R.string.jy_above_age));
            } else if ("0".equals(userInfo.matchCondition.minAge) && "0".equals(userInfo.matchCondition.maxAge)) {
                // Both bounds "0" shows the age label followed by jy_no_limited, the same wording
                // the match-age picker writes when neither side is chosen.
                sb.append(getString(R.string.jy_profile_age) + getResources().getString(R.string.jy_no_limited));
            } else {
                // Both bounds set gives "min age to max age". For 25 and 30 that is 25 + jy_age +
                // jy_to + 30 + jy_age. Values such as null or "00" also land here, because only
                // the exact string "0" counts as unbounded.
                sb.append(userInfo.matchCondition.minAge).append(getString(R.string.jy_age));
                sb.append(getString(R.string.jy_to));
                sb.append(userInfo.matchCondition.maxAge).append(getString(R.string.jy_age));
            }
            matchAgeText.setText(sb.toString());

            // 身高
            sb.delete(0, sb.length());
            // Height follows the same four cases with "0" as unbounded. In the two-bound case only
            // the maximum gets the jy_height_unit suffix, for example "160" + jy_to + "175" +
            // unit.
            if ("0".equals(userInfo.matchCondition.minHeight) && !"0".equals(userInfo.matchCondition.maxHeight)) {
                sb.append(userInfo.matchCondition.maxHeight).append(getString(R.string.jy_below_height));
            } else if (!"0".equals(userInfo.matchCondition.minHeight) && "0".equals(userInfo.matchCondition.maxHeight)) {
                sb.append(userInfo.matchCondition.minHeight).append(getString(R.string.jy_above_height));
            } else if ("0".equals(userInfo.matchCondition.minHeight) && "0".equals(userInfo.matchCondition.maxHeight)) {
                sb.append(getString(R.string.jy_profile_height) + getString(R.string.jy_no_limited));
            } else {
                sb.append(userInfo.matchCondition.minHeight);
                sb.append(getString(R.string.jy_to));
                sb.append(userInfo.matchCondition.maxHeight).append(getResString(R.string.jy_height_unit));
            }
            matchHeightText.setText(sb.toString());

            // 学历
            String matchEducation = PlistManager.getInstance().getNameByInt(133, userInfo.matchCondition.education);
            // The match tables return jy_not_write for an unset value. Here that is turned into
            // the row label plus jy_no_limited, so an unset condition reads as "no limit" rather
            // than "not filled".
            if (getString(R.string.jy_not_write).equals(matchEducation)) {
                matchEducation = getString(R.string.jy_profile_education) + getString(R.string.jy_no_limited);
            }
            matchEducationText.setText(matchEducation);

            // 所在地
            String matchProvince = PlistManager.getInstance().getNameByValue(100, userInfo.matchCondition.province);
            String matchCity = PlistManager.getInstance().getNameByValue(101, userInfo.matchCondition.city);
            // Match location has three cases. Both unset gives label + jy_no_limited; a province
            // alone gives province + jy_no_limited; anything else joins province and city.
            if (getString(R.string.jy_not_write).equals(matchProvince)
                    && getString(R.string.jy_not_write).equals(matchCity)) {
                matchLocationText.setText(getString(R.string.jy_profile_location) + getString(R.string.jy_no_limited));
            } else if (!getString(R.string.jy_not_write).equals(matchProvince)
                    && getString(R.string.jy_not_write).equals(matchCity)) {
                matchLocationText.setText(matchProvince + getString(R.string.jy_no_limited));
            } else {
                matchLocationText.setText(matchProvince + matchCity);
            }

            // 婚姻状况
            String matchMarry = PlistManager.getInstance().getNameByInt(132, userInfo.matchCondition.marriage);
            // Same "unset means no limit" substitution as education, using the marriage label.
            if (getString(R.string.jy_not_write).equals(matchMarry)) {
                matchMarry = getString(R.string.jy_profile_marriage) + getString(R.string.jy_no_limited);
            }
            matchMarriageText.setText(matchMarry);

            // 头像
            String matchPhoto = PlistManager.getInstance().getNameByInt(135, userInfo.matchCondition.photo);
            // Same substitution for the photo condition, using the jy_profile_photo label.
            if (getString(R.string.jy_not_write).equals(matchPhoto)) {
                matchPhoto = getString(R.string.jy_profile_photo) + getString(R.string.jy_no_limited);
            }
            matchPhotoText.setText(matchPhoto);

            // 信用等级
            String matchCredit = PlistManager.getInstance().getNameByInt(131, userInfo.matchCondition.credit);
            // Same substitution for the credit condition, using the jy_profile_credit label.
            if (getString(R.string.jy_not_write).equals(matchCredit)) {
                matchCredit = getString(R.string.jy_profile_credit) + getString(R.string.jy_no_limited);
            }
            matchCreditText.setText(matchCredit);


            // 基本资料
            // 自我评价
            int type = 124;
            // The self-evaluation table depends on sex: "m" reads table 2124, and anything else,
            // including null, reads 124. The click handler repeats this choice so that its default
            // index comes from the same list.
            if ("m".equals(userInfo.sex)) {
                type = 2124;
            }
            String selfEvaluation = PlistManager.getInstance().getNameByValue(type, userInfo.selfEvaluation);
            selfEvaluationText.setText(selfEvaluation);
            updateFieldState(selfEvaluationEdit, String.valueOf(selfEvaluationText.getText()));

            // 魅力部位
            String charmPart = PlistManager.getInstance().getNameByValue(149, userInfo.charmPart);
            charmPartText.setText(charmPart);
            updateFieldState(charmPartEdit, String.valueOf(charmPartText.getText()));

            // 脸型
            String face = PlistManager.getInstance().getNameByValue(148, userInfo.face);
            faceText.setText(face);
            updateFieldState(faceEdit, String.valueOf(faceText.getText()));

            // 体型
            String shape = PlistManager.getInstance().getNameByValue(123, userInfo.shape);
            shapeText.setText(shape);
            updateFieldState(shapeEdit, String.valueOf(shapeText.getText()));

            // 发型
            String hairstyle = PlistManager.getInstance().getNameByValue(146, userInfo.hairStyle);
            hairstyleText.setText(hairstyle);
            updateFieldState(hairstyleEdit, String.valueOf(hairstyleText.getText()));

            // 发色
            String hairColor = PlistManager.getInstance().getNameByValue(147, userInfo.hairColor);
            hairColorText.setText(hairColor);
            updateFieldState(hairColorEdit, String.valueOf(hairColorText.getText()));

            // 体重
            String weight = "";
            // Weight is free text. null, "" and "0" all show jy_not_write; anything else shows the
            // value plus the kilogram unit, so "55" becomes "55" + jy_kg_unit.
            if (userInfo.weight == null
                    || "".equals(userInfo.weight)
                    || "0".equals(userInfo.weight)) {
                weight = getString(R.string.jy_not_write);
            } else {
                weight = userInfo.weight + getString(R.string.jy_kg_unit);
            }
            weightText.setText(weight);
            // The tag is styled from the displayed text, so only the unset case (exactly
            // jy_not_write) produces the "write" prompt.
            updateFieldState(weightEdit, String.valueOf(weightText.getText()));

            // 眼睛颜色
            String eyeColor = PlistManager.getInstance().getNameByValue(181, userInfo.eyeColor);
            eyeColorText.setText(eyeColor);
            updateFieldState(eyeColorEdit, String.valueOf(eyeColorText.getText()));


            // 实体家乡
            String nationality = PlistManager.getInstance().getNameByValue(145, userInfo.nationality);
            // String-coded fields use getNameByValue and int-coded fields use getNameByInt. Their
            // pickers mirror this with getValueByName and getIntByName when writing the choice
            // back.
            nationalityText.setText(nationality);
            updateFieldState(nationalityEdit, String.valueOf(nationalityText.getText()));

            sb.delete(0, sb.length());
            // Origin place reuses the province and city tables and the same three-way join as the
            // current location.
            String origin_state = PlistManager.getInstance().getNameByValue(100, userInfo.originProvince);
            String origin_city = PlistManager.getInstance().getNameByValue(101, userInfo.originCity);
            if (getString(R.string.jy_not_write).equals(origin_state) && getString(R.string.jy_not_write).equals(origin_city)) {
                sb.append(getString(R.string.jy_not_write));
            } else if (!getString(R.string.jy_not_write).equals(origin_state) && getString(R.string.jy_not_write).equals(origin_city)) {
                sb.append(origin_state);
            } else {
                sb.append(origin_state + origin_city);
            }
            originPlaceText.setText(sb.toString());
            updateFieldState(originPlaceEdit, String.valueOf(originPlaceText.getText()));


            // 户籍地
            sb.delete(0, sb.length());
            // Registered residence follows the same pattern with its own pair of fields.
            String reg_state = PlistManager.getInstance().getNameByValue(100, userInfo.registerProvince);
            String reg_city = PlistManager.getInstance().getNameByValue(101, userInfo.registerCity);
            if (getString(R.string.jy_not_write).equals(reg_state) && getString(R.string.jy_not_write).equals(reg_city)) {
                sb.append(getString(R.string.jy_not_write));
            } else if (!getString(R.string.jy_not_write).equals(reg_state) && getString(R.string.jy_not_write).equals(reg_city)) {
                sb.append(reg_state);
            } else {
                sb.append(reg_state + reg_city);
            }
            regResidenceText.setText(sb.toString());
            updateFieldState(regResidenceEdit, String.valueOf(regResidenceText.getText()));

            // 民族
            String nation = PlistManager.getInstance().getNameByInt(111, userInfo.nation);
            // Nation, blood type and belief are int codes looked up with getNameByInt. Each tag is
            // styled from the name that is shown.
            nationText.setText(nation);
            updateFieldState(nationEdit, String.valueOf(nationText.getText()));

            // 血型
            String bloodType = PlistManager.getInstance().getNameByInt(116, userInfo.bloodType);
            bloodTypeText.setText(bloodType);
            updateFieldState(bloodTypeEdit, String.valueOf(bloodTypeText.getText()));

            // 宗教信仰
            String belief = PlistManager.getInstance().getNameByInt(119, userInfo.belief);
            beliefText.setText(belief);
            updateFieldState(beliefEdit, String.valueOf(beliefText.getText()));

            // 生活形态
            // 家庭排名
            String homeRanking = PlistManager.getInstance().getNameByInt(163, userInfo.homeRanking);
            // Home ranking is int-coded. The following four lifestyle rows are String-coded and
            // use getNameByValue.
            homeRankingText.setText(homeRanking);
            updateFieldState(homeRankingEdit, String.valueOf(homeRankingText.getText()));

            // 平时生活
            String dailyLife = PlistManager.getInstance().getNameByValue(156, userInfo.dailyLife);
            dailyLifeText.setText(dailyLife);
            updateFieldState(dailyLifeEdit, String.valueOf(dailyLifeText.getText()));

            // 抽烟
            String smokeType = PlistManager.getInstance().getNameByValue(150, userInfo.smoke);
            smokeTypeText.setText(smokeType);
            updateFieldState(smokeTypeEdit, String.valueOf(smokeTypeText.getText()));

            // 喝酒
            String drinkType = PlistManager.getInstance().getNameByValue(151, userInfo.drink);
            drinkTypeText.setText(drinkType);
            updateFieldState(drinkTypeEdit, String.valueOf(drinkTypeText.getText()));

            // 运动
            String sportType = PlistManager.getInstance().getNameByValue(153, userInfo.sport);
            sportTypeText.setText(sportType);
            updateFieldState(sportTypeEdit, String.valueOf(sportTypeText.getText()));

            // 宠物
            String pet = PlistManager.getInstance().getNameByInt(255, userInfo.pet);
            // Pet is int-coded and read from table 255, the same number its picker uses as the
            // param key.
            petText.setText(pet);
            updateFieldState(petEdit, String.valueOf(petText.getText()));

            // 工作状态
            // 公司行业
            String company = PlistManager.getInstance().getNameByInt(179, userInfo.companyIndustry);
            // Company industry, company type and occupation are int-coded; each row shows the
            // looked-up name and styles its tag from it.
            companyText.setText(company);
            updateFieldState(companyEdit, String.valueOf(companyText.getText()));

            // 公司类型
            String companyType = PlistManager.getInstance().getNameByInt(184, userInfo.companyType);
            companyTypeText.setText(companyType);
            updateFieldState(companyTypeEdit, String.valueOf(companyTypeText.getText()));

            // 职业
            String occupation = PlistManager.getInstance().getNameByInt(107, userInfo.occupation);
            occupationText.setText(occupation);
            updateFieldState(occupationEdit, String.valueOf(occupationText.getText()));

            // 工作状态
            String workState = PlistManager.getInstance().getNameByValue(180, userInfo.workState);
            // Work state is String-coded, unlike its neighbours, so it uses getNameByValue.
            workStateText.setText(workState);
            updateFieldState(workStateEdit, String.valueOf(workStateText.getText()));

            // 收入描述
            String incomeDes = PlistManager.getInstance().getNameByInt(182, userInfo.incomeDescription);
            incomeDesText.setText(incomeDes);
            updateFieldState(incomeDesEdit, String.valueOf(incomeDesText.getText()));

            // 毕业院校
            String university = PlistManager.getInstance().getNameByValue(120, userInfo.university);
            // University is String-coded and speciality int-coded, matching the value and int
            // getters their pickers use.
            universityText.setText(university);
            updateFieldState(universityEdit, String.valueOf(universityText.getText()));

            // 专业
            String speciality = PlistManager.getInstance().getNameByInt(187, userInfo.speciality);
            specialityText.setText(speciality);
            updateFieldState(specialityEdit, String.valueOf(specialityText.getText()));

            // 关于我们志同道合的伴
            // 是否想要小孩
            String wantChild = PlistManager.getInstance().getNameByInt(154, userInfo.wantChild);
            // The last two rows are int-coded and follow the same show-then-style pattern as the
            // rest.
            wantChildText.setText(wantChild);
            updateFieldState(wantChildEdit, String.valueOf(wantChildText.getText()));

            // 是否与父母同住
            String withParent = PlistManager.getInstance().getNameByInt(155, userInfo.withParent);
            withParentText.setText(withParent);
            updateFieldState(withParentEdit, String.valueOf(withParentText.getText()));

        }
    }

    /**
     * 设置一句话自我独白
     */
    private void setupNote() {
        // The three-line limit is applied before the line count is compared below, so the overflow
        // test measures against the collapsed height.
        noteText.setMaxLines(3);

        // 去掉文本开头的全角空格
        String noteTemp = userInfo.note.trim();
        for (; ; ) {
            if (!noteTemp.isEmpty() && noteTemp.startsWith("　")) {
                noteTemp = noteTemp.replaceFirst("　", "");
            } else {
                break;
            }
        }

        // Only the displayed text is stripped; userInfo.note keeps the original string that the
        // editor and the "231" comparison use.
        noteText.setText(noteTemp);

        // Every call leaves the note collapsed, including the call the note editor makes after
        // saving new text.
        noteExpanded = false;
        noteSwitch.setImageResource(R.drawable.jy_icon_profile_expand_arrow);
        // 设置省略号监听
        noteText.setEllipsizeListener(new JY_MyAlignTextView.EllipsizeListener() {
            @Override
            public void onEllipsize(boolean flag) {
                // The switch is updated only when the view reports true, and then shows only if
                // the text is actually ellipsized. A false report leaves visibility as it was.
                if (flag) {
                    noteSwitch.setVisibility(noteText.isEllipsized() ? View.VISIBLE : View.GONE);
                }
            }
        });
        // This check runs at call time, using the current line count. Text within the limit hides
        // the switch; longer text shows it and resets the collapsed state.
        if (noteText.getLineCount() <= noteText.getMaxLinesNum()) {
            noteSwitch.setVisibility(View.GONE);
        } else {
            noteSwitch.setVisibility(View.VISIBLE);
            // Overflowing text restores the saved scroll offset. That offset is 0 until the user
            // has expanded the note once.
            scrollView.scrollTo(0, notePosition);
            noteText.setMaxLines(3);
            noteExpanded = false;
            noteSwitch.setImageResource(R.drawable.jy_icon_profile_expand_arrow);
        }
    }

    /**
     * 更新字段状态
     */
    private void updateFieldState(TextView textView, String item) {
        // Two cases. An item equal to jy_not_write turns the tag into a blue "write" prompt.
        // Otherwise the tag changes only if it currently reads "write", becoming gray "update". A
        // tag already reading "update" is left as it is. For example, picking "175" for height on
        // a "write" tag produces "update".
        if (item.equals(getString(R.string.jy_not_write))) {
            textView.setBackgroundResource(R.drawable.jy_shape_rect_blue_line);
            textView.setText(R.string.jy_write);
            textView.setTextColor(getResources().getColor(R.color.jy_blue_at_text_color));

        } else if (getString(R.string.jy_write).equals(textView.getText())) {
            textView.setBackgroundResource(R.drawable.jy_shape_rect_gray_be_line);
            textView.setText(R.string.jy_update);
            textView.setTextColor(getResources().getColor(R.color.color_90));
        }
    }

    /**
     * 绑定控件监听
     */
    private void bindClickListeners() {
        // Every view shares one listener instance, which dispatches on view id. A new editable row
        // needs both a line here and a matching id branch in clickListener.
        playButton.setOnClickListener(clickListener);
        // The note layout and the arrow both toggle the note, because both ids reach the same
        // branch.
        noteLayout.setOnClickListener(clickListener);
        noteSwitch.setOnClickListener(clickListener);
        voiceUpdateText.setOnClickListener(clickListener);
        noteEdit.setOnClickListener(clickListener);

        // Basic-profile tags. The sex, age and marriage branches first check lockedFields.
        sexEdit.setOnClickListener(clickListener);
        ageEdit.setOnClickListener(clickListener);
        heightEdit.setOnClickListener(clickListener);
        educationEdit.setOnClickListener(clickListener);
        marriageEdit.setOnClickListener(clickListener);
        locationEdit.setOnClickListener(clickListener);
        haveChildEdit.setOnClickListener(clickListener);
        incomeEdit.setOnClickListener(clickListener);
        houseEdit.setOnClickListener(clickListener);
        carEdit.setOnClickListener(clickListener);

        // Match-condition tags. Their pickers write the "0" or no-limit sentinels that
        // showUserInfo reads back.
        matchAgeEdit.setOnClickListener(clickListener);
        matchHeightEdit.setOnClickListener(clickListener);
        matchEducationEdit.setOnClickListener(clickListener);
        matchLocationEdit.setOnClickListener(clickListener);
        matchMarriageEdit.setOnClickListener(clickListener);
        matchPhotoEdit.setOnClickListener(clickListener);
        matchCreditEdit.setOnClickListener(clickListener);

        // Appearance tags, plus the weight tag, which uses a resource array instead of a
        // PlistManager table.
        selfEvaluationEdit.setOnClickListener(clickListener);
        charmPartEdit.setOnClickListener(clickListener);
        faceEdit.setOnClickListener(clickListener);
        shapeEdit.setOnClickListener(clickListener);
        hairstyleEdit.setOnClickListener(clickListener);
        hairColorEdit.setOnClickListener(clickListener);
        weightEdit.setOnClickListener(clickListener);
        eyeColorEdit.setOnClickListener(clickListener);

        // Hometown tags. Origin place and registered residence open the two-level location picker.
        nationalityEdit.setOnClickListener(clickListener);
        originPlaceEdit.setOnClickListener(clickListener);
        regResidenceEdit.setOnClickListener(clickListener);
        nationEdit.setOnClickListener(clickListener);
        bloodTypeEdit.setOnClickListener(clickListener);
        beliefEdit.setOnClickListener(clickListener);

        // Lifestyle tags, each opening a single-column picker.
        homeRankingEdit.setOnClickListener(clickListener);
        dailyLifeEdit.setOnClickListener(clickListener);
        smokeTypeEdit.setOnClickListener(clickListener);
        drinkTypeEdit.setOnClickListener(clickListener);
        sportTypeEdit.setOnClickListener(clickListener);
        petEdit.setOnClickListener(clickListener);

        // Work tags, each opening a single-column picker.
        companyEdit.setOnClickListener(clickListener);
        companyTypeEdit.setOnClickListener(clickListener);
        occupationEdit.setOnClickListener(clickListener);
        workStateEdit.setOnClickListener(clickListener);
        incomeDesEdit.setOnClickListener(clickListener);
        universityEdit.setOnClickListener(clickListener);
        specialityEdit.setOnClickListener(clickListener);

        // Partner-preference tags; the last two branches in the listener handle them.
        wantChildEdit.setOnClickListener(clickListener);
        withParentEdit.setOnClickListener(clickListener);

    }

    /**
     * 控件点击监听处理
     */
    private SingleClickListener clickListener = new SingleClickListener() {
        // SingleClickListener's onSingleClick is the entry point for every bound view. Each branch
        // below handles one id; an unknown id falls through without action.
        @Override
        public void onSingleClick(View v) {
            int id = v.getId();
            // Expanding first records scrollY, then lifts the line limit. Collapsing scrolls back
            // first, then restores three lines, so the page returns to where the note was before
            // it grew.
            if (id == R.id.note_layout || id == R.id.img_note_switch) {
                if (!noteExpanded) {
                    StatUtil.track(MyInfoFragment.this, R.string.jy_stat_my_home_note_expand);
                    // 展开前记录原滑动位置
                    notePosition = scrollView.getScrollY();
                    // Integer.MAX_VALUE lifts the line limit so the full note is shown.
                    noteText.setMaxLines(Integer.MAX_VALUE);
                    noteExpanded = true;
                    noteSwitch.setImageResource(R.drawable.jy_icon_profile_shrink_arrow);
                } else {
                    StatUtil.track(MyInfoFragment.this, R.string.jy_stat_my_home_note_shrink);
                    scrollView.scrollTo(0, notePosition);
                    noteText.setMaxLines(3);
                    noteExpanded = false;
                    noteSwitch.setImageResource(R.drawable.jy_icon_profile_expand_arrow);
                }
            } else if (id == R.id.update_voice) {
                // The presenter handles recording itself. Only the success callback is supplied,
                // and it restyles the voice row to match the voiceStatus == 1 case in
                // showUserInfo.
                new VoiceRecordPresenter(MyInfoFragment.this, new VoiceRecordListener() {
                    @Override
                    public void onRecordSuccess() {
                        voiceLayout.setVisibility(View.VISIBLE);
                        voiceUpdateText.setBackgroundResource(R.drawable.jy_shape_rect_gray_be_line);
                        voiceUpdateText.setText(R.string.jy_update);
                        voiceUpdateText.setTextColor(getResources().getColor(R.color.color_90));
                    }
                }).start();
            } else if (id == R.id.iv_play) {
                StatUtil.track(MyInfoFragment.this, R.string.jy_stat_play_audio_btn_click);

                // Playback needs the network, so the branch stops with a toast before touching the
                // player.
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    ToastUtil.showRes(R.string.jy_network_not_available, false);
                    return;
                }

                // The player's playing state decides between starting and stopping. Because the
                // player comes from getInstance, playback started elsewhere also makes this branch
                // stop it.
                if (!AudioPlayer.getInstance(getContext()).isPlaying()) {
                    startPlayback();
                } else {
                    stopPlayback();
                }
            } else if (id == R.id.update_note) {
                // The editor opens with userInfo.note. The callback stores the new text, lets
                // setupNote re-strip and collapse it, and then keeps key "231" only while the text
                // differs from the baseline note. This branch does not touch changedKeys.
                MenuDialogHelper.showNoteEditor(getActivity(), userInfo.note, new MenuDialogHelper.MenuActionListener() {
                    @Override
                    public void onAction(String newItem, String originItem, String item) {
                        userInfo.note = newItem;
                        // setupNote right after overwrites this text with the stripped version, so
                        // the displayed note never starts with full-width spaces.
                        noteText.setText(newItem);
                        setupNote();
                        if (!newItem.equals(originalUserInfo.note)) {
                            try {
                                changedParams.put("231", newItem);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            changedParams.remove("231");
                        }
                    }
                });
            } else if (id == R.id.update_sex) {
                // 已锁定的字段需联系客服修改
                if (!userInfo.lockedFields.contains("2")) {
                    // 性别
                    String defaultValue = PlistManager.getInstance().getNameByValue(2, userInfo.sex);
                    // Sex is editable only while "2" is absent from lockedFields. A successful
                    // save that changed sex adds "2" through changedKeys, which sends later taps
                    // on this tag to the customer-service branch.
                    final String[] arrays = PlistManager.getInstance().getNames(2);
                    new JY_PickDialog(getActivity(), getString(R.string.jy_profile_sex), new JY_PickDialog.OnPickListener() {
                        @Override
                        public void onPick(String data_1, String data_2, String data_3) {
                            // An empty pick is ignored, so the row, userInfo and both change
                            // records stay as they were.
                            if (StringUtils.isEmpty(data_1)) {
                                return;
                            }
                            sexText.setText(data_1);
                            // The picked name is mapped back to its code. TextUtils.equals below
                            // tolerates null on either side when comparing it with the baseline.
                            userInfo.sex = PlistManager.getInstance().getValueByName(2, data_1);
                            if (!TextUtils.equals(userInfo.sex, originalUserInfo.sex)) {
                                try {
                                    changedParams.put("2", userInfo.sex);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Sex is both a param and a lockable key, so it is recorded in
                                // both places.
                                changedKeys.add("2");
                            } else {
                                // Picking the baseline value again undoes the pending change in
                                // both records.
                                changedParams.remove("2");
                                changedKeys.remove("2");
                            }
                        }
                    }).showWithValue(arrays, defaultValue);
                } else {
                    // A locked field shows the customer-service options instead of values. Only
                    // the first entry leads to the service URL, as decided in
                    // openCustomServiceUrl.
                    final String[] custom_service_content = getResources().getStringArray(R.array.jy_profile_custom_service_array);
                    new JY_PickDialog(getActivity(), getString(R.string.jy_profile_sex), new JY_PickDialog.OnPickListener() {
                        @Override
                        public void onPick(String data_1, String data_2, String data_3) {
                            openCustomServiceUrl(custom_service_content, data_1);
                        }
                    }).show(custom_service_content);
                }
            } else if (id == R.id.update_age) {
                // The birth-date branch returns without a dialog when userInfo is null.
                if (userInfo == null) {
                    return;
                }
                // 已锁定的字段需联系客服修改
                if (!userInfo.lockedFields.contains("1000")) {
                    // The birth fields are re-seeded from userInfo on each tap, so the date picker
                    // opens on the most recently picked date rather than the one read by
                    // showUserInfo.
                    birthYear = userInfo.birthYear;
                    if (userInfo.birthday != null && userInfo.birthday.length() > 2) {
                        birthMonth = userInfo.birthday.substring(0, 2);
                        birthDay = userInfo.birthday.substring(2, userInfo.birthday.length());
                    }
                    new JY_PickDialog(getActivity(), getString(R.string.jy_profile_age), new JY_PickDialog.OnPickListener() {
                        @Override
                        public void onPick(String year, String month, String day) {
                            // All three parts must be non-empty; otherwise the pick is dropped
                            // without changes.
                            if (StringUtils.isEmpty(year)) {
                                return;
                            }
                            if (StringUtils.isEmpty(month)) {
                                return;
                            }
                            if (StringUtils.isEmpty(day)) {
                                return;
                            }

                            // Month and day are zero-padded to two digits, so month "3" and day
                            // "7" become "0307". This keeps the two-character month split used
                            // elsewhere valid.
                            if (month.length() == 1) {
                                month = "0" + month;
                            }
                            if (day.length() == 1) {
                                day = "0" + day;
                            }
                            userInfo.birthYear = year;
                            userInfo.birthday = month + day;
                            // Age is derived from the new year and birthday through AgeUtils, with
                            // 18 passed as the third argument, and the derived age replaces
                            // userInfo.age.
                            int age = AgeUtils.calculateAge(NumberUtil.toInt(userInfo.birthYear), userInfo.birthday, 18);
                            userInfo.age = age;
                            ageText.setText("" + age);

                            // The baseline birthday is split the same way. When it is null or too
                            // short, origin month and day stay "", so any complete pick counts as
                            // a change.
                            String origin_year = originalUserInfo.birthYear;
                            String origin_month = "";
                            String origin_day = "";
                            if (originalUserInfo.birthday != null && originalUserInfo.birthday.length() > 2) {
                                origin_month = originalUserInfo.birthday.substring(0, 2);
                                origin_day = originalUserInfo.birthday.substring(2, originalUserInfo.birthday.length());
                            }
                            // If any of year, month or day differs, two params are sent together,
                            // "6" with the year and "5" with month+day, and both are recorded
                            // under the single lock key "1000".
                            if (!(year.equals(origin_year) && month.equals(origin_month) && day.equals(origin_day))) {
                                try {
                                    changedParams.put("6", year);
                                    changedParams.put("5", month + day);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                changedKeys.add("1000");
                            } else {
                                // Re-picking the baseline date removes both params and the "1000"
                                // key, so a round trip leaves nothing pending.
                                changedParams.remove("6");
                                changedParams.remove("5");
                                changedKeys.remove("1000");
                            }
                        }
                    }).showDate("" + birthYear, "" + birthMonth, "" + birthDay);
                } else {
                    final String[] custom_service_content = getResources().getStringArray(R.array.jy_profile_custom_service_array);
                    new JY_PickDialog(getActivity(), getString(R.string.jy_profile_age), new JY_PickDialog.OnPickListener() {
                        @Override
                        public void onPick(String data_1, String data_2, String data_3) {
                            openCustomServiceUrl(custom_service_content, data_1);
                        }
                    }).show(custom_service_content);
                }
            } else if (id == R.id.update_height) {
                // The height branch returns without a dialog when userInfo is null.
                if (userInfo == null) {
                    return;
                }
                // Height options come from a resource array. showWithValue preselects the current
                // height, which is stored as the bare number without a unit.
                String[] arrays = getResources().getStringArray(R.array.jy_register_height_picker);
                new JY_PickDialog(getActivity(), getString(R.string.jy_profile_height), new JY_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String data_1, String data_2, String data_3) {
                        if (StringUtils.isEmpty(data_1)) {
                            return;
                        }
                        // The row shows the unit, but updateFieldState and the stored value use
                        // the bare pick.
                        heightText.setText(data_1 + getString(R.string.jy_height_unit));
                        userInfo.height = data_1;
                        updateFieldState(heightEdit, data_1);
                        // 存储更新数据
                        if (!data_1.equals(originalUserInfo.height)) {
                            try {
                                changedParams.put("112", data_1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            changedParams.remove("112");
                        }
                    }
                }).showWithValue(arrays, userInfo.height);
            } else if (id == R.id.update_education) {
                // The education branch returns without a dialog when userInfo is null.
                if (userInfo == null) {
                    return;
                }
                final String[] arrays = PlistManager.getInstance().getNames(104);
                String defaultValue = PlistManager.getInstance().getNameByInt(104, userInfo.education);
                // The default index is found by name, so it depends on getNameByInt returning a
                // string that appears in the getNames list.
                int defaultIndex = JY_PickDialog.indexOf(arrays, defaultValue);
                new JY_PickDialog(getActivity(), getString(R.string.jy_profile_education), new JY_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String data_1, String data_2, String data_3) {
                        if (StringUtils.isEmpty(data_1)) {
                            return;
                        }
                        // getValueByName returns the code as a string. It is parsed to an int for
                        // userInfo and kept as a string for the param, so a code of "3" is stored
                        // as 3 and sent as "3".
                        String education = PlistManager.getInstance().getValueByName(104, data_1);
                        userInfo.education = Integer.parseInt(education);
                        educationText.setText(data_1);
                        // 存储更新数据
                        if (!education.equals(String.valueOf(originalUserInfo.education))) {
                            try {
                                changedParams.put("104", education);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            changedParams.remove("104");
                        }
                    }
                }).showWithIndex(arrays, defaultIndex);
            } else if (id == R.id.update_marriage) {
                // The marriage branch returns without a dialog when userInfo is null.
                if (userInfo == null) {
                    return;
                }
                // 已锁定的字段需联系客服修改
                if (!userInfo.lockedFields.contains("105")) {
                    // Marriage is editable only while "105" is not in lockedFields. The key is the
                    // same one recorded in changedKeys below.
                    final String[] arrays = PlistManager.getInstance().getNames(105);
                    String defaultValue = PlistManager.getInstance().getNameByInt(105, userInfo.marriage);
                    int defaultIndex = JY_PickDialog.indexOf(arrays, defaultValue);
                    new JY_PickDialog(getActivity(), getString(R.string.jy_profile_marriage), new JY_PickDialog.OnPickListener() {
                        @Override
                        public void onPick(String data_1, String data_2, String data_3) {
                            if (StringUtils.isEmpty(data_1)) {
                                return;
                            }
                            String marriage = PlistManager.getInstance().getValueByName(105, data_1);
                            // A jy_unmarried pick hides the children row. Any other pick shows it
                            // and refreshes its text and tag from userInfo.children.
                            if (getResString(R.string.jy_unmarried).equals(data_1)) {
                                haveChildLayout.setVisibility(View.GONE);
                            } else {
                                haveChildLayout.setVisibility(View.VISIBLE);
                                String haveChild = PlistManager.getInstance().getNameByInt(106, userInfo.children);
                                haveChildText.setText(haveChild);
                                updateFieldState(haveChildEdit, String.valueOf(haveChildText.getText()));
                            }
                            marriageText.setText(data_1);
                            // The parsed code goes into userInfo, and the string form is compared
                            // with the baseline below, in the same way as education.
                            userInfo.marriage = Integer.parseInt(marriage);
                            // 存储更新数据
                            if (!marriage.equals(String.valueOf(originalUserInfo.marriage))) {
                                try {
                                    changedParams.put("105", marriage);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Marriage is lockable, so a change is recorded both as a param
                                // and as a changed key.
                                changedKeys.add("105");
                            } else {
                                changedParams.remove("105");
                                changedKeys.remove("105");
                            }
                        }
                    }).showWithIndex(arrays, defaultIndex);
                } else {
                    final String[] custom_service_content = getResources().getStringArray(R.array.jy_profile_custom_service_array);
                    new JY_PickDialog(getActivity(), getString(R.string.jy_profile_marriage), new JY_PickDialog.OnPickListener() {
                        @Override
                        public void onPick(String data_1, String data_2, String data_3) {
                            openCustomServiceUrl(custom_service_content, data_1);
                        }
                    }).show(custom_service_content);
                }
            } else if (id == R.id.update_have_child) {
                // The children picker uses table 106. getIntByName returns the code directly, so
                // the comparison is a plain int inequality.
                final String[] arrays = PlistManager.getInstance().getNames(106);
                String defaultValue = PlistManager.getInstance().getNameByInt(106, userInfo.children);
                int defaultIndex = JY_PickDialog.indexOf(arrays, defaultValue);
                new JY_PickDialog(getActivity(), getString(R.string.jy_profile_is_has_child), new JY_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String data_1, String data_2, String data_3) {
                        if (StringUtils.isEmpty(data_1)) {
                            return;
                        }
                        haveChildText.setText(data_1);
                        int child = PlistManager.getInstance().getIntByName(106, data_1);
                        userInfo.children = child;
                        updateFieldState(haveChildEdit, data_1);
                        // 存储更新数据
                        if (child != originalUserInfo.children) {
                            try {
                                changedParams.put("106", child + "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            changedParams.remove("106");
                        }
                    }
                }).showWithIndex(arrays, defaultIndex);
            } else if (id == R.id.update_location) {
                // The location branch returns without a dialog when userInfo is null.
                if (userInfo == null) {
                    return;
                }
                // showLocation opens a two-level province and city picker preset to the current
                // codes. data_3 is unused here.
                new JY_PickDialog(getActivity(), getString(R.string.jy_profile_location), new JY_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String data_1, String data_2, String data_3) {
                        String state = data_1;
                        String city = data_2;
                        String notWrite = getString(R.string.jy_not_write);
                        // An empty level becomes jy_not_write before the lookup, so the text shown
                        // and the code looked up both come from the unset name.
                        if (StringUtils.isEmpty(data_1)) {
                            state = notWrite;
                        }
                        if (StringUtils.isEmpty(data_2)) {
                            city = notWrite;
                        }

                        String stateValue = PlistManager.getInstance().getValueByName(100, state);
                        String cityValue = PlistManager.getInstance().getValueByName(101, city);
                        // This row always shows state + city. A province with no city therefore
                        // shows the province followed by the jy_not_write text, unlike the
                        // three-way format of showUserInfo.
                        locationText.setText(state + city);
                        userInfo.province = stateValue;
                        userInfo.city = cityValue;
                        updateFieldState(locationEdit, String.valueOf(locationText.getText()));
                        // 存储更新数据
                        if (!(stateValue.equals(originalUserInfo.province) && cityValue.equals(originalUserInfo.city))) {
                            try {
                                changedParams.put("100", stateValue);
                                changedParams.put("101", cityValue);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // String.valueOf(100) is the same key as "100", so these removals undo
                            // the puts above.
                            changedParams.remove(String.valueOf(100));
                            changedParams.remove(String.valueOf(101));
                        }
                    }
                }).showLocation(userInfo.province, userInfo.city);
            } else if (id == R.id.update_income) {
                // The income picker preselects by the current name in table 114 and compares codes
                // as ints.
                final String[] arrays = PlistManager.getInstance().getNames(114);
                String defaultValue = PlistManager.getInstance().getNameByInt(114, userInfo.income);
                int defaultIndex = JY_PickDialog.indexOf(arrays, defaultValue);
                new JY_PickDialog(getActivity(), getString(R.string.jy_profile_income), new JY_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String data_1, String data_2, String data_3) {
                        if (StringUtils.isEmpty(data_1)) {
                            return;
                        }
                        incomeText.setText(data_1);
                        int income = PlistManager.getInstance().getIntByName(114, data_1);
                        userInfo.income = income;
                        // The tag is styled from the picked name, so a jy_not_write pick turns it
                        // back into a "write" prompt.
                        updateFieldState(incomeEdit, data_1);
                        // 存储更新数据
                        if (income != originalUserInfo.income) {
                            try {
                                changedParams.put("114", income + "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            changedParams.remove(String.valueOf(114));
                        }
                    }
                }).showWithIndex(arrays, defaultIndex);
            } else if (id == R.id.update_house) {
                // The house picker uses table 114's sibling table 121 and the same int comparison
                // and param key pattern.
                final String[] arrays = PlistManager.getInstance().getNames(121);
                String defaultValue = PlistManager.getInstance().getNameByInt(121, userInfo.house);
                int defaultIndex = JY_PickDialog.indexOf(arrays, defaultValue);
                new JY_PickDialog(getActivity(), getString(R.string.jy_profile_house), new JY_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String data_1, String data_2, String data_3) {
                        if (StringUtils.isEmpty(data_1)) {
                            return;
                        }
                        houseText.setText(data_1);
                        int house = PlistManager.getInstance().getIntByName(121, data_1);
                        userInfo.house = house;
                        updateFieldState(houseEdit, data_1);
                        // 存储更新数据
                        if (house != originalUserInfo.house) {
                            try {
                                changedParams.put("121", house + "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            changedParams.remove(String.valueOf(121));
                        }
                    }
                }).showWithIndex(arrays, defaultIndex);
            } else if (id == R.id.update_car) {
                // The car picker follows the same pattern with table 122.
                final String[] arrays = PlistManager.getInstance().getNames(122);
                String defaultValue = PlistManager.getInstance().getNameByInt(122, userInfo.car);
                int defaultIndex = JY_PickDialog.indexOf(arrays, defaultValue);
                new JY_PickDialog(getActivity(), getString(R.string.jy_profile_car), new JY_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String data_1, String data_2, String data_3) {
                        if (StringUtils.isEmpty(data_1)) {
                            return;
                        }
                        carText.setText(data_1);
                        int car = PlistManager.getInstance().getIntByName(122, data_1);
                        userInfo.car = car;
                        updateFieldState(carEdit, data_1);
                        // 存储更新数据
                        if (car != originalUserInfo.car) {
                            try {
                                // The code is turned into the string sent as "122". Re-picking the
                                // baseline car removes the key.
                                changedParams.put("122", "" + car);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            changedParams.remove(String.valueOf(122));
                        }
                    }
                }).showWithIndex(arrays, defaultIndex);
            } else if (id == R.id.update_match_age) {
                // The picker gets two option lists from PickerDataUtil.ageOptions, one built from
                // 18 and one from the current minimum age, plus the current min and max strings
                // for preselection.
                final String[] data = PickerDataUtil.ageOptions(18);
                final String[] defaultValue = PickerDataUtil.ageOptions(Integer.parseInt(userInfo.matchCondition.minAge));
                new JY_PickDialog(getActivity(), getString(R.string.jy_profile_age), new JY_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String data_1, String data_2, String data_3) {
                        String resultString;
                        String year_1 = data_1;
                        String year_2 = data_2;

                        String notLimit = getString(R.string.jy_no_limited);
                        // An empty side becomes jy_no_limited, which the four cases below turn
                        // into the "0" sentinel that showUserInfo reads as unbounded.
                        if (StringUtils.isEmpty(data_1)) {
                            year_1 = notLimit;
                        }
                        if (StringUtils.isEmpty(data_2)) {
                            year_2 = notLimit;
                        }
                        // Neither side chosen stores "0" and "0" and shows the age label plus
                        // jy_no_limited.
                        if (notLimit.equals(year_1) && notLimit.equals(year_2)) {
                            resultString = getString(R.string.jy_profile_age) + year_1;
                            year_1 = "0";
                            year_2 = "0";

                        } else if (notLimit.equals(year_1) && !notLimit.equals(year_2)) {
                            // Only a maximum chosen, for example 30, shows "30" + jy_below_age and
                            // stores min "0".
                            resultString = year_2 + getString(R.string.jy_below_age);
                            year_1 = "0";

                        } else if (!notLimit.equals(year_1) && notLimit.equals(year_2)) {
                            // Only a minimum chosen, for example 25, shows "25" + jy_above_age and
                            // stores max "0".
                            resultString = year_1 + getString(R.string.jy_above_age);
                            year_2 = "0";

                        } else {
                            // Both sides chosen are ordered numerically, so picking 35 then 25
                            // stores min "25" and max "35". Equal picks give the same value for
                            // both.
                            int monthInt_1 = Integer.parseInt(year_1);
                            int monthInt_2 = Integer.parseInt(year_2);

                            year_1 = (monthInt_1 < monthInt_2 ? "" + monthInt_1 : "" + monthInt_2) + "";
                            year_2 = (monthInt_1 > monthInt_2 ? "" + monthInt_1 : "" + monthInt_2) + "";

                            resultString = year_1 + getString(R.string.jy_age)
                                    + getString(R.string.jy_to)
                                    + year_2 + getString(R.string.jy_age);
                        }

                        matchAgeText.setText(resultString);
                        userInfo.matchCondition.minAge = year_1;
                        userInfo.matchCondition.maxAge = year_2;

                        // Age range keys "127" and "128" are sent as a pair when either bound
                        // differs from the baseline, and removed as a pair otherwise.
                        if (!(year_1.equals(originalUserInfo.matchCondition.minAge) && year_2.equals(originalUserInfo.matchCondition.maxAge))) {
                            try {
                                changedParams.put("127", year_1);
                                changedParams.put("128", year_2);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            changedParams.remove("127");
                            changedParams.remove("128");
                        }
                    }
                }).showAgeRange(data, defaultValue, userInfo.matchCondition.minAge, userInfo.matchCondition.maxAge);
            } else if (id == R.id.update_match_height) {
                // The height range picker gets options from heightOptions(130) and from the
                // current minimum height, with the same "0" sentinels as age.
                final String[] data = PickerDataUtil.heightOptions(130);
                final String[] defaultValue = PickerDataUtil.heightOptions(Integer.parseInt(userInfo.matchCondition.minHeight));
                new JY_PickDialog(getActivity(), getString(R.string.jy_profile_height), new JY_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String data_1, String data_2, String data_3) {
                        String resultString;
                        String height_1 = data_1;
                        String height_2 = data_2;

                        String notLimit = getString(R.string.jy_no_limited);
                        if (StringUtils.isEmpty(data_1)) {
                            height_1 = notLimit;
                        }
                        if (StringUtils.isEmpty(data_2)) {
                            height_2 = notLimit;
                        }
                        // Both sides unset store "0" and "0" and show the height label plus
                        // jy_no_limited.
                        if (notLimit.equals(height_1) && notLimit.equals(height_2)) {
                            resultString = getString(R.string.jy_profile_height) + height_1;
                            height_1 = "0";
                            height_2 = "0";
                        } else if (notLimit.equals(height_1) && !notLimit.equals(height_2)) {
                            // A maximum such as 180 alone shows "180" + jy_below_height and stores
                            // min "0".
                            resultString = height_2 + getString(R.string.jy_below_height);
                            height_1 = "0";
                            height_2 = "" + height_2;
                        } else if (!notLimit.equals(height_1) && notLimit.equals(height_2)) {
                            // A minimum alone shows it followed by jy_above_height and stores max
                            // "0".
                            resultString = height_1 + getString(R.string.jy_above_height);
                            height_1 = "" + height_1;
                            height_2 = "0";
                        } else {
                            // Both bounds are ordered numerically, so 175 and 160 become 160 to
                            // 175. Here both ends get jy_height_unit_cm.
                            int monthInt_1 = Integer.parseInt(height_1);
                            int monthInt_2 = Integer.parseInt(height_2);

                            height_1 = monthInt_1 < monthInt_2 ? "" + monthInt_1 : "" + monthInt_2;
                            height_2 = monthInt_1 > monthInt_2 ? "" + monthInt_1 : "" + monthInt_2;

                            resultString = height_1 + getString(R.string.jy_height_unit_cm)
                                    + getString(R.string.jy_to)
                                    + height_2 + getString(R.string.jy_height_unit_cm);
                        }
                        matchHeightText.setText(resultString);
                        userInfo.matchCondition.minHeight = height_1;
                        userInfo.matchCondition.maxHeight = height_2;

                        // Height range keys "129" and "130" are sent or cleared as a pair, like
                        // the age range.
                        if (!(height_1.equals(originalUserInfo.matchCondition.minHeight) && height_2.equals(originalUserInfo.matchCondition.maxHeight))) {
                            try {
                                changedParams.put("129", height_1);
                                changedParams.put("130", height_2);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            changedParams.remove("129");
                            changedParams.remove("130");
                        }
                    }
                }).showHeightRange(data, defaultValue, userInfo.matchCondition.minHeight, userInfo.matchCondition.maxHeight);
            } else if (id == R.id.update_match_education) {
                // The options are table 133's names extended by PickerDataUtil.withNoLimit. The
                // default index is then searched in that extended list.
                final String[] education = PlistManager.getInstance().getNames(133);
                String[] data = PickerDataUtil.withNoLimit(education);
                String defaultValue = PlistManager.getInstance().getNameByInt(133, userInfo.matchCondition.education);
                int defaultIndex = JY_PickDialog.indexOf(data, defaultValue);
                new JY_PickDialog(getActivity(), getString(R.string.jy_profile_education), new JY_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String data_1, String data_2, String data_3) {
                        String education = data_1;
                        String notLimit = getString(R.string.jy_no_limited);
                        // A jy_no_limited pick is shown as the label plus jy_no_limited. That
                        // combined string is also the name passed to getIntByName below. An empty
                        // pick is not filtered here.
                        if (notLimit.equals(education)) {
                            education = getString(R.string.jy_profile_education) + education;
                        }
                        matchEducationText.setText(education);
                        int educationValue = PlistManager.getInstance().getIntByName(133, education);
                        userInfo.matchCondition.education = educationValue;

                        // The int code is compared with the baseline, and key "133" is kept or
                        // removed.
                        if (educationValue != originalUserInfo.matchCondition.education) {
                            try {
                                changedParams.put("133", educationValue + "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            changedParams.remove("133");
                        }
                    }
                }).showWithIndex(data, defaultIndex);
            } else if (id == R.id.update_match_location) {
                // showMatchLocation opens the match-location picker preset to the current match
                // codes. An empty level is treated as jy_no_limited.
                new JY_PickDialog(getActivity(), getString(R.string.jy_profile_location), new JY_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String data_1, String data_2, String data_3) {
                        String state = data_1;
                        String city = data_2;

                        String notLimit = getString(R.string.jy_no_limited);
                        if (TextUtils.isEmpty(data_1)) {
                            state = notLimit;
                        }
                        if (TextUtils.isEmpty(data_2)) {
                            city = notLimit;
                        }
                        // Only when both levels are unlimited does the text become label +
                        // jy_no_limited; otherwise the two names are joined.
                        String resultString = (state.equals(notLimit) && city.equals(notLimit)) ?
                                getString(R.string.jy_profile_location) + notLimit : state + city;

                        matchLocationText.setText(resultString);
                        // Codes come from getIntByName and are turned into strings, because the
                        // match province and city fields hold strings.
                        String stateValue = PlistManager.getInstance().getIntByName(100, state) + "";
                        String cityValue = PlistManager.getInstance().getIntByName(101, city) + "";
                        userInfo.matchCondition.province = stateValue;
                        userInfo.matchCondition.city = cityValue;

                        // Match location keys "136" and "137" are sent or cleared as a pair.
                        if (!(stateValue.equals(originalUserInfo.matchCondition.province) && cityValue.equals(originalUserInfo.matchCondition.city))) {
                            try {
                                changedParams.put("136", stateValue);
                                changedParams.put("137", cityValue);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            changedParams.remove(String.valueOf(136));
                            changedParams.remove(String.valueOf(137));
                        }
                    }
                }).showMatchLocation(userInfo.matchCondition.province, userInfo.matchCondition.city);
            } else if (id == R.id.update_match_marriage) {
                // The marriage condition uses table 132 extended by withNoLimit, with the default
                // index searched in the extended list.
                String[] marriage = PlistManager.getInstance().getNames(132);
                String[] data = PickerDataUtil.withNoLimit(marriage);
                String defaultValue = PlistManager.getInstance().getNameByInt(132, userInfo.matchCondition.marriage);
                int defaultIndex = JY_PickDialog.indexOf(data, defaultValue);
                new JY_PickDialog(getActivity(), getString(R.string.jy_profile_marriage), new JY_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String data_1, String data_2, String data_3) {
                        String marriage = data_1;
                        // The no-limit check here compares with a string literal instead of the
                        // jy_no_limited resource used by the education branch. A match gets the
                        // marriage label as a prefix before display and lookup.
                        if ("不限".equals(marriage)) {
                            marriage = getString(R.string.jy_profile_marriage) + marriage;
                        }
                        matchMarriageText.setText(marriage);
                        int marriageValue = PlistManager.getInstance().getIntByName(132, marriage);
                        userInfo.matchCondition.marriage = marriageValue;

                        // The int code decides whether key "132" stays pending.
                        if (marriageValue != originalUserInfo.matchCondition.marriage) {
                            try {
                                changedParams.put("132", marriageValue + "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            changedParams.remove("132");
                        }
                    }
                }).showWithIndex(data, defaultIndex);
            } else if (id == R.id.update_match_photo) {
                // The photo condition uses table 135 extended by withNoLimit.
                // jy_profile_have_avatar serves as both the dialog title and the prefix.
                String[] photo = PlistManager.getInstance().getNames(135);
                String[] data = PickerDataUtil.withNoLimit(photo);
                String defaultValue = PlistManager.getInstance().getNameByInt(135, userInfo.matchCondition.photo);
                int defaultIndex = JY_PickDialog.indexOf(data, defaultValue);
                new JY_PickDialog(getActivity(), getString(R.string.jy_profile_have_avatar), new JY_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String data_1, String data_2, String data_3) {
                        String photo = data_1;
                        if ("不限".equals(photo)) {
                            photo = getString(R.string.jy_profile_have_avatar) + photo;
                        }
                        matchPhotoText.setText(photo);
                        int photoValue = PlistManager.getInstance().getIntByName(135, photo);
                        userInfo.matchCondition.photo = photoValue;

                        // The int code decides whether key "135" stays pending.
                        if (photoValue != originalUserInfo.matchCondition.photo) {
                            try {
                                changedParams.put("135", photoValue + "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            changedParams.remove("135");
                        }
                    }
                }).showWithIndex(data, defaultIndex);
            } else if (id == R.id.update_match_credit) {
                // The credit condition uses table 131 extended by withNoLimit, with the same
                // literal no-limit check as marriage.
                String[] credit = PlistManager.getInstance().getNames(131);
                String[] data = PickerDataUtil.withNoLimit(credit);
                String defaultValue = PlistManager.getInstance().getNameByInt(131, userInfo.matchCondition.credit);
                int defaultIndex = JY_PickDialog.indexOf(data, defaultValue);
                new JY_PickDialog(getActivity(), getString(R.string.jy_profile_credit), new JY_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String data_1, String data_2, String data_3) {
                        String credit = data_1;
                        if ("不限".equals(credit)) {
                            credit = getString(R.string.jy_profile_credit) + credit;
                        }
                        matchCreditText.setText(credit);
                        int creditValue = PlistManager.getInstance().getIntByName(131, credit);
                        userInfo.matchCondition.credit = creditValue;

                        // The int code decides whether key "131" stays pending.
                        if (creditValue != originalUserInfo.matchCondition.credit) {
                            try {
                                changedParams.put("131", creditValue + "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            changedParams.remove("131");
                        }
                    }
                }).showWithIndex(data, defaultIndex);
            } else if (id == R.id.update_self_evaluation) {
                // This repeats the sex-based table choice from showUserInfo, so the options and
                // the preselected name come from the same table.
                int type = 124;
                if ("m".equals(userInfo.sex)) {
                    type = 2124;
                }
                String[] self_evaluation = PlistManager.getInstance().getNames(type);
                int defaultIndex = JY_PickDialog.indexOf(self_evaluation, PlistManager.getInstance().getNameByValue(type, userInfo.selfEvaluation));
                // type is reassigned above, so a final copy is needed for the anonymous listener
                // to read it. The param key stays "124" even when table 2124 is used.
                final int fType = type;
                new JY_PickDialog(getActivity(), getString(R.string.jy_profile_self_evaluation), new JY_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String data_1, String data_2, String data_3) {
                        // Unlike the basic-profile branches, this one has no empty-pick check.
                        // data_1 is shown and looked up as is.
                        selfEvaluationText.setText(data_1);
                        String self_evaluation_value = PlistManager.getInstance().getValueByName(fType, data_1);
                        userInfo.selfEvaluation = self_evaluation_value;
                        updateFieldState(selfEvaluationEdit, data_1);

                        // String-coded fields are compared with equals on the looked-up code; a
                        // matching value removes key "124".
                        if (!self_evaluation_value.equals(originalUserInfo.selfEvaluation)) {
                            try {
                                changedParams.put("124", self_evaluation_value);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            changedParams.remove("124");
                        }
                    }
                }).showWithIndex(self_evaluation, defaultIndex);
            } else if (id == R.id.update_charm_part) {
                // The remaining single-column pickers share one shape: show the name, map it to a
                // code, store it, style the tag, then put or remove a key. For these the param key
                // matches the table number, here "149".
                String[] charm_part = PlistManager.getInstance().getNames(149);
                int defaultIndex = JY_PickDialog.indexOf(charm_part, PlistManager.getInstance().getNameByValue(149, userInfo.charmPart));
                new JY_PickDialog(getActivity(), getString(R.string.jy_profile_charm), new JY_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String data_1, String data_2, String data_3) {
                        charmPartText.setText(data_1);
                        String charm_part_value = PlistManager.getInstance().getValueByName(149, data_1);
                        userInfo.charmPart = charm_part_value;
                        updateFieldState(charmPartEdit, data_1);

                        // Charm part is String-coded, so equals decides between put and remove.
                        if (!charm_part_value.equals(originalUserInfo.charmPart)) {
                            try {
                                changedParams.put("149", charm_part_value);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            changedParams.remove("149");
                        }
                    }
                }).showWithIndex(charm_part, defaultIndex);
            } else if (id == R.id.update_face) {
                // Face uses table 148 and key "148", with String comparison.
                String[] face = PlistManager.getInstance().getNames(148);
                int defaultIndex = JY_PickDialog.indexOf(face, PlistManager.getInstance().getNameByValue(148, userInfo.face));
                new JY_PickDialog(getActivity(), getString(R.string.jy_profile_face), new JY_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String data_1, String data_2, String data_3) {
                        faceText.setText(data_1);
                        String face_value = PlistManager.getInstance().getValueByName(148, data_1);
                        userInfo.face = face_value;
                        updateFieldState(faceEdit, data_1);

                        if (!face_value.equals(originalUserInfo.face)) {
                            try {
                                changedParams.put("148", face_value);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            changedParams.remove("148");
                        }
                    }
                }).showWithIndex(face, defaultIndex);
            } else if (id == R.id.update_shape) {
                // Shape uses table 123 and key "123", with String comparison.
                String[] shape = PlistManager.getInstance().getNames(123);
                int defaultIndex = JY_PickDialog.indexOf(shape, PlistManager.getInstance().getNameByValue(123, userInfo.shape));
                new JY_PickDialog(getActivity(), getString(R.string.jy_profile_shape), new JY_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String data_1, String data_2, String data_3) {
                        shapeText.setText(data_1);
                        String shape_value = PlistManager.getInstance().getValueByName(123, data_1);
                        userInfo.shape = shape_value;
                        updateFieldState(shapeEdit, data_1);

                        if (!shape_value.equals(originalUserInfo.shape)) {
                            try {
                                changedParams.put("123", shape_value);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            changedParams.remove("123");
                        }
                    }
                }).showWithIndex(shape, defaultIndex);
            } else if (id == R.id.update_hairstyle) {
                // Hairstyle uses table 146 and key "146". Its userInfo field is hairStyle.
                String[] hairstyle = PlistManager.getInstance().getNames(146);
                int defaultIndex = JY_PickDialog.indexOf(hairstyle, PlistManager.getInstance().getNameByValue(146, userInfo.hairStyle));
                new JY_PickDialog(getActivity(), getString(R.string.jy_profile_hair_style), new JY_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String data_1, String data_2, String data_3) {
                        hairstyleText.setText(data_1);
                        String hairstyle_value = PlistManager.getInstance().getValueByName(146, data_1);
                        userInfo.hairStyle = hairstyle_value;
                        updateFieldState(hairstyleEdit, data_1);

                        if (!hairstyle_value.equals(originalUserInfo.hairStyle)) {
                            try {
                                changedParams.put("146", hairstyle_value);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            changedParams.remove("146");
                        }
                    }
                }).showWithIndex(hairstyle, defaultIndex);
            } else if (id == R.id.update_hair_color) {
                // Hair colour uses table 147 and key "147", with String comparison.
                String[] hair_color = PlistManager.getInstance().getNames(147);
                int defaultIndex = JY_PickDialog.indexOf(hair_color, PlistManager.getInstance().getNameByValue(147, userInfo.hairColor));
                new JY_PickDialog(getActivity(), getString(R.string.jy_profile_hair_color), new JY_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String data_1, String data_2, String data_3) {
                        hairColorText.setText(data_1);
                        String hair_color_value = PlistManager.getInstance().getValueByName(147, data_1);
                        userInfo.hairColor = hair_color_value;
                        updateFieldState(hairColorEdit, data_1);

                        if (!hair_color_value.equals(originalUserInfo.hairColor)) {
                            try {
                                changedParams.put("147", hair_color_value);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            changedParams.remove("147");
                        }
                    }
                }).showWithIndex(hair_color, defaultIndex);
            } else if (id == R.id.update_weight) {
                // Weight options come from a resource array. The default index is the position of
                // the raw stored weight in that array.
                String[] weight = getResources().getStringArray(R.array.jy_weight_picker);
                int defaultIndex = JY_PickDialog.indexOf(weight, userInfo.weight);
                new JY_PickDialog(getActivity(), getString(R.string.jy_profile_weight), new JY_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String data_1, String data_2, String data_3) {
                        // The row shows the kilogram unit, while userInfo, the tag and the
                        // comparison use the bare pick. The param key is "113".
                        weightText.setText(data_1 + getString(R.string.jy_kg_unit));
                        userInfo.weight = data_1;
                        updateFieldState(weightEdit, data_1);

                        if (!data_1.equals(originalUserInfo.weight)) {
                            try {
                                changedParams.put("113", data_1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            changedParams.remove("113");
                        }
                    }
                }).showWithIndex(weight, defaultIndex);

            } else if (id == R.id.update_eye_color) {
                // Eye colour uses table 181 and key "181", with String comparison.
                String[] eye_color = PlistManager.getInstance().getNames(181);
                int defaultIndex = JY_PickDialog.indexOf(eye_color, PlistManager.getInstance().getNameByValue(181, userInfo.eyeColor));
                new JY_PickDialog(getActivity(), getString(R.string.jy_profile_eye_color), new JY_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String data_1, String data_2, String data_3) {
                        eyeColorText.setText(data_1);
                        String eye_color_value = PlistManager.getInstance().getValueByName(181, data_1);
                        userInfo.eyeColor = eye_color_value;
                        updateFieldState(eyeColorEdit, data_1);

                        if (!eye_color_value.equals(originalUserInfo.eyeColor)) {
                            try {
                                changedParams.put("181", eye_color_value);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            changedParams.remove("181");
                        }
                    }
                }).showWithIndex(eye_color, defaultIndex);

            } else if (id == R.id.update_nationality) {
                // Nationality uses table 145 and key "145". The code is a String despite the local
                // name intValue.
                String[] nationality = PlistManager.getInstance().getNames(145);
                int defaultIndex = JY_PickDialog.indexOf(nationality, PlistManager.getInstance().getNameByValue(145, userInfo.nationality));
                new JY_PickDialog(getActivity(), getString(R.string.jy_profile_nationality), new JY_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String data_1, String data_2, String data_3) {
                        nationalityText.setText(data_1);
                        String intValue = PlistManager.getInstance().getValueByName(145, data_1);
                        userInfo.nationality = intValue;
                        updateFieldState(nationalityEdit, data_1);

                        if (!intValue.equals(originalUserInfo.nationality)) {
                            try {
                                changedParams.put("145", intValue);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            changedParams.remove("145");
                        }
                    }
                }).showWithIndex(nationality, defaultIndex);

            } else if (id == R.id.update_origin_place) {
                // Origin place uses the province and city tables but sends keys "185" and "186",
                // which are sent or cleared as a pair.
                new JY_PickDialog(getActivity(), getString(R.string.jy_profile_origin_place), new JY_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String data_1, String data_2, String data_3) {
                        String state = data_1;
                        String city = data_2;
                        String notWrite = getString(R.string.jy_not_write);
                        // Empty levels become jy_not_write before lookup, as in the
                        // current-location branch.
                        if (StringUtils.isEmpty(data_1)) {
                            state = notWrite;
                        }
                        if (StringUtils.isEmpty(data_2)) {
                            city = notWrite;
                        }

                        String stateValue = PlistManager.getInstance().getValueByName(100, state);
                        String cityValue = PlistManager.getInstance().getValueByName(101, city);
                        originPlaceText.setText(state + city);
                        userInfo.originProvince = stateValue;
                        userInfo.originCity = cityValue;
                        updateFieldState(originPlaceEdit, String.valueOf(originPlaceText.getText()));

                        if (!(stateValue.equals(originalUserInfo.originProvince) && cityValue.equals(originalUserInfo.originCity))) {
                            try {
                                changedParams.put("185", stateValue);
                                changedParams.put("186", cityValue);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            changedParams.remove(String.valueOf(185));
                            changedParams.remove(String.valueOf(186));
                        }
                    }
                }).showLocation(userInfo.originProvince, userInfo.originCity);
            } else if (id == R.id.update_reg_residence) {
                // Registered residence uses the same tables and sends keys "102" and "103" as a
                // pair.
                new JY_PickDialog(getActivity(), getString(R.string.jy_profile_register_residence), new JY_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String data_1, String data_2, String data_3) {
                        String state = data_1;
                        String city = data_2;
                        String notWrite = getString(R.string.jy_not_write);
                        if (StringUtils.isEmpty(data_1)) {
                            state = notWrite;
                        }
                        if (StringUtils.isEmpty(data_2)) {
                            city = notWrite;
                        }

                        String stateValue = PlistManager.getInstance().getValueByName(100, state);
                        String cityValue = PlistManager.getInstance().getValueByName(101, city);
                        regResidenceText.setText(state + city);
                        userInfo.registerProvince = stateValue;
                        userInfo.registerCity = cityValue;
                        updateFieldState(regResidenceEdit, String.valueOf(regResidenceText.getText()));

                        if (!(stateValue.equals(originalUserInfo.registerProvince) && cityValue.equals(originalUserInfo.registerCity))) {
                            try {
                                changedParams.put("102", stateValue);
                                changedParams.put("103", cityValue);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            changedParams.remove(String.valueOf(102));
                            changedParams.remove(String.valueOf(103));
                        }
                    }
                }).showLocation(userInfo.registerProvince, userInfo.registerCity);
            } else if (id == R.id.update_nation) {
                // Nation is int-coded with table 111 and key "111", compared with !=.
                String[] nation = PlistManager.getInstance().getNames(111);
                int defaultIndex = JY_PickDialog.indexOf(nation, PlistManager.getInstance().getNameByInt(111, userInfo.nation));
                new JY_PickDialog(getActivity(), getString(R.string.jy_profile_nation), new JY_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String data_1, String data_2, String data_3) {
                        nationText.setText(data_1);
                        int nationValue = PlistManager.getInstance().getIntByName(111, data_1);
                        userInfo.nation = nationValue;
                        updateFieldState(nationEdit, data_1);

                        if (nationValue != originalUserInfo.nation) {
                            try {
                                changedParams.put("111", nationValue + "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            changedParams.remove("111");
                        }
                    }
                }).showWithIndex(nation, defaultIndex);
            } else if (id == R.id.update_blood_type) {
                // Blood type is int-coded with table 116 and key "116".
                String[] blood_type = PlistManager.getInstance().getNames(116);
                int defaultIndex = JY_PickDialog.indexOf(blood_type, PlistManager.getInstance().getNameByInt(116, userInfo.bloodType));
                new JY_PickDialog(getActivity(), getString(R.string.jy_profile_blood_type), new JY_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String data_1, String data_2, String data_3) {
                        bloodTypeText.setText(data_1);
                        int blood_type_value = PlistManager.getInstance().getIntByName(116, data_1);
                        userInfo.bloodType = blood_type_value;
                        updateFieldState(bloodTypeEdit, data_1);

                        if (blood_type_value != originalUserInfo.bloodType) {
                            try {
                                changedParams.put("116", blood_type_value + "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            changedParams.remove("116");
                        }
                    }
                }).showWithIndex(blood_type, defaultIndex);
            } else if (id == R.id.update_belief) {
                // Belief is int-coded with table 119 and key "119".
                String[] belief = PlistManager.getInstance().getNames(119);
                int defaultIndex = JY_PickDialog.indexOf(belief, PlistManager.getInstance().getNameByInt(119, userInfo.belief));
                new JY_PickDialog(getActivity(), getString(R.string.jy_profile_belief), new JY_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String data_1, String data_2, String data_3) {
                        beliefText.setText(data_1);
                        int belief_value = PlistManager.getInstance().getIntByName(119, data_1);
                        userInfo.belief = belief_value;
                        updateFieldState(beliefEdit, data_1);

                        if (belief_value != originalUserInfo.belief) {
                            try {
                                changedParams.put("119", belief_value + "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            changedParams.remove("119");
                        }
                    }
                }).showWithIndex(belief, defaultIndex);
            } else if (id == R.id.update_home_ranking) {
                // Home ranking is int-coded with table 163 and key "163".
                String[] home_ranking = PlistManager.getInstance().getNames(163);
                int defaultIndex = JY_PickDialog.indexOf(home_ranking, PlistManager.getInstance().getNameByInt(163, userInfo.homeRanking));
                new JY_PickDialog(getActivity(), getString(R.string.jy_profile_home_ranking), new JY_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String data_1, String data_2, String data_3) {
                        homeRankingText.setText(data_1);
                        int home_ranking_value = PlistManager.getInstance().getIntByName(163, data_1);
                        userInfo.homeRanking = home_ranking_value;
                        updateFieldState(homeRankingEdit, data_1);

                        if (home_ranking_value != originalUserInfo.homeRanking) {
                            try {
                                changedParams.put("163", home_ranking_value + "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            changedParams.remove("163");
                        }
                    }
                }).showWithIndex(home_ranking, defaultIndex);
            } else if (id == R.id.update_daily_life) {
                // Daily life is String-coded with table 156 and key "156".
                String[] daily_life = PlistManager.getInstance().getNames(156);
                int defaultIndex = JY_PickDialog.indexOf(daily_life, PlistManager.getInstance().getNameByValue(156, userInfo.dailyLife));
                new JY_PickDialog(getActivity(), getString(R.string.jy_profile_daily_life), new JY_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String data_1, String data_2, String data_3) {
                        dailyLifeText.setText(data_1);
                        String daily_life_value = PlistManager.getInstance().getValueByName(156, data_1);
                        userInfo.dailyLife = daily_life_value;
                        updateFieldState(dailyLifeEdit, data_1);

                        if (!daily_life_value.equals(originalUserInfo.dailyLife)) {
                            try {
                                changedParams.put("156", daily_life_value);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            changedParams.remove("156");
                        }
                    }
                }).showWithIndex(daily_life, defaultIndex);
            } else if (id == R.id.update_smoke_type) {
                // Smoking is String-coded with table 150 and key "150".
                String[] smoke_type = PlistManager.getInstance().getNames(150);
                int defaultIndex = JY_PickDialog.indexOf(smoke_type, PlistManager.getInstance().getNameByValue(150, userInfo.smoke));
                new JY_PickDialog(getActivity(), getString(R.string.jy_profile_smoke_type), new JY_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String data_1, String data_2, String data_3) {
                        smokeTypeText.setText(data_1);
                        String smoke_type_value = PlistManager.getInstance().getValueByName(150, data_1);
                        userInfo.smoke = smoke_type_value;
                        updateFieldState(smokeTypeEdit, data_1);

                        if (!smoke_type_value.equals(originalUserInfo.smoke)) {
                            try {
                                changedParams.put("150", smoke_type_value);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            changedParams.remove("150");
                        }
                    }
                }).showWithIndex(smoke_type, defaultIndex);
            } else if (id == R.id.update_drink_type) {
                // Drinking is String-coded with table 151 and key "151".
                String[] drink_type = PlistManager.getInstance().getNames(151);
                int defaultIndex = JY_PickDialog.indexOf(drink_type, PlistManager.getInstance().getNameByValue(151, userInfo.drink));
                new JY_PickDialog(getActivity(), getString(R.string.jy_profile_drink_type), new JY_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String data_1, String data_2, String data_3) {
                        drinkTypeText.setText(data_1);
                        String drink_type_value = PlistManager.getInstance().getValueByName(151, data_1);
                        userInfo.drink = drink_type_value;
                        updateFieldState(drinkTypeEdit, data_1);

                        if (!drink_type_value.equals(originalUserInfo.drink)) {
                            try {
                                changedParams.put("151", drink_type_value);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            changedParams.remove("151");
                        }
                    }
                }).showWithIndex(drink_type, defaultIndex);
            } else if (id == R.id.update_sport_type) {
                // Sport is String-coded with table 153 and key "153".
                String[] sport_type = PlistManager.getInstance().getNames(153);
                int defaultIndex = JY_PickDialog.indexOf(sport_type, PlistManager.getInstance().getNameByValue(153, userInfo.sport));
                new JY_PickDialog(getActivity(), getString(R.string.jy_profile_sport_type), new JY_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String data_1, String data_2, String data_3) {
                        sportTypeText.setText(data_1);
                        String sport_type_value = PlistManager.getInstance().getValueByName(153, data_1);
                        userInfo.sport = sport_type_value;
                        updateFieldState(sportTypeEdit, data_1);

                        if (!sport_type_value.equals(originalUserInfo.sport)) {
                            try {
                                changedParams.put("153", sport_type_value);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            changedParams.remove("153");
                        }
                    }
                }).showWithIndex(sport_type, defaultIndex);
            } else if (id == R.id.update_pet) {
                // Pet is int-coded with table 255 and key "255".
                String[] pet = PlistManager.getInstance().getNames(255);
                int defaultIndex = JY_PickDialog.indexOf(pet, PlistManager.getInstance().getNameByInt(255, userInfo.pet));
                new JY_PickDialog(getActivity(), getString(R.string.jy_profile_pet), new JY_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String data_1, String data_2, String data_3) {
                        petText.setText(data_1);
                        int pet_value = PlistManager.getInstance().getIntByName(255, data_1);
                        userInfo.pet = pet_value;
                        updateFieldState(petEdit, data_1);

                        if (pet_value != originalUserInfo.pet) {
                            try {
                                changedParams.put("255", pet_value + "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            changedParams.remove("255");
                        }
                    }
                }).showWithIndex(pet, defaultIndex);
            } else if (id == R.id.update_company) {
                // Company industry is int-coded with table 179 and key "179".
                String[] company = PlistManager.getInstance().getNames(179);
                int defaultIndex = JY_PickDialog.indexOf(company, PlistManager.getInstance().getNameByInt(179, userInfo.companyIndustry));
                new JY_PickDialog(getActivity(), getString(R.string.jy_profile_company_industry), new JY_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String data_1, String data_2, String data_3) {
                        companyText.setText(data_1);
                        int company_value = PlistManager.getInstance().getIntByName(179, data_1);
                        userInfo.companyIndustry = company_value;
                        updateFieldState(companyEdit, data_1);

                        if (company_value != originalUserInfo.companyIndustry) {
                            try {
                                changedParams.put("179", company_value + "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            changedParams.remove("179");
                        }
                    }
                }).showWithIndex(company, defaultIndex);
            } else if (id == R.id.update_company_type) {
                // Company type is int-coded with table 184 and key "184".
                String[] company_type = PlistManager.getInstance().getNames(184);
                int defaultIndex = JY_PickDialog.indexOf(company_type, PlistManager.getInstance().getNameByInt(184, userInfo.companyType));
                new JY_PickDialog(getActivity(), getString(R.string.jy_profile_company_type), new JY_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String data_1, String data_2, String data_3) {
                        companyTypeText.setText(data_1);
                        int company_type_value = PlistManager.getInstance().getIntByName(184, data_1);
                        userInfo.companyType = company_type_value;
                        updateFieldState(companyTypeEdit, data_1);

                        if (company_type_value != originalUserInfo.companyType) {
                            try {
                                changedParams.put("184", company_type_value + "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            changedParams.remove("184");
                        }
                    }
                }).showWithIndex(company_type, defaultIndex);
            } else if (id == R.id.update_occupation) {
                // Occupation is int-coded with table 107 and key "107".
                String[] occupation = PlistManager.getInstance().getNames(107);
                int defaultIndex = JY_PickDialog.indexOf(occupation, PlistManager.getInstance().getNameByInt(107, userInfo.occupation));
                new JY_PickDialog(getActivity(), getString(R.string.jy_profile_occupation), new JY_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String data_1, String data_2, String data_3) {
                        occupationText.setText(data_1);
                        int occupation_value = PlistManager.getInstance().getIntByName(107, data_1);
                        userInfo.occupation = occupation_value;
                        updateFieldState(occupationEdit, data_1);

                        if (occupation_value != originalUserInfo.occupation) {
                            try {
                                changedParams.put("107", occupation_value + "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            changedParams.remove("107");
                        }
                    }
                }).showWithIndex(occupation, defaultIndex);
            } else if (id == R.id.update_work_state) {
                // Work state is String-coded with table 180 and key "180".
                String[] work_stat = PlistManager.getInstance().getNames(180);
                int defaultIndex = JY_PickDialog.indexOf(work_stat, PlistManager.getInstance().getNameByValue(180, userInfo.workState));
                new JY_PickDialog(getActivity(), getString(R.string.jy_profile_work_state), new JY_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String data_1, String data_2, String data_3) {
                        workStateText.setText(data_1);
                        String work_stat_value = PlistManager.getInstance().getValueByName(180, data_1);
                        userInfo.workState = work_stat_value;
                        updateFieldState(workStateEdit, data_1);

                        if (!work_stat_value.equals(originalUserInfo.workState)) {
                            try {
                                changedParams.put("180", work_stat_value);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            changedParams.remove("180");
                        }
                    }
                }).showWithIndex(work_stat, defaultIndex);
            } else if (id == R.id.update_income_des) {
                // Income description is int-coded with table 182 and key "182".
                String[] income_des = PlistManager.getInstance().getNames(182);
                int defaultIndex = JY_PickDialog.indexOf(income_des, PlistManager.getInstance().getNameByInt(182, userInfo.incomeDescription));
                new JY_PickDialog(getActivity(), getString(R.string.jy_profile_income_des), new JY_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String data_1, String data_2, String data_3) {
                        incomeDesText.setText(data_1);
                        int income_des_value = PlistManager.getInstance().getIntByName(182, data_1);
                        userInfo.incomeDescription = income_des_value;
                        updateFieldState(incomeDesEdit, data_1);

                        if (income_des_value != originalUserInfo.incomeDescription) {
                            try {
                                changedParams.put("182", income_des_value + "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            changedParams.remove("182");
                        }
                    }
                }).showWithIndex(income_des, defaultIndex);
            } else if (id == R.id.update_university) {
                // University is String-coded with table 120 and key "120".
                String[] university = PlistManager.getInstance().getNames(120);
                int defaultIndex = JY_PickDialog.indexOf(university, PlistManager.getInstance().getNameByValue(120, userInfo.university));
                new JY_PickDialog(getActivity(), getString(R.string.jy_profile_university), new JY_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String data_1, String data_2, String data_3) {
                        universityText.setText(data_1);
                        String university_value = PlistManager.getInstance().getValueByName(120, data_1);
                        userInfo.university = university_value;
                        updateFieldState(universityEdit, data_1);

                        if (!university_value.equals(originalUserInfo.university)) {
                            try {
                                changedParams.put("120", university_value);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            changedParams.remove("120");
                        }
                    }
                }).showWithIndex(university, defaultIndex);
            } else if (id == R.id.update_speciality) {
                // Speciality is int-coded with table 187 and key "187".
                String[] speciality = PlistManager.getInstance().getNames(187);
                int defaultIndex = JY_PickDialog.indexOf(speciality, PlistManager.getInstance().getNameByInt(187, userInfo.speciality));
                new JY_PickDialog(getActivity(), getString(R.string.jy_profile_speciality), new JY_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String data_1, String data_2, String data_3) {
                        specialityText.setText(data_1);
                        int speciality_value = PlistManager.getInstance().getIntByName(187, data_1);
                        userInfo.speciality = speciality_value;
                        updateFieldState(specialityEdit, data_1);

                        if (speciality_value != originalUserInfo.speciality) {
                            try {
                                changedParams.put("187", speciality_value + "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            changedParams.remove("187");
                        }
                    }
                }).showWithIndex(speciality, defaultIndex);
            } else if (id == R.id.update_want_chile) {
                // Wanting children is int-coded with table 154 and key "154".
                String[] want_children = PlistManager.getInstance().getNames(154);
                int defaultIndex = JY_PickDialog.indexOf(want_children, PlistManager.getInstance().getNameByInt(154, userInfo.wantChild));
                new JY_PickDialog(getActivity(), getString(R.string.jy_profile_want_chile), new JY_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String data_1, String data_2, String data_3) {
                        wantChildText.setText(data_1);
                        int want_children_value = PlistManager.getInstance().getIntByName(154, data_1);
                        userInfo.wantChild = want_children_value;
                        updateFieldState(wantChildEdit, data_1);
                        if (want_children_value != originalUserInfo.wantChild) {
                            try {
                                changedParams.put("154", want_children_value + "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            changedParams.remove("154");
                        }
                    }
                }).showWithIndex(want_children, defaultIndex);
            } else if (id == R.id.update_with_parent) {
                // Living with parents is int-coded with table 155 and key "155".
                String[] with_parent = PlistManager.getInstance().getNames(155);
                int defaultIndex = JY_PickDialog.indexOf(with_parent, PlistManager.getInstance().getNameByInt(155, userInfo.withParent));
                new JY_PickDialog(getActivity(), getString(R.string.jy_profile_with_parent), new JY_PickDialog.OnPickListener() {
                    @Override
                    public void onPick(String data_1, String data_2, String data_3) {
                        withParentText.setText(data_1);
                        int with_parent_value = PlistManager.getInstance().getIntByName(155, data_1);
                        userInfo.withParent = with_parent_value;
                        updateFieldState(withParentEdit, data_1);

                        if (with_parent_value != originalUserInfo.withParent) {
                            try {
                                changedParams.put("155", with_parent_value + "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            changedParams.remove("155");
                        }
                    }
                }).showWithIndex(with_parent, defaultIndex);
            }
        }
    };

    /**
     * 退出该页面弹窗
     */
    public void confirmExit() {
        // A non-empty changedParams opens a save prompt. Save starts the update and leaves closing
        // to the success callback; cancel finishes without saving; a cancelable dismiss keeps the
        // page open. With nothing pending the activity finishes at once.
        if (changedParams != null && changedParams.length() > 0) {
            DialogBuilder.create(getActivity())
                    .setMessage(getResString(R.string.jy_profile_info_is_save))
                    .setCancelable(true)
                    .setPositiveButton(getResString(R.string.jy_save), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            saveChanges();
                        }
                    })
                    .setNegativeButton(getResString(R.string.jy_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The activity is checked because the fragment may have been detached
                            // by the time the button is pressed.
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    }).show(350);
        } else {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * 保存修改
     */
    private void saveChanges() {
        // The presenter receives this fragment as its UpdateUserInfoBehavior, so progress and
        // results come back through the callbacks below. All pending keys are sent in one object.
        new com.cyvaza.framework.presenters.user.UpdateUserInfoPresenter(this).update(this, changedParams);
    }

    /**
     * 修改数据成功
     */
    @Override
    public void onUpdateUserBackSuccess(String info) {
        // The server's message is shown first. The following steps record locks, cache the edited
        // profile and close the page.
        ToastUtil.show(info, true);

        if (changedKeys != null && changedKeys.size() > 0) {
            // Changed lockable keys join lockedFields, so the sex, birth-date and marriage tags
            // route to customer service when checked against this object later.
            userInfo.lockedFields.addAll(changedKeys);
            changedKeys.clear();
        }
        // The cache now holds the edited userInfo, which the next onCreate loads as its baseline.
        UserCache.save(userInfo);
        LogUtil.printWithTag("MyInfoFragment", "updateInfo========" + userInfo.lockedFields);
        // changedParams is replaced with an empty object, so confirmExit would no longer see
        // pending changes.
        changedParams = new JSONObject();
        getActivity().finish();
    }

    /**
     * 修改数据失败
     */
    @Override
    public void onUpdateUserBackFail(String reason) {
        // On failure only a toast is shown. changedParams and changedKeys stay intact, so exiting
        // offers the save prompt again.
        ToastUtil.show(reason, false);
    }

    /**
     * 显示进度
     */
    @Override
    public void needShowProgress() {
        // The presenter calls this around its request; ProgressUtil shows a shared indicator for
        // this context.
        ProgressUtil.show(getContext());
    }

    /**
     * 取消进度
     */
    @Override
    public void needDismissProgress() {
        // Closes the indicator opened by needShowProgress.
        ProgressUtil.dismiss();
    }

    /**
     * 预览资料页
     */
    public void openPreview() {
        // The preview receives userInfo including unsaved edits, with src 65 and isPreview true.
        // Nothing happens when userInfo is null.
        if (userInfo != null) {
            PageJump.create("JY_Profile")
                    .putObject("userInfo", userInfo)
                    .putInt("src", Integer.valueOf(65))
                    .putString("uid", "" + userInfo.uid)
                    .putBoolean("isPreview", Boolean.valueOf(true))
                    .go(MyInfoFragment.this);
        }
    }

    /**
     * 打开自定义服务页面
     */
    private void openCustomServiceUrl(String[] array, String pos) {
        // Only a pick equal to the first array entry gets the customer-service URL. Any other
        // pick, including an empty one, leaves customUrl empty, and the browser page is opened
        // with it anyway.
        String customUrl = "";
        if (!StringUtils.isEmpty(pos) && pos.equals(array[0])) {
            customUrl = UrlUtil.getCustomServiceUrl();
        }
        PageJump.create("JY_WebBrowser")
                .putString("url", customUrl)
                .go(MyInfoFragment.this);
    }

    /**
     * 开始播放
     */
    private void startPlayback() {
        // voiceUrl and voiceDuration below are read from the object loaded from UserCache; the
        // working copy userInfo is left as it is.
        final UserInfo voiceInfo = UserCache.load();
        // The listener is set on the shared player before play, so these callbacks, not an earlier
        // page's, drive this row. Each override calls super first.
        AudioPlayer.getInstance(getContext()).setPlayListener(new AudioPlayListener() {

            @Override
            public void onPrepared() {
                super.onPrepared();
            }

            @Override
            public void onStarted() {
                super.onStarted();
                // The pause icon appears only once the player reports that playback has started,
                // not when the button is tapped.
                playButton.setImageResource(R.drawable.jy_my_home_icon_pause);
            }

            @Override
            public void onStopped() {
                super.onStopped();
                // A stop, whether from the button or from onDestroy, puts the play icon back.
                playButton.setImageResource(R.drawable.jy_my_home_icon_play);
            }

            @Override
            public void onProgress(int progressMs) {
                super.onProgress(progressMs);
                // voiceDuration is treated as seconds. With duration 20 and progress 5000 ms,
                // percent = 5000 × 100 / 20000 = 25. A zero duration makes the division infinite,
                // and the clamp below turns that into 100.
                float percent = progressMs * 100.0f / (Float.valueOf(voiceInfo.voiceDuration) * 1000);
                if (percent > 100) {
                    percent = 100;
                }
                LogUtil.print("收到播放进度: " + percent);
                LogUtil.print("progress=====" + progressMs);
                // The clamped float is truncated to an int, so 99.9 shows as 99.
                progressBar.setProgress((int) percent);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // The bar is forced to 100 at completion, since the last progress report may fall
                // short of it.
                progressBar.setProgress(100);
                playButton.setImageResource(R.drawable.jy_my_home_icon_play);
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
            }
        }).play(voiceInfo.voiceUrl, true);
    }

    /**
     * 停止播放
     */
    private void stopPlayback() {
        // Stops the shared player; its onStopped callback then restores the play icon.
        AudioPlayer.getInstance(getContext()).stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player comes from getInstance rather than belonging to this fragment, so it is
        // stopped here to end playback when the page is destroyed, and its listener is cleared.
        stopPlayback();
        AudioPlayer.getInstance(getContext()).setPlayListener(null);
    }
}
