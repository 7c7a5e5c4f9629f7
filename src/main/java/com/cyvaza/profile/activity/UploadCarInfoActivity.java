/*
 * Lets the user submit one photo as car proof, then refreshes the locally saved account and
 * closes. Tapping the upload area asks for camera permission. openGallery starts a picker for a
 * single image cropped to 2:1. Confirming in the banner uploads the file at imagePath through
 * AuthType, with the share checkbox sent as 1 or 0. onUploadFinished sends an AuthRequest for the
 * account. onUserInfoLoaded and onUploadSuccess both rewrite the entry keyed "277" in the user's
 * authInfoJson, save the user, post an update event, broadcast a refresh and finish.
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

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.util.Pair;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.gallery.selector.GallerySelector;
import com.cyvaza.lib.profile.behavior.AuthView;
import com.cyvaza.lib.profile.presenter.AuthRequest;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.util.AccountUtils;
import com.cyvaza.profile.R;
import com.cyvaza.profile.behavior.UploadPhotoBehavior;
import com.cyvaza.profile.presenter.AuthType;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.utils.ToastUtils;

import syvelio.framework.activity.permission.PermissionRequest;
import syvelio.mage.utils.JsonUtils;
import syvelio.mage.utils.StringUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 车产认证界面
 */

public class UploadCarInfoActivity extends JY_Activity implements BannerCallback, View.OnClickListener, UploadPhotoBehavior, AuthView {

    /**
     * Path of the chosen image. While it is empty, the confirm button in onBannerButtonClick does
     * nothing.
     */
    String imagePath = "";
    JY_BannerPresenter bannerPresenter;
    ImageView previewImage;

    /**
     * Its checked state becomes the 1/0 share flag in the upload call and in the "isShare" field
     * written back to authInfoJson.
     */
    private CheckBox publicCheckBox;

    /**
     * Requests only CAMERA. With setClosePageWhenDenied(false), the page stays open if the user
     * refuses. The handling after the result belongs to CarCameraPermissionRequest, which is given
     * this activity.
     */
    private void requestCameraPermission() {
        String[] permissions = {Manifest.permission.CAMERA};
        PermissionRequest request = new CarCameraPermissionRequest(this, permissions);
        request.setClosePageWhenDenied(false);
        requestPermission(request);
    }

    /**
     * Passes this activity to AuthRequest as its AuthView and sends the current uid with the saved
     * user's token. AccountUtils.getUser() must not be null here, or reading token throws.
     */
    private void uploadCarInfoImage() {
        AuthRequest authRequest = new AuthRequest(this);
        authRequest.send(this, AccountUtils.getUid(), AccountUtils.getUser().token);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflates with no parent and hands the root to the banner presenter, which sets up its
        // title bar inside this layout.
        View root = View.inflate(this, R.layout.activity_upload_car_info, null);
        setContentView(root);

        bannerPresenter = new CarTitleBannerPresenter(this, this, root);
        // -1 is the packed ARGB int for opaque white (0xFFFFFFFF).
        bannerPresenter.setTitleColor(-1);
        bannerPresenter.setBannerBackgroundColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitleText(R.string.jy_my_home_car_info);
        bannerPresenter.setRightText(R.string.jy_common_confirm);

        initViews();
    }

    private void initViews() {
        ImageView addIcon = (ImageView) findViewById(R.id.iv_add);
        Drawable iconDrawable = getResources().getDrawable(R.drawable.ic_add_white_48dp);
        // The drawable is wrapped before tinting so that DrawableCompat can apply the tint list on
        // older platform versions as well.
        iconDrawable = DrawableCompat.wrap(iconDrawable);
        DrawableCompat.setTintList(iconDrawable, ColorStateList.valueOf(Color.parseColor("#43a1f8")));
        addIcon.setImageDrawable(iconDrawable);
        findViewById(R.id.rl_upload).setOnClickListener(this);
        previewImage = (ImageView) findViewById(R.id.iv_img);
        // previewImage and publicCheckBox are looked up once here. Every later handler reads them,
        // so initViews must run in onCreate before any callback arrives.
        publicCheckBox = (CheckBox) findViewById(R.id.chx_public);
    }

    @Override
    public void onPageReady() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBannerButtonClick(View clickedView, int buttonID) {
        // Button id 0 closes the page and id 6 starts the upload. Any other id is ignored.
        if (buttonID == 0) {
            finish();
        } else if (buttonID == 6) {
            // With no image chosen, confirm returns silently: no stat event and no upload.
            if (StringUtils.isEmpty(imagePath)) {
                return;
            }
            StatUtils.onEvent(this, R.string.jy_stat_my_home_upload_car_info_confirm);
            AuthType authType = new AuthType(this);
            // The checkbox is read at click time. For example, a checked box sends share flag 1.
            authType.upload(this, new File(imagePath), AuthType.TYPE_CAR, publicCheckBox.isChecked() ? 1 : 0);
        }
    }

    /**
     * Picker options: crop on at a 2:1 ratio, camera allowed, at most one item, no video, no
     * original-size option, and "gif" excluded. The result goes to a CarGalleryCallback that holds
     * this activity.
     */
    final void openGallery() {
        // 点击之后打开自定义页面进行图片的选择保存
        GallerySelector.builder()
                .setCropEnabled(true)
                .setCameraEnabled(true)
                .setCropRatio(new Pair<>(2, 1))
                .setMaxCount(1)
                .setVideoEnabled(false)
                .setOriginalEnabled(false)
                .setExcludedTypes(new String[]{"gif"})
                .start(this, R.string.jy_upload_photo, new CarGalleryCallback(this), true);
    }

    @Override
    public void onUploadFinished(File uploadFile, String tempURL) {
        ToastUtils.show(tempURL, true);
        uploadCarInfoImage();
    }

    @Override
    public void onUserInfoLoaded(final JYFUser user, JSONObject jsonObject) {
        // If no auth JSON is saved, the local update is skipped, but the broadcast and finish
        // below still run.
        if (!StringUtils.isEmpty(AccountUtils.getUser().authInfoJson)) {
            try {
                JSONObject identifyObject = new JSONObject(AccountUtils.getUser().authInfoJson);
                // Takes the nested object stored under the string key "277" and modifies it in
                // place.
                JSONObject carJson = JsonUtils.getJsonObject(identifyObject, String.valueOf(277));
                carJson.put("isShare", publicCheckBox.isChecked() ? 1 : 0);
                // A status of 0 is written as 1. Any other status is kept, and name and detail are
                // then copied as "name" and "num". For example, status 2 stores 2 plus both
                // fields.
                carJson.put("status", user.carAuth.status != 0 ? user.carAuth.status : 1);
                if (user.carAuth.status != 0) {
                    carJson.put("name", user.carAuth.name);
                    carJson.put("num", user.carAuth.detail);
                }
                identifyObject.put(String.valueOf(277), carJson);
                // Stores the new JSON string on the cached user, then persists it, so later
                // getUser() calls and the identify screen see the change.
                AccountUtils.getUser().authInfoJson = identifyObject.toString();
                AccountUtils.saveUser(AccountUtils.getUser());
                // 更新认证界面的证件
                EventBus.getDefault().post("", "com.cyvaza.update.identify");
            } catch (JSONException e) {
                // A JSON error abandons only this local rewrite. The broadcast and finish still
                // happen.
                e.printStackTrace();
            }
        }
        // 发通知重新获取用户数据
        Intent intent = new Intent("com.cyvaza.action.update.user.info");
        // The broadcast asks listeners to reload user data, and the activity closes whichever
        // branch ran above.
        sendLocalBroadcast(intent);
        finish();
    }

    // ==================================弹窗==================================//

    @Override
    public void needShowProgress() {
        // Progress and loading share the same ProgressDialogUtil dialog, so both show and dismiss
        // one dialog.
        ProgressDialogUtil.show(this);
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
    public void needDismissLoading() {
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void showErrorToast(String message) {
        ToastUtils.show(message, false);
    }

    @Override
    public void onClick(View v) {
        // Only the upload area is handled. It records a stat event, then requests camera
        // permission instead of opening the gallery directly.
        if (v.getId() == R.id.rl_upload) {
            StatUtils.onEvent(this, R.string.jy_stat_my_home_upload_car_info_img);
            requestCameraPermission();
        }
    }

    @Override
    public void onUploadSuccess(String result) {
        JSONObject jsonObject;
        // 上传成功后更新本地认证信息并通知认证界面刷新
        if (!StringUtils.isEmpty(AccountUtils.getUser().authInfoJson)) {
            try {
                jsonObject = new JSONObject(AccountUtils.getUser().authInfoJson);
                JSONObject carJson = JsonUtils.getJsonObject(jsonObject, String.valueOf(277));
                carJson.put("isShare", publicCheckBox.isChecked() ? 1 : 0);
                carJson.put("status", 1);
                jsonObject.put(String.valueOf(277), carJson);
                AccountUtils.getUser().authInfoJson = jsonObject.toString();
                AccountUtils.saveUser(AccountUtils.getUser());
                // 更新认证界面的证件
                EventBus.getDefault().post("", "com.cyvaza.update.identify");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // 发通知重新获取用户数据
        Intent intent = new Intent("com.cyvaza.action.update.user.info");
        sendLocalBroadcast(intent);
        finish();
    }
}
