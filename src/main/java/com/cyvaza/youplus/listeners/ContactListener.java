package com.cyvaza.youplus.listeners;

/**
 * Hears a youplus contact list's page load ({@link com.cyvaza.youplus.listener.ContactListener}),
 * the progress around it, and a reload of the list from its first page.
 */
public interface ContactListener extends com.cyvaza.youplus.listener.ContactListener {

    void onListRefresh();

    void needShowProgress();

    void needDismissProgress();
}
