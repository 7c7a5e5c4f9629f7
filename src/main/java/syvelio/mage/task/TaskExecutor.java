package syvelio.mage.task;

import android.content.Context;

import syvelio.mage.nio.task.MessageSendTask;
import syvelio.mage.service.ServiceLocator;

/**
 * Hands a task to a service by name: {@link ServiceLocator#execute} under the name the socket
 * protocols call.
 */
public class TaskExecutor {

    public static void execute(String name, Context context, MessageSendTask task) {
        ServiceLocator.execute(name, context, task);
    }
}
