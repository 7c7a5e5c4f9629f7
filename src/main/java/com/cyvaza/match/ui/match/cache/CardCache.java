package com.cyvaza.match.ui.match.cache;

import com.cyvaza.match.ui.match.model.MatchCard;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards of the match page's stack, in stack order, for the whole process.
 */
public class CardCache {

    private static final CardCache INSTANCE = new CardCache();

    private final List<MatchCard> cards = new ArrayList<>();

    public static CardCache getInstance() {
        return INSTANCE;
    }

    private CardCache() {
    }

    public List<MatchCard> getCards() {
        return cards;
    }

    public List<MatchCard> getCardList() {
        return cards;
    }

    public int getCount() {
        return cards.size();
    }

    /** The card at index, or null past either end. */
    public MatchCard getCard(int index) {
        return index >= 0 && index < cards.size() ? cards.get(index) : null;
    }

    public void removeCard(int index) {
        if (index >= 0 && index < cards.size()) {
            cards.remove(index);
        }
    }

    public void insertCard(int index, MatchCard card) {
        cards.add(Math.min(Math.max(index, 0), cards.size()), card);
    }
}
