/*
 * A thumbnail cell for a chosen image, or the add cell when bound to the marker PhotoItem.
 * loadData tags the image view with "add" for the add cell and clears the tag otherwise, and
 * onClick uses that tag to choose between opening the image picker and opening the full-size
 * preview. Delete removes the image at this holder's adapter position from ImageListManager and
 * asks the fragment to refresh the list.
 */
package com.cyvaza.adventure.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.navigation.router.PageRouter;

import com.cyvaza.adventure.R;
import com.cyvaza.adventure.manager.ImageListManager;
import com.cyvaza.adventure.release.ui.fragment.ReleaseFragment;
import com.cyvaza.gallery.bean.PhotoItem;

import java.util.ArrayList;

/**
 * 添加图片时的缩略图
 * ViewHolder类
 */

public class AddImageViewHolder extends MageViewHolderForFragment<ReleaseFragment, PhotoItem> implements View.OnClickListener {

    public static int LAYOUT_ID = R.layout.jy_adventure_item_add_image;

    private ImageView imageView;
    private ImageView ivDelete;

    /**
     * The adapter sets this through showDelete, and loadData applies it again to real images.
     */
    private boolean showDel = true;//是否显示删除按钮

    public AddImageViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        imageView = itemView.findViewById(R.id.iv_picture);
        ivDelete = itemView.findViewById(R.id.iv_delete);

        imageView.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        PhotoItem photoItem = getData();
        if (photoItem.getType().equals("jy_adventure_add")) {
            //添加按钮
            imageView.setImageResource(R.drawable.jy_adventure_add_image);//添加图片
            // The tag is what onClick checks, so the add cell is recognised by its tag rather than
            // by its data.
            imageView.setTag("add");
            ivDelete.setVisibility(View.GONE);
        } else {
            // Recycled holders keep their old tag, so it must be cleared here. Otherwise a former
            // add cell would open the picker instead of the preview.
            imageView.setTag(null);
            loadImage(imageView, photoItem.getPath());
            ivDelete.setVisibility(showDel? View.VISIBLE: View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_delete)
        {
            //删除图片按钮
            int currentItem = getAdapterPosition();
            // getAdapterPosition can be -1 while the holder is not attached to a position, and the
            // add cell sits at index size. Both cases fail this check and delete nothing.
            if (currentItem >= 0 && currentItem < ImageListManager.getInstance().size()) {
                ImageListManager.getInstance().remove(currentItem);

                // After a removal the later items move up one position, so the fragment refreshes
                // the strip to rebind them.
                getFragment().refreshMediaList();
            }
        } else if (v.getId() == R.id.iv_picture) {
            //图片点击
            if ("add".equals(v.getTag())) {
                // 点击 从相册中添加
                getFragment().selectImages();
            } else {
                //点击查看大图
                ArrayList<String> imagePaths = new ArrayList<>();
                // Every image path is sent so the preview can page through all of them. The
                // selected index is valid because images fill positions 0 to size-1, before the
                // add cell.
                for (PhotoItem imageItem : ImageListManager.getInstance().getList()) {
                    imagePaths.add(imageItem.getPath());
                }

                PageRouter.create("JY_PhotoPreview")
                        .putList("photoList", imagePaths)
                        .putExtra("selected_index", getAdapterPosition()).navigate(getFragment());

            }
        }
    }

    /**
     * Visibility changes immediately, and the stored flag is reused by later loadData calls.
     */
    public void showDelete(boolean showDel) {
        this.showDel = showDel;
        ivDelete.setVisibility(showDel ? View.VISIBLE : View.GONE);
    }
}
