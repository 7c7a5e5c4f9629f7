package com.cyvaza.truewords.cache;

/** The rows of the true words tab "anonymous" (list type 3). */
public class AnonymousTrueWordsCache extends TrueWordsListCache {

    private static final AnonymousTrueWordsCache INSTANCE = new AnonymousTrueWordsCache();

    private AnonymousTrueWordsCache() {
        super(3);
    }

    public static AnonymousTrueWordsCache getInstance() {
        return INSTANCE;
    }
}
