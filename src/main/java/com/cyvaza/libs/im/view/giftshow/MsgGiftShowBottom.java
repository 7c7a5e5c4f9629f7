/*
 * A LinearLayout subclass that adds nothing beyond a context-only constructor.
 */
package com.cyvaza.libs.im.view.giftshow;

import android.content.Context;
import android.widget.LinearLayout;

public class MsgGiftShowBottom extends LinearLayout {
    public MsgGiftShowBottom(Context context) {
        super(context);
    }

}
