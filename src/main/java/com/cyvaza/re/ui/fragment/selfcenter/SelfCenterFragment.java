/*
 * Shows the personal-center page: a user header with avatar, nickname, VIP styling and credit,
 * coupon and invite entries, plus five server-driven sections stored in sectionMap under the keys
 * "xktq", "tsfw", "zxtq", "sytq" and "jztq". onCreate loads the cached user, registers with the
 * host DesktopActivity and an avatar-change broadcast, and starts a balance request. initViews
 * finds the views and wires pull-to-refresh, and bindSections fills the header and the sections
 * from userInfo and sectionMap. Data is reloaded through loadBalance and loadServiceInfo when the
 * pager selects index 4, on a pull-down, and on resume when that page is current or a refresh flag
 * is set. Item clicks either send a BlockApi request for items with a nonzero vipType or open a
 * route through ChatRouter, and a new avatar returned through onActivityResult is size-checked
 * before upload.
 */
package com.cyvaza.re.ui.fragment.selfcenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.h_2;
import com.cyvaza.R;
import com.cyvaza.re.J_Application;
import com.cyvaza.re.data.config.ScreenSize;
import com.cyvaza.re.data.beans.ItemImage;
import com.cyvaza.re.data.beans.ModuleData;
import com.cyvaza.re.data.beans.ProductItem;
import com.cyvaza.re.data.beans.user.UserInfo;
import com.cyvaza.re.net.api.AccountLoader;
import com.cyvaza.re.net.api.AvatarUploadRequest;
import com.cyvaza.re.net.api.BlockApi;
import com.cyvaza.re.util.ActivityNavigator;
import com.cyvaza.re.util.ChatRouter;
import com.cyvaza.re.util.DensityUtil;
import com.cyvaza.re.util.DialogUtil;
import com.cyvaza.re.util.FileHelper;
import com.cyvaza.re.util.ProfileNavigator;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.ToastUtil;
import com.cyvaza.re.util.UserSession;
import com.cyvaza.re.ui.activity.ActivityCallback;
import com.cyvaza.re.ui.activity.DesktopActivity;
import com.cyvaza.re.ui.activity.gift.ShoppingCenter;
import com.cyvaza.re.ui.adapter.RecommendAdapter;
import com.cyvaza.re.ui.adapter.ServiceAdapter;
import com.cyvaza.re.ui.fragment.BaseFragment;
import com.cyvaza.re.ui.views.CircularImage;
import com.cyvaza.re.ui.views.NotScollGridView;
import com.cyvaza.re.ui.views.NotScrollListView;
import com.cyvaza.re.ui.views.StickyScrollView;
import com.cyvaza.j_libs.listener.ClickListener;
import com.cyvaza.j_libs.log.Logger;
import com.cyvaza.j_libs.util.StringUtil;
import com.cyvaza.re.ui.common.ResultCallback;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

/**
 * 个人中心
 */
public class SelfCenterFragment extends BaseFragment implements
                                AdapterView.OnItemClickListener, ActivityCallback,
                                uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener {

    /**
     * Static, so it is shared by every instance; onResume runs a refresh when it is set even if
     * index 4 is not the selected page, then clears it.
     */
    public static boolean needRefresh = false;

    /** The flag under the name DesktopActivity sets; onResume takes it into needRefresh. */
    public static boolean sNeedRefresh = false;

    /**
     * While true, onPageSelected shows the progress bar and onRefreshStarted ignores a pull-down
     * instead of starting a second request; stopRefreshing resets it to false.
     */
    protected boolean loading = false;

    private boolean initialized = true;

    /**
     * The last index passed to onPageSelected; it starts at -1 and onDestroy sets it back to -1,
     * so onResume treats the page as not showing until the pager selects it again.
     */
    private int pageSelectedIndex = -1;

    // 默认图片，随机选取
    private static final int[] ICON_RES_IDS = new int[] {
        2130838048, 2130838049, 2130838050, 2130838051, 2130838052
    };

    private StickyScrollView scrollView;

    private RelativeLayout headerLayout;

    LinearLayout infoLayout;

    LinearLayout bottomLayout;

    private PullToRefreshLayout pullToRefresh;

    private SmoothProgressBar progressBar;

    CircularImage avatarImage;

    /**
     * Set in onActivityResult from the shared photo path and read by uploadAvatar, so an upload
     * only makes sense after that assignment.
     */
    File avatarFile;

    /**
     * Captured in onCreate and used as the Context for inflation, adapters and image requests;
     * createContentView depends on it already being set.
     */
    Activity hostActivity;

    /**
     * Reloaded from UserSession in onCreate and again on every onResume, so header binding always
     * reads the latest session copy; bindSections checks it for null, while updateScoreView,
     * loadServiceInfo and the click handlers read it directly.
     */
    UserInfo userInfo;

    /**
     * Picked in onCreate from the user's sex; it is the avatar shown before any remote image
     * arrives and is also passed twice into the avatar image request in bindSections.
     */
    int defaultAvatarRes;

    /**
     * When set, it is called at the very start of every onActivityResult, before the request code
     * is looked at.
     */
    ResultCallback resultCallback;

    private TextView nicknameText;

    private TextView couponText;

    private ImageView couponIcon;

    private TextView scoreText;

    private ImageView scoreIcon;

    private TextView inviteText;

    private ImageView inviteIcon;

    /**
     * Starts GONE after initViews, and emptyLayout starts INVISIBLE, so the page opens with
     * neither overlay shown.
     */
    RelativeLayout loadingLayout;

    RelativeLayout emptyLayout;

    private LinearLayout vipLayout;

    private LinearLayout photoLayout;

    private LinearLayout settingLayout;

    private LinearLayout orderLayout;

    private LinearLayout xktqContainer;

    private NotScrollListView recommendList;

    private NotScollGridView serviceGrid;

    private ImageView leftDecor;

    private ImageView rightDecor;

    private ImageView badge1;

    private ImageView badge2;

    private ImageView badge3;

    private ImageView badge4;

    private ImageView badge5;

    private ArrayList<ProductItem> xktqItems;

    private ArrayList<ProductItem> zxtqItems;

    /**
     * After bindSections this is the same list object as the "sytq" module's items, and
     * onItemClick indexes it by the row position reported by the list.
     */
    ArrayList<ProductItem> recommendItems;

    private ArrayList<ProductItem> jztqItems;

    private RecommendAdapter recommendAdapter;

    private ServiceAdapter serviceAdapter;

    private TextView xktqTitle;

    private TextView tsfwTitle;

    private TextView zxtqTitle;

    private TextView sytqTitle;

    private TextView jztqTitle;

    /**
     * bindSections calls get for all five section keys and reads title from each result, so the
     * map needs every key filled before that call; onPageSelected treats an empty map as no
     * content bound yet.
     */
    HashMap<String, ModuleData> sectionMap = new HashMap<String, ModuleData>();

    /**
     * One list instance kept for the fragment's lifetime: bindSections clears and refills it, and
     * the service grid click handler reads from it by position.
     */
    private ArrayList<ProductItem> serviceItems = new ArrayList<ProductItem>();

    /**
     * One listener object handles every header entry wired in bindClicks and is built with a
     * reference to this fragment.
     */
    private ClickListener clickListener = new SelfCenterClickListener(this);

    /**
     * Registered on the host activity in onCreate for the "com.brocast.avatar.change" action and
     * unregistered in onDestroy, so the two calls must stay paired.
     */
    private BroadcastReceiver avatarChangeReceiver = new AvatarChangeReceiver(this);

    @Override
    protected View createContentView() {
        // Inflated with no parent; hostActivity must already be set by onCreate when this runs.
        return View.inflate(hostActivity, 2130903132,
                        null);
    }

    /**
     * 切换到第5页时刷新数据
     * */
    @Override
    public void onPageSelected(int index) {
        // Stored before the index test so onResume can later tell whether this page is the one
        // showing.
        pageSelectedIndex = index;
        // Index 4 is this page; selecting any other index only records the index.
        if (index == 4) {
            if (loading) {
                // If a load is still running when the user swipes onto the page, the progress bar
                // is shown again so the pending request is visible.
                setProgressVisibility(View.VISIBLE);
            }
            // Nothing is requested without a session token, so a logged-out user only has the
            // index recorded.
            if (!StringUtil.isEmpty(UserSession.getToken())) {
                // The content view is attached only while no section data is held; once sectionMap
                // has entries, later selections just reload.
                if (sectionMap.size() <= 0) {
                    attachContentView();
                }

                // Both requests run on every selection of this page, not only the first.
                loadBalance();
                loadServiceInfo();
            }

        }
    }

    @Override
    protected void initViews() {
        leftDecor = (ImageView) findView(R.id.iv_decoration_left);
        rightDecor = (ImageView) findView(2131493602);
        scrollView = (StickyScrollView) findView(R.id.lv_scrollview);
        headerLayout = (RelativeLayout) findView(R.id.layout_header);
        infoLayout = (LinearLayout) findView(R.id.layout_user_info);
        bottomLayout = (LinearLayout) findView(R.id.layout_bottom);
        pullToRefresh = new PullToRefreshLayout(hostActivity);
        // The progress bar is looked up in the activity's view tree, not in this fragment's
        // content view, so its visibility is shared with the activity.
        progressBar = (SmoothProgressBar) getBaseActivity().findViewById(
                        R.id.vip_progress);
        pullToRefresh = new PullToRefreshLayout(getBaseActivity());
        // Inserts the pull-to-refresh layout into contentView, makes scrollView the only child
        // that can be pulled, and routes refresh events to onRefreshStarted on this fragment.
        uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh.from(getBaseActivity()).insertLayoutInto((ViewGroup) contentView)
                        .theseChildrenArePullable(new View[] {
                            scrollView
                        })
                        .listener(this)
                        .options(new uk.co.senab.actionbarpulltorefresh.library.i().a(0).a())
                        .setup(pullToRefresh);
        avatarImage = (CircularImage) findView(R.id.iv_avatar);
        // The default avatar stays shown until bindSections finds a usable avatar URL.
        avatarImage.setImageResource(defaultAvatarRes);
        avatarImage.setBorderWidth(10);
        scrollView.requestChildFocus(avatarImage, null);
        nicknameText = (TextView) findView(R.id.tv_nickname);
        scoreText = (TextView) findView(R.id.tv_credit);
        inviteText = (TextView) findView(R.id.tv_red_package);
        scoreIcon = (ImageView) findView(R.id.iv_credit);
        inviteIcon = (ImageView) findView(R.id.iv_red_package);
        couponText = (TextView) findView(R.id.tv_coupon_card_num);
        couponIcon = (ImageView) findView(R.id.iv_coupon_card);
        loadingLayout = (RelativeLayout) findView(R.id.layout_loading);
        emptyLayout = (RelativeLayout) findView(R.id.layout_no_data);
        vipLayout = (LinearLayout) findView(R.id.layout_vip_big);
        photoLayout = (LinearLayout) findView(R.id.layout_photo);
        settingLayout = (LinearLayout) findView(R.id.layout_setting);
        orderLayout = (LinearLayout) findView(R.id.layout_order_big);

        xktqContainer = (LinearLayout) findView(R.id.layout_xktq);
        serviceGrid = (NotScollGridView) findView(R.id.stgv_main);
        serviceAdapter = new ServiceAdapter(hostActivity, serviceItems);
        serviceGrid.setAdapter(serviceAdapter);
        recommendList = (NotScrollListView) findView(R.id.nslv_main);

        xktqTitle = (TextView) findView(R.id.tv_1);
        tsfwTitle = (TextView) findView(R.id.id_name);
        zxtqTitle = (TextView) findView(R.id.tv_zxtq_name);
        sytqTitle = (TextView) findView(R.id.tv_main_title);
        jztqTitle = (TextView) findView(R.id.tv_jztq);

        badge1 = (ImageView) findView(R.id.badge_1);
        badge2 = (ImageView) findView(R.id.badge_2);
        badge3 = (ImageView) findView(R.id.badge_3);
        badge4 = (ImageView) findView(R.id.badge_4);
        badge5 = (ImageView) findView(R.id.badge_5);

        // Initial overlay state: the empty-data layout keeps its space but is hidden, and the
        // loading layout takes no space.
        emptyLayout.setVisibility(View.INVISIBLE);
        loadingLayout.setVisibility(View.GONE);

    }

    /** 设置进度条可见性 */
    protected void setProgressVisibility(int visible) {
        // Accepts any View visibility constant; because the bar belongs to the activity, this
        // changes what the whole screen shows.
        progressBar.setVisibility(visible);
    }

    /** 停止刷新 */
    protected void stopRefreshing() {
        // Ends a refresh cycle in one step: clears the loading flag so new loads are accepted,
        // hides the bar, and tells the pull-to-refresh layout to finish its animation.
        loading = false;
        setProgressVisibility(View.GONE);
        pullToRefresh.setRefreshComplete();
    }

    /**
     * 设置vip资料界面的样式，分别是vip用户和普通用户资料的样式
     */
    public void updateVipStyle() {
        // Only a vipStatus of exactly 1 gets the member style; 0 or any other value falls to the
        // ordinary style, which also hides both side decorations.
        if (userInfo.vipStatus == 1) {
            // 会员用户：
            headerLayout.setBackgroundResource(2130838352);
            avatarImage
                            .setBorderColor(getResources()
                                            .getColor(
                                                            2131099999));
            nicknameText
                            .setTextColor(getResources().getColor(
                                            2131099702));
            leftDecor.setVisibility(View.VISIBLE);
            rightDecor.setVisibility(View.VISIBLE);
        } else {
            // 普通用户：
            headerLayout.setBackgroundResource(2130838351);
            avatarImage
                            .setBorderColor(getResources()
                                            .getColor(
                                                            2131100000));
            nicknameText
                            .setTextColor(getResources().getColor(
                                            2131099995));
            leftDecor.setVisibility(View.GONE);
            rightDecor.setVisibility(View.GONE);
        }
    }

    /** 绑定模板各块内容*/
    final void bindSections() {
        ModuleData module = null;

        // The header is bound only when a user is present, but the five sections below are bound
        // either way.
        if (userInfo != null) {
            // 更新风格
            updateVipStyle();
            // 设置头像
            if (!TextUtils.isEmpty(userInfo.avatarUrl)
                            && !userInfo.avatarUrl.equals("null")) {
                // The remote avatar is requested only for a non-empty URL that is not the literal
                // text "null"; otherwise the avatar keeps the image it already had.
                h_2.a(hostActivity).a(userInfo.avatarUrl)
                                .h()
                                .a(new FateImageLoadCallback(this))
                                .a(defaultAvatarRes)
                                .b(defaultAvatarRes).a().a(avatarImage);
            }
            // 设置昵称
            nicknameText.setText(userInfo.nickname);

            // 显示红点
            if (UserSession.hasNewTip(userInfo.uid)) {
                // The five red dots are shown once per pending tip: the flag is cleared right
                // after, and nothing in this method hides dots that are already visible.
                badge1.setVisibility(View.VISIBLE);
                badge2.setVisibility(View.VISIBLE);
                badge3.setVisibility(View.VISIBLE);
                badge4.setVisibility(View.VISIBLE);
                badge5.setVisibility(View.VISIBLE);
                UserSession.setNewTip(userInfo.uid, false);
            }
        }

        // The array is only used for its length, which fixes the "xktq" block at five slots named
        // layout_xktq_1 to layout_xktq_5.
        RelativeLayout[] itemLayouts = new RelativeLayout[5];
        module = sectionMap.get("xktq");
        xktqTitle.setText(module.title);
        xktqItems = module.items;
        xktqContainer.setVisibility(View.VISIBLE);
        if (xktqItems != null) {
            for (int i = 0; i < itemLayouts.length; i++) {
                int id;
                // 通过反射获取布局id
                try {
                    // The slot id is read by reflection from the generated R.id class; a missing
                    // field throws, is caught below, and skips only that one slot.
                    id = R.id.class.getField("layout_xktq_" + (i + 1))
                                    .getInt(null);
                    View itemLayout = findView(id);
                    // 判断是否有数据，如果有则显示，没有的话隐藏
                    if (i + 1 <= xktqItems.size()) {
                        // 取出xktq数组中的一个元素
                        ProductItem xktqItemData = xktqItems.get(i);

                        ImageView coverImage = (ImageView) itemLayout
                                        .findViewById(R.id.iv_self_center_flower_product);
                        TextView productName = (TextView) itemLayout
                                        .findViewById(R.id.id_self_center_product_name);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) coverImage
                                        .getLayoutParams();
                        // 由于页面只显示5张图，都是显示一行，那么他们的宽度没有要求，是根据页面的大小而改变的
                        params.width = (int) ((ScreenSize.width
                                        - DensityUtil.dpToPx(15.0f) * 2 - DensityUtil
                                        .dpToPx(5.0f) * 4) / 5.0f);
                        // Height equals width, so each cover is square; on a 1080 px wide screen
                        // where 15 dp is 45 px and 5 dp is 15 px, the side is (1080 - 90 - 60) / 5
                        // = 186 px.
                        params.height = (int) ((ScreenSize.width
                                        - DensityUtil.dpToPx(15.0f) * 2 - DensityUtil
                                        .dpToPx(5.0f) * 4) / 5.0f);
                        h_2.a(hostActivity)
                                        .a(xktqItemData.imageUrl).a(coverImage);
                        productName.setText(xktqItemData.name);

                        // Each slot's click listener carries its own ProductItem, so a rebind
                        // replaces the listener along with the data.
                        itemLayout.setOnClickListener(new PhotoTouchListener2(this, xktqItemData));
                        itemLayout.setVisibility(View.VISIBLE);
                    } else {
                        // layout布局如果没有数据,则把它隐藏
                        itemLayout.setVisibility(View.INVISIBLE);
                    }

                } catch (Exception e) {
                    // Any failure in one slot is printed and the loop moves on to the next slot.
                    e.printStackTrace();
                }
            }

        }

        module = sectionMap.get("tsfw");
        tsfwTitle.setText(module.title);
        // Clearing and refilling keeps serviceItems the same object that onItemClick reads, and a
        // fresh adapter is set on the grid on every bind.
        serviceItems.clear();
        serviceItems.addAll(module.items);
        serviceAdapter = new ServiceAdapter(hostActivity, serviceItems);
        serviceGrid.setAdapter(serviceAdapter);

        module = sectionMap.get("zxtq");
        zxtqTitle.setText(module.title);
        zxtqItems = module.items;
        if (zxtqItems != null) {
            // There is no upper bound on the loop: each item needs a matching layout_zxtq_N id,
            // and an item with no such id throws, is caught, and is skipped.
            for (int i = 0; i < zxtqItems.size(); i++) {
                // 通过反射获取布局id
                try {
                    View view = findView(R.id.class.getField("layout_zxtq_" + (i + 1))
                                    .getInt(null));
                    ProductItem zxtqItem = zxtqItems.get(i);
                    ArrayList<ItemImage> images;
                    if (zxtqItem != null) {
                        images = zxtqItem.images;
                    } else {
                        images = null;
                    }
                    // Each image of an item goes into circular_img_1, circular_img_2 and so on
                    // inside that item's layout, found by reflection the same way.
                    for (int imageIndex = 0; imageIndex < images.size(); imageIndex++) {
                        ItemImage itemImage = images.get(imageIndex);
                        CircularImage image = (CircularImage) view.findViewById(R.id.class
                                        .getField("circular_img_" + (imageIndex + 1)).getInt(null));
                        image.setBorderWidth(3);
                        LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) image
                                        .getLayoutParams();
                        // The side is (screen width - 134 - two 15 dp margins - two 5 dp gaps) /
                        // 3; on a 1080 px screen where 15 dp is 45 px and 5 dp is 15 px, that is
                        // (1080 - 134 - 90 - 30) / 3 = 275 px after truncation, and height is set
                        // to the same value.
                        imageParams.width = (int) ((ScreenSize.width - 134
                                        - DensityUtil.dpToPx(15.0f) * 2 - DensityUtil
                                        .dpToPx(5.0f) * 2) / 3.0f);
                        imageParams.height = (int) ((ScreenSize.width - 134
                                        - DensityUtil.dpToPx(15.0f) * 2 - DensityUtil
                                        .dpToPx(5.0f) * 2) / 3.0f);
                        // The border colour depends only on whether the item's name equals one
                        // string resource; every other name gets the second colour.
                        if (zxtqItem.name.equals(getString(2131428512))) {
                            image.setBorderColor(getResources().getColor(2131099742));
                        } else {
                            image.setBorderColor(getResources().getColor(2131100002));
                        }
                        // An image of type 1 shows one of the bundled default icons picked at
                        // random, so the index passed to ICON_RES_IDS must stay below its length
                        // of five; any other type loads the image from its URL.
                        if (itemImage.type == 1) {
                            // 使用随机的默认图片
                            image.setImageResource(ICON_RES_IDS[ProfileNavigator.randomInt(5)]);
                        } else {
                            h_2.a(hostActivity).a(itemImage.url).a(image);
                        }
                        // The listener gets both the item and the specific image that was tapped.
                        image.setOnClickListener(new ZxtqImageClickListener(this, zxtqItem, itemImage));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        module = sectionMap.get("sytq");
        sytqTitle.setText(module.title);
        // The adapter wraps the module's list itself, so the changes onItemClick makes through
        // recommendItems are what the adapter draws.
        recommendItems = module.items;
        recommendAdapter = new RecommendAdapter(hostActivity, recommendItems);
        recommendList.setAdapter(recommendAdapter);
        recommendAdapter.notifyDataSetChanged();
        // The same listener is also set in bindClicks; setting it again here keeps it on the list
        // after the adapter is replaced.
        recommendList.setOnItemClickListener(this);

        module = sectionMap.get("jztq");
        jztqTitle.setText(module.title);
        jztqItems = module.items;
        if (jztqItems != null) {
            // Each item fills the layout_jztq_N slot that matches its position, looked up by
            // reflection, and a missing slot is caught and skipped.
            for (int i = 0; i < jztqItems.size(); i++) {
                final ProductItem item_1 = jztqItems.get(i);
                try {
                    int id = R.id.class.getField("layout_jztq_" + (i + 1))
                                    .getInt(null);
                    View view = findView(id);
                    ImageView imageView = (ImageView) view
                                    .findViewById(R.id.iv_jztq_type);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView
                                    .getLayoutParams();
                    // Two tiles per row: width is (screen width - two 15 dp margins - one 10 dp
                    // gap) / 2, and height scales that width by 100/218; on a 1080 px screen where
                    // 15 dp is 45 px and 10 dp is 30 px, width is 480 px and height is 220 px.
                    params.width = (int) ((ScreenSize.width
                                    - DensityUtil.dpToPx(15.0f) * 2 - DensityUtil
                                    .dpToPx(10.0f)) / 2.0f);
                    params.height = (int) ((ScreenSize.width
                                    - DensityUtil.dpToPx(15.0f) * 2 - DensityUtil
                                    .dpToPx(10.0f)) / 2.0f / 218.0f * 100.0f);
                    h_2.a(hostActivity)
                                    .a(item_1.imageUrl)
                                    .a(imageView);
                    // The click listener carries the tile's own item.
                    view.setOnClickListener(new JztqItemClickListener(this, item_1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Every view used here must already have been found by initViews; the header entries share
     * clickListener, while both adapter views report to onItemClick on this fragment.
     */
    private void bindClicks() {
        couponText.setOnClickListener(clickListener);
        couponIcon.setOnClickListener(clickListener);
        scoreText.setOnClickListener(clickListener);
        scoreIcon.setOnClickListener(clickListener);
        inviteText.setOnClickListener(clickListener);
        inviteIcon.setOnClickListener(clickListener);
        vipLayout.setOnClickListener(clickListener);
        photoLayout.setOnClickListener(clickListener);
        settingLayout.setOnClickListener(clickListener);
        orderLayout.setOnClickListener(clickListener);
        serviceGrid.setOnItemClickListener(this);
        recommendList.setOnItemClickListener(this);
    }

    /**
     * A new loader is built on each call, and its result goes to a BalanceCallback holding this
     * fragment.
     */
    final void loadBalance() {
        AccountLoader loader = new AccountLoader(getActivity());
        loader.requestBalance(new BalanceCallback(this));
    }

    /** 上传头像 */
    private void uploadAvatar() {
        // Sends the file at avatarFile's path under the name "avatar", with the response going to
        // AvatarUploadCallback; avatarFile must be set first.
        AvatarUploadRequest loader = new AvatarUploadRequest();
        loader.upload(new AvatarUploadCallback(this), avatarFile.getAbsolutePath(), "avatar");
    }

    /**
     * Three cases: a positive credit shows the label with the amount on a second line, -1 shows
     * the label alone with the same icon and colour, and 0 or any other negative value switches to
     * the second icon, colour and text.
     */
    final void updateScoreView() {
        if (userInfo.credit > 0) {
            scoreIcon.setImageResource(2130838374);
            scoreText.setTextColor(getResources().getColor(2131100015));
            scoreText.setText(getString(2131429094)
                            + "\n" + userInfo.credit);
        } else if (userInfo.credit == -1) {
            scoreIcon.setImageResource(2130838374);
            scoreText.setTextColor(getResources().getColor(2131100015));
            scoreText.setText(getString(2131429094));
        } else {
            scoreIcon.setImageResource(2130838349);
            scoreText.setTextColor(getResources().getColor(
                            2131100004));
            scoreText.setText(getString(2131429071));
        }
    }

    /**
     * The request is keyed by the current user's uid, so userInfo must be loaded before this is
     * called.
     */
    final void loadServiceInfo() {
        AccountLoader loader = new AccountLoader(getActivity());
        loader.requestServiceInfo(new ServiceInfoCallback(this), userInfo.uid);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Click wiring happens here, once the activity exists, rather than in initViews.
        bindClicks();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The callback runs for every result, whatever the request code or result code.
        if (resultCallback != null) {
            resultCallback.onResult();
        }
        // Only the existence of the file decides what happens next; resultCode is not checked for
        // this request.
        if (requestCode == 6) {
            // 更新头像
            avatarFile = FileHelper.getImageFile(hostActivity,
                            ActivityNavigator.photoPath, -1);
            if ((avatarFile == null) || !avatarFile.exists()) {
                return;
            }

            // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and does
            // not load the pixels, so the size check costs no bitmap memory.
            final BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(avatarFile.getAbsolutePath(), opts);
            final int iWidth = opts.outWidth;
            final int iHeight = opts.outHeight;

            // The image needs at least 110 px of width and 135 px of height; a 120 x 130 image is
            // refused because its height is below 135.
            if ((iWidth < 110) || (iHeight < 135)) {
                ToastUtil.showText("上传图像质量太低，请重新选择其他高质量图像上传", false);
            } else {
                uploadAvatar();
            }
        } else if ((requestCode != 1)
                        && (requestCode != 2)
                        && (requestCode != 3)) {
            // Request codes 1, 2 and 3 are ignored here, and every other code except 6 is handed
            // to ActivityNavigator.handleResult.
            ActivityNavigator
                            .handleResult(getActivity(), requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = getActivity();
        // defaultAvatarRes is derived from this object right away, so a user must be in the
        // session when the fragment is created.
        userInfo = UserSession.getUserInfo();
        // Only the exact string "m" picks the first drawable; any other value, including null,
        // picks the second, since "m".equals(null) is false.
        defaultAvatarRes = "m".equals(userInfo.sex) ? 2130837780
                        : 2130837779;
        // The cast requires the host to be a DesktopActivity; adding this fragment as a listener
        // is how the activity reaches its ActivityCallback methods.
        DesktopActivity activity = (DesktopActivity) getBaseActivity();
        activity.addListener(this);
        IntentFilter filter = new IntentFilter("com.brocast.avatar.change");
        // The receiver is registered on the activity, so the unregister in onDestroy must also go
        // through the activity.
        activity.registerReceiver(avatarChangeReceiver, filter);
        // A balance request is already sent at creation, before the page is ever selected.
        loadBalance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting the index means a recreated fragment will not refresh on resume until the
        // pager selects it again.
        pageSelectedIndex = -1;
        getActivity().unregisterReceiver(avatarChangeReceiver);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
        // The click is routed by the id of the adapter view: the recommend list and the service
        // grid each have their own branch.
        switch (parent.getId()) {
            case R.id.nslv_main:
                // Rapid repeat taps and taps before any recommend data is bound are dropped.
                if (ProfileNavigator.isFastClick()
                                || recommendItems == null) {
                    return;
                }

                final ProductItem item = recommendItems.get(position);
                Logger.debug("DEV", "---------------------------");
                Logger.debug("DEV", item.toString());

                // Each tap is logged under event id 151000 with the item's name formatted into a
                // string resource.
                StatisticsUtil.onEvent(
                                151000,
                                String.format(
                                                getString(2131427582),
                                                item.name));

                // Any nonzero vipType sends a BlockApi request with the type as a string under the
                // same event id and returns, so the position-based routing below is skipped for
                // those items.
                int type = item.vipType;
                if (type != 0) {
                    DialogUtil.showLoading(hostActivity);
                    BlockApi api = new BlockApi(getActivity(),
                                    new ExchangeCallback(this));
                    api.request(String.valueOf(type), 151000);
                    return;
                }

                // Routing depends on the row position: rows 0 to 2 need a count of at least 1 and
                // record a per-user clicked flag, rows 3 and 4 open directly, and any later row
                // does nothing.
                switch (position) {
                    case 0:
                        if (item.count < 1) {
                            ToastUtil.showResource(
                                            2131428470,
                                            false);
                            return;
                        }
                        UserSession.setFirstItemClicked(userInfo.uid, true);
                        item.isNew = false;
                        // The same object is written back, and notifyDataSetChanged makes the
                        // adapter redraw the row with isNew cleared.
                        recommendItems.set(position, item);
                        recommendAdapter.notifyDataSetChanged();
                        // Row 0 passes no name, while rows 1 and 2 pass the item's name.
                        ChatRouter.open(getActivity(),
                                        item.action, null,
                                        null, item.actionData, -1L);
                        break;
                    case 1:
                        if (item.count < 1) {
                            ToastUtil.showResource(
                                            2131428634,
                                            false);
                            return;
                        }
                        UserSession.setSecondItemClicked(userInfo.uid, true);
                        item.isNew = false;
                        recommendItems.set(position, item);
                        recommendAdapter.notifyDataSetChanged();
                        ChatRouter.open(getActivity(),
                                        recommendItems
                                                        .get(position).action,
                                        null,
                                        recommendItems.get(position).name,
                                        recommendItems.get(position).actionData,
                                        -1L);
                        break;
                    case 2:
                        if (item.count < 1) {
                            ToastUtil.showResource(2131428635,
                                            false);
                            return;
                        } else {

                            UserSession.setThirdItemClicked(userInfo.uid, true);
                            item.isNew = false;
                            recommendItems.set(position, item);
                            recommendAdapter.notifyDataSetChanged();
                            ChatRouter.open(getActivity(),
                                            recommendItems
                                                            .get(position).action,
                                            null,
                                            recommendItems.get(position).name,
                                            recommendItems.get(position).actionData,
                                            -1L);
                        }
                        break;
                    case 3:
                        item.isNew = false;
                        recommendItems.set(position, item);
                        recommendAdapter.notifyDataSetChanged();
                        // Row 3 passes the user's uid as the last argument, whereas every other
                        // route passes -1.
                        ChatRouter.open(getActivity(),
                                        recommendItems
                                                        .get(position).action,
                                        null, null,
                                        null, userInfo.uid);
                        break;
                    case 4:
                        item.isNew = false;
                        recommendItems.set(position, item);
                        recommendAdapter.notifyDataSetChanged();
                        ChatRouter.open(getActivity(),
                                        recommendItems
                                                        .get(position).action,
                                        null, null,
                                        null, -1L);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
            // This case comes after default in source order, but Java matches cases by value, so
            // grid clicks still reach it.
            case R.id.stgv_main:
                if (ProfileNavigator.isFastClick()
                                || serviceItems == null) {
                    return;
                }

                // serviceItems is the list that bindSections refills, so position lines up with
                // the grid cell that was tapped.
                ProductItem item_2 = serviceItems.get(position);
                StatisticsUtil.onEvent(
                                151000,
                                String.format(
                                                getString(2131427581),
                                                item_2.name));
                int viptj = item_2.vipType;
                // As in the recommend list, a nonzero vipType goes to BlockApi, here with
                // ServiceExchangeCallback, and no route is opened.
                if (viptj != 0) {
                    DialogUtil.showLoading(hostActivity);
                    BlockApi api = new BlockApi(getActivity(),
                                    new ServiceExchangeCallback(this));
                    api.request(String.valueOf(viptj), 151000);
                    return;
                }

                // Service routes also pass the item's actionParam, which the recommend routes
                // leave null.
                ChatRouter.open(
                                hostActivity,
                                item_2.action,
                                item_2.actionParam,
                                item_2.name,
                                item_2.actionData,
                                -1L);
                break;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the shop flag on every pause means onResume only sees it when it was set after
        // this fragment last paused.
        ShoppingCenter.fromShop = false;
    }

    @Override
    public void onRefreshStarted(View view) {
        // A pull-down while a load is running is ignored, so overlapping requests are not started.
        if (!loading) {
            setProgressVisibility(View.VISIBLE);
            loadBalance();
            loadServiceInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Logger.debug("selfCenterFragment", "onresume");
        Logger.debug("selfCenterFragment", "pageSelectedIndex----------" + pageSelectedIndex);

        // The user is reloaded on each resume so that header data changed elsewhere is used by the
        // next requests.
        userInfo = UserSession.getUserInfo();
        // sNeedRefresh is folded into needRefresh and cleared at once, so a request set from
        // outside triggers at most one refresh.
        needRefresh |= sNeedRefresh;
        sNeedRefresh = false;

        // A refresh runs only when this page is the selected one or a refresh was requested;
        // otherwise resuming does nothing.
        if (pageSelectedIndex == 4
                        || needRefresh) {
            if (needRefresh) {
                needRefresh = false;
            }
            // When coming back from the shop, both loads are delayed by 1000 ms and run through
            // DelayedRefreshTask on the application handler instead of right away.
            if (ShoppingCenter.fromShop) {
                // 从商城返回时延迟1秒刷新
                J_Application.handler.postDelayed(
                                new DelayedRefreshTask(this), 1000L);
            } else {
                Logger.debug("selfCenterFragment", "onresume1");
                // Without the shop flag, both requests start immediately.
                loadBalance();
                loadServiceInfo();
            }
        }
    }

}
