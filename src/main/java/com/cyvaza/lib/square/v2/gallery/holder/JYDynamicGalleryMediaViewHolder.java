/*
 * Binds one gallery cell from a media cursor row. It loads a GIF or still thumbnail and shows a
 * duration badge for videos. When the shared selector config allows selection, the cell mirrors
 * the selection collection as a numbered check, a cover overlay or a hidden check. Taps go back to
 * the owning list fragment, whose listeners handle preview and check toggling after an analytics
 * event is reported.
 */
package com.cyvaza.lib.square.v2.gallery.holder;

import android.database.Cursor;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.cmn.media.image.ImageLoader;
import com.cyvaza.cmn.media.selector.MediaSelectorConfig;
import com.cyvaza.cmn.media.selector.entity.Media;
import com.cyvaza.cmn.media.selector.model.AlbumLoader;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v2.gallery.base.JYDynamicMediaListFragment;
import com.cyvaza.libs.framework.util.SpmReporter;

/**
 * 进入发布图片Fragment的ViewHolder
 */
public class JYDynamicGalleryMediaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private Media media;

    private final ImageView thumbnailView;

    private final TextView checkView;

    private final ImageView gifView;

    private final TextView durationView;

    /**
     * Overlay shown over selected tiles, or over unselected ones once selection is full; it starts
     * hidden and only updateSelectState changes it.
     */
    private final View coverView;

    /**
     * Tap target for toggling selection: onClick sends its taps to the fragment's check listener,
     * while thumbnail and cover taps go to the media click listener.
     */
    private final View clickArea;

    private final ConstraintLayout videoLayout;

    private final JYDynamicMediaListFragment fragment;

    public JYDynamicGalleryMediaViewHolder(@NonNull JYDynamicMediaListFragment fragment, @NonNull View view) {
        super(view);
        this.fragment = fragment;
        thumbnailView = itemView.findViewById(R.id.media_thumbnail);
        checkView = itemView.findViewById(R.id.check_view);
        gifView = itemView.findViewById(R.id.gif);
        durationView = itemView.findViewById(R.id.video_duration);
        coverView = itemView.findViewById(R.id.cover);
        clickArea = itemView.findViewById(R.id.click_area);
        videoLayout = itemView.findViewById(R.id.video_layout);

        thumbnailView.setOnClickListener(this);
        coverView.setOnClickListener(this);
        checkView.setOnClickListener(this);
        clickArea.setOnClickListener(this);

        coverView.setVisibility(View.GONE);
    }

    public void bind(Cursor cursor, int position) {
        // Each bind parses the row at the cursor's current position, so the caller must move the
        // cursor first; the parsed media is kept for the click handlers.
        media = Media.valueOf(cursor);

        gifView.setVisibility(media.isGif() ? View.VISIBLE : View.GONE);
        if (media.isGif()) {
            ImageLoader.loadGif(fragment, thumbnailView, media.getContentUri(), position, position);
        } else {
            ImageLoader.loadImage(fragment, thumbnailView, media.getContentUri(), position, position);
        }

        if(media.isVideo()) {
            // duration is divided by 1000 before formatting, so 83500 becomes 83 seconds and shows
            // as 01:23.
            durationView.setText(DateUtils.formatElapsedTime(media.duration / 1000));
            checkView.setVisibility(View.GONE);
            videoLayout.setVisibility(View.VISIBLE);
        } else {
            checkView.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
        }

        // This runs after the video branch and overrides its check visibility: with selection on,
        // the check is shown again and updateSelectState may hide it for videos; with selection
        // off, it is hidden for every item.
        if (MediaSelectorConfig.getInstance().selectable) {
            checkView.setVisibility(View.VISIBLE);
            updateSelectState(media);
        } else {
            checkView.setVisibility(View.GONE);
        }
    }

    /**
     * 更新选中的状态
     */
    private void updateSelectState(Media item) {
        AlbumLoader selectedCollection = fragment.getMediaSelector().getSelectedCollection();

        int index;
        // In countable mode the check shows the item's order in the selection; otherwise it is
        // only shown or hidden.
        if (MediaSelectorConfig.getInstance().countable) {
            index = selectedCollection.checkedNumOf(item);

            if (item.isVideo()) {
                checkView.setVisibility(View.GONE);
                // 点击区域
                clickArea.setVisibility(View.GONE);
            } else {
                checkView.setVisibility(View.VISIBLE);
                // 点击区域
                clickArea.setVisibility(View.VISIBLE);
            }

            // A positive index counts as selected and is shown as text, so the second chosen item
            // shows "2" over a selected cover.
            if (index > 0) {
                checkView.setSelected(true);
                checkView.setText(String.valueOf(index));
                coverView.setVisibility(View.VISIBLE);
                coverView.setSelected(true);
            } else {
                boolean videoMaxReach = selectedCollection != null
                        && selectedCollection.getCollectionType() == 1
                        && item.isVideo();
                // Unselected tiles get an unselected cover when 9 items are already chosen, or
                // when the collection type is 1 and the tile is a video; otherwise the cover is
                // hidden.
                if ((selectedCollection.count() >= 9) || videoMaxReach) {
                    coverView.setVisibility(View.VISIBLE);
                    coverView.setSelected(false);
                } else {
                    coverView.setVisibility(View.GONE);
                }
                checkView.setSelected(false);
                checkView.setText("");
            }
        } else {
            if (selectedCollection.isSelected(item)) {
                checkView.setVisibility(View.VISIBLE);
            } else {
                checkView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (fragment == null) {
            return;
        }

        if (v == thumbnailView || v == coverView) {
            if (fragment.getMediaClickListener() != null) {
                SpmReporter.report(fragment.requireContext(), "56.105.311", "缘分圈.本地相册.点击照片");
                // The adapter position is shifted by the fragment's header count, so position 4
                // with 1 header reports index 3.
                fragment.getMediaClickListener().onMediaClick(media, getAdapterPosition() - fragment.getHeaderCount());
            }
        } else if (v == clickArea) {
            if (fragment.getMediaCheckListener() != null) {
                if(fragment.isFromPublish()){
                    // The event is picked from the check state before the listener toggles it: a
                    // selected check reports deselection and an unselected one reports selection,
                    // with separate codes for the publish flow and the plain album.
                    if (checkView.isSelected()) {
                        SpmReporter.report(fragment.requireContext(), "56.45.874", "缘分圈.动态发布.取消选择图片");
                    } else {
                        SpmReporter.report(fragment.requireContext(), "56.45.873", "缘分圈.动态发布.选择图片");
                    }
                }else{
                    if (checkView.isSelected()) {
                        SpmReporter.report(fragment.requireContext(), "56.105.874", "缘分圈.本地相册.取消选择图片");
                    } else {
                        SpmReporter.report(fragment.requireContext(), "56.105.873", "缘分圈.本地相册.选择图片");
                    }
                }

                fragment.getMediaCheckListener().onMediaCheck(media, getAdapterPosition() - fragment.getHeaderCount());
            }
        }
    }

}
