/*
 * Draws a vertical strip of index letters and reports which letter the finger is over. setLetters
 * must run first: it fills letterArray, which both touch handling and onDraw divide by, and it
 * resizes the layout height. dispatchTouchEvent maps the touch y to a slot, stores it in
 * selectedIndex along with the pressed flag, and calls invalidate so onDraw paints the background
 * and the highlighted letter; lifting or cancelling clears both.
 */
package com.cyvaza.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import syvelio.mage.utils.DensityUtils;
import syvelio.mage.utils.ScreenUtils;

/**
 * 右侧alpha显示快速索引
 *
 */
public class JY_AlphaView extends View {
    /**
     * 右侧显示的字母列表
     */
    private ArrayList<String> letters = null;
    /**
     * 字母内容
     */
    String[] letterArray;
    /**
     * 被选中的索引
     */
    int selectedIndex = -1;
    /**
     * 画笔
     */
    Paint paint = new Paint();
    /**
     * 是否按下
     */
    boolean pressed = false;

    /**
     * 触摸字母变化的回调
     */
    private OnTouchingLetterChangedListener listener;

    public JY_AlphaView(Context context) {
        super(context);

    }

    public JY_AlphaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JY_AlphaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldSelectedIndex = selectedIndex;
        final OnTouchingLetterChangedListener listener = this.listener;
        // Maps y linearly onto the letter slots; for example, a 520 px tall view with 26 letters
        // and y = 100 gives (int)(100 / 520 * 26) = 5. Touches past the view's edges can yield
        // indices outside the array, which the range checks below ignore.
        final int index = (int) (y / getHeight() * letterArray.length);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                // 如果当前索引不等于选择的索引，而且给定的索引在数组的范围之内
                if (oldSelectedIndex != index && listener != null) {
                    if (index >= 0 && index < letterArray.length) {
                        listener.onTouchingLetterChanged(letterArray[index]);
                        this.selectedIndex = index;
                        invalidate();
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (oldSelectedIndex != index && listener != null) {
                    if (index >= 0 && index < letterArray.length) {
                        listener.onTouchingLetterChanged(letterArray[index]);
                        this.selectedIndex = index;
                        invalidate();
                    }
                }

                break;
            case MotionEvent.ACTION_UP: // 点击以后恢复
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                this.selectedIndex = -1;
                invalidate();
                break;
        }
        // Returning true consumes every event, so this view keeps receiving the move and up events
        // of the gesture.
        return true;
    }

    /**
     * 描述：为了适应不同的手机屏幕，根据屏幕尺寸计算JY_AlphaView上的文字大小。
     *
     * @return float
     */
    public float getPaintTextSize() {
        // Scales with the smaller of the width and height ratios to a 480 x 800 screen. At 1080 x
        // 1920 the ratios are 2.25 and 2.4, giving round(2.25 * 15) = 34; a ratio of 1 or less
        // keeps 30.
        float size = 30.0F;
        float xScale = (float) ScreenUtils.getScreenWidth(getContext()) / 480.0F;
        float yScale = (float) ScreenUtils.getScreenHeight(getContext()) / 800.0F;
        float scale = Math.min(xScale, yScale);

        if (scale > 1.0F) {
            size = Math.round(scale * 15.0F);
        } else {
            size = 30.0F;
        }
        return size;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight();// 获取对应高度
        float width = getWidth(); // 获取对应宽度
        paint.setAntiAlias(true);

        // While pressed, a translucent black rounded background is drawn; otherwise the same shape
        // is drawn fully transparent.
        if (pressed) {
            // 设置右侧选中时的颜色
            paint.setColor(Color.parseColor("#40000000"));
        } else {
            // 设置右侧默认颜色
            paint.setColor(0x00000000);
        }

        RectF rect = new RectF(0, 0, width, height);

        // 绘制圆角背景
        canvas.drawRoundRect(rect, width / 2F, width / 2F, paint);

        // 每一个字母的高度
        float singleHeight = height / letterArray.length;
        for (int i = 0; i < letterArray.length; i++) {
            paint.setColor(getContext().getResources().getColor(android.R.color.black));
            // 设置字体
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            // 设置字体大小
            paint.setTextSize(getPaintTextSize());
            paint.setAntiAlias(true);
            // 选中的状态
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }
            // x坐标等于中间-字符串宽度的一半.
            float xPos = width / 2 - paint.measureText(letterArray[i]) / 2;
            Rect boundsRect = new Rect();
            paint.getTextBounds(letterArray[i], 0, 1, boundsRect);
            // Places the baseline so the glyph's bound height sits centred in its slot: with a
            // slot of 20 and a text height of 12, letter i is drawn at 20 * i + 16.
            float yPos = singleHeight * i + singleHeight - (singleHeight - Math.abs(boundsRect.height())) / 2;
            canvas.drawText(letterArray[i], xPos, yPos, paint);
            // Resetting clears the selected colour and fake bold, so the next letter starts from
            // the settings applied at the top of the loop.
            paint.reset();// 重置画笔
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * 根据跟新右侧字母列表
     *
     * @param letters
     */
    public void setLetters(ArrayList<String> letters) {
        this.letters = letters;
        letterArray = new String[letters.size()];
        letterArray = this.letters.toArray(letterArray);

        //自适应字母控件的文字大小及高度
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // 设置字体
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextSize(getPaintTextSize());
        paint.setAntiAlias(true);
        Rect boundsRect = new Rect();
        // Only the first character of the first letter is measured, so the list must not be empty.
        paint.getTextBounds(letterArray[0], 0, 1, boundsRect);
        int textHeight = Math.abs(boundsRect.height());
        //这里假设列表控件字母间距16dp
        int dividerHeight = (ScreenUtils.getScreenHeight(getContext()) - DensityUtils.dp2px(getContext(), 16 * 2)) / 26;
        ViewGroup.LayoutParams params = getLayoutParams();
        // Example: with a screen height of 1920 and dp2px returning 96, dividerHeight is 1824 / 26
        // = 70, so 26 letters with a text height of 30 give 35 * 26 + 30 * 26 = 1690 px.
        // getLayoutParams must be non-null, so the view needs layout params before this call.
        params.height = dividerHeight / 2 * letterArray.length + textHeight * letterArray.length;
    }

    /**
     * 设置触摸字母变化的回调
     *
     * @param onTouchingLetterChangedListener
     */
    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.listener = onTouchingLetterChangedListener;
    }

    /**
     * Description : 触摸字母变化的回调接口
     */
    public interface OnTouchingLetterChangedListener {

        void onTouchingLetterChanged(String s);

    }

}
