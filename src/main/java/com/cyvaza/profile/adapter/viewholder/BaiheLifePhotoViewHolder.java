/*
 * Shows one life photo as a square cell on a profile page and handles taps on it. A tap only works
 * when the host is a BaiheProfileActivity with its userInfo loaded and a user is logged in. If the
 * viewer has not uploaded an avatar, a popup asks them to upload one; otherwise the photo viewer
 * opens at this cell's position. As an AvatarUploadListener it starts the AlbumPicker flow, shows
 * and hides the progress dialog as asked, and turns upload results into toasts.
 */
package com.cyvaza.profile.adapter.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.dialog.PopupBuilder;
import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.jump.launcher.ActivityLauncher;
import syvelio.mage.utils.DensityUtils;
import syvelio.mage.utils.ScreenUtils;

import com.cyvaza.framework.beans.user.LifePhotoBean;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.listener.AvatarUploadListener;
import com.cyvaza.gallery.upload.AlbumPicker;
import com.cyvaza.profile.R;
import com.cyvaza.profile.activity.BaiheLifePhotoActivity;
import com.cyvaza.profile.activity.BaiheProfileActivity;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.utils.ToastUtils;

/**
 * 百合生活照
 */
public class BaiheLifePhotoViewHolder extends MageViewHolderForActivity<Activity, LifePhotoBean> implements View.OnClickListener, AvatarUploadListener {

    public static int LAYOUT_ID = R.layout.jy_profile_item_profile_photo;

    private ImageView imageView;

    public BaiheLifePhotoViewHolder(Activity activity, View itemView) {
        super(activity, itemView);
    }

    /**
     * Does nothing when the host activity is gone. The cast means the host must be a MageActivity,
     * and passing this holder registers it for the progress and result callbacks below.
     */
    final void uploadAvatar() {
        if (getActivity() == null) return;
        AlbumPicker albumPicker = new AlbumPicker();
        albumPicker.start((MageActivity) this.getActivity(), this);
    }

    @Override
    public void findViews() {
        imageView = (ImageView) findViewById(R.id.image_view);

        // 生活照的宽和高相等，=(屏幕宽度-边距)/4.5
        int nLifePhotoBigImageWidthHeight = (int) ((ScreenUtils.getScreenWidth(getActivity()) - DensityUtils.dp2px(getActivity(), 15.0F) - 80) / 4.5);
        // The cast requires the image's parent in this layout to be a RelativeLayout.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        param.width = nLifePhotoBigImageWidthHeight;
        param.height = nLifePhotoBigImageWidthHeight;

        imageView.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        loadImage(imageView, getData().photoUrl);
    }

    @Override
    public void needDismissProgress() {
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void needShowProgress() {
        ProgressDialogUtil.show(getActivity());
    }

    /**
     * The guards run in this order: host type, loaded userInfo, then login. A failed guard returns
     * quietly. selectIndex passes getAdapterPosition, so the viewer opens at the photo that was
     * tapped.
     */
    @Override
    public void onClick(View view) {
        if (getActivity() != null && getActivity() instanceof BaiheProfileActivity) {
            if (((BaiheProfileActivity) getActivity()).userInfo == null) {
                return;
            }

            if (!UserCache.isLoggedIn()) {
                //没登录
                return;
            }

            if (UserCache.getUserInfo().avatarStatus == 0) {
                // 如果 未上传头像，则引导上传头像

                PopupBuilder.create(getActivity()).
                        setTitle(getString(R.string.jy_upload_avatar)).
                        setSubtitle(getString(R.string.jy_framework_remind_upload_avatar_subtitle_other)).
                        setTitleCenter(true). // 标题居中显示
                        setPositiveButton(getString(R.string.jy_framework_remind_upload_avatar_sure), new UploadAvatarSureListener(this)).
                        setNegativeButton(getString(R.string.jy_framework_remind_upload_avatar_cancel), new UploadAvatarCancelListener(this)).
                        show(350);
            } else {
                // 已经上传了头像，则进入到照片展示页面

                ActivityLauncher.create(BaiheLifePhotoActivity.class)
                        .put("selectIndex", getAdapterPosition())
                        .put("uid", ((BaiheProfileActivity) getActivity()).uid)
                        .put("brandID", ((BaiheProfileActivity) getActivity()).userInfo.brandId)
                        .start(getActivity());
            }
        }
    }

    @Override
    public void onUploadAvatarFail(String error) {
        // Both upload callbacks show the string they receive. Only the boolean given to ToastUtils
        // differs.
        ToastUtils.show(error, false);
    }

    @Override
    public void onUploadAvatarSuccess(String error) {
        ToastUtils.show(error, true);
    }


}
