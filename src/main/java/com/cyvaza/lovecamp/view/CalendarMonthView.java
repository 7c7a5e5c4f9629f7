/*
 * Draws one month as a 6×7 grid of day numbers on an ImageView, marking today in red and
 * overlaying a scaled icon on signed days. initCalendar builds a MonthDisplayHelper for the chosen
 * month. Every onDraw then rebuilds all cells in layoutCells from the helper and the sizes, and
 * applySigns marks the cells whose day numbers appear in signList. Days outside the month keep
 * their cell but draw no number. setSignList only stores the list and invalidates, so the signs
 * take effect on the next draw.
 */
package com.cyvaza.lovecamp.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.MonthDisplayHelper;
import android.widget.ImageView;

import com.cyvaza.lovecamp.R;

import java.util.ArrayList;
import java.util.Calendar;

public class CalendarMonthView extends ImageView {

    private Calendar calendar;

    private MonthDisplayHelper monthHelper;

    private int month; // 如果为-1，显示当前月的日历

    private int viewWidth;

    private int viewHeight;

    /**
     * Cell size, offsets and text size are static, so all instances share them and each
     * layoutCells call overwrites them.
     */
    private static int cellWidth;

    private static int cellHeight;

    private static int offsetX;

    private static int offsetY;

    private static float cellTextSize;

    private int[][] daysInMonth;

    private Bitmap signBitmap;

    private ArrayList<String> signList;

    public class DayCell {

        protected Rect bounds = null; // 绘制区域

        protected int day = 1; // 日期值

        protected Paint paint = new Paint(Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 绘制画笔

        public boolean today;

        public boolean signed;

        public boolean showDay;

        private float signOffset;

        private float textWidth;

        private float halfTextWidth;

        private float textHeight;

        private float textBaseline;

        public DayCell(int day, Rect bounds, float textSize, boolean today, boolean showDay, boolean signed) {

            this.day = day;

            this.bounds = bounds;

            this.showDay = showDay;

            paint.setTextSize(textSize);

            this.today = today;

            this.signed = signed;

            if (this.today) {
                paint.setColor(Color.RED);
            } else {
                paint.setARGB(255, 136, 136, 136);
            }

            paint.setFakeBoldText(true);

            paint.setAlpha(255);

            // Width is measured on "23", a fixed two-digit width, so one-digit days start at the
            // same left edge and sit left of centre.
            textWidth = paint.measureText("23");

            halfTextWidth = textWidth / 2.0f;

            // 获取文字高度
            Paint.FontMetrics fm = paint.getFontMetrics();
            // textHeight is half the line height (descent minus ascent plus leading); the baseline
            // offset derived from it places the text around bounds.centerY().
            textHeight = (fm.descent - fm.ascent + fm.leading) / 2.0f;

            textBaseline = textHeight / 2.0f - fm.descent;

            // 对签到的图片进行缩放
            if (scaledSignBitmap == null) {
                Matrix matrix = new Matrix();
                int w = signBitmap.getWidth();
                int h = signBitmap.getHeight();
                matrix.setScale(textWidth * 1.5f / signBitmap.getWidth(), (textHeight * 2.0f) / signBitmap.getHeight());
                scaledSignBitmap = Bitmap.createBitmap(signBitmap, 0, 0, w, h, matrix, true);
            }
        }

        protected void drawCell(Canvas canvas) {
            if (showDay) {
                canvas.drawText(String.valueOf(day), bounds.centerX() - halfTextWidth, bounds.centerY() + textBaseline, paint);
            } else {
                canvas.drawText("", bounds.centerX() - halfTextWidth, bounds.centerY() + textBaseline, paint);
            }

            if (signed) {
                // signOffset keeps its default 0, so the icon's top edge sits 10 px above the cell
                // centre, starting at the text's left edge.
                canvas.drawBitmap(scaledSignBitmap, bounds.centerX() - halfTextWidth, bounds.centerY() - signOffset - 10, paint);
            }

        }

        @Override
        public String toString() {
            return String.valueOf(day) + "(" + bounds.toString() + ")";
        }

        public void setSigned(boolean signed) {
            this.signed = signed;
        }
    }

    /**
     * Six rows of seven days, matching MonthDisplayHelper's six rows; layoutCells refills it on
     * every draw.
     */
    private DayCell[][] cells = new DayCell[6][7];

    /**
     * The chained constructors call initCalendar three times; only the last call, made after month
     * is set, builds the helper for the requested month.
     */
    public CalendarMonthView(Context context, int month) {
        this(context, null);
        this.month = month;
        initCalendar(context);
    }

    public CalendarMonthView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initCalendar(context);
    }

    public CalendarMonthView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        calendar = null;
        month = -1;
        scaledSignBitmap = null;
        initCalendar(context);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec));

    }

    private void initCalendar(Context context) {
        calendar = Calendar.getInstance();
        if (month != -1) {
            // Day 1 is set before the month so that a current date like the 31st cannot roll into
            // the following month when moved to a shorter one; month is 0-based like
            // Calendar.MONTH, so adapter position 0 is January.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.MONTH, month);
        }

        signBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.jy_lovecamp_sign_day_selected_icon);

        monthHelper = new MonthDisplayHelper(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.getFirstDayOfWeek());
    }

    private void layoutCells() {

        // Width comes from the screen, not the view, while height comes from the view; for
        // example, a 1080 px screen and a 600 px view give 154×100 cells and a text size of 54.
        viewWidth = this.getResources().getDisplayMetrics().widthPixels;

        viewHeight = this.getHeight();

        cellWidth = viewWidth / 7;

        cellHeight = viewHeight / 6;

        offsetX = 0;

        offsetY = 0;

        cellTextSize = viewWidth / 20;

        // 初始化日期数组
        DayData[][] dayDatas = new DayData[6][7];

        for (int i = 0; i < dayDatas.length; i++) {

            int[] row = monthHelper.getDigitsForRow(i);

            for (int j = 0; j < row.length; j++) {

                if (monthHelper.isWithinCurrentMonth(i, j)) {

                    // monthState 0 marks the shown month, -1 (via the one-argument constructor)
                    // the previous month's days in row 0, and 1 the next month's days in later
                    // rows.
                    dayDatas[i][j] = new DayData(row[j], 0);

                } else {
                    // 第一行的数字，因为是上个月的，所以直接赋值
                    if (i == 0) {
                        dayDatas[i][j] = new DayData(row[j]);
                    }
                    // 非第一行，不在本月的是下个月的日期
                    else {
                        dayDatas[i][j] = new DayData(row[j], 1);
                    }
                }
            }
        }

        // 判断今天的日期
        Calendar todayCalendar = Calendar.getInstance();
        int today = 0;
        // today stays 0 unless the helper's year and month are the current ones; no cell holds day
        // 0, so in that case no cell is marked today.
        if (monthHelper.getYear() == todayCalendar.get(Calendar.YEAR) && monthHelper.getMonth() == todayCalendar.get(Calendar.MONTH)) {
            today = todayCalendar.get(Calendar.DATE);
        }

        // Both offsets are 0, so the first cell starts at the origin; the Rect is copied for each
        // cell and shifted right after each column.
        Rect r = new Rect(CalendarMonthView.offsetY,
                CalendarMonthView.offsetX,
                CalendarMonthView.offsetY + cellWidth,
                CalendarMonthView.offsetX + cellHeight);

        for (int i = 0; i < cells.length; i++) {

            for (int j = 0; j < cells[i].length; j++) {

                if (dayDatas[i][j].monthState == 0) {

                    // 今天
                    if (dayDatas[i][j].dayNumber == today) {
                        cells[i][j] = new DayCell(dayDatas[i][j].dayNumber,
                                new Rect(r), cellTextSize,
                                true, true, false);
                    }
                    // 其他日期
                    else {
                        cells[i][j] = new DayCell(dayDatas[i][j].dayNumber,
                                new Rect(r), cellTextSize,
                                false, true, false);
                    }
                } else {
                    cells[i][j] = new DayCell(dayDatas[i][j].dayNumber,
                            new Rect(r), cellTextSize,
                            false, false, false);
                }

                r.offset(cellWidth, 0);

            }

            // After a row, r has moved seven cells right, so it is shifted down one row and its
            // left and right are reset to the first column.
            r.offset(0, cellHeight);

            r.left = CalendarMonthView.offsetY;

            r.right = CalendarMonthView.offsetY + cellWidth;

        }

    }

    public void setSignList(ArrayList<String> signList) {
        this.signList = signList;

        // 重绘一下
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Cells are rebuilt here with signed set to false, so applySigns must follow layoutCells
        // on every draw or the marks would be lost.
        layoutCells();

        // 将已签到的日期，设置为true
        applySigns();

        for (DayCell[] cell : cells) {
            for (DayCell aCell : cell) {
                aCell.drawCell(canvas);
            }
        }
    }


    // 应用签到数据
    private void applySigns() {
        if (signList != null) {
            for (String day : signList) {
                setCellSign(day);
            }
        }
    }

    // 设置传入的字符串天数的 DayCell 为已签到
    private void setCellSign(String date) {
        // Each entry must parse as a day number, e.g. "05" gives 5; the helper maps that day to
        // its row and column in the shown month.
        int day = Integer.valueOf(date);
        int x = monthHelper.getColumnOf(day);
        int y = monthHelper.getRowOf(day);

        // 设置为签到
        cells[y][x].setSigned(true);
    }

    private Bitmap scaledSignBitmap = null;

    class DayData {
        public int dayNumber;
        public int monthState;

        public DayData(int dayNumber) {
            this(dayNumber, -1);
        }

        public DayData(int dayNumber, int monthState) {
            this.dayNumber = dayNumber;
            this.monthState = monthState;
        }
    }

}
