/*
 * Shows several images as a three-column grid in a RecyclerView placed in the given container. The
 * constructor keeps an unpadded copy of the list and pads the passed list in place with empty
 * cells. The adapter binds the padded list, while click handling uses the unpadded size to map a
 * cell back to its original index. A click goes to the optional listener first and, unless
 * intercepted, opens the preview screen with the grid's thumbnail urls.
 */
package com.cyvaza.lib.square.v2.viewholdtemplate.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtil2;
import syvelio.mage.jump.builder.ActivityJumper;

import com.bumptech.glide.Glide;
import com.syvelio.ui.utils.DisplayUtil;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v2.viewholdtemplate.bean.NDynamicImageInfo;
import com.cyvaza.lib.square.v2.viewholdtemplate.listener.ImageClickListener;
import com.cyvaza.lib.square.v2.viewholdtemplate.viewhold.NDynamicImageHolder;
import com.cyvaza.libs.framework.decoration.JYFGridDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 9宫格图片模版
 */
public class GridImageTemplate extends BaseImageTemplate {

    private Activity activity = null;

    private FrameLayout container;

    private List<NDynamicImageInfo> images;

    /**
     * Holds the same elements as the caller's list before padding. Only its size is read later, to
     * undo the padding when a cell is clicked.
     */
    private List<NDynamicImageInfo> originalImages;

    private ImageAdapter adapter;

    private ImageClickListener listener;

    public GridImageTemplate(Activity activity, FrameLayout container, List<NDynamicImageInfo> images) {
        this.activity = activity;
        this.container = container;
        originalImages = new ArrayList<>();
        for (NDynamicImageInfo templateImageSet : images) {
            originalImages.add(templateImageSet);
        }
        // pad with empty cells so the 3-column grid keeps its layout
        if (images.size() == 2) {
            images.add(new NDynamicImageInfo());
        } else if (images.size() == 4) {
            // Four images become [a, b, empty, c, d, empty], so each row of three shows two
            // images: a and b above, c and d below.
            NDynamicImageInfo empty = new NDynamicImageInfo();
            images.add(2, empty);
            images.add(empty);
        } else if (images.size() == 5) {
            images.add(new NDynamicImageInfo());
        } else if (images.size() == 7) {
            // Seven becomes nine by appending the same empty instance twice. Two, five and eight
            // each gain one trailing cell, while three, six and nine stay as they are.
            NDynamicImageInfo empty = new NDynamicImageInfo();
            images.add(empty);
            images.add(empty);
        } else if (images.size() == 8) {
            images.add(new NDynamicImageInfo());
        }
        // This is the caller's own list, now padded, so the caller also sees the added cells.
        this.images = images;
        adapter = new ImageAdapter();
    }


    @Override
    public void build() {
        RecyclerView recyclerView = new RecyclerView(container.getContext());
        FrameLayout.LayoutParams rootLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        recyclerView.setLayoutManager(new GridLayoutManager(container.getContext(), 3));
        // Draws six dp gaps in both directions in the white resource colour.
        recyclerView.addItemDecoration(new JYFGridDividerItemDecoration(DisplayUtil.dpToPx(activity, 6f), DisplayUtil.dpToPx(activity, 6f), activity.getResources().getColor(R.color.cmn_whiteColor)));
        recyclerView.setAdapter(adapter);
        // Clears whatever an earlier build or another template put in the container before adding
        // the grid.
        container.removeAllViews();
        container.addView(recyclerView, rootLayoutParams);
    }

    public void setListener(ImageClickListener listener) {
        this.listener = listener;
    }

    class ImageAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindHolder((NDynamicImageHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public NDynamicImageHolder createHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(activity).inflate(R.layout.lib_square_template_item_common_img, null);
            NDynamicImageHolder holder = new NDynamicImageHolder(inflate);
            return holder;
        }

        public void bindHolder(final NDynamicImageHolder holder, final int position) {
            final NDynamicImageInfo image = images.get(position);
            // An empty url loads without a placeholder. A non-empty url shows the 1:1 placeholder
            // while loading.
            if (TextUtils.isEmpty(image.url)) {


                Glide.with(activity)
                        .load(image.url)
                        .dontAnimate()

                        .into(holder.imageView);
            } else {
                Glide.with(activity)
                        .load(image.url).placeholder(R.drawable.placeholder_1_1)
                        .dontAnimate()
                        .into(holder.imageView);
            }
            // The listener is set again on every bind, so a recycled holder reports the position
            // it was last bound to.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // map the grid position back to the index in the original list, -1 for padding cells
                    int realposition = position;
                    Logger.log("原始数据是:" + originalImages.size());
                    if (originalImages.size() == 2) {
                        realposition = position == 2 ? -1 : position;
                    } else if (originalImages.size() == 4) {
                        // For four images, cells 2 and 5 are padding, and cells 3 and 4 shift down
                        // by one. Example: tapping cell 4 gives realposition 3, the fourth
                        // original image.
                        realposition = position == 2 || position == 5 ? -1 : realposition >= 3 ? realposition - 1 : realposition;
                    } else if (originalImages.size() == 5) {
                        realposition = position == 5 ? -1 : realposition;
                    } else if (originalImages.size() == 7) {
                        // Seven and eight images are padded only at the end, so any cell past the
                        // last original index maps to -1. Three, six and nine keep the grid
                        // position as is.
                        realposition = position >= 7 ? -1 : realposition;
                    } else if (originalImages.size() == 8) {
                        realposition = realposition >= 8 ? -1 : realposition;
                    }
                    Logger.log("realposition = " + realposition);

                    // The listener receives the padded cell itself but the unpadded index, which
                    // is -1 on a padding cell.
                    if (listener != null && listener.interceptClick(images.get(position), realposition)) {
                        //返回true，拦截
                    } else {
                        //返回false，不拦截
                        ArrayList<String> imageList = new ArrayList<>();
                        int selectedIndex = 0;

                        if (images != null) {
                            for (int i = 0; i < images.size(); i++) {

                                // Cells without a thumbUrl are left out of the preview list, so
                                // selectedIndex counts only the kept cells before the tapped one.
                                // Example: cells 0 and 1 have thumbnails and cell 2 has none;
                                // tapping cell 3 gives selectedIndex 2, the slot of its url in the
                                // list.
                                if (!StringUtil2.isEmpty(images.get(i).thumbUrl)) {
                                    if (i < position) {
                                        selectedIndex++;
                                    }
                                    imageList.add(images.get(i).thumbUrl);
                                }
                            }
                        }
                        ActivityJumper.create("ImagePreviewActivity")
                                .put("photoList", imageList)
                                .put("selectedIndex", selectedIndex)
                                .start(activity);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return images == null ? 0 : images.size();
        }
    }


}
