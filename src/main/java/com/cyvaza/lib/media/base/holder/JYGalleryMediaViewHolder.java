/*
 * Binds one cursor row of a media grid. The Media built from the row drives the GIF badge, a
 * square thumbnail load and a video duration label. When checking is enabled in
 * MediaSelectorConfig, it also shows a check mark or cover that reflects the selection held by the
 * fragment's view model AlbumLoader. Taps are forwarded to listeners the fragment exposes. The
 * media field is set in bind and read in onClick, so a click refers to the row that was bound
 * last.
 */
package com.cyvaza.lib.media.base.holder;

import android.database.Cursor;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.cmn.media.image.ImageLoader;
import com.cyvaza.cmn.media.selector.MediaSelectorConfig;
import com.cyvaza.cmn.media.selector.entity.Media;
import com.cyvaza.cmn.media.selector.model.AlbumLoader;
import com.cyvaza.lib.media.R;
import com.cyvaza.lib.media.base.JYMediaListFragment;

/**
 * des:媒体gridview holder
 */
public class JYGalleryMediaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
  /**
   * Replaced on every bind; null until the first bind.
   */
  private Media media;
  private final JYMediaListFragment fragment;
  private final ImageView thumbnail;
  private final TextView checkView;
  private final ImageView gifBadge;
  private final TextView durationView;
  private final View coverView;
  private final View clickArea;

  public JYGalleryMediaViewHolder(@NonNull JYMediaListFragment fragment, @NonNull View itemView) {
    super(itemView);
    this.fragment = fragment;
    thumbnail = itemView.findViewById(R.id.media_thumbnail);
    checkView = itemView.findViewById(R.id.check_view);
    gifBadge = itemView.findViewById(R.id.gif);
    durationView = itemView.findViewById(R.id.video_duration);
    coverView = itemView.findViewById(R.id.cover);
    clickArea = itemView.findViewById(R.id.click_area);

    thumbnail.setOnClickListener(this);
    coverView.setOnClickListener(this);
    checkView.setOnClickListener(this);
    clickArea.setOnClickListener(this);
  }

  public void bind(Cursor cursor, int thumbSize) {
    this.media = Media.valueOf(cursor);

    gifBadge.setVisibility(media.isGif() ? View.VISIBLE : View.GONE);

    // GIFs go through the GIF-specific loader; both loaders get thumbSize for width and height, so
    // thumbnails are square.
    if (media.isGif()) {
      ImageLoader.loadGifThumbnail(fragment, thumbnail, media.getUri(), thumbSize, thumbSize);
    } else {
      ImageLoader.loadThumbnail(fragment, thumbnail, media.getUri(), thumbSize, thumbSize);
    }

    if (media.isVideo()) {
      durationView.setVisibility(View.VISIBLE);
      // Duration is divided by 1000 with integer truncation before formatting, e.g. 83500 becomes
      // 83 seconds, shown as 01:23.
      durationView.setText(DateUtils.formatElapsedTime(media.duration / 1000L));
    } else {
      durationView.setVisibility(View.GONE);
    }

    if (MediaSelectorConfig.getInstance().checkEnabled) {
      checkView.setVisibility(View.VISIBLE);
      updateCheckState(media);
    } else {
      checkView.setVisibility(View.GONE);
    }
  }

  private void updateCheckState(Media item) {
    AlbumLoader selectedCollection = fragment.getViewModel().getAlbumLoader();
    // In countable mode a checked item shows its selection number, for example 2 for the second
    // pick, and hides the cover; an unchecked item hides the check view and shows the cover. A
    // checked view stays visible only because bind set it visible just before this call.
    if (MediaSelectorConfig.getInstance().countable) {
      int checkedNum = selectedCollection.checkedNumOf(item);
      if (checkedNum > 0) {
        checkView.setEnabled(true);
        checkView.setText(String.valueOf(checkedNum));
        coverView.setVisibility(View.GONE);
      } else {
        checkView.setVisibility(View.GONE);
        coverView.setVisibility(View.VISIBLE);
      }
    } else {
      if (selectedCollection.isSelected(item)) {
        checkView.setVisibility(View.VISIBLE);
        // Non-countable mode marks the selection with a drawable instead of a number.
        checkView.setBackgroundResource(R.drawable.jy_media_checked_pink);
        coverView.setVisibility(View.GONE);
      } else {
        checkView.setVisibility(View.GONE);
        coverView.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public void onClick(View v) {
    if (fragment == null) return;

    if (v == thumbnail || v == coverView) {
      if (fragment.getClickListener() != null) {
        // The adapter position is shifted by the fragment's spacing mode, e.g. position 5 with
        // spacing mode 1 reports 4.
        fragment.getClickListener().onMediaClick(media, getAdapterPosition() - fragment.getSpacingMode());
      }
    } else if (v == clickArea) {
      if (fragment.getFirstMediaListener() != null) {
        fragment.getFirstMediaListener().onCheckClick(media, getAdapterPosition() - fragment.getSpacingMode());
      }
    }
  }
}
