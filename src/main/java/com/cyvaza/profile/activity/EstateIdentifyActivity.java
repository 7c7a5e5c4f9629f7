/*
 * Lets the user pick one property photo, upload it as a property auth with a public or private
 * flag, and then refresh the cached auth data. The banner's confirm action sends the file through
 * AuthType. A successful upload starts an AuthInfoLoader request whose result arrives in
 * onUserInfoLoaded. That method rewrites the "268" entry inside UserCache's identifyInfo JSON,
 * saves the user, posts the "com.cyvaza.update.identify" event bus tag and closes the page.
 * onSaveSuccess does the same rewrite without asking the server, and always writes status 1.
 */
package com.cyvaza.profile.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import syvelio.mage.log.LogUtil;
import syvelio.mage.strings.StringUtil;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.listeners.DataLoadListener;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.request.user.AuthInfoLoader;
import com.cyvaza.gallery.config.GalleryState;
import com.cyvaza.profile.R;
import com.cyvaza.profile.behavior.ProfileRequestCallback;
import com.cyvaza.profile.presenters.AuthType;
import com.cyvaza.utils.JsonUtil;
import com.cyvaza.utils.LoadingUtil;
import com.cyvaza.utils.ToastUtil;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 房产认证上传页面
 */

public class EstateIdentifyActivity extends JY_Activity implements BannerCallback, ProfileRequestCallback, DataLoadListener {

    // ----------- 变量区域 Starting -----------
    JY_BannerPresenter presenter;

    // 房产图片
    ImageView estateImage;

    // 是否公开
    private CheckBox shareCheckBox;

    // 选中的图片路径
    String photoPath = "";

    // ----------- 变量区域 Ending -----------



    /**
     * 请求房产认证信息
     */
    private void requestIdentifyInfo() {

        // This activity is passed as the listener, which is how the loaded result reaches
        // onUserInfoLoaded. The array sent holds the single value 268, the same value used as the
        // JSON key when the cache is rewritten.
        AuthInfoLoader loader = new AuthInfoLoader(this);

        final JSONArray jsonArray = new JSONArray();
        jsonArray.put(268);
        loader.load(this, UserCache.getUid(), 83, null, jsonArray.toString());
    }

    /**
     * Open photos library
     */
    final void openPhotoPicker() {
        // Cropping is fixed at a 2:1 ratio and at most one photo can be chosen, so the result
        // handed to GalleryCallback carries a single image.
        GalleryState.create()
                .setCropEnabled(true)
                .setCompressEnabled(true)
                .setCropRatio(new Pair<>(2, 1))// 照片的尺寸比例
                .setMaxCount(1)// 最大可选择数量
                .setExcludedFormats(new String[]{"gif"})// 黑名单，不允许选择gif格式的照片
                .start(this, R.string.jy_upload_photo, new GalleryCallback(this), true);
    }


    /**
     * 初始化控件
     */
    protected void initViews() {
        RelativeLayout uploadRelay = findViewById(R.id.rl_upload);
        estateImage = findViewById(R.id.iv_img);
        shareCheckBox = findViewById(R.id.cx_public);
        // The box starts checked, so unless the user clears it, both the upload and the cached
        // isShare value carry 1.
        shareCheckBox.setChecked(true);
        // The upload area is the only view in this screen given its own click handler; the confirm
        // action comes through the banner instead.
        uploadRelay.setOnClickListener(new UploadClickListener(this));
    }

    /**
     * Takes the save as proof that review has started, writes status 1 and the checkbox's share
     * flag into the cached "268" entry, and does not call the server. If the cached identifyInfo
     * is empty or cannot be parsed, nothing is changed, but the page still closes.
     */
    @Override
    public void onSaveSuccess(String msg) {
        // 更新全局UserBean上面的房产认证数据
        if (!StringUtil.isEmpty(UserCache.getUser().identifyInfo)) {

            try {
                JSONObject propAuthObj = new JSONObject(UserCache.getUser().identifyInfo);
                // [1.1]构造属性值
                JSONObject valueObj = JsonUtil.getJSONObject(propAuthObj, "268");
                valueObj.put("isShare", shareCheckBox.isChecked() ? 1 : 0);
                valueObj.put("status", 1);// 提交成功后：设置用户的认证状态为审核中

                // [1.2]重新赋值
                propAuthObj.put("268", valueObj);

                // [1.3]将新的对象值，赋值到全局属性中
                UserCache.getUser().identifyInfo = propAuthObj.toString();

                // [1.4]Bean存储到本地
                UserCache.save(UserCache.getUser());

                // [1.5]更新个人中心的属性显示
                EventBus.getDefault().post("", "com.cyvaza.update.identify");
            } catch (JSONException e) {
                // A parse failure only prints the stack trace, so the cache keeps its old value
                // and finish() below still runs.
                e.printStackTrace();
            }
        }

        // 关闭页面
        finish();
    }

    @Override
    public void showToast(String toastContent) {
        ToastUtil.show(toastContent, false);
    }

    @Override
    public void needDismissProgress() {
        LoadingUtil.dismiss();
    }

    @Override
    public void needShowProgress() {
        LoadingUtil.show(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View contentView = View.inflate(this, R.layout.jy_my_home_activity_estate_identify, null);
        setContentView(contentView);

        // 配置标题栏
        presenter = new BannerPresenterWithListener(this, this, contentView);
        presenter.setBannerColor(-1);
        presenter.setProgressColor(getResources().getColor(R.color.deep_red));
        presenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        presenter.setTitle(R.string.jy_my_home_estate_info);
        presenter.setRightText(R.string.jy_common_confirm);

        // 初始化控件
        initViews();
    }

    /**
     * Locations 0 and 6 are tested in separate ifs; any other location is ignored.
     */
    @Override
    public void onBannerClick(View rootView, int buttonLocation) {

        // Click the back button
        if (buttonLocation == 0) {
            finish();
        }

        // Click the confirm button
        if (buttonLocation == 6) {

            // With no chosen photo the confirm tap returns quietly, and no message is shown.
            if (StringUtil.isEmpty(photoPath)) {
                return;
            }

            // 上传房产认证图片
            AuthType type = new AuthType(this);
            // The share flag is 1 when checked and 0 otherwise. This activity is the callback, and
            // its onUploadSuccess goes on to reload the auth info.
            type.upload(this, new File(photoPath), AuthType.ESTATE, shareCheckBox.isChecked() ? 1 : 0);
        }
    }

    /**
     * 当上传文件成功的时候触发
     *
     * @param file    返回图像的File文件
     * @param tipInfo 上传的成功之后的提示信息
     */
    @Override
    public void onUploadSuccess(File file, String tipInfo) {

        // 弹出一个操作成功的提示窗口
        ToastUtil.show(tipInfo, true);

        // 请求当前用户的认证信息
        requestIdentifyInfo();
    }

    /**
     * Merges the server's status into the cached "268" entry. A status of 0 is stored as 1. Any
     * other status is kept, and the server's pic is copied as well. For example, status 2 stores 2
     * plus the new pic, while status 0 stores 1 and leaves pic as it was. isShare always comes
     * from the checkbox, never from the server.
     */
    @Override
    public void onUserInfoLoaded(UserInfo user) {
        LogUtil.log("LLL", "userInfo.propertyAuth.status = " + user.propertyAuth.status);

        // 更新全局UserBean上面的房产认证数据
        if (!StringUtil.isEmpty(UserCache.getUser().identifyInfo)) {

            try {
                JSONObject propAuthObj = new JSONObject(UserCache.getUser().identifyInfo);
                // [1.1]构造属性值
                JSONObject valueObj = JsonUtil.getJSONObject(propAuthObj, "268");
                valueObj.put("isShare", shareCheckBox.isChecked() ? 1 : 0);
                valueObj.put("status", user.propertyAuth.status == 0 ? 1 : user.propertyAuth.status);// 状态为0时设置为审核中

                if (user.propertyAuth.status != 0) {
                    valueObj.put("pic", user.propertyAuth.pic);
                }

                // [1.2]重新赋值
                propAuthObj.put("268", valueObj);

                // [1.3]将新的对象值，赋值到全局属性中
                UserCache.getUser().identifyInfo = propAuthObj.toString();

                // [1.4]Bean存储到本地
                UserCache.save(UserCache.getUser());

                // [1.5]更新个人中心的属性显示
                EventBus.getDefault().post("", "com.cyvaza.update.identify");
            } catch (JSONException e) {
                // As in onSaveSuccess, a parse failure leaves the cache unchanged and the page
                // still closes.
                e.printStackTrace();
            }
        }

        // 关闭页面
        finish();
    }

    @Override
    public void onEmptyAction() {
        // Nothing to do
    }

    @Override
    public Context getContext() {
        return this;
    }
}
