/*
 * Shows a JSON-described banner with title, content, an image or SVGA animation, and a button. The
 * banner slides down from above the screen, stays for a while, then slides back up. onShow
 * inflates the view, adds it to the window's decor view below the status bar, starts the animation
 * and tells listeners. The animation end or the close icon calls onHide, which removes the view
 * and sends onDismiss. Clicks on the banner or its button only pass onHide to listeners.
 */
package com.cyvaza.cmn.notification.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import syvelio.framework.statusbar.StatusBarUtil;
import syvelio.mage.util.DensityUtil;
import syvelio.mage.util.JsonUtil;
import syvelio.mage.util.StringUtil2;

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

public class ButtonNotification extends BaseNotification {

    SVGAImageView svgaView;

    /**
     * 顶部消息
     */
    private String backgroundColor,
            title,
            imgUrl,
            content,
            buttonText;

    private long duration;

    /**
     * 顶部消息的高度
     */
    private int barHeight;

    public ButtonNotification(JSONObject jsonObject) {
        backgroundColor = JsonUtil.getString("backgroundColor", jsonObject);
        title = JsonUtil.getString("title", jsonObject);
        imgUrl = JsonUtil.getString("imgUrl", jsonObject);
        content = JsonUtil.getString("content", jsonObject);
        buttonText = JsonUtil.getString("buttonText", jsonObject);
        // duration arrives in seconds and is kept in milliseconds: a value of 5 becomes 5000, the
        // pause before sliding out.
        duration = JsonUtil.getLong("duration", jsonObject) * 1000;
    }

    /**
     * Inflates a fresh view each time and sets barHeight, so it must run before createAnimatorSet.
     */
    private void buildView(final Activity activity) {
        view = LayoutInflater.from(activity).inflate(R.layout.layout_global_msg_tmp_2, null);

        // 背景颜色
        if (!StringUtil2.isEmpty(backgroundColor)) {
            if (backgroundColor.startsWith("#")) {
                view.setBackgroundColor(Color.parseColor(backgroundColor));
            } else {
                // A colour written without '#', such as ff3366, gets one prepended. A value
                // Color.parseColor still rejects throws.
                view.setBackgroundColor(Color.parseColor("#" + backgroundColor));
            }
        }

        // 标题
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        // 关闭按钮
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);

        // 如果没有标题，则标题栏不显示
        if (!StringUtil2.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        // 内容
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvContent.setText(content);

        // 内容图片
        FrameLayout imageContainer = (FrameLayout) view.findViewById(R.id.image_container);
        imageContainer.removeAllViews();

        // Only the file extension picks the loader: .svga or .svg goes to the SVGA parser,
        // anything else to Glide.
        if (imgUrl.endsWith(".svga") || imgUrl.endsWith(".svg")) {
            // SVGA动画
            svgaView = new SVGAImageView(activity);
            svgaView.setLoops(-1);
            imageContainer.addView(svgaView);
            SVGAParser svga = new SVGAParser(activity);
            try {
                svga.parse(new URL(imgUrl), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onComplete(@NotNull SVGAVideoEntity item) {
                        // The animation starts only after parsing completes. Until then the
                        // container holds an empty SVGA view, which also remains if the URL is
                        // malformed.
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
            Glide.with(activity).load(imgUrl).dontAnimate().centerCrop().into(imageView);
        }

        // 按钮
        TextView tvButton = (TextView) view.findViewById(R.id.tv_right_btn);
        tvButton.setText(buttonText);

        // 如果点击到按钮
        tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Button and banner clicks notify listeners' onHide but do not remove the view.
                // The view stays until this notification's onHide runs.
                Object[] listeners = getListeners();
                if (listeners != null && listeners.length > 0)
                    for (int i = 0; i < listeners.length; i++)
                        ((NotificationListener) listeners[i]).onHide(activity);
            }
        });

        // 如果点击到横幅
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // Calls the notification's own onHide, which removes the view and sends listeners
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
                // If the banner was already closed, onHide finds the view detached and does
                // nothing.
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
        // Keeps the banner above the screen until the slide-in animation takes over translationY.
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
        // Acts only while the view is attached, so repeated hides by icon, animation end and
        // manager send onDismiss once.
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
        // ani2 slides the banner in at once. ani1 waits for both ani2 and a delay of duration, so
        // it starts at the later of 300 ms and duration. With duration 3000 ms the set ends at
        // 3300 ms; with 0 it ends at 600 ms.
        animatorSet.play(ani1)
                .after(ani2)
                .after(duration);

        return animatorSet;
    }
}
