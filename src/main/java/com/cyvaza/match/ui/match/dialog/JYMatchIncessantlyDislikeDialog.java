/*
 * Shows a full-screen notice about repeated dislikes, with a transparent background: a
 * two-coloured tip text, an icon, a close button and a dislike button. Both buttons share one
 * listener that only dismisses, so the dialog reports no choice back to its caller. onStart sizes
 * the window to the full display, using the same API-dependent display lookup as the guide dialog.
 */
package com.cyvaza.match.ui.match.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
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
import syvelio.framework.view.image.RoundedImageView;

import com.cyvaza.libs.match.R;

/**
 * 连续「不喜欢」提示弹窗
 */
public class JYMatchIncessantlyDislikeDialog extends AppCompatDialogFragment {

    private ImageView closeButton;
    private RoundedImageView icon;
    private TextView tipsText;
    private TextView dislikeButton;

    public JYMatchIncessantlyDislikeDialog() {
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
        // Makes the window background fully transparent; getDialog() is dereferenced directly, so
        // the fragment must be shown as a dialog.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View view = inflater.inflate(R.layout.jy_match_incessantly_dislike_dialog, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        closeButton = view.findViewById(R.id.jy_match_incessantly_dislike_close_btn);
        icon = view.findViewById(R.id.jy_match_incessantly_dislike_icon);
        tipsText = view.findViewById(R.id.jy_match_incessantly_dislike_tips_tv);
        dislikeButton = view.findViewById(R.id.jy_match_incessantly_dislike_btn);

        // The tip is split at character 10: characters 0 to 9 get #FFFFFF and the rest get
        // #DA7CE0. The string resource must be at least ten characters long, or setSpan throws
        // IndexOutOfBoundsException.
        SpannableString spannableString = new SpannableString(getString(R.string.jy_match_incessantly_dislike_tips));
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, 10, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#DA7CE0")), 10, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        tipsText.setText(spannableString);

        closeButton.setOnClickListener(closeListener);
        // Both buttons use closeListener, so tapping the dislike button just dismisses, the same
        // as the close button.
        dislikeButton.setOnClickListener(closeListener);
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
        // Runs after super.onStart has shown the dialog, so the full-display size is applied to
        // the live window on each start.
        adjustDialogSize();
    }

    private void adjustDialogSize() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // Only the width and height set on these attributes are used, as the arguments to
            // setLayout below.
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
        // navigation bar; older versions use getSize, which leaves those areas out.
        if (Build.VERSION.SDK_INT >= 17) {
            manager.getDefaultDisplay().getRealSize(outPoint);
        } else {
            manager.getDefaultDisplay().getSize(outPoint);
        }
        return outPoint.x;
    }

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
