/*
 * Lets the user pick one car photo from the album or the camera, preview it, and upload it as a
 * car certificate with a public/private flag. Picking sets imagePath and enables the confirm
 * button, and confirm sends the file through CertificationUploader. Success reloads the user
 * through UserInfoRequest. Both showUserInfo and showUserError patch the "277" entry of the cached
 * authInfoJson with the share flag and a status, save the user, broadcast the identify action,
 * then broadcast user-info and close.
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

public class UploadCarInfoActivity extends JYFActivityTemplate implements ProfileMessageView, UserInfoView {

    /**
     * Text button in the title bar; it stays disabled until one of the pick paths sets an image.
     */
    private TextView confirmButton;
    private ImageView previewImage;
    private CheckBox publicCheckBox;

    // 图片路径
    private String imagePath = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.jy_profile_auth_activity_upload_car);
        initViews();
        setupStatusBar();
        setStatusBarColor(getResColor(R.color.whiteColor));

        initUploadViews();
    }

    private void initViews() {
        ((ImageView) findViewById(R.id.banner_title_left_arrow)).setOnClickListener(clickListener);
        confirmButton = (TextView) findViewById(R.id.banner_right_txt);
        confirmButton.setText(R.string.cr_confirm);
        // Disabled at start so that an upload cannot be tried with no image.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(clickListener);

        ((TextView) findViewById(R.id.banner_title)).setText(R.string.jy_profile_car_info);
    }

    private void initUploadViews() {
        ImageView iv = (ImageView) findViewById(R.id.iv_add);
        // Tints the white add icon with #43a1f8 through a wrapped drawable.
        Drawable toTint = getResources().getDrawable(R.drawable.ic_add_white_48dp);
        Drawable wrappedDrawable = DrawableCompat.wrap(toTint);
        DrawableCompat.setTintList(wrappedDrawable, ColorStateList.valueOf(Color.parseColor("#43a1f8")));
        iv.setImageDrawable(wrappedDrawable);

        previewImage = (ImageView) findViewById(R.id.iv_img);

        publicCheckBox = (CheckBox) findViewById(R.id.chx_public);
        // Checked by default, so the share flag sent and cached is 1 unless the user unticks it.
        publicCheckBox.setChecked(true);

        findViewById(R.id.rl_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 显示选择的控件
                showPickDialog();
            }
        });
    }

    /**
     * 显示图片来源选择对话框
     */
    private void showPickDialog() {
        // Index 0 opens the album and index 1 the camera, matching the which checks below.
        String titles[] = new String[]{"相册", "拍照"};
        AlertDialogBuilder.with(this)
                .setItems(titles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            // Album path: the picker is launched for this activity, and the chosen
                            // file comes back through onActivityResult, which reads the selection
                            // from MediaSelectorConfig.getInstance().
                            MediaSelectorConfig config = MediaSelectorConfig.newInstance();
                            config.setMediaType(2, new String[0]);
                            config.maxCount = 1;
                            config.previewEnabled = true;
                            MediaPickerLauncher.launch(UploadCarInfoActivity.this);
                        } else if (which == 1) {
                            // Camera path: the result comes back through the MediaPickCallback set
                            // up in openChooser.
                            openChooser();
                        }
                    }
                })
                .setTitle("上传照片")
                .setCancelable(true)
                .showWithWidth(300);
    }

    /**
     * 功能描述：打开拍照选择对话框
     */
    public void openChooser() {
        MediaPickerConfig.createForGallery()
                // 设置默认照相配置
                .applyCameraConfig(new AlbumCallback() {
                    @Override
                    public void accept(AlbumOptions albumOptions) {
                        // One image, previewed at 500 by 500.
                        albumOptions.setMaxCount(1)// 设置最大图片数为1张
                                .setPreviewWidth(500)
                                .setPreviewHeight(500);
                    }
                })
                // 设置裁剪配置
                .applyCropConfig(new CropCallback() {
                    @Override
                    public void accept(CropOptions cropOptions) {
                        // Rectangular crop, and compression is turned off below, so the file is
                        // uploaded as the picker produced it.
                        cropOptions.setCircleCrop(false);
                    }
                })
                // 设置压缩配置
                .applyCompressConfig(new CompressCallback() {
                    @Override
                    public void accept(CompressOptions compressOptions) {
                        compressOptions.setCompressEnabled(false);
                    }
                })
                .startCamera(UploadCarInfoActivity.this, new MediaPickCallback() {
                    @Override
                    public void onCancel() {
                        Logger.debug("Picker", "onCancel()");
                    }

                    @Override
                    public void onResult(ArrayList<MediaElement> results) {
                        Logger.debug("Picker", "onResult(),共选择 " + results.size() + " 张");
                        if (results != null && results.size() > 0) {
                            // Only the first result is used; the preview loads from that path, and
                            // the path is uploaded on confirm.
                            imagePath = results.get(0).getPath();
                            Glide.with(UploadCarInfoActivity.this)
                                    .load(imagePath)
                                    .into(previewImage);
                            Logger.log("即将上传: path = " + imagePath);

                            // The first point at which confirm can act.
                            confirmButton.setEnabled(true);
                        }
                    }

                    @Override
                    public void onPermissionDenied(String[] deniedPermissions) {
                        Logger.debug("Picker", "onPermissionDenied() 权限被拒绝");
                    }
                });
    }

    @Override
    public void showSuccess(String message) {
        // After an upload the user record is fetched again, so the cached car status matches the
        // server.
        showMessage(message, 0);
        // 上传成功，刷新个人信息
        loadUserInfo();
    }

    /** The uploader's success message goes to this page's success handler. */
    @Override
    public void showMessage(String message) {
        // The single-argument form forwards to showSuccess, which calls the two-argument
        // showMessage, so the two do not recurse.
        showSuccess(message);
    }

    @Override
    public void showFailure(String errorMsg) {
        // Upload failure only shows the message; the page stays open so that the user can retry.
        showMessage(errorMsg, 0);
    }

    private void loadUserInfo() {
        // Needs a logged-in user in LoginCache; the reply goes to showUserInfo or showUserError.
        new UserInfoRequest(this).load(this, LoginCache.getSessionKey(), LoginCache.getCurrentUser().uid);
    }

    @Override
    public void showUserInfo(JYFUser dataBean, JSONObject jsonDataBean) {
        // 更新缓存的信息
        if (!StringUtil2.isEmpty(LoginCache.getCurrentUser().authInfoJson)) {
            try {
                JSONObject authObj = new JSONObject(LoginCache.getCurrentUser().authInfoJson);
                // Entry keyed "277" (marked as car info); isShare mirrors the checkbox at reply
                // time.
                JSONObject item = JsonUtil.getJsonObject(authObj, String.valueOf(277));// 277：车产信息
                item.put("isShare", publicCheckBox.isChecked() ? 1 : 0);
                // Server status wins when non-zero, otherwise 1 is stored. Example: carInfo.status
                // 0 stores 1 and leaves name and num unchanged; status 2 stores 2 and copies name
                // and num.
                item.put("status", dataBean.carInfo.status != 0 ? dataBean.carInfo.status : 1);
                if (dataBean.carInfo.status != 0) {
                    item.put("name", dataBean.carInfo.name);
                    item.put("num", dataBean.carInfo.num);
                }
                authObj.put(String.valueOf(277), item);
                // The string is written back to the cached user, and setCurrentUser then saves
                // that same object.
                LoginCache.getCurrentUser().authInfoJson = authObj.toString();
                LoginCache.setCurrentUser(LoginCache.getCurrentUser());
                // 通知
                sendLocalBroadcast(new Intent("com.cyvaza.action.update.identify"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Sent whether or not the patch ran; the page then closes.
        sendLocalBroadcast(new Intent("com.cyvaza.action.update.user.info"));
        finish();
    }

    @Override
    public void showUserError(String message) {
        // Reload failure still patches the entry, with status forced to 1 and no name or num, then
        // closes just as on success.
        if (!StringUtil2.isEmpty(LoginCache.getCurrentUser().authInfoJson)) {
            try {
                JSONObject authObj = new JSONObject(LoginCache.getCurrentUser().authInfoJson);
                JSONObject item = JsonUtil.getJsonObject(authObj, String.valueOf(277));// 277：车产信息
                item.put("isShare", publicCheckBox.isChecked() ? 1 : 0);
                item.put("status", 1);
                authObj.put(String.valueOf(277), item);
                LoginCache.getCurrentUser().authInfoJson = authObj.toString();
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

    private ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onClickView(View v) {
            int i = v.getId();
            if (i == R.id.banner_title_left_arrow) {
                finish();// 返回
            } else if (i == R.id.banner_right_txt) {// 确定按钮
                // Confirm does nothing while no image path is set.
                if (!StringUtil2.isEmpty(imagePath)) {// 图片路径不为空
                    // 上传图片
                    CertificationUploader uploader = new CertificationUploader(UploadCarInfoActivity.this);
                    // Sent as TYPE_CAR with share flag 1 when the box is ticked and 0 otherwise;
                    // the result arrives through showSuccess or showFailure.
                    uploader.uploadCertificate(UploadCarInfoActivity.this, new File(imagePath), CertificationUploader.TYPE_CAR, publicCheckBox.isChecked() ? 1 : 0);
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes are compared with the MediaSelectorConfig singleton; any other result is
        // ignored.
        if (requestCode == MediaSelectorConfig.getInstance().requestCode) {
            if (resultCode == MediaSelectorConfig.getInstance().resultCode) {
                // 成功获取到了图片
                if (MediaSelectorConfig.getInstance().selectedList != null && MediaSelectorConfig.getInstance().selectedList.size() > 0) {
                    // Takes the first selected item's path, the same way the camera callback does.
                    imagePath = MediaSelectorConfig.getInstance().selectedList.get(0).path;
                    Glide.with(UploadCarInfoActivity.this)
                            .load(imagePath)
                            .into(previewImage);
                    Logger.log("即将上传: path = " + imagePath);
                    confirmButton.setEnabled(true);
                }
            }
        }
    }
}
