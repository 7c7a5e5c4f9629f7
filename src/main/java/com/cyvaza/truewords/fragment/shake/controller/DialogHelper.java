package com.cyvaza.truewords.fragment.shake.controller;

import com.cyvaza.truewords.bean.TrueWordsBean;
import com.cyvaza.truewords.fragment.shake.cache.ShakeQuestionCache;
import com.cyvaza.truewords.fragment.shake.dialog.ShakeDataDialog;
import com.cyvaza.truewords.fragment.shake.listener.ShakeHost;

/**
 * Shows the next question not shown yet in the shake question dialog.
 */
public class DialogHelper {

    private final ShakeHost host;

    public DialogHelper(ShakeHost host) {
        this.host = host;
    }

    public void showDialog() {
        TrueWordsBean question = ShakeQuestionCache.getInstance().nextToShow();
        if (question != null && host.getMageActivity() != null) {
            new ShakeDataDialog(question, host.getMageActivity()).show();
        }
    }
}
