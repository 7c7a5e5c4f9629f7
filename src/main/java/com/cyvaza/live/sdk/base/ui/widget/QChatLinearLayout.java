/*
 * Shows a row of exactly four round avatars loaded from URLs and sways them sideways without end.
 * setData replaces the URL list and calls updateAvatars, which ignores any count other than four.
 * When the child count differs from four it builds the views; otherwise it reloads images into the
 * existing views. It then starts the sway, and viewList ties those views to URL positions and to
 * the animators.
 */
package com.cyvaza.live.sdk.base.ui.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import syvelio.framework.view.image.CircleImageView;
import syvelio.mage.utils.DensityUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.live.sdk.base.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：头像列表，四个头像时左右晃动
 */
public class QChatLinearLayout extends LinearLayout{


    /**
     * URL list as given to setData; the URL at index i loads into the view at index i.
     */
    private List<String> urls = new ArrayList<>();
    /**
     * Kept in child order; the reload branch and startAnimation read views from it by index.
     */
    List<CircleImageView>viewList = new ArrayList<>();
    /**
     * Null until the first startAnimation; stopAnimation cancels it.
     */
    private AnimatorSet animatorSet = null;

    public QChatLinearLayout(Context context) {
        super(context);
    }

    public QChatLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public QChatLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public QChatLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void updateAvatars() {
        // 只处理四个头像的情况
        if (urls.size() != 4) {
            return;
        }
        // Views are built only when the children are not already four, so repeated four-URL
        // setData calls only swap images.
        if (getChildCount() != 4) {
            removeAllViews();
            for (int i = 0; i < urls.size(); i++) {
                CircleImageView imageView = new CircleImageView(getContext());
                // Each avatar is a 25dp square with a 4dp left gap; both parity branches set the
                // same margin.
                LinearLayout.LayoutParams params = new LayoutParams(DensityUtils.dpToPx(getContext(), 25), DensityUtils.dpToPx(getContext(), 25));
                if (i % 2 == 0) {
                    params.setMargins(DensityUtils.dpToPx(getContext(), 4), 0, 0, 0);
                } else {
                    params.setMargins(DensityUtils.dpToPx(getContext(), 4), 0, 0, 0);
                }
                imageView.setLayoutParams(params);
                imageView.setBorderWidth(DensityUtils.dpToPx(getContext(), 1));
                imageView.setBorderColor(getContext().getResources().getColor(R.color.live_ui_base_color_ffffff));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Pending or failed loads show the default avatar, so a bad URL still leaves a
                // filled circle.
                Glide.with(getContext())
                        .load(urls.get(i))
                        .listener(new ViewAvatarLoadListener(this, imageView))
                        .placeholder(R.drawable.live_ui_base_icon_default_avatar)
                        .error(R.drawable.live_ui_base_icon_default_avatar)
                        .into(imageView);
                viewList.add(imageView);
                addView(imageView);
            }
        } else {
            // Reuse path: relies on viewList holding the four views in child order.
            for (int i = 0; i < urls.size(); i++) {
                Glide.with(getContext())
                        .load(urls.get(i))
                        .listener(new IndexedAvatarLoadListener(this, i))
                        .placeholder(R.drawable.live_ui_base_icon_default_avatar)
                        .error(R.drawable.live_ui_base_icon_default_avatar)
                        .into(viewList.get(i));
            }
        }
        startAnimation();
    }

    public void startAnimation() {
        // Prevents stacking a second set of endless animators on the same views.
        if (animatorSet!=null && animatorSet.isRunning()){
            return;
        }
        animatorSet = new AnimatorSet();
        AnimatorSet.Builder builder = null;
        // Even indices swing right 10dp and back, odd ones left. With four views, 0 and 2 go to
        // +10dp while 1 and 3 go to -10dp, so neighbours part and rejoin, all joined to the first
        // animator so they stay in step.
        for (int i = 0; i < viewList.size(); i++) {
            if (i == 0){
                ObjectAnimator translationObjectAnimator = ObjectAnimator.ofFloat(viewList.get(i), "TranslationX", 0, DensityUtils.dpToPx(getContext(), 10), 0);
                translationObjectAnimator.setRepeatCount(ValueAnimator.INFINITE);
                builder = animatorSet.play(translationObjectAnimator);
            }else if (i%2==0 && builder!=null){
                ObjectAnimator translationObjectAnimator = ObjectAnimator.ofFloat(viewList.get(i), "TranslationX", 0, DensityUtils.dpToPx(getContext(), 10), 0);
                translationObjectAnimator.setRepeatCount(ValueAnimator.INFINITE);
                builder.with(translationObjectAnimator);
            }else if (i%2==1 && builder!=null){
                ObjectAnimator translationObjectAnimator = ObjectAnimator.ofFloat(viewList.get(i), "TranslationX", 0, -DensityUtils.dpToPx(getContext(), 10), 0);
                translationObjectAnimator.setRepeatCount(ValueAnimator.INFINITE);
                builder.with(translationObjectAnimator);
            }
        }
        // Applies to each child animator, so every swing cycle lasts 2.5 seconds.
        animatorSet.setDuration(2500);
        animatorSet.start();
    }

    public void setData(List<String> avatars){
        // The caller's list is kept as is, not copied; a null list fails at the size check.
        urls = avatars;
        updateAvatars();
    }

    public void stopAnimation(){
        // Only a running set is cancelled, and a later startAnimation then builds a fresh set.
        if (animatorSet!=null&&animatorSet.isRunning()){
            animatorSet.cancel();
        }
    }

}
