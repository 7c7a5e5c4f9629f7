package com.cyvaza.truewords.activity.message.cache;

import com.cyvaza.truewords.activity.message.bean.MyMessageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的真心话消息列表；data.MyMessageDataManager 是同一个实例
 */
public class MyMessageDataManager {

    private final List<MyMessageItem> items = new ArrayList<>();

    protected MyMessageDataManager() {
    }

    public static MyMessageDataManager getInstance() {
        return com.cyvaza.truewords.activity.message.data.MyMessageDataManager.getInstance();
    }

    public void addAll(List<MyMessageItem> list) {
        items.addAll(list);
    }

    public int getCount() {
        return items.size();
    }

    public MyMessageItem getItem(int position) {
        return items.get(position);
    }

    public boolean hasUnread() {
        for (MyMessageItem item : items) {
            if (!item.read) {
                return true;
            }
        }
        return false;
    }

    public void clear() {
        items.clear();
    }
}
