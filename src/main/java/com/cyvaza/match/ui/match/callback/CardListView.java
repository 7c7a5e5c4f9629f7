package com.cyvaza.match.ui.match.callback;

import com.cyvaza.match.ui.match.model.MatchCard;

import java.util.List;

/**
 * The match page as BackUserLoader hands it the users to bring back in front of the stack.
 */
public interface CardListView {

    /** The users to put in front (null: none). */
    void showCardList(List<MatchCard> cardList);

    /** Loading them failed. */
    void hideCardList();

    void clearCards();

    void onMessage(String message);
}
