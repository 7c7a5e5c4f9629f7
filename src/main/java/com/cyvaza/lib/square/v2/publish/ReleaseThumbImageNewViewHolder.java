/*
 * Shows one post media thumbnail: a local image with a delete button, or an add-photo placeholder
 * when the element has no path. Tapping a thumbnail opens a preview of every cached path, starting
 * at this cell's position. Tapping the placeholder opens the gallery selector with the current
 * selection. Delete removes the selectedMedia entry at this cell's adapter position through the
 * gallery fragment, then redraws the content panel.
 */
package com.cyvaza.lib.square.v2.publish;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import syvelio.framework.view.image.RoundedImageView;
import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.jump.launcher.ActivityJumper;
import syvelio.mage.utils.StringUtil2;

import com.bumptech.glide.Glide;
import com.cyvaza.cmn.media.selector.MediaSelectorConfig;
import com.cyvaza.cmn.media.selector.entity.Media;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.common.bean.ReleaseMediaElement;
import com.cyvaza.lib.square.v2.gallery.DynamicPhotoLauncher;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.util.SpmReporter;

import java.io.File;
import java.util.ArrayList;

public class ReleaseThumbImageNewViewHolder extends MageViewHolderForActivity<ReleaseDynamicNewActivity, ReleaseMediaElement> {
    public static int LAYOUT_ID = R.layout.lib_square_dynamic_thumb_image_new_item;
    //图片
    public RoundedImageView ratioImageView;

    //删除按钮
    private ImageView ivDelete;

    public ReleaseThumbImageNewViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void loadData() {
        // An empty path means the add cell: it shows the placeholder image and hides delete.
        if (!StringUtil2.isEmpty(getData().getPath())) {
            Glide.with(getActivity()).load(Uri.fromFile(new File(getData().getPath()))).into(ratioImageView);
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            ratioImageView.setImageResource(R.drawable.jy_square_dynamic_add_photo);
            ivDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public void findViews() {
        ratioImageView = (RoundedImageView) findViewById(R.id.iv_picture);
        ivDelete = (ImageView) findViewById(R.id.iv_delete);
        // Visible by default; loadData then sets it for each item.
        ivDelete.setVisibility(View.VISIBLE);
        ratioImageView.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View clickTarget) {
                SpmReporter.report(getActivity(), "缘分圈.动态发布.点击照片|56.45.311");
                if (!TextUtils.isEmpty(getData().getPath())) {
                    ArrayList<String> photoList = new ArrayList<>();
                    // Only elements with a non-empty path go into the preview list, in cache
                    // order.
                    for (int i = 0; i < ReleaseMediaCache.getInstance().getMediaCount(); i++) {
                        if (!TextUtils.isEmpty(ReleaseMediaCache.getInstance().getMediaElement(i).getPath())) {
                            photoList.add(ReleaseMediaCache.getInstance().getMediaElement(i).getPath());
                        }
                    }
                    ActivityJumper.create("ImagePreviewActivity").putList("photoList", photoList).putInt("selectedIndex", getAdapterPosition()).jump(getActivity());
                } else {
                    MediaSelectorConfig selectorConfig = MediaSelectorConfig.create();
                    DynamicPhotoLauncher.GalleryIcons.open(getActivity(), selectorConfig, "");
                    // The selector gets a copy of the current selection, so changes made there do
                    // not touch selectedMedia until the result arrives.
                    selectorConfig.selectedMedia = new ArrayList<>(getActivity().getGalleryPanel().selectedMedia);
                    getActivity().hideAllPanels();
                }


            }
        });

        ivDelete.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View clickTarget) {
                // A negative position means the holder is no longer bound, so the tap is ignored.
                if (getAdapterPosition() >= 0) {
                    SpmReporter.report(getActivity(), "缘分圈.动态发布.删除位置|56.45.868");
                    Media delMeida = getActivity().getGalleryPanel().selectedMedia.get(getAdapterPosition());
                    getActivity().getGalleryPanel().getGalleryFragment().removeMedia(delMeida);
                    // The content panel redraws after the removal so that the remaining thumbnails
                    // shift into place.
                    getActivity().getContentPanel().refreshMediaList();
                }
            }
        });
    }
}
