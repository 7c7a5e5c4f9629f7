package com.cyvaza.tools;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.internal.ExceptionSuccessfullyProcessed;

/**
 * Tests only (registered in META-INF/services): the start's background step (JYFCommonInit) still
 * loads classes whose folders are on the build list. Their NoClassDefFoundError is printed here
 * instead of reaching the app's CrashHandler, which would end the test JVM; any other uncaught
 * coroutine error goes on to it as before.
 */
public class BuildListGapHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    public BuildListGapHandler() {
        super(CoroutineExceptionHandler.Key);
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        if (exception instanceof NoClassDefFoundError) {
            System.err.println("Class on the build list, not built: " + exception.getMessage());
            // kotlinx.coroutines' signal that a handler took the error (a checked exception to javac)
            BuildListGapHandler.<RuntimeException>rethrow(ExceptionSuccessfullyProcessed.INSTANCE);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> void rethrow(Throwable signal) throws E {
        throw (E) signal;
    }
}
