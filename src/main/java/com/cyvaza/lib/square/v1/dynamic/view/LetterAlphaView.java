/*
 * Vertical letter index bar that splits its height evenly among the given letters and draws them
 * centred. It tints a rounded background while pressed, highlights the letter under the finger and
 * reports each newly touched letter to the listener. setLetters must run first with a non-empty
 * list, because it sizes the view and both drawing and touch handling divide by the list size.
 * Touch is handled entirely in dispatchTouchEvent.
 */
package com.cyvaza.lib.square.v1.dynamic.view;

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

import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.DeviceUtil;
import syvelio.mage.utils.ScreenUtil;

import java.util.ArrayList;

/**
 * 右边字母导航
 */
public class LetterAlphaView extends View {

    private Paint paint;

    private OnTouchingLetterChangedListener listener;
    private ArrayList<String> letters;
    /**
     * A value of -1 means no letter is highlighted; it returns to -1 on every release.
     */
    private int selectedIndex = -1;

    boolean touching = false;

    public LetterAlphaView(Context context) {
        super(context);
        initPaint();
    }

    public LetterAlphaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public LetterAlphaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * Per-letter height is the first letter's glyph height plus half of (display height minus
     * 32dp) / 26, with integer division. For example, a 1920 px display with 32dp = 96 px gives
     * (1920-96)/26 = 70, half 35; a 30 px glyph and 26 letters give (30+35)*26 = 1690 px.
     */
    public void setLetters(ArrayList<String> letters) {
        this.letters = letters;

        //重新设置控件大小
        Paint mPaint = new Paint();

        // A separate paint with the same bold typeface and size that onDraw uses, so the measured
        // glyph height matches what is drawn.
        mPaint.setAntiAlias(true); // 边缘抗锯齿

        mPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mPaint.setTextSize(getPaintTextSize());
        mPaint.setAntiAlias(true);
        Rect rt = new Rect();//最小矩形
        mPaint.getTextBounds(letters.get(0), 0, 1, rt);
        int fw = Math.abs(rt.height());
        int h = (DeviceUtil.getDisplayHeight(getContext()) - DensityUtil.dpToPx(getContext(), 32)) / 26;
        getLayoutParams().height = fw * this.letters.size() + h / 2 * this.letters.size();
    }

    private void initPaint() {

        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float bgHeight = getHeight();
        float bgWidth = getWidth();

        paint.setAntiAlias(true);

        if (touching) {
            paint.setColor(Color.parseColor("#40000000"));
        } else {
            paint.setColor(Color.TRANSPARENT);
        }
        RectF oval3 = new RectF(0, 0, bgWidth, bgHeight);
        float radius = bgWidth / 2;
        canvas.drawRoundRect(oval3, radius, radius, paint);

        float height = bgHeight / letters.size();
        int color = getContext().getResources().getColor(android.R.color.black);

        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(color);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setTextSize(getPaintTextSize());
            paint.setAntiAlias(true);

            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }

            // Centres each letter on the middle of the view. The baseline sits at the slot's
            // bottom minus half the spare space: a 60 px slot and a 20 px glyph put it at i*60+40.
            float xPos = (radius - paint.measureText(letters.get(i)) / 2);
            Rect rt = new Rect();//最小矩形
            paint.getTextBounds(letters.get(i), 0, 1, rt);
            float yPos = (i * height) + height - (height - Math.abs(rt.height())) / 2;
            canvas.drawText(letters.get(i), xPos, yPos, paint);
            // reset also clears the blue colour and fake bold, which is why every letter sets its
            // paint again at the top of the loop.
            paint.reset();

        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        int action = event.getAction();
        float y = event.getY();
        int oldSelected = selectedIndex;
        OnTouchingLetterChangedListener listener = this.listener;
        // Maps y to a slot: y 500 on a 1000 px view with 26 letters gives index 13. A y at or past
        // the bottom yields 26 or more and is ignored by the range checks.
        final int index = (int) (y / getHeight() * letters.size());

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // Without a listener the highlight never changes either, because selectedIndex is
                // only updated next to the callback.
                if (oldSelected != index && listener != null) {
                    if (index >= 0 && index < letters.size()) {
                        listener.onLetterChanged(letters.get(index));
                        selectedIndex = index;
                        invalidate();
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (oldSelected != index && listener != null) {
                    if (index >= 0 && index < letters.size()) {
                        listener.onLetterChanged(letters.get(index));
                        selectedIndex = index;
                        invalidate();
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                selectedIndex = -1;
                invalidate();
                break;
        }
        // Returning true without calling super consumes every event here, so onTouchEvent and any
        // attached touch listener are not reached through this view's dispatch.
        return true;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.listener = onTouchingLetterChangedListener;
    }


    /**
     * @return float 根据屏幕分辨率返回一个字体大小值。
     */
    public float getPaintTextSize() {
        // Scales against a 480x800 screen: 1080x1920 gives min(2.25, 2.4) = 2.25, and 2.25*15
        // rounds to 34; a scale of 1 or less returns 30.
        float reSize = Math.min(ScreenUtil.getScreenWidth(getContext()) / 480f, ScreenUtil.getScreenHeight(getContext()) / 800f);

        if (reSize > 1) {
            return Math.round(reSize * 15F);
        }

        return 30;

    }


    public interface OnTouchingLetterChangedListener {
        void onLetterChanged(String s);
    }

}
