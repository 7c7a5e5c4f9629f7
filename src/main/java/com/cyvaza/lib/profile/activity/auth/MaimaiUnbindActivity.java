/*
 * Lets the user unbind their MaiMai account. The title-and-content template builds the top bar and
 * the body through initTitleView and initContentView. Tapping unbind shows loading and sends
 * MaimaiUnbindRequest, with this page as its SubmitView. On success the cached user's MaiMai bean
 * is marked unbound and saved. After 1.5 seconds the page returns result code 2 with "unbind" set
 * to true, then closes.
 */
package com.cyvaza.lib.profile.activity.auth;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.callback.SubmitView;
import com.cyvaza.lib.profile.request.MaimaiUnbindRequest;
import com.cyvaza.libs.framework.beans.JYFMaiMaiBean;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTitleContent;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 描述：解除脉脉绑定
 */
public class MaimaiUnbindActivity extends JYFActivityTitleContent implements SubmitView {

    ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClick(View v) {
            int id = v.getId();
            if (id == R.id.banner_title_left_arrow) {
                MaimaiUnbindActivity.this.finish();
            } else if (id == R.id.maimai_unbind) {
                // Loading is shown before the request starts. The button is never disabled, so
                // each tap sends another request.
                MaimaiUnbindActivity.this.showLoading();
                new MaimaiUnbindRequest().unbindMaimai(MaimaiUnbindActivity.this);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        setStatusBarColor(Color.WHITE);
    }

    @Override
    public void initTitleView(FrameLayout frameLayout) {
        // 添加顶部bar
        View topBar = View.inflate(this, R.layout.cr_top_banner_layout_right, null);
        ImageView backBtn = (ImageView) topBar.findViewById(R.id.banner_title_left_arrow);
        TextView titleText = (TextView) topBar.findViewById(R.id.banner_title);
        backBtn.setOnClickListener(clickListener);
        titleText.setText("解除脉脉");
        frameLayout.addView(topBar);
    }

    @Override
    public void initContentView(FrameLayout frameLayout) {
        // 添加内容View
        View contentView = View.inflate(this, R.layout.activity_maimai_unbind, null);
        TextView unbindBtn = (TextView) contentView.findViewById(R.id.maimai_unbind);
        unbindBtn.setOnClickListener(clickListener);
        frameLayout.addView(contentView);
    }

    /**********************
     * 接口回调
     ********************/

    @Override
    public void onSubmitSuccess(String message) {
        hideLoading();
        showToast(message, Toast.LENGTH_SHORT);
        // 保存数据
        JYFUser user = LoginCache.getCurrentUser();
        JYFMaiMaiBean maimaiBean = user.maimaiBean;
        maimaiBean.bound = false;
        user.maimaiBean = maimaiBean;
        LoginCache.setCurrentUser(user);
        // 延迟1.5s返回解绑结果并关闭页面
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                Intent intent = new Intent();
                intent.putExtra("unbind", true);
                MaimaiUnbindActivity.this.setResult(2, intent);
                MaimaiUnbindActivity.this.finish();
            }
        }, 1500L);
    }

    @Override
    public void onSubmitError(String message) {
        // An error only hides loading and shows the message. The page stays open and the cached
        // user is left unchanged.
        hideLoading();
        showToast(message, Toast.LENGTH_SHORT);
    }
}
