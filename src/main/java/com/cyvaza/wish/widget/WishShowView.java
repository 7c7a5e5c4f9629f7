/*
 * Scatters one image per wish around the centre of the inflated layout, giving each a random but
 * evenly spread angle plus a small random jitter, loads each image URL with Glide, and reports
 * taps by list index through OnWishClickListener. showWishes reads the layout's current size, so
 * it needs to run after layout.
 */
package com.cyvaza.wish.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import syvelio.mage.log.Logger;
import syvelio.mage.utils.DensityUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.wish.R;
import com.cyvaza.wish.bean.WishBean;

import java.util.List;

public class WishShowView extends AbsoluteLayout {

    private AbsoluteLayout contentLayout;

    public WishShowView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public WishShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public WishShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        // With this as root, View.inflate attaches the layout and returns the root, so
        // contentLayout is this view itself.
        contentLayout = (AbsoluteLayout) View.inflate(context, R.layout.jy_wish_widget_wish_show, this);
    }

    public void showWishes(Context context, List<WishBean> wishBeanList, OnWishClickListener onWishClickListener) {

        // Null or empty lists add nothing.
        if (null == wishBeanList || wishBeanList.size() == 0) {
            return;
        }

        // 获取内容控件的宽度,根据宽度计算出子View的大小
        int layout_width = contentLayout.getWidth();
        int layout_height = contentLayout.getHeight();
        // Children are a fifth of the layout width, and childCenterX/Y are the top-left that would
        // centre such a child; e.g. 500 x 500 gives width 100 and 200, 200.
        int childView_width = layout_width / 5;
        int childView_centerX = layout_width / 2;
        int childView_centerY = layout_height / 2;

        // 子View的中间坐标
        int childCenterX = childView_centerX - childView_width / 2;
        int childCenterY = childView_centerY - childView_width / 2;

        // 子View偏移量
        int offset = DensityUtils.dp2px(getContext(), 15);

        // 随机出一个引力出来
        int diskAngle = (int) (Math.random() * 360);

        // 表示玩法有几张卡片
        int count = wishBeanList.size();
        // 计算每个控件之间的旋转角度
        int spaceAngle = 360 / count;

        // Integer division spreads items 360 / count degrees apart, e.g. 120 for three; counts
        // that do not divide 360 leave a small gap.
        for (int i = 0; i < count; i++) {

            // 获取一个0到1的随机数
            double random = Math.random();
            Logger.log("Coder", "random="+random);

            // 根据间隔角度和引力进行旋转
            int angleXuanzhuan = (int) (diskAngle + spaceAngle * (i - random / count));
            Logger.log("Coder", "angle="+angleXuanzhuan);

            // 计算出每个View的偏移量,用于后面的进行准确粘贴
            int offsetX = (int) (childView_width * Math.sin(Math.toRadians(angleXuanzhuan)));
            // Item i sits near diskAngle + spaceAngle * i, pulled back by up to a fraction of one
            // gap; e.g. diskAngle 0, three items, i 1, random 0.3 gives 120 * 0.9 = 108 degrees,
            // so offsetX = int(100 * sin 108) = 95 and offsetY = int(100 * cos 108) = -30.
            int offsetY = (int) (childView_width * Math.cos(Math.toRadians(angleXuanzhuan)));

            Logger.log("Coder", "offsetX="+offsetX);
            Logger.log("Coder", "offsetY="+offsetY);

            // 根据随机数旋转一个角度
            double angle = 360d * random;

            // 根据子View的宽和子View的偏移量进行随机在子View进行偏移
            // 计算出宽和高的的偏移
            int offsetx = (int) (offset * Math.sin(Math.toRadians(angle)));
            // The same random value also sets the jitter direction, 360 * random, on a circle of
            // 15 dp.
            int offsety = (int) (offset * Math.cos(Math.toRadians(angle)));

            Logger.log("Coder", "offsetx="+offsetx);
            Logger.log("Coder", "offsety="+offsety);

            // 计算出子View的位置()
            int x = childCenterX - offsetX - offsetx;
            // Both offsets are subtracted, so an angle of 0 puts the item above the centre; in the
            // example x = 200 - 95 - jitter falls left of 200.
            int y = childCenterY - offsetY- offsety;

            Logger.log("Coder", "x="+x);
            Logger.log("Coder", "y="+y);


            // 位于中心左侧的控件放大,其余的缩小
            double size = x < childCenterX ? childView_width * 1.1 : childView_width * 0.9;


            ImageView itemImageView = new ImageView(context);
            // Items whose x lands left of childCenterX are sized 110 px for a 100 px child, the
            // rest 90 px, with x and y as their absolute position.
            AbsoluteLayout.LayoutParams childLayoutParam = new AbsoluteLayout.LayoutParams((int) size, (int) size, x, y);
            itemImageView.setLayoutParams(childLayoutParam);

            // The index is copied to a final local so the click handler reports this item's
            // position in wishBeanList.
            final int finalI = i;
            itemImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != onWishClickListener) {
                        onWishClickListener.onWishClick(finalI);
                    }
                }
            });

            // Each call adds new children; nothing added by earlier calls is removed here.
            contentLayout.addView(itemImageView);

            // 加载图片
            Glide
                    .with(context)
                    .load(wishBeanList.get(i).imageUrl)
                    .into(itemImageView);
        }

    }

    public interface OnWishClickListener {

        void onWishClick(int position);

    }

}
