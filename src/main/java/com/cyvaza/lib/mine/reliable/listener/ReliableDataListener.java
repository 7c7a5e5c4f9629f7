/*
 * Callback that receives the parsed reliability data once loading finishes.
 */
package com.cyvaza.lib.mine.reliable.listener;

import com.cyvaza.lib.mine.reliable.bean.ReliableInfo;

/**
 * com.cyvaza.lib.mine.reliable.listener.ReliableDataListener
 * <p>
 * 负责接收数据的监听器
 */

public interface ReliableDataListener {

    void onReliableLoaded(ReliableInfo data);

}
