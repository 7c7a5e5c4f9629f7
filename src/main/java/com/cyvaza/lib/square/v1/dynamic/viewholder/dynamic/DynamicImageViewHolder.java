/*
 * Shows a post's images as a three-column grid backed by DynamicThumbAdapter when there are two or
 * more, or as one sized ImageView when there is exactly one. findViews binds both views and sets
 * their handlers once. loadData lets the base class bind first, and then setImageData picks which
 * view shows for the current getData(). Tapping the single image opens the preview at index 0, and
 * lifting a finger on the grid opens the detail screen by dynamicId.
 */
package com.cyvaza.lib.square.v1.dynamic.viewholder.dynamic;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.StringUtil2;
import syvelio.mage.jump.launchers.ActivityJumper;
import syvelio.mage.jump.launchers.ActivityJumper2;

import com.bumptech.glide.Glide;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v1.dynamic.activity.DynamicDetailActivity;
import com.cyvaza.lib.square.v1.dynamic.adapter.DynamicThumbAdapter;
import com.cyvaza.lib.square.v1.dynamic.bean.DynamicDataBean;
import com.cyvaza.libs.framework.listener.ActivityListener;

import java.util.ArrayList;

/**
 * 多图图片动态的ViewHolder
 */
public class DynamicImageViewHolder extends BaseDynamicViewHolder {

    /**
     * 布局ID
     */
    public static int LAYOUT_ID = R.layout.lib_square_dynamic_image_item;

    /* 图片的RecyclerView */
    private RecyclerView thumbRecycler;

    /* 图片的ImageView */
    private ImageView shareImage;

    /* 图片列表的Adapter */
    private DynamicThumbAdapter pictureAdapter;


    public DynamicImageViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    /**
     * 绑定控件id
     */
    @Override
    public void findViews() {
        super.findViews();
        thumbRecycler = (RecyclerView) findViewById(R.id.recycler_image_list);
        thumbRecycler.setLayoutManager(new GridLayoutManager(getFragment().getContext(), 3));
        shareImage = findViewById(R.id.iv_single_image);
        shareImage.setOnClickListener(new ActivityListener() {
            @Override
            public void onClickView(View v) {
                ArrayList<String> list = new ArrayList<>();
                // Only the first image's url goes into this one-element preview list, which
                // matches the single-image layout.
                list.add(getData().images.get(0).url);
                ActivityJumper
                        .create("ImagePreviewActivity")
                        .putExtra("photoList", list)
                        .putExtra("selectedIndex", 0)
                        .jump(getFragment());
            }
        });

        thumbRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() != 0) {
                    // Only ACTION_UP triggers the jump, so one tap opens the detail screen once
                    // rather than on each down or move event.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        ActivityJumper2
                                .create(DynamicDetailActivity.class)
                                .putExtra("did", getData().dynamicId)
                                .jump(getFragment());
                    }
                }
                // Returning false leaves the event unconsumed, so the RecyclerView's own touch
                // handling, such as scrolling, still runs.
                return false;
            }
        });
    }

    /**
     * 加载数据
     */
    @Override
    public void loadData() {
        super.loadData();
        setImageData();
    }

    private void setImageData() {
        // A null or empty list hides both views; every branch sets both visibilities, so a
        // recycled holder never keeps a view that this item does not use.
        if (getData().images == null || getData().images.size() <= 0) {
            // 隐藏多图列表和单图
            thumbRecycler.setVisibility(View.GONE);
            shareImage.setVisibility(View.GONE);
        } else {
            if (getData().images.size() > 1) {
                // 多张图片
                thumbRecycler.setVisibility(View.VISIBLE);
                shareImage.setVisibility(View.GONE);
                // A new adapter is made on each bind with this item's list, so a recycled holder
                // shows this item's thumbnails.
                pictureAdapter = new DynamicThumbAdapter(getFragment(), getData().images);
                thumbRecycler.setAdapter(pictureAdapter);
            } else {
                // 1张图片
                thumbRecycler.setVisibility(View.GONE);
                shareImage.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) shareImage.getLayoutParams();
                // Portrait images (height greater than width) get a 120x160 dp box, and all
                // others, squares included, get 160x120 dp; for example, 600x800 is portrait and
                // 800x800 is not.
                if (getData().images.get(0).height > getData().images.get(0).width) {
                    // 长图
                    layoutParams.width = DensityUtil.dp2px(getFragment().getContext(), 120f);
                    layoutParams.height = DensityUtil.dp2px(getFragment().getContext(), 160f);
                } else {
                    // 宽图
                    layoutParams.width = DensityUtil.dp2px(getFragment().getContext(), 160f);
                    layoutParams.height = DensityUtil.dp2px(getFragment().getContext(), 120f);
                }
                shareImage.setLayoutParams(layoutParams);
                // Prefers thumbUrl, then url, then a fixed placeholder.
                if (!StringUtil2.isEmpty(getData().images.get(0).thumbUrl)) {
                    loadImage(shareImage, getData().images.get(0).thumbUrl);
                } else if (!StringUtil2.isEmpty(getData().images.get(0).url)) {
                    loadImage(shareImage, getData().images.get(0).url);
                } else {
                    // Clearing Glide first stops an earlier request on this recycled view from
                    // later replacing the placeholder.
                    Glide.with(shareImage).clear(shareImage);
                    shareImage.setImageResource(R.drawable.placeholder_3_4);
                }
            }
        }
    }


}
