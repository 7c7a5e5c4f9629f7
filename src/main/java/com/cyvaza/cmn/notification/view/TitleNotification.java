/*
 * Shows a JSON-described banner with an optional title, content text and an image or SVGA
 * animation, sliding it in from above and back up after a delay. onShow builds the view, attaches
 * it to the window's decor view below the status bar, starts the animation and notifies listeners.
 * onHide runs from the close icon or the animation end and detaches the view, sending onDismiss
 * only if the view was still attached. A tap on the banner only forwards onHide to listeners.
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

public class TitleNotification extends BaseNotification {

    SVGAImageView svgaView;

    /**
     * 顶部消息
     */
    private String backgroundColor,
            title,
            imgUrl,
            content;

    private long duration;

    /**
     * 顶部消息的高度
     */
    private int barHeight;

    public TitleNotification(JSONObject jsonObject) {
        backgroundColor = JsonUtil.getString("backgroundColor", jsonObject);
        title = JsonUtil.getString("title", jsonObject);
        imgUrl = JsonUtil.getString("imgUrl", jsonObject);
        content = JsonUtil.getString("content", jsonObject);
        // Seconds from JSON become milliseconds, for example 6 becomes 6000.
        duration = JsonUtil.getLong("duration", jsonObject) * 1000;
    }

    /**
     * Inflates a new view per call and sets barHeight, which createAnimatorSet uses, so onShow
     * calls it first.
     */
    private void buildView(final Activity activity) {
        view = LayoutInflater.from(activity).inflate(R.layout.layout_global_msg_tmp_1, null);

        // 背景颜色
        if (!StringUtil2.isEmpty(backgroundColor)) {
            if (backgroundColor.startsWith("#")) {
                view.setBackgroundColor(Color.parseColor(backgroundColor));
            } else {
                // A colour written without '#', such as 00aaff, is prefixed. An invalid colour
                // throws from Color.parseColor.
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
            // An empty title removes the title row from layout with GONE instead of leaving blank
            // space.
            tvTitle.setVisibility(View.GONE);
        }

        // 内容
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvContent.setText(content);

        // 内容图片
        FrameLayout imageContainer = (FrameLayout) view.findViewById(R.id.image_container);
        imageContainer.removeAllViews();

        // The ending of imgUrl alone picks between the SVGA parser and Glide.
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
                        // The animation starts when parsing completes; until then, or after a
                        // malformed URL, the container shows an empty SVGA view.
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


        // 如果点击到横幅
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the banner passes onHide to listeners but leaves the view attached.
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
                // Uses the notification's own onHide, so the view is detached and listeners get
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
                // Runs after the slide-out. If the close icon already removed the view, onHide
                // finds it detached and does nothing.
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
        // Holds the banner above the screen until the first animation frame sets translationY.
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
        // Only an attached view is removed and broadcast, so several hide paths still yield one
        // onDismiss.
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
        // ani1, the slide-out, plays after both ani2 (300 ms) and a duration-long delay. For
        // example, duration 3000 ends the set at 3300 ms, and duration 0 ends it at 600 ms.
        animatorSet.play(ani1)
                .after(ani2)
                .after(duration);

        return animatorSet;
    }
}
