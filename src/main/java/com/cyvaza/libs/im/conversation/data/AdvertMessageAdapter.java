/*
 * Holds the rows of a paged conversation list together with pending adverts that are placed at
 * fixed positions. setAdverts stores the caller's list by reference. insertAdverts places each
 * advert whose position fits the current rows and then removes it from that same list, so adverts
 * that do not fit wait for a later call. createMessage and its aliases add a prompt row, and
 * clearAll empties both the rows and the pending adverts.
 */
package com.cyvaza.libs.im.conversation.data;

import syvelio.mage.data.PagedDataSource;
import syvelio.mage.data.paging.PageConfig;

import com.cyvaza.libs.framework.advert.beans.JYFAdvert;
import com.cyvaza.libs.im.conversation.bean.ConversationItem;
import com.cyvaza.sdk.im.db.entity.ConversationEntity;

import java.util.ArrayList;

/**
 * 消息广告
 */
public class AdvertMessageAdapter extends PagedDataSource<ConversationEntity, AdvertMessageAdapter> {
    /**
     * Adverts not yet placed. insertAdverts removes entries from this list, which is the list
     * passed to setAdverts.
     */
    private ArrayList<JYFAdvert> adverts = new ArrayList<>();

    public void setAdverts(ArrayList<JYFAdvert> adverts) {
        this.adverts = adverts;
    }

    public ArrayList<JYFAdvert> getAdverts() {
        return adverts;
    }

    @Override
    public PageConfig createPageConfig() {
        PageConfig layoutMgr = new PageConfig();
        // Paging starts at page 1 with 20 rows per page.
        layoutMgr.setStartPage(1);
        layoutMgr.setPageSize(20);
        return layoutMgr;
    }

    public void insertAdverts() {
        ArrayList<JYFAdvert> inserts = new ArrayList<>();
        if (adverts.size() > 0) {
            for (int i = 0; i < adverts.size(); i++) {
                JYFAdvert advert = adverts.get(i);
                ConversationItem item = new ConversationItem();
                item.type = 4;
                item.itemType = item.type;
                item.advert = advert;
                // advert.index is 1-based. With 3 rows, index 4 goes in at position 3 (the end),
                // while index 5 is skipped and stays pending. Each insert grows the list, so later
                // adverts in the same pass see the larger size.
                if (advert.index > 0 && (advert.index - 1) <= getSize()) {
                    getDataList().add(advert.index - 1, item);
                    inserts.add(advert);
                }
            }

            // 已插入的广告从待插入列表中移除
            for (int i = 0; i < inserts.size(); i++) {
                // For each placed advert, the first pending entry with the same ad_id is removed,
                // and the inner loop then stops.
                for (int j = 0; j < adverts.size(); j++) {
                    if (inserts.get(i).ad_id == adverts.get(j).ad_id) {
                        adverts.remove(j);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Clears the rows and the pending adverts, so none carry over to the next load.
     */
    public void clearAll() {
        clearData();
        adverts.clear();
    }

    /**
     * Same as addItem(String): adds a type 5 prompt row and returns it.
     */
    public ConversationItem addEmpty(String text) {
        return createMessage(text);
    }

    /** The row of the empty list with its prompt text (as {@link #createMessage}). */
    public ConversationItem addItem(String text) {
        return createMessage(text);
    }

    /** Drops every row (as {@link #reset}). */
    public void release() {
        reset();
    }

    public ConversationItem createMessage(String text) {
        ConversationItem keysItem = new ConversationItem();
        keysItem.type = 5;
        keysItem.itemType = keysItem.type;
        keysItem.key = text;
        // keysItem is a row object rather than a String, so this call resolves to the list's own
        // add and not back to addItem(String).
        addItem(keysItem);
        return keysItem;
    }
}
