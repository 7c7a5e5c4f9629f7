/*
 * Lets the user pick or shoot one proof photo, upload it as a job-proof certificate, then copy the
 * result into the cached login user. A photo arrives either through onActivityResult (album
 * selector) or through the camera callback in openImageChooser. Both paths store imagePath, show a
 * preview and enable the confirm button. Confirm hands the file to CertificationUploader, and its
 * message callback reloads the user. showUserInfo or showUserError then updates entry 279 of the
 * cached authInfoJson, sends refresh broadcasts and closes the page. The public checkbox is read
 * at upload time and again when the cache is updated.
 */
package com.cyvaza.lib.profile.activity.auth;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;

import syvelio.framework.dialog.AlertDialogBuilder;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.StringUtil2;
import syvelio.mage.media.beans.MediaElement;

import com.bumptech.glide.Glide;
import com.cyvaza.cmn.media.MediaPickerLauncher;
import com.cyvaza.cmn.media.selector.MediaSelectorConfig;
import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.callback.ProfileMessageView;
import com.cyvaza.lib.profile.callback.UserInfoView;
import com.cyvaza.lib.profile.request.CertificationUploader;
import com.cyvaza.lib.profile.request.UserInfoRequest;
import com.cyvaza.libs.file.chooser.MediaPickCallback;
import com.cyvaza.libs.file.chooser.MediaPickerConfig;
import com.cyvaza.libs.file.chooser.options.album.AlbumCallback;
import com.cyvaza.libs.file.chooser.options.album.AlbumOptions;
import com.cyvaza.libs.file.chooser.options.compress.CompressCallback;
import com.cyvaza.libs.file.chooser.options.compress.CompressOptions;
import com.cyvaza.libs.file.chooser.options.crop.CropCallback;
import com.cyvaza.libs.file.chooser.options.crop.CropOptions;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 职业证明上传页面
 */

public class UploadJobProofActivity extends JYFActivityTemplate implements ProfileMessageView, UserInfoView {

    private ImageView proofImage;
    /**
     * Path of the chosen image. It starts empty and the confirm click ignores taps while it is
     * empty, so it also serves as the "photo chosen" flag.
     */
    private String imagePath = "";
    /**
     * Its state becomes the 1/0 share flag, both in the upload request and in the cached auth
     * entry.
     */
    private CheckBox publicCheckBox;
    /**
     * The banner's right-hand text acts as the confirm button.
     */
    private TextView confirmButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.jy_profile_auth_activity_upload_job_proof);

        // setContentView must come before both init calls, because they look up views by id.
        initBannerViews();

        initStatusBar();

        setStatusBarColor(getColorById(com.cyvaza.lib.profile.R.color.whiteColor));

        initUploadViews();

    }

    /**
     * 初始化标题栏
     */
    private void initBannerViews() {

        ((ImageView) findViewById(R.id.banner_title_left_arrow)).setOnClickListener(clickListener);

        confirmButton = (TextView) findViewById(R.id.banner_right_txt);
        confirmButton.setText(R.string.cr_confirm);
        // Disabled at start; only the two pick paths enable it, so an upload cannot begin before
        // imagePath is set.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(clickListener);

        ((TextView) findViewById(R.id.banner_title)).setText(R.string.jy_profile_professional_documents);

    }

    /**
     * 初始化上传图片View
     */
    private void initUploadViews() {

        ImageView addImage = (ImageView) findViewById(R.id.iv_add);
        Drawable addDrawable = getResources().getDrawable(R.drawable.ic_add_white_48dp); // 原图
        // The drawable is wrapped before tinting so DrawableCompat can apply the tint list on all
        // API levels. The wrapped drawable, not the original, is what must be set on the view.
        addDrawable = DrawableCompat.wrap(addDrawable);
        DrawableCompat.setTintList(addDrawable, ColorStateList.valueOf(Color.parseColor("#43a1f8")));
        addImage.setImageDrawable(addDrawable);

        proofImage = (ImageView) findViewById(R.id.iv_img);

        publicCheckBox = (CheckBox) findViewById(R.id.chx_public);
        // Checked by default, so the share flag is 1 unless the user unticks it.
        publicCheckBox.setChecked(true);

        RelativeLayout uploadView = (RelativeLayout) findViewById(R.id.rl_upload);
        // Tapping the upload area opens the album/camera choice dialog.
        uploadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showPickerDialog();

            }
        });

    }

    /**
     * 显示选图对话框
     */
    private void showPickerDialog() {

        AlertDialogBuilder.create(UploadJobProofActivity.this)
                .setItems(new String[]{"相册", "拍照"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index into the two-item array. 0 launches the media
                        // selector, whose result is read later in onActivityResult. 1 runs the
                        // camera flow.
                        switch (which) {
                            case 0:
                                MediaSelectorConfig selectorConfig = MediaSelectorConfig.create();
                                selectorConfig.setMediaType(2, new String[0]);
                                selectorConfig.maxCount = 1; // 最大Size
                                selectorConfig.showSelectButton = true;
                                // No callback is passed here; the selection comes back through
                                // onActivityResult and the MediaSelectorConfig singleton.
                                MediaPickerLauncher.start(UploadJobProofActivity.this);
                                break;
                            case 1:
                                openImageChooser();
                                break;
                        }
                    }
                })
                .setTitle("上传照片")
                .setCancelable(true)
                .show(300);

    }

    /**
     * 打开拍照
     */
    public void openImageChooser() {

        // Chains the picker options before starting the camera: at most one item, size limits of
        // 500 by 500, non-circle crop and no compression. The MediaPickCallback below receives the
        // result.
        MediaPickerConfig.createForGallery()
                .setAlbumCallback(new AlbumCallback() {
                    @Override
                    public void accept(AlbumOptions options) {
                        options.setMaxCount(1).setMaxWidth(500).setMaxHeight(500);
                    }
                })
                .setCropCallback(new CropCallback() {
                    @Override
                    public void accept(CropOptions options) {
                        options.setCircleCrop(false);
                    }
                })
                .setCompressCallback(new CompressCallback() {
                    @Override
                    public void accept(CompressOptions options) {
                        options.setCompressEnabled(false);
                    }
                })
                .startCamera(this, new MediaPickCallback() {
                    @Override
                    public void onCancel() {
                        Logger.debug("Picker", "onCancel()");
                    }

                    @Override
                    public void onResult(ArrayList<MediaElement> medias) {
                        Logger.debug("Picker", "onResult()," + "共选择 " + medias.size() + " 张");
                        // Only the first element is used. An empty result leaves imagePath and the
                        // button as they were.
                        if (medias != null && medias.size() > 0) {
                            imagePath = medias.get(0).getPath();
                            Glide.with(UploadJobProofActivity.this).load(imagePath).into(proofImage);
                            Logger.print("即将上传: path = " + imagePath);

                            // The camera path enables confirm in the same way as the album path in
                            // onActivityResult.
                            confirmButton.setEnabled(true);
                        }
                    }

                    @Override
                    public void onPermissionResult(String[] permissions) {
                        Logger.debug("Picker", "onPermissionDenied() 权限被拒绝");
                    }
                });

    }

    @Override
    public void showMessage(String message) {
        // Unlike showFailure, this callback continues the flow. After the toast it reloads the
        // current user, and the answer arrives in showUserInfo or showUserError.
        showToast(message, Toast.LENGTH_SHORT);
        submitProof();
    }

    @Override
    public void showFailure(String message) {
        // Failure only shows a toast. The page stays open with imagePath kept, so confirm can be
        // tapped again.
        showToast(message, Toast.LENGTH_SHORT);
    }

    /**
     * 获取个人信息
     */
    private void submitProof() {
        // This activity is passed as the callback view. LoginCache.getCurrentUser() is
        // dereferenced for the uid, so a logged-in user must exist.
        UserInfoRequest userInfoRequest = new UserInfoRequest(this);
        userInfoRequest.load(this, LoginCache.getSessionKey(), LoginCache.getCurrentUser().uid);
    }

    @Override
    public void showUserInfo(JYFUser userInfo, JSONObject response) {
        Logger.info("LLL", "userInfo.propertyAuth.status = " + userInfo.propertyAuth.status);
        // The cache is changed only when authInfoJson is non-empty. Otherwise the method goes
        // straight to the user-info broadcast and finish.
        if (!StringUtil2.isEmpty(LoginCache.getCurrentUser().authInfoJson)) {
            JSONObject specialInfo = null;
            try {
                specialInfo = new JSONObject(LoginCache.getCurrentUser().authInfoJson);
                // 按认证类型编号取出对应的认证信息
                JSONObject jsonAttestation = JsonUtil.getJsonObject(specialInfo, String.valueOf(279));
                jsonAttestation.put("isShare", publicCheckBox.isChecked() ? 1 : 0);
                // A non-zero server status is copied as is, and zero is stored as 1. Example:
                // status 0 writes status 1 and no pic; status 2 writes 2 plus the server image
                // URL.
                jsonAttestation.put("status", userInfo.jobProofAuth.status != 0 ? userInfo.jobProofAuth.status : 1);
                if (userInfo.jobProofAuth.status != 0) {
                    // 上传以后的数据
                    jsonAttestation.put("pic", userInfo.jobProofAuth.imageUrl);
                }

                // The changed entry is written back under the same key, serialized into
                // authInfoJson and handed to LoginCache.setCurrentUser. The identify broadcast
                // then lets listening pages, such as the video status page, re-read it.
                specialInfo.put(String.valueOf(279), jsonAttestation);
                LoginCache.getCurrentUser().authInfoJson = specialInfo.toString();
                LoginCache.setCurrentUser(LoginCache.getCurrentUser());
                sendLocalBroadcast(new Intent("com.cyvaza.action.update.identify"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // 发送一个刷新本地信息的广播
        }
        // Sent on every path, whether or not the cache was changed, just before the page closes.
        sendLocalBroadcast(new Intent("com.cyvaza.action.update.user.info"));
        finish();
    }

    @Override
    public void showUserError(String message) {

        // Reached when the user reload fails. The cache entry is still updated, but status is
        // fixed at 1 and no pic is written, because no server data came back.
        if (!StringUtil2.isEmpty(LoginCache.getCurrentUser().authInfoJson)) {
            JSONObject specialInfo = null;
            try {
                specialInfo = new JSONObject(LoginCache.getCurrentUser().authInfoJson);
                // 按认证类型编号取出对应的认证信息
                JSONObject jsonAttestation = JsonUtil.getJsonObject(specialInfo, String.valueOf(279));
                jsonAttestation.put("isShare", publicCheckBox.isChecked() ? 1 : 0);
                jsonAttestation.put("status", 1);

                specialInfo.put(String.valueOf(279), jsonAttestation);
                LoginCache.getCurrentUser().authInfoJson = specialInfo.toString();
                LoginCache.setCurrentUser(LoginCache.getCurrentUser());
                sendLocalBroadcast(new Intent("com.cyvaza.action.update.identify"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // 发送一个刷新本地信息的广播
        }
        sendLocalBroadcast(new Intent("com.cyvaza.action.update.user.info"));
        finish();
    }

    /**
     * 显示加载动画
     */
    @Override
    public void needShowLoading() {
        showLoading2();
    }

    /**
     * 隐藏加载动画
     */
    @Override
    public void needDismissLoading() {
        hideLoading2();
    }

    /**
     * 点击事件
     */
    private ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClick(View v) {
            int id = v.getId();
            // Back closes the page without uploading.
            if (id == R.id.banner_title_left_arrow) {  // 返回
                finish();
            } else if (id == R.id.banner_right_txt && !StringUtil2.isEmpty(imagePath)) {  // 确认
                CertificationUploader certificationUploader = new CertificationUploader(UploadJobProofActivity.this);
                certificationUploader.uploadCertificate(UploadJobProofActivity.this,
                        new File(imagePath),
                        CertificationUploader.TYPE_JOB_PROOF,
                        publicCheckBox.isChecked() ? 1 : 0);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reads the album result from the MediaSelectorConfig singleton. Both codes must match its
        // stored values and at least one item must be selected; only the first item's path is
        // used.
        if (requestCode == MediaSelectorConfig.getInstance().requestCode &&
                resultCode == MediaSelectorConfig.getInstance().resultCode &&
                MediaSelectorConfig.getInstance().selectedMedia != null &&
                MediaSelectorConfig.getInstance().selectedMedia.size() > 0) {
            imagePath = MediaSelectorConfig.getInstance().selectedMedia.get(0).path;
            Glide.with(UploadJobProofActivity.this).load(imagePath).into(proofImage);
            Logger.print("即将上传: path = " + imagePath);
            confirmButton.setEnabled(true);
        }
    }
}
