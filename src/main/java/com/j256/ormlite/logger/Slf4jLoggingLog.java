/*
 * Implements ORMLite's Log interface on top of an SLF4J logger named after the given class name.
 * Each method maps ORMLite levels onto SLF4J ones. TRACE, DEBUG and INFO map directly and WARNING
 * maps to warn. ERROR and FATAL both go to error, since SLF4J has no fatal level. Any level the
 * switch does not match falls through to INFO.
 */
package com.j256.ormlite.logger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Slf4jLoggingLog implements Log {

    /**
     * Fetched once per instance in the constructor and used for every call, so the logger name
     * cannot change afterwards.
     */
    private final Logger logger;

    public Slf4jLoggingLog(String className) {
        logger = LoggerFactory.getLogger(className);
    }

    @Override
    public boolean isLevelEnabled(Level level) {
        switch (level) {
            case TRACE:
                return logger.isTraceEnabled();
            case DEBUG:
                return logger.isDebugEnabled();
            case INFO:
                return logger.isInfoEnabled();
            case WARNING:
                return logger.isWarnEnabled();
            case ERROR:
                return logger.isErrorEnabled();
            case FATAL:
                // FATAL is reported as enabled whenever ERROR is, matching how the log methods
                // route it to error.
                return logger.isErrorEnabled();
        }
        // Reached only for a level no case matches; it answers with the INFO setting, matching the
        // fallback in both log methods.
        return logger.isInfoEnabled();
    }

    @Override
    public void log(Level level, String msg) {
        switch (level) {
            case TRACE:
                logger.trace(msg);
                return;
            case DEBUG:
                logger.debug(msg);
                return;
            case INFO:
                logger.info(msg);
                return;
            case WARNING:
                logger.warn(msg);
                return;
            case ERROR:
                logger.error(msg);
                return;
            case FATAL:
                logger.error(msg);
                return;
        }
        // Same fallback as isLevelEnabled, so a level the switch does not handle is still logged
        // at info rather than dropped.
        logger.info(msg);
    }

    @Override
    public void log(Level level, String msg, Throwable t) {
        switch (level) {
            case TRACE:
                logger.trace(msg, t);
                return;
            case DEBUG:
                logger.debug(msg, t);
                return;
            case INFO:
                logger.info(msg, t);
                return;
            case WARNING:
                logger.warn(msg, t);
                return;
            case ERROR:
                logger.error(msg, t);
                return;
            case FATAL:
                logger.error(msg, t);
                return;
        }
        // The throwable is passed through to SLF4J on every path, including this fallback, so
        // stack traces are kept at whatever level is chosen.
        logger.info(msg, t);
    }
}
