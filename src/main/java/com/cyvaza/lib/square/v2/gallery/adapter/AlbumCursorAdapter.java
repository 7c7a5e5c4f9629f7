/*
 * Fills an album list from a cursor: each row becomes an Album shown with its name, item count and
 * a 54 dp cover thumbnail. When a container fragment with a selection tracker is given, rows also
 * get pick counts and a highlight for the current album. The per-album count comes from scanning
 * the tracker's picks for a matching bucket id. The all-items album instead shows the view model's
 * total in multi-select mode. newView inflates the row, and bindView fills it through a fresh
 * AlbumItemHolder each time.
 */
package com.cyvaza.lib.square.v2.gallery.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import syvelio.mage.util.DensityUtil;

import com.cyvaza.cmn.media.image.ImageLoader;
import com.cyvaza.cmn.media.selector.entity.Album;
import com.cyvaza.cmn.media.selector.entity.Media;
import com.cyvaza.lib.media.R;
import com.cyvaza.lib.square.v2.gallery.base.JYDynamicBaseMediaContainerFragment;

import java.util.Objects;

/**
 * Description :相册的列表
 */
public class AlbumCursorAdapter extends CursorAdapter {

    /**
     * Read from the theme's album_thumbnail_placeholder attribute in the constructors; the
     * TypedArray is recycled straight after.
     */
    private final Drawable placeholder;

    /**
     * Only the four-argument constructor sets this; while it is null, bindAlbum sets only name,
     * count and cover.
     */
    private JYDynamicBaseMediaContainerFragment containerFragment;

    public AlbumCursorAdapter(Context context, Cursor cursor, boolean autoRequery) {
        super(context, cursor, autoRequery);

        TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{R.attr.album_thumbnail_placeholder});
        placeholder = ta.getDrawable(0);
        ta.recycle();
    }

    public AlbumCursorAdapter(Context context, Cursor cursor, boolean autoRequery, JYDynamicBaseMediaContainerFragment mediaFragment) {
        this(context, cursor, autoRequery);
        containerFragment = mediaFragment;
    }

    /**
     * Same as the first constructor but takes flag bits instead of autoRequery, and leaves
     * containerFragment null.
     */
    public AlbumCursorAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);

        TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{R.attr.album_thumbnail_placeholder});
        placeholder = ta.getDrawable(0);
        ta.recycle();
    }


    /**
     * 创建View
     *
     * @param context 上下文
     * @param cursor  Cursor
     * @param parent  返回View的父布局
     * @return 返回创建的View
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.jy_media_item_album, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Each bind looks up the row's views anew; no holder is stored on the view.
        new AlbumItemHolder(view).bindAlbum(context, cursor);
    }

    public class AlbumItemHolder {
        View background;
        TextView albumName;
        TextView selectedCount;

        TextView mediaCount;
        TextView albumSelectedCount;
        ImageView cover;

        public AlbumItemHolder(View itemView) {
            background = itemView.findViewById(R.id.layout_bkg);
            albumName = (TextView) itemView.findViewById(R.id.album_name);
            selectedCount = (TextView) itemView.findViewById(R.id.tv_selected_count);
            mediaCount = (TextView) itemView.findViewById(R.id.album_media_count);
            albumSelectedCount = (TextView) itemView.findViewById(R.id.album_selected_count);
            cover = (ImageView) itemView.findViewById(R.id.album_cover);
        }

        public void bindAlbum(Context context, Cursor cursor) {
            //将指针指向的Cursor数据加载成Album
            Album album = Album.valueOf(cursor);

            albumName.setText(album.getDisplayName());
            mediaCount.setText("(" + album.getCount() + ")");
            // Hidden first because row views are reused; it is shown again only for the all-items
            // album in multi-select mode.
            selectedCount.setVisibility(View.GONE);

            // Counts and highlight need both the fragment and a tracker.
            if (containerFragment != null && containerFragment.getViewModel().getTracker() != null) {
                if (album.isAll()) {
                    albumSelectedCount.setVisibility(View.GONE);
                    // 如果是多选模式，则显示选中计数
                    if (containerFragment.isMultiSelect()) {
                        selectedCount.setText("已选择" + containerFragment.getViewModel().getSelectedCountLiveData().getValue() + "张");
                        selectedCount.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Counts picks whose bucketId equals this album's id; for example, three picks
                    // with two from this album give 2. bucketId must be non-null, since equals is
                    // called on it.
                    int selectedNum = 0;
                    // 遍历选中项列表，查找当前相册中的选中项数
                    for (Media selectedItem : Objects.requireNonNull(containerFragment.getViewModel().getTracker()).asList()) {
                        if (selectedItem.bucketId.equals(album.getId())) {
                            selectedNum++;
                        }
                    }

                    // Multi-select shows the number on a count background; single-select shows
                    // only a checked drawable with no text.
                    if (selectedNum > 0) {
                        albumSelectedCount.setVisibility(View.VISIBLE);
                        if (containerFragment.isMultiSelect()) {
                            albumSelectedCount.setText(String.valueOf(selectedNum));
                            albumSelectedCount.setBackgroundResource(R.drawable.jy_media_album_selected_count_bkg);
                        } else {
                            albumSelectedCount.setText(null);
                            albumSelectedCount.setBackgroundResource(R.drawable.jy_media_checked_pink);
                        }
                    } else {
                        albumSelectedCount.setVisibility(View.GONE);
                    }
                }

                // Highlights the album the view model reports as current and paints every other
                // row white. getCurrentAlbum must be non-null here, or requireNonNull throws.
                if (album.getId().equals(Objects.requireNonNull(containerFragment.getViewModel().getCurrentAlbum()).getId())) {
                    background.setBackgroundColor(containerFragment.getResColor(R.color.jy_media_album_selected_bkg));
                } else {
                    background.setBackgroundColor(Color.WHITE);
                }
            }

            // The thumbnail loads only when the context is a FragmentActivity; otherwise the cover
            // ImageView is left as it was.
            if (context instanceof FragmentActivity) {
                ImageLoader.loadThumbnail((FragmentActivity) context, cover, album.getCover(), placeholder, DensityUtil.dp2px(context, 54.0f), DensityUtil.dp2px(context, 54.0f));
            }
        }
    }
}
