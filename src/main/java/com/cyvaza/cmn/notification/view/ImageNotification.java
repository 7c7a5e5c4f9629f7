/*
 * Shows a JSON-described banner made of one full-width image or SVGA animation plus a close icon,
 * sliding it in from above and back out after a delay. onShow builds and attaches the view to the
 * decor view under the status bar, starts the slide animation and notifies listeners. The close
 * icon or the animation end calls onHide, which detaches the view once and sends onDismiss. A tap
 * on the image only forwards onHide to listeners.
 */
package com.cyvaza.cmn.notification.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import syvelio.framework.statusbar.StatusBarUtil;
import syvelio.mage.util.DensityUtil;
import syvelio.mage.util.DeviceUtil;
import syvelio.mage.util.JsonUtil;

import com.bumptech.glide.Glide;
import com.cyvaza.cmn.notification.R;
import com.cyvaza.cmn.notification.manager.NotificationListener;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class ImageNotification extends BaseNotification {

    SVGAImageView svgaView;

    /**
     * 顶部消息
     */
    private String backgroundImg;

    private long duration;

    /**
     * 顶部消息的高度
     */
    private int barHeight;

    public ImageNotification(JSONObject jsonObject) {
        backgroundImg = JsonUtil.getString("backgroundImg", jsonObject);
        // The JSON duration is in seconds and becomes milliseconds here, so 4 gives 4000.
        duration = JsonUtil.getLong("duration", jsonObject) * 1000;
    }

    /**
     * Rebuilds the view on every call and sets barHeight, which createAnimatorSet reads, so it
     * runs first in onShow.
     */
    private void buildView(final Activity activity) {
        view = LayoutInflater.from(activity).inflate(R.layout.layout_global_msg_tmp_3, null);

        // 内容图片
        FrameLayout imageContainer = (FrameLayout) view.findViewById(R.id.image_container);

        ConstraintLayout.LayoutParams imgLp = (ConstraintLayout.LayoutParams) imageContainer.getLayoutParams();
        imgLp.width = DeviceUtil.getScreenWidth(activity);
        // Keeps a 375:59 width-to-height ratio with integer division. For example, a 1080 px
        // screen gives 1080 * 59 / 375 = 169 px.
        imgLp.height = imgLp.width * 59 / 375;

        imageContainer.removeAllViews();


        // 关闭按钮
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);


        // The extension decides between the SVGA parser and Glide; no other check is made on the
        // string.
        if (backgroundImg.endsWith(".svga") || backgroundImg.endsWith(".svg")) {
            // SVGA动画
            svgaView = new SVGAImageView(activity);
            svgaView.setLoops(-1);
            imageContainer.addView(svgaView);
            SVGAParser svga = new SVGAParser(activity);
            try {
                svga.parse(new URL(backgroundImg), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onComplete(@NotNull SVGAVideoEntity item) {
                        // Playback begins only when parsing finishes; a malformed URL leaves the
                        // SVGA view empty.
                        svgaView.setVideoItem(item);
                        svgaView.startAnimation();
                    }
                });
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

        } else {
            // 普通图片
            ImageView imageView = new ImageView(activity);
            imageContainer.addView(imageView);
            Glide.with(activity).load(backgroundImg).dontAnimate().centerCrop().into(imageView);
        }




        // 如果点击到图片
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the image reaches listeners as onHide and leaves the view in place.
                Object[] listeners = getListeners();
                if (listeners != null && listeners.length > 0)
                    for (int i = 0; i < listeners.length; i++)
                        ((NotificationListener) listeners[i]).onHide(activity);

            }
        });

        // 如果点了关闭按钮
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the view through this class's onHide, which notifies listeners with
                // onDismiss.
                onHide(activity);
            }
        });

        // 横幅的高度
        barHeight = DensityUtil.dp2px(activity, 60) + StatusBarUtil.getStatusBarHeight((Context) activity);
    }


    @Override
    public void onShow(final Activity activity) {
        // 建造View
        buildView(activity);

        // 建造动画
        AnimatorSet animatorSet = createAnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // A later hide after an earlier close finds the view detached and is ignored.
                onHide(activity);
            }
        });

        ViewGroup.MarginLayoutParams lp =
                new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = StatusBarUtil.getStatusBarHeight((Context) activity);

        // 把View添加到界面中
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view, lp);
        // Holds the view off-screen until the slide-in animation sets translationY.
        view.setY(-barHeight);

        // 开始动画
        animatorSet.start();

        // 广播
        Object[] listeners = getListeners();
        if (listeners != null && listeners.length > 0)
            for (int i = 0; i < listeners.length; i++)
                ((NotificationListener) listeners[i]).onShow(activity);
    }

    @Override
    public void onHide(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // The attachment check makes onHide run its removal and onDismiss broadcast at most once
        // per shown view.
        if (decorView.indexOfChild(view) != -1) {
            decorView.removeView(view);

            // 广播
            Object[] listeners = getListeners();
            if (listeners != null && listeners.length > 0)
                for (int i = 0; i < listeners.length; i++)
                    ((NotificationListener) listeners[i]).onDismiss(activity);

            if (svgaView != null && svgaView.isAnimating())
                svgaView.stopAnimation();

        }
    }


    public AnimatorSet createAnimatorSet() {
        ObjectAnimator ani1 = ObjectAnimator.ofFloat(view, "translationY", 0, -barHeight).setDuration(300);
        ani1.setInterpolator(new AccelerateInterpolator());

        ObjectAnimator ani2 = ObjectAnimator.ofFloat(view, "translationY", -barHeight, 0).setDuration(300);
        ani2.setInterpolator(new LinearOutSlowInInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();
        // The slide-out starts once both the 300 ms slide-in and the duration delay have passed.
        // For example, duration 2000 gives slide-in at 0 to 300 ms and slide-out at 2000 to 2300
        // ms.
        animatorSet.play(ani1)
                .after(ani2)
                .after(duration);

        return animatorSet;
    }
}
