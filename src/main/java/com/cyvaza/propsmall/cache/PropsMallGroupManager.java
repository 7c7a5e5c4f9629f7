package com.cyvaza.propsmall.cache;

import com.cyvaza.propsmall.bean.PropsMallGroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 道具商城各行的缓存（单例）
 */
public class PropsMallGroupManager {

    private static PropsMallGroupManager instance;

    private final List<PropsMallGroupBean> items = new ArrayList<>();

    private PropsMallGroupManager() {
    }

    public static synchronized PropsMallGroupManager getInstance() {
        if (instance == null) {
            instance = new PropsMallGroupManager();
        }
        return instance;
    }

    /**
     * 用新的数据替换缓存
     */
    public void setGroups(List<PropsMallGroupBean> list) {
        items.clear();
        items.addAll(list);
    }

    public int size() {
        return items.size();
    }

    public PropsMallGroupBean get(int position) {
        return items.get(position);
    }
}
