/*
 * Shows a static page for another user's profile. It has a top-cropped banner chosen from the
 * "sex" argument and a back arrow, tinted white, that closes the host activity. onCreate reads the
 * gender and onCreateView binds the views. onActivityCreated runs after both; it stops the host's
 * loading state and sets the banner.
 */
package com.cyvaza.lib.profile.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import syvelio.mage.utils.DrawableUtil;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.activity.OtherInfoActivity;
import com.cyvaza.lib.profile.view.TopCropImageView;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentTemplate;

/**
 * 他的主页，账号已注销
 */
public class OtherInfoStatusFragment extends JYFFragmentTemplate {


    private String gender;

    private TopCropImageView bannerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isArgumentsEmpty()) {
            // Without arguments gender stays null, which later selects the male banner.
            this.gender = getArguments().getString("sex");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.jy_profile_fragment_profile_status, null);
        this.bannerView = fragmentView.findViewById(R.id.image_view);

        /**
         * 返回箭头
         */
        ImageView mIvBannerBack = fragmentView.findViewById(R.id.banner_title_left_arrow);
        Drawable mIvBannerBackDrawable = DrawableUtil.getTintDrawable(getContext(), R.drawable.cr_banner_back_arrow, getResColor(R.color.whiteColor));
        mIvBannerBack.setImageDrawable(mIvBannerBackDrawable);
        mIvBannerBack.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // The fragment may already be detached when the click arrives, leaving no activity
                // to finish.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        return fragmentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((OtherInfoActivity) getActivity()).cancelLoading();
        // The host was just cast to OtherInfoActivity, so this fragment must be placed in that
        // activity. Only the exact value "f" picks the female banner; "m", any other value or null
        // falls to the else branch.
        if ("f".equals(gender)) {
            bannerView.setImageDrawable(getResDrawable(R.drawable.jy_profile_bg_user_delete_f));
        } else {
            bannerView.setImageDrawable(getResDrawable(R.drawable.jy_profile_bg_user_delete_m));
        }
    }

}
