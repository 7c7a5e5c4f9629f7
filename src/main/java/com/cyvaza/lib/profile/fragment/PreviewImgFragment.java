/*
 * Shows one life photo full screen in a zoomable PhotoView, loaded with Glide from the bean's
 * local path. A loading layout covers the photo until Glide reports back: success hides it, and
 * failure keeps it shown with a failure message. A single tap on the photo closes the host
 * activity.
 */
package com.cyvaza.lib.profile.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.cyvaza.lib.profile.R;
import com.cyvaza.libs.framework.beans.JYFLifePhotoBean;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentTemplate;

/**
 * 用于显示预览LifePhoto图片的Fragment
 */

public class PreviewImgFragment extends JYFFragmentTemplate {

    private JYFLifePhotoBean lifePhoto;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments must be present and hold the bean under "LifePhotoBean"; otherwise reading
        // localPath below throws.
        lifePhoto = (JYFLifePhotoBean) getArguments().getSerializable("LifePhotoBean");


        View fragmentView = inflater.inflate(R.layout.lib_profile_item_show_photo, null);
        final RelativeLayout loadingLayout = (RelativeLayout) fragmentView.findViewById(R.id.loading_layout);
        final TextView loadingText = (TextView) fragmentView.findViewById(R.id.loading_txt);
        final PhotoView photoView = (PhotoView) fragmentView.findViewById(R.id.photo_view);

        // Glide.with(this) binds the request to this fragment's lifecycle, so the load is
        // cancelled when the fragment is destroyed.
        Glide.with(this)
                .load(lifePhoto.localPath)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        loadingLayout.setVisibility(View.VISIBLE);
                        loadingText.setText(getString(R.string.lib_profile_photo_load_failure));
                        // Returning false means the failure is not consumed, so Glide still goes
                        // on with its normal failure handling for the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        loadingLayout.setVisibility(View.GONE);
                        // Returning false lets Glide still place the drawable into photoView; true
                        // would leave the view empty.
                        return false;
                    }
                })
                .into(photoView);

        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                // getActivity() is called without a null check, so this relies on the fragment
                // still being attached at tap time.
                getActivity().finish();
            }
        });

        return fragmentView;
    }

    @Override
    public void saveState(Bundle savedInstanceState) {
        super.saveState(savedInstanceState);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
    }
}
