package syvelio.mage.service;

import android.content.Context;

import syvelio.mage.nio.task.MessageSendTask;

/**
 * Hands a task to a service found by name: see {@link ServiceLocator}.
 */
public class ServiceDispatcher {

    public static void dispatch(String name, Context context, MessageSendTask task) {
        ServiceLocator.execute(name, context, task);
    }
}
