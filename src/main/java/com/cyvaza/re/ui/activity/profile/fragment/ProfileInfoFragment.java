/*
 * Shows another user's profile inside a fragment: the header icons, a horizontal photo strip, a
 * long list of profile fields, a foldable self introduction and an advert slot. onCreate reads the
 * arguments and decides whether the profile is the signed-in user's own. onActivityCreated finds
 * the views, attaches listeners, then either requests the profile from the server or binds the
 * profile passed in the arguments. A profile result fills every field through bindProfileData,
 * then requests the photo list and, when a session token exists, shows the advert. The EventBus
 * registration and the ad-update receiver are both released in onDestroy.
 */
package com.cyvaza.re.ui.activity.profile.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.h_2;
import com.cyvaza.j_libs.advert.BillBoard;
import com.cyvaza.j_libs.listener.BaseClickListener;
import com.cyvaza.j_libs.log.LogUtil;
import com.cyvaza.j_libs.manager.AdvertManager;
import com.cyvaza.j_libs.manager.HttpManager;
import com.cyvaza.j_libs.manager.PageRouter;
import com.cyvaza.j_libs.net.NetworkUtil;
import com.cyvaza.re.data.beans.user.PartnerProfile;
import com.cyvaza.re.data.beans.user.UserInfo;
import com.cyvaza.re.data.config.ScreenInfo;
import com.cyvaza.re.format.ArrayFormatter;
import com.cyvaza.re.format.ProfileFormatter;
import com.cyvaza.re.net.request.AdvertRequest;
import com.cyvaza.re.net.request.ProfileRequest;
import com.cyvaza.re.net.result.PhotoListResult;
import com.cyvaza.re.net.result.ProfileResult;
import com.cyvaza.re.ui.adapter.PhotoAdapter;
import com.cyvaza.re.ui.fragment.BaseFragment;
import com.cyvaza.re.ui.layouts.AdOneEightNotScrollLayout;
import com.cyvaza.re.ui.views.MyTextView;
import com.cyvaza.re.util.AppInfo;
import com.cyvaza.re.util.DictUtil;
import com.cyvaza.re.util.DisplayUtil;
import com.cyvaza.re.util.ToastUtil;
import com.cyvaza.re.util.UserSession;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 处理Profile中基本信息的显示（1.基本信息, 2.皇冠,会员,教主标记的处理,3.相册的显示 4.交友宣言的折叠效果）
 *
 */
public class ProfileInfoFragment extends BaseFragment {
    /**
     * Id of the profile being viewed; compared with the current user's uid in onCreate and sent
     * with both the profile and photo list requests.
     */
    private long toUid;
    private String sex;
    /**
     * Forwarded unchanged to the profile request and to the photo viewer intent.
     */
    private int src;
    /**
     * Passed with src to the profile request and copied into the photo viewer intent as
     * "tag_view".
     */
    private String tagView;
    /**
     * The signed-in user, read once in onCreate; null when no user is stored, in which case isSelf
     * stays false.
     */
    private UserInfo currentUser;
    /**
     * Set either from the "userInfo" argument (own profile) or from a successful profile result;
     * every binding method and the advert request read from it.
     */
    PartnerProfile partnerProfile;
    /**
     * Hidden when the profile status selects the exception message, and shown again for any other
     * status.
     */
    NestedScrollView scrollView;
    /**
     * 头像旁边的状态显示
     */
    private ImageView vipLevelIcon;
    /**
     * The icons bound in bindIcons each swap between two drawables, depending on whether the
     * matching certification status is 2.
     */
    private ImageView bindStateIcon;
    private ImageView vipStateIcon;
    private ImageView cardIcon;
    private ImageView friendIcon;
    /**
     * Hidden when friendCount is -2 or -1, and shown with the count when it is positive.
     */
    private TextView friendNumText;
    ImageView medalIcon;

    /**
     * Profile详细信息
     * 基本信息
     */
    private TextView scoreText;
    /**
     * Several of these fields receive values other than their names suggest: marriageText gets the
     * age range and occupationText gets the height range built in bindProfileData.
     */
    private TextView heightText;
    private TextView weightText;
    private TextView hobbyText;
    private TextView incomeText;
    private TextView educationText;
    private TextView marriageText;
    private TextView occupationText;
    private TextView cityText;
    private TextView hometownText;
    private TextView birthText;
    private TextView zodiacText;
    private TextView nationalityText;
    private TextView languageText;
    private TextView houseText;
    private TextView carText;

    /**
     * 生活方式
     */
    private TextView childrenText;
    private TextView wantChildrenText;
    private TextView smokingText;
    private TextView drinkingText;
    private TextView religionText;
    private TextView ethnicityText;
    private TextView personalityText;
    private TextView interestText;

    /**
     * 关于我
     */
    private TextView signatureText;
    private TextView introText;
    private TextView sourceText;
    private TextView privacyText;
    private TextView statusText;
    private TextView ageRangeText;
    private TextView heightRangeText;
    private TextView incomeRangeText;
    private TextView eduRangeText;
    private TextView searchStatusText;
    private TextView levelText;

    /**
     * 交友方式
     */
    private TextView wayText;
    private TextView spaceText;
    private TextView relationText;
    private TextView expectHeightText;
    private TextView expectIncomeText;
    private TextView expectEduText;
    private TextView expectJobText;
    private TextView expectHouseText;
    private TextView expectMarriageText;
    private RelativeLayout adContainer;

    /**
     * Host for the BillBoard that showAdvert adds; adContainer around it is shown or hidden
     * depending on whether a token exists.
     */
    AdOneEightNotScrollLayout adLayout;

    private LinearLayout exceptionLayout;

    private TextView exceptionText;

    /**
     * Receives thumbUrls; the full-size URLs in photoUrls are sent to the viewer instead.
     */
    private PhotoAdapter photoAdapter;

    private boolean adLoaded = false;
    private boolean isSelf = false;
    /**
     * Created in onActivityCreated and unregistered in onDestroy only if it was created.
     */
    private AdUpdateReceiver adReceiver;


    /**
     * One listener instance is shared by the like count layout, expand icon, friend icon, friend
     * count and medal icon.
     */
    private BaseClickListener clickListener = new ProfileClickListener(this);

    /** 折叠效果－记录当前滚动位置 */
    int scrollY = 0;
    /** 折叠效果－记录当前的展开状态 */
    boolean expanded = false;

    /**
     * Parallel to thumbUrls: both lists are rebuilt together in handlePhotoListResult, so index i
     * in one matches index i in the other.
     */
    private ArrayList<String> photoUrls = new ArrayList<>();
    ArrayList<String> thumbUrls = new ArrayList<>();
    /**
     * Set true only for statuses -1, 10 and 20, and reset to false for statuses that show the
     * normal profile.
     */
    boolean isBlocked = false;

    /**
     * 相册控件
     */
    private RecyclerView photoRecycler;
    private LinearLayout likeCountLayout;
    private LinearLayout baseInfoLayout;
    MyTextView selfIntroText;
    ImageView expandIcon;
    LinearLayout photoContainer;
    /**
     * Sent to the photo viewer as "selected_index"; nothing in this class assigns it, so it keeps
     * whatever value it was last given.
     */
    int selectedIndex;

    /**
     * 加载广告
     *
     * @param tag
     * @param key
     */
    final void showAdvert(ViewGroup group, String location, String tag, String key) {
        // Creates a new BillBoard for the tag and adds it to group, so each call appends one more
        // BillBoard view.
        BillBoard billBoard = AdvertManager.getInstance()
                .createBillBoard(getActivity(), tag);
        // The cache is fetched here and its return value is ignored; the same cache is fetched
        // again below to test for the key.
        AdvertManager.getInstance().getAdvertCache(tag);
        billBoard.flingDistance = 2000;

        // Forces the host visible before the billboard is added, so the advert can appear even if
        // the layout starts hidden.
        if (group.getVisibility() != View.VISIBLE) {
            group.setVisibility(View.VISIBLE);
        }

        group.addView(billBoard);

        // 判断是否有广告数据，没有广告数据，请求广告。有广告数据直接更新就好了。
        if (AdvertManager.getInstance().getAdvertCache(tag).hasAdvert(key)) {
            // Cached data for the key is only refreshed, with no network call; otherwise
            // requestAdvert asks the server, which needs partnerProfile to be set.
            AdvertManager.getInstance().getAdvertCache(tag).refresh(key);
        } else {
            requestAdvert(location, tag, key);
        }
    }

    // 供同包的回调类调用
    static void dispatchProfileResult(ProfileInfoFragment fragment, Object result) {
        // Forwards to the private handler, so classes in this package that only hold a fragment
        // reference can deliver the response.
        fragment.handleProfileResult(result);
    }

    static void dispatchPhotoClick(ProfileInfoFragment fragment, String originUrl) {
        // Forwards a photo tap to openPhotoPicker, which checks the network and partnerProfile
        // before opening the viewer.
        fragment.openPhotoPicker(originUrl);
    }

    /**
     * Applies a profile response: a null or non-1 code changes nothing, while code 1 stores the
     * profile, picks which view is shown, binds all fields, asks for the photo list and sets up
     * the advert.
     */
    private void handleProfileResult(Object obj) {
        if (obj == null) {
            return;
        }
        // The cast throws ClassCastException if the callback delivers any other type.
        ProfileResult res = (ProfileResult) obj;
        if (res.code == 1) {
            partnerProfile = res.profile;

            // Statuses -1, 10 and 20 show one message and also mark the profile blocked; -2 and -3
            // show a second message without touching isBlocked; any other status shows the scroll
            // view.
            if (partnerProfile.status == -1 || partnerProfile.status == 10 || partnerProfile.status == 20) {
                isBlocked = true;
                exceptionText.setText(getString(2131231746));
                exceptionLayout.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
            } else if (partnerProfile.status == -2 || partnerProfile.status == -3) {
                exceptionText.setText(getString(2131231755));
                exceptionLayout.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
            } else {
                isBlocked = false;
                exceptionLayout.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
            }

            // Fields are bound even when the exception layout hides the scroll view, so later
            // switches to the normal view already show data.
            bindProfileData();
            loadLikeCount();
            // An empty or null token hides the advert container and skips the advert request
            // entirely.
            if (!TextUtils.isEmpty(UserSession.getToken())) {
                adContainer.setVisibility(View.VISIBLE);
                showAdvert(adLayout, "106000_4", "ProfileActivity_advert_4", "profile_advert_4");
            } else {
                adContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 使用了内部广告需要调用该接口请求数据
     *
     * @param tag key
     */
    private void requestAdvert(String location, String tag, String key) {
        //请求数据
        AdvertRequest request = new AdvertRequest(getActivity(), new AdvertResponseListener(this, tag, key));
        // Fixed values, screen size, session identity and client identifiers are all sent as
        // strings; the uid comes from UserSession.getCurrentUser(), so a current user must exist.
        request.addParam("funType", "2");
        request.addParam("platform", "0");
        request.addParam("location", location);
        request.addParam("screenWidth", "" + ScreenInfo.width);
        request.addParam("screenHeight", "" + ScreenInfo.height);
        request.addParam("uid", "" + UserSession.getCurrentUser().uid);
        request.addParam("product", "2");
        request.addParam("token", UserSession.getToken());
        request.addParam("clientVer", AppInfo.getClientVersion());
        request.addParam("clientID", AppInfo.getClientId());
        request.addParam("channelID", AppInfo.getChannelId());
        // Builds a small JSON object by concatenation, for example uid 123 gives {"touid":123};
        // partnerProfile must be non-null here.
        request.addParam("otherParams", "{\"touid\":" + partnerProfile.uid + "}");
        HttpManager.getInstance().send(request);
    }

    static void dispatchPhotoListResult(ProfileInfoFragment fragment, Object result) {
        // Same forwarding pattern as dispatchProfileResult, for the photo list response.
        fragment.handlePhotoListResult(result);
    }

    /**
     * Replaces both URL lists from a code-1 response and hides the photo container when the list
     * is missing or empty; a null result or another code leaves the current photos as they are.
     */
    private void handlePhotoListResult(Object obj) {
        LogUtil.d("handleProfilePhotoResult", String.valueOf(obj));
        if (obj == null) {
            return;
        }

        PhotoListResult res = (PhotoListResult) obj;
        if (res.code == 1) {
            if (res.photos != null) {
                photoContainer.setVisibility(View.VISIBLE);
                JSONArray photoArr = (JSONArray) res.photos;
                // New list objects are created instead of clearing the old ones, so the adapter
                // receives the new thumbnail list in setData below.
                photoUrls = new ArrayList<>();
                thumbUrls = new ArrayList<>();
                if (photoArr != null && photoArr.length() > 0) {
                    for (int i = 0; i < photoArr.length(); i++) {
                        // An element that fails to read is skipped in both lists together, which
                        // keeps photoUrls and thumbUrls aligned by index.
                        try {
                            //大图
                            String bigPicPath = photoArr.get(i).toString();
                            photoUrls.add(bigPicPath);

                            //小图
                            String tPicPath = bigPicPath.replace("d_iphone", "t").replace("d.jpg", "t.jpg");
                            thumbUrls.add(tPicPath);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    LogUtil.d("ProfileActivity", "for循环 ============" + thumbUrls.toString());

                    photoAdapter.setData(thumbUrls);
                    photoAdapter.notifyDataSetChanged();

                } else {
                    photoContainer.setVisibility(View.GONE);
                }
            } else {
                photoContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 跳转到查看大图页
     */
    private void openPhotoPicker(String originUrl) {
        // Both failures show the same toast and return without opening anything.
        if (!NetworkUtil.isAvailable(getActivity())) {
            ToastUtil.show(2131231481, false);
            return;
        }

        if (partnerProfile == null) {
            ToastUtil.show(2131231481, false);
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("uid", partnerProfile.uid);
        intent.putExtra("nick_name", partnerProfile.nickName);
        intent.putExtra("selected_index", selectedIndex);
        intent.putExtra("sex", partnerProfile.sex);
        intent.putExtra("tag_view", tagView);
        intent.putExtra("src", src);
        // Sends the full-size list, not the thumbnails, together with the stored selectedIndex.
        intent.putExtra("photoList", photoUrls);

        PageRouter.getInstance().open(getActivity(), 1000, 144000, intent);
    }

    /**
     * Must run after initViews, because it dereferences the views and photoAdapter that initViews
     * assigns.
     */
    private void bindListeners() {
        likeCountLayout.setOnClickListener(clickListener);
        expandIcon.setOnClickListener(clickListener);
        friendIcon.setOnClickListener(clickListener);
        friendNumText.setOnClickListener(clickListener);
        medalIcon.setOnClickListener(clickListener);

        photoAdapter.setOnItemClickListener(new PhotoItemClickListener(this));
    }

    private void loadProfile() {
        // The response comes back through a ProfileResponseListener built with this fragment.
        new ProfileRequest(getActivity()).getProfile(new ProfileResponseListener(this), src, toUid, tagView);
    }

    private void loadLikeCount() {
        // Despite its name, this requests the photo list for toUid; the response comes back
        // through a PhotoListResponseListener built with this fragment.
        new ProfileRequest(getActivity()).getPhotoList(new PhotoListResponseListener(this), toUid);
    }

    /**
     * Fills every profile view from partnerProfile and does nothing when it is null; the one
     * StringBuilder is cleared before each composed value.
     */
    private void bindProfileData() {
        StringBuilder sb = new StringBuilder();
        if (partnerProfile != null) {

            selfIntroText.setMaxLines(3);

            String selfinfo = partnerProfile.selfIntro.trim();
            while (!selfinfo.isEmpty() && selfinfo.startsWith("　")) {
                selfinfo = selfinfo.replaceFirst("　", "");
            }
            selfIntroText.setText(selfinfo);

            //判断交友宣言是否能折叠
            expanded = false;
            expandIcon.setImageResource(2130838112);
            selfIntroText.setEllipsizeListener(new SelfIntroEllipsizeListener(this));
            // The expand icon appears only when the text needs more lines than the limit; in that
            // case the recorded scrollY is restored and the folded state is applied again.
            if (selfIntroText.getLineCount() <= selfIntroText.getMaxLinesNum()) {
                expandIcon.setVisibility(View.GONE);
            } else {
                expandIcon.setVisibility(View.VISIBLE);
                scrollView.scrollTo(0, scrollY);
                selfIntroText.setMaxLines(3);
                expanded = false;
                expandIcon.setImageResource(2130838112);
            }

            scoreText.setText(String.valueOf(partnerProfile.getScore()));

            bindIcons();

            // 基本资料
            heightText.setText(ProfileFormatter.formatHeight(Integer
                    .parseInt(partnerProfile.height)));
            weightText.setText(ProfileFormatter.formatWeight(partnerProfile.weight));
            hobbyText.setText(ProfileFormatter.formatHobby(partnerProfile.hobby));
            incomeText.setText(ArrayFormatter.formatIncome(partnerProfile.income));

            educationText.setText(ArrayFormatter.formatEducation(partnerProfile.education));

            sb.delete(0, sb.length());
            // A "0" bound means no bound. For example, from "0" and to "30" gives 30 plus one
            // suffix; from "25" and to "0" uses another suffix; both "0" gives a fixed phrase;
            // from "25" and to "30" gives 25, unit, separator, 30, unit.
            if ("0".equals(partnerProfile.ageFrom)
                    && !"0".equals(partnerProfile.ageTo)) { // 只有高
                sb.append(partnerProfile.ageTo).append(
                        getString(2131230881));
            } else if (!"0".equals(partnerProfile.ageFrom)
                    && "0".equals(partnerProfile.ageTo)) { // 只有低
                sb.append(partnerProfile.ageFrom).append(
                        getString(2131230833));
            } else if ("0".equals(partnerProfile.ageFrom)
                    && "0".equals(partnerProfile.ageTo)) {
                sb.append(getString(2131231384) + getResources().getString(2131231878));
            } else {
                sb.append(partnerProfile.ageFrom).append(
                        getString(2131230840));
                sb.append(getString(2131232553));
                sb.append(partnerProfile.ageTo).append(
                        getString(2131230840));
            }
            marriageText.setText(sb.toString());

            sb.delete(0, sb.length());
            // Same four cases as the age range, except that the two-bound case ends with the
            // literal unit text instead of a string resource.
            if ("0".equals(partnerProfile.heightFrom)
                    && !"0".equals(partnerProfile.heightTo)) { // 只有高
                sb.append(partnerProfile.heightTo).append(
                        getString(2131230882));
            } else if (!"0".equals(partnerProfile.heightFrom)
                    && "0".equals(partnerProfile.heightTo)) { // 只有低
                sb.append(partnerProfile.heightFrom).append(
                        getString(2131230834));
            } else if ("0".equals(partnerProfile.heightFrom)
                    && "0".equals(partnerProfile.heightTo)) {
                sb.append(getString(2131231945)
                        + getString(2131231878));
            } else {
                sb.append(partnerProfile.heightFrom);
                sb.append(getString(2131232553));
                sb.append(partnerProfile.heightTo).append("厘米");
            }
            occupationText.setText(sb.toString());

            String workLocation = ProfileFormatter.formatWorkLocation(partnerProfile.workLocation);
            // When the formatter returns the literal "不限", a label string is added in front; birth
            // year, zodiac and nationality below follow the same rule.
            if ("不限".equals(workLocation)) {
                workLocation = getString(2131232037) + workLocation;
            }
            cityText.setText(workLocation);
            // The city index is looked up inside the province found first, so an unknown province
            // also affects the city name.
            int provinceChildPos = DictUtil
                    .getProvinceIndex(partnerProfile.province);
            String provinceCode = DictUtil.getProvinceName(provinceChildPos);
            String cityCode = DictUtil.getCityName(provinceChildPos, DictUtil.getCityIndex(provinceChildPos,
                    partnerProfile.city), false);
            // Only when both names are "不限" is a prefixed province name shown; otherwise province
            // and city names are joined directly.
            if (provinceCode.equals("不限") && cityCode.equals("不限")) {
                hometownText.setText(getString(2131231812) + provinceCode);
            } else {
                hometownText.setText(provinceCode + cityCode);
            }
            String birthYear = ProfileFormatter.formatBirthYear(partnerProfile.birthYear);
            if ("不限".equals(birthYear)) {
                birthYear = getString(2131231821) + birthYear;
            }
            birthText.setText(birthYear);
            String zodiac = ProfileFormatter.formatZodiac(partnerProfile.zodiac);
            if ("不限".equals(zodiac)) {
                zodiac = getString(2131231851) + zodiac;
            }
            zodiacText.setText(zodiac);
            String nationality = ProfileFormatter.formatNationality(partnerProfile.nationality);
            if ("不限".equals(nationality)) {
                nationality = getString(2131231824) + nationality;
            }
            nationalityText.setText(nationality);
            // Language codes are in steps of ten, for example "20" gives index 20/10 - 1 = 1; the
            // array used depends on whether sex is "m".
            int langIndex = (Integer.parseInt(partnerProfile.language) / 10) - 1;
            if ("m".equals(partnerProfile.sex)) {
                languageText.setText(ArrayFormatter.getItem(2131558454, langIndex));
            } else {
                languageText.setText(ArrayFormatter.getItem(2131558453, langIndex));
            }
            int livingCondition = Integer.parseInt(partnerProfile.livingCondition) - 1;
            houseText.setText(ArrayFormatter.getItem(2131558437,
                    livingCondition));
            // A null code becomes 0, so index -1 is passed to getItem; children, wantChildren,
            // smoking and religion below use the same rule.
            carText.setText(ArrayFormatter
                    .getItem(2131558456,
                            (partnerProfile.car == null ? 0
                                    : Integer.parseInt(partnerProfile.car)) - 1));

            // 生活方式
            childrenText.setText(ArrayFormatter
                    .getItem(2131558492,
                            (partnerProfile.children == null ? 0
                                    : Integer.parseInt(partnerProfile.children)) - 1));
            wantChildrenText.setText(ArrayFormatter
                    .getItem(2131558458,
                            (partnerProfile.wantChildren == null ? 0
                                    : Integer.parseInt(partnerProfile.wantChildren)) - 1));
            smokingText.setText(ArrayFormatter
                    .getItem(2131558457,
                            (partnerProfile.smoking == null ? 0
                                    : Integer.parseInt(partnerProfile.smoking)) - 1));
            String drinkingStr;
            // Null, empty or "0" shows the default string; any other value is shown with a suffix
            // string added.
            if (partnerProfile.drinking == null
                    || "".equals(partnerProfile.drinking)
                    || "0".equals(partnerProfile.drinking)) {
                drinkingStr = getString(2131231845);
            } else {
                drinkingStr = partnerProfile.drinking + getString(2131231810);
            }
            drinkingText.setText(drinkingStr);
            religionText.setText(ArrayFormatter
                    .getItem(2131558455,
                            (partnerProfile.religion == null ? 0
                                    : Integer.parseInt(partnerProfile.religion)) - 1));
            String ethnicityStr;
            if (partnerProfile.ethnicity == null
                    || "".equals(partnerProfile.ethnicity)) {
                ethnicityStr = getString(2131231845);
            } else {
                ethnicityStr = partnerProfile.ethnicity;
            }
            ethnicityText.setText(ethnicityStr);

            //展示个性特长和兴趣爱好
            sb.delete(0, sb.length());
            // The sub-tag index is looked up within the main tag, and the two names are joined;
            // when both are empty the default string is shown.
            int characterMain = DictUtil.getTagIndex(partnerProfile.character);
            int characterSub = DictUtil.getSubTagIndex(characterMain,
                    partnerProfile.characterSub);

            String character1 = DictUtil.getTagName(characterMain);
            String character2 = DictUtil.getSubTagName(characterMain,
                    characterSub, false);
            if (TextUtils.isEmpty(character1) && TextUtils.isEmpty(character2)) {
                sb.append(getString(2131231845));
            } else {
                sb.append(character1 + character2);
            }
            personalityText.setText(sb.toString());

            sb.delete(0, sb.length());
            // Same lookup as the personality pair, using the interest fields.
            int hobbyMain = DictUtil.getTagIndex(partnerProfile.interest);
            int hobbySub = DictUtil.getSubTagIndex(hobbyMain,
                    partnerProfile.interestSub);
            String hobby1 = DictUtil
                    .getTagName(hobbyMain);
            String hobby2 = DictUtil.getSubTagName(hobbyMain,
                    hobbySub, false);
            if (TextUtils.isEmpty(hobby1) && TextUtils.isEmpty(hobby2)) {
                sb.append(getString(2131231845));
            } else {
                sb.append(hobby1 + hobby2);
            }
            interestText.setText(sb.toString());

            //关于我
            signatureText.setText(ArrayFormatter.getItem(2131558481, partnerProfile.signature - 1));
            introText.setText(ArrayFormatter.getItem(2131558439, partnerProfile.intro - 1));
            sourceText.setText(ProfileFormatter.formatSource(partnerProfile.source));
            privacyText.setText(ProfileFormatter.formatPrivacy(partnerProfile.privacy));
            String statusStr = ArrayFormatter.getItem(2131558436, Integer.parseInt(partnerProfile.userStatus) - 1);

            statusText.setText(statusStr);

            String ageStr = ArrayFormatter.getItem(2131558494, Integer
                    .parseInt(partnerProfile.ageRange) - 1);
            ageRangeText.setText(ageStr);

            // A null code is replaced by "0", which gives index -1; userStatus and ageRange above
            // have no such guard.
            heightRangeText.setText(ArrayFormatter.getItem(2131558475, Integer.parseInt(partnerProfile
                    .heightRange == null ? "0" : partnerProfile.heightRange) - 1));
            incomeRangeText.setText(ArrayFormatter.getItem(2131558496, Integer.parseInt(partnerProfile.incomeRange == null ? "0" : partnerProfile.incomeRange) - 1));
            eduRangeText.setText(ArrayFormatter.getItem(2131558451, Integer.parseInt(partnerProfile.eduRange == null ? "0" : partnerProfile.eduRange) - 1));
            searchStatusText.setText(ArrayFormatter.getItem(2131558498, Integer.parseInt(partnerProfile.searchStatus == null ? "0" : partnerProfile.searchStatus) - 1));

            // The level is offset by two before formatting, for example level 3 is passed as 1.
            levelText.setText(ProfileFormatter.formatLevel(partnerProfile.level - 2));

            //交友方式
            wayText.setText(ArrayFormatter.getItem(2131558448, Integer.parseInt(partnerProfile.searchType == null ? "0" : partnerProfile.searchType) - 1));
            String mateStr = ArrayFormatter.getItem(2131558449, Integer.parseInt(partnerProfile.space) - 1);

            spaceText.setText(mateStr);
            relationText.setText(ArrayFormatter.getItem(2131558471, Integer.parseInt(partnerProfile.relation) - 1));
            expectHeightText.setText(ArrayFormatter.getItem(2131558503, Integer.parseInt(partnerProfile.expectHeight == null ? "0" : partnerProfile.expectHeight) - 1));
            // The income code is divided by ten before the offset: "30" gives 3 - 1 = 2, and null
            // gives 0/10 - 1 = -1.
            String incomeStr = ArrayFormatter.getItem(2131558469, (partnerProfile.expectIncome == null ? 0 : Integer.parseInt(partnerProfile.expectIncome)) / 10 - 1);

            expectIncomeText.setText(incomeStr);
            String educationStr;
            if (partnerProfile.expectEdu == null
                    || "".equals(partnerProfile.expectEdu)) {
                educationStr = getString(2131231845);
            } else {
                educationStr = partnerProfile.expectEdu;
            }
            expectEduText.setText(educationStr);
            // These three codes are parsed without a null guard; expectHouse and expectMarriage
            // read from the same array.
            expectJobText.setText(ArrayFormatter.getItem(2131558497, Integer.parseInt(partnerProfile.expectJob) - 1));
            expectHouseText.setText(ArrayFormatter.getItem(2131558442, Integer.parseInt(partnerProfile.expectHouse) - 1));
            expectMarriageText.setText(ArrayFormatter.getItem(2131558442, Integer.parseInt(partnerProfile.expectMarriage) - 1));

        }
    }

    /**
     * 绑定资料页皇冠等图标
     */
    private void bindIcons() {
        // Only levels 0 to 5 set an icon; a null level or any other value leaves the current icon
        // as it is.
        if (null != partnerProfile.vipLevel) {
            switch (Integer
                    .parseInt(partnerProfile.vipLevel)) { // 会员的级别
                case 0:
                    vipLevelIcon.setImageResource(2130838064);
                    break;
                case 1:
                    vipLevelIcon.setImageResource(2130838065);
                    break;
                case 2:
                    vipLevelIcon.setImageResource(2130838066);
                    break;
                case 3:
                    vipLevelIcon.setImageResource(2130838067);
                    break;
                case 4:
                    vipLevelIcon.setImageResource(2130838068);
                    break;
                case 5:
                    vipLevelIcon.setImageResource(2130838069);
                    break;
            }
        }

        // With no certification object, all three icons take their non-2 drawable; with one, each
        // icon takes the first drawable only when its status is exactly 2.
        if (null != partnerProfile.certification) {
            if (partnerProfile.certification.vipStatus == 2) {
                vipStateIcon.setImageResource(2130838117);
            } else {
                vipStateIcon.setImageResource(2130838118);
            }

            if (partnerProfile.certification.cardStatus == 2) {
                cardIcon.setImageResource(2130838059);
            } else {
                cardIcon.setImageResource(2130838060);
            }

            if (partnerProfile.certification.bindStatus == 2) {
                bindStateIcon.setImageResource(2130838046);
            } else {
                bindStateIcon.setImageResource(2130838047);
            }

        } else {
            vipStateIcon.setImageResource(2130838118);
            cardIcon.setImageResource(2130838060);
            bindStateIcon.setImageResource(2130838047);
        }

        // -2 and -1 hide the count with different icons, and a positive count shows the number; 0
        // and any other negative value leave both views as they were.
        if (partnerProfile.friendCount == -2) {
            friendNumText.setVisibility(View.GONE);
            friendIcon.setImageResource(2130838133);
        } else if (partnerProfile.friendCount == -1) {
            friendNumText.setVisibility(View.GONE);
            friendIcon.setImageResource(2130838132);
        } else if (partnerProfile.friendCount > 0) {
            friendNumText.setVisibility(View.VISIBLE);
            friendIcon.setImageResource(2130838132);
            friendNumText.setText(partnerProfile.friendCount + "");
        }

        // The medal is shown whenever the flag is 1, but an image is loaded only if the URL is
        // non-empty and not the literal text "null".
        if (partnerProfile.medalFlag == 1) {
            medalIcon.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(partnerProfile.medalUrl)
                    && !partnerProfile.medalUrl.equals("null")) {
                // The load is tied to this fragment's activity (h_2 takes a support fragment).
                h_2.a(this).a(partnerProfile.medalUrl).h().a(new BadgeRequestListener(this)).a(medalIcon);
            }
        } else {
            medalIcon.setVisibility(View.GONE);
        }
    }

    @Override
    protected View createContentView() {
        // Inflated with a null root, so layout parameters come from whatever container the base
        // class adds this view to.
        return View.inflate(getActivity(), 2130968883, null);
    }

    @Override
    protected void initViews() {
        // Every view reference used elsewhere is assigned here, so any call that binds data has to
        // come after this method.
        scrollView = (NestedScrollView) findView(2131690109);
        photoContainer = (LinearLayout) findView(2131690117);
        photoRecycler = (RecyclerView) findView(2131690011);

        // Fits about four and a half thumbnails across the screen; for example, a width of 1080
        // with dp2px(15) at 45 gives (1080 - 45 - 40) / 4.5 = 221 px after truncation.
        int itemHeight = (int) ((ScreenInfo.width - DisplayUtil.dp2px(15.0F) - 40) / 4.5);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) photoRecycler.getLayoutParams();
        // The parameters are changed in place and not set again, so the new height applies at the
        // next layout; the cast requires the recycler's parent to be a LinearLayout.
        layoutParams.height = itemHeight;

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        photoRecycler.setLayoutManager(linearLayoutManager);
        photoRecycler.addItemDecoration(new PhotoItemDecoration(this));

        // Turned off so the horizontal strip does not take part in the enclosing
        // NestedScrollView's nested scrolling.
        photoRecycler.setNestedScrollingEnabled(false);
        photoAdapter = new PhotoAdapter(getActivity());
        photoRecycler.setAdapter(photoAdapter);


        likeCountLayout = (LinearLayout) findView(2131690118);
        baseInfoLayout = (LinearLayout) findView(2131690823);

        selfIntroText = (MyTextView) findView(2131690017);
        expandIcon = (ImageView) findView(2131690119);

        vipLevelIcon = (ImageView) findView(2131690135);
        bindStateIcon = (ImageView) findView(2131690137);
        vipStateIcon = (ImageView) findView(2131690136);
        cardIcon = (ImageView) findView(2131690138);
        friendIcon = (ImageView) findView(2131690139);
        friendNumText = (TextView) findView(2131690140);

        medalIcon = (ImageView) findView(2131690876);

        scoreText = (TextView) findView(2131690134);

        heightText = (TextView) findView(2131690142);
        weightText = (TextView) findView(2131690143);
        hobbyText = (TextView) findView(2131690144);
        incomeText = (TextView) findView(2131690145);

        educationText = (TextView) findView(2131690146);
        marriageText = (TextView) findView(2131690151);

        occupationText = (TextView) findView(2131690152);
        cityText = (TextView) findView(2131690153);
        hometownText = (TextView) findView(2131690154);
        birthText = (TextView) findView(2131690155);
        zodiacText = (TextView) findView(2131690156);
        nationalityText = (TextView) findView(2131690157);
        languageText = (TextView) findView(2131690158);
        houseText = (TextView) findView(2131690159);
        carText = (TextView) findView(2131690160);

        childrenText = (TextView) findView(2131690161);
        wantChildrenText = (TextView) findView(2131690162);
        smokingText = (TextView) findView(2131690163);
        drinkingText = (TextView) findView(2131690164);
        religionText = (TextView) findView(2131690165);
        ethnicityText = (TextView) findView(2131690166);
        personalityText = (TextView) findView(2131690167);
        interestText = (TextView) findView(2131690168);

        signatureText = (TextView) findView(2131690169);
        introText = (TextView) findView(2131690170);
        sourceText = (TextView) findView(2131690171);
        privacyText = (TextView) findView(2131690172);
        statusText = (TextView) findView(2131690173);
        ageRangeText = (TextView) findView(2131690174);
        heightRangeText = (TextView) findView(2131690175);
        incomeRangeText = (TextView) findView(2131690176);
        eduRangeText = (TextView) findView(2131690177);
        searchStatusText = (TextView) findView(2131690178);
        levelText = (TextView) findView(2131690179);

        wayText = (TextView) findView(2131690180);
        spaceText = (TextView) findView(2131690181);
        relationText = (TextView) findView(2131690182);
        expectHeightText = (TextView) findView(2131690183);

        expectIncomeText = (TextView) findView(2131690184);
        expectEduText = (TextView) findView(2131690185);
        expectJobText = (TextView) findView(2131690186);
        expectHouseText = (TextView) findView(2131690187);
        expectMarriageText = (TextView) findView(2131690188);

        adLayout = (AdOneEightNotScrollLayout) findView(2131690149);
        adContainer = (RelativeLayout) findView(2131690147);
        exceptionLayout = (LinearLayout) findView(2131690120);
        exceptionText = (TextView) findView(2131690121);

        // Starts hidden; handleProfileResult shows it only for the exception statuses.
        exceptionLayout.setVisibility(View.GONE);
    }

    /**
     * Runs when an event with this tag is posted on the default EventBus, which works only between
     * the register call in onCreate and the unregister call in onDestroy.
     */
    @Subscriber(tag = "com.cyvaza.re.action.get.photo")
    public void callGetProfilePhoto(String str) {
        loadLikeCount();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();

        bindListeners();

        if (!isSelf) {
            loadProfile();
        } else {
            // For your own profile, partnerProfile came from the "userInfo" argument; if that
            // argument was missing, bindProfileData does nothing, but the photo list is still
            // requested.
            bindProfileData();
            loadLikeCount();
        }

        // 广告更新的广播接收器
        adReceiver = new AdUpdateReceiver(this);
        IntentFilter adFilter = new IntentFilter(
                "com.cyvaza.re.action.ad.update");
        // Registered on the host activity; onDestroy unregisters it from getActivity().
        getActivity().registerReceiver(adReceiver, adFilter);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentUser = UserSession.getCurrentUser();
        toUid = getArguments().getLong("toUid");
        sex = getArguments().getString("sex");
        src = getArguments().getInt("src");
        tagView = getArguments().getString("tag_view");
        // The profile counts as your own only when a current user exists and the uids match; in
        // that case no profile request is made later.
        if (currentUser != null && toUid == currentUser.uid) {
            isSelf = true;
            partnerProfile = (PartnerProfile) getArguments().getSerializable("userInfo");
        }

        // Paired with the unregister call in onDestroy, so events reach this fragment for its
        // whole created lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adReceiver != null) {
            getActivity().unregisterReceiver(adReceiver);
        }

        EventBus.getDefault().unregister(this);
    }
}
