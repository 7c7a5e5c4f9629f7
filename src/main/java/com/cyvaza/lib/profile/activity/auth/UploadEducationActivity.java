/*
 * Lets the user pick one image, either from the gallery selector or from the camera picker,
 * preview it, and upload it as an education certificate together with a share flag taken from a
 * checkbox. A picked image from either path is stored in imagePath, loaded into the preview with
 * Glide, and unlocks the confirm button, which starts disabled. After showMessage, the activity
 * reloads the current user's info. Both showUserInfo and showUserError then rewrite one entry of
 * the cached identifyInfo JSON, store the user back in LoginCache, send local broadcasts and
 * finish. The gallery path depends on the shared MediaSelectorConfig instance, which is reset
 * before opening and read back in onActivityResult.
 */
package com.cyvaza.lib.profile.activity.auth;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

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
 * 学历信息上传
 */
public class UploadEducationActivity extends JYFActivityTemplate implements ProfileMessageView, UserInfoView {

    /**
     * Holds the path of the picked image. It stays empty until a pick succeeds, and the confirm
     * handler uploads only when it is non-empty, so the empty default means nothing to upload.
     */
    private String imagePath = "";
    private ImageView previewImage;
    private CheckBox publicCheckBox;
    private TextView confirmButton;

    /**
     * One handler serves both banner views: the back arrow closes the screen and the confirm text
     * starts the upload. Clicks from any other view id fall through and do nothing.
     */
    private ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.banner_title_left_arrow) {
                finish();
            } else if (viewId == R.id.banner_right_txt) {
                if (!StringUtil2.isEmpty(imagePath)) {
                    CertificationUploader uploader = new CertificationUploader(UploadEducationActivity.this);
                    // The share value is 1 when the public box is ticked and 0 otherwise. Since
                    // the box starts ticked, an untouched form uploads with 1.
                    uploader.uploadCertificate(UploadEducationActivity.this, new File(imagePath), CertificationUploader.TYPE_EDUCATION, publicCheckBox.isChecked() ? 1 : 0);
                }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jy_profile_auth_activity_upload_education);
        initBanner();
        initStatusBar();
        setStatusBarColor(getColorById(R.color.whiteColor));
        initUploadView();
    }

    private void initBanner() {
        ((ImageView) findViewById(R.id.banner_title_left_arrow)).setOnClickListener(clickListener);

        // The button starts disabled and is enabled only by the two pick paths (onResult and
        // onActivityResult), so from the UI the upload cannot run before an image is chosen.
        confirmButton = (TextView) findViewById(R.id.banner_right_txt);
        confirmButton.setText(R.string.cr_confirm);
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(clickListener);

        TextView bannerTitle = (TextView) findViewById(R.id.banner_title);
        bannerTitle.setText(R.string.jy_profile_education_info);
    }

    private void initUploadView() {

        previewImage = (ImageView) findViewById(R.id.iv_img);
        publicCheckBox = (CheckBox) findViewById(R.id.chx_public);
        // Public is the default; this checkbox decides both the uploaded share value and the
        // isShare field written into the cached JSON later.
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
        // The item index picks the source: 0 opens the shared gallery selector and 1 opens the
        // camera picker; any other index does nothing.
        ActionSheetDialog.with(this)
                .setItems(new String[]{"相册", "拍照"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                //进入相册
                                MediaSelectorConfig selectorConfig = MediaSelectorConfig.resetInstance();
                                selectorConfig.setMediaType(2, new String[0]);
                                // Limiting the selection to one image in single mode matches
                                // onActivityResult, which reads only the first entry of
                                // selectedList.
                                selectorConfig.maxCount = 1;
                                selectorConfig.singleMode = true;
                                //打开图片选择器
                                MediaSelector.open(UploadEducationActivity.this);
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

    /**
     * 打开拍照
     */
    public void openFileChooser() {
        // Configures the camera picker with an album limit of one image and a maximum size of 500
        // by 500, with cropping and compression turned off. Each accept only forwards its options
        // to configure, and the result comes back through the MediaPickCallback below.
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
                            // Only the first element is kept; with the album limited to one, that
                            // is the single photo taken. The UI updates below mirror the gallery
                            // path in onActivityResult.
                            imagePath = list.get(0).getPath();
                            Glide.with(UploadEducationActivity.this).load(imagePath).into(previewImage);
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
        // The toast comes first, then the user info is reloaded so the cached identity data can be
        // refreshed; the screen is closed by the user-info callbacks, not here. showFailure only
        // toasts, so the screen stays open for another try.
        showToast(s, 0);
        requestAuthInfo();

    }

    @Override
    public void showFailure(String message) {
        showToast(message, 0);
    }

    private void requestAuthInfo() {
        UserInfoRequest request = new UserInfoRequest(this);
        // Both arguments come from the cached login, so LoginCache must hold a current user when
        // this runs.
        request.load(this, LoginCache.getSessionKey(), LoginCache.getCurrentUser().userId);
    }

    @Override
    public void showUserInfo(JYFUser userInfo, JSONObject srcJson) {
        Logger.info("LLL", "userInfo.educationAuth.status = " + userInfo.educationAuth.status);
        // The cached JSON is rewritten only when identifyInfo is non-empty; otherwise the method
        // goes straight to the user-info broadcast and finish.
        if (!StringUtil2.isEmpty(LoginCache.getCurrentUser().identifyInfo)) {
            try {
                JSONObject identifyJson = new JSONObject(LoginCache.getCurrentUser().identifyInfo);
                // The entry for this certificate is read under the key string "267" and written
                // back under the same key at the end of the block.
                JSONObject educationJson = JsonUtil.getJsonObject(identifyJson, String.valueOf(267));
                educationJson.put("isShare", publicCheckBox.isChecked() ? 1 : 0);
                // The server's status is kept when it is nonzero; otherwise the cache gets 1. For
                // example, server status 0 stores 1, and server status 2 stores 2.
                educationJson.put("status", userInfo.educationAuth.status != 0 ? userInfo.educationAuth.status : 1);

                // The id, name, education and school fields are copied from the server only when
                // it reports a nonzero status. On status 0, the entry keeps whatever detail fields
                // it already had.
                if (userInfo.educationAuth.status != 0) {
                    educationJson.put("id", userInfo.educationAuth.id);
                    educationJson.put("name", userInfo.educationAuth.name);
                    educationJson.put("education", userInfo.educationAuth.education);
                    educationJson.put("school", userInfo.educationAuth.school);
                }

                identifyJson.put(String.valueOf(267), educationJson);
                // The serialized JSON replaces identifyInfo on the cached user, and setCurrentUser
                // then stores that same user object back through LoginCache.
                LoginCache.getCurrentUser().identifyInfo = identifyJson.toString();
                LoginCache.setCurrentUser(LoginCache.getCurrentUser());
                // The identify broadcast goes out only after a successful rewrite, while the
                // user-info broadcast below is sent on every path.
                sendLocalBroadcast(new Intent("com.cyvaza.action.update.identify"));
            } catch (JSONException e) {
                // If parsing or a put fails, identifyInfo keeps its old text, but the broadcast
                // and finish below still run.
                e.printStackTrace();
            }
        }

        sendLocalBroadcast(new Intent("com.cyvaza.action.update.user.info"));

        finish();
    }

    @Override
    public void showUserError(String s) {

        // Handles the error path with the same cache rewrite as showUserInfo, except that status
        // is always 1 and no detail fields are copied, because no user data arrived.
        if (!StringUtil2.isEmpty(LoginCache.getCurrentUser().identifyInfo)) {
            try {
                JSONObject identifyJson = new JSONObject(LoginCache.getCurrentUser().identifyInfo);
                JSONObject educationJson = JsonUtil.getJsonObject(identifyJson, String.valueOf(267));
                educationJson.put("isShare", publicCheckBox.isChecked() ? 1 : 0);
                educationJson.put("status", 1);
                identifyJson.put(String.valueOf(267), educationJson);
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
