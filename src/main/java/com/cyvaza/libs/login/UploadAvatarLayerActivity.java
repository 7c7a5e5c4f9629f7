/*
 * Shows a page that prompts the user to upload an avatar, built from a title bar and a content
 * view that are handed to the base template activity. One shared single-click listener tells back,
 * skip and the upload image apart by view id. Skip and upload also log a statistics event. Upload
 * goes through AvatarUploadPresenter's pick-and-upload flow; on success the page shows a toast and
 * closes 1.5 seconds later.
 */
package com.cyvaza.libs.login;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import syvelio.app.base.template.common.ABTTitleContentActivity;

import com.cyvaza.libs.framework.callback.UploadCallback;
import com.cyvaza.libs.framework.listener.OnSingleClickListener;
import com.cyvaza.libs.framework.presenter.AvatarUploadPresenter;
import com.cyvaza.libs.framework.util.StatisticsUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 提示上传头像页面
 *
 */

public class UploadAvatarLayerActivity extends ABTTitleContentActivity {

    @Override
    public void onCreateTitleLayout(FrameLayout titleLayout) {
        View titleView = View.inflate(this, R.layout.cr_top_banner_layout_right, null);
        ImageView iv_back = (ImageView) titleView.findViewById(R.id.banner_title_left_arrow);
        TextView tv_jump = (TextView) titleView.findViewById(R.id.banner_right_txt);

        // Back and skip share clickListener, which tells them apart by view id.
        iv_back.setOnClickListener(clickListener);
        tv_jump.setText("跳过");
        tv_jump.setOnClickListener(clickListener);
        titleLayout.addView(titleView);
    }

    @Override
    public void onCreateContentLayout(FrameLayout contentLayout) {
        View content = View.inflate(this, R.layout.activity_layer_upload_avatar, null);
        ImageView upload_avatar = content.findViewById(R.id.upload_avatar);
        upload_avatar.setOnClickListener(clickListener);
        contentLayout.addView(content);
    }

    /**
     * This page makes no use of server info.
     */
    @Override
    public void onServerInfoReceived(JSONObject servInfoJsonObject) {

    }

    /**
     * As a field initializer, this listener already exists when the base class calls
     * onCreateTitleLayout and onCreateContentLayout, which attach it.
     */
    OnSingleClickListener clickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            int vId = v.getId();
            if (vId == R.id.banner_title_left_arrow) {
                finish();
            } else if (vId == R.id.banner_right_txt) {
                // Skip logs an event before closing, unlike the back arrow, which closes silently.
                StatisticsUtils.onEvent(UploadAvatarLayerActivity.this, "上传头像页-点击跳过|4.23");
                finish();
            } else if (vId == R.id.upload_avatar) {
                StatisticsUtils.onEvent(UploadAvatarLayerActivity.this, "上传头像页-点击上传|4.22");
                new AvatarUploadPresenter().pickAndUpload(UploadAvatarLayerActivity.this, new UploadCallback() {
                    @Override
                    public void onSuccess(String data) {
                        showToast("上传成功！", 0);
                        // Waits 1500 ms so that the success toast can be seen before the page
                        // closes.
                        new Timer().schedule(new TimerTask() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1500);
                    }

                    @Override
                    public void onFailure(String message) {

                    }
                });
            }
        }
    };
}
