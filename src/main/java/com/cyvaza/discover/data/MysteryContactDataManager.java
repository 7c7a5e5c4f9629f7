package com.cyvaza.discover.data;

import com.cyvaza.framework.beans.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

import syvelio.mage.data.ListDataManager;

/** 拆秘密: the single users of the other sex among the user's contacts, and the phone numbers read from the contacts. */
public class MysteryContactDataManager extends ListDataManager<UserInfo, Object> {

    private static final MysteryContactDataManager INSTANCE = new MysteryContactDataManager();

    public static MysteryContactDataManager getInstance() {
        return INSTANCE;
    }

    /** The phone numbers of the contacts, sent with the next load. */
    public final List<String> contactNumbers = new ArrayList<>();

    protected MysteryContactDataManager() {
    }
}
