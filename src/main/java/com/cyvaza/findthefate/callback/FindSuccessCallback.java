package com.cyvaza.findthefate.callback;

import android.content.Context;

/**
 * 找缘分成功页：舍弃缘分的结果。
 */
public interface FindSuccessCallback {

    Context getContext();

    void showToast(String msg);

    void close();
}
