package com.cyvaza.profile.store;

import com.cyvaza.profile.bean.YanZhiPKBean;
import com.cyvaza.profile.data.YanZhiPkHolder;

/** The appearance PK rows under the name the PK adapter reads them by: {@link YanZhiPkHolder}'s list. */
public class YanZhiPKStore {

    private static final YanZhiPKStore INSTANCE = new YanZhiPKStore();

    public static YanZhiPKStore getInstance() {
        return INSTANCE;
    }

    public int size() {
        return YanZhiPkHolder.getInstance().size();
    }

    public YanZhiPKBean get(int position) {
        return YanZhiPkHolder.getInstance().getItem(position);
    }
}
