package com.cyvaza.truewords.cache;

/** The rows of the true words tab "recommend" (list type 1). */
public class RecommendTrueWordsCache extends TrueWordsListCache {

    private static final RecommendTrueWordsCache INSTANCE = new RecommendTrueWordsCache();

    private RecommendTrueWordsCache() {
        super(1);
    }

    public static RecommendTrueWordsCache getInstance() {
        return INSTANCE;
    }

    /** updateExposed, under the name the recommend tab calls. */
    public void updateExposedData(com.cyvaza.truewords.bean.TrueWordsBean bean) {
        updateExposed(bean);
    }
}
