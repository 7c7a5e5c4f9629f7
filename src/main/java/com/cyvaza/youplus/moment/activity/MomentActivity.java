/*
 * Main moments page. It builds a banner with back, filter and message buttons, hosts a
 * MomentFragment of moment_type 1, and starts video recording from a record button. The message
 * button's image follows the global GlobalData.hasNewMomentMessage flag, which setMessageRedPoint
 * both writes and redraws. A tap on the filter button loads the saved filter for the current user
 * and opens a MomentFilterPopup under the banner. A picked setting arrives in onFilterPicked,
 * which hands it to the fragment and closes the popup. This activity registers as a listener on
 * MomentPresenter2 in onCreate and is removed in onDestroy, so those two calls must stay paired.
 */
package com.cyvaza.youplus.moment.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import syvelio.mage.utils.JsonUtils;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.global.GlobalData;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.utils.ExpressLayoutConfig;
import com.cyvaza.youplus.R;
import com.cyvaza.youplus.callbacks.FilterPickListener;
import com.cyvaza.youplus.model.MomentFilterSetting;
import com.cyvaza.youplus.moment.fragment.MomentFragment;
import com.cyvaza.youplus.presenters.MomentPresenter2;
import com.cyvaza.youplus.vod.record.sdk.callback.VideoRecordCallback;
import com.cyvaza.youplus.vod.record.sdk.recorder.VideoRecorder;
import com.cyvaza.youplus.widget.popup.MomentFilterPopup;

import org.json.JSONObject;

/**
 * 描述： 动态主页
 */

public class MomentActivity extends JY_Activity implements BannerCallback, FilterPickListener, MomentFilterPopup.FilterSelectListener, View.OnClickListener {

    // 参数
    public int source;

    // 变量
    private String fragmentTag;
    private Fragment fragment;

    // 界面
    private JY_BannerPresenter bannerPresenter;
    private MomentFilterPopup filterPopup;
    private MomentPresenter2 momentPresenter;
    private MomentFilterSetting filterSetting;
    private View topBanner;
    private View recordButton;

    /**
     * The callback is built with this activity when the field is initialised, but the recorder
     * itself is only made on the first record tap.
     */
    private VideoRecordCallback recordCallback = new MomentRecordCallback(this);
    private VideoRecorder recorder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View root = View.inflate(this, R.layout.activity_moment, null);
        setContentView(root);

        topBanner = findViewById(R.id.top_banner);

        recordButton = findViewById(R.id.btn_record_video);
        recordButton.setOnClickListener(this);

        // 初始化banner
        bannerPresenter = new JY_BannerPresenter(this, root);
        bannerPresenter.setBannerColor(Color.WHITE);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.u_moment);
        // The icon is chosen from the shared flag once at creation; later changes go through
        // setMessageRedPoint.
        if (GlobalData.hasNewMomentMessage) {
            bannerPresenter.showRightButton2Image(R.drawable.ic_moment_message_red_point);
        } else {
            bannerPresenter.showRightButton2Image(R.drawable.ic_moment_message);
        }
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.showRightButton1Image(R.drawable.ic_moment_filotrate);

        // Defaults to 345009 when no "src" extra is given. Unlike the mine page, this value is
        // forwarded into the fragment's arguments.
        source = getIntent().getIntExtra("src", 345009);

        momentPresenter = new MomentPresenter2(this);
        // Paired with removeListener in onDestroy. Without that removal the presenter keeps this
        // activity registered after it has finished.
        momentPresenter.addListener(this);

        addMomentFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        momentPresenter.removeListener(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBannerClick(View v, int id) {
        if (v.getId() == R.id.banner_btn_right1) {
            showFilterPopup();
        } else if (v.getId() == R.id.banner_btn_left1) {
            finish();
        } else if (v.getId() == R.id.banner_btn_right2) {
            // Clears both the global flag and the red dot before opening the message list, so the
            // plain icon is showing when the user comes back.
            setMessageRedPoint(false);
            startActivity(new Intent(this, MomentMsgListActivity.class));
        }
    }

    @Override
    public void onPageClosed() {

    }

    @Override
    public void setMessageRedPoint(boolean isRed) {
        // Writes the global flag first, so other pages reading GlobalData see the same state, then
        // picks the icon from that flag.
        GlobalData.hasNewMomentMessage = isRed;

        if (GlobalData.hasNewMomentMessage) {
            bannerPresenter.showRightButton2Image(R.drawable.ic_moment_message_red_point);
        } else {
            bannerPresenter.showRightButton2Image(R.drawable.ic_moment_message);
        }
    }

    /**
     * 加载筛选默认值
     */
    private void loadFilterSettings() {

        // A fresh setting is made on every call. If there is no cached user, no saved config, or a
        // parse failure, the popup gets this unfilled setting rather than an earlier pick.
        filterSetting = new MomentFilterSetting();

        // 加载筛选信息
        if (UserCache.getUserInfo() != null) {
            // The saved filter is a JSON string stored under the user's uid as its key, with
            // maxAge, minAge, gender and location entries.
            String contend = ExpressLayoutConfig.getConfig(String.valueOf(UserCache.getUserInfo().uid));
            if (StringUtils.isEmpty(contend)) {
                return;
            }

            // Any exception is swallowed, leaving set only those fields that were assigned before
            // the failure.
            try {
                JSONObject jsonObject = new JSONObject(contend);

                filterSetting.maxAge = JsonUtils.getInt("maxAge", jsonObject);
                filterSetting.minAge = JsonUtils.getInt("minAge", jsonObject);
                filterSetting.gender = JsonUtils.getString("gender", jsonObject);
                filterSetting.location = JsonUtils.getString("location", jsonObject);

            } catch (Exception e) {

            }
        }

    }

    /**
     * 添加动态Fragment
     */
    private void addMomentFragment() {
        fragment = new MomentFragment();

        Bundle momentFragData = new Bundle();
        momentFragData.putInt("moment_type", 1);
        momentFragData.putInt("src", source);
        fragment.setArguments(momentFragData);

        fragmentTag = MomentFragment.TAG;

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_container, fragment, fragmentTag);
        transaction.commit();
    }

    /**
     * 显示筛选弹窗
     */
    private void showFilterPopup() {

        // The filter button acts as a toggle: when the popup is already showing, this only
        // dismisses it and returns without reloading.
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
            return;
        }

        // 加载筛选项
        loadFilterSettings();

        // A new popup is built on each opening, so the listeners and the filter setting are
        // attached again every time.
        filterPopup = new MomentFilterPopup(getActivity());
        filterPopup.setFocusable(true);
        filterPopup.setSelectListener(this);

        // 监听筛选弹窗消失的回调
        filterPopup.setOnDismissListener(new MomentPopupDismissListener(this));

        // On API 24 the popup is placed at absolute screen coordinates just below the banner
        // instead of using showAsDropDown. The offset is the banner's top y plus its height; for
        // example, y 75 plus height 144 puts it at 219.
        if (Build.VERSION.SDK_INT == 24) {
            int[] location = new int[2];
            topBanner.getLocationOnScreen(location);
            int y = location[1];

            filterPopup.setFilterSetting(this.filterSetting);
            filterPopup.showAtLocation(topBanner, Gravity.NO_GRAVITY, 0, y + topBanner.getHeight());
        } else {
            filterPopup.setFilterSetting(this.filterSetting);
            filterPopup.showAsDropDown(topBanner, 0, 0);
        }
    }

    @Override
    public void onFilterPicked(MomentFilterSetting setting) {
        // The stored fragment is cast to MomentFragment to take the setting. The popup is
        // dismissed whether or not a fragment exists.
        if (fragment != null) {
            ((MomentFragment) fragment).setParams(setting);
        }

        filterPopup.dismiss();
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_record_video) {
            // The recorder is created once and then reused for every later tap.
            if (recorder == null) {
                recorder = new VideoRecorder(recordCallback);
            }

            recorder.startRecord(this);
        }

    }
}
