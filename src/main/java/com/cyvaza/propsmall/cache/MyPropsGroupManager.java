package com.cyvaza.propsmall.cache;

import com.cyvaza.propsmall.bean.PropGroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的道具分组的缓存（单例），页面销毁时释放
 */
public class MyPropsGroupManager {

    private static MyPropsGroupManager instance;

    private final List<PropGroupBean> items = new ArrayList<>();

    private MyPropsGroupManager() {
    }

    public static synchronized MyPropsGroupManager getInstance() {
        if (instance == null) {
            instance = new MyPropsGroupManager();
        }
        return instance;
    }

    /**
     * 用新的数据替换缓存
     */
    public void setGroups(List<PropGroupBean> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
    }

    public int size() {
        return items.size();
    }

    public PropGroupBean get(int position) {
        return items.get(position);
    }

    /**
     * 清空缓存并释放单例
     */
    public void release() {
        items.clear();
        instance = null;
    }
}
