/*
 * Draws one grid cell for a PhotoItem and turns taps into selection changes. loadData either shows
 * an unavailable photo's message without a check mark or shows an available photo's selection
 * state, then loads the image with Glide. A tap on an available photo opens the cropper with its
 * path when cropping is on. Otherwise it toggles selection through the JY_Photos activity, which
 * updates SelectionManager, and with a maximum of one it selects and compresses at once. The
 * limits come from the shared static pickerConfig.
 */
package com.cyvaza.gallery.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.bumptech.glide.Glide;
import com.cyvaza.framework.R;
import com.cyvaza.framework.view.JY_AnimaRelativeLayout;
import com.cyvaza.framework.view.JY_SquareLayout;
import com.cyvaza.gallery.JY_GalleryBaseActivity;
import com.cyvaza.gallery.JY_ImageCropper;
import com.cyvaza.gallery.JY_Photos;
import com.cyvaza.gallery.manager.SelectionManager;
import com.cyvaza.gallery.bean.PhotoItem;

import java.io.File;

public class PhotosViewHolder
        extends
        MageViewHolderForActivity<JY_Photos, PhotoItem>

        implements

        /* 点击事件监听器 */
        JY_AnimaRelativeLayout.AnimaLayoutClickedListener{

    /**
     * 当前 ViewHolder 所对应的布局
     */
    public static int LAYOUT_ID = R.layout.jy_image_gallery_photos_item;

    /*===========================
     * 成员变量（Variables）
     *===========================*/

    private TextView imageMsg;                  // 提示信息
    private ImageView imageView;                // 展示图片
    private ImageView checkIcon;                // 选中标示
    private RelativeLayout imageCheck;          // 选中图片的角标栏

    /**
     * @param activity：上层Activity
     * @param itemView：当前ViewHolder对应的View对象
     */
    public PhotosViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    /**
     * Hides the message, then shows the check icon and its corner bar only for a selected item.
     * loadData calls it for available photos, and taps call it after each toggle.
     */
    public void checkSelectStatus() {

        imageMsg.setVisibility(View.INVISIBLE);

        if (getData().isSelected()) {
            checkIcon.setVisibility(View.VISIBLE);
            imageCheck.setVisibility(View.VISIBLE);
        } else {
            checkIcon.setVisibility(View.INVISIBLE);
            imageCheck.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 初始化View
     */
    @Override
    public void findViews() {

        imageView = (ImageView) findViewById(R.id.image_view);
        checkIcon = (ImageView) findViewById(R.id.check_icon);
        imageCheck = (RelativeLayout) findViewById(R.id.image_check);
        imageMsg = (TextView) findViewById(R.id.image_message);

        // 设置点击事件监听器
        JY_AnimaRelativeLayout contentView = (JY_SquareLayout) getItemView();
        // Turns on a 200 ms touch animation and sends clicks to onAnimaLayoutClicked. The item
        // view must be a JY_SquareLayout or the cast above fails.
        contentView.setTouchAnimaEnable(true);
        contentView.setAnimaLayoutClickedListener(this);
        contentView.setTouchAnimaDuring(200);
    }


    /**
     * 加载数据
     */
    @Override
    public void loadData() {

        // 加载勾选图片
        if (getData().isAvailable()) {

            imageMsg.setVisibility(View.INVISIBLE);
            imageCheck.setVisibility(View.INVISIBLE);
            checkSelectStatus();

        } else {

            checkIcon.setVisibility(View.INVISIBLE);
            // An unavailable photo keeps the corner bar visible to hold its message, with no check
            // icon.
            imageCheck.setVisibility(View.VISIBLE);
            imageMsg.setVisibility(View.VISIBLE);
            imageMsg.setText(getData().getMessage());

        }

        // 显示图片
        Glide.with(getActivity())
                .load(new File(getData().getPath()))
                .centerCrop()
                .into(imageView);

    }

    /**
     * 点击事件的回调
     */
    @Override
    public void onAnimaLayoutClicked() {

        if (getData().isAvailable()) {

            // With cropping on, the tap only opens JY_ImageCropper with the path and leaves the
            // selection unchanged.
            if (JY_GalleryBaseActivity.pickerConfig.isCropEnabled()) {

                // 允许裁剪，点击后跳到裁剪界面
                Intent intent = new Intent();
                intent.setClass(getActivity(), JY_ImageCropper.class);
                intent.putExtra("path", getData().getPath());
                getActivity().startActivity(intent);

            } else {

                // 不允许裁剪
                if (getData().isSelected()) {
                    // 已经选中了，即现在是反选
                    getData().setSelected(!getData().isSelected());

                    // The flag has just flipped from selected to unselected, so the photo is
                    // removed from SelectionManager. Returning before the max check lets the user
                    // deselect even at the limit.
                    if (getData().isSelected()) {
                        getActivity().selectPhoto(getData());
                    } else {
                        getActivity().deselectPhoto(getData());
                    }

                    checkSelectStatus();

                    return;
                }

                // With maxCount 1 there is no finish button, so this tap selects the photo and
                // starts compression right away.
                if (JY_GalleryBaseActivity.pickerConfig.getMaxCount() == 1) {
                    // 如果一次只能选一张，那就选完后直接压缩

                    getData().setSelected(!getData().isSelected());
                    getActivity().selectPhoto(getData());
                    getActivity().compressSelected();
                    return;

                }

                // 超出限定范围，提示
                if (SelectionManager.getSelectedCount() >= JY_GalleryBaseActivity.pickerConfig.getMaxCount()){

                    // Reached only for an unselected photo; e.g. with a maximum of 9 and 9 already
                    // picked, the tap just shows this toast.
                    getActivity().showToast("最多只能选" + JY_GalleryBaseActivity.pickerConfig.getMaxCount() + "张", Toast.LENGTH_SHORT);
                    return;

                }

                // 在允许范围内，改变数据状态
                getData().setSelected(!getData().isSelected());

                // 如果是数据状态改变为选中，选择图片
                if (getData().isSelected()) {
                    getActivity().selectPhoto(getData());
                } else {
                    getActivity().deselectPhoto(getData());
                }

                // Refreshes the check mark of this cell only; the adapter is not notified.
                checkSelectStatus();

            }

        }

    }

    /**
     * 长按事件的回调
     */
    @Override
    public void onAnimaLayoutLongClicked() {
    }


}
