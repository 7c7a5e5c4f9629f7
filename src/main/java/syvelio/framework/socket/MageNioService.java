/*
 * Gives subclassed services a first-in, first-out message queue that is safe across threads.
 * enqueue adds at the tail, and dequeue takes from the head or returns null.
 */
package syvelio.framework.socket;

import android.app.Service;

import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class MageNioService<T> extends Service {

    // 消息队列
    private ConcurrentLinkedQueue<T> messageQueue = new ConcurrentLinkedQueue<T>();

    protected void enqueue(T message) {
        messageQueue.offer(message);
    }

    /** The oldest message waiting, or null. */
    protected T dequeue() {
        return messageQueue.poll();
    }

}
