/*
 * Square placeholder tile shown when the life-photo strip at the top of another user's profile is
 * empty. Its size comes from the screen width, and its invite text uses a pronoun chosen from the
 * sex of the fragment's user.
 */
package com.cyvaza.lib.profile.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.ScreenUtil;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.fragment.OtherInfoFragment;
import com.cyvaza.libs.framework.beans.JYFLifePhotoBean;

/**
 * ViewHolder - 头部生活照空视图
 */
public class TopLifePhotoEmptyViewHolder extends MageViewHolderForFragment<OtherInfoFragment, JYFLifePhotoBean> {

    public static int LAYOUT_ID = R.layout.lib_profile_item_top_empty;

    /**
     * 根布局
     * 设置固定宽高
     */
    private ConstraintLayout rootView;

    /**
     * 邀请提示文案
     */
    private TextView tvInviteDesc;

    public TopLifePhotoEmptyViewHolder(@NonNull Fragment context, @NonNull View itemView) {
        super(context, itemView);
    }

    @Override
    public void loadData() {
        // Without a fragment, neither the size nor the text is set.
        if (getFragment() == null) return;
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) rootView.getLayoutParams();
        // Worked example: a 1080 px screen, with 52dp at 156 px, gives (1080 - 156) * 10 / 31 =
        // 9240 / 31 = 298 px after integer division.
        params.width = (ScreenUtil.getScreenWidth(getFragment().getContext()) - DensityUtil.dpToPx(getFragment().getContext(), 52F)) * 10 / 31;
        // Equal height keeps the tile square.
        params.height = params.width;
        // Only "f" selects the feminine pronoun in the format string; any other value selects the
        // masculine one.
        if ("f".equals(getFragment().userInfo.sex)) {
            tvInviteDesc.setText(String.format(getString(R.string.lib_profile_info_photo_empty_desc), "她"));
        } else {
            tvInviteDesc.setText(String.format(getString(R.string.lib_profile_info_photo_empty_desc), "他"));
        }
    }

    @Override
    public void findViews() {
        rootView = findViewById(R.id.root_view);
        tvInviteDesc = findViewById(R.id.tv_invite_desc);
    }

}
