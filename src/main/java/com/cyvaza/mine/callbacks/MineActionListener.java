package com.cyvaza.mine.callbacks;

import org.json.JSONObject;

/** 个人中心：一个动作（go 和它的数据）要它去执行。 */
public interface MineActionListener {

    void onItemAction(String action, JSONObject data);
}
