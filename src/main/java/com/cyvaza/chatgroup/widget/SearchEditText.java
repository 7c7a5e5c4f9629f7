/*
 * An EditText whose right compound drawable acts as a clear button: it is shown only while there
 * is text, and a touch released over it empties the field. The setCompoundDrawables override
 * remembers the first non-null drawable for each side, so updateCompoundDrawables can pass null
 * for the right side and later restore it. Every constructor calls init, which runs that update
 * once and registers a SearchTextWatcher built with this view.
 */
package com.cyvaza.chatgroup.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 搜索EditText,自定义了
 */
public class SearchEditText extends EditText {

    /**
     * 左侧图标
     */
    private Drawable leftDrawable;

    /**
     * 顶部图标
     */
    private Drawable topDrawable;

    /**
     * 右侧图标
     */
    private Drawable rightDrawable;

    /**
     * 底部图标
     */
    private Drawable bottomDrawable;

    /**
     * 右侧图标显示区域
     */
    private Rect clearBounds;

    public SearchEditText(Context context) {
        super(context);
        init();
    }

    final void updateCompoundDrawables() {

        // Hiding the icon passes null, but the stored rightDrawable is kept by the override below,
        // so the icon can come back when text is typed.
        if(length() == 0) {
            //隐藏右侧的x
            setCompoundDrawables(leftDrawable, topDrawable, null, bottomDrawable);
        }
        else {
            //显示右侧的x
            setCompoundDrawables(leftDrawable, topDrawable, rightDrawable, bottomDrawable);
        }

    }

    /**
     * 给资源手动回收
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();

        leftDrawable = null;
        topDrawable = null;
        rightDrawable = null;
        bottomDrawable = null;
        clearBounds = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Only the release of a touch is checked, and only once a right drawable has been stored.
        if (rightDrawable != null && ev.getAction() == MotionEvent.ACTION_UP) {

            clearBounds = rightDrawable.getBounds();

            int imgWidth = rightDrawable.getIntrinsicWidth();
            // getX is relative to this view and getRight() - getLeft() is its width, so the hit
            // zone is the last two icon widths; for a 600 px wide field and a 40 px icon, a
            // release past x = 520 clears the text.
            int edge = (int) ev.getX();

            //抬起位置落在右侧清除图标区域时清空文本
            if (edge > (getRight() - clearBounds.width() * 2 - getLeft())) {
                setText("");
                // Turning the event into a cancel before handing it to the superclass keeps
                // EditText from treating the release as a finished tap.
                ev.setAction(MotionEvent.ACTION_CANCEL);
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {

        // Each side keeps its first non-null drawable for good, so a later call with a different
        // icon changes what is drawn now, but not what is restored when text changes.
        if(leftDrawable == null) leftDrawable = left;
        if(topDrawable == null) topDrawable = top;
        if(rightDrawable == null) rightDrawable = right;
        if(bottomDrawable == null) bottomDrawable = bottom;

        super.setCompoundDrawables(left, top, right, bottom);
    }

    private void init() {

        // 获取最初设置进来的默认图标
        // 判断改变右边图标的显示与隐藏
        updateCompoundDrawables();

        addTextChangedListener(new SearchTextWatcher(this));
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
}
