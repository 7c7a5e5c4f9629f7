package com.cyvaza.match.ui.widget.cardstackview;

/**
 * Where the stack stands: its top position and how far the top card is moved from its place.
 */
public class CardStackState {
    public int topPosition;
    /** Offset of the top card in pixels. */
    public float dx;
    public float dy;
    public int width;
    public int height;

    /** The side the top card is moved to: the larger offset decides. */
    public Direction getDirection() {
        if (Math.abs(dx) >= Math.abs(dy)) {
            return dx < 0 ? Direction.Left : Direction.Right;
        }
        return dy < 0 ? Direction.Top : Direction.Bottom;
    }

    /** How far the top card is moved, from 0 (in place) to 1 (a card's width or height). */
    public float getRatio() {
        float x = width == 0 ? 0 : Math.abs(dx) / width;
        float y = height == 0 ? 0 : Math.abs(dy) / height;
        return Math.min(1f, Math.max(x, y));
    }
}
