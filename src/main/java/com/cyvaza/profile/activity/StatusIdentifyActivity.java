/*
 * Uploads a photo of the user's ID card for identity verification. The upload row opens the photo
 * flow; openCamera starts CameraActivity with request code 2003, and onActivityResult accepts
 * result 2002 with a picture_path extra, shows a preview and recolors the banner's confirm text.
 * The confirm button (banner index 6) uploads the file through AuthType with a share flag from the
 * checkbox; onUploadSuccess deletes the local file and reloads auth info for type 266. Both the
 * load success and failure callbacks rewrite the "266" entry of the cached authStatusJson, post an
 * update event and close the page.
 */
package com.cyvaza.profile.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.callback.DataLoadListener;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.camera.CameraActivity;
import com.cyvaza.framework.request.auth.AuthInfoLoader;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.profile.R;
import com.cyvaza.profile.behavior.ProfileRequestCallback;
import com.cyvaza.profile.presenter.AuthType;
import com.cyvaza.utils.JsonUtil;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.utils.ToastUtils;

import java.io.File;

import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class StatusIdentifyActivity extends JY_Activity implements BannerCallback, ProfileRequestCallback, DataLoadListener {

    /**
     * Kept as a field because onActivityResult recolors its text view at index 6 once a photo is
     * taken.
     */
    JY_BannerPresenter bannerPresenter;

    private ImageView photoImage;
    private CheckBox publicCheckBox;

    /**
     * Stays empty until the camera returns a path; while empty, the confirm button uploads
     * nothing.
     */
    private String picturePath = "";

    final void requestCameraPermission() {
        // Only the CAMERA permission is requested, and setClosePageWhenDenied is set to false
        // before the request is made.
        String[] permissions = new String[]{Manifest.permission.CAMERA};
        CameraPermissionAction cameraPermissionAction = new CameraPermissionAction(this, permissions);
        cameraPermissionAction.setClosePageWhenDenied(false);
        requestPermission(cameraPermissionAction);
    }

    private void fetchIdentifyStatus() {
        AuthInfoLoader authInfoLoader = new AuthInfoLoader(this);
        // The type list is sent as a JSON string; one entry, 266, serializes to "[266]", the same
        // key later updated in authStatusJson.
        JSONArray typeArray = new JSONArray();
        typeArray.put(266);
        authInfoLoader.loadAuthInfo(this, UserCache.getUid(), 83, null, typeArray.toString());
    }

    private void initViews() {
        RelativeLayout uploadLayout = (RelativeLayout) findViewById(R.id.rl_upload);
        photoImage = (ImageView) findViewById(R.id.iv_img);
        ImageView addPhotoImage = (ImageView) findViewById(R.id.iv_add);
        // DrawableCompat.wrap gives a drawable that takes the tint list on all API levels, so the
        // add icon is drawn in the given blue.
        Drawable addDrawable = DrawableCompat.wrap(getResources().getDrawable(R.drawable.ic_add_white_48dp));
        DrawableCompat.setTintList(addDrawable, ColorStateList.valueOf(Color.parseColor("#43a1f8")));
        addPhotoImage.setImageDrawable(addDrawable);
        publicCheckBox = (CheckBox) findViewById(R.id.cx_public);
        // Checked by default, so isShare is sent and cached as 1 unless the user unticks it.
        publicCheckBox.setChecked(true);

        uploadLayout.setOnClickListener(new PhotoPickClickListener(this));
    }

    final void openCamera() {
        // Request code 2003 is the only one onActivityResult handles.
        startActivityForResult(new Intent(this, CameraActivity.class), 2003);
    }

    @Override
    public void onAuthInfoLoadFailed(String retString) {
        // 更新缓存中的身份认证状态，并关闭页面
        if (!StringUtils.isEmpty(UserCache.getUser().authStatusJson)) {
            try {
                JSONObject modJson = new JSONObject(UserCache.getUser().authStatusJson);
                JSONObject idCardJson = JsonUtil.getJSONObject(modJson, "266");
                idCardJson.put("isShare", publicCheckBox.isChecked() ? 1 : 0);
                idCardJson.put("status", 1);
                modJson.put("266", idCardJson);
                // 更新缓存
                UserCache.getUser().authStatusJson = modJson.toString();
                UserCache.saveUser(UserCache.getUser());
                EventBus.getDefault().post("", "com.cyvaza.update.identify");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        finish();
    }

    @Override
    public void onUploadFailed(String errorMsg) {
        ToastUtils.show(errorMsg, false);
    }

    @Override
    public void needDismissProgress() {
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void needShowProgress() {
        ProgressDialogUtil.show(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2002 is accepted, not RESULT_OK; any other result or null data leaves
        // the previous picture and path in place.
        if (requestCode == 2003 && resultCode == 2002) {
            if (data != null) {
                picturePath = data.getStringExtra("picture_path");
                // Index 6 is the same banner item onBannerClick treats as confirm, so the color
                // change shows that a photo is ready.
                bannerPresenter.getTextView(6).setTextColor(getResources().getColor(R.color.deep_red));
                // DiskCacheStrategy.NONE keeps this local photo out of Glide's disk cache, and
                // centerCrop fills the preview view.
                Glide.with(this).load(picturePath).b(true).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().into(photoImage);
                Logger.debug("即将上传: path = "+picturePath);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = View.inflate(this, R.layout.jy_my_home_activity_status_identify, null);
        setContentView(rootView);

        bannerPresenter = new IdentifyBannerPresenter(this, this, rootView);
        bannerPresenter.setBannerColor(Color.WHITE);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);

        bannerPresenter.setTitle(R.string.jy_my_home_id_card_info);
        bannerPresenter.setRightText(R.string.jy_common_confirm);
        initViews();
    }

    @Override
    public void onBannerClick(View view, int index) {
        // Index 0 closes the page; index 6 uploads only when a picture path exists, sending 1 or 0
        // for the share checkbox.
        if (index == 0) {
            finish();
        }
        if (index == 6) {
            if (!StringUtils.isEmpty(picturePath)) {
                new AuthType(this).upload(this, new File(picturePath), AuthType.ID_CARD, publicCheckBox.isChecked() ? 1 : 0);
            }
        }
    }

    @Override
    public void onUploadSuccess(File file, String uploadPath) {
        // The page does not close here; it closes in the auth-info callbacks started by
        // fetchIdentifyStatus below.
        ToastUtils.show(uploadPath, true);

        try {
            // The local photo is deleted after a successful upload, and any exception from the
            // delete is ignored so the status request still runs.
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {

        }

        // 上传成功，重新请求认证信息
        fetchIdentifyStatus();
    }

    @Override
    public void onAuthInfoLoaded(UserInfo userInfo) {
        // 请求认证状态成功，更新缓存并通知，关闭页面
        Logger.log("LLL","userInfo.idCardAuth.status = "+userInfo.idCardAuth.status);
        // Trace: a loaded status of 0 is stored as 1 with no card fields, while a status such as 2
        // is stored as 2 together with id, name and address; the share flag is taken from the
        // checkbox either way.
        if (!StringUtils.isEmpty(UserCache.getUser().authStatusJson)) {
            try {
                JSONObject modJson = new JSONObject(UserCache.getUser().authStatusJson);
                JSONObject idCardJson = JsonUtil.getJSONObject(modJson, "266");
                idCardJson.put("isShare", publicCheckBox.isChecked() ? 1 : 0);
                idCardJson.put("status", userInfo.idCardAuth.status != 0 ? userInfo.idCardAuth.status : 1);
                if (userInfo.idCardAuth.status != 0) {
                    idCardJson.put("id", userInfo.idCardAuth.id);
                    idCardJson.put("name", userInfo.idCardAuth.name);
                    idCardJson.put("address", userInfo.idCardAuth.address);
                }
                modJson.put("266", idCardJson);
                // 更新缓存
                UserCache.getUser().authStatusJson = modJson.toString();
                UserCache.saveUser(UserCache.getUser());
                EventBus.getDefault().post("", "com.cyvaza.update.identify");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        finish();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public Context getContext() {
        return this;
    }
}
