/*
 * One picture cell on a pack's detail page that previews the full image in a floating window while
 * the cell is pressed. A long press loads the image with Glide into a GifImageView and shows it in
 * a new 100dp square PopupWindow above the cell. That GifImageView sits in a layout inflated once
 * per holder. The touch listener dismisses the window on finger up or cancel, so the preview lasts
 * only as long as the press.
 */
package com.cyvaza.expression.viewholder;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.utils.DensityUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyvaza.expression.R;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.emoji.ExpressionItemBean;
import com.cyvaza.utils.StatUtils;

import pl.droidsonroids.gif.GifImageView;

public class ExpressionDetailPictureViewholder extends MageViewHolderForActivity<JY_Activity, ExpressionItemBean> implements View.OnLongClickListener, View.OnTouchListener{

    public static int LAYOUT_ID= R.layout.jy_expression_item_expression_detail_gif_layout;

    private ImageView  giftView;
    private GifImageView preViewGiftView;       //预览表情时长按显示的图片
    private View gifLayout;
    private PopupWindow gifPopWindow;           //长按预览界面


    public ExpressionDetailPictureViewholder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
        initPopupWindow();
    }

    @Override
    public void findViews() {
        giftView = (ImageView) findViewById(R.id.gif_view);
        giftView.setOnLongClickListener(this);
        giftView.setOnTouchListener(this);
    }

    @Override
    public void loadData() {
        loadImage(giftView,getData().url);
    }

    private void initPopupWindow(){

        // Inflated with a null parent because the layout becomes a PopupWindow's content rather
        // than part of the list; every popup this holder shows reuses the same view.
        gifLayout = LayoutInflater.from(getActivity()).inflate(R.layout.jy_expression_preview_gif_popup, null);
        preViewGiftView = gifLayout.findViewById(R.id.gif_view);
    }

    private void showPopupWindow(View view,String url) {

        // A window still showing means a preview is on screen, so a repeated long press does
        // nothing.
        if (null != gifPopWindow && gifPopWindow.isShowing()){
            return;
        }
        //表情包详情长按
        StatUtils.onEvent(getActivity(), R.string.page_expression_detail_long_touch);
        //加载预览图片
        Glide.with(getActivity())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(preViewGiftView);
        gifPopWindow = new PopupWindow(gifLayout, DensityUtils.dp2px(getActivity(),100),DensityUtils.dp2px(getActivity(),100));
        // A fully transparent background so only the image appears.
        gifPopWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(0,0,0,0)));
        gifLayout.setPadding(0,0,0,0);
        // Offsets centre the window above the cell. Example with 100dp = 200px and a 160x160px
        // cell: x = (160 - 200) / 2 = -20, y = -160 - 200 = -360, moving the window from below the
        // cell's bottom edge to just above its top.
        gifPopWindow.showAsDropDown(view,
                (view.getWidth() - DensityUtils.dp2px(getActivity(),100))/2,
                -view.getHeight() - DensityUtils.dp2px(getActivity(),100));
    }

    @Override
    public boolean onLongClick(View v) {
        showPopupWindow(v,getData().url);
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if(gifPopWindow != null && gifPopWindow.isShowing()) {
                    gifPopWindow.dismiss();
                }
                break;
        }
        // Returning false leaves the event unconsumed so long-click detection still receives it.
        return false;
    }
}
