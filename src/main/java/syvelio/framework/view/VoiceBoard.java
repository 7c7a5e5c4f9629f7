package syvelio.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The level board shown while a voice is recorded: each level handed in after {@link #start()}
 * becomes a bar at the right end, older bars move left. A bar's height follows its level
 * (0 to {@link #MAX_LEVEL}), its colour the band of that level among the colours set.
 */
public class VoiceBoard extends View {
    public static final int MAX_LEVEL = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final LinkedList<Integer> levels = new LinkedList<>();
    private final List<Integer> colors = new ArrayList<>();
    private int levelCount = 1;
    private boolean running;
    private final float barWidth;
    private final float gap;

    public VoiceBoard(Context context) {
        this(context, null);
    }

    public VoiceBoard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceBoard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        barWidth = 3 * density;
        gap = 2 * density;
        colors.add(Color.RED);
    }

    /** The bar colours, one per band; the levels are split into this many bands. */
    public void setColors(List<Integer> colors, int levelCount) {
        this.colors.clear();
        if (colors != null) {
            this.colors.addAll(colors);
        }
        if (this.colors.isEmpty()) {
            this.colors.add(Color.RED);
        }
        this.levelCount = Math.max(1, levelCount);
        invalidate();
    }

    public void setLevelColors(List<Integer> colors, int levelCount) {
        setColors(colors, levelCount);
    }

    /** Clears the board and takes levels from now on. */
    public void start() {
        levels.clear();
        running = true;
        invalidate();
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isStarted() {
        return running;
    }

    /** Adds a bar for this level (kept within 0 and {@link #MAX_LEVEL}); ignored until started. */
    public void setNextLevel(int level) {
        if (!running) {
            return;
        }
        levels.addLast(Math.max(0, Math.min(MAX_LEVEL, level)));
        int fit = Math.max(1, (int) ((getWidth() + gap) / (barWidth + gap)));
        while (levels.size() > fit) {
            levels.removeFirst();
        }
        invalidate();
    }

    /** The colour of a bar of this level: its band among the bands set. */
    int colorOf(int level) {
        int band = Math.min(levelCount - 1, level * levelCount / (MAX_LEVEL + 1));
        return colors.get(Math.min(band, colors.size() - 1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centre = getHeight() / 2f;
        float x = getWidth() - barWidth;
        for (int i = levels.size() - 1; i >= 0 && x >= 0; i--) {
            int level = levels.get(i);
            float half = Math.max(barWidth / 2, getHeight() * level / (2f * MAX_LEVEL));
            paint.setColor(colorOf(level));
            canvas.drawRect(x, centre - half, x + barWidth, centre + half, paint);
            x -= barWidth + gap;
        }
    }
}
