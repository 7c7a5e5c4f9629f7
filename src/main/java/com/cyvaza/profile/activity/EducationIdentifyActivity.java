/*
 * Lets the user pick one cropped 2:1 image and upload it as education proof, then refreshes the
 * cached auth data. A confirm click with an image chosen starts the upload. onUploadSuccess
 * reloads the user, and onUserInfoLoaded merges the education status and share flag into the
 * cached auth JSON under "267". It then saves the cache, posts "com.cyvaza.update.identify",
 * broadcasts a user-info update and closes. onSubmitted does the same merge with status fixed at
 * 1.
 */
package com.cyvaza.profile.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.lib.profile.view.AuthView;
import com.cyvaza.lib.profile.presenter.AuthRequest;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.AccountUtils;
import com.cyvaza.gallery.builder.GalleryState;
import com.cyvaza.profile.R;
import com.cyvaza.profile.behavior.ProfileRequestCallback;
import com.cyvaza.profile.presenter.AuthType;
import com.cyvaza.utils.JsonUtil;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.utils.ToastUtils;

import syvelio.mage.log.Logger;
import syvelio.mage.util.StringUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 学历信息
 */

public class EducationIdentifyActivity extends JY_Activity implements BannerCallback, ProfileRequestCallback, AuthView {

    JY_BannerPresenter bannerPresenter;

    ImageView previewImage;

    private CheckBox shareCheckBox;

    /**
     * Empty until an image has been set; while empty, the confirm click starts no upload.
     */
    String imagePath = "";

    private void loadEducation() {
        // Requests the current user's info with the uid and token from AccountUtils; the result
        // arrives in onUserInfoLoaded.
        new AuthRequest(this).loadUserInfo(
                this,
                AccountUtils.getUid(),
                AccountUtils.getUser().token
        );
    }

    private void initViews() {
        RelativeLayout editLayout = (RelativeLayout) findViewById(R.id.rl_upload);
        previewImage = (ImageView) findViewById(R.id.iv_img);
        shareCheckBox = (CheckBox) findViewById(R.id.cx_public);
        // Sharing is on by default.
        shareCheckBox.setChecked(true);

        editLayout.setOnClickListener(new RoomAdapterCallback(this));
    }

    final void pickImage() {
        // Gallery settings: crop and compress on, crop ratio 2:1, at most one image, no camera,
        // original-size option hidden, gif excluded.
        GalleryState.create().setCropEnabled(true).setCompressEnabled(true).setCropRatio(new Pair(2, 1)).setMaxCount(1).setCameraEnabled(false).setShowOriginal(false).setExcludedFormats(new String[]{"gif"}).show(this, R.string.jy_upload_photo, new VisitorLoginClickListener(this), true);
    }

    @Override
    public void onSubmitted(String msg) {
        // The merge runs only when cached auth JSON exists; otherwise the method goes straight to
        // the broadcast and finish.
        if (!StringUtils.isEmpty(AccountUtils.getUser().authInfoJson)) {
            try {
                JSONObject mainObject = new JSONObject(AccountUtils.getUser().authInfoJson);
                JSONObject childJsonObject = JsonUtil.getObject(mainObject, "267");
                childJsonObject.put("isShare", shareCheckBox.isChecked()? 1 : 0);
                // Status is always written as 1 here, whatever it was before.
                childJsonObject.put("status", 1);
                mainObject.put("267", childJsonObject);

                AccountUtils.getUser().authInfoJson = mainObject.toString();
                AccountUtils.saveUser(AccountUtils.getUser());
                EventBus.getDefault().post("", "com.cyvaza.update.identify");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The broadcast and finish run whether the merge succeeded, was skipped or threw.
        sendLocalBroadcast(new Intent("com.cyvaza.action.update.user.info"));
        finish();
    }

    @Override
    public void onError(String msg) {
        ToastUtils.show(msg, false);
    }

    /**
     * The loading and progress callbacks both map to the same single ProgressDialogUtil dialog.
     */
    @Override
    public void needDismissLoading() {
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void needDismissProgress() {
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void needShowLoading() {
        ProgressDialogUtil.show(this);
    }

    @Override
    public void needShowProgress() {
        ProgressDialogUtil.show(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.jy_my_home_activity_education_identify, null);
        setContentView(view);
        // The banner is an AdvertCloseClickListener held in a JY_BannerPresenter field, built with
        // this activity as both of its first two arguments.
        bannerPresenter = new AdvertCloseClickListener(this, this, view);
        bannerPresenter.setBannerColor(-1);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_my_home_education_info);
        bannerPresenter.setRightText(R.string.jy_common_confirm);

        initViews();
    }

    @Override
    public void onBannerClick(View view, int clickId) {
        if (clickId == 0) {
            finish();
        }
        // The share flag sent with the upload is 1 when checked and 0 when unchecked.
        if (clickId == 6 && !StringUtils.isEmpty(imagePath)) {
            new AuthType(this).upload(
                    this,
                    new File(imagePath),
                    AuthType.TYPE_EDUCATION,
                    shareCheckBox.isChecked() ? 1 : 0
            );
        }
    }

    @Override
    public void onUploadSuccess(File content, String address) {
        // The toast shows the address string returned by the upload.
        ToastUtils.show(address, true);
        loadEducation();
    }

    @Override
    public void onPageLoaded() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onUserInfoLoaded(JYFUser userInfo, JSONObject entity) {
        // userInfo.educationAuth must be non-null; it is read here and throughout the method.
        Logger.debug("LLL", "userInfo.educationAuth.status = " + userInfo.educationAuth.status);
        if (!StringUtils.isEmpty(AccountUtils.getUser().authInfoJson)) {
            try {
                JSONObject mainObject = new JSONObject(AccountUtils.getUser().authInfoJson);
                JSONObject childJsonObject = JsonUtil.getObject(mainObject, "267");
                childJsonObject.put("isShare", shareCheckBox.isChecked()? 1 : 0);
                // A nonzero server status is kept and a zero becomes 1. For example, 2 stays 2,
                // while 0 is written as 1 and id, name, education and school keep their cached
                // values.
                childJsonObject.put("status", userInfo.educationAuth.status != 0 ? userInfo.educationAuth.status : 1);
                if (userInfo.educationAuth.status != 0) {
                    childJsonObject.put("id", userInfo.educationAuth.id);
                    childJsonObject.put("name", userInfo.educationAuth.name);
                    childJsonObject.put("education", userInfo.educationAuth.education);
                    childJsonObject.put("school", userInfo.educationAuth.school);
                }
                mainObject.put("267", childJsonObject);

                AccountUtils.getUser().authInfoJson = mainObject.toString();
                AccountUtils.saveUser(AccountUtils.getUser());
                EventBus.getDefault().post("", "com.cyvaza.update.identify");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The broadcast and finish run whether or not the JSON merge took place.
        sendLocalBroadcast(new Intent("com.cyvaza.action.update.user.info"));
        finish();
    }
}
