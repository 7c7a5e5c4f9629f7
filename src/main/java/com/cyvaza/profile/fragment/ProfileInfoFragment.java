/*
 * Shows another member's profile: it loads a UserInfo through AuthInfoLoader, then fills dozens of
 * labels, a verification score, a voice clip, a self-introduction and two advert slots from it.
 * Control runs from onCreate (readArguments) and onActivityCreated (requestProfile) to
 * onInfoLoaded, which picks the normal or blocked scroll view and calls renderProfile.
 * renderProfile turns stored codes into text through numbered PlistManager tables and calls
 * updateAuthIcons for the score. The shouldLoadInfo flag is shared by onReady, refreshProfile,
 * showToast and onInfoLoaded, and decides whether another request or render happens. In preview
 * mode the UserInfo comes from the arguments and the loaded result adds only life photos and a
 * dynamic count.
 */
package com.cyvaza.profile.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvaza.advert.BillBoardLayout;
import com.cyvaza.framework.listener.DataLoadListener;
import com.cyvaza.framework.beans.user.AuthServiceBean;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.view.JYFClickListener;
import com.cyvaza.framework.view.JY_CircularImage;
import com.cyvaza.framework.view.JY_MyAlignTextView;
import com.cyvaza.framework.view.MyNestedScrollView;
import com.cyvaza.config.SessionHelper;
import com.cyvaza.libs.framework.beans.JYFMatchCondition;
import com.cyvaza.plist.core.PlistManager;
import com.cyvaza.profile.R;
import com.cyvaza.profile.activity.ProfileActivityOld;
import com.cyvaza.utils.ExpressLayoutConfig;
import com.cyvaza.utils.ToastUtils;
import com.cyvaza.framework.net.request.AuthInfoLoader;
import syvelio.mage.audio.AudioPlayer;
import syvelio.mage.utils.StringUtils;
import com.bumptech.glide.d_2;

import java.util.ArrayList;

/**
 * Implements DataLoadListener; requestProfile hands this fragment to AuthInfoLoader, and the
 * loaded profile is handled in onInfoLoaded.
 */
public class ProfileInfoFragment extends JY_Fragment implements DataLoadListener {


    private String sex;                                 // 性别
    /**
     * Read from the "src" argument and passed unchanged to loadProfile with every request.
     */
    private int source;                             // 页面入口来源

    private TextView idText;                        // 用户ID
    private LinearLayout noteLayout;                // 自我介绍布局
    /**
     * Several fields here are package-private rather than private, so any class in this package,
     * such as the listener classes built with this fragment, can read and change them.
     */
    JY_MyAlignTextView profileNoteText;             // 自我介绍文本
    private LinearLayout liveLayout;                // 直播状态布局
    private TextView liveText;                      // 直播状态文本
    private TextView liveTitleText;                 // 直播标题
    private TextView rateText;                      // 认识个人资料的完成率
    private TextView knowAboutYouDescText;          // 更多认识个人资料的描述
    private LinearLayout voiceLayout;               // 语音布局
    ImageView playView;                             // 播放按钮
    ProgressBar voiceProgressBar;                   // 语音条
    private TextView voiceTimeText;                 // 语音时间
    private TextView educationText;                 // 教育程度
    private TextView marriageText;                  // 婚姻情况
    private TextView incomeText;                    // 年收入
    private TextView houseText;                     // 住房情况
    private TextView carText;                       // 车辆情况
    private TextView mateAgeText;                   // 年龄要求
    private TextView mateHeightText;                // 身高要求
    private TextView mateEducationText;             // 教育程度要求
    private TextView mateLocationText;              // 居住地要求
    private TextView mateMarriageText;              // 婚姻要求
    private TextView mateCreditText;                // 征信要求
    private TextView matePhotoText;                 // 交友照片
    private TextView selfEvaluationText;            // 自我评价
    private TextView charmPartText;                 // 魅力部位
    private TextView faceText;                      // 脸型
    private TextView shapeText;                     // 身材
    private TextView hairstyleText;                 // 发型
    private TextView hairColorText;                 // 发色
    private TextView weightText;                    // 体重
    private TextView eyeColorText;                  // 瞳色
    private TextView nationalityText;               // 国籍
    private TextView originPlaceText;               // 祖籍
    private TextView regResidenceText;              // 户口所在地
    private TextView nationText;                    // 民族
    private TextView bloodTypeText;                 // 血型
    private TextView constellationText;             // 星座
    private TextView animalText;                    // 生肖
    private TextView beliefText;                    // 信仰
    private TextView homeRankingText;               // 家中排名
    private TextView dailyLifeText;                 // 作息习惯
    private TextView smokeTypeText;                 // 吸烟习惯
    private TextView drinkTypeText;                 // 饮酒习惯
    private TextView sportTypeText;                 // 运动习惯
    private TextView petText;                       // 宠物
    private TextView companyIndustryText;           // 所属行业
    private TextView companyTypeText;               // 企业性质
    private TextView occupationText;                // 职位
    private TextView workStateText;                 // 工作状态
    private TextView incomeDescText;                // 收入说明
    private TextView universityText;                // 学校
    private TextView specialityText;                // 专业
    private TextView wantChildrenText;              // 生育观念
    private TextView withParentText;                // 与父母同住
    /**
     * Holds the blocked or closed-profile message shown inside blackScrollView when onInfoLoaded
     * hides the main scroll view.
     */
    private TextView noDataText;

    private ImageView phoneView;                    // 手机认证
    private ImageView idCardView;                   // 身份证认证
    private ImageView aliAuthView;                  // 支付宝认证
    private ImageView sesameView;                  // 芝麻认证
    private ImageView maimaiView;                   // 脉脉认证
    private ImageView educationView;                // 学历认证
    ImageView financeView;                   // 收入认证
    private ImageView houseView;                    // 房产认证
    private ImageView carView;                      // 车辆认证
    private ImageView jobProofView;                 // 在职证明
    private ImageView videoView;                    // 视频认证

    private RelativeLayout advertLayout;                // 广告布局
    private LinearLayout lineLayout;                    // 连连看广告布局

    private BillBoardLayout billBoardLayout;            // 广告单元
    private BillBoardLayout lineBillBoardLayout;        // 连连看广告单元
    /**
     * Rebuilt from zero on each updateAuthIcons call; the weights it can add are
     * 20+20+20+10+10+10+10, so a fully verified profile reaches exactly 100.
     */
    private int completePercent;                    // 完成度 100分
    private ProgressBar completeInfoProgressBar;
    private TextView completeInfoPercentageText;

    private LinearLayout knowAboutYouLayout;
    JY_CircularImage avatarMeView;
    JY_CircularImage avatarTaView;
    ImageView avatarFrameMeView;
    ImageView avatarFrameView;
    ImageView noteSwitchView;

    /**
     * Swapped with blackScrollView by onInfoLoaded, and passed to both billboard layouts in
     * initData as their scroll parent.
     */
    MyNestedScrollView scrollView;
    private MyNestedScrollView blackScrollView;
    /**
     * Only set to 0 here; renderProfile scrolls back to this offset when a long self-introduction
     * is collapsed again.
     */
    int scrollY = 0;
    /**
     * Reset to false on every render, together with the expand-arrow image, so the note always
     * starts collapsed.
     */
    boolean noteExpanded = false;
    /**
     * Taken from ExpressLayoutConfig in readArguments and replaced by UserCache.getUser() in
     * refreshMyAvatar; renderProfile reads its avatar and frame URLs for the "me" side of the
     * know-about-you block.
     */
    UserInfo myUserInfo;// 我的用户信息

    /**
     * Set true for statuses -1, 10 and 20 and false for any status outside the switch's cases;
     * statuses -2 and -3 leave the previous value in place.
     */
    private boolean blackListed = false;
    private boolean needsRefresh = false;

    /**
     * 参数 - 外部传入
     */
    public static final String AUTH_BEAN_ARG = "authBean";
    public static final String UID_ARG = "uid";

    /**
     * 查看资料来源
     */
    private String tagView;
    /**
     * 请求资料的UID
     */
    long toUid;

    /**
     * 资料查看页的数据信息
     */
    public UserInfo userInfo;
    /**
     * Gate for loading: true means onReady may still request (or, in preview, render);
     * requestProfile and onInfoLoaded clear it, while showToast and refreshProfile set it again.
     */
    private boolean shouldLoadInfo = true;

    /**
     * 读取参数
     */
    private void readArguments() {

        // Assigned before the attachment check below, so the current user is refreshed even when
        // the fragment has no activity yet.
        myUserInfo = ExpressLayoutConfig.getCurrentUser();

        // getArguments() must be non-null here; by Bundle rules a missing "toUid" or "src" reads
        // as 0 and a missing "sex" or "tag_view" reads as null.
        toUid = getArguments().getLong("toUid");
        sex = getArguments().getString("sex");
        source = getArguments().getInt("src");
        tagView = getArguments().getString("tag_view");

        // Stops before the ProfileActivityOld cast when the fragment is detached; the cast assumes
        // the host activity is always that type.
        if (getActivity() == null) return;
        // In preview the profile shown is the serialized UserInfo from the arguments, not one
        // fetched by uid.
        if (((ProfileActivityOld) getActivity()).isPreview()) {
            userInfo = (UserInfo) getArguments().getSerializable("userInfo");
        }
    }

    @Override
    public void showToast(String str) {
        // Re-arms loading so that the next onReady sends a fresh request instead of leaving the
        // page empty.
        shouldLoadInfo = true;

        ToastUtils.show(str, false);
    }

    @Override
    public void onInfoLoaded(UserInfo result) {
        // Cleared first so a following onReady neither re-requests nor, in preview, re-renders
        // over this result.
        shouldLoadInfo = false;

        // Preview path: userInfo stays the argument copy, only its lifePhotos and the host's
        // dynamic count come from the result, and no status switch or advert setup runs.
        if (((ProfileActivityOld) getActivity()).isPreview()) {
            // A new list replaces the old one, so photos from an earlier load are dropped rather
            // than duplicated; result.lifePhotos must be non-null for addAll.
            userInfo.lifePhotos = new ArrayList<>();
            userInfo.lifePhotos.addAll(result.lifePhotos);
            // 刷新动态条目的数量
            if (getActivity() instanceof ProfileActivityOld) {
                ((ProfileActivityOld) getActivity()).setDynamicCount(result.dynamicCount);
            }
            renderProfile();
            return;
        } else {
            userInfo = result;
            // Status decides which scroll view is visible; e.g. status 10 shows blackScrollView
            // with the black-list tip, while status 0 falls to the default and shows the normal
            // profile.
            switch (userInfo.status) {
                case -1:
                case 10:
                case 20:
                    blackListed = true;
                    noDataText.setText(getString(R.string.jy_profile_black_tip));
                    blackScrollView.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                    break;
                // Closed or removed profiles get a different message; blackListed is left as it
                // was.
                case -2:
                case -3:
                    noDataText.setText(getString(R.string.jy_profile_close_data));
                    blackScrollView.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                    break;
                default:
                    blackListed = false;
                    blackScrollView.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    break;
            }
            // Runs for every status, so the hidden main view is still filled even when the blocked
            // view is shown.
            renderProfile();

            // 给广告布局初始化
            if (!StringUtils.isEmpty(UserCache.getToken())) {
                // Adverts load only when a login token is cached; both slots use this profile's
                // uid with their own placement keys, and the layouts are hidden otherwise.
                advertLayout.setVisibility(View.VISIBLE);
                billBoardLayout.loadFragmentAdByKey(this, "106000_7", result.uid);
                lineLayout.setVisibility(View.VISIBLE);
                lineBillBoardLayout.loadFragmentAdByKey(this, "106000_5", result.uid);
            } else {
                lineLayout.setVisibility(View.GONE);
                advertLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 绑定点击事件
     */
    private JYFClickListener clickListener = new ProfileInfoClickListener(this);

    /**
     * All views share one ProfileInfoClickListener; phoneView and videoView get no click handler
     * here. The ids iv_question_mark and arrow_layout must exist in the layout or findView's
     * result is null.
     */
    private void bindClickListeners() {
        liveLayout.setOnClickListener(clickListener);
        noteLayout.setOnClickListener(clickListener);
        noteSwitchView.setOnClickListener(clickListener);
        playView.setOnClickListener(clickListener);
        findView(R.id.iv_question_mark).setOnClickListener(clickListener);
        idCardView.setOnClickListener(clickListener);
        sesameView.setOnClickListener(clickListener);
        aliAuthView.setOnClickListener(clickListener);
        maimaiView.setOnClickListener(clickListener);
        educationView.setOnClickListener(clickListener);
        financeView.setOnClickListener(clickListener);
        houseView.setOnClickListener(clickListener);
        carView.setOnClickListener(clickListener);
        jobProofView.setOnClickListener(clickListener);
        findView(R.id.arrow_layout).setOnClickListener(clickListener);
    }

    /**
     * 开始播放语音
     */
    final void playVoice() {
        // Uses the shared AudioPlayer instance, installing a VoicePlayListener bound to this
        // fragment before playing userInfo.voiceUrl, so userInfo must already be set.
        AudioPlayer.getInstance(getContext()).setPlayListener(new VoicePlayListener(this)).play(userInfo.voiceUrl, true);
    }

    /**
     * 停止播放语音
     */
    final void stopVoice() {
        // Stops the shared player; onDestroy calls this so playback does not outlive the page.
        AudioPlayer.getInstance(getContext()).stop();
    }

    /**
     * 更新认证图标
     */
    private void updateAuthIcons() {
        // Reset because this runs on every render; without it the score would keep growing across
        // refreshes.
        completePercent = 0;
        // Phone verification is the only check that reads a plain int flag; value 1 adds 20.
        if (userInfo.phoneAuth == 1) {
            phoneView.setImageResource(R.drawable.jy_profile_icon_phone);
            completePercent += 20;
        } else {
            phoneView.setImageResource(R.drawable.jy_profile_icon_phone_grey);
        }

        // A null auth object leaves the icon as it was and adds nothing; only status 2 counts as
        // passed, for this and each later status-based check.
        if (userInfo.idCardAuth != null) {
            if (userInfo.idCardAuth.status == 2) {
                idCardView.setImageResource(R.drawable.jy_icon_idcard);
                completePercent += 20;
            } else {
                idCardView.setImageResource(R.drawable.jy_icon_idcard_grey);
            }
        }

        // 根据芝麻信用分决定芝麻图标是否显示
        if (userInfo.sesameScore == -2) {
            // Score -2 hides the sesame icon and falls back to aliAuth for the 20 points; -1 or
            // any positive score shows it and adds 20; 0 and values below -2 change neither the
            // icon nor the score.
            sesameView.setVisibility(View.GONE);
            // The ali check adds points only in this hidden-sesame branch, so a visible sesame
            // icon and aliAuth together still give 20, not 40.
            if (userInfo.aliAuth == 1)
                completePercent += 20;
        } else if (userInfo.sesameScore == -1) {
            sesameView.setVisibility(View.VISIBLE);
            sesameView.setImageResource(R.drawable.jy_icon_sesame);
            completePercent += 20;
        } else if (userInfo.sesameScore > 0) {
            sesameView.setVisibility(View.VISIBLE);
            sesameView.setImageResource(R.drawable.jy_icon_sesame);
            completePercent += 20;
        }

        // The ali icon's colour follows aliAuth alone, whatever the sesame score.
        if (userInfo.aliAuth == 1) {
            aliAuthView.setImageResource(R.drawable.jy_profile_icon_ali);
        } else {
            aliAuthView.setImageResource(R.drawable.jy_profile_icon_ali_grey);
        }

        // Expects userInfo.maimai to be present, since verified is read directly; the same field
        // is read again for the job score below.
        if (userInfo.maimai.verified) {
            maimaiView.setImageResource(R.drawable.jy_maimai_logo_1);
        } else {
            maimaiView.setImageResource(R.drawable.jy_maimai_logo_0);
        }

        if (userInfo.educationAuth != null) {
            if (userInfo.educationAuth.status == 2) {
                educationView.setImageResource(R.drawable.jy_icon_education);
                completePercent += 10;
            } else {
                educationView.setImageResource(R.drawable.jy_icon_education_grey);
            }
        }

        // 收入认证通过时显示，并加载图标地址
        if (userInfo.financeAuth == 1) {
            // When finance auth is 1 the view is shown and its image comes from financeUrl; with
            // an empty URL the view keeps whatever image it already had.
            financeView.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(userInfo.financeUrl)) {
                d_2.a(this)
                        .load(userInfo.financeUrl)
                        .b(new FinanceIconLoadListener(this))
                        .a(financeView);
            }

        } else {
            financeView.setVisibility(View.GONE);
        }


        // Car and house icons change colour but add no points here; their points are given
        // together below.
        if (userInfo.carAuth != null) {
            if (userInfo.carAuth.status == 2) {
                carView.setImageResource(R.drawable.icon_car);
            } else {
                carView.setImageResource(R.drawable.icon_car_grey);
            }
        }

        if (userInfo.houseAuth != null) {
            if (userInfo.houseAuth.status == 2) {
                houseView.setImageResource(R.drawable.icon_house);
            } else {
                houseView.setImageResource(R.drawable.icon_house_grey);
            }
        }

        // Car and house share one 10-point slot: either verified gives 10, and both verified still
        // give only 10.
        if ((userInfo.carAuth != null && userInfo.carAuth.status == 2)
                || (userInfo.houseAuth != null && userInfo.houseAuth.status == 2)) {
            completePercent += 10;
        }

        if (userInfo.jobProofAuth != null) {
            if (userInfo.jobProofAuth.status == 2) {
                jobProofView.setImageResource(R.drawable.icon_job_proof);
            } else {
                jobProofView.setImageResource(R.drawable.icon_job_proof_grey);
            }
        }

        // The maimai flag and the job proof share one 10-point slot in the same way.
        if (userInfo.maimai.verified || (userInfo.jobProofAuth != null && userInfo.jobProofAuth.status == 2)) {
            completePercent += 10;
        }

        if (userInfo.videoAuth != null) {
            if (userInfo.videoAuth.status == 2) {
                videoView.setImageResource(R.drawable.icon_video_info);
                // Video is the last 10-point item, and only status 2 counts.
                completePercent += 10;
            } else {
                videoView.setImageResource(R.drawable.icon_video_info_grey);
            }
        }

        // Example: phone 1, idCard status 2, sesameScore 650 and video status 2 give 20+20+20+10 =
        // 70, shown as 70 on the bar and "70%" in the text.
        completeInfoProgressBar.setProgress(completePercent);
        completeInfoPercentageText.setText(completePercent + "%");
    }

    /**
     * 渲染资料
     */
    private void renderProfile() {

        // One builder is reused by several sections, each clearing it with delete(0, length)
        // before appending.
        StringBuilder sb = new StringBuilder();

        // 直播状态
        if (userInfo != null) {
            // The live layout is made visible only for liveStatus 1 and is never hidden in this
            // method, while the title is set either way.
            if (userInfo.liveStatus == 1) {

                liveLayout.setVisibility(View.VISIBLE);
                // Sex "f" selects the female word; any other value, including null, selects the
                // male word.
                String sex_src = "f".equals(userInfo.sex) ? getResString(R.string.jy_sex_female) : getResString(R.string.jy_sex_male);
                liveText.setText(String.format(getResString(R.string.jy_profile_ta_on_live), sex_src));
            }
            liveTitleText.setText(userInfo.liveTitle);
        }

        // 认识资料条目
        if (userInfo != null && UserCache.getUser() != null &&
                UserCache.getUser().sex.equals(userInfo.sex) || StringUtils.isEmpty(userInfo.completeRate) || StringUtils.isEmpty(userInfo.knowAboutYou)) {
            // Because && binds tighter than ||, the block hides when userInfo and the cached user
            // exist and share the same sex, or when completeRate is empty, or when knowAboutYou is
            // empty.
            knowAboutYouLayout.setVisibility(View.GONE);
        } else {

            // The rate is shown with a percent sign appended, e.g. "85" becomes "85%".
            knowAboutYouLayout.setVisibility(View.VISIBLE);
            rateText.setText(userInfo.completeRate + "%");
            knowAboutYouDescText.setText(userInfo.knowAboutYou);
            // The integrity badge shows only when integrityAuth is 1.
            if (userInfo.integrityAuth == 1) {
                findView(R.id.iv_integrity_auth).setVisibility(View.VISIBLE);
            } else {
                findView(R.id.iv_integrity_auth).setVisibility(View.GONE);
            }

            // The other member's avatar uses the default text logo as its fallback image, and the
            // same logo is set directly when there is no URL.
            if (!StringUtils.isEmpty(userInfo.avatarUrl)) {
                d_2.a(this).load(userInfo.avatarUrl)
                        .b(new TaAvatarLoadListener(this))
                        .e(R.drawable.jy_default_text_logo)
                        .b(R.drawable.jy_default_text_logo)
                        .a(avatarTaView);
            } else {
                avatarTaView.setImageResource(R.drawable.jy_default_text_logo);
            }

            if (!StringUtils.isEmpty(userInfo.avatarFrameUrl)) {
                d_2.a(this).load(userInfo.avatarFrameUrl)
                        .b(new TaAvatarFrameLoadListener(this))
                        .a(avatarFrameView);
            }

            // The viewer's own avatar follows the same rules from myUserInfo, which readArguments
            // must have set.
            if (!StringUtils.isEmpty(myUserInfo.avatarUrl)) {
                d_2.a(this).load(myUserInfo.avatarUrl)
                        .b(new MyAvatarLoadListener(this))
                        .e(R.drawable.jy_default_text_logo)
                        .b(R.drawable.jy_default_text_logo)
                        .a(avatarMeView);
            } else {
                avatarMeView.setImageResource(R.drawable.jy_default_text_logo);
            }

            if (!StringUtils.isEmpty(myUserInfo.avatarFrameUrl)) {
                d_2.a(this).load(myUserInfo.avatarFrameUrl)
                        .b(new MyAvatarFrameLoadListener(this))
                        .a(avatarFrameMeView);
            }
        }

        // 语音
        if (userInfo.hasVoice == 1) {
            // Duration is shown with a trailing double quote as the seconds mark, e.g. 15 becomes
            // 15".
            voiceLayout.setVisibility(View.VISIBLE);
            voiceTimeText.setText(userInfo.voiceDuration + "\"");
        } else {
            voiceLayout.setVisibility(View.GONE);
        }

        // 自我介绍
        profileNoteText.setMaxLines(3);
        if (!StringUtils.isEmpty(userInfo.selfIntro)) {
            // 去除字符串前面的全角空格
            String selfIntro = userInfo.selfIntro.trim();
            while (!selfIntro.isEmpty() && selfIntro.startsWith("　")) {
                selfIntro = selfIntro.replaceFirst("　", "");
            }
            profileNoteText.setText(selfIntro);
        } else {
            profileNoteText.setText(R.string.jy_profile_simple_self_intro);
        }
        // The collapsed state and the expand arrow are reset before the line count is checked.
        noteExpanded = false;
        noteSwitchView.setImageResource(R.drawable.jy_icon_profile_expand_arrow);

        // The ellipsize listener gets this fragment, so its callbacks can reach the note fields.
        profileNoteText.setEllipsizeListener(new NoteEllipsizeListener(this));
        // When the text fits within the maximum line count the switch is hidden; otherwise it is
        // shown and the note is forced back to three collapsed lines.
        if (profileNoteText.getLineCount() <= profileNoteText.getMaxLinesNum()) {
            noteSwitchView.setVisibility(View.GONE);
        } else {
            noteSwitchView.setVisibility(View.VISIBLE);
            // Restores the saved scroll offset so collapsing the note does not jump the page.
            scrollView.scrollTo(0, scrollY);
            profileNoteText.setMaxLines(3);
            noteExpanded = false;
            noteSwitchView.setImageResource(R.drawable.jy_icon_profile_expand_arrow);
        }

        // ID号
        idText.setText(String.valueOf(userInfo.getDisplayUid()));
        // 各种认证
        updateAuthIcons();

        // 教育程度
        String educationStr = PlistManager.getInstance().getValue(104, userInfo.education);
        // Each field below turns its stored code into display text through a PlistManager table
        // chosen by the numeric key, using getValue or getValues depending on the field.
        educationText.setText(educationStr);

        // 婚姻状况
        String marriageStr = PlistManager.getInstance().getValue(105, userInfo.marriage);
        // Children info is appended unless the marriage text equals the unmarried resource string.
        sb.delete(0, sb.length());
        sb.append(marriageStr);
        if (!getResString(R.string.jy_unmarried).equals(marriageStr)) {
            sb.append(PlistManager.getInstance().getAppendValue(106, userInfo.children));
        }
        marriageText.setText(sb.toString());

        // 收入
        String incomeStr = PlistManager.getInstance().getValue(114, userInfo.income);
        incomeText.setText(incomeStr);

        // 房产
        String houseStr = PlistManager.getInstance().getValue(121, userInfo.house);
        houseText.setText(houseStr);

        // 车辆
        String carStr = PlistManager.getInstance().getValue(122, userInfo.car);
        carText.setText(carStr);

        // 交友条件
        if (userInfo.matchCondition != null) {
            // 年龄
            if (!StringUtils.isEmpty(userInfo.matchCondition.minAge) && !StringUtils.isEmpty(userInfo.matchCondition.maxAge)) {
                // Runs only when both ages are non-empty; a "0" on one side means no bound on that
                // side.
                sb.delete(0, sb.length());
                // Example: min "0", max "30" gives "30" plus the below-age word; min "22", max
                // "30" gives "22", the age unit, the "to" word, "30", the age unit; both "0" gives
                // the age label plus "no limit".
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
            // 身高
            if (!StringUtils.isEmpty(userInfo.matchCondition.minHeight) && !StringUtils.isEmpty(userInfo.matchCondition.maxHeight)) {
                // Same scheme for height, except the full range puts the height unit only once,
                // after the maximum.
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
            // 教育程度
            String educationStr_mate = PlistManager.getInstance().getValue(133, userInfo.matchCondition.education);
            // The not-written text from the table becomes the education label plus "no limit".
            if (getString(R.string.jy_not_write).equals(educationStr_mate)) {
                educationStr_mate = getString(R.string.jy_profile_education) + getString(R.string.jy_no_limited);
            }
            mateEducationText.setText(educationStr_mate);
            // 居住地要求
            String province = PlistManager.getInstance().getValues(100, userInfo.matchCondition.locationProvince);
            String city = PlistManager.getInstance().getValues(101, userInfo.matchCondition.locationCity);
            // Both province and city unset gives "location: no limit"; province only gives the
            // province plus "no limit"; any other case joins province and city as they are.
            if (getString(R.string.jy_not_write).equals(province) && getString(R.string.jy_not_write).equals(city)) {
                mateLocationText.setText(getString(R.string.jy_profile_location) + getString(R.string.jy_no_limited));
            } else if (!getString(R.string.jy_not_write).equals(province) && getString(R.string.jy_not_write).equals(city)) {
                mateLocationText.setText(province + getString(R.string.jy_no_limited));
            } else {
                mateLocationText.setText(province + city);
            }

            // 婚姻要求
            String marriageStr_mate = PlistManager.getInstance().getValue(132, userInfo.matchCondition.marriage);
            // Marriage, photo and credit requirements all apply the same not-written-to-"no limit"
            // rewrite with their own labels.
            if (getString(R.string.jy_not_write).equals(marriageStr_mate)) {
                marriageStr_mate = getString(R.string.jy_profile_marriage) + getString(R.string.jy_no_limited);
            }
            mateMarriageText.setText(marriageStr_mate);

            // 交友照片
            String photoStr = PlistManager.getInstance().getValue(135, userInfo.matchCondition.photo);
            if (getString(R.string.jy_not_write).equals(photoStr)) {
                photoStr = getString(R.string.jy_profile_photo) + getString(R.string.jy_no_limited);
            }
            matePhotoText.setText(photoStr);

            // 征信要求
            String creditStr_mate = PlistManager.getInstance().getValue(131, userInfo.matchCondition.credit);
            if (getString(R.string.jy_not_write).equals(creditStr_mate)) {
                creditStr_mate = getString(R.string.jy_profile_credit) + getString(R.string.jy_no_limited);
            }
            mateCreditText.setText(creditStr_mate);
        }

        // 自我评价
        int plist_key = "m".equals(userInfo.sex) ? 2124 : 124;
        // The self-evaluation table depends on sex: "m" uses key 2124 and any other value uses
        // 124.
        String selfEvaluationStr = PlistManager.getInstance().getValues(plist_key, userInfo.selfEvaluation);
        selfEvaluationText.setText(selfEvaluationStr);

        // 魅力部位
        String charmPartStr = PlistManager.getInstance().getValues(149, userInfo.charmPart);
        charmPartText.setText(charmPartStr);

        // 长相
        String faceStr = PlistManager.getInstance().getValues(148, userInfo.face);
        faceText.setText(faceStr);

        // 身材
        String shapeStr = PlistManager.getInstance().getValues(123, userInfo.shape);
        shapeText.setText(shapeStr);

        // 发型
        String hairStyleStr = PlistManager.getInstance().getValues(146, userInfo.hairstyle);
        hairstyleText.setText(hairStyleStr);

        // 发色
        String hairColorStr = PlistManager.getInstance().getValues(147, userInfo.hairColor);
        hairColorText.setText(hairColorStr);

        // 体重
        String weightStr = (userInfo.weight == null || "".equals(userInfo.weight) || "0".equals(userInfo.weight)) ? getString(R.string.jy_not_write) : userInfo.weight + getString(R.string.jy_kg_unit);
        // Null, empty or "0" weight shows the not-written text; e.g. "55" becomes "55" plus the kg
        // unit.
        weightText.setText(weightStr);

        // 瞳色
        String eyeStr = PlistManager.getInstance().getValues(181, userInfo.eyeColor);
        eyeColorText.setText(eyeStr);

        // 国籍
        String nationalityStr = PlistManager.getInstance().getValues(145, userInfo.nationality);
        nationalityText.setText(nationalityStr);

        // 祖籍
        sb.delete(0, sb.length());
        // Origin uses the same province and city tables as the match location, but with only a
        // province set it shows the province alone, with no "no limit" suffix.
        String origin_Province_Str = PlistManager.getInstance().getValues(100, userInfo.originProvince);
        String origin_City_Str = PlistManager.getInstance().getValues(101, userInfo.originCity);
        if (getString(R.string.jy_not_write).equals(origin_Province_Str) && getString(R.string.jy_not_write).equals(origin_City_Str)) {
            sb.append(getString(R.string.jy_not_write));
        } else if (!getString(R.string.jy_not_write).equals(origin_Province_Str) && getString(R.string.jy_not_write).equals(origin_City_Str)) {
            sb.append(origin_Province_Str);
        } else {
            sb.append(origin_Province_Str + origin_City_Str);
        }
        originPlaceText.setText(sb.toString());

        // 户口所在地
        sb.delete(0, sb.length());
        // Registered residence repeats the origin rules with its own province and city codes.
        String reg_Province_Str = PlistManager.getInstance().getValues(100, userInfo.regProvince);
        String reg_City_Str = PlistManager.getInstance().getValues(101, userInfo.regCity);
        if (getString(R.string.jy_not_write).equals(reg_Province_Str) && getString(R.string.jy_not_write).equals(reg_City_Str)) {
            sb.append(getString(R.string.jy_not_write));
        } else if (!getString(R.string.jy_not_write).equals(reg_Province_Str) && getString(R.string.jy_not_write).equals(reg_City_Str)) {
            sb.append(reg_Province_Str);
        } else {
            sb.append(reg_Province_Str + reg_City_Str);
        }
        regResidenceText.setText(sb.toString());

        // 民族
        String nationStr = PlistManager.getInstance().getValue(111, userInfo.nation);
        nationText.setText(nationStr);

        // 血型
        String bloodStr = PlistManager.getInstance().getValue(116, userInfo.bloodType);
        bloodTypeText.setText(bloodStr);

        // 星座
        String constellationStr = PlistManager.getInstance().getValue(117, userInfo.constellation);
        constellationText.setText(constellationStr);

        // 生肖
        String animalStr = PlistManager.getInstance().getValue(118, userInfo.animal);
        animalText.setText(animalStr);

        // 信仰
        String beliefStr = PlistManager.getInstance().getValue(119, userInfo.belief);
        beliefText.setText(beliefStr);

        // 家中排名
        String homeRankingStr = PlistManager.getInstance().getValue(163, userInfo.homeRanking);
        homeRankingText.setText(homeRankingStr);

        // 作息习惯
        String dailyString = PlistManager.getInstance().getValues(156, userInfo.dailyLife);
        dailyLifeText.setText(dailyString);

        // 吸烟习惯
        String smokeStr = PlistManager.getInstance().getValues(150, userInfo.smoke);
        smokeTypeText.setText(smokeStr);

        // 喝酒习惯
        String drinkStr = PlistManager.getInstance().getValues(151, userInfo.drink);
        drinkTypeText.setText(drinkStr);

        // 运动习惯
        String sportStr = PlistManager.getInstance().getValues(153, userInfo.sport);
        sportTypeText.setText(sportStr);

        // 宠物
        String petStr = PlistManager.getInstance().getValue(255, userInfo.pet);
        // Pet, industry, company type and occupation each map a single code through their own
        // tables.
        petText.setText(petStr);

        // 所属行业
        String companyIndustryStr = PlistManager.getInstance().getValue(179, userInfo.companyIndustry);
        companyIndustryText.setText(companyIndustryStr);

        // 企业性质
        String companyTypeStr = PlistManager.getInstance().getValue(184, userInfo.companyType);
        companyTypeText.setText(companyTypeStr);

        // 职位
        String occupationStr = PlistManager.getInstance().getValue(107, userInfo.occupation);
        occupationText.setText(occupationStr);

        // 工作状态
        String workStateStr = PlistManager.getInstance().getValues(180, userInfo.workState);
        workStateText.setText(workStateStr);

        // 收入说明
        String incomeDesStr = PlistManager.getInstance().getValue(182, userInfo.incomeDesc);
        incomeDescText.setText(incomeDesStr);

        // 学校
        String univString = PlistManager.getInstance().getValues(120, userInfo.university);
        universityText.setText(univString);

        // 专业
        String specialStr = PlistManager.getInstance().getValue(187, userInfo.speciality);
        specialityText.setText(specialStr);

        // 生育观念
        String childrenStr = PlistManager.getInstance().getValue(154, userInfo.wantChildren);
        // The last two fields are set the same way and close the render, so every label is
        // rewritten on each call.
        wantChildrenText.setText(childrenStr);

        // 与父母同住
        String parentStr = PlistManager.getInstance().getValue(155, userInfo.withParent);
        withParentText.setText(parentStr);

    }

    /**
     * 请求个人资料数据
     */
    private void requestProfile(String sign) {
        // Cleared before the call so an onReady that arrives while the request is pending does not
        // send a second one.
        shouldLoadInfo = false;
        // The sign comes from SessionHelper and differs between preview and normal loads.
        new AuthInfoLoader(this).loadProfile(this, toUid, source, tagView, sign);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jy_profile_fragment_info;
    }

    @Override
    protected void initData() {
        // Binds every view field that renderProfile, onInfoLoaded and the advert code later use,
        // so those methods need this to have run first.
        scrollView = (MyNestedScrollView) findView(R.id.scroll_view);
        blackScrollView = (MyNestedScrollView) findView(R.id.black_scroll_view);
        liveLayout = (LinearLayout) findView(R.id.live_layout);
        liveText = (TextView) findView(R.id.tv_live);
        liveTitleText = (TextView) findView(R.id.tv_live_title);
        knowAboutYouLayout = (LinearLayout) findView(R.id.know_about_you_layout);
        avatarMeView = (JY_CircularImage) findView(R.id.iv_avatar_me);
        avatarTaView = (JY_CircularImage) findView(R.id.iv_avatar_ta);
        avatarFrameView = (ImageView) findView(R.id.iv_avatar_frame);
        avatarFrameMeView = (ImageView) findView(R.id.iv_avatar_frame_me);
        rateText = (TextView) findView(R.id.tv_rate);
        knowAboutYouDescText = (TextView) findView(R.id.tv_know_about_you_desc);
        voiceLayout = (LinearLayout) findView(R.id.voice_layout);
        playView = (ImageView) findView(R.id.iv_play);
        // The play button starts with the play icon, whatever the layout sets.
        playView.setImageResource(R.drawable.jy_profile_icon_play);
        voiceProgressBar = (ProgressBar) findView(R.id.progress_bar);
        voiceTimeText = (TextView) findView(R.id.tv_voice_time);
        noteLayout = (LinearLayout) findView(R.id.note_layout);
        profileNoteText = (JY_MyAlignTextView) findView(R.id.tv_profile_note);
        noteSwitchView = (ImageView) findView(R.id.img_note_switch);
        completeInfoProgressBar = (ProgressBar) findView(R.id.complete_info_percentage);
        completeInfoPercentageText = (TextView) findView(R.id.tv_complete_info_percentage);
        phoneView = (ImageView) findView(R.id.img_phone);
        idCardView = (ImageView) findView(R.id.img_id_card);
        aliAuthView = (ImageView) findView(R.id.img_ali_auth);
        sesameView = (ImageView) findView(R.id.img_sesame);
        maimaiView = (ImageView) findView(R.id.img_maimai);
        educationView = (ImageView) findView(R.id.img_education);
        financeView = (ImageView) findView(R.id.img_finance);
        houseView = (ImageView) findView(R.id.img_house);
        carView = (ImageView) findView(R.id.img_car);
        jobProofView = (ImageView) findView(R.id.img_job_proof);
        videoView = (ImageView) findView(R.id.img_video);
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
        incomeDescText = (TextView) findView(R.id.tv_income_des);
        universityText = (TextView) findView(R.id.tv_university);
        specialityText = (TextView) findView(R.id.tv_speciality);
        wantChildrenText = (TextView) findView(R.id.tv_want_children);
        withParentText = (TextView) findView(R.id.tv_with_parent);
        billBoardLayout = (BillBoardLayout) findView(R.id.billboard_layout);
        advertLayout = (RelativeLayout) findView(R.id.advert_layout);
        // Each billboard is tied to the main scroll view and to the layout wrapping it.
        billBoardLayout.bindScrollParent(scrollView, advertLayout);
        lineLayout = (LinearLayout) findView(R.id.line_layout);
        lineBillBoardLayout = (BillBoardLayout) findView(R.id.line_billboard_layout);
        lineBillBoardLayout.bindScrollParent(scrollView, lineLayout);
        noDataText = (TextView) findView(R.id.tv_nodata);
        // The blocked view starts hidden until onInfoLoaded reports a blocked or closed status.
        blackScrollView.setVisibility(View.GONE);
    }

    @Override
    public void onReady() {
        // Base behaviour runs first, then the shouldLoadInfo gate.
        super.onReady();

        // In preview a pending load only re-renders the argument copy; otherwise a pending load
        // sends a normal request.
        if (((ProfileActivityOld) getActivity()).isPreview()) {
            if (shouldLoadInfo) {
                renderProfile();
            }
        } else if (shouldLoadInfo)
            requestProfile(SessionHelper.getProfileSign());

    }

    /**
     * 刷新用户资料接口
     */
    public void refreshProfile() {
        // Re-arms loading, clears the score and re-reads arguments before choosing a path.
        shouldLoadInfo = true;

        completePercent = 0;
        readArguments();

        // Preview takes the UserInfo from the arguments again and refreshes both advert slots,
        // without a network request.
        if (((ProfileActivityOld) getActivity()).isPreview()) {
            userInfo = (UserInfo) getArguments().getSerializable("userInfo");
            renderProfile();

            // 给广告布局初始化
            if (!StringUtils.isEmpty(UserCache.getToken())) {
                advertLayout.setVisibility(View.VISIBLE);
                billBoardLayout.loadFragmentAdByKey(this, "106000_7", userInfo.uid);
                lineLayout.setVisibility(View.VISIBLE);
                lineBillBoardLayout.loadFragmentAdByKey(this, "106000_5", userInfo.uid);
            } else {
                advertLayout.setVisibility(View.GONE);
                lineLayout.setVisibility(View.GONE);
            }
        } else if (((ProfileActivityOld) getActivity()).getLastUid() != toUid && shouldLoadInfo) {
            userInfo = new UserInfo();
            renderProfile();
            requestProfile(SessionHelper.getProfileSign());
        }
    }

    // 刷新头像
    public void refreshMyAvatar() {
        // Re-reads the cached user and reloads only the viewer's avatar with the default logo as
        // fallback; other profile views stay as they are.
        myUserInfo = UserCache.getUser();
        d_2.a(this).load(myUserInfo.avatarUrl)
                .b(new MyAvatarRefreshListener(this))
                .e(R.drawable.jy_default_text_logo)
                .b(R.drawable.jy_default_text_logo)
                .a(avatarMeView);
    }

    /**
     * 首次加载资料并初始化广告布局
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Click handlers are bound once here, on views that initData already found.
        bindClickListeners();

        LinearLayout infoLayout = (LinearLayout) findView(R.id.info_layout);
        // Pads the bottom of info_layout by the host activity's getBottomHeight().
        infoLayout.setPadding(0, 0, 0, ((ProfileActivityOld) getActivity()).getBottomHeight());

        if (((ProfileActivityOld) getActivity()).isPreview()) {
            // Preview clears the flag itself and requests with the preview sign; the adverts use
            // userInfo.uid from the argument copy, since the response has not arrived yet.
            shouldLoadInfo = false;
            requestProfile(SessionHelper.getPreviewProfileSign());

            // 给广告布局初始化
            if (!StringUtils.isEmpty(UserCache.getToken())) {
                advertLayout.setVisibility(View.VISIBLE);
                billBoardLayout.loadFragmentAdByKey(this, "106000_7", userInfo.uid);
                lineLayout.setVisibility(View.VISIBLE);
                lineBillBoardLayout.loadFragmentAdByKey(this, "106000_5", userInfo.uid);
            } else {
                lineLayout.setVisibility(View.GONE);
                advertLayout.setVisibility(View.GONE);
            }
        } else
            requestProfile(SessionHelper.getProfileSign());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registers for the advert update broadcast, then reads the arguments that requestProfile
        // later needs.
        super.onCreate(savedInstanceState);

        // 注册广播
        registerBroadcastActions(new String[]{"com.cyvaza.re.action.ad.update"});

        readArguments();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the shared audio player after the base destroy so a clip from this page does not
        // keep playing.
        stopVoice();
    }
}
