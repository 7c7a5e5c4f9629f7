package com.cyvaza.truewords.fragment.shake.listener;

/**
 * What the shake page does when its questions change: the badge counts those not shown yet, and
 * the next page of questions is asked for when those held are used up.
 */
public interface ShakeEventListener {

    void refreshBadge();

    void loadNextQuestion();
}
