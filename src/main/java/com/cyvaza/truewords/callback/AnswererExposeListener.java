package com.cyvaza.truewords.callback;

import com.cyvaza.truewords.bean.TrueWordsBean;

/** Told when an anonymous answerer has been exposed: the row shows who answered. */
public interface AnswererExposeListener {

    void OnAnswererBeExposedSuccess(TrueWordsBean data);
}
