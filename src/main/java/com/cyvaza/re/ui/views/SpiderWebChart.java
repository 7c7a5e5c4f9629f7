/*
 * Draws a radar chart: a polygon grid with `sides` vertices and `rings` nested levels, spokes from
 * the centre, and each series as a filled polygon whose vertex distances are item values taken as
 * percentages of the radius. onDraw derives radius and center from the view size on every pass,
 * then calls drawSeries before drawGrid, so grid lines and labels paint over the filled shapes.
 * Vertex labels come only from the first series. Every series needs at least `sides` items.
 * configure pushes all settings onto a given chart at once and requests a redraw.
 */
package com.cyvaza.re.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.cyvaza.re.data.beans.ChartItem;
import com.cyvaza.re.data.config.ScreenSize;
import com.cyvaza.re.util.ProfileNavigator;

import java.util.ArrayList;
import java.util.List;

public class SpiderWebChart extends View {
    public static final Point ORIGIN = new Point(0, 0);
    public static final int[] COLORS = {Color.RED, Color.parseColor("#51A0F0"), Color.YELLOW};

    /**
     * The vertex count drives both gridPoints and seriesPoints, so it must not exceed any series'
     * length.
     */
    private int sides;
    /**
     * Replaced in onDraw on every pass, so a value from setCenter or configure lasts only until
     * the next draw; radius behaves the same way.
     */
    private Point center;
    private List<List<ChartItem>> series;
    private String title = "Spider Web Chart";
    private boolean showLabels = true;
    private boolean showAxes;
    private int textColor = Color.BLACK;
    private int radius = 80;
    private int rings;
    private int seriesColor;
    private int backgroundColor;

    public SpiderWebChart(Context context) {
        super(context);
        seriesColor = Color.BLACK;
        rings = 5;
        showAxes = true;
        center = ORIGIN;
        sides = 5;
        backgroundColor = Color.GRAY;
    }

    public SpiderWebChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        seriesColor = Color.BLACK;
        rings = 5;
        showAxes = true;
        center = ORIGIN;
        sides = 5;
        backgroundColor = Color.GRAY;
    }

    public SpiderWebChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        seriesColor = Color.BLACK;
        rings = 5;
        showAxes = true;
        center = ORIGIN;
        sides = 5;
        backgroundColor = Color.GRAY;
    }

    /**
     * Vertex i sits at angle i*2π/sides measured from straight up. Subtracting the sine from x
     * moves later vertices left, so they run counterclockwise on screen. Example: 5 sides, level
     * 1, radius 100, centre (200,200) put vertex 0 at (200,100) and vertex 1 at about (104.9,
     * 169.1).
     */
    protected List<PointF> gridPoints(float level) {
        List<PointF> points = new ArrayList<PointF>();
        for (int i = 0; i < sides; i++) {
            PointF point = new PointF();
            point.set((float) (center.x - level * radius * Math.sin((i * 2 * Math.PI) / sides)),
                    (float) (center.y - level * radius * Math.cos((i * 2 * Math.PI) / sides)));
            points.add(point);
        }
        return points;
    }

    /**
     * Uses the same angles as gridPoints with level value/100, so 100 lands on the outer ring and
     * 50 halfway. Values are read by index, so a list shorter than sides throws
     * IndexOutOfBoundsException.
     */
    protected List<PointF> seriesPoints(List<ChartItem> values) {
        List<PointF> points = new ArrayList<PointF>();
        for (int i = 0; i < sides; i++) {
            PointF point = new PointF();
            point.set((float) (center.x - (values.get(i).getValue() / 100.0) * radius * Math
                            .sin((i * 2 * Math.PI) / sides)),
                    (float) (center.y - (values.get(i).getValue() / 100.0) * radius * Math
                            .cos((i * 2 * Math.PI) / sides)));
            points.add(point);
        }
        return points;
    }

    public void setSides(int sides) {
        this.sides = sides;
    }

    protected void drawGrid(Canvas canvas) {
        Paint axes = new Paint();
        axes.setColor(Color.parseColor("#3a88d7"));
        axes.setStyle(Paint.Style.STROKE);
        // This 2-density-unit width applies only to the outer polygon; the inner rings use the
        // paint's default hairline stroke.
        axes.setStrokeWidth((int) (2.0 * ScreenSize.density));
        axes.setAntiAlias(true);
        Paint grid = new Paint();
        grid.setColor(Color.parseColor("#3a88d7"));
        grid.setStyle(Paint.Style.STROKE);
        grid.setAntiAlias(true);
        Paint axisP = new Paint();
        axisP.setColor(Color.parseColor("#C2C2C2"));
        Paint mTextPaint = new Paint();
        mTextPaint.setColor(Color.parseColor("#6F6E6E"));
        mTextPaint.setTextSize((int) (15.0 * ScreenSize.density));
        mTextPaint.setAntiAlias(true);
        //画百分比颜色土题
        Paint mTextPaint1 = new Paint();
        mTextPaint1.setColor(Color.parseColor("#E61A57"));
        mTextPaint1.setTextSize((int) (15.0 * ScreenSize.density));
        mTextPaint1.setAntiAlias(true);
        Path outerPath = new Path();
        List<PointF> points = gridPoints(1);
        // The outer polygon path is built only inside this block. With no series, neither labels
        // nor the outer ring appear, while the inner rings and spokes still do.
        if (series != null) {
            //文字标题
            for (int j = 0; j < points.size(); j++) {
                PointF point = points.get(j);
                if (j == 0) {
                    outerPath.moveTo(point.x, point.y);
                } else {
                    outerPath.lineTo(point.x, point.y);
                }
                // Names and percentages always come from the first series, whatever the others
                // hold.
                String key = series.get(0).get(j).getName();
                double value_small = series.get(0).get(j).getValue();
                String value = ProfileNavigator.formatValue(value_small) + "%";
                //百分比文本坐标
                float value_width = mTextPaint1.measureText(value);
                float value_x = 0;
                float value_y = 0;
                float margin1 = (int) (5.0 * ScreenSize.density);
                float margin2 = (int) (15.0 * ScreenSize.density);
                float margin3 = (int) (10.0 * ScreenSize.density);
                float margin4 = (int) (20.0 * ScreenSize.density);
                float width = mTextPaint.measureText(key);
                float height = mTextPaint.getTextSize();
                float x = 0;
                float y = 0;
                //文本坐标
                if (point.x < center.x) {
                    x = point.x - width - margin1;
                } else if (point.x > center.x) {
                    x = point.x + margin1;
                } else {
                    x = point.x - width / 2;
                }
                // Centres the percentage under the name: a name 80 px wide and a percentage 40 px
                // wide give value_x = x + 20.
                value_x = x + (width - value_width) / 2;
                // Below-centre vertices push text down by margin4, and above-centre ones lift it
                // by margin3 plus the text size, so both lines clear the polygon; the percentage
                // sits one text size lower.
                if (point.y > center.y) {
                    y = point.y + margin4;
                } else if (point.y < center.y) {
                    y = point.y - margin3 - height;
                } else {
                    y = point.y - margin2;
                }
                value_y = y + height;
                canvas.drawText(key, x, y, mTextPaint);
                canvas.drawText(value, value_x, value_y, mTextPaint1);
            }
        }
        outerPath.close();
        canvas.drawPath(outerPath, axes);
        // Draws levels i/rings for i from 1 to rings-1; level 1 is already covered by outerPath
        // with the thicker paint. With rings 5, these sit at 0.2, 0.4, 0.6 and 0.8.
        for (int i = 1; i < rings; i++) {
            Path path = new Path();
            List<PointF> ringPoints = gridPoints(i * 1f / rings);
            for (int j = 0; j < ringPoints.size(); j++) {
                PointF point = ringPoints.get(j);
                if (j == 0) {
                    path.moveTo(point.x, point.y);
                } else {
                    path.lineTo(point.x, point.y);
                }
            }
            path.close();
            canvas.drawPath(path, grid);
        }

        // Spokes run from the centre to each outer vertex and are drawn last, over the rings.
        for (int i = 0; i < points.size(); i++) {
            PointF point = points.get(i);
            canvas.drawLine(center.x, center.y, point.x, point.y, axisP);
        }

    }

    public void setCenter(Point center) {
        this.center = center;
    }

    /**
     * Acts on the chart argument, not on this instance. The single series is wrapped in a
     * one-element list. A null title or center and zero colours fall back to defaults.
     */
    public void configure(SpiderWebChart chart, List<ChartItem> series, int ignored, String title,
                          Point center, boolean showLabels, int sides, int textColor, int radius,
                          boolean showAxes, int rings, int seriesColor) {
        List<List<ChartItem>> seriesList = new ArrayList<List<ChartItem>>();
        seriesList.add(series);
        chart.setSeries(seriesList);
        chart.setTitle(title != null ? title : "Spider Web Chart");
        chart.setCenter(center != null ? center : ORIGIN);
        chart.setShowLabels(showLabels);
        chart.setSides(sides);
        chart.setTextColor(textColor != 0 ? textColor : Color.BLACK);
        chart.setRadius(radius);
        chart.setShowAxes(showAxes);
        chart.setRings(rings);
        chart.setSeriesColor(seriesColor != 0 ? seriesColor : Color.BLACK);
        chart.invalidate();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShowLabels(boolean showLabels) {
        this.showLabels = showLabels;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * Every series uses COLORS[1] for its fill, outline and vertex dots, whatever its index.
     */
    protected void drawSeries(Canvas canvas) {
        if (series != null) {
            for (int j = 0; j < series.size(); j++) {
                List<ChartItem> s = series.get(j);
                Paint inner = new Paint();
                inner.setColor(COLORS[1]);
                inner.setStyle(Paint.Style.FILL);
                inner.setAntiAlias(true);
                Paint outer = new Paint();
                outer.setColor(COLORS[1]);
                outer.setStyle(Paint.Style.STROKE);
                outer.setStrokeWidth(2);
                outer.setAntiAlias(true);
                Paint circle = new Paint();
                circle.setColor(Color.WHITE);

                Paint pointcicle = new Paint();
                pointcicle.setColor(COLORS[1]);

                Path mPath = new Path();
                List<PointF> points = seriesPoints(s);
                for (int i = 0; i < points.size(); i++) {
                    PointF point = points.get(i);
                    if (i == 0) {
                        mPath.moveTo(point.x, point.y);
                    } else {
                        mPath.lineTo(point.x, point.y);
                    }
                    // Dots are drawn while the path is built, before the fill and outline, which
                    // paint over them.
                    canvas.drawCircle(point.x, point.y, 3, pointcicle);
                }
                mPath.close();
                canvas.drawPath(mPath, inner);
                canvas.drawPath(mPath, outer);
            }
        }
    }

    public void setSeries(List<List<ChartItem>> series) {
        this.series = series;
    }

    public void setShowAxes(boolean showAxes) {
        this.showAxes = showAxes;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setRings(int rings) {
        this.rings = rings;
    }

    public void setSeriesColor(int seriesColor) {
        this.seriesColor = seriesColor;
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: height 500 and width 400 give radius 150 and centre (200, 265), shifted down by
        // a tenth of the radius.
        radius = (int) ((super.getHeight() / 2.0F) * 0.6);
        center = new Point((int) (super.getWidth() / 2.0F),
                (int) ((super.getHeight() / 2.0F) + 0.1 * radius));
        drawSeries(canvas);
        drawGrid(canvas);

    }
}
