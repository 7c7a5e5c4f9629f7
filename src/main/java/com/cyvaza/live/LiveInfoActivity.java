/*
 * Collects a live room's title, cover image and optional location before a broadcast starts, then
 * hands off to the pusher screen. onCreate prepares the IM and HTTP helpers and the banner,
 * initViews binds the widgets, and initListeners starts the location lookup and wires cover
 * picking, submit and the advert. A picked cover is shown at once and uploaded, and the uploading
 * flag blocks submitInfo until the upload callback clears it. LiveInfoRequest reports back through
 * the LiveInfoView callbacks, and onLiveInfoStartSuccess finishes this screen and starts
 * JY_LivePusherActivity with the title, user data, cover and a location label.
 */
package com.cyvaza.live;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.mage.jump.JumpParams;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtil;

import com.bumptech.glide.Glide;
import com.cyvaza.AppConfig;
import com.cyvaza.advert.BillBoardLayout;
import com.cyvaza.util.InterceptorUtil;
import com.cyvaza.util.ToastUtil;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.banner.BannerListener;
import com.cyvaza.live.base.TCHttpEngine;
import com.cyvaza.live.base.TCUtils;
import com.cyvaza.live.presenter.LiveInfoView;
import com.cyvaza.live.presenter.LiveInfoRequest;
import com.cyvaza.live.logic.ITCUserInfoMgrListener;
import com.cyvaza.live.logic.TCIMInitMgr;
import com.cyvaza.live.logic.TCLocationHelper;
import com.cyvaza.live.logic.TCUploadHelperCOS;
import com.cyvaza.live.logic.TCUserInfoMgr;
import com.cyvaza.live.utils.TitleSanitizer;
import com.cyvaza.location.LocationHelper;
import com.cyvaza.location.LocationResult;

import java.util.ArrayList;

import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

/**
 * @名称：点击开播直播间信息设置界面
 */
public class LiveInfoActivity extends JY_Activity implements BannerListener, LiveInfoView {
    /**
     * Supplies this activity as the Context required by the LiveInfoView contract.
     */
    @Override
    public Context getContext() {
        return LiveInfoActivity.this;
    }

    /**
     * Only the left banner button, the back arrow set in onCreate, is handled, and it closes the
     * screen; other ids are ignored.
     */
    @Override
    public void onBannerButtonClick(View viewInstance, int buttonID) {
        switch (viewInstance.getId()) {
            case R.id.banner_btn_left1:
                finish();
                break;
        }
    }

    @Override
    public void onPageReady() {

    }

    private RelativeLayout rootLayout;
    private TextView locationText;
    /**
     * Last resolved location label, kept apart from the shown text so it can be restored when the
     * location is unhidden.
     */
    private String locationName;
    private boolean locationHidden;
    private RelativeLayout imageLayout;
    private ImageView coverImage;
    private ImageView coverLayer;
    private ImageView addImage;
    private TextView imageDesc;
    private EditText titleInput;
    private TextView submitButton;
    /**
     * True from the start of uploadCover2 until its upload callback runs, whatever the result.
     */
    private boolean uploading;
    private BillBoardLayout adBoard;//增加广告展示区域

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the config flag is set and the device runs above Android O (API 26), the screen
        // closes before any view or helper is set up; the return keeps the rest of onCreate from
        // running on a finishing activity.
        if (AppConfig.restrictLiveOnNewSdk && Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            finish();
            return;
        }

        TCIMInitMgr.init(getApplicationContext());
        TCHttpEngine.getInstance().initContext(getApplicationContext());

        View view = View.inflate(this, R.layout.jy_live_activity_live_info, null);
        setContentView(view);

        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, view);
        bannerPresenter.setTitleColor(Color.WHITE);
        bannerPresenter.setBannerBackgroundColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_live_start);

        // Must follow setContentView, because initViews looks its widgets up in the inflated
        // layout.
        initViews();
    }

    /**
     * 初始化所有视图及其监听
     */
    private void initViews() {
        //初始化基础视图
        locationText = (TextView) this.findViewById(R.id.live_info_location_txt);
        imageLayout = (RelativeLayout) this.findViewById(R.id.live_info_img_layout);
        coverImage = (ImageView) this.findViewById(R.id.live_info_img);
        coverLayer = (ImageView) this.findViewById(R.id.live_info_layer);
        addImage = (ImageView) this.findViewById(R.id.live_info_img_add);
        imageDesc = (TextView) this.findViewById(R.id.live_info_img_desc);
        titleInput = (EditText) this.findViewById(R.id.live_info_title);
        submitButton = (TextView) this.findViewById(R.id.live_info_btn);
        adBoard = (BillBoardLayout) this.findViewById(R.id.live_info_ad);
        rootLayout = (RelativeLayout) this.findViewById(R.id.activity_live_info);
        titleInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // On each touch-down the title field drops focus; returning false leaves the event
                // to the EditText's own handling.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    titleInput.clearFocus();
                }
                return false;
            }
        });
        // Runs after every field above is bound, since the listeners use them.
        initListeners();
    }

    /**
     * 初始化所有监听
     */
    private void initListeners() {
        //监听地址获取
        locationName = this.getString(R.string.jy_live_info_loc_ing);
        // The "locating" text stays until a location callback replaces it; onLiveInfoStartSuccess
        // compares against this same string.
        locationText.setText(locationName);

        // Without location permission no lookup starts, so the label stays on the locating text
        // and the pusher later receives the unknown label.
        if (TCLocationHelper.checkLocationPermission(this)) {
            if (!LocationHelper.isInitialized()) {
                Logger.log("地图定位初始化");
                LocationHelper.init(this);
            }
            LocationHelper.startLocation(new LocationHelper.LocationListener() {
                @Override
                public void onSuccess(LocationResult locationResult) {
                    Logger.log("定位成功!");
                    // An empty province or city gives the unknown label; equal province and city
                    // use the city once; otherwise both are joined with no separator, e.g.
                    // province "A" and city "B" give "AB".
                    if (StringUtil.isEmpty(locationResult.address.province) || StringUtil.isEmpty(locationResult.address.city)) {
                        locationName = getString(R.string.jy_live_info_loc_unkown);
                    } else {
                        if (locationResult.address.province.equals(locationResult.address.city)) {
                            locationName = locationResult.address.city;
                        } else {
                            locationName = locationResult.address.province + locationResult.address.city;
                        }
                    }
                    Logger.log("location=" + locationName);
                    // This text is shown only while the location is not hidden, and locationHidden
                    // keeps its value.
                    if (!locationHidden) {
                        locationText.setText(locationName);
                    }

                    //更新位置
                    TCUserInfoMgr.getInstance().setLocation(locationName,
                            Double.parseDouble(locationResult.getLatitude()),
                            Double.parseDouble(locationResult.getLongitude()),
                            new ITCUserInfoMgrListener() {
                                @Override
                                public void OnQueryUserInfo(int event, String msg) {

                                }

                                @Override
                                public void OnSetUserInfo(int event, String msg) {

                                }
                            });
                }

                @Override
                public void onFailure(String s) {
                    Logger.log("定位失败!");
                    // Shows the failure text; onLiveInfoStartSuccess turns this text into the
                    // unknown label.
                    locationName = getString(R.string.jy_live_info_loc_fail);
                    locationText.setText(locationName);
                }
            });
        }
        locationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the flag; hiding shows the hide text, unhiding restores
                // locationName, which is still the locating text if no callback has arrived yet.
                if (locationHidden) {
                    locationHidden = false;
                } else {
                    locationHidden = true;
                }

                if (locationHidden) {
                    locationText.setText(getString(R.string.jy_live_info_loc_hide));
                } else {
                    locationText.setText(locationName);
                }
            }
        });

        //初始化封面
        final String cover = TitleSanitizer.getCover(this);
        // A cover saved earlier by TitleSanitizer is shown again; otherwise the empty add-cover
        // prompt appears.
        if (StringUtil.isEmpty(cover)) {
            showDefaultCover();
        } else {
            showCover(cover);
        }
        imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //从相册中获取封面
                com.cyvaza.gallery.builder.GalleryBuilder.create().setMaxCount(1).setExcludeTypes(new String[]{"gif"}).setCropEnabled(true).setCropRatio(new Pair(15, 8)).build().start(LiveInfoActivity.this, R.string.jy_live_info_img_title, new com.cyvaza.gallery.callback.GallerySelectCallback() {
                    @Override
                    public void onSelected(ArrayList<com.cyvaza.gallery.model.MediaItem> data) {
                        super.onSelected(data);
                        // A null or empty selection leaves the current cover and the upload state
                        // unchanged.
                        if ((data != null) && (data.size() > 0)) {
                            Logger.log("path = " + data.get(0).getPath());
                            showCover(data.get(0).getPath());
                            // The local file is shown at once while the upload runs separately;
                            // submitting is refused until it ends.
                            uploadCover2(data.get(0).getPath());
                        }
                    }
                }, true);
            }
        });

        //初始化提交按钮
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitInfo();
            }
        });

        //广告
        adBoard.loadAdvert(this, "315002_0");
        // The board is hidden when there is no advert or it is hidden, and shown only on
        // statusShow.
        adBoard.setAdvertShowStatusListener(new BillBoardLayout.AdvertShowStatusListener() {
            @Override
            public void statusNoAdvert() {
                adBoard.setVisibility(View.GONE);
            }

            @Override
            public void statusHidden() {
                adBoard.setVisibility(View.GONE);
            }

            @Override
            public void statusShow() {
                adBoard.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 显示默认封面
     */
    private void showDefaultCover() {
        // Default state: add icon visible, pink prompt text, overlay hidden; showCover reverses
        // each of these.
        addImage.setVisibility(View.VISIBLE);
        imageDesc.setTextColor(Color.parseColor("#F5577B"));
        imageDesc.setText(getString(R.string.jy_live_info_img_select));
        coverLayer.setVisibility(View.GONE);
    }

    /**
     * 显示自定义封面
     */
    private void showCover(String cover) {
        Logger.log("显示封面=" + cover);
        Glide.with(this).load(cover).c().a().into(coverImage);
        // INVISIBLE rather than GONE keeps the icon's layout space, so the surrounding layout does
        // not shift.
        addImage.setVisibility(View.INVISIBLE);
        imageDesc.setTextColor(Color.WHITE);
        imageDesc.setText(getString(R.string.jy_live_info_img_change));
        coverLayer.setVisibility(View.VISIBLE);
    }

    /**
     * 上传一次封面
     */
    private void uploadCover2(String cover) {
        // Set before the upload starts and cleared in the callback on both success and failure.
        uploading = true;
        TCUploadHelperCOS cosUploader = new TCUploadHelperCOS(this, new TCUploadHelperCOS.OnUploadListener() {
            @Override
            public void onUploadResult(int code, String cover) {
                // The callback's cover parameter shadows the method's path, so the value saved is
                // the one reported by the uploader; on failure the saved cover keeps its old value
                // while the new local image stays on screen.
                if (code == 0) {
                    Logger.log("封面上传成功");
                    TitleSanitizer.saveCover(LiveInfoActivity.this, cover);
                } else {
                    ToastUtil.show(getString(R.string.jy_live_info_waring_upload_faile), false);
                }
                uploading = false;
            }
        });
        cosUploader.uploadCover(cover);
    }

    /**
     * 提交标题和封面信息
     */
    private void submitInfo() {
        // Checks run in order: a non-blank title, no upload in progress, then network; the first
        // failing check shows its toast. The title itself is sent untrimmed.
        if (StringUtil.isEmpty(titleInput.getText().toString().trim())) {
            ToastUtil.show(getString(R.string.jy_live_info_waring_none), false);
        } else if (uploading) {
            ToastUtil.show(getString(R.string.jy_live_info_waring_upload), false);
        } else if (!TCUtils.isNetworkAvailable(this)) {
            ToastUtil.show(getString(R.string.jy_live_info_waring_net), false);
        } else {
            Logger.log(TitleSanitizer.getCover(this));
            Logger.logWithTag("Coder", "LiveInfo.link_path=" + JumpParams.getString("link_path", getIntent()));
            //请求开播
            LiveInfoRequest request = new LiveInfoRequest();
            // The cover comes from TitleSanitizer, i.e. the last saved upload result, not the
            // locally picked path.
            request.start(LiveInfoActivity.this, titleInput.getText().toString(), TitleSanitizer.getCover(LiveInfoActivity.this), JumpParams.getString("link_path", getIntent()));
        }
    }

    @Override
    public void needShowProgress() {
        showLoading();
    }

    @Override
    public void needDismissProgress() {
        dismissLoading();
    }

    @Override
    public void onLiveInfoStartSuccess(String cover) {
        Logger.log("onLiveInfoStartSuccess");
        //开播
        finish();
        Intent intent = new Intent(this, JY_LivePusherActivity.class);
        intent.putExtra("room_title", titleInput.getText().toString());
        intent.putExtra("user_id", UserCache.getUserId());
        intent.putExtra("user_nick", UserCache.getUser().nickname);
        intent.putExtra("user_headpic", UserCache.getUser().avatarUrl);
        Logger.log("avatarUrl=" + UserCache.getUser().avatarUrl);
        intent.putExtra("cover_pic", cover);
        intent.putExtra("user_location", !locationText.getText().toString().equals(getString(R.string.jy_live_info_loc_ing))
                && !locationText.getText().toString().equals(getString(R.string.jy_live_info_loc_fail)) ?
                locationText.getText().toString() : getString(R.string.jy_live_info_loc_unkown));

        // The link_path extra from this screen's launch intent is passed on unchanged.
        intent.putExtra("link_path", JumpParams.getString("link_path", getIntent()));
        startActivity(intent);
    }

    @Override
    public void onLiveInfoStartInterceptor(JSONObject result) {
        Logger.log("onLiveInfoStartInterceptor");
        // A start result that was intercepted is handed to InterceptorUtil together with this
        // activity.
        InterceptorUtil.handle(LiveInfoActivity.this, result);
    }

    @Override
    public void showToast(String tip) {
        ToastUtil.show(tip, false);
    }


    //-----------------------------eb事件区域-----------------------------\\

    /**
     * 直播结束，结束直播模块
     */
    @Subscriber(tag = "live_moudle_finish")
    public void liveMoudleFinish(String msg) {
        Logger.log("liveMoudleFinish.LiveInfoActivity");
        finish();
    }
}
