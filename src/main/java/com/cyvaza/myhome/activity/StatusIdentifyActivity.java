/*
 * Shows the verification page, where the user uploads one photo. A tap on the upload area logs a
 * stat event and passes the work to a new IdentifyUploadPresenter, which reports back through the
 * PhotoUploadView callbacks this activity implements. On success the toast and preview appear, an
 * EventBus update is posted, and the page closes if the starting intent asked for that. Progress
 * and failure callbacks map directly onto the base activity's progress dialog and a toast. The
 * left banner button closes the page.
 */
package com.cyvaza.myhome.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import syvelio.mage.intent.IntentParams;

import com.bumptech.glide.Glide;
import com.cyvaza.util.StatUtil;
import com.cyvaza.util.ToastUtil;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.myhome.R;
import com.cyvaza.myhome.callback.PhotoUploadView;
import com.cyvaza.myhome.api.IdentifyConstants;
import com.cyvaza.myhome.presenter.IdentifyUploadPresenter;

import java.io.File;

import org.simple.eventbus.EventBus;

/**
 * 征婚认证
 */

public class StatusIdentifyActivity extends JY_Activity implements BannerCallback, PhotoUploadView {

    //认证成功后是否关闭页面
    private boolean finishOnSuccess = false;

    // 照片
    private ImageView statusImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        View rootView = View.inflate(StatusIdentifyActivity.this, R.layout.jy_my_home_activity_status_identify, null);

        setContentView(rootView);

        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(StatusIdentifyActivity.this, rootView);

        // As an int colour, -1 is 0xFFFFFFFF, which is opaque white.
        bannerPresenter.setTitleColor(-1);

        bannerPresenter.setBannerColor(getResources().getColor(R.color.deep_red));

        bannerPresenter.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);

        // 设置标题
        bannerPresenter.setTitle(R.string.jy_my_home_status_auth_text);

        // 是否在认证成功后关闭页面
        finishOnSuccess = IntentParams.getBoolean(
                "statusIdentifyFinishClose",
                getIntent(),
                false
        );

        // This must run after setContentView, because findViewById only finds views once the
        // layout is attached.
        initViews();

    }

    private void initViews() {

        RelativeLayout rlUpload = (RelativeLayout) findViewById(R.id.rl_upload);
        // The image view is kept in a field so the upload success callback can load the chosen
        // file into it later.
        statusImage = (ImageView) findViewById(R.id.iv_img);

        rlUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatUtil.logEvent(StatusIdentifyActivity.this, R.string.jy_stat_my_home_auth_status_photo);
                // Each tap builds a fresh presenter, so two quick taps can start two separate
                // uploads.
                uploadPhoto();
            }
        });

    }

    @Override
    public Context getContext() {
        // Returns the activity itself, which both callback interfaces use as their context;
        // onBannerClick casts it back, and that cast only works because this returns this.
        return StatusIdentifyActivity.this;
    }

    @Override
    public void onBannerClick(View view, int position) {

        // Only the left back button is handled; clicks at any other banner position are ignored.
        if (view.getId() == R.id.banner_btn_left1) {

            ((StatusIdentifyActivity) getContext()).finish();

        }

    }

    @Override
    public void onBannerRightClick() {

    }

    private void uploadPhoto() {
        // Nothing in this class keeps a reference to the presenter after upload is called.
        IdentifyUploadPresenter presenter = new IdentifyUploadPresenter();
        // The activity is passed twice: as the context and as the PhotoUploadView that receives
        // the result callbacks.
        presenter.upload(this, this, IdentifyConstants.identifyType);
    }

    @Override
    public void onIdentifyImageUploaded(File file, String imagePath) {
        ToastUtil.show(R.string.jy_my_home_upload_identify_image_successful, true);

        // The local file is shown as the preview. Subscribers listening for the tag
        // "com.cyvaza.update.identify" then refresh their identify state.
        Glide.with(this).load(file).into(statusImage);

        // 通知更新认证状态
        EventBus.getDefault().post("", "com.cyvaza.update.identify");

        // Finishing comes after the event is posted, so subscribers are notified even when the
        // page closes straight away.
        if (finishOnSuccess) {
            finish();
        }
    }

    @Override
    public void onUploadFailed(String errorMsg) {
        // The message from the presenter is shown unchanged.
        ToastUtil.show(errorMsg, false);
    }

    @Override
    public void needShowProgress() {
        showProgress();
    }

    @Override
    public void needDismissProgress() {
        dismissProgress();
    }
}
