package syvelio.mage.service;

import android.content.Context;

import syvelio.mage.nio.task.MessageSendTask;

/**
 * Hands a task to a service found by name: see {@link ServiceLocator}.
 */
public class ServiceHelper {

    public static void execute(String name, Context context, MessageSendTask task) {
        ServiceLocator.execute(name, context, task);
    }
}
