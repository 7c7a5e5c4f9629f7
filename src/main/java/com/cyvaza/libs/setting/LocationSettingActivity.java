package com.cyvaza.libs.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.libs.setting.api.LocationSettingPresenter;
import com.cyvaza.libs.setting.api.RecommendApi;
import com.cyvaza.libs.setting.callback.LocationSettingView;
import com.cyvaza.libs.setting.widget.JYF_SwitchView;

import syvelio.mage.store.CacheStore;

/**
 * 位置设置：匹配的最远距离（经 LocationSettingPresenter 存到服务器）与个性化推荐开关（RecommendApi）。
 */
public class LocationSettingActivity extends JYFActivityTemplate implements LocationSettingView {

    private static final int[] DISTANCES = {5, 10, 50, 100};
    private static final int[] DISTANCE_IDS = {R.id.tv_distance_5, R.id.tv_distance_10, R.id.tv_distance_50, R.id.tv_distance_100};

    private TextView distanceView;
    private JYF_SwitchView recommendSwitch;
    private LocationSettingPresenter locationSettingPresenter;
    private RecommendApi recommendApi;

    private ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClicked(View v) {
            int id = v.getId();
            if (id == R.id.banner_title_left_arrow) {
                finish();
                return;
            }
            for (int i = 0; i < DISTANCE_IDS.length; i++) {
                if (id == DISTANCE_IDS[i]) {
                    locationSettingPresenter.setDistanceLimit(DISTANCES[i], DISTANCES[i]);
                }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        setStatusBarColor(Color.WHITE);
        setContentView(R.layout.lib_setting_activity_location);
        ((TextView) findViewById(R.id.banner_title)).setText(R.string.lib_setting_location);
        findViewById(R.id.banner_title_left_arrow).setOnClickListener(clickListener);

        locationSettingPresenter = new LocationSettingPresenter(this);
        recommendApi = new RecommendApi(this);
        distanceView = (TextView) findViewById(R.id.tv_distance);
        showDistance(CacheStore.getInstance().getInt("maxDistance", 0));
        for (int id : DISTANCE_IDS) {
            findViewById(id).setOnClickListener(clickListener);
        }
        recommendSwitch = (JYF_SwitchView) findViewById(R.id.recommend_switch);
        recommendSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                recommendApi.saveRecommendSetting(isChecked ? "1" : "0");
            }
        });
        recommendApi.loadRecommendSetting();
    }

    private void showDistance(int distance) {
        distanceView.setText(distance > 0 ? "匹配距离：" + distance + " 公里内" : "匹配距离：不限");
    }

    @Override
    public void onDistanceSet(int distance) {
        CacheStore.getInstance().putInt("maxDistance", distance);
        showDistance(distance);
    }

    @Override
    public void onDistanceSetFailed(int distance) {
        showMessage("设置失败", Toast.LENGTH_SHORT);
    }

    @Override
    public void onDistanceError(String errorMsg) {
        showMessage(errorMsg, Toast.LENGTH_SHORT);
    }

    /** RecommendApi 的结果：服务器存下的个性化推荐状态，"1" 为开。 */
    public void onRecommendStatusChanged(String status) {
        recommendSwitch.setCheckedInListener("1".equals(status));
    }

    public void onRecommendRequestFailed(int code) {
        showMessage("个性化推荐设置读取失败", Toast.LENGTH_SHORT);
    }
}
