package com.cyvaza.match.ui.widget.cardstackview;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Direction in which a card is dragged or swiped.
 */
public enum Direction {
    Left,
    Right,
    Top,
    Bottom;

    /** A member swipes left (pass) and right (like). */
    public static final List<Direction> MEMBER_DIRECTIONS = Arrays.asList(Left, Right);

    /** A visitor may only pass: a drag to the right goes back (and asks to log in). */
    public static final List<Direction> VISITOR_DIRECTIONS = Collections.singletonList(Left);
}
