package com.cyvaza.propsmall.cache;

import com.cyvaza.framework.beans.prop.PropBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 道具详情中的道具列表的缓存（单例），页面销毁时释放
 */
public class PropBagDetailManager {

    private static PropBagDetailManager instance;

    private final List<PropBean> items = new ArrayList<>();

    private PropBagDetailManager() {
    }

    public static synchronized PropBagDetailManager getInstance() {
        if (instance == null) {
            instance = new PropBagDetailManager();
        }
        return instance;
    }

    /**
     * 用新的数据替换缓存
     */
    public void setProps(List<PropBean> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
    }

    public int size() {
        return items.size();
    }

    public PropBean get(int position) {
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
