/*
 * Cursor adapter that renders one row per album in the folder popup: name, total count in
 * parentheses, and a 54 dp cover thumbnail. When a media container fragment is supplied, each row
 * also gets selection details from the fragment's view model. Ordinary albums show a badge for how
 * many selected items belong to them. The "all" entry shows the total selected count, and the
 * current album's row is highlighted. Each bind parses an Album from the cursor row and fills a
 * freshly built holder. The placeholder image comes from a theme attribute read once per
 * constructor.
 */
package com.cyvaza.lib.media.album;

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

import syvelio.mage.utils.DensityUtil;

import com.cyvaza.cmn.media.image.ImageLoader;
import com.cyvaza.cmn.media.selector.entity.Album;
import com.cyvaza.cmn.media.selector.entity.Media;
import com.cyvaza.lib.media.R;
import com.cyvaza.lib.media.base.JYBaseMediaContainerFragment;

import java.util.List;
import java.util.Objects;

/**
 * 相册弹窗列表的适配器
 */
public class AlbumListAdapter extends CursorAdapter {
    // 媒体选择框架
    private JYBaseMediaContainerFragment mediaFragment;
    // 图片占位
    private final Drawable placeholderDrawable;

    public AlbumListAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        // Resolves the album_thumbnail_placeholder theme attribute. The TypedArray is recycled
        // only after the drawable has been read from it.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(new int[]{R.attr.album_thumbnail_placeholder});
        placeholderDrawable = typedArray.getDrawable(0);
        typedArray.recycle();
    }

    public AlbumListAdapter(Context context, Cursor c, boolean autoRequery, JYBaseMediaContainerFragment mediaFragment) {
        // Only this constructor sets mediaFragment. The other two leave it null, so their rows get
        // just name, count and cover.
        this(context, c, autoRequery);
        this.mediaFragment = mediaFragment;
    }

    public AlbumListAdapter(Context context, Cursor c, int flags) {
        // Same placeholder lookup as above, but passes adapter flags instead of the autoRequery
        // boolean.
        super(context, c, flags);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(new int[]{R.attr.album_thumbnail_placeholder});
        placeholderDrawable = typedArray.getDrawable(0);
        typedArray.recycle();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false because the list view attaches returned rows itself.
        return LayoutInflater.from(context)
                .inflate(R.layout.jy_media_item_album, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // No holder is cached on the view, so the child views are looked up again on every bind.
        new AlbumItemHolder(view).bind(context, cursor);
    }

    /**
     * 相册的Item布局
     */
    public class AlbumItemHolder {
        // 装饰容器
        View layoutView;
        // 相册名称
        TextView albumNameView;
        // 选中的资源文件数量
        TextView selectedCountView;
        // 资源数量
        TextView mediaCountView;
        // 相册选中数量
        TextView albumSelectedCountView;
        // 相册封面
        ImageView coverView;

        public AlbumItemHolder(View view) {
            // Ids must exist in jy_media_item_album, the layout inflated in newView.
            layoutView = view.findViewById(R.id.layout_bkg);
            albumNameView = view.findViewById(R.id.album_name);
            selectedCountView = view.findViewById(R.id.tv_selected_count);
            mediaCountView = view.findViewById(R.id.album_media_count);
            albumSelectedCountView = view.findViewById(R.id.album_selected_count);
            coverView = view.findViewById(R.id.album_cover);
        }

        public void bind(Context context, Cursor cursor) {
            // Reads the album from the row the CursorAdapter has already positioned the cursor on.
            Album album = Album.valueOf(cursor);
            // 相册名
            albumNameView.setText(album.getDisplayName());
            // 相册总数
            mediaCountView.setText("(" + album.getCount() + ")");
            // 选中的资源数文字
            selectedCountView.setVisibility(View.GONE);
            // Without a fragment or a selected collection, the badge and row background are left
            // untouched and only name, count and cover are set.
            if (mediaFragment != null && mediaFragment.getMediaViewModel().getSelectedCollection() != null) {
                // 判断是否是全部资源入口
                if (!album.isAll()) {
                    // 获取选中的资源文件集合
                    List<Media> checkedList = Objects.requireNonNull(mediaFragment.getMediaViewModel().getSelectedCollection()).asList();
                    // 统计选中资源中属于当前相册的数量
                    int albumSelectedCount = 0;
                    for (Media media : checkedList) {
                        // Counts selected items whose albumId equals this album's id. For example,
                        // selections from albums A, B and A give 2 for album A.
                        if (media.albumId.equals(album.getId())) albumSelectedCount++;
                    }
                    // 判断相册是否有选中项
                    if (albumSelectedCount > 0) {
                        // With the count option on, the badge shows the number on the count
                        // background. Otherwise it is an empty pink check mark.
                        albumSelectedCountView.setVisibility(View.VISIBLE);
                        // 判断是否显示选中数量
                        if (mediaFragment.isShowSelectedCount()) {
                            albumSelectedCountView.setText(String.valueOf(albumSelectedCount));
                            albumSelectedCountView.setBackgroundResource(R.drawable.jy_media_album_selected_count_bkg);
                        } else {
                            albumSelectedCountView.setText(null);
                            albumSelectedCountView.setBackgroundResource(R.drawable.jy_media_checked_pink);
                        }
                    } else {
                        // 没有选中项，可以把这个显示隐藏起来
                        albumSelectedCountView.setVisibility(View.GONE);
                    }
                } else {
                    // 这里肯定不会有选中的数量显示
                    albumSelectedCountView.setVisibility(View.GONE);
                    // 判断是否显示选中数量
                    if (mediaFragment.isShowSelectedCount()) {
                        // The "all" row shows the view model's total selected count instead of a
                        // per-album badge.
                        selectedCountView.setText("已选择" + mediaFragment.getMediaViewModel().getSelectedCount().getValue() + "张");
                        selectedCountView.setVisibility(View.VISIBLE);
                    }
                }
                // 判断是否是被选中状态
                if (album.getId().equals(Objects.requireNonNull(mediaFragment.getMediaViewModel().getCurrentAlbum()).getId())) {
                    layoutView.setBackgroundColor(mediaFragment.getColorById(R.color.jy_media_album_selected_bkg));
                } else {
                    layoutView.setBackgroundColor(Color.WHITE);
                }
            }
            // 相册封面
            if (context instanceof FragmentActivity) {
                // The cover is loaded only for a FragmentActivity context, requested at 54 dp
                // square with the theme placeholder.
                ImageLoader.loadImage((FragmentActivity) context, coverView, album.getCover(), placeholderDrawable, DensityUtil.dp2px(context, 54.0F), DensityUtil.dp2px(context, 54.0F));
            }
        }
    }

}
