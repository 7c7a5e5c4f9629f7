package com.cyvaza.wish.widget;

import android.graphics.Canvas;

/**
 * One danmaku of a {@link DanmakuView}: it enters at the right edge on its row and moves left by
 * its speed (px) each frame until it is wholly past the left edge. A higher priority goes first
 * when a list is fed to the view.
 */
public abstract class Danmaku {

    protected float x;
    protected float y;
    protected float speed;
    /** Where the danmaku entered (the view's right edge). */
    private float entryX;
    private int priority;

    protected Danmaku(float speed) {
        this.speed = speed;
    }

    /** The danmaku's width in px. */
    public abstract int getWidth();

    /** Draws the danmaku's content with its left edge at x and its baseline at y. */
    protected abstract void draw(Canvas canvas);

    public void setStartPosition(int x, int y) {
        this.x = x;
        this.y = y;
        this.entryX = x;
    }

    public void doDraw(Canvas canvas) {
        draw(canvas);
        x -= speed;
    }

    public boolean isOut() {
        return x + getWidth() < 0;
    }

    /**
     * Whether this danmaku, entering at the right edge (where prev entered), would run into prev:
     * prev has not yet wholly entered, or this one is faster and reaches the left edge before prev
     * has left.
     */
    public boolean willHit(Danmaku prev) {
        float entry = prev.entryX;
        if (prev.x + prev.getWidth() > entry) {
            return true;
        }
        if (speed <= prev.speed) {
            return false;
        }
        float prevLeaves = (prev.x + prev.getWidth()) / prev.speed;
        float thisArrives = entry / speed;
        return thisArrives < prevLeaves;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
