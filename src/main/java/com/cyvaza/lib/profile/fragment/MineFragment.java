/*
 * Builds the profile "mine" screen by inflating its layout and wiring the avatar image so that a
 * click opens MyInfoActivity.
 */
package com.cyvaza.lib.profile.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.activity.MyInfoActivity;
import com.cyvaza.libs.framework.listener.OnViewClickListener;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentTemplate;

public class MineFragment extends JYFFragmentTemplate {
    private ImageView avatarView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the container's layout params are not used for the
        // root view; the framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.lib_profile_fragment_mine, null);
        bindAvatarView(view);
        return view;
    }

    private void bindAvatarView(View rootView) {
        avatarView = (ImageView) rootView.findViewById(R.id.iv_avatar);
        // OnViewClickListener sends each avatar click to onViewClick, which starts MyInfoActivity
        // from the hosting activity.
        avatarView.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                Intent intent = new Intent(getActivity(), MyInfoActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Both template init hooks are left empty, so all setup happens in onCreateView.
     */
    @Override
    public void onBeforeInit(Bundle savedInstanceState) {

    }

    @Override
    public void onAfterInit(Bundle savedInstanceState) {

    }
}
