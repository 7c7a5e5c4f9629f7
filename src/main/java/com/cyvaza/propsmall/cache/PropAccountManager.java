package com.cyvaza.propsmall.cache;

import com.cyvaza.framework.beans.prop.PropAccountBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 道具账户列表的缓存（单例），页面销毁时释放
 */
public class PropAccountManager {

    private static PropAccountManager instance;

    private final List<PropAccountBean> items = new ArrayList<>();

    private PropAccountManager() {
    }

    public static synchronized PropAccountManager getInstance() {
        if (instance == null) {
            instance = new PropAccountManager();
        }
        return instance;
    }

    /**
     * 用新的数据替换缓存
     */
    public void setAccounts(List<PropAccountBean> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
    }

    public int size() {
        return items.size();
    }

    public PropAccountBean get(int position) {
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
