/*
 * Binds one life-photo cell on the user-info screen. It shows the image and a "position/count"
 * label taken from the shared LifePhotoManager. A click is checked in order: blacklist, network,
 * login token, own avatar status. The first check that fails shows a toast, the login screen or an
 * upload-avatar popup. When all pass, the photo viewer opens at this index with the full photo
 * list. The host activity must be a UPlusUserInfoActivity, since onClick casts to it.
 */
package com.cyvaza.youplus.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.dialog.PopupBuilder;
import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.router.activity.ActivityRouter;
import syvelio.mage.utils.NetworkUtils;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.framework.beans.user.LifePhotoBean;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.utils.ExpressLayoutConfig;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.utils.ToastUtils;
import com.cyvaza.youplus.R;
import com.cyvaza.youplus.manager.LifePhotoManager;
import com.cyvaza.youplus.user.UPlusUserInfoActivity;

import java.io.Serializable;

public class UPlusTopLifePhotoViewHolder extends MageViewHolderForActivity<Activity, LifePhotoBean> implements View.OnClickListener {

    public static int LAYOUT_ID = R.layout.up_item_u_plus_top_life_photo;


    private TextView tvIndex;
    private ImageView imageView;

    public UPlusTopLifePhotoViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        tvIndex = findViewById(R.id.tv_index);
        // The layout is shared with the empty holder, which hides this label, so it is made
        // visible again here.
        tvIndex.setVisibility(View.VISIBLE);
        imageView = findViewById(R.id.image_view);

        itemView.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        loadImage(imageView, getData().imageUrl);
        // int addition happens before the string join, so position 0 with a count of 5 shows
        // "1/5".
        tvIndex.setText(getAdapterPosition() + 1 + "/" + LifePhotoManager.getInstance().getCount());
    }

    @Override
    public void onClick(View v) {
        StatUtils.onEvent(getActivity(), R.string.jy_stat_up_info_photo_image_click);
        // The click event is logged before any check, so every tap is counted, including blocked
        // ones.
        if (((UPlusUserInfoActivity) getActivity()).inBlacklist) {
            ToastUtils.show(R.string.jy_is_blacklist_user, false);
        } else {
            if (!NetworkUtils.isConnected(getActivity())) {
                ToastUtils.show(R.string.jy_network_not_available, false);
            } else if (StringUtils.isEmpty(UserCache.getToken())) {
                ActivityRouter.create("LoginVcodeActivity").start(getActivity());
            } else {

                // An avatarStatus of 0 stops navigation and asks the user to upload an avatar; the
                // confirm and cancel actions belong to the upload listeners.
                if (ExpressLayoutConfig.getUserInfo().avatarStatus == 0) {
                    PopupBuilder.create(getActivity())
                            .setTitle(getString(R.string.jy_upload_avatar))
                            .setSubtitle(getString(R.string.jy_framework_remind_upload_avatar_subtitle_other))
                            .setCancelable(true)
                            .setPositiveButton(getString(R.string.jy_framework_remind_upload_avatar_sure), new UploadSureListener(this))
                            .setNegativeButton(getString(R.string.jy_framework_remind_upload_avatar_cancel), new UploadCancelListener(this))
                            .show(350);
                } else {
                    // The viewer gets the adapter position as its start index. The manager's list
                    // is cast to Serializable, so its runtime type must be serializable or the
                    // cast throws.
                    ActivityRouter.create("UPlusLifePhotoActivity")
                            .putExtra("index", getAdapterPosition())
                            .putExtra("uid", ((UPlusUserInfoActivity) getActivity()).uid)
                            .putExtra("sex", ((UPlusUserInfoActivity) getActivity()).sex)
                            .putSerializable("lifePhotoList", (Serializable) LifePhotoManager.getInstance().getPhotoList())
                            .start(getActivity());
                }
            }
        }
    }
}
