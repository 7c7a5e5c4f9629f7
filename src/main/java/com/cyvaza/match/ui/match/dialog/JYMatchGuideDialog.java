/*
 * Shows a full-screen guide with a transparent background and two gesture images that animate in
 * turn. The first image moves between 300px below its place and its place and back, then the
 * second does the same from 300px above, repeating until the dialog closes. initViews calls
 * startAnimations during onCreateView, and both dismiss and onDestroyView call stopAnimations. The
 * close button dismisses, and onStart stretches the window to the display's full size.
 */
package com.cyvaza.match.ui.match.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import syvelio.app.base.listeners.ViewClickListener;

import com.cyvaza.libs.match.R;

/**
 * 匹配页面滑动手势引导弹窗
 */
public class JYMatchGuideDialog extends AppCompatDialogFragment {

    private ImageView closeButton;
    private ImageView slipperyPath;
    private ImageView slipperyGesture;
    private TextView slipperyInfo;
    private ImageView slidingPath;
    private ImageView slidingGesture;
    private TextView slidingInfo;

    /**
     * Both animators are created in startAnimations and set to null in stopAnimations; each end
     * listener checks the other for null before restarting it.
     */
    private ObjectAnimator slipperyAnimator;
    private ObjectAnimator slidingAnimator;

    public JYMatchGuideDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate, before the dialog is built, because setStyle only affects a dialog
        // created afterwards.
        setStyle(STYLE_NORMAL, R.style.cr_lib_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Makes the window background fully transparent so only the inflated layout shows.
        // getDialog() is dereferenced directly, so the fragment must be shown as a dialog.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View view = inflater.inflate(R.layout.jy_match_guide_dialog, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        closeButton = view.findViewById(R.id.jy_match_guide_close_btn);
        slipperyPath = view.findViewById(R.id.jy_match_guide_slippery_path);
        slipperyGesture = view.findViewById(R.id.jy_match_guide_slippery_gesture);
        slipperyInfo = view.findViewById(R.id.jy_match_guide_slippery_info);
        slidingPath = view.findViewById(R.id.jy_match_guide_sliding_path);
        slidingGesture = view.findViewById(R.id.jy_match_guide_sliding_gesture);
        slidingInfo = view.findViewById(R.id.jy_match_guide_sliding_info);

        closeButton.setOnClickListener(closeListener);

        // The animation starts as soon as the views are found, while onCreateView is still
        // running.
        startAnimations();
    }

    // 两个手势动画交替循环播放
    private void startAnimations() {
        // Keyframes 300, 0, 300 over 900 ms. The gesture starts 300px down, reaches its laid-out
        // position halfway through at 450 ms, and returns to 300px down.
        slipperyAnimator = ObjectAnimator.ofFloat(slipperyGesture, "translationY", 300f, 0, 300f);
        slipperyAnimator.setDuration(900);

        // Mirror of the first animator: it starts 300px up, passes through its own position and
        // returns up, also in 900 ms.
        slidingAnimator = ObjectAnimator.ofFloat(slidingGesture, "translationY", -300f, 0, -300f);
        slidingAnimator.setDuration(900);

        // Only the first animator is started here. Each end listener starts the other animator,
        // which gives the alternating loop without any repeatCount.
        slipperyAnimator.start();
        slipperyAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The isRunning check stops a start call from restarting an animator that is
                // already playing.
                if (slidingAnimator != null && !slidingAnimator.isRunning()) {
                    slidingAnimator.start();
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
        slidingAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (slipperyAnimator != null && !slipperyAnimator.isRunning()) {
                    slipperyAnimator.start();
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
    }

    /**
     * Listeners are removed before cancel because cancel also fires onAnimationEnd, which would
     * otherwise start the other animator again. Nulling the fields turns a second call into a
     * no-op, as when dismiss is followed by onDestroyView.
     */
    private void stopAnimations() {
        if (slidingAnimator != null) {
            slidingAnimator.removeAllListeners();
            slidingAnimator.pause();
            slidingAnimator.cancel();
            slidingAnimator = null;
        }
        if (slipperyAnimator != null) {
            slipperyAnimator.removeAllListeners();
            slipperyAnimator.pause();
            slipperyAnimator.cancel();
            slipperyAnimator = null;
        }
    }

    @Override
    public void dismiss() {
        // Both animators are stopped before the dialog is dismissed.
        stopAnimations();
        super.dismiss();
    }

    @Override
    public void onDestroyView() {
        stopAnimations();
        super.onDestroyView();
    }

    private ViewClickListener closeListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            dismiss();
        }
    };


    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart, which shows the dialog, so the full-display size is applied to
        // the live window on each start.
        adjustDialogSize();
    }

    private void adjustDialogSize() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // Reads the attributes through getDialog() again. Only the width and height set on
            // this object are used, as the arguments to setLayout below.
            WindowManager.LayoutParams wlp = getDialog().getWindow().getAttributes();
            wlp.height = getScreenHeight();
            wlp.width = getScreenWidth();

            if (window != null) {
                window.setLayout(wlp.width, wlp.height);
            }
        }
    }

    public int getScreenWidth() {
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Point outPoint = new Point();
        // From API 17, getRealSize gives the whole display, including system areas such as the
        // navigation bar. Older versions use getSize, which leaves those areas out, so the window
        // can be smaller there.
        if (Build.VERSION.SDK_INT >= 17) {
            manager.getDefaultDisplay().getRealSize(outPoint);
        } else {
            manager.getDefaultDisplay().getSize(outPoint);
        }
        return outPoint.x;
    }

    /**
     * Same lookup as getScreenWidth but returns the vertical extent. getContext() is dereferenced,
     * so the fragment must be attached.
     */
    public int getScreenHeight() {
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Point display = new Point();
        if (Build.VERSION.SDK_INT >= 17) {
            manager.getDefaultDisplay().getRealSize(display);
        } else {
            manager.getDefaultDisplay().getSize(display);
        }

        return display.y;
    }
}
