/*
 * Binds one life photo to a card in the top photo strip of the old profile screen. It shows the
 * image and a "position/total" index, adds a play icon for one media type, and shows an invite
 * button on the first item only. Both clickable views report to this holder's onClick. The invite
 * branch runs a series of early-exit checks before sending a video invite, and a card tap passes
 * the adapter position back to the host. Both loadData and onClick cast the host activity to
 * ProfileActivityOld, so the holder only works inside that screen.
 */
package com.cyvaza.profile.adapter.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.jump.activity.ActivityRouter;

import com.cyvaza.framework.beans.user.LifePhotoBean;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserInfoCache;
import com.cyvaza.profile.R;
import com.cyvaza.profile.activity.ProfileActivityOld;
import com.cyvaza.profile.data.LifePhotoCache;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.utils.ToastUtils;

/**
 * 生活照viewholder
 */
public class TopLifePhotoViewHolder extends MageViewHolderForActivity<Activity, LifePhotoBean> implements View.OnClickListener {

    /**
     * The adapter inflates this layout for the holder; it must contain every id looked up in
     * findViews, since the listeners are set on those views right away.
     */
    public static int LAYOUT_ID = R.layout.jy_profile_item_top_life_photo;
    private TextView tvIndex;
    private ImageView imageView;
    private CardView cardView;
    private TextView tvInvite;
    private ImageView ivPlay;

    public TopLifePhotoViewHolder(@NonNull Activity context, @NonNull View itemView) {
        super(context, itemView);
    }

    @Override
    public void findViews() {
        cardView = (CardView) findViewById(R.id.cardView);
        tvIndex = (TextView) findViewById(R.id.tv_index);
        imageView = (ImageView) findViewById(R.id.image_view);
        tvInvite = (TextView) findViewById(R.id.tv_invite);
        ivPlay = (ImageView) findViewById(R.id.iv_play);


        // Both listeners point at this holder, and onClick tells the two apart by view id.
        tvInvite.setOnClickListener(this);
        cardView.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        loadImage(imageView, getData().photoId);
        // The index is 1-based and the total comes from the LifePhotoCache singleton, not the
        // adapter. For example, adapter position 0 with 5 cached photos shows "1/5", so the cache
        // count must match the adapter's list.
        tvIndex.setText((getAdapterPosition() + 1) + "/" + LifePhotoCache.getInstance().getCount());

        // A mediaType of 2 shows the play overlay and any other value hides it. Setting visibility
        // in both branches resets views reused from other positions.
        if (getData().mediaType == 2) {
            ivPlay.setVisibility(View.VISIBLE);
        } else {
            ivPlay.setVisibility(View.GONE);
        }

        // The invite button appears only when the host reports no video and this is layout
        // position 0; in every other case it is hidden.
        if (((ProfileActivityOld) getActivity()).hasVideo) {
            tvInvite.setVisibility(View.GONE);
        } else {
            if (getLayoutPosition() == 0) {
                tvInvite.setVisibility(View.VISIBLE);
            } else {
                tvInvite.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_invite) {
            // 预邀请视频
            StatUtils.onEvent(getActivity(), R.string.jy_stat_profile_photo_invite_video);
            // The stat event above is logged before this check, so taps that stop early are still
            // counted.
            if (getActivity() == null) {
                return;
            }

            UserInfo userInfo = ((ProfileActivityOld) getActivity()).userInfo;
            if (userInfo == null) {
                return;
            }

            // A logged-out user is sent to the login screen, and no invite is sent.
            if (!UserInfoCache.isLogin()) {
                ActivityRouter.byName("LoginVcodeActivity").go(getActivity());
                return;
            }

            // The logged-in user's sex must be non-null here, because equals is called on it.
            if (UserInfoCache.getUserInfo().sex.equals(userInfo.sex)) {
                // 不允许邀请同性
                ToastUtils.show(R.string.jy_profile_do_not_invite_the_same_sex, false);
                return;
            }

            String content = getString(R.string.jy_profile_invite_content);
            // The sender takes this holder, the profile user's uid, the fixed value 78, the avatar
            // and the invite text, and is then sent from the host activity.
            VideoInviteSender sender = new VideoInviteSender(this, userInfo.uid, 78, userInfo.avatarUrl, content);
            sender.send(getActivity());
        } else if (id == R.id.cardView) {
            ((ProfileActivityOld) getActivity()).onLifePhotoClick(getAdapterPosition());
        }
    }
}
