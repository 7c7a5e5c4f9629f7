// Stand-in for AndroidEventBus's EventBus (org.simple.eventbus, which no registry serves): register()
// finds the object's @Subscriber methods, post(event, tag) calls each registered method of that tag
// whose parameter takes the event, on the main thread (at once when posted there).
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus {

    public static final String DEFAULT_TAG = "default_tag";

    private static final EventBus DEFAULT = new EventBus();

    private final List<Registration> registrations = new ArrayList<>();

    private Handler mainHandler;

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        if (subscriber == null || isRegistered(subscriber)) {
            return;
        }
        for (Class<?> type = subscriber.getClass(); type != null && type != Object.class;
             type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                Subscriber mark = method.getAnnotation(Subscriber.class);
                if (mark != null && method.getParameterTypes().length == 1) {
                    method.setAccessible(true);
                    registrations.add(new Registration(subscriber, method, mark.tag()));
                }
            }
        }
    }

    public synchronized void unregister(Object subscriber) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            if (registrations.get(i).subscriber == subscriber) {
                registrations.remove(i);
            }
        }
    }

    public void post(Object event) {
        post(event, DEFAULT_TAG);
    }

    public void post(Object event, String tag) {
        if (event == null) {
            return;
        }
        List<Registration> targets = new ArrayList<>();
        synchronized (this) {
            for (Registration registration : registrations) {
                if (registration.tag.equals(tag) && registration.accepts(event)) {
                    targets.add(registration);
                }
            }
        }
        for (Registration registration : targets) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                registration.deliver(event);
            } else {
                mainHandler().post(() -> registration.deliver(event));
            }
        }
    }

    private boolean isRegistered(Object subscriber) {
        for (Registration registration : registrations) {
            if (registration.subscriber == subscriber) {
                return true;
            }
        }
        return false;
    }

    private synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private static Class<?> boxed(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }

    private static final class Registration {
        final Object subscriber;
        final Method method;
        final String tag;

        Registration(Object subscriber, Method method, String tag) {
            this.subscriber = subscriber;
            this.method = method;
            this.tag = tag;
        }

        boolean accepts(Object event) {
            return boxed(method.getParameterTypes()[0]).isInstance(event);
        }

        void deliver(Object event) {
            try {
                method.invoke(subscriber, event);
            } catch (IllegalAccessException e) {
                Log.e("EventBus", "cannot call " + method, e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException(cause);
            }
        }
    }
}
