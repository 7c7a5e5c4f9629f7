/*
 * Binds one cell of a two-column moment grid. It sizes the cover image and the video view to the
 * cell width and to the video's aspect ratio, and shows or hides each one by whether its URL is
 * present. It also fills in the avatar, the emoji-converted description and the view count. A
 * player owned outside this holder calls startPlay to render into the cell, and onDestroy to tear
 * the view down and bring the cover back. Clicks on the avatar or the cell both open the moment
 * player screen.
 */
package com.cyvaza.youplus.viewholder;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.router.activity.ActivityLauncher;
import syvelio.mage.utils.DensityUtils;
import syvelio.mage.utils.ScreenUtils;
import syvelio.mage.utils.StringUtils;

import com.syvelio.ui.utils.DensityUtil;
import com.cyvaza.utils.EmojiConverter;
import com.cyvaza.youplus.R;
import com.cyvaza.youplus.behavior.DataListener;
import com.cyvaza.youplus.presenter.StatisticsHelper;
import com.cyvaza.youplus.moment.activity.UPMomentPlayerRecyclerActivity;
import com.cyvaza.youplus.moment.fragment.MomentFragment;
import com.cyvaza.youplus.model.MomentBean;
import com.bumptech.glide.Glide;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class MomentViewHolder extends MageViewHolderForFragment<MomentFragment, MomentBean> implements View.OnClickListener {

    public static final int LAYOUT_ID = R.layout.jy_moment_item;
    /**
     * Number of grid columns; loadData divides the usable screen width by this value.
     */
    public static final int COLUMNS = 2;

    private ImageView ivShortVideoCover;
    private TXCloudVideoView txVideoView;

    private ImageView ivAvatar;
    private TextView tvDesc;
    private TextView tvLookNum;

    /**
     * Created for each holder and tied to it, but not used by the binding code in this class.
     */
    private DataListener avatarBehavior = new AvatarDataListener(this);
    private StatisticsHelper avatarPresenter;

    public MomentViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        ivShortVideoCover = findViewById(R.id.iv_short_video_cover);
        txVideoView = findViewById(R.id.video_view);

        ivAvatar = findViewById(R.id.iv_avatar);
        tvDesc = findViewById(R.id.tv_desc);
        tvLookNum = findViewById(R.id.tv_look_num);

        ivAvatar.setOnClickListener(this);
        itemView.setOnClickListener(this);
    }

    /**
     * showCover and hideCover let the playback controller swap between the still cover and the
     * live video.
     */
    public void showCover() {
        ivShortVideoCover.setVisibility(View.VISIBLE);
    }

    public void hideCover() {
        ivShortVideoCover.setVisibility(View.INVISIBLE);
    }

    @Override
    public void loadData() {
        MomentBean tmp = getData();


        // Cell width is the screen width minus 4dp, split across the columns. For example, a
        // 1080px screen at 3x density gives (1080 - 12) / 2 = 534px. The height starts square.
        float itemWidth = (ScreenUtils.getScreenWidth(getFragment().getContext()) - DensityUtil.dp2px(getFragment().getContext(), 4.0F)) / COLUMNS;
        float itemHeight = itemWidth;


        // Height follows the video's aspect ratio only when both dimensions are positive, which
        // also avoids dividing by zero. For example, a 720x1280 video gives 1280 * 534 / 720 ≈
        // 949.3, which is cast to 949.
        if (getData().videoHeight > 0 && getData().videoWidth > 0) {
            itemHeight = getData().videoHeight * itemWidth / getData().videoWidth;
        }

        ViewGroup.LayoutParams lp = ivShortVideoCover.getLayoutParams();
        lp.width = (int) itemWidth;
        lp.height = (int) itemHeight;
        ivShortVideoCover.setLayoutParams(lp);
        // The cover and the video view are given the same LayoutParams object, so both have the
        // same size.
        txVideoView.setLayoutParams(lp);


        // A missing cover URL makes the cover INVISIBLE, not GONE, so the cell keeps its space.
        if (StringUtils.isEmpty(tmp.coverUrl)) {
            ivShortVideoCover.setVisibility(View.INVISIBLE);
        } else {
            ivShortVideoCover.setVisibility(View.VISIBLE);
            loadImage(ivShortVideoCover, tmp.coverUrl);
        }
        // Without a video URL the video view is GONE, and startPlay would have no URL to play.
        if (StringUtils.isEmpty(tmp.videoUrl)) {
            txVideoView.setVisibility(View.GONE);
        } else {
            txVideoView.setVisibility(View.VISIBLE);
        }

        if (!StringUtils.isEmpty(tmp.user.avatarUrl)) {
            loadImage(ivAvatar, tmp.user.avatarUrl);
        } else {
            // A recycled holder would otherwise keep the previous user's avatar, so the Glide
            // request for this view is cleared.
            Glide.with(ivAvatar).clear(ivAvatar);
        }

        // The description is parsed as HTML first, then emoji codes are turned into 18dp images.
        // An empty description gives an empty string.
        tvDesc.setText(StringUtils.isEmpty(tmp.desc) ? "" : EmojiConverter.getInstance().convert(Html.fromHtml(tmp.desc), DensityUtils.dp2px(getFragment().getContext(), 18.0F), DensityUtils.dp2px(getFragment().getContext(), 18.0F)));
        tvLookNum.setText(tmp.lookNum + "");
    }

    /**
     * Playback of this item's URL starts first, and then the player is bound to this cell's video
     * view.
     */
    public void startPlay(TXVodPlayer player) {
        player.startPlay(getData().videoUrl);
        player.setPlayerView(txVideoView);
    }

    /**
     * Frees the native video view, hides it and shows the cover again, so the cell goes back to
     * its still state.
     */
    public void onDestroy() {
        txVideoView.onDestroy();
        txVideoView.setVisibility(View.GONE);

        ivShortVideoCover.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The avatar and the item both route here, so every click opens the player screen with the
        // moment id and the fragment's src and targetId.
        ActivityLauncher.create(UPMomentPlayerRecyclerActivity.class)
                .putExtra("id", getData().id)
                .putExtra("src", getFragment().src)
                .putExtra("targetId", getFragment().params.targetId)
                .start(getFragment());
    }
}
