package com.cyvaza.truewords.presenter;

import android.view.View;

import androidx.annotation.NonNull;

import com.cyvaza.truewords.R;
import com.cyvaza.truewords.listener.AnswererExposureListener;

/** 一条文字回答的样式：共同的部分之外是回答的文字。 */
public class TextItemPresenter extends TrueWordsBaseItemPresenter {

    public static final int LAYOUT_ID = R.layout.jy_truewords_item_text;

    public TextItemPresenter(@NonNull View view, @NonNull AnswererExposureListener listener) {
        super(view, listener);
    }
}
