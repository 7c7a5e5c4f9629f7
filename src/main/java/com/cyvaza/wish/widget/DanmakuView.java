/*
 * Scrolls queued danmaku items across a transparent overlay in a fixed number of horizontal rows.
 * Items are added to a pending deque. While running, onDraw draws and prunes each row's list, then
 * at most once per pick interval moves the head of the deque into a row chosen by findFreeRow,
 * pushing it back to the front when no row fits. onDraw re-invalidates itself while running, so
 * start, pause and stop drive the frame loop through the volatile state.
 */
package com.cyvaza.wish.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.cyvaza.wish.R;

import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class DanmakuView extends View {

    public static final String TAG = "DanmakuView";

    private static final float DEFAULT_SCALE = 0.95f;

    /**
     * Values for state; only STATE_RUNNING makes onDraw draw items and schedule another frame.
     */
    private final static int STATE_RUNNING = 1;
    private final static int STATE_PAUSED = 2;
    private final static int STATE_STOPPED = 3;

    private final Context context;

    /**
     * 显示几行弹幕
     */
    private int maxRow = 1;

    /**
     * 随机选取行
     */
    private static Random random = new Random();

    /**
     * 从队列拿出弹幕的时间间隔(单位毫秒)
     */
    private int pickInterval = 1000;

    /**
     * 每一行最大允许同时显示多少个弹幕
     */
    private int maxRunningPerRow = 1;

    /**
     * 滚动弹幕显示的上边界 / view height
     */
    private float startYOffset = 0.1f;

    /**
     * 滚动弹幕显示的下边界 / view height
     */
    private float endYOffset = 0.9f;

    /**
     * 弹幕内容队列
     */
    final Deque<Danmaku> pendingQueue = new LinkedList<Danmaku>();

    /**
     * 弹幕按照行存储
     */
    private HashMap<Integer, ArrayList<Danmaku>> rowQueues;

    /**
     * 弹幕内容输出事件监听
     */
    private OnDanmakuListener listener;

    /**
     * Y position handed to setStartPosition for each row index, rebuilt by layoutRows whenever
     * rows or the view size change.
     */
    private int[] rowYPositions;

    /**
     * Volatile so a change made by start, pause or stop on another thread is seen by the next
     * onDraw.
     */
    private volatile int state = STATE_STOPPED;

    /**
     * When true, reset allocates the paint and lists below and onDraw overlays an FPS counter and
     * the row boundary lines; otherwise they stay null.
     */
    private boolean showDebug = false;
    private Paint debugPaint;
    private LinkedList<Long> frameTimes;
    private LinkedList<Float> debugLines;

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the styleable attributes with defaults of one row, a 1000 ms pick interval, one item
     * per row, offsets 0.1 to 0.9 and no debug overlay; a bad offset pair in XML makes
     * construction throw IllegalArgumentException.
     */
    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;

        // Xml参数读取
        TypedArray a = this.context.obtainStyledAttributes(attrs, R.styleable.DanmakuView, 0, 0);
        maxRow = a.getInteger(R.styleable.DanmakuView_max_row, 1);
        pickInterval = a.getInteger(R.styleable.DanmakuView_pick_interval, 1000);
        maxRunningPerRow = a.getInteger(R.styleable.DanmakuView_max_running_per_row, 1);
        startYOffset = a.getFloat(R.styleable.DanmakuView_start_Y_offset, 0.1f);
        endYOffset = a.getFloat(R.styleable.DanmakuView_end_Y_offset, 0.9f);
        showDebug = a.getBoolean(R.styleable.DanmakuView_show_debug, false);
        a.recycle();

        // 参数合法性校验
        validateOffsets(startYOffset, endYOffset);

        // init runs reset, which builds rows and positions; at construction getHeight() is still
        // 0, so every row Y is 0 until onSizeChanged lays them out again.
        init();

    }

    /**
     * 校验偏移量的合法性
     *
     * @param startY
     * @param endY
     */
    private void validateOffsets(float startY, float endY) {
        // Rejects an empty or inverted band, e.g. 0.5 and 0.5.
        if (startY >= endY) {
            throw new IllegalArgumentException("start_Y_offset must < end_Y_offset");
        }
        // startY must lie in [0, 1) and endY in [0, 1], so 0.0 to 1.0 is the widest accepted band.
        if (startY < 0 || startY >= 1 || endY < 0 || endY > 1) {
            throw new IllegalArgumentException("start_Y_offset and end_Y_offset must between 0 and 1)");
        }
    }

    private void init() {
        // 设置窗口透明，否则View会占位，不能穿透底层
        setBackgroundColor(Color.TRANSPARENT);
        setDrawingCacheBackgroundColor(Color.TRANSPARENT);
        reset();
    }

    /**
     * 寻找可以放置弹幕的行，没有则返回-1
     *
     * @param danmaku
     */
    private int findFreeRow(Danmaku danmaku) {
        // Exceptions, e.g. from random.nextInt when maxRow is 0, are printed and end in -1, so
        // onDraw puts the item back on the pending queue.
        try {
            // An empty row wins at once, scanning from row 0, so rows fill top-down before any row
            // is shared.
            for (int i = 0; i < maxRow; i++) {
                if (rowQueues.get(i).size() == 0) {
                    return i;
                }
            }

            // 随机选取Row
            int start = random.nextInt(maxRow);
            // Every row is busy here, so rows are probed from a random start, wrapping with
            // modulo; e.g. maxRow 3 and start 2 checks rows 2, 0, 1.
            for (int i = 0; i < maxRow; i++) {
                ArrayList<Danmaku> queue = rowQueues.get((start + i) % maxRow);
                if (queue.size() < maxRunningPerRow) {
                    // 队列中最后一个弹幕结束后方可添加新的弹幕
                    Danmaku prevDanmaku = queue.get(queue.size() - 1);
                    // A row with room is used only when danmaku.willHit(prevDanmaku) is false;
                    // queue is non-empty here because the first loop found no empty row.
                    if (!danmaku.willHit(prevDanmaku)) {
                        return (start + i) % maxRow;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 重置操作
     */
    private void reset() {
        if (showDebug) {
            debugPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            debugPaint.setColor(Color.YELLOW);
            debugPaint.setTextSize(20f);
            frameTimes = new LinkedList<Long>();
            debugLines = new LinkedList<Float>();
        }
        // Rows are rebuilt as new empty lists, so any items on screen are dropped; layoutRows then
        // recomputes positions for the current size.
        createRows();
        layoutRows();
    }

    private void clearAll() {
        clearRows();
        clearPending();
    }

    private void clearRows() {
        if (null != rowQueues) {
            // Locks the map while emptying the per-row lists; keys run 0 to maxRow - 1, which is
            // why get(i) up to the map's size finds them all.
            synchronized (rowQueues) {
                for (int i = 0; i < rowQueues.size(); i++) {
                    ArrayList<Danmaku> queue = rowQueues.get(i);
                    if (queue != null) {
                        queue.clear();
                    }
                }
            }
        }
    }

    private void clearRowMap() {
        if (null != rowQueues && !rowQueues.isEmpty()) {
            rowQueues.clear();
        }
    }

    private void clearPending() {
        if (null != pendingQueue && !pendingQueue.isEmpty()) {
            pendingQueue.clear();
        }
    }


    /**
     * Approximate frames per second over a sliding window of up to 100 timestamps: window size
     * divided by the span in seconds from oldest to newest, measured before the oldest is trimmed;
     * e.g. 101 stamps 16 ms apart give 100 / 1.6 s = 62.5. The first call has a zero span and
     * returns 0.
     */
    private double calculateFps() {
        long lastTime = System.nanoTime();
        double difference;
        frameTimes.addLast(lastTime);
        difference = (lastTime - frameTimes.getFirst()) / 1000000000.0;
        if (frameTimes.size() > 100) {
            frameTimes.removeFirst();
        }
        double framePerSecond = 0.0;
        if (difference > 0) {
            framePerSecond = (frameTimes.size() / difference);
        }
        return framePerSecond;
    }

    /**
     * 创建每行的弹幕列表
     */
    private void createRows() {
        // One list per row keyed 0 to maxRow - 1; maxRunningPerRow is only the initial capacity
        // here, the limit itself is checked in findFreeRow.
        rowQueues = new HashMap<Integer, ArrayList<Danmaku>>(maxRow);
        for (int i = 0; i < maxRow; i++) {
            ArrayList<Danmaku> queue = new ArrayList<Danmaku>(maxRunningPerRow);
            rowQueues.put(i, queue);
        }
    }

    /**
     * 布局 行与行之间的位置
     */
    private void layoutRows() {

        // The array is reused unless maxRow changed.
        if (null == rowYPositions || rowYPositions.length != maxRow) {
            rowYPositions = new int[maxRow];
        }

        // 显示区域的高度计算
        float displayHeight = getHeight() * (endYOffset - startYOffset);
        float row_item_height = displayHeight / maxRow;

        // 显示区域起始点
        float top = getHeight() * startYOffset;

        // 布置点计算
        for (int i = 0; i < maxRow; i++) {
            // Each row's Y is a quarter of a row height below its top, top + i * h + h / 4; e.g.
            // height 1000, offsets 0.1 and 0.9, four rows: band 800, h 200, top 100, giving 150,
            // 350, 550, 750.
            rowYPositions[i] = (int) (top + (i + 1) * row_item_height - (row_item_height * ((float) 3 / (float) 4)));
        }

        // Debug lines mark the band's top and each row's bottom edge, e.g. 100, 300, 500, 700 and
        // 900 in the example above.
        if (showDebug) {
            // debug
            debugLines.clear();
            debugLines.add(top);
            for (int index = 0; index < maxRow; index++) {
                debugLines.add(top + (index + 1) * row_item_height);
            }
        }
    }

    /**
     * Clears both running rows and pending items; the invalidate lets onDraw see STATE_STOPPED,
     * wipe the canvas and stop rescheduling frames.
     */
    public void stop() {
        state = STATE_STOPPED;
        clearAll();
        invalidate();
    }

    /**
     * Sets computed by Y offsets, if you want to adjust it.
     *
     * @param startYOffset e.g 0.1
     * @param endYOffset   e.g 0.9
     */
    public void setYOffsets(final float startYOffset, final float endYOffset) {
        // Validation comes first, so invalid offsets throw before any state changes.
        validateOffsets(startYOffset, endYOffset);
        // The row map is emptied and rebuilt by reset, discarding items currently scrolling;
        // pending items are kept.
        clearRowMap();
        this.startYOffset = startYOffset;
        this.endYOffset = endYOffset;
        reset();
    }

    /**
     * Set the number of row be used to scroll danmakus.
     *
     * @param row like 3,to display 3 rows of danmakus.
     */
    public void setMaxRow(int row) {
        // The value is not checked here; reset rebuilds maxRow empty rows and their positions at
        // the current height, dropping scrolling items.
        maxRow = row;
        clearRowMap();
        reset();
    }

    /**
     * Set the number of max running danmakus per row.
     *
     * @param num like 2,if more than two, will continue to be fetched - default 1
     */
    public void setMaxRunningPerRow(int num) {
        // Only read by findFreeRow, so it takes effect from the next pick without rebuilding rows.
        maxRunningPerRow = num;
    }

    /**
     * Queues are left intact, so start picks up the same items; the next onDraw clears the canvas
     * and stops the frame loop.
     */
    public void pause() {
        state = STATE_PAUSED;
        invalidate();
    }

    public boolean isPaused() {
        return STATE_PAUSED == state;
    }

    /**
     * Puts the item at the head so it is the next one picked; onDraw also uses this to return an
     * item no row could take.
     */
    public void addDanmakuFirst(Danmaku danmaku) {
        synchronized (pendingQueue) {
            pendingQueue.offerFirst(danmaku);
        }
    }

    public void addDanmaku(Danmaku danmaku) {
        synchronized (pendingQueue) {
            pendingQueue.add(danmaku);
        }
    }

    /**
     * With isPreLoad the list goes to a DanmakuFeedThread; otherwise all items are appended to the
     * tail in list order.
     */
    public void addDanmakus(final List<Danmaku> danmakus, boolean isPreLoad) {
        if (isPreLoad) {
            new DanmakuFeedThread(this, danmakus).start();
        } else {
            pendingQueue.addAll(danmakus);
        }
    }

    /**
     * Set interval of picking danmakus from pending queue.
     *
     * @param interval milliseconds, >0
     */
    public void setPickItemInterval(int interval) {
        pickInterval = interval;
    }

    public void setOnDanmakuListener(OnDanmakuListener listener) {
        this.listener = listener;
    }

    public void start2() {
        this.state = STATE_RUNNING;
        invalidate();
    }

    /** {@link #start2} under the name the wish page calls. */
    public void start() {
        start2();
    }

    /**
     * Starts at 0, so the first running frame picks an item at once.
     */
    private long lastPickTime = 0l;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // While running, each frame draws, picks and then calls invalidate to request the next
        // frame.
        if (state == STATE_RUNNING) {
            try {
                // 清理显示空间
                canvas.drawColor(Color.TRANSPARENT);

                // 每行画弹幕
                for (int i = 0; i < rowQueues.size(); i++) {
                    // 为每一行准备行队列
                    Iterator<Danmaku> iterator = rowQueues.get(i).iterator();

                    // 从行队列中每个
                    while (iterator.hasNext()) {
                        // 取出当前弹幕
                        Danmaku danmaku = iterator.next();

                        // 判断当前弹幕是否结束
                        // 弹幕结束则进行移除弹幕动作
                        if (danmaku.isOut()) {
                            // Items for which isOut is true are removed through the iterator,
                            // which avoids a ConcurrentModificationException while walking the
                            // list.
                            iterator.remove();
                        } else {
                            danmaku.doDraw(canvas);
                        }
                    }
                }

                // picking interval
                if (System.currentTimeMillis() - lastPickTime > pickInterval) {
                    // At most one item leaves the pending queue per pickInterval ms, e.g. 1000 ms
                    // means at most one new item per second.
                    lastPickTime = System.currentTimeMillis();

                    // 依次取出弹幕
                    Danmaku danmaku = pendingQueue.pollFirst();
                    if (danmaku != null) {
                        // 寻找出空白行
                        int row = findFreeRow(danmaku);
                        if (row >= 0) {
                            // The new item starts 2 px inside the right edge at the row's Y and is
                            // drawn in this same frame before joining the row list.
                            danmaku.setStartPosition(canvas.getWidth() - 2, rowYPositions[row]);
                            danmaku.doDraw(canvas);
                            rowQueues.get(row).add(danmaku);
                        } else {
                            // currently all rows are busy, put the danmaku to front
                            addDanmakuFirst(danmaku);
                        }
                    } else {
                        // The listener fires once per pick interval for as long as the queue stays
                        // empty while running.
                        if (listener != null) {
                            listener.onQueueEmpty();
                        }
                    }
                }

                if (showDebug) {
                    canvas.drawText("FPS:" + (int) calculateFps(), 5f, 20f, debugPaint);
                    for (float y : debugLines) {
                        canvas.drawLine(0, y, getWidth(), y, debugPaint);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Outside the try, so a thrown exception does not stop the frame loop.
            this.invalidate();
        } else {
            // Paused or stopped: clear mode wipes pixels left from the last frame, and no
            // invalidate is issued, so drawing stops until start.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Row positions depend on the height, so they are recomputed on every size change.
        layoutRows();
    }

    public interface OnDanmakuListener {
        void onQueueEmpty();
    }

}
