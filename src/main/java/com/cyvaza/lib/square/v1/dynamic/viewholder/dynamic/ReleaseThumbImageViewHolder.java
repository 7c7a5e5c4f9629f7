/*
 * Binds one selected image in the release-post page's thumbnail list, with a tap to preview and a
 * delete button. Both handlers work on the shared ReleaseMediaList singleton by adapter position,
 * so this holder's position must match the element's index in that list. On delete, either
 * removeCameraAt drops the entry, or the handler deselects and removes it itself. The activity's
 * thumbnail adapter is then refreshed.
 */
package com.cyvaza.lib.square.v1.dynamic.viewholder.dynamic;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.utils.StringUtil2;
import syvelio.mage.jump.launchers.ActivityJumper;
import syvelio.mage.media.helpers.MediaHelper;

import com.cyvaza.cmn.media.selector.entity.Media;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.common.bean.ReleaseMediaElement;
import com.cyvaza.lib.square.common.media.ReleaseMediaList;
import com.cyvaza.lib.square.v1.dynamic.activity.ReleaseDynamicActivity;
import com.cyvaza.libs.framework.listener.ActivityListener;

import java.util.ArrayList;

/**
 * 选中图片列表的ViewHolder（发布动态页）
 */
public class ReleaseThumbImageViewHolder extends MageViewHolderForActivity<ReleaseDynamicActivity, ReleaseMediaElement> {

    /**
     * 布局ID
     */
    public static int LAYOUT_ID = R.layout.lib_square_dynamic_thumb_image_item;

    /* 图片ImageView */
    public ImageView ratioImageView;

    /* 删除按钮 */
    private ImageView ivDelete;


    public ReleaseThumbImageViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }


    /**
     * 加载数据
     */
    @Override
    public void loadData() {
        // An empty path shows the square placeholder instead of loading an image.
        if (!StringUtil2.isEmpty(getData().getPath())) {
            ReleaseThumbImageViewHolder.this.loadImage(ratioImageView, getData().getPath());
        } else {
            ratioImageView.setImageResource(R.drawable.placeholder_1_1);
        }
    }

    @Override
    public void findViews() {
        // 图片封面
        ratioImageView = (ImageView) findViewById(R.id.iv_picture);
        ivDelete = (ImageView) findViewById(R.id.iv_delete);
        // The delete button is made visible on every holder of this layout.
        ivDelete.setVisibility(View.VISIBLE);

        ratioImageView.setOnClickListener(new ActivityListener() {
            @Override
            public void onClickView(View v) {
                // 跳转到图片浏览
                ArrayList<String> list = new ArrayList<>();
                // The preview receives every path in ReleaseMediaList in order and starts at this
                // row's adapter position.
                for (int i = 0; i < ReleaseMediaList.getInstance().size(); i++) {
                    list.add(ReleaseMediaList.getInstance().getElement(i).getPath());
                }
                ActivityJumper
                        .create("ImagePreviewActivity")
                        .putExtra("photoList", list)
                        .putExtra("selectedIndex", getAdapterPosition())
                        .jump(getActivity());
            }
        });


        //绑定删除事件
        ivDelete.setOnClickListener(new ActivityListener() {
            @Override
            public void onClickView(View v) {
                //清理数据
                if (!ReleaseMediaList.getInstance().removeCameraAt(getAdapterPosition())) {
                    // Deselect runs before the removal below, so getElement still finds the
                    // element at this position.
                    MediaHelper.getInstance().deselect(ReleaseMediaList.getInstance().getElement(getAdapterPosition()));
                    // The removed element is kept so its media id can be matched in the selector's
                    // list.
                    ReleaseMediaElement element = ReleaseMediaList.getInstance().getElements().remove(getAdapterPosition());
                    if (getActivity() != null && getActivity().getMediaSelector() != null && getActivity().getMediaSelector().getSelectionHelper() != null) {
                        // 找到与被删除图片对应的已选媒体
                        int mediaIndex = 0;
                        // A linear search finds the first selector media whose id equals the
                        // element's media id; mediaIndex starts at 0 and stays 0 if nothing
                        // matches.
                        for (int i = 0; i < getActivity().getMediaSelector().mediaList.size(); i++) {
                            if (getActivity().getMediaSelector().mediaList.get(i).id == element.getMediaId()) {
                                mediaIndex = i;
                                break;
                            }
                        }
                        Media media = getActivity().getMediaSelector().mediaList.get(mediaIndex);
                        if (media != null) {
                            getActivity().getMediaSelector().getSelectionHelper().removeMedia(media);
                        }
                    }
                }
                // Refreshes the thumbnail adapter so the list reflects the shared list after the
                // removal.
                getActivity().getThumbAdapter().refresh();
            }
        });
    }
}
