/*
 * Draws one digit, centred in a square, that counts up towards a target number during an
 * animation. setValue stores the target text and which digit to show, and playAnimation runs
 * RunningAnimation on this view at the length given to setDuration. Each frame sets value and
 * redraws, and onDraw picks the chosen digit out of value.
 */
package com.cyvaza.lib.square.v2.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/*
 * 带有滚动效果的，自定义View控件
 * */
public class JYRunningNumberView extends View {

    // 当前值
    private int value;

    // 目标值
    private String targetText;

    // 要滚动的位数
    private int digitCount;

    // 动画
    private RunningAnimation animation;

    // 数字区域大小
    private RectF bounds = new RectF();

    // 画笔
    private Paint paint;

    // 文本尺寸
    private int textSize;

    public JYRunningNumberView(Context context) {
        super(context);
        initView();
    }

    public JYRunningNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public JYRunningNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        // 初始化数值
        targetText = "0";

        // 初始化动画
        animation = new RunningAnimation();

        // 初始化文字大小
        float density = getContext().getResources().getDisplayMetrics().density;
        // 20 dp converted to pixels and rounded: at density 3.0, 20 * 3 + 0.5 = 60.5, which
        // truncates to 60 px.
        textSize = (int) (20 * density + 0.5f);

        // 初始化画笔
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        paint.setColor(0xFFF83985);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setTextSize(textSize);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {

        // digitCount is the digit's place counted from the right, and firstPower is that place's
        // value. The default digitCount of 0 gives Math.pow 0.1, which casts to 0, so nothing is
        // drawn until setValue gives a count of 1 or more.
        int firstPower = (int) Math.pow(10, digitCount - 1);
        if (firstPower == 0) {
            return;
        }

        // Drops the higher digits, then the lower ones: value 3572 with digitCount 3 gives 3572 %
        // 1000 = 572, and 572 / 100 = 5.
        int text2Show = value % (int) Math.pow(10, digitCount) / firstPower;

        String drawText = text2Show + "";

        Rect bounds = new Rect();
        paint.getTextBounds(drawText, 0, drawText.length(), bounds);

        // Centres the digit by its measured width, and puts the baseline half the glyph's height
        // below the square's centre, with that half rounded down.
        float drawX = this.bounds.centerX() - paint.measureText(drawText) / 2;
        float drawY = this.bounds.centerY() + bounds.height() / 2;

        canvas.drawText(drawText, drawX, drawY, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes a square whose side is the smaller of the default width and height. bounds is set
        // to the same square because onDraw centres the digit in it.
        int lefth = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int suggest = Math.min(width, lefth);

        setMeasuredDimension(suggest, suggest);

        bounds.set(0, 0, suggest, suggest);
    }

    /**
     * @param targetValue 当前目标值
     * @param digitCount  位数
     */
    public JYRunningNumberView setValue(String targetValue, int digitCount) {
        targetText = targetValue;
        this.digitCount = digitCount;

        return this;
    }

    /**
     * 设置加载时长
     */
    public JYRunningNumberView setDuration(long duration) {
        animation.setDuration(duration);

        return this;
    }

    /**
     * 播放动画
     */
    public void playAnimation() {
        startAnimation(animation);
    }

    public class RunningAnimation extends Animation {

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);

            // Until the end, value is the time fraction times the target, truncated: target "3572"
            // at 0.5 gives 1786. The last frame parses the text exactly, so targetText must be an
            // integer string or parseInt throws NumberFormatException.
            if (interpolatedTime < 1.0f) {
                // 未达到目标值时，用插值计算当前值
                value = (int) (interpolatedTime * Float.parseFloat(targetText));

            } else {
                // 达到目标值
                value = Integer.parseInt(targetText);
            }
            postInvalidate();
        }
    }
}
