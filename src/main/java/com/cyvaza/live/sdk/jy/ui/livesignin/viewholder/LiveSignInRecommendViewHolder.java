/*
 * Binds one LiveRecommendItem to an item in the sign-in dialog's recommended list. It shows the
 * user's nickname and Glide-loaded avatar, styles the tag, and attaches a RecommendClickListener
 * built with this holder.
 */
package com.cyvaza.live.sdk.jy.ui.livesignin.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.bumptech.glide.Glide;
import com.cyvaza.live.sdk.base.ui.util.ViewStyler;
import com.cyvaza.live.sdk.base.ui.liveroom.bean.LiveRecommendItem;
import com.cyvaza.live.sdk.jy.ui.R;

/**
 * 签到加入直播列表Item
 */
public class LiveSignInRecommendViewHolder extends MageViewHolderForFragment<DialogFragment, LiveRecommendItem> {

    // 布局ID
    public static final int LAYOUT_ID = R.layout.live_ui_jy_sign_in_recommend_item;

    private CircleImageView liveUiJySignInRecommendImg;
    private TextView liveUiJySignInRecommendItemTag;
    private TextView liveUiJySignInRecommendName;

    public LiveSignInRecommendViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        liveUiJySignInRecommendImg = (CircleImageView) findViewById(R.id.live_ui_jy_sign_in_recommend_img);
        liveUiJySignInRecommendItemTag = (TextView) findViewById(R.id.live_ui_jy_sign_in_recommend_item_tag);
        liveUiJySignInRecommendName = (TextView) findViewById(R.id.live_ui_jy_sign_in_recommend_name);
    }

    @Override
    public void loadData() {
        liveUiJySignInRecommendName.setText(getData().getUser().getNickName());
        // The tag's text is never set here, only its style.
        ViewStyler.applyStyle(liveUiJySignInRecommendItemTag);
        // Glide is bound to the dialog fragment, so the avatar load follows its lifecycle.
        Glide.with(getFragment()).load(getData().getUser().getAvatarUrl()).into(liveUiJySignInRecommendImg);
        // A new listener is attached on each bind, and the whole item view is the click target.
        getItemView().setOnClickListener(new RecommendClickListener(this));
    }
}
