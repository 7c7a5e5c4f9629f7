/*
 * Lets the user choose whether a post shows their city and district. The initial choice comes from
 * the "isShowLocation" extra, where "1" means show, and after a restore it comes from CacheStore.
 * Once location permission is granted, the page requests a location; only a result with both city
 * and district is saved to LocationStore and displayed. The show row reacts only after such a
 * location has arrived. Leaving by the back arrow or the back key returns RESULT_OK with "isShow"
 * and "hasGet", which ReleaseDynamicActivity reads for REQUEST_LOCATION.
 */
package com.cyvaza.lib.square.v1.dynamic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import syvelio.framework.activity.permission.PermissionRequest;
import syvelio.mage.log.Logger;
import syvelio.mage.store.CacheStore;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.lib.location.LocationManager;
import com.cyvaza.lib.location.UserLocation;
import com.cyvaza.lib.square.R;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.store.LocationStore;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;

public class ReleaseSelectLocationActivity extends JYFActivityTemplate {
    /**
     * 标题
     */
    private ImageView leftArrow;
    private TextView titleView;
    /**
     * 选择隐身
     */
    private RelativeLayout hideLocationRow;
    private TextView noLocationText;
    private ImageView hideCheckIcon;
    /**
     * 选择定位
     */
    private RelativeLayout showLocationRow;
    private TextView locationAtText;
    private ImageView locationCheckIcon;
    /**
     * 隐藏/显示位置
     */
    private boolean showLocation = false;
    /**
     * Becomes true only after a location arrives with both city and district set; it stays or
     * becomes false on permission denial, location failure or an incomplete address.
     */
    public boolean hasLocation = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!isRestored()) {
            // Any value other than "1" starts with the location hidden.
            showLocation = getIntent().getStringExtra("isShowLocation").equals("1") ? true : false;
        }

        setContentView(R.layout.lib_square_activity_release_select_location);
        initStatusBar();
        // -1 as a color int is 0xFFFFFFFF, which is opaque white.
        setStatusBarColor(-1);
        //初始化布局
        initViews();

        String[] permissions = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        // A denial leaves hasLocation false, so taps on the show row are ignored for the rest of
        // the page's life.
        PermissionRequest permission = new PermissionRequest(permissions) {
            @Override
            public void onPermissionDenied(String[] deniedPermissions) {
                hasLocation = false;
            }
            @Override
            public void onPermissionGranted() {
                Logger.debug("全部权限已申请成功!");
                //请求定位
                requestLocation();
            }
        };
        // No settings dialog is shown when the permission is denied.
        permission.setShowSettingsDialog(false);
        requestPermission(permission);
    }

    /**
     * 初始化布局
     */
    private void initViews() {
        /**
         * 标题
         */
        leftArrow = (ImageView) findViewById(R.id.banner_title_left_arrow);
        titleView = (TextView) findViewById(R.id.banner_title);
        titleView.setText(R.string.lib_square_release_location_at);
        leftArrow.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // The result is set before finish so the caller receives the current choice.
                setResult();
                finish();
            }
        });

        /**
         * 选择隐身
         */
        hideLocationRow = (RelativeLayout) findViewById(R.id.rl_hide);
        noLocationText = (TextView) findViewById(R.id.tv_nolocation);
        hideCheckIcon = (ImageView) findViewById(R.id.image_select_hide);
        /**
         * 选择定位
         */
        showLocationRow = (RelativeLayout) findViewById(R.id.rl_show);
        locationAtText = (TextView) findViewById(R.id.tv_locationat);
        locationCheckIcon = (ImageView) findViewById(R.id.image_select_at);

        /**
         * 设置选择事件
         */
        hideLocationRow.setOnClickListener(rowClickListener);
        showLocationRow.setOnClickListener(rowClickListener);

        /**
         * 设置界面的显示状态
         */
        if (showLocation) {
            // When the page opens with the location shown, the last address in LocationStore is
            // displayed at once, before any new location arrives.
            hideCheckIcon.setVisibility(View.GONE);
            locationCheckIcon.setVisibility(View.VISIBLE);
            noLocationText.setTextColor(getResources().getColor(R.color.cr_color_28));
            locationAtText.setTextColor(getResources().getColor(R.color.lib_square_release_location_selected_color));
            locationAtText.setText(LocationStore.getLocation().address.city + " " + LocationStore.getLocation().address.district);
        } else {
            hideCheckIcon.setVisibility(View.VISIBLE);
            locationCheckIcon.setVisibility(View.GONE);
            noLocationText.setTextColor(getResources().getColor(R.color.lib_square_release_location_selected_color));
            locationAtText.setTextColor(getResources().getColor(R.color.cr_color_28));
            locationAtText.setText(getString(R.string.lib_square_release_location_at));
        }
    }

    /**
     * 按钮的点击事件
     */
    private ActivityListener rowClickListener = new ActivityListener() {
        @Override
        public void onViewClick(View v) {
            // Two separate checks on the view id; a view has a single id, so at most one branch
            // runs per tap.
            if (v.getId() == R.id.rl_hide) {
                //设置文字的颜色
                noLocationText.setTextColor(getResources().getColor(R.color.lib_square_release_location_selected_color));
                locationAtText.setTextColor(getResources().getColor(R.color.cr_color_28));
                //设置图片的显示
                hideCheckIcon.setVisibility(View.VISIBLE);
                locationCheckIcon.setVisibility(View.GONE);
                showLocation = false;
            }
            if (v.getId() == R.id.rl_show) {

                //如果还未定位到位置，则直接返回
                if (!hasLocation) {
                    // Until a usable location exists, selecting "show" is ignored and the current
                    // state is kept.
                    return;
                }

                //设置文字的颜色
                locationAtText.setTextColor(getResources().getColor(R.color.lib_square_release_location_selected_color));
                noLocationText.setTextColor(getResources().getColor(R.color.cr_color_28));
                //设置图片的显示
                locationCheckIcon.setVisibility(View.VISIBLE);
                hideCheckIcon.setVisibility(View.GONE);
                showLocation = true;
            }
        }
    };

    /**
     * 请求定位
     */
    private void requestLocation() {
        LocationManager.locateForActivity(this, new LocationManager.LocationCallback() {
            @Override
            public void onLocationSuccess(UserLocation location) {
                Logger.debug("定位成功!");
                // Both fields are required. For example, a result with a city but an empty
                // district is not saved, and the "not got" text is shown instead.
                if (!StringUtil2.isEmpty(location.address.city) && !StringUtil2.isEmpty(location.address.district)) {
                    LocationStore.saveLocation(location);
                    //请求成功
                    hasLocation = true;
                    locationAtText.setText(LocationStore.getLocation().address.city + " " + LocationStore.getLocation().address.district);
                } else {
                    hasLocation = false;
                    locationAtText.setText(getString(R.string.lib_square_release_location_not_get));
                }
            }

            @Override
            public void onLocationFailed(String errorCode) {
                Logger.debug("定位失败!");
                hasLocation = false;
                locationAtText.setText(getString(R.string.lib_square_release_location_not_get));
            }
        });
    }

    /**
     * 重写返回按钮，设置传递回去的参数
     */
    @Override
    public void onBackPressed() {
        // The result has to be set before super.onBackPressed, which finishes the page.
        setResult();
        super.onBackPressed();
    }

    /**
     * 设置传递回去的值
     */
    private void setResult() {
        Intent data = new Intent();
        // showLocation can be true while hasGet is false when the page was opened with the
        // location shown and no new location arrived.
        data.putExtra("isShow", showLocation);
        data.putExtra("hasGet", hasLocation);
        setResult(RESULT_OK, data);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // Only showLocation is restored; hasLocation starts false again and depends on the
        // permission request made in onCreate.
        showLocation = CacheStore.getInstance().getBoolean(this.getClass().getName(), "isShowLocation");
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
        CacheStore.getInstance().putBoolean(this.getClass().getName(), "isShowLocation", showLocation);
    }

}
