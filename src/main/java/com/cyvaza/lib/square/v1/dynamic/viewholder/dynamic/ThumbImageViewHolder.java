/*
 * Shows one image of a post in a grid cell and opens a full-screen preview of the post's images
 * when tapped. findViews finds the image view and attaches the tap handler, and loadData, which
 * needs that view already found, picks which address to show. The post's picture list, shared in
 * at construction, is turned by the tap handler into the preview's list of full addresses.
 */
package com.cyvaza.lib.square.v1.dynamic.viewholder.dynamic;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.app.base.fragments.ABFragment;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.util.StringUtil2;
import syvelio.mage.jump.launcher.ActivityJumper;

import com.bumptech.glide.Glide;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v1.dynamic.bean.DynamicImageBean;
import com.cyvaza.libs.framework.listener.ActivityListener;

import java.util.ArrayList;

/**
 * 图片ViewHolder
 */
public class ThumbImageViewHolder extends MageViewHolderForFragment<ABFragment, DynamicImageBean> {
    public static int LAYOUT_ID = R.layout.lib_square_dynamic_thumb_image_item;

    public ImageView ratioImageView;

    private ArrayList<DynamicImageBean> dynamic_pictures = null;

    public ThumbImageViewHolder(@NonNull Fragment fragment, @NonNull View itemView, ArrayList<DynamicImageBean> dynamic_pictures) {
        super(fragment, itemView);

        this.dynamic_pictures = dynamic_pictures;
    }

    @Override
    public void loadData() {
        // Prefers the thumbnail address and falls back to the full one. With neither, it clears
        // any pending load so a recycled cell cannot later show an earlier image, then shows the
        // square placeholder.
        if (!StringUtil2.isEmpty(getData().thumbUrl)) {
            loadImage(ratioImageView, getData().thumbUrl);
        } else if (!StringUtil2.isEmpty(getData().url)) {
            loadImage(ratioImageView, getData().url);
        } else {
            Glide.with(ratioImageView).clear(ratioImageView);
            ratioImageView.setImageResource(R.drawable.placeholder_1_1);
        }
    }

    @Override
    public void findViews() {
        ratioImageView = findViewById(R.id.iv_picture);

        ratioImageView.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                ArrayList<String> list = new ArrayList<>();

                // A null list opens the preview with an empty list. selectedIndex is the adapter
                // position, so it points at the tapped image only when rows map one to one onto
                // list entries.
                if (dynamic_pictures != null) {
                    for (int i = 0; i < dynamic_pictures.size(); i++) {
                        list.add(dynamic_pictures.get(i).url);
                    }
                }

                ActivityJumper.create("ImagePreviewActivity").
                        put("photoList", list).
                        put("selectedIndex", getAdapterPosition())
                        .go(getFragment());
            }
        });
    }
}
