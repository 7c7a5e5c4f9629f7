package com.cyvaza.mine.manager;

/** 个人中心的各行（{@link com.cyvaza.mine.data.MineDataManager}），列表适配器一侧的名字；唯一的实例。 */
public class MineDataManager extends com.cyvaza.mine.data.MineDataManager {

    private static final MineDataManager INSTANCE = new MineDataManager();

    public static MineDataManager getInstance() {
        return INSTANCE;
    }
}
