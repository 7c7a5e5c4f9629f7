/*
 * Binds the image part of an advert entry in the dynamic feed, on top of the shared advert binding
 * inherited from BaseDynamicAdvertViewHolder. findViews resolves the image views and sends clicks
 * on the single image to the inherited click report. loadData runs the inherited binding first and
 * then chooses one of three displays from the bean's image list. Two or more images give a
 * three-column grid, exactly one gives a single image sized to its own ratio, and a null or empty
 * list shows neither. Every branch sets the visibility of both views, because a recycled holder
 * may still be showing the other mode.
 */
package com.cyvaza.lib.square.v1.dynamic.viewholder.dynamic;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.mage.utils.StringUtil2;

import com.bumptech.glide.Glide;
import com.syvelio.ui.view.RatioImageView;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v1.dynamic.adapter.DynamicThumbAdapter;
import com.cyvaza.lib.square.v1.dynamic.bean.DynamicDataBean;
import com.cyvaza.libs.framework.listener.ActivityListener;

public class DynamicAdvertImageViewHolder extends BaseDynamicAdvertViewHolder {

    public static int LAYOUT_ID = R.layout.lib_square_dynamic_advert_image_item;

    ////////////////////////////////////////// 图片 ////////////////////////////////////////////
    private FrameLayout imageParent;                            // 外部父布局
    private RatioImageView shareImage;                          // 图片

    ///////////////////////////////////// 图片集 ///////////////////////////////////////
    private RecyclerView thumbRecycler;                         // 图片集的RV
    private DynamicThumbAdapter pictureAdapter;                 // 图片集的适配器

    public DynamicAdvertImageViewHolder(@NonNull Fragment context, @NonNull View itemView) {
        super(context, itemView);
    }

    /**
     * 绑定UI布局
     */
    @Override
    public void findViews() {
        super.findViews();

        imageParent = (FrameLayout) findViewById(R.id.fl_temp);

        ///////////////////////////////////// 图片集 ///////////////////////////////////////
        thumbRecycler = (RecyclerView) findViewById(R.id.recycler_image_list);
        // Three columns, so five images fill one full row and two cells of a second row.
        thumbRecycler.setLayoutManager(new GridLayoutManager(getFragment().getContext(), 3));

        shareImage = (RatioImageView) findViewById(R.id.iv_single_image);
        shareImage.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View view) {
                advertClickReport();
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();

        setImageData();
    }

    private void setImageData() {
        // A null or empty list falls through to the else branch, which hides both the grid and the
        // single image.
        if (getData().imageList != null && getData().imageList.size() > 0) {
            // 如果图片大于1则是多图模式
            if (getData().imageList.size() > 1) {
                thumbRecycler.setVisibility(View.VISIBLE);
                shareImage.setVisibility(View.GONE);

                // A new adapter is built on every bind from the current bean's list, so the grid
                // never keeps images from the entry this holder showed before.
                pictureAdapter = new DynamicThumbAdapter(getFragment(), getData().imageList);
                thumbRecycler.setAdapter(pictureAdapter);
                thumbRecycler.setTag(getData());
            } else {
                thumbRecycler.setVisibility(View.GONE);
                shareImage.setVisibility(View.VISIBLE);

                // Only a positive width and height give a usable aspect ratio. For example, 1080
                // by 720 makes the view size itself at 1080:720, while a missing or zero dimension
                // falls back to 2:1.
                if (getData().imageList.get(0).width > 0 && getData().imageList.get(0).height > 0) {
                    shareImage.widthRatio = (int) getData().imageList.get(0).width;
                    shareImage.heightRatio = (int) getData().imageList.get(0).height;
                } else {
                    shareImage.widthRatio = 2;
                    shareImage.heightRatio = 1;
                }

                // The ratio fields were changed directly, so the parent is asked to lay out again
                // and pick up the new size.
                imageParent.requestLayout();

                // 缩略图不为空
                if (!StringUtil2.isEmpty(getData().imageList.get(0).thumbUrl)) {
                    loadImage(shareImage, getData().imageList.get(0).thumbUrl);
                    // 否则只能显示原图了
                } else if (!StringUtil2.isEmpty(getData().imageList.get(0).imageUrl)) {
                    loadImage(shareImage, getData().imageList.get(0).imageUrl);
                } else {
                    // Clearing the Glide target cancels any load still pending for this recycled
                    // view, so a late result cannot replace the placeholder.
                    Glide.with(shareImage).clear(shareImage);
                    shareImage.setImageResource(R.drawable.placeholder_1_1);
                }
            }
        } else {
            thumbRecycler.setVisibility(View.GONE);
            shareImage.setVisibility(View.GONE);
        }
    }
}
