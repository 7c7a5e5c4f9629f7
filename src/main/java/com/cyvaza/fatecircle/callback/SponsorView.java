package com.cyvaza.fatecircle.callback;

/** The topic sponsor page, told the sent topic's answer and the categories (as JSON) or their failure. */
public interface SponsorView extends ContextProvider {
    void onSponsorSuccess(String msg);

    void onSponsorFailed(String msg);

    void onClassifyLoaded(String json);

    void onClassifyFailed(String json);

    void needDismissProgress();

    void needShowProgress();
}
