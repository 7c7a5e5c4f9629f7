/*
 * Draws a six-by-seven month grid on top of the image view. The constructors fix the month and
 * build a MonthDisplayHelper in initCalendar. Every onDraw then rebuilds all cells in layoutDays
 * from the screen width and the view height, marks the dates given to setSelectedDates, and draws
 * each cell. Because the cells are recreated on every pass, setSelectedDates only has to store the
 * list and invalidate. The view must be laid out before it draws, since cell height comes from
 * getHeight.
 */
package com.cyvaza.re.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.MonthDisplayHelper;
import android.widget.ImageView;

import com.cyvaza.re.J_Application;
import com.cyvaza.re.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 自定义日历控件
 */
public class CalendarView extends ImageView
{

    /**
     * 当前月份, 默认为当月
     */
    private int targetMonth = -1;

    // 构成日历的各个日期单元，每一个单元格对应一个cell
    private static final int COLS = 7, ROWS = 6;

    /**
     * Filled anew by layoutDays on every draw. markDate indexes it with the helper's row and
     * column.
     */
    private DayCell[][]      dayCells        = new DayCell[ROWS][COLS];

    private Calendar         calendar = null;

    /**
     * Supplies the day numbers and grid positions for the chosen year and month. Months count from
     * 0, as in Calendar.
     */
    private MonthDisplayHelper monthHelper;

    /**
     * Day-of-month numbers held as strings, such as "5". Each one must parse as an int.
     */
    private ArrayList<String> selectedDates;

    /**
     * Static, so these are shared by all instances and overwritten by each layoutDays call.
     */
    private static int cellWidth, cellHeight, offsetTop, offsetLeft;

    // 单元格正方形边长
    private int cellSize;

    // 控件宽高,屏幕宽度
    private int screenWidth, viewHeight;

    // 单元格内字体大小
    private static float     dayTextSize;

    private boolean selectionEnabled = false;
    
    Bitmap headerBitmap;
    Bitmap cachedBitmap = null;

    /**
     * The chained constructors run initCalendar while targetMonth is still -1. The call here runs
     * it again after the month is set, so the helper shows that month of the current year.
     */
    public CalendarView(Context context, int month)
    {
        this(context, null);
        targetMonth = month;
        initCalendar(context);
    }

    public CalendarView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
        initCalendar(context);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initCalendar(context);
    }

    /**
     * 初始化单元
     */
    private void layoutDays()
    {
        // Cell width comes from the full screen width, not the view width. For example, a screen
        // 1080 px wide and a view 600 px high give cells of 154 by 100 px, a 100 px square and a
        // text size of 54.
        screenWidth = J_Application.context.getResources().getDisplayMetrics().widthPixels;
        viewHeight = this.getHeight();
        
        cellWidth = screenWidth / COLS;
        cellHeight = viewHeight / ROWS;
        // 取最大正方形
        cellSize = Math.min(cellWidth, cellHeight);

        offsetTop = 0;
        offsetLeft = 0;
        // 20分之一
        dayTextSize = screenWidth / 20;

        // 当前日历界面的所有天数
        DayInfo[][] days = new DayInfo[ROWS][COLS];
        // Days outside the month get the two-argument DayInfo when they are in row 0 and type 1 in
        // later rows. The second loop only tests for type 0, which marks a day of the shown month.
        for (int i = 0; i < days.length; i++)
        {
            int[] week = monthHelper.getDigitsForRow(i);
            for (int j = 0; j < week.length; j++)
            {
                if (monthHelper.isWithinCurrentMonth(i, j))
                {
                    days[i][j] = new DayInfo(this, week[j], 0);
                }
                else
                {
                    // 根据月历显示的特性，判断出该day为上个月或下个月
                    if (i == 0)
                    {
                        days[i][j] = new DayInfo(this, week[j]);
                    }
                    else
                    {
                        days[i][j] = new DayInfo(this, week[j], 1);
                    }
                }
            }
        }
        
        // currentDay stays 0 unless the helper shows today's month and year. Day numbers start at
        // 1, so in any other month no cell is drawn as today.
        Calendar curCalendar = Calendar.getInstance();
        int currentDay = 0;
        if( monthHelper.getYear() == curCalendar.get(Calendar.YEAR) && monthHelper.getMonth() == curCalendar.get(Calendar.MONTH ) ) 
        {
            currentDay = curCalendar.get(Calendar.DAY_OF_MONTH);
        }

        // 初始化左上的矩形
        Rect rect = new Rect(offsetLeft, offsetTop, offsetLeft + cellWidth, offsetTop + cellHeight);

        // The rect moves right by cellWidth for each column, then down one row and back to the
        // left edge. Each cell gets its own copy of the rect, so later offsets do not move bounds
        // already handed out.
        for (int i = 0; i < dayCells.length; i++)
        {
            for (int j = 0; j < dayCells[i].length; j++)
            {

                if (days[i][j].type == 0)
                {
                    if (days[i][j].day == currentDay)
                    {
                        // 当月当天
                        dayCells[i][j] = new DayCell(this, days[i][j].day, new Rect(rect), dayTextSize, true, true, false);
                    }
                    else
                    {
                        // 当月非当天
                        dayCells[i][j] = new DayCell(this, days[i][j].day, new Rect(rect), dayTextSize, false, true, false);
                    }
                }
                else
                {
                    // 非当月
                    dayCells[i][j] = new DayCell(this, days[i][j].day, new Rect(rect), dayTextSize, false, false, false);
                }

                rect.offset(cellWidth, 0);
            }

            rect.offset(0, cellHeight);
            rect.left = offsetLeft;
            rect.right = offsetLeft + cellWidth;
        }

    }

    /**
     * Sets calendar to the target month, loads the header bitmap and builds the helper. It runs
     * once for each constructor in the chain.
     */
    private void initCalendar(Context context)
    {
        calendar = Calendar.getInstance();
        // 月份从0开始算
        if( targetMonth != -1 ) {
            // Calendar is lenient by default, so the day of month is moved to the 1st first; a day
            // past the end of the target month would otherwise roll into the following month.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.MONTH, targetMonth);  
        }
        
        headerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.day_bg);

        monthHelper = new MonthDisplayHelper(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.getFirstDayOfWeek());
    }

    /**
     * Parses the date as a day of the shown month and flags the matching cell. A string that is
     * not a number throws NumberFormatException.
     */
    private void markDate(String date) {
        int day = Integer.valueOf( date );
        
        int col = monthHelper.getColumnOf( day );
        int row = monthHelper.getRowOf( day );
        
        dayCells[row][col].setSelected( true );
    }
    
    private void markSelectedDates() {
        if (selectedDates != null) {
            for( String d : selectedDates) {
                markDate( d );
            }
        }
    }
    
    public void setSelectedDates(ArrayList<String> selectedDates) {
        this.selectedDates = selectedDates;
        this.invalidate();
    }
    
    /**
     * Layout must run before marking, because it replaces every cell and would drop any earlier
     * marks.
     */
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        layoutDays();
        markSelectedDates();
        for (DayCell[] days : dayCells)
        {
            for (DayCell day : days)
            {
                day.draw(canvas);
            }
        }
    }

    /**
     * 确定view的尺寸
     * 
     * @see android.view.View#measure(int, int)
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The measured size is the spec size in both directions, whatever the spec mode.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Set the view dimension: width , height
        setMeasuredDimension( widthSize, heightSize);
    }
}
