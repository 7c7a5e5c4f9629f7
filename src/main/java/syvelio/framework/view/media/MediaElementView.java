package syvelio.framework.view.media;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import syvelio.framework.view.media.listener.MediaPreviewListener;
import syvelio.mage.media.beans.MediaElement;
import syvelio.mage.media.cache.MediaElementCache;
import syvelio.mage.media.helpers.MediaHelper;
import syvelio.mage.media.helpers.MediaSelectionHelper;
import syvelio.mage.media.options.MediaElementOptions;

/**
 * The grid of one album's images and videos, newest first, as the {@link MediaElementOptions}
 * ask. A cell's check box picks or drops the element through {@link MediaSelectionHelper} (with
 * single selection a pick drops the others); a tap on the cell hands it to the preview listener,
 * or picks it when the options show no preview. Images outside the size limits are left out. The
 * elements shown go to {@link MediaElementCache}, which the preview pages through.
 */
public class MediaElementView extends RecyclerView {

    private static final int DEFAULT_COLUMNS = 4;
    private static final int CHECK_COLOR = 0xFF3F9BFF;
    private static final int UNCHECKED_COLOR = 0x88000000;

    private final List<MediaElement> elements = new ArrayList<>();
    private final GridLayoutManager layoutManager;
    private MediaElementOptions options;
    private MediaPreviewListener previewListener;
    private int imageMinWidth;
    private int imageMaxWidth = Integer.MAX_VALUE;
    private int imageMinHeight;
    private int imageMaxHeight = Integer.MAX_VALUE;

    private final MediaLoader<List<MediaElement>> loader = new MediaLoader<List<MediaElement>>() {
        @Override
        protected List<MediaElement> query() {
            List<MediaElement> result = new ArrayList<>();
            for (MediaElement element : MediaHelper.getInstance().queryElements(getContext(), options)) {
                if (fitsSize(element)) {
                    result.add(element);
                }
            }
            return result;
        }

        @Override
        protected void onLoaded(List<MediaElement> result) {
            elements.clear();
            elements.addAll(result);
            MediaElementCache.getInstance().setElements(result);
            refresh();
        }
    };

    public MediaElementView(Context context) {
        this(context, null);
    }

    public MediaElementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new GridLayoutManager(context, DEFAULT_COLUMNS);
        setLayoutManager(layoutManager);
        setAdapter(new ElementAdapter());
    }

    public void setPreviewListener(MediaPreviewListener previewListener) {
        this.previewListener = previewListener;
    }

    public void setImageMinWidth(int imageMinWidth) {
        this.imageMinWidth = imageMinWidth;
    }

    public void setImageMaxWidth(int imageMaxWidth) {
        this.imageMaxWidth = imageMaxWidth;
    }

    public void setImageMinHeight(int imageMinHeight) {
        this.imageMinHeight = imageMinHeight;
    }

    public void setImageMaxHeight(int imageMaxHeight) {
        this.imageMaxHeight = imageMaxHeight;
    }

    /** An image of unknown size, and every video, passes. */
    boolean fitsSize(MediaElement element) {
        if (!element.isImage()) {
            return true;
        }
        int width = element.getWidth();
        int height = element.getHeight();
        return (width <= 0 || (width >= imageMinWidth && width <= imageMaxWidth))
                && (height <= 0 || (height >= imageMinHeight && height <= imageMaxHeight));
    }

    public List<MediaElement> getElements() {
        return elements;
    }

    /** Reads the options' album and shows it in the columns kept so far. */
    public void load(MediaElementOptions options) {
        loadElements(options, layoutManager.getSpanCount());
    }

    public void loadElements(MediaElementOptions options, int columns) {
        this.options = options;
        layoutManager.setSpanCount(columns > 0 ? columns : DEFAULT_COLUMNS);
        loader.load();
    }

    public void show(MediaElementOptions options, int columns) {
        loadElements(options, columns);
    }

    /** Redraws the check boxes, which a selection change or a screen shown on top changed. */
    public void refresh() {
        getAdapter().notifyDataSetChanged();
    }

    public void resume() {
        refresh();
    }

    /** Empties the grid. */
    public void clear() {
        loader.cancel();
        elements.clear();
        refresh();
    }

    public void release() {
        clear();
    }

    /** Picks or drops the element; with single selection a pick drops the others first. */
    void toggle(MediaElement element) {
        MediaSelectionHelper helper = MediaSelectionHelper.getInstance();
        if (!helper.isSelected(element) && options != null && !options.isMultiSelect()) {
            for (MediaElement picked : helper.getSelectedElements()) {
                helper.deselect(picked);
            }
        }
        helper.toggle(element);
        refresh();
    }

    private static final class ElementHolder extends ViewHolder {
        final ImageView image;
        final TextView duration;
        final TextView check;

        ElementHolder(FrameLayout cell, ImageView image, TextView duration, TextView check) {
            super(cell);
            this.image = image;
            this.duration = duration;
            this.check = check;
        }
    }

    private final class ElementAdapter extends Adapter<ElementHolder> {

        @NonNull
        @Override
        public ElementHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            int side = parent.getWidth() > 0 ? parent.getWidth() / layoutManager.getSpanCount()
                    : MediaAlbumsView.dp(parent, 90);
            FrameLayout cell = new FrameLayout(context);
            cell.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, side));
            int gap = MediaAlbumsView.dp(parent, 1);
            cell.setPadding(gap, gap, gap, gap);
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(Color.LTGRAY);
            cell.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            TextView duration = new TextView(context);
            duration.setTextColor(Color.WHITE);
            duration.setBackgroundColor(0x66000000);
            cell.addView(duration, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
            TextView check = new TextView(context);
            check.setTextColor(Color.WHITE);
            check.setGravity(Gravity.CENTER);
            int box = MediaAlbumsView.dp(parent, 24);
            cell.addView(check, new FrameLayout.LayoutParams(box, box, Gravity.TOP | Gravity.END));
            return new ElementHolder(cell, image, duration, check);
        }

        @Override
        public void onBindViewHolder(@NonNull ElementHolder holder, int position) {
            final MediaElement element = elements.get(position);
            Glide.with(holder.image).load(element.getPath()).into(holder.image);
            long seconds = element.getDuration() / 1000;
            holder.duration.setVisibility(element.isVideo() ? VISIBLE : GONE);
            holder.duration.setText(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
            boolean selectable = options == null || options.isSelectable();
            holder.check.setVisibility(selectable ? VISIBLE : GONE);
            int index = MediaSelectionHelper.getInstance().getSelectedElements().indexOf(element);
            holder.check.setText(index >= 0 ? String.valueOf(index + 1) : "");
            holder.check.setBackgroundColor(index >= 0 ? CHECK_COLOR : UNCHECKED_COLOR);
            holder.check.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(element);
                }
            });
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (previewListener != null && (options == null || options.isShowPreview())) {
                        previewListener.onPreview(element);
                    } else if (options == null || options.isSelectable()) {
                        toggle(element);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return elements.size();
        }
    }
}
