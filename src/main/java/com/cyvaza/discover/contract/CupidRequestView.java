package com.cyvaza.discover.contract;

/**
 * The cupid page while its shot is sent (CupidResultCallback): the progress shown and dismissed.
 */
public interface CupidRequestView {

    void needShowProgress();

    void needDismissProgress();
}
