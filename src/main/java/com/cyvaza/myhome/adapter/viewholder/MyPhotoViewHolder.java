/*
 * Shows one LifePhotoBean as a square cell in the MyPhotoFragment grid. Each bind sizes the image
 * and the status label, loads photoUrl as a bitmap with Glide, and turns the status code into a
 * label or hides the label. A tap first checks for a network connection, then for a login token,
 * and only then asks the host fragment to open the preview at this cell's adapter position.
 */
package com.cyvaza.myhome.adapter.viewholder;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.intent.starter.PageRouter;
import syvelio.mage.util.DisplayUtil;
import syvelio.mage.util.NetworkUtil;
import syvelio.mage.util.ScreenUtil;
import syvelio.mage.util.TextUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cyvaza.util.ToastUtil;
import com.cyvaza.framework.beans.LifePhotoBean;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.myhome.R;
import com.cyvaza.myhome.fragment.MyPhotoFragment;

/**
 * 我的照片viewholder
 *
 */
public class MyPhotoViewHolder extends MageViewHolderForFragment<Fragment, LifePhotoBean> implements View.OnClickListener {

    public static int LAYOUT_ID = R.layout.jy_my_home_item_my_photo;

    // 照片
    private ImageView imageView;

    // 照片状态
    private TextView tvStatus;

    // 数据
    private LifePhotoBean lifePhotoBean;

    public MyPhotoViewHolder(@NonNull Fragment fragment, @NonNull View view) {
        super(fragment, view);
    }

    @Override
    public void loadData() {

        // The bound bean is kept in a field so the Glide callback and the status checks below all
        // read the same record.
        lifePhotoBean = (LifePhotoBean) getData();

        // Same formula as the header cell: with a 1080px screen and 40dp = 120px, each side is
        // 320px.
        int realWidth = (ScreenUtil.getScreenWidth(getFragment().getContext()) - DisplayUtil.dpToPx(getFragment().getContext(), 40.0F))/3;

        // 照片规格
        RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        imgParams.width = realWidth;
        imgParams.height = realWidth;

        // 照片状态规格
        RelativeLayout.LayoutParams statusParams = (RelativeLayout.LayoutParams) tvStatus.getLayoutParams();
        // The status label gets the photo's width so it spans the whole cell.
        statusParams.width = realWidth;

        // Returning true from onResourceReady tells Glide the result is handled, so the bitmap is
        // set directly and Glide's own target step is skipped. Returning false from onException
        // lets Glide's default failure handling run.
        Glide.with(getFragment()).load(lifePhotoBean.photoUrl).asBitmap().listener(new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String s, Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                imageView.setImageBitmap(resource);
                return true;
            }
        }).into(imageView);

        // "1", "5" and "4" map to the audit, upload-fail and upload labels. Any other value,
        // including null, hides the label.
        if ("1".equals(lifePhotoBean.status)) {

            tvStatus.setText(getString(R.string.jy_my_photo_audit));
            tvStatus.setVisibility(View.VISIBLE);

        } else if ("5".equals(lifePhotoBean.status)) {

            tvStatus.setText(getString(R.string.jy_my_photo_upload_fail));
            tvStatus.setVisibility(View.VISIBLE);

        } else if ("4".equals(lifePhotoBean.status)) {

            tvStatus.setText(getString(R.string.jy_my_photo_upload));
            tvStatus.setVisibility(View.VISIBLE);

        } else {

            // Cells are recycled, so the label must be hidden explicitly; otherwise text from an
            // earlier photo would stay visible.
            tvStatus.setVisibility(View.GONE);

        }

    }

    @Override
    public void findViews() {
        imageView = (ImageView) findViewById(R.id.image_view);
        tvStatus = (TextView) findViewById(R.id.tv_status);

        // Only the image takes taps; the status label has no listener of its own.
        imageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // 无网络
        if (!NetworkUtil.isAvailable(getFragment().getContext())) {

            // With no network, the tap stops at the toast and neither login nor preview opens.
            ToastUtil.show(R.string.jy_network_not_available, false);

        } else {

            // An empty token means the user is not logged in, so the login page opens instead of
            // the preview.
            if (TextUtil.isEmpty(UserCache.getToken())) {

                // The login page is started from the fragment, so its result, if any, goes back to
                // that fragment.
                PageRouter.create("JY_Login").start(getFragment());

            } else {

                ((MyPhotoFragment)getFragment()).openPhotoPreview(getAdapterPosition());

            }

        }

    }
}
