/*
 * Lays out a list of image paths as a three-column RecyclerView grid and hands image loading and
 * taps to the abstract loadImage and onItemClick. Construction inflates the layout and configures
 * the grid, and a later initAdapter call attaches the adapter that makes rows appear. The adapter
 * reads the list passed to the constructor, not a copy, at every count and bind. Each picture tap
 * reports the holder's adapter position through GridPictureClickListener.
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

public abstract class ImagesGridViewHolder {

    public static final int LAYOUT_ID = R.layout.layout_images_grid;

    /**
     * The constructor overwrites this with the caller's list, which must be non-null because
     * getItemCount calls size on it.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();

    private Context context;
    private View rootView;
    private RecyclerView recyclerView;

    /**
     * Each bind reads this flag, so with false every delete icon stays GONE.
     */
    private boolean deleteVisible = false;

    /**
     * 构造
     */
    public ImagesGridViewHolder(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
        // No parent is given, so the root's XML layout params are dropped until the caller
        // attaches the view.
        this.rootView = LayoutInflater.from(context).inflate(LAYOUT_ID, null);
        initRecyclerView();
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_content);
        // With three columns, ten paths give rows of 3, 3, 3 and 1.
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is off, so an enclosing scroll container moves the grid as one block.
        recyclerView.setNestedScrollingEnabled(false);
    }

    public View getRootView() {
        return rootView;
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
    class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageHolder> {

        /**
         * The private constructor means only the enclosing class creates adapters, which it does
         * in initAdapter.
         */
        private ImageAdapter() {}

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

                pictureView.setOnClickListener(new GridPictureClickListener(this, ImageAdapter.this));
            }

            public void bind(String imagePath) {

                deleteView.setVisibility(deleteVisible ? View.VISIBLE : View.GONE);

                // An empty path never reaches loadImage, leaving the view's existing picture.
                if (!StringUtils.isEmpty(imagePath)) {
                    loadImage(pictureView, imagePath);
                }
            }

            @Override
            public void onClick(View v) {


            }
        }

    }



    /**
     * A picture tapped: its position goes to onItemClick.
     */
    private class GridPictureClickListener implements View.OnClickListener {

        private final RecyclerView.ViewHolder holder;

        GridPictureClickListener(RecyclerView.ViewHolder holder, RecyclerView.Adapter<?> adapter) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // onItemClick can receive RecyclerView.NO_POSITION (-1) if the tap arrives while the
            // holder has no laid-out position.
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

}
