/*
 * Shows another user's profile page. onCreate reads the target uid and several options from the
 * intent, hands the uid to ProfileNavigator and calls finish(). It then still builds the toolbar,
 * the views and the overflow popup, and starts the tag-info, life-photo and advert loads. The
 * loaders report back through the listener interfaces this activity implements. onUserInfoLoaded
 * stores the UserInfo, switches between the profile and the no-data view by status, binds every
 * field through PlistManager code lookups, and then clears the photo store and requests the
 * profile. The flags blacklisted, stopped and noteExpanded are shared between the callbacks and
 * the click handlers: blacklisted gates the more menu, chat and line actions, stopped is sent with
 * each block request and flipped when it succeeds, and noteExpanded drives the self-introduction
 * toggle.
 */
package com.cyvaza.profile.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.im.chatkit.beans.conversation.CIM_Conversation;
import syvelio.im.chatkit.manager.ChatCategoryManager;
import syvelio.mage.jump.IntentHelper;
import syvelio.mage.jump.route.ActivityLauncher;
import syvelio.mage.jump.route.EventTrackerSimple;
import syvelio.mage.jump.route.RouteBuilder;
import syvelio.mage.utils.DensityUtils;
import syvelio.mage.utils.DisplayUtils;
import syvelio.mage.utils.NetworkUtils;
import syvelio.mage.utils.ScreenUtils;
import syvelio.mage.utils.StringUtils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.cyvaza.advert.BillBoardLayout;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.user.AuthServiceBean;
import com.cyvaza.framework.beans.user.LifePhotoBean;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.callback.DataLoadListener;
import com.cyvaza.framework.callback.ProfileDataListener;
import com.cyvaza.framework.callback.ProgressListener;
import com.cyvaza.framework.callback.ToastListener;
import com.cyvaza.framework.net.LineRequest;
import com.cyvaza.framework.net.info.AuthInfoLoader;
import com.cyvaza.framework.net.info.ProfileLoader;
import com.cyvaza.framework.net.relation.BlockRequest;
import com.cyvaza.framework.view.JY_CircularImage;
import com.cyvaza.framework.view.JY_MyAlignTextView;
import com.cyvaza.http.builder.RequestBuilder;
import com.cyvaza.http.request.HttpRequest;
import com.cyvaza.libs.framework.util.ProfileNavigator;
import com.cyvaza.libs.framework.util.WebUrlHelper;
import com.cyvaza.plist.manager.PlistManager;
import com.cyvaza.profile.R;
import com.cyvaza.profile.adapter.BaiheLifePhotoAdapter;
import com.cyvaza.profile.behavior.LifePhotoListener;
import com.cyvaza.profile.data.BaiheLifePhotoStore;
import com.cyvaza.profile.request.LifePhotoLoader;
import com.cyvaza.session.SessionHelper;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.utils.ToastUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 婚恋-个人主页
 */
public class BaiheProfileActivity extends JY_Activity implements DataLoadListener, ToastListener, LifePhotoListener, ProgressListener, View.OnClickListener, ProfileDataListener {

    /**
     * Holds the whole profile body. onUserInfoLoaded hides it when the status code calls for the
     * no-data layout, and the self-introduction toggle saves and restores its vertical offset.
     */
    private NestedScrollView scrollView;
    private TextView nicknameText;
    private TextView basicProfileText;
    JY_CircularImage avatarImage;
    private LinearLayout photoLayout;
    private LinearLayout noPhotoLayout;
    private RecyclerView photoRecyclerView;
    /**
     * Attached to the horizontal photo strip in initViews. It is told about data changes only when
     * the shared life-photo store holds at least one entry.
     */
    private BaiheLifePhotoAdapter lifePhotoAdapter;
    private LinearLayout liveLayout;
    private TextView liveText;
    private TextView liveTitleText;
    private LinearLayout noteLayout;
    JY_MyAlignTextView noteText;
    ImageView noteSwitchImage;
    private ProgressBar completeProgress;
    private TextView completePercentageText;
    private ImageView phoneImage;
    private ImageView educationImage;
    private ImageView propertyImage;
    private ImageView idCardImage;
    private ImageView sesameImage;
    private ImageView aliAuthImage;
    ImageView financeImage;
    private ImageView maimaiImage;
    private TextView educationText;
    private TextView marriageText;
    private TextView incomeText;
    private TextView houseText;
    private TextView carText;
    private TextView matchAgeText;
    private TextView matchHeightText;
    private TextView matchEducationText;
    private TextView matchLocationText;
    private TextView matchMarriageText;
    private TextView matchPhotoText;
    private TextView matchCreditText;
    private TextView selfEvaluationText;
    private TextView charmPartText;
    private TextView faceText;
    private TextView shapeText;
    private TextView hairstyleText;
    private TextView hairColorText;
    private TextView weightText;
    private TextView eyeColorText;
    private TextView nationalityText;
    private TextView originPlaceText;
    private TextView regResidenceText;
    private TextView nationText;
    private TextView bloodTypeText;
    private TextView constellationText;
    private TextView zodiacText;
    private TextView beliefText;
    private TextView homeRankingText;
    private TextView dailyLifeText;
    private TextView smokeTypeText;
    private TextView drinkTypeText;
    private TextView sportTypeText;
    private TextView petText;
    private TextView companyText;
    private TextView companyTypeText;
    private TextView occupationText;
    private TextView workStateText;
    private TextView incomeDescText;
    private TextView universityText;
    private TextView specialityText;
    private TextView wantChildText;
    private TextView withParentText;
    private LinearLayout chatLayout;
    private LinearLayout lineLayout;
    /**
     * Right-side billboard, loaded with position "319000_0" when a login token exists. Its
     * container rightAdvertLayout is hidden only by the closeView click.
     */
    private BillBoardLayout rightBillBoardLayout;
    private RelativeLayout rightAdvertLayout;
    private View closeView;
    /**
     * Billboard loaded with "319000_1" inside advertLayout. onCreate shows that container when a
     * token exists and hides it otherwise.
     */
    private BillBoardLayout billBoardLayout;
    private RelativeLayout advertLayout;
    private LinearLayout lineAdvertLayout;
    /**
     * Billboard loaded with "319000_2" inside lineAdvertLayout, which follows the same token rule
     * as advertLayout.
     */
    private BillBoardLayout lineBillBoardLayout;
    private Toolbar toolBar;
    /**
     * toolBar 上的标题
     */
    TextView titleText;
    /**
     * 更多弹出菜单
     */
    private PopupWindow morePopupWindow;
    /**
     * Inflated once in initMorePopup and reused by every PopupWindow that showMorePopup creates,
     * so the stop label and the click listeners set on it carry over between openings.
     */
    private View moreView;
    /**
     * Switched between the stop and unstop strings by onDoBlackBackSuccess and onStopStateChanged.
     */
    private TextView stopText;
    private RelativeLayout stopLayout;
    private RelativeLayout reportLayout;
    /**
     * Starts hidden. onUserInfoLoaded shows it, with either the blacklist tip or the closed-data
     * text, for the matching status codes.
     */
    private LinearLayout noDataLayout;
    private TextView noDataText;
    /**
     * 用户ID
     */
    public long uid;
    /**
     * 用户信息
     */
    public UserInfo userInfo = new UserInfo();
    /**
     * 来源
     */
    private int source;
    /**
     * 用户性别
     */
    private String sex;
    /**
     * Read from the "tagView" intent extra and only forwarded to AuthInfoLoader in requestTagInfo.
     */
    private String tagView;
    /**
     * Brand id from the "brandID" extra, used by the tag-info, life-photo and line requests. The
     * profile, block and chat paths use userInfo.brandId instead.
     */
    String brandId;
    /**
     * 展开个人自白前的滚动位置
     */
    private int noteScrollY = 0;
    /**
     * 是否已展开个人自白
     */
    private boolean noteExpanded = false;
    /**
     * 是否已经停止查看
     */
    private boolean stopped = false;
    /**
     * 是否已经加入黑名单
     */
    private boolean blacklisted = false;
    /**
     * 资料完整度百分比
     */
    private int completePercent;

    /**
     * Overrides the base hook with an empty body, so no status bar color is applied from this
     * activity.
     */
    @Override
    public void setStatusBarColor2() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jy_profile_activity_baihe_profile);

        // 获取对方用户ID
        String userIdValue = IntentHelper.getString("uid", getIntent());
        // uid stays 0 when the "uid" extra is missing or empty. A non-numeric value makes
        // Long.parseLong throw NumberFormatException and ends onCreate early.
        if (!StringUtils.isEmpty(userIdValue)) {
            uid = Long.parseLong(userIdValue);
        }
        // Hands the parsed uid to ProfileNavigator with the "baihe" tag. finish() only asks the
        // framework to close the activity after onCreate returns, so every step below still runs.
        ProfileNavigator.open(this, uid, "baihe");
        finish();

        // 获取用户性别
        sex = getIntent().getStringExtra("sex");
        // 获取来源
        source = getIntent().getIntExtra("src", 0);
        // 获取 tagView
        tagView = getIntent().getStringExtra("tagView");
        // 获取brandId
        brandId = IntentHelper.getString("brandID", getIntent());

        // initToolbar, initViews and initMorePopup assign the views that the advert code below and
        // the load callbacks use, so they must run before any request is started.
        initToolbar();
        initViews();
        initMorePopup();

        // Both loads are keyed by uid and the intent brandId, and each loader is given this
        // activity as its listener.
        requestTagInfo();
        requestLifePhotos();
        // 获取广告
        if (!StringUtils.isEmpty(UserCache.getToken())) {
            // A non-empty login token loads all three billboards with the current uid. Without a
            // token, only the inline and line advert containers are hidden.
            rightBillBoardLayout.loadAdvert(this, "319000_0", uid);
            advertLayout.setVisibility(View.VISIBLE);
            billBoardLayout.loadAdvert(this, "319000_1", uid);
            lineAdvertLayout.setVisibility(View.VISIBLE);
            lineBillBoardLayout.loadAdvert(this, "319000_2", uid);
        } else {
            lineAdvertLayout.setVisibility(View.GONE);
            advertLayout.setVisibility(View.GONE);
        }
    }

    private void requestTagInfo() {
        // Passes this activity to both the loader constructor and load, along with uid, the fixed
        // code 86, tagView, the current session value and the intent brandId.
        new AuthInfoLoader(this).load(this, uid, 86, tagView, SessionHelper.getSessionValue(), brandId);
    }

    /**
     * 清空生活照缓存后重新加载
     */
    private void requestProfile() {
        // Empties the shared BaiheLifePhotoStore first. onLifePhotosLoaded reads the store's
        // count, so until new entries arrive that check sees 0.
        BaiheLifePhotoStore.getInstance().clear();
        // Uses userInfo.brandId from the loaded profile, not the intent brandId.
        new ProfileLoader(this).load(this, uid, userInfo.brandId);
    }

    /**
     * 初始化更多菜单
     *
     */
    private void initMorePopup() {
        // Inflated with a null parent, so the layout's root params are not applied. showMorePopup
        // sets the popup's size itself.
        moreView = getLayoutInflater().inflate(R.layout.jy_profile_popup_window_more, null);
        // 隐藏 hide_layout 选项
        moreView.findViewById(R.id.hide_layout).setVisibility(View.GONE);
        stopLayout = moreView.findViewById(R.id.stop_layout);
        reportLayout = moreView.findViewById(R.id.report_layout);
        stopText = moreView.findViewById(R.id.tv_stop);

        // Both rows route to onClick, which tells them apart by the stop_layout and report_layout
        // ids.
        stopLayout.setOnClickListener(this);
        reportLayout.setOnClickListener(this);
    }

    /**
     * 初始化Toolbar
     *
     */
    private void initToolbar() {
        titleText = findViewById(R.id.tv_title);
        ((CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar)).setTitleEnabled(false);
        ((AppBarLayout) findViewById(R.id.appbar_layout)).addOnOffsetChangedListener(new AppBarOffsetListener(this));
        // The title is cleared and the toolbar becomes the support action bar, so
        // onCreateOptionsMenu and onOptionsItemSelected receive its menu and home clicks.
        toolBar = findViewById(R.id.tool_bar);
        toolBar.setTitle("");
        setSupportActionBar(toolBar);
        ActionBar actionbar = getSupportActionBar();
        // getSupportActionBar can return null. Up navigation is enabled only when an action bar
        // exists, and its click arrives as android.R.id.home.
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * 初始化视图组件
     *
     */
    private void initViews() {
        scrollView = findViewById(R.id.scroll_view);
        nicknameText = findViewById(R.id.tv_nickname);
        basicProfileText = findViewById(R.id.tv_profile_basic);
        avatarImage = findViewById(R.id.iv_avatar);
        photoLayout = findViewById(R.id.photo_layout);
        noPhotoLayout = findViewById(R.id.no_photo_layout);
        photoRecyclerView = findViewById(R.id.recycler_view);
        // 初始化Recycler View
        int itemRecyclerViewHeight = (int) ((ScreenUtils.getScreenWidth(this) - DensityUtils.dp2px(this, 15.0F) - 80) / 4.5);
        // The strip height is the screen width minus 15dp and 80px, divided by 4.5 and truncated.
        // For example, a 1080px screen where 15dp is 45px gives (1080 - 45 - 80) / 4.5 = 212px.
        // The cast needs the RecyclerView's parent to be a LinearLayout; any other parent type
        // throws ClassCastException here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) photoRecyclerView.getLayoutParams();
        params.height = itemRecyclerViewHeight;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        photoRecyclerView.setLayoutManager(layoutManager);
        photoRecyclerView.addItemDecoration(new LifePhotoItemDecoration(this));
        // Nested scrolling is turned off so the horizontal list does not take part in the
        // NestedScrollView's vertical scroll.
        photoRecyclerView.setNestedScrollingEnabled(false);
        lifePhotoAdapter = new BaiheLifePhotoAdapter(this);
        photoRecyclerView.setAdapter(lifePhotoAdapter);
        // 隐藏身份认证布局
        findViewById(R.id.id_layout).setVisibility(View.GONE);
        liveLayout = findViewById(R.id.live_layout);
        liveText = findViewById(R.id.tv_live);
        liveTitleText = findViewById(R.id.tv_live_title);
        // A tap opens the live room through onClick, using userInfo.liveRoomId.
        liveLayout.setOnClickListener(this);
        noteLayout = findViewById(R.id.note_layout);
        noteText = findViewById(R.id.tv_profile_note);
        noteSwitchImage = findViewById(R.id.img_note_switch);
        completeProgress = findViewById(R.id.complete_info_percentage);
        completePercentageText = findViewById(R.id.tv_complete_info_percentage);
        phoneImage = findViewById(R.id.img_phone);
        educationImage = findViewById(R.id.img_education);
        propertyImage = findViewById(R.id.img_property);
        idCardImage = findViewById(R.id.img_id_card);
        sesameImage = findViewById(R.id.img_sesame);
        aliAuthImage = findViewById(R.id.img_ali_auth);
        financeImage = findViewById(R.id.img_finance);
        maimaiImage = findViewById(R.id.img_maimai);
        educationText = findViewById(R.id.tv_education);
        marriageText = findViewById(R.id.tv_marriage);
        incomeText = findViewById(R.id.tv_income);
        houseText = findViewById(R.id.tv_house);
        carText = findViewById(R.id.tv_car);
        matchAgeText = findViewById(R.id.tv_match_age);
        matchHeightText = findViewById(R.id.tv_match_height);
        matchEducationText = findViewById(R.id.tv_match_education);
        matchLocationText = findViewById(R.id.tv_match_location);
        matchMarriageText = findViewById(R.id.tv_match_marriage);
        matchPhotoText = findViewById(R.id.tv_match_photo);
        matchCreditText = findViewById(R.id.tv_match_credit_rating);
        selfEvaluationText = findViewById(R.id.tv_self_evaluation);
        charmPartText = findViewById(R.id.tv_charm_part);
        faceText = findViewById(R.id.tv_face);
        shapeText = findViewById(R.id.tv_shape);
        hairstyleText = findViewById(R.id.tv_hairstyle);
        hairColorText = findViewById(R.id.tv_hair_color);
        weightText = findViewById(R.id.tv_weight);
        eyeColorText = findViewById(R.id.tv_eye_color);
        nationalityText = findViewById(R.id.tv_nationality);
        originPlaceText = findViewById(R.id.tv_origin_place);
        regResidenceText = findViewById(R.id.tv_reg_residence);
        nationText = findViewById(R.id.tv_nation);
        bloodTypeText = findViewById(R.id.tv_blood_type);
        constellationText = findViewById(R.id.tv_constellation);
        zodiacText = findViewById(R.id.tv_zodiac);
        beliefText = findViewById(R.id.tv_belief);
        homeRankingText = findViewById(R.id.tv_home_ranking);
        dailyLifeText = findViewById(R.id.tv_daily_life);
        smokeTypeText = findViewById(R.id.tv_smoke_type);
        drinkTypeText = findViewById(R.id.tv_drink_type);
        sportTypeText = findViewById(R.id.tv_sport_type);
        petText = findViewById(R.id.tv_pet);
        companyText = findViewById(R.id.tv_company);
        companyTypeText = findViewById(R.id.tv_company_type);
        occupationText = findViewById(R.id.tv_occupation);
        workStateText = findViewById(R.id.tv_work_state);
        incomeDescText = findViewById(R.id.tv_income_des);
        universityText = findViewById(R.id.tv_university);
        specialityText = findViewById(R.id.tv_speciality);
        wantChildText = findViewById(R.id.tv_want_chile);
        withParentText = findViewById(R.id.tv_with_parent);
        chatLayout = findViewById(R.id.chat_layout);
        lineLayout = findViewById(R.id.line_layout);
        // 发起私信监听
        chatLayout.setOnClickListener(this);
        lineLayout.setOnClickListener(this);
        rightBillBoardLayout = findViewById(R.id.right_billboard_layout);
        rightAdvertLayout = findViewById(R.id.right_advert_layout);
        closeView = findViewById(R.id.close_view);
        // 关闭右侧广告
        closeView.setOnClickListener(this);
        billBoardLayout = findViewById(R.id.billboard_layout);
        advertLayout = findViewById(R.id.advert_layout);
        lineAdvertLayout = findViewById(R.id.line_advert_layout);
        lineBillBoardLayout = findViewById(R.id.line_billboard_layout);
        noDataLayout = findViewById(R.id.ll_no_data);
        noDataText = findViewById(R.id.tv_nodata);
        // 没有数据布局
        noDataLayout.setVisibility(View.GONE);
        // 个人自白监听
        noteLayout.setOnClickListener(this);
    }

    /**
     * Loads life photos with uid and the intent brandId, passing this activity as the listener.
     */
    public void requestLifePhotos() {
        new LifePhotoLoader(this).load(this, uid, brandId);
    }

    @Override
    public void onLifePhotosLoaded(ArrayList<LifePhotoBean> photoBeans) {
        // Ignores photoBeans and checks the count in the shared BaiheLifePhotoStore instead. The
        // photo section becomes visible in both branches, showing either the empty placeholder or
        // the list, and the adapter is refreshed only when entries exist.
        if (BaiheLifePhotoStore.getInstance().getCount() == 0) {
            photoLayout.setVisibility(View.VISIBLE);
            noPhotoLayout.setVisibility(View.VISIBLE);
            photoRecyclerView.setVisibility(View.GONE);
        } else {
            photoLayout.setVisibility(View.VISIBLE);
            noPhotoLayout.setVisibility(View.GONE);
            photoRecyclerView.setVisibility(View.VISIBLE);
            lifePhotoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onUserInfoLoaded(UserInfo userInfo) {
        // 保存用户基本资料信息
        this.userInfo = userInfo;

        // 黑名单，注销，无数据显示
        int code = userInfo.status;
        // Statuses -1, 10 and 20 set blacklisted and show the blacklist tip. -2 and -3 show the
        // closed-data text but leave blacklisted unchanged. Any other code clears blacklisted and
        // shows the profile. For example, status 10 hides scrollView and later blocks the more
        // menu, chat and line actions.
        if (code == -1 || code == 10 || code == 20) {
            blacklisted = true;
            noDataText.setText(getString(R.string.jy_profile_black_tip));
            noDataLayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        } else if (code == -2 || code == -3) {
            noDataText.setText(getString(R.string.jy_profile_close_data));
            noDataLayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        } else {
            blacklisted = false;
            noDataLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }

        // 绑定资料数据
        bindProfileData();
        // Binding runs for every status, including those that hide scrollView. requestProfile then
        // clears the photo store and starts ProfileLoader with userInfo.brandId.
        requestProfile();
    }

    /**
     * 绑定基本资料、择偶条件及详细资料
     */
    private void bindProfileData() {
        // One builder is shared by the marriage, match age, match height, origin and residence
        // sections. Each section clears it with delete(0, length) before appending.
        StringBuilder sb = new StringBuilder();
        // 头像
        if (!StringUtils.isEmpty(userInfo.avatarUrl)) {
            // The avatar loads only when a URL exists; otherwise the view keeps its current image.
            // placeholder and error both show the default text logo, while the image loads and if
            // the load fails.
            com.bumptech.glide.Glide.with(this).load(userInfo.avatarUrl).listener(new GlideLoadListener(this))
                    .placeholder(R.drawable.jy_default_text_logo).error(R.drawable.jy_default_text_logo).into(avatarImage);
        }

        // 用户昵称
        nicknameText.setText(userInfo.nickname);

        // 基础资料
        String workCityStr = PlistManager.getInstance().getLocationText(100, userInfo.province);
        // workCityStr comes from userInfo.province (table 100) and workProvinceStr from
        // userInfo.city (table 101). If both are the not-write text, the result is the not-write
        // text. If the first is not-write or the second is filled, the two are concatenated. If
        // the first is filled and the second is not-write, the first stands alone: "A" with
        // not-write shows "A".
        String workProvinceStr = PlistManager.getInstance().getLocationText(101, userInfo.city);
        if (getString(R.string.jy_not_write).equals(workCityStr) && getString(R.string.jy_not_write).equals(workProvinceStr)) {
            workCityStr = getString(R.string.jy_not_write);
        } else if (getString(R.string.jy_not_write).equals(workCityStr) || !getString(R.string.jy_not_write).equals(workProvinceStr)) {
            workCityStr += workProvinceStr;
        }
        // Produces age plus the age unit, height plus the cm unit, and the location, separated by
        // "|" with no spaces.
        basicProfileText.setText(userInfo.age + getString(R.string.jy_age) + "|" + userInfo.height + getString(R.string.jy_height_unit_cm) + "|" + workCityStr);

        // 直播状态
        if (userInfo != null) {
            // liveStatus 1 shows the live row with a gendered label: "f" gives the female string
            // and anything else the male one. For other statuses the row keeps its current
            // visibility, while the live title is set either way.
            if (userInfo.liveStatus == 1) {
                // 1：正在直播
                liveLayout.setVisibility(View.VISIBLE);
                String gender = "f".equals(userInfo.sex) ? getResString(R.string.jy_sex_female) : getResString(R.string.jy_sex_male);
                liveText.setText(String.format(getResString(R.string.jy_profile_ta_on_live), gender));
            }
            liveTitleText.setText(userInfo.liveTitle);
        }

        // 个人自白
        noteText.setMaxLines(3);
        if (!StringUtils.isEmpty(userInfo.selfIntroduction)) {
            String trimmedStr = userInfo.selfIntroduction.trim();
            // trim() drops only characters up to U+0020, so leading full-width spaces survive it.
            // The loop removes them one at a time until the text is empty or starts with something
            // else.
            while (!trimmedStr.isEmpty() && trimmedStr.startsWith("　"))
                trimmedStr = trimmedStr.replaceFirst("　", "");
            noteText.setText(trimmedStr);
        } else {
            noteText.setText(R.string.jy_profile_simple_self_intro);
        }
        // Every bind resets the note to collapsed, so a reload after expanding shows the short
        // form again.
        noteExpanded = false;
        noteSwitchImage.setImageResource(R.drawable.jy_icon_profile_expand_arrow);
        noteText.setEllipsizeListener(new EllipsizeListener(this));
        // The line count is compared against the three-line cap. Text that fits hides the arrow.
        // Longer text shows the arrow, scrolls back to noteScrollY and re-applies the collapsed
        // three-line state.
        if (noteText.getLineCount() <= noteText.getMaxLinesNum()) {
            noteSwitchImage.setVisibility(View.GONE);
        } else {
            noteSwitchImage.setVisibility(View.VISIBLE);
            // 滑动到某个位置
            scrollView.scrollTo(0, noteScrollY);
            noteText.setMaxLines(3);
            noteExpanded = false;
            noteSwitchImage.setImageResource(R.drawable.jy_icon_profile_expand_arrow);
        }

        // 认证图标及资料完整度
        updateAuthIcons();

        //学历
        String educationStr = PlistManager.getInstance().getText(104, userInfo.education);
        educationText.setText(educationStr);

        //婚姻
        String marriageStr = PlistManager.getInstance().getText(105, userInfo.marriage);
        sb.delete(0, sb.length());
        sb.append(marriageStr);
        // The children text from table 106 is appended directly, with no separator, for every
        // marriage text except the unmarried string.
        if (!getResString(R.string.jy_unmarried).equals(marriageStr)) {
            sb.append(PlistManager.getInstance().getExtraText(106, userInfo.children));
        }
        marriageText.setText(sb.toString());

        //收入
        String incomeStr = PlistManager.getInstance().getText(114, userInfo.income);
        incomeText.setText(incomeStr);

        //住房
        String houseStr = PlistManager.getInstance().getText(121, userInfo.house);
        houseText.setText(houseStr);

        //交通工具
        String carStr = PlistManager.getInstance().getText(122, userInfo.car);
        carText.setText(carStr);

        //期望
        if (userInfo.matchCondition != null) {
            // The age and height ranges, the match conditions, self-evaluation and every detailed
            // field below are bound only when matchCondition is non-null; otherwise those views
            // keep their previous text. A missing age bound shows the age label plus the no-limit
            // string.
            if (!StringUtils.isEmpty(userInfo.matchCondition.minAge) && !StringUtils.isEmpty(userInfo.matchCondition.maxAge)) {
                // Min "0" and max "30" gives "30" plus the below-age string. Min "25" and max "0"
                // gives "25" plus the above-age string. Both "0" gives the age label plus
                // no-limit. Otherwise the text is "25", age, to, "30", age.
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
            } else {
                matchAgeText.setText(getString(R.string.jy_profile_age) + getString(R.string.jy_no_limited));
            }

            if (!StringUtils.isEmpty(userInfo.matchCondition.minHeight) && !StringUtils.isEmpty(userInfo.matchCondition.maxHeight)) {
                // Height follows the same four cases, but the full-range form appends the height
                // unit only once at the end, for example "160", to, "175", unit.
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
            } else {
                matchHeightText.setText(getString(R.string.jy_profile_height) + getString(R.string.jy_no_limited));
            }

            // Education, marriage, photo and credit each fall back to their own label plus the
            // no-limit string when the lookup returns the not-write text.
            String matchEducationStr = PlistManager.getInstance().getText(133, userInfo.matchCondition.education);
            if (getString(R.string.jy_not_write).equals(matchEducationStr)) {
                matchEducationStr = getString(R.string.jy_profile_education) + getString(R.string.jy_no_limited);
            }
            matchEducationText.setText(matchEducationStr);

            String matchLocationStr = PlistManager.getInstance().getMultiText(100, userInfo.matchCondition.province);
            String matchLocationProviceStr = PlistManager.getInstance().getMultiText(101, userInfo.matchCondition.city);
            // If both parts are not-write, the text is the location label plus no-limit. A set
            // province with a not-write city gives the province plus no-limit. Otherwise the two
            // are concatenated, which also covers a not-write province followed by a set city.
            if (getString(R.string.jy_not_write).equals(matchLocationStr) && getString(R.string.jy_not_write).equals(matchLocationProviceStr)) {
                matchLocationText.setText(getString(R.string.jy_profile_location) + getString(R.string.jy_no_limited));
            } else if (!getString(R.string.jy_not_write).equals(matchLocationStr) && getString(R.string.jy_not_write).equals(matchLocationProviceStr)) {
                matchLocationText.setText(matchLocationStr + getString(R.string.jy_no_limited));
            } else {
                matchLocationText.setText(matchLocationStr + matchLocationProviceStr);
            }

            String matchMarriageStr = PlistManager.getInstance().getText(132, userInfo.matchCondition.marriage);
            if (getString(R.string.jy_not_write).equals(matchMarriageStr)) {
                matchMarriageStr = getString(R.string.jy_profile_marriage) + getString(R.string.jy_no_limited);
            }
            matchMarriageText.setText(matchMarriageStr);

            String matchPhotoStr = PlistManager.getInstance().getText(135, userInfo.matchCondition.photo);
            if (getString(R.string.jy_not_write).equals(matchPhotoStr)) {
                matchPhotoStr = getString(R.string.jy_profile_photo) + getString(R.string.jy_no_limited);
            }
            matchPhotoText.setText(matchPhotoStr);

            String matchCreditStr = PlistManager.getInstance().getText(131, userInfo.matchCondition.creditRating);
            if (getString(R.string.jy_not_write).equals(matchCreditStr)) {
                matchCreditStr = getString(R.string.jy_profile_credit) + getString(R.string.jy_no_limited);
            }
            matchCreditText.setText(matchCreditStr);

            // 性别,男就是2124,女就是124
            int sexcode = "m".equals(userInfo.sex) ? 2124 : 124;
            // Any sex value other than "m", null included, takes the second table code.
            String evaluationStr = PlistManager.getInstance().getMultiText(sexcode, userInfo.selfEvaluation);
            selfEvaluationText.setText(evaluationStr);

            String charmPartStr = PlistManager.getInstance().getMultiText(149, userInfo.charmPart);
            charmPartText.setText(charmPartStr);
            String faceStr = PlistManager.getInstance().getMultiText(148, userInfo.face);
            faceText.setText(faceStr);
            String shapeStr = PlistManager.getInstance().getMultiText(123, userInfo.shape);
            shapeText.setText(shapeStr);
            String hairstyleStr = PlistManager.getInstance().getMultiText(146, userInfo.hairstyle);
            hairstyleText.setText(hairstyleStr);
            String hairColorStr = PlistManager.getInstance().getMultiText(147, userInfo.hairColor);
            hairColorText.setText(hairColorStr);
            String weightStr = null;
            // A weight of 0 counts as unset and shows the not-write text instead of "0" plus the
            // kg unit.
            if (userInfo.weight != 0) {
                weightStr = userInfo.weight + getString(R.string.jy_kg_unit);
            } else {
                weightStr = getString(R.string.jy_not_write);
            }
            weightText.setText(weightStr);
            String eyeColorStr = PlistManager.getInstance().getMultiText(181, userInfo.eyeColor);
            eyeColorText.setText(eyeColorStr);

            String nationStr = PlistManager.getInstance().getMultiText(145, userInfo.nationality);
            nationalityText.setText(nationStr);
            sb.delete(0, sb.length());
            // Origin and residence use the same rule. Both not-write gives not-write. A set
            // province with a not-write city gives the province alone. Otherwise province and city
            // are joined, so a not-write province with a set city shows both strings.
            String provinceStr = PlistManager.getInstance().getMultiText(100, userInfo.originProvince);
            String cityStr = PlistManager.getInstance().getMultiText(101, userInfo.originCity);
            if (getString(R.string.jy_not_write).equals(provinceStr) && getString(R.string.jy_not_write).equals(cityStr)) {
                sb.append(getString(R.string.jy_not_write));
            } else if (!getString(R.string.jy_not_write).equals(provinceStr) && getString(R.string.jy_not_write).equals(cityStr)) {
                sb.append(provinceStr);
            } else {
                sb.append(provinceStr + cityStr);
            }
            originPlaceText.setText(sb.toString());
            sb.delete(0, sb.length());
            String resProvinceStr = PlistManager.getInstance().getMultiText(100, userInfo.residenceProvince);
            String resCityStr = PlistManager.getInstance().getMultiText(101, userInfo.residenceCity);
            if (getString(R.string.jy_not_write).equals(resProvinceStr) && getString(R.string.jy_not_write).equals(resCityStr)) {
                sb.append(getString(R.string.jy_not_write));
            } else if (!getString(R.string.jy_not_write).equals(resProvinceStr) && getString(R.string.jy_not_write).equals(resCityStr)) {
                sb.append(resProvinceStr);
            } else {
                sb.append(resProvinceStr + resCityStr);
            }
            regResidenceText.setText(sb.toString());

            String nationalityStr = PlistManager.getInstance().getText(111, userInfo.nation);
            nationText.setText(nationalityStr);

            // Each remaining field maps one userInfo code to text through a fixed PlistManager
            // table, using getText or getMultiText, and sets the result unchanged.
            String volType = PlistManager.getInstance().getText(116, userInfo.bloodType);
            bloodTypeText.setText(volType);
            String star = PlistManager.getInstance().getText(117, userInfo.constellation);
            constellationText.setText(star);
            String chinese = PlistManager.getInstance().getText(118, userInfo.zodiac);
            zodiacText.setText(chinese);
            String relation = PlistManager.getInstance().getText(119, userInfo.belief);
            beliefText.setText(relation);
            String level = PlistManager.getInstance().getText(163, userInfo.homeRanking);
            homeRankingText.setText(level);

            String life = PlistManager.getInstance().getMultiText(156, userInfo.dailyLife);
            dailyLifeText.setText(life);
            String smoking = PlistManager.getInstance().getMultiText(150, userInfo.smokeType);
            smokeTypeText.setText(smoking);
            String drinking = PlistManager.getInstance().getMultiText(151, userInfo.drinkType);
            drinkTypeText.setText(drinking);
            String hobby = PlistManager.getInstance().getMultiText(153, userInfo.sportType);
            sportTypeText.setText(hobby);
            String pet = PlistManager.getInstance().getText(255, userInfo.pet);
            petText.setText(pet);

            String workUnit = PlistManager.getInstance().getText(179, userInfo.company);
            companyText.setText(workUnit);
            String type = PlistManager.getInstance().getText(184, userInfo.companyType);
            companyTypeText.setText(type);
            String occupation = PlistManager.getInstance().getText(107, userInfo.occupation);
            occupationText.setText(occupation);
            String situation = PlistManager.getInstance().getMultiText(180, userInfo.workState);
            workStateText.setText(situation);
            String incomeDesc = PlistManager.getInstance().getText(182, userInfo.incomeDescription);
            incomeDescText.setText(incomeDesc);

            String education = PlistManager.getInstance().getMultiText(120, userInfo.university);
            universityText.setText(education);
            String speciality = PlistManager.getInstance().getText(187, userInfo.speciality);
            specialityText.setText(speciality);

            String wantChild = PlistManager.getInstance().getText(154, userInfo.wantChild);
            wantChildText.setText(wantChild);
            String withParent = PlistManager.getInstance().getText(155, userInfo.withParent);
            withParentText.setText(withParent);
        }
    }

    /**
     * 更新认证图标及资料完整度
     *
     */
    private void updateAuthIcons() {
        // 资料完整度
        completePercent = 0;
        // 手机
        if (userInfo.phoneAuthStatus == 1) {
            // Completion points are phone 20, property 10, ID card 20, education 10 and sesame 20,
            // so the maximum is 80. For example, a verified phone and ID card alone give 40.
            phoneImage.setImageResource(R.drawable.jy_profile_icon_phone);
            completePercent += 20;
        } else {
            phoneImage.setImageResource(R.drawable.jy_profile_icon_phone_grey);
        }
        // 房产
        AuthServiceBean auth1 = userInfo.propertyAuth;
        // A null auth bean leaves the icon's previous image and adds nothing. Status 2 is the only
        // value that counts for property, ID card and education.
        if (auth1 != null) {
            if (auth1.status == 2) {
                propertyImage.setImageResource(R.drawable.jy_icon_propery);
                completePercent += 10;
            } else {
                propertyImage.setImageResource(R.drawable.jy_icon_propery_grey);
            }
        }
        // 身份证
        AuthServiceBean auth2 = userInfo.idCardAuth;
        if (auth2 != null) {
            if (auth2.status == 2) {
                idCardImage.setImageResource(R.drawable.jy_icon_idcard);
                completePercent += 20;
            } else {
                idCardImage.setImageResource(R.drawable.jy_icon_idcard_grey);
            }
        }
        // 学历
        AuthServiceBean auth3 = userInfo.educationAuth;
        if (auth3 != null) {
            if (auth3.status == 2) {
                educationImage.setImageResource(R.drawable.jy_icon_education);
                completePercent += 10;
            } else {
                educationImage.setImageResource(R.drawable.jy_icon_education_grey);
            }
        }
        // 芝麻认证
        if (userInfo.sesameScore == -2) {
            sesameImage.setVisibility(View.GONE);
            if (userInfo.aliAuthStatus == 1)
                completePercent += 20;
        } else if (userInfo.sesameScore == -1) {
            sesameImage.setVisibility(View.GONE);
            sesameImage.setImageResource(R.drawable.jy_icon_sesame);
            completePercent += 20;
        } else if (userInfo.sesameScore > 0) {
            sesameImage.setVisibility(View.VISIBLE);
            sesameImage.setImageResource(R.drawable.jy_icon_sesame);
            completePercent += 20;
        }
        // 阿里身份认证
        if (userInfo.aliAuthStatus == 1) {
            aliAuthImage.setImageResource(R.drawable.jy_profile_icon_ali);
        } else {
            aliAuthImage.setImageResource(R.drawable.jy_profile_icon_ali_grey);
        }
        // 金融认证
        if (userInfo.financeAuthStatus == 1) {
            // financeAuthStatus 1 shows the icon but loads the remote image only when
            // financeIconUrl is non-empty. Any other status hides it.
            financeImage.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(userInfo.financeIconUrl)) {
                com.bumptech.glide.Glide.with(this).load(userInfo.financeIconUrl).listener(new ImageLoadListener(this)).into(financeImage);
            }
        } else {
            financeImage.setVisibility(View.GONE);
        }
        // 脉脉认证标识
        if (userInfo.maimaiAuth.authed) {
            maimaiImage.setImageResource(R.drawable.jy_maimai_logo_1);
        } else {
            maimaiImage.setImageResource(R.drawable.jy_maimai_logo_0);
        }

        // 资料完整度
        completeProgress.setProgress(completePercent);
        // The bar and the label get the same integer, so a total of 60 sets progress 60 and shows
        // "60%".
        completePercentageText.setText(completePercent + "%");
    }

    @Override
    public void onFailMessage(String error) {
        // Error text goes to ToastUtils with false, while onSuccessMessage passes true.
        ToastUtils.showToast(error, false);
    }

    @Override
    public void onSuccessMessage(String message) {
        ToastUtils.showToast(message, true);
    }

    @Override
    public void onRequestFailed(String action) {
    }

    /**
     * Builds a request for the given action and params, casts it to HttpRequest to attach a
     * ResponseCallback bound to this activity, and sends it.
     */
    @Override
    public void sendRequest(String action, JSONObject params) {
        ((HttpRequest) new RequestBuilder<>(action).setParams(params)).setCallback(new ResponseCallback(this)).send(this);
    }

    @Override
    public void onDoBlackBackSuccess() {
        // Flips stopped after a successful block or unblock, so the next BlockRequest sends the
        // new state and the label matches it; true shows the unstop string.
        stopped = !stopped;
        stopText.setText(stopped ? R.string.jy_unstop : R.string.jy_stop);
    }

    @Override
    public void onStopStateChanged(boolean stop) {
        // Sets only the label from the reported state; stopped keeps its current value.
        stopText.setText(stop ? R.string.jy_unstop : R.string.jy_stop);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates jy_profile_menu. Its action_settings item opens the more popup in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.jy_profile_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_settings) {
            // The stat event fires first, then the checks run in order: network, blacklist, login
            // token. Without a token, the login screen opens instead of the popup. Returning true
            // marks the item as handled in every branch.
            StatUtils.onEvent(this, R.string.jy_stat_baihe_profile_more_click);
            // 更多
            if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastUtils.showToast(R.string.jy_network_not_available, false);
                return true;
            }
            if (blacklisted) {
                ToastUtils.showToast(R.string.jy_is_blacklist_user, false);
                return true;
            }
            if (StringUtils.isEmpty(UserCache.getToken()))
                EventTrackerSimple.create("LoginVcodeActivity").start(this);
            else
                showMorePopup(toolBar, DisplayUtils.getDisplayWidth(this) - DensityUtils.dp2px(this, 130.0F), 0);
            return true;
        }
        // The up arrow closes this activity.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 根据location位置显示更多功能
     *
     * @param location 被操作的view
     * @param x        x轴偏移量
     * @param y        y轴偏移量
     */
    private void showMorePopup(View location, int x, int y) {
        // A new PopupWindow is built on each open around the same moreView, 130dp wide. With x
        // equal to the display width minus 130dp, measured from the toolbar's left edge, the
        // popup's right edge meets the display's right edge when the toolbar starts at x 0. For
        // example, a 1080px width with 390px for 130dp gives x 690.
        morePopupWindow = new PopupWindow(moreView, DensityUtils.dp2px(this, 130.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        // A fully transparent background is set together with outside-touch and focus, so touches
        // outside the popup and the back key can dismiss it.
        morePopupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        moreView.setPadding(0, 0, 0, 0);
        morePopupWindow.setOutsideTouchable(true);
        morePopupWindow.setFocusable(true);
        morePopupWindow.showAsDropDown(location, x, y);
        // The dismiss listener is attached after showAsDropDown and receives the anchor view.
        morePopupWindow.setOnDismissListener(new PopupDismissListener(this, location));
    }

    @Override
    public void needDismissProgress() {
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void needShowProgress() {
        // Shows the shared progress dialog for this activity; needDismissProgress above closes it.
        ProgressDialogUtil.show(this);
    }

    @Override
    public void onPageHidden() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent. uid, sex, source, tagView
        // and brandId are read only in onCreate and are not refreshed here.
        setIntent(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Opens the live room, passing liveRoomId converted to a string.
        if (id == R.id.live_layout) {
            // 跳到直播间
            RouteBuilder.create("LSDKLiveRoom")
                    .put("roomId", String.valueOf(userInfo.liveRoomId)).start(this);
        } else if (id == R.id.close_view) {
            StatUtils.onEvent(this, R.string.jy_stat_baihe_profile_right_advert_layout_click);
            rightAdvertLayout.setVisibility(View.GONE);
        } else if (id == R.id.chat_layout) {
            // 发送私信
            StatUtils.onEvent(this, R.string.jy_stat_baihe_profile_chat_layout_click);
            // Blacklisted profiles get a toast and no conversation is created or opened.
            if (blacklisted) {
                ToastUtils.showToast(R.string.jy_is_blacklist_user, false);
                return;
            }
            if (userInfo == null)
                return;
            // The new conversation gets the fixed category, the uid string as its push id, and the
            // id the category derives from that uid.
            CIM_Conversation conversation = new CIM_Conversation();
            conversation.setChatCategory("com.cyvaza.im.baihe");
            conversation.setOtherSidePushId(String.valueOf(uid));
            conversation.setConversationId(ChatCategoryManager.getInstance().getCategory("com.cyvaza.im.baihe").getConversationId(String.valueOf(uid)));
            // A click inserts the conversation at the head of the store, only when no entry with the
            // same id exists yet.
            boolean cached = false;
            for (CIM_Conversation item : ChatCategoryManager.getInstance().getCategory("com.cyvaza.im.baihe").getConversationStore().getConversations()) {
                if (conversation.getConversationId().equals(item.getConversationId())) {
                    cached = true;
                    break;
                }
            }
            if (!cached) {
                ChatCategoryManager.getInstance().getCategory("com.cyvaza.im.baihe").getConversationStore().getConversations().add(0, conversation);
            }
            // Starts the chat with uid, the category, the conversation id looked up again from the
            // category, and userInfo.brandId rather than the intent brandId.
            EventTrackerSimple.create("ChatUIBaiheActivity")
                    .put("uid", String.valueOf(uid))
                    .put("chat_category", "com.cyvaza.im.baihe")
                    .put("conversationId", ChatCategoryManager.getInstance().getCategory("com.cyvaza.im.baihe").getConversationId(String.valueOf(uid)))
                    .put("brandID", userInfo.brandId)
                    .start(getActivity());
        } else if (id == R.id.stop_layout) {
            // 不再看他
            StatUtils.onEvent(this, R.string.jy_stat_baihe_profile_stop_click);
            // The popup is dismissed before the network and token checks, so it closes even when
            // no request is sent.
            morePopupWindow.dismiss();
            if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastUtils.showToast(R.string.jy_network_not_available, false);
                return;
            }
            if (StringUtils.isEmpty(UserCache.getToken()))
                EventTrackerSimple.create("LoginVcodeActivity").start(this);
            else {
                // Sends the current stopped value. onDoBlackBackSuccess flips the flag only after
                // the request succeeds.
                new BlockRequest(this).send(this, uid, stopped, userInfo.brandId);
            }
        } else if (id == R.id.report_layout) {
            // 举报
            StatUtils.onEvent(this, R.string.jy_stat_baihe_profile_report_click);
            morePopupWindow.dismiss();
            // Opens a page through ActivityLauncher with a report URL built from the uid and the
            // "baihe" tag; the popup is already dismissed.
            ActivityLauncher.create(289000)
                    .put("url", WebUrlHelper.getReportUrl(String.valueOf(uid), "baihe"))
                    .start(this);
        } else if (id == R.id.note_layout || id == R.id.img_note_switch) {
            // 个人自白
            if (!noteExpanded) {
                // Expanding stores the current scroll offset first and lifts the line cap to
                // Integer.MAX_VALUE. Collapsing scrolls back to that offset before restoring the
                // three-line cap, so the reader returns to where they expanded.
                StatUtils.onEvent(this, R.string.jy_stat_baihe_profile_note_expand);
                noteScrollY = scrollView.getScrollY();
                noteText.setMaxLines(Integer.MAX_VALUE);
                noteExpanded = true;
                noteSwitchImage.setImageResource(R.drawable.jy_icon_profile_shrink_arrow);
            } else {
                StatUtils.onEvent(this, R.string.jy_stat_baihe_profile_note_shrink);
                scrollView.scrollTo(0, noteScrollY);
                noteText.setMaxLines(3);
                noteExpanded = false;
                noteSwitchImage.setImageResource(R.drawable.jy_icon_profile_expand_arrow);
            }
        } else if (id == R.id.line_layout) {
            StatUtils.onEvent(this, R.string.jy_stat_baihe_profile_line_layout_click);
            // The line action checks the blacklist before the network, and then the login token.
            // The request uses the uid string and the intent brandId.
            if (blacklisted) {
                ToastUtils.showToast(R.string.jy_is_blacklist_user, false);
                return;
            }
            if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastUtils.showToast(R.string.jy_network_not_available, false);
                return;
            }
            if (StringUtils.isEmpty(UserCache.getToken()))
                EventTrackerSimple.create("LoginVcodeActivity").start(this);
            else {
                LineRequest request = new LineRequest(this);
                request.send(String.valueOf(uid), brandId);
            }
        }
    }
}
