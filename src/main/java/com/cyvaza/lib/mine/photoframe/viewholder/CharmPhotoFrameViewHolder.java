package com.cyvaza.lib.mine.photoframe.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.photoframe.PhotoFrameActivity;
import com.cyvaza.lib.mine.photoframe.bean.PhotoFrameBean;

/**
 * A charm frame in the photo frame page's grid: its picture and name; tapping it selects it, which
 * the page previews on the user's avatar and saves with its button.
 */
public class CharmPhotoFrameViewHolder extends MageViewHolderForActivity<PhotoFrameActivity, PhotoFrameBean> {

    public static int LAYOUT_ID = R.layout.jy_mine_item_photo_frame;

    private ImageView frameView;
    private TextView contentView;
    private PhotoFrameBean selectedData;

    public CharmPhotoFrameViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        frameView = findViewById(R.id.iv_avatar_frame);
        contentView = findViewById(R.id.tv_content);
        getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectView();
            }
        });
    }

    @Override
    public void loadData() {
        loadImage(frameView, getData().pic);
        contentView.setText(getData().content);
        PhotoFrameActivity activity = getActivity();
        boolean selected = activity.viewHolder instanceof CharmPhotoFrameViewHolder
                && ((CharmPhotoFrameViewHolder) activity.viewHolder).selectedData == getData();
        if (selected) {
            activity.viewHolder = this;
            selectedData = getData();
        }
        getItemView().setSelected(selected);
    }

    /**
     * 选中当前相框：页面预览它，之前选中的条目取消选中
     */
    public void selectView() {
        getActivity().selectCharmFrame(getData());
        if (getActivity().viewHolder != null) {
            getActivity().viewHolder.getItemView().setSelected(false);
        }
        getActivity().viewHolder = this;
        selectedData = getData();
        getItemView().setSelected(true);
    }
}
