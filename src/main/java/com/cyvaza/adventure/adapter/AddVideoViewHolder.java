/*
 * A cell for the single release video, showing its cover, its duration and play and delete
 * buttons. The play button always opens the first entry in ReleaseTaskStore, not the bound item,
 * preferring the local path over the remote URL. Delete removes the store entry at this holder's
 * adapter position and asks the fragment to refresh.
 */
package com.cyvaza.adventure.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.navigation.router.PageRouter;
import syvelio.mage.util.StringUtils;

import com.cyvaza.adventure.R;
import com.cyvaza.adventure.bean.RewardContentBean;
import com.cyvaza.adventure.manager.ReleaseTaskStore;
import com.cyvaza.adventure.release.ui.fragment.ReleaseFragment;

import org.apache.commons.lang3.time.DurationFormatUtils;

/**
 * 添加视频
 * ViewHolder类
 */

public class AddVideoViewHolder extends MageViewHolderForFragment<ReleaseFragment, RewardContentBean> implements View.OnClickListener {

    public static int LAYOUT_ID = R.layout.jy_adventure_item_add_video;

    private ImageView ivPicture;
    private ImageView ivDelete;
    private ImageView ivPlay;
    private TextView tvVideoTime;

    private boolean editable = true;

    public AddVideoViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        ivPicture = itemView.findViewById(R.id.iv_picture);
        ivDelete = itemView.findViewById(R.id.iv_delete);
        ivPlay = itemView.findViewById(R.id.iv_play);
        tvVideoTime = itemView.findViewById(R.id.tv_video_time);

        ivPlay.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        RewardContentBean item = getData();
        loadImage(ivPicture, item.getCoverUrl());
        // The duration is multiplied by 1000 because formatDuration takes milliseconds. For
        // example, 75 becomes 75000 and is shown as 00:01:15 with zero padding.
        tvVideoTime.setText(DurationFormatUtils.formatDuration(item.getDuration() * 1000, "HH:mm:ss", true));
        ivDelete.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_play) {
            // 点击 播放
            String videoPath;
            // If the store is empty the tap does nothing.
            if (ReleaseTaskStore.getInstance().size() > 0) {
                RewardContentBean videoContentBean = ReleaseTaskStore.getInstance().get(0);
                // The local path comes first. If both the path and the URL are empty the method
                // returns without opening a player.
                if (!StringUtils.isEmpty(videoContentBean.getVideoPath())) {
                    videoPath = videoContentBean.getVideoPath();
                } else if (!StringUtils.isEmpty(videoContentBean.getVideoUrl())) {
                    videoPath = videoContentBean.getVideoUrl();
                } else {
                    return;
                }
                PageRouter.create("PlayVideoProgress")
                        .putExtra("videoPath", videoPath)
                        .navigate(getFragment());
            }
        } else if (v.getId() == R.id.iv_delete) {
            // 点击 删除
            int currentItem = getAdapterPosition();

            // This rejects -1, which getAdapterPosition returns when the holder has no position,
            // and any index outside the store, before removing.
            if (currentItem >= 0 && currentItem < ReleaseTaskStore.getInstance().size()) {
                ReleaseTaskStore.getInstance().remove(currentItem);
                getFragment().refreshMediaList();
            }

        }
    }

    /**
     * This only stores the flag, and the delete button follows it on the next loadData.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
