package com.cyvaza.libs.search.v2.callback;

/**
 * The "你在找TA" list's callback ({@link SearchResultCallback}) under the name the result pages use.
 */
public interface GuessYouLikeCallback extends SearchResultCallback {
}
