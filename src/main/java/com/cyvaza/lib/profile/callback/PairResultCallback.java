/*
 * Delivers a pair result as two strings of like ids and friend ids.
 */
package com.cyvaza.lib.profile.callback;

public interface PairResultCallback {
    void onPairResult(String likeIds, String friendIds);

}
