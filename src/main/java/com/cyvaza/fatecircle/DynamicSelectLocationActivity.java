/*
 * Lets the user choose whether a published status shows their location, then reports that choice
 * to the publishing screen. There are two rows, hide and show, and each has a check icon and a
 * text that turns to the selected colour. The starting choice comes from the intent extra
 * "isShowLocation". Tapping a row shows a toast, updates both rows and sets locationShown. When
 * the user leaves, either through the banner's back item or the system back key, the current
 * locationShown is posted on the default EventBus under the tag
 * "ReleaseNewStateActivity_releaseLocation". The show row displays the user's province and city
 * from UserSession.
 */
package com.cyvaza.fatecircle;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaza.utils.UserSession;
import com.cyvaza.utils.ToastUtil;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.banner.BannerListener;

import org.simple.eventbus.EventBus;

/**
 * 类的介绍：缘分圈首页的定位，我发布的状态点击定位，跳转的页面Activity
 */
public class DynamicSelectLocationActivity extends JY_Activity implements View.OnClickListener, BannerListener {

    private RelativeLayout hideLayout;
    private TextView noLocationText;
    private ImageView hideCheck;
    private RelativeLayout showLayout;
    private TextView locationText;
    private ImageView showCheck;

    /**
     * Holds the only state this screen reports: it is posted on both exit paths and changed only
     * by the initial intent value and row clicks.
     */
    private boolean locationShown = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getContext returns this activity, so this inflates with the activity itself.
        View root = View.inflate(getContext(), R.layout.jy_fatecircle_activity_dynamic_location, null);
        setContentView(root);

        /**
         * 初始化标题栏
         */
        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, root);
        bannerPresenter.setTitleTextColor(Color.WHITE);
        bannerPresenter.setBannerBackgroundColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitleText(R.string.jy_fatecircle_publish_location_at);
        initViews();
    }
    /*
   初始化View
    */
    private void initViews() {
        hideLayout = (RelativeLayout) findViewById(R.id.rl_hide);
        noLocationText = (TextView) findViewById(R.id.tv_nolocation);
        hideCheck = (ImageView) findViewById(R.id.image_select_hide);

        showLayout = (RelativeLayout) findViewById(R.id.rl_show);
        locationText = (TextView) findViewById(R.id.tv_locationat);
        showCheck = (ImageView) findViewById(R.id.image_select_at);

        hideLayout.setOnClickListener(this);
        showLayout.setOnClickListener(this);

        // The extra is required: if it is missing, id is null and the equals call below throws a
        // NullPointerException.
        String id = getIntent().getStringExtra("isShowLocation");
        // Only the exact string "1" selects show; for example "0", "true" or "" all select hide.
        locationShown = id.equals("1");
        // The two branches mirror each other, so exactly one check icon is visible and exactly one
        // text has the selected colour.
        if (locationShown) {
            hideCheck.setVisibility(View.GONE);
            showCheck.setVisibility(View.VISIBLE);
            noLocationText.setTextColor(getResources().getColor(R.color.dynamic_comment_black_color));
            locationText.setTextColor(getResources().getColor(R.color.fate_location_seleted));

        } else {
            hideCheck.setVisibility(View.VISIBLE);
            showCheck.setVisibility(View.GONE);
            noLocationText.setTextColor(getResources().getColor(R.color.fate_location_seleted));
            locationText.setTextColor(getResources().getColor(R.color.dynamic_comment_black_color));
        }

        // Joins province and city with a single space; province "A" and city "B" display as "A B".
        // The session user and its location must be non-null.
        locationText.setText(UserSession.getUser().location.province + " " + UserSession.getUser().location.city);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBannerClick(View v, int itemType) {
        // Item type 0 is the back icon; the choice is posted before finish so the listener has it
        // when this screen closes.
        if (itemType == 0) {
            // 点击返回按钮，在关闭之前发送一个标记到ReleaseNewStateActivity
            EventBus.getDefault().post(locationShown, "ReleaseNewStateActivity_releaseLocation");

            finish();
        }
    }

    @Override
    public void onBannerRightAction() {

    }

    @Override
    public void onBackPressed() {
        // The post still runs after super.onBackPressed, because finishing only schedules the
        // close and does not stop this method.
        super.onBackPressed();
        // 发送当前的status
        EventBus.getDefault().post(locationShown, "ReleaseNewStateActivity_releaseLocation");
    }

    @Override
    public void onClick(View v) {
        // The two checks are separate ifs, but each row has its own id, so one click changes the
        // state only once; tapping the already-selected row sets the same state again and shows
        // the toast again.
        if (v.getId() == R.id.rl_hide) {
            ToastUtil.show(this, R.string.dynamic_release_location_hide_click);
            noLocationText.setTextColor(getResources().getColor(R.color.fate_location_seleted));
            locationText.setTextColor(getResources().getColor(R.color.dynamic_comment_black_color));
            hideCheck.setVisibility(View.VISIBLE);
            showCheck.setVisibility(View.GONE);
            locationShown = false;

        }
        if (v.getId() == R.id.rl_show) {
            ToastUtil.show(this, R.string.dynamic_release_location_choose_click);
            locationText.setTextColor(getResources().getColor(R.color.fate_location_seleted));
            noLocationText.setTextColor(getResources().getColor(R.color.dynamic_comment_black_color));
            showCheck.setVisibility(View.VISIBLE);
            hideCheck.setVisibility(View.GONE);
            locationShown = true;
        }
    }
}
