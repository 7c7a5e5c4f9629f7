/*
 * Shows a full-screen guide dialog that cannot be cancelled by an outside touch or the back key.
 * Its circle layout is pushed down by the top margin given at construction. The only way out is
 * the close button, which dismisses the dialog and then calls the optional close listener.
 */
package com.cyvaza.libs.search.v1.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.search.R;

/**
 * The window is sized to the display once, in onCreate, and is not measured again afterwards.
 */
public class GuideDialog extends Dialog {
    private ConstraintLayout circleLayout;
    private Button closeButton;
    private int topMargin;
    private OnCloseListener closeListener;

    public GuideDialog(@NonNull Context context, int margin, OnCloseListener closeListener) {
        super(context, R.style.cr_lib_dialog);
        this.topMargin = margin;
        this.closeListener = closeListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_search_fragment_guide_dialog);
        setCanceledOnTouchOutside(false);
        // Together with setCanceledOnTouchOutside(false), this leaves the close button as the only
        // way to dismiss the dialog.
        setCancelable(false);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Uses the real display size, so on API 17 and above the window covers the status and
        // navigation bar area as well.
        params.height = getScreenHeight();
        params.width = getScreenWidth();
        getWindow().setAttributes(params);

        // The top margin is written into the circle layout's params in onCreate, before the first
        // layout pass, so it takes effect without an extra layout request.
        circleLayout = (ConstraintLayout) findViewById(R.id.cl_circle);
        ((ConstraintLayout.LayoutParams) circleLayout.getLayoutParams()).topMargin = topMargin;

        closeButton = (Button) findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // 关闭引导弹窗
                dismiss();

                // 若有关闭时的回调
                if(closeListener != null){
                    // The listener is called after dismiss, so it runs once the dialog is already
                    // closing; a null listener is allowed and is simply skipped.
                    closeListener.onClose();
                }
            }
        });
    }

    /**
     * 获取屏幕宽度
     */
    public int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        // getRealSize, available from API 17, includes the system decorations; older devices fall
        // back to getSize, which excludes them, so the dialog can be smaller there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }
        return point.x;
    }

    /**
     * 获取屏幕高度
     */
    public int getScreenHeight() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }
        return point.y;
    }

    public interface OnCloseListener{
        void onClose();
    }
}
