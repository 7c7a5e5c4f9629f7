package com.cyvaza.truewords.cache;

/** The rows of the true words tab "newest" (list type 2). */
public class NewestTrueWordsCache extends TrueWordsListCache {

    private static final NewestTrueWordsCache INSTANCE = new NewestTrueWordsCache();

    private NewestTrueWordsCache() {
        super(2);
    }

    public static NewestTrueWordsCache getInstance() {
        return INSTANCE;
    }
}
