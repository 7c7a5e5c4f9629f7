package com.cyvaza.mine.data;

import com.cyvaza.mine.bean.MineItemBean;

import syvelio.mage.data.ListDataManager;

/** 个人中心的各行；manager.MineDataManager 是同一份，在列表适配器一侧的名字下。 */
public class MineDataManager extends ListDataManager<MineItemBean, Object> {

    protected MineDataManager() {
    }

    public static MineDataManager getInstance() {
        return com.cyvaza.mine.manager.MineDataManager.getInstance();
    }

    /** 各行的种类和标题，调试日志用。 */
    public String toDebugString() {
        StringBuilder text = new StringBuilder();
        for (MineItemBean item : getList()) {
            text.append(item.viewType).append(':').append(item.title).append(' ');
        }
        return text.toString();
    }
}
