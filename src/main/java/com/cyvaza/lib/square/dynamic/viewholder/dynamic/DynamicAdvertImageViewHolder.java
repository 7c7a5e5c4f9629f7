/*
 * Binds an advert feed item whose content is a list of images, on top of the shared advert binding
 * done by the base holder. Two or more images go into a three-column grid backed by
 * DynamicThumbAdapter. One image goes into a single RatioImageView sized to that image's aspect
 * ratio. With no images, both are hidden. Tapping the single image reports an advert click through
 * advertClickReport.
 */
package com.cyvaza.lib.square.dynamic.viewholder.dynamic;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.mage.utils.StringUtils;

import com.syvelio.ui.view.RatioImageView;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.dynamic.adapter.DynamicThumbAdapter;
import com.cyvaza.lib.square.dynamic.bean.DynamicDataBean;
import com.cyvaza.libs.framework.listener.OnSingleClickListener;

public class DynamicAdvertImageViewHolder extends BaseDynamicAdvertViewHolder {

    public static int LAYOUT_ID = R.layout.lib_square_dynamic_advert_image_item;

    private FrameLayout imageParent;
    private RecyclerView thumbRecycler;// 动态多张图片的recycler

    private DynamicThumbAdapter pictureAdapter;

    private RatioImageView shareImage;// 动态单张图片的imageView

    public DynamicAdvertImageViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        super.findViews();

        imageParent = findViewById(R.id.fl_temp);
        thumbRecycler = findViewById(R.id.recycler_image_list);
        // Three columns, so the images wrap into rows of three; for example, five images fill two
        // rows.
        thumbRecycler.setLayoutManager(new GridLayoutManager(getFragment().getContext(),3));
        shareImage = (RatioImageView) findViewById(R.id.iv_single_image);
        // Only the single-image view is wired to advertClickReport here; the grid gets no click
        // handling in this holder.
        shareImage.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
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
        // Every branch sets the visibility of both views, because a reused holder would otherwise
        // keep the previous item's grid or large image.
        if (getData().images != null && getData().images.size() > 0) {
            // 两张以上图片走 九宫格
            if (getData().images.size() > 1) {
                thumbRecycler.setVisibility(View.VISIBLE);
                shareImage.setVisibility(View.GONE);

                // A new adapter is built on each bind. The tag leaves the current bean on the
                // recycler for any code that reads it back from the view.
                pictureAdapter = new DynamicThumbAdapter(getFragment(), getData().images);
                thumbRecycler.setAdapter(pictureAdapter);
                thumbRecycler.setTag(getData());
            } else {
                // 一张图片走大图
                thumbRecycler.setVisibility(View.GONE);
                shareImage.setVisibility(View.VISIBLE);

                // Uses the image's own dimensions as the ratio when both are positive. For
                // example, 1080x720 gives 1080:720, that is 3:2; the int cast drops any fraction.
                // Otherwise it falls back to 2:1.
                if (getData().images.get(0).width > 0 && getData().images.get(0).height > 0) {
                    shareImage.widthRatio = (int) getData().images.get(0).width;
                    shareImage.heightRatio = (int) getData().images.get(0).height;
                } else {
                    shareImage.widthRatio = 2;
                    shareImage.heightRatio = 1;
                }
                // Asks the parent to lay out again so the new ratio is used when the image view is
                // next measured.
                imageParent.requestLayout();

                // Prefers the large URL, then the small one, and only then shows the bundled
                // placeholder.
                if (!StringUtils.isEmpty(getData().images.get(0).bigUrl)) {
                    loadImage(shareImage, getData().images.get(0).bigUrl);
                } else if (!StringUtils.isEmpty(getData().images.get(0).smallUrl)) {
                    loadImage(shareImage, getData().images.get(0).smallUrl);
                } else {
                    shareImage.setImageResource(R.drawable.placeholder_1_1);
                }
            }
        } else {
            thumbRecycler.setVisibility(View.GONE);
            shareImage.setVisibility(View.GONE);
        }
    }
}
