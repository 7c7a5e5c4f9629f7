package syvelio.framework.socket;

import android.app.Service;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Base service holding a ConcurrentLinkedQueue of messages of type T, so several threads can share
 * it without locking.
 */
public abstract class MageNioService<T> extends Service {

    // 消息队列
    private ConcurrentLinkedQueue<T> messageQueue = new ConcurrentLinkedQueue<T>();

}
