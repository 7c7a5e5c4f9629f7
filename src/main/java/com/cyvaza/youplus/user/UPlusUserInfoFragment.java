/*
 * Builds the profile page for the user whose id arrives in the fragment arguments. The arguments
 * are read in onCreate and the child views are bound in initData. onActivityCreated attaches a
 * gesture detector to the icon strip and asks AuthInfoLoader for the profile, passing this
 * fragment as the DataLoadListener. onUserInfoLoaded stores the returned UserInfo and checks
 * profileStatus: a blocked or closed profile shows the placeholder scroll view with a tip, and any
 * other profile shows the main scroll view and fills each section through bindUserInfo. onClick
 * handles the live row, the grade icon, the note toggle and voice playback; the live and play
 * branches read the stored userInfo, so they depend on a load having finished.
 */
package com.cyvaza.youplus.user;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import syvelio.mage.audio.AudioPlayer;
import syvelio.mage.utils.DensityUtils;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.listener.DataLoadListener;
import com.cyvaza.framework.request.user.AuthInfoLoader;
import com.cyvaza.framework.view.JY_MyAlignTextView;
import com.cyvaza.framework.view.MyNestedScrollView;
import com.cyvaza.plist.manager.PlistManager;
import com.cyvaza.session.SessionHelper;
import com.cyvaza.utils.ActionDispatcher;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.youplus.R;
import com.cyvaza.youplus.auth.request.LevelAuthRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * U+ 用户个人信息页
 */
public class UPlusUserInfoFragment extends JY_Fragment implements DataLoadListener, View.OnClickListener {
    /*=====================================子控件=====================================*/
    // 直播信息
    private LinearLayout liveLayout;
    private TextView liveText;
    private TextView liveTitleText;

    // U+等级信息
    private HorizontalScrollView upIconScrollView;
    private TextView gradeText;
    private LinearLayout upIconLayout;

    // 语音自介
    private ConstraintLayout voiceParentLayout;
    private TextView noDataText;
    ImageView playImage;
    ProgressBar progressBar;
    private TextView voiceTimeText;

    // 文字自介
    private LinearLayout noteContainer;
    JY_MyAlignTextView noteText;
    ImageView noteSwitchImage;

    // 个人资料
    private TextView idText;
    private TextView educationText;
    private TextView marriageText;
    private TextView incomeText;
    private TextView houseText;
    private TextView carText;

    // 择偶标准
    private TextView mateAgeText;
    private TextView mateHeightText;
    private TextView mateEducationText;
    private TextView mateLocationText;
    private TextView mateMarriageText;
    private TextView matePhotoText;
    private TextView mateCreditText;

    // 自我评价
    private TextView selfEvaluationText;

    // 魅力点
    private TextView charmPartText;

    // 身体状况
    private TextView faceText;
    private TextView shapeText;
    private TextView hairstyleText;
    private TextView hairColorText;
    private TextView weightText;
    private TextView eyeColorText;

    // 个人资料
    private TextView nationalityText;
    private TextView originPlaceText;
    private TextView regResidenceText;
    private TextView nationText;
    private TextView bloodTypeText;
    private TextView constellationText;
    private TextView animalText;
    private TextView beliefText;
    private TextView homeRankingText;
    private TextView dailyLifeText;
    private TextView smokeTypeText;
    private TextView drinkTypeText;
    private TextView sportTypeText;
    private TextView petText;

    // 工作状况
    private TextView companyIndustryText;
    private TextView companyTypeText;
    private TextView occupationText;
    private TextView workStateText;
    private TextView incomeDesText;

    // 教育状况
    private TextView universityText;
    private TextView specialityText;

    // 家庭意向
    private TextView wantChildrenText;
    private TextView withParentText;

    /**
     * 滚动控件
     */
    private MyNestedScrollView scrollView;
    /**
     * Vertical position of the main scroll view, saved each time the note is expanded and scrolled
     * back to when it collapses. It stays 0 until the first expansion, so a collapse path with no
     * earlier expansion scrolls to the top.
     */
    private int scrollOffset = 0;
    /**
     * Placeholder scroll view that holds noDataText. onUserInfoLoaded always switches it and
     * scrollView as a pair, so exactly one of the two is visible after a load.
     */
    private MyNestedScrollView blackScrollView;

    /*=====================================其它用得到的变量=====================================*/
    // 列表滑动的手势
    GestureDetector gestureDetector;
    // 是否被拉黑
    private boolean blackListed = false;
    /**
     * Id of the profile being shown. It is passed to AuthInfoLoader as a long and to
     * LevelAuthRequest as a decimal string.
     */
    long uid;
    /**
     * Passed unchanged to AuthInfoLoader.load together with src; this class does not read either
     * value anywhere else.
     */
    private String tagView;
    private int src;

    /**
     * True while the self-introduction shows all of its lines. onClick flips it, and bindUserInfo
     * sets it back to false on every bind.
     */
    private boolean noteExpanded = false;

    /**
     * 服务器返回的用户信息
     */
    UserInfo userInfo;

    @Override
    protected int getLayoutResId() {
        return R.layout.up_fragment_u_plus_user_info;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 获取参数
        uid = this.getArguments().getLong("uid");
        tagView = this.getArguments().getString("tag_view");
        src = getArguments().getInt("src");
    }

    /**
     * Assigns every view field used later and wires the click targets. onActivityCreated, onClick,
     * onUserInfoLoaded and bindUserInfo all dereference these fields, so this method has to run
     * before any of them.
     */
    @Override
    protected void initData() {
        scrollView = (MyNestedScrollView) findView(R.id.scroll_view);
        blackScrollView = (MyNestedScrollView) findView(R.id.black_scroll_view);
        liveLayout = (LinearLayout) findView(R.id.live_layout);
        liveText = (TextView) findView(R.id.tv_live);
        liveTitleText = (TextView) findView(R.id.tv_live_title);

        upIconScrollView = (HorizontalScrollView) findView(R.id.up_icon_scroll_view);
        gradeText = (TextView) findView(R.id.tv_u_plus_grade);
        upIconLayout = (LinearLayout) findView(R.id.up_icon_layout);

        voiceParentLayout = (ConstraintLayout) findView(R.id.voice_parent_layout);
        playImage = (ImageView) findView(R.id.iv_play);
        // Sets the idle play icon before any playback has happened.
        playImage.setImageResource(R.drawable.jy_profile_icon_play);
        progressBar = (ProgressBar) findView(R.id.progress_bar);
        voiceTimeText = (TextView) findView(R.id.tv_voice_time);

        noteText = (JY_MyAlignTextView) findView(R.id.tv_note);
        noteSwitchImage = (ImageView) findView(R.id.iv_note_switch);

        idText = (TextView) findView(R.id.tv_id);
        educationText = (TextView) findView(R.id.tv_education);
        marriageText = (TextView) findView(R.id.tv_marriage);
        incomeText = (TextView) findView(R.id.tv_income);
        houseText = (TextView) findView(R.id.tv_house);
        carText = (TextView) findView(R.id.tv_car);

        mateAgeText = (TextView) findView(R.id.tv_mate_age);
        mateHeightText = (TextView) findView(R.id.tv_mate_height);
        mateEducationText = (TextView) findView(R.id.tv_mate_education);
        mateLocationText = (TextView) findView(R.id.tv_mate_location);
        mateMarriageText = (TextView) findView(R.id.tv_mate_marriage);
        matePhotoText = (TextView) findView(R.id.tv_mate_photo);
        mateCreditText = (TextView) findView(R.id.tv_mate_credit_rating);

        selfEvaluationText = (TextView) findView(R.id.tv_self_evaluation);
        charmPartText = (TextView) findView(R.id.tv_charm_part);

        faceText = (TextView) findView(R.id.tv_face);
        shapeText = (TextView) findView(R.id.tv_shape);
        hairstyleText = (TextView) findView(R.id.tv_hairstyle);
        hairColorText = (TextView) findView(R.id.tv_hair_color);
        weightText = (TextView) findView(R.id.tv_weight);
        eyeColorText = (TextView) findView(R.id.tv_eye_color);

        nationalityText = (TextView) findView(R.id.tv_nationality);
        originPlaceText = (TextView) findView(R.id.tv_origin_place);
        regResidenceText = (TextView) findView(R.id.tv_reg_residence);
        nationText = (TextView) findView(R.id.tv_nation);
        bloodTypeText = (TextView) findView(R.id.tv_blood_type);
        constellationText = (TextView) findView(R.id.tv_constellation);
        animalText = (TextView) findView(R.id.tv_animal);
        beliefText = (TextView) findView(R.id.tv_belief);
        homeRankingText = (TextView) findView(R.id.tv_home_ranking);
        dailyLifeText = (TextView) findView(R.id.tv_daily_life);
        smokeTypeText = (TextView) findView(R.id.tv_smoke_type);
        drinkTypeText = (TextView) findView(R.id.tv_drink_type);
        sportTypeText = (TextView) findView(R.id.tv_sport_type);
        petText = (TextView) findView(R.id.tv_pet);

        companyIndustryText = (TextView) findView(R.id.tv_company_industry);
        companyTypeText = (TextView) findView(R.id.tv_company_type);
        occupationText = (TextView) findView(R.id.tv_occupation);
        workStateText = (TextView) findView(R.id.tv_work_state);
        incomeDesText = (TextView) findView(R.id.tv_income_des);

        universityText = (TextView) findView(R.id.tv_university);
        specialityText = (TextView) findView(R.id.tv_speciality);

        wantChildrenText = (TextView) findView(R.id.tv_want_children);
        withParentText = (TextView) findView(R.id.tv_with_parent);

        // The live row, the grade icon, the play button, the note text and the note arrow all go
        // to onClick. The note text and the note arrow share a single toggle branch there.
        liveLayout.setOnClickListener(this);
        findView(R.id.iv_u_plus_grade).setOnClickListener(this);

        playImage.setOnClickListener(this);

        noteText.setOnClickListener(this);
        noteSwitchImage.setOnClickListener(this);

        noDataText = (TextView) findView(R.id.tv_nodata);

        // Starts hidden; only onUserInfoLoaded shows it, and only for a blocked or closed profile.
        blackScrollView.setVisibility(View.GONE);
    }

    /**
     * 获取用户认证icon列表
     *
     * @return 可显示的图标资源ID列表
     */
    private List<Integer> getUserIconResIds() {
        // Set when any entry of serviceIds equals one of the six ids tested below. The loop breaks
        // on the first match, so at most one buy-service icon is added however many ids match.
        boolean shouldShowBuyService = false;
        // Icons are appended in a fixed order, and bindUserInfo adds them to the strip in that
        // same left-to-right order.
        List<Integer> iconResIds = new ArrayList<>();

        // The sesame icon appears for a score of -1 or any positive score. For example, -1 and 650
        // show it, while 0 and -5 do not.
        if (userInfo.sesameScore == -1 || userInfo.sesameScore > 0) {
            iconResIds.add(R.drawable.up_icon_sesame_48);
        }

        // The alipay icon needs aliAuthStatus to be exactly 1; any other value leaves it out.
        if (userInfo.aliAuthStatus == 1) {
            iconResIds.add(R.drawable.up_icon_ali_auth_48);
        }

        if (userInfo != null && userInfo.serviceIds != null) {
            for (int i = 0; i < userInfo.serviceIds.length; i++) {
                if (userInfo.serviceIds[i] == 40 || userInfo.serviceIds[i] == 144 ||
                        userInfo.serviceIds[i] == 142 || userInfo.serviceIds[i] == 38 ||
                        userInfo.serviceIds[i] == 99 || userInfo.serviceIds[i] == 148) {
                    shouldShowBuyService = true;
                    break;
                }
            }
        }

        if (shouldShowBuyService) {
            iconResIds.add(R.drawable.up_icon_buy_service_48);
        }

        // maiMai may be null, so it is checked before its authenticated flag is read.
        if (userInfo.maiMai != null && userInfo.maiMai.authenticated) {
            iconResIds.add(R.drawable.up_icon_maimai_48);
        }

        if (userInfo.wechatBound) {
            iconResIds.add(R.drawable.up_icon_wechat_48);
        }

        if (userInfo.sinaBound) {
            iconResIds.add(R.drawable.up_icon_sina_48);
        }

        // 视频认证
        if (userInfo.videoAuth != null && userInfo.videoAuth.status == 2) {
            // Video, ID card, education, house and car verification each add an icon only when
            // their object is present and its status equals 2. Any other status, or a null object,
            // adds nothing.
            iconResIds.add(R.drawable.up_icon_video_48);
        }

        // 手势认证
        if (userInfo.gestureAuthed) {
            iconResIds.add(R.drawable.up_icon_specified_gesture_48);
        }

        // 身份证认证
        if (userInfo.idCardAuth != null && userInfo.idCardAuth.status == 2) {
            iconResIds.add(R.drawable.up_icon_idcard_48);
        }

        // 学历
        if (userInfo.educationAuth != null && userInfo.educationAuth.status == 2) {
            iconResIds.add(R.drawable.up_icon_education_48);
        }

        // 房子
        if (userInfo.houseAuth != null && userInfo.houseAuth.status == 2) {
            iconResIds.add(R.drawable.up_icon_house_48);
        }

        // 车子
        if (userInfo.carAuth != null && userInfo.carAuth.status == 2) {
            iconResIds.add(R.drawable.up_icon_car_48);
        }

        // The list can be empty, and bindUserInfo then leaves the strip with no children.
        return iconResIds;
    }

    /**
     * 加载用户详细资料信息
     */
    private void loadUserInfo() {
        // Hands the loader this fragment, whose onUserInfoLoaded stores and binds the result. The
        // load also carries uid, src, tagView and the current session from SessionHelper.
        AuthInfoLoader authInfoLoader = new AuthInfoLoader(this);
        authInfoLoader.load(this, uid, src, tagView, SessionHelper.getSession());
    }

    /**
     * 数据加载成功进行页面绑定
     */
    private void bindUserInfo() {
        // The live row is only ever made visible in this method and never hidden, so when
        // liveStatus is not 1 its visibility is whatever the layout gives it.
        if (userInfo != null) {
            // 直播信息
            if (userInfo.liveStatus == 1) {
                liveLayout.setVisibility(View.VISIBLE);
                // A sex of "f" selects the female pronoun string; any other value, including null,
                // selects the male one, and the pronoun is then formatted into the on-live text.
                String gender = "f".equals(userInfo.sex) ? getResString(R.string.jy_sex_female) : getResString(
                        R.string.jy_sex_male);
                liveText.setText(String.format(getResString(R.string.jy_profile_ta_on_live), gender));
            }
            // The live title is written whatever the value of liveStatus.
            liveTitleText.setText(userInfo.liveTitle);
        }

        // U+等级信息
        gradeText.setText("Lv" + userInfo.upGrade);
        // Clearing the strip first keeps a second bind from stacking duplicate icons next to the
        // old ones.
        upIconLayout.removeAllViews();
        // Each icon is 24dp square with the up_icon_margin_right dimension as its right margin.
        // The single params object is shared by every ImageView added in the loop below.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(getContext
                (), 24.0F), DensityUtils.dp2px(getContext(), 24.0F));
        params.rightMargin = (int) getResources().getDimension(R.dimen.up_icon_margin_right);
        List<Integer> iconResIds = getUserIconResIds();
        for (Integer iconResId : iconResIds) {
            ImageView upIcon = new ImageView(getActivity());
            upIcon.setImageResource(iconResId);
            upIconLayout.addView(upIcon, params);
        }

        // 语音自介判断
        if (userInfo.voiceStatus == 1) {
            voiceParentLayout.setVisibility(View.VISIBLE);
            voiceTimeText.setText(userInfo.voiceDuration + "\"");
        } else {
            voiceParentLayout.setVisibility(View.GONE);
        }

        // 文字自介，去掉开头的全角空格
        noteText.setMaxLines(3);
        // A null or empty note falls back to the default self-introduction string, and the
        // stripping below is skipped.
        if (!StringUtils.isEmpty(userInfo.note)) {
            // trim() only removes characters up to U+0020, so full-width U+3000 spaces survive it
            // and the loop removes them one at a time. Because startsWith has confirmed a leading
            // U+3000, the first match that replaceFirst removes is always the leading one. For
            // example, two full-width spaces followed by "Hi" becomes "Hi", and a note made only
            // of such spaces becomes empty, which ends the loop.
            String note = userInfo.note.trim();
            while (!note.isEmpty() && note.startsWith("\u3000")) {
                note = note.replaceFirst("\u3000", "");
            }
            noteText.setText(note);
        } else {
            noteText.setText(R.string.jy_profile_simple_self_intro);
        }

        // Every bind starts the note collapsed with the expand arrow, whatever state the previous
        // bind left.
        noteExpanded = false;
        noteSwitchImage.setImageResource(R.drawable.jy_icon_profile_expand_arrow);
        noteText.setEllipsizeListener(
                new EllipsizeListener(this));
        // 自介展开的状态
        if (noteText.getLineCount() <= noteText.getMaxLinesNum()) {
            // The arrow is hidden when the text's line count does not exceed the view's
            // getMaxLinesNum value, and shown otherwise.
            noteSwitchImage.setVisibility(View.GONE);
        } else {
            noteSwitchImage.setVisibility(View.VISIBLE);
            // Scrolls back to the offset saved by the last expand, or to the top if no expand has
            // happened.
            scrollView.scrollTo(0, this.scrollOffset);

            noteText.setMaxLines(3);
            noteExpanded = false;
            noteSwitchImage.setImageResource(R.drawable.jy_icon_profile_expand_arrow);
        }

        // 个人资料
        StringBuilder sb = new StringBuilder();

        // Appending an empty string turns whatever getDisplayUid returns into text for setText.
        idText.setText(userInfo.getDisplayUid()+"");

        // Each PlistManager call turns a stored code into display text, using the dictionary whose
        // id is the first argument. The section fields below all follow this pattern.
        String education = PlistManager.getInstance().getValue(104, userInfo.education);
        educationText.setText(education);

        String marriage = PlistManager.getInstance().getValue(105, userInfo.marriage);

        // The single StringBuilder is reused by several sections, and each use empties it first so
        // no earlier text leaks in.
        sb.delete(0, sb.length());
        sb.append(marriage);
        // The children label is appended only when the marriage text is not the unmarried string.
        // An unmarried user therefore shows just that word, and any other status is followed by
        // the children label.
        if (!getResString(R.string.jy_unmarried).equals(marriage)) {
            sb.append(PlistManager.getInstance().getLabel(106, userInfo.children));
        }
        marriageText.setText(sb.toString());

        String income = PlistManager.getInstance().getValue(114, userInfo.income);
        incomeText.setText(income);

        String house = PlistManager.getInstance().getValue(121, userInfo.house);
        houseText.setText(house);

        String car = PlistManager.getInstance().getValue(122, userInfo.car);
        carText.setText(car);

        // 择偶标准
        if (userInfo.matchCondition != null) {
            // The age text is only rewritten when both bounds are non-empty, and "0" stands for an
            // open bound. Min 0 and max 35 gives "35" plus the below text; min 25 and max 0 gives
            // "25" plus the above text; both 0 gives the age label plus no limit. Min 25 and max
            // 35 gives 25, age unit, to, 35, age unit.
            if (!StringUtils.isEmpty(userInfo.matchCondition.minAge) && !StringUtils.isEmpty(userInfo.matchCondition.maxAge)) {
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
                mateAgeText.setText(sb.toString());
            }

            // Height uses the same four cases as age. In the bounded case the unit is appended
            // once after the maximum, so 160 and 175 reads as 160, to, 175, then the unit.
            if (!StringUtils.isEmpty(userInfo.matchCondition.minHeight) && !StringUtils.isEmpty(userInfo.matchCondition.maxHeight)) {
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
                mateHeightText.setText(sb.toString());
            }

            String mateEducation;
            mateEducation = PlistManager.getInstance().getValue(133, userInfo.matchCondition.education);
            // When the dictionary returns the not-filled string, it is replaced with the field
            // label plus the no-limit text. Marriage, photo and credit below use the same
            // substitution.
            if (getString(R.string.jy_not_write).equals(mateEducation)) {
                mateEducation = getString(R.string.jy_profile_education) + getString(R.string.jy_no_limited);
            }
            mateEducationText.setText(mateEducation);

            String mateProvince = PlistManager.getInstance().getValues(100, userInfo.matchCondition.province);
            String mateCity = PlistManager.getInstance().getValues(101, userInfo.matchCondition.city);

            // Both parts unfilled gives the location label plus no limit, and a province with no
            // city gives the province plus no limit. Any other combination joins the two lookup
            // results directly.
            if (getString(R.string.jy_not_write).equals(mateProvince) && getString(R.string.jy_not_write).equals(mateCity)) {
                mateLocationText.setText(getString(R.string.jy_profile_location) + getString(R.string.jy_no_limited));
            } else if (!getString(R.string.jy_not_write).equals(mateProvince) && getString(R.string.jy_not_write).equals(mateCity)) {
                mateLocationText.setText(mateProvince + getString(R.string.jy_no_limited));
            } else {
                mateLocationText.setText(mateProvince + mateCity);
            }

            String mateMarriage;
            mateMarriage = PlistManager.getInstance().getValue(132, userInfo.matchCondition.marriage);
            if (getString(R.string.jy_not_write).equals(mateMarriage)) {
                mateMarriage = getString(R.string.jy_profile_marriage) + getString(R.string.jy_no_limited);
            }
            mateMarriageText.setText(mateMarriage);

            String photo;
            photo = PlistManager.getInstance().getValue(135, userInfo.matchCondition.photo);
            if (getString(R.string.jy_not_write).equals(photo)) {
                photo = getString(R.string.jy_profile_photo) + getString(R.string.jy_no_limited);
            }
            matePhotoText.setText(photo);

            String credit;
            credit = PlistManager.getInstance().getValue(131, userInfo.matchCondition.creditRating);
            if (getString(R.string.jy_not_write).equals(credit)) {
                credit = getString(R.string.jy_profile_credit) + getString(R.string.jy_no_limited);
            }
            mateCreditText.setText(credit);
        }

        // 自我评价
        int tempInt = "m".equals(userInfo.sex) ? 2124 : 124;
        String selfEvaluation = PlistManager.getInstance().getValues(tempInt, userInfo.selfEvaluation);
        selfEvaluationText.setText(selfEvaluation);

        // 魅力点
        String charmPart = PlistManager.getInstance().getValues(149, userInfo.charmPart);
        charmPartText.setText(charmPart);

        // 身体状况
        String face = PlistManager.getInstance().getValues(148, userInfo.face);
        faceText.setText(face);

        String shape = PlistManager.getInstance().getValues(123, userInfo.shape);
        shapeText.setText(shape);

        String hairstyle = PlistManager.getInstance().getValues(146, userInfo.hairstyle);
        hairstyleText.setText(hairstyle);

        String hairColor = PlistManager.getInstance().getValues(147, userInfo.hairColor);
        hairColorText.setText(hairColor);

        String weight;
        // Weight is shown with the kg unit unless it is null, empty or "0", in which case the
        // not-filled string is shown instead. For example, "55" becomes 55 followed by the unit.
        if (userInfo.weight != null && !"".equals(userInfo.weight) && !"0".equals(userInfo.weight)) {
            weight = userInfo.weight + getString(R.string.jy_kg_unit);
        } else {
            weight = getString(R.string.jy_not_write);
        }
        weightText.setText(weight);

        String eyeColor = PlistManager.getInstance().getValues(181, userInfo.eyeColor);
        eyeColorText.setText(eyeColor);

        // 个人资料
        String nationality = PlistManager.getInstance().getValues(145, userInfo.nationality);
        nationalityText.setText(nationality);

        sb.delete(0, sb.length());

        // Birthplace merges province and city the way the match location does, but unfilled parts
        // fall back to the not-filled string instead of no-limit text. Both unfilled gives
        // not-filled, and a province alone shows just the province.
        String tempOriginProvince = PlistManager.getInstance().getValues(100, userInfo.originProvince);
        String tempOriginCity = PlistManager.getInstance().getValues(101, userInfo.originCity);
        if (getString(R.string.jy_not_write).equals(tempOriginProvince) && getString(R.string.jy_not_write).equals(tempOriginCity)) {
            sb.append(getString(R.string.jy_not_write));
        } else if (!getString(R.string.jy_not_write).equals(tempOriginProvince) && getString(R.string.jy_not_write).equals(tempOriginCity)) {
            sb.append(tempOriginProvince);
        } else {
            sb.append(tempOriginProvince + tempOriginCity);
        }
        originPlaceText.setText(sb.toString());

        sb.delete(0, sb.length());

        // Registered residence repeats the birthplace merging rule with its own province and city
        // codes.
        String tempRegProvince = PlistManager.getInstance().getValues(100, userInfo.regProvince);
        String tempRegCity = PlistManager.getInstance().getValues(101, userInfo.regCity);
        if (getString(R.string.jy_not_write).equals(tempRegProvince) && getString(R.string.jy_not_write).equals(tempRegCity)) {
            sb.append(getString(R.string.jy_not_write));
        } else if (!getString(R.string.jy_not_write).equals(tempRegProvince) && getString(R.string.jy_not_write).equals(tempRegCity)) {
            sb.append(tempRegProvince);
        } else {
            sb.append(tempRegProvince + tempRegCity);
        }
        regResidenceText.setText(sb.toString());

        String nation = PlistManager.getInstance().getValue(111, userInfo.nation);
        nationText.setText(nation);

        String bloodType = PlistManager.getInstance().getValue(116, userInfo.bloodType);
        bloodTypeText.setText(bloodType);

        String constellation = PlistManager.getInstance().getValue(117, userInfo.constellation);
        constellationText.setText(constellation);

        String animal = PlistManager.getInstance().getValue(118, userInfo.animal);
        animalText.setText(animal);

        String belief = PlistManager.getInstance().getValue(119, userInfo.belief);
        beliefText.setText(belief);

        String homeRanking = PlistManager.getInstance().getValue(163, userInfo.homeRanking);
        homeRankingText.setText(homeRanking);

        String dailyLife = PlistManager.getInstance().getValues(156, userInfo.dailyLife);
        dailyLifeText.setText(dailyLife);

        String smokeType = PlistManager.getInstance().getValues(150, userInfo.smokeType);
        smokeTypeText.setText(smokeType);

        String drinkType = PlistManager.getInstance().getValues(151, userInfo.drinkType);
        drinkTypeText.setText(drinkType);

        String sportType = PlistManager.getInstance().getValues(153, userInfo.sportType);
        sportTypeText.setText(sportType);

        // Pet, like the other fields below, is set directly from its dictionary lookup with no
        // fallback text.
        String pet = PlistManager.getInstance().getValue(255, userInfo.pet);
        petText.setText(pet);

        // 工作状况
        String companyIndustry = PlistManager.getInstance().getValue(179, userInfo.companyIndustry);
        companyIndustryText.setText(companyIndustry);

        String companyType = PlistManager.getInstance().getValue(184, userInfo.companyType);
        companyTypeText.setText(companyType);

        String occupation = PlistManager.getInstance().getValue(107, userInfo.occupation);
        occupationText.setText(occupation);

        String workState = PlistManager.getInstance().getValues(180, userInfo.workState);
        workStateText.setText(workState);

        String incomeDes = PlistManager.getInstance().getValue(182, userInfo.incomeDes);
        incomeDesText.setText(incomeDes);

        // 教育状况
        String university = PlistManager.getInstance().getValues(120, userInfo.university);
        universityText.setText(university);

        String speciality = PlistManager.getInstance().getValue(187, userInfo.speciality);
        specialityText.setText(speciality);

        // 家庭意向
        String wantChildren = PlistManager.getInstance().getValue(154, userInfo.wantChildren);
        wantChildrenText.setText(wantChildren);

        // This is the last field written. bindUserInfo does not change which scroll view is
        // visible; onUserInfoLoaded sets that before calling it.
        String withParent = PlistManager.getInstance().getValue(155, userInfo.withParent);
        withParentText.setText(withParent);
    }

    /**
     * Reuses the AudioPlayer singleton for this context and attaches a new AudioCallback built
     * from this fragment before playing voiceUrl with the flag true. userInfo must already be
     * loaded, because voiceUrl is read from it.
     */
    private void playVoice() {
        AudioPlayer
                .getInstance(getContext())
                .setListener(new AudioCallback(this))
                .play(userInfo.voiceUrl, true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 设置手势
        gestureDetector = new GestureDetector(getContext(), new GestureListener(this));
        // The detector and the touch listener are both built from this fragment, and the detector
        // field is assigned before the icon strip gets its touch listener. The profile load starts
        // only after both are in place.
        upIconScrollView.setOnTouchListener(new TouchListener(this));

        // 加载用户数据
        loadUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the shared player on destroy, so voice playback does not outlive the page. Because
        // the player is a singleton, this stops whatever it is currently playing.
        stopVoice();
    }

    @Override
    public void onClick(View view) {
        // Wraps liveLink as {"link": ...} and dispatches it with liveAction. A JSONException from
        // put is only printed, and dispatch still runs with whatever the object holds.
        if (view.getId() == R.id.live_layout) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("link", userInfo.liveLink);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ActionDispatcher.dispatch(this, userInfo.liveAction, jsonObject);
        } else if (view.getId() == R.id.tv_note || view.getId() == R.id.iv_note_switch) {
            // Expanding saves the current scroll position and lifts the line limit to
            // Integer.MAX_VALUE. Collapsing first scrolls back to that saved position and then
            // restores the three-line limit, so the reader returns to where they were before
            // expanding.
            if (!noteExpanded) {
                StatUtils.onEvent(this, R.string.jy_stat_up_info_note_expand);
                scrollOffset = scrollView.getScrollY();
                // 显示全部
                noteText.setMaxLines(Integer.MAX_VALUE);
                noteExpanded = true;
                noteSwitchImage.setImageResource(R.drawable.jy_icon_profile_shrink_arrow);

            } else {
                // 收起为三行
                StatUtils.onEvent(this, R.string.jy_stat_up_info_note_shrink);
                scrollView.scrollTo(0, scrollOffset);

                noteText.setMaxLines(3);
                noteExpanded = false;
                noteSwitchImage.setImageResource(R.drawable.jy_icon_profile_expand_arrow);
            }
        } else if (view.getId() == R.id.iv_u_plus_grade) {
            StatUtils.onEvent(this, R.string.jy_stat_up_info_u_level);
            // The grade icon logs its tracking event first, then sends a LevelAuthRequest for this
            // uid.
            new LevelAuthRequest().send(this, String.valueOf(uid));
        } else if (view.getId() == R.id.iv_play) {
            // The play button toggles: if the shared player is idle it starts the voice intro, and
            // otherwise it stops whatever is playing.
            if (!AudioPlayer.getInstance(getContext()).isPlaying()) {
                playVoice();
            } else {
                stopVoice();
            }
        }
    }

    private void stopVoice() {
        AudioPlayer.getInstance(getContext()).stop();
    }

    @Override
    public void onUserInfoLoaded(UserInfo userInfo) {
        // Stored before the status check, so onClick and playVoice can read it even when the
        // profile ends up hidden.
        this.userInfo = userInfo;

        // A profileStatus of -1, 10 or 20 sets blackListed and shows the black tip. -2 or -3 shows
        // the closed-data tip and leaves blackListed unchanged. Any other value clears the flag,
        // swaps back to the main scroll view and binds; for example, status 0 binds and status 10
        // shows the tip.
        if (userInfo.profileStatus == -1 || userInfo.profileStatus == 10 || userInfo.profileStatus == 20) {
            blackListed = true;
            noDataText.setText(getString(R.string.jy_profile_black_tip));
            blackScrollView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        } else if (userInfo.profileStatus == -2 || userInfo.profileStatus == -3) {
            noDataText.setText(getString(R.string.jy_profile_close_data));
            blackScrollView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        } else {
            blackListed = false;
            blackScrollView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            bindUserInfo();
        }
    }

    /**
     * A failed load leaves the page as initData left it: the placeholder stays hidden and no
     * fields are bound.
     */
    @Override
    public void onLoadFailed(String s) {

    }
}
