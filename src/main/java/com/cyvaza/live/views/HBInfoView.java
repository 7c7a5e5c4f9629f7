package com.cyvaza.live.views;

import com.cyvaza.live.beans.HBInfoResult;

/**
 * The live red packet's detail page as its loader tells it: progress, the detail, or a message.
 */
public interface HBInfoView {

    void needShowProgress();

    void needDismissProgress();

    void showHbInfo(HBInfoResult result);

    void showToast(String content);
}
