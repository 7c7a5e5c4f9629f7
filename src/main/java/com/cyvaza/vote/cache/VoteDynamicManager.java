package com.cyvaza.vote.cache;

/**
 * 投票动态的列表在适配器一侧的名字：与 managers.VoteDynamicManager 是同一个实例。
 */
public class VoteDynamicManager extends com.cyvaza.vote.managers.VoteDynamicManager {

    public static VoteDynamicManager getInstance() {
        return (VoteDynamicManager) com.cyvaza.vote.managers.VoteDynamicManager.getInstance();
    }
}
