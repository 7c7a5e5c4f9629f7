package com.cyvaza.propsmall.cache;

import com.cyvaza.framework.beans.prop.PropAccountBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物账户列表的缓存（单例），页面销毁时释放
 */
public class GiftAccountManager {

    private static GiftAccountManager instance;

    private final List<PropAccountBean> accounts = new ArrayList<>();

    private GiftAccountManager() {
    }

    public static synchronized GiftAccountManager getInstance() {
        if (instance == null) {
            instance = new GiftAccountManager();
        }
        return instance;
    }

    /**
     * 用新一页的数据替换缓存
     */
    public void setAccounts(List<PropAccountBean> list) {
        accounts.clear();
        if (list != null) {
            accounts.addAll(list);
        }
    }

    public int size() {
        return accounts.size();
    }

    public PropAccountBean get(int position) {
        return accounts.get(position);
    }

    /**
     * 清空缓存并释放单例
     */
    public void release() {
        accounts.clear();
        instance = null;
    }
}
