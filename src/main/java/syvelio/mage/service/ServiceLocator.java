package syvelio.mage.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import syvelio.mage.log.Logger;
import syvelio.mage.nio.task.MessageSendTask;

/**
 * Services found by name: one registered under the name, else the app's manifest service whose
 * class has that simple name. execute hands a task to the named service, which takes it when it
 * starts (takeTasks).
 */
public class ServiceLocator {

    private static final Map<String, Class<? extends Service>> services = new ConcurrentHashMap<>();
    private static final Map<Class<?>, List<MessageSendTask>> tasks = new ConcurrentHashMap<>();

    public static void register(String name, Class<? extends Service> serviceClass) {
        services.put(name, serviceClass);
    }

    public static void start(String name, Context context) {
        Class<? extends Service> serviceClass = find(name, context);
        if (serviceClass == null) {
            Logger.log("ServiceLocator", "no service named " + name);
            return;
        }
        context.startService(new Intent(context, serviceClass));
    }

    public static void execute(String name, Context context, MessageSendTask task) {
        Class<? extends Service> serviceClass = find(name, context);
        if (serviceClass == null) {
            Logger.log("ServiceLocator", "no service named " + name);
            return;
        }
        synchronized (tasks) {
            List<MessageSendTask> waiting = tasks.get(serviceClass);
            if (waiting == null) tasks.put(serviceClass, waiting = new ArrayList<>());
            waiting.add(task);
        }
        context.startService(new Intent(context, serviceClass));
    }

    /** The tasks handed to this service since it last took them. */
    public static List<MessageSendTask> takeTasks(Class<?> serviceClass) {
        synchronized (tasks) {
            List<MessageSendTask> waiting = tasks.remove(serviceClass);
            return waiting == null ? new ArrayList<MessageSendTask>() : waiting;
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Service> find(String name, Context context) {
        Class<? extends Service> serviceClass = services.get(name);
        if (serviceClass != null) return serviceClass;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
            if (info.services == null) return null;
            for (ServiceInfo service : info.services) {
                if (service.name.endsWith("." + name)) {
                    serviceClass = (Class<? extends Service>) Class.forName(service.name);
                    services.put(name, serviceClass);
                    return serviceClass;
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            Logger.log("ServiceLocator", e);
        }
        return null;
    }
}
