package com.cyvaza.fatecircle.contract;

import android.content.Context;

/**
 * Hears the topic categories' load: the categories' JSON to keep, or (no answer) the page takes
 * the one it kept before.
 */
public interface TopicClassifyCallback {

    Context getContext();

    void cacheClassifyJson(String json);

    void restoreClassifyJson(String json);
}
