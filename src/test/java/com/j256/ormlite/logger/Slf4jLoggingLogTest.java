package com.j256.ormlite.logger;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class Slf4jLoggingLogTest {

    @Test
    public void ormliteLogsThroughSlf4jWithFatalAsError() throws Exception {
        File file = File.createTempFile("slf4j", ".log");
        System.setProperty("org.slf4j.simpleLogger.logFile", file.getPath());
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "warn");

        Logger logger = LoggerFactory.getLogger("ormlite.test");
        logger.info("not shown");
        logger.fatal("fatal shown");

        Slf4jLoggingLog log = new Slf4jLoggingLog("ormlite.levels");
        assertFalse(log.isLevelEnabled(Log.Level.INFO));
        assertTrue(log.isLevelEnabled(Log.Level.WARNING));
        assertTrue(log.isLevelEnabled(Log.Level.FATAL));

        String written = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(written, written.contains("ERROR ormlite.test - fatal shown"));
        assertFalse(written, written.contains("not shown"));
    }
}
