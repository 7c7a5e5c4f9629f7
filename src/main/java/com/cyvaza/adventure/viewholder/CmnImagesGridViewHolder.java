/*
 * Shows a list of image paths as a three-column grid inside an inflated layout. A subclass must
 * supply image loading through loadImage and tap handling through onItemClick. The constructor
 * only inflates the layout and sets up the RecyclerView, so no pictures appear until initAdapter
 * or display installs the adapter. The adapter reads the caller's own list, not a copy, each time
 * it counts or binds rows, so edits to that list show once the grid rebinds. Each picture tap goes
 * through PictureClickListener to onItemClick with the row's adapter position.
 */
package com.cyvaza.adventure.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.adventure.R;

import java.util.ArrayList;

import syvelio.mage.utils.StringUtils;

/**
 * 通用ViewHolder
 */

public abstract class CmnImagesGridViewHolder {

    public static final int LAYOUT_ID = R.layout.layout_images_grid;

    /**
     * The constructor replaces this with its argument. That argument must be non-null, because
     * getItemCount calls size on it.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();

    private Context context;
    private View rootView;
    private RecyclerView recyclerView;

    /**
     * Every bind reads this to show or hide the picture's delete icon. While it is false, each
     * icon is GONE.
     */
    private boolean deleteVisible = false;

    /**
     * Only getChecked and setChecked use this flag; the grid itself never reads it.
     */
    boolean checked = false;

    /**
     * 构造
     */
    public CmnImagesGridViewHolder(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
        // The layout is inflated with no parent, so the root's XML layout params are not applied
        // until a caller adds the view to a container.
        this.rootView = LayoutInflater.from(context).inflate(LAYOUT_ID, null);
        initRecyclerView();
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_content);
        // Three columns, so seven paths fill rows of 3, 3 and 1.
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is off, so the grid scrolls along with an outer scrolling parent rather
        // than on its own.
        recyclerView.setNestedScrollingEnabled(false);
    }

    public View getRootView() {
        return rootView;
    }

    /** getRootView, under the name the seek task page uses. */
    public View getItemView() {
        return rootView;
    }

    /** initAdapter, under the name the seek task page uses. */
    public void display() {
        initAdapter();
    }

    public boolean getChecked() {
        return checked;
    }

    /**
     * 初始化Adapter
     */
    public void initAdapter() {
        ImageAdapter adapter = new ImageAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Adapter
     */
    private class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageHolder> {

        @Override
        public void onBindViewHolder(ImageHolder holder, int position) {
            holder.bind(imageUrls.get(position));
        }

        @Override
        public int getItemCount() {
            return imageUrls.size();
        }

        @Override
        public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(context).inflate(R.layout.item_image_grid, parent, false);
            ImageHolder holder = new ImageHolder(view);
            return holder;
        }

        /**
         * 图片的Holder
         */
        public class ImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public ImageView pictureView, deleteView;

            public ImageHolder(View itemView) {
                super(itemView);

                pictureView = (ImageView) itemView.findViewById(R.id.iv_picture);
                deleteView = (ImageView) itemView.findViewById(R.id.iv_delete);

                pictureView.setOnClickListener(new PictureClickListener(this, ImageAdapter.this));
            }

            public void bind(String imagePath) {

                deleteView.setVisibility(deleteVisible ? View.VISIBLE : View.GONE);

                // An empty path skips loadImage, so the view keeps whatever picture it already
                // showed.
                if (!StringUtils.isEmpty(imagePath)) {
                    loadImage(pictureView, imagePath);
                }
            }

            @Override
            public void onClick(View v) {


            }
        }

    }



    /** A picture tapped: the grid is told which. */
    private class PictureClickListener implements View.OnClickListener {

        private final RecyclerView.ViewHolder holder;

        PictureClickListener(RecyclerView.ViewHolder holder, RecyclerView.Adapter<?> adapter) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder has no
            // laid-out position, so onItemClick can receive -1.
            onItemClick(holder.getAdapterPosition());
        }
    }

    /**
     * 加载图片时的回调
     */
    public abstract void loadImage(@NonNull ImageView imageView, @NonNull String imagePath);

    /**
     * 选中图片时的回调
     */
    public abstract void onItemClick(int position);

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
