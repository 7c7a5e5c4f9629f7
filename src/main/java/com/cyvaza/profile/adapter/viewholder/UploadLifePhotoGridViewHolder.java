/*
 * Renders one of the user's own life photos as a square cell in a three-column grid. Each cell's
 * size comes from the screen width, and a status label is chosen from the photo's auditStatus.
 * Tapping a cell opens UploadPhotoPreviewActivity and passes the tapped adapter position as
 * "selectIndex", so the preview can open on that photo.
 */
package com.cyvaza.profile.adapter.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.jump.activity.ActivityLauncher;
import syvelio.mage.util.DensityUtils;
import syvelio.mage.util.ScreenUtils;

import com.cyvaza.framework.beans.user.LifePhotoBean;
import com.cyvaza.profile.R;
import com.cyvaza.profile.activity.UploadPhotoPreviewActivity;

/**
 * 上传生活照
 */
public class UploadLifePhotoGridViewHolder extends MageViewHolderForActivity<Activity, LifePhotoBean> implements View.OnClickListener {

    public static int LAYOUT_ID = R.layout.jy_my_home_item_my_photo;

    private ImageView imageView;
    private TextView tvStatus;

    public UploadLifePhotoGridViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        imageView = (ImageView) findViewById(R.id.image_view);
        tvStatus = (TextView) findViewById(R.id.tv_status);
    }

    @Override
    public void loadData() {
        // Cell width is (screen width - 40dp) / 3, using integer division. For example, a 1080px
        // screen at density 3 gives 40dp = 120px, and (1080 - 120) / 3 = 320px.
        int width = (ScreenUtils.getScreenWidth(getActivity()) - DensityUtils.dp2px(getActivity(), 40.0F)) / 3;

        // The layout params are changed in place on every bind, which keeps the image square and
        // makes the label exactly as wide as the image.
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        params1.width = width;
        params1.height = width;

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) tvStatus.getLayoutParams();
        params2.width = width;


        loadImage(imageView, getData().imageUrl);
        // Putting the constant first means a null auditStatus falls through to the last branch and
        // hides the label instead of throwing.
        if ("1".equals(getData().auditStatus)) {
            // 审核中
            tvStatus.setText(getString(R.string.jy_my_photo_audit));
            tvStatus.setVisibility(View.VISIBLE);
        } else if ("5".equals(getData().auditStatus)) {
            // 上传失败
            tvStatus.setText(getString(R.string.jy_my_photo_upload_fail));
            tvStatus.setVisibility(View.VISIBLE);
        } else if ("4".equals(getData().auditStatus)) {
            // 刚上传
            tvStatus.setText(getString(R.string.jy_my_photo_upload));
            tvStatus.setVisibility(View.VISIBLE);
        } else {
            // 其它
            tvStatus.setVisibility(View.GONE);
        }

        // The listener is set again on each bind, but onClick reads the position only at click
        // time, so a recycled view still reports its current position.
        rootView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The position is read when the click happens and boxed to Integer for the extra. It can
        // be -1 if the item is no longer bound to the adapter.
        ActivityLauncher.forClass(UploadPhotoPreviewActivity.class)
                .putExtra("selectIndex", Integer.valueOf(getAdapterPosition()))
                .go(getActivity());

    }
}
