/*
 * Shows one life photo as a grid cell on the upload screen. It uses the same square sizing and
 * status labels as the My Photo cell, but loads the image through the base loadImage. Tapping
 * anywhere in the cell opens UploadPhotoPreviewActivity with this cell's adapter position as
 * "selectIndex". The preview uses that number as an index into the same LifePhotoManager list.
 */
package com.cyvaza.myhome.adapter.viewholder;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.intent.starter.ActivityStarter;
import syvelio.mage.util.DisplayUtil;
import syvelio.mage.util.ScreenUtil;

import com.cyvaza.framework.beans.LifePhotoBean;
import com.cyvaza.myhome.R;
import com.cyvaza.myhome.activity.UploadPhotoPreviewActivity;

/**
 * 上传生活照照页面 grid ViewHolder
 */
public class UploadLifePhotoGridViewHolder extends MageViewHolderForActivity<Activity, LifePhotoBean> implements View.OnClickListener {

    /**
     * Same layout as MyPhotoViewHolder, so the image_view and tv_status ids found below exist.
     */
    public static int LAYOUT_ID = R.layout.jy_my_home_item_my_photo;

    // 照片
    private ImageView imageView;

    // 照片状态
    private TextView tvStatus;

    public UploadLifePhotoGridViewHolder(@NonNull Activity activity, @NonNull View view) {
        super(activity, view);
    }

    @Override
    public void loadData() {

        // Example: a 720px screen at density 2 makes 40dp = 80px, so (720 − 80) / 3 ≈ 213px per
        // side, using integer division.
        int realWidth = (ScreenUtil.getScreenWidth(getActivity()) - DisplayUtil.dpToPx(getActivity(), 40.0F))/3;

        // 照片规格
        RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        imgParams.width = realWidth;
        imgParams.height = realWidth;

        // 上传照片状态规格
        RelativeLayout.LayoutParams statusParams = (RelativeLayout.LayoutParams) tvStatus.getLayoutParams();
        statusParams.width = realWidth;

        // The image goes through the base view holder's loader instead of the Glide bitmap
        // callback that MyPhotoViewHolder uses.
        loadImage(imageView, getData().photoUrl);

        // Status codes: "1" shows the audit label, "5" upload fail, "4" upload. Anything else,
        // including null, hides the label.
        if ("1".equals(getData().status)) {

            tvStatus.setText(getString(R.string.jy_my_photo_audit));
            tvStatus.setVisibility(View.VISIBLE);

        } else if ("5".equals(getData().status)) {

            tvStatus.setText(getString(R.string.jy_my_photo_upload_fail));
            tvStatus.setVisibility(View.VISIBLE);

        } else if ("4".equals(getData().status)) {

            tvStatus.setText(getString(R.string.jy_my_photo_upload));
            tvStatus.setVisibility(View.VISIBLE);

        } else {

            // The label is hidden explicitly because recycled cells would otherwise keep a label
            // from an earlier photo.
            tvStatus.setVisibility(View.GONE);

        }

        // The whole cell, not just the image, takes the tap; the listener is set again on every
        // bind.
        rootView.setOnClickListener(this);

    }

    @Override
    public void findViews() {
        imageView = (ImageView) findViewById(R.id.image_view);
        tvStatus = (TextView) findViewById(R.id.tv_status);
    }

    @Override
    public void onClick(View view) {

        // The position is read when the tap happens; during a RecyclerView layout change it can be
        // -1 (NO_POSITION), and the preview then receives that index.
        ActivityStarter
                .create(UploadPhotoPreviewActivity.class)
                .put("selectIndex", getAdapterPosition())
                .start(getActivity());

    }
}
