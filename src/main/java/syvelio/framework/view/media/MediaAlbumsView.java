package syvelio.framework.view.media;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import syvelio.framework.view.media.listener.MediaAlbumSelectedListener;
import syvelio.mage.media.beans.MediaAlbum;
import syvelio.mage.media.helpers.MediaHelper;
import syvelio.mage.media.helpers.MediaSelectionHelper;
import syvelio.mage.media.options.MediaAlbumOptions;

/**
 * The list of the device's albums: cover, name, count of files and count of files picked in it,
 * as the {@link MediaAlbumOptions} ask. A tap hands the album to the selected listener. The
 * screens name the load load, setup, applyOptions and loadAlbums.
 */
public class MediaAlbumsView extends RecyclerView {

    private final List<MediaAlbum> albums = new ArrayList<>();
    private MediaAlbumOptions options = new MediaAlbumOptions(2);
    private MediaAlbumSelectedListener listener;

    private final MediaLoader<List<MediaAlbum>> loader = new MediaLoader<List<MediaAlbum>>() {
        @Override
        protected List<MediaAlbum> query() {
            return MediaHelper.getInstance().queryAlbums(getContext(), options);
        }

        @Override
        protected void onLoaded(List<MediaAlbum> result) {
            albums.clear();
            albums.addAll(result);
            refresh();
        }
    };

    public MediaAlbumsView(Context context) {
        this(context, null);
    }

    public MediaAlbumsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new AlbumAdapter());
    }

    public void setMediaAlbumSelectedListener(MediaAlbumSelectedListener listener) {
        this.listener = listener;
    }

    public List<MediaAlbum> getAlbums() {
        return albums;
    }

    /** Reads the albums the options ask for and shows them. */
    public void load(MediaAlbumOptions options) {
        this.options = options;
        loader.load();
    }

    public void loadAlbums(MediaAlbumOptions options) {
        load(options);
    }

    public void setup(MediaAlbumOptions options) {
        load(options);
    }

    public void applyOptions(MediaAlbumOptions options) {
        load(options);
    }

    /** Redraws the picked counts, which a selection change or a screen shown on top changed. */
    public void refresh() {
        getAdapter().notifyDataSetChanged();
    }

    public void resume() {
        refresh();
    }

    /** Drops a load still running and the albums shown. */
    public void release() {
        loader.cancel();
        albums.clear();
        refresh();
    }

    static int dp(View view, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                view.getResources().getDisplayMetrics());
    }

    private static final class AlbumHolder extends ViewHolder {
        final ImageView cover;
        final TextView name;
        final TextView count;
        final TextView selected;

        AlbumHolder(LinearLayout row, ImageView cover, TextView name, TextView count, TextView selected) {
            super(row);
            this.cover = cover;
            this.name = name;
            this.count = count;
            this.selected = selected;
        }
    }

    private final class AlbumAdapter extends Adapter<AlbumHolder> {

        @NonNull
        @Override
        public AlbumHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int pad = dp(parent, 8);
            row.setPadding(pad, pad, pad, pad);
            row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            ImageView cover = new ImageView(context);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cover.setPadding(2, 2, 2, 2);
            int size = dp(parent, 64);
            row.addView(cover, new LinearLayout.LayoutParams(size, size));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(pad * 2, 0, pad, 0);
            TextView name = new TextView(context);
            name.setTextSize(16);
            TextView count = new TextView(context);
            count.setTextSize(13);
            texts.addView(name);
            texts.addView(count);
            row.addView(texts, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            TextView selected = new TextView(context);
            selected.setTextSize(13);
            row.addView(selected);
            return new AlbumHolder(row, cover, name, count, selected);
        }

        @Override
        public void onBindViewHolder(@NonNull AlbumHolder holder, int position) {
            final MediaAlbum album = albums.get(position);
            holder.cover.setBackgroundColor(options.getFrameColor());
            Glide.with(holder.cover).load(album.getCoverPath()).into(holder.cover);
            holder.name.setText(album.getName());
            holder.name.setTextColor(options.getNameColor());
            holder.count.setText(String.format(options.getCountFormat(), album.getCount()));
            holder.count.setTextColor(options.getCountColor());
            int picked = MediaSelectionHelper.getInstance().getSelectedCount(album.getId());
            String format = options.getSelectedFormat();
            boolean showPicked = picked > 0 && format != null && format.length() > 0;
            holder.selected.setVisibility(showPicked ? VISIBLE : GONE);
            if (showPicked) {
                holder.selected.setText(String.format(format, picked));
                holder.selected.setTextColor(options.getSelectedColor());
            }
            holder.itemView.setBackgroundColor(picked > 0
                    ? (options.getHighlightColor() & 0x00FFFFFF) | 0x22000000 : Color.TRANSPARENT);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAlbumSelected(album);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return albums.size();
        }
    }
}
