package com.cyvaza.match.ui.widget.cardstackview;

import android.view.View;

/**
 * Told by CardStackLayoutManager what happens to the top card.
 */
public interface CardStackCallback {

    /** The finger drags the top card; ratio runs from 0 (in place) to 1 (a card's size away). */
    void onCardDragging(Direction direction, float ratio);

    /** The top card has left; the layout manager's top position already points past it. */
    void onCardSwiped(Direction direction);

    /** The finger let the card go before the swipe threshold (or in a direction not allowed). */
    void onCardCanceled();

    /** A card became the top card. */
    void onCardAppeared(View view, int position);

    /** The top card is about to leave. */
    void onCardDisappeared(View view, int position);
}
