package com.cyvaza.match.ui.match.callback;

import com.cyvaza.match.ui.match.model.MatchCard;

import java.util.List;

/**
 * The match page as CardPageLoader tells it how loading the cards goes.
 */
public interface MatchView {

    /** A page of cards is about to be requested. */
    void onBeforeLoadCards();

    /** A page of cards came; liveCard (or null) goes in at its own position. */
    void onCardDataLoaded(List<MatchCard> dataList, MatchCard liveCard);

    /** No network, a failed request or a reply that could not be read. */
    void onLoadCardsFail(String reason);

    /** The server has no more cards for the user (result code 901). */
    void onNoMatchedCards(String message);

    /** The server refused the request (result code 900). */
    void onLoadCardsError(String message);

    /** CardPageLoader's names for the same calls. */
    default void hideLoading() { onBeforeLoadCards(); }

    default void showCards(List<MatchCard> dataList, MatchCard liveCard) { onCardDataLoaded(dataList, liveCard); }

    default void showLoadError(String reason) { onLoadCardsFail(reason); }

    default void showMessage(String message) { onNoMatchedCards(message); }

    default void showNotice(String message) { onLoadCardsError(message); }
}
