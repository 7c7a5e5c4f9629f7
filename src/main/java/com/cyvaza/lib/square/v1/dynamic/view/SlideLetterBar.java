/*
 * Vertical letter index bar with adjustable padding and an sp text size. It draws its letters in
 * equal slots, tints a rounded background while pressed, highlights the touched letter and mirrors
 * it in an optional hint TextView. setLetters copies the list and resizes the view; onSizeChanged
 * then derives the slot height that both onDraw and onTouchEvent rely on. Down and move report
 * each newly reached letter once. Release hides the hint, clears the selection and calls
 * onLetterReleased.
 */
package com.cyvaza.lib.square.v1.dynamic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.DeviceUtil;

import java.util.ArrayList;

public class SlideLetterBar extends View {

    private Paint paint;
    /**
     * An owned copy: setLetters replaces its contents, so later changes to the caller's list do
     * not reach the bar.
     */
    private ArrayList<String> letters = new ArrayList<>();
    private float itemHeight;
    private int viewWidth;
    private Context context;
    private TextView hintTextView;

    // 监听接口
    private OnLetterChangedListener listener;

    // 标识位
    private int paddingTop = 3;
    private int paddingBottom = 3;
    private int letterTextSize = 12;
    /**
     * Remembers the last letter sent to the listener, so a finger resting on one letter reports it
     * only once; reset to -1 on release.
     */
    private int lastNotifiedIndex = -1; // 上一次通知的字母索引
    private int selectedIndex = -1; // 当前选中的索引

    private boolean touching = false;

    /**
     * 构造器
     */
    public SlideLetterBar(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 构造器
     */
    public SlideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 构造器
     */
    public SlideLetterBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setLetters(ArrayList<String> letters) {
        //之前的数据全部清空，加入新的数据
        this.letters.clear();
        this.letters.addAll(letters);
        //这里重新设置高度，是因为字母数量可能不同，所以重算整个view的高度
        Rect rt = new Rect();//最小矩形
        // Needs a non-empty list and existing layout params. Each letter gets its glyph height
        // plus half of (display height minus 32dp)/26.
        paint.getTextBounds(letters.get(0), 0, 1, rt);
        int fw = Math.abs(rt.height());
        int h = (DeviceUtil.getDisplayHeight(getContext()) - DensityUtil.dpToPx(getContext(), 32)) / 26;
        getLayoutParams().height = fw * letters.size() + (h / 2 * letters.size());

        // requestLayout applies the new height; itemHeight is recomputed only when onSizeChanged
        // runs.
        requestLayout();
        postInvalidate();
    }


    private void initView(Context context) {

        this.context = context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG); // 生成画笔

    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //view的宽和高
        viewWidth = getMeasuredWidth();
        // Both paddings are subtracted twice: 600 px with paddings of 3 and 3 leaves 588, so 26
        // letters get about 22.6 px each. An empty list gives an infinite float rather than an
        // exception.
        itemHeight = (getMeasuredHeight() - paddingTop * 2 - paddingBottom * 2) * 1.0F / letters.size();

    }

    @Override
    protected void onDraw(Canvas canvas) {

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

        for (int i = 0; i < letters.size(); i++) {
            String letter = letters.get(i);
            Rect bounds = new Rect();
            paint.setTextSize(spToPx(context, letterTextSize));
            // x centres the glyph with a 6 px left shift. y is the slot centre plus half the glyph
            // height plus paddingTop plus 8, truncated to int; for slot 22, glyph 16, padding 3
            // and index 2 that is 11+8+44+3+8 = 74.
            paint.getTextBounds(letter, 0, letter.length(), bounds);
            //绘制字母在居中
            float x = viewWidth / 2F - bounds.width() / 2F -6f/*根据实际显示微调*/;
            //等单位间距后，取相对应的文字中心点
            float y = (int) (itemHeight / 2F + bounds.height() / 2F + i * itemHeight + paddingTop+8f/*根据实际显示微调*/);
            // 选中效果
            if (i == selectedIndex) {
                paint.setFakeBoldText(true);//设置字体为粗体，粗体字描边了
                paint.setColor(Color.parseColor("#3399ff"));

            } else {
                paint.setColor(Color.BLACK);
            }
            paint.setTextSize(spToPx(context, letterTextSize));
            canvas.drawText(letter, x, y , paint);
            // reset drops colour, bold and size, so each pass sets them again before drawing.
            paint.reset();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        switch (action) {

            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:

                touching = true;
                // 1. 计算当前选中的字母索引
                float yPosition = event.getY();
                // Slot from y: y 50 with padding 3 and slot 22 gives 2. The int cast truncates
                // toward zero, so a touch less than one slot above the padding line still selects
                // index 0.
                selectedIndex = (int) ((yPosition - paddingTop) / itemHeight);

                // 2. 确保索引在有效范围内
                if (selectedIndex >= 0 && selectedIndex < letters.size()) {
                    // 3. 检查索引是否变化，避免重复通知
                    if (selectedIndex != lastNotifiedIndex) {
                        // 4. 使用监听器通知索引变化
                        if (listener != null) {
                            listener.onLetterChanged(letters.get(selectedIndex));
                            // lastNotifiedIndex moves only when a listener is set; without one,
                            // the hint is refreshed on every down and move event.
                            lastNotifiedIndex = selectedIndex;
                        }

                        showLetterHint(letters.get(selectedIndex));
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                touching = false;

                // Release and cancel undo the press: the hint goes, both indexes return to -1, and
                // the listener hears onLetterReleased even if no letter was chosen.
                hideLetterHint();

                // 重置索引
                selectedIndex = -1;
                lastNotifiedIndex = -1;

                //通知用户，已经松手，释放touch事件
                if (listener != null) {
                    listener.onLetterReleased();
                }

                break;
        }

        // Every event redraws, so the background tint and highlight follow touching and
        // selectedIndex.
        invalidate();
        // Consumes every event, so the whole gesture stays with this view.
        return true;
    }


    /**
     * 设置字母的尺寸
     */
    public void setLetterTextSize(int letterTextSize) {
        this.letterTextSize = letterTextSize;
    }

    /**
     * Padding changes reach touch mapping at once, but slot heights change only at the next
     * onSizeChanged.
     */
    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public void setTextView(TextView tv) {
        this.hintTextView = tv;
    }


    /**
     * 显示当前选中的字母
     */
    private void showLetterHint(String letter) {
        if (hintTextView != null) {
            hintTextView.setText(letter);
            hintTextView.setVisibility(VISIBLE);
        }
    }

    /**
     * 隐藏字母提示
     */
    private void hideLetterHint() {
        if (hintTextView != null) {
            hintTextView.setVisibility(GONE);
        }
    }


    // 监听器
    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);

        void onLetterReleased();
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    /**
     * sp转px
     */
    public static float spToPx(Context context, float sp) {
        // Converts by the display's scale: 12 sp at a scaled density of 3 is 36 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

}
