/*
 * Shows a user's photos full screen in a swipeable pager. A radio-button page indicator sits under
 * the pager, with an ad billboard strip and buttons to send that user a flower or a gift. onCreate
 * reads everything from the launching intent, builds one indicator per photo, attaches or requests
 * the billboard, then gives the photo list to the adapter and jumps to the chosen index.
 * onPageSelected keeps the indicator in step with the pager. onResume enables the flower button
 * according to whether uid is in the favorite store. Both buttons need a session token and a sex
 * that differs from the signed-in user's.
 */
package com.cyvaza.re.ui.activity.profile;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvaza.j_libs.advert.Alignment;
import com.cyvaza.j_libs.advert.BillBoard;
import com.cyvaza.j_libs.core.AdManager;
import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.core.PageRouter;
import com.cyvaza.j_libs.util.StringUtil;
import com.cyvaza.re.J_Application;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.user.UserInfo;
import com.cyvaza.re.data.device.ScreenSize;
import com.cyvaza.re.db.store.FavoriteStoreFactory;
import com.cyvaza.re.network.request.AdvertRequest;
import com.cyvaza.re.network.request.OwnGiftListRequest;
import com.cyvaza.re.ui.adapter.PhotoViewPagerAdapter;
import com.cyvaza.re.ui.views.HackyViewPager;
import com.cyvaza.re.util.FlowerSender;
import com.cyvaza.re.util.ProfileNavigator;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.UserSession;

import java.util.ArrayList;

public class ProfilePhotoActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private RadioGroup indicatorGroup;
    private HackyViewPager viewPager;
    private PhotoViewPagerAdapter photoAdapter;
    /**
     * -1 matches no page, so the first onPageSelected always updates the indicator; onDestroy puts
     * it back to -1.
     */
    private int currentPage = -1;
    /**
     * Page to open first, from the selected_index extra, 0 when absent.
     */
    private int selectedIndex;
    /**
     * Viewed user's id from the uid extra; 0 when absent, which makes requestOwnGifts send
     * canuse=0 instead of 1.
     */
    long uid;
    TextView flowerButton;
    private TextView giftButton;
    LinearLayout adContainer;
    /**
     * Set in onResume from FavoriteStoreFactory only while a token exists, and mirrored in the
     * flower button's enabled state.
     */
    boolean canSendFlower;
    /**
     * Viewed user's sex from the intent, passed to the photo adapter and compared with the
     * signed-in user's sex before any flower or gift is sent.
     */
    private String sex;
    private int src;
    private String tagView;
    private String nickName;
    private ArrayList<String> photoList = null;
    private UserInfo currentUser;

    @Override
    public void finish() {
        // Calls AppConfig's cancel with this activity, the same AppConfig that queues the ad and
        // gift requests, before the activity finishes.
        AppConfig.getInstance().cancel(this);
        super.finish();
    }

    /**
     * 设定相关事件点击响应器
     */
    private void bindClickListeners() {
        flowerButton.setOnClickListener(this);
        giftButton.setOnClickListener(this);
    }

    /**
     * 构建页面指示器
     */
    private void buildIndicators(int size) {
        indicatorGroup.removeAllViews(); // 清空已经存在的控件
        for (int i = 0; i < size; i++) {
            RadioButton ri = (RadioButton) LayoutInflater.from(J_Application.context).inflate(
                    R.layout.viewpager_indicator_widget, null);
            // Each button's id equals its page index, which lets onPageSelected call
            // indicatorGroup.check(page); for example page 2 checks the third button.
            ri.setId(i);
            // Only the first button starts checked; if the pager opens on another index,
            // onPageSelected moves the check.
            if (i == 0) {
                ri.setChecked(true);
            }
            indicatorGroup.addView(ri);
        }
    }

    /**
     * 请求广告
     */
    private void loadAdvertisement(final String adId, final String src, final String resId) {
        // The ad reply is handled by FateClickListener, which gets the billboard tag and ad type
        // passed in here.
        final AdvertRequest entity = new AdvertRequest(this, new FateClickListener(this, src, resId));

        entity.addParam("funType", "2");
        entity.addParam("platform", "0");
        entity.addParam("location", adId);
        // Screen size goes out as decimal strings built by concatenation.
        entity.addParam("screenWidth", ScreenSize.width + "");
        entity.addParam("screenHeight", ScreenSize.height + "");

        // uid and token here are the signed-in user's, not the viewed user's.
        entity.addParam("uid", UserSession.getUser().uid + "");
        entity.addParam("product", "2");
        entity.addParam("token", UserSession.getToken());

        entity.addParam("clientVer", ProfileNavigator.getClientVersion());
        entity.addParam("clientID", ProfileNavigator.getClientId());
        entity.addParam("channelID", ProfileNavigator.getChannelId());

        AppConfig.getInstance().add(entity);
    }

    /**
     * 请求礼物列表
     */
    private void requestOwnGifts() {
        final OwnGiftListRequest entity = new OwnGiftListRequest(this, new FateTouchListener(this));
        entity.addParam("action", "giftsystemnew");
        entity.addParam("fun", "listowngift");
        entity.addParam("uid", UserSession.getUser().uid + "");
        entity.addParam("findall", "1");
        if (uid == 0) {
            entity.addParam("canuse", "0");
        } else {
            entity.addParam("canuse", "1");
        }
        entity.addParam("clientid", ProfileNavigator.getClientId());
        AppConfig.getInstance().add(entity);
    }

    /**
     * 设置广告栏
     */
    private void setupBillboard() {
        final String tag = "ProfilePhotoActivity";
        final String adType = "ProfilePhoto";
        // AdManager keeps one billboard per tag and reuses it across visits; onDestroy releases it
        // under the same tag.
        BillBoard ab = AdManager.getInstance().getBillBoard(tag);
        if (ab == null) {
            ab = AdManager.getInstance().createBillBoard(this, tag);
        }
        ab.setPointsVisible(true);
        ab.setAlignment(Alignment.BOTTOM_RIGHT);
        // A reused billboard may still sit in an earlier container, and Android refuses to add a
        // view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) ab.getParent();
        if (parent != null) {
            parent.removeView(ab);
        }
        ab.switchInterval = 2000;
        adContainer.removeAllViews();
        adContainer.addView(ab);
        // With a cached ad of this type the container is shown at once; without one an ad is
        // requested and the container stays GONE as set in onCreate.
        if (!AdManager.getInstance().getBillBoard(tag).hasCache(adType)) {
            loadAdvertisement("144000_1", tag, adType);
        } else {
            adContainer.setVisibility(View.VISIBLE);
            AdManager.getInstance().getBillBoard(tag).showCache(adType);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.flower_button: // 送花
                StatisticsUtil.recordClick(144000, 2131427636);
                // Without a token the user is routed to page 101000 instead and nothing is sent.
                if (TextUtils.isEmpty(UserSession.getToken())) {
                    PageRouter.getInstance().open(this, Integer.valueOf(101000), null);
                    return;
                }

                // Sending is refused with a toast when the viewed user's sex equals the signed-in
                // user's.
                if (sex.equals(currentUser.sex)) {
                    Toast.makeText(this, "同性之间是不可以发送有眼缘的哦", Toast.LENGTH_SHORT).show();
                } else {
                    // FlowerSender gets the viewed uid, the src and tag_view extras and page
                    // number 144000; its outcome goes to FateFallbackCallback.
                    new FlowerSender(this, uid, src, 144000, tagView, new FateFallbackCallback(this)).send();
                }
                break;
            case R.id.gift_button: // 送礼
                StatisticsUtil.recordClick(144000, 2131427637);
                if (TextUtils.isEmpty(UserSession.getToken())) {
                    PageRouter.getInstance().open(this, Integer.valueOf(101000), null);
                    return;
                }
                if (sex.equals(currentUser.sex)) {
                    Toast.makeText(this, "同性之间是不可以送礼物的哦", Toast.LENGTH_SHORT).show();
                } else {
                    // The owned-gift list comes back to FateTouchListener; nothing else happens
                    // here.
                    requestOwnGifts();
                }
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Extras are read before super.onCreate; a missing uid or int extra falls back to 0 and a
        // missing string to null.
        currentUser = UserSession.getUser();
        photoList = (ArrayList<String>) getIntent().getSerializableExtra("photoList");
        selectedIndex = getIntent().getIntExtra("selected_index", 0);
        uid = getIntent().getLongExtra("uid", 0);
        nickName = getIntent().getStringExtra("nick_name");
        sex = getIntent().getStringExtra("sex");
        src = getIntent().getIntExtra("src", 0);
        tagView = getIntent().getStringExtra("tag_view");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jy_profile_photo_activity_view);
        adContainer = (LinearLayout) findViewById(R.id.billboard_container);
        viewPager = (HackyViewPager) findViewById(R.id.pager);
        giftButton = (TextView) findViewById(R.id.gift_button);
        flowerButton = (TextView) findViewById(R.id.flower_button);
        indicatorGroup = (RadioGroup) findViewById(R.id.pager_indicator);
        // The ad strip starts hidden, and setupBillboard shows it only when a cached ad exists.
        adContainer.setVisibility(View.GONE);
        photoAdapter = new PhotoViewPagerAdapter(this, sex);

        viewPager.setAdapter(photoAdapter);
        viewPager.setOnPageChangeListener(this);

        // Indicators are built from the photo count before the adapter gets the list, so photoList
        // must be non-null here.
        buildIndicators(photoList.size());
        setupBillboard();
        bindClickListeners();

        photoAdapter.setUrls(photoList);
        photoAdapter.notifyDataSetChanged();
        // A nonzero index fires onPageSelected, which checks the matching indicator; index 0 keeps
        // the check set by buildIndicators.
        viewPager.setCurrentItem(selectedIndex);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        currentPage = -1;
        AdManager.getInstance().release("ProfilePhotoActivity");
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int position, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int page) {
        // Skips re-checking the page that is already current.
        if (currentPage != page) {
            indicatorGroup.check(page);
            currentPage = page;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the call in onResume; the last argument is true on pause and false on
        // resume.
        StatisticsUtil.recordPage(getString(R.string.statistics_common_btn_back), 144000, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 判断是否能够送花
        if (!TextUtils.isEmpty(UserSession.getToken())) {
            // Runs only with a token; without one the button keeps its previous state, and a click
            // routes to page 101000 anyway.
            canSendFlower = FavoriteStoreFactory.getInstance().contains(uid);
            if (canSendFlower) {
                flowerButton.setEnabled(true);
            } else {
                flowerButton.setEnabled(false);
            }
        }
        StatisticsUtil.recordPage(getString(R.string.statistics_common_btn_back), 144000, false);
    }
}
