/*
 * Shows a guide bubble with a text message next to an anchor view, using a background drawable the
 * caller supplies. Construction inflates the layout and sets the window up once. Each show call
 * replaces the background and text before showing, and a touch outside the content closes the
 * bubble.
 */
package com.cyvaza.sdk.vc.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.cyvaza.sdk.vc.R;

/**
 * 引导弹窗
 */
public class GuidePopupWindow extends PopupWindow{
    private TextView contentText;
    private View rootView;
    private Context context;

    public GuidePopupWindow(Context context) {
        this.context = context;
        initView();
    }
    private void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.lib_vc_guide, null);
        contentText = (TextView) rootView.findViewById(R.id.tv_content);
        setContentView(rootView);
        // Width and height wrap the content, so the bubble sizes itself to its text and
        // background.
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(android.R.style.Animation_Dialog);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setTouchable(true);
        setOutsideTouchable(true);
        // touchListener is a field initializer, which Java runs before the constructor body, so it
        // is already set when initView registers it.
        setTouchInterceptor(touchListener);
        setAnimationStyle(android.R.style.Animation_Dialog);
    }

    // 点击内容区域外时关闭弹窗
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int contentViewTop = getContentView().getTop();
            int contentViewLeft = getContentView().getLeft();
            int contentViewRight = getContentView().getRight();
            int contentViewBottom = getContentView().getBottom();
            int y = (int) event.getY();
            int x = (int) event.getX();
            // A touch inside the content view's bounds is left alone, and one outside dismisses
            // the bubble. Both branches return false, so the touch still goes on to normal
            // handling.
            if (x >= contentViewLeft && x <= contentViewRight && y <= contentViewBottom && y >= contentViewTop) {
                return false;
            } else {
                dismiss();
                return false;
            }
        }
    };

    public void showAt(View anchorView, @DrawableRes int resId, String content, int contentOffsetX, int contentOffsetY) {
        rootView.setBackgroundResource(resId);
        contentText.setText(content);
        // Showing is skipped when the anchor has no window token, meaning it is not attached to a
        // window; showAtCenter makes no such check.
        if (anchorView.getWindowToken() != null) {
            showAsDropDown(anchorView, contentOffsetX, contentOffsetY);
        }
    }

    public void showAtCenter(View anchorView, @DrawableRes int resId, String content, int contentOffsetY) {
        rootView.setBackgroundResource(resId);
        TextView tv_content = (TextView) rootView.findViewById(R.id.tv_content);
        tv_content.setText(content);
        // Shifts left by half the content width; 300px of content gives an offset of -150. The
        // content is measured first so the shift also applies on the first show.
        rootView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        showAsDropDown(anchorView, -(rootView.getMeasuredWidth() / 2), contentOffsetY);
    }

    /**
     * 获取内容视图宽度
     */
    public int getContentWidth() {
        // rootView is set in the constructor, so this returns its laid-out width, which is 0
        // before the bubble has been laid out.
        if (rootView != null) {
            return rootView.getWidth();
        }
        return 0;
    }
}
