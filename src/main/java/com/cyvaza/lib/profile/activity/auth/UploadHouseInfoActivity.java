/*
 * Lets the user pick one image of a house document, either from the gallery selector or from the
 * camera picker, preview it, and upload it with a share flag from a checkbox. Either pick path
 * sets imagePath, shows the image through Glide and enables the confirm button, which starts
 * disabled; confirm uploads only when a path is set. A successful upload message triggers a reload
 * of the current user's info. Both user-info callbacks then rewrite one entry of the cached
 * identifyInfo JSON, store the user again in LoginCache, broadcast updates and finish. The gallery
 * path relies on the shared MediaSelectorConfig instance being reset before opening and read back
 * in onActivityResult.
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;

import syvelio.framework.dialog.ActionSheetDialog;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.StringUtil2;
import syvelio.mage.media.beans.MediaElement;

import com.bumptech.glide.Glide;
import com.cyvaza.cmn.media.MediaSelector;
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
 * 房产信息上传
 */
public class UploadHouseInfoActivity extends JYFActivityTemplate implements ProfileMessageView, UserInfoView {

    /**
     * The empty default means no image has been chosen. The confirm handler checks for non-empty
     * before building the upload, and both pick paths overwrite it with the first picked path.
     */
    private String imagePath = "";
    private ImageView previewImage;
    private CheckBox publicCheckBox;
    private TextView confirmButton;

    /**
     * Shared by the back arrow, which finishes the screen, and the confirm text, which uploads;
     * clicks from any other id are ignored.
     */
    private ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.banner_title_left_arrow) {
                finish();
            } else if (viewId == R.id.banner_right_txt) {
                if (!StringUtil2.isEmpty(imagePath)) {
                    CertificationUploader file = new CertificationUploader(UploadHouseInfoActivity.this);
                    // The share value is 1 when the public box is ticked and 0 otherwise; the box
                    // starts ticked.
                    file.uploadCertificate(UploadHouseInfoActivity.this, new File(imagePath), CertificationUploader.TYPE_HOUSE, publicCheckBox.isChecked() ? 1 : 0);
                }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jy_profile_auth_activity_upload_house);
        initBanner();
        initStatusBar();
        setStatusBarColor(getColorById(R.color.whiteColor));
        initUploadView();
    }

    private void initBanner() {
        ((ImageView) findViewById(R.id.banner_title_left_arrow)).setOnClickListener(clickListener);

        confirmButton = (TextView) findViewById(R.id.banner_right_txt);
        confirmButton.setText(R.string.cr_confirm);
        // Disabled until onResult or onActivityResult receives an image, so from the UI the upload
        // path is reachable only after a pick.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(clickListener);

        TextView bannerTitle = (TextView) findViewById(R.id.banner_title);
        bannerTitle.setText(R.string.jy_profile_house_info);
    }

    private void initUploadView() {

        ImageView addImage = (ImageView) findViewById(R.id.iv_add);
        Drawable drawableAdd = DrawableCompat.wrap(getResources().getDrawable(R.drawable.ic_add_white_48dp));
        // The plus icon is wrapped before tinting so the tint list applies to the wrapped
        // drawable; the tint is the fixed color parsed from the hex string.
        DrawableCompat.setTintList(drawableAdd, ColorStateList.valueOf(Color.parseColor("#43a1f8")));
        addImage.setImageDrawable(drawableAdd);

        previewImage = (ImageView) findViewById(R.id.iv_img);
        publicCheckBox = (CheckBox) findViewById(R.id.chx_public);
        // Ticked by default. The same value feeds the upload's share argument and the isShare
        // field in the cached JSON.
        publicCheckBox.setChecked(true);

        View uploadView = findViewById(R.id.rl_upload);
        uploadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickerDialog();
            }
        });
    }

    private void showPickerDialog() {
        // Index 0 opens the gallery selector and index 1 the camera picker; other indexes are not
        // handled.
        ActionSheetDialog.with(this)
                .setItems(new String[]{"相册", "拍照"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                //进入相册
                                MediaSelectorConfig selectorConfig = MediaSelectorConfig.resetInstance();
                                selectorConfig.setMediaType(2, new String[0]);
                                // One image in single mode, matching the read of
                                // selectedList.get(0) in onActivityResult.
                                selectorConfig.maxCount = 1;
                                selectorConfig.singleMode = true;
                                //打开图片选择器
                                MediaSelector.open(UploadHouseInfoActivity.this);
                                break;
                            case 1:
                                //打开相机
                                openFileChooser();
                                break;
                        }
                    }
                })
                .setTitle("上传照片").setCancelable(true).show(300);
    }

    public void openFileChooser() {
        // Camera picker setup: one image at most 500 by 500, with crop and compress disabled. Each
        // accept only delegates to configure, and results arrive through the MediaPickCallback.
        MediaPickerConfig.create()
                .album(new AlbumCallback() {
                    @Override
                    public void accept(AlbumOptions option) {
                        configure(option);
                    }

                    @Override
                    public void configure(AlbumOptions albumOptions) {
                        albumOptions.setMaxSelectCount(1)
                                .setMaxWidth(500).setMaxHeight(500);
                    }
                })
                .crop(new CropCallback() {
                    @Override
                    public void accept(CropOptions option) {
                        configure(option);
                    }

                    @Override
                    public void configure(CropOptions cropOptions) {
                        cropOptions.setEnabled(false);
                    }
                })
                .compress(new CompressCallback() {
                    @Override
                    public void accept(CompressOptions option) {
                        configure(option);
                    }

                    @Override
                    public void configure(CompressOptions compressOptions) {
                        compressOptions.setEnabled(false);
                    }
                })
                .startCamera(this, new MediaPickCallback() {
                    @Override
                    public void onCancel() {
                        Logger.debug("Picker", "onCancel()");
                    }

                    @Override
                    public void onResult(ArrayList<MediaElement> list) {
                        Logger.debug("Picker", "onResult(),共选择 " + list.size() + " 张");

                        if (list != null && list.size() > 0) {
                            // Only the first picked element is used. Setting the path, loading the
                            // preview and enabling confirm mirror the gallery branch in
                            // onActivityResult.
                            imagePath = list.get(0).getPath();
                            Glide.with(UploadHouseInfoActivity.this).load(imagePath).into(previewImage);
                            Logger.debug("即将上传: path = " + imagePath);
                            confirmButton.setEnabled(true);
                        }
                    }

                    @Override
                    public void onPermissionDenied(String[] permissions) {
                        Logger.debug("Picker", "onPermissionDenied() 权限被拒绝");
                    }
                });
    }


    @Override
    public void showMessage(String s) {
        // After the toast, the user info is reloaded; the result handlers below close the screen.
        // showFailure only toasts and leaves the screen open for a retry.
        showToast(s, 0);
        requestAuthInfo();
    }

    @Override
    public void showFailure(String message) {
        showToast(message, 0);
    }

    private void requestAuthInfo() {
        UserInfoRequest request = new UserInfoRequest(this);
        // Uses the cached session key and current user id, so a logged-in user must be cached at
        // this point.
        request.load(this, LoginCache.getSessionKey(), LoginCache.getCurrentUser().userId);
    }

    @Override
    public void showUserInfo(JYFUser userInfo, JSONObject srcJson) {

        Logger.info("LLL", "userInfo.propertyAuth.status = " + userInfo.propertyAuth.status);
        // Skips the JSON rewrite when identifyInfo is empty and goes straight to the user-info
        // broadcast and finish.
        if (!StringUtil2.isEmpty(LoginCache.getCurrentUser().identifyInfo)) {
            try {
                JSONObject identifyJson = new JSONObject(LoginCache.getCurrentUser().identifyInfo);
                // This certificate's entry lives under the key string "268" and is put back under
                // the same key below.
                JSONObject houseJson = JsonUtil.getJsonObject(identifyJson, String.valueOf(268));
                houseJson.put("isShare", publicCheckBox.isChecked() ? 1 : 0);
                // A nonzero server status is kept; zero becomes 1. For example, server status 3
                // caches 3, and status 0 caches 1.
                houseJson.put("status", userInfo.propertyAuth.status != 0 ? userInfo.propertyAuth.status : 1);
                if (userInfo.propertyAuth.status != 0) {
                    // Only the pic field is copied from the server, and only for a nonzero status;
                    // otherwise the entry keeps its old pic value.
                    houseJson.put("pic", userInfo.propertyAuth.pic);
                }
                identifyJson.put(String.valueOf(268), houseJson);
                LoginCache.getCurrentUser().identifyInfo = identifyJson.toString();
                // identifyInfo is replaced with the re-serialized JSON, then the same user object
                // is passed back to setCurrentUser.
                LoginCache.setCurrentUser(LoginCache.getCurrentUser());
                // The identify broadcast is sent only after a successful rewrite, while the
                // user-info broadcast is sent on every path.
                sendLocalBroadcast(new Intent("com.cyvaza.action.update.identify"));
            } catch (JSONException e) {
                // A JSON failure leaves identifyInfo unchanged, and the method still broadcasts
                // and finishes.
                e.printStackTrace();
            }
        }
        sendLocalBroadcast(new Intent("com.cyvaza.action.update.user.info"));
        finish();
    }

    @Override
    public void showUserError(String s) {
        // Used on the error path: the same rewrite as showUserInfo, but status is always 1 and pic
        // is never copied.
        if (!StringUtil2.isEmpty(LoginCache.getCurrentUser().identifyInfo)) {
            try {
                JSONObject identifyJson = new JSONObject(LoginCache.getCurrentUser().identifyInfo);
                JSONObject houseJson = JsonUtil.getJsonObject(identifyJson, String.valueOf(268));
                houseJson.put("isShare", publicCheckBox.isChecked() ? 1 : 0);
                houseJson.put("status", 1);
                identifyJson.put(String.valueOf(268), houseJson);
                LoginCache.getCurrentUser().identifyInfo = identifyJson.toString();
                LoginCache.setCurrentUser(LoginCache.getCurrentUser());
                sendLocalBroadcast(new Intent("com.cyvaza.action.update.identify"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        sendLocalBroadcast(new Intent("com.cyvaza.action.update.user.info"));
        finish();
    }

    @Override
    public void needShowLoading() {
        showLoading2();
    }

    @Override
    public void needDismissLoading() {
        hideLoading2();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择图片返回
        if (requestCode == MediaSelectorConfig.getInstance().requestCode
                && resultCode == MediaSelectorConfig.getInstance().resultCode) {
            if (MediaSelectorConfig.getInstance().selectedList != null && MediaSelectorConfig.getInstance().selectedList.size() > 0) {
                imagePath = MediaSelectorConfig.getInstance().selectedList.get(0).path;
                Glide.with(this).load(imagePath).into(previewImage);
                Logger.debug("即将上传: path = " + imagePath);
                confirmButton.setEnabled(true);
            }
        }
    }
}
