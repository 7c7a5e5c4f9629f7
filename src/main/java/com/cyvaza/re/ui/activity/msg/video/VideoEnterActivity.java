/*
 * Runs the video date entry page: a collapsing header filled from VideoTopInfoRequest, a list of
 * date types filled from VideoMembersRequest, and an ad area. loadTopBanner fills the header and
 * records defaultType and isCertified, then chains loadMembers so the list loads only after a
 * successful header response. A choice is sent through submitSelection, either from the enter
 * button with defaultType or from an EventBus event tagged onClick that carries a type from the
 * list. Ads come from an AdvertRequest queued in onCreate and from ad-update broadcasts, which
 * redraw the billboard until the receiver is unregistered in onDestroy.
 */
package com.cyvaza.re.ui.activity.msg.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.cyvaza.j_libs.advert.BillBoardLayout;
import com.cyvaza.j_libs.core.HttpQueue;
import com.cyvaza.j_libs.core.PageRouter;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.user.UserInfo;
import com.cyvaza.re.data.config.ScreenInfo;
import com.cyvaza.re.net.bean.CertifyResult;
import com.cyvaza.re.net.bean.VideoTypeEvent;
import com.cyvaza.re.net.request.AdvertRequest;
import com.cyvaza.re.net.request.VideoDateRequest;
import com.cyvaza.re.net.request.VideoMembersRequest;
import com.cyvaza.re.net.request.VideoTopInfoRequest;
import com.cyvaza.re.util.VideoCertifyTask;
import com.cyvaza.re.util.UserManager;
import com.cyvaza.re.util.FrameLockTimer;
import com.cyvaza.re.util.ClientInfo;
import com.cyvaza.re.ui.activity.BaseActivity;
import com.cyvaza.re.ui.activity.msg.adapter.VideoTypeAdapter;
import com.cyvaza.re.ui.layouts.AdOneEightLayout;
import com.cyvaza.re.ui.views.CircularImage;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 语聊入口页面
 */
public class VideoEnterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * rootLayout is null until initViews runs in onCreate.
     */
    @Override
    public ViewGroup getContentContainer() {
        return rootLayout;
    }

    /**
     * 列表
     */
    RecyclerView recyclerView;

    /**
     * 分类adapter
     */
    VideoTypeAdapter adapter;


    /**
     * 当前选中type
     */
    int selectedType;

    /**
     * 默认选中type
     */
    int defaultType;
    private CoordinatorLayout rootLayout;
    AdOneEightLayout adLayout;

    /**
     * 封面
     */
    ImageView coverImage;
    BillBoardLayout billBoard;

    private View closeAdView;//关闭广告view

    /**
     * 头像
     */
    CircularImage avatar;

    /**
     * 帮助icon
     */
    ImageView helpIcon;

    /**
     * 主标题
     */
    TextView titleText;

    /**
     * 小标题
     */
    TextView subtitleText;

    private UserInfo currentUser;

    Button enterButton;

    /**
     * 详情
     */
    TextView detailText;

    /**
     * 描述
     */
    TextView descText;

    /**
     * Holds the status bar height, not a toolbar height; loadTopBanner adds it to the cover
     * height.
     */
    private int toolbarHeight;

    private LinearLayout bottomLayout;

    /**
     * Ad location sent with the ad request and passed to showAd, so both ad paths target the same
     * slot.
     */
    private String locationCode = "296000_1";

    /**
     * Shows the ad_bean carried by each ad-update broadcast on the billboard. It is registered in
     * onCreate after initViews, so billBoard is already bound when a broadcast arrives.
     */
    private BroadcastReceiver adUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ADBean adBean = (ADBean) intent.getSerializableExtra("ad_bean");
            billBoard.showAd(adBean, locationCode);
        }
    };

    /**
     * Refreshed from is_realname on every successful header load and handed to the certification
     * page as isCertification.
     */
    boolean isCertified = false;

    /**
     * On task success, this marks the user certified and changes the enter button and subtitle
     * text.
     */
    private void submitCertification(final CertifyResult bean) {
        new VideoCertifyTask(295000, bean, new VideoCertifyTask.CertifyListener() {
            @Override
            public void onSuccess() {
                VideoEnterActivity.this.isCertified = true;
                enterButton.setText("立刻认证");

                subtitleText.setText("剧透：实名认证越早，认识越多啊");
            }
        }).start(this);
    }

    /**
     * Loads the header cover image and falls back to ic_enter_player_default when loading fails.
     */
    private void loadCover(String avatar) {
        Glide.with(context)
                .load(avatar)
                .listener(new BaseGlideListener() {
                    @Override
                    public boolean onResourceReady(GlideDrawable resource) {
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed() {
                        coverImage.setImageResource(R.drawable.ic_enter_player_default);
                        return false;
                    }
                })
                .into(coverImage);
    }

    /**
     * Sends selectedType with the given videoType; both callers shown pass 0. The response only
     * hides the loading indicator.
     */
    private void submitSelection(int videoType) {
        showLoading();
        new VideoDateRequest(context, new BaseHttpRequestListener() {
            @Override
            public void onRequestSuccess(BaseHttpBean o, String tag) {
                hideLoading();
            }
        }).submit(selectedType, videoType);
    }

    /**
     * Loads the header avatar, with default_head_v3 as placeholder, error image and failure
     * fallback.
     */
    private void loadAvatar(String avatar) {
        Glide.with(context)
                .load(avatar)
                .listener(new BaseGlideListener() {
                    @Override
                    public boolean onResourceReady(GlideDrawable resource) {
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed() {
                        VideoEnterActivity.this.avatar.setImageResource(R.drawable.default_head_v3);
                        return false;
                    }
                })
                .placeholder(R.drawable.default_head_v3)
                .error(R.drawable.default_head_v3)
                .into(VideoEnterActivity.this.avatar);
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        CollapsingToolbarLayout toolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_layout);
        toolbarLayout.setTitleEnabled(false);

        toolbarHeight = ClientInfo.getStatusBarHeight(this);

        rootLayout = (CoordinatorLayout) findViewById(R.id.root_layout);
        bottomLayout = (LinearLayout) findViewById(R.id.layout_bottom);

        closeAdView = findViewById(R.id.view_close_ad);
        closeAdView.setOnClickListener(this);

        coverImage = (ImageView) findViewById(R.id.image_cover);

        avatar = (CircularImage) findViewById(R.id.img_avatar);
        helpIcon = (ImageView) findViewById(R.id.img_help);
        helpIcon.setOnClickListener(this);

        subtitleText = (TextView) findViewById(R.id.text_subtitle);
        detailText = (TextView) findViewById(R.id.text_detail);
        titleText = (TextView) findViewById(R.id.text_title);
        descText = (TextView) findViewById(R.id.text_desc);

        adLayout = (AdOneEightLayout) findViewById(R.id.fl_ad);

        enterButton = (Button) findViewById(R.id.btn_act);
        enterButton.setOnClickListener(this);

        findViewById(R.id.button_cert).setOnClickListener(this);

        billBoard = (BillBoardLayout) findViewById(R.id.billboard);

        // Only the layout manager is set here; loadMembers attaches an adapter once the type list
        // arrives.
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void loadTopBanner() {
        showLoading();
        new VideoTopInfoRequest(this, new BaseHttpRequestListener() {
            @Override
            public void onRequestSuccess(BaseHttpBean o, String tag) {
                hideLoading();
                if (o.succeed()) {
                    final VideoTopInfo.Items items = ((VideoTopInfo) o).items;

                    // The cover grows by the status bar height so it still fills the area under
                    // the bar. For example, a 200 px dimension plus a 24 px bar gives 224 px. The
                    // cast assumes the cover sits in a FrameLayout.
                    int h = coverImage.getResources().getDimensionPixelSize(R.dimen.video_enter_bg_height);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) coverImage.getLayoutParams();
                    params.height = h + toolbarHeight;
                    coverImage.setLayoutParams(params);

                    loadCover(items.title_back);

                    loadAvatar(items.avatar);

                    detailText.setText(items.content);

                    subtitleText.setText(items.introduction);

                    titleText.setText(items.title);

                    descText.setText(items.bottom_title);

                    // Both start at the server's default pay type. A list event later changes only
                    // selectedType, and the enter button resets it.
                    selectedType = defaultType = items.defaultpayType;

                    enterButton.setText(items.join_text);

                    helpIcon.setVisibility(items.isNew == 1 ? View.VISIBLE : View.GONE);

                    isCertified = items.is_realname == 1;

                    // Chained here so the type list loads only after a successful header; a failed
                    // header leaves the previous list.
                    loadMembers();
                }
            }
        }).send();
    }

    /**
     * Each success builds a new VideoTypeAdapter and sets it on the list, replacing the previous
     * adapter instead of updating it.
     */
    final void loadMembers() {
        showLoading();
        new VideoMembersRequest(this, new BaseHttpRequestListener() {
            @Override
            public void onRequestSuccess(BaseHttpBean o, String tag) {
                hideLoading();
                if (o.succeed()) {
                    // The page is read from the response's data key, and its items come from the
                    // nested items.items.
                    VideoMembersPage members = (VideoMembersPage) o.getData("data");
                    adapter = new VideoTypeAdapter();
                    adapter.addItems(members.items.items);
                    recyclerView.setAdapter(adapter);
                }
            }
        }).send();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_act:
                // Resets any type chosen from the list back to the server default before
                // submitting.
                selectedType = defaultType;
                FrameLockTimer.trackEvent(296000, 2131231688);
                submitSelection(0);
                break;
            case R.id.button_cert:
                FrameLockTimer.trackEvent(296000, 2131231690);
                Intent intent = new Intent();
                intent.putExtra("isCertification", isCertified);
                PageRouter.getInstance().open(this, 294000, intent);
                break;

            case R.id.img_help:
                PageRouter.getInstance().open(this, 293000, null);
                FrameLockTimer.trackEvent(296000, 2131231689);
                break;

            case R.id.view_close_ad:
                // Hides the ad area for this page instance only; a new instance lays it out again.
                adLayout.setVisibility(View.GONE);
                FrameLockTimer.trackEvent(296000, 2131231686);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentUser = UserManager.getUser();
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_video_enter);
        // initViews must come before the receiver is registered and before any response arrives,
        // since both use the views it binds.
        initViews();
        // onResume runs this again, including on first start, so the header and list reload
        // whenever the page returns to view.
        loadTopBanner();
        requestAdConfig();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cyvaza.re.action.ad.update");
        registerReceiver(adUpdateReceiver, filter);
    }

    @Subscriber(tag = "onClick")
    public void onClick(VideoTypeEvent event) {
        selectedType = event.type;
        FrameLockTimer.trackEvent(296000, 2131231687);
        submitSelection(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releases the billboard and unregisters the receiver that onCreate registered.
        billBoard.destroy();
        unregisterReceiver(adUpdateReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        FrameLockTimer.trackPage(2131231685, 296000, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FrameLockTimer.trackPage(2131231685, 296000, false);
        // Reloads the header, and through it the type list, each time the page comes back to the
        // foreground.
        loadTopBanner();
    }

    /**
     * Builds the ad request by hand with the location, screen size, user id, token and client
     * info, then queues it on HttpQueue. Its listener overrides nothing, so the response reaches
     * only BaseHttpRequestListener's defaults.
     */
    public void requestAdConfig() {
        AdvertRequest httpRequest = new AdvertRequest(context, new BaseHttpRequestListener() {
        });

        httpRequest.addParam("funType", String.valueOf(2));
        httpRequest.addParam("platform", String.valueOf(0));
        httpRequest.addParam("location", locationCode);
        httpRequest.addParam("screenWidth", String.valueOf(ScreenInfo.width));
        httpRequest.addParam("screenHeight", String.valueOf(ScreenInfo.height));
        httpRequest.addParam("uid", UserManager.getUser().uid + "");
        httpRequest.addParam("product", "2");
        httpRequest.addParam("token", UserManager.getToken());
        httpRequest.addParam("clientVer", ClientInfo.getVersionName());
        httpRequest.addParam("clientID", ClientInfo.getClientId());
        httpRequest.addParam("channelID", ClientInfo.getChannelId());

        HttpQueue.getInstance().add(httpRequest);
    }
}
