package com.cyvaza.truewords.fragment.shake.dialog;

import org.simple.eventbus.EventBus;

import rx.functions.Action1;

/**
 * A shaken question left unanswered, once its dialog has closed: the shake page is told to show
 * the next one it holds ("ShakeFragment.show.next.questiondata").
 */
class DismissAction implements Action1<String> {

    DismissAction(ShakeDataDialog dialog) {
    }

    @Override
    public void call(String s) {
        EventBus.getDefault().post(true, "ShakeFragment.show.next.questiondata");
    }
}
