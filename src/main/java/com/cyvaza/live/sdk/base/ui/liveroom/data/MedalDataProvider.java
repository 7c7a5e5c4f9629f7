package com.cyvaza.live.sdk.base.ui.liveroom.data;

import com.cyvaza.live.protocol.model.LiveUserServices;

import java.util.ArrayList;
import java.util.List;

/**
 * The medals (services) a visit card shows in its row, in the adapter's data source form.
 */
public class MedalDataProvider {

    private final List<LiveUserServices> medals = new ArrayList<>();

    public void setMedals(List<LiveUserServices> list) {
        medals.clear();
        if (list != null) {
            medals.addAll(list);
        }
    }

    public LiveUserServices getItem(int position) {
        return medals.get(position);
    }

    public int size() {
        return medals.size();
    }
}
