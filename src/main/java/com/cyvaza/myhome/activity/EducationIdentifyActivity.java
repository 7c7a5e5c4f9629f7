/*
 * Runs the education-proof photo page: a red banner with a back button and an upload area that
 * starts a TYPE_EDUCATION upload. Acting as the PhotoUploadView, the activity shows and hides a
 * progress dialog and toasts failure messages. On success it shows the uploaded file in ivImage
 * and posts an identify-update event. Each tap on the upload area logs a stat and creates a fresh
 * IdentifyUploadPresenter.
 */
package com.cyvaza.myhome.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.cyvaza.util.ProgressUtil;
import com.cyvaza.util.StatUtil;
import com.cyvaza.util.ToastUtil;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.myhome.R;
import com.cyvaza.myhome.callback.PhotoUploadView;
import com.cyvaza.myhome.constant.IdentifyConstants;
import com.cyvaza.myhome.presenter.IdentifyUploadPresenter;

import java.io.File;

import org.simple.eventbus.EventBus;

public class EducationIdentifyActivity extends JY_Activity implements BannerCallback, PhotoUploadView {

    private ImageView ivImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into bannerView first, so the same root can be set as content and
        // handed to JY_BannerPresenter.
        View bannerView = View.inflate(this, R.layout.jy_my_home_activity_education_identify, null);
        setContentView(bannerView);
        JY_BannerPresenter templateBanner = new JY_BannerPresenter(this, bannerView);
        templateBanner.setTitleColor(Color.WHITE);
        templateBanner.setBannerColor(this.getResources().getColor(R.color.deep_red));
        templateBanner.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);
        templateBanner.setTitle(R.string.jy_my_home_edu_auth_text);
        // Runs after setContentView, because the lookups in initViews need the content to be in
        // place.
        initViews();
    }

    private void initViews(){
        RelativeLayout rlUpload = (RelativeLayout) findViewById(R.id.rl_upload);
        ivImage = (ImageView) findViewById(R.id.iv_img);
        rlUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatUtil.onEvent(EducationIdentifyActivity.this, R.string.jy_stat_my_home_auth_record_photo);
                uploadPhoto();
            }
        });
    }


    @Override
    public void onBannerTitleClick() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBannerClick(View view, int identify) {
        // Only the left banner button is handled, and it closes the page; other ids are ignored.
        if (view.getId()== R.id.banner_btn_left1){
            finish();
        }
    }

    private void uploadPhoto(){
        // This activity fills both leading arguments; TYPE_EDUCATION picks the education proof
        // type for the upload.
        new IdentifyUploadPresenter().startUpload(EducationIdentifyActivity.this,EducationIdentifyActivity.this, IdentifyConstants.TYPE_EDUCATION);
    }


    @Override
    public void needShowProgress() {
        ProgressUtil.show(this);
    }

    @Override
    public void needDismissProgress() {
        ProgressUtil.dismiss();
    }

    @Override
    public void onUploadFailed(String error) {
        ToastUtil.show(error,false);
    }

    @Override
    public void onUploadSuccess(File file, String photoURL) {
        ToastUtil.show(R.string.jy_my_home_upload_identify_image_successful,true);
        // Shows the local file rather than photoURL, so the preview comes straight from disk.
        Glide.with(this).load(file).into(ivImage);
        // Posts an empty payload under the tag com.cyvaza.update.identify; subscribers to that
        // tag refresh their identify state.
        EventBus.getDefault().post("","com.cyvaza.update.identify");
    }

    /** The presenter's result, handed to this page's own onUploadSuccess. */
    @Override
    public void onIdentifyImageUploaded(File file, String imagePath) {
        onUploadSuccess(file, imagePath);
    }
}
