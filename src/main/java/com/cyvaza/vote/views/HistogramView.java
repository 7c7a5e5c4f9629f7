/*
 * Draws a bar chart of two to four vote options, with one bar per option and its name and
 * percentage written beneath it. setOptions (or setList) copies the options, reads each content
 * string up to the first '%', and records the largest share and its index. onDraw then scales
 * every bar against that largest share, so the top option fills the chart height. Bars are placed
 * outward from the horizontal center, stepping right and left in turn, and colors mark the top
 * option and any option whose voteCount is 1.
 */
package com.cyvaza.vote.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.cyvaza.vote.R;
import com.cyvaza.vote.beans.VoteOptionsBean;

import java.util.ArrayList;
import java.util.List;

public class HistogramView extends View {

    private Paint barPaint; // 画笔
    private Paint textPaint; // 字体画笔

    /**
     * Also fixes the bar width at viewWidth / (2 * 4), so four bars and four equal gaps fit across
     * the view; an 800 px view gives 100 px bars.
     */
    private int maxOptionCount = 4; // 一行显示的最大个数
    private int minOptionCount = 2; // 一行显示的最小个数
    private int optionCount = -1; // 选项个数
    private String optionLabels[] = {"A", "B", "C", "D"};

    /**
     * Largest share as a fraction ("80%" gives 0.8), used as the divisor for every bar height; it
     * stays 0 until setOptions finds a positive share.
     */
    private double maxRatio; // 最大的百分比
    private int maxIndex = 0; // 最大的索引值
    private int textAreaDp = 25; // 下方文字占用的高度，单位是DP
    private int currentIndex = -1; // 当前的索引值
    private int selectedIndex = -1; // 选中的索引值

    private int viewWidth; // 自定义View的宽度
    private int viewHeight; // 自定义View的高度

    private float textSize;
    private int barWidth; // 柱状图的宽度
    private int labelHeight; // 标签的高度
    private int chartBottom; // 绘图区域的底边
    private int centerX; // 绘图中部中轴线
    private int barX; // 当前柱状图的左边位置
    private Context context;
    /**
     * Owned by the view: setOptions replaces the contents of this list but never the reference.
     */
    private List<VoteOptionsBean> options;

    public HistogramView(Context context) {
        this(context, null);
    }

    /**
     * Scales dp by the screen density and rounds to the nearest pixel, so 25 dp at density 2.0
     * gives 50 px.
     */
    public static int dpToPx(Context context, int dp) {
        DisplayMetrics r = context.getResources().getDisplayMetrics();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r));
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Sizes are read again on every draw, so the chart follows any change in layout.
        viewHeight = this.getHeight();
        viewWidth = this.getWidth();

        // 计算柱状图的宽度
        barWidth = viewWidth / (maxOptionCount * 2);
        labelHeight = dpToPx(context, textAreaDp);
        // The label strip is taken off the bottom; for a 300 px tall view at density 2.0,
        // labelHeight is 50 and chartBottom is 250.
        chartBottom = viewHeight - labelHeight;
        centerX = viewWidth / 2;

        // 计算出当前的选项数量
        if (null != options && options.size() != 0) {
            optionCount = options.size();
        } else {
            optionCount = -1;
        }

        // 当前绘制的区间
        if (optionCount < minOptionCount || optionCount > maxOptionCount)
            return;

        // With an odd count, the middle option is centered on centerX. With an even count, the
        // left one of the two middle options starts one bar further left; for 4 options, index 1
        // starts at centerX - 1.5 bar widths.
        if (optionCount % 2 == 1) {

            currentIndex = (options.size() - 1) / 2;
            // 奇数

            // barX的起始位置为centerX的左侧
            barX = centerX - barWidth / 2;

        } else {
            // 偶数
            currentIndex = options.size() / 2 - 1;

            // barX的起始位置为centerX左侧一个bar的位置
            barX = centerX - barWidth / 2 - barWidth;
        }

        // Each step moves i*2 bar widths and i indices from where the previous step ended, going
        // right on odd i and left on even i. For 4 options with bar width w and centerX 4w,
        // indices 1, 2, 0, 3 land at x 2.5w, 4.5w, 0.5w, 6.5w.
        for (int i = 0; i < optionCount; ++i) {

            // The color is reset on every pass so that a highlight from the previous bar does not
            // carry over.
            barPaint.setColor(context.getResources().getColor(R.color.vote_unchoice_color));
            // 开始绘制

            // 交错绘制，先向右，后向左，用+-号来表示
            int index = i % 2 == 1 ? 1 : -1;

            // 计算出当前的柱状图位置
            barX = barX + i * 2 * barWidth * index;

            // 计算当前的索引
            currentIndex = currentIndex + i * index;

            // 超出绘图区域则停止绘制
            if (barX < 0 || barX + barWidth > viewWidth)
                return;

            if (currentIndex < 0 || currentIndex > 4)
                return;

            // An option with null content gets no bar and no label, but its slot position has
            // already been used.
            if (null == options.get(currentIndex).content)
                continue;

            // Only the text before the first '%' is parsed, so "37.5%" gives 37.5; non-numeric
            // text throws NumberFormatException.
            double itemPercent = Double.parseDouble(options.get(currentIndex).content.split("%")[0]);

            // 将百分数转换为比例
            itemPercent = itemPercent * 0.01;

            // Bar height in pixels; "40%" with maxRatio 0.8 and chartBottom 250 gives 250 * 0.4 /
            // 0.8 = 125.
            int top;

            // 计算出当前绘制柱状图的高度
            top = (int) (chartBottom * itemPercent / maxRatio);

            Rect rect;

            // A zero-height bar gets a stub one hundredth of chartBottom tall (2 px for 250) so it
            // stays visible. When every share is 0, 0.0/0.0 is NaN, which casts to 0 and lands
            // here.
            if (top == 0) {

                int margin = chartBottom / 100;

                rect = new Rect(barX, chartBottom - margin, barX + barWidth, chartBottom);
            } else {

                rect = new Rect(barX, chartBottom - top, barX + barWidth, chartBottom);
            }

            // Colors apply in order: the unchosen color first, then the choice color for the top
            // option, then green for voteCount 1, which overrides both the bar and its text.
            if (currentIndex == maxIndex) { // 最大

                barPaint.setColor(context.getResources().getColor(R.color.vote_choice_color));
            }

            if (options.get(currentIndex).voteCount == 1) {

                barPaint.setColor(context.getResources().getColor(R.color.vote_choice_green));
                textPaint.setColor(context.getResources().getColor(R.color.vote_choice_green));
            } else {

                textPaint.setColor(context.getResources().getColor(R.color.vote_histogramview_txt));
            }

            canvas.drawRect(rect, barPaint);

            // 文字大小，用于调整文字的起始位置
            float picWidth = textPaint.getTextSize();

            // Labels longer than five characters shift left by 2/5 of a bar width, shorter ones by
            // a fifth of the text size; the baseline sits two thirds of the way down the label
            // strip.
            if (options.get(currentIndex).content.length() > 5) {

                canvas.drawText(options.get(currentIndex).name + " " + options.get(currentIndex).content,
                        barX - barWidth * 2 / 5, chartBottom + 2 * labelHeight / 3, textPaint);
            } else {

                canvas.drawText(options.get(currentIndex).name + " " + options.get(currentIndex).content,
                        barX - picWidth / 5, chartBottom + 2 * labelHeight / 3, textPaint);
            }
        }

        // Reached only when the loop finishes without an early return.
        super.onDraw(canvas);
    }

    /**
     * Passes -1 as the selected index.
     */
    public void setList(List<VoteOptionsBean> options) {

        setOptions(options, -1);
    }

    public HistogramView(Context context, AttributeSet attrs) {

        this(context, attrs, 0);

    }

    public HistogramView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HistogramView);

        // The dimension comes back in pixels, and 7 px is used when the attribute is unset.
        textSize = a.getDimension(R.styleable.HistogramView_hv_textsize, 7.0F);

        a.recycle();

        options = new ArrayList<>();

        this.context = context;

        barPaint = new Paint();
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setTextSize(10);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(textSize);
    }

    /**
     * Copies the list, then finds the largest percentage and its index. With ties, the first
     * option wins. An option with null content is skipped in the scan.
     */
    public void setOptions(List<VoteOptionsBean> options, int selectedIndex) {

        this.selectedIndex = selectedIndex;

        this.options.clear();

        maxRatio = 0;

        maxIndex = 0;

        this.options.addAll(options);

        for (int i = 0; i < options.size(); ++i) {

            if (null == options.get(i).content) {

                continue;
            }

            String strPecent = options.get(i).content.split("%")[0];

            if (null == strPecent) {

                return;
            }

            // A parse failure throws after the list has already been replaced and before
            // invalidate runs.
            double percent = Double.parseDouble(strPecent);

            if (maxRatio < percent * 0.01) {

                maxRatio = percent * 0.01;

                maxIndex = i;
            }
        }

        // Schedules onDraw so the chart picks up the new shares.
        invalidate();
    }
}
